/*
 * Same shape as ProjectStructure_1_1, but the constructor accepts Project_2_2 elements, which must
 * be a subtype of Project_2_1 for the super call to compile.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.gradle.project.Project_2_2;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.3")
@PluginVersion(since = "1.10")
public class ProjectStructure_1_2 extends ProjectStructure_1_1 {

    @JsonCreator
    public ProjectStructure_1_2(String rootProjectName, List<? extends Project_2_2> projects) {
        super(rootProjectName, projects);
    }


    @Override
    public String toString() {
        // Differs from the parent's output only in the class name.
        return "ProjectStructure_1_2{" +
                "rootProjectName='" + rootProjectName + '\'' +
                ", projects=" + projects +
                '}';
    }
}
