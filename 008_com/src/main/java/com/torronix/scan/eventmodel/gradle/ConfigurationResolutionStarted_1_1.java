/*
 * Extends the start-of-resolution event with an optional buildPath and passes the other six values
 * unchanged to the ConfigurationResolutionStarted_1_0 constructor. Here buildPath is the second
 * parameter, between id and projectPath, which does not match the superclass constructor's order,
 * so callers must follow this signature rather than the parent's.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.11", until = "1.15")
public class ConfigurationResolutionStarted_1_1 extends ConfigurationResolutionStarted_1_0 {

    @Nullable(description = "when scriptApplicationId is not null")
    public final String buildPath;

    @JsonCreator
    public ConfigurationResolutionStarted_1_1(@HashId long id, @Nullable String buildPath, @Nullable String projectPath, String configurationName, @Nullable String description, boolean visible, boolean transitive) {
        super(id, projectPath, configurationName, description, visible, transitive);
        this.buildPath = buildPath;
    }

    @Override
    public String toString() {
        // buildPath is printed first, ahead of the inherited fields.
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
