/*
 * Timeouts and retry timing for the controller client, bound at "/controller" and built by Jackson
 * through the @JsonCreator constructor. Each argument that is null, as when JSON leaves the
 * property out, is replaced by a fixed default, so no field is ever null after construction. The
 * fields are public and final, so the values cannot change once read.
 */
package com.torronix.buildcache.node.controller.client;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.config.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@ConfigPath(path = "/controller")
@KeepProperties
@KeepName
public final class ControllerClientConfig {

    public final Duration shutdownGracePeriod;
    public final Duration connectTimeout;
    public final Duration readTimeout;
    public final Duration maxRetryDelay;
    public final Duration retryDelayIncrement;

    @JsonCreator
    public ControllerClientConfig(Duration shutdownGracePeriod, Duration connectTimeout, Duration readTimeout, Duration maxRetryDelay, Duration retryDelayIncrement) {
        // Defaults used when arguments are null: grace 15 s, connect 5 s, read 10 s, max retry
        // delay 5 s, increment 50 ms.
        this.shutdownGracePeriod = MoreObjects.firstNonNull(shutdownGracePeriod, Duration.ofSeconds(15));
        this.connectTimeout = MoreObjects.firstNonNull(connectTimeout, Duration.ofSeconds(5));
        this.readTimeout = MoreObjects.firstNonNull(readTimeout, Duration.ofSeconds(10));
        this.maxRetryDelay = MoreObjects.firstNonNull(maxRetryDelay, Duration.ofSeconds(5));
        this.retryDelayIncrement = MoreObjects.firstNonNull(retryDelayIncrement, Duration.ofMillis(50));
    }

}
