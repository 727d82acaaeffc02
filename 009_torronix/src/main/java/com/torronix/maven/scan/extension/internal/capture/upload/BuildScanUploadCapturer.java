package com.torronix.maven.scan.extension.internal.capture.upload;

import com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration;
import com.torronix.scan.eventmodel.MvnBuildScanUploadSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventClock;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import javax.inject.Singleton;

/**
 * A singleton whose fields are null until configure is called. Calling capture before that fails
 * with a NullPointerException.
 */
@Singleton
public final class BuildScanUploadCapturer {

    private BuildWorker worker;
    private EventClock eventClock;
    private EventSink eventSink;
    private AggregateBuildScanConfiguration configuration;

    public void configure(BuildWorker worker,
                          EventClock eventClock,
                          EventSink eventSink,
                          AggregateBuildScanConfiguration aggregateBuildScanConfiguration) {
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.configuration = aggregateBuildScanConfiguration;
    }

    public void capture() {
        // The timestamp is taken at the call, not when the worker runs the task.
        EventTimestamp timestamp = eventClock.now();
        worker.execute(() ->
            eventSink.emit(timestamp, new MvnBuildScanUploadSettings_1_0(
                configuration.shouldUploadInBackground()))
        );
    }
}
