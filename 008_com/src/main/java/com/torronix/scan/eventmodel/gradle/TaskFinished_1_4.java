/*
 * Extends TaskFinished_1_3 with the invocation id of the build that a task's outputs came from, an
 * actionable flag and a list of up-to-date messages. The constructor hands the first seven
 * arguments to the parent chain, whose constructors run first from TaskFinished_1_2 downward, and
 * only then sets the three new fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.11")
public class TaskFinished_1_4 extends TaskFinished_1_3 {

    @Nullable(description = "when task is not UP_TO_DATE or FROM_CACHE or Task.setDidWork(false) set or information not available from Gradle < 4.0")
    public final String originBuildInvocationId;

    public final boolean actionable;

    public final List<String> upToDateMessages;

    @JsonCreator
    public TaskFinished_1_4(@HashId long id, String path, TaskOutcome_1 outcome, @Nullable String skipMessage, boolean cacheable, @Nullable TaskOutputCachingDisabledReason_1 cachingDisabledReason, @Nullable String cachingDisabledExplanation,
                            @Nullable String originBuildInvocationId, boolean actionable, List<String> upToDateMessages) {
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation);
        this.originBuildInvocationId = originBuildInvocationId;
        this.actionable = actionable;
        // The message list goes through ObjectSerializer.copyList before it is stored, the same
        // helper used for list fields across these event classes. Unlike originBuildInvocationId,
        // it carries no Nullable annotation.
        this.upToDateMessages = ObjectSerializer.copyList(upToDateMessages);
    }

    @Override
    public String toString() {
        // Lists this class's three fields ahead of the inherited caching and task fields.
        return "TaskFinished_1_4{" +
            "originBuildInvocationId='" + originBuildInvocationId + '\'' +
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
