/*
 * Queues RPC requests for the controller, signs in when no session is held, and sends queued
 * requests one at a time. send() adds to pendingRequests and calls scheduleDrain(), which forks at
 * most one drain execution at a time. drain() keeps running signInLoop while shouldDrain() holds.
 * Each loop pass runs processNextRequest() under a single-permit throttle, and either signs in or
 * sends the head request. Failures are mapped to a ControllerConnectionStatus, rethrown and
 * retried after growing delays. connect() must set a connection before queued requests go out, and
 * onStop() registers a stop whose deferred promise resumes once the queue empties, the client is
 * not signed in, or the grace period passes.
 */
package com.torronix.buildcache.node.controller.client;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.version.NodeVersionProvider;
import com.torronix.buildcache.node.config.NodeConfigService;
import com.torronix.buildcache.node.config.RegistrationSettings;
import com.torronix.buildcache.node.controller.InstanceId;
import com.torronix.buildcache.rpc.controller.Endpoints;
import com.torronix.buildcache.rpc.controller.Ping;
import com.torronix.buildcache.rpc.controller.SignIn;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest;
import com.torronix.buildcache.rpc.shared.RpcVersions;
import com.torronix.buildcache.rpc.shared.SignInFailureReason;
import com.torronix.buildcache.version.NodeVersion;
import com.torronix.enterprise.app.rpc.RpcCredentials;
import com.torronix.enterprise.app.rpc.RpcEndpoint;
import com.torronix.enterprise.app.rpc.RpcError;
import com.torronix.enterprise.app.rpc.client.ConnectionFailureException;
import com.torronix.enterprise.app.rpc.client.ControllerNotFoundException;
import com.torronix.enterprise.app.rpc.client.RpcClient;
import com.torronix.enterprise.app.rpc.client.RpcRequestException;
import com.torronix.enterprise.app.rpc.client.ServerUnreachableException;
import com.torronix.enterprise.console.Console;
import com.torronix.enterprise.lang.errors.Unchecked;
import com.torronix.enterprise.lang.errors.UnexpectedValue;
import com.torronix.enterprise.ratpack.filestore.service.FileStoreService;
import com.torronix.enterprise.util.retry.RetryDelayCalculator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.events.AppEventDispatcher;
import com.torronix.ratpack.exec.ExecutionHelper;
import com.torronix.ratpack.exec.logging.mdc.ExecutionMdc;
import com.torronix.ratpack.exec.service.ManagedService;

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
@DependsOn({NodeConfigService.class, FileStoreService.class})
final class DefaultControllerClient implements ControllerClient, ManagedService {

    private static final Logger log = LoggerFactory.getLogger(DefaultControllerClient.class);

    // Shared by every request that is cancelled at shutdown; RequestCancelledException captures no
    // stack trace, so the instance carries no call-site detail.
    private static final RequestCancelledException SHUTTING_DOWN_CANCELLATION = new RequestCancelledException("Application is shutting down");

    // Failure types that, together with any RpcRequestException other than INVALID_REQUEST, send a
    // request made with retry=true back to the head of the queue instead of failing it.
    private static final Set<Class<? extends Throwable>> RETRYABLE_EXCEPTIONS = ImmutableSet.of(
        ConnectionFailureException.class,
        ControllerNotFoundException.class,
        ServerUnreachableException.class
    );

    // FIFO queue of requests waiting to be sent; a retryable failed request is pushed back to the
    // front so that the order is kept.
    private final Deque<QueuedRequest<?, ?>> pendingRequests = new ConcurrentLinkedDeque<>();
    // Size one, so processNextRequest passes and connect() calls run one at a time.
    private final Throttle requestThrottle = Throttle.ofSize(1);
    // True while a forked drain execution exists; it stops a second one from being started.
    private final AtomicBoolean draining = new AtomicBoolean();
    // Set by connect(). While it is null, queued requests wait unless the client is stopping.
    private final AtomicReference<Connection> connection = new AtomicReference<>();
    // Set by onStop(); any non-null value means stopping, which changes both shouldDrain and
    // processNextRequest.
    private final AtomicReference<StopCommand> stopCommand = new AtomicReference<>();

