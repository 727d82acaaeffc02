package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutorFactory;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.eclipse.jetty.websocket.api.CloseStatus;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.extensions.Frame;

@ThreadSafe
public class WebSocketPinger {

    /**
     * Close code 4000 is in the application range that the WebSocket protocol reserves for private
     * use, so peers can tell a ping timeout from a normal close.
     */
    private static final CloseStatus TIMEOUT_STATUS = new CloseStatus(4000, "no incoming frame received since last ping");

    private final PingConfig config;
    private final WebSocketLogger logger;

    /**
     * Starts true so the first scheduled run sends a ping instead of treating the connection as
     * stale. False means a ping is out and no frame has arrived since.
     */
    private final AtomicBoolean awaitingPong = new AtomicBoolean(true);
    @Nullable
    @GuardedBy("this")
    private ScheduledExecutorService executor;
    @Nullable
    private volatile InetSocketAddress remoteAddress;

    WebSocketPinger(PingConfig config, WebSocketLogger logger) {
        this.config = config;
        this.logger = logger;
    }

    /**
     * Start pinging from the scheduler after {@link PingConfig#getInitialDelay()}, then every {@link PingConfig#getPeriod()}.
     */
    synchronized void start(Session session) {
        this.remoteAddress = session.getRemoteAddress();
        // Each start creates a new executor, and only the latest one is kept for stop to shut
        // down.
        executor = ExecutorFactory.newSingleThreadScheduled("WebSocketPinger");
        executor.scheduleAtFixedRate(
            () -> ping(session),
            config.getInitialDelay().toMillis(),
            config.getPeriod().toMillis(),
            TimeUnit.MILLISECONDS
        );
    }

    /**
     * Marks that we have received a frame, this will reset the ping status in order to allow pinging on the next schedule execution.
     */
    void onFrame(Frame frame) {
        // Any incoming frame counts as proof of life, not only a pong, so busy connections are
        // never closed for a missing pong.
        awaitingPong.set(true);
        // 10 is the WebSocket pong opcode
        if (frame.getOpCode() == 10) {
            logger.logPongReceived(remoteAddress);
        }
    }

    /**
     * Shuts down the pinging of the WebSocket, it holds true for both sending and timing out connections.
     */
    synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * Pings the {@link Session} if we are allowed to.
     *
     * @param session session to send the ping over.
     */
    private void ping(Session session) {
        try {
            if (session.isOpen()) {
                // The atomic swap lets the scheduler thread and the frame thread race without
                // losing a reset. If no frame arrived since the last ping, the swap fails and the
                // connection is closed as stale.
                if (awaitingPong.compareAndSet(true, false)) {
                    logger.logPingSent(remoteAddress);
                    session.getRemote().sendPing(null);
                } else {
                    logger.logStaleConnection(remoteAddress);
                    closeOnTimeout(session);
                }
            }
        } catch (IOException e) {
            // A failed send is only logged. The flag is already false, so the next run treats the
            // connection as stale and closes it.
            logger.logPingFailed(remoteAddress, e);
        }
    }

    /**
     * Closes the {@link Session} with a ping timeout reason code.
     *
     * <p>
     * If we do not get a response to our close frame we should also disconnect.
     *
     * @param session session to close.
     */
    private void closeOnTimeout(Session session) {
        // The close frame alone waits for the peer's reply. Disconnect tears the connection down
        // even if no reply ever comes.
        session.close(TIMEOUT_STATUS);
        try {
            session.disconnect();
        } catch (IOException disconnectException) {
            logger.logDisconnectFailure(remoteAddress, disconnectException);
        }
    }

}
