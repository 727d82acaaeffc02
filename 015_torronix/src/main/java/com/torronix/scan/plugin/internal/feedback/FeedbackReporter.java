package com.torronix.scan.plugin.internal.feedback;

/**
 * Where messages for the user of the build go.
 */
public interface FeedbackReporter {

    void warn(String message);
}
