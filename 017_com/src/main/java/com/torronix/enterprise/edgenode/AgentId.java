package com.torronix.enterprise.edgenode;

/**
 * The agent software a connecting agent names in its path ({@code /distribution-broker/agent/{version}}),
 * written from ClientSocketService: its string is the agent connection's client version, which
 * ExecutionScheduler reports as the agent's version.
 */
public record AgentId(String version) {

    public static AgentId of(String version) {
        return new AgentId(version);
    }

    public String asString() {
        return version;
    }
}
