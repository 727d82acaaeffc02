package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AdvancedAppBackgroundProcessor;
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
@Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAdvancedAppBackgroundProcessor
    implements AdvancedAppBackgroundProcessor {
  private final ImmutableMap<ConfigParamKey, String> params;
  private final int heapMemory;
  private final int offHeapMemory;
  private transient volatile BuildState initState = new BuildState();

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableAdvancedAppBackgroundProcessor() {
    this.params = this.initState.buildParams();
    this.heapMemory = this.initState.buildHeapMemory();
    this.offHeapMemory = this.initState.buildOffHeapMemory();
    this.initState = null;
  }

  ImmutableAdvancedAppBackgroundProcessor(Builder builder) {
    if (builder.isParamsSet()) this.initState.setParams(builder.paramsBuilder.build());
    if (builder.isHeapMemorySet()) this.initState.setHeapMemory(builder.heapMemory);
    if (builder.isOffHeapMemorySet()) this.initState.setOffHeapMemory(builder.offHeapMemory);
    this.params = this.initState.buildParams();
    this.heapMemory = this.initState.buildHeapMemory();
    this.offHeapMemory = this.initState.buildOffHeapMemory();
    this.initState = null;
  }

  private ImmutableAdvancedAppBackgroundProcessor(
      ImmutableMap<ConfigParamKey, String> params,
      int heapMemory,
      int offHeapMemory) {
    this.params = params;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.initState = null;
  }

  // Interface defaults, reachable from the inner build state only through these methods
  Map<ConfigParamKey, String> defaultParams() {
    return AdvancedAppBackgroundProcessor.super.getParams();
  }

  int defaultHeapMemory() {
    return AdvancedAppBackgroundProcessor.super.getHeapMemory();
  }

  int defaultOffHeapMemory() {
    return AdvancedAppBackgroundProcessor.super.getOffHeapMemory();
  }

  /**
   * @return The value of the {@code params} attribute
   */
  @JsonProperty("params")
  public ImmutableMap<ConfigParamKey, String> immutableParams() {
    BuildState initState = this.initState;
    return initState != null
        ? initState.buildParams()
        : this.params;
  }

  /**
   * @return The value of the {@code heapMemory} attribute
   */
  @Override
  @JsonProperty("heapMemory")
  public int getHeapMemory() {
    BuildState initState = this.initState;
    return initState != null
        ? initState.buildHeapMemory()
        : this.heapMemory;
  }

  /**
   * @return The value of the {@code offHeapMemory} attribute
   */
  @Override
  @JsonProperty("offHeapMemory")
  public int getOffHeapMemory() {
    BuildState initState = this.initState;
    return initState != null
        ? initState.buildOffHeapMemory()
        : this.offHeapMemory;
  }

  /**
   * Copy the current immutable object by replacing the {@link #immutableParams() params} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the params map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAdvancedAppBackgroundProcessor withParams(Map<? extends ConfigParamKey, ? extends String> entries) {
    if (this.params == entries) return this;
    ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(entries);
    return com.torronix.enterprise.edgenode.ImmutableAdvancedAppBackgroundProcessor.canonicalize(new ImmutableAdvancedAppBackgroundProcessor(newValue, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Return an instance with a new value of {@code heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for heapMemory
   * @return Either an existing instance with the same attribute value is returned or a new instance with modified attribute value.
   */
  public final ImmutableAdvancedAppBackgroundProcessor withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return com.torronix.enterprise.edgenode.ImmutableAdvancedAppBackgroundProcessor.canonicalize(new ImmutableAdvancedAppBackgroundProcessor(this.params, value, this.offHeapMemory));
  }

  /**
   * Return an instance with a new value of {@code offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offHeapMemory
   * @return Either an existing instance with the same attribute value is returned or a new instance with modified attribute value.
   */
  public final ImmutableAdvancedAppBackgroundProcessor withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return com.torronix.enterprise.edgenode.ImmutableAdvancedAppBackgroundProcessor.canonicalize(new ImmutableAdvancedAppBackgroundProcessor(this.params, this.heapMemory, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvancedAppBackgroundProcessor} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedAppBackgroundProcessor
        && equalsFields((ImmutableAdvancedAppBackgroundProcessor) another);
  }

  private boolean equalsFields(ImmutableAdvancedAppBackgroundProcessor other) {
    return params.equals(other.params)
        && heapMemory == other.heapMemory
        && offHeapMemory == other.offHeapMemory;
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
   * Prints the immutable value {@code AdvancedAppBackgroundProcessor} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AdvancedAppBackgroundProcessor")
        .omitNullValues()
        .add("params", params)
        .add("heapMemory", heapMemory)
        .add("offHeapMemory", offHeapMemory)
        .toString();
  }

  /**
   * Creates an immutable instance from the values read into the JSON delegate.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedAppBackgroundProcessor fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.paramsSet) {
      builder.putAllParams(json.params);
    }
    if (json.heapMemorySet) {
      builder.setHeapMemory2(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder.setOffHeapMemory2(json.offHeapMemory);
    }
    return builder.build3();
  }

  /**
   * @return A cached immutable instance with all default attributes.
   */
  public static ImmutableAdvancedAppBackgroundProcessor getDefaultInstance() {
    return defaultInstance;
  }

  private static final ImmutableAdvancedAppBackgroundProcessor defaultInstance = canonicalize(new ImmutableAdvancedAppBackgroundProcessor());

  static ImmutableAdvancedAppBackgroundProcessor canonicalize(ImmutableAdvancedAppBackgroundProcessor instance) {
    return defaultInstance != null && defaultInstance.equalsFields(instance)
        ? defaultInstance
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link AdvancedAppBackgroundProcessor} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AdvancedAppBackgroundProcessor instance
   */
  public static ImmutableAdvancedAppBackgroundProcessor of(AdvancedAppBackgroundProcessor instance) {
    if (instance instanceof ImmutableAdvancedAppBackgroundProcessor) {
      return (ImmutableAdvancedAppBackgroundProcessor) instance;
    }
    return ImmutableAdvancedAppBackgroundProcessor.builder()
        .from(instance)
        .build3();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
   * <pre>
   * ImmutableAdvancedAppBackgroundProcessor.builder()
   *    .putParam|putAllParams(com.torronix.enterprise.config.model.model.ConfigParamKey =&gt; String) // {@link AdvancedAppBackgroundProcessor#getParams() params} mappings
   *    .setHeapMemory|setHeapMemory2(int) // optional {@link AdvancedAppBackgroundProcessor#getHeapMemory() heapMemory}
   *    .setOffHeapMemory|setOffHeapMemory2(int) // optional {@link AdvancedAppBackgroundProcessor#getOffHeapMemory() offHeapMemory}
   *    .build3();
   * </pre>
   * @return A new ImmutableAdvancedAppBackgroundProcessor builder
   */
  public static ImmutableAdvancedAppBackgroundProcessor.Builder builder() {
    return new ImmutableAdvancedAppBackgroundProcessor.Builder();
  }

  @Override
  @JsonProperty("params")
  public Map<ConfigParamKey, String> getParams() {
    return immutableParams();
  }

  /**
   * Builds instances of type {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
   * Initialize attributes and then invoke the {@link #build3()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
  public static final class Builder implements AdvancedAppBackgroundProcessor.Builder {
    private static final long PARAMS_SET = 0x1L;
    private static final long HEAP_MEMORY_SET = 0x2L;
    private static final long OFF_HEAP_MEMORY_SET = 0x4L;
    private long setBits;
    ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
    int heapMemory;
    int offHeapMemory;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.AdvancedAppBackgroundProcessor} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(AdvancedAppBackgroundProcessor instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.AdvancedAppBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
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
      if (object instanceof AdvancedAppBackgroundProcessor) {
        AdvancedAppBackgroundProcessor instance = (AdvancedAppBackgroundProcessor) object;
        if ((bits & 0x1L) == 0) {
          setHeapMemory2(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllParams(instance.getParams());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          setOffHeapMemory2(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
      if (object instanceof AdvancedAppBase) {
        AdvancedAppBase instance = (AdvancedAppBase) object;
        if ((bits & 0x1L) == 0) {
          setHeapMemory2(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          putAllParams(instance.getParams());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          setOffHeapMemory2(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Put one entry to the {@link AdvancedAppBackgroundProcessor#getParams() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putParam(ConfigParamKey key, String value) {
      paramsBuilder.put(key, value);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Put one entry to the {@link AdvancedAppBackgroundProcessor#getParams() params} map.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putEntry(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
      paramsBuilder.put(entry);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedAppBackgroundProcessor#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public final Builder setParams2(Map<? extends ConfigParamKey, ? extends String> entries) {
      paramsBuilder = ImmutableMap.builder();
      setBits |= 0x1L;
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AdvancedAppBackgroundProcessor#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      paramsBuilder.putAll(entries);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedAppBackgroundProcessor#getHeapMemory() heapMemory} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link AdvancedAppBackgroundProcessor#getHeapMemory() heapMemory}.
     * @param heapMemory The value for heapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public final Builder setHeapMemory2(int heapMemory) {
      this.heapMemory = heapMemory;
      setBits |= 0x2L;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedAppBackgroundProcessor#getOffHeapMemory() offHeapMemory} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link AdvancedAppBackgroundProcessor#getOffHeapMemory() offHeapMemory}.
     * @param offHeapMemory The value for offHeapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public final Builder setOffHeapMemory2(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      setBits |= 0x4L;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      setBits = 0;
      paramsBuilder = ImmutableMap.builder();
      heapMemory = 0;
      offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
     * @return An immutable instance of AdvancedAppBackgroundProcessor
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAdvancedAppBackgroundProcessor build3() {
      return ImmutableAdvancedAppBackgroundProcessor.canonicalize(new ImmutableAdvancedAppBackgroundProcessor(this));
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

    /**
     * Builds a new {@link ImmutableAdvancedAppBackgroundProcessor ImmutableAdvancedAppBackgroundProcessor}.
     * This builder is reusable and calling this method repeatedly returns a new
     * {@code ImmutableAdvancedAppBackgroundProcessor} initialized with the current state of this builder.
     * @return An immutable instance of AdvancedAppBackgroundProcessor
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    @Override
    public Object build() {
      return build3();
    }

    @Override
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder setParams(java.util.Map entries) {
      return setParams2(entries);
    }

    @Override
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder addParam(ConfigParamKey key, String value) {
      return putParam(key, value);
    }

    @Override
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder setOffHeapMemory(int offHeapMemory) {
      return setOffHeapMemory2(offHeapMemory);
    }

    @Override
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder setHeapMemory(int heapMemory) {
      return setHeapMemory2(heapMemory);
    }

    @Override
    public ConfigModel buildModel() {
      return build3();
    }
  }

  @Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
  final class BuildState {
    private byte paramsState = 0;
    private ImmutableMap<ConfigParamKey, String> params;
    ImmutableMap<ConfigParamKey, String> buildParams() {
      if (paramsState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (paramsState == STATE_UNINITIALIZED) {
        paramsState = STATE_IN_PROGRESS;
        this.params = ImmutableMap.copyOf(ImmutableAdvancedAppBackgroundProcessor.this.defaultParams());
        paramsState = STATE_INITIALIZED;
      }
      return this.params;
    }
    void setParams(ImmutableMap<ConfigParamKey, String> params) {
      this.params = params;
      paramsState = STATE_INITIALIZED;
    }

    private byte heapMemoryState = 0;
    private int heapMemory;
    int buildHeapMemory() {
      if (heapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (heapMemoryState == STATE_UNINITIALIZED) {
        heapMemoryState = STATE_IN_PROGRESS;
        this.heapMemory = ImmutableAdvancedAppBackgroundProcessor.this.defaultHeapMemory();
        heapMemoryState = STATE_INITIALIZED;
      }
      return this.heapMemory;
    }
    void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      heapMemoryState = STATE_INITIALIZED;
    }

    private byte offHeapMemoryState = 0;
    private int offHeapMemory;
    int buildOffHeapMemory() {
      if (offHeapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (offHeapMemoryState == STATE_UNINITIALIZED) {
        offHeapMemoryState = STATE_IN_PROGRESS;
        this.offHeapMemory = ImmutableAdvancedAppBackgroundProcessor.this.defaultOffHeapMemory();
        offHeapMemoryState = STATE_INITIALIZED;
      }
      return this.offHeapMemory;
    }
    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      offHeapMemoryState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (paramsState == STATE_IN_PROGRESS) attributes.add("params");
      if (heapMemoryState == STATE_IN_PROGRESS) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_IN_PROGRESS) attributes.add("offHeapMemory");
      return "Cannot build AdvancedAppBackgroundProcessor, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object JSON representation into the immutable builder.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AdvancedAppBackgroundProcessor", generator = "Immutables")
  static final class JsonDelegate implements AdvancedAppBackgroundProcessor {
    @JsonIgnore
    @Nullable
    Map<ConfigParamKey, String> params = ImmutableMap.of();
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
