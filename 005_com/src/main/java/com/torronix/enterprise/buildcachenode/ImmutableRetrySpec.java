package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

import ratpack.exec.Result;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "RetrySpec", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRetrySpec<T> implements RetrySpec<T> {
  private final @Nullable Integer maxRetries;
  private final @Nullable Duration maxDuration;
  private final Ticker ticker;
  private final @Nullable CancellationToken2 cancellationToken;
  private final Predicate<? super Result<T>> retryIf;
  private final Consumer<? super RetryAttempt<T>> onAttempt;
  private final RetryDelay<T> retryDelay;

  private ImmutableRetrySpec(Builder<T> builder) {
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
    this.retryIf = lazy.lazyRetryIf();
    this.onAttempt = lazy.lazyOnAttempt();
    this.retryDelay = lazy.lazyRetryDelay();
    this.lazy = null;
  }

  private ImmutableRetrySpec(
      @Nullable Integer maxRetries,
      @Nullable Duration maxDuration,
      Ticker ticker,
      @Nullable CancellationToken2 cancellationToken,
      Predicate<? super Result<T>> retryIf,
      Consumer<? super RetryAttempt<T>> onAttempt,
      RetryDelay<T> retryDelay) {
    this.maxRetries = maxRetries;
    this.maxDuration = maxDuration;
    this.ticker = ticker;
    this.cancellationToken = cancellationToken;
    this.retryIf = retryIf;
    this.onAttempt = onAttempt;
    this.retryDelay = retryDelay;
    this.lazy = null;
  }

  private transient volatile LazyInit lazy = new LazyInit();

  @Generated(from = "RetrySpec", generator = "Immutables")
  private final class LazyInit {
    private static final byte IN_PROGRESS = -1;
    private static final byte UNSET = 0;
    private static final byte SET = 1;

    private byte retryIfState = UNSET;

    private Predicate<? super Result<T>> retryIf;

    Predicate<? super Result<T>> lazyRetryIf() {
      if (retryIfState == IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (retryIfState == UNSET) {
        retryIfState = IN_PROGRESS;
        this.retryIf = Objects.requireNonNull(ImmutableRetrySpec.this.defaultRetryIf(), "retryIf");
        retryIfState = SET;
      }
      return retryIf;
    }

    void setRetryIf(Predicate<? super Result<T>> retryIf) {
      this.retryIf = retryIf;
      retryIfState = SET;
    }

    private byte onAttemptState = UNSET;

    private Consumer<? super RetryAttempt<T>> onAttempt;

    Consumer<? super RetryAttempt<T>> lazyOnAttempt() {
      if (onAttemptState == IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (onAttemptState == UNSET) {
        onAttemptState = IN_PROGRESS;
        this.onAttempt = Objects.requireNonNull(ImmutableRetrySpec.this.defaultOnAttempt(), "onAttempt");
        onAttemptState = SET;
      }
      return onAttempt;
    }

    void setOnAttempt(Consumer<? super RetryAttempt<T>> onAttempt) {
      this.onAttempt = onAttempt;
      onAttemptState = SET;
    }

    private byte retryDelayState = UNSET;

    private RetryDelay<T> retryDelay;

    RetryDelay<T> lazyRetryDelay() {
      if (retryDelayState == IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (retryDelayState == UNSET) {
        retryDelayState = IN_PROGRESS;
        this.retryDelay = Objects.requireNonNull(ImmutableRetrySpec.this.defaultRetryDelay(), "retryDelay");
        retryDelayState = SET;
      }
      return retryDelay;
    }

    void setRetryDelay(RetryDelay<T> retryDelay) {
      this.retryDelay = retryDelay;
      retryDelayState = SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (retryIfState == IN_PROGRESS) attributes.add("retryIf");
      if (onAttemptState == IN_PROGRESS) attributes.add("onAttempt");
      if (retryDelayState == IN_PROGRESS) attributes.add("retryDelay");
      return "Cannot build RetrySpec, attribute initializers form cycle " + attributes;
    }
  }

  private Predicate<? super Result<T>> defaultRetryIf() {
    return RetrySpec.super.getRetryIf();
  }

  private Consumer<? super RetryAttempt<T>> defaultOnAttempt() {
    return RetrySpec.super.getOnAttempt();
  }

  private RetryDelay<T> defaultRetryDelay() {
    return RetrySpec.super.getRetryDelay();
  }

  @JsonProperty("maxRetries")
  @Override
  public Optional<Integer> getMaxRetries() {
    return Optional.ofNullable(maxRetries);
  }

  @JsonProperty("maxDuration")
  @Override
  public Optional<Duration> getMaxDuration() {
    return Optional.ofNullable(maxDuration);
  }

  @JsonProperty("ticker")
  @Override
  public Ticker getTicker() {
    return ticker;
  }

  @JsonProperty("cancellationToken")
  @Override
  public Optional<CancellationToken2> getCancellationToken() {
    return Optional.ofNullable(cancellationToken);
  }

  @JsonProperty("retryIf")
  @Override
  public Predicate<? super Result<T>> getRetryIf() {
    LazyInit lazy = this.lazy;
    return lazy != null
        ? lazy.lazyRetryIf()
        : this.retryIf;
  }

  @JsonProperty("onAttempt")
  @Override
  public Consumer<? super RetryAttempt<T>> getOnAttempt() {
    LazyInit lazy = this.lazy;
    return lazy != null
        ? lazy.lazyOnAttempt()
        : this.onAttempt;
  }

  @JsonProperty("retryDelay")
  @Override
  public RetryDelay<T> getRetryDelay() {
    LazyInit lazy = this.lazy;
    return lazy != null
        ? lazy.lazyRetryDelay()
        : this.retryDelay;
  }

  public final ImmutableRetrySpec<T> withMaxRetries(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.maxRetries, newValue)) return this;
    return new ImmutableRetrySpec<>(
        newValue,
        this.maxDuration,
        this.ticker,
        this.cancellationToken,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withMaxRetries(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.maxRetries, value)) return this;
    return new ImmutableRetrySpec<>(
        value,
        this.maxDuration,
        this.ticker,
        this.cancellationToken,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withMaxDuration(Duration value) {
    @Nullable Duration newValue = Objects.requireNonNull(value, "maxDuration");
    if (this.maxDuration == newValue) return this;
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        newValue,
        this.ticker,
        this.cancellationToken,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withMaxDuration(Optional<? extends Duration> optional) {
    @Nullable Duration value = optional.orElse(null);
    if (this.maxDuration == value) return this;
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        value,
        this.ticker,
        this.cancellationToken,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withTicker(Ticker value) {
    if (this.ticker == value) return this;
    Ticker newValue = Objects.requireNonNull(value, "ticker");
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        this.maxDuration,
        newValue,
        this.cancellationToken,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withCancellationToken(CancellationToken2 value) {
    @Nullable CancellationToken2 newValue = Objects.requireNonNull(value, "cancellationToken");
    if (this.cancellationToken == newValue) return this;
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        this.maxDuration,
        this.ticker,
        newValue,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withCancellationToken(Optional<? extends CancellationToken2> optional) {
    @Nullable CancellationToken2 value = optional.orElse(null);
    if (this.cancellationToken == value) return this;
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        this.maxDuration,
        this.ticker,
        value,
        this.retryIf,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withRetryIf(Predicate<? super Result<T>> value) {
    if (this.retryIf == value) return this;
    Predicate<? super Result<T>> newValue = Objects.requireNonNull(value, "retryIf");
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        this.maxDuration,
        this.ticker,
        this.cancellationToken,
        newValue,
        this.onAttempt,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withOnAttempt(Consumer<? super RetryAttempt<T>> value) {
    if (this.onAttempt == value) return this;
    Consumer<? super RetryAttempt<T>> newValue = Objects.requireNonNull(value, "onAttempt");
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        this.maxDuration,
        this.ticker,
        this.cancellationToken,
        this.retryIf,
        newValue,
        this.retryDelay);
  }

  public final ImmutableRetrySpec<T> withRetryDelay(RetryDelay<T> value) {
    if (this.retryDelay == value) return this;
    RetryDelay<T> newValue = Objects.requireNonNull(value, "retryDelay");
    return new ImmutableRetrySpec<>(
        this.maxRetries,
        this.maxDuration,
        this.ticker,
        this.cancellationToken,
        this.retryIf,
        this.onAttempt,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRetrySpec
        && equalsTo(0, (ImmutableRetrySpec<?>) another);
  }

  private boolean equalsTo(int seed, ImmutableRetrySpec<?> another) {
    return Objects.equals(maxRetries, another.maxRetries)
        && Objects.equals(maxDuration, another.maxDuration)
        && ticker.equals(another.ticker)
        && Objects.equals(cancellationToken, another.cancellationToken)
        && retryIf.equals(another.retryIf)
        && onAttempt.equals(another.onAttempt)
        && retryDelay.equals(another.retryDelay);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(maxRetries);
    h += (h << 5) + Objects.hashCode(maxDuration);
    h += (h << 5) + ticker.hashCode();
    h += (h << 5) + Objects.hashCode(cancellationToken);
    h += (h << 5) + retryIf.hashCode();
    h += (h << 5) + onAttempt.hashCode();
    h += (h << 5) + retryDelay.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RetrySpec")
        .omitNullValues()
        .add("maxRetries", maxRetries)
        .add("maxDuration", maxDuration)
        .add("ticker", ticker)
        .add("cancellationToken", cancellationToken)
        .add("retryIf", retryIf)
        .add("onAttempt", onAttempt)
        .add("retryDelay", retryDelay)
        .toString();
  }

  /**
   * Jackson delegate collecting the attributes for {@link #fromJson}; its accessors are not supported.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "RetrySpec", generator = "Immutables")
  static final class JsonRetrySpec<T> implements RetrySpec<T> {
    @Nullable Optional<Integer> maxRetries = Optional.empty();
    @Nullable Optional<Duration> maxDuration = Optional.empty();
    @Nullable Ticker ticker;
    @Nullable Optional<CancellationToken2> cancellationToken = Optional.empty();
    @Nullable Predicate<? super Result<T>> retryIf;
    @Nullable Consumer<? super RetryAttempt<T>> onAttempt;
    @Nullable RetryDelay<T> retryDelay;

    @JsonProperty("maxRetries")
    public void setMaxRetries(Optional<Integer> maxRetries) {
      this.maxRetries = maxRetries;
    }

    @JsonProperty("maxDuration")
    public void setMaxDuration(Optional<Duration> maxDuration) {
      this.maxDuration = maxDuration;
    }

    @JsonProperty("ticker")
    public void setTicker(Ticker ticker) {
      this.ticker = ticker;
    }

    @JsonProperty("cancellationToken")
    public void setCancellationToken(Optional<CancellationToken2> cancellationToken) {
      this.cancellationToken = cancellationToken;
    }

    @JsonProperty("retryIf")
    public void setRetryIf(Predicate<? super Result<T>> retryIf) {
      this.retryIf = retryIf;
    }

    @JsonProperty("onAttempt")
    public void setOnAttempt(Consumer<? super RetryAttempt<T>> onAttempt) {
      this.onAttempt = onAttempt;
    }

    @JsonProperty("retryDelay")
    public void setRetryDelay(RetryDelay<T> retryDelay) {
      this.retryDelay = retryDelay;
    }

    @Override
    public Optional<Integer> getMaxRetries() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Duration> getMaxDuration() { throw new UnsupportedOperationException(); }
    @Override
    public Ticker getTicker() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<CancellationToken2> getCancellationToken() { throw new UnsupportedOperationException(); }
    @Override
    public Predicate<? super Result<T>> getRetryIf() { throw new UnsupportedOperationException(); }
    @Override
    public Consumer<? super RetryAttempt<T>> getOnAttempt() { throw new UnsupportedOperationException(); }
    @Override
    public RetryDelay<T> getRetryDelay() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds an instance from the attributes Jackson has set on the delegate.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static <T> ImmutableRetrySpec<T> fromJson(JsonRetrySpec<T> json) {
    ImmutableRetrySpec.Builder<T> builder = ImmutableRetrySpec.builder();
    if (json.maxRetries != null) {
      builder.withMaxRetries(json.maxRetries);
    }
    if (json.maxDuration != null) {
      builder.withMaxDuration(json.maxDuration);
    }
    if (json.ticker != null) {
      builder.withTicker(json.ticker);
    }
    if (json.cancellationToken != null) {
      builder.withCancellationToken(json.cancellationToken);
    }
    if (json.retryIf != null) {
      builder.withRetryIf(json.retryIf);
    }
    if (json.onAttempt != null) {
      builder.withOnAttempt(json.onAttempt);
    }
    if (json.retryDelay != null) {
      builder.withRetryDelay(json.retryDelay);
    }
    return builder.build();
  }

  public static <T> ImmutableRetrySpec<T> of(RetrySpec<T> instance) {
    if (instance instanceof ImmutableRetrySpec<?>) {
      return (ImmutableRetrySpec<T>) instance;
    }
    return ImmutableRetrySpec.<T>builder()
        .from(instance)
        .build();
  }

  public static <T> ImmutableRetrySpec.Builder<T> builder() {
    return new ImmutableRetrySpec.Builder<>();
  }

  @Generated(from = "RetrySpec", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder<T> implements RetrySpec.Builder {
    private static final long INIT_BIT_TICKER = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Integer maxRetries;
    private @Nullable Duration maxDuration;
    private @Nullable Ticker ticker;
    private @Nullable CancellationToken2 cancellationToken;
    private @Nullable Predicate<? super Result<T>> retryIf;
    private @Nullable Consumer<? super RetryAttempt<T>> onAttempt;
    private @Nullable RetryDelay<T> retryDelay;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> from(RetrySpec<T> instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Integer> maxRetriesOptional = instance.getMaxRetries();
      if (maxRetriesOptional.isPresent()) {
        withMaxRetries(maxRetriesOptional);
      }
      Optional<Duration> maxDurationOptional = instance.getMaxDuration();
      if (maxDurationOptional.isPresent()) {
        withMaxDuration(maxDurationOptional);
      }
      withTicker(instance.getTicker());
      Optional<CancellationToken2> cancellationTokenOptional = instance.getCancellationToken();
      if (cancellationTokenOptional.isPresent()) {
        withCancellationToken(cancellationTokenOptional);
      }
      withRetryIf(instance.getRetryIf());
      withOnAttempt(instance.getOnAttempt());
      withRetryDelay(instance.getRetryDelay());
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
      return this;
    }

    @JsonProperty("maxRetries")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withMaxRetries(Optional<Integer> maxRetries) {
      this.maxRetries = maxRetries.orElse(null);
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withMaxDuration(Duration maxDuration) {
      this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
      return this;
    }

    @JsonProperty("maxDuration")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withMaxDuration(Optional<? extends Duration> maxDuration) {
      this.maxDuration = maxDuration.orElse(null);
      return this;
    }

    @JsonProperty("ticker")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withTicker(Ticker ticker) {
      this.ticker = Objects.requireNonNull(ticker, "ticker");
      initBits &= ~INIT_BIT_TICKER;
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withCancellationToken(CancellationToken2 cancellationToken) {
      this.cancellationToken = Objects.requireNonNull(cancellationToken, "cancellationToken");
      return this;
    }

    @JsonProperty("cancellationToken")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withCancellationToken(Optional<? extends CancellationToken2> cancellationToken) {
      this.cancellationToken = cancellationToken.orElse(null);
      return this;
    }

    @JsonProperty("retryIf")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withRetryIf(Predicate<? super Result<T>> retryIf) {
      this.retryIf = Objects.requireNonNull(retryIf, "retryIf");
      return this;
    }

    @JsonProperty("onAttempt")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withOnAttempt(Consumer<? super RetryAttempt<T>> onAttempt) {
      this.onAttempt = Objects.requireNonNull(onAttempt, "onAttempt");
      return this;
    }

    @JsonProperty("retryDelay")
    @CanIgnoreReturnValue
    public final ImmutableRetrySpec.Builder<T> withRetryDelay(RetryDelay<T> retryDelay) {
      this.retryDelay = Objects.requireNonNull(retryDelay, "retryDelay");
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableRetrySpec.Builder<T> clear() {
      initBits = 0x1L;
      maxRetries = null;
      maxDuration = null;
      ticker = null;
      cancellationToken = null;
      retryIf = null;
      onAttempt = null;
      retryDelay = null;
      return this;
    }

    public ImmutableRetrySpec<T> build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new ImmutableRetrySpec<>(this);
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TICKER) != 0) attributes.add("ticker");
      return "Cannot build RetrySpec, some of required attributes are not set " + attributes;
    }

    // Untyped interface methods, delegating to the typed ones above.

    @CanIgnoreReturnValue
    @Override
    public RetrySpec.Builder reset() {
      return clear();
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("retryDelay")
    public RetrySpec.Builder retryDelay(RetryDelay retryDelay) {
      return withRetryDelay((RetryDelay<T>) retryDelay);
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("onAttempt")
    public RetrySpec.Builder onAttempt(Consumer onAttempt) {
      return withOnAttempt((Consumer<RetryAttempt<T>>) onAttempt);
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("retryIf")
    public RetrySpec.Builder retryIf(Predicate retryIf) {
      return withRetryIf((Predicate<Result<T>>) retryIf);
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("cancellationToken")
    public RetrySpec.Builder cancellationToken(Optional cancellationToken) {
      return withCancellationToken((Optional<? extends CancellationToken2>) cancellationToken);
    }

    @CanIgnoreReturnValue
    @Override
    public RetrySpec.Builder cancellationToken(CancellationToken2 cancellationToken) {
      return withCancellationToken(cancellationToken);
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("ticker")
    public RetrySpec.Builder ticker(Ticker ticker) {
      return withTicker(ticker);
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("maxDuration")
    public RetrySpec.Builder maxDuration(Optional maxDuration) {
      return withMaxDuration((Optional<? extends Duration>) maxDuration);
    }

    @CanIgnoreReturnValue
    @Override
    public RetrySpec.Builder maxDuration(Duration maxDuration) {
      return withMaxDuration(maxDuration);
    }

    @CanIgnoreReturnValue
    @Override
    @JsonProperty("maxRetries")
    public RetrySpec.Builder maxRetries(Optional maxRetries) {
      return withMaxRetries((Optional<Integer>) maxRetries);
    }

    @CanIgnoreReturnValue
    @Override
    public RetrySpec.Builder maxRetries(int maxRetries) {
      return withMaxRetries(maxRetries);
    }

    @CanIgnoreReturnValue
    @Override
    public ConfigBuilder from(Buildable instance) {
      return from((RetrySpec) instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
