/*
 * Defines the RPC client settings as default interface methods: connect and read timeouts, a
 * maximum body size, an enabled flag with no default, and a nested Retry group that implements
 * RetryTiming. The outer config and Retry each have their own Builder, and the outer one carries
 * the config path /rpcClient.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.edgenode.AppConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.HttpRpcClientValues;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryTiming;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AppConfig
@KeepNameAndProperties
@ConfigPath(path = "/rpcClient")
@Value.Enclosing
public interface HttpRpcClientConfig extends BuildableValue<HttpRpcClientConfig, HttpRpcClientValues, HttpRpcClientValues.Builder> {

    static final Logger LOGGER = LoggerFactory.getLogger(HttpRpcClientConfig.class);

    default Duration connectTimeout() {
        return Duration.ofSeconds(5);
    }

    default Duration readTimeout() {
        return Duration.ofSeconds(30);
    }

    /**
     * 104857600 bytes is 100 × 1024 × 1024, which is 100 MiB.
     */
    default int maxBodySize() {
        return 104857600;
    }

    /**
     * Abstract with no default, so an empty Optional is how an unset flag shows up.
     */
    Optional<Boolean> enabled();

    /**
     * When not overridden, this is BuildableValue.defaultInstance(Retry.class), which takes the Retry
     * defaults below.
     */
    default Retry getRetry() {
        return BuildableValue.defaultInstance(Retry.class);
    }

    interface Builder extends ValueBuilder<HttpRpcClientConfig, HttpRpcClientValues.Builder> {}

    @AppConfig
    @KeepNameAndProperties
    interface Retry extends BuildableValue<Retry, HttpRpcClientValues.RetryValues, HttpRpcClientValues.RetryValues.Builder>, RetryTiming {

        /**
         * These two overrides fill the RetryTiming contract, so the default group gives maxRetries
         * 2 and retryDelay 50 ms.
         */
        @Override
        default int maxRetries() {
            return 2;
        }

        @Override
        default Duration retryDelay() {
            return Duration.ofMillis(50);
        }

        interface Builder extends ValueBuilder<Retry, HttpRpcClientValues.RetryValues.Builder> {}
    }

}
