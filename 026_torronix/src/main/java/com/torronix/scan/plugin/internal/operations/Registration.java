/*
 * Holds one operation type's started and finished listeners together with its progress
 * registrations. ListenerBroadcaster selects a registration when the type's details type accepts
 * an event's details class. It then searches the selected registration's progress registrations by
 * progress details class.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.operations.api.OperationFinishedListener;
import com.torronix.scan.plugin.internal.operations.api.OperationStartedListener;
import com.torronix.scan.plugin.internal.operations.api.OperationType;

import java.util.List;

final class Registration<D, R> {
    final OperationType<D, R> operationType;
    final OperationStartedListener<D> startedListener;
    final OperationFinishedListener<D, R> finishedListener;
    /**
     * May be empty; if every matched registration has an empty list, the plain composite
     * dispatcher is used.
     */
    final List<ProgressRegistration<D, ?>> progressListeners;

    Registration(OperationType<D, R> operationType, OperationStartedListener<D> startedListener, OperationFinishedListener<D, R> finishedListener,
                 List<ProgressRegistration<D, ?>> progressListeners) {
        this.operationType = operationType;
        this.startedListener = startedListener;
        this.finishedListener = finishedListener;
        this.progressListeners = progressListeners;
    }
}
