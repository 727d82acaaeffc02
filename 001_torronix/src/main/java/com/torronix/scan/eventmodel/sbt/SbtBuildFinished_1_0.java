package com.torronix.scan.eventmodel.sbt;

import com.torronix.scan.eventmodel.EventData;

/**
 * The end of a build, and whether it failed.
 */
public class SbtBuildFinished_1_0 implements EventData {

    public final boolean failed;

    public SbtBuildFinished_1_0(boolean failed) {
        this.failed = failed;
    }
}
