package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

/**
 * The configuration cache storing finished; the event carries no fields. Gradle 7.5 is the first Gradle
 * whose API holds the configuration cache build operations.
 */
@GradleVersion(since = "7.5")
public class ConfigurationCacheStoreFinished_1_0 implements EventData {

    @JsonCreator
    public ConfigurationCacheStoreFinished_1_0() {
    }

    @Override
    public String toString() {
        return "ConfigurationCacheStoreFinished_1_0{}";
    }

}
