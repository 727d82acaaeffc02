/*
 * Queues transform step identities whose events can't be completed until component data is final.
 * Each recorded step becomes a pending step at once, and finish later runs every queued
 * transformer against the final component data and commits the resulting identity to its reserved
 * event, in recording order.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.events.ReservedEvent;

import java.util.ArrayList;
import java.util.List;

final class RecordingTransformStepIdentityStore implements TransformStepIdentityStore {
    private final List<PendingTransformStep> pendingSteps = new ArrayList<>();
    private final TransformStepIdentityFactory identityFactory;

    RecordingTransformStepIdentityStore(ComponentDataStore componentDataStore) {
        this.identityFactory = new TransformStepIdentityFactory(componentDataStore);
    }

    @Override
    public void recordTransformStep(ReservedEvent<PlannedTransformStepIdentity_1_0> reservedTransformIdentityEvent, long id, TransformStepKey transformStepKey) {
        // createPending already registers the step's attributes, variant and component in the
        // component store before the step is queued.
        pendingSteps.add(identityFactory.createPending(reservedTransformIdentityEvent, id, transformStepKey));
    }

    @Override
    public void finish(ComponentDataStore.FinalComponentData finalComponentData) {
        pendingSteps.forEach(pendingStep -> {
            PlannedTransformStepIdentity_1_0 identity = pendingStep.transformer.transform(finalComponentData);
            pendingStep.event.commit(identity);
        });
    }
}
