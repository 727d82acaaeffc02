package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.assets.AssetCacheConfig;
import com.torronix.enterprise.java.storage.StorageSize;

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
 * Immutable implementation of {@link AssetCacheConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAssetCacheConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "AssetCacheConfig", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableAssetCacheConfig implements AssetCacheConfig {
  private final boolean enabled;
  private final StorageSize budget;
  private final Duration maintenanceInterval;
  private final Duration requestTimeout;
  private final StorageSize maxAssetSize;

  private ImmutableAssetCacheConfig() {
    this.enabled = lazyAttributes.getEnabled();
    this.budget = lazyAttributes.getBudget();
    this.maintenanceInterval = lazyAttributes.getMaintenanceInterval();
    this.requestTimeout = lazyAttributes.getRequestTimeout();
    this.maxAssetSize = lazyAttributes.getMaxAssetSize();
    this.lazyAttributes = null; // At this point all attributes are initialized
  }

  ImmutableAssetCacheConfig(
      ImmutableAssetCacheConfig.Builder builder) {
    if (builder.isEnabledSet()) {
      lazyAttributes.setEnabled(builder.enabled);
    }
    if (builder.budget != null) {
      lazyAttributes.setBudget(builder.budget);
    }
    if (builder.maintenanceInterval != null) {
      lazyAttributes.setMaintenanceInterval(builder.maintenanceInterval);
    }
    if (builder.requestTimeout != null) {
      lazyAttributes.setRequestTimeout(builder.requestTimeout);
    }
    if (builder.maxAssetSize != null) {
      lazyAttributes.setMaxAssetSize(builder.maxAssetSize);
    }
    this.enabled = lazyAttributes.getEnabled();
    this.budget = lazyAttributes.getBudget();
    this.maintenanceInterval = lazyAttributes.getMaintenanceInterval();
    this.requestTimeout = lazyAttributes.getRequestTimeout();
    this.maxAssetSize = lazyAttributes.getMaxAssetSize();
    this.lazyAttributes = null; // At this point all attributes are initialized
  }

  private ImmutableAssetCacheConfig(
      boolean enabled,
      StorageSize budget,
      Duration maintenanceInterval,
      Duration requestTimeout,
      StorageSize maxAssetSize) {
    this.enabled = enabled;
    this.budget = budget;
    this.maintenanceInterval = maintenanceInterval;
    this.requestTimeout = requestTimeout;
    this.maxAssetSize = maxAssetSize;
    this.lazyAttributes = null; // At this point all attributes are initialized
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "AssetCacheConfig", generator = "Immutables")
  final class LazyAttributes {
    private byte enabledState = 0;
    private boolean enabled;

    boolean getEnabled() {
      if (enabledState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (enabledState == 0) {
        enabledState = -1;
        this.enabled = ImmutableAssetCacheConfig.this.defaultEnabled();
        enabledState = 1;
      }
      return this.enabled;
    }

    void setEnabled(boolean enabled) {
      this.enabled = enabled;
      enabledState = 1;
    }

    private byte budgetState = 0;
    private StorageSize budget;

    StorageSize getBudget() {
      if (budgetState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (budgetState == 0) {
        budgetState = -1;
        this.budget = Objects.requireNonNull(ImmutableAssetCacheConfig.this.defaultBudget(), "budget");
        budgetState = 1;
      }
      return this.budget;
    }

    void setBudget(StorageSize budget) {
      this.budget = budget;
      budgetState = 1;
    }

    private byte maintenanceIntervalState = 0;
    private Duration maintenanceInterval;

    Duration getMaintenanceInterval() {
      if (maintenanceIntervalState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (maintenanceIntervalState == 0) {
        maintenanceIntervalState = -1;
        this.maintenanceInterval = Objects.requireNonNull(ImmutableAssetCacheConfig.this.defaultMaintenanceInterval(), "maintenanceInterval");
        maintenanceIntervalState = 1;
      }
      return this.maintenanceInterval;
    }

    void setMaintenanceInterval(Duration maintenanceInterval) {
      this.maintenanceInterval = maintenanceInterval;
      maintenanceIntervalState = 1;
    }

    private byte requestTimeoutState = 0;
    private Duration requestTimeout;

    Duration getRequestTimeout() {
      if (requestTimeoutState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (requestTimeoutState == 0) {
        requestTimeoutState = -1;
        this.requestTimeout = Objects.requireNonNull(ImmutableAssetCacheConfig.this.defaultRequestTimeout(), "requestTimeout");
        requestTimeoutState = 1;
      }
      return this.requestTimeout;
    }

    void setRequestTimeout(Duration requestTimeout) {
      this.requestTimeout = requestTimeout;
      requestTimeoutState = 1;
    }

    private byte maxAssetSizeState = 0;
    private StorageSize maxAssetSize;

    StorageSize getMaxAssetSize() {
      if (maxAssetSizeState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (maxAssetSizeState == 0) {
        maxAssetSizeState = -1;
        this.maxAssetSize = Objects.requireNonNull(ImmutableAssetCacheConfig.this.defaultMaxAssetSize(), "maxAssetSize");
        maxAssetSizeState = 1;
      }
      return this.maxAssetSize;
    }

    void setMaxAssetSize(StorageSize maxAssetSize) {
      this.maxAssetSize = maxAssetSize;
      maxAssetSizeState = 1;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (enabledState == -1) attributes.add("enabled");
      if (budgetState == -1) attributes.add("budget");
      if (maintenanceIntervalState == -1) attributes.add("maintenanceInterval");
      if (requestTimeoutState == -1) attributes.add("requestTimeout");
      if (maxAssetSizeState == -1) attributes.add("maxAssetSize");
      return "Cannot build AssetCacheConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Initialize and return default value for enabled attribute.
   * @return default value
   * @see AssetCacheConfig#isEnabled()
   */
  boolean defaultEnabled() {
    return AssetCacheConfig.super.isEnabled();
  }

  /**
   * Initialize and return default value for budget attribute.
   * @return default value
   * @see AssetCacheConfig#getBudget()
   */
  StorageSize defaultBudget() {
    return AssetCacheConfig.super.getBudget();
  }

  /**
   * Initialize and return default value for maintenanceInterval attribute.
   * @return default value
   * @see AssetCacheConfig#getMaintenanceInterval()
   */
  Duration defaultMaintenanceInterval() {
    return AssetCacheConfig.super.getMaintenanceInterval();
  }

  /**
   * Initialize and return default value for requestTimeout attribute.
   * @return default value
   * @see AssetCacheConfig#getRequestTimeout()
   */
  Duration defaultRequestTimeout() {
    return AssetCacheConfig.super.getRequestTimeout();
  }

  /**
   * Initialize and return default value for maxAssetSize attribute.
   * @return default value
   * @see AssetCacheConfig#getMaxAssetSize()
   */
  StorageSize defaultMaxAssetSize() {
    return AssetCacheConfig.super.getMaxAssetSize();
  }

  /**
   * @return The value of the {@code enabled} attribute
   */
  @JsonProperty("enabled")
  @Override
  public boolean isEnabled() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getEnabled() : this.enabled;
  }

  /**
   * @return The value of the {@code budget} attribute
   */
  @JsonProperty("budget")
  @Override
  public StorageSize getBudget() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getBudget() : this.budget;
  }

  /**
   * @return The value of the {@code maintenanceInterval} attribute
   */
  @JsonProperty("maintenanceInterval")
  @Override
  public Duration getMaintenanceInterval() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getMaintenanceInterval() : this.maintenanceInterval;
  }

  /**
   * @return The value of the {@code requestTimeout} attribute
   */
  @JsonProperty("requestTimeout")
  @Override
  public Duration getRequestTimeout() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getRequestTimeout() : this.requestTimeout;
  }

  /**
   * @return The value of the {@code maxAssetSize} attribute
   */
  @JsonProperty("maxAssetSize")
  @Override
  public StorageSize getMaxAssetSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getMaxAssetSize() : this.maxAssetSize;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetCacheConfig#isEnabled() enabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetCacheConfig withEnabled(boolean value) {
    if (this.enabled == value) return this;
    return intern(new ImmutableAssetCacheConfig(value, this.budget, this.maintenanceInterval, this.requestTimeout, this.maxAssetSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetCacheConfig#getBudget() budget} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for budget
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetCacheConfig withBudget(StorageSize value) {
    if (this.budget == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "budget");
    return intern(new ImmutableAssetCacheConfig(this.enabled, newValue, this.maintenanceInterval, this.requestTimeout, this.maxAssetSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetCacheConfig#getMaintenanceInterval() maintenanceInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maintenanceInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetCacheConfig withMaintenanceInterval(Duration value) {
    if (this.maintenanceInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "maintenanceInterval");
    return intern(new ImmutableAssetCacheConfig(this.enabled, this.budget, newValue, this.requestTimeout, this.maxAssetSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetCacheConfig#getRequestTimeout() requestTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requestTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetCacheConfig withRequestTimeout(Duration value) {
    if (this.requestTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "requestTimeout");
    return intern(new ImmutableAssetCacheConfig(this.enabled, this.budget, this.maintenanceInterval, newValue, this.maxAssetSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetCacheConfig#getMaxAssetSize() maxAssetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxAssetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetCacheConfig withMaxAssetSize(StorageSize value) {
    if (this.maxAssetSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxAssetSize");
    return intern(new ImmutableAssetCacheConfig(this.enabled, this.budget, this.maintenanceInterval, this.requestTimeout, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAssetCacheConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAssetCacheConfig
        && equalTo((ImmutableAssetCacheConfig) another);
  }

  private boolean equalTo(ImmutableAssetCacheConfig another) {
    return enabled == another.enabled
        && budget.equals(another.budget)
        && maintenanceInterval.equals(another.maintenanceInterval)
        && requestTimeout.equals(another.requestTimeout)
        && maxAssetSize.equals(another.maxAssetSize);
  }

  /**
   * Computes a hash code from attributes: {@code enabled}, {@code budget}, {@code maintenanceInterval}, {@code requestTimeout}, {@code maxAssetSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(enabled);
    h += (h << 5) + budget.hashCode();
    h += (h << 5) + maintenanceInterval.hashCode();
    h += (h << 5) + requestTimeout.hashCode();
    h += (h << 5) + maxAssetSize.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AssetCacheConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AssetCacheConfig")
        .omitNullValues()
        .add("enabled", enabled)
        .add("budget", budget)
        .add("maintenanceInterval", maintenanceInterval)
        .add("requestTimeout", requestTimeout)
        .add("maxAssetSize", maxAssetSize)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AssetCacheConfig", generator = "Immutables")
  static final class JsonAssetCacheConfig implements AssetCacheConfig {
    @JsonIgnore boolean enabled;
    @JsonIgnore boolean enabledSet;
    @JsonIgnore @Nullable StorageSize budget;
    @JsonIgnore @Nullable Duration maintenanceInterval;
    @JsonIgnore @Nullable Duration requestTimeout;
    @JsonIgnore @Nullable StorageSize maxAssetSize;

    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.enabledSet = true;
    }

    @JsonProperty("budget")
    public void setBudget(StorageSize budget) {
      this.budget = budget;
    }

    @JsonProperty("maintenanceInterval")
    public void setMaintenanceInterval(Duration maintenanceInterval) {
      this.maintenanceInterval = maintenanceInterval;
    }

    @JsonProperty("requestTimeout")
    public void setRequestTimeout(Duration requestTimeout) {
      this.requestTimeout = requestTimeout;
    }

    @JsonProperty("maxAssetSize")
    public void setMaxAssetSize(StorageSize maxAssetSize) {
      this.maxAssetSize = maxAssetSize;
    }

    @Override
    public boolean isEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getBudget() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getMaintenanceInterval() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRequestTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getMaxAssetSize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAssetCacheConfig fromJson(JsonAssetCacheConfig json) {
    ImmutableAssetCacheConfig.Builder builder = ImmutableAssetCacheConfig.builder();
    if (json.enabledSet) {
      builder.enabled(json.enabled);
    }
    if (json.budget != null) {
      builder.budget(json.budget);
    }
    if (json.maintenanceInterval != null) {
      builder.maintenanceInterval(json.maintenanceInterval);
    }
    if (json.requestTimeout != null) {
      builder.requestTimeout(json.requestTimeout);
    }
    if (json.maxAssetSize != null) {
      builder.maxAssetSize(json.maxAssetSize);
    }
    return builder.buildImmutable();
  }

  private static final ImmutableAssetCacheConfig DEFAULT = intern(new ImmutableAssetCacheConfig());

  /**
   * Return the singleton default instance of {@link AssetCacheConfig} objects with all
   * attributes initialized to their default values.
   * @see #copyOf(AssetCacheConfig)
   * @see #builder()
   */
  public static ImmutableAssetCacheConfig getDefault() {
    return DEFAULT;
  }

  static ImmutableAssetCacheConfig intern(ImmutableAssetCacheConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link AssetCacheConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AssetCacheConfig instance
   */
  public static ImmutableAssetCacheConfig copyOf(AssetCacheConfig instance) {
    if (instance instanceof ImmutableAssetCacheConfig) {
      return (ImmutableAssetCacheConfig) instance;
    }
    return ImmutableAssetCacheConfig.builder()
        .from(instance)
        .buildImmutable();
  }

  /**
   * Creates a builder for {@link ImmutableAssetCacheConfig ImmutableAssetCacheConfig}.
   * <pre>
   * ImmutableAssetCacheConfig.builder()
   *    .enabled(boolean) // optional {@link AssetCacheConfig#isEnabled() enabled}
   *    .budget(com.torronix.enterprise.java.storage.StorageSize) // optional {@link AssetCacheConfig#getBudget() budget}
   *    .maintenanceInterval(java.time.Duration) // optional {@link AssetCacheConfig#getMaintenanceInterval() maintenanceInterval}
   *    .requestTimeout(java.time.Duration) // optional {@link AssetCacheConfig#getRequestTimeout() requestTimeout}
   *    .maxAssetSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link AssetCacheConfig#getMaxAssetSize() maxAssetSize}
   *    .buildImmutable();
   * </pre>
   * @return A new ImmutableAssetCacheConfig builder
   */
  public static ImmutableAssetCacheConfig.Builder builder() {
    return new ImmutableAssetCacheConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAssetCacheConfig ImmutableAssetCacheConfig}.
   * Initialize attributes and then invoke the {@link #buildImmutable()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "AssetCacheConfig", generator = "Immutables")
  public static final class Builder implements AssetCacheConfig.Builder {
    private static final long OPT_BIT_ENABLED = 0x1L;
    private long optBits;

    boolean enabled;
    @Nullable StorageSize budget;
    @Nullable Duration maintenanceInterval;
    @Nullable Duration requestTimeout;
    @Nullable StorageSize maxAssetSize;

    /**
     * Creates an empty builder for {@link ImmutableAssetCacheConfig ImmutableAssetCacheConfig}.
     */
    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AssetCacheConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(AssetCacheConfig instance) {
      Objects.requireNonNull(instance, "instance");
      enabled(instance.isEnabled());
      budget(instance.getBudget());
      maintenanceInterval(instance.getMaintenanceInterval());
      requestTimeout(instance.getRequestTimeout());
      maxAssetSize(instance.getMaxAssetSize());
      return this;
    }

    /**
     * Initializes the value for the {@link AssetCacheConfig#isEnabled() enabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AssetCacheConfig#isEnabled() enabled}.</em>
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("enabled")
    @CanIgnoreReturnValue 
    public final Builder enabled(boolean enabled) {
      this.enabled = enabled;
      optBits |= OPT_BIT_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link AssetCacheConfig#getBudget() budget} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AssetCacheConfig#getBudget() budget}.</em>
     * @param budget The value for budget 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("budget")
    @CanIgnoreReturnValue 
    public final Builder budget(StorageSize budget) {
      this.budget = Objects.requireNonNull(budget, "budget");
      return this;
    }

    /**
     * Initializes the value for the {@link AssetCacheConfig#getMaintenanceInterval() maintenanceInterval} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AssetCacheConfig#getMaintenanceInterval() maintenanceInterval}.</em>
     * @param maintenanceInterval The value for maintenanceInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maintenanceInterval")
    @CanIgnoreReturnValue 
    public final Builder maintenanceInterval(Duration maintenanceInterval) {
      this.maintenanceInterval = Objects.requireNonNull(maintenanceInterval, "maintenanceInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link AssetCacheConfig#getRequestTimeout() requestTimeout} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AssetCacheConfig#getRequestTimeout() requestTimeout}.</em>
     * @param requestTimeout The value for requestTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("requestTimeout")
    @CanIgnoreReturnValue 
    public final Builder requestTimeout(Duration requestTimeout) {
      this.requestTimeout = Objects.requireNonNull(requestTimeout, "requestTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link AssetCacheConfig#getMaxAssetSize() maxAssetSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AssetCacheConfig#getMaxAssetSize() maxAssetSize}.</em>
     * @param maxAssetSize The value for maxAssetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxAssetSize")
    @CanIgnoreReturnValue 
    public final Builder maxAssetSize(StorageSize maxAssetSize) {
      this.maxAssetSize = Objects.requireNonNull(maxAssetSize, "maxAssetSize");
      return this;
    }

    /**
     * Clears the value of the object being built by this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      optBits = 0L;
      enabled = false;
      budget = null;
      maintenanceInterval = null;
      requestTimeout = null;
      maxAssetSize = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAssetCacheConfig ImmutableAssetCacheConfig}.
     * @return An immutable instance of AssetCacheConfig
     */
    public ImmutableAssetCacheConfig buildImmutable() {
      return ImmutableAssetCacheConfig.intern(
          new ImmutableAssetCacheConfig(this));
    }

    boolean isEnabledSet() {
      return (optBits & OPT_BIT_ENABLED) != 0;
    }

    @Override
    public BuildableValue buildValue() {
      return buildImmutable();
    }
  }
}
