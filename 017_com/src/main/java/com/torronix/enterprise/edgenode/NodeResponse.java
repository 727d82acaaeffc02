package com.torronix.enterprise.edgenode;

/**
 * Pairs a response with the key of the node that sent it.
 */
public final class NodeResponse<T> {
    public final SessionKey nodeKey;
    public final T response;

    public NodeResponse(SessionKey nodeKey, T response) {
        this.nodeKey = nodeKey;
        this.response = response;
    }
}
