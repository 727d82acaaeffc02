package com.torronix.scan.plugin.internal.listeners.operation;

/**
 * Listener invoked when the execution of an operation finishes.
 *
 * @param <D> details type
 * @param <R> result type
 */
public interface OperationFinishedListener<D, R> {

    void finished(OperationContext operationContext, D details, R result);

}
