/*
 * Default interval provider that returns the check-in interval from the bound session config
 * unchanged. It is bound as a singleton, so every caller reads the same injected config.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.session.ControllerSessionConfig;

import java.time.Duration;

@Singleton
class DefaultCheckInIntervalProvider implements CheckInIntervalProvider {

    private final ControllerSessionConfig config;
    @Inject
    public DefaultCheckInIntervalProvider(ControllerSessionConfig config) {
        this.config = config;
    }

    @Override
    public Duration checkInInterval() {
        return config.checkInInterval;
    }
}
