package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AdvancedAppBase;
import com.torronix.enterprise.config.model.model.AdvancedDistributionBroker;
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
@Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableAdvancedDistributionBroker implements AdvancedDistributionBroker {
  private final ImmutableMap<ConfigParamKey, String> params;
  private final int heapMemory;
  private final int offHeapMemory;

  private ImmutableAdvancedDistributionBroker() {
    this.params = initializer.getParams();
    this.heapMemory = initializer.getHeapMemory();
    this.offHeapMemory = initializer.getOffHeapMemory();
    this.initializer = null;
  }

  ImmutableAdvancedDistributionBroker(Builder builder) {
    if (builder.isParamsSet()) {
      initializer.setParams(builder.paramsBuilder.build());
    }
    if (builder.isHeapMemorySet()) {
      initializer.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      initializer.setOffHeapMemory(builder.offHeapMemory);
    }
    this.params = initializer.getParams();
    this.heapMemory = initializer.getHeapMemory();
    this.offHeapMemory = initializer.getOffHeapMemory();
    this.initializer = null;
  }

  private ImmutableAdvancedDistributionBroker(ImmutableMap<ConfigParamKey, String> params,
      int heapMemory,
      int offHeapMemory) {
    this.params = params;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.initializer = null;
  }

  Map<ConfigParamKey, String> initParams() {
    return AdvancedDistributionBroker.super.getParams();
  }

  int initHeapMemory() {
    return AdvancedDistributionBroker.super.getHeapMemory();
  }

  int initOffHeapMemory() {
    return AdvancedDistributionBroker.super.getOffHeapMemory();
  }

  private static final byte STATE_BUILDING = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  /**
   * Resolves attribute values during construction, falling back to the interface defaults
   * and detecting cycles between their initializers.
   */
  @Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
  final class Initializer {
    private byte paramsState = STATE_UNSET;
    private ImmutableMap<ConfigParamKey, String> params;

    ImmutableMap<ConfigParamKey, String> getParams() {
      if (paramsState == STATE_BUILDING)
        throw new IllegalStateException(cycleErrorMessage());
      if (paramsState == STATE_UNSET) {
        paramsState = STATE_BUILDING;
        this.params = ImmutableMap.copyOf(initParams());
        paramsState = STATE_SET;
      }
      return params;
    }

    void setParams(ImmutableMap<ConfigParamKey, String> params) {
      this.params = params;
      paramsState = STATE_SET;
    }

    private byte heapMemoryState = STATE_UNSET;
    private int heapMemory;

    int getHeapMemory() {
      if (heapMemoryState == STATE_BUILDING)
        throw new IllegalStateException(cycleErrorMessage());
      if (heapMemoryState == STATE_UNSET) {
        heapMemoryState = STATE_BUILDING;
        this.heapMemory = initHeapMemory();
        heapMemoryState = STATE_SET;
      }
      return heapMemory;
    }

    void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      heapMemoryState = STATE_SET;
    }

    private byte offHeapMemoryState = STATE_UNSET;
    private int offHeapMemory;

    int getOffHeapMemory() {
      if (offHeapMemoryState == STATE_BUILDING)
        throw new IllegalStateException(cycleErrorMessage());
      if (offHeapMemoryState == STATE_UNSET) {
        offHeapMemoryState = STATE_BUILDING;
        this.offHeapMemory = initOffHeapMemory();
        offHeapMemoryState = STATE_SET;
      }
      return offHeapMemory;
    }

    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      offHeapMemoryState = STATE_SET;
    }

    private String cycleErrorMessage() {
      List<String> attributes = new ArrayList<>();
      if (paramsState == STATE_BUILDING) attributes.add("params");
      if (heapMemoryState == STATE_BUILDING) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_BUILDING) attributes.add("offHeapMemory");
      return "Cannot build AdvancedDistributionBroker, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile Initializer initializer = new Initializer();

  @JsonProperty("params")
  public ImmutableMap<ConfigParamKey, String> paramsMap() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getParams()
        : this.params;
  }

  @Override
  @JsonProperty("heapMemory")
  public int getHeapMemory() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getHeapMemory()
        : this.heapMemory;
  }

  @Override
  @JsonProperty("offHeapMemory")
  public int getOffHeapMemory() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getOffHeapMemory()
        : this.offHeapMemory;
  }

  /**
   * Returns a copy with the given params; the same map instance returns {@code this}.
   */
  public final ImmutableAdvancedDistributionBroker withParams(Map<? extends ConfigParamKey, ? extends String> entries) {
    if (this.params == entries) return this;
    ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(entries);
    return intern(new ImmutableAdvancedDistributionBroker(newValue, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Returns a copy with the given heap memory; an equal value returns {@code this}.
   */
  public final ImmutableAdvancedDistributionBroker withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return intern(new ImmutableAdvancedDistributionBroker(this.params, value, this.offHeapMemory));
  }

  /**
   * Returns a copy with the given off-heap memory; an equal value returns {@code this}.
   */
  public final ImmutableAdvancedDistributionBroker withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return intern(new ImmutableAdvancedDistributionBroker(this.params, this.heapMemory, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedDistributionBroker
        && equalTo((ImmutableAdvancedDistributionBroker) another);
  }

  private boolean equalTo(ImmutableAdvancedDistributionBroker another) {
    return params.equals(another.params)
        && heapMemory == another.heapMemory
        && offHeapMemory == another.offHeapMemory;
  }

  /**
   * Computes a hash code from attributes: {@code params}, {@code heapMemory}, {@code offHeapMemory}.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + params.hashCode();
    h += (h << 5) + heapMemory;
    h += (h << 5) + offHeapMemory;
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AdvancedDistributionBroker")
        .omitNullValues()
        .add("params", params)
        .add("heapMemory", heapMemory)
        .add("offHeapMemory", offHeapMemory)
        .toString();
  }

  /**
   * Construct a new immutable {@code AdvancedDistributionBroker} instance.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedDistributionBroker fromJson(JsonDelegate json) {
    Builder builder1 = ImmutableAdvancedDistributionBroker.builder();
    if (json.paramsSet) {
      builder1.putAllParams(json.params);
    }
    if (json.heapMemorySet) {
      builder1.heapMemory(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder1.offHeapMemory(json.offHeapMemory);
    }
    return builder1.buildInstance();
  }

  /**
   * @return The shared instance built from the default attribute values
   */
  public static ImmutableAdvancedDistributionBroker defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableAdvancedDistributionBroker DEFAULT_INSTANCE = intern(new ImmutableAdvancedDistributionBroker());

  static ImmutableAdvancedDistributionBroker intern(ImmutableAdvancedDistributionBroker instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Returns the given instance if it is already immutable, otherwise an immutable copy of it.
   * @return A non-null immutable instance equal to {@code instance}
   */
  public static ImmutableAdvancedDistributionBroker copyOf(AdvancedDistributionBroker instance) {
    if (instance instanceof ImmutableAdvancedDistributionBroker) {
      return (ImmutableAdvancedDistributionBroker) instance;
    }
    return ImmutableAdvancedDistributionBroker.builder()
        .copyFrom(instance)
        .buildInstance();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedDistributionBroker ImmutableAdvancedDistributionBroker}.
   * @return A new ImmutableAdvancedDistributionBroker builder
   */
  public static ImmutableAdvancedDistributionBroker.Builder builder() {
    return new ImmutableAdvancedDistributionBroker.Builder();
  }

  @Override
  @JsonProperty("params")
  public Map<ConfigParamKey, String> getParams() {
    return paramsMap();
  }

  /**
   * Builds instances of type {@link ImmutableAdvancedDistributionBroker ImmutableAdvancedDistributionBroker}.
   * Initialize attributes and then invoke the {@link #buildInstance()} method to create an
   * immutable instance.
   */
  @Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
  public static final class Builder implements AdvancedDistributionBroker.AdvancedDistributionBrokerBuilder {
    private static final long INIT_BIT_PARAMS = 0x1L;
    private static final long INIT_BIT_HEAP_MEMORY = 0x2L;
    private static final long INIT_BIT_OFF_HEAP_MEMORY = 0x4L;
    private long initBits = 0x7L;

    ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
    int heapMemory;
    int offHeapMemory;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedDistributionBroker} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder copyFrom(AdvancedDistributionBroker instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject(instance);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder copyFrom(AdvancedAppBase instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject(instance);
      return this;
    }

    // bits tracks which attributes were already copied, so each is taken only once
    private void copyFromObject(Object object) {
      long bits = 0;
      if (object instanceof AdvancedDistributionBroker) {
        AdvancedDistributionBroker instance = (AdvancedDistributionBroker) object;
        if ((bits & 0x1L) == 0) {
          heapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllParams(instance.getParams());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          offHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
      if (object instanceof AdvancedAppBase) {
        AdvancedAppBase instance = (AdvancedAppBase) object;
        if ((bits & 0x1L) == 0) {
          heapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllParams(instance.getParams());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          offHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Put one entry to the {@link AdvancedDistributionBroker#getParams() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putParam(ConfigParamKey key, String value) {
      this.paramsBuilder.put(key, value);
      initBits &= ~INIT_BIT_PARAMS;
      return this;
    }

    /**
     * Put one entry to the {@link AdvancedDistributionBroker#getParams() params} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putParamEntry(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
      this.paramsBuilder.put(entry);
      initBits &= ~INIT_BIT_PARAMS;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedDistributionBroker#getParams() params} map.
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public final Builder params(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder = ImmutableMap.builder();
      initBits &= ~INIT_BIT_PARAMS;
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AdvancedDistributionBroker#getParams() params} map.
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder.putAll(entries);
      initBits &= ~INIT_BIT_PARAMS;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedDistributionBroker#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public final Builder heapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      initBits &= ~INIT_BIT_HEAP_MEMORY;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedDistributionBroker#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public final Builder offHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      initBits &= ~INIT_BIT_OFF_HEAP_MEMORY;
      return this;
    }

    /**
     * Clears the contents of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x7L;
      paramsBuilder = ImmutableMap.builder();
      heapMemory = 0;
      offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvancedDistributionBroker ImmutableAdvancedDistributionBroker}.
     * Attributes that were not set take their default values.
     * @return An immutable instance of AdvancedDistributionBroker
     */
    public ImmutableAdvancedDistributionBroker buildInstance() {
      return ImmutableAdvancedDistributionBroker.intern(new ImmutableAdvancedDistributionBroker(this));
    }

    boolean isParamsSet() {
      return (initBits & INIT_BIT_PARAMS) == 0;
    }

    boolean isHeapMemorySet() {
      return (initBits & INIT_BIT_HEAP_MEMORY) == 0;
    }

    boolean isOffHeapMemorySet() {
      return (initBits & INIT_BIT_OFF_HEAP_MEMORY) == 0;
    }

    @Override
    public Object build() {
      return buildInstance();
    }

    @Override
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder setParams(Map entries) {
      return params(entries);
    }

    @Override
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder addParam(ConfigParamKey key, String value) {
      return putParam(key, value);
    }

    @Override
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder setOffHeapMemory(int offHeapMemory) {
      return offHeapMemory(offHeapMemory);
    }

    @Override
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.AdvancedAppBaseBuilder setHeapMemory(int heapMemory) {
      return heapMemory(heapMemory);
    }

    @Override
    public Buildable buildValue() {
      return buildInstance();
    }
  }

  /**
   * Mutable holder that Jackson fills before the immutable instance is built from it.
   */
  @Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
  @JsonDeserialize
  @Deprecated
  static final class JsonDelegate implements AdvancedDistributionBroker {
    @JsonIgnore
    @Nullable Map<ConfigParamKey, String> params = ImmutableMap.of();

    @JsonIgnore
    boolean paramsSet;

    @JsonIgnore
    int heapMemory;

    @JsonIgnore
    boolean heapMemorySet;

    @JsonIgnore
    int offHeapMemory;

    @JsonIgnore
    boolean offHeapMemorySet;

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

    @Override
    public Map<ConfigParamKey, String> getParams() { throw new UnsupportedOperationException(); }

    @Override
    public int getHeapMemory() { throw new UnsupportedOperationException(); }

    @Override
    public int getOffHeapMemory() { throw new UnsupportedOperationException(); }
  }
}
