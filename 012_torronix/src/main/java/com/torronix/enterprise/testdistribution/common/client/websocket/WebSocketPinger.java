package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.CloseStatus;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.common.OpCode;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import static com.torronix.enterprise.common.util.ExecutorFactory.newScheduledExecutor;

/**
 * Sends an {@link #sendPing outgoing ping} on a regular schedule and monitors the incoming frames of the active
 * WebSocket connection.
 * <p>
 * If no incoming frame is received between two scheduled outgoing pings, this class will
 * {@link #closeIdleSession close the idle session}.
 */
@ThreadSafe
public class WebSocketPinger {

    /**
     * 4000 lies in the 4000-4999 range that the WebSocket standard leaves for private use.
     */
    private static final CloseStatus NO_FRAME_CLOSE_STATUS = new CloseStatus(4000, "no incoming frame received since last ping");

    private final PingConfig pingConfig;
    private final WebSocketLogger logger;

    /**
     * Detects if at least one incoming frame (either a ping, a pong or an application message) was received since last
     * ping. It is reset to {@code true} each time a message (or ping/pong frame) is received, then to {@code false}
     * when sending the next ping. A ping is given {@code pingConfig#interval()} to get a pong response, then we
     * notice there was no pong if still on {@code false} and close the idle connection.
     */
    private final AtomicBoolean pongReceived = new AtomicBoolean(true);

    @GuardedBy("this")
    @Nullable
    private ScheduledExecutorService scheduler;

    @Nullable
    private volatile InetSocketAddress remoteAddress;

    WebSocketPinger(PingConfig pingConfig, WebSocketLogger logger) {
        this.pingConfig = pingConfig;
        this.logger = logger;
    }

    /**
     * A session is closed on the first tick that finds no incoming frame since the previous ping.
     * With a 5 s initial delay and a 30 s interval, pings go out at 5 s and 35 s, and silence
     * between them closes the session at 35 s.
     */
    synchronized void start(Session session) {
        this.remoteAddress = session.getRemoteAddress();
        this.scheduler = newScheduledExecutor("WebSocketPinger");
        scheduler.scheduleAtFixedRate((Runnable & Serializable) () -> sendPing(session), pingConfig.initialDelay().toMillis(), pingConfig.interval().toMillis(), TimeUnit.MILLISECONDS);
    }

    void onFrame(Frame frame) {
        // Any incoming frame counts as activity, not only pongs.
        pongReceived.set(true);
        if (frame.getOpCode() == OpCode.PONG) {
            logger.logPongReceived(remoteAddress);
        }
    }

    synchronized void stop() {
        if (scheduler != null) {
            // Calling stop before start does nothing. shutdownNow also interrupts a ping that is
            // in progress.
            scheduler.shutdownNow();
        }
    }

    private void sendPing(Session session) {
        try {
            // On a closed session a tick does nothing, and the scheduler keeps running until stop
            // is called.
            if (session.isOpen()) {
                // Checking and clearing the flag in one step means a frame that arrives during the
                // tick sets it again and counts for the next round.
                if (pongReceived.compareAndSet(true, false)) {
                    logger.logPingSent(remoteAddress);
                    session.getRemote().sendPing(null);
                } else {
                    logger.logPingTimeout(remoteAddress);
                    closeIdleSession(session);
                }
            }
        } catch (IOException e) {
            // The flag stays false after a failed ping, so the next tick closes the session unless
            // some frame arrives first.
            logger.logPingFailed(remoteAddress, e);
        }
    }

    private void closeIdleSession(Session session) {
        session.close(NO_FRAME_CLOSE_STATUS);
        // close() is a soft close, so disconnect() closes the underlying connection
        try {
            session.disconnect();
        } catch (IOException e) {
            logger.logDisconnectFailed(remoteAddress, e);
        }
    }

}
