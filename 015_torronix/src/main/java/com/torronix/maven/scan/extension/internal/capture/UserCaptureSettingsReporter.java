/*
 * Reports the user's capture settings as a single build scan event. register adds a configuration
 * listener. When that listener fires with the build start timestamp, publishSettings reads the
 * capture block of the build scan configuration and emits its file fingerprint, build logging and
 * test logging flags, stamped at that time.
 */
package com.torronix.maven.scan.extension.internal.capture;

import com.torronix.maven.common.configuration.ConfigurationEvents;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.scan.eventmodel.maven.MvnUserCaptureSettings_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;

public final class UserCaptureSettingsReporter {
    public static void register(EventSink sink, ScanSettings configurationFactory) {
        configurationFactory.addListener((ConfigurationEvents.Listener) buildStarted -> {
            publishSettings(sink, configurationFactory, buildStarted);
        });
    }

    private static void publishSettings(EventSink sink, ScanSettings configurationFactory, Timestamp buildStarted) {
        // The configuration is read when the listener fires, not at registration, so the flags
        // reflect the settings as they stand at that point.
        DevelocityConfiguration.BuildScan.Capture capture = configurationFactory.getBuildScanConfig().getCapture();

        sink.emit(buildStarted, new MvnUserCaptureSettings_1_0(
            capture.isFileFingerprints()
            , capture.isBuildLogging()
            , capture.isTestLogging()
        ));
    }

    private UserCaptureSettingsReporter() {
    }
}
