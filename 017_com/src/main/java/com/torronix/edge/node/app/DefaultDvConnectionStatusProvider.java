/*
 * Tracks whether the edge node is connected to the DV server and exposes that through isEnabled. A
 * recurring ping marks it connected on success, and disconnected only after more than
 * getMaxPingFailures consecutive failures or when no session token is held. Sign-in and session
 * invalidation events set the state directly. Each change of state, and only a change, dispatches
 * ReconnectEvents on connect or SessionEvents on disconnect.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.Empty;
import com.torronix.edge.edge2controller.v1.PingServiceGrpc;
import com.torronix.enterprise.edgenode.EdgeNodeSessionState;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.GrpcSessionInvalidatedEvent;
import com.torronix.enterprise.edgenode.GrpcSessionTokenEvent;
import com.torronix.enterprise.edgenode.ReconnectEvents;
import com.torronix.enterprise.edgenode.SessionEvents;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

@Singleton
public class DefaultDvConnectionStatusProvider extends IntervalRecurringService implements Enablable, GrpcSessionTokenEvent.Listener, GrpcSessionInvalidatedEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultDvConnectionStatusProvider.class);

    private final PingServiceGrpc.PingServiceFutureStub pingStub;
    private final EdgeNodeSessionState edgeSessionProvider;
    private final EdgeNodeConfig edgeNodeConfig;
    private final EventDispatcher appEventDispatcher;

    /**
     * Starts false, so nothing counts as connected until a ping succeeds or a sign-in arrives.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Reset only on connecting; failures while already disconnected keep counting.
     */
    private final AtomicInteger consecutiveFailures = new AtomicInteger(0);
    // Logs the token invalidation once, not once per event; reset when connected again.
    private final AtomicBoolean invalidationLogged = new AtomicBoolean(false);

    @Inject
    public DefaultDvConnectionStatusProvider(GrpcClient edgeGrpcClientProvider,
                                             ExecController execController,
                                             EdgeNodeSessionState edgeSessionProvider,
                                             EdgeNodeConfig edgeNodeConfig,
                                             com.torronix.enterprise.edgenode.EventDispatcher appEventDispatcher) {
        // Pings at getPingInterval, 10 seconds by default.
        super("dv-connection-status-check", execController, edgeNodeConfig.getPingInterval(), RecurringService.StartMode.NEXT);
        this.pingStub = edgeGrpcClientProvider.createStub(PingServiceGrpc.PingServiceFutureStub.class);
        this.edgeSessionProvider = edgeSessionProvider;
        this.edgeNodeConfig = edgeNodeConfig;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public boolean isEnabled() {
        return connected.get();
    }

    @Override
    public void execute() {
        // Without a token no ping is sent and the state drops at once, whatever the failure count.
        if (edgeSessionProvider.getGrpcSessionToken().isEmpty()) {
            LOG.debug("No edge session token provided");
            setConnected(false);
            return;
        }
        // result receives success or failure alike, so a failed ping is counted here rather than
        // raised as an error.
        GrpcCalls.callDv(pingStub, PingServiceGrpc.PingServiceFutureStub::ping, Empty.getDefaultInstance())
                .result(result -> {
                    if (result.isSuccess()) {
                        LOG.debug("Develocity ping successfully");
                        setConnected(true);
                    } else {
                        LOG.debug("Develocity ping failure");
                        // With the default limit of 3, the first three failures in a row keep the
                        // state and the fourth disconnects; any success in between resets the
                        // count through setConnected(true).
                        if (consecutiveFailures.incrementAndGet() > edgeNodeConfig.getMaxPingFailures()) {
                            setConnected(false);
                        }
                    }
                });
    }

    private void setConnected(boolean connectedNewValue) {
        // getAndSet swaps atomically, so when callers race only one sees the old value differ and
        // dispatches the event.
        boolean connectedOldValue = connected.getAndSet(connectedNewValue);

        // Resetting on every success, not only on a change, keeps the failure count consecutive.
        if (connectedNewValue) {
            consecutiveFailures.set(0);
        }

        // Repeated calls with the same value dispatch nothing, e.g. each tick without a token
        // calls setConnected(false) but only the first disconnect dispatches.
        if (connectedOldValue != connectedNewValue) {
            if (connectedNewValue) {
                LOG.info("Connected to Develocity");
                invalidationLogged.set(false);
                // Clears the invalidation flag so the next invalidation after this reconnect logs
                // again; the event operations are started with then() and not awaited.
                appEventDispatcher.dispatch(new ReconnectEvents()).then();
            } else {
                LOG.info("Disconnected from Develocity");
                appEventDispatcher.dispatch(new SessionEvents()).then();
            }
        }
    }

    @Override
    public Operation onEvent(GrpcSessionInvalidatedEvent event) {
        // Don't reset the consecutiveFailures count, just log and set connected to false
        return Operation.of(() -> {
            // compareAndSet lets only the first invalidation since the last connect log.
            if (invalidationLogged.compareAndSet(false, true)) {
                LOG.info("DV session token invalidated");
            }
            // The next successful ping or sign-in reconnects.
            setConnected(false);
        });
    }

    @Override
    public Operation onEvent(GrpcSessionTokenEvent grpcSignInEvent) {
        return Operation.of(() -> {
            LOG.debug("Received DV gRPC sign-in event");
            // A sign-in counts as connected without waiting for a ping, and resets the failure
            // count.
            setConnected(true);
        });
    }
}
