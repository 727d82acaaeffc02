/*
 * Records the result of one transform execution as an immutable EventData value. It holds the
 * execution id, an optional failure id, a required outcome, the reasons it ran, details on why
 * caching was disabled, and origin details. Jackson builds it through the JsonCreator constructor,
 * which routes outcome through ObjectSerializer.nonNull and executionReasons through
 * ObjectSerializer.copyList before storing them. equals compares all eight fields and hashCode
 * feeds the same eight to Objects.hash, so equal instances hash alike.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformExecutionOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "8.3")
@PluginVersion(since = "3.16", until = "3.16")
public class TransformExecutionFinished_1_0 implements EventData {

    public final long id;
    /**
     * failureId comes from a HashId-marked parameter and is boxed, so it can be null.
     */
    public final Long failureId;
    public final TransformExecutionOutcome_1 outcome;

    /**
     * Holds whatever ObjectSerializer.copyList returns for the given list; equals compares it by
     * element content and order through List equality.
     */
    public final List<String> executionReasons;
    public final String cachingDisabledReasonCategory;
    public final String cachingDisabledExplanation;
    /**
     * originBuildInvocationId and originExecutionTime are both nullable, are stored without
     * checks, and are compared and hashed like every other field.
     */
    public final String originBuildInvocationId;
    public final Long originExecutionTime;

    @JsonCreator
    public TransformExecutionFinished_1_0(@HashId long id, @HashId Long failureId, TransformExecutionOutcome_1 outcome,
                                          List<String> executionReasons, String cachingDisabledReasonCategory,
                                          String cachingDisabledExplanation, String originBuildInvocationId,
                                          Long originExecutionTime) {
        this.id = id;
        this.failureId = failureId;
        this.outcome = ObjectSerializer.nonNull(outcome);
        this.executionReasons = ObjectSerializer.copyList(executionReasons);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
        this.cachingDisabledExplanation = cachingDisabledExplanation;
        this.originBuildInvocationId = originBuildInvocationId;
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformExecutionFinished_1_0 that = (TransformExecutionFinished_1_0) o;
        // outcome is compared with ==, so it matches only the same instance, while every other
        // object field goes through Objects.equals, where null equals null.
        return id == that.id &&
                Objects.equals(failureId, that.failureId) &&
                outcome == that.outcome &&
                Objects.equals(executionReasons, that.executionReasons) &&
                Objects.equals(cachingDisabledReasonCategory, that.cachingDisabledReasonCategory) &&
                Objects.equals(cachingDisabledExplanation, that.cachingDisabledExplanation) &&
                Objects.equals(originBuildInvocationId, that.originBuildInvocationId) &&
                Objects.equals(originExecutionTime, that.originExecutionTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, failureId, outcome, executionReasons, cachingDisabledReasonCategory,
                cachingDisabledExplanation, originBuildInvocationId, originExecutionTime);
    }

    @Override
    public String toString() {
        return "TransformExecutionFinished_1_0{" +
                "id=" + id +
                ", failureId=" + failureId +
                ", outcome=" + outcome +
                ", executionReasons=" + executionReasons +
                ", cachingDisabledReasonCategory='" + cachingDisabledReasonCategory + '\'' +
                ", cachingDisabledExplanation='" + cachingDisabledExplanation + '\'' +
                ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
                ", originExecutionTime=" + originExecutionTime +
                '}';
    }
}
