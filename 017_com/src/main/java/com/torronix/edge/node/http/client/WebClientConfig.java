/*
 * Holds HTTP client defaults read from the config path: timeouts, a retry policy string, a log
 * level and a ping interval. Each default method is an attribute that configuration may override.
 */
package com.torronix.edge.node.http.client;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableWebClientConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonImmutableStyle
@ConfigPath("/webClient")
@Value.Immutable
@Value.Style(typeImmutable = "ImmutableWebClientConfig", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface WebClientConfig extends BuildableValue<WebClientConfig, ImmutableWebClientConfig, ImmutableWebClientConfig.Builder> {
    default Duration connectTimeout() {
        return Duration.ofSeconds(30);
    }

    default Duration idleTimeout() {
        return Duration.ofMinutes(5);
    }

    default String retryPolicy() {
        // An override replaces the whole string, so every setting in it must be restated.
        return "exponential=10:2000,jitter=0.2,maxAttempts=2";
    }

    /**
     * At 25 seconds the response timeout is shorter than the 30-second connect timeout; changing
     * one does not adjust the other.
     */
    default Duration responseTimeout() {
        return Duration.ofSeconds(25);
    }

    default String logLevel() {
        return "DEBUG";
    }

    default Duration pingInterval() {
        return Duration.ofSeconds(2);
    }

    interface Builder extends ValueBuilder<WebClientConfig, ImmutableWebClientConfig.Builder> {}
}
