/*
 * Holds the list of projects in a build; the Jackson creator constructor requires the list and
 * passes it through checkNotNull and then copyOf. The class is not final, and
 * MvnProjectStructure_1_1 extends it.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnProjectStructure_1_0 implements EventData {

    /**
     * The wildcard type lets callers pass a list of any subtype of MvnProject_1_0.
     */
    public final List<? extends MvnProject_1_0> projects;

    @JsonCreator
    public MvnProjectStructure_1_0(List<? extends MvnProject_1_0> projects) {
        this.projects = Preconditions.copyOf(Preconditions.checkNotNull(projects));
    }

    @Override
    public String toString() {
        return "MvnProjectStructure_1_0{"
            + "projects=" + projects
            + '}';
    }
}
