package com.torronix.develocity.agent.deprecation;

import com.torronix.scan.plugin.internal.console.ConsoleReporter;

public interface DeprecationHandler {

    /**
     * Shared handler that ignores everything, for use where deprecations should be neither
     * collected nor printed.
     */
    DeprecationHandler NOOP = new DeprecationHandler() {
        @Override
        public void deprecate(DeprecationCategory category, String deprecatedReference, String replacement) {
        }

        @Override
        public void warn(String warningMessage) {
        }

        @Override
        public void report(ConsoleReporter printer) {
        }
    };

    void deprecate(DeprecationCategory category, String deprecatedReference, String replacement);

    void warn(String warningMessage);

    /**
     * Callers of DeprecationLogger should expect recorded entries to be consumed by this call.
     */
    void report(ConsoleReporter printer);
}
