/*
 * Describes the HTTP RPC client settings read from the /rpcClient configuration location. Jackson
 * builds the Immutables-generated ImmutableHttpRpcClientConfig, and any timeout, body size or
 * retry property left out falls back to the default methods below. The nested Retry type supplies
 * the RetryTiming values with its own defaults.
 */
package com.torronix.enterprise.app.rpc.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryTiming;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/rpcClient")
@JsonDeserialize(as = ImmutableHttpRpcClientConfig.class)
@Value.Enclosing
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutableNested = "Immutable*", defaultAsDefault = true)
public interface HttpRpcClientConfig extends Buildable<HttpRpcClientConfig, ImmutableHttpRpcClientConfig, ImmutableHttpRpcClientConfig.Builder> {

    Logger LOGGER = LoggerFactory.getLogger(HttpRpcClientConfig.class);

    // Default connect timeout: 5 seconds
    default Duration getConnectTimeout() {
        return Duration.ofSeconds(5);
    }

    // Default request timeout: 30 seconds
    default Duration getRequestTimeout() {
        return Duration.ofSeconds(30);
    }

    // Default: 100 MB
    default int getMaxBodySize() {
        // Equals 104,857,600 bytes, well inside int range.
        return 100 * 1024 * 1024;
    }

    // Has no default: absent means the setting was not given, and the choice is left to whatever
    // reads it.
    Optional<Boolean> getCompressionEnabled();

    // Defaults are applied (see below)
    default Retry getRetry() {
        // Used when the retry section is absent; the nested Retry defaults below then give 2
        // retries starting at 50 ms.
        return Buildable.defaults(Retry.class);
    }

    interface Builder extends ConfigBuilder<HttpRpcClientConfig, ImmutableHttpRpcClientConfig.Builder> {
    }

    @ConfigMarker
    @KeepNameAndProperties
    @Value.Immutable
    @JsonDeserialize(as = ImmutableHttpRpcClientConfig.ImmutableRetry.class)
    interface Retry extends Buildable<Retry, ImmutableHttpRpcClientConfig.ImmutableRetry, ImmutableHttpRpcClientConfig.ImmutableRetry.Builder>, RetryTiming {

        @Override
        default int maxRetries() {
            return 2;
        }

        @Override
        default Duration initialDelay() {
            return Duration.ofMillis(50);
        }

        interface Builder extends ConfigBuilder<Retry, ImmutableHttpRpcClientConfig.ImmutableRetry.Builder> {
        }

    }

}
