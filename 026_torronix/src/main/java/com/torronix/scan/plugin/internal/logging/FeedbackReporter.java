package com.torronix.scan.plugin.internal.logging;

/**
 * Messages for the user on the build's console, by kind.
 */
public interface FeedbackReporter {
    void info(String message);

    void notice(String message);

    void warn(String message);

    void error(String message, Throwable cause);

    void report(String message);
}
