/*
 * Routes build operation events to the registered listeners whose operation type matches the
 * event's details. For each concrete details class it builds a dispatcher once and caches it by
 * class identity; the dispatcher holds the matching registrations in registration order. It is a
 * no-op when nothing matches, a composite calling the started and finished listeners, or a
 * progress-aware composite when any match has progress listeners. Progress events are routed
 * further by their own progress details class, again with a per-class cache.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.collections.ListBuilder;
import com.torronix.scan.plugin.internal.operations.api.BuildOperationContext;
import com.torronix.scan.plugin.internal.operations.api.OperationFinishContext;
import com.torronix.scan.plugin.internal.operations.api.OperationFinishedListener;
import com.torronix.scan.plugin.internal.operations.api.OperationProgressListener;
import com.torronix.scan.plugin.internal.operations.api.OperationStartContext;
import com.torronix.scan.plugin.internal.operations.api.OperationStartedListener;
import com.torronix.scan.plugin.internal.operations.api.OperationType;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class ListenerBroadcaster implements OperationDispatcher {

    private final List<Registration<?, ?>> listeners;
    /**
     * Keyed by identity on concrete details classes. An entry is computed on the first event of
     * each class and reused for every later one, including the no-op.
     */
    private final Map<Class<?>, DispatchListener> dispatcherCache = new IdentityHashMap<>();

    ListenerBroadcaster(List<Registration<?, ?>> listeners) {
        this.listeners = listeners;
    }

    private DispatchListener dispatcherFor(Object details) {
        Class<?> detailsType = details.getClass();
        return dispatcherCache.computeIfAbsent(detailsType, this::createDispatcher);
    }

    @SuppressWarnings("unchecked")
    private <D, R> DispatchListener createDispatcher(Class<D> detailsType) {
        List<Registration<D, R>> registrations;
        {
            ListBuilder<Registration<D, R>> listenersForType = new ListBuilder<>();
            boolean hasProgressListeners = false;
            for (Registration<?, ?> listener : listeners) {
                OperationType<?, ?> operationType = listener.operationType;
                // Matching uses assignability, so a registration for a supertype receives
                // subclasses too; e.g. a registration whose detailsType is CharSequence matches a
                // String details object.
                if (operationType.detailsType.isAssignableFrom(detailsType)) {
                    listenersForType.add((Registration<D, R>) listener);
                    // One matched registration with progress listeners is enough to select the
                    // progress-aware dispatcher for this details class.
                    hasProgressListeners = hasProgressListeners || !listener.progressListeners.isEmpty();
                }
            }

            registrations = listenersForType.build();
            if (registrations.isEmpty()) {
                // An unmatched class still caches a dispatcher, so its later events cost only one
                // map lookup.
                return DispatchListener.NOOP;
            } else {
                if (hasProgressListeners) {
                    return new ProgressAwareDispatcher<>(registrations);
                } else {
                    return new CompositeDispatcher<>(registrations);
                }
            }
        }
    }

    @Override
    public void started2(OperationStartContext ctx, Object operationDetails) {
        DispatchListener dispatcher = dispatcherFor(operationDetails);
        dispatcher.started(ctx, operationDetails);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void progress2(BuildOperationContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        // Routing uses the operation's started details, not the progress details; those are
        // matched later inside the progress-aware dispatcher.
        DispatchListener dispatcher = dispatcherFor(operationDetails);
        dispatcher.progress(ctx, operationDetails, timestamp, progressDetails);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void finished2(OperationFinishContext ctx, Object operationDetails, Object operationResult, Throwable failure) {
        DispatchListener dispatcher = dispatcherFor(operationDetails);
        dispatcher.finished(ctx, operationDetails, operationResult, failure);
    }

    /**
     * Serves all three listener roles with untyped arguments, so the cache can hold a dispatcher
     * for any details type.
     */
    private interface DispatchListener extends OperationFinishedListener<Object, Object>, OperationProgressListener<Object, Object>, OperationStartedListener<Object> {
        DispatchListener NOOP = new DispatchListener() {
            @Override
            public void finished(OperationFinishContext ctx, Object o, @Nullable Object o2, @Nullable Throwable throwable) {
            }

            @Override
            public void progress(BuildOperationContext ctx, Object o, Timestamp timestamp, Object o2) {
            }

            @Override
            public void started(OperationStartContext ctx, Object o) {
            }
        };
    }

    private static class ProgressAwareDispatcher<D, R> extends CompositeDispatcher<D, R> {
        /**
         * Keyed by identity on concrete progress details classes. Each list holds only progress
         * registrations belonging to this dispatcher's matched registrations.
         */
        private final Map<Class<?>, List<ProgressRegistration<D, ?>>> progressListenersByType = new IdentityHashMap<>();

        private ProgressAwareDispatcher(List<Registration<D, R>> registrations) {
            super(registrations);
        }

        @Override
        public void progress(BuildOperationContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
            dispatchProgress(ctx, operationDetails, timestamp, progressDetails);
        }

        private <P> void dispatchProgress(BuildOperationContext ctx, Object operationDetails, Timestamp timestamp, P progress) {
            // The first event of a progress class computes and caches its listeners. A class with
            // no matching listener caches the empty result and dispatches to nobody.
            List<ProgressRegistration<D, ?>> registrations = progressListenersByType.computeIfAbsent(progress.getClass(), this::progressListenersFor);
            for (ProgressRegistration<D, ?> registration : registrations) {
                @SuppressWarnings("unchecked")
                ProgressRegistration<D, P> progressRegistration = (ProgressRegistration<D, P>) registration;
                progressRegistration.listener.progress(ctx, operationDetails, timestamp, progress);
            }
        }

        private List<ProgressRegistration<D, ?>> progressListenersFor(Class<?> progressDetailsType) {
            ListBuilder<ProgressRegistration<D, ?>> result = new ListBuilder<>();
            // Walks only the registrations already matched for this details class, so other
            // operation types' progress listeners are never considered. Matching again uses
            // assignability.
            for (Registration<D, ?> registration : listeners) {
                for (ProgressRegistration<D, ?> progress : registration.progressListeners) {
                    if (progress.progressDetailsType.isAssignableFrom(progressDetailsType)) {
                        result.add(progress);
                    }
                }
            }
            return result.build();
        }
    }

    private static class CompositeDispatcher<D, R> implements DispatchListener {
        final List<Registration<D, R>> listeners;

        private CompositeDispatcher(List<Registration<D, R>> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void started(OperationStartContext ctx, Object operationDetails) {
            @SuppressWarnings("unchecked")
            D d = (D) operationDetails;
            for (Registration<D, R> listener : listeners) {
                listener.startedListener.started(ctx, d);
            }
        }

        @Override
        public void progress(BuildOperationContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void finished(OperationFinishContext ctx, Object operationDetails, @Nullable Object operationResult, @Nullable Throwable failure) {
            // The details cast holds because only registrations whose details type accepts this
            // class were selected.
            D d = (D) operationDetails;
            R r = (R) operationResult;
            for (Registration<D, R> listener : listeners) {
                listener.finishedListener.finished(ctx, d, r, failure);
            }
        }
    }
}
