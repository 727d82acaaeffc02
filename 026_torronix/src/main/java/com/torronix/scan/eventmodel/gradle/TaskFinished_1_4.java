/*
 * Adds the build invocation an outcome originated from, an actionable flag and a list of
 * up-to-date messages. The constructor forwards the first seven arguments to the parent chain and
 * then stores the new values. Of the three new fields, only the message list is validated.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskFinished_1_4 extends TaskFinished_1_3 {

    /**
     * Nullable and stored unchecked; no rule in this class ties it to the outcome or to the
     * caching fields.
     */
    @Nullable
    public final String originBuildInvocationId;

    public final boolean actionable;
    public final List<String> upToDateMessages;

    @JsonCreator
    public TaskFinished_1_4(
        @HashId long id,
        String path,
        TaskOutcome_1 outcome,
        @Nullable String skipMessage,
        boolean cacheable,
        @Nullable TaskOutputCachingDisabledReason_1 cachingDisabledReason,
        @Nullable String cachingDisabledExplanation,
        @Nullable String originBuildInvocationId,
        boolean actionable,
        List<String> upToDateMessages
    ) {
        // The seven leading arguments keep the parent's order exactly. Several of them are
        // Strings, so swapping two of those would still compile and silently store values in the
        // wrong fields.
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation);
        this.originBuildInvocationId = originBuildInvocationId;
        this.actionable = actionable;
        // The field holds whatever checkNoNullElements returns for the list passed in.
        this.upToDateMessages = checkNoNullElements(upToDateMessages);
    }

    @Override
    public String toString() {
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
