/*
 * Captures a build's project layout: the root project's name and a list of project descriptions.
 * Both arrive through the JSON creator constructor. The name is stored after passing through
 * a_2.b; the list passes through a_2.b and its result is then wrapped by a_2.a. The value methods
 * read only the stored fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectStructure_1_0 implements EventData {

    public final String rootProjectName;
    public final List<? extends Project_2_0> projects;

    @JsonCreator
    public ProjectStructure_1_0(String rootProjectName, List<? extends Project_2_0> projects) {
        this.rootProjectName = a_2.b(rootProjectName);
        this.projects = a_2.a(a_2.b(projects));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectStructure_1_0 that = (ProjectStructure_1_0) o;
        // List equality depends on order, so the same projects listed in a different order make
        // two structures unequal.
        return Objects.equals(rootProjectName, that.rootProjectName) &&
                Objects.equals(projects, that.projects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootProjectName, projects);
    }

    @Override
    public String toString() {
        return "ProjectStructure_1_0{" +
                "rootProjectName='" + rootProjectName + '\'' +
                ", projects=" + projects +
                '}';
    }
}
