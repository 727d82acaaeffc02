/*
 * Event data reporting that a test executor was assigned within a goal execution. It holds the
 * goal execution id, the executor's own id, a remote flag, a required name and an optional
 * hostname and pool id. Jackson builds it through the annotated constructor, which null-checks
 * only name and accepts null for hostname and poolId. equals and hashCode cover all six fields.
 */
package com.torronix.scan.eventmodel.maven.test;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestExecutorAssigned_1_0 implements EventData {
    /**
     * MvnTestExecutorReleased_1_0 carries the same two HashId-annotated long fields,
     * goalExecutionId and id.
     */
    public final long goalExecutionId;
    public final long id;
    public final boolean isRemote;
    public final String name;

    /**
     * May be null. toString then prints it inside quotes as 'null', so it looks the same as the
     * literal string null.
     */
    @Nullable
    public final String hostname;

    @Nullable
    public final String poolId;

    @JsonCreator
    public MvnTestExecutorAssigned_1_0(@HashId long goalExecutionId,
                                   @HashId long id,
                                   boolean isRemote,
                                   String name,
                                   @Nullable String hostname,
                                   @Nullable String poolId)
    {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.isRemote = isRemote;
        this.name = Preconditions.checkNotNull(name);
        this.hostname = hostname;
        this.poolId = poolId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestExecutorAssigned_1_0 that = (MvnTestExecutorAssigned_1_0) o;
        // The primitive fields are compared with ==. The strings are compared with Objects.equals,
        // so a null hostname or poolId on both sides still counts as equal.
        return goalExecutionId == that.goalExecutionId &&
            id == that.id &&
            isRemote == that.isRemote &&
            Objects.equals(name, that.name) &&
            Objects.equals(hostname, that.hostname) &&
            Objects.equals(poolId, that.poolId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(goalExecutionId, id, isRemote, name, hostname, poolId);
    }

    @Override
    public String toString() {
        return "MvnTestExecutorAssigned_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", isRemote=" + isRemote +
            ", name='" + name + '\'' +
            ", hostname='" + hostname + '\'' +
            ", poolId='" + poolId + '\'' +
            '}';
    }
}
