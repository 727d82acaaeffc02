/*
 * Marks the end of a build with a failed flag and an optional list of failure ids, both fixed at
 * construction by the Jackson creator.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildFinished_1_0 implements EventData {

    public final boolean failed;

    @Nullable
    public final List<Long> failureIds;

    @JsonCreator
    public MvnBuildFinished_1_0(boolean failed, @Nullable List<Long> failureIds) {
        this.failed = failed;
        // The nullable id list still passes through Preconditions.immutableList, while failed is a
        // primitive and needs no check.
        this.failureIds = Preconditions.immutableList(failureIds);
    }

    @Override
    public String toString() {
        return "MvnBuildFinished_1_0{" +
                "failed=" + failed +
                ", failureIds=" + failureIds +
                '}';
    }
}
