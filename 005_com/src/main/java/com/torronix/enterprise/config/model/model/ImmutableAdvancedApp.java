package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AdvancedApp}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AdvancedApp", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAdvancedApp implements AdvancedApp {
  private final ImmutableMap<ConfigParamKey, String> params;
  private final int heapMemory;
  private final int offHeapMemory;
  private final int scanPayloadCacheSize;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile Initializer initializer = new Initializer();

  private ImmutableAdvancedApp() {
    this.params = initializer.computeParams();
    this.heapMemory = initializer.computeHeapMemory();
    this.offHeapMemory = initializer.computeOffHeapMemory();
    this.scanPayloadCacheSize = initializer.computeScanPayloadCacheSize();
    this.initializer = null;
  }

  private ImmutableAdvancedApp(Builder builder) {
    if (builder.isParamsSet()) {
      initializer.setParams(builder.paramsBuilder.build());
    }
    if (builder.isHeapMemorySet()) {
      initializer.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      initializer.setOffHeapMemory(builder.offHeapMemory);
    }
    if (builder.isScanPayloadCacheSizeSet()) {
      initializer.setScanPayloadCacheSize(builder.scanPayloadCacheSize);
    }
    this.params = initializer.computeParams();
    this.heapMemory = initializer.computeHeapMemory();
    this.offHeapMemory = initializer.computeOffHeapMemory();
    this.scanPayloadCacheSize = initializer.computeScanPayloadCacheSize();
    this.initializer = null;
  }

  private ImmutableAdvancedApp(
      ImmutableMap<ConfigParamKey, String> params,
      int heapMemory,
      int offHeapMemory,
      int scanPayloadCacheSize) {
    this.params = params;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.scanPayloadCacheSize = scanPayloadCacheSize;
    this.initializer = null;
  }

  private Map<ConfigParamKey, String> fetchParams() {
    return AdvancedApp.super.getParams();
  }

  private int fetchHeapMemory() {
    return AdvancedApp.super.getHeapMemory();
  }

  private int fetchOffHeapMemory() {
    return AdvancedApp.super.getOffHeapMemory();
  }

  private int fetchScanPayloadCacheSize() {
    return AdvancedApp.super.getScanPayloadCacheSize();
  }

  @JsonProperty("params")
  public ImmutableMap<ConfigParamKey, String> immutableParams() {
    Initializer h = initializer;
    return h != null ? h.computeParams() : this.params;
  }

  /**
   * @return The value of the {@code heapMemory} attribute
   */
  @JsonProperty("heapMemory")
  @Override
  public int getHeapMemory() {
    Initializer h = initializer;
    return h != null ? h.computeHeapMemory() : this.heapMemory;
  }

  /**
   * @return The value of the {@code offHeapMemory} attribute
   */
  @JsonProperty("offHeapMemory")
  @Override
  public int getOffHeapMemory() {
    Initializer h = initializer;
    return h != null ? h.computeOffHeapMemory() : this.offHeapMemory;
  }

  /**
   * @return The value of the {@code scanPayloadCacheSize} attribute
   */
  @JsonProperty("scanPayloadCacheSize")
  @Override
  public int getScanPayloadCacheSize() {
    Initializer h = initializer;
    return h != null ? h.computeScanPayloadCacheSize() : this.scanPayloadCacheSize;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedApp#getParams() params} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for params
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedApp withParams(Map<? extends ConfigParamKey, ? extends String> value) {
    if (this.params == value) return this;
    ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(value);
    return validate(new ImmutableAdvancedApp(newValue, this.heapMemory, this.offHeapMemory, this.scanPayloadCacheSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedApp#getHeapMemory() heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for heapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedApp withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return validate(new ImmutableAdvancedApp(this.params, value, this.offHeapMemory, this.scanPayloadCacheSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedApp#getOffHeapMemory() offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offHeapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedApp withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return validate(new ImmutableAdvancedApp(this.params, this.heapMemory, value, this.scanPayloadCacheSize));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedApp#getScanPayloadCacheSize() scanPayloadCacheSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scanPayloadCacheSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedApp withScanPayloadCacheSize(int value) {
    if (this.scanPayloadCacheSize == value) return this;
    return validate(new ImmutableAdvancedApp(this.params, this.heapMemory, this.offHeapMemory, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvancedApp} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedApp
        && isEqualTo(0, (ImmutableAdvancedApp) another);
  }

  private boolean isEqualTo(int synthetic, ImmutableAdvancedApp another) {
    return params.equals(another.params)
        && heapMemory == another.heapMemory
        && offHeapMemory == another.offHeapMemory
        && scanPayloadCacheSize == another.scanPayloadCacheSize;
  }

  /**
   * Computes a hash code from attributes: {@code params}, {@code heapMemory}, {@code offHeapMemory}, {@code scanPayloadCacheSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + params.hashCode();
    h += (h << 5) + heapMemory;
    h += (h << 5) + offHeapMemory;
    h += (h << 5) + scanPayloadCacheSize;
    return h;
  }

  /**
   * Prints the immutable value {@code AdvancedApp} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AdvancedApp")
        .omitNullValues()
        .add("params", params)
        .add("heapMemory", heapMemory)
        .add("offHeapMemory", offHeapMemory)
        .add("scanPayloadCacheSize", scanPayloadCacheSize)
        .toString();
  }

  /**
   * Constructs an instance of {@link AdvancedApp} from JSON object.
   * @param json JSON-bindable data
   * @return An immutable instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedApp fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.paramsSet) {
      builder.putAllParams(json.params);
    }
    if (json.heapMemorySet) {
      builder.setHeapMemory(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder.setOffHeapMemory(json.offHeapMemory);
    }
    if (json.scanPayloadCacheSizeSet) {
      builder.setScanPayloadCacheSize(json.scanPayloadCacheSize);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AdvancedApp} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AdvancedApp instance
   */
  public static ImmutableAdvancedApp copyOf(AdvancedApp instance) {
    if (instance instanceof ImmutableAdvancedApp) {
      return (ImmutableAdvancedApp) instance;
    }
    return ImmutableAdvancedApp.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedApp AdvancedApp}.
   * <pre>
   * ImmutableAdvancedApp.builder()
   *    .putParam|putAllParams(com.torronix.enterprise.config.model.model.ConfigParamKey =&gt; java.lang.String) // {@link AdvancedApp#getParams() params} map
   *    .setHeapMemory(int) // {@link AdvancedApp#getHeapMemory() heapMemory}
   *    .setOffHeapMemory(int) // {@link AdvancedApp#getOffHeapMemory() offHeapMemory}
   *    .setScanPayloadCacheSize(int) // {@link AdvancedApp#getScanPayloadCacheSize() scanPayloadCacheSize}
   *    .build();
   * </pre>
   * @return A new ImmutableAdvancedApp builder
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  @JsonProperty("params")
  public Map getParams() {
    return immutableParams();
  }

  private static final ImmutableAdvancedApp DEFAULT_INSTANCE = validate(new ImmutableAdvancedApp());

  /**
   * Returns the interned immutable default instance of {@link AdvancedApp} with all attributes set to their defaults.
   * @return An interned immutable AdvancedApp instance with default attribute values.
   */
  public static ImmutableAdvancedApp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Returns the default instance in place of an equal one
  private static ImmutableAdvancedApp validate(ImmutableAdvancedApp instance) {
    if (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(0, instance)) {
      return DEFAULT_INSTANCE;
    }
    return instance;
  }

  @Generated(from = "AdvancedApp", generator = "Immutables")
  private final class Initializer {
    private byte paramsState = STATE_UNINITIALIZED;
    private ImmutableMap<ConfigParamKey, String> params;

    ImmutableMap<ConfigParamKey, String> computeParams() {
      if (paramsState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (paramsState == STATE_UNINITIALIZED) {
        paramsState = STATE_INITIALIZING;
        this.params = ImmutableMap.copyOf(ImmutableAdvancedApp.this.fetchParams());
        paramsState = STATE_INITIALIZED;
      }
      return this.params;
    }

    void setParams(ImmutableMap<ConfigParamKey, String> params) {
      this.params = params;
      paramsState = STATE_INITIALIZED;
    }

    private byte heapMemoryState = STATE_UNINITIALIZED;
    private int heapMemory;

    int computeHeapMemory() {
      if (heapMemoryState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (heapMemoryState == STATE_UNINITIALIZED) {
        heapMemoryState = STATE_INITIALIZING;
        this.heapMemory = ImmutableAdvancedApp.this.fetchHeapMemory();
        heapMemoryState = STATE_INITIALIZED;
      }
      return this.heapMemory;
    }

    void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      heapMemoryState = STATE_INITIALIZED;
    }

    private byte offHeapMemoryState = STATE_UNINITIALIZED;
    private int offHeapMemory;

    int computeOffHeapMemory() {
      if (offHeapMemoryState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (offHeapMemoryState == STATE_UNINITIALIZED) {
        offHeapMemoryState = STATE_INITIALIZING;
        this.offHeapMemory = ImmutableAdvancedApp.this.fetchOffHeapMemory();
        offHeapMemoryState = STATE_INITIALIZED;
      }
      return this.offHeapMemory;
    }

    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      offHeapMemoryState = STATE_INITIALIZED;
    }

    private byte scanPayloadCacheSizeState = STATE_UNINITIALIZED;
    private int scanPayloadCacheSize;

    int computeScanPayloadCacheSize() {
      if (scanPayloadCacheSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (scanPayloadCacheSizeState == STATE_UNINITIALIZED) {
        scanPayloadCacheSizeState = STATE_INITIALIZING;
        this.scanPayloadCacheSize = ImmutableAdvancedApp.this.fetchScanPayloadCacheSize();
        scanPayloadCacheSizeState = STATE_INITIALIZED;
      }
      return this.scanPayloadCacheSize;
    }

    void setScanPayloadCacheSize(int scanPayloadCacheSize) {
      this.scanPayloadCacheSize = scanPayloadCacheSize;
      scanPayloadCacheSizeState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> names = new ArrayList<>();
      if (paramsState == STATE_INITIALIZING) names.add("params");
      if (heapMemoryState == STATE_INITIALIZING) names.add("heapMemory");
      if (offHeapMemoryState == STATE_INITIALIZING) names.add("offHeapMemory");
      if (scanPayloadCacheSizeState == STATE_INITIALIZING) names.add("scanPayloadCacheSize");
      return "Cannot build AdvancedApp, attribute initializers form cycle " + names;
    }
  }

  /**
   * A builder for {@link AdvancedApp AdvancedApp}.
   * Use the static factory method to create the builder,
   * supply values for attributes (optional), and then invoke the
   * {@link #build() build} method.
   */
  @Generated(from = "AdvancedApp", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements AdvancedApp.Builder {
    private static final long PARAMS_SET = 0x1L;
    private static final long HEAP_MEMORY_SET = 0x2L;
    private static final long OFF_HEAP_MEMORY_SET = 0x4L;
    private static final long SCAN_PAYLOAD_CACHE_SIZE_SET = 0x8L;
    private long setBits;

    private ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
    private int heapMemory ;
    private int offHeapMemory ;
    private int scanPayloadCacheSize ;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedAppBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AdvancedAppBase instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedApp} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(AdvancedApp instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    private void copyFrom(short _unused, Object object) {
      long bits = 0;
      if (object instanceof AdvancedApp) {
        AdvancedApp instance = (AdvancedApp) object;
        setScanPayloadCacheSize(instance.getScanPayloadCacheSize());
        if ((bits & 0x1L) == 0) {
          setHeapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllParams(instance.getParams());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          setOffHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
      if (object instanceof AdvancedAppBase) {
        AdvancedAppBase instance = (AdvancedAppBase) object;
        if ((bits & 0x1L) == 0) {
          setHeapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllParams(instance.getParams());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          setOffHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Put one entry to the {@link AdvancedAppBase#getParams() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addParam(ConfigParamKey key, String value) {
      paramsBuilder.put(key, value);
      setBits |= PARAMS_SET;
      return this;
    }

    /**
     * Put one entry to the {@link AdvancedAppBase#getParams() params} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putParam(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
      paramsBuilder.put(entry);
      setBits |= PARAMS_SET;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedAppBase#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public final Builder setParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      paramsBuilder = ImmutableMap.builder();
      setBits |= PARAMS_SET;
      return putAllParams(entries);
    }

    /**
     * Put entries to the {@link AdvancedAppBase#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      paramsBuilder.putAll(entries);
      setBits |= PARAMS_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedAppBase#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public final Builder setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      setBits |= HEAP_MEMORY_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedAppBase#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public final Builder setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      setBits |= OFF_HEAP_MEMORY_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedApp#getScanPayloadCacheSize() scanPayloadCacheSize} attribute.
     * @param scanPayloadCacheSize The value for scanPayloadCacheSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scanPayloadCacheSize")
    @CanIgnoreReturnValue
    public final Builder setScanPayloadCacheSize(int scanPayloadCacheSize) {
      this.scanPayloadCacheSize = scanPayloadCacheSize;
      setBits |= SCAN_PAYLOAD_CACHE_SIZE_SET;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      setBits = 0;
      paramsBuilder = ImmutableMap.builder();
      heapMemory = 0;
      offHeapMemory = 0;
      scanPayloadCacheSize = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvancedApp ImmutableAdvancedApp}.
     * @return An immutable instance of AdvancedApp
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAdvancedApp build() {
      return ImmutableAdvancedApp.validate(new ImmutableAdvancedApp(this));
    }

    private boolean isParamsSet() {
      return (setBits & PARAMS_SET) != 0;
    }

    private boolean isHeapMemorySet() {
      return (setBits & HEAP_MEMORY_SET) != 0;
    }

    private boolean isOffHeapMemorySet() {
      return (setBits & OFF_HEAP_MEMORY_SET) != 0;
    }

    private boolean isScanPayloadCacheSizeSet() {
      return (setBits & SCAN_PAYLOAD_CACHE_SIZE_SET) != 0;
    }
  }

  /**
   * Partial JSON-binding instance that is used for building {@link AdvancedApp} instances.
   * <p>Do not use this class in Java code, it exists only for the Jackson library.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AdvancedApp", generator = "Immutables")
  static final class JsonDelegate implements AdvancedApp {
    @Nullable
    Map<ConfigParamKey, String> params = ImmutableMap.of();
    boolean paramsSet;
    int heapMemory;
    boolean heapMemorySet;
    int offHeapMemory;
    boolean offHeapMemorySet;
    int scanPayloadCacheSize;
    boolean scanPayloadCacheSizeSet;

    @JsonProperty("params")
    public void setParams(Map<ConfigParamKey, String> params) {
      this.params = params;
      this.paramsSet = null != params;
    }

    @JsonProperty("heapMemory")
    public void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      this.heapMemorySet = true;
    }

    @JsonProperty("offHeapMemory")
    public void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      this.offHeapMemorySet = true;
    }

    @JsonProperty("scanPayloadCacheSize")
    public void setScanPayloadCacheSize(int scanPayloadCacheSize) {
      this.scanPayloadCacheSize = scanPayloadCacheSize;
      this.scanPayloadCacheSizeSet = true;
    }

    @Override
    public Map<ConfigParamKey, String> getParams() { throw new UnsupportedOperationException(); }

    @Override
    public int getHeapMemory() { throw new UnsupportedOperationException(); }

    @Override
    public int getOffHeapMemory() { throw new UnsupportedOperationException(); }

    @Override
    public int getScanPayloadCacheSize() { throw new UnsupportedOperationException(); }
  }
}
