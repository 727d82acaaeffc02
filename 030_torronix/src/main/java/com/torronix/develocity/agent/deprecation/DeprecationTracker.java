package com.torronix.develocity.agent.deprecation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

/**
 * Tracks which capabilities of the agent are deprecated.
 * <p>
 * Tracking only happens when warnings are not muted with the system property 'develocity.deprecation.muteWarnings'.
 * Deprecation usages of the API can additionally cause the capture of stacktraces by enabling the property
 * 'develocity.deprecation.captureOrigin'. Additionally, the property 'develocity.deprecation.displayFullStackTrace'
 * will show the full stacktrace of the deprecation usage.
 */
public interface DeprecationTracker {

    /**
     * Shared zero-length origin used when no stack trace is captured. It lets entries compare
     * equal by content.
     */
    StackTraceElement[] EMPTY_ORIGIN = {};

    /**
     * Tracks a deprecated API usage
     *
     * @param category The kind of feature that is deprecated
     * @param deprecatedReference The reference to the deprecated feature
     * @param replacement A suggested replacement
     */
    void record(DeprecationCategory category, String deprecatedReference, String replacement);

    /**
     * Adds a warning to the deprecations list.
     *
     * @param warningMessage The warning message
     */
    void warn(String warningMessage);

    /**
     * Outputs all recorded deprecation usages and clears the tracked deprecation
     */
    void report(FeedbackReporter reporter);


    /**
     * A noop implementation of a deprecation tracker.
     */
    DeprecationTracker NO_OP = new DeprecationTracker() {
        @Override
        public void record(DeprecationCategory category, String deprecatedReference, String replacement) {}

        @Override
        public void warn(String warningMessage) {}

        @Override
        public void report(FeedbackReporter reporter) {}
    };

    /**
     * Warnings are on unless the system property is exactly "true" (case-insensitive). An unset or
     * unparsable value keeps them enabled.
     */
    static boolean isWarningsEnabled() {
        return !Boolean.getBoolean("develocity.deprecation.muteWarnings");
    }

    /**
     * Off unless the property is set to "true". Capturing stack traces on every deprecated call
     * has a cost.
     */
    static boolean isOriginCaptureEnabled() {
        return Boolean.getBoolean("develocity.deprecation.captureOrigin");
    }

    static boolean isFullStackTraceEnabled() {
        return Boolean.getBoolean("develocity.deprecation.displayFullStackTrace");
    }
}
