/*
 * Listens on every build operation for the isolated-projects-settings-finalized progress notice.
 * It forwards the notice's enabled flag as an IsolatedProjectsSettings_1_0 event, stamped with the
 * notice's own timestamp. Whether this is registered at all is decided by the Gradle version check
 * in SettingsEventRegistrar.
 */
package com.torronix.scan.plugin.internal.settings.capture;

import com.torronix.scan.eventmodel.gradle.IsolatedProjectsSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.operations.configuration.IsolatedProjectsSettingsFinalizedProgressDetails;

final class IsolatedProjectsSettingsCapturer {
    static void registerIsolatedProjectsSettings(EventSink eventSink, ListenerFactory operations) {
        operations
            .forAllOperations()
            .onProgress(IsolatedProjectsSettingsFinalizedProgressDetails.class, (ctx, ignored, timestamp, details) -> eventSink.send(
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
