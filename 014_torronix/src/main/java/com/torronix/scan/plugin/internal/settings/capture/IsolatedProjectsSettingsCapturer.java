package com.torronix.scan.plugin.internal.settings.capture;

import com.torronix.scan.eventmodel.gradle.IsolatedProjectsSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import org.gradle.operations.configuration.IsolatedProjectsSettingsFinalizedProgressDetails;

final class IsolatedProjectsSettingsCapturer {
    /**
     * Emits the isolated projects enabled flag when Gradle reports the setting as finalized, using
     * the progress timestamp.
     */
    static void registerIsolatedProjectsSettings(EventSink eventSink, BuildOperationRegistry operations) {
        operations
            .progress()
            .on(IsolatedProjectsSettingsFinalizedProgressDetails.class, (ctx, ignored, timestamp, details) -> eventSink.send(
                timestamp,
                new IsolatedProjectsSettings_1_0(
                    details.isEnabled()
                )
            ));
    }

    private IsolatedProjectsSettingsCapturer() {
        // Prevent instances from being created
    }
}
