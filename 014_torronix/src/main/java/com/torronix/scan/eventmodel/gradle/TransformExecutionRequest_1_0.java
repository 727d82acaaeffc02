/*
 * Immutable event data that ties a transform execution request to three ids, each a primitive long
 * marked with HashId. Jackson creates it through the annotated constructor. Equals compares the
 * three longs directly, and hashCode boxes the same three values through Objects.hash, so equal
 * events always hash equally.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.3")
@PluginVersion(since = "3.16")
public class TransformExecutionRequest_1_0 implements EventData {

    public final long nodeId;
    public final long identificationId;
    public final long executionId;

    @JsonCreator
    public TransformExecutionRequest_1_0(@HashId long nodeId, @HashId long identificationId, @HashId long executionId) {
        this.nodeId = nodeId;
        this.identificationId = identificationId;
        this.executionId = executionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformExecutionRequest_1_0 that = (TransformExecutionRequest_1_0) o;
        // Plain == is enough because no field can be null, and fields are matched by position, so
        // two events whose nodeId and executionId are swapped are unequal unless those values
        // match.
        return nodeId == that.nodeId && identificationId == that.identificationId && executionId == that.executionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodeId, identificationId, executionId);
    }

    @Override
    public String toString() {
        return "TransformExecutionRequest_1_0{" +
            "nodeId=" + nodeId +
            ", identificationId=" + identificationId +
            ", executionId=" + executionId +
            '}';
    }

}