    private final RpcClient rpcClient;
    private final Clock clock;
    private final Promise<Void> signInLoop;
    private final NodeVersion nodeVersion;
    private final Duration shutdownGracePeriod;
    private final Console console;
    private final NodeVersionService maxNodeVersionService;
    private final AppEventDispatcher appEventDispatcher;
    private final InstanceId instanceId;

    // Last status stored by updateStatus, which compares against it to decide whether a change is
    // logged and dispatched.
    private volatile ControllerConnectionStatus status = new ControllerConnectionStatus.Idle();

    // Event dispatched after every queued request that succeeds; failures of its listeners are
    // only logged.
    private static final SuccessfulRequestEvent statusListener = new SuccessfulRequestEvent();

    // Builds the retry delay calculator from the configured maximum delay and increment, and reads
    // the node version once.
    @Inject
    DefaultControllerClient(NodeVersionService maxNodeVersionService, RpcClient rpcClient, Clock clock, NodeVersionProvider nodeVersion, ControllerClientConfig config, Console console, AppEventDispatcher appEventDispatcher, InstanceId instanceId) {
        this(
            maxNodeVersionService,
            rpcClient,
            clock,
            nodeVersion.get(),
            config.shutdownGracePeriod,
            RetryDelayCalculator.of(config.maxRetryDelay, config.retryDelayIncrement),
            console,
            appEventDispatcher,
            instanceId
        );
    }

    DefaultControllerClient(NodeVersionService maxNodeVersionService, RpcClient rpcClient, Clock clock, NodeVersion nodeVersion, Duration shutdownGracePeriod, RetryDelayCalculator retryDelayCalculator, Console console, AppEventDispatcher appEventDispatcher, InstanceId instanceId) {
        this.maxNodeVersionService = maxNodeVersionService;
        this.rpcClient = rpcClient;
        this.clock = clock;
        this.nodeVersion = nodeVersion;
        this.shutdownGracePeriod = shutdownGracePeriod;
        this.appEventDispatcher = appEventDispatcher;
        this.instanceId = instanceId;
        // Built once and subscribed again by each drain() step; flatten runs the factory on every
        // subscription, so each step gets a new retry policy with its own attempt count.
        this.signInLoop = Promise.flatten(() -> {
            // Attempts are effectively unbounded; the wait before attempt n comes from
            // retryDelayCalculator.calculate(n).
            AttemptRetryPolicy policy = AttemptRetryPolicy.of(builder -> builder
                .maxAttempts(Integer.MAX_VALUE)
                .delay(IndexedDelay.of(retryDelayCalculator::calculate))
            );
            // One pass runs processNextRequest under the throttle. An error first sets a matching
            // status and is then rethrown, so the policy waits and runs another pass. Each retry
            // is logged at debug, and an error that escapes the retry loop is logged as
            // unexpected.
            return Operation.of(this::processNextRequest)
                .promise()
                .throttled(requestThrottle)
                .flatMapError(e -> Operation.flatten(() -> {
                    // The controller rejected the sign-in, or the version check failed; the reason
                    // is kept in the status.
                    if (e instanceof SignInFailureResponseException) {
                        return updateStatus(new ControllerConnectionStatus.SignInFailure(((SignInFailureResponseException) e).failure));
                    }
                    if (e instanceof RpcRequestException) {
                        RpcError error = ((RpcRequestException) e).error;
                        RpcError.Type type = error.getType();
                        // Any other RpcError type reaches the default branch and fails with
                        // UnexpectedValue, which still flows into the retry.
                        switch (type) {
                            case INVALID_REQUEST:
                            case INVALID_SESSION:
                                log.warn("Invalid session response, forgetting session token");
                                // dropping the session token will cause a (re)sign-in next time a request is processed
                                Optional.ofNullable(connection.get()).ifPresent(conn -> conn.session = null);
                                return updateStatus(new ControllerConnectionStatus.SignedOut());
                            case SERVER_ERROR:
                                // Server-side failure: the session is kept and only the message is
                                // recorded.
                                return updateStatus(new ControllerConnectionStatus.ControllerError(e.getMessage()));
                            default:
                                throw UnexpectedValue.of(type);
                        }
                    }
                    // The static check lets throwables not typed as ConnectionFailureException
                    // also be classed as connection failures.
                    if (e instanceof ConnectionFailureException || ConnectionFailureException.isConnectionFailure(e)) {
                        return updateStatus(new ControllerConnectionStatus.ConnectionFailed(e));
                    }
                    if (e instanceof ControllerNotFoundException || e instanceof ServerUnreachableException) {
                        return updateStatus(new ControllerConnectionStatus.NotController(e));
                    }
                    return updateStatus(new ControllerConnectionStatus.UnknownError(e));
                }).map(() -> {
                    // Rethrow the original error after the status is stored, so the retry policy
                    // sees a failure and schedules the next pass.
                    throw Exceptions.toException(e);
                }))
                .retry(policy, (i, e) -> log.debug("Controller request error", e))
                .onError(e -> log.error("unexpected error attempting sign-in", e));
        });
        this.console = console;
    }

