/*
 * Holds the parent-node session timings read from /parentNodeSession: how often sign-in is
 * attempted, 3 seconds by default, and the minimum gap between logged connection errors, 5 minutes
 * by default. Passing null for either value selects its default.
 */
package com.torronix.buildcache.common.parent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigPath("/parentNodeSession")
public final class ParentNodeSessionConfig {

    private static final Duration DEFAULT_CONNECTION_ERROR_LOG_FREQUENCY = Duration.ofMinutes(5);
    private static final Duration DEFAULT_SIGN_IN_FREQUENCY = Duration.ofSeconds(3);

    /**
     * Used by the session manager as the interval of its recurring sign-in task.
     */
    final Duration signInFrequency;
    /**
     * Errors that arrive within this gap after the last logged one are recorded but not logged.
     */
    final Duration connectionErrorLogFrequency;

    @JsonCreator
    public ParentNodeSessionConfig(Duration signInFrequency, Duration connectionErrorLogFrequency) {
        this.signInFrequency = MoreObjects.firstNonNull(signInFrequency, DEFAULT_SIGN_IN_FREQUENCY);
        this.connectionErrorLogFrequency = MoreObjects.firstNonNull(connectionErrorLogFrequency, DEFAULT_CONNECTION_ERROR_LOG_FREQUENCY);
    }

}
