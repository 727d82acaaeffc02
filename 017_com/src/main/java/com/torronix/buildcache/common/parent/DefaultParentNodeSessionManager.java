/*
 * Keeps a session with a parent node and routes requests through it. connect records the target
 * connection spec. A recurring task tries to sign in every signInFrequency while the current state
 * has no session. sendRequest forwards calls with the session token once a session exists. All of
 * this works through one atomically swapped SessionState, which is replaced on a new spec, a
 * disconnect or an invalid-session error. Failures are recorded on that state, and error logging
 * is rate-limited.
 */
package com.torronix.buildcache.common.parent;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.BcnVersion;
import com.torronix.enterprise.edgenode.Cancellable;
import com.torronix.enterprise.edgenode.ConnectionSpec;
import com.torronix.enterprise.edgenode.EndpointDescriptor;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.NodeResponse;
import com.torronix.enterprise.edgenode.NodeVersion;
import com.torronix.enterprise.edgenode.NodeVersionHolder;
import com.torronix.enterprise.edgenode.NodeVersionResolver;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.ParentNodeEndpoints;
import com.torronix.enterprise.edgenode.ParentNodeGateway;
import com.torronix.enterprise.edgenode.ParentNodeSession;
import com.torronix.enterprise.edgenode.ParentNodeSessionManager;
import com.torronix.enterprise.edgenode.RpcClient;
import com.torronix.enterprise.edgenode.RpcErrorException;
import com.torronix.enterprise.edgenode.SessionEstablishedEvent;
import com.torronix.enterprise.edgenode.SessionKey;
import com.torronix.enterprise.edgenode.SessionToken;
import com.torronix.enterprise.edgenode.SignInEndpoint;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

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
public final class DefaultParentNodeSessionManager extends IntervalRecurringService implements ParentNodeGateway, ParentNodeSessionManager {

    private static final Logger log = LoggerFactory.getLogger(DefaultParentNodeSessionManager.class);

    /**
     * Null while disconnected. The reference is swapped as a whole, so an identity comparison
     * tells asynchronous callbacks whether the state they hold is still current.
     */
    private final AtomicReference<SessionState> state = new AtomicReference<>();

    private final EventDispatcher eventDispatcher;
    private final RpcClient rpcClient;
    /**
     * Also read by SessionState to stamp its creation time.
     */
    final Clock clock;

    private final ParentNodeSessionConfig config;
    private final BcnVersion nodeVersionInfo;
    private final Cancellable cancellationToken;

    /**
     * Shared by the error path and the failed-response path of sign-in; null until the first error
     * is logged.
     */
    @Nullable
    private Instant lastConnectionErrorLoggedAt;

    @Inject
    DefaultParentNodeSessionManager(ExecController execController,
                                    ParentNodeSessionConfig config,
                                    EventDispatcher eventDispatcher,
                                    RpcClient rpcClient,
                                    Clock clock,
                                    NodeVersionHolder nodeVersion,
                                    Cancellable cancellationToken
    ) {
        super("parent-node-session-manager", execController, config.signInFrequency);
        this.eventDispatcher = eventDispatcher;
        this.rpcClient = rpcClient;
        this.clock = clock;
        this.config = config;
        this.nodeVersionInfo = nodeVersion.getVersion();
        this.cancellationToken = cancellationToken;
    }

    @Override
    public Operation connect(@Nullable ConnectionSpec connectionSpec) {
        // The work is deferred until the returned operation runs, so calling connect without
        // executing its result changes nothing.
        return Operation.flatten(() -> {
            if (connectionSpec == null) {
                // A null spec clears the state and dispatches an event with no session, but only
                // if something was connected; repeated disconnects dispatch nothing.
                SessionState previous = state.getAndSet(null);
                if (previous != null) {
                    return dispatchSessionEvent(null);
                } else {
                    return Operation.noop();
                }
            } else {
                return Operation.of(() -> {
                    SessionState nextState = new SessionState(connectionSpec);
                    // The same spec keeps the existing state and its session. A different spec
                    // starts a fresh state with no session, which the next execute run signs into;
                    // no event is dispatched here.
                    state.getAndAccumulate(nextState, (prevState, newState) -> {
                        if (prevState == null || !prevState.connectionSpec.equals(newState.connectionSpec)) {
                            return newState;
                        } else {
                            return prevState;
                        }
                    });
                });
            }
        });
    }

    void resetState(SessionState originalState) {
        // The state is replaced only if originalState is still current. If connect or another
        // reset already swapped it, the newer state is kept.
        state.updateAndGet(currentState -> currentState == originalState ? new SessionState(originalState.connectionSpec) : currentState);
    }

    private Operation dispatchSessionEvent(@Nullable SessionState session) {
        return eventDispatcher.dispatch(new SessionEstablishedEvent(session == null ? null : session.session));
    }

    @Override
    public Optional<SessionManagerState> getState() {
        return Optional.ofNullable(state.get());
    }

    /**
     * Per-connection record. session is set once sign-in succeeds, and failure tracks the run of
     * errors since the last success.
     */
    final class SessionState implements ParentNodeSessionManager.SessionManagerState {

        private final Instant createdAt = clock.instant();
        final ConnectionSpec connectionSpec;
        ParentNodeSession session;
        private SignInFailure failure;

        SessionState(ConnectionSpec connectionSpec) {
            this.connectionSpec = connectionSpec;
        }

        @Override
        public ConnectionSpec getConnectionSpec() {
            return connectionSpec;
        }

        @Override
        public Instant getSince() {
            return createdAt;
        }

