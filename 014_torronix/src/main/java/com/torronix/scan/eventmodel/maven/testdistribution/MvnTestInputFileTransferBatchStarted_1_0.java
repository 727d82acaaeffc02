/*
 * Immutable event that marks the start of a test input file transfer batch by its goal execution
 * id and batch id. equals, hashCode and toString all use both fields, so two events with the same
 * pair are interchangeable in comparisons and hashed collections.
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
public class MvnTestInputFileTransferBatchStarted_1_0 implements EventData {

    public final long goalExecutionId;
    public final long id;

    @JsonCreator
    public MvnTestInputFileTransferBatchStarted_1_0(@HashId long goalExecutionId, long id) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestInputFileTransferBatchStarted_1_0 started = (MvnTestInputFileTransferBatchStarted_1_0) o;
        return goalExecutionId == started.goalExecutionId && id == started.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(goalExecutionId, id);
    }

    @Override
    public String toString() {
        return "MvnTestInputFileTransferBatchStarted_1_0{" +
                "goalExecutionId=" + goalExecutionId +
                ", id=" + id +
                '}';
    }
}
