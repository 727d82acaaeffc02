package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

/**
 * The agent sessions open on the broker, by their connection. Written from its callers (ConnectionAlivenessMonitor
 * names the owner of a connection with describeSession).
 */
@Singleton
public class AgentSessionRegistry extends ConnectionSessions<AgentSession> {

    public AgentSessionRegistry() {
        super(AgentSession::getConnection);
    }
}
