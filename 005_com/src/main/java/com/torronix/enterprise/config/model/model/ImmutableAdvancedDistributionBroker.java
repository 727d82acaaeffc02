package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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
 * Immutable implementation of {@link AdvancedDistributionBroker}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAdvancedDistributionBroker.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAdvancedDistributionBroker
    implements AdvancedDistributionBroker
{
  private final ImmutableMap<ConfigParamKey, String> params;
  private final int heapMemory;
  private final int offHeapMemory;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private transient volatile DistributionBrokerInitializer initializer =
      new DistributionBrokerInitializer();

  private ImmutableAdvancedDistributionBroker() {
    this.params = initializer.resolveParams();
    this.heapMemory = initializer.resolveHeapMemory();
    this.offHeapMemory = initializer.resolveOffHeapMemory();
    this.initializer = null;
  }

  private ImmutableAdvancedDistributionBroker(
      DistributionBrokerBuilder builder) {
    if (builder.isParamsSet()) {
      initializer.setParams(builder.paramsBuilder.build());
    }
    if (builder.isHeapMemorySet()) {
      initializer.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      initializer.setOffHeapMemory(builder.offHeapMemory);
    }
    this.params = initializer.resolveParams();
    this.heapMemory = initializer.resolveHeapMemory();
    this.offHeapMemory = initializer.resolveOffHeapMemory();
    this.initializer = null;
  }

  private ImmutableAdvancedDistributionBroker(
      ImmutableMap<ConfigParamKey, String> params,
      int heapMemory,
      int offHeapMemory) {
    this.params = params;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.initializer = null;
  }

  private static final ImmutableAdvancedDistributionBroker DEFAULT
      = canonicalize(new ImmutableAdvancedDistributionBroker());

  private Map<ConfigParamKey, String> defaultParams() {
    return AdvancedDistributionBroker.super.getParams();
  }

  private int defaultHeapMemory() {
    return AdvancedDistributionBroker.super.getHeapMemory();
  }

  private int defaultOffHeapMemory() {
    return AdvancedDistributionBroker.super.getOffHeapMemory();
  }

  /**
   * @return The value of the {@code params} attribute
   */
  @JsonProperty("params")
  public ImmutableMap<ConfigParamKey, String> immutableParams() {
    DistributionBrokerInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveParams()
        : this.params;
  }

  /**
   * @return The value of the {@code heapMemory} attribute
   */
  @JsonProperty("heapMemory")
  @Override
  public int getHeapMemory() {
    DistributionBrokerInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveHeapMemory()
        : this.heapMemory;
  }

  /**
   * @return The value of the {@code offHeapMemory} attribute
   */
  @JsonProperty("offHeapMemory")
  @Override
  public int getOffHeapMemory() {
    DistributionBrokerInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveOffHeapMemory()
        : this.offHeapMemory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedDistributionBroker#getParams() params} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for params
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedDistributionBroker withParams(Map<? extends ConfigParamKey, ? extends String> value) {
    if (this.params == value) return this;
    ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(value);
    return canonicalize(new ImmutableAdvancedDistributionBroker(newValue, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedDistributionBroker#getHeapMemory() heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for heapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedDistributionBroker withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return canonicalize(new ImmutableAdvancedDistributionBroker(this.params, value, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedDistributionBroker#getOffHeapMemory() offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offHeapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedDistributionBroker withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return canonicalize(new ImmutableAdvancedDistributionBroker(this.params, this.heapMemory, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvancedDistributionBroker} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedDistributionBroker
        && equalTo(0, (ImmutableAdvancedDistributionBroker) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableAdvancedDistributionBroker another) {
    return params.equals(another.params)
        && heapMemory == another.heapMemory
        && offHeapMemory == another.offHeapMemory;
  }

  /**
   * Computes a hash code from attributes: {@code params}, {@code heapMemory}, {@code offHeapMemory}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + params.hashCode();
    h += (h << 5) + heapMemory;
    h += (h << 5) + offHeapMemory;
    return h;
  }

  /**
   * Prints the immutable value {@code AdvancedDistributionBroker} with attribute values.
   * @return A string representation of the value
   */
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
   * Creates an immutable copy of a {@link AdvancedDistributionBroker} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AdvancedDistributionBroker instance
   */
  public static ImmutableAdvancedDistributionBroker copyOf(AdvancedDistributionBroker instance) {
    if (instance instanceof ImmutableAdvancedDistributionBroker) {
      return (ImmutableAdvancedDistributionBroker) instance;
    }
    return ImmutableAdvancedDistributionBroker.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedDistributionBroker ImmutableAdvancedDistributionBroker}.
   * <pre>
   * ImmutableAdvancedDistributionBroker.builder()
   *    .putParam|putAllParams(com.torronix.enterprise.config.model.model.ConfigParamKey =&gt; java.lang.String) // {@link AdvancedDistributionBroker#getParams() params} map
   *    .setHeapMemory(int) // {@link AdvancedDistributionBroker#getHeapMemory() heapMemory}
   *    .setOffHeapMemory(int) // {@link AdvancedDistributionBroker#getOffHeapMemory() offHeapMemory}
   *    .build();
   * </pre>
   * @return A new ImmutableAdvancedDistributionBroker builder
   */
  public static DistributionBrokerBuilder builder() {
    return new DistributionBrokerBuilder();
  }

  /**
   * @return The value of the {@code params} attribute
   */
  @Override
  @JsonProperty("params")
  public Map<ConfigParamKey, String> getParams() {
    return immutableParams();
  }

  /**
   * Builds instances of type {@link ImmutableAdvancedDistributionBroker ImmutableAdvancedDistributionBroker}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code DistributionBrokerBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
  @NotThreadSafe
  public static final class DistributionBrokerBuilder implements AdvancedDistributionBroker.Builder {
    private static final long PARAMS_BIT = 0x1L;
    private static final long HEAP_MEMORY_BIT = 0x2L;
    private static final long OFF_HEAP_MEMORY_BIT = 0x4L;
    private long initBits;

    private ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
    private int heapMemory;
    private int offHeapMemory;

    private DistributionBrokerBuilder() {
    }

    /**
     * Copy abstract value type "applicative" attributes from the instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder from(AdvancedDistributionBroker instance) {
      Objects.requireNonNull(instance, "instance");
      this.mergeFromObject((short) 0, instance);
      return this;
    }

    /**
     * Copy the attributes of an {@link AdvancedAppBase} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder mergeFrom(AdvancedAppBase instance) {
      Objects.requireNonNull(instance, "instance");
      this.mergeFromObject((short) 0, instance);
      return this;
    }

    /**
     * Copy applicative attributes from the given object, each attribute at most once.
     * @param unused Ignored
     * @param object The object from which to copy applicative values/collections
     */
    private void mergeFromObject(short unused, Object object) {
      long bits = 0L;
      if (object instanceof AdvancedDistributionBroker) {
        AdvancedDistributionBroker instance = (AdvancedDistributionBroker) object;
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
     * Put one entry to the {@link AdvancedDistributionBroker#getParams() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder putParam(ConfigParamKey key, String value) {
      this.paramsBuilder.put(key, value);
      initBits |= PARAMS_BIT;
      return this;
    }

    /**
     * Put one entry to the {@link AdvancedDistributionBroker#getParams() params} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder putParamEntry(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
      this.paramsBuilder.put(entry);
      initBits |= PARAMS_BIT;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedDistributionBroker#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("params")
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder setParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder = ImmutableMap.builder();
      initBits |= PARAMS_BIT;
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AdvancedDistributionBroker#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder.putAll(entries);
      initBits |= PARAMS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedDistributionBroker#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      initBits |= HEAP_MEMORY_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedDistributionBroker#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue 
    public final DistributionBrokerBuilder setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      initBits |= OFF_HEAP_MEMORY_BIT;
      return this;
    }

    /**
     * Clears the value of the builder so it can be used again.
     */
    @CanIgnoreReturnValue 
    public DistributionBrokerBuilder clear() {
      initBits = 0L;
      paramsBuilder = ImmutableMap.builder();
      heapMemory = 0;
      offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvancedDistributionBroker ImmutableAdvancedDistributionBroker}.
     * @return An immutable instance of AdvancedDistributionBroker
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAdvancedDistributionBroker build() {
      return ImmutableAdvancedDistributionBroker.canonicalize(new ImmutableAdvancedDistributionBroker(this));
    }

    private boolean isParamsSet() {
      return (initBits & PARAMS_BIT) != 0;
    }

    private boolean isHeapMemorySet() {
      return (initBits & HEAP_MEMORY_BIT) != 0;
    }

    private boolean isOffHeapMemorySet() {
      return (initBits & OFF_HEAP_MEMORY_BIT) != 0;
    }

    @Override
    public Object buildValue() {
      return build();
    }

    @JsonProperty("params")
    @CanIgnoreReturnValue 
    public AdvancedDistributionBroker.Builder params(Map entries) {
      return setParams(entries);
    }

    @Override
    @CanIgnoreReturnValue 
    public AdvancedDistributionBroker.Builder addParam(ConfigParamKey key, String value) {
      return putParam(key, value);
    }

    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue 
    public AdvancedDistributionBroker.Builder offHeapMemory(int offHeapMemory) {
      return setOffHeapMemory(offHeapMemory);
    }

    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue 
    public AdvancedDistributionBroker.Builder heapMemory(int heapMemory) {
      return setHeapMemory(heapMemory);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  @Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
  private final class DistributionBrokerInitializer {
    private byte paramsState = STATE_UNINITIALIZED;
    private ImmutableMap<ConfigParamKey, String> params;

    ImmutableMap<ConfigParamKey, String> resolveParams() {
      if (paramsState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      if (paramsState == STATE_UNINITIALIZED) {
        paramsState = STATE_INITIALIZING;
        this.params = ImmutableMap.copyOf(ImmutableAdvancedDistributionBroker.this.defaultParams());
        paramsState = STATE_INITIALIZED;
      }
      return this.params;
    }

    void setParams(ImmutableMap<ConfigParamKey, String> value) {
      this.params = value;
      paramsState = STATE_INITIALIZED;
    }

    private byte heapMemoryState = STATE_UNINITIALIZED;
    private int heapMemory;

    int resolveHeapMemory() {
      if (heapMemoryState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      if (heapMemoryState == STATE_UNINITIALIZED) {
        heapMemoryState = STATE_INITIALIZING;
        this.heapMemory = ImmutableAdvancedDistributionBroker.this.defaultHeapMemory();
        heapMemoryState = STATE_INITIALIZED;
      }
      return this.heapMemory;
    }

    void setHeapMemory(int value) {
      this.heapMemory = value;
      heapMemoryState = STATE_INITIALIZED;
    }

    private byte offHeapMemoryState = STATE_UNINITIALIZED;
    private int offHeapMemory;

    int resolveOffHeapMemory() {
      if (offHeapMemoryState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      if (offHeapMemoryState == STATE_UNINITIALIZED) {
        offHeapMemoryState = STATE_INITIALIZING;
        this.offHeapMemory = ImmutableAdvancedDistributionBroker.this.defaultOffHeapMemory();
        offHeapMemoryState = STATE_INITIALIZED;
      }
      return this.offHeapMemory;
    }

    void setOffHeapMemory(int value) {
      this.offHeapMemory = value;
      offHeapMemoryState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (paramsState == STATE_INITIALIZING) attributes.add("params");
      if (heapMemoryState == STATE_INITIALIZING) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_INITIALIZING) attributes.add("offHeapMemory");
      return "Cannot build AdvancedDistributionBroker, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Used internally by jackson
   * @deprecated Do not use
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedDistributionBroker fromJson(DistributionBrokerJson json) {
    DistributionBrokerBuilder builder = ImmutableAdvancedDistributionBroker.builder();
    if (json.paramsSet) {
      builder.putAllParams(json.params);
    }
    if (json.heapMemorySet) {
      builder.setHeapMemory(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder.setOffHeapMemory(json.offHeapMemory);
    }
    return builder.build();
  }

  /**
   * @return The singleton default instance
   */
  public static ImmutableAdvancedDistributionBroker getDefault() {
    return DEFAULT;
  }

  private static ImmutableAdvancedDistributionBroker canonicalize(ImmutableAdvancedDistributionBroker instance) {
    return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AdvancedDistributionBroker", generator = "Immutables")
  static final class DistributionBrokerJson
      implements AdvancedDistributionBroker
  {
    @Nullable Map<ConfigParamKey, String> params = ImmutableMap.of();
    boolean paramsSet;
    int heapMemory;
    boolean heapMemorySet;
    int offHeapMemory;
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
