/*
 * Adds a skipReasonMessage to the finished-task event. Every constructor argument of
 * TaskFinished_1_6 keeps its order, and the new string is appended last. The constructor forwards
 * the first eleven values to the parent unchanged and stores the extra one. equals, hashCode and
 * toString chain to the parent and then cover the new field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.12", until = "3.16")
public class TaskFinished_1_7 extends TaskFinished_1_6 {

    /**
     * Separate from the inherited skipMessage; both are kept and both appear in toString. It has
     * no null check, so it may be null.
     */
    public final String skipReasonMessage;

    @JsonCreator
    public TaskFinished_1_7(
        @HashId
        long id,
        String path,
        TaskOutcome_1 outcome,
        String skipMessage,
        boolean cacheable,
        String cachingDisabledReasonCategory,
        String cachingDisabledExplanation,
        String originBuildInvocationId,
        Long originExecutionTime,
        boolean actionable,
        List<String> upToDateMessages,
        String skipReasonMessage
    ) {
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReasonCategory, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
        this.skipReasonMessage = skipReasonMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so a TaskFinished_1_7 and a TaskFinished_1_8 never compare
        // equal, even when the 1_8 cache key is null.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TaskFinished_1_7 that = (TaskFinished_1_7) o;
        return Objects.equals(skipReasonMessage, that.skipReasonMessage);
    }

    @Override
    public int hashCode() {
        // The parent hash s is mixed in first. A null skipReasonMessage gives 961+31*s, and any
        // other value adds its own hashCode.
        return Objects.hash(super.hashCode(), skipReasonMessage);
    }

    @Override
    public String toString() {
        // Prints the newest field first, then the inherited ones in the same order as the parent's
        // toString.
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
