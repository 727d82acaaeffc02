/*
 * Extends the task-finished event with an origin build invocation id, an actionable flag and a
 * list of up-to-date messages. The constructor runs every inherited check first, including the
 * skip-message rule, and then stores the new fields. originBuildInvocationId is stored unchecked
 * and may be null, while the message list passes through Preconditions.copyOf. Equality, hashing
 * and printing extend the chain from TaskFinished_1_3.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.11")
public class TaskFinished_1_4 extends TaskFinished_1_3 {

    public final String originBuildInvocationId;
    public final boolean actionable;
    public final List<String> upToDateMessages;

    @JsonCreator
    public TaskFinished_1_4(@HashId long id, String path, TaskOutcome_1 outcome, String skipMessage, boolean cacheable, TaskOutputCachingDisabledReason_1 cachingDisabledReason, String cachingDisabledExplanation, String originBuildInvocationId, boolean actionable, List<String> upToDateMessages) {
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation);
        this.originBuildInvocationId = originBuildInvocationId;
        this.actionable = actionable;
        this.upToDateMessages = Preconditions.copyOf(upToDateMessages);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskFinished_1_4 that = (TaskFinished_1_4) o;
        // Objects.equals on the lists follows the List equality contract, so the same messages in
        // a different order make two events unequal, e.g. ["a", "b"] versus ["b", "a"].
        return actionable == that.actionable && Objects.equals(originBuildInvocationId, that.originBuildInvocationId) && Objects.equals(upToDateMessages, that.upToDateMessages);
    }

    @Override
    public int hashCode() {
        // Objects.hash treats a null originBuildInvocationId as 0 and boxes actionable, combining
        // both with the list hash and the inherited hash.
        return Objects.hash(super.hashCode(), originBuildInvocationId, actionable, upToDateMessages);
    }

    @Override
    public String toString() {
        // Lists the three new fields, then every inherited field by hand in superclass order, so a
        // field added anywhere in the chain must be added here as well.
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
