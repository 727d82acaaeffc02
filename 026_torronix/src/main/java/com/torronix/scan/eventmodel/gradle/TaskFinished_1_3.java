/*
 * Adds an optional reason and explanation for disabled output caching. Both are nullable, and
 * nothing checks them against cacheable or against each other. Construction runs the whole parent
 * chain first, including the skip-message rule, and then stores the two new fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class TaskFinished_1_3 extends TaskFinished_1_2 {

    @Nullable
    public final TaskOutputCachingDisabledReason_1 cachingDisabledReason;

    @Nullable
    public final String cachingDisabledExplanation;

    @JsonCreator
    public TaskFinished_1_3(
        @HashId long id,
        String path,
        TaskOutcome_1 outcome,
        @Nullable String skipMessage,
        boolean cacheable,
        @Nullable TaskOutputCachingDisabledReason_1 cachingDisabledReason,
        @Nullable String cachingDisabledExplanation
    ) {
        super(id, path, outcome, skipMessage, cacheable);
        this.cachingDisabledReason = cachingDisabledReason;
        this.cachingDisabledExplanation = cachingDisabledExplanation;
    }

    @Override
    public String toString() {
        // Lists fields newest first, so the two caching fields lead the output.
        return "TaskFinished_1_3{" +
            "cachingDisabledReason=" + cachingDisabledReason +
            ", cachingDisabledExplanation='" + cachingDisabledExplanation + '\'' +
            ", cacheable=" + cacheable +
            ", skipMessage='" + skipMessage + '\'' +
            ", id=" + id +
            ", path='" + path + '\'' +
            ", outcome=" + outcome +
            '}';
    }
}
