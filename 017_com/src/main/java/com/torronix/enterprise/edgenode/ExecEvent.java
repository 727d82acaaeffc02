/*
 * Execution event whose listeners each turn it into an Operation through operationFor.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public final class ExecEvent extends ExecutionEvent<ExecEvent.ExecEventListener> {

  @Override public Operation toOperation(ExecEventListener listener) {
    return listener.operationFor(this);
  }

  public interface ExecEventListener {

    Operation operationFor(ExecEvent event);
  }
}
