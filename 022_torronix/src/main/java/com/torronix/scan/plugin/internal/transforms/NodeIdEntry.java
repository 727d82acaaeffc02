package com.torronix.scan.plugin.internal.transforms;

import com.torronix.scan.plugin.internal.keys.IdStore;
import com.torronix.scan.plugin.internal.keys.OperationKey;

/**
 * A {@link NodeKey} combined with an already known id.
 */
public final class NodeIdEntry extends OperationKey<NodeKey> {

    /**
     * Pairs the key with an id supplied by the caller, bound to the given node id store.
     */
    public NodeIdEntry(IdStore<NodeKey> nodeIdStore, NodeKey object, Long id) {
        super(nodeIdStore, object, id);
    }

}
