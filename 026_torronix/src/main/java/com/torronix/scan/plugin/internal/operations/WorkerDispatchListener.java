/*
 * Hands each build-operation notification to a worker along with a callback. When the callback
 * runs, it converts the notification's raw timestamp through the clock and passes both to the
 * dispatcher. After the worker reports a failure, the callbacks skip dispatching.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.timestamp.TimestampSource;
import com.torronix.scan.plugin.internal.worker.Worker;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

final class WorkerDispatchListener implements BuildOperationNotificationListener {

    private final OperationNotificationDispatcher dispatcher;
    private final TimestampSource clock;
    private final Worker worker;

    WorkerDispatchListener(Worker worker, TimestampSource clock, OperationNotificationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.clock = clock;
        this.worker = worker;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        // The listener does no dispatching here; it gives the worker the notification and a method
        // reference to call with it.
        worker.enqueue(notification, this::dispatchStarted);
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        worker.enqueue(notification, this::dispatchProgress);
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
        worker.enqueue(notification, this::dispatchFinished);
    }

    private void dispatchStarted(BuildOperationStartedNotification notification) {
        // The failure flag is checked when the callback runs, not when the notification is
        // enqueued. A notification queued before a failure is therefore also skipped if the
        // failure is already seen when it runs.
        if (!worker.hasFailed()) {
            // clock.at turns the notification's raw long timestamp into a Timestamp.
            dispatcher.started(notification, clock.at(notification.getNotificationOperationStartedTimestamp()));
        }
    }

    private void dispatchProgress(BuildOperationProgressNotification notification) {
        if (!worker.hasFailed()) {
            dispatcher.progress(notification, clock.at(notification.getNotificationOperationProgressTimestamp()));
        }
    }

    private void dispatchFinished(BuildOperationFinishedNotification notification) {
        if (!worker.hasFailed()) {
            dispatcher.finished(notification, clock.at(notification.getNotificationOperationFinishedTimestamp()));
        }
    }

}
