/*
 * Assembles the chain that turns Gradle build operation notifications into calls on the registered
 * operation listeners, and hands it out as a closable handle. A notification enters at the task
 * graph patch layer and passes an optional deferral queue. TimestampingListener then hands it to
 * the worker, which feeds OperationTracker, then NestedBuildDispatcher, then the dispatcher built
 * from the registry. A do-nothing handle is also offered.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.nullability.Nullable;

import java.util.function.Consumer;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.worker.Worker;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

public class OperationListeners {

    /**
     * Its listener method builds a new do-nothing listener on every call, and its close does
     * nothing.
     */
    private static final ListenerHandle NO_OP_HANDLE = new ListenerHandle() {
        @Override
        public BuildOperationNotificationListener listener() {
            return new BuildOperationNotificationListener() {
                @Override
                public void started(BuildOperationStartedNotification notification) {
                }

                @Override
                public void progress(BuildOperationProgressNotification notification) {
                }

                @Override
                public void finished(BuildOperationFinishedNotification notification) {
                }
            };
        }

        @Override
        public void close() {

        }
    };

    public static ListenerHandle noOp() {
        return NO_OP_HANDLE;
    }

    /**
     * System property that, when set to true, queues all build operation notifications and delivers them to the
     * listener only when the handle returned by {@link #create} is closed.
     */
    public static final String DELAY_PROPERTY = OperationListeners.class.getName() + ".delay";

    public static ListenerHandle create(Worker worker, Clock clock, BuildToolVersion gradleVersion, Consumer<? super ListenerFactory> action) {
        ListenerRegistry registry = new ListenerRegistry();
        // All registration has to happen inside action, because registry.build right after it
        // takes the builders as they stand.
        action.accept(registry);

        OperationEventSink dispatcher = new NestedBuildDispatcher(registry.build());
        // The tracker builds each operation's context with the ActiveOperationContext constructor
        // and receives isLogDetails as its predicate for progress details.
        OperationTracker adapter = new OperationTracker(dispatcher, ActiveOperationContext::new, OperationListeners::isLogDetails);

        BuildOperationNotificationListener listener = new TimestampingListener(worker, clock, adapter);

        @Nullable DeferredListener delay = null;
        if (Boolean.getBoolean(DELAY_PROPERTY)) {
            // The deferral sits before TimestampingListener, so nothing reaches the worker until
            // the handle is closed; Boolean.getBoolean counts the property as set only when its
            // text is true, ignoring case.
            listener = delay = new DeferredListener(listener);
        }

        // Wrapped last, so the patch runs on the calling thread before any deferral or hand-off to
        // the worker.
        listener = TaskGraphPatchingListener.wrap(gradleVersion, listener);

        return new CloseableListener(listener, delay);

    }

    static boolean isLogDetails(Object details) {
        return details instanceof LogEventBuildOperationProgressDetails
            || details instanceof ProgressStartBuildOperationProgressDetails
            || details instanceof StyledTextBuildOperationProgressDetails;
    }

    private static final class CloseableListener implements ListenerHandle {

        @Nullable
        private final DeferredListener delay;
        private final BuildOperationNotificationListener listener;

        private CloseableListener(BuildOperationNotificationListener listener, @Nullable DeferredListener delay) {
            this.delay = delay;
            this.listener = listener;
        }

        @Override
        public BuildOperationNotificationListener listener() {
            return listener;
        }

        @Override
        public void close() {
            // Without deferral there is nothing to release, so close does nothing.
            if (delay != null) {
                delay.close();
            }
        }

    }

}
