/*
 * Keeps the node's license entitlements in step with the server. On each interval, and once after
 * a reconnect that follows a disconnect, it fetches the entitlement list over gRPC and hands it to
 * LicenseEntitlementService. Both triggers go through refreshOperation, which does nothing without
 * a session token and allows at most one fetch in flight through the refreshInProgress flag. A
 * response is applied only if the session token is still the one the fetch started under. Failures
 * are logged by root cause and are not passed on to the caller.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.Empty;
import com.torronix.edge.edge2controller.v1.EntitlementsServiceGrpc;
import com.torronix.enterprise.edgenode.EdgeNodeStartupService;
import com.torronix.enterprise.edgenode.EdgeNodeSessionState;
import com.torronix.enterprise.edgenode.FeatureSelection;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.LicenseEntitlementService;
import com.torronix.enterprise.edgenode.MissingSessionTokenException;
import com.torronix.enterprise.edgenode.OperationStarter;
import com.torronix.enterprise.edgenode.ReconnectEvents;
import com.torronix.enterprise.edgenode.SessionEvents;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.service.DependsOn;

/**
 * Recurring task that fetches the license entitlements from Develocity via gRPC and applies them to the
 * {@link LicenseEntitlementService}.
 * <p/>
 * A reconnect that follows a disconnect triggers an additional refresh.
 */
@Singleton
@DependsOn(EdgeNodeStartupService.class)
public class EntitlementSyncTask extends IntervalRecurringService implements SessionEvents.Listener, ReconnectEvents.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(EntitlementSyncTask.class);

    private final EntitlementsServiceGrpc.EntitlementsServiceFutureStub entitlementsStub;
    private final EdgeNodeSessionState sessionProvider;
    private final LicenseEntitlementService appliedFeatures;

    /**
     * Set by a disconnect and consumed by the next reconnect, so several reconnects after a single
     * disconnect give only one refresh.
     */
    private final AtomicBoolean reconnectPending = new AtomicBoolean(false);
    /**
     * Claimed when refreshOperation builds a fetch and released once that fetch has finished.
     */
    private final AtomicBoolean refreshInProgress = new AtomicBoolean(false);

    @Inject
    public EntitlementSyncTask(GrpcClient grpcClient,
                               EdgeNodeSessionState edgeSessionProvider,
                               LicenseEntitlementService appliedFeatures,
                               EdgeNodeConfig edgeNodeConfig,
                               ExecController execController) {
        // The recurring interval is the configured cache TTL.
        super("edge-node-entitlement-sync", execController, edgeNodeConfig.getCacheTtl(), RecurringService.StartMode.INLINE);
        this.entitlementsStub = grpcClient.createStub(EntitlementsServiceGrpc.EntitlementsServiceFutureStub.class);
        this.sessionProvider = edgeSessionProvider;
        this.appliedFeatures = appliedFeatures;
    }

    @Override
    public void execute() {
        // then() subscribes to the refresh. Errors have already been turned into log lines inside
        // refreshOperation, so nothing is thrown here.
        refreshOperation().then();
    }

    /**
     * Remembers the disconnect, so that the next reconnect refreshes the entitlements.
     * A reconnect without a preceding disconnect does not trigger a refetch.
     */
    @Override
    public Operation onDisconnected(SessionEvents event) {
        return Operation.of(() -> reconnectPending.set(true));
    }

    @Override
    public Operation onReconnected(ReconnectEvents event) {
        return Operation.of(() -> {
            // compareAndSet consumes the pending flag atomically, so reconnect events racing after
            // one disconnect start at most one refresh.
            if (reconnectPending.compareAndSet(true, false)) {
                OperationStarter
                    .starterFor(getClass(), "reconnect entitlement refresh")
                    .start(refreshOperation());
            }
        });
    }

    Operation refreshOperation() {
        // Captured before the call so that the response can be checked against whichever token is
        // current when it arrives.
        var session = sessionProvider.getGrpcSessionToken();
        // Without a session token the node is not signed in, and no gRPC call is made.
        if (session.isEmpty()) {
            LOG.debug("Skipping license entitlement refresh - not signed in");
            return Operation.noop();
        }
        // Avoid overlapping entitlement refreshes if one is already in progress (either on interval or on reconnect)
        if (!refreshInProgress.compareAndSet(false, true)) {
            LOG.debug("Skipping license entitlement refresh - already in progress");
            return Operation.noop();
        }
        // The flag is taken while this operation is built, so a returned fetch must actually run.
        // The final wiretap comes after mapError has logged and swallowed any failure, so it sees
        // no error and clears the flag whether the fetch is applied, discarded or fails. Callers
        // always get a completed operation.
        return GrpcCalls
            .call(entitlementsStub, EntitlementsServiceGrpc.EntitlementsServiceFutureStub::getEntitlements, Empty.getDefaultInstance())
            .flatOp(response -> {
                // If the token changed or was cleared while the call was in flight, for example by
                // a sign-out followed by a new sign-in, the entitlements belong to the old session
                // and are dropped.
                if (!session.equals(sessionProvider.getGrpcSessionToken())) {
                    LOG.debug("Discarding license entitlements fetched under a superseded session");
                    return Operation.noop();
                }
                return appliedFeatures.updateEntitlements(FeatureSelection.fromFeatureValues(response.getFeaturesValueList()));
            })
            .mapError(EntitlementSyncTask::logRefreshFailure)
            .wiretap(optional -> refreshInProgress.set(false));
    }

    static void logRefreshFailure(Throwable t) {
        // Classification uses the innermost cause, because the gRPC and connect exceptions arrive
        // wrapped in outer exceptions.
        var root = ExceptionUtils.getRootCause(t);
        if (root instanceof MissingSessionTokenException) {
            // The session ended mid-refresh: not an actionable failure.
            LOG.debug("License entitlement refresh skipped: the session ended mid-refresh", t);
        } else if (root instanceof StatusRuntimeException grpcException
            && grpcException.getStatus().getCode() == io.grpc.Status.Code.UNIMPLEMENTED) {
            // Tolerate servers without the entitlements gRPC endpoint
            LOG.debug("This Develocity version does not serve license entitlements; skipping the refresh", t);
        } else if (root instanceof ConnectException) {
            // DV is down or unreachable
            LOG.warn("License entitlement refresh failed: Develocity is down or unreachable ({})", root.toString());
            // The summary line above carries only the root cause; the full chain is kept for
            // DEBUG.
            LOG.debug("License entitlement refresh failure details", t);
        } else {
            // Anything not recognised above is unexpected and is logged with its full stack trace.
            LOG.error("License entitlement refresh failed", t);
        }
    }
}
