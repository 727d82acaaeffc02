/*
 * Adds a nullable buildPath to the _1_0 start event and forwards every other argument to the
 * parent constructor. toString puts buildPath first, followed by the inherited fields.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("2.0")
@PluginVersion(since = "1.11", until = "1.15")
public class ConfigurationResolutionStarted_1_1 extends ConfigurationResolutionStarted_1_0 {

    @Nullable(value = "when scriptApplicationId is not null")
    public final String buildPath;

    /**
     * buildPath is the second parameter here but is not passed to super. The remaining arguments
     * reach _1_0 in its own order: id, projectPath, configurationName, description, visible,
     * transitive.
     */
    @JsonCreator
    public ConfigurationResolutionStarted_1_1(@HashId long id, @Nullable String buildPath, @Nullable String projectPath,
                                              String configurationName, @Nullable String description,
                                              boolean visible, boolean transitive) {
        super(id, projectPath, configurationName, description, visible, transitive);
        // Stored without a checkNotNull call.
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
