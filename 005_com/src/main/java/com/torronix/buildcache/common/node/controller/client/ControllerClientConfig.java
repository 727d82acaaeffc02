/*
 * Holds the timeouts and retry delays for the node's client connection to the controller, built by
 * Jackson from the configuration marked with the "/controller" location. Each setting left out
 * falls back to a fixed default, so every field is non-null once the object is constructed.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigLocation("/controller")
public final class ControllerClientConfig {
    public final Duration shutdownGracePeriod;
    public final Duration connectTimeout;
    public final Duration readTimeout;
    public final Duration maxRetryDelay;
    public final Duration retryDelayIncrement;

    @JsonCreator
    public ControllerClientConfig(
        Duration shutdownGracePeriod,
        Duration connectTimeout,
        Duration readTimeout,
        Duration maxRetryDelay,
        Duration retryDelayIncrement
    ) {
        // An absent setting arrives as null and is replaced by its default, while an explicit
        // value, even a zero Duration, is kept as given; for example, omitting readTimeout gives
        // ten seconds.
        this.shutdownGracePeriod = MoreObjects.firstNonNull(shutdownGracePeriod, Duration.ofSeconds(15));
        this.connectTimeout = MoreObjects.firstNonNull(connectTimeout, Duration.ofSeconds(5));
        this.readTimeout = MoreObjects.firstNonNull(readTimeout, Duration.ofSeconds(10));
        this.maxRetryDelay = MoreObjects.firstNonNull(maxRetryDelay, Duration.ofSeconds(5));
        this.retryDelayIncrement = MoreObjects.firstNonNull(retryDelayIncrement, Duration.ofMillis(50));
    }
}
