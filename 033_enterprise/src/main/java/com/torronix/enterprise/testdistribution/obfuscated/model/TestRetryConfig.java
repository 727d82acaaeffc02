/*
 * Immutable retry limits, a maximum retry count and a maximum failure count, built through
 * TestRetryConfigValue.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import org.immutables.value.Value;

@Value.Immutable
public interface TestRetryConfig {

    Class<? extends TestRetryConfig> TYPE = TestRetryConfigValue.class;

    static TestRetryConfig normalized(int maxRetries, int maxFailures) {
        // Negatives clamp to zero, e.g. normalized(-3, 5) gives 0 and 5.
        return TestRetryConfigValue.of(Math.max(0, maxRetries), Math.max(0, maxFailures));
    }

    int getMaxRetries();

    int getMaxFailures();
}
