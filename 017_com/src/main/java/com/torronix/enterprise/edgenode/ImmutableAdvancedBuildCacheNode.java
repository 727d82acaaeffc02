package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AdvancedAppBase;
import com.torronix.enterprise.config.model.model.AdvancedBuiltInBuildCacheNode;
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
@SuppressFBWarnings
@Immutable
@CheckReturnValue
@Generated(
    from = "AdvancedBuiltInBuildCacheNode",
    generator = "Immutables"
)
public final class ImmutableAdvancedBuildCacheNode implements AdvancedBuiltInBuildCacheNode {
  private final ImmutableMap<ConfigParamKey, String> params;
  private final int heapMemory;
  private final int offHeapMemory;

  private ImmutableAdvancedBuildCacheNode() {
    this.params = this.initShim.getParams();
    this.heapMemory = this.initShim.getHeapMemory();
    this.offHeapMemory = this.initShim.getOffHeapMemory();
    this.initShim = null;
  }

  ImmutableAdvancedBuildCacheNode(ImmutableAdvancedBuildCacheNode.Builder builder) {
    if (builder.isParamsSet()) {
      this.initShim.setParams(builder.paramsBuilder.build());
    }

    if (builder.isHeapMemorySet()) {
      this.initShim.setHeapMemory(builder.heapMemory);
    }

    if (builder.isOffHeapMemorySet()) {
      this.initShim.setOffHeapMemory(builder.offHeapMemory);
    }

    this.params = this.initShim.getParams();
    this.heapMemory = this.initShim.getHeapMemory();
    this.offHeapMemory = this.initShim.getOffHeapMemory();
    this.initShim = null;
  }

