package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link BuildCacheAppJvmOptions}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildCacheAppJvmOptions.builder()}.
 * <p>
 * Use the static factory method to get default singleton instance:
 * {@code ImmutableBuildCacheAppJvmOptions.defaultInstance()}.
 */
@Generated(from = "BuildCacheAppJvmOptions", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildCacheAppJvmOptions implements BuildCacheAppJvmOptions {
  private final @Nullable String additionalOptions;
  private final boolean includeBaseOptions;
  private final int heapMemory;
  private final int offHeapMemory;
  private static final byte STATE_IN_PROGRESS_MARKER = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableBuildCacheAppJvmOptions() {
    this.additionalOptions = null;
    this.includeBaseOptions = lazyState.initIncludeBaseOptions();
    this.heapMemory = lazyState.initHeapMemory();
    this.offHeapMemory = lazyState.initOffHeapMemory();
    this.lazyState = null;
  }

  private ImmutableBuildCacheAppJvmOptions(BuildCacheAppJvmOptionsBuilder builder) {
    this.additionalOptions = builder.additionalOptions;
    if (builder.isIncludeBaseOptionsSet()) {
      lazyState.setIncludeBaseOptions(builder.includeBaseOptions);
    }
    if (builder.isHeapMemorySet()) {
      lazyState.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      lazyState.setOffHeapMemory(builder.offHeapMemory);
    }
    this.includeBaseOptions = lazyState.initIncludeBaseOptions();
    this.heapMemory = lazyState.initHeapMemory();
    this.offHeapMemory = lazyState.initOffHeapMemory();
    this.lazyState = null;
  }

  private ImmutableBuildCacheAppJvmOptions(
      @Nullable String additionalOptions,
      boolean includeBaseOptions,
      int heapMemory,
      int offHeapMemory) {
    this.additionalOptions = additionalOptions;
    this.includeBaseOptions = includeBaseOptions;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.lazyState = null;
  }

  private transient volatile LazyJvmOptionsState lazyState = new LazyJvmOptionsState();

  // Resolves attribute defaults during construction and detects initializer cycles.
  @Generated(from = "BuildCacheAppJvmOptions", generator = "Immutables")
  private final class LazyJvmOptionsState {
    private byte includeBaseOptionsState = STATE_UNINITIALIZED;
    private boolean includeBaseOptionsValue;

    boolean initIncludeBaseOptions() {
      if (includeBaseOptionsState == STATE_IN_PROGRESS_MARKER) {
        throw new IllegalStateException(describeCycle());
      }
      if (includeBaseOptionsState == STATE_UNINITIALIZED) {
        includeBaseOptionsState = STATE_IN_PROGRESS_MARKER;
        this.includeBaseOptionsValue = ImmutableBuildCacheAppJvmOptions.this.defaultIncludeBaseOptions();
        includeBaseOptionsState = STATE_INITIALIZED;
      }
      return this.includeBaseOptionsValue;
    }

    void setIncludeBaseOptions(boolean includeBaseOptions) {
      this.includeBaseOptionsValue = includeBaseOptions;
      includeBaseOptionsState = STATE_INITIALIZED;
    }

    private byte heapMemoryState = STATE_UNINITIALIZED;
    private int heapMemoryValue;

    int initHeapMemory() {
      if (heapMemoryState == STATE_IN_PROGRESS_MARKER) {
        throw new IllegalStateException(describeCycle());
      }
      if (heapMemoryState == STATE_UNINITIALIZED) {
        heapMemoryState = STATE_IN_PROGRESS_MARKER;
        this.heapMemoryValue = ImmutableBuildCacheAppJvmOptions.this.defaultHeapMemory();
        heapMemoryState = STATE_INITIALIZED;
      }
      return this.heapMemoryValue;
    }

    void setHeapMemory(int heapMemory) {
      this.heapMemoryValue = heapMemory;
      heapMemoryState = STATE_INITIALIZED;
    }

    private byte offHeapMemoryState = STATE_UNINITIALIZED;
    private int offHeapMemoryValue;

    int initOffHeapMemory() {
      if (offHeapMemoryState == STATE_IN_PROGRESS_MARKER) {
        throw new IllegalStateException(describeCycle());
      }
      if (offHeapMemoryState == STATE_UNINITIALIZED) {
        offHeapMemoryState = STATE_IN_PROGRESS_MARKER;
        this.offHeapMemoryValue = ImmutableBuildCacheAppJvmOptions.this.defaultOffHeapMemory();
        offHeapMemoryState = STATE_INITIALIZED;
      }
      return this.offHeapMemoryValue;
    }

    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemoryValue = offHeapMemory;
      offHeapMemoryState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (includeBaseOptionsState == STATE_IN_PROGRESS_MARKER) attributes.add("includeBaseOptions");
      if (heapMemoryState == STATE_IN_PROGRESS_MARKER) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_IN_PROGRESS_MARKER) attributes.add("offHeapMemory");
      return "Cannot build BuildCacheAppJvmOptions, attribute initializers form cycle " + attributes;
    }
  }

  private boolean defaultIncludeBaseOptions() {
    return BuildCacheAppJvmOptions.super.getIncludeBaseOptions();
  }

  private int defaultHeapMemory() {
    return BuildCacheAppJvmOptions.super.getHeapMemory();
  }

  private int defaultOffHeapMemory() {
    return BuildCacheAppJvmOptions.super.getOffHeapMemory();
  }

  @JsonProperty("additionalOptions")
  @Override
  public Optional<String> getAdditionalOptions() {
    return Optional.ofNullable(additionalOptions);
  }

  @JsonProperty("includeBaseOptions")
  @Override
  public boolean getIncludeBaseOptions() {
    LazyJvmOptionsState state = lazyState;
    return state != null
        ? state.initIncludeBaseOptions()
        : this.includeBaseOptions;
  }

  @JsonProperty("heapMemory")
  @Override
  public int getHeapMemory() {
    LazyJvmOptionsState state = lazyState;
    return state != null
        ? state.initHeapMemory()
        : this.heapMemory;
  }

  @JsonProperty("offHeapMemory")
  @Override
  public int getOffHeapMemory() {
    LazyJvmOptionsState state = lazyState;
    return state != null
        ? state.initOffHeapMemory()
        : this.offHeapMemory;
  }

  /**
   * Copy of the current immutable object by setting a <i>present</i> value for the optional {@link BuildCacheAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for additionalOptions
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBuildCacheAppJvmOptions withAdditionalOptions(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "additionalOptions");
    if (Objects.equals(this.additionalOptions, newValue)) return this;
    return canonicalize(new ImmutableBuildCacheAppJvmOptions(newValue, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy of the current immutable object by setting an optional value for the {@link BuildCacheAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
   * An equality check is used on the unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalOptions
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBuildCacheAppJvmOptions withAdditionalOptions(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.additionalOptions, value)) return this;
    return canonicalize(new ImmutableBuildCacheAppJvmOptions(value, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy of the current immutable object by setting a <i>value</i> for the {@link BuildCacheAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for includeBaseOptions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheAppJvmOptions withIncludeBaseOptions(boolean value) {
    if (this.includeBaseOptions == value) return this;
    return canonicalize(new ImmutableBuildCacheAppJvmOptions(this.additionalOptions, value, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy of the current immutable object by setting a <i>value</i> for the {@link BuildCacheAppJvmOptions#getHeapMemory() heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for heapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheAppJvmOptions withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return canonicalize(new ImmutableBuildCacheAppJvmOptions(this.additionalOptions, this.includeBaseOptions, value, this.offHeapMemory));
  }

  /**
   * Copy of the current immutable object by setting a <i>value</i> for the {@link BuildCacheAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offHeapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheAppJvmOptions withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return canonicalize(new ImmutableBuildCacheAppJvmOptions(this.additionalOptions, this.includeBaseOptions, this.heapMemory, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCacheAppJvmOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCacheAppJvmOptions
        && equalTo(0, (ImmutableBuildCacheAppJvmOptions) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuildCacheAppJvmOptions another) {
    return Objects.equals(additionalOptions, another.additionalOptions)
        && includeBaseOptions == another.includeBaseOptions
        && heapMemory == another.heapMemory
        && offHeapMemory == another.offHeapMemory;
  }

  /**
   * Computes a hash code from attributes: {@code additionalOptions}, {@code includeBaseOptions}, {@code heapMemory}, {@code offHeapMemory}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(additionalOptions);
    h += (h << 5) + com.google.common.primitives.Booleans.hashCode(includeBaseOptions);
    h += (h << 5) + heapMemory;
    h += (h << 5) + offHeapMemory;
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheAppJvmOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheAppJvmOptions")
        .omitNullValues()
        .add("additionalOptions", additionalOptions)
        .add("includeBaseOptions", includeBaseOptions)
        .add("heapMemory", heapMemory)
        .add("offHeapMemory", offHeapMemory)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildCacheAppJvmOptions", generator = "Immutables")
  static final class JsonJvmOptions implements BuildCacheAppJvmOptions {
    @Nullable Optional<String> additionalOptions = Optional.empty();
    boolean includeBaseOptions;
    boolean includeBaseOptionsSet;
    int heapMemory;
    boolean heapMemorySet;
    int offHeapMemory;
    boolean offHeapMemorySet;
    @JsonProperty("additionalOptions")
    public void setAdditionalOptions(Optional<String> additionalOptions) {
      this.additionalOptions = additionalOptions;
    }
    @JsonProperty("includeBaseOptions")
    public void setIncludeBaseOptions(boolean includeBaseOptions) {
      this.includeBaseOptions = includeBaseOptions;
      this.includeBaseOptionsSet = true;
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
    public Optional<String> getAdditionalOptions() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getIncludeBaseOptions() { throw new UnsupportedOperationException(); }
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
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCacheAppJvmOptions fromJson(JsonJvmOptions json) {
    BuildCacheAppJvmOptionsBuilder builder = ImmutableBuildCacheAppJvmOptions.builder();
    if (json.additionalOptions != null) {
      builder.setAdditionalOptions(json.additionalOptions);
    }
    if (json.includeBaseOptionsSet) {
      builder.setIncludeBaseOptions(json.includeBaseOptions);
    }
    if (json.heapMemorySet) {
      builder.setHeapMemory(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder.setOffHeapMemory(json.offHeapMemory);
    }
    return builder.build();
  }

  private static final ImmutableBuildCacheAppJvmOptions DEFAULT_INSTANCE = canonicalize(new ImmutableBuildCacheAppJvmOptions());

  /**
   * Returns default instance of {@link ImmutableBuildCacheAppJvmOptions ImmutableBuildCacheAppJvmOptions} containing only default attribute values.
   * @return An immutable instance of BuildCacheAppJvmOptions
   */
  public static ImmutableBuildCacheAppJvmOptions defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Returns the shared default instance when the given one has equal attribute values
  private static ImmutableBuildCacheAppJvmOptions canonicalize(ImmutableBuildCacheAppJvmOptions instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link BuildCacheAppJvmOptions} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCacheAppJvmOptions instance
   */
  public static ImmutableBuildCacheAppJvmOptions copyOf(BuildCacheAppJvmOptions instance) {
    if (instance instanceof ImmutableBuildCacheAppJvmOptions) {
      return (ImmutableBuildCacheAppJvmOptions) instance;
    }
    return ImmutableBuildCacheAppJvmOptions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCacheAppJvmOptions ImmutableBuildCacheAppJvmOptions}.
   * <pre>
   * ImmutableBuildCacheAppJvmOptions.builder()
   *    .setAdditionalOptions(String) // optional {@link BuildCacheAppJvmOptions#getAdditionalOptions() additionalOptions}
   *    .setIncludeBaseOptions(boolean) // optional {@link BuildCacheAppJvmOptions#getIncludeBaseOptions() includeBaseOptions}
   *    .setHeapMemory(int) // optional {@link BuildCacheAppJvmOptions#getHeapMemory() heapMemory}
   *    .setOffHeapMemory(int) // optional {@link BuildCacheAppJvmOptions#getOffHeapMemory() offHeapMemory}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCacheAppJvmOptions builder
   */
  public static ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder builder() {
    return new ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableBuildCacheAppJvmOptions ImmutableBuildCacheAppJvmOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code BuildCacheAppJvmOptionsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheAppJvmOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class BuildCacheAppJvmOptionsBuilder implements BuildCacheAppJvmOptions.Builder {
    private static final long INCLUDE_BASE_OPTIONS_SET = 0x1L;
    private static final long HEAP_MEMORY_SET = 0x2L;
    private static final long OFF_HEAP_MEMORY_SET = 0x4L;
    private long setFlags;
    private @Nullable String additionalOptions;
    private boolean includeBaseOptions;
    private int heapMemory;
    private int offHeapMemory;

    private BuildCacheAppJvmOptionsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppJvmOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder copyFrom(AppJvmOptions instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromAttributes((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCacheAppJvmOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder from(BuildCacheAppJvmOptions instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromAttributes((short) 0, instance);
      return this;
    }

    // Bits in flags mark attributes already copied, so each is taken from the first matching type only.
    private void copyFromAttributes(short delegatedTypeId, Object object) {
      long flags = 0;

      if (object instanceof AppJvmOptions) {
        final AppJvmOptions casted = (AppJvmOptions) object;
        if ((flags & 2L) == 0) {
          setIncludeBaseOptions(casted.getIncludeBaseOptions());
          flags |= 2L;
        }
        if ((flags & 8L) == 0) {
          Optional<String> additionalOptionsOptional = casted.getAdditionalOptions();
          if (additionalOptionsOptional.isPresent()) {
            setAdditionalOptions(additionalOptionsOptional);
          }
          flags |= 8L;
        }
        if ((flags & 1L) == 0) {
          setHeapMemory(casted.getHeapMemory());
          flags |= 1L;
        }
        if ((flags & 4L) == 0) {
          setOffHeapMemory(casted.getOffHeapMemory());
          flags |= 4L;
        }
      }

      if (object instanceof BuildCacheAppJvmOptions) {
        final BuildCacheAppJvmOptions casted = (BuildCacheAppJvmOptions) object;
        if ((flags & 2L) == 0) {
          setIncludeBaseOptions(casted.getIncludeBaseOptions());
          flags |= 2L;
        }
        if ((flags & 8L) == 0) {
          Optional<String> additionalOptionsOptional = casted.getAdditionalOptions();
          if (additionalOptionsOptional.isPresent()) {
            setAdditionalOptions(additionalOptionsOptional);
          }
          flags |= 8L;
        }
        if ((flags & 1L) == 0) {
          setHeapMemory(casted.getHeapMemory());
          flags |= 1L;
        }
        if ((flags & 4L) == 0) {
          setOffHeapMemory(casted.getOffHeapMemory());
          flags |= 4L;
        }
      }
    }

    /**
     * Initializes the optional value {@link BuildCacheAppJvmOptions#getAdditionalOptions() additionalOptions} to additionalOptions.
     * @param additionalOptions The value for additionalOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder setAdditionalOptions(String additionalOptions) {
      this.additionalOptions = Objects.requireNonNull(additionalOptions, "additionalOptions");
      return this;
    }

    /**
     * Initializes the optional value {@link BuildCacheAppJvmOptions#getAdditionalOptions() additionalOptions} to additionalOptions.
     * @param additionalOptions The value for additionalOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalOptions")
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder setAdditionalOptions(Optional<String> additionalOptions) {
      this.additionalOptions = additionalOptions.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
     * <p><em>If not set this attribute will have a default value as returned by the initializer of {@link BuildCacheAppJvmOptions#getIncludeBaseOptions() includeBaseOptions}.</em>
     * @param includeBaseOptions The value for includeBaseOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("includeBaseOptions")
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder setIncludeBaseOptions(boolean includeBaseOptions) {
      this.includeBaseOptions = includeBaseOptions;
      setFlags |= INCLUDE_BASE_OPTIONS_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheAppJvmOptions#getHeapMemory() heapMemory} attribute.
     * <p><em>If not set this attribute will have a default value as returned by the initializer of {@link BuildCacheAppJvmOptions#getHeapMemory() heapMemory}.</em>
     * @param heapMemory The value for heapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      setFlags |= HEAP_MEMORY_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
     * <p><em>If not set this attribute will have a default value as returned by the initializer of {@link BuildCacheAppJvmOptions#getOffHeapMemory() offHeapMemory}.</em>
     * @param offHeapMemory The value for offHeapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      setFlags |= OFF_HEAP_MEMORY_SET;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder clear() {
      setFlags = 0;
      additionalOptions = null;
      includeBaseOptions = false;
      heapMemory = 0;
      offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCacheAppJvmOptions ImmutableBuildCacheAppJvmOptions}.
     * @return An immutable instance of BuildCacheAppJvmOptions
     */
    public ImmutableBuildCacheAppJvmOptions build() {
      return ImmutableBuildCacheAppJvmOptions.canonicalize(new ImmutableBuildCacheAppJvmOptions(this));
    }

    private boolean isIncludeBaseOptionsSet() {
      return (setFlags & INCLUDE_BASE_OPTIONS_SET) != 0;
    }

    private boolean isHeapMemorySet() {
      return (setFlags & HEAP_MEMORY_SET) != 0;
    }

    private boolean isOffHeapMemorySet() {
      return (setFlags & OFF_HEAP_MEMORY_SET) != 0;
    }

    @Override
    public Object buildValue() {
      return build();
    }

    @JsonProperty("includeBaseOptions")
    @Override
    @CanIgnoreReturnValue
    public BuildCacheAppJvmOptions.Builder includeBaseOptions(boolean includeBaseOptions) {
      return setIncludeBaseOptions(includeBaseOptions);
    }

    @JsonProperty("additionalOptions")
    @Override
    @CanIgnoreReturnValue
    public BuildCacheAppJvmOptions.Builder additionalOptions(Optional additionalOptions) {
      return setAdditionalOptions(additionalOptions);
    }

    @Override
    @CanIgnoreReturnValue
    public BuildCacheAppJvmOptions.Builder additionalOptions(String additionalOptions) {
      return setAdditionalOptions(additionalOptions);
    }

    @JsonProperty("offHeapMemory")
    @Override
    @CanIgnoreReturnValue
    public BuildCacheAppJvmOptions.Builder offHeapMemory(int offHeapMemory) {
      return setOffHeapMemory(offHeapMemory);
    }

    @JsonProperty("heapMemory")
    @Override
    @CanIgnoreReturnValue
    public BuildCacheAppJvmOptions.Builder heapMemory(int heapMemory) {
      return setHeapMemory(heapMemory);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
