/*
 * Collects listener registrations for each operation type from callers of register, then turns
 * them into an OperationDispatcher with build. Each register call creates a fresh mutable
 * registration, which the caller configures through the returned fluent object. build then
 * converts the registrations into entries in the order they were registered and hands the
 * resulting list to a new dispatcher.
 */
package com.torronix.scan.plugin.internal.dispatch;

import com.torronix.scan.plugin.internal.collect.ListBuilder;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressListener;
import com.torronix.scan.plugin.internal.dispatch.listener.OperationRegistration;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry implements BuildOperations {

    private final List<TypedRegistration<?, ?>> registrations = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <D, R> OperationRegistration<D, R> register(OperationType<D, R> buildOperationType) {
        TypedRegistration<D, R> registration = new TypedRegistration<>(buildOperationType);
        // Registering the same type twice yields two separate registrations, and both end up in
        // the built dispatcher.
        registrations.add(registration);
        return registration;
    }

    public OperationDispatcher build() {
        ListBuilder<OperationListenerEntry<?, ?>> collector = new ListBuilder<>();
        for (TypedRegistration<?, ?> registration : registrations) {
            collector.add(registration.build());
        }
        return new OperationDispatcher(collector.build());
    }

    private static final class TypedRegistration<D, R> implements OperationRegistration<D, R> {

        private final OperationType<D, R> operationType;

        /**
         * Both handlers default to lambdas that do nothing, so an entry built without a started or
         * finished listener can still be called unconditionally.
         */
        private OperationStartedListener<D> startedHandler = (Serializable & OperationStartedListener<D>) (ctx, details) -> {};
        private OperationFinishedListener<D, R> finishedHandler = (Serializable & OperationFinishedListener<D, R>) (ctx, details, result, failure) -> {};
        private final ListBuilder<TypedProgressListener<D, ?>> progressListeners = new ListBuilder<>();

        private TypedRegistration(OperationType<D, R> buildOperationType) {
            this.operationType = buildOperationType;
        }

        @Override
        public <P> OperationRegistration<D, R> addTypedListener(Class<P> type, OperationProgressListener<D, P> listener) {
            // Progress listeners accumulate, one per call, and each is tagged with the progress
            // details class it accepts.
            progressListeners.add(new TypedProgressListener<>(type, listener));
            return this;
        }

        @Override
        public OperationRegistration<D, R> withFilter(OperationStartedListener<D> listener) {
            // Only one started handler is kept, so a later call replaces the earlier one. The
            // finished handler in addListener follows the same rule.
            this.startedHandler = listener;
            return this;
        }

        @Override
        public OperationRegistration<D, R> addListener(OperationFinishedListener<D, R> listener) {
            finishedHandler = listener;
            return this;
        }

        private OperationListenerEntry<D, R> build() {
            return new OperationListenerEntry<>(operationType, startedHandler, finishedHandler, progressListeners.build());
        }
    }

}
