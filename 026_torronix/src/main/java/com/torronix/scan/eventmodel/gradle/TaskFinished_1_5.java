/*
 * Adds an optional origin execution time to the task-finished record. The constructor takes that
 * value between originBuildInvocationId and actionable, which differs from the parent's order. The
 * super call therefore leaves it out of the middle and stores it afterwards.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskFinished_1_5 extends TaskFinished_1_4 {

    @Nullable
    public Long originExecutionTime;

    @JsonCreator
    public TaskFinished_1_5(
        @HashId long id,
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
        // Ten of the eleven arguments go to the parent in its own order. Reordering actionable and
        // upToDateMessages would not compile, but swapping two of the nullable strings would, so
        // keep this sequence aligned with the parent's parameters.
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation, originBuildInvocationId, actionable, upToDateMessages);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public String toString() {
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
