/*
 * Extends the base project record with a required project directory reference, a build file
 * reference that may be null, and a flag for whether that build file exists. Equality and hashing
 * first defer to the parent for path and children, then add the three new fields.
 */
package com.torronix.scan.eventmodel.gradle.project;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion(since = "1.9")
public class Project_2_1 extends Project_2_0 {

    public final FileRef_1_0 projectDir;
    public final FileRef_1_0 buildFile;
    public final boolean buildFileExists;

    /**
     * The parent constructor checks projectPath and children. Here only projectDir is
     * null-checked. buildFile may be null, and buildFileExists is stored on its own, so this
     * constructor does not keep it consistent with buildFile.
     */
    @JsonCreator
    public Project_2_1(String projectPath, List<Integer> children, FileRef_1_0 projectDir, FileRef_1_0 buildFile, boolean buildFileExists) {
        super(projectPath, children);
        this.projectDir = Preconditions.checkNotNull(projectDir);
        this.buildFile = buildFile;
        this.buildFileExists = buildFileExists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals covers projectPath and children. Its getClass check passes because both
        // sides already share this runtime class.
        if (!super.equals(o)) return false;
        Project_2_1 that = (Project_2_1) o;
        return buildFileExists == that.buildFileExists &&
            Objects.equals(projectDir, that.projectDir) &&
            Objects.equals(buildFile, that.buildFile);
    }

    @Override
    public int hashCode() {
        // Folding super.hashCode in keeps the hash consistent with the chained equals.
        return Objects.hash(super.hashCode(), projectDir, buildFile, buildFileExists);
    }

    @Override
    public String toString() {
        return "Project_2_1{" +
            "projectDir=" + projectDir +
            ", buildFile=" + buildFile +
            ", buildFileExists=" + buildFileExists +
            ", projectPath='" + projectPath + '\'' +
            ", children=" + children +
            '}';
    }
}
