package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.CatalogMetadataConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CatalogMetadataConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCatalogMetadataConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "CatalogMetadataConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableCatalogMetadataConfig
    implements CatalogMetadataConfig
{

  private final int metadataBatchSize;
  private final Duration dbSyncInterval;

  ImmutableCatalogMetadataConfig(ImmutableCatalogMetadataConfig.Builder builder) {
    if (builder.isMetadataBatchSizeSet()) {
      lazy.setMetadataBatchSize(builder.metadataBatchSize);
    }
    if (builder.dbSyncInterval != null) {
      lazy.setDbSyncInterval(builder.dbSyncInterval);
    }
    this.metadataBatchSize = lazy.resolveMetadataBatchSize();
    this.dbSyncInterval = lazy.resolveDbSyncInterval();
    this.lazy = null;
  }

  private ImmutableCatalogMetadataConfig(
      int initializeMetadataBatchSize,
      Duration dbSyncInterval) {
    this.metadataBatchSize = initializeMetadataBatchSize;
    this.dbSyncInterval = dbSyncInterval;
    this.lazy = null;
  }

  private ImmutableCatalogMetadataConfig() {
    this.metadataBatchSize = lazy.resolveMetadataBatchSize();
    this.dbSyncInterval = lazy.resolveDbSyncInterval();
    this.lazy = null;
  }

  private transient volatile LazyAttributes lazy = new LazyAttributes();

  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  final class LazyAttributes {
    private byte metadataBatchSizeState = STATE_UNSET;
    private int metadataBatchSizeValue;

    int resolveMetadataBatchSize() {
      if (metadataBatchSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (metadataBatchSizeState == STATE_UNSET) {
        metadataBatchSizeState = STATE_IN_PROGRESS;
        metadataBatchSizeValue = ImmutableCatalogMetadataConfig.this.defaultMetadataBatchSize();
        metadataBatchSizeState = STATE_SET;
      }
      return metadataBatchSizeValue;
    }

    void setMetadataBatchSize(int value) {
      metadataBatchSizeValue = value;
      metadataBatchSizeState = STATE_SET;
    }

    private byte dbSyncIntervalState = STATE_UNSET;
    private Duration dbSyncIntervalValue;

    Duration resolveDbSyncInterval() {
      if (dbSyncIntervalState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (dbSyncIntervalState == STATE_UNSET) {
        dbSyncIntervalState = STATE_IN_PROGRESS;
        dbSyncIntervalValue = Objects.requireNonNull(ImmutableCatalogMetadataConfig.this.defaultDbSyncInterval(), "dbSyncInterval");
        dbSyncIntervalState = STATE_SET;
      }
      return dbSyncIntervalValue;
    }

    void setDbSyncInterval(Duration value) {
      dbSyncIntervalValue = value;
      dbSyncIntervalState = STATE_SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (metadataBatchSizeState == STATE_IN_PROGRESS) attributes.add("initializeMetadataBatchSize");
      if (dbSyncIntervalState == STATE_IN_PROGRESS) attributes.add("dbSyncInterval");
      return "Cannot build CatalogMetadataConfig, attribute initializers form cycle " + attributes;
    }
  }

  int defaultMetadataBatchSize() {
    return CatalogMetadataConfig.super.getInitializeMetadataBatchSize();
  }

  Duration defaultDbSyncInterval() {
    return CatalogMetadataConfig.super.getDbSyncInterval();
  }

  /**
   * @see CatalogMetadataConfig#getInitializeMetadataBatchSize()
   */
  @JsonProperty("initializeMetadataBatchSize")
  @Override
  public int getInitializeMetadataBatchSize() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.resolveMetadataBatchSize()
        : this.metadataBatchSize;
  }

  /**
   * @see CatalogMetadataConfig#getDbSyncInterval()
   */
  @JsonProperty("dbSyncInterval")
  @Override
  public Duration getDbSyncInterval() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.resolveDbSyncInterval()
        : this.dbSyncInterval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogMetadataConfig#getInitializeMetadataBatchSize() initializeMetadataBatchSize} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for initializeMetadataBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCatalogMetadataConfig withMetadataBatchSize(int value) {
    if (this.metadataBatchSize == value) return this;
    return intern(new ImmutableCatalogMetadataConfig(value, this.dbSyncInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogMetadataConfig#getDbSyncInterval() dbSyncInterval} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbSyncInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCatalogMetadataConfig withDbSyncInterval(Duration value) {
    if (this.dbSyncInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "dbSyncInterval");
    return intern(new ImmutableCatalogMetadataConfig(this.metadataBatchSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCatalogMetadataConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCatalogMetadataConfig
        && equalTo((ImmutableCatalogMetadataConfig) another);
  }

  private boolean equalTo(ImmutableCatalogMetadataConfig another) {
    return metadataBatchSize == another.metadataBatchSize
        && dbSyncInterval.equals(another.dbSyncInterval);
  }

  /**
   * Computes a hash code from attributes: {@code initializeMetadataBatchSize}, {@code dbSyncInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + metadataBatchSize;
    h += (h << 5) + dbSyncInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CatalogMetadataConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CatalogMetadataConfig")
        .omitNullValues()
        .add("initializeMetadataBatchSize", metadataBatchSize)
        .add("dbSyncInterval", dbSyncInterval)
        .toString();
  }

  /**
   * Json binding deserializer for {@link CatalogMetadataConfig}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  static final class CatalogMetadataConfigJson
      implements CatalogMetadataConfig {
    @JsonIgnore int metadataBatchSize;
    @JsonIgnore boolean metadataBatchSizeSet;
    @JsonIgnore @Nullable Duration dbSyncInterval;

    @JsonProperty("initializeMetadataBatchSize")
    public void setMetadataBatchSize(int initializeMetadataBatchSize) {
      this.metadataBatchSize = initializeMetadataBatchSize;
      this.metadataBatchSizeSet = true;
    }

    @JsonProperty("dbSyncInterval")
    public void setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = dbSyncInterval;
    }

    @Override
    public int getInitializeMetadataBatchSize() { throw new UnsupportedOperationException(); } // Should not be called

    @Override
    public Duration getDbSyncInterval() { throw new UnsupportedOperationException(); } // Should not be called
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type, bound to JSON structure
   * @deprecated This creator is only for Jackson to be used on deserialization
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCatalogMetadataConfig fromJson(CatalogMetadataConfigJson json) {
    ImmutableCatalogMetadataConfig.Builder builder = ImmutableCatalogMetadataConfig.builder();
    if (json.metadataBatchSizeSet) {
      builder.setMetadataBatchSize(json.metadataBatchSize);
    }
    if (json.dbSyncInterval != null) {
      builder.setDbSyncInterval(json.dbSyncInterval);
    }
    return builder.build();
  }

  private static final ImmutableCatalogMetadataConfig DEFAULT = intern(new ImmutableCatalogMetadataConfig());
  public static ImmutableCatalogMetadataConfig getDefault() { return DEFAULT; }

  static ImmutableCatalogMetadataConfig intern(ImmutableCatalogMetadataConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link CatalogMetadataConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CatalogMetadataConfig instance
   */
  public static ImmutableCatalogMetadataConfig copyOf(CatalogMetadataConfig instance) {
    if (instance instanceof ImmutableCatalogMetadataConfig) {
      return (ImmutableCatalogMetadataConfig) instance;
    }
    return ImmutableCatalogMetadataConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCatalogMetadataConfig ImmutableCatalogMetadataConfig}.
   * <pre>
   * ImmutableCatalogMetadataConfig.builder()
   *    .setMetadataBatchSize(int) // optional {@link CatalogMetadataConfig#getInitializeMetadataBatchSize() initializeMetadataBatchSize}
   *    .setDbSyncInterval(java.time.Duration) // optional {@link CatalogMetadataConfig#getDbSyncInterval() dbSyncInterval}
   *    .build();
   * </pre>
   * @return A new ImmutableCatalogMetadataConfig builder
   */
  public static ImmutableCatalogMetadataConfig.Builder builder() {
    return new ImmutableCatalogMetadataConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCatalogMetadataConfig ImmutableCatalogMetadataConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  public static final class Builder
      implements CatalogMetadataConfig.Builder {
    private static final long serialVersionUID = 0x1;

    private long initBits;

    int metadataBatchSize;
    @Nullable Duration dbSyncInterval;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CatalogMetadataConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableCatalogMetadataConfig.Builder from(CatalogMetadataConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setMetadataBatchSize(instance.getInitializeMetadataBatchSize());
      setDbSyncInterval(instance.getDbSyncInterval());
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogMetadataConfig#getInitializeMetadataBatchSize() initializeMetadataBatchSize} attribute.
     * @param initializeMetadataBatchSize The value for initializeMetadataBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("initializeMetadataBatchSize")
    @CanIgnoreReturnValue
    public final ImmutableCatalogMetadataConfig.Builder setMetadataBatchSize(int initializeMetadataBatchSize) {
      this.metadataBatchSize = initializeMetadataBatchSize;
      initBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogMetadataConfig#getDbSyncInterval() dbSyncInterval} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link CatalogMetadataConfig#getDbSyncInterval() dbSyncInterval}.</em>
     * @param dbSyncInterval The value for dbSyncInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbSyncInterval")
    @CanIgnoreReturnValue
    public final ImmutableCatalogMetadataConfig.Builder setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = Objects.requireNonNull(dbSyncInterval, "dbSyncInterval");
      return this;
    }

    /**
     * Resets the builder to an empty state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableCatalogMetadataConfig.Builder clear() {
      initBits = 0;
      metadataBatchSize = 0;
      dbSyncInterval = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCatalogMetadataConfig ImmutableCatalogMetadataConfig}.
     * @return An immutable instance of CatalogMetadataConfig
     */
    public ImmutableCatalogMetadataConfig build() {
      return ImmutableCatalogMetadataConfig.intern(new ImmutableCatalogMetadataConfig(this));
    }

    boolean isMetadataBatchSizeSet() {
      return (initBits & 0x1L) != 0;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;
}
