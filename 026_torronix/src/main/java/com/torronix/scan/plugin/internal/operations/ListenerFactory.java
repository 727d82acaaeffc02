/*
 * Builds the chain that turns Gradle build-operation notifications into calls on registered
 * operation listeners. create lets the caller register listeners on a new registry. It then
 * layers, from the inside out: the broadcaster, the nested-build filter, the notification
 * dispatcher, the worker hand-off, an optional deferring queue, and a task-graph adapter for one
 * specific version. The returned handle exposes the outermost listener, and its close replays
 * queued notifications when deferral is on.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.function.Consumer;

import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public class ListenerFactory {

    /**
     * A shared handle that returns the no-op listener and does nothing on close, so
     * CompositeListener.combine can drop its listener.
     */
    private static final ListenerHandle NOOP = new ListenerHandle() {
        @Override
        public BuildOperationNotificationListener listener() {
            return NoOpListener.INSTANCE;
        }

        @Override
        public void close() {
        }
    };

    // When this system property is set, notifications are queued and replayed on close.
    public static final String DELAY_PROPERTY = "com.torronix.scan.plugin.internal.m.f" + ".delay";

    public static ListenerHandle noop() {
        return NOOP;
    }

    /**
     * Incoming notifications pass through the task-graph adapter first, then through the deferring
     * queue if it is enabled, and then through WorkerDispatchListener, which enqueues them on the
     * worker.
     */
    public static ListenerHandle create(Worker worker, TimestampSource clock, BuildToolVersion gradleVersion, Consumer<? super com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory> asyncAction) {
        ListenerRegistry registry = new ListenerRegistry();
        // The caller's registrations must be made here, because registry.build() below reads the
        // registration list once to create the broadcaster.
        asyncAction.accept(registry);

        NestedBuildOperationDispatcher nestedDispatcher = new NestedBuildOperationDispatcher(registry.build());
        OperationNotificationDispatcher notificationDispatcher = new OperationNotificationDispatcher(nestedDispatcher, DispatchOperationContext::new, ListenerFactory::isLoggingDetails);

        BuildOperationNotificationListener listener = new WorkerDispatchListener(worker, clock, notificationDispatcher);

        DeferredNotificationListener deferred = null;

        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        if (Boolean.getBoolean(DELAY_PROPERTY)) {
            // The deferring queue sits inside the task-graph adapter, so finished notifications
            // are queued after their results have been wrapped.
            listener = deferred = new DeferredNotificationListener(listener);
        }

        BuildOperationNotificationListener versionedListener = TaskGraphResultAdapter.forVersion(gradleVersion, listener);

        return new DefaultListenerHandle(versionedListener, deferred);
    }

    /**
     * Recognises logging progress details for the dispatcher. It checks the same three Gradle
     * types that NestedBuildOperationDispatcher forwards from inside nested builds.
     */
    static boolean isLoggingDetails(Object details) {
        return details instanceof LogEventBuildOperationProgressDetails
            || details instanceof ProgressStartBuildOperationProgressDetails
            || details instanceof StyledTextBuildOperationProgressDetails;
    }

    private static final class DefaultListenerHandle implements ListenerHandle {

        @Nullable
        private final DeferredNotificationListener deferred;
        private final BuildOperationNotificationListener listener;

        private DefaultListenerHandle(BuildOperationNotificationListener listener, @Nullable DeferredNotificationListener delay) {
            this.deferred = delay;
            this.listener = listener;
        }

        @Override
        public BuildOperationNotificationListener listener() {
            return listener;
        }

        @Override
        public void close() {
            // Null unless deferral was enabled, so close does nothing when notifications were
            // never queued.
            if (deferred != null) {
                deferred.close();
            }
        }

    }

}
