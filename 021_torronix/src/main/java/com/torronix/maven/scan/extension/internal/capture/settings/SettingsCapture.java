/*
 * Emits a settings-started event when Maven's settings building request is seen and a
 * settings-finished event for its result. Through a listener added with addEarlyListener, it also
 * records three flags from the request's system properties in the capture context.
 */
package com.torronix.maven.scan.extension.internal.capture.settings;

import com.torronix.maven.scan.extension.internal.capture.registry.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.registry.EventListenerRegistry;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;

import java.util.Properties;

import org.apache.maven.settings.building.SettingsBuildingRequest;
import org.apache.maven.settings.building.SettingsBuildingResult;

/**
 * Captures settings-related events.
 */
public final class SettingsCapture {

	public static void register(EventSink eventSink, EventListenerRegistry eventListenerRegistry) {
		eventListenerRegistry
				.addEarlyListener(SettingsBuildingRequest.class, (settingsBuildingRequest, eventTimestamp, captureContext) -> captureFlags(settingsBuildingRequest, captureContext))
				.addListener(SettingsBuildingRequest.class, (settingsBuildingRequest, eventTimestamp, captureContext) -> emitSettingsStarted(eventSink, eventTimestamp))
				.addListener(SettingsBuildingResult.class, (settingsBuildingResult, eventTimestamp, captureContext) -> emitSettingsFinished(eventSink, eventTimestamp));
	}

	private static void emitSettingsStarted(EventSink eventSink, EventTimestamp eventTimestamp) {
		eventSink.emit(eventTimestamp, new MvnSettingsStarted_1_0());
	}

	private static void emitSettingsFinished(EventSink eventSink, EventTimestamp eventTimestamp) {
		eventSink.emit(eventTimestamp, new MvnSettingsFinished_1_0());
	}

	private static void captureFlags(SettingsBuildingRequest e, CaptureContext captureContext) {
		Properties systemProperties = e.getSystemProperties();
		// Each flag is true whenever its key is present, whatever the value, so -Dscan.quiet=false
		// still sets isQuiet to true.
		SettingsFlags flags = new SettingsFlags(
				systemProperties.containsKey("scan.quiet"),
				systemProperties.containsKey("scan.quiet.error"),
				systemProperties.containsKey("scan.dump")
		);
		// Makes the flags available to other code that holds the same capture context.
		captureContext.put(flags);
	}

	private SettingsCapture() {
	}

	/**
	 * Immutable holder of the three property-presence flags. Its constructor is private, so only
	 * code inside SettingsCapture can build one.
	 */
	public final static class SettingsFlags {
		public final boolean isQuiet;
		public final boolean isQuietError;
		public final boolean isDump;

		private SettingsFlags(boolean quiet, boolean quietError, boolean dump) {
			isQuiet = quiet;
			isQuietError = quietError;
			isDump = dump;
		}
	}
}
