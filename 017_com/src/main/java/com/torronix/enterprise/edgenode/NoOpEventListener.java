/*
 * Implements DurationRecorder by discarding every event passed to persist.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public final class NoOpEventListener implements DurationRecorder {
    @Override
    public void persist(Instant timestamp, long ordinal, PolymorphicConfig event) {}
}
