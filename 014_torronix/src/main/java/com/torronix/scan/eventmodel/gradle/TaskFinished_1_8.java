/*
 * Latest finished-task event, adding the build cache key of the origin build as raw bytes. Because
 * the field is an array, equals, hashCode and toString go through java.util.Arrays, so content
 * rather than identity decides the result. The rest of the state is compared and hashed by the
 * TaskFinished_1_7 chain first.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.17")
public class TaskFinished_1_8 extends TaskFinished_1_7 {

    /**
     * Holds the reference passed to the constructor, with no null check. A null key compares equal
     * only to another null key.
     */
    public final byte[] originBuildCacheKey;

    /**
     * The parameter list puts originBuildCacheKey between originBuildInvocationId and
     * originExecutionTime. The super call leaves it out and keeps the parent's order, so a 1_7
     * argument list cannot be reused positionally.
     */
    @JsonCreator
    public TaskFinished_1_8(
        @HashId
        long id,
        String path,
        TaskOutcome_1 outcome,
        String skipMessage,
        boolean cacheable,
        String cachingDisabledReasonCategory,
        String cachingDisabledExplanation,
        String originBuildInvocationId,
        byte[] originBuildCacheKey,
        Long originExecutionTime,
        boolean actionable,
        List<String> upToDateMessages,
        String skipReasonMessage
    ) {
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReasonCategory, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages, skipReasonMessage);
        this.originBuildCacheKey = originBuildCacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TaskFinished_1_8 that = (TaskFinished_1_8) o;
        // Arrays.equals compares the length and then each byte. Objects.equals would compare only
        // array identity, which would make two events decoded from the same data unequal.
        return Arrays.equals(originBuildCacheKey, that.originBuildCacheKey);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Arrays.hashCode(null) is 0, so a missing key yields 31 * super.hashCode(). For a key {1,
        // 2}, Arrays.hashCode gives 31*(31*1+1)+2 = 994, which is added to 31 times the parent
        // hash.
        result = 31 * result + Arrays.hashCode(originBuildCacheKey);
        return result;
    }

    @Override
    public String toString() {
        return "TaskFinished_1_8{" +
            "originBuildCacheKey=" + Arrays.toString(originBuildCacheKey) +
            ", skipReasonMessage='" + skipReasonMessage + '\'' +
            ", cachingDisabledReasonCategory='" + cachingDisabledReasonCategory + '\'' +
            ", originExecutionTime=" + originExecutionTime +
            ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
            ", actionable=" + actionable +
            ", upToDateMessages=" + upToDateMessages +
            ", cachingDisabledReason=" + cachingDisabledReason +
            ", cachingDisabledExplanation='" + cachingDisabledExplanation + '\'' +
            ", cacheable=" + cacheable +
            ", skipMessage='" + skipMessage + '\'' +
            ", id=" + id +
            ", path='" + path + '\'' +
            ", outcome=" + outcome +
            '}';
    }

}
