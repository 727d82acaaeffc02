/*
 * Second finished-event shape: it drops the project path and configuration name of _1_0 and keeps
 * only a long id and a ConfigurationResolutionResult_2_0. Unlike _1_0, the class is not final.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.ConfigurationResolutionResult_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;

@GradleVersion("2.0")
@PluginVersion(since = "1.3", until = "3.1")
public class ConfigurationResolutionFinished_2_0 implements EventData {

    public final long id;
    public final ConfigurationResolutionResult_2_0 result;

    /**
     * result passes through checkNotNull, while id is a primitive and cannot be null.
     */
    @JsonCreator
    public ConfigurationResolutionFinished_2_0(@HashId long id, ConfigurationResolutionResult_2_0 result) {
        this.id = id;
        this.result = checkNotNull(result);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionFinished_2_0{" +
                "id=" + id +
                ", result=" + result +
                '}';
    }

}
