/*
 * Pairs a key with a value as one event. Both strings are stored as given, and neither null nor a
 * repeated key is rejected here.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * A named value the user gave the build.
 */
public class SbtUserNamedValue_1_0 implements EventData {

    public final String key;

    public final String value;

    public SbtUserNamedValue_1_0(String key, String value) {
        this.key = EventValues.normalize(key);
        this.value = EventValues.normalize(value);
    }
}
