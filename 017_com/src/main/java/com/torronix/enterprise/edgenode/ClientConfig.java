/*
 * Immutable value that describes a client connection. Host and port are required and the protocol
 * defaults to "gproto". Defaults are used and insecure connections are off unless set otherwise.
 * Timeouts, proxy, metrics registry, retry and compression settings stay empty when not given.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.develocity.app.http.client.HttpClientProxyConfig;

import io.micrometer.core.instrument.MeterRegistry;

import java.io.File;
import java.time.Duration;
import java.util.Optional;

@JsonValueStyle
public interface ClientConfig extends BuildableValue<ClientConfig, ImmutableChannelKey, ImmutableChannelKey.ImmutableChannelKeyBuilder> {

    default boolean useDefaults() {
        return true;
    }

    default boolean allowInsecure() {
        return false;
    }

    String host();

    int port();

    default String protocol() {
        return "gproto";
    }

    Optional<FilePair> proxyConfig();

    Optional<Duration> connectTimeout();

    Optional<Duration> readTimeout();

    Optional<MeterRegistry> meterRegistry();

    Optional<Boolean> isRetryEnabled();

    Optional<Boolean> isCompressed();

    Optional<HttpClientProxyConfig> proxy();

    interface ChannelKeyBuilder extends ValueBuilder<ClientConfig, ImmutableChannelKey.ImmutableChannelKeyBuilder> {}

    /**
     * A pair of files, held in the given order.
     */
    record FilePair(File first, File second) {}
}
