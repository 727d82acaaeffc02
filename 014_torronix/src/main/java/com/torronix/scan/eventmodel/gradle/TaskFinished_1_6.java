/*
 * Finished-task event in which the caching-disabled reason is an open string category instead of
 * the enum value its parent takes. The constructor accepts the same values as TaskFinished_1_5 but
 * puts the category string where the enum parameter was, and passes null upward in that slot.
 * equals and hashCode first delegate to the parent chain and then add the category.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.0", until = "3.11")
public class TaskFinished_1_6 extends TaskFinished_1_5 {

    /**
     * Free-form text with no null check. Objects.equals and Objects.hash below accept null.
     */
    public final String cachingDisabledReasonCategory;

    @JsonCreator
    public TaskFinished_1_6(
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
        List<String> upToDateMessages) {
        // The null goes into the parent's cachingDisabledReason parameter, so objects built here
        // hold their reason in cachingDisabledReasonCategory. toString still prints both fields.
        super(id, path, outcome, skipMessage, cacheable, null, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
        this.cachingDisabledReasonCategory = cachingDisabledReasonCategory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Delegating first means originExecutionTime and whatever the parent chain compares are
        // checked before the category. Any mismatch there returns false without reading the
        // category.
        if (!super.equals(o)) {
            return false;
        }
        TaskFinished_1_6 that = (TaskFinished_1_6) o;
        return Objects.equals(cachingDisabledReasonCategory, that.cachingDisabledReasonCategory);
    }

    @Override
    public int hashCode() {
        // Objects.hash(s, null) yields 961+31*s, so a null category still changes the hash
        // relative to the parent's s.
        return Objects.hash(super.hashCode(), cachingDisabledReasonCategory);
    }

    @Override
    public String toString() {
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
