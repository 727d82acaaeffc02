/*
 * Immutable event data for a transform execution that was skipped, carrying the origin build's
 * invocation id, cache key bytes and execution time. The constructor rejects a null invocation id
 * or cache key, so later readers need no null checks on either. Because the key is an array,
 * equals, hashCode and toString treat it by content, apart from the other fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

@GradleVersion(since = "8.7")
@PluginVersion(since = "3.17")
public class TransformExecutionSkipped_1_0 implements EventData {

    public final long id;
    public final String originBuildInvocationId;
    public final byte[] originBuildCacheKey;
    public final long originExecutionTime;

    @JsonCreator
    public TransformExecutionSkipped_1_0(
        @HashId long id,
        String originBuildInvocationId,
        byte[] originBuildCacheKey,
        long originExecutionTime) {

        this.id = id;
        this.originBuildInvocationId = Preconditions.checkNotNull(originBuildInvocationId);
        this.originBuildCacheKey = Preconditions.checkNotNull(originBuildCacheKey);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformExecutionSkipped_1_0 that = (TransformExecutionSkipped_1_0) o;
        // Arrays.equals compares the key byte by byte, so two events holding distinct arrays with
        // the same bytes are equal.
        return id == that.id && originExecutionTime == that.originExecutionTime && Objects.equals(originBuildInvocationId, that.originBuildInvocationId) && Arrays.equals(originBuildCacheKey, that.originBuildCacheKey);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(id, originBuildInvocationId, originExecutionTime);
        // Folds in the key by content to match Arrays.equals; passing the array to Objects.hash
        // would use its identity hash, and equal events could then hash differently.
        result = 31 * result + Arrays.hashCode(originBuildCacheKey);
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the key bytes as a list such as [1, 2, 3] instead of the array
        // type and identity hash.
        return "TransformExecutionSkipped_1_0{" +
            "id=" + id +
            ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
            ", originBuildCacheKey=" + Arrays.toString(originBuildCacheKey) +
            ", originExecutionTime=" + originExecutionTime +
            '}';
    }
}
