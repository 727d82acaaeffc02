/*
 * Extends the finished transform step event with an outcome value and leaves id and failureId to
 * PlannedTransformStepFinished_1_0. equals, hashCode and toString add outcome to the inherited
 * fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.TransformOutcome_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "8.1")
@PluginVersion(since = "3.14")
public class PlannedTransformStepFinished_1_1 extends PlannedTransformStepFinished_1_0 {

    public final TransformOutcome_1 outcome;

    @JsonCreator
    public PlannedTransformStepFinished_1_1(@HashId long id, @HashId Long failureId, TransformOutcome_1 outcome) {
        super(id, failureId);
        // outcome is not checked and may be null. Objects.equals and Objects.hash handle that.
        this.outcome = outcome;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Parent fields are compared first. A _1_0 and a _1_1 with the same id and failureId are
        // never equal because both classes use getClass checks.
        if (!super.equals(o)) {
            return false;
        }
        final PlannedTransformStepFinished_1_1 that = (PlannedTransformStepFinished_1_1) o;
        return Objects.equals(outcome, that.outcome);
    }

    @Override
    public int hashCode() {
        // The parent hash is folded in so that hashCode agrees with the chained equals.
        return Objects.hash(super.hashCode(), outcome);
    }

    @Override
    public String toString() {
        return "PlannedTransformStepFinished_1_1{" +
            "id=" + id +
            ", failureId=" + failureId +
            ", outcome=" + outcome +
            '}';
    }
}
