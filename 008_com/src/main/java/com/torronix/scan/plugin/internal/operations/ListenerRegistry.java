/*
 * Collects operation listener builders as callers register them, then turns each one into an
 * OperationListener and hands the list, in registration order, to a new OperationDispatcher. Each
 * createListener call adds a fresh builder, so two calls with the same key give two independent
 * listeners. build takes a snapshot, and builders created afterwards show up only in later builds.
 */
package com.torronix.scan.plugin.internal.operations;

import java.util.ArrayList;
import java.util.List;

import com.torronix.scan.plugin.internal.collections.ListBuilder;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.OperationCompletionListener;
import com.torronix.scan.plugin.internal.listeners.operation.OperationKey;
import com.torronix.scan.plugin.internal.listeners.operation.OperationListenerBuilder;
import com.torronix.scan.plugin.internal.listeners.operation.OperationStartedListener;
import com.torronix.scan.plugin.internal.listeners.operation.ProgressListener;

public final class ListenerRegistry implements ListenerFactory {

    /**
     * Kept in creation order, which becomes the dispatcher's listener order.
     */
    private final List<OperationBuilder<?, ?>> builders = new ArrayList<>();

    @Override
    public <D, R> OperationListenerBuilder<D, R> createListener(OperationKey<D, R> buildOperationType) {
        OperationBuilder<D, R> builder = new OperationBuilder<>(buildOperationType);
        builders.add(builder);
        return builder;
    }

    public OperationDispatcher build() {
        ListBuilder<OperationListener<?, ?>> list = new ListBuilder<>();
        for (OperationBuilder<?, ?> listener : builders) {
            // Each builder is read at this moment, so callbacks set on it later do not reach this
            // dispatcher.
            list.add(listener.build());
        }
        return new OperationDispatcher(list.toList());
    }

    private static final class OperationBuilder<D, R> implements OperationListenerBuilder<D, R> {

        private final OperationKey<D, R> buildOperationType;
        /**
         * No-op defaults let a listener set only the callbacks it needs.
         */
        private OperationStartedListener<D> startListener = (ctx, details) -> {};
        private OperationCompletionListener<D, R> finishListener = (ctx, details, result, failure) -> {};

        private final ListBuilder<ProgressRegistration<D, ?>> progressHandlers = new ListBuilder<>();

        private OperationBuilder(OperationKey<D, R> buildOperationType) {
            this.buildOperationType = buildOperationType;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <P> OperationListenerBuilder<D, R> onProgress(Class<P> type, ProgressListener<D, P> listener) {
            // Progress handlers accumulate in call order, one per type and listener pair, while
            // onStart and onFinish replace the earlier callback.
            progressHandlers.add(new ProgressRegistration(type, listener));
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public OperationListenerBuilder<D, R> onStart(OperationStartedListener<D> listener) {
            this.startListener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public OperationListenerBuilder<D, R> onFinish(OperationCompletionListener<D, R> listener) {
            this.finishListener = listener;
            return this;
        }

        private OperationListener<D, R> build() {
            return new OperationListener<>(buildOperationType, startListener, finishListener, progressHandlers.toList());
        }

    }

}