        @Override
        public Optional<ParentNodeSession> getSession() {
            return Optional.ofNullable(session);
        }

        @Override
        public Optional<SignInFailure> getSignInFailure() {
            return Optional.ofNullable(failure);
        }

        void clearFailure() {
            recordSignInResult(null, null);
        }

        /**
         * A null reason and a null error together mean success and clear the failure. Otherwise
         * the first failure's time is kept: failures at 10:00 and 10:03 give a failure since 10:00
         * last seen at 10:03.
         */
        synchronized void recordSignInResult(SignInEndpoint.Response.FailureReason failureReason, Exception error) {
            if (failureReason == null && error == null) {
                this.failure = null;
            } else {
                Instant now = clock.instant();
                if (this.failure == null) {
                    this.failure = new SignInFailure(now, now, failureReason, error);
                } else {
                    this.failure = new SignInFailure(this.failure.since, now, failureReason, error);
                }
            }
        }
    }

    /**
     * Limits how often connection errors are logged while repeatedly trying to connect to a parent node.
     *
     * @return true when this connection error should result in an error being logged
     */
    private boolean shouldLogConnectionError() {
        Instant now = clock.instant();
        // Example: with a 5-minute frequency, errors at 10:00, 10:02 and 10:06 are logged at 10:00
        // and 10:06 only.
        boolean shouldLog = lastConnectionErrorLoggedAt == null || now.isAfter(lastConnectionErrorLoggedAt.plus(config.connectionErrorLogFrequency));
        if (shouldLog) {
            this.lastConnectionErrorLoggedAt = now;
        }
        return shouldLog;
    }

    @Override
    public void execute() {
        if (cancellationToken.isCancelled()) {
            return;
        }

        SessionState state = this.state.get();

        // Nothing to do while disconnected or already signed in. Runs keep firing, so a state
        // reset after an invalid session is signed into again.
        if (state == null || state.session != null) {
            return;
        }

        ConnectionSpec connectionSpec = state.connectionSpec;
        SessionKey parentKey = state.connectionSpec.parentKey;
        URI parentAddress = state.connectionSpec.parentAddress;

        // The version reported to the parent is resolved per child key.
        BcnVersion nodeVersion = NodeVersionResolver.versionFor(connectionSpec.childKey, nodeVersionInfo);

        SignInEndpoint.Request signInRequest = new SignInEndpoint.Request(
            connectionSpec.childKey.value(),
            connectionSpec.secret,
            NodeVersion.fromBcnVersion(nodeVersion)
        );

        // The state has no session yet, so the sign-in request carries no session token.
        this.requestWithSession(ParentNodeEndpoints.SIGN_IN, signInRequest, state)
            .onError(error -> {
                // The error has already been recorded on the state inside requestWithSession; here
                // it is only logged, subject to the rate limit.
                if (shouldLogConnectionError()) {
                    log.error("Sign in with parent node '{}' @ {} failed with error", parentKey, parentAddress, error);
                }
            })
            .then(signInResponse -> {
                if (signInResponse.isFailed()) {
                    state.recordSignInResult(signInResponse.failure, null);
                    if (shouldLogConnectionError()) {
                        log.warn("Sign in with parent node '{}' failed with {}", parentKey, signInResponse.failure);
                    }
                } else {
                    log.info("Sign in with parent node '{}' succeeded", parentKey);
                    state.clearFailure();
                    state.session = new ParentNodeSession(
                        connectionSpec,
                        clock.instant(),
                        new SessionToken(signInResponse.sessionToken),
                        signInResponse.version.toBcnVersion()
                    );
                    // The state may have been replaced while sign-in was in flight. The session is
                    // still stored on this object, but the event is dispatched only if it remains
                    // current, and then() is what starts the dispatch.
                    if (this.state.get() == state) {
                        dispatchSessionEvent(state).then();
                    }
                }
            });
    }

    @Override
    public <REQ, RES> Promise<Optional<NodeResponse<RES>>> sendRequest(EndpointDescriptor<REQ, RES> descriptor, REQ request) {
        // With no established session this yields an empty Optional rather than an error. A
        // successful response clears any recorded failure on that state.
        return Promise.flatten(() -> {
            SessionState session = this.state.get();
            if (session == null || session.session == null) {
                return Promise.ofNull();
            }

            return this.requestWithSession(descriptor, request, session)
                .map(response -> new NodeResponse<>(session.connectionSpec.parentKey, response))
                .next(response -> session.clearFailure());
        }).map(Optional::ofNullable);
    }

    @Override
    public Optional<BcnVersion> getNodeVersion() {
        // Empty while disconnected or before sign-in succeeds.
        return Optional.ofNullable(this.state.get())
            .map(s -> s.session)
            .map(s -> s.nodeVersion);
    }

    private <REQ, RES> Promise<RES> requestWithSession(
        EndpointDescriptor<REQ, RES> descriptor,
        REQ req,
        SessionState session
    ) {
        // The token is null while signing in and the session's token afterwards.
        return rpcClient.send(
            session.connectionSpec.parentAddress,
            descriptor,
            req,
            Optional.ofNullable(session.session).map(it -> it.sessionToken).orElse(null)
        ).onError(e -> {
            Exception err = Exceptions.toException(e);
            // An invalid-session error on an established session resets the state, so the next
            // execute run signs in afresh. Every error is then recorded on the state and rethrown
            // to the caller.
            if (session.session != null && RpcErrorException.isInvalidSession(e)) {
                resetState(session);
            }
            session.recordSignInResult(null, err);
            throw err;
        });
    }

}
