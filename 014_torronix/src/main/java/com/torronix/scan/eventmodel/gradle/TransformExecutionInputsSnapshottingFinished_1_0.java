/*
 * Immutable event data recording the end of input snapshotting for a transform execution: an id,
 * the snapshotting result and an optional failure id. Jackson builds it through the annotated
 * constructor. Equality, hashing and toString all cover the same three fields, so two decoded
 * events compare by value.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.taskinputs.TaskInputsSnapshottingResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.3")
@PluginVersion(since = "3.16")
public class TransformExecutionInputsSnapshottingFinished_1_0 implements EventData {

    public final long id;
    public final TaskInputsSnapshottingResult_1_0 result;
    /**
     * Boxed so it can be null, and the constructor does not check it; equals and hashCode go
     * through Objects helpers that accept null, so two events without a failure compare equal.
     */
    public final Long failureId;

    @JsonCreator
    public TransformExecutionInputsSnapshottingFinished_1_0(@HashId long id, TaskInputsSnapshottingResult_1_0 result, @HashId Long failureId) {
        this.id = id;
        this.failureId = failureId;
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformExecutionInputsSnapshottingFinished_1_0 that = (TransformExecutionInputsSnapshottingFinished_1_0) o;
        return id == that.id && Objects.equals(result, that.result) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, result, failureId);
    }

    @Override
    public String toString() {
        return "TransformExecutionInputsSnapshottingFinished_1_0{" +
            "id=" + id +
            ", result=" + result +
            ", failureId=" + failureId +
            '}';
    }

}
