/*
 * Holds the RPC endpoint error setting that bounds how often errors are logged per session,
 * defaulting to five minutes when no value is given.
 */
package com.torronix.buildcache.rpc.meta.server;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;

import java.time.Duration;

@com.torronix.e.b
@com.torronix.e.c
@SuppressWarnings("ClassCanBeRecord")
public final class RpcEndpointErrorConfig {

    private static final Duration DEFAULT_MAX_PER_SESSION_ERROR_LOG_FREQUENCY = Duration.ofMinutes(5);

    public final Duration maxPerSessionErrorLogFrequency;

    @JsonCreator
    public RpcEndpointErrorConfig(Duration maxPerSessionErrorLogFrequency) {
        // An explicit Duration, including zero, is kept as given; only null falls back to the
        // default.
        this.maxPerSessionErrorLogFrequency = MoreObjects.firstNonNull(maxPerSessionErrorLogFrequency, DEFAULT_MAX_PER_SESSION_ERROR_LOG_FREQUENCY);
    }
}
