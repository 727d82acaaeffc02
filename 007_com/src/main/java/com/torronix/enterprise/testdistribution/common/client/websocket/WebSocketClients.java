package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.util.ssl.SslContextFactory;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

import java.time.Duration;

/**
 * Builds Jetty WebSocketClient instances: createConfigured applies connection limits, the message
 * size cap and timeouts, createAndStart also starts the client, and create does both with a
 * 5-second connect timeout.
 */
public class WebSocketClients {

    /**
     * Create and start a WebSocketClient instance.
     * @param allowUntrusted Allow any TLS certificate
     * @return the started client
     */
    public static WebSocketClient create(boolean allowUntrusted) {
        return createAndStart(allowUntrusted, Duration.ofSeconds(5));
    }

    static WebSocketClient createAndStart(boolean allowUntrusted, Duration connectTimeout) {
        WebSocketClient client = createConfigured(allowUntrusted, connectTimeout);
        start(client);
        return client;
    }

    static WebSocketClient createConfigured(boolean allowUntrusted, Duration connectTimeout) {
        WebSocketClient client = createClient(allowUntrusted);
        // Both limits come from system properties read on each call, defaulting to 4 connections
        // and 1024 queued requests; a non-numeric value throws NumberFormatException.
        client.getHttpClient().setMaxConnectionsPerDestination(maxParallelConnections());
        client.getHttpClient().setMaxRequestsQueuedPerDestination(maxRequestsQueuedPerDestination());
        client.getPolicy().setMaxBinaryMessageSize(Integer.MAX_VALUE);
        // No JVM shutdown hook stops this client, so its owner has to stop it; a stop waits up to
        // 10000 ms.
        client.setStopAtShutdown(false);
        client.setStopTimeout(10000);
        // The connect timeout is passed in milliseconds, e.g. 5 seconds becomes 5000.
        client.setConnectTimeout(connectTimeout.toMillis());
        return client;
    }

    private static int maxParallelConnections() {
        return Integer.parseInt(System.getProperty("gradle.internal.testdistribution.maxParallelConnections", "4"));
    }

    private static int maxRequestsQueuedPerDestination() {
        return Integer.parseInt(System.getProperty("gradle.internal.testdistribution.maxRequestsQueuedPerDestination", "1024"));
    }

    private static WebSocketClient createClient(boolean allowUntrusted) {
        // With allowUntrusted the HttpClient uses InsecureSslContextFactory; otherwise
        // WebSocketClient builds its own default HttpClient.
        if (allowUntrusted) {
            return new WebSocketClient(new HttpClient(new InsecureSslContextFactory()));
        }
        return new WebSocketClient();
    }

    private static void start(WebSocketClient client) {
        try {
            // start declares a checked Exception, which is rethrown here as RuntimeException so
            // callers need no handling.
            client.start();
        }
        catch (Exception e) {
            throw new RuntimeException("Failed to start WebSocketClient", e);
        }
    }

    /**
     * Trust any server certificate (including self-signed ones)
     */
    private static class InsecureSslContextFactory extends SslContextFactory.Client {
        /**
         * The two overrides below have empty bodies, so the factory's checks for these settings do
         * nothing.
         */
        InsecureSslContextFactory() {
            setHostnameVerifier((hostname, session) -> true);
            setTrustAll(true);
        }

        @Override
        protected void checkTrustAll() {
        }

        @Override
        protected void checkEndPointIdentificationAlgorithm() {
        }
    }
}
