/*
 * Wraps an existing HTTP client in a Jetty WebSocket client that accepts binary messages up to
 * Integer.MAX_VALUE bytes, is not stopped by the JVM shutdown hook, and waits up to ten seconds
 * when stopped.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.client;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.websocket.client.WebSocketClient;

public class WebSocketClients {

    public static WebSocketClient createWebSocketClient(HttpClient httpClient) {
        WebSocketClient webSocketClient = new WebSocketClient(httpClient);
        webSocketClient.getPolicy().setMaxBinaryMessageSize(Integer.MAX_VALUE);
        webSocketClient.setStopAtShutdown(false);
        webSocketClient.setStopTimeout(10_000);
        return webSocketClient;
    }
}
