package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * Attached to the capture context when the build starts: the time that events describing the whole
 * build (its projects, its file roots) are stamped with.
 */
public final class GoalEventSource {

    public final Timestamp timestamp;

    public GoalEventSource(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
