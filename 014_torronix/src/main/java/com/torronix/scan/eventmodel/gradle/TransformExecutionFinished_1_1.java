/*
 * Adds an origin build cache key, held as a byte array, to the transform-finished event. The
 * constructor places it between originBuildInvocationId and originExecutionTime and hands the
 * other eight values to TransformExecutionFinished_1_0. Java arrays use identity for equals and
 * hashCode, so the key is compared, hashed and printed through java.util.Arrays instead. This way
 * two separately built arrays with the same bytes count as equal.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformExecutionOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion(since = "8.3")
@PluginVersion(since = "3.17")
public class TransformExecutionFinished_1_1 extends TransformExecutionFinished_1_0 {

    /**
     * The array is stored as passed, so the instance and its caller share it. A null key is
     * allowed, and Arrays.equals treats two nulls as equal.
     */
    public final byte[] originBuildCacheKey;

    @JsonCreator
    public TransformExecutionFinished_1_1(@HashId long id, @HashId Long failureId, TransformExecutionOutcome_1 outcome,
                                          List<String> executionReasons, String cachingDisabledReasonCategory,
                                          String cachingDisabledExplanation, String originBuildInvocationId,
                                          byte[] originBuildCacheKey, Long originExecutionTime) {
        super(id, failureId, outcome, executionReasons, cachingDisabledReasonCategory, cachingDisabledExplanation,
                originBuildInvocationId, originExecutionTime);
        this.originBuildCacheKey = originBuildCacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TransformExecutionFinished_1_1 that = (TransformExecutionFinished_1_1) o;
        return Arrays.equals(originBuildCacheKey, that.originBuildCacheKey);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash and the array's content hash with a factor of 31. For
        // example, super.hashCode() equal to 2 and a null key, for which Arrays.hashCode gives 0,
        // yield 62.
        return 31 * super.hashCode() + Arrays.hashCode(originBuildCacheKey);
    }

    @Override
    public String toString() {
        return "TransformExecutionFinished_1_1{" +
                "id=" + id +
                ", failureId=" + failureId +
                ", outcome=" + outcome +
                ", executionReasons=" + executionReasons +
                ", cachingDisabledReasonCategory='" + cachingDisabledReasonCategory + '\'' +
                ", cachingDisabledExplanation='" + cachingDisabledExplanation + '\'' +
                ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
                ", originExecutionTime=" + originExecutionTime +
                ", originBuildCacheKey=" + Arrays.toString(originBuildCacheKey) +
                '}';
    }
}
