/*
 * Adds a nullable script application id and a scriptlessProjectBuildScript flag to the
 * started-resolution event. It forwards the eight earlier arguments to
 * ConfigurationResolutionStarted_1_2, stores the two new values unchecked, and extends equals,
 * hashCode and toString with them.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.4", until = "3.18")
public class ConfigurationResolutionStarted_1_3 extends ConfigurationResolutionStarted_1_2 {

    /**
     * Jackson builds instances through this ten-argument constructor. scriptApplicationId is a
     * boxed Long with no check, so it may be null, while the boolean flag always holds true or
     * false.
     */
    @JsonCreator
    public ConfigurationResolutionStarted_1_3(@HashId long id,
                                              String buildPath,
                                              String projectPath,
                                              String configurationName,
                                              String description,
                                              boolean visible,
                                              boolean transitive,
                                              @HashId List<Long> repositoryIds,
                                              @HashId Long scriptApplicationId,
                                              boolean scriptlessProjectBuildScript) {
        // Forwarding repositoryIds lets the 1_2 constructor apply its check. The two new fields
        // are assigned after the chain completes, and since neither depends on the other, their
        // order does not matter.
        super(id, buildPath, projectPath, configurationName, description, visible, transitive, repositoryIds);
        this.scriptlessProjectBuildScript = scriptlessProjectBuildScript;
        this.scriptApplicationId = scriptApplicationId;
    }

    public final boolean scriptlessProjectBuildScript;

    public final Long scriptApplicationId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConfigurationResolutionStarted_1_3 that = (ConfigurationResolutionStarted_1_3) o;
        // The boolean is compared first with ==. Objects.equals then lets two null script
        // application ids match.
        return scriptlessProjectBuildScript == that.scriptlessProjectBuildScript &&
                Objects.equals(scriptApplicationId, that.scriptApplicationId);
    }

    @Override
    public int hashCode() {
        // The hash lists scriptApplicationId before the flag, while equals reads them the other
        // way round. Order inside Objects.hash does not affect consistency with equals, only the
        // set of fields does.
        return Objects.hash(super.hashCode(), scriptApplicationId, scriptlessProjectBuildScript);
    }

    @Override
    public String toString() {
        // Prints the two new fields first, then repositoryIds and the fields inherited from
        // earlier versions.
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
