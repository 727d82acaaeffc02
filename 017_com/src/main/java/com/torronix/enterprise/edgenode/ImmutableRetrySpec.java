package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.base.Ticker;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import ratpack.exec.Result;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
        from = "RetryPolicy",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableRetrySpec<T> implements RetryPolicy<T> {
    @Nullable
    private final Integer maxRetries;
    @Nullable
    private final Duration maxDuration;
    private final Ticker ticker;
    @Nullable
    private final CancellationToken cancellationToken;
    private final Predicate<? super Result<T>> retryIf;
    private final Consumer<? super Attempt<T>> onAttempt;
    private final RetryPolicy.DelayCalculator<T> retryDelay;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    ImmutableRetrySpec(ImmutableRetrySpec.Builder<T> builder) {
        this.maxRetries = builder.maxRetries;
        this.maxDuration = builder.maxDuration;
        this.ticker = builder.ticker;
        this.cancellationToken = builder.cancellationToken;
        if (builder.retryIf != null) {
            lazy.setRetryIf(builder.retryIf);
        }
        if (builder.onAttempt != null) {
            lazy.setOnAttempt(builder.onAttempt);
        }
        if (builder.retryDelay != null) {
            lazy.setRetryDelay(builder.retryDelay);
        }
        this.retryIf = lazy.retryIf();
        this.onAttempt = lazy.onAttempt();
        this.retryDelay = lazy.retryDelay();
        this.lazy = null;
    }

    private ImmutableRetrySpec(
            @Nullable Integer maxRetries,
            @Nullable Duration maxDuration,
            Ticker ticker,
            @Nullable CancellationToken cancellationToken,
            Predicate<? super Result<T>> retryIf,
            Consumer<? super Attempt<T>> onAttempt,
            RetryPolicy.DelayCalculator<T> retryDelay) {
        this.maxRetries = maxRetries;
        this.maxDuration = maxDuration;
        this.ticker = ticker;
        this.cancellationToken = cancellationToken;
        this.retryIf = retryIf;
        this.onAttempt = onAttempt;
        this.retryDelay = retryDelay;
        this.lazy = null;
    }

    private transient volatile ImmutableRetrySpec<T>.LazyAttributes lazy = new ImmutableRetrySpec.LazyAttributes();

    /**
     * Resolves the defaulted attributes during construction and detects initializer cycles.
     */
    @Generated(
            from = "RetryPolicy",
            generator = "Immutables"
    )
    final class LazyAttributes {
        private byte retryIfInitState = 0;
        private Predicate<? super Result<T>> retryIf;

        Predicate<? super Result<T>> retryIf() {
            if (retryIfInitState == -1) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (retryIfInitState == 0) {
                retryIfInitState = -1;
                this.retryIf = Objects.requireNonNull(ImmutableRetrySpec.this.defaultRetryIf(), "retryIf");
                retryIfInitState = 1;
            }
            return this.retryIf;
        }

        void setRetryIf(Predicate<? super Result<T>> retryIf) {
            this.retryIf = retryIf;
            retryIfInitState = 1;
        }

        private byte onAttemptState = 0;
        private Consumer<? super Attempt<T>> onAttempt;

        Consumer<? super Attempt<T>> onAttempt() {
            if (onAttemptState == -1) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (onAttemptState == 0) {
                onAttemptState = -1;
                this.onAttempt = Objects.requireNonNull(ImmutableRetrySpec.this.defaultOnAttempt(), "onAttempt");
                onAttemptState = 1;
            }
            return this.onAttempt;
        }

        void setOnAttempt(Consumer<? super Attempt<T>> onAttempt) {
            this.onAttempt = onAttempt;
            onAttemptState = 1;
        }

        private byte retryDelayState = 0;
        private RetryPolicy.DelayCalculator<T> retryDelay;

        RetryPolicy.DelayCalculator<T> retryDelay() {
            if (retryDelayState == -1) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (retryDelayState == 0) {
                retryDelayState = -1;
                this.retryDelay = Objects.requireNonNull(ImmutableRetrySpec.this.defaultRetryDelay(), "retryDelay");
                retryDelayState = 1;
            }
            return this.retryDelay;
        }

        void setRetryDelay(RetryPolicy.DelayCalculator<T> retryDelay) {
            this.retryDelay = retryDelay;
            retryDelayState = 1;
        }

        private String describeInitCycle() {
            List<String> attributes = new ArrayList<>();
            if (retryIfInitState == -1) {
                attributes.add("retryIf");
            }
            if (onAttemptState == -1) {
                attributes.add("onAttempt");
            }
            if (retryDelayState == -1) {
                attributes.add("retryDelay");
            }
            return "Cannot build RetryPolicy, attribute initializers form cycle " + attributes;
        }
    }

    Predicate<? super Result<T>> defaultRetryIf() {
        return RetryPolicy.super.getRetryOn();
    }

    Consumer<? super Attempt<T>> defaultOnAttempt() {
        return RetryPolicy.super.getAndThen();
    }

    RetryPolicy.DelayCalculator<T> defaultRetryDelay() {
        return RetryPolicy.super.getDelayCalculator();
    }

    @Override
    @JsonProperty("maxRetries")
    public Optional<Integer> maxAttempts() {
        return Optional.ofNullable(maxRetries);
    }

    @Override
    @JsonProperty("maxDuration")
    public Optional<Duration> maxDelay() {
        return Optional.ofNullable(maxDuration);
    }

    @Override
    @JsonProperty(
            value = "ticker",
            required = true
    )
    public Ticker ticker() {
        return this.ticker;
    }

    @Override
    @JsonProperty("cancellationToken")
    public Optional<CancellationToken> jitter() {
        return Optional.ofNullable(this.cancellationToken);
    }

    @Override
    @JsonProperty("retryIf")
    public Predicate<? super Result<T>> getRetryOn() {
        ImmutableRetrySpec.LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.retryIf() : this.retryIf;
    }

    @Override
    @JsonProperty("onAttempt")
    public Consumer<? super Attempt<T>> getAndThen() {
        ImmutableRetrySpec.LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.onAttempt() : this.onAttempt;
    }

    @Override
    @JsonProperty("retryDelay")
    public RetryPolicy.DelayCalculator<T> getDelayCalculator() {
        ImmutableRetrySpec.LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.retryDelay() : this.retryDelay;
    }

    public final ImmutableRetrySpec<T> withMaxRetries(int value) {
        Integer newValue = value;
        return Objects.equals(this.maxRetries, newValue) ? this : new ImmutableRetrySpec<T>(newValue, this.maxDuration, this.ticker, this.cancellationToken, this.retryIf, this.onAttempt, this.retryDelay);
    }

    public final ImmutableRetrySpec<T> withMaxRetries(Optional<Integer> optional) {
        Integer value = optional.orElse(null);
        return Objects.equals(this.maxRetries, value) ? this : new ImmutableRetrySpec<T>(value, this.maxDuration, this.ticker, this.cancellationToken, this.retryIf, this.onAttempt, this.retryDelay);
    }

    public final ImmutableRetrySpec<T> withMaxDuration(Duration value) {
        Duration newValue = Objects.requireNonNull(value, "maxDuration");
        return this.maxDuration == newValue ? this : new ImmutableRetrySpec<T>(this.maxRetries, newValue, this.ticker, this.cancellationToken, this.retryIf, this.onAttempt, this.retryDelay);
    }

    public final ImmutableRetrySpec<T> withMaxDuration(Optional<? extends Duration> optional) {
        Duration value = optional.orElse(null);
        return this.maxDuration == value ? this : new ImmutableRetrySpec<T>(this.maxRetries, value, this.ticker, this.cancellationToken, this.retryIf, this.onAttempt, this.retryDelay);
    }

    public final ImmutableRetrySpec<T> withTicker(Ticker value) {
        if (this.ticker == value) {
            return this;
        } else {
            Ticker newValue = Objects.requireNonNull(value, "ticker");
            return new ImmutableRetrySpec<T>(this.maxRetries, this.maxDuration, newValue, this.cancellationToken, this.retryIf, this.onAttempt, this.retryDelay);
        }
    }

    public final ImmutableRetrySpec<T> withCancellationToken(CancellationToken cancellationToken) {
        CancellationToken newValue = Objects.requireNonNull(cancellationToken, "cancellationToken");
        return this.cancellationToken == newValue ? this : new ImmutableRetrySpec<T>(this.maxRetries, this.maxDuration, this.ticker, newValue, this.retryIf, this.onAttempt, this.retryDelay);
    }

    public final ImmutableRetrySpec<T> withCancellationToken(Optional<? extends CancellationToken> optional) {
        CancellationToken value = optional.orElse(null);
        return this.cancellationToken == value ? this : new ImmutableRetrySpec<T>(this.maxRetries, this.maxDuration, this.ticker, value, this.retryIf, this.onAttempt, this.retryDelay);
    }

    public final ImmutableRetrySpec<T> withRetryIf(Predicate<? super Result<T>> value) {
        if (this.retryIf == value) {
            return this;
        } else {
            Predicate<? super Result<T>> newValue = Objects.requireNonNull(value, "retryIf");
            return new ImmutableRetrySpec<T>(this.maxRetries, this.maxDuration, this.ticker, this.cancellationToken, newValue, this.onAttempt, this.retryDelay);
        }
    }

    public final ImmutableRetrySpec<T> withOnAttempt(Consumer<? super Attempt<T>> value) {
        if (this.onAttempt == value) {
            return this;
        } else {
            Consumer<? super Attempt<T>> newValue = Objects.requireNonNull(value, "onAttempt");
            return new ImmutableRetrySpec<T>(this.maxRetries, this.maxDuration, this.ticker, this.cancellationToken, this.retryIf, newValue, this.retryDelay);
        }
    }

    public final ImmutableRetrySpec<T> withRetryDelay(RetryPolicy.DelayCalculator<T> value) {
        if (this.retryDelay == value) {
            return this;
        } else {
            RetryPolicy.DelayCalculator<T> newValue = Objects.requireNonNull(value, "retryDelay");
            return new ImmutableRetrySpec<T>(this.maxRetries, this.maxDuration, this.ticker, this.cancellationToken, this.retryIf, this.onAttempt, newValue);
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableRetrySpec && this.isEqualTo((ImmutableRetrySpec) another);
        }
    }

    private boolean isEqualTo(ImmutableRetrySpec<?> another) {
        return Objects.equals(this.maxRetries, another.maxRetries) && Objects.equals(this.maxDuration, another.maxDuration) && this.ticker.equals(another.ticker) && Objects.equals(this.cancellationToken, another.cancellationToken) && this.retryIf.equals(another.retryIf) && this.onAttempt.equals(another.onAttempt) && this.retryDelay.equals(another.retryDelay);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(this.maxRetries);
        h += (h << 5) + Objects.hashCode(this.maxDuration);
        h += (h << 5) + this.ticker.hashCode();
        h += (h << 5) + Objects.hashCode(this.cancellationToken);
        h += (h << 5) + this.retryIf.hashCode();
        h += (h << 5) + this.onAttempt.hashCode();
        h += (h << 5) + this.retryDelay.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("RetryPolicy").omitNullValues().add("maxRetries", this.maxRetries).add("maxDuration", this.maxDuration).add("ticker", this.ticker).add("cancellationToken", this.cancellationToken).add("retryIf", this.retryIf).add("onAttempt", this.onAttempt).add("retryDelay", this.retryDelay).toString();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "RetryPolicy",
            generator = "Immutables"
    )
    static final class Json<T> implements RetryPolicy<T> {
        @JsonIgnore
        @Nullable
        Optional<Integer> maxRetries = Optional.empty();
        @JsonIgnore
        @Nullable
        Optional<Duration> maxDuration = Optional.empty();
        @JsonIgnore
        @Nullable
        Ticker ticker;
        @JsonIgnore
        @Nullable
        Optional<CancellationToken> cancellationToken = Optional.empty();
        @JsonIgnore
        @Nullable
        Predicate<? super Result<T>> retryIf;
        @JsonIgnore
        @Nullable
        Consumer<? super Attempt<T>> onAttempt;
        @JsonIgnore
        @Nullable
        RetryPolicy.DelayCalculator<T> retryDelay;

        @JsonProperty("maxRetries")
        public void setMaxRetries(Optional<Integer> maxRetries) {
            this.maxRetries = maxRetries;
        }


        @JsonProperty("maxDuration")
        public void setMaxDuration(Optional<Duration> maxDuration) {
            this.maxDuration = maxDuration;
        }

        @JsonProperty(
                value = "ticker",
                required = true
        )
        public void setTicker(Ticker ticker) {
            this.ticker = ticker;
        }


        @JsonProperty("cancellationToken")
        public void setCancellationToken(Optional<CancellationToken> cancellationToken) {
            this.cancellationToken = cancellationToken;
        }


        @JsonProperty("retryIf")
        public void setRetryIf(Predicate<? super Result<T>> retryIf) {
            this.retryIf = retryIf;
        }


        @JsonProperty("onAttempt")
        public void setOnAttempt(Consumer<? super Attempt<T>> onAttempt) {
            this.onAttempt = onAttempt;
        }

        @JsonProperty("retryDelay")
        public void setRetryDelay(RetryPolicy.DelayCalculator<T> retryDelay) {
            this.retryDelay = retryDelay;
        }

        @Override
        public Optional<Integer> maxAttempts() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<Duration> maxDelay() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Ticker ticker() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<CancellationToken> jitter() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Predicate<? super Result<T>> getRetryOn() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Consumer<? super Attempt<T>> getAndThen() {
            throw new UnsupportedOperationException();
        }

        @Override
        public RetryPolicy.DelayCalculator<T> getDelayCalculator() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static <T> ImmutableRetrySpec<T> fromJson(Json<T> json) {
        ImmutableRetrySpec.Builder<T> builder = builder();
        if (json.maxRetries != null) {
            builder.setMaxRetries(json.maxRetries);
        }
        if (json.maxDuration != null) {
            builder.setMaxDuration(json.maxDuration);
        }
        if (json.ticker != null) {
            builder.setTicker(json.ticker);
        }
        if (json.cancellationToken != null) {
            builder.setCancellationToken(json.cancellationToken);
        }
        if (json.retryIf != null) {
            builder.setRetryIf(json.retryIf);
        }
        if (json.onAttempt != null) {
            builder.setOnAttempt(json.onAttempt);
        }
        if (json.retryDelay != null) {
            builder.setRetryDelay(json.retryDelay);
        }
        return builder.build();
    }

    public static <T> ImmutableRetrySpec<T> copyOf(RetryPolicy<T> instance) {
        return (ImmutableRetrySpec<T>) (instance instanceof ImmutableRetrySpec ? (ImmutableRetrySpec) instance : ImmutableRetrySpec.<T>builder().from(instance).build());
    }

    public static <T> ImmutableRetrySpec.Builder<T> builder() {
        return new ImmutableRetrySpec.Builder<T>();
    }

    @Generated(
            from = "RetryPolicy",
            generator = "Immutables"
    )
    public static final class Builder<T> implements RetryPolicy.RetryPolicyBuilder<T> {
        private static final long INIT_BIT_TICKER = 1L;
        private long initBits = 1L;
        @Nullable
        Integer maxRetries;
        @Nullable
        Duration maxDuration;
        @Nullable
        Ticker ticker;
        @Nullable
        CancellationToken cancellationToken;
        @Nullable
        Predicate<? super Result<T>> retryIf;
        @Nullable
        Consumer<? super Attempt<T>> onAttempt;
        @Nullable
        RetryPolicy.DelayCalculator<T> retryDelay;

        Builder() {
        }

        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> from(RetryPolicy<T> instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<Integer> maxRetriesOptional = instance.maxAttempts();
            if (maxRetriesOptional.isPresent()) {
                this.setMaxRetries(maxRetriesOptional);
            }

            Optional<Duration> maxDurationOptional = instance.maxDelay();
            if (maxDurationOptional.isPresent()) {
                this.setMaxDuration(maxDurationOptional);
            }

            this.setTicker(instance.ticker());
            Optional<CancellationToken> cancellationTokenOptional = instance.jitter();
            if (cancellationTokenOptional.isPresent()) {
                this.setCancellationToken(cancellationTokenOptional);
            }

            this.setRetryIf(instance.getRetryOn());
            this.setOnAttempt(instance.getAndThen());
            this.setRetryDelay(instance.getDelayCalculator());
            return this;
        }

        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        @JsonProperty("maxRetries")
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setMaxRetries(Optional<Integer> maxRetries) {
            this.maxRetries = maxRetries.orElse(null);
            return this;
        }

        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setMaxDuration(Duration maxDuration) {
            this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
            return this;
        }

        @JsonProperty("maxDuration")
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setMaxDuration(Optional<? extends Duration> maxDuration) {
            this.maxDuration = (Duration) maxDuration.orElse(null);
            return this;
        }

        @JsonProperty(
                value = "ticker",
                required = true
        )
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setTicker(Ticker ticker) {
            this.ticker = Objects.requireNonNull(ticker, "ticker");
            this.initBits &= -2L;
            return this;
        }

        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setCancellationToken(CancellationToken cancellationToken) {
            this.cancellationToken = Objects.requireNonNull(cancellationToken, "cancellationToken");
            return this;
        }

        @JsonProperty("cancellationToken")
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setCancellationToken(Optional<? extends CancellationToken> optional) {
            this.cancellationToken = optional.orElse(null);
            return this;
        }

        @JsonProperty("retryIf")
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setRetryIf(Predicate<? super Result<T>> retryIf) {
            this.retryIf = Objects.requireNonNull(retryIf, "retryIf");
            return this;
        }

        @JsonProperty("onAttempt")
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setOnAttempt(Consumer<? super Attempt<T>> onAttempt) {
            this.onAttempt = Objects.requireNonNull(onAttempt, "onAttempt");
            return this;
        }

        @JsonProperty("retryDelay")
        @CanIgnoreReturnValue
        public final ImmutableRetrySpec.Builder<T> setRetryDelay(RetryPolicy.DelayCalculator<T> retryDelay) {
            this.retryDelay = Objects.requireNonNull(retryDelay, "retryDelay");
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableRetrySpec.Builder<T> reset() {
            this.initBits = 1L;
            this.maxRetries = null;
            this.maxDuration = null;
            this.ticker = null;
            this.cancellationToken = null;
            this.retryIf = null;
            this.onAttempt = null;
            this.retryDelay = null;
            return this;
        }

        public ImmutableRetrySpec<T> build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            } else {
                return new ImmutableRetrySpec(this);
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("ticker");
            }

            return "Cannot build RetryPolicy, some of required attributes are not set " + attributes;
        }

        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder clear() {
            return this.reset();
        }

        @JsonProperty("retryDelay")
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withDelayCalculator(RetryPolicy.DelayCalculator delayCalculator) {
            return this.setRetryDelay((RetryPolicy.DelayCalculator<T>) delayCalculator);
        }

        @JsonProperty("onAttempt")
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder onAttempt(Consumer onAttempt) {
            return this.setOnAttempt((Consumer<? super Attempt<T>>) onAttempt);
        }

        @JsonProperty("retryIf")
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder retryOn(Predicate retryIf) {
            return this.setRetryIf((Predicate<? super Result<T>>) retryIf);
        }

        @JsonProperty("cancellationToken")
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withJitterOptional(Optional optional) {
            return this.setCancellationToken((Optional<? extends CancellationToken>) optional);
        }

        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withJitter(CancellationToken jitter) {
            return this.setCancellationToken(jitter);
        }

        @JsonProperty(
                value = "ticker",
                required = true
        )
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withTicker(Ticker ticker) {
            return this.setTicker(ticker);
        }

        @JsonProperty("maxDuration")
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withMaxDelay(Optional optional) {
            return this.setMaxDuration((Optional<? extends Duration>) optional);
        }

        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withDelay(Duration delay) {
            return this.setMaxDuration(delay);
        }

        @JsonProperty("maxRetries")
        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withMaxAttemptsOptional(Optional optional) {
            return this.setMaxRetries((Optional<Integer>) optional);
        }

        @CanIgnoreReturnValue
        @Override
        public RetryPolicy.RetryPolicyBuilder withMaxAttempts(int maxAttempts) {
            return this.setMaxRetries(maxAttempts);
        }

        @CanIgnoreReturnValue
        public ValueBuilder fromBase(BuildableValue instance) {
            return from((RetryPolicy<T>) instance);
        }

        public BuildableValue buildValue() {
            return build();
        }
    }
}
