/*
 * Holds the goals requested for a build as a list of strings; MvnBuildRequestedGoalsSerializer
 * writes its size and then each entry in order.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildRequestedGoals_1_0 implements EventData {

    public final List<String> goals;

    @JsonCreator
    public MvnBuildRequestedGoals_1_0(List<String> goals) {
        // Null is checked before wrapping, so the goal list is required.
        this.goals = Preconditions.immutableList(Preconditions.checkNotNull(goals));
    }

    @Override
    public String toString() {
        return "MvnBuildRequestedGoals_1_0{" +
                "goals=" + goals +
                '}';
    }
}
