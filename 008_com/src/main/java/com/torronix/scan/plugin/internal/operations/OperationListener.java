/*
 * Immutable group of handlers for one operation type: a started handler, a finished handler and
 * progress registrations. OperationDispatcher selects it when operationType.detailsType accepts
 * the runtime class of an event's details.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.listeners.operation.OperationCompletionListener;
import com.torronix.scan.plugin.internal.listeners.operation.OperationKey;
import com.torronix.scan.plugin.internal.listeners.operation.OperationStartedListener;

import java.util.List;

final class OperationListener<D, R> {
    final OperationKey<D, R> operationType;
    final OperationStartedListener<D> startedHandler;
    final OperationCompletionListener<D, R> finishedHandler;
    /**
     * An empty list lets OperationDispatcher skip progress routing for this listener.
     */
    final List<ProgressRegistration<D, ?>> progressHandlers;

    OperationListener(OperationKey<D, R> buildOperationType, OperationStartedListener<D> started, OperationCompletionListener<D, R> finished, List<ProgressRegistration<D, ?>> progressListeners) {
        this.operationType = buildOperationType;
        this.startedHandler = started;
        this.finishedHandler = finished;
        this.progressHandlers = progressListeners;
    }
}
