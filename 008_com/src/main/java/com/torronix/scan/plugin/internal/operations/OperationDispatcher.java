/*
 * Routes operation started, progress and finished events to the OperationListeners whose details
 * type matches the runtime class of the operation details. A handler is built on first use for
 * each details class and cached by class identity, so the listener list is scanned once per class.
 * A class with no matching listener gets the no-op handler. A class whose matching listeners have
 * no progress handlers gets a ListenerDispatcher, which ignores progress. Otherwise it gets a
 * ProgressDispatcher, which also caches the matching progress registrations for each
 * progress-details class. Dispatch follows the order of the listener list.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.listeners.operation.OperationCompletionListener;
import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.OperationStartedListener;
import com.torronix.scan.plugin.internal.listeners.operation.ProgressContext;
import com.torronix.scan.plugin.internal.listeners.operation.ProgressListener;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.collections.ListBuilder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class OperationDispatcher implements OperationEventSink {

    private final List<OperationListener<?, ?>> listeners;
    /**
     * Keyed by Class objects, which are compared by identity here.
     */
    private final Map<Class<?>, OperationHandler> handlersByType = new IdentityHashMap<>();

    OperationDispatcher(List<OperationListener<?, ?>> listeners) {
        this.listeners = listeners;
    }

    private OperationHandler handlerFor(Object details) {
        return handlersByType.computeIfAbsent(details.getClass(), this::createHandler);
    }

    private <D, R> OperationHandler createHandler(Class<D> detailsType) {
        ListBuilder<OperationListener<D, R>> listBuilder = new ListBuilder<>();
        boolean anyProgressListeners = false;
        for (OperationListener<?, ?> operationListener : listeners) {
            // isAssignableFrom also matches subclasses and implementations, so one details class
            // can reach listeners registered for several supertypes.
            if (operationListener.operationType.detailsType.isAssignableFrom(detailsType)) {
                @SuppressWarnings("unchecked") OperationListener<D, R> cast = (OperationListener<D, R>) operationListener;
                listBuilder.add(cast);
                // A single matching listener with progress handlers is enough to choose the
                // progress-aware dispatcher.
                anyProgressListeners = anyProgressListeners || !operationListener.progressHandlers.isEmpty();
            }
        }
        List<OperationListener<D, R>> list = listBuilder.toList();
        if (list.isEmpty()) {
            // The one shared no-op handler; a details class cached with it never reaches any
            // listener.
            return OperationHandler.NO_OP;
        } else if (anyProgressListeners) {
            return new ProgressDispatcher<>(list);
        } else {
            return new ListenerDispatcher<>(list);
        }
    }

    @Override
    public void started(ServiceProgressContext ctx, Object operationDetails) {
        handlerFor(operationDetails).started(ctx, operationDetails);
    }

    @Override
    public void progress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        handlerFor(operationDetails).progress(ctx, operationDetails, timestamp, progressDetails);
    }

    @Override
    public void finished(OperationContext ctx, Object operationDetails, Object operationResult, Throwable operationFailure) {
        handlerFor(operationDetails).finished(ctx, operationDetails, operationResult, operationFailure);
    }

    /**
     * Fixes all types to Object, so handlers for any D and R fit in the one cache map.
     */
    private interface OperationHandler extends
        OperationCompletionListener<Object, Object>,
        ProgressListener<Object, Object>,
        OperationStartedListener<Object> {

        OperationHandler NO_OP = new OperationHandler() {
            @Override
            public void finished(OperationContext ctx, Object details, @Nullable Object result, @Nullable Throwable failure) {
            }

            @Override
            public void progress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
            }

            @Override
            public void started(ServiceProgressContext ctx, Object details) {
            }
        };

    }

    /**
     * Its unchecked casts rely on createHandler having picked only listeners whose details type
     * accepts this details class.
     */
    private static class ListenerDispatcher<D, R> implements OperationHandler {
        final List<OperationListener<D, R>> listeners;

        private ListenerDispatcher(List<OperationListener<D, R>> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void finished(OperationContext ctx, Object details, @Nullable Object result, @Nullable Throwable failure) {
            @SuppressWarnings("unchecked") D castDetails = (D) details;
            @SuppressWarnings("unchecked") R castResult = (R) result;
            for (OperationListener<D, R> listener : listeners) {
                listener.finishedHandler.finished(ctx, castDetails, castResult, failure);
            }
        }

        /**
         * Progress is dropped here because none of this class's listeners registered progress
         * handlers.
         */
        @Override
        public void progress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        }

        @Override
        public void started(ServiceProgressContext ctx, Object details) {
            @SuppressWarnings("unchecked") D cast = (D) details;
            for (OperationListener<D, R> listener : listeners) {
                listener.startedHandler.started(ctx, cast);
            }
        }
    }

    private static class ProgressDispatcher<D, R> extends ListenerDispatcher<D, R> {

        /**
         * Cache of matching registrations per progress-details class, separate for each
         * operation-details class.
         */
        private final Map<Class<?>, List<ProgressRegistration<D, ?>>> progressHandlers = new IdentityHashMap<>();

        private ProgressDispatcher(List<OperationListener<D, R>> listeners) {
            super(listeners);
        }

        @Override
        public void progress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
            dispatchProgress(ctx, operationDetails, timestamp, progressDetails);
        }

        private <P> void dispatchProgress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, P progressDetails) {
            @SuppressWarnings("unchecked") D castDetails = (D) operationDetails;
            // The first progress event of a given class computes its matching registrations; later
            // ones reuse the cached list.
            for (ProgressRegistration<D, ?> progressListenerRef : progressHandlers.computeIfAbsent(progressDetails.getClass(), this::progressHandlersFor)) {
                @SuppressWarnings("unchecked") ProgressListener<D, P> castListener = (ProgressListener<D, P>) progressListenerRef.listener;
                castListener.progress(ctx, castDetails, timestamp, progressDetails);
            }
        }

        /**
         * Results follow listener order, then registration order within each listener.
         */
        private List<ProgressRegistration<D, ?>> progressHandlersFor(Class<?> progressDetailsType) {
            ListBuilder<ProgressRegistration<D, ?>> list = new ListBuilder<>();
            for (OperationListener<D, R> operationListener : listeners) {
                for (ProgressRegistration<D, ?> progressListener : operationListener.progressHandlers) {
                    // Example: a registration for a supertype P receives progress details of any
                    // class that extends or implements P.
                    if (progressListener.progressType.isAssignableFrom(progressDetailsType)) {
                        list.add(progressListener);
                    }
                }
            }
            return list.toList();
        }
    }
}
