/*
 * Carries two task-name lists, requested and excluded, as an event record that the JSON creator
 * constructor fills once; toString prints both lists.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;
import static com.torronix.scan.eventmodel.Preconditions.unmodifiable;

@GradleVersion("2.0")
@PluginVersion(since = "1.0")
public class BuildRequestedTasks_1_0 implements EventData {

    public final List<String> requested;
    public final List<String> excluded;

    /**
     * Each list passes through checkNotNull first, and the field holds what unmodifiable returns
     * for that result.
     */
    @JsonCreator
    public BuildRequestedTasks_1_0(List<String> requested, List<String> excluded) {
        this.requested = unmodifiable(checkNotNull(requested));
        this.excluded = unmodifiable(checkNotNull(excluded));
    }

    @Override
    public String toString() {
        return "BuildRequestedTasks_1_0{" +
                "requested=" + requested +
                ", excluded=" + excluded +
                '}';
    }

}
