/*
 * Declares a single persist callback that takes an Instant timestamp, a long ordinal and a
 * PolymorphicConfig event.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public interface DurationRecorder {

    void persist(Instant timestamp, long ordinal, PolymorphicConfig event);

}
