package com.torronix.scan.plugin.internal.wiring;

import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

/**
 * A listener that can buffer build operation notifications until a delegate listener is attached.
 * At that point, all buffered messages are resent to the delegate synchronously in the order they
 * are received. After the messages are resent, all future messages are forwarded directly to that
 * delegate.
 */
final class BufferingListener implements BuildOperationNotificationListener {

    private final BuildOperationNotificationListener primary;

    /**
     * Null while notifications are being buffered; once set, notifications go straight through.
     */
    private @Nullable BuildOperationNotificationListener secondary;

    private final List<Object> buffered;

    /**
     * Create a listener that forwards notifications directly to both the primary and the secondary listener.
     */
    BufferingListener(BuildOperationNotificationListener primary, BuildOperationNotificationListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
        // Empty list as the secondary is already present and nothing is ever buffered.
        this.buffered = Collections.emptyList();
    }

    /**
     * Create a buffering listener that will wait for a secondary listener to be attached before passing on notifications.
     */
    BufferingListener(BuildOperationNotificationListener primary) {
        this.primary = primary;
        this.secondary = null;
        this.buffered = new ArrayList<>();
    }

    @Override
    public synchronized void started(BuildOperationStartedNotification notification) {
        // The primary always gets each notification at once; only the secondary's copy is
        // buffered.
        primary.started(notification);
        if (secondary == null) {
            buffered.add(notification);
        } else {
            secondary.started(notification);
        }
    }

    @Override
    public synchronized void progress(BuildOperationProgressNotification notification) {
        primary.progress(notification);
        if (secondary == null) {
            buffered.add(notification);
        } else {
            secondary.progress(notification);
        }
    }

    @Override
    public synchronized void finished(BuildOperationFinishedNotification notification) {
        primary.finished(notification);
        if (secondary == null) {
            buffered.add(notification);
        } else {
            secondary.finished(notification);
        }
    }

    /**
     * Attaches a secondary listener, resending any buffered notifications synchronously via that
     * secondary followed by all future notifications.
     *
     * @throws IllegalArgumentException if called with an unexpected notification type on the buffered notifications
     */
    synchronized void attachSecondary(BuildOperationNotificationListener secondary) {
        // Runs under the same lock as the notification methods, so no new notification can
        // interleave with the replay and order is preserved.
        this.secondary = secondary;
        buffered.forEach((Consumer<Object> & Serializable) notification -> {
            if (notification instanceof BuildOperationStartedNotification) {
                secondary.started((BuildOperationStartedNotification) notification);
            } else if (notification instanceof BuildOperationProgressNotification) {
                secondary.progress((BuildOperationProgressNotification) notification);
            } else if (notification instanceof BuildOperationFinishedNotification) {
                secondary.finished((BuildOperationFinishedNotification) notification);
            } else {
                throw new IllegalArgumentException(notification.toString());
            }
        });
        // Clearing after the replay avoids resending on a later attach; if replay throws, the
        // remainder stays buffered.
        buffered.clear();
    }

}