  private ImmutableAdvancedBuildCacheNode(
      ImmutableMap<ConfigParamKey, String> params,
      int heapMemory,
      int offHeapMemory) {
    this.params = params;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.initShim = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile ImmutableAdvancedBuildCacheNode.InitShim initShim = new ImmutableAdvancedBuildCacheNode.InitShim();

  @Generated(
      from = "AdvancedBuiltInBuildCacheNode",
      generator = "Immutables"
  )
  final class InitShim {
    private byte paramsState = 0;
    private ImmutableMap<ConfigParamKey, String> params;

    ImmutableMap<ConfigParamKey, String> getParams() {
      if (paramsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (paramsState == STATE_UNINITIALIZED) {
        paramsState = STATE_IN_PROGRESS;
        this.params = ImmutableMap.copyOf(ImmutableAdvancedBuildCacheNode.this.initParams());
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

    int getHeapMemory() {
      if (heapMemoryState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (heapMemoryState == STATE_UNINITIALIZED) {
        heapMemoryState = STATE_IN_PROGRESS;
        this.heapMemory = ImmutableAdvancedBuildCacheNode.this.initHeapMemory();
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

    int getOffHeapMemory() {
      if (offHeapMemoryState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (offHeapMemoryState == STATE_UNINITIALIZED) {
        offHeapMemoryState = STATE_IN_PROGRESS;
        this.offHeapMemory = ImmutableAdvancedBuildCacheNode.this.initOffHeapMemory();
        offHeapMemoryState = STATE_INITIALIZED;
      }
      return this.offHeapMemory;
    }

    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      offHeapMemoryState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (paramsState == STATE_IN_PROGRESS) attributes.add("params");
      if (heapMemoryState == STATE_IN_PROGRESS) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_IN_PROGRESS) attributes.add("offHeapMemory");
      return "Cannot build AdvancedBuiltInBuildCacheNode, attribute initializers form cycle " + attributes;
    }
  }

  Map<ConfigParamKey, String> initParams() {
    return AdvancedBuiltInBuildCacheNode.super.getParams();
  }

  int initHeapMemory() {
    return AdvancedBuiltInBuildCacheNode.super.getHeapMemory();
  }

  int initOffHeapMemory() {
    return AdvancedBuiltInBuildCacheNode.super.getOffHeapMemory();
  }

  /**
   * @return The value of the {@code params} attribute
   */
  @JsonProperty("params")
  public ImmutableMap<ConfigParamKey, String> getParamsImmutable() {
    ImmutableAdvancedBuildCacheNode.InitShim shim = this.initShim;
    return shim != null
        ? shim.getParams()
        : this.params;
  }

  /**
   * @return The value of the {@code heapMemory} attribute
   */
  @JsonProperty("heapMemory")
  @Override
  public int getHeapMemory() {
    ImmutableAdvancedBuildCacheNode.InitShim shim = this.initShim;
    return shim != null
        ? shim.getHeapMemory()
        : this.heapMemory;
  }

  /**
   * @return The value of the {@code offHeapMemory} attribute
   */
  @JsonProperty("offHeapMemory")
  @Override
  public int getOffHeapMemory() {
    ImmutableAdvancedBuildCacheNode.InitShim shim = this.initShim;
    return shim != null
        ? shim.getOffHeapMemory()
        : this.offHeapMemory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedBuiltInBuildCacheNode#getParams() params} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the {@code params} map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAdvancedBuildCacheNode withParams(Map<? extends ConfigParamKey, ? extends String> entries) {
    if (this.params == entries) return this;
    ImmutableMap<ConfigParamKey, String> newValue = ImmutableMap.copyOf(entries);
    return ImmutableAdvancedBuildCacheNode.intern(
        new ImmutableAdvancedBuildCacheNode(newValue, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedBuiltInBuildCacheNode#getHeapMemory() heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for heapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedBuildCacheNode withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return ImmutableAdvancedBuildCacheNode.intern(new ImmutableAdvancedBuildCacheNode(this.params, value, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AdvancedBuiltInBuildCacheNode#getOffHeapMemory() offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offHeapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAdvancedBuildCacheNode withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return ImmutableAdvancedBuildCacheNode.intern(new ImmutableAdvancedBuildCacheNode(this.params, this.heapMemory, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvancedBuildCacheNode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedBuildCacheNode
        && equalTo((ImmutableAdvancedBuildCacheNode) another);
  }

  private boolean equalTo(ImmutableAdvancedBuildCacheNode another) {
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
   * Prints the immutable value {@code AdvancedBuiltInBuildCacheNode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AdvancedBuiltInBuildCacheNode")
        .omitNullValues()
        .add("params", params)
        .add("heapMemory", heapMemory)
        .add("offHeapMemory", offHeapMemory)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(
      from = "AdvancedBuiltInBuildCacheNode",
      generator = "Immutables"
  )
  @Deprecated
  @JsonDeserialize
  static final class JsonDelegate implements AdvancedBuiltInBuildCacheNode {
    @JsonIgnore
    @Nullable Map<ConfigParamKey, String> params = ImmutableMap.of();

    @JsonIgnore
    boolean hasParams;

    @JsonIgnore
    int heapMemory;

    @JsonIgnore
    boolean hasHeapMemory;

    @JsonIgnore
    int offHeapMemory;

    @JsonIgnore
    boolean hasOffHeapMemory;

    JsonDelegate() {
    }

    @JsonProperty("params")
    public void setParams(Map<ConfigParamKey, String> params) {
      this.params = params;
      this.hasParams = null != params;
    }

    @JsonProperty("heapMemory")
    public void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      this.hasHeapMemory = true;
    }

    @JsonProperty("offHeapMemory")
    public void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      this.hasOffHeapMemory = true;
    }

    @Override
    public Map<ConfigParamKey, String> getParams() { throw new UnsupportedOperationException(); }

    @Override
    public int getHeapMemory() { throw new UnsupportedOperationException(); }

    @Override
    public int getOffHeapMemory() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableAdvancedBuildCacheNode fromJson(ImmutableAdvancedBuildCacheNode.JsonDelegate json) {
    ImmutableAdvancedBuildCacheNode.Builder builder = ImmutableAdvancedBuildCacheNode.builder();
    if (json.hasParams) {
      builder.putAllParams(json.params);
    }
    if (json.hasHeapMemory) {
      builder.setHeapMemory(json.heapMemory);
    }
    if (json.hasOffHeapMemory) {
      builder.setOffHeapMemory(json.offHeapMemory);
    }
    return builder.build();
  }

  /**
   * Returns a default instance of the value type.
   * @return An immutable default instance value
   */
  public static ImmutableAdvancedBuildCacheNode getDefaultInstance() {
    return ImmutableAdvancedBuildCacheNode.DEFAULT_INSTANCE;
  }
  private static final ImmutableAdvancedBuildCacheNode DEFAULT_INSTANCE = intern(new ImmutableAdvancedBuildCacheNode());

  static ImmutableAdvancedBuildCacheNode intern(ImmutableAdvancedBuildCacheNode instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link AdvancedBuiltInBuildCacheNode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AdvancedBuiltInBuildCacheNode instance
   */
  public static ImmutableAdvancedBuildCacheNode copyOf(AdvancedBuiltInBuildCacheNode instance) {
    if (instance instanceof ImmutableAdvancedBuildCacheNode) {
      return (ImmutableAdvancedBuildCacheNode) instance;
    }
    return ImmutableAdvancedBuildCacheNode.builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedBuildCacheNode ImmutableAdvancedBuildCacheNode}.
   * <pre>
   * ImmutableAdvancedBuildCacheNode.builder()
   *    .setParams(Map)
   *    .setHeapMemory(int) // optional {@link AdvancedBuiltInBuildCacheNode#getHeapMemory() heapMemory}
   *    .setOffHeapMemory(int) // optional {@link AdvancedBuiltInBuildCacheNode#getOffHeapMemory() offHeapMemory}
   *    .build();
   * </pre>
   * @return A new ImmutableAdvancedBuildCacheNode builder
   */
  public static ImmutableAdvancedBuildCacheNode.Builder builder() {
    return new ImmutableAdvancedBuildCacheNode.Builder();
  }

  @JsonProperty("params")
  @Override
  public Map<ConfigParamKey, String> getParams() {
    return getParamsImmutable();
  }

  /**
   * Builds instances of type {@link ImmutableAdvancedBuildCacheNode ImmutableAdvancedBuildCacheNode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "AdvancedBuiltInBuildCacheNode",
      generator = "Immutables"
  )
  public static final class Builder implements AdvancedBuiltInBuildCacheNode.Builder {
    private static final long PARAMS_SET = 0x1L;
    private static final long HEAP_MEMORY_SET = 0x2L;
    private static final long OFF_HEAP_MEMORY_SET = 0x4L;
    private long setFlags;
    ImmutableMap.Builder<ConfigParamKey, String> paramsBuilder = ImmutableMap.builder();
    int heapMemory;
    int offHeapMemory;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedBuiltInBuildCacheNode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final ImmutableAdvancedBuildCacheNode.Builder mergeFrom(AdvancedBuiltInBuildCacheNode instance) {
      Objects.requireNonNull(instance, "instance");
      this.mergeObject(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AdvancedAppBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder mergeFrom(AdvancedAppBase instance) {
      Objects.requireNonNull(instance, "instance");
      this.mergeObject(instance);
      return this;
    }

    private void mergeObject(Object object) {
      long bits = 0;
      if (object instanceof AdvancedBuiltInBuildCacheNode) {
        AdvancedBuiltInBuildCacheNode instance = (AdvancedBuiltInBuildCacheNode) object;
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
     * Adds a {@code key -> value} mapping to the {@link AdvancedBuiltInBuildCacheNode#getParams() params} map.
     * @param key The key in the mapping
     * @param value The value in the mapping
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder putParam(ConfigParamKey key, String value) {
      this.paramsBuilder.put(key, value);
      this.setFlags |= 0x1L;
      return this;
    }

    /**
     * Adds a key-value mapping to the map attribute {@link AdvancedBuiltInBuildCacheNode#getParams() params}.
     * Same as {@link #putParam(ConfigParamKey, String) putParam()}.
     * @param entry The key value mapping to be added to the {@code params} map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder putEntry(Map.Entry<? extends ConfigParamKey, ? extends String> entry) {
      this.paramsBuilder.put(entry);
      this.setFlags |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AdvancedBuiltInBuildCacheNode#getParams() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder setParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder = ImmutableMap.builder();
      this.setFlags |= 0x1L;
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AdvancedBuiltInBuildCacheNode#getParams() params} map. Duplicate keys are not allowed.
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder putAllParams(Map<? extends ConfigParamKey, ? extends String> entries) {
      this.paramsBuilder.putAll(entries);
      this.setFlags |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedBuiltInBuildCacheNode#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      this.setFlags |= 0x2L;
      return this;
    }

    /**
     * Initializes the value for the {@link AdvancedBuiltInBuildCacheNode#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public final ImmutableAdvancedBuildCacheNode.Builder setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      this.setFlags |= 0x4L;
      return this;
    }

    /**
     * Clears the values for all attributes of this builder, in case it has been used before.
     * Subsequent builds will have default attribute values set.
     * @return {@code this} builder for use in a chained invocation, in case subsequent construction of values is planned
     */
    @CanIgnoreReturnValue 
    public ImmutableAdvancedBuildCacheNode.Builder clear() {
      this.setFlags = 0;
      this.paramsBuilder = ImmutableMap.builder();
      this.heapMemory = 0;
      this.offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAdvancedBuildCacheNode ImmutableAdvancedBuildCacheNode}.
     * @return An immutable instance of AdvancedBuiltInBuildCacheNode
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAdvancedBuildCacheNode build() {
      return ImmutableAdvancedBuildCacheNode.intern(new ImmutableAdvancedBuildCacheNode(this));
    }

    boolean isParamsSet() {
      return (setFlags & 0x1L) != 0;
    }

    boolean isHeapMemorySet() {
      return (setFlags & 0x2L) != 0;
    }

    boolean isOffHeapMemorySet() {
      return (setFlags & 0x4L) != 0;
    }

    // Builder interface methods delegate to the typed builder methods above.

    @Override
    public Object buildObject() {
      return build();
    }

    @Override
    @JsonProperty("params")
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder params(Map entries) {
      return setParams(entries);
    }

    @Override
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder addParam(ConfigParamKey key, String value) {
      return putParam(key, value);
    }

    @Override
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder offHeapMemory(int offHeapMemory) {
      return setOffHeapMemory(offHeapMemory);
    }

    @Override
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public AdvancedAppBase.Builder heapMemory(int heapMemory) {
      return setHeapMemory(heapMemory);
    }

    @Override
    public AdvancedAppModel buildModel() {
      return build();
    }
  }
}
