/*
 * Handle for an executor subscription that can be polled and cancelled.
 */
package com.torronix.enterprise.testdistribution.client.execution;

public interface ExecutorSubscription {

  /**
   * Always inactive; cancelling does nothing.
   */
  ExecutorSubscription EMPTY = new ExecutorSubscription() {
    @Override
    public boolean isActive() {
      return false;
    }

    @Override
    public void cancel() {
    }
  };

  boolean isActive();

  void cancel();

}
