package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface RetryConfig {

    Class<? extends RetryConfig> TYPE = RetryConfigImpl.class;

    /**
     * Negative limits are raised to 0; for example, (-1, 3) becomes (0, 3), which means no
     * retries.
     */
    static RetryConfig normalized(int maxRetries, int maxFailures) {
        return RetryConfigImpl.of(Math.max(0, maxRetries), Math.max(0, maxFailures));
    }

    /**
     * The max number of retries for a test.
     * 0 means there would be no retry happening.
     */
    int getMaxRetries();

    /**
     * This limit is also clamped to at least 0.
     */
    int getMaxFailures();
}
