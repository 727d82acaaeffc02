/*
 * Event holding the root project name and the list of projects, each typed as Project_2_0. Both
 * values go through ObjectSerializer.checkNotNull when the event is built.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.8")
public class ProjectStructure_1_0 implements EventData {
    public final String rootProjectName;

    public final List<? extends Project_2_0> projects;


    @JsonCreator
    public ProjectStructure_1_0(String rootProjectName, List<? extends Project_2_0> projects) {
        this.rootProjectName = ObjectSerializer.checkNotNull(rootProjectName);
        // The null check runs first, and the list that ObjectSerializer.immutableList returns is
        // the one stored here and read by the subclasses.
        this.projects = ObjectSerializer.immutableList(ObjectSerializer.checkNotNull(projects));
    }


    @Override
    public String toString() {
        return "ProjectStructure_1_0{" +
                "rootProjectName='" + rootProjectName + '\'' +
                ", projects=" + projects +
                '}';
    }
}
