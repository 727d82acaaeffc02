package com.torronix.scan.eventmodel.sbt;

import com.torronix.scan.eventmodel.EventData;

/**
 * The memory the JVM may use at most, in bytes.
 */
public class SbtBasicMemoryStats_1_0 implements EventData {

    public final long max;

    public SbtBasicMemoryStats_1_0(long max) {
        this.max = max;
    }
}
