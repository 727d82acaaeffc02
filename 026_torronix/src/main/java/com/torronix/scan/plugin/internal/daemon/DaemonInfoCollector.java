/*
 * Wraps the daemon's scan info service and reads from it defensively. A missing service gives no
 * collector at all. Failures while building the state or registering the unhealthy listener are
 * logged at debug level and swallowed instead of being thrown to the caller.
 */
package com.torronix.scan.plugin.internal.daemon;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;

import org.gradle.api.Action;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

public class DaemonInfoCollector {

    private static final Logger logger = Logging.getLogger(DaemonInfoCollector.class);

    private final DaemonScanInfo scanInfo;

    DaemonInfoCollector(DaemonScanInfo daemonScanInfo) {
        this.scanInfo = daemonScanInfo;
    }

    @Nullable
    public static DaemonInfoCollector of(@Nullable DaemonScanInfo daemonScanInfo) {
        if (daemonScanInfo == null) {
            logger.debug("Will not capture daemon information due to service {} not being available", DaemonScanInfo.class.getName());
            return null;
        }
        return new DaemonInfoCollector(daemonScanInfo);
    }

    /**
     * All five values are read inside one try, including isSingleUse, so any failure gives null
     * rather than a partly filled state.
     */
    @Nullable
    DaemonState_1_1 getState() {
        try {
            return new DaemonState_1_1(
                scanInfo.getStartedAt(),
                scanInfo.getNumberOfBuilds(),
                scanInfo.getNumberOfRunningDaemons(),
                scanInfo.getIdleTimeout(),
                isSingleUse()
            );
        } catch (Exception e) {
            logger.debug("Failed to extract daemon state (will silently ignore)", e);
            return null;
        }
    }

    /**
     * The action is handed straight to the scan info; a failure to register only loses the
     * unhealthy events and does not surface to the caller.
     */
    public void addUnhealthyListener(Action<String> action) {
        try {
            scanInfo.notifyOnUnhealthy(action);
        } catch (Exception e) {
            logger.debug("Failed to register daemon unhealthy listener (will silently ignore)", e);
        }
    }

    /**
     * Unlike the other readers, this does not catch exceptions thrown by the scan info.
     */
    public Boolean isSingleUse() {
        return scanInfo.isSingleUse();
    }
}
