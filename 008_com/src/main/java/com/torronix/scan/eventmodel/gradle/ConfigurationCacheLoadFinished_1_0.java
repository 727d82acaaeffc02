package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

/**
 * The configuration cache loading finished; the event carries no fields. Gradle 7.5 is the first Gradle
 * whose API holds the configuration cache build operations.
 */
@GradleVersion(since = "7.5")
public class ConfigurationCacheLoadFinished_1_0 implements EventData {

    @JsonCreator
    public ConfigurationCacheLoadFinished_1_0() {
    }

    @Override
    public String toString() {
        return "ConfigurationCacheLoadFinished_1_0{}";
    }

}
