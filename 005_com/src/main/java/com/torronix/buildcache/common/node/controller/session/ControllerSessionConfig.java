/*
 * Holds the two controller-session timings read from the /controllerSession configuration, filling
 * in a default for each one left out.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigLocation("/controllerSession")
public final class ControllerSessionConfig {
    public final Duration checkInInterval;
    public final Duration checkInCheckInterval;

    @JsonCreator
    public ControllerSessionConfig(
        Duration checkInInterval,
        Duration checkInCheckInterval
    ) {
        // A null value, such as from a missing JSON property, falls back to 15 minutes between
        // check-ins.
        this.checkInInterval = MoreObjects.firstNonNull(checkInInterval, Duration.ofMinutes(15));
        // Sets how often the due check runs; a null value falls back to 5 seconds.
        this.checkInCheckInterval = MoreObjects.firstNonNull(checkInCheckInterval, Duration.ofSeconds(5));
    }

}
