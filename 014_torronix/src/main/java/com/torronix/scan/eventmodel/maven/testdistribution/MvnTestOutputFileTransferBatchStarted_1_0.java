/*
 * Immutable event that opens an output file transfer batch and names the goal execution, the batch
 * and the executor. Equality, hashing and toString all span the three ids, so events differing
 * only in executor are distinct.
 */
package com.torronix.scan.eventmodel.maven.testdistribution;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestOutputFileTransferBatchStarted_1_0 implements EventData {

    public final long goalExecutionId;
    public final long id;
    public final long executorId;

    @JsonCreator
    public MvnTestOutputFileTransferBatchStarted_1_0(@HashId long goalExecutionId, long id, @HashId long executorId) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.executorId = executorId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestOutputFileTransferBatchStarted_1_0 started = (MvnTestOutputFileTransferBatchStarted_1_0) o;
        return goalExecutionId == started.goalExecutionId && id == started.id && executorId == started.executorId;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three longs and combines them in this fixed order, so equal
        // events always produce equal hashes.
        return Objects.hash(goalExecutionId, id, executorId);
    }

    @Override
    public String toString() {
        return "MvnTestOutputFileTransferBatchStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", executorId=" + executorId +
                '}';
    }
}
