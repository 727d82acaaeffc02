/*
 * Builds listeners for build operations keyed by OperationKey; implementations supply
 * createListener, and the two defaults only choose which key to pass.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import org.gradle.internal.operations.BuildOperationType;

public interface ListenerFactory {

    <D, R> OperationListenerBuilder<D, R> createListener(OperationKey<D, R> key);

    default <D, R> OperationListenerBuilder<D, R> createListenerFor(Class<? extends BuildOperationType<D, R>> type) {
        // The details and result types are read reflectively from the generic interface that the
        // operation type class declares.
        return createListener(OperationKey.forOperationType(type));
    }

    /**
     * Creates a listener that listens to all operations.
     */
    default OperationListenerBuilder<Object, Object> forAllOperations() {
        return createListener(OperationKey.ANY);
    }

}
