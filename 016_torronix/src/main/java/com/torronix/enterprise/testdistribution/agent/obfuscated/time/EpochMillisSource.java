/*
 * Abstracts a source of the current time in epoch milliseconds and derives an Instant view from
 * it.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import java.time.Instant;

public interface EpochMillisSource {

    long currentEpochMillis();


    default Instant currentInstant() {
        return Instant.ofEpochMilli(currentEpochMillis());
    }

}
