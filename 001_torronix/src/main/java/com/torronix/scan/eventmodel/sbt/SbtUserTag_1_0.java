package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * A tag the user gave the build.
 */
public class SbtUserTag_1_0 implements EventData {

    public final String tag;

    public SbtUserTag_1_0(String tag) {
        this.tag = EventValues.normalize(tag);
    }
}
