/*
 * Holds three action registries that all report through the one feedback reporter passed in. One
 * is fed the finished build result, one a published scan, and one a string for a failed
 * publication. Each is built with its own name and the same false flag, and callers reach them
 * through the public final fields.
 */
package com.torronix.develocity.agent.maven.scan.extension.internal.feedback;

import com.torronix.develocity.agent.maven.api.scan.BuildResult;
import com.torronix.develocity.agent.maven.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.internal.buildactions.BuildActionRegistry;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

public final class BuildFeedbackChannels {
    public final BuildActionRegistry<BuildResult, Void> buildFinishedFeedback;

    public final BuildActionRegistry<PublishedBuildScan, Void> buildScanPublishedFeedback;

    public final BuildActionRegistry<String, Void> buildScanPublicationFailedFeedback;

    public BuildFeedbackChannels(FeedbackReporter feedbackReporter) {
        buildFinishedFeedback = new BuildActionRegistry<>("buildFinished", feedbackReporter, false);

        buildScanPublishedFeedback = new BuildActionRegistry<>("buildScanPublished", feedbackReporter, false);

        buildScanPublicationFailedFeedback = new BuildActionRegistry<>("buildScanPublicationFailed", feedbackReporter, false);
    }
}
