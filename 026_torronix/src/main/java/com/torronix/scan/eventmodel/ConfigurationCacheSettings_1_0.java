/*
 * Carries one boolean, configurationCache, that is fixed at construction and printed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("6.6")
@PluginVersion(since = "3.4")
public class ConfigurationCacheSettings_1_0 implements EventData {

    /**
     * A primitive, so it always holds true or false and has no null case. No equals is defined, so
     * instances compare by identity.
     */
    public final boolean configurationCache;

    @JsonCreator
    public ConfigurationCacheSettings_1_0(boolean configurationCache) {
        this.configurationCache = configurationCache;
    }

    @Override
    public String toString() {
        return "ConfigurationCacheSettings_1_0{" +
                "configurationCache=" + configurationCache +
                '}';
    }

}
