/*
 * An immutable project record holding a path string and a list of integer children, annotated for
 * plugin versions 1.0 to 1.8. Project_2_1 extends it, and Project_2_2 extends that in turn. Each
 * level chains equality, hashing and construction back to this one.
 */
package com.torronix.scan.eventmodel.gradle.project;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion(since = "1.0", until = "1.8")
public class Project_2_0 {

    public final String projectPath;
    public final List<Integer> children;

    /**
     * Both the path and the list must be non-null. An empty children list is accepted.
     */
    @JsonCreator
    public Project_2_0(String projectPath, List<Integer> children) {
        this.projectPath = Preconditions.checkNotNull(projectPath);
        this.children = Preconditions.checkNotNull(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact class check, a Project_2_0 never equals a Project_2_1 that has the
        // same path and children, since their runtime classes differ.
        if (o == null || getClass() != o.getClass()) return false;
        Project_2_0 that = (Project_2_0) o;
        return Objects.equals(projectPath, that.projectPath) &&
            Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields as equals. The list's hash depends on its elements and
        // their order.
        return Objects.hash(projectPath, children);
    }

    @Override
    public String toString() {
        return "Project_2_0{" +
            "projectPath='" + projectPath + '\'' +
            ", children=" + children +
            '}';
    }
}
