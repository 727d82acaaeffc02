/*
 * Receives per-endpoint RPC statistics, split into calls sent and calls received.
 */
package com.torronix.enterprise.edgenode;

public interface RpcMetricsSink {
    void recordSent(EndpointDescriptor<?, ?> requestDescriptor, RpcStats stats);

    void recordReceived(EndpointDescriptor<?, ?> requestDescriptor, RpcStats stats);
}
