/*
 * Checks that backoff, for a config with 30 retries and a 10-second timeout, is capped at three
 * seconds for retries 13 and 20.
 */
package com.torronix.ratpack.retry;

import java.time.Duration;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BaseRetryConfigTest {

    @Test
    void waitNeverExceedsMaxDelay() {
        BaseRetryConfig config = new BaseRetryConfig() {
            @Override
            public int maxRetries() {
                return 30;
            }

            @Override
            public Duration timeout() {
                return Duration.ofSeconds(10);
            }
        };
        // By the formula in the comment below, retry 13 would be 250 ms * 1.25^12, about 3.6 s,
        // already over the three-second cap.
        assertEquals(Optional.of(Duration.ofSeconds(3)), config.backoff(13, Duration.ofSeconds(1)));
        // Retry 20 would wait 250 ms * 1.25^19, about 17 s, which runs past the timeout.
        assertEquals(Optional.of(Duration.ofSeconds(3)), config.backoff(20, Duration.ofSeconds(9)));
    }
}
