/*
 * Event data for a planned transform step that has finished. It holds the step's id and a
 * failureId, and equals, hashCode and toString cover both.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.1")
@PluginVersion(since = "3.13", until = "3.13")
public class PlannedTransformStepFinished_1_0 implements EventData {

    public final long id;

    /**
     * Boxed Long so it can be null, unlike the primitive id.
     */
    public final Long failureId;

    @JsonCreator
    public PlannedTransformStepFinished_1_0(@HashId long id, @HashId Long failureId) {
        this.id = id;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass check, this type never equals its subclass
        // PlannedTransformStepFinished_1_1, even when id and failureId match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PlannedTransformStepFinished_1_0 that = (PlannedTransformStepFinished_1_0) o;
        // id is compared as a primitive. failureId uses Objects.equals, so two null values count
        // as equal.
        return id == that.id &&
            Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, failureId);
    }

    @Override
    public String toString() {
        return "PlannedTransformStepFinished_1_0{" +
            "id=" + id +
            ", failureId=" + failureId +
            '}';
    }
}
