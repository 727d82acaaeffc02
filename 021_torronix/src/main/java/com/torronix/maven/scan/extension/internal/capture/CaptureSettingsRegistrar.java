/*
 * Publishes the user's capture settings as an event. register adds a listener to the settings, and
 * each time that listener fires it reads the goal-input-files, build-logging and test-logging
 * flags and records them at the timestamp the listener was given.
 */
package com.torronix.maven.scan.extension.internal.capture;

import com.torronix.maven.common.configuration.ScanConfiguration;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.scan.eventmodel.maven.MvnUserCaptureSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;

public final class CaptureSettingsRegistrar {

    private CaptureSettingsRegistrar() {}

    public static void register(EventSink eventSink, ScanSettings settings) {
        settings.addCaptureSettingsListener(timestamp -> publishCaptureSettings(eventSink, settings, timestamp));
    }

    private static void publishCaptureSettings(EventSink eventSink, ScanSettings settings, EventTimestamp timestamp) {
        // The flags are read when the listener runs, not in register, so the event carries the
        // configuration as it stands at that moment.
        ScanConfiguration.BuildScanConfiguration.CaptureConfiguration capture = settings.getBuildScanConfiguration().getCapture();
        eventSink.record(timestamp, new MvnUserCaptureSettings_1_0(capture.isGoalInputFiles(), capture.isBuildLogging(), capture.isTestLogging()));
    }

}
