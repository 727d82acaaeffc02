/*
 * Extends the project-structure event with the name of the top-level project, annotated for
 * extension versions from 1.7 on. Equality, hashing and toString each build on the parent's
 * projects list plus the new name.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.7")
public class MvnProjectStructure_1_1 extends MvnProjectStructure_1_0 {

    public final String topLevelProjectName;

    @JsonCreator
    public MvnProjectStructure_1_1(String topLevelProjectName, List<? extends MvnProject_1_0> projects) {
        // The parent constructor handles the project list, so both fields pass through checkNotNull in
        // the same way.
        super(projects);
        this.topLevelProjectName = Preconditions.checkNotNull(topLevelProjectName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's equals repeats the class check and compares the project lists, so only the
        // name is left to compare below.
        if (!super.equals(o)) return false;

        MvnProjectStructure_1_1 that = (MvnProjectStructure_1_1) o;

        return Objects.equals(topLevelProjectName, that.topLevelProjectName);
    }

    @Override
    public int hashCode() {
        // Mixing in super.hashCode keeps hashing consistent with equals, which also depends on the
        // parent's list.
        return Objects.hash(super.hashCode(), topLevelProjectName);
    }

    @Override
    public String toString() {
        return "MvnProjectStructure_1_1{" +
            "topLevelProjectName='" + topLevelProjectName + '\'' +
            ", projects=" + projects +
            '}';
    }
}
