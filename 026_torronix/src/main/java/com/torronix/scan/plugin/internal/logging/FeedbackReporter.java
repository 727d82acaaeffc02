package com.torronix.scan.plugin.internal.logging;

/**
 * Messages for the user on the build's console, by kind. The Maven side calls the report* names,
 * the Gradle side the short ones.
 */
public interface FeedbackReporter {

    void reportInfo(String message);

    void reportStatus(String message);

    void reportWarning(String message);

    void reportError(String message, Exception e);

    default void info(String message) {
        reportInfo(message);
    }

    default void notice(String message) {
        reportStatus(message);
    }

    default void warn(String message) {
        reportWarning(message);
    }

    default void error(String message, Throwable cause) {
        reportError(message, cause instanceof Exception ? (Exception) cause : new RuntimeException(cause));
    }

    default void report(String message) {
        reportInfo(message);
    }
}
