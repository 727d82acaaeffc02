/*
 * Records the build's upload settings as an event. captureUpload stamps the current time on the
 * calling thread, then hands emission to the worker. inject must run first, because every field
 * starts null and captureUpload uses the clock and the worker directly.
 */
package com.torronix.maven.scan.extension.internal.capture.upload;

import com.torronix.maven.scan.extension.internal.config.AggregateBuildScanConfiguration;
import com.torronix.scan.eventmodel.maven.MvnBuildScanUploadSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import javax.inject.Singleton;

@Singleton
public final class BuildScanUploadCapturer {

    private Worker worker;
    private EventClock eventClock;
    private EventSink eventSink;
    private AggregateBuildScanConfiguration aggregateConfiguration;

    public void inject(
            Worker worker,
            EventClock eventClock,
            EventSink eventSink,
            AggregateBuildScanConfiguration aggregateBuildScanConfiguration) {

        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.aggregateConfiguration = aggregateBuildScanConfiguration;
    }

    public void captureUpload() {
        // Taken before submitting, so the event carries the moment of the call rather than the
        // moment the worker reaches the task.
        final Timestamp timestamp = eventClock.now();
        // Upload settings are read inside the task, so they reflect the configuration at the time
        // the worker runs.
        worker.submit(() ->
                eventSink.emit(
                        timestamp,
                        new MvnBuildScanUploadSettings_1_0(
                                aggregateConfiguration.uploadSettings()
                        )
                )
        );
    }
}
