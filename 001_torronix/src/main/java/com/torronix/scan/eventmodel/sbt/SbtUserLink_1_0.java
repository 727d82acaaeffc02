/*
 * Pairs a label with a URL string as one event. Neither is checked, so any text, empty or null, is
 * stored as given.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * A link the user gave the build.
 */
public class SbtUserLink_1_0 implements EventData {

    public final String label;

    public final String url;

    public SbtUserLink_1_0(String label, String url) {
        this.label = EventValues.normalize(label);
        this.url = EventValues.normalize(url);
    }
}
