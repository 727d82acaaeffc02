package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.HealthCheck_1;

import java.time.Clock;
import java.util.List;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * The controller's health-check call: answers the state of the node's parent connection (the
 * parent, its session, the last catalog sync and the last sign-in error) as its replication check.
 */
@Singleton
public final class NodeStatusHandler extends ControllerRequestHandler<HealthCheck_1.Request, HealthCheck_1.Response> {

    private final NodeStatusProvider statusProvider;
    private final Clock clock;

    @Inject
    NodeStatusHandler(NodeStatusProvider statusProvider, Clock clock) {
        super(Endpoints.HEALTH_CHECK);
        this.statusProvider = statusProvider;
        this.clock = clock;
    }

    @Override
    public Promise<HealthCheck_1.Response> handle(Context ctx, HealthCheck_1.Request request, @Nullable2 SessionToken sessionToken) {
        return Promise.sync(() -> {
            NodeStatus status = statusProvider.getStatus();
            // The node keeps no record of a parent refusing preemptive copies.
            HealthCheck_1.Response.ReplicationCheck_1 check = new HealthCheck_1.Response.ReplicationCheck_1(
                status.parentKey == null ? null : status.parentKey.value(), status.parentSetAt, status.hasSession, false,
                status.inSyncAt, status.errorSince, status.signInFailure,
                status.lastErrorType == null ? null : HealthCheck_1.Response.ReplicationCheck_1.ErrorType.valueOf(status.lastErrorType.name()));
            return new HealthCheck_1.Response(clock.instant(), List.of(check));
        });
    }
}
