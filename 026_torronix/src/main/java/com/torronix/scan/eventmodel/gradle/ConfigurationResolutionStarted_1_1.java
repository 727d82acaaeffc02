/*
 * Adds a nullable buildPath to the 1_0 configuration-resolution record by subclassing it, so code
 * typed against ConfigurationResolutionStarted_1_0 can also receive this version. The constructor
 * takes buildPath second, ahead of the inherited values, and passes the rest to the superclass,
 * which runs the configurationName check.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionStarted_1_1 extends ConfigurationResolutionStarted_1_0 {

    @Nullable
    public final String buildPath;

    @JsonCreator
    public ConfigurationResolutionStarted_1_1(
            @HashId long id,
            @Nullable String buildPath,
            @Nullable String projectPath,
            String configurationName,
            @Nullable String description,
            boolean visible,
            boolean transitive
    ) {
        // Java requires super to run first, so buildPath is assigned only after the inherited
        // fields have been set and checked.
        super(id, projectPath, configurationName, description, visible, transitive);
        this.buildPath = buildPath;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionStarted_1_1{" +
                "buildPath='" + buildPath + '\'' +
                ", id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", description='" + description + '\'' +
                ", visible=" + visible +
                ", transitive=" + transitive +
                '}';
    }

}
