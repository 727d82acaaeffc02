/*
 * Event data tied to a goal execution id, holding a failure type and a boxed failure id; neither
 * of these two is checked in the constructor, so both may be null. It is annotated for extension
 * versions 1.14 through 1.17, and MvnTestSelectionFinished_1_1 extends it with a selection
 * profile.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.14", until = "1.17")
public class MvnTestSelectionFinished_1_0 implements EventData {
    public final long goalExecutionId;
    public final MvnTestSelectionFailureType_1 failureType;
    /**
     * A boxed Long, so the id can be absent; it is compared with Objects.equals and printed as
     * null by toString when missing.
     */
    public final Long failureId;

    @JsonCreator
    public MvnTestSelectionFinished_1_0(@HashId long goalExecutionId, MvnTestSelectionFailureType_1 failureType, Long failureId) {
        this.goalExecutionId = goalExecutionId;
        this.failureType = failureType;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnTestSelectionFinished_1_0 that = (MvnTestSelectionFinished_1_0) o;

        if (goalExecutionId != that.goalExecutionId) return false;
        // Enum constants are singletons, so a reference comparison is exact and also handles null
        // on either side.
        if (failureType != that.failureType) return false;
        return Objects.equals(failureId, that.failureId);

    }

    @Override
    public int hashCode() {
        return Objects.hash(goalExecutionId, failureType, failureId);
    }

    @Override
    public String toString() {
        return "MvnTestSelectionFinished_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", failureType=" + failureType +
            ", failureId=" + failureId +
            '}';
    }
}
