/*
 * Turns each settings finalization into an event: a listener registered on the notifier copies the
 * four capture flags into a UserCaptureSettings_1_1 and sends it with the finalization timestamp.
 */
package com.torronix.scan.plugin.internal.d.usercapture;

import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;

final class UserCaptureSettingsWiring {

    static void wire(SettingsFinalizationNotifier userCaptureSettingsFinalization, EventSink eventSink) {
        // The event carries the timestamp the notifier hands to the listener, not the time of
        // wiring.
        userCaptureSettingsFinalization.addListener((timestamp, settings) -> eventSink.send(
            timestamp,
            new UserCaptureSettings_1_1(
                settings.captureIpAddresses(),
                settings.captureFileFingerprints(),
                settings.captureBuildLogging(),
                settings.captureTestLogging()
            )
        ));
    }

    private UserCaptureSettingsWiring() {}

}
