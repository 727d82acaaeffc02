/*
 * Adds a list of repository ids to the start-of-resolution event and builds on
 * ConfigurationResolutionStarted_1_1 for the other seven values. The constructor takes
 * repositoryIds as its last parameter and forwards the rest to the parent in the same order.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.16", until = "2.3")
public class ConfigurationResolutionStarted_1_2 extends ConfigurationResolutionStarted_1_1 {

    // Gradle 4.10+
    @GradleVersion(since = "4.10")
    public final List<Long> repositoryIds;

    @JsonCreator
    public ConfigurationResolutionStarted_1_2(@HashId long id, @Nullable String buildPath, @Nullable String projectPath, String configurationName, @Nullable String description, boolean visible, boolean transitive, @HashId List<Long> repositoryIds) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive);
        // checkNotNull is applied to the caller's argument first, and its result is what
        // immutableCopy receives. The other arguments are handled by the parent constructors.
        this.repositoryIds = ObjectSerializer.immutableCopy(ObjectSerializer.checkNotNull(repositoryIds));
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionStarted_1_2{" +
            "repositoryIds=" + repositoryIds +
            ", buildPath='" + buildPath + '\'' +
            ", id=" + id +
            ", projectPath='" + projectPath + '\'' +
            ", configurationName='" + configurationName + '\'' +
            ", description='" + description + '\'' +
            ", visible=" + visible +
            ", transitive=" + transitive +
            '}';
    }
}
