/*
 * Adds an optional script application id and a scriptlessProjectBuildScript flag to the 1_2
 * fields. It also gives the record value-based equals and hashCode, unlike 1_0, 1_1 and 1_2, which
 * keep identity equality. Two instances are equal only when they have exactly the same class and
 * every field matches, whether inherited or declared here.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionStarted_1_3 extends ConfigurationResolutionStarted_1_2 {

    @Nullable
    public final Long scriptApplicationId;

    public final boolean scriptlessProjectBuildScript;

    @JsonCreator
    public ConfigurationResolutionStarted_1_3(
            @HashId long id,
            @Nullable String buildPath,
            @Nullable String projectPath,
            String configurationName,
            @Nullable String description,
            boolean visible,
            boolean transitive,
            @HashId List<Long> repositoryIds,
            @Nullable @HashId Long scriptApplicationId,
            boolean scriptlessProjectBuildScript
    ) {
        // The two new fields are set after super, so the inherited repositoryIds and
        // configurationName checks run before them. scriptApplicationId is stored as given, and
        // null is allowed.
        super(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of any other class, even one
        // with the same field values, is never equal to this one. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationResolutionStarted_1_3 that = (ConfigurationResolutionStarted_1_3) o;

        // The two fields declared here are compared together with every inherited field.
        if (!Objects.equals(id, that.id) || !Objects.equals(buildPath, that.buildPath) || !Objects.equals(projectPath, that.projectPath)) return false;
        if (!Objects.equals(configurationName, that.configurationName) || !Objects.equals(description, that.description)) return false;
        // repositoryIds is compared with List.equals, which is order-sensitive: [1, 2] and [2, 1]
        // are not equal.
        if (visible != that.visible || transitive != that.transitive || !Objects.equals(repositoryIds, that.repositoryIds)) return false;
        if (scriptlessProjectBuildScript != that.scriptlessProjectBuildScript) return false;
        // A null scriptApplicationId matches only another null. Otherwise Long.equals compares the
        // numeric values, not the boxes.
        return scriptApplicationId != null ? scriptApplicationId.equals(that.scriptApplicationId) : that.scriptApplicationId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, keeping the equals/hashCode contract; a null
        // scriptApplicationId hashes as 0.
        int result = Objects.hash(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
        // Example: with scriptApplicationId null and the flag true, the result is 31 * (31 * h +
        // 0) + 1, where h is the Objects.hash value. Swapping these two steps would change the
        // number.
        result = 31 * result + (scriptApplicationId != null ? scriptApplicationId.hashCode() : 0);
        result = 31 * result + (scriptlessProjectBuildScript ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The two declared fields print first, then repositoryIds and buildPath, then id and the
        // 1_0 fields.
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
