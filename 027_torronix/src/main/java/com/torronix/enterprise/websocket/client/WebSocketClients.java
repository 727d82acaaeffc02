/*
 * Builds and starts Jetty WebSocket clients. configureClient sets connection and queue limits, the
 * binary message size, shutdown behaviour and timeouts. createClient then starts the client and
 * wraps any start failure in a RuntimeException. The one-argument overload uses a 5-second connect
 * timeout.
 */
package com.torronix.enterprise.websocket.client;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.util.ssl.SslContextFactory;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.client.WebSocketClient;

import java.time.Duration;

public class WebSocketClients {

    public static WebSocketClient createClient(boolean allowUntrusted) {
        return createClient(allowUntrusted, Duration.ofSeconds(5));
    }

    static WebSocketClient createClient(boolean allowUntrusted, Duration connectTimeout) {
        WebSocketClient client = configureClient(allowUntrusted, connectTimeout);
        start(client);
        return client;
    }

    static WebSocketClient configureClient(boolean allowUntrusted, Duration connectTimeout) {
        WebSocketClient client = newClient(allowUntrusted);

        // Set the max connections per destination
        client.getHttpClient().setMaxConnectionsPerDestination(maxConnectionsPerDestination());
        client.getHttpClient().setMaxRequestsQueuedPerDestination(maxRequestsQueuedPerDestination());

        // Integer.MAX_VALUE effectively removes the limit on binary message size.
        client.getPolicy().setMaxBinaryMessageSize(Integer.MAX_VALUE);

        // Do not stop the client from a JVM shutdown hook
        client.setStopAtShutdown(false);

        // Allow up to 10 seconds for a graceful stop
        client.setStopTimeout(10000L);

        // Set the connect timeout
        client.setConnectTimeout(connectTimeout.toMillis());

        return client;
    }

    private static int maxConnectionsPerDestination() {
        // Read from a system property on each call, with a default of 4. A non-numeric value
        // throws NumberFormatException out of configureClient.
        return Integer.parseInt(
            System.getProperty("gradle.internal.testdistribution.maxParallelConnections", "4"));
    }

    private static int maxRequestsQueuedPerDestination() {
        // Follows the same pattern, with a default of 1024 queued requests per destination.
        return Integer.parseInt(
            System.getProperty("gradle.internal.testdistribution.maxRequestsQueuedPerDestination", "1024"));
    }

    private static WebSocketClient newClient(boolean allowUntrusted) {
        if (allowUntrusted) {
            return new WebSocketClient(new HttpClient(new TrustAllSslContextFactory()));
        } else {
            return new WebSocketClient();
        }
    }

    private static void start(WebSocketClient client) {
        try {
            client.start();
        } catch (Exception ex) {
            // Jetty declares start as throwing the checked Exception, so failures are rethrown
            // unchecked and callers need no throws clause.
            throw new RuntimeException("Failed to start WebSocketClient", ex);
        }
    }

    private static class TrustAllSslContextFactory extends SslContextFactory.Client {
        TrustAllSslContextFactory() {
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
