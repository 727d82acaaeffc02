/*
 * Holds the two controller check-in timings read from the /controllerSession configuration path,
 * and substitutes a default when either value is null.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigPath("/controllerSession")
public final class ControllerSessionConfig {

    /**
     * Time after sign-in or the last check-in before a new check-in is due; defaults to 15
     * minutes.
     */
    public final Duration checkInInterval;
    /**
     * How often the check-in service wakes to test whether a check-in is due; defaults to 5
     * seconds.
     */
    public final Duration checkInCheckInterval;

    @JsonCreator
    public ControllerSessionConfig(Duration checkInInterval, Duration checkInCheckInterval) {
        this.checkInInterval = MoreObjects.firstNonNull(checkInInterval, Duration.ofMinutes(15));
        this.checkInCheckInterval = MoreObjects.firstNonNull(checkInCheckInterval, Duration.ofSeconds(5));
    }

}
