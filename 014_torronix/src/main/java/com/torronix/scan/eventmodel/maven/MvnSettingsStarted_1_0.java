/*
 * A field-less event that only records that settings reading began; toString prints empty braces.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;

/**
 * Maven started reading the settings.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnSettingsStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "MvnSettingsStarted_1_0{}";
    }
}
