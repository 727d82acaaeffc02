/*
 * A step that works on an execution context and may be interrupted.
 */
package com.torronix.enterprise.testdistribution;

public interface ExecutionStage {
    void execute(ExecutionContext context) throws InterruptedException;
}
