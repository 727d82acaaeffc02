/*
 * Defines how collected deprecation warnings are flushed into a feedback reporter. It also offers
 * three switches, read from JVM system properties, that mute warnings, capture where a call came
 * from and show stack traces without filtering.
 */
package com.torronix.develocity.agent.deprecation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

public interface DeprecationHandler {

    /**
     * An empty origin array filters down to no frames, so no origin line is printed for it.
     */
    StackTraceElement[] NO_ORIGIN = new StackTraceElement[0];

    void report(FeedbackReporter feedback);

    DeprecationHandler NO_OP = new DeprecationHandler() {
        @Override
        public void report(FeedbackReporter feedback) {
        }
    };

    static boolean isWarningsEnabled() {
        // Warnings stay on unless the property is set to true, in any letter case; leaving it
        // unset or giving any other value keeps them enabled.
        return !Boolean.getBoolean("develocity.deprecation.muteWarnings");
    }

    static boolean isCaptureOriginEnabled() {
        return Boolean.getBoolean("develocity.deprecation.captureOrigin");
    }

    static boolean isFullStackTraceEnabled() {
        return Boolean.getBoolean("develocity.deprecation.displayFullStackTrace");
    }
}
