/*
 * Adds no state and only narrows the accepted element type to Project_2_1 for Jackson. The list
 * still lands in the inherited field, whose type is Project_2_0.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.gradle.project.Project_2_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0", until = "4.2")
@PluginVersion(since = "1.9", until = "1.11")
public class ProjectStructure_1_1 extends ProjectStructure_1_0 {

    @JsonCreator
    public ProjectStructure_1_1(String rootProjectName, List<? extends Project_2_1> projects) {
        // This compiles only because Project_2_1 is a subtype of Project_2_0; the parent runs all
        // checks and the wrapping.
        super(rootProjectName, projects);
    }


    @Override
    public String toString() {
        return "ProjectStructure_1_1{" +
                "rootProjectName='" + rootProjectName + '\'' +
                ", projects=" + projects +
                '}';
    }
}
