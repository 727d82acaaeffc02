/*
 * Event record of the task names requested for a build and the task names excluded from it. Both
 * lists are required.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class BuildRequestedTasks_1_0 implements EventData {

    public final List<String> requested;
    public final List<String> excluded;

    @JsonCreator
    public BuildRequestedTasks_1_0(
        List<String> requested,
        List<String> excluded
    ) {
        // Each list is checked first and then wrapped with ObjectSerializer.unmodifiableList, so
        // the check sees the caller's list rather than the wrapper.
        this.requested = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull(requested));
        this.excluded = ObjectSerializer.unmodifiableList(ObjectSerializer.checkNotNull(excluded));
    }

    @Override
    public String toString() {
        return "BuildRequestedTasks_1_0{"
            + "requested=" + requested
            + ", excluded=" + excluded
            + '}';
    }

}
