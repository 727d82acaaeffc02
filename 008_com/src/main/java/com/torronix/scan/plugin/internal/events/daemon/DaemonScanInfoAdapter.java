/*
 * Wraps Gradle's DaemonScanInfo service so that failures reading it do not reach the caller. of
 * returns null, after a debug log, when the service is absent, so callers must handle a null
 * adapter. captureState and addUnhealthyListener catch any Exception, log it at debug level and
 * carry on, with captureState returning null.
 */
package com.torronix.scan.plugin.internal.events.daemon;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;

import org.gradle.api.Action;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

public class DaemonScanInfoAdapter {
    private static final Logger LOG = Logging.getLogger(DaemonScanInfoAdapter.class);

    /**
     * Used only in the debug message that names the missing service.
     */
    private static final String DAEMON_SCAN_INFO_CLASS_NAME = "org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo";

    private final DaemonScanInfo daemonScanInfo;

    DaemonScanInfoAdapter(DaemonScanInfo daemonScanInfo) {
        this.daemonScanInfo = daemonScanInfo;
    }

    @Nullable
    public static DaemonScanInfoAdapter of(@Nullable DaemonScanInfo daemonScanInfo) {
        if (daemonScanInfo == null) {
            LOG.debug("Will not capture daemon information due to service {} not being available", DAEMON_SCAN_INFO_CLASS_NAME);
            return null;
        }
        return new DaemonScanInfoAdapter(daemonScanInfo);
    }

    @Nullable
    DaemonState_1_1 captureState() {
        try {
            // isSingleUse is called inside this try, so an exception from it also yields null
            // rather than propagating.
            return new DaemonState_1_1(daemonScanInfo.getStartedAt(),
                    daemonScanInfo.getNumberOfBuilds(),
                    daemonScanInfo.getNumberOfRunningDaemons(),
                    daemonScanInfo.getIdleTimeout(),
                    isSingleUse());
        } catch (Exception e) {
            LOG.debug("Failed to extract daemon state (will silently ignore)", e);
            return null;
        }
    }

    public void addUnhealthyListener(Action<String> action) {
        try {
            daemonScanInfo.notifyOnUnhealthy(action);
        } catch (Exception e) {
            LOG.debug("Failed to register daemon unhealthy listener (will silently ignore)", e);
        }
    }

    /**
     * Unlike captureState and addUnhealthyListener, this method does not catch exceptions from the
     * service.
     */
    public Boolean isSingleUse() {
        return daemonScanInfo.isSingleUse();
    }
}
