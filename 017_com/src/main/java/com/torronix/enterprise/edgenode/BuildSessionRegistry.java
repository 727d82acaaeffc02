package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The build sessions open on the broker, by their connection. Written from its callers (ConnectionAlivenessMonitor
 * names the owner of a connection with describeSession); the broker adds a session when the connection opens and
 * removes it when it closes.
 */
@Singleton
public class BuildSessionRegistry {

    private final ConcurrentMap<ChannelManager, BuildSession> sessions = new ConcurrentHashMap<>();

    void add(BuildSession session) {
        sessions.put(session.getConnection(), session);
    }

    Optional<BuildSession> remove(ChannelManager connection) {
        return Optional.ofNullable(sessions.remove(connection));
    }

    Optional<BuildSession> get(ChannelManager connection) {
        return Optional.ofNullable(sessions.get(connection));
    }

    Collection<BuildSession> all() {
        return List.copyOf(sessions.values());
    }

    public Optional<String> describeSession(ChannelManager connection) {
        return get(connection).map(BuildSession::toString);
    }
}
