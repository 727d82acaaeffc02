/*
 * Immutable event record for the end of the whole build, holding a failed flag and a nullable list
 * of failure ids. The list field keeps what a_2.a returns for the argument, and toString prints it
 * with the list's own format, or as null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.b.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildFinished_1_0 implements EventData {

    public final boolean failed;
    @Nullable public final List<Long> failureIds;

    @JsonCreator
    public MvnBuildFinished_1_0(boolean failed, @Nullable List<Long> failureIds) {
        this.failed = failed;
        this.failureIds = a_2.a(failureIds);
    }

    @Override
    public String toString() {
        return "MvnBuildFinished_1_0{" +
            "failed=" + failed +
            ", failureIds=" + failureIds +
            '}';
    }

}
