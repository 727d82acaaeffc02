package com.torronix.buildcache.common.node.controller.session;

import java.time.Duration;

/**
 * Supplies the interval after which the node checks in with the controller again.
 */
public interface CheckInIntervalProvider {
    /**
     * Must not return null, since it feeds the ControllerSessionConfig constructor.
     */
    Duration getCheckInInterval();
}
