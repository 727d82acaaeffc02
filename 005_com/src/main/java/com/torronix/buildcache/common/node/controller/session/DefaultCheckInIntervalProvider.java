/*
 * Default CheckInIntervalProvider, used unless another binding overrides it; it returns the
 * checkInInterval of the injected ControllerSessionConfig, which is 15 minutes when unset.
 */
package com.torronix.buildcache.common.node.controller.session;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Duration;

@Singleton
class DefaultCheckInIntervalProvider implements CheckInIntervalProvider {
    private final ControllerSessionConfig sessionConfig;

    @Inject
    public DefaultCheckInIntervalProvider(ControllerSessionConfig config) {
        this.sessionConfig = config;
    }

    @Override
    public Duration getCheckInInterval() {
        return sessionConfig.checkInInterval;
    }
}
