/*
 * Settings for an outbound HTTP client, bound at /httpClient and generated as an immutable value
 * whose interface defaults serve as builder defaults. validate runs whenever an instance is built.
 * If a trust store path is set, it loads that file into a client SSL context, and building fails
 * if the file cannot be loaded. If an endpoint identification algorithm is set, it must be HTTPS
 * or LDAPS.
 */
package com.torronix.ratpack.http.client;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableHttpClientConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

import io.netty.handler.ssl.SslContextBuilder;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;

import org.immutables.value.Value;

import ratpack.util.Exceptions;

@KeepName
@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/httpClient")
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableHttpClientConfig", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface HttpClientConfig extends BuildableValue<HttpClientConfig, ImmutableHttpClientConfig, ImmutableHttpClientConfig.Builder> {

    default int getPoolSize() {
        return 32;
    }

    /**
     * How long an idle pooled connection is kept; zero (Ratpack's own default) keeps it.
     */
    default Duration getPoolIdleTimeout() {
        return Duration.ZERO;
    }

    default boolean isAllowUntrustedSsl() {
        return false;
    }

    default Duration getConnectTimeout() {
        return Duration.ofSeconds(30);
    }

    default int getMaxContentLength() {
        // 1024 * 1024 = 1,048,576.
        return 1024 * 1024;
    }

    default Duration getReadTimeout() {
        return Duration.ofSeconds(30);
    }

    default boolean isVerboseLogging() {
        return false;
    }

    @Nullable
    default String getEndpointIdentificationAlgorithm() {
        // Null skips the allowed-values check in validate; any other value must be exactly HTTPS
        // or LDAPS.
        return null;
    }

    Optional<Path> getTrustStorePath();

    default HttpClientProxyConfig getProxy() {
        // Builds a proxy config from its own defaults, so host and credentials stay absent unless
        // configured.
        return BuildableValue.newBuilder(HttpClientProxyConfig.class).build();
    }

    @Value.Check
    default void validate() {
        if (getTrustStorePath().isPresent()) {
            // The SSL context is built only to prove that the file loads and is then discarded;
            // checked exceptions are rethrown unchecked, so building this config fails.
            File file = Objects.requireNonNull(getTrustStorePath().get().toFile());
            Exceptions.uncheck(() -> SslContextBuilder.forClient().trustManager(file).build());
        }
        if (getEndpointIdentificationAlgorithm() != null) {
            // The comparison is case-sensitive: "https" fails while "HTTPS" passes.
            Checks.checkArgument((Objects.equals(getEndpointIdentificationAlgorithm(), "LDAPS") || Objects.equals(getEndpointIdentificationAlgorithm(), "HTTPS")),
                () -> "Allowed endpoint identification algorithm (aka. hostname verification algorithm) values are HTTPS and LDAPS.");
        }
    }

    interface Builder extends ValueBuilder<HttpClientConfig, ImmutableHttpClientConfig.Builder> {}

}
