/*
 * Sends one upload-settings event carrying the enabled flag, stamped with the end-of-build
 * timestamp the caller supplies; the class exposes only this static method.
 */
package com.torronix.scan.plugin.internal.uploadsettings;

import com.torronix.scan.eventmodel.gradle.BuildScanUploadSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public final class UploadSettingsEmitter {
    public static void emitUploadSettings(EventSink eventWriter, Timestamp endOfBuildTimestamp, boolean enabled) {
        BuildScanUploadSettings_1_0 uploadSettings = new BuildScanUploadSettings_1_0(enabled);
        eventWriter.send(endOfBuildTimestamp, uploadSettings);
    }

    private UploadSettingsEmitter(){}
}
