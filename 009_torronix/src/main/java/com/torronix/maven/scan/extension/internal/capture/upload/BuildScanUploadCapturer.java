/*
 * Records whether the build scan will be uploaded in the background, sending one settings event to
 * the sink for each call to capture. configure must be called first to supply the worker, clock,
 * sink and configuration. capture takes its timestamp on the caller's thread, but the
 * configuration is read only when the worker runs the task.
 */
package com.torronix.maven.scan.extension.internal.capture.upload;

import com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration;
import com.torronix.scan.eventmodel.MvnBuildScanUploadSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import javax.inject.Singleton;

@Singleton
public final class BuildScanUploadCapturer {

    private Worker worker;
    private Clock eventClock;
    private EventSink eventSink;
    private AggregateBuildScanConfiguration configuration;

    public void configure(Worker worker,
                          Clock eventClock,
                          EventSink eventSink,
                          AggregateBuildScanConfiguration aggregateBuildScanConfiguration) {
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.configuration = aggregateBuildScanConfiguration;
    }

    public void capture() {
        Timestamp timestamp = eventClock.now();
        worker.submit(() ->
            eventSink.send(timestamp, new MvnBuildScanUploadSettings_1_0(
                configuration.shouldUploadInBackground()))
        );
    }
}
