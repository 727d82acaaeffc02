/*
 * Adds a list of repository ids to the _1_1 start event, and passes every other argument unchanged
 * to the _1_1 constructor. No equals or hashCode is defined here either, so instances still
 * compare by identity.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;

@GradleVersion("2.0")
@PluginVersion(since = "1.16", until = "2.3")
public class ConfigurationResolutionStarted_1_2 extends ConfigurationResolutionStarted_1_1 {

    @GradleVersion("4.10")
    public final List<Long> repositoryIds;

    @JsonCreator
    public ConfigurationResolutionStarted_1_2(@HashId long id, @Nullable String buildPath, @Nullable String projectPath,
                                              String configurationName, @Nullable String description,
                                              boolean visible, boolean transitive, @HashId List<Long> repositoryIds) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive);
        // Runs after super has set the inherited fields. The list passes through checkNotNull and
        // then through Preconditions.unmodifiable.
        this.repositoryIds = Preconditions.unmodifiable(checkNotNull(repositoryIds));
    }

    @Override
    public String toString() {
        // repositoryIds leads the output, followed by buildPath and then the _1_0 fields.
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
