/*
 * Routes started, progress and finished callbacks to the listener entries whose registered details
 * type fits the operation's details object. The first event for a details class builds a handler
 * for that class and caches it by identity, so matching against all entries happens once per
 * class. The handler is one of three kinds. It is a no-op when nothing matches. It is a
 * ListenerGroup for started and finished only. It is a TypedProgressDispatcher when some matching
 * entry also has progress listeners.
 */
package com.torronix.scan.plugin.internal.dispatch;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.collect.ListBuilder;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressContext;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;
import com.torronix.scan.plugin.internal.time.clock.ClockSnapshot;

import java.io.Serializable;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class OperationDispatcher implements OperationDispatch {

    private final List<OperationListenerEntry<?, ?>> listeners;
    private final Map<Class<?>, OperationHandler> handlers = new IdentityHashMap<>();

    OperationDispatcher(List<OperationListenerEntry<?, ?>> listeners) {
        this.listeners = listeners;
    }

    private OperationHandler handlerFor(Object details) {
        // The cache is keyed by the exact runtime class, so details objects of one class share a
        // handler, while a subclass gets its own handler computed afresh.
        return handlers.computeIfAbsent(details.getClass(), (Serializable & Function<Class<?>, OperationHandler>) this::createHandler);
    }

    private <D, R> OperationDispatcher.OperationHandler createHandler(Class<D> detailsType) {
        ListBuilder<OperationListenerEntry<D, R>> collector = new ListBuilder<>();
        boolean hasTypedProgressEntries = false;
        for (OperationListenerEntry<?, ?> entry : listeners) {
            // An entry registered for a supertype or interface receives every details class
            // assignable to it. For example, an entry typed to Object matches every operation.
            if (entry.operationType.detailsType.isAssignableFrom(detailsType)) {
                @SuppressWarnings("unchecked") OperationListenerEntry<D, R> listenerEntry = (OperationListenerEntry<D, R>) entry;
                collector.add(listenerEntry);
                // This records whether any matching entry has progress listeners, so that handlers
                // for operations with no progress listeners can skip progress entirely.
                hasTypedProgressEntries = hasTypedProgressEntries || !listenerEntry.progressListeners.isEmpty();
            }
        }

        List<OperationListenerEntry<D, R>> entries = collector.build();
        if (entries.isEmpty()) {
            // Details classes with no matching entry share the NO_OP handler, which is still
            // cached so the scan is not repeated.
            return OperationHandler.NO_OP;
        }

        // Entries keep their registration order inside either handler, so listeners are called in
        // the order they were registered.
        if (hasTypedProgressEntries) {
            return new TypedProgressDispatcher<>(entries);
        } else {
            return new ListenerGroup<>(entries);
        }
    }

    @Override
    public void started(OperationStartedContext ctx, Object details) {
        handlerFor(details).started(ctx, details);
    }

    @Override
    public void progress(OperationProgressContext ctx, Object details, ClockSnapshot timestamp, Object progressDetails) {
        handlerFor(details).progress(ctx, details, timestamp, progressDetails);
    }

    @Override
    public void finished(OperationFinishedContext ctx, Object details, Object resultDetails, Throwable failure) {
        handlerFor(details).finished(ctx, details, resultDetails, failure);
    }

    /**
     * The three listener roles are merged with Object type parameters, so one cached value can
     * serve all three callbacks whatever the details type.
     */
    private interface OperationHandler extends OperationFinishedListener<Object, Object>, OperationProgressListener<Object, Object>, OperationStartedListener<Object> {

        OperationHandler NO_OP = new OperationHandler() {

            @Override
            @SuppressWarnings("NullableProblems")
            public void finished(OperationFinishedContext ctx, Object details, @Nullable Object result, @Nullable Throwable failure) {

            }

            @Override
            public void progress(OperationProgressContext ctx, Object details, ClockSnapshot timestamp, Object progressDetails) {

            }

            @Override
            public void started(OperationStartedContext ctx, Object details) {

            }
        };
    }

    private static class ListenerGroup<D, R> implements OperationHandler {

        final List<OperationListenerEntry<D, R>> listeners;

        private ListenerGroup(List<OperationListenerEntry<D, R>> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void started(OperationStartedContext ctx, Object details) {
            // The unchecked cast holds because createHandler groups only entries whose details
            // type is assignable from this details class.
            @SuppressWarnings("unchecked") D typedDetails = (D) details;
            for (OperationListenerEntry<D, R> entry : listeners) {
                entry.startedListener.started(ctx, typedDetails);
            }
        }

        @Override
        public void progress(OperationProgressContext ctx, Object details, ClockSnapshot timestamp, Object progressDetails) {
            // ignore -- done by TypedProgressDispatcher
        }

        @SuppressWarnings("unchecked")
        @Override
        public void finished(OperationFinishedContext ctx, Object details, @Nullable Object result, @Nullable Throwable failure) {
            D typedDetails = (D) details;
            // A null result casts to null and is passed on unchanged, together with the failure,
            // which may also be null.
            R typedResult = (R) result;
            for (OperationListenerEntry<D, R> entry : listeners) {
                entry.finishedListener.finished(ctx, typedDetails, typedResult, failure);
            }
        }

    }

    private static class TypedProgressDispatcher<D, R> extends ListenerGroup<D, R> {

        /**
         * This is a second cache, one per handler. It maps each exact progress details class to
         * the progress listeners that accept it and is filled on first use.
         */
        private final Map<Class<?>, List<TypedProgressListener<D, ?>>> progressHandlers = new IdentityHashMap<>();

        private TypedProgressDispatcher(List<OperationListenerEntry<D, R>> listeners) {
            super(listeners);
        }

        @Override
        public void progress(OperationProgressContext ctx, Object details, ClockSnapshot timestamp, Object progressDetails) {
            dispatchProgress(ctx, details, timestamp, progressDetails);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        private <P> void dispatchProgress(OperationProgressContext ctx, Object details, ClockSnapshot timestamp, P progressDetails) {
            // The lookup key is the progress details' own runtime class. A listener registered for
            // a supertype of that class still receives it through the assignability check in
            // progressListenersFor.
            for (TypedProgressListener<D, ?> progressListener : progressHandlers.computeIfAbsent(progressDetails.getClass(), (Serializable & Function<Class<?>, List<TypedProgressListener<D, ?>>>) this::progressListenersFor)) {
                ((TypedProgressListener<D, P>) progressListener).listener.progress(ctx, (D) details, timestamp, progressDetails);
            }
        }

        private List<TypedProgressListener<D, ?>> progressListenersFor(Class<?> progressDetailsType) {
            ListBuilder<TypedProgressListener<D, ?>> collector = new ListBuilder<>();
            for (OperationListenerEntry<D, ?> listener : listeners) {
                for (TypedProgressListener<D, ?> progressListener : listener.progressListeners) {
                    // Example: a listener typed to Object accepts every progress class, while one
                    // typed to a concrete class accepts only that class and its subclasses.
                    if (progressListener.type.isAssignableFrom(progressDetailsType)) {
                        collector.add(progressListener);
                    }
                }
            }

            return collector.build();
        }

    }

}
