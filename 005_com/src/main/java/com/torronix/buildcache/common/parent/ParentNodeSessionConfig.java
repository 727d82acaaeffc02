/*
 * Holds the parent session timings, built by Jackson through the @JsonCreator constructor. A null
 * argument, as from a missing property, falls back to a default: sign-in is retried every 3
 * seconds and connection errors are logged at most once per 5 minutes. ParentNodeSessionManager
 * reads both package-private fields.
 */
package com.torronix.buildcache.common.parent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepProperties
@KeepName
@ConfigLocation("/parentNodeSession")
public final class ParentNodeSessionConfig {

    private static final Duration DEFAULT_SIGN_IN_FREQUENCY = Duration.ofSeconds(3);
    private static final Duration DEFAULT_CONNECTION_ERROR_LOG_FREQUENCY = Duration.ofMinutes(5);

    final Duration signInFrequency;
    final Duration connectionErrorLogFrequency;

    @JsonCreator
    public ParentNodeSessionConfig(Duration signInFrequency, Duration connectionErrorLogFrequency) {
        this.signInFrequency = MoreObjects.firstNonNull(signInFrequency, DEFAULT_SIGN_IN_FREQUENCY);
        this.connectionErrorLogFrequency = MoreObjects.firstNonNull(connectionErrorLogFrequency, DEFAULT_CONNECTION_ERROR_LOG_FREQUENCY);
    }

}
