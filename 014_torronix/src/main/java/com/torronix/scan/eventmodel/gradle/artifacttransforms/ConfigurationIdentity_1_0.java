/*
 * Immutable value naming a configuration by build path, project path and name; unlike the event
 * classes, it does not implement EventData. Jackson builds it through the annotated constructor,
 * and equals, hashCode and toString cover all three strings.
 */
package com.torronix.scan.eventmodel.gradle.artifacttransforms;

import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.1")
@PluginVersion(since = "3.13")
public class ConfigurationIdentity_1_0 {

    public final String buildPath;
    public final String projectPath;
    public final String name;

    @JsonCreator
    public ConfigurationIdentity_1_0(String buildPath, String projectPath, String name) {
        // There are no null checks here: any of the three may be null, and equals and hashCode use
        // Objects helpers that treat two nulls as equal.
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationIdentity_1_0 that = (ConfigurationIdentity_1_0) o;
        return Objects.equals(buildPath, that.buildPath) && Objects.equals(projectPath, that.projectPath) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildPath, projectPath, name);
    }

    @Override
    public String toString() {
        return "ConfigurationIdentity_1_0{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", name='" + name + '\'' +
            '}';
    }

}
