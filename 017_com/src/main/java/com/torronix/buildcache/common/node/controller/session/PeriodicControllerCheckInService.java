/*
 * Checks in with the controller while a controller session exists. A recurring task fires every
 * checkInCheckInterval. Each run reads the current session and compares its token with the one
 * stored after the last successful check-in. It sends a check-in once checkInInterval has passed
 * since that check-in or, for a new session, since sign-in. Only a successful response records the
 * time and the controller token, so later runs measure from that point.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.Cancellable;
import com.torronix.enterprise.edgenode.CheckInEndpoint;
import com.torronix.enterprise.edgenode.ControllerClient;
import com.torronix.enterprise.edgenode.Endpoints;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.SessionToken;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.time.Clock;
import java.time.Instant;

import ratpack.exec.ExecController;

public final class PeriodicControllerCheckInService extends IntervalRecurringService {

    private final ControllerSessionConfig config;
    private final ControllerClient controllerClient;
    private final Clock clock;
    /**
     * Checked at the start of each run; once it is cancelled, runs do nothing.
     */
    private final Cancellable cancellationToken;

    /**
     * Token of the session last checked in with; it stays null until the first successful
     * check-in, so the first run treats any session as new.
     */
    @Nullable
    private SessionToken controllerSessionInfo;

    @Nullable
    private Instant lastCheckInAt;

    public PeriodicControllerCheckInService(
        ExecController execController,
        ControllerSessionConfig config,
        ControllerClient controllerClient,
        Clock clock,
        Cancellable cancellationToken
    ) {
        super("periodic-controller-check-in", execController, config.checkInCheckInterval);

        this.config = config;
        this.controllerClient = controllerClient;
        this.clock = clock;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public void execute() {
        if (cancellationToken.isCancelled()) {
            return;
        }

        controllerClient.session().ifPresent(session -> {

            // if there has been a new session since the last check in,
            // then track that as having not checked in yet
            if (!session.token().equals(controllerSessionInfo)) {
                // Clearing the timestamp makes the due test measure from this session's sign-in
                // time rather than from a check-in made under an earlier session.
                this.lastCheckInAt = null;
            }

            // Example: a session signed in at 10:00 with a 15-minute interval and no check-in yet
            // becomes due on the first run after 10:15.
            Instant checkInInstant = MoreObjects.firstNonNull(lastCheckInAt, session.signedInAt());
            if (isCheckInDue(checkInInstant)) {
                checkIn();
            }
        });

    }

    /**
     * Both fields are updated only when the request succeeds. After a failure lastCheckInAt is
     * unchanged, so the check-in stays due and a later run sends it again.
     */
    public void checkIn() {
        controllerClient.requestReliably(Endpoints.CHECK_IN, new CheckInEndpoint.Request())
            .then(checkInRes -> {
                lastCheckInAt = clock.instant();
                controllerClient.controller().ifPresent(s -> controllerSessionInfo = s);
            });
    }

    private boolean isCheckInDue(Instant lastCheckinAt) {
        // The test is strictly after, so a run landing exactly on the boundary waits for the next
        // tick.
        return clock.instant().isAfter(lastCheckinAt.plus(config.checkInInterval));
    }

}
