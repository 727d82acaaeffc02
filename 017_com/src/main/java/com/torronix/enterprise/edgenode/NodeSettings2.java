package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_3;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NodeSettings_3}.
 */
@Generated(from = "NodeSettings_3", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class NodeSettings2 implements NodeSettings_3 {
  private final long targetSize;
  private final long freeSpaceBufferSize;
  private final long maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentials3 accessControl;

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "NodeSettings_3", generator = "Immutables")
  final class InitShim {
    private byte targetSizeState = STATE_UNINITIALIZED;
    private long targetSizeValue;

    long resolveTargetSize() {
      if (targetSizeState == STATE_IN_PROGRESS)
        throw new IllegalStateException(formatInitCycleMessage());
      if (targetSizeState == STATE_UNINITIALIZED) {
        targetSizeState = STATE_IN_PROGRESS;
        this.targetSizeValue = NodeSettings2.this.interfaceTargetSize();
        targetSizeState = STATE_INITIALIZED;
      }
      return targetSizeValue;
    }

    void setTargetSize(long targetSize) {
      this.targetSizeValue = targetSize;
      targetSizeState = STATE_INITIALIZED;
    }

    private byte freeSpaceBufferSizeState = STATE_UNINITIALIZED;
    private long freeSpaceBufferSizeValue;

    long resolveFreeSpaceBufferSize() {
      if (freeSpaceBufferSizeState == STATE_IN_PROGRESS)
        throw new IllegalStateException(formatInitCycleMessage());
      if (freeSpaceBufferSizeState == STATE_UNINITIALIZED) {
        freeSpaceBufferSizeState = STATE_IN_PROGRESS;
        this.freeSpaceBufferSizeValue = NodeSettings2.this.interfaceFreeSpaceBufferSize();
        freeSpaceBufferSizeState = STATE_INITIALIZED;
      }
      return freeSpaceBufferSizeValue;
    }

    void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSizeValue = freeSpaceBufferSize;
      freeSpaceBufferSizeState = STATE_INITIALIZED;
    }

    private byte maxArtifactSizeState = STATE_UNINITIALIZED;
    private long maxArtifactSizeValue;

    long resolveMaxArtifactSize() {
      if (maxArtifactSizeState == STATE_IN_PROGRESS)
        throw new IllegalStateException(formatInitCycleMessage());
      if (maxArtifactSizeState == STATE_UNINITIALIZED) {
        maxArtifactSizeState = STATE_IN_PROGRESS;
        this.maxArtifactSizeValue = NodeSettings2.this.interfaceMaxArtifactSize();
        maxArtifactSizeState = STATE_INITIALIZED;
      }
      return maxArtifactSizeValue;
    }

    void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSizeValue = maxArtifactSize;
      maxArtifactSizeState = STATE_INITIALIZED;
    }

    private byte accessControlState = STATE_UNINITIALIZED;
    private ImmutableNodeCacheCredentials3 accessControlValue;

    ImmutableNodeCacheCredentials3 resolveAccessControl() {
      if (accessControlState == STATE_IN_PROGRESS)
        throw new IllegalStateException(formatInitCycleMessage());
      if (accessControlState == STATE_UNINITIALIZED) {
        accessControlState = STATE_IN_PROGRESS;
        this.accessControlValue = accessControlOf(NodeSettings2.this.interfaceAccessControl());
        accessControlState = STATE_INITIALIZED;
      }
      return accessControlValue;
    }

    void setAccessControl(ImmutableNodeCacheCredentials3 accessControl) {
      this.accessControlValue = accessControl;
      accessControlState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (targetSizeState == STATE_IN_PROGRESS)
        attributes.add("targetSize");
      if (freeSpaceBufferSizeState == STATE_IN_PROGRESS)
        attributes.add("freeSpaceBufferSize");
      if (maxArtifactSizeState == STATE_IN_PROGRESS)
        attributes.add("maxArtifactSize");
      if (accessControlState == STATE_IN_PROGRESS)
        attributes.add("accessControl");
      return "Cannot build NodeSettings_3, attribute initializers form cycle " + attributes;
    }
  }

  long interfaceTargetSize() { return NodeSettings_3.super.getTargetSize(); }

  long interfaceFreeSpaceBufferSize() { return NodeSettings_3.super.getFreeSpaceBufferSize(); }

  long interfaceMaxArtifactSize() { return NodeSettings_3.super.getMaxArtifactSize(); }

  NodeCacheCredentials_3 interfaceAccessControl() { return NodeSettings_3.super.getAccessControl(); }

  private NodeSettings2() {
    this.maxEntryAgeInHours = null;
    this.targetSize = initShim.resolveTargetSize();
    this.freeSpaceBufferSize = initShim.resolveFreeSpaceBufferSize();
    this.maxArtifactSize = initShim.resolveMaxArtifactSize();
    this.accessControl = initShim.resolveAccessControl();
    this.initShim = null;
  }

  NodeSettings2(Builder builder) {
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
    this.targetSize = initShim.resolveTargetSize();
    this.freeSpaceBufferSize = initShim.resolveFreeSpaceBufferSize();
    this.maxArtifactSize = initShim.resolveMaxArtifactSize();
    this.accessControl = initShim.resolveAccessControl();
    this.initShim = null;
  }

  private NodeSettings2(
      long targetSize,
      long freeSpaceBufferSize,
      long maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      ImmutableNodeCacheCredentials3 accessControl) {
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
  @JsonProperty("targetSize")
  @Override
  public long getTargetSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveTargetSize()
        : this.targetSize;
  }

  /**
   * @return The value of the {@code freeSpaceBufferSize} attribute
   */
  @JsonProperty("freeSpaceBufferSize")
  @Override
  public long getFreeSpaceBufferSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveFreeSpaceBufferSize()
        : this.freeSpaceBufferSize;
  }

  /**
   * @return The value of the {@code maxArtifactSize} attribute
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public long getMaxArtifactSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveMaxArtifactSize()
        : this.maxArtifactSize;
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
  public ImmutableNodeCacheCredentials3 getAccessControlSettings() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveAccessControl()
        : this.accessControl;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getTargetSize() targetSize} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final NodeSettings2 withTargetSize(long value) {
    if (this.targetSize == value) return this;
    return intern(new NodeSettings2(value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final NodeSettings2 withFreeSpaceBufferSize(long value) {
    if (this.freeSpaceBufferSize == value) return this;
    return intern(new NodeSettings2(this.targetSize, value, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getMaxArtifactSize() maxArtifactSize} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final NodeSettings2 withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return intern(new NodeSettings2(this.targetSize, this.freeSpaceBufferSize, value, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxEntryAgeInHours
   * @return A modified copy of the {@code this} object
   */
  public final NodeSettings2 withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return intern(new NodeSettings2(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, newValue, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final NodeSettings2 withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return intern(new NodeSettings2(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_3#getAccessControl() accessControl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessControl
   * @return A modified copy of {@code this} object
   */
  public final NodeSettings2 withAccessControl(NodeCacheCredentials_3 value) {
    if (this.accessControl == value) return this;
    ImmutableNodeCacheCredentials3 newValue = ImmutableNodeCacheCredentials3.builder().from(value).build();
    return intern(new NodeSettings2(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue));
  }

  /**
   * This instance is equal to all instances of {@code NodeSettings2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NodeSettings2
        && equalTo((NodeSettings2) another);
  }

  private boolean equalTo(NodeSettings2 another) {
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
   * Creates an instance from the values collected during JSON deserialization.
   * @return An immutable instance of NodeSettings2
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static NodeSettings2 fromJson(JsonSettings json) {
    NodeSettings2.Builder builder = NodeSettings2.builder();
    if (json.targetSizeSet) {
      builder.setTargetSize(json.targetSize);
    }
    if (json.freeSpaceBufferSizeSet) {
      builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSizeSet) {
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

  /**
   * Used for default instance pre-initialized at class load.
   */
  private static final NodeSettings2 defaults = intern(new NodeSettings2());

  /**
   * Returns the instance with all-default attributes.
   * @return An immutable instance of NodeSettings2
   */
  public static NodeSettings2 defaultInstance() {
    return defaults;
  }

  /**
   * Constructs a new instance.
   * @return A new builder for initialization
   */
  public static NodeSettings2.Builder builder() {
    return new NodeSettings2.Builder();
  }

  /**
   * Builds instances of type {@link NodeSettings2 NodeSettings2}. Initialize attributes and then invoke the {@link #build()} method to create an immutable instance.
   * <p><em><code>Builder</code> is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_3", generator = "Immutables")
  public static final class Builder implements NodeSettings_3.Builder {
    private static final long FLAG_TARGET_SIZE = 1L;
    private static final long FLAG_FREE_SPACE_BUFFER_SIZE = 2L;
    private static final long FLAG_MAX_ARTIFACT_SIZE = 4L;
    private long initBits;

    long targetSize;
    long freeSpaceBufferSize;
    long maxArtifactSize;
    @Nullable Long maxEntryAgeInHours;
    @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControlBuilder;

    /**
     * Creates a builder for {@link NodeSettings_3 NodeSettings_3} instance.
     */
    Builder() {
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
    public final NodeSettings2.Builder from(NodeSettings_3 instance) {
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
     * Initializes the value for the {@link NodeSettings_3#getTargetSize() targetSize} attribute.
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final NodeSettings2.Builder setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      initBits |= FLAG_TARGET_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final NodeSettings2.Builder setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      initBits |= FLAG_FREE_SPACE_BUFFER_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final NodeSettings2.Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      initBits |= FLAG_MAX_ARTIFACT_SIZE;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_3#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeSettings2.Builder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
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
    public final NodeSettings2.Builder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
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
    public final NodeSettings2.Builder setAccessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder().from(accessControlOf(accessControl));
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_3#getAccessControl() accessControl} attribute by configuring its nested builder.
     * @param accessControlBuilder The action that configures the nested builder for accessControl
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessControl")
    public final NodeSettings2.Builder configureAccessControl(Consumer<ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder> accessControlBuilder) {
      if (this.accessControlBuilder == null) {
        this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder();
      }
      accessControlBuilder.accept(this.accessControlBuilder);
      return this;
    }

    /**
     * Returns the nested builder for the {@link NodeSettings_3#getAccessControl() accessControl} attribute,
     * creating an empty one if none is set yet.
     * Subsequent calls will return the same nested builder.
     * @return A nested {@code ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder} builder instance
     */
    @JsonProperty("accessControl")
    public final ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder getAccessControlBuilder() {
      if (accessControlBuilder == null) {
        accessControlBuilder = ImmutableNodeCacheCredentials3.builder();
      }
      return accessControlBuilder;
    }

    /**
     * Sets and initializes a nested builder to be used for {@link NodeSettings_3#getAccessControl() accessControl} attribute.
     * @param accessControlBuilder Existing builder instance to set for accessControl
     * @return {@code this} builder instance for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final NodeSettings2.Builder setAccessControlBuilder(ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControlBuilder) {
      this.accessControlBuilder = accessControlBuilder;
      return this;
    }

    /**
     * Resets builder to empty state, initialized with the defaults.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public NodeSettings2.Builder clear() {
      initBits = 0;
      targetSize = 0L;
      freeSpaceBufferSize = 0L;
      maxArtifactSize = 0L;
      maxEntryAgeInHours = null;
      accessControlBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link NodeSettings2 NodeSettings2}.
     * Attributes that were not set take their default values.
     * @return An immutable instance of NodeSettings_3
     */
    public NodeSettings2 build() {
      return intern(new NodeSettings2(this));
    }

    boolean isTargetSizeSet() {
      return (initBits & FLAG_TARGET_SIZE) != 0;
    }

    boolean isFreeSpaceBufferSizeSet() {
      return (initBits & FLAG_FREE_SPACE_BUFFER_SIZE) != 0;
    }

    boolean isMaxArtifactSizeSet() {
      return (initBits & FLAG_MAX_ARTIFACT_SIZE) != 0;
    }

    private static @Nullable ImmutableNodeCacheCredentials3 toAccessControl(@Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeCacheCredentials3 accessControlOf(@Nullable NodeCacheCredentials_3 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControlBuilderOf(@Nullable NodeCacheCredentials_3 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance);
    }

    public BuildableValue buildSettings() {
      return build();
    }
  }

  /**
   * Returns the same value as {@link #getAccessControlSettings()}.
   */
  @Override
  @JsonProperty("accessControl")
  public NodeCacheCredentials_3 getAccessControl() {
    return getAccessControlSettings();
  }

  /**
   * Returns the shared default instance if it is equal to the given one, otherwise the given instance.
   */
  static NodeSettings2 intern(NodeSettings2 instance) {
    return defaults != null && defaults.equalTo(instance) ? defaults : instance;
  }

  /**
   * Returns the given instance if it already is a {@code NodeSettings2}, otherwise a copy of its values.
   */
  public static NodeSettings2 copyOf(NodeSettings_3 instance) {
    if (instance instanceof NodeSettings2) {
      return (NodeSettings2) instance;
    }
    return builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeCacheCredentials3 buildAccessControl(@Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @Nullable ImmutableNodeCacheCredentials3 accessControlOf(@Nullable NodeCacheCredentials_3 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControlBuilderOf(@Nullable NodeCacheCredentials_3 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance);
  }

  /**
   * Mutable holder that Jackson fills during delegating deserialization; see {@link #fromJson(JsonSettings)}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeSettings_3", generator = "Immutables")
  static final class JsonSettings implements NodeSettings_3 {
    @JsonIgnore long targetSize;
    @JsonIgnore boolean targetSizeSet;
    @JsonIgnore long freeSpaceBufferSize;
    @JsonIgnore boolean freeSpaceBufferSizeSet;
    @JsonIgnore long maxArtifactSize;
    @JsonIgnore boolean maxArtifactSizeSet;
    @JsonIgnore @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    @JsonIgnore @Nullable NodeCacheCredentials_3 accessControl;
    @JsonProperty("targetSize")
    public void setTargetSize(long targetSize) {
      this.targetSize = targetSize;
      this.targetSizeSet = true;
    }
    @JsonProperty("freeSpaceBufferSize")
    public void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.freeSpaceBufferSizeSet = true;
    }
    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      this.maxArtifactSizeSet = true;
    }
    @JsonProperty("maxEntryAgeInHours")
    public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) { this.maxEntryAgeInHours = maxEntryAgeInHours; }
    @JsonProperty("accessControl")
    public void setAccessControl(NodeCacheCredentials_3 accessControl) { this.accessControl = accessControl; }
    @Override public long getTargetSize() { throw new UnsupportedOperationException(); }
    @Override public long getFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }
    @Override public long getMaxArtifactSize() { throw new UnsupportedOperationException(); }
    @Override public Optional<Long> getMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
    @Override public NodeCacheCredentials_3 getAccessControl() { throw new UnsupportedOperationException(); }
  }
}
