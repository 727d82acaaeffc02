/*
 * Collects listener registrations per operation type and turns them into a ListenerBroadcaster.
 * register returns a builder for one operation type, and chained calls on it set the started,
 * finished and progress listeners. build then turns each builder, in registration order, into a
 * Registration.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.collections.ListBuilder;
import com.torronix.scan.plugin.internal.operations.listener.FinishedListener;
import com.torronix.scan.plugin.internal.operations.listener.OperationListenerBuilder;
import com.torronix.scan.plugin.internal.operations.listener.OperationRegistry;
import com.torronix.scan.plugin.internal.operations.listener.OperationType;
import com.torronix.scan.plugin.internal.operations.listener.ProgressListener;
import com.torronix.scan.plugin.internal.operations.listener.StartedListener;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry implements OperationRegistry {

    private final List<RegistrationBuilder<?, ?>> registrations = new ArrayList<>();

    @Override
    public <D, R> OperationListenerBuilder<D, R> register(OperationType<D, R> buildOperationType) {
        RegistrationBuilder<D, R> builder = new RegistrationBuilder<>(buildOperationType);
        // Registering the same type twice adds two separate registrations; nothing merges them.
        registrations.add(builder);
        return builder;
    }

    public ListenerBroadcaster build() {
        ListBuilder<Registration<?, ?>> builder = new ListBuilder<>();

        // The started and finished listeners are read from each builder at this point, so
        // listeners set on a builder later do not reach the returned broadcaster.
        for (RegistrationBuilder<?, ?> registration : registrations) {
            builder.add(registration.build());
        }

        return new ListenerBroadcaster(builder.build());
    }

    private static final class RegistrationBuilder<D, R> implements OperationListenerBuilder<D, R> {

        private final OperationType<D, R> type;
        /**
         * These defaults do nothing, so a registration only needs to set the callbacks it uses.
         */
        private StartedListener<D> startedListener = (context, details) -> {};
        private FinishedListener<D, R> finishedListener = (context, details, result, failure) -> {};
        private final ListBuilder<ProgressRegistration<D, ?>> progressListeners = new ListBuilder<>();

        private RegistrationBuilder(OperationType<D, R> buildOperationType) {
            this.type = buildOperationType;
        }

        @Override
        public <P> OperationListenerBuilder<D, R> progress(Class<P> progressType, ProgressListener<D, P> listener) {
            // Progress listeners add up, each tied to its progress class, whereas calling started
            // or finished again replaces the earlier listener.
            progressListeners.add(new ProgressRegistration<>(progressType, listener));
            return this;
        }

        @Override
        public OperationListenerBuilder<D, R> started(StartedListener<D> listener) {
            this.startedListener = listener;
            return this;
        }

        @Override
        public OperationListenerBuilder<D, R> finished(FinishedListener<D, R> listener) {
            this.finishedListener = listener;
            return this;
        }

        private Registration<D, R> build() {
            return new Registration<>(type, startedListener, finishedListener, progressListeners.build());
        }
    }

}
