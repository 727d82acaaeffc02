/*
 * Registers a callback on capture-settings finalization that copies the three capture flags into a
 * UserCaptureSettings_1_0 event and publishes it to the event sink at the finalization timestamp.
 */
package com.torronix.scan.plugin.internal.capture.settings;

import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_0;
import com.torronix.scan.plugin.internal.config.settings.UserCaptureSettingsFinalization;
import com.torronix.scan.plugin.internal.event.EventSink;

final class UserCaptureSettingsPublisher {

    static void registerCaptureSettingsListener(UserCaptureSettingsFinalization userCaptureSettingsFinalization, EventSink eventSink) {
        userCaptureSettingsFinalization.onFinalized((timestamp, captureSettings) -> {
            eventSink.publish(timestamp, new UserCaptureSettings_1_0(captureSettings.isTaskInputFiles(), captureSettings.isBuildLogging(), captureSettings.isTestLogging()));
        });
    }

    /**
     * Private constructor, because the class offers only a static method.
     */
    private UserCaptureSettingsPublisher() {
    }

}
