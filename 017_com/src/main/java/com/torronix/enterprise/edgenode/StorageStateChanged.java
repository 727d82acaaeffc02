/*
 * Event carrying a StorageBudget snapshot. Publishing it calls each StorageStateListener's
 * onStateChanged through toOperation. Equality and hash rest only on the carried state, so events
 * with equal budgets compare equal.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class StorageStateChanged extends ExecutionEvent<StorageStateListener> {

  public final StorageBudget state;

  public StorageStateChanged(StorageBudget state) {
    this.state = state;
  }

  @Override
  public Operation toOperation(StorageStateListener subscriber) {
    return subscriber.onStateChanged(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof StorageStateChanged) {
      var that = (StorageStateChanged) o;
      return state.equals(that.state);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return state.hashCode();
  }

}
