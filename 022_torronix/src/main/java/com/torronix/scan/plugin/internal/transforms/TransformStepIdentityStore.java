/*
 * Chooses how transform step identities are handled: versions with transform step nodes get a
 * store that queues and later commits them, and all others get NO_OP, which ignores every call.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.enterprise.version.features.GradleVersionFeature;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.events.ReservedEvent;

public interface TransformStepIdentityStore {

    /**
     * Shared stateless instance; because it ignores recordTransformStep, reserved events passed to
     * it are never committed by this store.
     */
    TransformStepIdentityStore NO_OP = new TransformStepIdentityStore() {
        @Override
        public void recordTransformStep(ReservedEvent<PlannedTransformStepIdentity_1_0> reservedTransformIdentityEvent, long id, TransformStepKey transformStepKey) {
            // no op
        }

        @Override
        public void finish(ComponentDataStore.FinalComponentData finalComponentData) {
            // no op
        }
    };

    static TransformStepIdentityStore createFor(BuildAgentVersion2 gradleVersion, ComponentDataStore componentDataStore) {
        if (gradleVersion.isAtLeast(GradleVersionFeature.TRANSFORM_STEP_NODES)) {
            return new RecordingTransformStepIdentityStore(componentDataStore);
        } else {
            return NO_OP;
        }
    }

    void recordTransformStep(ReservedEvent<PlannedTransformStepIdentity_1_0> reservedTransformIdentityEvent, long id, TransformStepKey transformStepKey);

    /**
     * Called with the final component data; TaskGraphEvents wires this to the component store's
     * final component listener.
     */
    void finish(ComponentDataStore.FinalComponentData finalComponentData);
}
