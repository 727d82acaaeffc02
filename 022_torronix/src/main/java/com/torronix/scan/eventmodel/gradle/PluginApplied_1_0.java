/*
 * Immutable event naming a plugin applied to a project, holding the project path, plugin class,
 * optional inferred version and id, and code source type. Project path, class name and code source
 * type go through check, while the two inferred values are stored as given and may be null. It
 * carries no id or build path, so instances are told apart only by these five fields.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class PluginApplied_1_0 implements EventData {
    public final String projectPath;
    public final String pluginClassName;
    public final String inferredVersion;
    public final String inferredId;
    public final PluginCodeSourceType_1 codeSourceType;

    @JsonCreator
    public PluginApplied_1_0(String projectPath, String pluginClassName, String inferredVersion, String inferredId, PluginCodeSourceType_1 codeSourceType) {
        this.projectPath = check(projectPath);
        this.pluginClassName = check(pluginClassName);
        // No check on either inferred value, so a null is kept, compared as equal to another null,
        // hashed, and printed as 'null'.
        this.inferredVersion = inferredVersion;
        this.inferredId = inferredId;
        this.codeSourceType = check(codeSourceType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PluginApplied_1_0 that = (PluginApplied_1_0) o;
        return Objects.equals(projectPath, that.projectPath) &&
            Objects.equals(pluginClassName, that.pluginClassName) &&
            Objects.equals(inferredVersion, that.inferredVersion) &&
            Objects.equals(inferredId, that.inferredId) &&
            codeSourceType == that.codeSourceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectPath, pluginClassName, inferredVersion, inferredId, codeSourceType);
    }

    @Override
    public String toString() {
        return "PluginApplied_1_0{" +
            "projectPath='" + projectPath + '\'' +
            ", pluginClassName='" + pluginClassName + '\'' +
            ", inferredVersion='" + inferredVersion + '\'' +
            ", inferredId='" + inferredId + '\'' +
            ", codeSourceType=" + codeSourceType +
            '}';
    }
}
