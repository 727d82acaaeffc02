/*
 * Event record for a finished task that adds two nullable fields to TaskFinished_1_2, explaining
 * why output caching was disabled. The constructor forwards the five inherited values to the
 * parent unchanged, then stores the two new ones as given in final fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0", until = "3.5")
@PluginVersion(since = "1.6", until = "1.16")
public class TaskFinished_1_3 extends TaskFinished_1_2 {

    /**
     * Assigned straight from the constructor argument; TaskFinished_1_6 always passes null here,
     * so instances of that class carry null in this field.
     */
    @Nullable(description = "when task is cacheable, or no reason is known, or using Gradle 5.0+ and build scan plugin 2.0+")
    public final TaskOutputCachingDisabledReason_1 cachingDisabledReason;

    @Nullable(description = "when task is cacheable, or no reason is known, or using Gradle 5.0+ and build scan plugin 2.0+")
    public final String cachingDisabledExplanation;

    @JsonCreator
    public TaskFinished_1_3(@HashId long id, String path, TaskOutcome_1 outcome, @Nullable String skipMessage, boolean cacheable, @Nullable TaskOutputCachingDisabledReason_1 cachingDisabledReason, @Nullable String cachingDisabledExplanation) {
        super(id, path, outcome, skipMessage, cacheable);
        this.cachingDisabledReason = cachingDisabledReason;
        this.cachingDisabledExplanation = cachingDisabledExplanation;
    }

    @Override
    public String toString() {
        // Prints this class's fields first, then the inherited ones. String fields are wrapped in
        // single quotes, so a null text prints as 'null'.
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
