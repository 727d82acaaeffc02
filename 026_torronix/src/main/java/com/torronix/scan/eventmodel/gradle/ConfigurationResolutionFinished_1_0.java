/*
 * Final event payload tying one configuration resolution result to a project path and a
 * configuration name, plus an id annotated HashId. All three reference arguments go through
 * requireNonNull, while id is a primitive and needs no check. Being final, the class cannot be
 * extended the way the versioned data classes are.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.Preconditions.requireNonNull;

@GradleVersion
@PluginVersion
public final class ConfigurationResolutionFinished_1_0 implements EventData {
    public final long id;
    public final String projectPath;
    public final String configurationName;
    public final ConfigurationResolutionResult_1_0 result;

    @JsonCreator
    public ConfigurationResolutionFinished_1_0(
            @HashId long id,
            String projectPath,
            String configurationName,
            ConfigurationResolutionResult_1_0 result
    ) {
        this.id = id;
        this.projectPath = requireNonNull(projectPath);
        this.configurationName = requireNonNull(configurationName);
        this.result = requireNonNull(result);
    }

    @Override
    public String toString() {
        // Quotes both strings in the output and prints result using its own toString.
        return "ConfigurationResolutionFinished_1_0{" +
                "id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", result=" + result +
                '}';
    }
}
