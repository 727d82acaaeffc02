package com.torronix.scan.plugin.internal.events.daemon;

import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;

import org.gradle.api.Action;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

/**
 * This class is used to expose information recorded by the Gradle
 * build's {@link DaemonScanInfo} service.
 */
public class DaemonScanInfoService {
    private static final Logger logger = Logging.getLogger(DaemonScanInfoService.class);

    private final DaemonScanInfo scanInfo;

    DaemonScanInfoService(DaemonScanInfo scanInfo){
        this.scanInfo = scanInfo;
    }

    /**
     * Returns null rather than throwing when the service is absent, so callers must check for
     * null.
     */
    public static DaemonScanInfoService capture(DaemonScanInfo scanInfo){
        if(scanInfo == null){
            logger.debug("Will not capture daemon information due to service {} not being available", DaemonScanInfo.class.getName());
            return null;
        }
        return new DaemonScanInfoService(scanInfo);
    }

    /**
     * Extract state information recorded by the Gradle DaemonScanInfo service.
     *
     * @return the daemon state, or null if it could not be extracted.
     */
    DaemonState_1_1 toDaemonState(){
        // Any exception from the internal service, including one from isSingleUse, is logged at
        // debug level and turned into null.
        try {
            return new DaemonState_1_1(
                scanInfo.getStartedAt(),
                scanInfo.getNumberOfBuilds(),
                scanInfo.getNumberOfRunningDaemons(),
                scanInfo.getIdleTimeout(),
                isSingleUse()
            );
        } catch (Exception ex) {
            logger.debug("Failed to extract daemon state (will silently ignore)", ex);
            return null;
        }
    }

    /**
     * Registers a listener through the Gradle internal DaemonScanInfo's notifyOnUnhealthy method.
     */
    @SuppressWarnings("rawtypes")
    public void registerUnhealthyListener(Action<String> listener) {
        // Registration failures are swallowed, so the build continues without unhealthy
        // notifications.
        try {
            scanInfo.notifyOnUnhealthy(listener);
        } catch (Exception ex) {
            logger.debug("Failed to register daemon unhealthy listener (will silently ignore)", ex);
        }
    }

    /**
     * Not guarded here: exceptions from scanInfo reach the caller, and toDaemonState catches them.
     */
    public Boolean isSingleUse() {
        return scanInfo.isSingleUse();
    }
}
