/*
 * Extends the id holder with a workspaceId, which also goes through checkNotNull, and layers
 * equality, hashing and printing on top of the parent's.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.2")
public class MvnScopeIds_1_1 extends MvnScopeIds_1_0 {
    public final String workspaceId;

    @JsonCreator
    public MvnScopeIds_1_1(String buildInvocationId, String workspaceId) {
        super(buildInvocationId);
        this.workspaceId = Preconditions.checkNotNull(workspaceId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnScopeIds_1_1 that = (MvnScopeIds_1_1) o;
        return Objects.equals(workspaceId, that.workspaceId);
    }

    @Override
    public int hashCode() {
        // Objects.hash(a, b) works out to 31 * (31 + hash of a) + hash of b. So a parent hash of 1
        // and a workspaceId hash of 2 give 31 * 32 + 2 = 994.
        return Objects.hash(super.hashCode(), workspaceId);
    }

    @Override
    public String toString() {
        return "MvnScopeIds_1_1{" +
            "workspaceId='" + workspaceId + '\'' +
            ", buildInvocationId='" + buildInvocationId + '\'' +
            '}';
    }
}
