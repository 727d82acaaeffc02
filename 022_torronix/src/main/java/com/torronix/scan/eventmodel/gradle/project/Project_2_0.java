/*
 * Holds a project path and a list of integer child references, built by Jackson and compared by
 * value. Project_2_1 and Project_2_2 in this document extend it and reuse its equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle.project;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@PluginVersion
public class Project_2_0 {
    public final String projectPath;
    /**
     * Children are held as integers, not as nested project objects.
     */
    public final List<Integer> children;

    @JsonCreator
    public Project_2_0(String projectPath, List<Integer> children) {
        this.projectPath = a_2.b(projectPath);
        // children passes through a_2.b and then a_2.a, projectPath through a_2.b only.
        this.children = a_2.a(a_2.b((Object) children));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass test, a Project_2_1 never equals a Project_2_0, even with the
        // same path and children.
        if (o == null || getClass() != o.getClass()) return false;
        Project_2_0 that = (Project_2_0) o;
        return Objects.equals(projectPath, that.projectPath) &&
               Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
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
