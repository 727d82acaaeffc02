package com.torronix.scan.plugin.internal.capture.settings;

import com.torronix.scan.plugin.internal.config.settings.UserCaptureSettingsFinalization;
import com.torronix.scan.plugin.internal.event.EventSink;

/**
 * Publishes the user capture settings to the event sink once they are finalized.
 */
public final class UserCaptureSettingsSupport {

    /**
     * Publishes nothing directly. It only registers a listener, so the event appears once
     * finalization fires.
     */
    public static void finalizeUserCaptureSettings(EventSink eventSink, UserCaptureSettingsFinalization userCaptureSettingsFinalization) {
        UserCaptureSettingsPublisher.registerCaptureSettingsListener(userCaptureSettingsFinalization, eventSink);
    }

}
