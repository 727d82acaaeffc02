/*
 * Callback contract that reports the statistics of each RPC call for an endpoint, split into calls
 * sent and calls received.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;

public interface RpcObserver {

    void recordSent(Endpoint<?,?> descriptor, CallStats stats);

    void recordReceived(Endpoint<?, ?> descriptor, CallStats stats);

}
