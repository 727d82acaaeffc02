package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "DistributionBrokerAppJvmOptions", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
public final class ImmutableDistributionBrokerAppJvmOptions
    implements DistributionBrokerAppJvmOptions {
  private final @Nullable String additionalOptions;
  private final boolean includeBaseOptions;
  private final int heapMemory;
  private final int offHeapMemory;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  @SuppressWarnings("Immutable")
  private ImmutableDistributionBrokerAppJvmOptions() {
    this.additionalOptions = null;
    this.includeBaseOptions = initShim.resolveIncludeBaseOptions();
    this.heapMemory = initShim.resolveHeapMemory();
    this.offHeapMemory = initShim.resolveOffHeapMemory();
    this.initShim = null;
  }

  private ImmutableDistributionBrokerAppJvmOptions(Builder builder) {
    this.additionalOptions = builder.additionalOptions;
    if (builder.isIncludeBaseOptionsSet()) {
      initShim.setIncludeBaseOptions(builder.includeBaseOptions);
    }
    if (builder.isHeapMemorySet()) {
      initShim.setHeapMemory(builder.heapMemory);
    }
    if (builder.isOffHeapMemorySet()) {
      initShim.setOffHeapMemory(builder.offHeapMemory);
    }
    this.includeBaseOptions = initShim.resolveIncludeBaseOptions();
    this.heapMemory = initShim.resolveHeapMemory();
    this.offHeapMemory = initShim.resolveOffHeapMemory();
    this.initShim = null;
  }

  private ImmutableDistributionBrokerAppJvmOptions(
      @Nullable String additionalOptions,
      boolean includeBaseOptions,
      int heapMemory,
      int offHeapMemory) {
    this.additionalOptions = additionalOptions;
    this.includeBaseOptions = includeBaseOptions;
    this.heapMemory = heapMemory;
    this.offHeapMemory = offHeapMemory;
    this.initShim = null;
  }

  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "DistributionBrokerAppJvmOptions", generator = "Immutables")
  private final class InitShim {
    private byte includeBaseOptionsState;
    private boolean includeBaseOptions;

    boolean resolveIncludeBaseOptions() {
      if (includeBaseOptionsState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (includeBaseOptionsState == STATE_UNINITIALIZED) {
        includeBaseOptionsState = STATE_IN_PROGRESS;
        this.includeBaseOptions = defaultIncludeBaseOptions();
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

    int resolveHeapMemory() {
      if (heapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (heapMemoryState == STATE_UNINITIALIZED) {
        heapMemoryState = STATE_IN_PROGRESS;
        this.heapMemory = defaultHeapMemory();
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

    int resolveOffHeapMemory() {
      if (offHeapMemoryState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (offHeapMemoryState == STATE_UNINITIALIZED) {
        offHeapMemoryState = STATE_IN_PROGRESS;
        this.offHeapMemory = defaultOffHeapMemory();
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
      if (includeBaseOptionsState == STATE_IN_PROGRESS) attributes.add("includeBaseOptions");
      if (heapMemoryState == STATE_IN_PROGRESS) attributes.add("heapMemory");
      if (offHeapMemoryState == STATE_IN_PROGRESS) attributes.add("offHeapMemory");
      return "Cannot build DistributionBrokerAppJvmOptions, attribute initializers form cycle " + attributes;
    }
  }

  private boolean defaultIncludeBaseOptions() {
    return DistributionBrokerAppJvmOptions.super.getIncludeBaseOptions();
  }

  private int defaultHeapMemory() {
    return DistributionBrokerAppJvmOptions.super.getHeapMemory();
  }

  private int defaultOffHeapMemory() {
    return DistributionBrokerAppJvmOptions.super.getOffHeapMemory();
  }

  /**
   * @return the value of {@code additionalOptions}, or an empty optional if not set
   */
  @JsonProperty("additionalOptions")
  @Override public java.util.Optional<String> getAdditionalOptions() {
    return java.util.Optional.ofNullable(additionalOptions);
  }

  /**
   * @return the value of {@code includeBaseOptions}
   */
  @JsonProperty("includeBaseOptions")
  @Override public boolean getIncludeBaseOptions() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveIncludeBaseOptions()
        : this.includeBaseOptions;
  }

  /**
   * @return the value of {@code heapMemory}
   */
  @JsonProperty("heapMemory")
  @Override public int getHeapMemory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveHeapMemory()
        : this.heapMemory;
  }

  /**
   * @return the value of {@code offHeapMemory}
   */
  @JsonProperty("offHeapMemory")
  @Override public int getOffHeapMemory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveOffHeapMemory()
        : this.offHeapMemory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DistributionBrokerAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for additionalOptions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistributionBrokerAppJvmOptions withAdditionalOptions(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "additionalOptions");
    if (Objects.equals(this.additionalOptions, newValue)) return this;
    return validate(new ImmutableDistributionBrokerAppJvmOptions(newValue, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link DistributionBrokerAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for additionalOptions
   * @return A modified copy of {@code this} object
   */
  public final ImmutableDistributionBrokerAppJvmOptions withAdditionalOptions(java.util.Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.additionalOptions, value)) return this;
    return validate(new ImmutableDistributionBrokerAppJvmOptions(value, this.includeBaseOptions, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DistributionBrokerAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for includeBaseOptions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistributionBrokerAppJvmOptions withIncludeBaseOptions(boolean value) {
    if (this.includeBaseOptions == value) return this;
    return validate(new ImmutableDistributionBrokerAppJvmOptions(this.additionalOptions, value, this.heapMemory, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DistributionBrokerAppJvmOptions#getHeapMemory() heapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for heapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistributionBrokerAppJvmOptions withHeapMemory(int value) {
    if (this.heapMemory == value) return this;
    return validate(new ImmutableDistributionBrokerAppJvmOptions(this.additionalOptions, this.includeBaseOptions, value, this.offHeapMemory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DistributionBrokerAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offHeapMemory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistributionBrokerAppJvmOptions withOffHeapMemory(int value) {
    if (this.offHeapMemory == value) return this;
    return validate(new ImmutableDistributionBrokerAppJvmOptions(this.additionalOptions, this.includeBaseOptions, this.heapMemory, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDistributionBrokerAppJvmOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDistributionBrokerAppJvmOptions
        && equalTo(0, (ImmutableDistributionBrokerAppJvmOptions) another);
  }

  private boolean equalTo(int synthetic, ImmutableDistributionBrokerAppJvmOptions another) {
    return Objects.equals(additionalOptions, another.additionalOptions)
        && this.includeBaseOptions == another.includeBaseOptions
        && this.heapMemory == another.heapMemory
        && this.offHeapMemory == another.offHeapMemory;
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
   * Prints the immutable value {@code DistributionBrokerAppJvmOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DistributionBrokerAppJvmOptions")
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
  @Generated(from = "DistributionBrokerAppJvmOptions", generator = "Immutables")
  static final class MutableJsonState implements DistributionBrokerAppJvmOptions {
    @Nullable Optional<String> additionalOptions = Optional.empty();
    boolean includeBaseOptions;
    boolean includeBaseOptionsSet;
    int heapMemory;
    boolean heapMemorySet;
    int offHeapMemory;
    boolean offHeapMemorySet;

    MutableJsonState() {}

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
  static ImmutableDistributionBrokerAppJvmOptions fromJson(MutableJsonState json) {
    Builder builder = ImmutableDistributionBrokerAppJvmOptions.builder();
    if (json.additionalOptions != null) {
      builder.withAdditionalOptions(json.additionalOptions);
    }
    if (json.includeBaseOptionsSet) {
      builder.withIncludeBaseOptions(json.includeBaseOptions);
    }
    if (json.heapMemorySet) {
      builder.withHeapMemory(json.heapMemory);
    }
    if (json.offHeapMemorySet) {
      builder.withOffHeapMemory(json.offHeapMemory);
    }
    return builder.build();
  }

  private static final ImmutableDistributionBrokerAppJvmOptions DEFAULT_INSTANCE = validate(new ImmutableDistributionBrokerAppJvmOptions());
  /**
   * Returns the instance built from the default attribute values.
   */
  public static ImmutableDistributionBrokerAppJvmOptions getDefaultInstance() { return DEFAULT_INSTANCE; }

  private static ImmutableDistributionBrokerAppJvmOptions validate(ImmutableDistributionBrokerAppJvmOptions instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link DistributionBrokerAppJvmOptions} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DistributionBrokerAppJvmOptions instance
   */
  public static ImmutableDistributionBrokerAppJvmOptions copyOf(DistributionBrokerAppJvmOptions instance) {
    if (instance instanceof ImmutableDistributionBrokerAppJvmOptions) {
      return (ImmutableDistributionBrokerAppJvmOptions) instance;
    }
    return ImmutableDistributionBrokerAppJvmOptions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDistributionBrokerAppJvmOptions ImmutableDistributionBrokerAppJvmOptions}.
   * <pre>
   * ImmutableDistributionBrokerAppJvmOptions.builder()
   *    .withAdditionalOptions(String | java.util.Optional&lt;String&gt;) // optional {@link DistributionBrokerAppJvmOptions#getAdditionalOptions() additionalOptions}
   *    .withIncludeBaseOptions(boolean) // optional {@link DistributionBrokerAppJvmOptions#getIncludeBaseOptions() includeBaseOptions}
   *    .withHeapMemory(int) // optional {@link DistributionBrokerAppJvmOptions#getHeapMemory() heapMemory}
   *    .withOffHeapMemory(int) // optional {@link DistributionBrokerAppJvmOptions#getOffHeapMemory() offHeapMemory}
   *    .build();
   * </pre>
   * @return A new ImmutableDistributionBrokerAppJvmOptions builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDistributionBrokerAppJvmOptions ImmutableDistributionBrokerAppJvmOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DistributionBrokerAppJvmOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements DistributionBrokerAppJvmOptions.Builder {
    private static final long INIT_BIT_INCLUDE_BASE_OPTIONS = 0x1L;
    private static final long INIT_BIT_HEAP_MEMORY = 0x2L;
    private static final long INIT_BIT_OFF_HEAP_MEMORY = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String additionalOptions;
    private boolean includeBaseOptions;
    private int heapMemory;
    private int offHeapMemory;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppJvmOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AppJvmOptions instance) {
      Objects.requireNonNull(instance, "instance");
      fromObject((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code DistributionBrokerAppJvmOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(DistributionBrokerAppJvmOptions instance) {
      Objects.requireNonNull(instance, "instance");
      fromObject((Object) instance);
      return this;
    }

    @SuppressWarnings("unchecked")  // safe covariant cast
    private void fromObject(Object object) {
      long bits = 0;
      if (object instanceof AppJvmOptions) {
        AppJvmOptions instance = (AppJvmOptions) object;
        if ((bits & 0x2L) == 0) {
          withIncludeBaseOptions(instance.getIncludeBaseOptions());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          java.util.Optional<String> additionalOptionsOptional = instance.getAdditionalOptions();
          if (additionalOptionsOptional.isPresent()) {
            withAdditionalOptions(additionalOptionsOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x1L) == 0) {
          withHeapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          withOffHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
      if (object instanceof DistributionBrokerAppJvmOptions) {
        DistributionBrokerAppJvmOptions instance = (DistributionBrokerAppJvmOptions) object;
        if ((bits & 0x2L) == 0) {
          withIncludeBaseOptions(instance.getIncludeBaseOptions());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          java.util.Optional<String> additionalOptionsOptional = instance.getAdditionalOptions();
          if (additionalOptionsOptional.isPresent()) {
            withAdditionalOptions(additionalOptionsOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x1L) == 0) {
          withHeapMemory(instance.getHeapMemory());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          withOffHeapMemory(instance.getOffHeapMemory());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Initializes the value for the {@link DistributionBrokerAppJvmOptions#getAdditionalOptions() additionalOptions} attribute.
     * @param additionalOptions The value for additionalOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder withAdditionalOptions(String additionalOptions) {
      this.additionalOptions = Objects.requireNonNull(additionalOptions, "additionalOptions");
      return this;
    }

    /**
     * Initializes the optional value {@link DistributionBrokerAppJvmOptions#getAdditionalOptions() additionalOptions} to the specified value.
     * @param additionalOptions The value for additionalOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalOptions")
    @CanIgnoreReturnValue public final Builder withAdditionalOptions(java.util.Optional<String> additionalOptions) {
      this.additionalOptions = additionalOptions.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link DistributionBrokerAppJvmOptions#getIncludeBaseOptions() includeBaseOptions} attribute.
     * @param includeBaseOptions The value for includeBaseOptions
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("includeBaseOptions")
    @CanIgnoreReturnValue public final Builder withIncludeBaseOptions(boolean includeBaseOptions) {
      this.includeBaseOptions = includeBaseOptions;
      initBits &= ~INIT_BIT_INCLUDE_BASE_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link DistributionBrokerAppJvmOptions#getHeapMemory() heapMemory} attribute.
     * @param heapMemory The value for heapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue public final Builder withHeapMemory(int heapMemory) {
      this.heapMemory = heapMemory;
      initBits &= ~INIT_BIT_HEAP_MEMORY;
      return this;
    }

    /**
     * Initializes the value for the {@link DistributionBrokerAppJvmOptions#getOffHeapMemory() offHeapMemory} attribute.
     * @param offHeapMemory The value for offHeapMemory
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue public final Builder withOffHeapMemory(int offHeapMemory) {
      this.offHeapMemory = offHeapMemory;
      initBits &= ~INIT_BIT_OFF_HEAP_MEMORY;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x7L;
      additionalOptions = null;
      includeBaseOptions = false;
      heapMemory = 0;
      offHeapMemory = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDistributionBrokerAppJvmOptions ImmutableDistributionBrokerAppJvmOptions}.
     * @return An immutable instance of DistributionBrokerAppJvmOptions
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableDistributionBrokerAppJvmOptions build() {
      return ImmutableDistributionBrokerAppJvmOptions.validate(new ImmutableDistributionBrokerAppJvmOptions(this));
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

    // Builds the value through the builder interface.
    @Override
    public Object buildValue() {
      return build();
    }

    @Override
    @JsonProperty("includeBaseOptions")
    @CanIgnoreReturnValue
    public DistributionBrokerAppJvmOptions.Builder includeBaseOptions(boolean includeBaseOptions) {
      return withIncludeBaseOptions(includeBaseOptions);
    }

    @Override
    @JsonProperty("additionalOptions")
    @CanIgnoreReturnValue
    public DistributionBrokerAppJvmOptions.Builder additionalOptions(Optional<String> additionalOptions) {
      return withAdditionalOptions(additionalOptions);
    }

    @Override
    @CanIgnoreReturnValue
    public DistributionBrokerAppJvmOptions.Builder additionalOptions(String additionalOptions) {
      return withAdditionalOptions(additionalOptions);
    }

    @Override
    @JsonProperty("offHeapMemory")
    @CanIgnoreReturnValue
    public DistributionBrokerAppJvmOptions.Builder offHeapMemory(int offHeapMemory) {
      return withOffHeapMemory(offHeapMemory);
    }

    @Override
    @JsonProperty("heapMemory")
    @CanIgnoreReturnValue
    public DistributionBrokerAppJvmOptions.Builder heapMemory(int heapMemory) {
      return withHeapMemory(heapMemory);
    }

    // Builds the value through the builder interface.
    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
