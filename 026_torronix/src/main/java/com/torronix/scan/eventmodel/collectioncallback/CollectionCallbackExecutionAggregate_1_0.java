/*
 * Immutable record of one collection-callback execution, built by Jackson through the annotated
 * constructor, holding two optional integer fields and a duration, with toString for display. Per
 * the field annotations, a null during or owner means the value repeats the preceding execution's,
 * so a reader must walk executions in order to resolve them.
 */
package com.torronix.scan.eventmodel.collectioncallback;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion("2.2")
public class CollectionCallbackExecutionAggregate_1_0 {

    @Nullable("when the same as the immediately preceding execution's during")
    public final Integer during;
    @Nullable("when the same as the immediately preceding execution's owner")
    public final Integer owner;
    /**
     * A primitive long, so it is always present, unlike the two nullable fields above.
     */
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
