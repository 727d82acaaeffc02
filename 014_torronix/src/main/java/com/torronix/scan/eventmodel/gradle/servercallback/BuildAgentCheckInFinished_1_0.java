/*
 * Immutable event value that pairs an optional preferred edge with an optional failure id. Jackson
 * builds it through the annotated constructor, and it is compared by field contents.
 */
package com.torronix.scan.eventmodel.gradle.servercallback;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.4")
@PluginVersion(since = "4.0")
public class BuildAgentCheckInFinished_1_0 implements EventData {

    public final Edge_1_0 userPreferredEdge;
    public final Long failureId;

    /**
     * Neither argument is checked, and failureId is a boxed Long, so both fields can be null.
     */
    @JsonCreator
    public BuildAgentCheckInFinished_1_0(Edge_1_0 userPreferredEdge, @HashId Long failureId) {
        this.userPreferredEdge = userPreferredEdge;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildAgentCheckInFinished_1_0 that = (BuildAgentCheckInFinished_1_0) o;
        // Objects.equals treats two nulls as equal and hands non-null edges to Edge_1_0.equals.
        return Objects.equals(userPreferredEdge, that.userPreferredEdge)
            && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so an event with both fields null hashes to 31 * (31 * 1 + 0) + 0
        // = 961.
        return Objects.hash(userPreferredEdge, failureId);
    }

    @Override
    public String toString() {
        return "BuildAgentCheckInFinished_1_0{" +
            "userPreferredEdge=" + userPreferredEdge +
            ", failureId=" + failureId +
            '}';
    }
}
