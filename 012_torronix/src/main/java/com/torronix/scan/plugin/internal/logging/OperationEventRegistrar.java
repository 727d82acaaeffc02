/*
 * Picks the logging listener that matches the running Gradle version and routes its events through
 * a SinkSwitch that starts on the given sink. Once settings are finalized, the switch stays on the
 * real sink if the result is enabled, or moves to NullEventSink so later output is dropped.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.known.GradleVersions;
import com.torronix.scan.plugin.internal.bootstrap.settings.SettingsListenerRegistry;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.NullEventSink;
import com.torronix.scan.plugin.internal.events.SinkSwitch;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;

import java.io.Serializable;

public final class OperationEventRegistrar {

    public static void register(
        EventSink eventSink,
        BuildOperations buildOperations,
        ExceptionDataStore exceptionDataStore,
        SettingsListenerRegistry settingsFinalization,
        BuildAgentVersion runningGradleVersion
    ) {
        // The listeners receive the switch rather than eventSink, so the settings-time decision
        // reaches them without registering them again.
        SinkSwitch sinkSwitch = new SinkSwitch(eventSink);
        settingsFinalization.addListener((SettingsListenerRegistry.SettingsFinalizedListener & Serializable) (settings, result) -> {
            EventSink sink = result.isEnabled()
                ? eventSink
                : NullEventSink.INSTANCE;
            // Until this listener runs, output already flows to eventSink.
            sinkSwitch.switchTo(sink);
        });

        // Gradle versions that provide the newer logging progress details get the matching listener,
        // all others fall back to the legacy one.
        if (runningGradleVersion.isAtLeast(GradleVersions.OPERATIONS_LOGGING_DETAILS)) {
            LogOutputListener.register(sinkSwitch, buildOperations, exceptionDataStore);
        } else {
            LegacyLogOutputListener.register(sinkSwitch, buildOperations, exceptionDataStore);
        }
    }

    private OperationEventRegistrar() {}

}
