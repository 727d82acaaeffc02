package com.torronix.enterprise.edgenode;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

/**
 * The sessions of one kind open on the broker, by their connection: the broker adds a session when the connection
 * opens and removes it when it closes. {@link BuildSessionRegistry} and {@link AgentSessionRegistry} are its two kinds.
 */
abstract class ConnectionSessions<S> {

    private final ConcurrentMap<ChannelManager, S> sessions = new ConcurrentHashMap<>();
    private final Function<S, ChannelManager> connectionOf;

    ConnectionSessions(Function<S, ChannelManager> connectionOf) {
        this.connectionOf = connectionOf;
    }

    void add(S session) {
        sessions.put(connectionOf.apply(session), session);
    }

    Optional<S> remove(ChannelManager connection) {
        return Optional.ofNullable(sessions.remove(connection));
    }

    Optional<S> get(ChannelManager connection) {
        return Optional.ofNullable(sessions.get(connection));
    }

    Collection<S> all() {
        return List.copyOf(sessions.values());
    }

    public Optional<String> describeSession(ChannelManager connection) {
        return get(connection).map(Object::toString);
    }
}
