/*
 * Retry settings bound from configuration and built through a generated immutable builder, with
 * three preset instances. It takes RetryTiming's timing defaults but overrides maxRetries to 3. A
 * default config therefore retries three times, where a bare RetryTiming has no limit.
 */
package com.torronix.ratpack.retry;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@KeepNameAndProperties
@ConfigMarker
public interface RetryConfig extends Buildable<RetryConfig, ImmutableRetryConfig, ImmutableRetryConfig.Builder>, RetryTiming {

    /**
     * With maxRetries 0, RetryTiming.delayFor returns empty already for retry number 1, because 1
     * > 0.
     */
    RetryConfig NO_RETRIES = Buildable.build(RetryConfig.class, builder -> builder.setMaxRetries(0));
    /**
     * A zero initial delay with -1 retries means unlimited retries. The first computed delay is 0
     * ms, and each later one is zero times the multiplier.
     */
    RetryConfig ETERNAL = Buildable.build(RetryConfig.class, RetryConfigBuilder::withNoLimit);
    RetryConfig DEFAULT = Buildable.defaults(RetryConfig.class);

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    interface RetryConfigBuilder extends ConfigBuilder<RetryConfig, ImmutableRetryConfig.Builder> {

        // Uses the given duration as the first retry delay, and -1 to lift the retry count limit.
        default RetryConfigBuilder withTimeout(Duration timeout) {
            return setInitialDelay(timeout)
                .setMaxRetries(-1);
        }

        default RetryConfigBuilder withNoLimit() {
            return setInitialDelay(Duration.ZERO)
                .setMaxRetries(-1);
        }

        RetryConfigBuilder setTiming(RetryTiming retryTiming);

        RetryConfigBuilder setInitialDelay(Duration initialDelay);

        RetryConfigBuilder setMaxDelay(Duration maxDelay);

        RetryConfigBuilder setBackoffMultiplier(double multiplier);

        RetryConfigBuilder setMaxTotalDelay(Duration maxTotalDelay);

        RetryConfigBuilder setMaxRetries(int maxRetries);

        RetryConfigBuilder unlimitedRetries();
    }

    /**
     * Overrides RetryTiming's -1, so configs without an explicit maxRetries stop after three
     * retries.
     */
    @Override
    default int maxRetries() {
        return 3;
    }
}
