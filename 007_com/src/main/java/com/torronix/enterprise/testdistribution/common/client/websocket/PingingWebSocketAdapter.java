/*
 * WebSocket endpoint that owns a PingHandler built from the ping config: it starts the handler
 * once the session connects, passes every received frame to it, and stops it when the socket
 * closes.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketAdapter;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.WebSocketFrameListener;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;

class PingingWebSocketAdapter extends WebSocketAdapter implements WebSocketFrameListener {

    private final PingHandler pingHandler;

    PingingWebSocketAdapter(WebSocketPingConfig pingConfig) {
        this.pingHandler = new PingHandler(pingConfig);
    }

    @Override
    public void onWebSocketConnect(Session session) {
        super.onWebSocketConnect(session);
        // super runs first so the adapter already holds the session when the handler starts.
        pingHandler.start(session);
    }

    @Override
    public void onWebSocketFrame(Frame frame) {
        pingHandler.onFrame(frame);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        // The handler is stopped before super clears the adapter's session state.
        pingHandler.stop();
        super.onWebSocketClose(statusCode, reason);
    }
}
