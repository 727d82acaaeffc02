/*
 * Timeouts and retry delays for the controller client, read from "/controller" by Jackson through
 * the constructor. Every field is final and public, and each null argument, such as a property
 * missing from the input, is replaced by a fixed default.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@ConfigPath(path = "/controller")
@KeepName
@KeepProperties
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
        // firstNonNull keeps the given value and uses the default only for null: an absent
        // shutdownGracePeriod becomes 15 seconds, while an explicit one, even zero, is kept.
        this.shutdownGracePeriod = MoreObjects.firstNonNull(shutdownGracePeriod, Duration.ofSeconds(15));
        this.connectTimeout = MoreObjects.firstNonNull(connectTimeout, Duration.ofSeconds(5));
        this.readTimeout = MoreObjects.firstNonNull(readTimeout, Duration.ofSeconds(10));
        this.maxRetryDelay = MoreObjects.firstNonNull(maxRetryDelay, Duration.ofSeconds(5));
        // The increment default is 50 milliseconds, against the 5 second default for
        // maxRetryDelay.
        this.retryDelayIncrement = MoreObjects.firstNonNull(retryDelayIncrement, Duration.ofMillis(50));
    }

}
