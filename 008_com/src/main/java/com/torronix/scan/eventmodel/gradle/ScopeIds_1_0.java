/*
 * Holds the three scope ids of a build as non-null strings, with value equality over all three.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * The ids of the scopes the build ran in.
 */
public class ScopeIds_1_0 implements EventData {
    public final String buildInvocationId;
    public final String workspaceId;
    public final String userId;

    @JsonCreator
    public ScopeIds_1_0(String buildInvocationId, String workspaceId, String userId) {
        // A null id fails construction with a NullPointerException, so every instance holds three
        // non-null strings.
        this.buildInvocationId = Objects.requireNonNull(buildInvocationId);
        this.workspaceId = Objects.requireNonNull(workspaceId);
        this.userId = Objects.requireNonNull(userId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScopeIds_1_0 that = (ScopeIds_1_0) o;
        // Equal only when all three strings match; Objects.equals tolerates null, though the
        // constructor already rules nulls out.
        return Objects.equals(buildInvocationId, that.buildInvocationId)
            && Objects.equals(workspaceId, that.workspaceId)
            && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(buildInvocationId, workspaceId, userId);
    }

    @Override
    public String toString() {
        return "ScopeIds_1_0{" +
            "buildInvocationId=" + buildInvocationId +
            ", workspaceId=" + workspaceId +
            ", userId=" + userId +
            '}';
    }
}
