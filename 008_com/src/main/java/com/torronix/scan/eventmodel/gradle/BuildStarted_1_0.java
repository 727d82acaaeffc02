package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

/**
 * The build started. The event carries no data.
 */
public class BuildStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "BuildStarted_1_0{}";
    }
}
