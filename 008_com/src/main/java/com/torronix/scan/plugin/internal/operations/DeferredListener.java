/*
 * Notifications from any thread go into one concurrent queue, and close walks it and calls the
 * delegate method matching each entry's type.
 */
package com.torronix.scan.plugin.internal.operations;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

/**
 * Accumulates build operation notifications until {@link #close()} is called, at which point it notifies the
 * delegate with them in the order they were received.
 */
final class DeferredListener implements AutoCloseable, BuildOperationNotificationListener {

    /**
     * A concurrent queue lets several threads add at once; its iteration is weakly consistent, so
     * entries added while close runs may or may not be replayed.
     */
    private final Queue<Object> queue = new ConcurrentLinkedQueue<>();
    private final BuildOperationNotificationListener delegate;

    public DeferredListener(BuildOperationNotificationListener delegate) {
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

    @Override
    public void close() {
        // Entries stay in the queue after they are replayed, and their order is the arrival order
        // across all three kinds.
        queue.forEach(notification -> {
            if (notification instanceof BuildOperationStartedNotification) {
                delegate.started(((BuildOperationStartedNotification) notification));
            } else if (notification instanceof BuildOperationFinishedNotification) {
                delegate.finished((BuildOperationFinishedNotification) notification);
            } else {
                // Only the three listener methods add entries, so anything that is neither a
                // started nor a finished notification is a progress notification.
                delegate.progress((BuildOperationProgressNotification) notification);
            }
        });
    }
}
