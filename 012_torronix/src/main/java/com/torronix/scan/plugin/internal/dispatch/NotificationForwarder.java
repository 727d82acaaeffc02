/*
 * Bridges build operation notifications onto a Worker. Each callback only hands the notification
 * and a forwarding method to the worker. When the worker runs that method, it converts the
 * notification's timestamp into a ClockSnapshot through the clock and passes both to the
 * ListenerAdapter. The three event kinds have the same shape and differ only in which timestamp
 * getter and adapter method they use.
 */
package com.torronix.scan.plugin.internal.dispatch;

import com.torronix.scan.plugin.internal.time.clock.Clock2;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.Serializable;
import java.util.function.Consumer;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

final class NotificationForwarder implements BuildOperationNotificationListener {

    private final ListenerAdapter adapter;
    private final Clock2 clock;
    private final Worker worker;

    NotificationForwarder(Worker worker, Clock2 clock, ListenerAdapter adapter) {
        this.adapter = adapter;
        this.clock = clock;
        this.worker = worker;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        // The adapter is reached only through the worker, so when and on which thread onStarted
        // runs is decided by Worker.execute, not by this callback.
        worker.execute(notification, (Serializable & Consumer<BuildOperationStartedNotification>) this::forwardStarted);
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        worker.execute(notification, (Serializable & Consumer<BuildOperationProgressNotification>) this::forwardProgress);
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
        worker.execute(notification, (Serializable & Consumer<BuildOperationFinishedNotification>) this::forwardFinished);
    }

    private void forwardStarted(BuildOperationStartedNotification notification) {
        // The stopped check is made inside the forwarding task itself. A task that runs after the
        // worker has stopped therefore skips both the clock conversion and the adapter.
        if (!worker.isStopped()) {
            adapter.onStarted(notification, clock.toSnapshot(notification.getNotificationOperationStartedTimestamp()));
        }
    }

    private void forwardProgress(BuildOperationProgressNotification notification) {
        if (!worker.isStopped()) {
            adapter.onProgress(notification, clock.toSnapshot(notification.getNotificationOperationProgressTimestamp()));
        }
    }

    private void forwardFinished(BuildOperationFinishedNotification notification) {
        if (!worker.isStopped()) {
            adapter.onFinished(notification, clock.toSnapshot(notification.getNotificationOperationFinishedTimestamp()));
        }
    }

}