    @Override
    public Optional<RpcCredentials> credentials() {
        // Returns the current session's token if one exists, even before the confirming ping has
        // set signedInAt.
        return Optional.ofNullable(connection.get()).flatMap(conn -> Optional.ofNullable(conn.session)).map(session -> new RpcCredentials(session.token));
    }

    @Override
    public Optional<SessionProvider> session() {
        // Unlike credentials(), this stays empty until the ping after sign-in succeeds, because
        // signedInAt is cleared while a new session is being confirmed.
        return Optional.ofNullable(connection.get())
            .filter(conn -> conn.session != null && conn.signedInAt != null)
            .map(conn ->
                new SessionProvider() {
                    @Override
                    public RpcCredentials credentials() {
                        // The session is read on each call, so a session cleared later makes this
                        // throw NullPointerException.
                        return new RpcCredentials(Objects.requireNonNull(conn.session).token);
                    }

                    @Override
                    public Instant signedInAt() {
                        return conn.signedInAt;
                    }
                }
            );
    }

    @Override
    public Operation connect(RegistrationSettings registrationSettings) {
        // Waits for the throttle so the connection is swapped between passes. The new Connection
        // has no session, so the drain scheduled afterwards begins with a sign-in; the status goes
        // to Connecting first.
        return requestThrottle.throttle(
            Operation.flatten(() -> {
                connection.set(new Connection(registrationSettings));
                return updateStatus(new ControllerConnectionStatus.Connecting()).next(this::scheduleDrain);
            }).promise()
        ).operation();
    }

    @Override
    public void onStop(StopEvent event) {
        // The deferred promise continues only when stopAction runs, which processNextRequest does
        // once shouldStop holds; the recorded time starts the grace period.
        Promise.ofNull().defer(runnable -> {
            stopCommand.set(new StopCommand(runnable, clock.instant()));
            scheduleDrain();
        }).then(Action.noop());
    }

    @Override
    public <REQ, RES> Promise<RES> send(RpcEndpoint<REQ, RES> endpoint, REQ request, boolean retry) {
        // The returned promise is completed from the drain execution, not here. With no connection
        // and no stop, the request stays queued until connect() or onStop() is called.
        return Promise.<RES>async(downstream -> {
            // The caller's executionId is captured now so that logs from the sending execution can
            // be tied back to the caller.
            pendingRequests.add(new QueuedRequest<>(endpoint, request, downstream, ExecutionMdc.get("executionId"), retry));
            scheduleDrain();
        });
    }

    @Override
    public <REQ, RES> Promise<Optional<RES>> sendIfSignedIn(RpcEndpoint<REQ, RES> endpoint, REQ request) {
        // Bypasses the queue, the throttle and retries. With no connection or no session it
        // returns an empty Optional and makes no call.
        return Promise.flatten(() -> {
            Connection conn = connection.get();
            if (conn == null) {
                return com.torronix.ratpack.exec.OptionalPromises.empty();
            }
            SignIn.Response.Session session = conn.session;
            if (session == null) {
                return com.torronix.ratpack.exec.OptionalPromises.empty();
            }
            return rpcClient.call(conn.registration.controller().uri(), endpoint, request, new RpcCredentials(session.token))
                .mapError(RpcRequestException::isInvalidSession, (e) -> {
                    // the session is no longer valid, forget it
                    conn.session = null;
                    // schedule a drain so that a new sign-in is attempted
                    scheduleDrain();
                    // The caller still gets the error, wrapped unchecked, while the new sign-in
                    // runs separately.
                    throw Unchecked.wrap(e);
                })
                .map(Optional::of);
        });
    }

    @Override
    public ControllerConnectionStatus getStatus() {
        return status;
    }

