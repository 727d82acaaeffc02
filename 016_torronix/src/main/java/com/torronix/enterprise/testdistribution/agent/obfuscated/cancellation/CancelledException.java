package com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation;

/**
 * Represents failure due to a cancellation.
 */
public class CancelledException extends RuntimeException {

    /**
     * A cancellation that does not capture a stack trace.
     */
    public static class StacklessCancelledException extends CancelledException {

        /**
         * Skipping stack capture makes this cheap to create when cancellation is frequent.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }

    }

}
