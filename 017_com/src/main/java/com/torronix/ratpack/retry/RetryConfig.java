/*
 * Pairs RetryTiming with an Immutables builder so retry settings can be built or loaded as values,
 * and supplies three shared presets. It overrides only the retry count, raising it from
 * RetryTiming's unlimited -1 to 3.
 */
package com.torronix.ratpack.retry;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableRetryConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@KeepNameAndProperties
@JsonImmutableStyle
public interface RetryConfig extends BuildableValue<RetryConfig, ImmutableRetryConfig, ImmutableRetryConfig.Builder>, RetryTiming {
    /**
     * Zero retries: computeBackoff returns empty for every attempt, since attempt 1 is already
     * greater than 0.
     */
    RetryConfig NO_RETRIES = build(RetryConfig.class, b -> b.maxRetries(0));
    /**
     * withoutLimit sets -1 retries and a zero total timeout, both of which RetryTiming treats as
     * no limit.
     */
    RetryConfig ETERNAL = build(RetryConfig.class, Builder::withoutLimit);
    RetryConfig DEFAULT = defaultInstance(RetryConfig.class);

    @Override
    default int getMaxRetries() {
        return 3;
    }

    interface Builder extends ValueBuilder<RetryConfig, ImmutableRetryConfig.Builder> {
        Builder withTiming(RetryTiming timing);

        Builder withTotalTimeout(Duration timeout);

        Builder withInitialDelay(Duration initialDelay);

        Builder withMultiplier(double multiplier);

        Builder withMaxDelay(Duration maxDelay);

        Builder withMaxRetries(int maxRetries);

        /**
         * The argument is used as the total timeout, and -1 retries leaves that time bound as the
         * only limit.
         */
        default Builder withMaxDuration(Duration maxDelay) {
          return this.withTotalTimeout(maxDelay).withMaxRetries(-1);
        }

        default Builder withoutLimit() {
            return withTotalTimeout(Duration.ZERO)
                .withMaxRetries(-1);
        }

        Builder withDefaults();
    }
}
