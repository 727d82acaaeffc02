/*
 * Adds a required build path string to the project record, annotated for plugin 1.10 and Gradle
 * 4.3 onward. Every other field is inherited. Equality, hashing and toString extend the parent
 * versions with this one field.
 */
package com.torronix.scan.eventmodel.gradle.project;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion(since = "1.10")
@GradleVersion(since = "4.3")
public class Project_2_2 extends Project_2_1 {
    public final String buildPath;

    /**
     * The five inherited arguments go up through Project_2_1 and Project_2_0, which check
     * projectPath, children and projectDir. Only buildPath is checked here.
     */
    @JsonCreator
    public Project_2_2(String projectPath, List<Integer> children, FileRef_1_0 projectDir, FileRef_1_0 buildFile, boolean buildFileExists, String buildPath) {
        super(projectPath, children, projectDir, buildFile, buildFileExists);
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The chained super.equals runs through Project_2_1 and Project_2_0. Two instances are
        // equal only when all six fields match, and buildFile may be null on both.
        if (!super.equals(o)) return false;
        Project_2_2 that = (Project_2_2) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // This wraps the parent's hash, which already includes the five inherited fields, together
        // with buildPath.
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        // Fields are listed newest first, followed by the inherited ones.
        return "Project_2_2{" +
            "buildPath='" + buildPath + '\'' +
            ", projectDir=" + projectDir +
            ", buildFile=" + buildFile +
            ", buildFileExists=" + buildFileExists +
            ", projectPath='" + projectPath + '\'' +
            ", children=" + children +
            '}';
    }
}
