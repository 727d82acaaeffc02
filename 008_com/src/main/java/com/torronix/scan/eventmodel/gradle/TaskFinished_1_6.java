/*
 * Extends TaskFinished_1_5 by replacing the typed caching-disabled reason with a free-form
 * category string. The constructor takes the category in the position where the parent takes the
 * typed reason, forwards null for the typed reason up the chain, and stores the category in its
 * own field. Readers of this version must consult cachingDisabledReasonCategory, not
 * cachingDisabledReason.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.0")
public class TaskFinished_1_6 extends TaskFinished_1_5 {

    @Nullable(description = "when task is cacheable")
    public String cachingDisabledReasonCategory;

    @JsonCreator
    public TaskFinished_1_6(@HashId long id,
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
        // The sixth argument is the literal null, so cachingDisabledReason, assigned in
        // TaskFinished_1_3, is null on every instance of this class. The remaining values pass
        // through in the parent's order.
        super(id, path, outcome, skipMessage, cacheable, null, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
    }

    @Override
    public String toString() {
        // Still prints cachingDisabledReason, which always shows null here, next to the category.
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
