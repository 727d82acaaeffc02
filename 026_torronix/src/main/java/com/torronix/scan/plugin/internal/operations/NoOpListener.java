/*
 * A listener that ignores every notification. Its one shared instance serves as the identity
 * marker that CompositeListener.combine checks for, so the constructor is private.
 */
package com.torronix.scan.plugin.internal.operations;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

public final class NoOpListener implements BuildOperationNotificationListener {

    /**
     * Compared by reference, never by equals.
     */
    public static final BuildOperationNotificationListener INSTANCE = new NoOpListener();

    private NoOpListener() {}

    @Override
    public void started(BuildOperationStartedNotification notification) {
    }

    @Override
    public void progress(BuildOperationProgressNotification notification) {
    }

    @Override
    public void finished(BuildOperationFinishedNotification notification) {
    }

}
