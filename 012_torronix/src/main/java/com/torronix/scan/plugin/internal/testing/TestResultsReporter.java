/*
 * Sets up test-event reporting so that started and finished events always reach the main sink.
 * Buffered test output goes through a switchable sink instead. Once settings are finalized, that
 * sink is routed to the main sink when test capture is enabled, or to a sink that discards
 * everything otherwise.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.plugin.internal.bootstrap.settings.SettingsListenerRegistry;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.pts.CaptureSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.NoOpEventSink;
import com.torronix.scan.plugin.internal.events.SwitchableEventSink;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;

import java.io.Serializable;

/**
 * Configures reporting of test results as appropriate according to build configuration.
 */
public final class TestResultsReporter {

    public static void register(EventSink eventSink, BuildOperations buildOperations, ExceptionDataStore exceptionDataStore, SettingsListenerRegistry settingsFinalization, CaptureSink ptsDataStore) {
        // Wraps eventSink until route replaces its target, which happens only in the settings
        // callback below.
        SwitchableEventSink testEventHandles = new SwitchableEventSink(eventSink);
        settingsFinalization.addListener((SettingsListenerRegistry.SettingsFinalizedListener & Serializable) (context, settings) -> {
            EventSink testEventSink = settings.isEnabled() ?
                eventSink :
                NoOpEventSink.INSTANCE;
            testEventHandles.route(testEventSink);
        });
        // The switchable sink is passed as the output sink, so the enabled setting affects only
        // forwarded test output, not started or finished events.
        TestExecutionEvents.registerHandlers(eventSink, buildOperations, exceptionDataStore, testEventHandles, ptsDataStore);
    }

}
