package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.TargetSize.TargetSizeBuilder;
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

@Generated(from = "NodeSettings_5", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeSettings4 implements NodeSettings_5 {
  private final TargetSize targetSize;
  private final long freeSpaceBufferSize;
  private final long maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentialsMap accessControl;

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile LazyAttributes lazyInit = new LazyAttributes();

  private ImmutableNodeSettings4() {
    this.maxEntryAgeInHours = null;
    this.targetSize = lazyInit.getTargetSize3();
    this.freeSpaceBufferSize = lazyInit.getFreeSpaceBufferSize3();
    this.maxArtifactSize = lazyInit.getMaxArtifactSize3();
    this.accessControl = lazyInit.getAccessControl3();
    this.lazyInit = null;
  }

  private ImmutableNodeSettings4(ImmutableNodeSettings4.Builder builder) {
    this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
    if (builder.targetSizeBuilder != null) {
      lazyInit.setTargetSize(buildTargetSize(builder.targetSizeBuilder));
    }
    if (builder.isFreeSpaceBufferSizeSet()) {
      lazyInit.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.isMaxArtifactSizeSet()) {
      lazyInit.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.accessControlBuilder != null) {
      lazyInit.setAccessControl(buildAccessControl(builder.accessControlBuilder));
    }
    this.targetSize = lazyInit.getTargetSize3();
    this.freeSpaceBufferSize = lazyInit.getFreeSpaceBufferSize3();
    this.maxArtifactSize = lazyInit.getMaxArtifactSize3();
    this.accessControl = lazyInit.getAccessControl3();
    this.lazyInit = null;
  }

  private ImmutableNodeSettings4(
      TargetSize targetSize,
      long freeSpaceBufferSize,
      long maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      ImmutableNodeCacheCredentialsMap accessControl) {
    this.targetSize = targetSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.accessControl = accessControl;
    this.lazyInit = null;
  }

  @Generated(from = "NodeSettings_5", generator = "Immutables")
  private final class LazyAttributes {
    private byte targetSizeState;
    private TargetSize targetSize;

    TargetSize getTargetSize3() {
      if (targetSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (targetSizeState == STAGE_UNINITIALIZED) {
        targetSizeState = STAGE_INITIALIZING;
        this.targetSize = Objects.requireNonNull(defaultTargetSize(), "targetSize");
        targetSizeState = STAGE_INITIALIZED;
      }
      return this.targetSize;
    }

    void setTargetSize(TargetSize targetSize) {
      this.targetSize = targetSize;
      targetSizeState = STAGE_INITIALIZED;
    }

    private byte freeSpaceBufferSizeState;
    private long freeSpaceBufferSize;

    long getFreeSpaceBufferSize3() {
      if (freeSpaceBufferSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (freeSpaceBufferSizeState == STAGE_UNINITIALIZED) {
        freeSpaceBufferSizeState = STAGE_INITIALIZING;
        this.freeSpaceBufferSize = defaultFreeSpaceBufferSize();
        freeSpaceBufferSizeState = STAGE_INITIALIZED;
      }
      return this.freeSpaceBufferSize;
    }

    void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      freeSpaceBufferSizeState = STAGE_INITIALIZED;
    }

    private byte maxArtifactSizeState;
    private long maxArtifactSize;

    long getMaxArtifactSize3() {
      if (maxArtifactSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxArtifactSizeState == STAGE_UNINITIALIZED) {
        maxArtifactSizeState = STAGE_INITIALIZING;
        this.maxArtifactSize = defaultMaxArtifactSize();
        maxArtifactSizeState = STAGE_INITIALIZED;
      }
      return this.maxArtifactSize;
    }

    void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      maxArtifactSizeState = STAGE_INITIALIZED;
    }

    private byte accessControlState;
    private ImmutableNodeCacheCredentialsMap accessControl;

    ImmutableNodeCacheCredentialsMap getAccessControl3() {
      if (accessControlState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (accessControlState == STAGE_UNINITIALIZED) {
        accessControlState = STAGE_INITIALIZING;
        this.accessControl = copyAccessControl(defaultAccessControl());
        accessControlState = STAGE_INITIALIZED;
      }
      return this.accessControl;
    }

    void setAccessControl(ImmutableNodeCacheCredentialsMap accessControl) {
      this.accessControl = accessControl;
      accessControlState = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (targetSizeState == STAGE_INITIALIZING) attributes.add("targetSize");
      if (freeSpaceBufferSizeState == STAGE_INITIALIZING) attributes.add("freeSpaceBufferSize");
      if (maxArtifactSizeState == STAGE_INITIALIZING) attributes.add("maxArtifactSize");
      if (accessControlState == STAGE_INITIALIZING) attributes.add("accessControl");
      return "Cannot build NodeSettings_5, attribute initializers form cycle " + attributes;
    }
  }

  private TargetSize defaultTargetSize() {
    return NodeSettings_5.super.getTargetSize();
  }

  private long defaultFreeSpaceBufferSize() {
    return NodeSettings_5.super.getFreeSpaceBufferSize();
  }

  private long defaultMaxArtifactSize() {
    return NodeSettings_5.super.getMaxArtifactSize();
  }

  private NodeCacheCredentials_3 defaultAccessControl() {
    return NodeSettings_5.super.getAccessControl();
  }

  /**
   * @return The value of the {@code targetSize} attribute
   */
  @JsonProperty("targetSize")
  @Override
  public TargetSize getTargetSize() {
    LazyAttributes lazy = this.lazyInit;
    return lazy != null ? lazy.getTargetSize3() : this.targetSize;
  }

  /**
   * @return The value of the {@code freeSpaceBufferSize} attribute
   */
  @JsonProperty("freeSpaceBufferSize")
  @Override
  public long getFreeSpaceBufferSize() {
    LazyAttributes lazy = this.lazyInit;
    return lazy != null ? lazy.getFreeSpaceBufferSize3() : this.freeSpaceBufferSize;
  }

  /**
   * @return The value of the {@code maxArtifactSize} attribute
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public long getMaxArtifactSize() {
    LazyAttributes lazy = this.lazyInit;
    return lazy != null ? lazy.getMaxArtifactSize3() : this.maxArtifactSize;
  }

  /**
   * @return The value of the {@code maxEntryAgeInHours} attribute
   */
  @JsonProperty("maxEntryAgeInHours")
  @Override
  public Optional<Long> getMaxEntryAgeInHours() {
    return Optional.ofNullable(maxEntryAgeInHours);
  }

  /**
   * @return The value of the {@code accessControl} attribute
   */
  @JsonIgnore
  public ImmutableNodeCacheCredentialsMap getAccessControlSettings() {
    LazyAttributes lazy = this.lazyInit;
    return lazy != null ? lazy.getAccessControl3() : this.accessControl;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getTargetSize() targetSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings4 withTargetSize(TargetSize value) {
    if (this.targetSize == value) return this;
    TargetSize newValue = Objects.requireNonNull(value, "targetSize");
    return intern(
        new ImmutableNodeSettings4(
            newValue,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings4 withFreeSpaceBufferSize(long value) {
    if (this.freeSpaceBufferSize == value) return this;
    return intern(
        new ImmutableNodeSettings4(
            this.targetSize,
            value,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings4 withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return intern(
        new ImmutableNodeSettings4(
            this.targetSize,
            this.freeSpaceBufferSize,
            value,
            this.maxEntryAgeInHours,
            this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeSettings4 withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return intern(
        new ImmutableNodeSettings4(
            this.targetSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            newValue,
            this.accessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeSettings4 withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return intern(
        new ImmutableNodeSettings4(
            this.targetSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            value,
            this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getAccessControl() accessControl} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessControl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings4 withAccessControl(NodeCacheCredentials_3 value) {
    if (this.accessControl == value) return this;
    ImmutableNodeCacheCredentialsMap newValue = ImmutableNodeCacheCredentialsMap.builder().from(value).build();
    return intern(
        new ImmutableNodeSettings4(
            this.targetSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeSettings4} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeSettings4
        && equalTo(0, (ImmutableNodeSettings4) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeSettings4 another) {
    return targetSize.equals(another.targetSize)
        && freeSpaceBufferSize == another.freeSpaceBufferSize
        && maxArtifactSize == another.maxArtifactSize
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
        && accessControl.equals(another.accessControl);
  }

  /**
   * Computes a hash code from attributes: {@code targetSize}, {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAgeInHours}, {@code accessControl}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + targetSize.hashCode();
    h += (h << 5) + Longs.hashCode(freeSpaceBufferSize);
    h += (h << 5) + Longs.hashCode(maxArtifactSize);
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    h += (h << 5) + accessControl.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeSettings_5} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeSettings_5")
        .omitNullValues()
        .add("targetSize", targetSize)
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("accessControl", accessControl)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link NodeSettings_5} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeSettings_5 instance
   */
  public static ImmutableNodeSettings4 copyOf(NodeSettings_5 instance) {
    if (instance instanceof ImmutableNodeSettings4) {
      return (ImmutableNodeSettings4) instance;
    }
    return ImmutableNodeSettings4.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link NodeSettings_5 NodeSettings_5}.
   * <pre>
   * ImmutableNodeSettings4.builder()
   *    .setTargetSize(TargetSize) // optional {@link NodeSettings_5#getTargetSize() targetSize}
   *    .setFreeSpaceBufferSize(long) // optional {@link NodeSettings_5#getFreeSpaceBufferSize() freeSpaceBufferSize}
   *    .setMaxArtifactSize(long) // optional {@link NodeSettings_5#getMaxArtifactSize() maxArtifactSize}
   *    .setMaxEntryAgeInHours(long) // optional {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours}
   *    .setAccessControl(NodeCacheCredentials_3) // optional {@link NodeSettings_5#getAccessControl() accessControl}
   *    .build();
   * </pre>
   * @return A new NodeSettings_5 builder
   */
  public static ImmutableNodeSettings4.Builder builder() {
    return new ImmutableNodeSettings4.Builder();
  }

  /**
   * Builds instances of type {@link NodeSettings_5 NodeSettings_5}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_5", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeSettings_5.Builder {
    private static final long FREE_SPACE_BIT = 0x1L;
    private static final long MAX_ARTIFACT_BIT = 0x2L;
    private long optBits;

    private @Nullable TargetSizeBuilder targetSizeBuilder;
    private long freeSpaceBufferSize;
    private long maxArtifactSize;
    private @Nullable Long maxEntryAgeInHours;
    private @Nullable ImmutableNodeCacheCredentialsMap.Builder accessControlBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_5} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder from(NodeSettings_5 instance) {
      Objects.requireNonNull(instance, "instance");
      setTargetSize(instance.getTargetSize());
      setFreeSpaceBufferSize(instance.getFreeSpaceBufferSize());
      setMaxArtifactSize(instance.getMaxArtifactSize());
      Optional<Long> maxEntryAgeInHoursOptional = instance.getMaxEntryAgeInHours();
      if (maxEntryAgeInHoursOptional.isPresent()) {
        setMaxEntryAgeInHours(maxEntryAgeInHoursOptional);
      }
      setAccessControl(instance.getAccessControl());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_5#getTargetSize() targetSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_5#getTargetSize() targetSize}.</em>
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setTargetSize(TargetSize targetSize) {
      this.targetSizeBuilder = new TargetSizeBuilder(Objects.requireNonNull(targetSize, "targetSize"));
      return this;
    }

    @JsonProperty("targetSize")
    public final TargetSizeBuilder getTargetSizeBuilder() {
      if (targetSizeBuilder == null) this.targetSizeBuilder = new TargetSizeBuilder();
      return this.targetSizeBuilder;
    }

    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setTargetSizeBuilder(TargetSizeBuilder targetSize) {
      this.targetSizeBuilder = targetSize;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_5#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_5#getFreeSpaceBufferSize() freeSpaceBufferSize}.</em>
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      optBits |= FREE_SPACE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_5#getMaxArtifactSize() maxArtifactSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_5#getMaxArtifactSize() maxArtifactSize}.</em>
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      optBits |= MAX_ARTIFACT_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_5#getAccessControl() accessControl} attribute.
     * @param accessControl The value for accessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettings4.Builder setAccessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControlBuilder = ImmutableNodeCacheCredentialsMap.builder().from(copyAccessControlValue(accessControl));
      return this;
    }

    @JsonProperty("accessControl")
    public final ImmutableNodeCacheCredentialsMap.Builder getAccessControlBuilder() {
      if (accessControlBuilder == null) this.accessControlBuilder = ImmutableNodeCacheCredentialsMap.builder();
      return this.accessControlBuilder;
    }

      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final ImmutableNodeSettings4.Builder setAccessControlBuilder(ImmutableNodeCacheCredentialsMap.Builder accessControl) {
        this.accessControlBuilder = accessControl;
        return this;
      }
    /**
     * Resets all attributes of this builder to their initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableNodeSettings4.Builder clear() {
      optBits = 0L;
      targetSizeBuilder = null;
      freeSpaceBufferSize = 0L;
      maxArtifactSize = 0L;
      maxEntryAgeInHours = null;
      accessControlBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link NodeSettings_5 NodeSettings_5}.
     * @return An immutable instance of NodeSettings_5
     */
    public ImmutableNodeSettings4 build() {
      return ImmutableNodeSettings4.intern(new ImmutableNodeSettings4(this));
    }

    private boolean isFreeSpaceBufferSizeSet() {
      return (optBits & FREE_SPACE_BIT) != 0;
    }

    private boolean isMaxArtifactSizeSet() {
      return (optBits & MAX_ARTIFACT_BIT) != 0;
    }

    @Nullable
    private static TargetSize buildTargetSizeValue(@Nullable TargetSizeBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static TargetSize copyTargetSizeValue(@Nullable TargetSize value) {
      if (value == null) return null;
      return new TargetSizeBuilder(value).build();
    }

    @Nullable
    private static TargetSizeBuilder targetSizeBuilderOf(@Nullable TargetSize value) {
      if (value == null) return null;
      return new TargetSizeBuilder(value);
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsMap buildAccessControlValue(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsMap copyAccessControlValue(@Nullable NodeCacheCredentials_3 value) {
      if (value == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(value).build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsMap.Builder accessControlBuilderOf(@Nullable NodeCacheCredentials_3 value) {
      if (value == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(value);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Builds instances of type {@link NodeSettings_5 NodeSettings_5} initialized with JSON creator.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeSettings_5", generator = "Immutables")
  static final class JsonSettings implements NodeSettings_5 {
    @Nullable TargetSize targetSize;
    long freeSpaceBufferSize;
    boolean hasFreeSpaceBufferSize;
    long maxArtifactSize;
    boolean hasMaxArtifactSize;
    @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    @Nullable NodeCacheCredentials_3 accessControl;

    @JsonProperty("targetSize")
    public void setTargetSize(TargetSize targetSize) {
      this.targetSize = targetSize;
    }

    @JsonProperty("freeSpaceBufferSize")
    public void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.hasFreeSpaceBufferSize = true;
    }

    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      this.hasMaxArtifactSize = true;
    }

    @JsonProperty("maxEntryAgeInHours")
    public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
    }

    @JsonProperty("accessControl")
    public void setAccessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControl = accessControl;
    }

    @Override
    public TargetSize getTargetSize() { throw new UnsupportedOperationException(); } // silence compiler

    @Override
    public long getFreeSpaceBufferSize() { throw new UnsupportedOperationException(); } // silence compiler

    @Override
    public long getMaxArtifactSize() { throw new UnsupportedOperationException(); } // silence compiler

    @Override
    public Optional<Long> getMaxEntryAgeInHours() { throw new UnsupportedOperationException(); } // silence compiler

    @Override
    public NodeCacheCredentials_3 getAccessControl() { throw new UnsupportedOperationException(); } // silence compiler
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeSettings4 fromJson(JsonSettings json) {
    ImmutableNodeSettings4.Builder builder = ImmutableNodeSettings4.builder();
    if (json.targetSize != null) {
      builder.setTargetSize(json.targetSize);
    }
    if (json.hasFreeSpaceBufferSize) {
      builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.hasMaxArtifactSize) {
      builder.setMaxArtifactSize(json.maxArtifactSize);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.setMaxEntryAgeInHours(json.maxEntryAgeInHours);
    }
    if (json.accessControl != null) {
      builder.setAccessControl(json.accessControl);
    }
    return builder.build();
  }

  private static final ImmutableNodeSettings4 defaultInstance = intern(new ImmutableNodeSettings4());

  public static ImmutableNodeSettings4 getDefaultInstance() {
    return defaultInstance;
  }

  private static ImmutableNodeSettings4 intern(ImmutableNodeSettings4 instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

  @Nullable
  private static TargetSize buildTargetSize(@Nullable TargetSizeBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static TargetSize copyTargetSize(@Nullable TargetSize value) {
    if (value == null) return null;
    return new TargetSizeBuilder(value).build();
  }

  @Nullable
  private static TargetSizeBuilder toTargetSizeBuilder(@Nullable TargetSize value) {
    if (value == null) return null;
    return new TargetSizeBuilder(value);
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsMap buildAccessControl(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsMap copyAccessControl(@Nullable NodeCacheCredentials_3 value) {
    if (value == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(value).build();
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsMap.Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 value) {
    if (value == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(value);
  }

  /**
   * @return The value of the {@code accessControl} attribute
   */
  @Override
  @JsonProperty("accessControl")
  public NodeCacheCredentials_3 getAccessControl() {
    return getAccessControlSettings();
  }
}
