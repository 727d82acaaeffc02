/*
 * Closes a connection when its auth token expires, and moves that deadline when the client sends a
 * refreshed token that verifies. scheduleExpiry arms a one-shot close task on the executor and
 * listens for token-update messages; each accepted token replaces the pending task, and
 * cancelExpiry drops it. The map of pending tasks is the state shared by the message callbacks,
 * the verification callbacks and the caller.
 */
package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectionValidityScheduler {
    private static final Logger log = LoggerFactory.getLogger(ConnectionValidityScheduler.class);

    /**
     * Holds one pending close task per connection; once a connection has no entry here, a later
     * refresh cannot reschedule it.
     */
    final ConcurrentMap<ChannelManager, ScheduledFuture<?>> futuresByConnection = new ConcurrentHashMap<>();

    private final ScheduledExecutorService executor;
    private final TokenVerifier tokenVerifier;
    private final Clock clock;

    public ConnectionValidityScheduler(ScheduledExecutorService executor,
                                       TokenVerifier tokenVerifier,
                                       Clock clock) {
        this.executor = executor;
        this.tokenVerifier = tokenVerifier;
        this.clock = clock;
    }

    public void scheduleExpiry(ChannelManager connection, TokenValidity initialValidity) {
        futuresByConnection.put(connection, scheduleClose(connection, initialValidity));

        Channel2<Object> channel = connection.getChannel(ConnectionEvents.MESSAGES);
        channel.onData(message -> {
            if (message instanceof UpdateAuthTokenCommand refreshedTokenCommand) {
                refreshToken(connection, refreshedTokenCommand.getToken());
            }
        });
    }

    public void cancelExpiry(ChannelManager connection) {
        ScheduledFuture<?> future = futuresByConnection.remove(connection);
        if (future != null) {
            // Passing false lets a close that has already started finish instead of interrupting
            // it.
            future.cancel(false);
        }
    }

    private void refreshToken(ChannelManager connection, String token) {
        OperationStarter.fork(ConnectionValidityScheduler.class,
                "update connection validity")
            .start(execution ->
                tokenVerifier.verify2(token).then(result -> {
                    if (result instanceof AuthResult.Accepted accepted) {
                        log.info("Updating auth token for connection with id {}", connection.connectionId());
                        rescheduleExpiry(connection, accepted.getGrant());
                    } else {
                        log.warn("Failed to update auth token for connection with id {} because it was invalid", connection.connectionId());
                    }
                })
            );
    }

    private void rescheduleExpiry(ChannelManager connection, TokenValidity validity) {
        // computeIfPresent stops a refresh that arrives after cancelExpiry from arming a new
        // close. If cancel fails because the close already ran or was cancelled, returning null
        // removes the entry instead of scheduling another task.
        futuresByConnection.computeIfPresent(connection, (key, future) -> {
            if (future.cancel(false)) {
                return scheduleClose(connection, validity);
            } else {
                return null;
            }
        });
    }

    private ScheduledFuture<?> scheduleClose(ChannelManager connection, TokenValidity validity) {
        // The delay is the time left until expiry: a token expiring 30 s after the clock's now
        // gives 30000 ms. An expiry already in the past gives a zero or negative delay, which the
        // executor runs at once.
        long millisFromNow = Duration.between(clock.instant(), validity.expiresAt()).toMillis();
        return executor.schedule(() -> closeExpiredConnection(connection),
            millisFromNow, TimeUnit.MILLISECONDS);
    }

    private static void closeExpiredConnection(ChannelManager connection) {
        log.warn("Closing connection with id {} because auth token has expired", connection.connectionId());
        connection.close();
    }
}
