/*
 * Keeps a missed-ping counter for each registered connection and, on each timer run, checks every
 * connection in a snapshot of that map. A connection reported active has its counter reset;
 * otherwise the counter grows and the connection is either flushed or, once the limit is reached,
 * force-closed. When enabled, each run also logs connections whose pending messages or bytes
 * exceed the configured limits. Runs start after the activation gate opens, and onStop closes
 * every tracked connection and then polls until the map is empty.
 */
package com.torronix.enterprise.testdistribution.broker.websockets;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.AgentSessionRegistry;
import com.torronix.enterprise.edgenode.ActivationGate;
import com.torronix.enterprise.edgenode.BuildSessionRegistry;
import com.torronix.enterprise.edgenode.ChannelManager;
import com.torronix.enterprise.edgenode.PendingDataInsights;
import com.torronix.enterprise.edgenode.RetrySupport;
import com.torronix.enterprise.edgenode.Strings2;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

/**
 * Monitors the aliveness of the known agent and build connections by sending a ping and waiting
 * for another ping (or any other incoming message, actually) from the peer. If no ping/message
 * is received from the peer, the connection is deemed unhealthy and will be closed.
 */
@Singleton
public final class ConnectionAlivenessMonitor extends IntervalRecurringService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionAlivenessMonitor.class);

    /**
     * Negative interval used in place of the ping interval while the gate is inactive.
     */
    private static final Duration INACTIVE_INTERVAL = Duration.ofMillis(-1);

    /**
     * Concurrent map, because connections register and unregister from other threads while execute
     * iterates.
     */
    private final ConcurrentMap<ChannelManager, AtomicInteger> connectionPings = new ConcurrentHashMap<>();
    private final BuildSessionRegistry buildSessionRegistry;
    private final AgentSessionRegistry agentSessionRegistry;
    private final RetrySupport retryService;
    private final WebSocketConfig webSocketConfig;
    private final ActivationGate activation;

    @Inject
    public ConnectionAlivenessMonitor(
        ExecController execController,
        BuildSessionRegistry buildSessionRegistry,
        AgentSessionRegistry agentSessionRegistry,
        RetrySupport retryService,
        WebSocketConfig webSocketConfig,
        ActivationGate activation
    ) {
        super("connection-aliveness", execController, RecurringService.StartMode.NEXT);
        this.buildSessionRegistry = buildSessionRegistry;
        this.agentSessionRegistry = agentSessionRegistry;
        this.retryService = retryService;
        this.webSocketConfig = webSocketConfig;
        this.activation = activation;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        super.onStart(event);
        // The first check runs as soon as the gate opens instead of waiting one interval.
        activation.onActivation(this::trigger);
    }

    public void registerConnection(ChannelManager connection) {
        // A fresh counter per registration; registering the same connection again replaces its old
        // counter.
        var pingsWithoutResponse = new AtomicInteger();
        connectionPings.put(connection, pingsWithoutResponse);
        // Reset the ping failures whenever we see any incoming messages
        connection.addCloseAction(() -> pingsWithoutResponse.set(0));
    }

    public void unregisterConnection(ChannelManager connection) {
        // Only this method removes entries, and onStop waits for the map to become empty.
        connectionPings.remove(connection);
    }

    @Override
    public Duration interval() {
        // The ping interval is read from config on each call, so it applies only while the gate is
        // active.
        return activation.isActive() ? webSocketConfig.pingInterval() : INACTIVE_INTERVAL;
    }

    @Override
    public void execute() {
        // Chosen once per run: when the check is disabled, a no-op consumer skips all pending-data
        // work.
        Consumer<ChannelManager> pendingChecker = webSocketConfig.isPendingCheckEnabled() ? this::checkPendingMessages : (Consumer<ChannelManager>) conn -> {};
        // Map.copyOf takes a snapshot, so connections added or removed during the loop do not
        // affect this run.
        Map.copyOf(connectionPings).forEach((conn, pings) -> {
            checkConnection(conn, pings);
            pendingChecker.accept(conn);
        });
    }

    private void checkConnection(ChannelManager connection, AtomicInteger pingsWithoutResponse) {
        // An active connection counts as alive: its counter is reset and nothing is sent.
        if (connection.isActive()) {
            // Skip sending ping
            pingsWithoutResponse.set(0);
            return;
        }

        // getAndIncrement returns the count before this run, so the first inactive run sees 0.
        var currentFailures = pingsWithoutResponse.getAndIncrement();
        // With the default limit of 2, runs see 0 and 1 and flush, and the third straight inactive
        // run sees 2 and force-closes the connection.
        if (currentFailures >= webSocketConfig.maxMissedPings()) {
            LOGGER.warn(
                "Closing the connection with ID {} because no incoming message was received since last {} {}",
                connection.connectionId(),
                currentFailures,
                Strings2.pluralize(currentFailures, "ping")
            );
            connection.forceClose();
        } else {
            if (currentFailures == 0) {
                LOGGER.debug("Sending ping to connection with ID {}", connection.connectionId());
            } else {
                LOGGER.info(
                    "Sending ping to connection with ID {} ({} {} failed)",
                    connection.connectionId(),
                    currentFailures,
                    Strings2.pluralize(currentFailures, "ping")
                );
            }
            // Reached only while under the limit; the log lines above call this sending a ping.
            connection.flush();
        }
    }

    private void checkPendingMessages(ChannelManager connection) {
        PendingDataInsights pendingData = connection.pendingData();
        // Only logs; connections over the limit are not closed.
        if (isOverLimit(pendingData)) {
            LOGGER.warn("Connection with ID {} (belongs to {}) has {} pending messages ({} bytes)",
                connection.connectionId(), describeOwner(connection), pendingData.pendingMessagesCount(), pendingData.pendingMessagesSizeInBytes());
        }
    }

    private String describeOwner(ChannelManager connection) {
        // Build sessions are checked first, then agent sessions, and "unknown client" is used if
        // neither knows the connection.
        return buildSessionRegistry.describeSession(connection)
            .or(() -> agentSessionRegistry.describeSession(connection))
            .orElse("unknown client");
    }

    private boolean isOverLimit(PendingDataInsights pendingData) {
        // Strict comparisons: with defaults, 1000 messages is allowed and 1001 is over, and either
        // limit alone is enough.
        return pendingData.pendingMessagesCount() > webSocketConfig.maxPendingMessages()
            || pendingData.pendingMessagesSizeInBytes() > webSocketConfig.maxPendingBytes();
    }

    @Override
    public void onStop(StopEvent event) {
        // Closes every tracked connection; entries leave the map only through
        // unregisterConnection.
        connectionPings.keySet().forEach(ChannelManager::close);

        // Re-checks emptiness through the retry operator while the result is false; then(noop)
        // subscribes so the check actually runs.
        Promise.sync(connectionPings::isEmpty)
            .apply(retryService.retryOperator(Duration.ofSeconds(5), Duration.ofMillis(3), done -> !done))
            .then(Action.noop());
    }
}
