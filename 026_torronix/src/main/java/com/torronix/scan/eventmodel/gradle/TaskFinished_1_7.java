/*
 * Adds a second optional skip text, skipReasonMessage, to the string-category version of the
 * record. All other arguments are forwarded in the parent's order, and the new value comes last in
 * the parameters and is stored after the super call. The skip-message rule from TaskFinished_1_1
 * constrains only skipMessage, so skipReasonMessage may be set with any outcome.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskFinished_1_7 extends TaskFinished_1_6 {

    @Nullable
    public final String skipReasonMessage;

    @JsonCreator
    public TaskFinished_1_7(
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
        List<String> upToDateMessages,
        @Nullable String skipReasonMessage
    ) {
        // The category string goes into the parent's category slot, and the parent in turn passes
        // null for the old enum slot.
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReasonCategory, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
        this.skipReasonMessage = skipReasonMessage;
    }

    @Override
    public String toString() {
        return "TaskFinished_1_7{" +
            "skipReasonMessage='" + skipReasonMessage + '\'' +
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
