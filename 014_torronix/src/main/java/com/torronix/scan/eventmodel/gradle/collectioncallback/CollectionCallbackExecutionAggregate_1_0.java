/*
 * Immutable value record, built by Jackson through its creator, holding two nullable Integer
 * references named during and owner plus a primitive duration; equals and hashCode cover all three
 * fields.
 */
package com.torronix.scan.eventmodel.gradle.collectioncallback;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "2.2")
public class CollectionCallbackExecutionAggregate_1_0 {
    
    public final Integer during;
    public final Integer owner;
    public final long duration;

    @JsonCreator
    public CollectionCallbackExecutionAggregate_1_0(Integer during, Integer owner, long duration) {
        this.during = during;
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CollectionCallbackExecutionAggregate_1_0 that = (CollectionCallbackExecutionAggregate_1_0) o;
        // The primitive duration is compared first with ==, so unequal durations return false
        // before the null-safe Objects.equals checks on the boxed fields run.
        return duration == that.duration &&
            Objects.equals(during, that.during) &&
            Objects.equals(owner, that.owner);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes duration to a Long, so its term is Long.hashCode of the same value.
        return Objects.hash(during, owner, duration);
    }

    @Override
    public String toString() {
        return "CollectionCallbackExecutionAggregate_1_0{" +
            "during=" + during +
            ", owner=" + owner +
            ", duration=" + duration +
            '}';
    }
}
