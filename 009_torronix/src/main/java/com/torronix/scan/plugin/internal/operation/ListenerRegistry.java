/*
 * Collects listener registrations one operation type at a time and turns them into a
 * MulticastDispatcher. Each listen call creates a new builder and returns it, so callers can chain
 * onStart and onFailure on it. build then freezes every builder into a ListenerRegistration.
 * Builders stay in the list after build, so a later build call yields a new dispatcher from the
 * current state.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.plugin.internal.events.api.FinishedListener;
import com.torronix.scan.plugin.internal.events.api.OperationListenerRegistry;
import com.torronix.scan.plugin.internal.events.api.OperationSubscriber;
import com.torronix.scan.plugin.internal.events.api.OperationType;
import com.torronix.scan.plugin.internal.events.api.StartedListener;
import com.torronix.scan.plugin.internal.collections.ListBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry implements OperationSubscriber {

    /**
     * Holds one entry per listen call. Listening twice to the same operation type gives two
     * separate registrations, and both are notified.
     */
    private final List<RegistrationBuilder<?, ?>> builders = new ArrayList<>();

    @Override
    public <D, R> OperationListenerRegistry<D, R> listen(OperationType<D, R> buildOperationType) {
        RegistrationBuilder<D, R> builder = new RegistrationBuilder<>(buildOperationType);
        this.builders.add(builder);
        return builder;
    }

    public MulticastDispatcher build() {
        ListBuilder<ListenerRegistration<?, ?>> list = new ListBuilder<>();
        for (RegistrationBuilder<?, ?> listener : this.builders) {
            list.add(listener.build());
        }
        return new MulticastDispatcher(list.toList());
    }

    private static final class RegistrationBuilder<D, R> implements OperationListenerRegistry<D, R> {

        private final OperationType<D, R> operationType;
        /**
         * The default does nothing, so an operation type without an onStart call can still be
         * dispatched with no null check.
         */
        private StartedListener<D> startedListener = (context, details) -> {
            // no op
        };
        private FinishedListener<D, R> finishedListener = (context, details, result, failure) -> {
            // no op
        };
        private final ListBuilder<ProgressRegistration<D, ?>> progressListeners = new ListBuilder<>();

        private RegistrationBuilder(OperationType<D, R> buildOperationType) {
            this.operationType = buildOperationType;
        }

        @Override
        public OperationListenerRegistry<D, R> onStart(StartedListener<D> listener) {
            this.startedListener = listener;
            return this;
        }

        @Override
        public OperationListenerRegistry<D, R> onFailure(FinishedListener<D, R> listener) {
            // Replaces the listener that build passes on as the finished listener. A second call
            // overwrites the first rather than adding to it.
            this.finishedListener = listener;
            return this;
        }


        /**
         * Captures the listener references held at this moment. Replacing a listener on this
         * builder later does not change a registration that was already built.
         */
        private ListenerRegistration<D, R> build() {
            return new ListenerRegistration<>(operationType, startedListener, finishedListener, progressListeners.toList());
        }
    }
}
