/*
 * Third finished-event shape: pairs a long id with a ConfigurationResolutionResult_3_0 and prints
 * both in toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.ConfigurationResolutionResult_3_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("5.0")
@PluginVersion(since = "3.2")
public class ConfigurationResolutionFinished_3_0 implements EventData {

    public final long id;
    public final ConfigurationResolutionResult_3_0 result;

    @JsonCreator
    public ConfigurationResolutionFinished_3_0(@HashId long id, ConfigurationResolutionResult_3_0 result) {
        this.id = id;
        // result is assigned as given, without the checkNotNull call that _2_0 makes, so this
        // class adds no null check of its own.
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
