package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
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

@Generated(from = "NodeSettings_3", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@CheckReturnValue
@Immutable
public final class ImmutableNodeSettings implements NodeSettings_3 {
  private final long targetSize;
  private final long freeSpaceBufferSize;
  private final long maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentialsMap accessControl;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  // Shared instance holding only default attribute values
  private static final ImmutableNodeSettings INSTANCE = validate(new ImmutableNodeSettings());

  @Generated(from = "NodeSettings_3", generator = "Immutables")
  private final class InitShim {
    private byte targetSizeState = STAGE_UNINITIALIZED;
    private long targetSize;

    long computeTargetSize() {
      if (targetSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (targetSizeState == STAGE_UNINITIALIZED) {
        targetSizeState = STAGE_INITIALIZING;
        this.targetSize = defaultTargetSize();
        targetSizeState = STAGE_INITIALIZED;
      }
      return this.targetSize;
    }

    void setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      targetSizeState = STAGE_INITIALIZED;
    }

    private byte freeSpaceBufferSizeState = STAGE_UNINITIALIZED;
    private long freeSpaceBufferSize;

    long computeFreeSpaceBufferSize() {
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

    private byte maxArtifactSizeState = STAGE_UNINITIALIZED;
    private long maxArtifactSize;

    long computeMaxArtifactSize() {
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

    private byte accessControlState = STAGE_UNINITIALIZED;
    private ImmutableNodeCacheCredentialsMap accessControl;

    ImmutableNodeCacheCredentialsMap computeAccessControl() {
      if (accessControlState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (accessControlState == STAGE_UNINITIALIZED) {
        accessControlState = STAGE_INITIALIZING;
        this.accessControl = toAccessControl(defaultAccessControl());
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
      return "Cannot build NodeSettings_3, attribute initializers form cycle " + attributes;
    }
  }

  private long defaultTargetSize() {
    return NodeSettings_3.super.getTargetSize();
  }

  private long defaultFreeSpaceBufferSize() {
    return NodeSettings_3.super.getFreeSpaceBufferSize();
  }

  private long defaultMaxArtifactSize() {
    return NodeSettings_3.super.getMaxArtifactSize();
  }

  private NodeCacheCredentials_3 defaultAccessControl() {
    return NodeSettings_3.super.getAccessControl();
  }

  private ImmutableNodeSettings() {
    this.maxEntryAgeInHours = null;
    this.targetSize = initShim.computeTargetSize();
    this.freeSpaceBufferSize = initShim.computeFreeSpaceBufferSize();
    this.maxArtifactSize = initShim.computeMaxArtifactSize();
    this.accessControl = initShim.computeAccessControl();
    this.initShim = null;
  }

  private ImmutableNodeSettings(ImmutableNodeSettingsBuilder builder) {
    this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
    if (builder.isTargetSizeSet()) {
      initShim.setTargetSize(builder.targetSize);
    }
    if (builder.isFreeSpaceBufferSizeSet()) {
      initShim.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.isMaxArtifactSizeSet()) {
      initShim.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.accessControlBuilder != null) {
      initShim.setAccessControl(buildAccessControl(builder.accessControlBuilder));
    }
    this.targetSize = initShim.computeTargetSize();
    this.freeSpaceBufferSize = initShim.computeFreeSpaceBufferSize();
    this.maxArtifactSize = initShim.computeMaxArtifactSize();
    this.accessControl = initShim.computeAccessControl();
    this.initShim = null;
  }

  private ImmutableNodeSettings(
      long targetSize,
      long freeSpaceBufferSize,
      long maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      ImmutableNodeCacheCredentialsMap accessControl) {
    this.targetSize = targetSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.accessControl = accessControl;
    this.initShim = null;
  }

  /**
   * @return The value of the {@code targetSize} attribute
   */
  @Override
  @JsonProperty("targetSize")
  public long getTargetSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.computeTargetSize()
        : this.targetSize;
  }

  /**
   * @return The value of the {@code freeSpaceBufferSize} attribute
   */
  @Override
  @JsonProperty("freeSpaceBufferSize")
  public long getFreeSpaceBufferSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.computeFreeSpaceBufferSize()
        : this.freeSpaceBufferSize;
  }

  /**
   * @return The value of the {@code maxArtifactSize} attribute
   */
  @Override
  @JsonProperty("maxArtifactSize")
  public long getMaxArtifactSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.computeMaxArtifactSize()
        : this.maxArtifactSize;
  }

  /**
   * @return An optional value of long
   */
  @Override
  @JsonProperty("maxEntryAgeInHours")
  public Optional<Long> getMaxEntryAgeInHours() {
    return Optional.ofNullable(maxEntryAgeInHours);
  }

  /**
   * @return The {@code accessControl} attribute as {@code ImmutableNodeCacheCredentialsMap}
   */
  @JsonProperty("accessControl")
  public ImmutableNodeCacheCredentialsMap accessControlSettings() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.computeAccessControl()
        : this.accessControl;
  }

  @Override
  @JsonProperty("accessControl")
  public NodeCacheCredentials_3 getAccessControl() {
    return accessControlSettings();
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getTargetSize() targetSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withTargetSize(long value) {
    if (this.targetSize == value) return this;
    return validate(new ImmutableNodeSettings(value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withFreeSpaceBufferSize(long value) {
    if (this.freeSpaceBufferSize == value) return this;
    return validate(new ImmutableNodeSettings(this.targetSize, value, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return validate(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, value, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * Value equality check is used to avoid copying of the same value.
   * @param value The value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeSettings withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return validate(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, newValue, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return validate(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl));
  }

  /**
   * Copy the current immutable object with an initialized value for the {@link NodeSettings_3#getAccessControl() accessControl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessControl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withAccessControl(NodeCacheCredentials_3 value) {
    if (this.accessControl == value) return this;
    ImmutableNodeCacheCredentialsMap newValue = ImmutableNodeCacheCredentialsMap.builder().from(value).build();
    return validate(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeSettings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeSettings
        && equalTo(0, (ImmutableNodeSettings) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeSettings another) {
    return targetSize == another.targetSize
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
    h += (h << 5) + Longs.hashCode(targetSize);
    h += (h << 5) + Longs.hashCode(freeSpaceBufferSize);
    h += (h << 5) + Longs.hashCode(maxArtifactSize);
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    h += (h << 5) + accessControl.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeSettings_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeSettings_3")
        .omitNullValues()
        .add("targetSize", targetSize)
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("accessControl", accessControl)
        .toString();
  }

  /**
   * Creates an instance from the JSON-bound structure; only attributes present in the JSON are applied.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeSettings fromJson(Json json) {
    ImmutableNodeSettingsBuilder builder = ImmutableNodeSettings.builder();
    if (json.targetSizeIsSet) {
      builder.targetSize(json.targetSize);
    }
    if (json.freeSpaceBufferSizeIsSet) {
      builder.freeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSizeIsSet) {
      builder.maxArtifactSize(json.maxArtifactSize);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.maxEntryAgeInHours(json.maxEntryAgeInHours);
    }
    if (json.accessControl != null) {
      builder.accessControl(json.accessControl);
    }
    return builder.build();
  }

  /**
   * Returns the shared instance built with default attribute values.
   * @return An immutable NodeSettings_3 instance
   */
  public static ImmutableNodeSettings defaultInstance() {
    return INSTANCE;
  }

  // Returns the shared default instance when the given one is equal to it
  private static ImmutableNodeSettings validate(ImmutableNodeSettings instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeSettings_3} value.
   * Uses accessor methods to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeSettings_3 instance
   */
  public static ImmutableNodeSettings copyOf(NodeSettings_3 instance) {
    if (instance instanceof ImmutableNodeSettings) {
      return (ImmutableNodeSettings) instance;
    }
    return ImmutableNodeSettings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeSettings ImmutableNodeSettings}.
   * @return A new ImmutableNodeSettings builder
   */
  public static ImmutableNodeSettingsBuilder builder() {
    return new ImmutableNodeSettingsBuilder();
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsMap buildAccessControl(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsMap toAccessControl(@Nullable NodeCacheCredentials_3 instance) {
    if (instance == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableNodeCacheCredentialsMap.Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 instance) {
    if (instance == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(instance);
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeSettings_3", generator = "Immutables")
  static final class Json implements NodeSettings_3 {
    long targetSize;
    boolean targetSizeIsSet;
    long freeSpaceBufferSize;
    boolean freeSpaceBufferSizeIsSet;
    long maxArtifactSize;
    boolean maxArtifactSizeIsSet;
    @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    @Nullable NodeCacheCredentials_3 accessControl;

    @JsonProperty("targetSize")
    public void setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      this.targetSizeIsSet = true;
    }

    @JsonProperty("freeSpaceBufferSize")
    public void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.freeSpaceBufferSizeIsSet = true;
    }

    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      this.maxArtifactSizeIsSet = true;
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
    public long getTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public long getFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public long getMaxArtifactSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Long> getMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }

    @Override
    public NodeCacheCredentials_3 getAccessControl() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableNodeSettings ImmutableNodeSettings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableNodeSettingsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_3", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableNodeSettingsBuilder implements NodeSettings_3.Builder {
    private static final long TARGET_SIZE_BIT = 0x1L;
    private static final long FREE_SPACE_BUFFER_SIZE_BIT = 0x2L;
    private static final long MAX_ARTIFACT_SIZE_BIT = 0x4L;
    // Bits of the attributes that were explicitly set
    private long initBits;

    private long targetSize;
    private long freeSpaceBufferSize;
    private long maxArtifactSize;
    private @Nullable Long maxEntryAgeInHours;
    private @Nullable ImmutableNodeCacheCredentialsMap.Builder accessControlBuilder;

    private ImmutableNodeSettingsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder from(NodeSettings_3 instance) {
      Objects.requireNonNull(instance, "instance");
      targetSize(instance.getTargetSize());
      freeSpaceBufferSize(instance.getFreeSpaceBufferSize());
      maxArtifactSize(instance.getMaxArtifactSize());
      Optional<Long> maxEntryAgeInHoursOptional = instance.getMaxEntryAgeInHours();
      if (maxEntryAgeInHoursOptional.isPresent()) {
        maxEntryAgeInHours(maxEntryAgeInHoursOptional);
      }
      accessControl(instance.getAccessControl());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getTargetSize() targetSize} attribute.
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder targetSize(long targetSize) {
      this.targetSize = targetSize;
      initBits |= TARGET_SIZE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder freeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      initBits |= FREE_SPACE_BUFFER_SIZE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder maxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      initBits |= MAX_ARTIFACT_SIZE_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder maxEntryAgeInHours(long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder maxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getAccessControl() accessControl} attribute.
     * @param accessControl The value for accessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder accessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControlBuilder = ImmutableNodeCacheCredentialsMap.builder().from(toAccessControl(accessControl));
      return this;
    }

    /**
     * Returns the builder used to build {@link NodeSettings_3#getAccessControl() accessControl}, creating it if absent.
     * @return {@code ImmutableNodeCacheCredentialsMap.Builder} builder
     */
    @JsonProperty("accessControl")
    public final ImmutableNodeCacheCredentialsMap.Builder accessControlBuilder() {
      if (accessControlBuilder == null) {
        accessControlBuilder = ImmutableNodeCacheCredentialsMap.builder();
      }
      return accessControlBuilder;
    }

    /**
     * Sets or replaces the builder to be used to populate {@link NodeSettings_3#getAccessControl() accessControl}.
     * @param accessControlBuilder builder to store
     * @return {@code this} builder for use in a chained invocation
     * @see #accessControl(NodeCacheCredentials_3)
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final ImmutableNodeSettingsBuilder accessControl(ImmutableNodeCacheCredentialsMap.Builder accessControlBuilder) {
      this.accessControlBuilder = accessControlBuilder;
      return this;
    }

    /**
     * Clears the value of every attribute of the builder by resetting it to a default value.
     * Primitive attributes are set to zero.
     * Object references are set to {@code null}.
     * Optional attributes are considered absent.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableNodeSettingsBuilder clear() {
      initBits = 0L;
      targetSize = 0L;
      freeSpaceBufferSize = 0L;
      maxArtifactSize = 0L;
      maxEntryAgeInHours = null;
      accessControlBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeSettings ImmutableNodeSettings}.
     * @return An immutable instance of NodeSettings_3
     */
    public ImmutableNodeSettings build() {
      return ImmutableNodeSettings.validate(new ImmutableNodeSettings(this));
    }

    private boolean isTargetSizeSet() {
      return (initBits & TARGET_SIZE_BIT) != 0;
    }

    private boolean isFreeSpaceBufferSizeSet() {
      return (initBits & FREE_SPACE_BUFFER_SIZE_BIT) != 0;
    }

    private boolean isMaxArtifactSizeSet() {
      return (initBits & MAX_ARTIFACT_SIZE_BIT) != 0;
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsMap buildAccessControl(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsMap toAccessControl(@Nullable NodeCacheCredentials_3 instance) {
      if (instance == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableNodeCacheCredentialsMap.Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 instance) {
      if (instance == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
