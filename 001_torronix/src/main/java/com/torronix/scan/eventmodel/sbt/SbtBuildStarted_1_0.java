package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * The start of a build, with the sbt version running it.
 */
public class SbtBuildStarted_1_0 implements EventData {

    public final String sbtVersion;

    public SbtBuildStarted_1_0(String sbtVersion) {
        this.sbtVersion = EventValues.normalize(sbtVersion);
    }
}
