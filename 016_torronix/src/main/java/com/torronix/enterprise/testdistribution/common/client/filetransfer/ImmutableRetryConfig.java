package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
        from = "RetryConfig",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableRetryConfig implements RetryConfig {
    private final int maxAttempts;
    private final Duration retryDelay;
    private final Predicate<? super FileTransferException> additionalRetryCondition;

    private ImmutableRetryConfig() {
        this.maxAttempts = 0;
        this.retryDelay = null;
        this.additionalRetryCondition = null;
    }

    private ImmutableRetryConfig(int maxAttempts, Duration retryDelay, Predicate<? super FileTransferException> additionalRetryCondition) {
        this.maxAttempts = maxAttempts;
        this.retryDelay = Objects.requireNonNull(retryDelay, "retryDelay");
        this.additionalRetryCondition = Objects.requireNonNull(additionalRetryCondition, "additionalRetryCondition");
    }

    private ImmutableRetryConfig(ImmutableRetryConfig original, int maxAttempts, Duration retryDelay, Predicate<? super FileTransferException> additionalRetryCondition) {
        this.maxAttempts = maxAttempts;
        this.retryDelay = retryDelay;
        this.additionalRetryCondition = additionalRetryCondition;
    }

    @Override
    public int maxAttempts() {
        return this.maxAttempts;
    }

    @Override
    public Duration retryDelay() {
        return this.retryDelay;
    }

    @Override
    public Predicate<? super FileTransferException> additionalRetryCondition() {
        return this.additionalRetryCondition;
    }

    @Override
    public final ImmutableRetryConfig withMaxAttempts(int value) {
        return this.maxAttempts == value ? this : new ImmutableRetryConfig(this, value, this.retryDelay, this.additionalRetryCondition);
    }

    @Override
    public final ImmutableRetryConfig withRetryDelay(Duration value) {
        if (this.retryDelay == value) {
            return this;
        } else {
            Duration newValue = Objects.requireNonNull(value, "retryDelay");
            return new ImmutableRetryConfig(this, this.maxAttempts, newValue, this.additionalRetryCondition);
        }
    }

    @Override
    public final ImmutableRetryConfig withAdditionalRetryCondition(Predicate<? super FileTransferException> value) {
        if (this.additionalRetryCondition == value) {
            return this;
        } else {
            Predicate<? super FileTransferException> newValue = Objects.requireNonNull(value, "additionalRetryCondition");
            return new ImmutableRetryConfig(this, this.maxAttempts, this.retryDelay, newValue);
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableRetryConfig && this.equalTo(0, (ImmutableRetryConfig)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableRetryConfig another) {
        return this.maxAttempts == another.maxAttempts && this.retryDelay.equals(another.retryDelay) && this.additionalRetryCondition.equals(another.additionalRetryCondition);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.maxAttempts;
        h += (h << 5) + this.retryDelay.hashCode();
        h += (h << 5) + this.additionalRetryCondition.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "RetryConfig{maxAttempts=" + this.maxAttempts + ", retryDelay=" + this.retryDelay + ", additionalRetryCondition=" + this.additionalRetryCondition + "}";
    }

    public static RetryConfig of(int maxAttempts, Duration retryDelay, Predicate<? super FileTransferException> additionalRetryCondition) {
        return new ImmutableRetryConfig(maxAttempts, retryDelay, additionalRetryCondition);
    }

    public static RetryConfig copyOf(RetryConfig instance) {
        return instance instanceof ImmutableRetryConfig ? (ImmutableRetryConfig)instance : builder().from(instance).build();
    }

    public static ImmutableRetryConfig.Builder builder() {
        return new ImmutableRetryConfig.Builder();
    }

    @Generated(
            from = "RetryConfig",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_MAX_ATTEMPTS = 1L;
        private static final long INIT_BIT_RETRY_DELAY = 2L;
        private static final long INIT_BIT_ADDITIONAL_RETRY_CONDITION = 4L;
        private long initBits = 7L;
        private int maxAttempts;
        @Nullable
        private Duration retryDelay;
        @Nullable
        private Predicate<? super FileTransferException> additionalRetryCondition;

        private Builder() {
        }

        public final ImmutableRetryConfig.Builder from(RetryConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.maxAttempts(instance.maxAttempts());
            this.retryDelay(instance.retryDelay());
            this.additionalRetryCondition(instance.additionalRetryCondition());
            return this;
        }

        public final ImmutableRetryConfig.Builder maxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            this.initBits &= ~INIT_BIT_MAX_ATTEMPTS;
            return this;
        }

        public final ImmutableRetryConfig.Builder retryDelay(Duration retryDelay) {
            this.retryDelay = Objects.requireNonNull(retryDelay, "retryDelay");
            this.initBits &= ~INIT_BIT_RETRY_DELAY;
            return this;
        }

        public final ImmutableRetryConfig.Builder additionalRetryCondition(Predicate<? super FileTransferException> additionalRetryCondition) {
            this.additionalRetryCondition = Objects.requireNonNull(additionalRetryCondition, "additionalRetryCondition");
            this.initBits &= ~INIT_BIT_ADDITIONAL_RETRY_CONDITION;
            return this;
        }

        public RetryConfig build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            } else {
                return new ImmutableRetryConfig(null, this.maxAttempts, this.retryDelay, this.additionalRetryCondition);
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & INIT_BIT_MAX_ATTEMPTS) != 0L) {
                attributes.add("maxAttempts");
            }

            if ((this.initBits & INIT_BIT_RETRY_DELAY) != 0L) {
                attributes.add("retryDelay");
            }

            if ((this.initBits & INIT_BIT_ADDITIONAL_RETRY_CONDITION) != 0L) {
                attributes.add("additionalRetryCondition");
            }

            return "Cannot build RetryConfig, some of required attributes are not set " + attributes;
        }
    }
}
