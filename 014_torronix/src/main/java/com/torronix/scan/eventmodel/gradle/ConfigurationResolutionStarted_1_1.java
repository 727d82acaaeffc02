/*
 * Adds a buildPath to the started-resolution event and keeps every field of
 * ConfigurationResolutionStarted_1_0. The constructor passes all other arguments to the parent and
 * then stores buildPath. equals, hashCode and toString each extend the parent's result with that
 * one field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.11", until = "1.15")
public class ConfigurationResolutionStarted_1_1 extends ConfigurationResolutionStarted_1_0 {

    /**
     * buildPath is the second parameter but is not passed to the parent. It is assigned after the
     * super call without any check, so it may be null.
     */
    @JsonCreator
    public ConfigurationResolutionStarted_1_1(@HashId long id,
                                              String buildPath,
                                              String projectPath,
                                              String configurationName,
                                              String description,
                                              boolean visible,
                                              boolean transitive) {
        super(id,
                projectPath,
                configurationName,
                description,
                visible,
                transitive);
        this.buildPath = buildPath;
    }

    public final String buildPath;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // getClass() has already matched here, so the parent's own class test passes and only its
        // fields decide the result. buildPath is then compared with Objects.equals.
        if (!super.equals(o)) {
            return false;
        }
        ConfigurationResolutionStarted_1_1 that = (ConfigurationResolutionStarted_1_1) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Combining super.hashCode() with buildPath keeps the hash consistent with the two-step
        // equals.
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        // Prints the new field first, then the inherited ones. A null buildPath appears as
        // buildPath='null'.
        return "ConfigurationResolutionStarted_1_1{" +
                "buildPath='" + buildPath + '\'' +
                ", id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", description='" + description + '\'' +
                ", visible=" + visible +
                ", transitive=" + transitive +
                '}';
    }
}
