/*
 * Records whether the configuration cache is enabled as an immutable single-flag event payload,
 * read from JSON and compared by that flag alone.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "6.6")
@PluginVersion(since = "3.4")
public class ConfigurationCacheSettings_1_0 implements EventData {

    public final boolean configurationCache;

    @JsonCreator
    public ConfigurationCacheSettings_1_0(boolean configurationCache) {
        this.configurationCache = configurationCache;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationCacheSettings_1_0 that = (ConfigurationCacheSettings_1_0) o;
        // Two instances are equal exactly when their flags match, and hashCode hashes the same
        // flag, so true and false each map to one fixed hash.
        return configurationCache == that.configurationCache;
    }

    @Override
    public int hashCode() {
        return Objects.hash(configurationCache);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheSettings_1_0{" +
               "configurationCache=" + configurationCache +
               '}';
    }

}