    private Operation updateStatus(ControllerConnectionStatus status) {
        // Only a real change is logged and dispatched, decided by equals; an equal status just
        // replaces the field.
        if (!this.status.equals(status)) {
            return Operation.flatten(() -> {
                if (status instanceof ControllerConnectionStatus.SignedIn) {
                    // Uses the current connection's controller URI; SignedIn is only set from
                    // signIn and markSignedIn, which both run on a connection.
                    String s = "Connected to Acme Portal server " + connection.get().registration.controller().uri().toASCIIString() + ".";
                    console.info(s);
                    log.info(s);
                } else if (status instanceof ControllerConnectionStatus.UnknownError) {
                    log.error("Unknown controller connection error", ((ControllerConnectionStatus.UnknownError) status).cause);
                } else if (status instanceof ControllerConnectionStatus.ConnectionFailed) {
                    Throwable cause = ((ControllerConnectionStatus.ConnectionFailed) status).cause;
                    // The cause is passed as the last argument, so SLF4J logs it as the exception.
                    log.error("Controller connection status changed from {} to {}", this.status, status, cause);
                } else {
                    log.info("Controller connection status changed from {} to {}", this.status, status);
                }
                // Listeners run before the field is assigned, so getStatus() during dispatch still
                // returns the old status.
                return appEventDispatcher.dispatch(new StatusChangedEvent(status));
            }).next(() -> this.status = status);
        } else {
            return Operation.of(() -> this.status = status);
        }
    }

    private void scheduleDrain() {
        // compareAndSet lets only one caller fork a drain; other callers return and rely on the
        // re-check that runs when that drain completes.
        if (shouldDrain() && draining.compareAndSet(false, true)) {
            ExecutionHelper
                .fork(getClass(), "Drain")
                .onComplete(execution -> {
                    // Clearing the flag and checking again picks up work queued after drain() last
                    // looked, which a concurrent scheduleDrain skipped while the flag was set.
                    draining.set(false);
                    scheduleDrain();
                })
                .start(execution -> drain());
        }
    }

    private boolean shouldDrain() {
        // Example: two requests queued before connect() give false, so they wait; after connect()
        // or onStop() this gives true.
        if (!pendingRequests.isEmpty()) {
            // with pending requests we only need a connection, or to be stopping
            return connection.get() != null || isStopping();
        } else {
            // With an empty queue while stopping, draining continues until processNextRequest has
            // run the stop action.
            if (isStopping()) {
                return !(stopCommand.get().stopped);
            } else {
                // Otherwise the client is idle unless a connection lacks a session, as right after
                // connect() or after an invalid-session response cleared it.
                return needsSignIn();
            }
        }
    }

    private boolean needsSignIn() {
        Connection conn = connection.get();
        return conn != null && conn.isSessionMissing();
    }

    private void drain() {
        // Checked again at each step, so the loop ends as soon as nothing is left, even though
        // each signInLoop step retries internally until a pass succeeds.
        if (!shouldDrain()) {
            return;
        }
        // Each step runs one completed signInLoop and then evaluates the conditions afresh for the
        // next step.
        signInLoop.then(v -> drain());
    }

    private void processNextRequest() {
        StopCommand command = stopCommand.get();
        // When stopping, every queued request is failed with the shared cancellation and then stop
        // completion is signalled.
        if (shouldStop(command)) {
            // cancel any leftover requests
            QueuedRequest<?, ?> queued = pendingRequests.poll();
            while (queued != null) {
                queued.downstream.error(SHUTTING_DOWN_CANCELLATION);
                queued = pendingRequests.poll();
            }
            // The stopped flag keeps stopAction from running twice and makes shouldDrain return
            // false once the queue is empty.
            if (!command.stopped) {
                command.stopped = true;
                command.stopAction.run();
            }
        } else {
            Connection conn = connection.get();
            if (conn != null) {
                if (conn.isSessionMissing()) {
                    // no session yet, sign in before sending any request
                    Operation.of(() -> signIn(conn)).mapError(e -> {
                        QueuedRequest<?, ?> queued = pendingRequests.peek();
                        // If sign-in fails, only a head request that did not ask for retry is
                        // failed and removed. Requests with retry stay queued, and the error is
                        // rethrown either way.
                        if (queued != null && !queued.retry) {
                            queued.downstream.error(new SignInFailedException(e));
                            pendingRequests.poll();
                        }
                        throw Exceptions.toException(e);
                    }).then();
                } else {
                    // Signed in: the head request is sent if there is one; an empty queue makes
                    // this pass do nothing.
                    QueuedRequest<?, ?> queued = pendingRequests.poll();
                    if (queued != null) {
                        sendRequest(conn, queued);
                    }
                }
            }
        }
    }

