/*
 * Passes every build-operation notification to a primary listener and, for the secondary, either
 * forwards it at once or buffers it until a secondary is attached. Started, progress and finished
 * notifications share one buffer, so their arrival order is kept. The three notification methods
 * and attachSecondary all synchronize on this instance, so a replay cannot interleave with a new
 * notification. After attachSecondary has replayed the buffer, later notifications go straight to
 * the secondary.
 */
package com.torronix.scan.plugin.internal.multiwiring;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.jetbrains.annotations.NotNull;

final class BufferingNotificationListener implements BuildOperationNotificationListener {

    private final BuildOperationNotificationListener primary;
    /**
     * Null means buffering mode; it stays null only until attachSecondary runs.
     */
    private @Nullable BuildOperationNotificationListener secondary;
    /**
     * Holds started, progress and finished notifications in arrival order while no secondary is
     * set.
     */
    private final List<Object> buffered;

    BufferingNotificationListener(BuildOperationNotificationListener primary, BuildOperationNotificationListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
        // With a secondary given up front, nothing is ever added here, so an empty list is enough.
        this.buffered = Collections.emptyList();
    }

    BufferingNotificationListener(BuildOperationNotificationListener primary) {
        this.primary = primary;
        this.secondary = null;
        this.buffered = new ArrayList<>();
    }

    @Override
    public synchronized void started(@NotNull BuildOperationStartedNotification notification) {
        // The primary always gets the notification first, whether or not a secondary is present.
        primary.started(notification);
        if (secondary == null) {
            buffered.add(notification);
        } else {
            secondary.started(notification);
        }
    }

    @Override
    public synchronized void progress(@NotNull BuildOperationProgressNotification notification) {
        primary.progress(notification);
        if (secondary == null) {
            buffered.add(notification);
        } else {
            secondary.progress(notification);
        }
    }

    @Override
    public synchronized void finished(@NotNull BuildOperationFinishedNotification notification) {
        primary.finished(notification);
        if (secondary == null) {
            buffered.add(notification);
        } else {
            secondary.finished(notification);
        }
    }

    // Replays the notifications buffered so far to the newly attached listener.
    synchronized void attachSecondary(BuildOperationNotificationListener secondary) {
        this.secondary = secondary;
        // The original order is replayed, so the secondary sees an operation's started
        // notification before its progress and finished ones.
        for (Object n : buffered) {
            if (n instanceof BuildOperationStartedNotification) {
                secondary.started((BuildOperationStartedNotification) n);
            } else if (n instanceof BuildOperationProgressNotification) {
                secondary.progress((BuildOperationProgressNotification) n);
            } else if (n instanceof BuildOperationFinishedNotification) {
                secondary.finished((BuildOperationFinishedNotification) n);
            } else {
                // Only the three notification types are ever added to the buffer, so this branch
                // is not reached through the methods shown.
                throw new IllegalArgumentException(n.toString());
            }
        }
        // Emptied after the replay; from now on the non-null secondary makes the notification
        // methods skip the buffer.
        buffered.clear();
    }

}
