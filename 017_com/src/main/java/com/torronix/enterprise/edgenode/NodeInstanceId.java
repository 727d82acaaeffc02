/*
 * Wraps a freshly generated unique id string as a node instance identifier.
 */
package com.torronix.enterprise.edgenode;

public final class NodeInstanceId {

    public static NodeInstanceId create() {
        return new NodeInstanceId(UniqueId.generateFast().getValue());
    }

    public final String value;

    /**
     * Private, so instances come only from create().
     */
    private NodeInstanceId(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "NodeInstanceId{" + value + "}";
    }

}
