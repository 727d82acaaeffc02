package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Immutable implementation of {@link BuiltInBuildCacheNodeJvmOptions}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuiltInBuildCacheNodeJvmOptions.builder()}.
 */
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "BuiltInBuildCacheNodeJvmOptions", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableBuiltInBuildCacheNodeJvmOptions implements BuiltInBuildCacheNodeJvmOptions {
  private final @Nullable String additionalOptions;
  private final boolean includeBaseOptions;
  private final int heapMemory;
  private final int offHeapMemory;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableBuiltInBuildCacheNodeJvmOptions() {
    this.additionalOptions = null;
    this.includeBaseOptions = initializers.getIncludeBaseOptions2();
    this.heapMemory = initializers.getHeapMemory2();
    this.offHeapMemory = initializers.getOffHeapMemory2();
    this.initializers = null;
  }

  private ImmutableBuiltInBuildCacheNodeJvmOptions(BuiltInBuildCacheNodeJvmOptionsBuilder builder) {
    this.additionalOptions = builder.additionalOptions;
    if (builder.isIncludeBaseOptionsSet()) {
      initializers.setIncludeBaseOptions(builder.includeBaseOptions);
    }
    if (builder.isHeapMemorySet()) {
      initializers.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      initializers.setOffHeapMemory(builder.offHeapMemory);
    }
    this.includeBaseOptions = initializers.getIncludeBaseOptions2();
    this.heapMemory = initializers.getHeapMemory2();
    this.offHeapMemory = initializers.getOffHeapMemory2();
    this.initializers = null;
  }

  private ImmutableBuiltInBuildCacheNodeJvmOptions(
      @Nullable String additionalOptions,
      boolean includeBaseOptions,
      int heapMemory,
      int offHeapMemory) {
    this.additionalOptions = additionalOptions;
    this.includeBaseOptions = includeBaseOptions;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.initializers = null;
  }

  @Generated(from = "BuiltInBuildCacheNodeJvmOptions", generator = "Immutables")
  private final class AttributeInitializers {
    private byte includeBaseOptionsState;
    private boolean includeBaseOptions;

    AttributeInitializers() {
      this.includeBaseOptionsState = STATE_UNSET;
    }

    boolean getIncludeBaseOptions2() {
      if (includeBaseOptionsState == STATE_IN_PROGRESS) throw new IllegalStateException(getInitCycleMessage());
      if (includeBaseOptionsState == STATE_UNSET) {
        includeBaseOptionsState = STATE_IN_PROGRESS;
        this.includeBaseOptions = ImmutableBuiltInBuildCacheNodeJvmOptions.this.defaultIncludeBaseOptions();
        includeBaseOptionsState = STATE_INITIALIZED;
      }
      return this.includeBaseOptions;
    }

    void setIncludeBaseOptions(boolean includeBaseOptions) {
      this.includeBaseOptions = includeBaseOptions;
      includeBaseOptionsState = STATE_INITIALIZED;
    }

    private byte heapMemoryState;
    private int heapMemory;

    int getHeapMemory2() {
      if (heapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(getInitCycleMessage());
      if (heapMemoryState == STATE_UNSET) {
        heapMemoryState = STATE_IN_PROGRESS;
        this.heapMemory = ImmutableBuiltInBuildCacheNodeJvmOptions.this.defaultHeapMemory();
        heapMemoryState = STATE_INITIALIZED;
      }
      return this.heapMemory;
    }

    void setHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      heapMemoryState = STATE_INITIALIZED;
    }

    private byte offHeapMemoryState;
    private int offHeapMemory;

    int getOffHeapMemory2() {
      if (offHeapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(getInitCycleMessage());
      if (offHeapMemoryState == STATE_UNSET) {
        offHeapMemoryState = STATE_IN_PROGRESS;
        this.offHeapMemory = ImmutableBuiltInBuildCacheNodeJvmOptions.this.defaultOffHeapMemory();
        offHeapMemoryState = STATE_INITIALIZED;
      }
      return this.offHeapMemory;
    }

    void setOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      offHeapMemoryState = STATE_INITIALIZED;
    }

    private String getInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (includeBaseOptionsState == STATE_IN_PROGRESS) attributes.add("includeBaseOptions");
      if (heapMemoryState == STATE_IN_PROGRESS) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_IN_PROGRESS) attributes.add("offHeapMemory");
      return "Cannot build BuiltInBuildCacheNodeJvmOptions, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile @Nullable AttributeInitializers initializers = new AttributeInitializers();

  private boolean defaultIncludeBaseOptions() {
    return BuiltInBuildCacheNodeJvmOptions.super.getIncludeBaseOptions();
  }

  private int defaultHeapMemory() {
    return BuiltInBuildCacheNodeJvmOptions.super.getHeapMemory();
  }

  private int defaultOffHeapMemory() {
    return BuiltInBuildCacheNodeJvmOptions.super.getOffHeapMemory();
  }

  /**
   * Java options that should be passed to the JVM.
   */
  @JsonProperty("additionalOptions")
  @Override
  public Optional<String> getAdditionalOptions() {
    return Optional.ofNullable(additionalOptions);
  }

  /**
   * Whether the base Build Cache Node JVM options should be included.
   */
  @JsonProperty("includeBaseOptions")
  @Override
  public boolean getIncludeBaseOptions() {
    AttributeInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.getIncludeBaseOptions2()
        : this.includeBaseOptions;
  }

  @JsonProperty("heapMemory")
  @Override
  public int getHeapMemory() {
    AttributeInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.getHeapMemory2()
        : this.heapMemory;
  }

  @JsonProperty("offHeapMemory")
  @Override
  public int getOffHeapMemory() {
    AttributeInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.getOffHeapMemory2()
        : this.offHeapMemory;
  }

  /**
   * Copy the current immutable object with a new value for the {@code additionalOptions} attribute.
   * An equals check is used to prevent copying if the value is the same.
   * @param value A new value
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBuiltInBuildCacheNodeJvmOptions withAdditionalOptions(String value) {
    String newValue = Objects.requireNonNull(value, "additionalOptions");
    if (Objects.equals(this.additionalOptions, newValue)) return this;
    return intern(
        new ImmutableBuiltInBuildCacheNodeJvmOptions(
            newValue,
            this.includeBaseOptions,
            this.heapMemory,
            this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@code additionalOptions} attribute.
   * An equals check is used to prevent copying if the value is the same.
   * @param optional A value for additionalOptions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuiltInBuildCacheNodeJvmOptions withAdditionalOptions(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.additionalOptions, value)) return this;
    return intern(
        new ImmutableBuiltInBuildCacheNodeJvmOptions(
            value,
            this.includeBaseOptions,
            this.heapMemory,
            this.offHeapMemory));
  }

  /**
   * Copy the current immutable object with a new value for the {@code includeBaseOptions} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBuiltInBuildCacheNodeJvmOptions withIncludeBaseOptions(boolean value) {
    if (this.includeBaseOptions == value) return this;
    return intern(
        new ImmutableBuiltInBuildCacheNodeJvmOptions(
            this.additionalOptions,
            value,
            this.heapMemory,
            this.offHeapMemory));
  }

  /**
   * Copy the current immutable object with a new value for the {@code heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBuiltInBuildCacheNodeJvmOptions withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return intern(
        new ImmutableBuiltInBuildCacheNodeJvmOptions(
            this.additionalOptions,
            this.includeBaseOptions,
            value,
            this.offHeapMemory));
  }

  /**
   * Copy the current immutable object with a new value for the {@code offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableBuiltInBuildCacheNodeJvmOptions withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return intern(
        new ImmutableBuiltInBuildCacheNodeJvmOptions(
            this.additionalOptions,
            this.includeBaseOptions,
            this.heapMemory,
            value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuiltInBuildCacheNodeJvmOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuiltInBuildCacheNodeJvmOptions
        && equalTo(0, (ImmutableBuiltInBuildCacheNodeJvmOptions) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuiltInBuildCacheNodeJvmOptions another) {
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
    h += (h << 5) + Booleans.hashCode(includeBaseOptions);
    h += (h << 5) + heapMemory;
    h += (h << 5) + offHeapMemory;
    return h;
  }

  /**
   * Prints the immutable value {@code BuiltInBuildCacheNodeJvmOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuiltInBuildCacheNodeJvmOptions")
        .omitNullValues()
        .add("additionalOptions", additionalOptions)
        .add("includeBaseOptions", includeBaseOptions)
        .add("heapMemory", heapMemory)
        .add("offHeapMemory", offHeapMemory)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @Generated(from = "BuiltInBuildCacheNodeJvmOptions", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class BuiltInBuildCacheNodeJvmOptionsJson implements BuiltInBuildCacheNodeJvmOptions {
    @Nullable Optional<String> additionalOptions = Optional.empty();
    boolean includeBaseOptions;
    boolean includeBaseOptionsSet;
    int heapMemory;
    boolean heapMemorySet;
    int offHeapMemory;
    boolean offHeapMemorySet;

    BuiltInBuildCacheNodeJvmOptionsJson() {
    }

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
  static ImmutableBuiltInBuildCacheNodeJvmOptions fromJson(BuiltInBuildCacheNodeJvmOptionsJson json) {
    BuiltInBuildCacheNodeJvmOptionsBuilder builder = ImmutableBuiltInBuildCacheNodeJvmOptions.builder();
    if (json.additionalOptions != null) {
      builder.additionalOptions(json.additionalOptions);
    }
    if (json.includeBaseOptionsSet) {
      builder.includeBaseOptions(json.includeBaseOptions);
    }
    if (json.heapMemorySet) {
      builder.heapMemory(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder.offHeapMemory(json.offHeapMemory);
    }
    return builder.build();
  }

  private static final ImmutableBuiltInBuildCacheNodeJvmOptions DEFAULT_INSTANCE = intern(new ImmutableBuiltInBuildCacheNodeJvmOptions());

  /**
   * Returns the same default instance
   * @return A singleton instance
   */
  public static ImmutableBuiltInBuildCacheNodeJvmOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableBuiltInBuildCacheNodeJvmOptions intern(ImmutableBuiltInBuildCacheNodeJvmOptions instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link BuiltInBuildCacheNodeJvmOptions} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuiltInBuildCacheNodeJvmOptions instance
   */
  public static ImmutableBuiltInBuildCacheNodeJvmOptions copyOf(BuiltInBuildCacheNodeJvmOptions instance) {
    if (instance instanceof ImmutableBuiltInBuildCacheNodeJvmOptions) {
      return (ImmutableBuiltInBuildCacheNodeJvmOptions) instance;
    }
    return ImmutableBuiltInBuildCacheNodeJvmOptions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuiltInBuildCacheNodeJvmOptions ImmutableBuiltInBuildCacheNodeJvmOptions}.
   * <pre>
   * ImmutableBuiltInBuildCacheNodeJvmOptions.builder()
   *    .additionalOptions(String) // optional {@link BuiltInBuildCacheNodeJvmOptions#getAdditionalOptions() additionalOptions}
   *    .includeBaseOptions(boolean) // optional {@link BuiltInBuildCacheNodeJvmOptions#getIncludeBaseOptions() includeBaseOptions}
   *    .heapMemory(int) // optional {@link BuiltInBuildCacheNodeJvmOptions#getHeapMemory() heapMemory}
   *    .offHeapMemory(int) // optional {@link BuiltInBuildCacheNodeJvmOptions#getOffHeapMemory() offHeapMemory}
   *    .build();
   * </pre>
   * @return A new ImmutableBuiltInBuildCacheNodeJvmOptions builder
   */
  public static BuiltInBuildCacheNodeJvmOptionsBuilder builder() {
    return new BuiltInBuildCacheNodeJvmOptionsBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableBuiltInBuildCacheNodeJvmOptions ImmutableBuiltInBuildCacheNodeJvmOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code BuiltInBuildCacheNodeJvmOptionsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuiltInBuildCacheNodeJvmOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class BuiltInBuildCacheNodeJvmOptionsBuilder
      implements BuiltInBuildCacheNodeJvmOptions.Builder {
    private static final long INIT_BIT_INCLUDE_BASE_OPTIONS = 0x1L;
    private static final long INIT_BIT_HEAP_MEMORY = 0x2L;
    private static final long INIT_BIT_OFF_HEAP_MEMORY = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String additionalOptions;
    private boolean includeBaseOptions;
    private int heapMemory;
    private int offHeapMemory;

    private BuiltInBuildCacheNodeJvmOptionsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppJvmOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder copyFrom(AppJvmOptions instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuiltInBuildCacheNodeJvmOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder from(BuiltInBuildCacheNodeJvmOptions instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject(instance);
      return this;
    }

    @SuppressWarnings("unchecked")
    private void copyFromObject(Object object) {
      long bits = 0;
      if (object instanceof AppJvmOptions) {
        AppJvmOptions instance = (AppJvmOptions) object;
        if ((bits & 0x2L) == 0) {
          includeBaseOptions(instance.getIncludeBaseOptions());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<String> optionalValue = instance.getAdditionalOptions();
          if (optionalValue.isPresent()) {
            additionalOptions(optionalValue);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x1L) == 0) {
          heapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          offHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
      if (object instanceof BuiltInBuildCacheNodeJvmOptions) {
        BuiltInBuildCacheNodeJvmOptions instance = (BuiltInBuildCacheNodeJvmOptions) object;
        if ((bits & 0x2L) == 0) {
          includeBaseOptions(instance.getIncludeBaseOptions());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<String> optionalValue = instance.getAdditionalOptions();
          if (optionalValue.isPresent()) {
            additionalOptions(optionalValue);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x1L) == 0) {
          heapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          offHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Initializes the optional value {@link BuiltInBuildCacheNodeJvmOptions#getAdditionalOptions() additionalOptions} to additionalOptions.
     * @param additionalOptions The value for additionalOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder additionalOptions(String additionalOptions) {
      this.additionalOptions = Objects.requireNonNull(additionalOptions, "additionalOptions");
      return this;
    }

    /**
     * Initializes the optional value {@link BuiltInBuildCacheNodeJvmOptions#getAdditionalOptions() additionalOptions} to additionalOptions.
     * @param additionalOptions The value for additionalOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalOptions")
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder additionalOptions(Optional<String> additionalOptions) {
      this.additionalOptions = additionalOptions.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuiltInBuildCacheNodeJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
     * @param includeBaseOptions The value for includeBaseOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("includeBaseOptions")
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder includeBaseOptions(boolean includeBaseOptions) {
      this.includeBaseOptions = includeBaseOptions;
      initBits &= ~INIT_BIT_INCLUDE_BASE_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link BuiltInBuildCacheNodeJvmOptions#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder heapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      initBits &= ~INIT_BIT_HEAP_MEMORY;
      return this;
    }

    /**
     * Initializes the value for the {@link BuiltInBuildCacheNodeJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue 
    public final BuiltInBuildCacheNodeJvmOptionsBuilder offHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      initBits &= ~INIT_BIT_OFF_HEAP_MEMORY;
      return this;
    }

    /**
     * Clears the value of this builder and sets it to the default instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public BuiltInBuildCacheNodeJvmOptionsBuilder clear() {
      initBits = 0x7L;
      additionalOptions = null;
      includeBaseOptions = false;
      heapMemory = 0;
      offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuiltInBuildCacheNodeJvmOptions ImmutableBuiltInBuildCacheNodeJvmOptions}.
     * Regular attribute values will be replaced with those from the given builder.
     * Absent optional values will not replace present values.
     * @return An immutable instance of BuiltInBuildCacheNodeJvmOptions
     */
    public ImmutableBuiltInBuildCacheNodeJvmOptions build() {
      return ImmutableBuiltInBuildCacheNodeJvmOptions.intern(new ImmutableBuiltInBuildCacheNodeJvmOptions(this));
    }

    private boolean isIncludeBaseOptionsSet() {
      return (initBits & INIT_BIT_INCLUDE_BASE_OPTIONS) == 0;
    }

    private boolean isHeapMemorySet() {
      return (initBits & INIT_BIT_HEAP_MEMORY) == 0;
    }

    private boolean isOffHeapMemorySet() {
      return (initBits & INIT_BIT_OFF_HEAP_MEMORY) == 0;
    }
  }
}
