/*
 * Pairs a reserved PlannedTransformStepIdentity event with the transformer that builds its
 * payload, so the event can be committed later, once final component data exists and the
 * transformer can run.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;
import com.torronix.scan.plugin.internal.events.ReservedEvent;

final class PendingTransformStep {
    final ReservedEvent<PlannedTransformStepIdentity_1_0> event;
    final TransformStepIdentityFactory.IdentityTransformer transformer;

    PendingTransformStep(ReservedEvent<PlannedTransformStepIdentity_1_0> reservedTransformIdentityEvent, TransformStepIdentityFactory.IdentityTransformer transformer) {
        this.event = reservedTransformIdentityEvent;
        this.transformer = transformer;
    }
}
