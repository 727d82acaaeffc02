package com.torronix.scan.plugin.internal.logging;

/**
 * What an interactive task tells the user while it runs.
 */
public interface FeedbackReporter {

    void reportInfo(String message);

    void reportStatus(String message);

    void reportWarning(String message);

    void reportError(String message, Exception e);

}
