/*
 * Wires a PingMonitor into the Jetty WebSocket callbacks. Connecting starts the ping schedule,
 * every received frame (data or control) counts as a sign of life, and closing stops the schedule.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketAdapter;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketFrameListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;

class PingingWebSocketListener extends WebSocketAdapter implements WebSocketFrameListener {
    private final PingMonitor pingMonitor;

    PingingWebSocketListener(PingConfig pingConfig, WebSocketLogger webSocketLogger) {
        this.pingMonitor = new PingMonitor(pingConfig, webSocketLogger);
    }

    @Override
    public void onWebSocketConnect(Session session) {
        // Let the adapter store the session before pings can be sent on it.
        super.onWebSocketConnect(session);
        pingMonitor.start(session);
    }

    @Override
    public void onWebSocketFrame(Frame frame) {
        pingMonitor.recordFrame(frame);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        // Stop the schedule before the adapter forgets the session, so no tick keeps running
        // against a closed connection.
        pingMonitor.stop();
        super.onWebSocketClose(statusCode, reason);
    }
}
