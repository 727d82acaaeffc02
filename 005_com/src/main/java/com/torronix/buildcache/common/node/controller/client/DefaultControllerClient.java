/*
 * Connects the node to a controller and sends its RPC requests one at a time through a queue.
 * Callers enqueue requests and scheduleDrain forks a single drain execution. That execution keeps
 * running drainPromise while hasPendingWork is true. Each pass, throttled to one at a time and
 * shared with signIn, either signs in, sends one queued request, or, once stopping, fails the
 * queue and releases the stop signal. A failed pass is mapped to a connection status, whose change
 * is announced through ControllerStatusChangedEvent, and is then retried after a backoff delay.
 * trySendRequest skips the queue and calls the controller directly with the current session.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
import com.torronix.buildcache.rpc.shared.NodeVersion;
import com.torronix.enterprise.app.rpc.client.RpcTransportException;
import com.torronix.enterprise.app.rpc.client.RpcFatalException;
import com.torronix.enterprise.app.rpc.client.RpcProtocolException;
import com.torronix.enterprise.app.rpc.client.RpcClient;
import com.torronix.enterprise.app.rpc.client.RpcErrorException;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.buildcachenode.CheckIn;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.edgenode.UnhandledSwitchValueException;
import com.torronix.enterprise.edgenode.ThrowableUtils;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.FileStoreManager;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.buildcachenode.MdcContext;
import com.torronix.enterprise.buildcachenode.NodeApiEndpoints;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.buildcachenode.NodeInstanceId;
import com.torronix.enterprise.buildcachenode.NodeVersionHolder;
import com.torronix.enterprise.buildcachenode.NodeVersions;
import com.torronix.enterprise.buildcachenode.EventDispatcher;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.edgenode.Backoff2;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.buildcachenode.SignInV7Endpoint;
import com.torronix.enterprise.buildcachenode.UiSession;
import com.torronix.enterprise.buildcachenode.Version;
import com.torronix.enterprise.edgenode.ConsoleIo;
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
@DependsOn({UiSession.class, FileStoreManager.class})
public final class DefaultControllerClient implements ControllerClient, CacheService {

    private static final Logger log = LoggerFactory.getLogger(DefaultControllerClient.class);

    // One shared instance is used to fail every request still queued when shutdown is processed.
    private static final RequestCancelledException shutdownException = new RequestCancelledException("Application is shutting down");
    // Together with server-side errors, these types make a retrying request go back on the queue
    // instead of failing.
    private static final Set<Class<? extends Throwable>> transientErrorTypes = ImmutableSet.of(
        RpcTransportException.class,
        RpcProtocolException.class
    );
    // A single instance is reused because the event carries no data.
    private static final ConnectionRecoveredEvent connectionRecoveredEvent = new ConnectionRecoveredEvent();

    private final RpcClient rpcClient;

    private final Clock clock;
    private final Version nodeVersion;
    private final Duration shutdownGracePeriod;

    // FIFO of requests waiting for the drain loop. Retryable failures are put back at the head
    // with addFirst, so they keep their place ahead of later requests.
    private final Deque<QueuedRequest<?, ?>> pendingRequests = new ConcurrentLinkedDeque<>();
    // Size-one throttle shared by each drain pass and signIn, so a connection is never replaced in
    // the middle of a processing step.
    private final Throttle throttle = Throttle.ofSize(1);
    // True while a drain execution is forked. compareAndSet in scheduleDrain keeps at most one
    // drain running at a time.
    private final AtomicBoolean draining = new AtomicBoolean();

    // Null until signIn is first called. Each signIn replaces it with a fresh Connection that has
    // no session.
    private final AtomicReference<Connection> connection = new AtomicReference<>();
    // Null until onStop. Once set, the client is shutting down.
    private final AtomicReference<StopRequest> stopRequest = new AtomicReference<>();

    // Built once and subscribed again on every drain iteration. Each subscription runs one
    // throttled pass with its own retry loop.
    private final Promise<Void> drainPromise;
    private final ConsoleIo console;

    // needs to be volatile so that other threads see changes to this field
    private volatile ControllerConnectionStatus status = new ControllerConnectionStatus.Idle();
    private final ControllerVersionChecker maxNodeVersionService;
    private final EventDispatcher eventDispatcher;
    private final NodeInstanceId instanceId;

    // Injected entry point. It turns the config into a concrete version, a grace period and an
    // exponential backoff.
    @Inject
    public DefaultControllerClient(
        ControllerVersionChecker maxNodeVersionService,
        RpcClient rpcClient,
        Clock clock,
        NodeVersionHolder nodeVersion,
        ControllerClientConfig config,
        ConsoleIo console,
        EventDispatcher appEventDispatcher,
        NodeInstanceId instanceId
    ) {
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

    // Takes the backoff directly, which lets callers control retry delays.
    DefaultControllerClient(
        ControllerVersionChecker maxNodeVersionService,
        RpcClient rpcClient,
        Clock clock,
        Version nodeVersion,
        Duration shutdownGracePeriod,
        Backoff2 retryDelayCalculator,
        ConsoleIo console,
        EventDispatcher appEventDispatcher,
        NodeInstanceId instanceId
    ) {
        this.maxNodeVersionService = maxNodeVersionService;
        this.rpcClient = rpcClient;
        this.clock = clock;
        this.nodeVersion = nodeVersion;
        this.shutdownGracePeriod = shutdownGracePeriod;
        this.eventDispatcher = appEventDispatcher;
        this.instanceId = instanceId;
        // One pass runs processNextRequest under the throttle. On failure, the error is first
        // turned into a status update and then rethrown, so the retry policy waits according to
        // the backoff (attempt 1, 2, …) and runs the pass again. Retries are effectively
        // unbounded.
        this.drainPromise = Promise.flatten(() -> {
            AttemptRetryPolicy policy = AttemptRetryPolicy.of(builder -> builder
                .maxAttempts(Integer.MAX_VALUE)
                .delay(IndexedDelay.of(retryDelayCalculator::calculate))
            );

            return Operation.of(this::processNextRequest)
                .promise()
                .throttled(throttle)
                .<Void>flatMapError(e -> Operation.flatten(() -> {
                    // The controller answered the sign-in with a failure code. The status keeps
                    // that code for display.
                    if (e instanceof SignInFailureResponseException) {
                        return updateStatus(new ControllerConnectionStatus.SignInFailure(((SignInFailureResponseException) e).failure));
                    } else if (e instanceof RpcErrorException) {
                        RpcErrorException responseException = (RpcErrorException) e;
                        ErrorResponse.ErrorType type = responseException.error.getType();
                        switch (type) {
                            case SERVER_ERROR:
                                return updateStatus(new ControllerConnectionStatus.ControllerError(e.getMessage()));
                            case INVALID_REQUEST:
                            // Clearing the session makes hasNoSession true, so the next pass signs
                            // in again before sending anything.
                            case INVALID_SESSION:
                                log.warn("Invalid session response, forgetting session token");
                                Optional.ofNullable(this.connection.get()).ifPresent(c -> c.session = null);
                                return updateStatus(new ControllerConnectionStatus.SignedOut());
                            default:
                                // Any other error type is rejected here instead of being silently
                                // mapped.
                                throw UnhandledSwitchValueException.of(type);
                        }
                    } else if (e instanceof RpcTransportException || RpcTransportException.isTransient(e)) {
                        return updateStatus(new ControllerConnectionStatus.ConnectionFailed(e));
                    } else if (e instanceof RpcProtocolException || e instanceof RpcFatalException) {
                        return updateStatus(new ControllerConnectionStatus.NotController(e));
                    } else {
                        return updateStatus(new ControllerConnectionStatus.UnknownError(e));
                    }
                }).map(() -> {
                    // Rethrowing after the status update keeps the pass failed, so the retry
                    // policy backs off instead of treating the error as handled.
                    throw Exceptions.toException(e);
                }))
                .retry(policy, (integer, e) -> log.debug("Controller request error", e))
                .onError(e -> log.error("unexpected error attempting sign-in", e));
        });
        this.console = console;
    }

    @Override
    public Optional<SessionToken> getSessionToken() {
        // Empty when there is no connection or no session. A new SessionToken is built from the
        // session's token on each call.
        return Optional.ofNullable(connection.get()).flatMap(c -> Optional.ofNullable(c.session)).map(s -> new SessionToken(s.token));
    }

    @Override
    public Optional<ControllerSession> getSessionInfo() {
        // Present only once check-in has set signedInAt. The returned view reads the Connection
        // live, so getToken throws NullPointerException if the session is cleared later.
        return Optional.ofNullable(connection.get())
            .filter(c -> c.session != null && c.signedInAt != null)
            .map(c -> new ControllerSession() {
                @Override
                public SessionToken getToken() {
                    return new SessionToken(Objects.requireNonNull(c.session).token);
                }

                @Override
                public Instant getSignedInAt() {
                    return c.signedInAt;
                }
            });
    }

    @Override
    public Operation signIn(NodeConfig registrationSettings) {
        // Runs under the throttle. It replaces the connection, which drops any session but keeps
        // queued requests, then sets Connecting and starts draining, so the next pass performs
        // sign-in.
        return throttle.throttle(Operation.flatten(() -> {
            connection.set(new Connection(registrationSettings));
            return updateStatus(new ControllerConnectionStatus.Connecting())
                .next(this::scheduleDrain);
        }).promise()).operation();
    }

    @Override
    public void onStop(StopEvent event) {
        // The deferred promise stays pending until processNextRequest runs the signal, so the stop
        // waits for the queue to be dealt with.
        Promise.ofNull().defer(signal -> {
            stopRequest.set(new StopRequest(signal, clock.instant()));
            scheduleDrain();
        }).then(Action.noop());
    }

    @Override
    public <REQ, RES> Promise<RES> sendRequestWithRetry(RpcDescriptor<REQ, RES> endpoint, REQ request, boolean retryIfTransientError) {
        // The caller's promise is completed later by the drain loop through the stored downstream.
        // The current MDC executionId is captured so that log lines from the send can be tied back
        // to the caller.
        return Promise.async(downstream -> {
            pendingRequests.add(new QueuedRequest<>(endpoint, request, downstream, MdcContext.get("executionId"), retryIfTransientError));
            scheduleDrain();
        });
    }

    @Override
    public <REQ, RES> Promise<Optional<RES>> trySendRequest(RpcDescriptor<REQ, RES> endpoint, REQ request) {
        // No queue and no retry. It returns empty without a connection or session.
        return Promise.flatten(() -> {
            Connection connection = this.connection.get();
            if (connection == null) {
                return FactoryUtils.emptyPromise();
            }

            SignInV7Endpoint.SignInV7Response.SessionV7 session = connection.session;
            if (session == null) {
                return FactoryUtils.emptyPromise();
            }

            return rpcClient.call(connection.registration.getRootConfig().getUri(), endpoint, request, new SessionToken(session.token))
                .mapError(RpcErrorException.class::isInstance, error -> {
                    connection.session = null;
                    scheduleDrain();
                    throw ThrowableUtils.unwrap(error);
                })
                .map(Optional::of);
        });
    }

    @Override
    public ControllerConnectionStatus getStatus() {
        return status;
    }

    // Logging and listener dispatch happen only when the status differs from the current one. The
    // field is assigned after the listeners finish, so getStatus still returns the old status
    // while they run.
    private Operation updateStatus(ControllerConnectionStatus status) {
        if (!this.status.equals(status)) {
            return Operation.flatten(() -> {
                    if (status instanceof ControllerConnectionStatus.SignedIn) {
                        String s = "Connected to Develocity server " + connection.get().registration.getRootConfig().getUri().toASCIIString() + ".";
                        console.println(s);
                        log.info(s);
                    } else if (status instanceof ControllerConnectionStatus.UnknownError) {
                        ControllerConnectionStatus.UnknownError e = (ControllerConnectionStatus.UnknownError) status;
                        log.error("Unknown controller connection error", e.error);
                    } else if (status instanceof ControllerConnectionStatus.ConnectionFailed) {
                        ControllerConnectionStatus.ConnectionFailed f = (ControllerConnectionStatus.ConnectionFailed) status;
                        Throwable e = f.cause;
                        log.error("Controller connection status changed from {} to {}", this.status, status, e);
                    } else {
                        log.info("Controller connection status changed from {} to {}", this.status, status);
                    }
                    return eventDispatcher.dispatch(new ControllerStatusChangedEvent(status));
                })
                .next(() -> this.status = status);
        } else {
            return Operation.of(() -> this.status = status);
        }
    }

    // If two callers race, only the one that wins compareAndSet forks. The completion handler
    // clears the flag and checks again, so work enqueued after the loop's last check is still
    // picked up.
    private void scheduleDrain() {
        if (hasPendingWork() && draining.compareAndSet(false, true)) {
            ForkOperations.forkLogged(getClass(), "Drain")
                .onComplete(execution -> {
                    draining.set(false);
                    scheduleDrain();
                })
                .start(execution -> drainQueue());
        }
    }

    // Queued requests need a connection, or a shutdown so they can be failed. With an empty queue
    // during shutdown, work remains until the stop signal has run. Otherwise the only work is a
    // connection still waiting for a session.
    private boolean hasPendingWork() {
        if (!pendingRequests.isEmpty()) {
            return connection.get() != null || isShuttingDown();
        } else if (isShuttingDown()) {
            return !stopRequest.get().signalled;
        } else {
            return isSignInPending();
        }
    }

    private boolean isSignInPending() {
        Connection connection = this.connection.get();
        return connection != null && connection.hasNoSession();
    }

    private void drainQueue() {
        if (!hasPendingWork()) {
            return; // shortcut
        }

        // Each finished pass starts the next one until hasPendingWork turns false.
        drainPromise.then(v -> drainQueue());
    }

    private void processNextRequest() {
        StopRequest stop = stopRequest.get();
        if (shouldStop(stop)) {
            // On stop, every queued request fails with shutdownException, including any that would
            // have retried.
            for (QueuedRequest queued = pendingRequests.poll(); queued != null; queued = pendingRequests.poll()) {
                queued.downstream.error(shutdownException);
            }
            // The flag keeps later passes from running the stop signal a second time.
            if (!stop.signalled) {
                stop.signalled = true;
                stop.stopSignal.run();
            }
            return;
        }

        Connection current = connection.get();
        if (current != null) {
            // A session is needed before any request is sent. If sign-in fails, the request at the
            // head of the queue fails and is removed only if it is non-retrying; retrying requests
            // wait for the next sign-in. The error is rethrown so that drainPromise updates the
            // status and backs off.
            if (current.hasNoSession()) {
                Operation.of(() -> performSignIn(current))
                    .mapError(e -> {
                        QueuedRequest first = pendingRequests.peek();
                        if (first != null && !first.retry) {
                            first.downstream.error(new SignInFailedException(e));
                            pendingRequests.poll();
                        }
                        throw Exceptions.toException(e);
                    })
                    .then();
            } else {
                // Only one request is sent per pass. The pass then ends and drainQueue starts the
                // next one.
                QueuedRequest next = pendingRequests.poll();
                if (next != null) {
                    sendQueuedRequest(current, next);
                }
            }
        }
    }

    // A successful request after a failure status, such as ConnectionFailed, returns the status to
    // SignedIn. When the status is already SignedIn, nothing is done.
    private Operation markSignedIn(Connection connection) {
        if (getStatus() instanceof ControllerConnectionStatus.SignedIn) {
            return Operation.noop();
        } else {
            return updateStatus(ControllerConnectionStatus.SignedIn.fromSession(Objects.requireNonNull(connection.session)));
        }
    }

    // Null means no stop was requested. Without a completed sign-in, the client stops at once.
    // When signed in, it keeps sending until the queue is empty or the grace period has passed
    // since the stop request.
    private boolean shouldStop(@Nullable StopRequest stopCommand) {
        if (stopCommand == null) {
            return false; // don't stop
        } else if (!(status instanceof ControllerConnectionStatus.SignedIn)) {
            return true; // stop immediately if we never completed sign in
        } else {
            return pendingRequests.isEmpty() || stopCommand.isGracePeriodExpired();
        }
    }

    // Any RpcErrorException except INVALID_REQUEST counts, so SERVER_ERROR and INVALID_SESSION
    // replies are retried, as are transport and protocol errors.
    private static boolean isTransientError(Throwable e) {
        return isServerSideError(e) || Iterables.any(transientErrorTypes, c -> c.isInstance(e));
    }

    private static boolean isServerSideError(Throwable e) {
        return e instanceof RpcErrorException && ((RpcErrorException) e).error.getType() != ErrorResponse.ErrorType.INVALID_REQUEST;
    }

    // On success, the status is set to SignedIn if needed, a ConnectionRecoveredEvent is
    // dispatched, and then the caller's downstream completes. Failures are sorted by the request's
    // retry flag and whether the error is transient.
    private <REQ, RES> void sendQueuedRequest(Connection connection, QueuedRequest<REQ, RES> request) {
        dispatchRequest(connection, request)
            .onError(e -> {
                if (request.retry) {
                    if (isTransientError(e)) {
                        if (!isShuttingDown()) {
                            // Only retryable, transient failures outside shutdown are re-queued.
                            // Every other failure ends the caller's promise with an error.
                            pendingRequests.addFirst(request); // put back on queue
                            // Rethrowing sends the pass through drainPromise's status mapping and
                            // backoff before the request is tried again.
                            throw Exceptions.toException(e); // trigger a retry back to the top of processNextRequest
                        } else {
                            request.downstream.error(new RequestCancelledException("Error occurred while application stopping", e));
                        }
                    } else {
                        request.downstream.error(new RequestCancelledException("Non transient error occurred", e));
                    }
                } else {
                    request.downstream.error(e);
                }
            })
            .onYield(() -> MdcContext.put("requestExecutionId", request.executionId))
            .then(result -> markSignedIn(connection).then(() -> {
                MdcContext.remove("requestExecutionId");
                // Fired after every successful queued request, not only after a failure. A
                // listener error is only logged and does not stop the result reaching the caller.
                eventDispatcher.dispatch(connectionRecoveredEvent)
                    .mapError(t -> log.warn("Status listener threw in onSuccessfulRequest", t))
                    .then(() -> request.downstream.success(result));
            }));
    }

    private boolean isShuttingDown() {
        return stopRequest.get() != null;
    }

    // Sign-in has four steps: check the version, send the sign-in RPC without a token, store the
    // returned session, and check in with that session. signedInAt and the SignedIn status are set
    // only after check-in succeeds.
    private void performSignIn(Connection connection) {
        // The version reported may come from the node settings rather than the built-in version,
        // as NodeVersions resolves it.
        Version version = NodeVersions.resolveVersion(connection.registration.getSettings(), nodeVersion);

        maxNodeVersionService.checkVersion(
                connection.registration.getRootConfig().getUri(),
                version.getMajor()
            )
            .flatMap(supported -> {
                if (!supported) {
                    // An unsupported version stops here with a SignInFailureResponseException,
                    // before any sign-in request is sent.
                    throw new SignInFailureResponseException(CallbackErrorCode.UNSUPPORTED_VERSION);
                } else {
                    Node2ControllerSignInRequest_2 request_ = new Node2ControllerSignInRequest_2(
                        connection.registration.getSecondaryConfig().asString(),
                        connection.registration.getSettings().value(),
                        connection.registration.getNodeName(),
                        NodeVersion.from(version),
                        instanceId.id
                    );
                    log.info("Attempting to sign-in with the controller, uri: {}, public address: {}, instanceId: {}, key: {}, version: {}",
                        connection.registration.getRootConfig().getUri(),
                        request_.publicAddress,
                        request_.instanceId,
                        request_.key,
                        request_.version
                    );
                    // The sign-in call carries no session token because none exists yet.
                    return rpcClient.call(
                        connection.registration.getRootConfig().getUri(),
                        NodeApiEndpoints.SIGN_IN_V7,
                        request_,
                        null
                    );
                }
            })
            .then(response -> {
                if (response.session != null) {
                    connection.session = response.session;
                    rpcClient
                        .call(
                            connection.registration.getRootConfig().getUri(),
                            NodeApiEndpoints.CHECK_IN,
                            new CheckIn.CheckInRequest(),
                            new SessionToken(Objects.requireNonNull(connection.session).token)
                        )
                        .onError(e -> {
                            // A failed check-in removes the session, so the next pass starts
                            // sign-in again.
                            connection.session = null;
                            throw Exceptions.toException(e);
                        })
                        .then(v -> {
                            // signedInAt is set only after check-in, which is what getSessionInfo
                            // requires.
                            connection.signedInAt = clock.instant();
                            updateStatus(ControllerConnectionStatus.SignedIn.fromSession(Objects.requireNonNull(connection.session)))
                                .then();
                        });
                } else {
                    // A response without a session carries the controller's failure code, which
                    // drainPromise turns into a SignInFailure status.
                    throw new SignInFailureResponseException(response.failure);
                }
            });
    }

    // Requires a live session. The caller checks hasNoSession first.
    private <REQ, RES> Promise<RES> dispatchRequest(Connection connection, QueuedRequest<REQ, RES> queuedRequest) {
        return rpcClient.call(
            connection.registration.getRootConfig().getUri(),
            queuedRequest.endpoint,
            queuedRequest.request,
            new SessionToken(Objects.requireNonNull(connection.session).token)
        );
    }

    // Holds the settings for one sign-in attempt and the session it produced. The session is
    // volatile because it is read and cleared from several executions. A null session means
    // sign-in is needed.
    static class Connection {
        private final NodeConfig registration;
        @Nullable
        volatile SignInV7Endpoint.SignInV7Response.SessionV7 session;
        @Nullable
        Instant signedInAt;

        private Connection(NodeConfig registration) {
            this.registration = registration;
        }

        private boolean hasNoSession() {
            return session == null;
        }
    }

    // Keeps everything needed to send a request later and to complete or fail the caller's
    // promise.
    private static class QueuedRequest<REQ, RES> {
        private final RpcDescriptor<REQ, RES> endpoint;
        private final REQ request;
        private final Downstream<? super RES> downstream;
        private final String executionId;
        private final boolean retry;

        private QueuedRequest(RpcDescriptor<REQ, RES> endpoint, REQ request, Downstream<? super RES> downstream, String executionId, boolean retry) {
            this.endpoint = endpoint;
            this.request = request;
            this.downstream = downstream;
            this.executionId = executionId;
            this.retry = retry;
        }
    }

    // Carries the controller's failure code through the error path to the status mapping in
    // drainPromise.
    @KeepNameAndProperties
    private static class SignInFailureResponseException extends RuntimeException {
        private final CallbackErrorCode failure;

        private SignInFailureResponseException(CallbackErrorCode failure) {
            this.failure = failure;
        }

        /**
         * No stack trace is captured, since the exception only signals a sign-in rejection.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }

    // An inner class, so it can read the clock and grace period. signalled is written only inside
    // throttled passes.
    private class StopRequest {
        private final Runnable stopSignal;
        private final Instant requestedAt;
        private boolean signalled;

        private StopRequest(Runnable stopSignal, Instant requestedAt) {
            this.stopSignal = stopSignal;
            this.requestedAt = requestedAt;
        }

        /**
         * True once the current time is more than shutdownGracePeriod after requestedAt. For
         * example, a stop requested at time t with a 30-second grace period expires just after t
         * plus 30 seconds.
         */
        private boolean isGracePeriodExpired() {
            return requestedAt.isBefore(clock.instant().minus(shutdownGracePeriod));
        }
    }
}
