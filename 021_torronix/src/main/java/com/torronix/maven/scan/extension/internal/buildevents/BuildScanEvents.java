/*
 * Groups three listener registries: one for the build-finished result, one for a published build
 * scan, and one for a publication failure message as a String. Each registry is created with the
 * shared feedback reporter and its own event name. The fields are public and final, so callers
 * reach each registry directly.
 */
package com.torronix.maven.scan.extension.internal.buildevents;

import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.internal.event.listener.EventListeners;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

public final class BuildScanEvents {

    public final EventListeners<BuildResult> buildFinishedEvents;

    public final EventListeners<PublishedBuildScan> buildScanPublishedEvents;

    public final EventListeners<String> buildScanPublicationFailedEvents;

    public BuildScanEvents(FeedbackReporter feedbackReporter) {
        this.buildFinishedEvents = new EventListeners<>("buildFinished", feedbackReporter, false);
        this.buildScanPublishedEvents = new EventListeners<>("buildScanPublished", feedbackReporter, false);
        this.buildScanPublicationFailedEvents = new EventListeners<>("buildScanPublicationFailed", feedbackReporter, false);
    }

}
