/*
 * Extends the project-structure event with a required top-level project name.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;

/**
 * In 1_1, we added topLevelProjectName property
 */
@MavenVersion
@MavenExtensionVersion
public class MvnProjectStructure_1_1 extends MvnProjectStructure_1_0 {

    public final String topLevelProjectName;

    @JsonCreator
    public MvnProjectStructure_1_1(String topLevelProjectName,
            List<? extends MvnProject_1_0> projects) {
        // super(projects) must run first, so the project list is checked before
        // topLevelProjectName, even though the name comes first in the parameter list.
        super(projects);
        this.topLevelProjectName = Preconditions.checkNotNull(topLevelProjectName);
    }

    @Override
    public String toString() {
        // Reads the inherited projects field directly, since the parent declares it public final.
        return "MvnProjectStructure_1_1{"
            + "topLevelProjectName='" + topLevelProjectName + '\''
            + ", projects=" + projects
            + '}';
    }
}
