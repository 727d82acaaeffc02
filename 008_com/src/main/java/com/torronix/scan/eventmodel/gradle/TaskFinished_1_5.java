/*
 * Extends TaskFinished_1_4 with an optional original execution time. The constructor takes
 * originExecutionTime in the middle of its argument list, between originBuildInvocationId and
 * actionable. It forwards the other ten values to TaskFinished_1_4 in that class's own order
 * before setting the new field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.12", until = "1.16")
public class TaskFinished_1_5 extends TaskFinished_1_4 {

    /**
     * Boxed Long rather than long, so the absent case is null instead of a sentinel such as zero.
     */
    @Nullable(description = "when no original execution time available")
    public Long originExecutionTime;

    @JsonCreator
    public TaskFinished_1_5(@HashId long id,
        String path,
        TaskOutcome_1 outcome,
        @Nullable String skipMessage,
        boolean cacheable,
        @Nullable TaskOutputCachingDisabledReason_1 cachingDisabledReason,
        @Nullable String cachingDisabledExplanation,
        @Nullable String originBuildInvocationId,
        @Nullable Long originExecutionTime,
        boolean actionable,
        List<String> upToDateMessages
    ) {
        // The argument order here differs from this constructor's signature: originExecutionTime
        // is left out, and actionable and upToDateMessages follow originBuildInvocationId
        // directly. Keep both orders in step when adding parameters.
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation, originBuildInvocationId, actionable, upToDateMessages);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public String toString() {
        // Puts originExecutionTime first, followed by the same field order that TaskFinished_1_4
        // prints.
        return "TaskFinished_1_5{" +
            "originExecutionTime=" + originExecutionTime +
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
