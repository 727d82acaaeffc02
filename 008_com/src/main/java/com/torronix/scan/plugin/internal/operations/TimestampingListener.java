/*
 * Hands each incoming notification to the worker together with its handler. When the worker runs
 * the handler, the clock converts the notification's raw timestamp into a Timestamp, and both are
 * passed to OperationTracker.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.worker.Worker;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

final class TimestampingListener implements BuildOperationNotificationListener {

    private final OperationTracker adapter;
    private final Clock clock;
    private final Worker worker;

    TimestampingListener(Worker worker, Clock clock, OperationTracker adapter) {
        this.adapter = adapter;
        this.clock = clock;
        this.worker = worker;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        worker.enqueue(notification, this::handleStarted);
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        worker.enqueue(notification, this::handleProgress);
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
        worker.enqueue(notification, this::handleFinished);
    }

    private void handleStarted(BuildOperationStartedNotification notification) {
        // Once the worker reports failure, each notification handled afterwards is dropped instead
        // of reaching the tracker.
        if (!worker.hasFailed()) {
            // Each kind reads its own timestamp field from the notification, so clock.at receives
            // the time recorded there rather than reading the current time here.
            adapter.handleStarted(notification, clock.at(notification.getNotificationOperationStartedTimestamp()));
        }
    }

    private void handleProgress(BuildOperationProgressNotification notification) {
        if (!worker.hasFailed()) {
            adapter.handleProgress(notification, clock.at(notification.getNotificationOperationProgressTimestamp()));
        }
    }

    private void handleFinished(BuildOperationFinishedNotification notification) {
        if (!worker.hasFailed()) {
            adapter.handleFinished(notification, clock.at(notification.getNotificationOperationFinishedTimestamp()));
        }
    }

}
