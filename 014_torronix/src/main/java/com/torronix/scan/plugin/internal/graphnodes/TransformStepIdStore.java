/*
 * Hands out ids for transform step keys through an allocator built on the shared id store, the
 * artifact transform gate and a TransformStepMapper. It also listens to the component data store.
 * When final component data arrives, the data is passed to the allocator's complete.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore.ComponentData;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdAllocator;
import com.torronix.scan.plugin.internal.ids.IdStore;

/**
 * Allocates ids for transform step keys and completes them with the final component data.
 */
public class TransformStepIdStore implements ComponentDataStore.ComponentDataListener {
    private final IdAllocator<TransformStepKey, PlannedTransformStepIdentity_1_0, ComponentData> transformStepIds;

    public TransformStepIdStore(ComponentDataStore componentDataStore, ArtifactTransformEventGate artifactTransformEventSink, IdStore<NodeKey> idStore) {
        this.transformStepIds = IdAllocator.create(idStore, artifactTransformEventSink, new TransformStepMapper(componentDataStore));
        // Registering as a listener inside the constructor makes the store receive
        // onFinalComponentData for the whole life of the allocator; without this line, this class
        // would never call complete.
        componentDataStore.addListener(this);
    }

    public long transformStepId(TransformStepKey transformIdentityKey, Timestamp timestamp) {
        return transformStepIds.allocate(transformIdentityKey, timestamp);
    }

    @Override
    public final void onFinalComponentData(ComponentData finalComponentData) {
        transformStepIds.complete(finalComponentData);
    }
}
