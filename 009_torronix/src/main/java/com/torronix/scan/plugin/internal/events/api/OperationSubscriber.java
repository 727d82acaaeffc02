package com.torronix.scan.plugin.internal.events.api;

import org.a.c.e.BuildOperationType;

public interface OperationSubscriber {

    <D, R> OperationListenerRegistry<D, R> listen(OperationType<D, R> type);

    /**
     * Derives the details and result types from the class's generic BuildOperationType interface.
     */
    default <D, R> OperationListenerRegistry<D, R> listen(Class<? extends BuildOperationType<D, R>> type) {
        return listen(OperationType.forListenerType(type));
    }

}
