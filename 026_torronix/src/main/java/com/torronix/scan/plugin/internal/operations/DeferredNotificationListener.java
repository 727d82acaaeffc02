/*
 * Buffers build-operation notifications and passes them to a delegate only when closed. All three
 * callbacks add to one concurrent queue, so started, progress and finished events from any thread
 * share a single arrival order. Nothing reaches the delegate before close is called.
 */
package com.torronix.scan.plugin.internal.operations;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

final class DeferredNotificationListener implements AutoCloseable, BuildOperationNotificationListener {

    /**
     * Holds all three notification kinds, hence Object; close tells them apart with instanceof.
     */
    private final Queue<Object> queue = new ConcurrentLinkedQueue<>();
    private final BuildOperationNotificationListener delegate;

    public DeferredNotificationListener(BuildOperationNotificationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        queue.add(notification);
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        queue.add(notification);
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
        queue.add(notification);
    }

    // Replays the queued notifications to the delegate in arrival order.
    @Override
    public void close() {
        // forEach does not remove anything from the queue, so each call to close replays
        // everything queued so far.
        queue.forEach(event -> {
            if (event instanceof BuildOperationStartedNotification) {
                delegate.started((BuildOperationStartedNotification) event);
            } else if (event instanceof BuildOperationFinishedNotification) {
                delegate.finished((BuildOperationFinishedNotification) event);
            } else {
                // Anything that is neither a started nor a finished notification is cast to a
                // progress notification.
                delegate.progress((BuildOperationProgressNotification) event);
            }
        });
    }
}
