/*
 * Provides the public entry point that hooks user capture settings reporting into an event sink,
 * passing both arguments on to UserCaptureSettingsWiring in the order it expects.
 */
package com.torronix.scan.plugin.internal.d.usercapture;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;

public final class UserCaptureSettingsEvents {

    public static void registerUserCaptureSettings(
        EventSink eventSink,
        SettingsFinalizationNotifier userCaptureSettingsFinalization
    ) {
        UserCaptureSettingsWiring.wire(userCaptureSettingsFinalization, eventSink);
    }

}
