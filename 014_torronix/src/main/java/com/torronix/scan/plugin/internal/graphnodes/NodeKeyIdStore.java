/*
 * Gives planned task nodes and transform-step nodes numeric ids by way of two sub-stores that are
 * handed one and the same id store. Allocation goes through those sub-stores, which also receive a
 * timestamp. The lookup methods and getIdStore read the shared store directly, so they see keys of
 * both kinds in the same table.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.artifacttransform.events.TransformIdentityKey;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;

public final class NodeKeyIdStore {
    private final IdStore<NodeKey> idStore;
    private final TransformStepIdStore transformStepStore;
    private final TaskIdentityStore nodeStore;

    /**
     * The single idStore created here is passed to both sub-stores; this sharing is what lets
     * nodeKeyId and nodeIdOf find ids that either sub-store allocated.
     */
    private NodeKeyIdStore(ComponentDataStore componentDataStore, ArtifactTransformEventGate artifactTransformEventSink, EventSink eventSink) {
        this.idStore = IdStores.create();
        this.transformStepStore = new TransformStepIdStore(componentDataStore, artifactTransformEventSink, idStore);
        this.nodeStore = new TaskIdentityStore(componentDataStore, eventSink, idStore);
    }

    public static NodeKeyIdStore create(ComponentDataStore componentDataStore, ArtifactTransformEventGate artifactTransformEventSink, EventSink eventSink) {
        return new NodeKeyIdStore(componentDataStore, artifactTransformEventSink, eventSink);
    }

    public long transformStepId(TransformStepKey transformStepKey, Timestamp timestamp) {
        // The transform-step store was built with the component data store and the artifact
        // transform gate, and it handles the rest of the work.
        return transformStepStore.transformStepId(transformStepKey, timestamp);
    }

    public long taskNodeId(TaskKey nodeKey, Timestamp timestamp) {
        // The task store was built with the component data store and the event sink; the timestamp
        // is passed on with the key.
        return nodeStore.idFor(nodeKey, timestamp);
    }

    /**
     * Return the allocated ID for the given {@link NodeKey}.
     */
    public long nodeKeyId(NodeKey nodeKey) {
        return idStore.idOf(nodeKey);
    }


    /**
     * Return the allocated ID for the given {@link TransformIdentityKey}.
     */
    public long nodeIdOf(TransformIdentityKey transformKey) {
        return idStore.entryFor(transformKey).id;
    }

    /**
     * Provide the {@link IdStore} shared by the transform step and task node stores.
     */
    public IdStore<? super PlannedNodeKey> getIdStore() {
        return this.idStore;
    }
}
