/*
 * Builds Jetty HTTP clients with per-destination limits read from system properties, a ten-second
 * stop timeout and a connect timeout chosen by the caller. The underlying client comes from one of
 * two sources. When allowUntrusted is set, it uses an SSL factory that accepts any certificate and
 * host name. Otherwise it comes from HttpClientProvider.
 */
package com.torronix.enterprise.testdistribution.obfuscated.client;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.util.ssl.SslContextFactory;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.websocket.client.HttpClientProvider;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class HttpClients {

    public static HttpClient createHttpClient(boolean allowUntrusted) {
        // Uses a five-second connect timeout.
        return createHttpClient(allowUntrusted, Duration.ofSeconds(5));
    }

    public static HttpClient createHttpClient(boolean allowUntrusted, Duration connectionTimeout) {
        HttpClient httpClient = newHttpClient(allowUntrusted);
        // The limits default to 4 connections and 1024 queued requests. A non-numeric property
        // value makes Integer.parseInt throw NumberFormatException, so client creation fails
        // rather than falling back.
        httpClient.setMaxConnectionsPerDestination(maxConnectionsPerDestination());
        httpClient.setMaxRequestsQueuedPerDestination(maxRequestsQueuedPerDestination());
        httpClient.setStopTimeout(TimeUnit.SECONDS.toMillis(10));
        // Jetty takes milliseconds here, so a 5-second Duration becomes 5000.
        httpClient.setConnectTimeout(connectionTimeout.toMillis());
        return httpClient;
    }

    private static int maxConnectionsPerDestination() {
        return Integer.parseInt(System.getProperty("gradle.internal.testdistribution.maxParallelConnections", "4"));
    }

    private static int maxRequestsQueuedPerDestination() {
        return Integer.parseInt(System.getProperty("gradle.internal.testdistribution.maxRequestsQueuedPerDestination", "1024"));
    }

    private static HttpClient newHttpClient(boolean allowUntrusted) {
        return allowUntrusted
            ? new HttpClient(new TrustAllSslContextFactory()) // trusts any certificate and host name
            : HttpClientProvider.get(null);
    }

    private static class TrustAllSslContextFactory extends SslContextFactory.Client {

        TrustAllSslContextFactory() {
            // Both settings are needed: trust-all accepts any certificate chain, while this
            // verifier returns true for every host name.
            setHostnameVerifier((hostName, session) -> true);
            setTrustAll(true);
        }

        @Override
        protected void checkTrustAll() {
            // trust-all is set on purpose, so the check is skipped
        }

        @Override
        protected void checkEndPointIdentificationAlgorithm() {
            // no endpoint identification check, so host names are not verified
        }
    }
}
