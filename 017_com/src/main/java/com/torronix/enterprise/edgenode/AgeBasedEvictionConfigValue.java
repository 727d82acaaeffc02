package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.AgeBasedEvictionConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class AgeBasedEvictionConfigValue implements AgeBasedEvictionConfig {
  private final Duration evictionInterval;
  private final int findExpiredBatchSize;

  private AgeBasedEvictionConfigValue() {
    this.maxEntryAgeInHours = null;
    this.evictionInterval = this.initializer.resolveEvictionInterval();
    this.findExpiredBatchSize = this.initializer.resolveFindExpiredBatchSize();
    this.initializer = null;
  }

  AgeBasedEvictionConfigValue(AgeBasedEvictionConfigValue.Builder builder) {
    this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
    if (builder.evictionInterval != null) {
      initializer.setEvictionInterval(builder.evictionInterval);
    }
    if (builder.isFindExpiredBatchSizeSet()) {
      initializer.setFindExpiredBatchSize(builder.findExpiredBatchSize);
    }
    this.evictionInterval = this.initializer.resolveEvictionInterval();
    this.findExpiredBatchSize = this.initializer.resolveFindExpiredBatchSize();
    this.initializer = null;
  }

  private AgeBasedEvictionConfigValue(
      Duration evictionInterval,
      @Nullable Long maxEntryAgeInHours,
      int findExpiredBatchSize) {
    this.evictionInterval = evictionInterval;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.findExpiredBatchSize = findExpiredBatchSize;
    this.initializer = null;
  }

  @Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
  final class EvictionAttributeInitializer {
    private byte evictionIntervalState = UNSET;
    private Duration evictionIntervalValue;

    Duration resolveEvictionInterval() {
      if (evictionIntervalState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (evictionIntervalState == UNSET) {
        evictionIntervalState = IN_PROGRESS;
        this.evictionIntervalValue = Objects.requireNonNull(defaultEvictionInterval(), "evictionInterval");
        evictionIntervalState = SET;
      }
      return evictionIntervalValue;
    }

    void setEvictionInterval(Duration evictionInterval) {
      this.evictionIntervalValue = evictionInterval;
      evictionIntervalState = SET;
    }

    private byte findExpiredBatchSizeState = UNSET;
    private int findExpiredBatchSizeValue;

    int resolveFindExpiredBatchSize() {
      if (findExpiredBatchSizeState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (findExpiredBatchSizeState == UNSET) {
        findExpiredBatchSizeState = IN_PROGRESS;
        this.findExpiredBatchSizeValue = defaultFindExpiredBatchSize();
        findExpiredBatchSizeState = SET;
      }
      return findExpiredBatchSizeValue;
    }

    void setFindExpiredBatchSize(int findExpiredBatchSize) {
      this.findExpiredBatchSizeValue = findExpiredBatchSize;
      findExpiredBatchSizeState = SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (evictionIntervalState == IN_PROGRESS) {
        attributes.add("evictionInterval");
      }
      if (findExpiredBatchSizeState == IN_PROGRESS) {
        attributes.add("findExpiredBatchSize");
      }
      return "Cannot build AgeBasedEvictionConfig, attribute initializers form cycle " + attributes;
    }
  }

  Duration defaultEvictionInterval() {
    return AgeBasedEvictionConfig.super.getInterval();
  }

  int defaultFindExpiredBatchSize() {
    return AgeBasedEvictionConfig.super.getBatchSize();
  }

  // Resolves defaulted attributes while constructing; cleared once the fields are set.
  private transient volatile EvictionAttributeInitializer initializer = new EvictionAttributeInitializer();

  private static final byte IN_PROGRESS = -1;
  private static final byte UNSET = 0;
  private static final byte SET = 1;

  /**
   * Returns the value of the {@code evictionInterval} attribute.
   * @return A value of the {@code evictionInterval} attribute
   */
  @JsonProperty("evictionInterval")
  @Override
  public Duration getInterval() {
    EvictionAttributeInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveEvictionInterval() : this.evictionInterval;
  }

  @Nullable
  private final Long maxEntryAgeInHours;

  /**
   * Returns the value of the {@code maxEntryAgeInHours} attribute.
   * @return A value of the {@code maxEntryAgeInHours} attribute
   */
  @JsonProperty("maxEntryAgeInHours")
  @Override
  public java.util.Optional<Long> getMaxEntries() {
    return Optional.ofNullable(maxEntryAgeInHours);
  }

  /**
   * Returns the value of the {@code findExpiredBatchSize} attribute.
   * @return A value of the {@code findExpiredBatchSize} attribute
   */
  @JsonProperty("findExpiredBatchSize")
  @Override
  public int getBatchSize() {
    EvictionAttributeInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveFindExpiredBatchSize() : this.findExpiredBatchSize;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AgeBasedEvictionConfig#getInterval() evictionInterval} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for evictionInterval
   * @return A modified copy of {@code this} object
   */
  public final AgeBasedEvictionConfigValue withEvictionInterval(Duration value) {
    if (this.evictionInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "evictionInterval");
    return intern(new AgeBasedEvictionConfigValue(newValue, this.maxEntryAgeInHours, this.findExpiredBatchSize));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AgeBasedEvictionConfig#getMaxEntries() maxEntryAgeInHours} attribute.
   * @param value The value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final AgeBasedEvictionConfigValue withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return intern(new AgeBasedEvictionConfigValue(this.evictionInterval, newValue, this.findExpiredBatchSize));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AgeBasedEvictionConfig#getMaxEntries() maxEntryAgeInHours} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final AgeBasedEvictionConfigValue withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return intern(new AgeBasedEvictionConfigValue(this.evictionInterval, value, this.findExpiredBatchSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AgeBasedEvictionConfig#getBatchSize() findExpiredBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for findExpiredBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final AgeBasedEvictionConfigValue withFindExpiredBatchSize(int value) {
    if (this.findExpiredBatchSize == value) return this;
    return intern(new AgeBasedEvictionConfigValue(this.evictionInterval, this.maxEntryAgeInHours, value));
  }

  /**
   * This instance is equal to all instances of {@code AgeBasedEvictionConfigValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgeBasedEvictionConfigValue
        && isEqualTo((AgeBasedEvictionConfigValue) another);
  }

  private boolean isEqualTo(AgeBasedEvictionConfigValue another) {
    return evictionInterval.equals(another.evictionInterval)
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
        && findExpiredBatchSize == another.findExpiredBatchSize;
  }

  /**
   * Computes a hash code from attributes: {@code evictionInterval}, {@code maxEntryAgeInHours}, {@code findExpiredBatchSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + evictionInterval.hashCode();
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    h += (h << 5) + findExpiredBatchSize;
    return h;
  }

  /**
   * Prints the immutable value {@code AgeBasedEvictionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AgeBasedEvictionConfig")
        .omitNullValues()
        .add("evictionInterval", evictionInterval)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("findExpiredBatchSize", findExpiredBatchSize)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
  static final class JsonAgeBasedEvictionConfig implements AgeBasedEvictionConfig {
    @JsonIgnore @Nullable Duration evictionInterval;
    @JsonIgnore @Nullable java.util.Optional<Long> maxEntryAgeInHours = java.util.Optional.empty();
    @JsonIgnore int findExpiredBatchSize;
    @JsonIgnore @SuppressWarnings({"GuardedBy"}) boolean findExpiredBatchSizeSet;

    @JsonProperty("evictionInterval") public void setEvictionInterval(Duration evictionInterval) {
      this.evictionInterval = evictionInterval;
    }

    @JsonProperty("maxEntryAgeInHours") public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
    }

    @JsonProperty("findExpiredBatchSize") public void setFindExpiredBatchSize(int findExpiredBatchSize) {
      this.findExpiredBatchSize = findExpiredBatchSize;
      this.findExpiredBatchSizeSet = true;
    }

    @Override
    public Duration getInterval() { throw new UnsupportedOperationException(); }

    @Override
    public java.util.Optional<Long> getMaxEntries() { throw new UnsupportedOperationException(); }

    @Override
    public int getBatchSize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static AgeBasedEvictionConfigValue fromJson(JsonAgeBasedEvictionConfig json) {
    AgeBasedEvictionConfigValue.Builder builder = AgeBasedEvictionConfigValue.builder();
    if (json.evictionInterval != null) {
      builder.setEvictionInterval(json.evictionInterval);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.setMaxEntryAgeInHours(json.maxEntryAgeInHours);
    }
    if (json.findExpiredBatchSizeSet) {
      builder.setFindExpiredBatchSize(json.findExpiredBatchSize);
    }
    return builder.build();
  }

  private static final AgeBasedEvictionConfigValue defaultInstance = intern(new AgeBasedEvictionConfigValue());

  /**
   * @return An immutable value type
   */
  public static AgeBasedEvictionConfigValue getDefaultInstance() {
    return defaultInstance;
  }

  static AgeBasedEvictionConfigValue intern(AgeBasedEvictionConfigValue instance) {
    return defaultInstance != null && defaultInstance.isEqualTo(instance) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link AgeBasedEvictionConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AgeBasedEvictionConfig instance
   */
  public static AgeBasedEvictionConfigValue copyOf(AgeBasedEvictionConfig instance) {
    if (instance instanceof AgeBasedEvictionConfigValue) {
      return (AgeBasedEvictionConfigValue) instance;
    }
    return AgeBasedEvictionConfigValue.builder().from(instance).build();
  }

  /**
   * Creates a builder for {@link AgeBasedEvictionConfigValue AgeBasedEvictionConfigValue}.
   * <pre>
   * AgeBasedEvictionConfigValue.builder()
   *    .setEvictionInterval(java.time.Duration) // optional evictionInterval
   *    .setMaxEntryAgeInHours(long) // optional maxEntryAgeInHours
   *    .setFindExpiredBatchSize(int) // optional findExpiredBatchSize
   *    .build();
   * </pre>
   * @return A new AgeBasedEvictionConfigValue builder
   */
  public static AgeBasedEvictionConfigValue.Builder builder() {
    return new AgeBasedEvictionConfigValue.Builder();
  }

  /**
   * Builds instances of type {@link AgeBasedEvictionConfigValue AgeBasedEvictionConfigValue}.
   */
  @Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
  public static final class Builder implements AgeBasedEvictionConfig.Builder {
    private static final long INIT_BIT_FIND_EXPIRED_BATCH_SIZE = 0x1L;
    private long initBits;

    @Nullable Duration evictionInterval;
    @Nullable Long maxEntryAgeInHours;
    int findExpiredBatchSize;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AgeBasedEvictionConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final AgeBasedEvictionConfigValue.Builder from(AgeBasedEvictionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setEvictionInterval(instance.getInterval());
      java.util.Optional<Long> maxEntryAgeInHoursOptional = instance.getMaxEntries();
      if (maxEntryAgeInHoursOptional.isPresent()) {
        setMaxEntryAgeInHours(maxEntryAgeInHoursOptional);
      }
      setFindExpiredBatchSize(instance.getBatchSize());
      return this;
    }

    /**
     * Initializes the value for the {@link AgeBasedEvictionConfig#getInterval() evictionInterval} attribute.
     * @param evictionInterval The value for evictionInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictionInterval")
    @CanIgnoreReturnValue
    public final AgeBasedEvictionConfigValue.Builder setEvictionInterval(Duration evictionInterval) {
      this.evictionInterval = Objects.requireNonNull(evictionInterval, "evictionInterval");
      return this;
    }

    /**
     * Initializes the optional value {@link AgeBasedEvictionConfig#getMaxEntries() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final AgeBasedEvictionConfigValue.Builder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the optional value {@link AgeBasedEvictionConfig#getMaxEntries() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue
    public final AgeBasedEvictionConfigValue.Builder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AgeBasedEvictionConfig#getBatchSize() findExpiredBatchSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AgeBasedEvictionConfig#getBatchSize() findExpiredBatchSize}.</em>
     * @param findExpiredBatchSize The value for findExpiredBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("findExpiredBatchSize")
    @CanIgnoreReturnValue
    public final AgeBasedEvictionConfigValue.Builder setFindExpiredBatchSize(int findExpiredBatchSize) {
      this.findExpiredBatchSize = findExpiredBatchSize;
      initBits |= INIT_BIT_FIND_EXPIRED_BATCH_SIZE;
      return this;
    }

    /**
     * Resets the builder, clearing all accumulated values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public AgeBasedEvictionConfigValue.Builder clear() {
      initBits = 0L;
      evictionInterval = null;
      maxEntryAgeInHours = null;
      findExpiredBatchSize = 0;
      return this;
    }

    /**
     * Create an immutable value of {@link AgeBasedEvictionConfigValue}.
     * Returns the default instance when the built value equals it.
     * @return An immutable value type
     */
    public AgeBasedEvictionConfigValue build() {
      return AgeBasedEvictionConfigValue.intern(new AgeBasedEvictionConfigValue(this));
    }

    boolean isFindExpiredBatchSizeSet() {
      return (initBits & INIT_BIT_FIND_EXPIRED_BATCH_SIZE) != 0;
    }

    public BuildableValue buildValue() {
      return this.build();
    }
  }
}
