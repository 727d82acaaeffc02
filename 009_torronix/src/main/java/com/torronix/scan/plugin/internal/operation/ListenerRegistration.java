/*
 * Immutable holder that ties one operation type to its started listener, finished listener and
 * progress registrations. MulticastDispatcher reads these fields directly when it picks the
 * registrations that match a details class.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.plugin.internal.events.api.FinishedListener;
import com.torronix.scan.plugin.internal.events.api.OperationType;
import com.torronix.scan.plugin.internal.events.api.StartedListener;

import java.util.List;

final class ListenerRegistration<D, R> {

    final OperationType<D, R> buildOperationType;
    final StartedListener<D> startedListener;
    final FinishedListener<D, R> finishedListener;
    /**
     * If this list is empty for every matching registration, MulticastDispatcher uses the cheaper
     * dispatcher that skips progress lookup.
     */
    final List<ProgressRegistration<D, ?>> progressListeners;

    ListenerRegistration(
        OperationType<D, R> buildOperationType,
        StartedListener<D> startedListener,
        FinishedListener<D, R> finishedListener,
        List<ProgressRegistration<D, ?>> progressListeners
    ) {
        this.buildOperationType = buildOperationType;
        this.startedListener = startedListener;
        this.finishedListener = finishedListener;
        this.progressListeners = progressListeners;
    }
}
