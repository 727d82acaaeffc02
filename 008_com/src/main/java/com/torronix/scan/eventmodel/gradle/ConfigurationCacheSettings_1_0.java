/*
 * Event record holding one boolean, configurationCache, set by the single-argument Jackson creator
 * constructor. It has no equals or hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "6.6")
@PluginVersion(since = "3.4")
public class ConfigurationCacheSettings_1_0 implements EventData {

    public final boolean configurationCache;

    @JsonCreator
    public ConfigurationCacheSettings_1_0(boolean configurationCache) {
        this.configurationCache = configurationCache;
    }

    @Override
    public String toString() {
        return "ConfigurationCacheSettings_1_0{"
            + "configurationCache=" + configurationCache
            + '}';
    }

}
