/*
 * Watches a WebSocket session through a flag shared between the receive path and a scheduled task.
 * onFrame sets the flag on any incoming frame. Each tick clears the flag and sends a ping if it
 * was set, or closes and disconnects the session if it was not.
 */
package com.torronix.enterprise.websocket.client;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.CloseStatus;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Ping monitor for native jetty web sockets
 * <p>
 * Every {@link PingConfig#period()} this class will
 * - check if any frame was received since last check
 * - if so, send a ping frame
 * - if not, close the connection
 */
class PingMonitor {
    private static final Logger LOG = LoggerFactory.getLogger(PingMonitor.class);
    /**
     * Code 4000 falls in the range the WebSocket standard sets aside for application use.
     */
    private static final CloseStatus PING_TIMEOUT_STATUS = new CloseStatus(4000, "no incoming frame received since last ping");
    private final PingConfig config;
    /**
     * Starts as true, so the first tick sends a ping instead of closing before any frame could
     * arrive.
     */
    private final AtomicBoolean pingReceived = new AtomicBoolean(true);
    @Nullable
    private ScheduledExecutorService executor;
    @Nullable
    private volatile InetSocketAddress remoteAddress;

    PingMonitor(PingConfig pingConfig) {
        this.config = pingConfig;
    }

    /**
     * start and stop synchronize on this object, so stop sees the executor that start assigned.
     */
    synchronized void start(Session session) {
        remoteAddress = session.getRemoteAddress();
        executor = Executors.newSingleThreadScheduledExecutor();
        // With the default config, the first check runs at 5 seconds and then every 20 seconds. A
        // silent peer is therefore pinged at 5 seconds and closed on the second tick, at about 25
        // seconds.
        executor.scheduleAtFixedRate(
            () -> sendPingOrClose(session),
            config.initialDelay().toMillis(),
            config.period().toMillis(),
            TimeUnit.MILLISECONDS);
    }

    void onFrame(Frame frame) {
        pingReceived.set(true);
        // 10 is the pong opcode
        if (frame.getOpCode() == 10) {
            LOG.debug("Received pong from {}", remoteAddress);
        }
    }

    synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void sendPingOrClose(Session session) {
        try {
            if (session.isOpen()) {
                // compareAndSet reads and clears the flag in one atomic step. A frame arriving
                // just after it sets the flag again, and that frame counts for the next tick.
                boolean alive = pingReceived.compareAndSet(true, false);
                if (alive) {
                    LOG.debug("Sending ping to {}", remoteAddress);
                    session.getRemote().sendPing(null);
                } else {
                    LOG.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
                    closeConnection(session);
                }
            }
        } catch (IOException e) {
            LOG.error("Failed sending ping to {}", remoteAddress, e);
        }
    }

    private void closeConnection(Session session) {
        session.close(PING_TIMEOUT_STATUS);
        try {
            session.disconnect();
        } catch (IOException e) {
            LOG.error("Failed disconnecting session with {}", remoteAddress, e);
        }
    }
}
