/*
 * Records two lists of task names, requested and excluded, as an event payload. Each list goes
 * through requireNonNull and then checkNoNullElements before it is stored.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;

@GradleVersion
@PluginVersion
public class BuildRequestedTasks_1_0 implements EventData {
    public final List<String> requested;
    public final List<String> excluded;

    @JsonCreator
    public BuildRequestedTasks_1_0(List<String> requested, List<String> excluded) {
        // The outer requireNonNull runs first, so the list reference is checked before
        // checkNoNullElements examines its elements; the field holds whatever that helper returns.
        this.requested = checkNoNullElements(requireNonNull(requested));
        this.excluded = checkNoNullElements(requireNonNull(excluded));
    }

    @Override
    public String toString() {
        return "BuildRequestedTasks_1_0{" +
                "requested=" + requested +
                ", excluded=" + excluded +
                '}';
    }
}
