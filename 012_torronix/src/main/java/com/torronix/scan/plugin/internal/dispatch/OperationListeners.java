/*
 * Assembles the chain that receives build operation notifications. create hands a fresh
 * ListenerRegistry to the caller's action and builds the dispatcher from it. The dispatcher is
 * wrapped in an adapter that creates a NotificationOperationContext for each operation and is
 * given a predicate for logging progress details. A NotificationForwarder on the worker is placed
 * in front of the adapter. When the delay property is true, a DeferredNotificationQueue is placed
 * before the forwarder to hold events until the returned handle is closed. Finally, the chain is
 * decorated according to the Gradle version passed in.
 */
package com.torronix.scan.plugin.internal.dispatch;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.time.clock.Clock2;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.Serializable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public class OperationListeners {

    /**
     * getNoOp returns this shared handle, whose listener does nothing and whose close has nothing
     * to replay.
     */
    private static final BuildOperationListener NO_OP = new BuildOperationListener() {
        @Override
        public BuildOperationNotificationListener getListener() {
            return NoOpNotificationListener.INSTANCE;
        }

        @Override
        public void close() {

        }
    };

    public static BuildOperationListener getNoOp() {
        return NO_OP;
    }

    public static BuildOperationListener create(
        Worker worker,
        Clock2 clock,
        GradleVersion gradleVersion,
        Consumer<? super BuildOperations> asyncAction
    ) {
        ListenerRegistry registry = new ListenerRegistry();
        // The action must register every listener within accept, because registry.build runs as
        // soon as it returns and takes only the registrations made by then.
        asyncAction.accept(registry);

        OperationListenerSet listener = new OperationListenerSet(registry.build());
        ListenerAdapter adapter = new ListenerAdapter(
            listener,
            (Serializable & ListenerAdapter.OperationContextFactory) NotificationOperationContext::new,
            (Serializable & Predicate<Object>) OperationListeners::isLoggingDetails
        );

        BuildOperationNotificationListener buildOperationListener = new NotificationForwarder(worker, clock, adapter);

        DeferredNotificationQueue deferredNotificationQueue = null;
        // The order of wrapping matters: the queue wraps the forwarder, so events replayed on
        // close still pass through the worker and its stopped check.
        if (Instrumented.getBoolean(delayProperty, "com.torronix.scan.plugin.internal.m.f")) {
            deferredNotificationQueue = new DeferredNotificationQueue(buildOperationListener);
            buildOperationListener = deferredNotificationQueue;
        }

        buildOperationListener = NotificationListenerDecorator.decorate(gradleVersion, buildOperationListener);
        return new DefaultListenerHandle(buildOperationListener, deferredNotificationQueue);
    }

    static boolean isLoggingDetails(Object details) {
        // This matches the three Gradle logging progress details types and is handed to the
        // adapter, which decides how to treat them.
        return details instanceof LogEventBuildOperationProgressDetails
            || details instanceof ProgressStartBuildOperationProgressDetails
            || details instanceof StyledTextBuildOperationProgressDetails;
    }

    private static final class DefaultListenerHandle implements BuildOperationListener {

        private final BuildOperationNotificationListener listener;

        @Nullable
        private final DeferredNotificationQueue deferred;

        private DefaultListenerHandle(BuildOperationNotificationListener listener, @Nullable DeferredNotificationQueue deferred) {
            this.deferred = deferred;
            this.listener = listener;
        }

        @Override
        public BuildOperationNotificationListener getListener() {
            return listener;
        }

        @Override
        public void close() {
            // Without the delay flag there is no queue, so closing the handle does nothing.
            if (deferred != null) {
                // Replay events when using delayed or deferred execution
                deferred.close();
            }
        }

    }

    public static final String delayProperty = OperationListeners.class.getName() + ".delay";

}
