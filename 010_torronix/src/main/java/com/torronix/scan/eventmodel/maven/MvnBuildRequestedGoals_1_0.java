/*
 * Immutable event record listing the goals requested for the build. The constructor passes the
 * list through a_2.a twice, first as an Object and then as a list, and keeps the final result.
 * toString prints it in the list's own format.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.b.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildRequestedGoals_1_0 implements EventData {

    public final List<String> goals;

    @JsonCreator
    public MvnBuildRequestedGoals_1_0(List<String> goals) {
        this.goals = a_2.a(a_2.a((Object) goals));
    }

    @Override
    public String toString() {
        return "MvnBuildRequestedGoals_1_0{" +
            "goals=" + goals +
            '}';
    }

}
