/*
 * Extends the 1_1 record with a list of repository ids and reuses the inherited constructor and
 * fields unchanged. The new parameter comes last in the constructor, after the order inherited
 * from 1_1.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionStarted_1_2 extends ConfigurationResolutionStarted_1_1 {

    @GradleVersion
    public final List<Long> repositoryIds;

    @JsonCreator
    public ConfigurationResolutionStarted_1_2(
            @HashId long id,
            @Nullable String buildPath,
            @Nullable String projectPath,
            String configurationName,
            @Nullable String description,
            boolean visible,
            boolean transitive,
            @HashId List<Long> repositoryIds
    ) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive);
        // The list itself goes through requireNonNull, and that result goes through
        // checkNoNullElements, so both the list and its elements are checked. Nothing here tests
        // its size.
        this.repositoryIds = Preconditions.checkNoNullElements(Preconditions.requireNonNull(repositoryIds));
    }

    @Override
    public String toString() {
        // repositoryIds comes first in the output and prints through the List's own toString,
        // without quotes.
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
