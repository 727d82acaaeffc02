/*
 * Completes the chain of start-of-resolution events by adding an optional scriptApplicationId and
 * a scriptlessProjectBuildScript flag to ConfigurationResolutionStarted_1_2. It is the only class
 * in that chain to override equals and hashCode. Both read all ten fields, the inherited ones
 * directly since they are public. The two new values are assigned after the parent constructor has
 * handled the other eight.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.4")
public class ConfigurationResolutionStarted_1_3 extends ConfigurationResolutionStarted_1_2 {

    @Nullable(description = "when not a script classpath configuration, or when project has no build script")
    public final Long scriptApplicationId;

    /**
     * A primitive boolean, so unlike scriptApplicationId it can never be null.
     */
    public final boolean scriptlessProjectBuildScript;

    @JsonCreator
    public ConfigurationResolutionStarted_1_3(@HashId long id, @Nullable String buildPath, @Nullable String projectPath, String configurationName,
                                              @Nullable String description, boolean visible, boolean transitive, @HashId List<Long> repositoryIds,
                                              @Nullable @HashId Long scriptApplicationId, boolean scriptlessProjectBuildScript) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    /**
     * Equality compares the two fields added in this class together with every inherited field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain ConfigurationResolutionStarted_1_3, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationResolutionStarted_1_3 that = (ConfigurationResolutionStarted_1_3) o;

        // Objects.equals boxes the primitive id and handles the nullable buildPath, projectPath
        // and description, so two nulls count as equal.
        if (!Objects.equals(id, that.id) || !Objects.equals(buildPath, that.buildPath) || !Objects.equals(projectPath, that.projectPath)) return false;
        if (!Objects.equals(configurationName, that.configurationName) || !Objects.equals(description, that.description)) return false;
        // repositoryIds is compared with List equality, so the same ids in a different order make
        // the events unequal.
        if (visible != that.visible || transitive != that.transitive || !Objects.equals(repositoryIds, that.repositoryIds)) return false;
        if (scriptlessProjectBuildScript != that.scriptlessProjectBuildScript) return false;
        return scriptApplicationId != null ? scriptApplicationId.equals(that.scriptApplicationId) : that.scriptApplicationId == null;
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals, keeping the two consistent.
        int result = Objects.hash(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
        // Worked example: with scriptApplicationId null and scriptlessProjectBuildScript false,
        // both steps add 0, so the result is 961 times the Objects.hash value.
        result = 31 * result + (scriptApplicationId != null ? scriptApplicationId.hashCode() : 0);
        result = 31 * result + (scriptlessProjectBuildScript ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionStarted_1_3{" +
            "scriptApplicationId=" + scriptApplicationId +
            ", scriptlessProjectBuildScript=" + scriptlessProjectBuildScript +
            ", repositoryIds=" + repositoryIds +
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
