/*
 * Sends each build-operation notification to two listeners, first and then second, so that
 * listeners can be chained. The static combine method builds a composite only when neither side is
 * the shared no-op listener.
 */
package com.torronix.scan.plugin.internal.operations;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

public final class CompositeListener implements BuildOperationNotificationListener {

    /**
     * Compares by identity with NoOpListener.INSTANCE. If both arguments are the no-op, the first
     * test returns second, which is that same no-op, so no composite is created.
     */
    public static BuildOperationNotificationListener combine(BuildOperationNotificationListener first, BuildOperationNotificationListener second) {
        if (first == NoOpListener.INSTANCE) {
            return second;
        }
        if (second == NoOpListener.INSTANCE) {
            return first;
        }
        return new CompositeListener(first, second);
    }

    private final BuildOperationNotificationListener first;
    private final BuildOperationNotificationListener second;

    private CompositeListener(BuildOperationNotificationListener first, BuildOperationNotificationListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void started(BuildOperationStartedNotification notification) {
        // The second listener gets a notification only after the first returns, so an exception
        // from first keeps second from seeing it.
        first.started(notification);
        second.started(notification);
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
        first.progress(notification);
        second.progress(notification);
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
        first.finished(notification);
        second.finished(notification);
    }

}
