/*
 * Extends Project_2_1 with a build path string and adds the @GradleVersion marker. Equality and
 * hashing chain through both superclasses, so all six fields count. Jackson builds it through the
 * annotated constructor.
 */
package com.torronix.scan.eventmodel.gradle.project;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class Project_2_2 extends Project_2_1 {

    public final String buildPath;

    @JsonCreator
    public Project_2_2(String projectPath, List<Integer> children, FileRef_1_0 projectDir, FileRef_1_0 buildFile, boolean buildFileExists, String buildPath) {
        // The first five arguments go up the chain unchanged, and only buildPath is handled at
        // this level, through a_2.b.
        super(projectPath, children, projectDir, buildFile, buildFileExists);
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The chain runs Project_2_1.equals, then Project_2_0.equals. Two instances that agree on
        // all five inherited fields but have build paths "a" and "b" pass those checks and differ
        // only at the final comparison.
        if (!super.equals(o)) return false;
        Project_2_2 that = (Project_2_2) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // The hash nests level by level: Objects.hash(Objects.hash(Objects.hash(projectPath,
        // children), projectDir, buildFile, buildFileExists), buildPath).
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        // buildPath comes first, then the Project_2_1 fields, then those from Project_2_0.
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
