/*
 * Entry point that wires output capture for a build. It picks the modern or legacy subscriber by
 * Gradle version and hands it a buffered sink whose target is decided once settings are finalized.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.scan.plugin.internal.events.BufferedEventSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.NoOpEventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;

public final class OutputEventListeners {

    public static void registerOutputEventListeners(
            final EventSink sink,
            final ListenerFactory operationRegistry,
            final ExceptionDataStore exceptionDataStore,
            final SettingsFinalizationNotifier settingsFinalizationRegistry,
            final BuildToolVersion gradleVersion) {

        // Listeners write to this wrapper rather than to sink, so the destination can still change
        // when settings finalization runs.
        final BufferedEventSink bufferedEventSink = new BufferedEventSink(sink);
        // A disabled scan plugin switches the delegate to NO_OP; an enabled one switches it to
        // sink.
        settingsFinalizationRegistry.addListener((settings, scanPlugin) -> bufferedEventSink.setDelegate(scanPlugin.isEnabled() ? sink : NoOpEventSink.NO_OP));

        // if we can use modern output events, then do so
        if (gradleVersion.isAtLeast(BuildAgentFeatures.MODERN_OUTPUT_EVENTS)) {
            ModernOutputEventSubscriber.registerModernListeners(bufferedEventSink, operationRegistry, exceptionDataStore);
        } else {
            LegacyOutputEventSubscriber.registerLegacyListeners(bufferedEventSink, operationRegistry, exceptionDataStore);
        }
    }

}
