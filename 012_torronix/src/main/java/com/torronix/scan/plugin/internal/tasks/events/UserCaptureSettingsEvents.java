/*
 * When the settings registry reports the user capture settings as finalized, emits one event
 * recording whether task input files, build logging and test logging are captured, stamped with
 * the clock the registry passes in.
 */
package com.torronix.scan.plugin.internal.tasks.events;

import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_0;
import com.torronix.scan.plugin.internal.bootstrap.settings.SettingsListenerRegistry;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.io.Serializable;

final class UserCaptureSettingsEvents {

    static void register(SettingsListenerRegistry userCaptureSettingsFinalization, EventSink eventSink) {
        userCaptureSettingsFinalization.addListener((SettingsListenerRegistry.SettingsFinalizedListener & Serializable) (clock, settings) -> {
            UserCaptureSettings_1_0 tmEvent = new UserCaptureSettings_1_0(
                    settings.taskInputFiles(),
                    settings.buildLogging(),
                    settings.testLogging()
            );
            eventSink.emit(clock, tmEvent);
        });
    }

    private UserCaptureSettingsEvents() {
    }

}
