/*
 * Keeps a single sign-in session with a parent node and routes RPCs through it.
 * updateConnectionSpec stores a SessionState in an AtomicReference. The periodic execute pass
 * signs in whenever that state has no session yet, then stores a ParentSession and publishes a
 * ParentSessionEstablishedEvent. sendRequest and getNodeVersion read the same reference. A call
 * rejected as an invalid session swaps in a fresh state for the same spec, so the next pass signs
 * in again. Failures are recorded on the state, and connection error logs are throttled.
 */
package com.torronix.buildcache.common.parent;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.shared.NodeVersion;
import com.torronix.enterprise.app.rpc.client.RpcClient;
import com.torronix.enterprise.app.rpc.client.RpcErrorException;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.EventDispatcher;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.NodeVersionHolder;
import com.torronix.enterprise.buildcachenode.NodeVersions;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInRequest;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResponse;
import com.torronix.enterprise.buildcachenode.Version;

import java.net.URI;
import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.util.Exceptions;

@Singleton
final class ParentNodeSessionManager extends AbstractService implements SessionController, ParentSessionAccess {

    private static final Logger logger = LoggerFactory.getLogger(ParentNodeSessionManager.class);

    private final ParentNodeSessionConfig config;
    private final Version nodeVersion;
    private final Clock clock;

    /**
     * Null when no parent is configured. A state is never reused for a different spec. A spec
     * change or a session reset swaps in a new object, which is how an old session is discarded.
     */
    private final AtomicReference<SessionState> sessionState = new AtomicReference<>();

    private final EventDispatcher eventDispatcher;
    private final RpcClient rpcClient;

    /**
     * Time of the last connection error that was logged. It is null until the first one.
     */
    @Nullable
    private Instant lastConnectionErrorLog;

    @Inject
    ParentNodeSessionManager(
        ExecController execController,
        ParentNodeSessionConfig config,
        EventDispatcher eventDispatcher,
        RpcClient rpcClient,
        Clock clock,
        NodeVersionHolder nodeVersion
    ) {
        // The base service calls execute every signInFrequency.
        super("parent-node-session-manager", execController, config.signInFrequency);
        this.eventDispatcher = eventDispatcher;
        this.rpcClient = rpcClient;
        this.clock = clock;
        this.config = config;
        // The holder's version is read once here and reused for every sign-in.
        this.nodeVersion = nodeVersion.getVersion();
    }

    @Override
    public Operation updateConnectionSpec(@Nullable ConnectionSpec connectionSpec) {
        return Operation.flatten(() -> {
            if (connectionSpec == null) {
                SessionState previousSessionState = sessionState.getAndSet(null);
                if (previousSessionState != null) {
                    return publishSessionEvent(null);
                } else {
                    return Operation.noop();
                }
            } else {
                // getAndAccumulate returns the previous state, and the Operation discards it. A
                // replacement starts with no session, so execute signs in on its next pass.
                return Operation.of(() -> sessionState.getAndAccumulate(new SessionState(connectionSpec), (previous, candidate) -> {
                    if (previous == null || !previous.connectionSpec.equals(candidate.connectionSpec)) {
                        return candidate;
                    } else {
                        return previous;
                    }
                }));
            }
        });
    }

    /**
     * Replaces the state only if it is still the given object, compared by identity. A spec set in
     * the meantime is not overwritten. The fresh state carries the same spec but no session, so
     * the next execute signs in again.
     */
    void resetSession(SessionState state) {
        sessionState.updateAndGet(currentSessionState -> {
            if (currentSessionState == state) {
                return new SessionState(state.connectionSpec);
            } else {
                return currentSessionState;
            }
        });
    }

    /**
     * A null state produces an event with a null session. This is the event sent when the spec is
     * cleared.
     */
    private Operation publishSessionEvent(@Nullable SessionState sessionState) {
        return eventDispatcher.dispatch(new ParentSessionEstablishedEvent(sessionState == null ? null : sessionState.session));
    }

    @Override
    public Optional<SessionInfo> getSessionInfo() {
        // Present whenever a spec is set, even while sign-in has not yet succeeded or keeps
        // failing.
        return Optional.ofNullable(sessionState.get());
    }

    /**
     * An inner class, so the constructor and recordFailure can read the manager's clock.
     */
    final class SessionState implements SessionInfo {

        private final Instant since;
        private final ConnectionSpec connectionSpec;

        /**
         * Null until execute signs in successfully. It is set once and never cleared; a reset
         * replaces the whole state instead.
         */
        private ParentSession session;
        private SignInStatus failureStatus;

        private SessionState(ConnectionSpec connectionSpec) {
            // Marks when this spec was set, or when the session was last reset.
            this.since = clock.instant();
            this.connectionSpec = connectionSpec;
        }

        @Override
        public ConnectionSpec getConnectionSpec() {
            return connectionSpec;
        }

        @Override
        public Instant getSince() {
            return since;
        }

        @Override
        public Optional<ParentSession> getSession() {
            return Optional.ofNullable(session);
        }

        @Override
        public Optional<SignInStatus> getStatus() {
            return Optional.ofNullable(failureStatus);
        }

        private void clearFailure() {
            recordFailure(null, null);
        }

