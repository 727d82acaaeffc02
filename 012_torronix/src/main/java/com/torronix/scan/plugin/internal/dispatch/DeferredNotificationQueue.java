/*
 * Buffers every started, progress and finished notification in arrival order instead of handing it
 * on, and replays the buffer to the wrapped listener when close is called. The queue is
 * concurrent, so notifications may be added from several threads while the build runs. Close walks
 * it once from oldest to newest, so the delegate sees the events in the order the queue received
 * them.
 */
package com.torronix.scan.plugin.internal.dispatch;

import java.io.Serializable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

final class DeferredNotificationQueue implements AutoCloseable, BuildOperationNotificationListener {

    private final Queue<Object> queue = new ConcurrentLinkedQueue<>();
    private final BuildOperationNotificationListener delegate;

    public DeferredNotificationQueue(BuildOperationNotificationListener delegate) {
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
        // Each entry is routed by its runtime type, and anything that is neither a started nor a
        // finished notification is passed on as progress.
        queue.forEach((Serializable & Consumer<Object>) notification -> {
            if (notification instanceof BuildOperationStartedNotification) {
                delegate.started((BuildOperationStartedNotification) notification);
            } else if (notification instanceof BuildOperationFinishedNotification) {
                delegate.finished((BuildOperationFinishedNotification) notification);
            } else {
                delegate.progress((BuildOperationProgressNotification) notification);
            }
        });
    }

}
