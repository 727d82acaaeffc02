package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AdvancedApp;
import com.torronix.enterprise.config.model.model.AdvancedAppBase;
import com.torronix.enterprise.config.model.model.ConfigParamKey;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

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
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;
  private transient volatile InitShim initShim = new InitShim();
  private static final ImmutableAdvancedApp INSTANCE = validate(new ImmutableAdvancedApp());

  private ImmutableAdvancedApp() {
    this.params = initShim.getParams();
    this.heapMemory = initShim.getHeapMemory();
    this.offHeapMemory = initShim.getOffHeapMemory();
    this.scanPayloadCacheSize = initShim.getScanPayloadCacheSize();
    this.initShim = null;
  }

  ImmutableAdvancedApp(ImmutableAdvancedApp.Builder builder) {
    if (builder.isParamsSet()) {
      initShim.setParams(builder.paramsBuilder.build());
    }
    if (builder.isHeapMemorySet()) {
      initShim.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      initShim.setOffHeapMemory(builder.offHeapMemory);
    }
    if (builder.isScanPayloadCacheSizeSet()) {
      initShim.setScanPayloadCacheSize(builder.scanPayloadCacheSize);
    }
    this.params = initShim.getParams();
    this.heapMemory = initShim.getHeapMemory();
    this.offHeapMemory = initShim.getOffHeapMemory();
    this.scanPayloadCacheSize = initShim.getScanPayloadCacheSize();
    this.initShim = null;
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
    this.initShim = null;
  }

  Map<ConfigParamKey, String> defaultParams() {
    return AdvancedApp.super.getParams();
  }

  int defaultHeapMemory() {
    return AdvancedApp.super.getHeapMemory();
  }

  int defaultOffHeapMemory() {
    return AdvancedApp.super.getOffHeapMemory();
  }

  int defaultScanPayloadCacheSize() {
    return AdvancedApp.super.getScanPayloadCacheSize();
  }

  @JsonProperty("params")
  public ImmutableMap<ConfigParamKey, String> getImmutableParams() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getParams()
        : this.params;
  }

  @Override
  @JsonProperty("heapMemory")
  public int getHeapMemory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHeapMemory()
        : this.heapMemory;
  }

  @Override
  @JsonProperty("offHeapMemory")
  public int getOffHeapMemory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getOffHeapMemory()
        : this.offHeapMemory;
  }

  @Override
  @JsonProperty("scanPayloadCacheSize")
  public int getScanPayloadCacheSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getScanPayloadCacheSize()
        : this.scanPayloadCacheSize;
  }

  public final ImmutableAdvancedApp withParams(Map<? extends ConfigParamKey, ? extends String> entries) {
    if (this.params == entries) return this;
    ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableAdvancedApp(newValue, this.heapMemory, this.offHeapMemory, this.scanPayloadCacheSize));
  }

  public final ImmutableAdvancedApp withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return validate(new ImmutableAdvancedApp(this.params, value, this.offHeapMemory, this.scanPayloadCacheSize));
  }

  public final ImmutableAdvancedApp withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return validate(new ImmutableAdvancedApp(this.params, this.heapMemory, value, this.scanPayloadCacheSize));
  }

  public final ImmutableAdvancedApp withScanPayloadCacheSize(int value) {
    if (this.scanPayloadCacheSize == value) return this;
    return validate(new ImmutableAdvancedApp(this.params, this.heapMemory, this.offHeapMemory, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedApp
        && equalTo((ImmutableAdvancedApp) another);
  }

  private boolean equalTo(ImmutableAdvancedApp another) {
    return params.equals(another.params)
        && heapMemory == another.heapMemory
        && offHeapMemory == another.offHeapMemory
        && scanPayloadCacheSize == another.scanPayloadCacheSize;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + params.hashCode();
    h += (h << 5) + heapMemory;
    h += (h << 5) + offHeapMemory;
    h += (h << 5) + scanPayloadCacheSize;
    return h;
  }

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

  // Used by Jackson to build an instance from the deserialized JSON wrapper.
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedApp fromJson(JsonAdvancedApp json) {
    ImmutableAdvancedApp.Builder builder = ImmutableAdvancedApp.builder();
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
   * Returns the default instance, built from the attribute defaults.
   * @return The default immutable AdvancedApp instance
   */
  public static ImmutableAdvancedApp getDefaultInstance() {
    return INSTANCE;
  }

  // Returns the shared default instance in place of an equal one.
  static ImmutableAdvancedApp validate(ImmutableAdvancedApp instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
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
   * Creates a builder for {@link ImmutableAdvancedApp ImmutableAdvancedApp}.
   * @return A new ImmutableAdvancedApp builder
   */
  public static ImmutableAdvancedApp.Builder builder() {
    return new ImmutableAdvancedApp.Builder();
  }

  // Params are serialized through getImmutableParams().
  @Override
  public Map<ConfigParamKey, String> getParams() {
    return getImmutableParams();
  }

  @Generated(from = "AdvancedApp", generator = "Immutables")
  final class InitShim {
    private byte paramsState = STATE_UNSET;
    private ImmutableMap<ConfigParamKey, String> params;

    ImmutableMap<ConfigParamKey, String> getParams() {
      if (paramsState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (paramsState == STATE_UNSET) {
        paramsState = STATE_IN_PROGRESS;
        this.params = ImmutableMap.copyOf(ImmutableAdvancedApp.this.defaultParams());
        paramsState = STATE_SET;
      }
      return this.params;
    }

    void setParams(ImmutableMap<ConfigParamKey, String> params) {
      this.params = params;
      paramsState = STATE_SET;
    }

    private byte heapMemoryState = STATE_UNSET;
    private int heapMemory;

    int getHeapMemory() {
      if (heapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (heapMemoryState == STATE_UNSET) {
        heapMemoryState = STATE_IN_PROGRESS;
        this.heapMemory = ImmutableAdvancedApp.this.defaultHeapMemory();
        heapMemoryState = STATE_SET;
      }
      return this.heapMemory;
    }

    void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      heapMemoryState = STATE_SET;
    }

    private byte offHeapMemoryState = STATE_UNSET;
    private int offHeapMemory;

    int getOffHeapMemory() {
      if (offHeapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (offHeapMemoryState == STATE_UNSET) {
        offHeapMemoryState = STATE_IN_PROGRESS;
        this.offHeapMemory = ImmutableAdvancedApp.this.defaultOffHeapMemory();
        offHeapMemoryState = STATE_SET;
      }
      return this.offHeapMemory;
    }

    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      offHeapMemoryState = STATE_SET;
    }

    private byte scanPayloadCacheSizeState = STATE_UNSET;
    private int scanPayloadCacheSize;

    int getScanPayloadCacheSize() {
      if (scanPayloadCacheSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (scanPayloadCacheSizeState == STATE_UNSET) {
        scanPayloadCacheSizeState = STATE_IN_PROGRESS;
        this.scanPayloadCacheSize = ImmutableAdvancedApp.this.defaultScanPayloadCacheSize();
        scanPayloadCacheSizeState = STATE_SET;
      }
      return this.scanPayloadCacheSize;
    }

    void setScanPayloadCacheSize(int scanPayloadCacheSize) {
      this.scanPayloadCacheSize = scanPayloadCacheSize;
      scanPayloadCacheSizeState = STATE_SET;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (paramsState == STATE_IN_PROGRESS) attributes.add("params");
      if (heapMemoryState == STATE_IN_PROGRESS) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_IN_PROGRESS) attributes.add("offHeapMemory");
      if (scanPayloadCacheSizeState == STATE_IN_PROGRESS) attributes.add("scanPayloadCacheSize");
      return "Cannot build AdvancedApp, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * A generated JSON wrapper for {@link AdvancedApp}
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AdvancedApp", generator = "Immutables")
  static final class JsonAdvancedApp implements AdvancedApp {
    @JsonIgnore @Nullable Map<ConfigParamKey, String> params = ImmutableMap.of();
    @JsonIgnore boolean paramsSet;
    @JsonIgnore int heapMemory;
    @JsonIgnore boolean heapMemorySet;
    @JsonIgnore int offHeapMemory;
    @JsonIgnore boolean offHeapMemorySet;
    @JsonIgnore int scanPayloadCacheSize;
    @JsonIgnore boolean scanPayloadCacheSizeSet;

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

  /**
   * Builds instances of type {@link ImmutableAdvancedApp ImmutableAdvancedApp}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AdvancedApp", generator = "Immutables")
  public static final class Builder implements AdvancedApp.AdvancedAppBuilder {
    private static final long PARAMS_SET = 0x1L;
    private static final long HEAP_MEMORY_SET = 0x2L;
    private static final long OFF_HEAP_MEMORY_SET = 0x4L;
    private static final long SCAN_PAYLOAD_CACHE_SIZE_SET = 0x8L;
    private long setBits;
    ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
    int heapMemory;
    int offHeapMemory;
    int scanPayloadCacheSize;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedApp} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(AdvancedApp instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedAppBase} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AdvancedAppBase instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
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
     * Put one entry to the {@link AdvancedApp#getParams() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putParam(ConfigParamKey key, String value) {
      this.paramsBuilder.put(key, value);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Put one entry to the {@link AdvancedApp#getParams() params} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putParamEntry(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
      this.paramsBuilder.put(entry);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedApp#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be used to populate the {@link AdvancedApp#getParams() params} map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public final Builder setParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder = ImmutableMap.builder();
      setBits |= 0x1L;
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AdvancedApp#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder.putAll(entries);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedApp#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public final Builder setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      setBits |= 0x2L;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedApp#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public final Builder setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      setBits |= 0x4L;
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
      setBits |= 0x8L;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder.
     * @return {@code this} builder for use in a chained invocation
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

    boolean isParamsSet() {
      return (setBits & 0x1L) != 0;
    }

    boolean isHeapMemorySet() {
      return (setBits & 0x2L) != 0;
    }

    boolean isOffHeapMemorySet() {
      return (setBits & 0x4L) != 0;
    }

    boolean isScanPayloadCacheSizeSet() {
      return (setBits & 0x8L) != 0;
    }

    @Override
    @JsonProperty("scanPayloadCacheSize")
    @CanIgnoreReturnValue
    public AdvancedApp.AdvancedAppBuilder scanPayloadCacheSize(int scanPayloadCacheSize) {
      return setScanPayloadCacheSize(scanPayloadCacheSize);
    }

    @Override
    public Object buildValue() {
      return build();
    }

    @Override
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder params(Map entries) {
      return setParams(entries);
    }

    @Override
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder putParams(ConfigParamKey key, String value) {
      return putParam(key, value);
    }

    @Override
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder offHeapMemory(int offHeapMemory) {
      return setOffHeapMemory(offHeapMemory);
    }

    @Override
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder heapMemory(int heapMemory) {
      return setHeapMemory(heapMemory);
    }

    @Override
    public ConfigModel buildConfigModel() {
      return build();
    }
  }
}
