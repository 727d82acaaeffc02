/*
 * Registers three handlers on the event registry. For a settings building request, one handler
 * records which scan-related system properties are set and another emits a settings-started event.
 * For a settings building result, a handler emits a settings-finished event. The register calls
 * chain, so each returns a registry that accepts further registrations. Only key presence is
 * checked, so -Dscan.quiet=false still counts as set.
 */
package com.torronix.maven.scan.extension.internal.capture.settings;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Properties;

import org.apache.maven.settings.building.SettingsBuildingRequest;
import org.apache.maven.settings.building.SettingsBuildingResult;

public final class SettingsCapture {

    private SettingsCapture() {
    }

    public static void register(EventSink eventSink, EventHandlerRegistry registry) {
        // Two handlers share the SettingsBuildingRequest type; the flags handler is registered
        // before the started-event handler.
        registry.register(SettingsBuildingRequest.class, (event, timestamp, context) -> captureSettingsFlags(event, context))
            .register(SettingsBuildingRequest.class, (event, timestamp, context) -> emitSettingsStarted(eventSink, timestamp))
            .register(SettingsBuildingResult.class, (event, timestamp, context) -> emitSettingsFinished(eventSink, timestamp));
    }

    private static void emitSettingsStarted(EventSink eventSink, Timestamp timestamp) {
        eventSink.send(timestamp, new MvnSettingsStarted_1_0());
    }

    private static void emitSettingsFinished(EventSink eventSink, Timestamp timestamp) {
        eventSink.send(timestamp, new MvnSettingsFinished_1_0());
    }

    /**
     * The flags object is attached to the context passed with the request event, not sent to the
     * event sink.
     */
    private static void captureSettingsFlags(SettingsBuildingRequest event, Attachments context) {
        Properties systemProperties = event.getSystemProperties();
        context.attach(new SettingsFlags(
            systemProperties.containsKey("scan.quiet"),
            systemProperties.containsKey("scan.quiet.error"),
            systemProperties.containsKey("scan.dump")
        ));
    }

    /**
     * Set once from the request's system properties; each field is true when its key was present
     * with any value.
     */
    public static final class SettingsFlags {
        public final boolean quiet;
        public final boolean quietError;
        public final boolean dump;

        private SettingsFlags(boolean quiet, boolean quietError, boolean dump) {
            this.quiet = quiet;
            this.quietError = quietError;
            this.dump = dump;
        }
    }
}
