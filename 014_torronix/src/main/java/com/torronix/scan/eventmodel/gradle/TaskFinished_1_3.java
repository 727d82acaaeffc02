/*
 * Adds a caching-disabled reason and a free-text explanation to the task-finished event. Both are
 * stored as given and may be null, with no check against each other or against cacheable, so any
 * combination is accepted, such as cacheable true with a reason set. Equality, hashing and
 * printing extend the chain from TaskFinished_1_2.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.6", until = "1.16")
public class TaskFinished_1_3 extends TaskFinished_1_2 {

    /**
     * Compared by reference with == in equals, like outcome in the base class.
     */
    public final TaskOutputCachingDisabledReason_1 cachingDisabledReason;
    public final String cachingDisabledExplanation;

    @JsonCreator
    public TaskFinished_1_3(@HashId long id, String path, TaskOutcome_1 outcome, String skipMessage, boolean cacheable, TaskOutputCachingDisabledReason_1 cachingDisabledReason, String cachingDisabledExplanation) {
        super(id, path, outcome, skipMessage, cacheable);
        this.cachingDisabledReason = cachingDisabledReason;
        this.cachingDisabledExplanation = cachingDisabledExplanation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskFinished_1_3 that = (TaskFinished_1_3) o;
        return cachingDisabledReason == that.cachingDisabledReason && Objects.equals(cachingDisabledExplanation, that.cachingDisabledExplanation);
    }

    @Override
    public int hashCode() {
        // Builds on the inherited hash, which already folds in cacheable, skipMessage, id, path
        // and outcome, so every field of the chain contributes.
        return Objects.hash(super.hashCode(), cachingDisabledReason, cachingDisabledExplanation);
    }

    @Override
    public String toString() {
        // Own fields come first and inherited ones follow, nearest superclass first.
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
