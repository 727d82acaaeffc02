/*
 * Contract for turning any execution event into a Ratpack Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface EventOperationFactory {
    Operation createOperation(ExecutionEvent<?> executionEvent);
}
