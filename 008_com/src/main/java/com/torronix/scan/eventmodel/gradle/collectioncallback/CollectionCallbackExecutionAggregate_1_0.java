/*
 * Immutable aggregate of a callback execution's duration, with optional during and owner
 * references. It has no equals or hashCode.
 */
package com.torronix.scan.eventmodel.gradle.collectioncallback;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "2.2")
public class CollectionCallbackExecutionAggregate_1_0 {

    /**
     * By the descriptions, a null here or in owner repeats the preceding entry's value, so entries
     * must be read in order. For example, (3, 7, 10) followed by (null, null, 5) means the second
     * entry also has during 3 and owner 7.
     */
    @Nullable(description = "when the same as the immediately preceding execution's during")
    public final Integer during;

    @Nullable(description = "when the same as the immediately preceding execution's owner")
    public final Integer owner;

    public final long duration;

    @JsonCreator
    public CollectionCallbackExecutionAggregate_1_0(@Nullable Integer during, @Nullable Integer owner, long duration) {
        this.during = during;
        this.owner = owner;
        this.duration = duration;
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
