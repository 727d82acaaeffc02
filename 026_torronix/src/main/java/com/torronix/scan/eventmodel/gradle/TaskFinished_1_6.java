/*
 * Swaps the enum caching-disabled reason for a free-form category string and keeps the rest of the
 * record. The constructor takes the category where the parent takes the enum, passes null to the
 * parent for that slot and stores the string in its own field. As a result, cachingDisabledReason
 * is null in every instance of this class and its subclass.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskFinished_1_6 extends TaskFinished_1_5 {

    @Nullable
    public String cachingDisabledReasonCategory;

    @JsonCreator
    public TaskFinished_1_6(
        @HashId long id,
        String path,
        TaskOutcome_1 outcome,
        @Nullable String skipMessage,
        boolean cacheable,
        @Nullable String cachingDisabledReasonCategory,
        @Nullable String cachingDisabledExplanation,
        @Nullable String originBuildInvocationId,
        @Nullable Long originExecutionTime,
        boolean actionable,
        List<String> upToDateMessages
    ) {
        // The literal null fills the parent's enum slot; the category string could not go there,
        // since the types differ.
        super(id, path, outcome, skipMessage, cacheable, null, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
    }

    @Override
    public String toString() {
        // Still prints cachingDisabledReason, which always shows as null for this type.
        return "TaskFinished_1_6{" +
            "cachingDisabledReasonCategory='" + cachingDisabledReasonCategory + '\'' +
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
