/*
 * Records the end of a task, extending the earlier finished-task event with a nullable
 * originExecutionTime. Jackson builds it through the annotated constructor. That constructor hands
 * every inherited value to the parent constructor and keeps only the new field here. equals,
 * hashCode and toString each combine the parent's state with this one field.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.12", until = "1.16")
public class TaskFinished_1_5 extends TaskFinished_1_4 {

    /**
     * Boxed Long, so the value may be null. equals and hashCode compare it through Objects, which
     * accepts null.
     */
    public final Long originExecutionTime;

    @JsonCreator
    public TaskFinished_1_5(
        @HashId
        long id,
        String path,
        TaskOutcome_1 outcome,
        String skipMessage,
        boolean cacheable,
        TaskOutputCachingDisabledReason_1 cachingDisabledReason,
        String cachingDisabledExplanation,
        String originBuildInvocationId,
        Long originExecutionTime,
        boolean actionable,
        List<String> upToDateMessages
    ) {
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation, originBuildInvocationId, actionable, upToDateMessages);
        this.originExecutionTime = originExecutionTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so this event never equals a subclass instance
        // such as TaskFinished_1_6, even when every shared field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Compares the parent chain first, so a mismatch in any inherited field returns false
        // before originExecutionTime is read.
        if (!super.equals(o)) {
            return false;
        }
        TaskFinished_1_5 that = (TaskFinished_1_5) o;
        return Objects.equals(originExecutionTime, that.originExecutionTime);
    }

    @Override
    public int hashCode() {
        // With a null originExecutionTime and a parent hash s, Objects.hash gives 31*(31+s)+0 =
        // 961+31*s.
        return Objects.hash(super.hashCode(), originExecutionTime);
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
