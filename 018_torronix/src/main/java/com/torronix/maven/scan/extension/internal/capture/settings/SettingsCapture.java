/*
 * Records which scan flags are set as system properties and reports when Maven's settings building
 * starts and finishes. The registry call adds one context listener and two plain listeners. On a
 * SettingsBuildingRequest, the context listener stores a SettingsFlags object in the
 * CaptureContext, and a listener emits a settings-started event. On a SettingsBuildingResult, a
 * listener emits a settings-finished event. Both events carry the time the registry hands to the
 * listener.
 */
package com.torronix.maven.scan.extension.internal.capture.settings;

import com.torronix.maven.scan.extension.internal.capture.events.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.events.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTime;

import java.util.Properties;

import org.apache.maven.settings.building.SettingsBuildingRequest;
import org.apache.maven.settings.building.SettingsBuildingResult;

public final class SettingsCapture {

    private SettingsCapture() {
    }

    public static void register(final EventSink eventSink, EventRegistry eventRegistry) {
        eventRegistry.addContextListener(SettingsBuildingRequest.class, (evt, time, ctx) -> captureSettingsFlags(evt, ctx))
            .addListener(SettingsBuildingRequest.class, (evt, time, ctx) -> sendSettingsStarted(eventSink, time))
            .addListener(SettingsBuildingResult.class, (evt, time, ctx) -> sendSettingsFinished(eventSink, time));
    }

    private static void sendSettingsStarted(EventSink eventSink, EventTime time) {
        eventSink.emit(time, new MvnSettingsStarted_1_0());
    }

    private static void sendSettingsFinished(EventSink eventSink, EventTime time) {
        eventSink.emit(time, new MvnSettingsFinished_1_0());
    }

    /**
     * Only whether each key is present counts, not its value, so "-Dscan.quiet=false" still sets
     * quiet to true.
     */
    private static void captureSettingsFlags(SettingsBuildingRequest event, CaptureContext ctx) {
        Properties properties = event.getSystemProperties();
        ctx.put(new SettingsFlags(
            properties.containsKey("scan.quiet"),
            properties.containsKey("scan.quiet.error"),
            properties.containsKey("scan.dump")));
    }

    /**
     * Immutable holder of the three flags, which is only ever built by captureSettingsFlags.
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