    private Operation markSignedIn(Connection connection) {
        ControllerConnectionStatus currentStatus = getStatus();
        // Switches to SignedIn only when not already there; for example, after a ControllerError
        // status, a successful request restores SignedIn.
        if (!(currentStatus instanceof ControllerConnectionStatus.SignedIn)) {
            return updateStatus(new ControllerConnectionStatus.SignedIn(Objects.requireNonNull(connection.session)));
        } else {
            return Operation.noop();
        }
    }

    private boolean shouldStop(@Nullable StopCommand stopCommand) {
        if (stopCommand == null) {
            return false;
        }
        if (!(status instanceof ControllerConnectionStatus.SignedIn)) {
            // running a request when we're not signed-in will result in either a sign-in attempt or an immediate error
            return true;
        }
        // When signed in, sending continues until the queue is empty or the grace period ends.
        // With a 10 s grace period, the remaining requests are cancelled on the first pass more
        // than 10 s after onStop().
        return pendingRequests.isEmpty() || stopCommand.isGracePeriodOver();
    }

    private static boolean isRetryable(Throwable e) {
        // Example: an RpcRequestException of type SERVER_ERROR or INVALID_SESSION is retryable;
        // INVALID_REQUEST is not, and neither is an unlisted exception type.
        return isTransient(e) || Iterables.any(RETRYABLE_EXCEPTIONS, type -> type.isInstance(e));
    }

    private static boolean isTransient(Throwable e) {
        return e instanceof RpcRequestException && ((RpcRequestException) e).error.getType() != RpcError.Type.INVALID_REQUEST;
    }

    private <REQ, RES> void sendRequest(Connection connection, QueuedRequest<REQ, RES> request) {
        dispatch(connection, request)
            .onError(e -> {
                // With retry=true, retryable errors requeue the request and rethrow; other errors
                // fail the caller with RequestCancelledException and are not rethrown.
                if (request.retry) {
                    if (isRetryable(e)) {
                        if (!isStopping()) {
                            // Putting the request at the front keeps it ahead of later ones;
                            // rethrowing lets signInLoop set a status, for example clearing an
                            // invalid session, before the request is resent.
                            pendingRequests.addFirst(request);
                            throw Exceptions.toException(e);
                        } else {
                            // We're stopping, so we can't retry
                            request.downstream.error(new RequestCancelledException("Error occurred while application stopping", e));
                        }
                    } else {
                        request.downstream.error(new RequestCancelledException("Non transient error occurred", e));
                    }
                } else {
                    // Report error back to allow the request owner to handle it, processing will continue with next request
                    request.downstream.error(e);
                }
            })
            .onYield(() -> ExecutionMdc.put("requestExecutionId", request.executionId))
            .then(o ->
                markSignedIn(connection).then(() -> {
                    // The MDC key that onYield set for the call is removed once the call has
                    // succeeded.
                    ExecutionMdc.remove("requestExecutionId");
                    // Listener failures are logged and swallowed, so the caller still receives the
                    // response.
                    appEventDispatcher.dispatch(statusListener)
                        .mapError(e -> log.warn("Status listener threw in onSuccessfulRequest", e))
                        .then(() -> request.downstream.success(o));
                })
            );
    }

    private boolean isStopping() {
        return stopCommand.get() != null;
    }

