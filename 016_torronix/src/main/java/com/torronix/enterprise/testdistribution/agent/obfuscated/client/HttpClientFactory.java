/*
 * Builds Jetty HTTP clients with a user agent header and per-destination connection and queue
 * limits read from system properties. Each client also gets fixed stop and connect timeouts and
 * one of two TLS factories: a certificate- and hostname-checking one, or one that accepts any host
 * and certificate. The custom transport installs a destination whose request queue starts small
 * and grows up to the configured queue limit. Clients are returned without being started.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.client;

import java.time.Duration;
import java.util.Queue;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.HttpDestination;
import org.eclipse.jetty.client.HttpExchange;
import org.eclipse.jetty.client.Origin;
import org.eclipse.jetty.client.http.HttpClientTransportOverHTTP;
import org.eclipse.jetty.client.http.HttpDestinationOverHTTP;
import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.util.BlockingArrayQueue;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public class HttpClientFactory {

    public static HttpClient createClient(boolean trustAll, UserAgent userAgent) {
        // The connect timeout is five seconds when the caller gives none.
        return createClientWithTimeout(trustAll, userAgent, Duration.ofSeconds(5L));
    }

    public static HttpClient createClientWithTimeout(boolean trustAll, UserAgent userAgent, Duration connectTimeout) {
        HttpClient client = createHttpClient(trustAll);
        client.setUserAgentField(new HttpField(HttpHeader.USER_AGENT, userAgent.getUserAgent()));
        // Both limits are re-read from system properties on every client creation, so later
        // property changes affect later clients; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of this factory.
        client.setMaxConnectionsPerDestination(maxParallelConnections());
        client.setMaxRequestsQueuedPerDestination(maxRequestsQueuedPerDestination());
        // The stop timeout is in milliseconds, so stopping waits up to ten seconds.
        client.setStopTimeout(10_000);
        // toMillis truncates, so any sub-millisecond part of the duration is dropped.
        client.setConnectTimeout(connectTimeout.toMillis());
        return client;
    }

    private static int maxParallelConnections() {
        return Integer.parseInt(System.getProperty("gradle.internal.testdistribution.maxParallelConnections", "4"));
    }

    private static int maxRequestsQueuedPerDestination() {
        return Integer.parseInt(System.getProperty("gradle.internal.testdistribution.maxRequestsQueuedPerDestination", "10000"));
    }

    private static HttpClient createHttpClient(boolean trustAll) {
        return new HttpClient(
            new OverHttpTransport(),
            trustAll ? new TrustAllSslContextFactory() : createSslContextFactory());
    }

    private static SslContextFactory.Client createSslContextFactory() {
        SslContextFactory.Client sslContextFactory = new SslContextFactory.Client();
        sslContextFactory.setTrustAll(false);
        // The "HTTPS" endpoint identification algorithm makes the TLS handshake match the server
        // hostname against its certificate.
        sslContextFactory.setEndpointIdentificationAlgorithm("HTTPS");
        return sslContextFactory;
    }

    private static class OverHttpTransport extends HttpClientTransportOverHTTP {
        @Override
        public HttpDestination newHttpDestination(Origin origin) {
            // Every destination this transport creates gets the growable exchange queue defined
            // below.
            return new OverHttpDestination(getHttpClient(), origin);
        }
    }

    private static class OverHttpDestination  extends HttpDestinationOverHTTP {

        OverHttpDestination(HttpClient client, Origin origin) {
            super(client, origin);
        }

        @Override
        protected Queue<HttpExchange> newExchangeQueue(HttpClient client) {
            // Arguments are initial capacity, growth step and maximum capacity; with the default
            // limit of 10000 the queue starts at 512, grows by 512 and stops at 10000, while a
            // limit of 100 gives start 100 and maximum 100.
            return new BlockingArrayQueue<>(
                Math.min(512, client.getMaxRequestsQueuedPerDestination()),
                512,
                client.getMaxRequestsQueuedPerDestination()
            );
        }
    }

    /**
     * The hostname verifier always returns true and trustAll accepts any certificate chain, and
     * the two overridden checks are emptied so the base class performs none of its checks of these
     * settings.
     */
    private static class TrustAllSslContextFactory extends SslContextFactory.Client {
        TrustAllSslContextFactory() {
            // Accept all hosts
            setHostnameVerifier((hostname, session) -> true);
            // Accept any certificate
            setTrustAll(true);
        }

        @Override
        protected void checkTrustAll() {
            // Disable trustAll check
        }

        @Override
        protected void checkEndPointIdentificationAlgorithm() {
            // Disable hostname verification check
        }
    }
}