        /**
         * Synchronized so that reading failureStatus and replacing it happen together. The first
         * failure sets since and latest to now, and each later failure keeps since and moves
         * latest. Example: failures at 0 s, 3 s and 6 s give since 0 s and latest 6 s. A clear
         * followed by a failure at 9 s starts over at 9 s.
         */
        private synchronized void recordFailure(@Nullable SignInResponse.SignInFailure failure, @Nullable Exception failureException) {
            if (failure == null && failureException == null) {
                this.failureStatus = null;
            } else {
                Instant now = clock.instant();
                if (failureStatus == null) {
                    this.failureStatus = new SignInStatus(now, now, failure, failureException);
                } else {
                    this.failureStatus = new SignInStatus(failureStatus.since, now, failure, failureException);
                }
            }
        }

    }

    /**
     * Throttles error logs to one per connectionErrorLogFrequency. With 5 minutes and a log at 0
     * min, an error at 3 min is skipped, while one at 6 min is logged and moves the mark. The
     * comparison is strict, so an error at exactly 5 min is skipped.
     */
    private boolean shouldLogConnectionError() {
        Instant now = clock.instant();
        boolean shouldLog = lastConnectionErrorLog == null || now.isAfter(this.lastConnectionErrorLog.plus(config.connectionErrorLogFrequency));
        if (shouldLog) {
            this.lastConnectionErrorLog = now;
        }
        return shouldLog;
    }

    @Override
    protected void execute() {
        SessionState currentSessionState = sessionState.get();
        // No spec set, so there is no parent to sign in with.
        if (currentSessionState == null) {
            return;
        }
        // Already signed in. Signing in resumes only after a reset or a new spec replaces this
        // state.
        if (currentSessionState.session != null) {
            return;
        }
        ConnectionSpec spec = currentSessionState.connectionSpec;
        CacheNodeType parentKey = spec.parentKey;
        URI parentAddress = spec.parentAddress;

        // The version sent to the parent is resolved for this child key, not simply taken as the
        // node's own version.
        Version myVersion = NodeVersions.resolveVersion(spec.childKey, nodeVersion);

        SignInRequest signInRequest = new SignInRequest(spec.childKey.value(), spec.secret, NodeVersion.from(myVersion));
        // The state has no session, so sendWithState sends no token. It also records any exception
        // on the state before this onError runs.
        Promise<SignInResponse> signInPromise = sendWithState(NodeEndpoints.signIn, signInRequest, currentSessionState);
        signInPromise
            .onError(error -> {
                if (shouldLogConnectionError()) {
                    logger.error("Sign in with parent node '{}' @ {} failed with error", parentKey, parentAddress, error);
                }
            })
            .then(signInResponse -> {
                // A failure answered by the parent is recorded as a SignInFailure with no
                // exception, and the warning shares the error log throttle.
                if (signInResponse.isFailed()) {
                    currentSessionState.recordFailure(signInResponse.failure, null);
                    if (shouldLogConnectionError()) {
                        logger.warn("Sign in with parent node '{}' failed with {}", parentKey, signInResponse.failure);
                    }
                } else {
                    logger.info("Sign in with parent node '{}' succeeded", parentKey);
                    // The failure is cleared before the session is set, so readers do not see a
                    // live session next to a stale failure.
                    currentSessionState.clearFailure();
                    currentSessionState.session = new ParentSession(spec, clock.instant(), new SessionToken(signInResponse.sessionToken), signInResponse.version.toVersion());
                    // If the spec was changed or cleared while sign-in was in flight, the session
                    // stays on the discarded state and no event goes out.
                    if (sessionState.get() == currentSessionState) {
                        // then() is what subscribes, so the Operation actually runs.
                        publishSessionEvent(currentSessionState).then();
                    }
                }
            });
    }

    @Override
    public <REQ, RES> Promise<Optional<ParentResponse<RES>>> sendRequest(RpcDescriptor<REQ, RES> descriptor, REQ request) {
        return Promise.flatten(() -> {
            SessionState currentState = sessionState.get();
            if (currentState != null && currentState.session != null) {
                return sendWithState(descriptor, request, currentState)
                    .map(response -> new ParentResponse<>(currentState.connectionSpec.parentKey, response))
                    // clear any failure after a successful roundtrip
                    .next(__ -> currentState.clearFailure());
            } else {
                return Promise.ofNull();
            }
        }).map(Optional::ofNullable);
    }

    @Override
    public Optional<Version> getNodeVersion() {
        return Optional.ofNullable(sessionState.get())
            .map(it -> it.session)
            .map(it -> it.nodeVersion);
    }

    private <REQ, RES> Promise<RES> sendWithState(RpcDescriptor<REQ, RES> descriptor, REQ body, SessionState currentState) {
        // Calls the spec's parent address with the session token, or with a null token before
        // sign-in.
        return rpcClient.call(currentState.connectionSpec.parentAddress, descriptor, body, Optional.ofNullable(currentState.session).map(it -> it.sessionToken).orElse(null))
            .onError(throwable -> {
                Exception exception = Exceptions.toException(throwable);
                // Only a state that holds a session is reset, and only for an invalid-session
                // error. Other errors leave the session in place.
                if (currentState.session != null && RpcErrorException.isInvalidSession(throwable)) {
                    resetSession(currentState);
                }
                currentState.recordFailure(null, exception);
                // Rethrown after recording, so callers still see the failure.
                throw exception;
            });
    }
}
