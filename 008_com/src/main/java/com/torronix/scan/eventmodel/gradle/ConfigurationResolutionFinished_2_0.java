/*
 * Records the end of a configuration resolution with only an id and a
 * ConfigurationResolutionResult_2_0. Unlike ConfigurationResolutionFinished_1_0, project path and
 * configuration name are not fields here. The result passes through ObjectSerializer.checkNotNull
 * in the constructor before it is stored.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.3", until = "3.1")
public class ConfigurationResolutionFinished_2_0 implements EventData {

    public final long id;
    public final ConfigurationResolutionResult_2_0 result;

    @JsonCreator
    public ConfigurationResolutionFinished_2_0(@HashId long id, ConfigurationResolutionResult_2_0 result) {
        this.id = id;
        this.result = ObjectSerializer.checkNotNull(result);
    }

    @Override
    public String toString() {
        // The printed form gives the id followed by the result's own toString.
        return "ConfigurationResolutionFinished_2_0{" +
            "id=" + id +
            ", result=" + result +
            '}';
    }
}
