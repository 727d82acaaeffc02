/*
 * Event payload for the end of a build: a required failed flag and an optional list of failure
 * ids, which is stored through Defensive.copyOf instead of as passed in.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildFinished_1_0 implements EventData {

    /**
     * Primitive boolean, so it is always present, unlike failureIds, which may be null.
     */
    public final boolean failed;

    @Nullable
    public final List<Long> failureIds;

    @JsonCreator
    public MvnBuildFinished_1_0(
        boolean failed,
        @Nullable List<Long> failureIds
    ) {
        this.failed = failed;
        this.failureIds = Defensive.copyOf(failureIds);
    }

    @Override
    public String toString() {
        return "MvnBuildFinished_1_0{" +
            "failed=" + failed +
            ", failureIds=" + failureIds +
            '}';
    }
}
