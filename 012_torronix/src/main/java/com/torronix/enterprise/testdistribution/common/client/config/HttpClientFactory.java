/*
 * Creates Jetty HTTP clients with a user agent, per-destination connection and queue limits read
 * from system properties, a 10 second stop timeout and a connect timeout that defaults to 5
 * seconds. TLS either verifies the server certificate and host name, or accepts any certificate
 * and host when untrusted servers are allowed. A custom transport gives each destination a
 * growable queue for pending requests, bounded by the configured queue limit.
 */
package com.torronix.enterprise.testdistribution.common.client.config;

import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpDestination;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpExchange;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.Origin;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.http.HttpClientTransportOverHTTP;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.http.HttpDestinationOverHTTP;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpField;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpHeader;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.util.BlockingArrayQueue;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.util.ssl.SslContextFactory;

import java.io.Serializable;
import java.time.Duration;
import java.util.Queue;

import javax.net.ssl.HostnameVerifier;

import org.gradle.internal.classpath.Instrumented;

public class HttpClientFactory {

    public static HttpClient createHttpClient(boolean allowUntrusted, UserAgent userAgent) {
        return createHttpClientWithTimeout(allowUntrusted, userAgent, Duration.ofSeconds(5));
    }

    public static HttpClient createHttpClientWithTimeout(boolean allowUntrusted, UserAgent userAgent, Duration connectTimeout) {
        HttpClient httpClient = newHttpClient(allowUntrusted);
        httpClient.setUserAgentField(new HttpField(HttpHeader.USER_AGENT, userAgent.value()));
        // The property is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException and no client is returned.
        httpClient.setMaxConnectionsPerDestination(getMaxParallelConnections());

        // Read once here and stored on the client; QueuedHttpDestination later reads it back from
        // the client to size its queue.
        int maxRequestsQueuedPerDestination = getMaxRequestsQueuedPerDestination();
        httpClient.setMaxRequestsQueuedPerDestination(maxRequestsQueuedPerDestination);
        // The stop timeout is in milliseconds, so this is 10 seconds, while the connect timeout is
        // converted from a Duration.
        httpClient.setStopTimeout(10_000);
        httpClient.setConnectTimeout(connectTimeout.toMillis());

        return httpClient;
    }

    private static int getMaxParallelConnections() {
        return Integer.parseInt(Instrumented.systemProperty("gradle.internal.testdistribution.maxParallelConnections", "4", "com.torronix.enterprise.testdistribution.common.client.a.b"));
    }

    private static int getMaxRequestsQueuedPerDestination() {
        return Integer.parseInt(Instrumented.systemProperty("gradle.internal.testdistribution.maxRequestsQueuedPerDestination", "10000", "com.torronix.enterprise.testdistribution.common.client.a.b"));
    }

    private static HttpClient newHttpClient(boolean allowUntrusted) {
        return new HttpClient(new HttpTransport(), allowUntrusted ? new TrustAllSslContextFactory() : createSslContextFactory());
    }

    private static SslContextFactory.Client createSslContextFactory() {
        SslContextFactory.Client sslContextFactory = new SslContextFactory.Client();
        sslContextFactory.setTrustAll(false);

        // With "HTTPS" endpoint identification, the certificate must also match the host name
        // being contacted.
        sslContextFactory.setEndpointIdentificationAlgorithm("HTTPS");

        return sslContextFactory;
    }

    /**
     * Accepts any certificate and any host name.
     */
    private static class TrustAllSslContextFactory extends SslContextFactory.Client {

        /**
         * Installs a host-name verifier that returns true for every host, and turns trust-all on.
         */
        TrustAllSslContextFactory() {
            setHostnameVerifier((HostnameVerifier & Serializable) (hostname, session) -> true);
            setTrustAll(true);
        }

        /**
         * These empty overrides replace the base-class checks for the trust-all and
         * endpoint-identification settings.
         */
        @Override
        protected void checkTrustAll() {
        }

        @Override
        protected void checkEndPointIdentificationAlgorithm() {
        }
    }

    /**
     * Installed by newHttpClient, so every destination this client creates is a
     * QueuedHttpDestination.
     */
    private static class HttpTransport extends HttpClientTransportOverHTTP {
        @Override
        public HttpDestination newHttpDestination(Origin origin) {
            return new QueuedHttpDestination(getHttpClient(), origin);
        }
    }

    private static class QueuedHttpDestination extends HttpDestinationOverHTTP {

        QueuedHttpDestination(HttpClient client, Origin origin) {
            super(client, origin);
        }

        /**
         * With a limit of 10000, the queue starts at 512 slots and grows by 512 up to 10000; with
         * a limit of 100, it starts and stays at 100.
         */
        @Override
        protected Queue<HttpExchange> newExchangeQueue(HttpClient client) {
            // Starts small and grows in steps of 512 up to the configured queue limit
            return new BlockingArrayQueue<>(Math.min(512, client.getMaxRequestsQueuedPerDestination()), 512,
                    client.getMaxRequestsQueuedPerDestination());
        }
    }

}
