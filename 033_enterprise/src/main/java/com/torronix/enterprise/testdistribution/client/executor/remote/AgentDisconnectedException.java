/*
 * Unchecked failure naming the agent and its host; RemoteExecutor rethrows it to the caller of
 * execute instead of only reporting it.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

public class AgentDisconnectedException extends RuntimeException {
    public AgentDisconnectedException(String agentName, String agentHostname) {
        super(String.format("Agent %s on %s disconnected unexpectedly", agentName, agentHostname));
    }
}
