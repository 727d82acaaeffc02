/*
 * Detects dead WebSocket connections by pinging on a schedule and closing the session when nothing
 * arrived between two ticks. start records the peer address and launches a single-threaded
 * scheduler. recordFrame, called for each incoming frame, marks the connection as alive, and stop
 * shuts the scheduler down. The frameReceived flag is the state shared between the thread that
 * receives frames and the scheduler thread.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.CloseStatus;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.common.OpCode;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class PingMonitor {

    private static final CloseStatus noFrameCloseStatus = new CloseStatus(4000, "no incoming frame received since last ping");

    private final PingConfig pingConfig;
    private final WebSocketLogger logger;
    /**
     * Starts true so the first tick pings instead of closing; each tick clears it, and any frame
     * that arrives afterwards sets it again.
     */
    private final AtomicBoolean frameReceived = new AtomicBoolean(true);


    @Nullable
    @GuardedBy("this")
    private ScheduledExecutorService pingExecutor;

    @Nullable
    private volatile InetSocketAddress remoteAddress;

    PingMonitor(PingConfig pingConfig, WebSocketLogger logger) {
        this.pingConfig = pingConfig;
        this.logger = logger;
    }

    synchronized void start(Session session) {
        this.remoteAddress = session.getRemoteAddress();
        this.pingExecutor = Executors.newSingleThreadScheduledExecutor();
        this.pingExecutor.scheduleAtFixedRate(
            () -> checkAndPing(session),
            this.pingConfig.getInitialDelay().toMillis(),
            this.pingConfig.getPeriod().toMillis(),
            TimeUnit.MILLISECONDS
        );
    }

    void recordFrame(Frame frame) {
        frameReceived.set(true);
        if (frame.getOpCode() == OpCode.PONG) {
            logger.logPongReceived(remoteAddress);
        }
    }

    synchronized void stop() {
        if (pingExecutor != null) {
            pingExecutor.shutdownNow();
        }
    }

    private void checkAndPing(Session session) {
        try {
            if (session.isOpen()) {
                // Reads and clears the flag in one atomic step. With a 5 s delay and a 20 s
                // period, the first ping goes out at 5 s; if no frame of any kind arrives before
                // 25 s, the session is closed then.
                boolean alive = frameReceived.compareAndSet(true, false);
                if (alive) {
                    logger.logPingSent(remoteAddress);
                    session.getRemote()
                        .sendPing(null);
                } else {
                    logger.logStaleConnection(remoteAddress);
                    closeSession(session);
                }
            }
        } catch (IOException e) {
            logger.logPingFailed(remoteAddress, e);
        }
    }

    private void closeSession(Session session) {
        session.close(noFrameCloseStatus);
        try {
            session.disconnect();
        } catch (IOException e) {
            logger.logDisconnectFailure(remoteAddress, e);
        }
    }

}
