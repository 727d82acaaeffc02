/*
 * Extends Project_2_0 with a project directory, a build file reference and a flag telling whether
 * the build file exists. equals and hashCode chain to the superclass, so all five fields take part
 * in both. Jackson builds it through the annotated constructor.
 */
package com.torronix.scan.eventmodel.gradle.project;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public class Project_2_1 extends Project_2_0 {

    public final FileRef_1_0 projectDir;
    public final FileRef_1_0 buildFile;
    public final boolean buildFileExists;

    @JsonCreator
    public Project_2_1(String projectPath, List<Integer> children, FileRef_1_0 projectDir, FileRef_1_0 buildFile, boolean buildFileExists) {
        // The superclass sets projectPath and children first; projectDir then passes through
        // a_2.b, while buildFile and buildFileExists are stored as given.
        super(projectPath, children);
        this.projectDir = a_2.b(projectDir);
        this.buildFile = buildFile;
        this.buildFileExists = buildFileExists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares projectPath and children; the fields
        // added here are compared only when those already match.
        if (!super.equals(o)) return false;
        Project_2_1 that = (Project_2_1) o;
        return buildFileExists == that.buildFileExists &&
               Objects.equals(projectDir, that.projectDir) &&
               Objects.equals(buildFile, that.buildFile);
    }

    @Override
    public int hashCode() {
        // The superclass hash becomes the first element, so two objects that are equal under
        // equals also get the same hash.
        return Objects.hash(super.hashCode(), projectDir, buildFile, buildFileExists);
    }

    @Override
    public String toString() {
        // The fields added here are printed first, followed by the inherited projectPath and
        // children.
        return "Project_2_1{" +
                "projectDir=" + projectDir +
                ", buildFile=" + buildFile +
                ", buildFileExists=" + buildFileExists +
                ", projectPath='" + projectPath + '\'' +
                ", children=" + children +
                '}';
    }
}
