/*
 * Immutable event that closes an output file transfer batch and holds the goal execution id, the
 * batch id and the transfers reported for that batch. Equality, hashing and the string form cover
 * all three fields, and the transfer lists are compared element by element through List.equals.
 */
package com.torronix.scan.eventmodel.maven.testdistribution;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestOutputFileTransferBatchFinished_1_0 implements EventData {

    public final long goalExecutionId;
    public final long id;
    /**
     * Set from Preconditions.copyOf(transfers) in the constructor rather than from the caller's
     * list reference.
     */
    public final List<MvnTestFileTransfer_1_0> transfers;

    @JsonCreator
    public MvnTestOutputFileTransferBatchFinished_1_0(@HashId long goalExecutionId, long id, List<MvnTestFileTransfer_1_0> transfers) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.transfers = Preconditions.copyOf(transfers);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestOutputFileTransferBatchFinished_1_0 finished = (MvnTestOutputFileTransferBatchFinished_1_0) o;
        // List.equals compares by position, so the same transfers in a different order make two
        // events unequal.
        return goalExecutionId == finished.goalExecutionId && id == finished.id && Objects.equals(transfers, finished.transfers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(goalExecutionId, id, transfers);
    }

    @Override
    public String toString() {
        return "MvnTestOutputFileTransferBatchFinished_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                ", transfers=" + transfers +
                '}';
    }
}
