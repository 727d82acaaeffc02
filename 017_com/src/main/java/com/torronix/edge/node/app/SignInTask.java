/*
 * Signs the node in with the server over gRPC and retries with exponential backoff until a session
 * token exists. Each run skips when a token is present; otherwise it sends a SignInRequest built
 * from the node identity and settings, and the signingIn flag keeps attempts from overlapping. The
 * response becomes a Session or a SignInException, after the server version is checked against
 * MIN_DV_VERSION. On success the failure count resets and two independent event chains start: one
 * dispatches a connection status change, then applies features, then dispatches a config change;
 * the other dispatches the session token. On failure the count grows, lengthening the next delay,
 * and the error is logged at a level chosen by failure type and running context.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.StringValue;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.edge.edge2controller.v1.Session;
import com.torronix.edge.edge2controller.v1.SignInFailureReason;
import com.torronix.edge.edge2controller.v1.SignInRequest;
import com.torronix.edge.edge2controller.v1.SignInResponse;
import com.torronix.edge.edge2controller.v1.SignInServiceGrpc;
import com.torronix.enterprise.edgenode.Backoff2;
import com.torronix.enterprise.edgenode.ConfigChangedEvent;
import com.torronix.enterprise.edgenode.ConnectionStatusChangedEvent;
import com.torronix.enterprise.edgenode.DevelocityDetector;
import com.torronix.enterprise.edgenode.EdgeNodeStartupService;
import com.torronix.enterprise.edgenode.EdgeNodeSessionState;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.FeatureSelection;
import com.torronix.enterprise.edgenode.LicenseEntitlementService;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.GrpcSessionTokenEvent;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.OperationStarter;
import com.torronix.enterprise.edgenode.SignInException;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Keys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session;
import com.torronix.enterprise.edgenode.Version;
import com.torronix.enterprise.edgenode.Versions;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.net.ConnectException;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.DependsOn;

@Singleton
@DependsOn(EdgeNodeStartupService.class)
public class SignInTask extends IntervalRecurringService {

    private static final Logger LOG = LoggerFactory.getLogger(SignInTask.class);

    private static final Version MIN_DV_VERSION = Versions.DV_MIN;

    private final SignInServiceGrpc.SignInServiceFutureStub signInStub;

    private final EdgeNodeSettings appContext;
    private final EdgeNodeSessionState sessionProvider;
    private final EdgeNodeIdentityLoader uniqueIdentifier;
    private final EventDispatcher dispatcher;
    private final LicenseEntitlementService appliedFeatures;

    /**
     * True while a sign-in call is outstanding. Cleared by the wiretap at the end of signIn after
     * both success and logged failure.
     */
    private final AtomicBoolean signingIn = new AtomicBoolean(false);
    /**
     * Counts failed attempts since the last success. interval() uses it to pick the backoff delay,
     * and a successful sign-in resets it to zero.
     */
    private final AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * Exponential backoff built from the idle and connect timeouts; calculate maps a failure count
     * to a delay.
     */
    private final Backoff2 backoffPolicy;
    private final DevelocityDetector builtInContext;
    private final Clock clock;

    /**
     * Start of the most recent attempt. interval() subtracts the time elapsed since then from the
     * backoff delay.
     */
    private volatile Instant lastAttemptTime;

    @Inject
    public SignInTask(
        GrpcClient grpcClient,
        EdgeNodeSettings edgeNodeAppContext,
        EdgeNodeSessionState edgeSessionProvider,
        EdgeNodeIdentityLoader instanceUniqueIdentifier,
        EdgeNodeConfig edgeNodeConfig,
        EventDispatcher dispatcher,
        LicenseEntitlementService appliedFeatures,
        ExecController execController,
        DevelocityDetector builtInEdgeContext,
        Clock clock
    ) {
        // The connect timeout is the base interval handed to the recurring service; interval()
        // below computes the delay from the backoff.
        super("edge-node-sign-in", execController, edgeNodeConfig.getConnectTimeout(), RecurringService.StartMode.INLINE);
        this.appContext = edgeNodeAppContext;
        this.sessionProvider = edgeSessionProvider;
        this.uniqueIdentifier = instanceUniqueIdentifier;
        this.dispatcher = dispatcher;
        this.appliedFeatures = appliedFeatures;
        this.signInStub = grpcClient.createStub(SignInServiceGrpc.SignInServiceFutureStub.class);
        this.backoffPolicy = Backoff2.exponential(edgeNodeConfig.getIdleTimeout(), edgeNodeConfig.getConnectTimeout());
        this.builtInContext = builtInEdgeContext;
        this.clock = clock;
        // Before first iteration, use the instant of initialization as the last attempt timestamp:
        this.lastAttemptTime = clock.instant();
        // The flag only logs a warning here; checkDvVersion honours it on every sign-in.
        if (edgeNodeAppContext.isSkipDvVersionCheck()) {
            LOG.warn("Develocity version compatibility check is DISABLED.");
        }
    }

    @Override
    public void markAttemptStart() {
        // Recorded when an attempt starts, so the time the attempt itself takes counts toward the
        // wait before the next one.
        this.lastAttemptTime = clock.instant();
    }

    @Override
    public Duration interval() {
        // Example: with a backoff delay of 8s and 3s elapsed since the last attempt started, the
        // result is 5s. With 10s elapsed the difference is -2s, and the result is zero.
        var backoffDelay = backoffPolicy.calculate(failureCount.get());
        var elapsed = Duration.between(lastAttemptTime, clock.instant());
        // adjustedDelay can exceed backoffDelay only when elapsed is negative, for example when
        // the clock is behind lastAttemptTime. The cap then keeps the wait at the full backoff
        // delay.
        var adjustedDelay = backoffDelay.minus(elapsed);
        if (adjustedDelay.isNegative()) {
            // Waited longer than the desired delay already: run again immediately
            return Duration.ZERO;
        } else {
            // Otherwise, run again once the rest of the desired delay has passed, at most after the full delay
            return adjustedDelay.compareTo(backoffDelay) > 0 ? backoffDelay : adjustedDelay;
        }
    }

    int getFailureCount() {
        return failureCount.get();
    }

    /**
     * Overwrites the counter directly; the next interval() call uses the new value.
     */
    void setFailureCount(int value) {
        failureCount.set(value);
    }

    @Override
    public void execute() throws Exception {
        // An existing token makes this run a no-op; only runs without a token attempt to sign in.
        var session = sessionProvider.getGrpcSessionToken();
        if (session.isPresent()) {
            LOG.debug("Skipping edge node sign-in - already signed in");
        } else {
            // then() subscribes to the chain. Failures are counted and logged inside signIn and
            // are not thrown from here.
            signIn().then();
        }
    }

    private Operation signIn() {
        // Only one attempt at a time: an overlapping run gets a no-op instead of issuing a second
        // sign-in call.
        if (signingIn.compareAndSet(false, true)) {
            LOG.info("Signing in with Develocity ({}) as part of Edge \"{}\"", appContext.getDevelocityUrl().asString(), appContext.getEdgeIdentifier());

            // The trailing wiretap runs after mapError has consumed any error, so signingIn is
            // cleared after every attempt, successful or not.
            return requestSignIn()
                .flatOp(session -> {
                    var config = session.getConfig();
                    // Used only in the log line: 3 when the session config carries K3 keys,
                    // otherwise 2.
                    var keyGeneration = config.hasK3() ? 3 : 2;
                    LOG.info("Successfully signed in with Develocity via gRPC sign-in, received {} entitlement JWK generations", keyGeneration);

                    // Resetting the counter makes the next interval() use the backoff delay for
                    // zero failures.
                    failureCount.set(0);

                    // Converted once and shared by the status event payload and the later
                    // applyRecognizedFeatures call.
                    var features = FeatureSelection.fromFeatureValues(config.getFeaturesValueList());

                    // Started on its own and not awaited, so sign-in completes without waiting for
                    // it. Within this chain, features are applied only after the status event is
                    // handled, and the ConfigChangedEvent is dispatched last.
                    OperationStarter.starterFor(getClass(), "sign-in ControllerClientStatusChangeEvent dispatcher")
                        .start(dispatcher.dispatch(new ConnectionStatusChangedEvent(
                            new ControllerConnectionStatus.SignedIn(
                                new SignInV9Session(
                                    null, null, null,
                                    new SignInV9Session.SignInV9SessionConfig(
                                        new SignInV9Keys(config.getK().getN().toByteArray(), config.getK().getD().toByteArray()),
                                        new SignInV9Keys(config.getFK().getN().toByteArray(), config.getFK().getD().toByteArray()),
                                        config.hasK3() ? new SignInV9Keys(config.getK3().getN().toByteArray(), config.getK3().getD().toByteArray()) : null,
                                        features.enabledFeatures()
                                    )))))
                            .next(() -> {
                                appliedFeatures.applyRecognizedFeatures(features);
                                LOG.debug("ControllerClientStatusChangeEvent handled");
                            })
                            .next(Operation.flatten(() -> dispatcher.dispatch(new ConfigChangedEvent())))
                        );

                    // A second chain, started independently; it is not ordered against the status
                    // event chain above.
                    OperationStarter.starterFor(getClass(), "sign-in GRPCSignIn dispatcher")
                        .start(dispatcher
                            .dispatch(new GrpcSessionTokenEvent(session.getToken()))
                            .next(() -> LOG.debug("GRPCSignIn handled"))
                        );

                    // The sign-in operation completes here; both dispatch chains started above
                    // carry on separately.
                    return Operation.noop();
                })
                .mapError(e -> {
                    // Counted before logging, so the next interval() already uses the longer
                    // backoff.
                    failureCount.incrementAndGet();
                    // In the built-in context, connect failures and rejections share one generic
                    // retry warning; otherwise the warning names the reason.
                    if (builtInContext.isDevelocity()) {
                        logUnexpectedFailure(e);
                    } else {
                        logFailure(e);
                    }
                })
                .wiretap(__ -> signingIn.set(false));
        } else {
            // The running attempt keeps the flag; this run leaves the failure count and the flag
            // unchanged.
            LOG.debug("Skipping edge node sign-in - already in progress");
            return Operation.noop();
        }
    }

    private Promise<Session> requestSignIn() {
        var nodeIdentifier = uniqueIdentifier.getId();
        var nodeName = uniqueIdentifier.getName();
        var localAddress = appContext.getAdvertisedAddress();

        LOG.info(
            "Signing in as node \"{}\" ({}) with local address \"{}\"",
            nodeName,
            nodeIdentifier,
            localAddress.map(HttpUri::asString).orElse("<not-set>")
        );

        // Without an advertised address, the request carries the default StringValue instance as
        // the local address.
        var request = SignInRequest.newBuilder()
            .setNodeId(nodeIdentifier)
            .setRegistrationSecret(appContext.getRegistrationSecret())
            .setEdgeIdentifier(appContext.getEdgeIdentifier())
            .setNodeName(nodeName)
            .setVersion(appContext.getVersion())
            .setLocalAddress(localAddress
                .map(localAddressValue -> StringValue.of(localAddressValue.asString()))
                .orElseGet(StringValue::getDefaultInstance))
            .setPeeringEnabled(appContext.isUsePeering())
            .build();

        // Exceptions thrown by toSession fail this promise and reach the mapError in signIn, where
        // they count as failed attempts.
        return GrpcCalls.call(signInStub, SignInServiceGrpc.SignInServiceFutureStub::signIn, request)
            .map(this::toSession);
    }

    private Session toSession(SignInResponse res) {
        // Example: a FAILURE result with reason INCOMPATIBLE_VERSION becomes a SignInException
        // carrying the incompatibility message. A result with no case set becomes a generic
        // SignInException.
        return switch (res.getResultCase()) {
            case SESSION -> {
                // The version check throws before the session is returned, so a session granted by
                // an incompatible server still counts as a failed attempt.
                checkDvVersion(res.getSession().getDevelocityVersion());
                yield res.getSession();
            }
            case FAILURE -> throw toFailure(res);
            case RESULT_NOT_SET -> throw new SignInException("Sign in attempt failed. Reason: Server provided unexpected empty sign-in response");
        };
    }

    private SignInException toFailure(SignInResponse res) {
        // Read the reason from the typed failure details when present; consult the legacy field only as a fallback.
        var failureReason = res.hasFailureDetails() ? res.getFailureDetails().getReason() : res.getFailure();
        // Only a version mismatch gets a tailored message; any other reason is named as it is.
        if (failureReason == SignInFailureReason.INCOMPATIBLE_VERSION) {
            String developocityVer = null;
            String minEdgeVer = null;
            // Version values come only from the typed failure details. If only the legacy field is
            // set, both stay null and the generic message is used.
            if (res.hasFailureDetails()) {
                var failureDetails = res.getFailureDetails();
                developocityVer = failureDetails.hasDevelocityVersion() ? failureDetails.getDevelocityVersion().getValue() : null;
                minEdgeVer = failureDetails.hasMinEdgeVersion() ? failureDetails.getMinEdgeVersion().getValue() : null;
            }
            return new SignInException(incompatibilityMessage(developocityVer, minEdgeVer));
        } else {
            return new SignInException("Sign in attempt failed. Reason: " + failureReason);
        }
    }

    private String incompatibilityMessage(@Nullable String developocityVer, @Nullable String minEdgeVer) {
        String edgeVer = appContext.getVersion();
        // Both versions are needed for the specific message; if either is blank or null, the
        // message leaves both out.
        if (StringUtils.isBlank(developocityVer) || StringUtils.isBlank(minEdgeVer)) {
            return "Sign-in rejected: Edge node version (v%s) is not compatible with Develocity. Please upgrade the Edge node.".formatted(edgeVer);
        } else {
            return "Sign-in rejected: Edge node version (v%s) is incompatible with Develocity (v%s). Please upgrade the Edge node to v%s or higher.".formatted(edgeVer, developocityVer, minEdgeVer);
        }
    }

    private void checkDvVersion(String dvVerString) {
        if (appContext.isSkipDvVersionCheck()) {
            LOG.debug("Skipping Develocity version compatibility check (--skip-dv-version-check is set)");
            return;
        }
        // A blank version is rejected with the same message as one that cannot be parsed.
        if (StringUtils.isBlank(dvVerString)) {
            throw new SignInException("Sign-in rejected: Develocity version is unknown or unsupported. Please upgrade Develocity to at least " + MIN_DV_VERSION.asString());
        }

        final Version psVer;
        try {
            psVer = Version.parse(dvVerString);
        } catch (RuntimeException e) {
            // Any runtime failure from Version.parse counts as an unsupported version, and the
            // original exception is kept as the cause.
            throw new SignInException("Sign-in rejected: Develocity version is unknown or unsupported. Please upgrade Develocity to at least " + MIN_DV_VERSION.asString(), e);
        }

        // A version equal to MIN_DV_VERSION passes; only older versions are rejected.
        if (!psVer.isAtLeast(MIN_DV_VERSION)) {
            throw new SignInException("Sign-in rejected: Develocity version " + dvVerString + " is not compatible. Minimum required: " + MIN_DV_VERSION.asString());
        }
    }

    private static boolean isConnectFailure(Throwable t) {
        // Looks only at the innermost cause, so a ConnectException wrapped in other exceptions
        // still matches.
        return ExceptionUtils.getRootCause(t) instanceof ConnectException;
    }

    private static boolean isSignInRejection(Throwable t) {
        // Searches the whole cause chain, so a SignInException, or a subclass of it, matches at
        // any depth.
        return ExceptionUtils.indexOfType(t, SignInException.class) != -1;
    }

    private static Throwable unwrapCause(Throwable t) {
        // Peels off exactly one layer; a throwable without a cause is returned as it is.
        return t.getCause() == null ? t : t.getCause();
    }

    /**
     * Logs a sign-in failure when running in the built-in Develocity context.
     * <p/>
     * A {@link ConnectException} or a sign-in rejection is logged as a warning, with the details at DEBUG.
     * Other failures are logged as errors.
     */
    static void logUnexpectedFailure(Throwable t) {
        // Both expected failure kinds share one generic warning, with details at DEBUG. Anything
        // else is an error with its stack trace.
        if (isConnectFailure(t) || isSignInRejection(t)) {
            LOG.warn("Sign in with Develocity failed, retrying");
            LOG.debug("Sign in failure details", t);
        } else {
            LOG.error("Sign in with Develocity failed", t);
        }
    }

    static void logFailure(Throwable t) {
        if (isConnectFailure(t)) {
            // The summary shows the exception one level below the top; the full chain is logged at
            // DEBUG.
            LOG.warn("Sign in with Develocity failed: Develocity is down or unreachable ({})", unwrapCause(t).toString());
            LOG.debug("Sign in failure details", t);
        } else if (isSignInRejection(t)) {
            // Shows the message of the exception one level below the top; the full chain is logged
            // at DEBUG.
            LOG.warn("Sign in with Develocity failed: {}", unwrapCause(t).getMessage());
            LOG.debug("Sign in failure details", t);
        } else {
            // Neither a connect failure nor a rejection, so it is logged as an error with its
            // stack trace.
            LOG.error("Sign in with Develocity failed", t);
        }
    }
}
