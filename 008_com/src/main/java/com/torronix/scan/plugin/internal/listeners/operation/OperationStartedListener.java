package com.torronix.scan.plugin.internal.listeners.operation;

/**
 * Listener invoked when the execution of an operation starts.
 *
 * @param <D> details type
 */
public interface OperationStartedListener<D> {

    void started(ServiceProgressContext context, D details);

}
