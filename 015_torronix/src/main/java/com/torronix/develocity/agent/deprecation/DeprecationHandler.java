/*
 * Contract for collecting deprecations and free-form warnings during a build and later flushing
 * them to a FeedbackReporter; DeprecationLogger is the collecting implementation.
 */
package com.torronix.develocity.agent.deprecation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

public interface DeprecationHandler {

    /**
     * Discards every call, so report on this instance never writes anything to the reporter.
     */
    DeprecationHandler NOOP = new DeprecationHandler() {
        @Override
        public void deprecate(DeprecationCategory category, String deprecatedReference, String replacement) {}

        @Override
        public void warn(String warningMessage) {}

        @Override
        public void report(FeedbackReporter reporter) {}
    };

    void deprecate(DeprecationCategory category, String deprecatedReference, String replacement);

    void warn(String warningMessage);

    void report(FeedbackReporter reporter);

}
