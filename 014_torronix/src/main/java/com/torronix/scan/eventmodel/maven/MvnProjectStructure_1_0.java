/*
 * Carries the list of projects in a build as an event with a single final field, annotated for
 * extension versions 1.0 through 1.6. The class is not final because MvnProjectStructure_1_1
 * extends it to add a name.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0", until = "1.6")
public class MvnProjectStructure_1_0 implements EventData {

    public final List<? extends MvnProject_1_0> projects;

    @JsonCreator
    public MvnProjectStructure_1_0(List<? extends MvnProject_1_0> projects) {
        this.projects = Preconditions.checkNotNull(projects);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a 1_0 instance never equals a 1_1
        // instance, even when both hold the same project list.
        if (o == null || getClass() != o.getClass()) return false;

        MvnProjectStructure_1_0 that = (MvnProjectStructure_1_0) o;

        return Objects.equals(projects, that.projects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projects);
    }

    @Override
    public String toString() {
        return "MvnProjectStructure_1_0{" +
            "projects=" + projects +
            '}';
    }
}
