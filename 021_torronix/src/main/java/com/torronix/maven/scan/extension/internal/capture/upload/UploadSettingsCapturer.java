/*
 * Emits a scan event holding the background-upload flag of the build scan configuration.
 * initialize must run before captureSettings, because the fields stay null until then.
 */
package com.torronix.maven.scan.extension.internal.capture.upload;

import com.torronix.maven.common.configuration.ScanConfiguration;
import com.torronix.scan.eventmodel.maven.MvnBuildScanUploadSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventClock;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import javax.inject.Singleton;

@Singleton
public final class UploadSettingsCapturer {

  private BuildWorker worker;
  private EventClock eventClock;
  private EventSink eventSink;

  public void initialize(BuildWorker worker, EventClock eventClock, EventSink eventSink) {
    this.worker = worker;
    this.eventClock = eventClock;
    this.eventSink = eventSink;
  }

  public void captureSettings(ScanConfiguration.BuildScanConfiguration buildScanConfiguration) {
    // The timestamp is taken on the caller's thread before handing off, so the event records when
    // capture was asked for, not when the worker runs the emit.
    EventTimestamp t = eventClock.now();
    worker.execute(() ->
      eventSink.emit(t, new MvnBuildScanUploadSettings_1_0(buildScanConfiguration.isBackgroundBuildScanUpload()))
    );
  }

}
