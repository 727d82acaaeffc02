/*
 * Immutable event payload with a primitive failed flag and an optional list of failure ids, set
 * once by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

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
        // The nullable list is stored as returned by Preconditions.checkNoNullElements; no rule
        // ties its content to the failed flag.
        this.failureIds = Preconditions.checkNoNullElements(failureIds);
    }

    @Override
    public String toString() {
        return "MvnBuildFinished_1_0{" +
            "failed=" + failed +
            ", failureIds=" + failureIds +
            '}';
    }
}
