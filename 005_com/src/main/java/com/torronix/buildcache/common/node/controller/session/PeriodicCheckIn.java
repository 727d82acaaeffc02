/*
 * Background service that polls every checkInCheckInterval and sends a check-in request to the
 * controller once the check-in interval has passed. Each poll reads the client's session info. The
 * poll and the response callback share the time of the last successful check-in and the session
 * token seen then. A changed session token resets the timer to the session's sign-in time.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.google.common.base.MoreObjects;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.buildcachenode.CheckIn;
import com.torronix.enterprise.edgenode.MaybeNull;
import com.torronix.enterprise.buildcachenode.NodeApiEndpoints;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.time.Clock;
import java.time.Instant;

import ratpack.exec.ExecController;

public final class PeriodicCheckIn extends AbstractService {
    private final ControllerSessionConfig sessionConfig;
    private final ControllerClient controllerClient;
    private final Clock clock;
    @MaybeNull
    private SessionToken sessionToken;
    @MaybeNull
    private Instant lastCheckInAt;

    PeriodicCheckIn(
        ExecController execController,
        ControllerSessionConfig config,
        ControllerClient controllerClient,
        Clock clock
    ) {
        super("periodic-controller-check-in", execController, config.checkInCheckInterval);
        this.sessionConfig = config;
        this.controllerClient = controllerClient;
        this.clock = clock;
    }

    @Override
    protected void execute() {
        controllerClient.getSessionInfo().ifPresent(sessionInfo -> {
            // A different session token means the session has been re-established with the controller.
            // In that case the session's own check-in time is used instead (hence setting lastCheckInAt to null).
            if (!sessionInfo.getToken().equals(sessionToken)) {
                lastCheckInAt = null;
            }

            // A check-in is due only when now is strictly after the base time plus the interval:
            // signed in at 10:00 with 15 minutes, the poll at 10:15:00 skips and the one at
            // 10:15:05 sends.
            if (isCheckInDue(MoreObjects.firstNonNull(lastCheckInAt, sessionInfo.getSignedInAt()))) {
                checkIn();
            }
        });
    }

    public void checkIn() {
        controllerClient.sendRequest(
            NodeApiEndpoints.CHECK_IN,
            new CheckIn.CheckInRequest()
        ).then(response -> {
           // This is updated only on a successful response, so after a failure the next poll still
           // finds the check-in due and sends again.
           lastCheckInAt = clock.instant();
            controllerClient.getSessionToken().ifPresent(sessionToken -> this.sessionToken = sessionToken);
        });
    }

    private boolean isCheckInDue(Instant lastCheckInAt) {
        return clock.instant().isAfter(lastCheckInAt.plus(sessionConfig.checkInInterval));
    }
}
