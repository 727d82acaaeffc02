/*
 * Detects dead websocket connections by pinging on a fixed schedule and closing the session when
 * no frame has arrived since the previous ping. start records the remote address and schedules
 * checkAlive on a new single-thread scheduler. onFrameReceived sets a flag for every incoming
 * frame, not only pongs. Each check clears that flag and sends a ping, or closes and disconnects
 * the session if the flag was already clear. stop shuts the scheduler down.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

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

public class PingWatchdog {
    private static final Logger LOG = LoggerFactory.getLogger(PingWatchdog.class);

    /**
     * 4000 lies in the websocket close-code range set aside for private use.
     */
    private static final CloseStatus CLOSE_STATUS = new CloseStatus(4000, "no incoming frame received since last ping");

    private final PingConfig pingConfig;
    /**
     * Starts as true so the first check sends a ping instead of closing the connection.
     */
    private final AtomicBoolean pongReceived = new AtomicBoolean(true);

    @Nullable
    private ScheduledExecutorService scheduler;
    @Nullable
    private volatile InetSocketAddress remoteAddress;

    PingWatchdog(PingConfig pingConfig) {
        this.pingConfig = pingConfig;
    }

    synchronized void start(Session session) {
        remoteAddress = session.getRemoteAddress();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // For example, with an initial delay of 10 s and a period of 30 s, the checks run at 10 s,
        // 40 s, 70 s and so on. A connection that sends nothing for a whole period after a ping is
        // closed at the next check.
        scheduler.scheduleAtFixedRate(() -> checkAlive(session), pingConfig.getInitialDelay().toMillis(), pingConfig.getPeriod().toMillis(), TimeUnit.MILLISECONDS);
    }

    void onFrameReceived(Frame frame) {
        pongReceived.set(true);

        // opcode 10 is a pong frame
        if (frame.getOpCode() == 10) {
            LOG.debug("Received pong from {}", remoteAddress);
        }
    }

    synchronized void stop() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }

    private void checkAlive(Session session) {
        try {
            // If the session is already closed the check does nothing, but the schedule keeps
            // running until stop.
            if (session.isOpen()) {
                // compareAndSet consumes the flag atomically, so a frame that arrives between
                // checks is never lost.
                boolean alive = pongReceived.compareAndSet(true, false);

                if (alive) {
                    LOG.debug("Sending ping to {}", remoteAddress);
                    session.getRemote().sendPing(null);
                } else {
                    LOG.warn("Closing the connection to {} because no incoming message was received since last ping", remoteAddress);
                    closeStale(session);
                }
            }
        } catch (IOException e) {
            LOG.error("Failed sending ping to {}", remoteAddress, e);
        }
    }

    private void closeStale(Session session) {
        // Sends a close frame with the custom status, then forces the underlying connection down
        // with disconnect.
        session.close(CLOSE_STATUS);
        try {
            session.disconnect();
        } catch (IOException e) {
            LOG.error("Failed disconnecting session with {}", remoteAddress, e);
        }
    }
}
