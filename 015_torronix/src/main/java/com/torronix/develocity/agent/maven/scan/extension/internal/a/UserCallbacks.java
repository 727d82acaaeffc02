/*
 * Holds the three callback objects filled by the build scan API: one typed on the build result,
 * one on the published scan, and one on a string for publication failures. Each is built with its
 * own name, the shared feedback reporter and false.
 */
package com.torronix.develocity.agent.maven.scan.extension.internal.a;

import com.torronix.develocity.agent.maven.api.scan.BuildResult;
import com.torronix.develocity.agent.maven.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.internal.m.b.b;

public final class UserCallbacks {

    public final b<BuildResult, Void> buildFinished;
    public final b<PublishedBuildScan, Void> buildScanPublished;
    public final b<String, Void> buildScanPublicationFailed;

    public UserCallbacks(com.torronix.scan.plugin.internal.i.b feedbackReporter) {
        this.buildFinished = new b<>("buildFinished", feedbackReporter, false);
        this.buildScanPublished = new b<>("buildScanPublished", feedbackReporter, false);
        this.buildScanPublicationFailed = new b<>("buildScanPublicationFailed", feedbackReporter, false);
    }

}
