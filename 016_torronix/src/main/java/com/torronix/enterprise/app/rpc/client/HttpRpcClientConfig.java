/*
 * Holds the settings for an HTTP RPC client as an Immutables value type with a generated enclosing
 * class: connect and read timeouts, a response-size cap, an optional enabled flag and nested retry
 * settings. The nested Retry type follows the same Immutable and builder pattern and also
 * implements BaseRetryConfig.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.config.ConfigPath;
import com.torronix.enterprise.immutables.Defaultable;
import com.torronix.enterprise.immutables.Immutable;
import com.torronix.enterprise.immutables.ImmutableBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.BaseRetryConfig;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Defaultable
@KeepNameAndProperties
@ConfigPath("/rpcClient")
@Value.Enclosing
public interface HttpRpcClientConfig extends Immutable<HttpRpcClientConfig, ImmutableHttpRpcClientConfig, ImmutableHttpRpcClientConfig.Builder> {

    public static Logger LOGGER = LoggerFactory.getLogger(HttpRpcClientConfig.class);

    default Duration getConnectTimeout() {
        return Duration.ofSeconds(5);
    }

    default Duration getReadTimeout() {
        return Duration.ofSeconds(30);
    }

    default int getMaxResponseBytes() {
        // 100 * 1024 * 1024 gives 104,857,600 bytes, which stays well within int range.
        return 100 * 1024 * 1024; // 100 MB
    }

    /**
     * Has no default body, so an unset value stays empty and can be told apart from an explicit
     * false.
     */
    Optional<Boolean> getEnabled();

    default Retry getRetry() {
        return (Retry) Immutable.defaulted(Retry.class);
    }

    interface Builder extends ImmutableBuilder<HttpRpcClientConfig, ImmutableHttpRpcClientConfig.Builder> {
    }

    @Defaultable
    @KeepNameAndProperties
    interface Retry extends Immutable<Retry, ImmutableHttpRpcClientConfig.Retry, ImmutableHttpRpcClientConfig.Retry.Builder>, BaseRetryConfig {

        default int getMaxRetries() {
            return 2;
        }

        /**
         * Starts retry backoff at 50 ms, a twentieth of a second.
         */
        default Duration getInitialBackoff() {
            return Duration.ofMillis(50);
        }

        interface Builder extends ImmutableBuilder<Retry, ImmutableHttpRpcClientConfig.Retry.Builder> {
        }
    }
}
