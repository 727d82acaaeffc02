/*
 * Fans out started, progress and finished events to every registration whose operation type
 * accepts the event's details object. On the first event for a given details class,
 * createDispatcher filters the registrations by that class and caches a target, so later events of
 * the same class skip the filtering. The target is the shared no-op when nothing matches. It is a
 * ProgressDispatcher when any match has progress listeners, and otherwise a BasicDispatcher that
 * drops progress. ProgressDispatcher keeps a second cache keyed by the progress details class.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.events.api.FinishedListener;
import com.torronix.scan.plugin.internal.events.api.LoggingServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ProgressListener;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;
import com.torronix.scan.plugin.internal.events.api.StartedListener;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.collections.ListBuilder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class MulticastDispatcher implements OperationDispatcher {

    private final List<ListenerRegistration<?, ?>> listeners;

    /**
     * Keyed by the exact runtime class, compared by identity. Each new concrete details class
     * causes one filtering pass over all registrations, and a cached entry is never rebuilt.
     */
    private final Map<Class<?>, DispatchTarget> dispatchersByType = new IdentityHashMap<>();

    MulticastDispatcher(List<ListenerRegistration<?, ?>> listeners) {
        this.listeners = listeners;
    }

    private DispatchTarget dispatcherFor(Object details) {
        return dispatchersByType.computeIfAbsent(details.getClass(), this::createDispatcher);
    }

    @SuppressWarnings("unchecked")
    private <D, R> DispatchTarget createDispatcher(Class<D> detailsType) {
        ListBuilder<ListenerRegistration<D, R>> listBuilder = new ListBuilder<>();
        boolean anyProgressListeners = false;
        for (ListenerRegistration<?, ?> operationListener : listeners) {
            // Matches subtypes too. A registration whose details type is Object receives every
            // operation, and one registered for a class also receives that class's subclasses.
            if (operationListener.buildOperationType.detailsType.isAssignableFrom(detailsType)){
                ListenerRegistration<D, R> cast = (ListenerRegistration<D, R>) operationListener;
                listBuilder.add(cast);
                // A single matching registration with progress listeners is enough to choose
                // ProgressDispatcher for the whole group.
                anyProgressListeners = anyProgressListeners || !operationListener.progressListeners.isEmpty();
            }
        }
        List<ListenerRegistration<D, R>> list = listBuilder.toList();
        // The shared noOp instance is returned when nothing matches, so an unmatched class costs
        // one map lookup per event.
        if (list.isEmpty()) {
            return DispatchTarget.noOp;
        } else if (anyProgressListeners) {
            return new ProgressDispatcher<>(list);
        } else {
            return new BasicDispatcher<>(list);
        }
    }

    @Override
    public void started(ServiceProvider ctx, Object operationDetails) {
        dispatcherFor(operationDetails).started(ctx, operationDetails);
    }

    @Override
    public void progressed(LoggingServiceRegistry ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        dispatcherFor(operationDetails).progressed(ctx, operationDetails, timestamp, progressDetails);
    }

    @Override
    public void finished(ScopedServiceRegistry ctx, Object operationDetails, Object operationResult, Throwable operationFailure) {
        dispatcherFor(operationDetails).finished(ctx, operationDetails, operationResult, operationFailure);
    }

    /**
     * One type covers all three callbacks, so a single cached object per details class can serve
     * started, progressed and finished.
     */
    private interface DispatchTarget extends FinishedListener<Object, Object>, ProgressListener<Object, Object>, StartedListener<Object> {
        DispatchTarget noOp = new DispatchTarget() {

            @Override
            public void finished(ScopedServiceRegistry context, Object details, @Nullable Object result,
                                 @Nullable Throwable failure) {

            }

            @Override
            public void progressed(LoggingServiceRegistry context, Object operationDetails, Timestamp timestamp,
                                   Object progressDetails) {

            }

            @Override
            public void started(ServiceProvider context, Object details) {

            }
        };
    }

    /**
     * Inherits started and finished fan-out from BasicDispatcher and adds progress delivery.
     */
    private static class ProgressDispatcher<D, R> extends BasicDispatcher<D, R> {

        /**
         * Caches, per exact progress details class, the progress registrations of all matching
         * operation registrations, flattened into one list.
         */
        private final Map<Class<?>, List<ProgressRegistration<D, ?>>> progressListenersByType =
                new IdentityHashMap<>();

        private ProgressDispatcher(List<ListenerRegistration<D, R>> listeners) {
            super(listeners);
        }

        @Override
        public void progressed(LoggingServiceRegistry context, Object operationDetails, Timestamp timestamp, Object progressDetails) {
            dispatchProgress(context, operationDetails, timestamp, progressDetails);
        }

        @SuppressWarnings("unchecked")
        private <P> void dispatchProgress(LoggingServiceRegistry context, Object operationDetails, Timestamp timestamp, P progressDetails) {
            // The cast is unchecked because erasure removes D. A type mismatch can only fail
            // inside the listener's own code.
            D castDetails = (D) operationDetails;
            for (ProgressRegistration<D, ?> progressListenerRef : progressListenersByType.computeIfAbsent(progressDetails.getClass(), this::progressListenersFor)) {
                ProgressListener<D, P> castListener = (ProgressListener<D, P>) progressListenerRef.listener;
                castListener.progressed(context, castDetails, timestamp, progressDetails);
            }
        }

        private List<ProgressRegistration<D, ?>> progressListenersFor(Class<?> progressDetailsType) {
            ListBuilder<ProgressRegistration<D, ?>> list = new ListBuilder<>();
            for (ListenerRegistration<D, R> operationListener : listeners) {
                for (ProgressRegistration<D, ?> progressListener : operationListener.progressListeners) {
                    // The same subtype rule applies here: a listener for a progress supertype also
                    // receives subtype progress. A class with no match caches an empty list.
                    if (progressListener.progressType.isAssignableFrom(progressDetailsType)) {
                        list.add(progressListener);
                    }
                }
            }
            return list.toList();
        }
    }


    /**
     * Calls each matching registration in list order. An exception from one listener stops
     * delivery to the listeners after it.
     */
    private static class BasicDispatcher<D, R> implements DispatchTarget {
        final List<ListenerRegistration<D, R>> listeners;

        private BasicDispatcher(List<ListenerRegistration<D, R>> listeners) {
            this.listeners = listeners;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void started(ServiceProvider context, Object details) {
            D cast = (D) details;
            for (ListenerRegistration<D, R> listener : listeners) {
                listener.startedListener.started(context, cast);
            }
        }

        /**
         * This dispatcher is chosen only when no matching registration has progress listeners, so
         * dropping progress here loses nothing.
         */
        @Override
        public void progressed(LoggingServiceRegistry context, Object operationDetails, Timestamp timestamp, Object progressDetails) {
            // do nothing
        }

        @SuppressWarnings("unchecked")
        @Override
        public void finished(ScopedServiceRegistry context, Object details, @Nullable Object result, @Nullable Throwable failure) {
            D castDetails = (D) details;
            // Result and failure may each be null. Every finished listener receives both values
            // and must handle either case.
            R castResult = (R) result;
            for (ListenerRegistration<D, R> listener : listeners) {
                listener.finishedListener.finished(context, castDetails, castResult, failure);
            }
        }
    }
}
