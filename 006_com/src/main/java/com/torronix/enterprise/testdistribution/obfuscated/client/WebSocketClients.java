/*
 * Wraps a given Jetty HttpClient in a WebSocket client that accepts binary messages up to
 * Integer.MAX_VALUE bytes and must be stopped explicitly by its owner.
 */
package com.torronix.enterprise.testdistribution.obfuscated.client;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

import java.util.concurrent.TimeUnit;

public class WebSocketClients {
    public static WebSocketClient createWebSocketClient(HttpClient httpClient) {
        WebSocketClient webSocketClient = new WebSocketClient(httpClient);
        // Integer.MAX_VALUE raises the policy's binary message limit to the largest int.
        webSocketClient.getPolicy().setMaxBinaryMessageSize(Integer.MAX_VALUE);
        // not stopped by a JVM shutdown hook
        webSocketClient.setStopAtShutdown(false);
        // same stop timeout as the HttpClient
        webSocketClient.setStopTimeout(TimeUnit.SECONDS.toMillis(10));
        return webSocketClient;
    }
}
