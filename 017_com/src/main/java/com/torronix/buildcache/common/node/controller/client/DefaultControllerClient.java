/*
 * Keeps a node signed in to its controller and sends queued RPC requests to it one at a time.
 * runCommand stores the registration and starts a drain, and request adds work to pendingRequests.
 * Each drain runs signInLoop repeatedly, and each pass of processNextRequest signs in, sends one
 * queued request, or handles shutdown. Errors from a pass are mapped to a
 * ControllerConnectionStatus, rethrown and retried with backoff, and status changes are sent out
 * as events. The draining flag allows one drain fork at a time, and the size-one throttle keeps
 * loop passes and runCommand from overlapping.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
import com.torronix.enterprise.edgenode.EndpointDescriptor;
import com.torronix.enterprise.edgenode.ErrorResponse;
import com.torronix.enterprise.edgenode.SessionToken;
import com.torronix.enterprise.edgenode.RpcClient2;
import com.torronix.enterprise.edgenode.RpcErrorException;
import com.torronix.enterprise.edgenode.NonRetryableRpcException;
import com.torronix.enterprise.edgenode.RpcNetworkException;
import com.torronix.enterprise.edgenode.RpcHttpException;
import com.torronix.enterprise.edgenode.ConsoleIo;
import com.torronix.enterprise.edgenode.Backoff2;
import com.torronix.enterprise.edgenode.ThrowableUtils;
import com.torronix.enterprise.edgenode.UnhandledSwitchValueException;
import com.torronix.enterprise.edgenode.CachePurger;
import com.torronix.enterprise.edgenode.NodeInstanceId;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.Forks;
import com.torronix.enterprise.edgenode.PromiseUtils;
import com.torronix.enterprise.edgenode.TrackerService;
import com.torronix.enterprise.edgenode.ExecutionMdc;
import com.torronix.enterprise.edgenode.ConfigurationService;
import com.torronix.enterprise.edgenode.NodeRegistration2;
import com.torronix.enterprise.edgenode.ControllerClient;
import com.torronix.enterprise.edgenode.ConnectionStatusChangedEvent;
import com.torronix.enterprise.edgenode.SessionRenewedEvent;
import com.torronix.enterprise.edgenode.SessionInfo;
import com.torronix.enterprise.edgenode.MaxNodeVersionChecker;
import com.torronix.enterprise.edgenode.NodeVersionResolver;
import com.torronix.enterprise.edgenode.NodeVersionHolder;
import com.torronix.enterprise.edgenode.CheckInEndpoint;
import com.torronix.enterprise.edgenode.Endpoints;
import com.torronix.enterprise.edgenode.SignInV8Endpoint;
import com.torronix.enterprise.edgenode.NodeCallbackError;
import com.torronix.enterprise.edgenode.NodeVersion;
import com.torronix.enterprise.edgenode.ProtocolVersion;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Deque;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Downstream;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.retry.AttemptRetryPolicy;
import ratpack.exec.util.retry.IndexedDelay;
import ratpack.func.Action;
import ratpack.service.DependsOn;
import ratpack.service.StopEvent;
import ratpack.util.Exceptions;

@Singleton
@DependsOn({ConfigurationService.class, CachePurger.class})
public final class DefaultControllerClient implements TrackerService, ControllerClient {

    private final static Logger log = LoggerFactory.getLogger(DefaultControllerClient.class);
    // Shared instance used to fail every request still queued at shutdown; its fillInStackTrace
    // records no trace, so one instance can be reused.
    private final static RequestCancelledException shutdownCancellation = new RequestCancelledException("Application is shutting down");

    // Network and HTTP failures which, together with the errors matched by isServerError, send a
    // retryable request back onto the queue.
    private static final Set<Class<? extends Throwable>> transientErrorTypes = ImmutableSet.of(
        RpcNetworkException.class,
        RpcHttpException.class
    );

    // One event instance, dispatched after each queued request succeeds.
    private static final SessionRenewedEvent statusListener = new SessionRenewedEvent();

    private final RpcClient2 rpcClient;
    final Clock clock;
    private final ProtocolVersion nodeVersion;
    final Duration shutdownGracePeriod;

    // Requests wait here in arrival order, but a retryable one that fails transiently is put back
    // at the front, so it is sent before anything queued after it.
    private final Deque<QueuedRequest<?, ?>> pendingRequests = new ConcurrentLinkedDeque<>();
    // Size one, so only one signInLoop pass or runCommand update runs at a time.
    private final Throttle throttle = Throttle.ofSize(1);
    // True while a drain fork exists; scheduleDrain uses it to start at most one.
    private final AtomicBoolean draining = new AtomicBoolean();

    // Null until runCommand supplies a registration, and replaced by a state with no session on
    // each later runCommand.
    private final AtomicReference<ConnectionState> connectionState = new AtomicReference<>();
    // Null until onStop; once it is set, shouldStop decides when queued work is cancelled.
    private final AtomicReference<StopCommand> stopCommand = new AtomicReference<>();
    // One pass of processNextRequest with status mapping and retries; drainRequests runs it again
    // after each successful pass.
    private final Promise<Void> signInLoop;
    private final ConsoleIo console;
    private final MaxNodeVersionChecker maxNodeVersionService;

    private final EventDispatcher appEventDispatcher;
    private final NodeInstanceId instanceId;
    // Starts Idle; transitionTo changes it only after the change event has been dispatched.
    private volatile ControllerConnectionStatus connectionStatus = new ControllerConnectionStatus.Idle();

    @Inject
    public DefaultControllerClient(
        MaxNodeVersionChecker maxNodeVersionService,
        RpcClient2 rpcClient,
        Clock clock,
        NodeVersionHolder nodeVersion,
        ControllerClientConfig config,
        ConsoleIo console,
        EventDispatcher appEventDispatcher,
        NodeInstanceId instanceId) {
        // Turns the config into a protocol version and an exponential backoff, then delegates to
        // the full constructor.
        this(
            maxNodeVersionService,
            rpcClient,
            clock,
            nodeVersion.getVersion(),
            config.shutdownGracePeriod,
            Backoff2.exponential(config.maxRetryDelay, config.retryDelayIncrement),
            console,
            appEventDispatcher,
            instanceId
        );
    }

    public DefaultControllerClient(
        MaxNodeVersionChecker maxNodeVersionService,
        RpcClient2 rpcClient,
        Clock clock,
        ProtocolVersion nodeVersion,
        Duration shutdownGracePeriod,
        Backoff2 retryDelayCalculator,
        ConsoleIo console,
        EventDispatcher appEventDispatcher,
        NodeInstanceId instanceId) {

        this.maxNodeVersionService = maxNodeVersionService;
        this.rpcClient = rpcClient;
        this.clock = clock;
        this.nodeVersion = nodeVersion;
        this.shutdownGracePeriod = shutdownGracePeriod;
        this.appEventDispatcher = appEventDispatcher;
        this.instanceId = instanceId;
        // Promise.flatten builds the retry policy each time the promise is run, so the backoff
        // index starts again from the first delay on each new pass.
        this.signInLoop = Promise.flatten(() -> {

            // Retries without a practical limit, waiting the delay that the backoff gives for the
            // attempt number between tries.
            AttemptRetryPolicy policy = AttemptRetryPolicy.of(builder -> builder
                .maxAttempts(Integer.MAX_VALUE)
                .delay(IndexedDelay.of(retryDelayCalculator::calculate))
            );

            return Operation.of(this::processNextRequest)
                .promise()
                .throttled(throttle)
                .flatMapError(e -> Operation.flatten(() -> {
                    if (e instanceof SignInFailureResponseException) {
                        // A rejected sign-in, including an incompatible version found by
                        // performSignIn, becomes SignInFailure with the controller's reason.
                        return transitionTo(new ControllerConnectionStatus.SignInFailure(((SignInFailureResponseException) e).failure));
                    } else if (e instanceof RpcErrorException) {
                        RpcErrorException rpcError = (RpcErrorException) e;
                        ErrorResponse.ErrorType type = rpcError.error.getType();
                        switch (type) {
                            case SERVER_ERROR:
                                return transitionTo(new ControllerConnectionStatus.ControllerError(e.getMessage()));
                            // Clearing the session makes needsSignIn true, so the next retried
                            // pass signs in again before sending any queued request.
                            case INVALID_REQUEST:
                            case INVALID_SESSION:
                                log.warn("Invalid session response, forgetting session token");
                                Optional.ofNullable(connectionState.get()).ifPresent(state -> state.session = null);
                                return transitionTo(new ControllerConnectionStatus.SignedOut());

                            default:
                                throw UnhandledSwitchValueException.of(type);
                        }
                    } else if (e instanceof RpcNetworkException || RpcNetworkException.isNetworkError(e)) {
                        return transitionTo(new ControllerConnectionStatus.ConnectionFailed(e));
                    } else if (e instanceof RpcHttpException || e instanceof NonRetryableRpcException) {
                        return transitionTo(new ControllerConnectionStatus.NotController(e));
                    } else {
                        return transitionTo(new ControllerConnectionStatus.UnknownError(e));
                    }
                }).map(() -> {
                    throw Exceptions.toException(e);
                }))
                .retry(policy, (integer, e) -> log.debug("Controller request error", e))
                .onError(e -> log.error("unexpected error attempting sign-in", e));
        });
        this.console = console;
    }

    @Override
    public Optional<SessionToken> controller() {
        // A token exists as soon as sign-in returns a session, even before check-in completes.
        return Optional.ofNullable(connectionState.get())
            .flatMap(state -> Optional.ofNullable(state.session)).map(session -> new SessionToken(session.token));
    }

    @Override
    public Optional<SessionInfo> session() {
        // Unlike controller, this also needs connectedAt, so it is present only after check-in
        // succeeded.
        return Optional.ofNullable(connectionState.get())
            .filter(state -> state.session != null && state.connectedAt != null)
            .map(state -> new SessionInfo() {

                @Override
                public SessionToken token() {
                    // Reads the session when called, not when the SessionInfo was made; if the
                    // session was cleared in between, requireNonNull throws NullPointerException.
                    return new SessionToken(Objects.requireNonNull(state.session).token);
                }

                @Override
                public Instant signedInAt() {
                    return state.connectedAt;
                }
            });
    }

    @Override
    public Operation runCommand(NodeRegistration2 registrationSettings) {
        // Runs under the same throttle as the loop, so the connection state is never swapped in
        // the middle of a pass.
        return throttle.throttle(Operation.flatten(() -> {
            // The new state has no session, so the next drain signs in with these settings.
            connectionState.set(new ConnectionState(registrationSettings));

            return transitionTo(new ControllerConnectionStatus.Connecting())
                .next(this::scheduleDrain);
        }).promise()).operation();
    }

    @Override
    public void onStop(StopEvent event) {
        // defer keeps this promise pending until the stored runnable runs, which
        // processNextRequest does once queued work has been sent or cancelled.
        Promise.ofNull()
            .defer(runnable -> {
                stopCommand.set(new StopCommand(runnable, clock.instant()));
                scheduleDrain();
            })
            .then(Action.noop());
    }

    @Override
    public <REQ, RES> Promise<RES> request(EndpointDescriptor<REQ, RES> endpoint, REQ request, boolean retry) {
        // The promise completes later, when dispatchRequest or the shutdown handling calls the
        // stored downstream.
        return Promise.async(downstream -> {
            pendingRequests.add(new QueuedRequest<>(
                endpoint,
                request,
                downstream,
                ExecutionMdc.getMdc("executionId"),
                retry));
            // Without a connection state the request just waits, because hasPendingWork reports no
            // work until runCommand or onStop.
            scheduleDrain();
        });
    }

    /**
     * Attempts to request but does not queue.
     */
    @Override
    public <REQ, RES> Promise<Optional<RES>> tryRequest(EndpointDescriptor<REQ, RES> endpoint, REQ request) {
        // Sends at once, outside the queue and the throttle, and yields empty instead of waiting
        // when there is no registration or no session.
        return Promise.flatten(() -> {
            ConnectionState state = connectionState.get();
            if (state == null) {
                return PromiseUtils.emptyOptionalPromise();
            }
            SignInV8Endpoint.SignInV8Response.SignInV8Session session = state.session;
            if (session == null) {
                return PromiseUtils.emptyOptionalPromise();
            } else {
                return rpcClient.send(
                        state.registration.getController().getUri(),
                        endpoint,
                        request,
                        new SessionToken(session.token))
                    .mapError(
                        RpcErrorException::isInvalidSession,
                        e -> {
                            state.session = null;
                            scheduleDrain();
                            throw ThrowableUtils.unwrap(e);
                        }
                    ).map(Optional::of);
            }
        });
    }

    @Override
    public ControllerConnectionStatus connectionStatus() {
        return connectionStatus;
    }

    private Operation transitionTo(ControllerConnectionStatus status) {
        // Logs and dispatches ConnectionStatusChangedEvent only for a real change; the field still
        // holds the old status while logging, so "from" shows the previous value.
        if (!connectionStatus.equals(status)) {
            return Operation
                .flatten(() -> {
                    switch (status) {
                        case ControllerConnectionStatus.SignedIn in -> {
                            // runCommand sets connectionState before any sign-in and never sets it
                            // back to null, so a registration is present here.
                            String s = "Connected to Develocity server " + connectionState.get().registration.getController().getUri().toASCIIString() + ".";
                            console.println(s);
                            log.info(s);
                        }
                        case ControllerConnectionStatus.UnknownError e -> log.error("Unknown controller connection error", e.error);
                        case ControllerConnectionStatus.ConnectionFailed failed -> {

                            Throwable cause = failed.cause;
                            log.error("Controller connection status changed from {} to {}", connectionStatus, status, cause);
                        }
                        default -> log.info("Controller connection status changed from {} to {}", connectionStatus, status);
                    }
                    return appEventDispatcher.dispatch(new ConnectionStatusChangedEvent(status));
                })
                .next(() -> connectionStatus = status);
        } else {
            // An equal status is still stored, replacing the old instance, but with no log line
            // and no event.
            return Operation.of(() -> {
                connectionStatus = status;
            });
        }
    }

    private void scheduleDrain() {
        // compareAndSet lets only one caller start a fork while others return.
        if (hasPendingWork() && draining.compareAndSet(false, true)) {
            Forks.fork(getClass(), "Drain")
                .onComplete(execution -> {
                    draining.set(false);
                    scheduleDrain();
                })
                .start(execution -> drainRequests());
        }
    }

    private boolean hasPendingWork() {
        // Queued requests count as work only when they can be sent, because a registration exists,
        // or must be cancelled, because a stop is pending.
        if (!pendingRequests.isEmpty()) {
            return connectionState.get() != null || isStopping();
        } else if (isStopping()) {
            // With an empty queue during shutdown, work remains until the stop signal has run
            // once.
            return !stopCommand.get().stopRequested;
        } else {
            // Otherwise a registration without a session still needs a sign-in pass.
            return isSignInPending();
        }
    }

    private boolean isSignInPending() {
        ConnectionState state = connectionState.get();
        return state != null && state.needsSignIn();
    }

    private void drainRequests() {
        if (!hasPendingWork()) {
            return;
        }

        // Each successful pass starts the next, so the fork keeps draining until hasPendingWork is
        // false; a failing pass is retried inside signInLoop.
        signInLoop.then(v -> drainRequests());
    }

    private void processNextRequest() {
        StopCommand stop = stopCommand.get();
        // On shutdown every queued request fails with the shared cancellation and the stop signal
        // runs; stopRequested keeps later passes from running it again.
        if (shouldStop(stop)) {
            for (QueuedRequest queued = pendingRequests.poll(); queued != null; queued = pendingRequests.poll()) {
                queued.downstream.error(shutdownCancellation);
            }
            if (!stop.stopRequested) {
                stop.stopRequested = true;
                stop.signalStopped.run();
            }
            return;
        }

        ConnectionState state = connectionState.get();
        if (state != null) {

            if (state.needsSignIn()) {
                // A pass makes one sign-in attempt; queued requests wait for a later pass that
                // finds the session set.
                Operation.of(() -> performSignIn(state))
                    .mapError(e -> {
                        // sign-in failed: if the next queued request is not retryable,
                        // fail its downstream
                        QueuedRequest head = pendingRequests.peek();
                        // A non-retryable request at the head fails with SignInFailedException and
                        // is removed instead of waiting through sign-in retries; retryable ones
                        // stay queued.
                        if (head != null && !head.retry) {
                            head.downstream.error(new SignInFailedException(e));
                            pendingRequests.poll();
                        }
                        throw Exceptions.toException(e);
                    })
                    .then();
            } else {
                // One request per pass; the drain loop repeats for the rest.
                QueuedRequest queued = pendingRequests.poll();
                if (queued != null) {
                    dispatchRequest(state, queued);
                }
            }
        }
    }

    private Operation markSignedIn(ConnectionState connection) {
        // Nothing to do when the status is already SignedIn.
        if (connectionStatus() instanceof ControllerConnectionStatus.SignedIn) {
            return Operation.noop();
        } else {
            return transitionTo(ControllerConnectionStatus.SignedIn.fromSession(Objects.requireNonNull(connection.session)));
        }
    }

    private boolean shouldStop(@Nullable2 StopCommand stopCommand) {
        if (stopCommand == null) {
            return false;
        } else {
            // Without a sign-in, queued requests cannot be sent, so stopping happens at once.
            if (!(connectionStatus instanceof ControllerConnectionStatus.SignedIn)) {
                return true;
            }
            // When signed in, the stop waits until the queue is empty or the grace period has
            // passed.
            return pendingRequests.isEmpty() || stopCommand.isGracePeriodOver();
        }
    }

    private static boolean isTransient(Throwable e) {
        // Network and HTTP errors, and any RpcErrorException except INVALID_REQUEST, count as
        // transient.
        return isServerError(e) || Iterables.any(transientErrorTypes, type -> type.isInstance(e));
    }

    private static boolean isServerError(Throwable e) {
        return e instanceof RpcErrorException && ((RpcErrorException) e).error.getType() != ErrorResponse.ErrorType.INVALID_REQUEST;
    }

    private <REQ, RES> void dispatchRequest(
        ConnectionState connection,
        QueuedRequest<REQ, RES> request
    ) {

        sendQueuedRequest(connection, request).onError(e -> {
            // A transient failure of a retryable request goes back to the head of the queue and is
            // rethrown, so signInLoop updates the status and retries after backoff; an
            // INVALID_SESSION error, for example, clears the session there and the request is
            // resent after a new sign-in.
            if (request.retry) {
                if (isTransient(e)) {
                    if (!isStopping()) {

                        pendingRequests.addFirst(request);
                        throw Exceptions.toException(e);
                    } else {
                        // During shutdown the request is cancelled instead of requeued, and
                        // because nothing is rethrown the loop continues without backoff.
                        request.downstream.error(new RequestCancelledException("Error occurred while application stopping", e));
                    }
                } else {
                    // A non-transient error is wrapped and not rethrown, so the loop goes on to
                    // the next request.
                    request.downstream.error(new RequestCancelledException("Non transient error occurred", e));
                }
            } else {
                // Non-retryable requests get the error unchanged, and the loop carries on.
                request.downstream.error(e);
            }
        }).onYield(() -> ExecutionMdc.putMdc("requestExecutionId", request.executionId))
            .then(result -> markSignedIn(connection).then(() -> {
                ExecutionMdc.remove("requestExecutionId");
                appEventDispatcher
                    .dispatch(statusListener)
                    .mapError(e -> {
                        // A listener failure is only logged; the result is still delivered.
                        log.warn("Status listener threw in onSuccessfulRequest", e);
                    }).then(() -> {
                        request.downstream.success(result);
                    });

            }));
    }

    private boolean isStopping() {
        return stopCommand.get() != null;
    }

    private void performSignIn(ConnectionState connection) {

        // Version chosen for this registration key; its major part is checked against what the
        // controller accepts.
        ProtocolVersion version = NodeVersionResolver.versionFor(connection.registration.getKey(), nodeVersion);
        maxNodeVersionService.isCompatible(connection.registration.getController().getUri(), version.getMajor())
            .flatMap(compatible -> {
                if (!compatible) {
                    // Thrown as SignInFailureResponseException so that signInLoop records
                    // SignInFailure with UNSUPPORTED_VERSION.
                    throw new SignInFailureResponseException(NodeCallbackError.UNSUPPORTED_VERSION);
                } else {
                    Node2ControllerSignInRequest_2 signInRequest = new Node2ControllerSignInRequest_2(
                        connection.registration.getSelf().asString(),
                        connection.registration.getKey().value(),
                        connection.registration.getSecret(),
                        NodeVersion.fromBcnVersion(version),
                        instanceId.value);

                    log.info("Attempting to sign-in with the controller, uri: {}, public address: {}, instanceId: {}, key: {}, version: {}",
                        connection.registration.getController().getUri(),
                        signInRequest.publicAddress,
                        signInRequest.instanceId,
                        signInRequest.key,
                        signInRequest.version
                    );

                    return rpcClient.send(
                        connection.registration.getController().getUri(),
                        Endpoints.SIGN_IN_V8,
                        signInRequest,
                        null);
                }
            })
            .then(response -> {
                // A response with no session carries the controller's failure reason, which is
                // handled like the version failure.
                if (response.session == null) {
                    throw new SignInFailureResponseException(response.failure);
                } else {
                    log.info("Signed in via {}, which provides two entitlement JWK generations", Endpoints.SIGN_IN_V8.getFullPath());
                }

                // The session is stored before check-in, so controller() can return its token now
                // while session() still waits for connectedAt.
                connection.session = response.session;

                rpcClient.send(
                        connection.registration.getController().getUri(),
                        Endpoints.CHECK_IN,
                        new CheckInEndpoint.Request2(),
                        new SessionToken(Objects.requireNonNull(connection.session).token))
                    .onError(e -> {
                        // A failed check-in drops the session so the next pass signs in again.
                        connection.session = null;
                        throw Exceptions.toException(e);
                    })
                    .then(checkIn -> {
                        // connectedAt and SignedIn are both set only after check-in succeeds.
                        connection.connectedAt = clock.instant();
                        transitionTo(ControllerConnectionStatus.SignedIn.fromSession(Objects.requireNonNull(connection.session)))
                            .then();
                    });
            });
    }

    private <REQ, RES> Promise<RES> sendQueuedRequest(ConnectionState connection, QueuedRequest<REQ, RES> queuedRequest) {
        // requireNonNull throws if the session was cleared after processNextRequest checked
        // needsSignIn.
        return rpcClient.send(
            connection.registration.getController().getUri(),
            queuedRequest.endpoint,
            queuedRequest.request,
            new SessionToken(Objects.requireNonNull(connection.session).token));
    }

    // Inner class, so it reads the client's clock and grace period.
    class StopCommand {
        /**
         * Completes the promise that onStop deferred.
         */
        final Runnable signalStopped;
        private final Instant requestedAt;
        /**
         * Set once, just before signalStopped runs.
         */
        boolean stopRequested;

        StopCommand(Runnable signalStopped, Instant requestedAt) {
            this.signalStopped = signalStopped;
            this.requestedAt = requestedAt;
        }

        boolean isGracePeriodOver() {
            // Over only when more than the grace period has passed: with a 10 s grace period and a
            // stop at t=100 s, at t=110 s the cutoff is 100 s and isBefore is false, while at
            // t=111 s the cutoff of 101 s makes it true.
            return requestedAt.isBefore(clock.instant().minus(shutdownGracePeriod));
        }
    }

    // Sign-in state for one registration; a new runCommand replaces the whole object.
    static class ConnectionState {
        final NodeRegistration2 registration;
        @Nullable2
        volatile SignInV8Endpoint.SignInV8Response.SignInV8Session session;
        @Nullable2
        Instant connectedAt;

        ConnectionState(NodeRegistration2 registration) {
            this.registration = registration;
        }

        boolean needsSignIn() {
            return session == null;
        }
    }

    // A queued call together with the downstream that completes the caller's promise.
    static class QueuedRequest<REQ, RES> {
        final EndpointDescriptor<REQ, RES> endpoint;
        final REQ request;
        final Downstream<? super RES> downstream;
        final String executionId;
        /**
         * When false, any failure, including a failed sign-in, goes straight to the caller.
         */
        final boolean retry;

        QueuedRequest(
            EndpointDescriptor<REQ, RES> endpoint,
            REQ request,
            Downstream<? super RES> downstream,
            String executionId,
            boolean retry) {
            this.endpoint = endpoint;
            this.request = request;
            this.downstream = downstream;
            this.executionId = executionId;
            this.retry = retry;
        }
    }

    @KeepNameAndProperties
    static class SignInFailureResponseException extends RuntimeException {

        final NodeCallbackError failure;

        SignInFailureResponseException(NodeCallbackError failure) {
            this.failure = failure;
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
