package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * Gives a build (by its URI) the id other events refer to it by.
 */
public class SbtBuildId_1_0 implements EventData {

    public final long id;

    public final String build;

    public SbtBuildId_1_0(long id, String build) {
        this.id = id;
        this.build = EventValues.normalize(build);
    }
}
