/*
 * Records the end of a configuration resolution as a long id plus project path, configuration name
 * and result. The three reference values pass through a_2.b, while the primitive id is stored
 * directly. Equality, hashing and printing cover all four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public final class ConfigurationResolutionFinished_1_0 implements EventData {

    public final long id;
    public final String projectPath;
    public final String configurationName;
    public final ConfigurationResolutionResult_1_0 result;

    @JsonCreator
    public ConfigurationResolutionFinished_1_0(
        @HashId long id,
        String projectPath,
        String configurationName,
        ConfigurationResolutionResult_1_0 result
    ) {
        this.id = id;
        this.projectPath = a_2.b(projectPath);
        this.configurationName = a_2.b(configurationName);
        this.result = a_2.b(result);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionFinished_1_0 that = (ConfigurationResolutionFinished_1_0) o;
        // The long id is compared with == first, so events with different ids are rejected before
        // any Objects.equals call runs.
        return id == that.id &&
            Objects.equals(projectPath, that.projectPath) &&
            Objects.equals(configurationName, that.configurationName) &&
            Objects.equals(result, that.result);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id to a Long, so its contribution is Long.hashCode(id), which is
        // (int)(id ^ (id >>> 32)).
        return Objects.hash(id, projectPath, configurationName, result);
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null projectPath shows as
        // projectPath='null'.
        return "ConfigurationResolutionFinished_1_0{" +
            "id=" + id +
            ", projectPath='" + projectPath + '\'' +
            ", configurationName='" + configurationName + '\'' +
            ", result=" + result +
            '}';
    }
}
