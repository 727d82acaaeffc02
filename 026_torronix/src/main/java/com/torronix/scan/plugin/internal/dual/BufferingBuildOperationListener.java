/*
 * Forwards build operation notifications to a primary listener and optionally to a secondary one.
 * When built without a secondary, every started, progress and finished notification goes to the
 * primary and is also kept in arrival order. A later setSecondary call replays that backlog to the
 * new listener and then switches to direct forwarding. The three notification methods and
 * setSecondary share one monitor, so no notification can slip in between the replay and the
 * switch.
 */
package com.torronix.scan.plugin.internal.dual;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

/**
 * A {@link BuildOperationNotificationListener} delegator that can use multiple listeners.
 */
final class BufferingBuildOperationListener implements BuildOperationNotificationListener {
    private final BuildOperationNotificationListener primary;
    @Nullable
    private BuildOperationNotificationListener secondary;
    /**
     * Holds started, progress and finished notifications in arrival order while secondary is null.
     * When a secondary is given at construction, it starts as an empty list.
     */
    private final List<Object> buffered;

    BufferingBuildOperationListener(BuildOperationNotificationListener primary, BuildOperationNotificationListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
        this.buffered = Collections.emptyList();
    }

    BufferingBuildOperationListener(BuildOperationNotificationListener primary) {
        this.primary = primary;
        this.secondary = null;
        this.buffered = new ArrayList<>();
    }

    @Override
    public synchronized void started(BuildOperationStartedNotification startedNotification) {
        // The primary always gets the notification first, whether or not it is also buffered.
        primary.started(startedNotification);
        if (secondary == null) {
            buffered.add(startedNotification);
        } else {
            secondary.started(startedNotification);
        }
    }

    @Override
    public synchronized void progress(BuildOperationProgressNotification progressNotification) {
        primary.progress(progressNotification);
        if (secondary == null) {
            buffered.add(progressNotification);
        } else {
            secondary.progress(progressNotification);
        }
    }

    @Override
    public synchronized void finished(BuildOperationFinishedNotification finishedNotification) {
        primary.finished(finishedNotification);
        if (secondary == null) {
            buffered.add(finishedNotification);
        } else {
            secondary.finished(finishedNotification);
        }
    }

    /**
     * Replays in the order received, so the secondary sees each started before its progress and
     * finished. It then empties the buffer so later calls go straight through.
     */
    synchronized void setSecondary(BuildOperationNotificationListener secondary) {
        this.secondary = secondary;
        // replay the notifications received before the secondary listener was attached
        buffered.forEach(o -> {
            if (o instanceof BuildOperationStartedNotification) {
                secondary.started((BuildOperationStartedNotification) o);
            } else if (o instanceof BuildOperationProgressNotification) {
                secondary.progress((BuildOperationProgressNotification) o);
            } else if (o instanceof BuildOperationFinishedNotification) {
                secondary.finished((BuildOperationFinishedNotification) o);
            } else {
                // Only the three notification kinds are ever added to the buffer, so the methods
                // above never lead here.
                throw new IllegalArgumentException(o.toString());
            }
        });
        buffered.clear();
    }
}
