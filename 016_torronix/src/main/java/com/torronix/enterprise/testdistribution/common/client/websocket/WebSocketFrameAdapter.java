/*
 * Base Jetty listener that ties a WebSocketPinger to the session lifecycle: the pinger starts once
 * the session is stored, sees every frame and stops on close. Subclasses must call these super
 * methods, or pinging falls out of step with the session.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.api.WebSocketFrameListener;
import org.eclipse.jetty.websocket.api.extensions.Frame;

class WebSocketFrameAdapter extends WebSocketAdapter implements WebSocketFrameListener {
    private final WebSocketPinger pingHandler;

    WebSocketFrameAdapter(PingConfig pingConfig, WebSocketLogger wsLogger) {
        this.pingHandler = new WebSocketPinger(pingConfig, wsLogger);
    }

    @Override
    public void onWebSocketConnect(Session session) {
        super.onWebSocketConnect(session);
        // Started after super so that the adapter already holds the session the pinger will use.
        pingHandler.start(session);
    }

    @Override
    public void onWebSocketFrame(Frame frame) {
        pingHandler.onFrame(frame);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        // The pinger is stopped before the adapter's own close handling, so it stops first and is
        // not left running after the socket has closed.
        pingHandler.stop();
        super.onWebSocketClose(statusCode, reason);
    }
}
