/*
 * Holds the HTTP RPC client settings and replaces any null constructor argument with a default, so
 * a partial JSON object or the all-null defaults() call still yields a complete config. The Netty
 * client SslContext is not built in the constructor but on the first getSslContext() call, and
 * that instance is then reused. Only the allowUntrustedSsl flag decides how the context is built.
 */
package com.torronix.buildcache.common.rpc.base;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;

import java.time.Duration;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration settings for RPC client.
 */
@com.torronix.e.b
@com.torronix.e.c
@SuppressWarnings("ClassCanBeRecord")
public final class HttpRpcClientConfig {

    private static final Logger LOG = LoggerFactory.getLogger(HttpRpcClientConfig.class);

    private static final int DEFAULT_POOL_SIZE = 20;

    private static final Duration DEFAULT_CONNECTION_TIMEOUT = Duration.ofSeconds(5);

    private static final Duration DEFAULT_READ_TIMEOUT = Duration.ofSeconds(30);

    /**
     * Evaluates to 104,857,600; the product stays well within int range.
     */
    private static final int DEFAULT_MAX_RESPONSE_LENGTH = 100 * 1024 * 1024;

    /**
     * These fields are package-private with no getters, so code in this package reads them
     * directly.
     */
    final int poolSize;
    final Duration poolIdleTimeout;
    final Duration connectionTimeout;
    final Duration readTimeout;
    final int maxResponseLength;
    final boolean allowUntrustedSsl;

    // Created lazily on first use
    @SuppressWarnings("java:S3077")
    private volatile SslContext sslContext;

    @JsonCreator
    public HttpRpcClientConfig(Integer poolSize,
                               Duration poolIdleTimeout,
                               Duration connectionTimeout,
                               Duration readTimeout,
                               Integer maxResponseLength,
                               Boolean allowUntrustedSsl) {
        // firstNonNull returns its first argument unless it is null, so a null poolSize becomes 20
        // while an explicit 0 is kept as 0.
        this.poolSize = MoreObjects.firstNonNull(poolSize, DEFAULT_POOL_SIZE);
        // Unlike the other timeouts, the three-minute idle default is written inline.
        this.poolIdleTimeout = MoreObjects.firstNonNull(poolIdleTimeout, Duration.ofMinutes(3));
        this.connectionTimeout = MoreObjects.firstNonNull(connectionTimeout, DEFAULT_CONNECTION_TIMEOUT);
        this.readTimeout = MoreObjects.firstNonNull(readTimeout, DEFAULT_READ_TIMEOUT);
        this.maxResponseLength = MoreObjects.firstNonNull(maxResponseLength, DEFAULT_MAX_RESPONSE_LENGTH);
        this.allowUntrustedSsl = MoreObjects.firstNonNull(allowUntrustedSsl, false);
    }

    public static HttpRpcClientConfig defaults() {
        return new HttpRpcClientConfig(null, null, null, null, null, null);
    }

    /**
     * Builds the context the first time it is requested and returns the cached instance after
     * that.
     */
    public SslContext getSslContext() {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    private SslContext createSslContext() {
        try {
            if (allowUntrustedSsl) {
                // The warning is logged once for each context that is built, not once for each
                // connection.
                LOG.warn("Allowing untrusted SSL RPC connections");
                return SslContextBuilder.forClient()
                    .trustManager(InsecureTrustManagerFactory.INSTANCE)
                    .build();
            } else {
                return SslContextBuilder.forClient()
                    .build();
            }
        } catch (SSLException e) {
            // Wrapping the checked SSLException keeps getSslContext free of a throws clause.
            throw new IllegalStateException("Unable to create SSL context for RPC client", e);
        }
    }
}