    private void signIn(Connection connection) {
        // First checks that the controller supports this node's major version; an unsupported
        // version fails before any sign-in call is made.
        maxNodeVersionService.isSupported(connection.registration.controller().uri(), nodeVersion.getMajor())
            .flatMap(supported -> {
                if (!supported) {
                    throw new SignInFailureResponseException(SignInFailureReason.UNSUPPORTED_VERSION);
                }
                Node2ControllerSignInRequest request = new Node2ControllerSignInRequest(connection.registration.identity().key(), connection.registration.secret(), connection.registration.publicAddress(), RpcVersions.of(nodeVersion), instanceId.value);
                log.info("Attempting to sign-in with the controller, uri: {}, public address: {}, instanceId: {}, key: {}, version: {}",
                    connection.registration.controller().uri(), request.publicAddress, request.instanceId, request.key, request.version);
                // Sent with null credentials, because no session exists yet.
                return rpcClient.call(connection.registration.controller().uri(), Endpoints.SIGN_IN, request, null);
            })
            .then(response -> {
                // A response without a session carries the failure reason, which signInLoop stores
                // as a SignInFailure status.
                if (response.session == null) {
                    throw new SignInFailureResponseException(response.failure);
                } else {
                    // the ping below is sent with the new session
                    connection.signedInAt = null;
                    connection.session = response.session;

                    rpcClient.call(connection.registration.controller().uri(), Endpoints.PING, new Ping.Request(), new RpcCredentials(Objects.requireNonNull(connection.session).token))
                        .onError(e -> {
                            // A failed ping discards the session, so isSessionMissing() becomes
                            // true again and a later pass signs in anew.
                            connection.session = null;
                            throw Exceptions.toException(e);
                        })
                        .then(pingResponse -> {
                            // Only at this point are signedInAt and the SignedIn status set, so
                            // session() starts returning a provider.
                            connection.signedInAt = clock.instant();
                            updateStatus(new ControllerConnectionStatus.SignedIn(Objects.requireNonNull(connection.session))).then();
                        });
                }
            });
    }

    /**
     * Sends a queued request to the controller using the connection's session.
     */
    private <REQ, RES> Promise<RES> dispatch(Connection connection, QueuedRequest<REQ, RES> queuedRequest) {
        // Requires a session; processNextRequest only sends after finding one present.
        return rpcClient.call(connection.registration.controller().uri(), queuedRequest.endpoint, queuedRequest.request, new RpcCredentials(Objects.requireNonNull(connection.session).token));
    }

    // A waiting request together with the promise to complete, the caller's executionId for the
    // MDC, and whether transient failures requeue it.
    private static class QueuedRequest<REQ, RES> {

        private final RpcEndpoint<REQ, RES> endpoint;
        private final REQ request;
        private final Downstream<? super RES> downstream;
        private final String executionId;
        private final boolean retry;

        private QueuedRequest(RpcEndpoint<REQ, RES> endpoint, REQ request, Downstream<? super RES> downstream, String executionId, boolean retry) {
            this.endpoint = endpoint;
            this.request = request;
            this.downstream = downstream;
            this.executionId = executionId;
            this.retry = retry;
        }
    }

    // State for one connect() call. The next connect() replaces it entirely, so a new registration
    // always starts without a session.
    static class Connection {
        private final RegistrationSettings registration;

        /**
         * Use this session to handle any outgoing requests to the controller.
         */
        @Nullable
        volatile SignIn.Response.Session session;

        /**
         * When the sign-in was confirmed by the controller.
         */
        @Nullable
        Instant signedInAt;

        private Connection(RegistrationSettings registration) {
            this.registration = registration;
        }

        private boolean isSessionMissing() {
            return session == null;
        }
    }

    // Carries the SignInFailureReason to the status mapping in signInLoop; no stack trace is
    // captured.
    @KeepNameAndProperties
    private static class SignInFailureResponseException extends RuntimeException {

        private final SignInFailureReason failure;

        private SignInFailureResponseException(SignInFailureReason failure) {
            this.failure = failure;
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }

    // An inner class so that the grace-period check can read the outer clock and
    // shutdownGracePeriod.
    private class StopCommand {

        /**
         * Designated to notify shutdown finished
         */
        private final Runnable stopAction;
        private final Instant requestedAt;
        /**
         * Set once processNextRequest has run stopAction; shouldDrain reads it to end draining.
         */
        private boolean stopped;

        private StopCommand(Runnable signalStopped, Instant requestedAt) {
            this.stopAction = signalStopped;
            this.requestedAt = requestedAt;
        }

        /**
         * The comparison is strict. With a 10 s grace period and requestedAt at t=100 s, a check
         * at t=110 s gives false and one at t=111 s gives true.
         */
        private boolean isGracePeriodOver() {
            Instant cutoff = clock.instant().minus(shutdownGracePeriod);
            return requestedAt.isBefore(cutoff);
        }
    }
}
