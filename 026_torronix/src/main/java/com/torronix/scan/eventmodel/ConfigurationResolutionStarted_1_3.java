package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion("5.0")
@PluginVersion(since = "2.4")
public class ConfigurationResolutionStarted_1_3 extends ConfigurationResolutionStarted_1_2 {

    /**
     * scriptApplicationId is null outside script classpath configurations, and also when the
     * project has no build script.
     */
    @Nullable(value = "when not a script classpath configuration, or when project has no build script")
    public final Long scriptApplicationId;

    public final boolean scriptlessProjectBuildScript;

    @JsonCreator
    public ConfigurationResolutionStarted_1_3(@HashId long id, @Nullable String buildPath, @Nullable String projectPath,
                                              String configurationName, @Nullable String description,
                                              boolean visible, boolean transitive, @HashId List<Long> repositoryIds,
                                              @Nullable @HashId Long scriptApplicationId, boolean scriptlessProjectBuildScript) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ConfigurationResolutionStarted_1_3 that = (ConfigurationResolutionStarted_1_3) o;

        // Only this class's two fields are compared, and super.equals is not called. Two instances
        // that differ only in inherited fields such as id or configurationName therefore compare
        // equal.
        if (scriptlessProjectBuildScript != that.scriptlessProjectBuildScript)
            return false;
        return scriptApplicationId != null ? scriptApplicationId.equals(that.scriptApplicationId) : that.scriptApplicationId == null;
    }

    @Override
    public int hashCode() {
        // The hash likewise covers only scriptApplicationId and the flag, which keeps it
        // consistent with equals. A null id contributes 0.
        int result = scriptApplicationId != null ? scriptApplicationId.hashCode() : 0;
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
