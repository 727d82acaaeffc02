/*
 * Records the goals requested for a Maven build as one immutable event value. The list passes
 * through checkNotNull before it is stored.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBuildRequestedGoals_1_0 implements EventData {
    public final List<String> goals;

    @JsonCreator
    public MvnBuildRequestedGoals_1_0(List<String> goals) {
        // The reference returned by the check is stored, and equality and hashing delegate to the
        // list itself, so element order counts.
        this.goals = Preconditions.checkNotNull(goals);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildRequestedGoals_1_0 that = (MvnBuildRequestedGoals_1_0) o;
        return Objects.equals(goals, that.goals);
    }

    @Override
    public int hashCode() {
        // Objects.hash(goals) is 31 plus the list hash, so an empty list gives 31+1=32.
        return Objects.hash(goals);
    }

    @Override
    public String toString() {
        return "MvnBuildRequestedGoals_1_0{" +
                "goals=" + goals +
                '}';
    }
}
