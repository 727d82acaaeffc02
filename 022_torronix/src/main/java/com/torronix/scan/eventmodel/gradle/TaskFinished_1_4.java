/*
 * Extends TaskFinished_1_3 with three more values: an originBuildInvocationId string, an
 * actionable flag and a list of up-to-date messages. The constructor passes the first seven
 * arguments unchanged to the parent. It then stores the origin id and the flag as given and the
 * list through a_2.a. equals, hashCode and toString add the three new fields to the inherited
 * behaviour.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class TaskFinished_1_4 extends TaskFinished_1_3 {

    public final String originBuildInvocationId;

    public final boolean actionable;

    public final List<String> upToDateMessages;

    @JsonCreator
    public TaskFinished_1_4(
            @HashId long id,
            String path,
            TaskOutcome_1 outcome,
            String skipMessage,
            boolean cacheable,
            TaskOutputCachingDisabledReason_1 cachingDisabledReason,
            String cachingDisabledExplanation,
            String originBuildInvocationId,
            boolean actionable,
            List<String> upToDateMessages
    ) {
        // The seven values go to the parent in the order they are declared here, and that order
        // must match the parent's constructor. The three new values are handled after the parent
        // has run.
        super(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation);
        this.originBuildInvocationId = originBuildInvocationId;
        this.actionable = actionable;
        this.upToDateMessages = a_2.a(upToDateMessages);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskFinished_1_4 that = (TaskFinished_1_4) o;
        // The boolean is compared first with ==, then the origin id and the list with
        // Objects.equals, which also matches when both sides are null.
        return actionable == that.actionable &&
                Objects.equals(originBuildInvocationId, that.originBuildInvocationId) &&
                Objects.equals(upToDateMessages, that.upToDateMessages);
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the three new fields, the same fields that equals checks
        // after its super call, so equal events hash alike.
        return Objects.hash(super.hashCode(), originBuildInvocationId, actionable, upToDateMessages);
    }

    @Override
    public String toString() {
        // Lists the new fields first and the inherited ones after, ending with id, path and
        // outcome. The labels are literal text, so they do not change if a parent field is
        // renamed.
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
