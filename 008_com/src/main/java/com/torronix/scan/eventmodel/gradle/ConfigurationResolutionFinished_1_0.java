/*
 * Records the end of one configuration resolution as a single event holding an id, the project
 * path, the configuration name and a ConfigurationResolutionResult_1_0. The three reference
 * arguments go through ObjectSerializer.checkNotNull on construction, while the primitive id needs
 * no check. The class is final, so unlike the later variants it cannot be extended.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.2")
public final class ConfigurationResolutionFinished_1_0 implements EventData {

    public final long id;
    public final String projectPath;
    public final String configurationName;
    public final ConfigurationResolutionResult_1_0 result;

    @JsonCreator
    public ConfigurationResolutionFinished_1_0(@HashId long id, String projectPath, String configurationName, ConfigurationResolutionResult_1_0 result) {
        // id is a primitive long tagged @HashId, so it is copied as is and cannot be null.
        this.id = id;
        this.projectPath = ObjectSerializer.checkNotNull(projectPath);
        this.configurationName = ObjectSerializer.checkNotNull(configurationName);
        this.result = ObjectSerializer.checkNotNull(result);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionFinished_1_0{" +
            "id=" + id +
            ", projectPath='" + projectPath + '\'' +
            ", configurationName='" + configurationName + '\'' +
            ", result=" + result +
            '}';
    }
}
