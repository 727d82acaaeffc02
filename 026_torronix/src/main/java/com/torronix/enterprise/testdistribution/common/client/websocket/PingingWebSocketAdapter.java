/*
 * Ties a WebSocketPinger to the Jetty socket lifecycle. On connect, pinging starts once the base
 * adapter has taken the session. Every received frame goes to the pinger. On close, pinging stops
 * before the base adapter handles the close.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.Session;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.WebSocketAdapter;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.WebSocketFrameListener;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.extensions.Frame;

class PingingWebSocketAdapter extends WebSocketAdapter implements WebSocketFrameListener {

    private final WebSocketPinger pinger;

    PingingWebSocketAdapter(WebSocketPingConfig pingConfig, WebSocketLogger webSocketLogger) {
        this.pinger = new WebSocketPinger(pingConfig, webSocketLogger);
    }

    @Override
    public void onWebSocketConnect(Session session) {
        // The base call comes first so the session is recorded before the pinger starts using it.
        super.onWebSocketConnect(session);
        pinger.start(session);
    }

    @Override
    public void onWebSocketFrame(Frame frame) {
        pinger.onFrame(frame);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        // The pinger is stopped while the base adapter still holds the session.
        pinger.stop();
        super.onWebSocketClose(statusCode, reason);
    }

}
