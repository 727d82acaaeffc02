/*
 * Event data recording the end of a build agent check-in, with an optional preferred edge and an
 * optional failure id. Neither value is checked, and both may be null. Jackson builds it through
 * the annotated constructor, and equals and hashCode use the Objects helpers, so the nullable
 * fields are handled without extra checks.
 */
package com.torronix.scan.eventmodel.maven.servercallback;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.0")
public class MvnBuildAgentCheckInFinished_1_0 implements EventData {
    @Nullable
    public final MvnEdge_1_0 userPreferredEdge;
    /**
     * Boxed Long so that absence can be represented as null; the matching constructor parameter is
     * marked HashId.
     */
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildAgentCheckInFinished_1_0(@Nullable MvnEdge_1_0 userPreferredEdge,
                                        @Nullable @HashId Long failureId) {
        this.userPreferredEdge = userPreferredEdge;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildAgentCheckInFinished_1_0 that = (MvnBuildAgentCheckInFinished_1_0) o;
        // Objects.equals treats two nulls as equal, so two events that both lack an edge and a
        // failure id compare equal.
        return Objects.equals(userPreferredEdge, that.userPreferredEdge) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userPreferredEdge, failureId);
    }

    @Override
    public String toString() {
        return "MvnBuildAgentCheckInFinished_1_0{" +
            "userPreferredEdge=" + userPreferredEdge +
            ", failureId=" + failureId +
            '}';
    }
}
