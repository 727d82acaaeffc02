/*
 * Holds the id and ConfigurationResolutionResult_3_0 that end a configuration resolution. Unlike
 * the two earlier Finished events, the constructor assigns result directly without
 * ObjectSerializer, so whatever the creator receives, including null, is stored as is.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_3_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.2")
public class ConfigurationResolutionFinished_3_0 implements EventData {

    public final long id;
    public final ConfigurationResolutionResult_3_0 result;

    @JsonCreator
    public ConfigurationResolutionFinished_3_0(@HashId long id, ConfigurationResolutionResult_3_0 result) {
        this.id = id;
        this.result = result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionFinished_3_0{" +
            "id=" + id +
            ", result=" + result +
            '}';
    }
}
