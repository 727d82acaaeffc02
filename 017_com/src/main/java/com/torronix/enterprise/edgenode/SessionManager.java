/*
 * Creates, checks and ends node sessions on top of SessionStore2. Sign-in stores a fresh session
 * key with the node's version and returns a token combining the node key and that session key. A
 * token resolves only while the key stored for its node still matches it. With a store that
 * replaces per node, such as InMemorySessionStore, a new sign-in therefore makes older tokens
 * fail. Invalidation removes the stored session and, if one existed, dispatches
 * NodeInvalidatedEvent.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class SessionManager {

    private final static Logger LOG = LoggerFactory.getLogger(SessionManager.class);

    private final EventDispatcher eventDispatcher;
    private final SessionStore2 sessionStore;

    @Inject
    SessionManager(EventDispatcher eventDispatcher, SessionStore2 sessionStore) {
        this.eventDispatcher = eventDispatcher;
        this.sessionStore = sessionStore;
    }

    Promise<SessionToken> signIn(SessionKey nodeKey, BcnVersion version) {
        // Promise.sync generates the session key only when the promise runs. The token is built
        // only after the save completes.
        return Promise.sync(() -> UniqueId.generateFast().getValue())
                .flatMap(sessionKey ->
                        sessionStore.save(nodeKey, SessionInfo2.of(sessionKey, version))
                                .next(() -> LOG.info("{} (v{}) signed in", nodeKey.value(), version.asString()))
                                .map(() -> NodeSessionId.of(nodeKey, sessionKey).toToken())
                );
    }

    public Promise<Optional<SessionToken2>> resolveSession(SessionToken token) {
        // An unusable token gives an empty session id and resolves to empty without touching the
        // store.
        return Promise.value(NodeSessionId.fromToken(token))
                .apply(PromiseUtils.flatMapOptional(this::lookupSession));
    }

    public Operation invalidate(SessionKey nodeKey) {
        return sessionStore.remove(nodeKey).flatOp(removed -> {
            // Only an actual removal dispatches the event. Invalidating the same node twice
            // notifies listeners once and logs a warning the second time.
            if (removed.isPresent()) {
                LOG.info("Removed session for child node {}", nodeKey);
                return eventDispatcher.dispatch(new NodeInvalidatedEvent(nodeKey));
            } else {
                return Operation.of(() -> LOG.warn("Attempted to invalidate non existent session for {}", nodeKey));
            }
        });
    }

    private Promise<Optional<SessionToken2>> lookupSession(NodeSessionId sessionId) {
        return sessionStore.find(sessionId.nodeKey).apply(PromiseUtils.mapToOptional(
        session -> {
            // A token carrying key A when the store holds key B for that node comes from an
            // earlier sign-in, so it resolves to empty.
            if (!sessionId.sessionKey.equals(session.sessionKey)) {
                return Optional.empty();
            }
            return Optional.of(new SessionToken2( sessionId.nodeKey, session.version));
        }
        ));
    }

}
