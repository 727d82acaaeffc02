package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

/**
 * The build sessions open on the broker, by their connection. Written from its callers (ConnectionAlivenessMonitor
 * names the owner of a connection with describeSession).
 */
@Singleton
public class BuildSessionRegistry extends ConnectionSessions<BuildSession> {

    public BuildSessionRegistry() {
        super(BuildSession::getConnection);
    }
}
