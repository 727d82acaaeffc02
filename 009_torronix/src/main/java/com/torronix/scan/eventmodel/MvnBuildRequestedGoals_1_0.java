/*
 * Immutable event payload holding one required list of goal strings.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildRequestedGoals_1_0 implements EventData {

    public final List<String> goals;

    @JsonCreator
    public MvnBuildRequestedGoals_1_0(List<String> goals) {
        // Unlike the nullable lists in other events, goals passes through checkNotNull first, then
        // checkNoNullElements, and the outer call's result is stored.
        this.goals = Preconditions.checkNoNullElements(Preconditions.checkNotNull(goals));
    }

    @Override
    public String toString() {
        return "MvnBuildRequestedGoals_1_0{" +
            "goals=" + goals +
            '}';
    }
}
