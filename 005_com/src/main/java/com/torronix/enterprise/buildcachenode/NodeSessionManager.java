package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.rpc.server.SessionValidator;
import com.torronix.enterprise.edgenode.UniqueId;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * The sessions of the child nodes, one per node key; a new sign-in replaces the node's earlier
 * session. A token is "nodeKey:sessionKey".
 */
@Singleton
public final class NodeSessionManager implements SessionValidator<NodeSession> {

    private static final Logger LOG = LoggerFactory.getLogger(NodeSessionManager.class);

    private final Map<CacheNodeType, SessionEntry> sessions = new ConcurrentHashMap<>();
    private final EventDispatcher eventDispatcher;

    @Inject
    NodeSessionManager(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    Promise<SessionToken> signIn(CacheNodeType nodeKey, Version version) {
        return Promise.sync(() -> {
            String sessionKey = UniqueId.generateFast().getValue();
            sessions.put(nodeKey, new SessionEntry(sessionKey, version));
            LOG.info("{} (v{}) signed in", nodeKey.value(), version);
            return new SessionToken(nodeKey.value() + ":" + sessionKey);
        });
    }

    /**
     * Signs the node out: its token no longer holds, and the listeners (the catalog streams) learn of it.
     */
    public Operation signOut(CacheNodeType nodeKey) {
        return Operation.flatten(() -> {
            if (sessions.remove(nodeKey) == null) {
                return Operation.noop();
            }
            LOG.info("{} signed out", nodeKey.value());
            return eventDispatcher.dispatch(new SessionInvalidatedEvent(nodeKey));
        });
    }

    @Override
    public Promise<Optional<NodeSession>> findSession(SessionToken sessionToken) {
        return Promise.sync(() -> {
            String[] parts = sessionToken.value.split(":", 2);
            if (parts.length < 2) {
                return Optional.empty();
            }
            CacheNodeType nodeKey = CacheNodeType.of(parts[0]);
            SessionEntry entry = sessions.get(nodeKey);
            // A token of an earlier sign-in of the node no longer matches.
            return entry != null && entry.sessionKey.equals(parts[1]) ? Optional.of(new NodeSession(nodeKey, entry.version)) : Optional.empty();
        });
    }

    private record SessionEntry(String sessionKey, Version version) {
    }
}
