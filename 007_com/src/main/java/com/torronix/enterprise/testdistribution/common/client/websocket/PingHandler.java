package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.CloseStatus;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically sends ping messages (in the form of Ping frames) via a websocket session,
 * and keeps track of whether there's evidence that the remote websocket peer is healthy.
 *
 * In particular, it records if there has been any incoming frame from the remote peer
 * since the last time we sent a ping frame, and terminates the session if there hasn't.
 */
@ThreadSafe
class PingHandler {

    private static final Logger log = LoggerFactory.getLogger(PingHandler.class);

    private static final CloseStatus pongTimeoutStatus = new CloseStatus(4000, "no incoming frame received since last ping");

    private final PingConfig pingConfig;

    /**
     * Starts true so the first tick sends a ping instead of closing; any incoming frame sets it
     * back to true.
     */
    private final AtomicBoolean pongReceived = new AtomicBoolean(true);

    @GuardedBy("this")
    @Nullable
    private ScheduledExecutorService pingExecutor;

    @Nullable
    private volatile InetSocketAddress remoteAddress;

    PingHandler(PingConfig pingConfig) {
        this.pingConfig = pingConfig;
    }

    synchronized void start(Session session) {
        remoteAddress = session.getRemoteAddress();
        pingExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after initialDelay and then every period; at each tick a frame must
        // have arrived since the previous ping, or the session is closed.
        pingExecutor.scheduleAtFixedRate(
            () -> pingTick(session),
            pingConfig.getInitialDelay().toMillis(),
            pingConfig.getPeriod().toMillis(),
            TimeUnit.MILLISECONDS);
    }

    /**
     * Called for any incoming frame, not only pongs; any traffic counts as a sign of life, and
     * only opcode 10 is logged.
     */
    void onPong(Frame frame) {
        pongReceived.set(true);
        // 10 is the websocket pong opcode
        if (frame.getOpCode() == 10) {
            log.debug("Received pong from {}", remoteAddress);
        }
    }

    /**
     * Safe to call before start; shutdownNow interrupts a tick that is running and drops later
     * ticks.
     */
    synchronized void stop() {
        if (pingExecutor != null) {
            pingExecutor.shutdownNow();
        }
    }

    private void pingTick(Session session) {
        try {
            if (session.isOpen()) {
                // Atomically consumes the evidence flag, so that a frame arriving between ticks is
                // counted exactly once.
                boolean alive = pongReceived.compareAndSet(true, false);
                if (alive) {
                    log.debug("Sending ping to {}", remoteAddress);
                    // A failed send is only logged; the flag stays false, so the next tick closes
                    // the session unless a frame arrives first.
                    session.getRemote().sendPing(null);
                } else {
                    log.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
                    closeUnresponsive(session);
                }
            }
        } catch (IOException err) {
            log.error("Failed sending ping to {}", remoteAddress, err);
        }
    }

    private void closeUnresponsive(Session session) {
        // The close frame goes out first and the disconnect follows, so the socket is dropped even
        // if the peer never answers the close.
        session.close(pongTimeoutStatus);
        try {
            session.disconnect();
        } catch (IOException err) {
            log.error("Failed disconnecting session with {}", remoteAddress, err);
        }
    }
}
