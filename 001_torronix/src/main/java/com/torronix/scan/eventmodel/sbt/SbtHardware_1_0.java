/*
 * Records the processor count of the build machine, copied unchanged by the constructor.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.scan.eventmodel.EventData;

/**
 * The hardware of the build.
 */
public class SbtHardware_1_0 implements EventData {

    public final int numProcessors;

    public SbtHardware_1_0(int numProcessors) {
        this.numProcessors = numProcessors;
    }
}
