package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_4;
import com.torronix.buildcache.node.config.file.model.model.TargetSize;
import com.torronix.buildcache.node.config.file.model.model.TargetSize.TargetSizeEditor;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeSettings_4", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeSettings implements NodeSettings_4 {
  private final TargetSize targetSize;
  private final long freeSpaceBufferSize;
  private final long maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentials3 accessControl;

  private ImmutableNodeSettings() {
    this.maxEntryAgeInHours = null;
    this.targetSize = initializer.getTargetSize2();
    this.freeSpaceBufferSize = initializer.getFreeSpaceBufferSize2();
    this.maxArtifactSize = initializer.getMaxArtifactSize2();
    this.accessControl = initializer.getAccessControl2();
    this.initializer = null;
  }

  ImmutableNodeSettings(ImmutableNodeSettings.Builder builder) {
    this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
    if (builder.targetSizeBuilder != null) {
      initializer.setTargetSize(buildTargetSize(builder.targetSizeBuilder));
    }
    if (builder.isFreeSpaceBufferSizeSet()) {
      initializer.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.isMaxArtifactSizeSet()) {
      initializer.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.accessControlBuilder != null) {
      initializer.setAccessControl(buildAccessControl(builder.accessControlBuilder));
    }
    this.targetSize = initializer.getTargetSize2();
    this.freeSpaceBufferSize = initializer.getFreeSpaceBufferSize2();
    this.maxArtifactSize = initializer.getMaxArtifactSize2();
    this.accessControl = initializer.getAccessControl2();
    this.initializer = null;
  }

  private ImmutableNodeSettings(
      TargetSize targetSize,
      long freeSpaceBufferSize,
      long maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      ImmutableNodeCacheCredentials3 accessControl) {
    this.targetSize = targetSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.accessControl = accessControl;
    this.initializer = null;
  }

  // Default values from the NodeSettings_4 interface, used for attributes that were not set.
  TargetSize defaultTargetSize() {
    return NodeSettings_4.super.getTargetSize();
  }

  long defaultFreeSpaceBufferSize() {
    return NodeSettings_4.super.getFreeSpaceBufferSize();
  }

  long defaultMaxArtifactSize() {
    return NodeSettings_4.super.getMaxArtifactSize();
  }

  NodeCacheCredentials_3 defaultAccessControl() {
    return NodeSettings_4.super.getAccessControl();
  }

  private transient volatile ImmutableNodeSettings.AttributeInitializer initializer = new ImmutableNodeSettings.AttributeInitializer();

  @Generated(from = "NodeSettings_4", generator = "Immutables")
  final class AttributeInitializer {
    private byte targetSizeState = STATE_UNSET;
    private TargetSize targetSize;

    TargetSize getTargetSize2() {
      if (targetSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeInitCycle());
      if (targetSizeState == STATE_UNSET) {
        targetSizeState = STATE_IN_PROGRESS;
        this.targetSize = Objects.requireNonNull(ImmutableNodeSettings.this.defaultTargetSize(), "targetSize");
        targetSizeState = STATE_SET;
      }
      return this.targetSize;
    }

    void setTargetSize(TargetSize targetSize) {
      this.targetSize = targetSize;
      targetSizeState = STATE_SET;
    }

    private byte freeSpaceBufferSizeState = STATE_UNSET;
    private long freeSpaceBufferSize;

    long getFreeSpaceBufferSize2() {
      if (freeSpaceBufferSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeInitCycle());
      if (freeSpaceBufferSizeState == STATE_UNSET) {
        freeSpaceBufferSizeState = STATE_IN_PROGRESS;
        this.freeSpaceBufferSize = ImmutableNodeSettings.this.defaultFreeSpaceBufferSize();
        freeSpaceBufferSizeState = STATE_SET;
      }
      return this.freeSpaceBufferSize;
    }

    void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      freeSpaceBufferSizeState = STATE_SET;
    }

    private byte maxArtifactSizeState = STATE_UNSET;
    private long maxArtifactSize;

    long getMaxArtifactSize2() {
      if (maxArtifactSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeInitCycle());
      if (maxArtifactSizeState == STATE_UNSET) {
        maxArtifactSizeState = STATE_IN_PROGRESS;
        this.maxArtifactSize = ImmutableNodeSettings.this.defaultMaxArtifactSize();
        maxArtifactSizeState = STATE_SET;
      }
      return this.maxArtifactSize;
    }

    void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      maxArtifactSizeState = STATE_SET;
    }

    private byte accessControlState = STATE_UNSET;
    private ImmutableNodeCacheCredentials3 accessControl;

    ImmutableNodeCacheCredentials3 getAccessControl2() {
      if (accessControlState == STATE_IN_PROGRESS) throw new IllegalStateException(describeInitCycle());
      if (accessControlState == STATE_UNSET) {
        accessControlState = STATE_IN_PROGRESS;
        this.accessControl = toAccessControl(ImmutableNodeSettings.this.defaultAccessControl());
        accessControlState = STATE_SET;
      }
      return this.accessControl;
    }

    void setAccessControl(ImmutableNodeCacheCredentials3 accessControl) {
      this.accessControl = accessControl;
      accessControlState = STATE_SET;
    }

    private String describeInitCycle() {
      List<String> attributes = new ArrayList<>();
      if (targetSizeState == STATE_IN_PROGRESS) attributes.add("targetSize");
      if (freeSpaceBufferSizeState == STATE_IN_PROGRESS) attributes.add("freeSpaceBufferSize");
      if (maxArtifactSizeState == STATE_IN_PROGRESS) attributes.add("maxArtifactSize");
      if (accessControlState == STATE_IN_PROGRESS) attributes.add("accessControl");
      return "Cannot build NodeSettings_4, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code targetSize} attribute
   */
  @JsonProperty("targetSize")
  @Override
  public TargetSize getTargetSize() {
    ImmutableNodeSettings.AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getTargetSize2()
        : this.targetSize;
  }

  /**
   * @return The value of the {@code freeSpaceBufferSize} attribute
   */
  @JsonProperty("freeSpaceBufferSize")
  @Override
  public long getFreeSpaceBufferSize() {
    ImmutableNodeSettings.AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getFreeSpaceBufferSize2()
        : this.freeSpaceBufferSize;
  }

  /**
   * @return The value of the {@code maxArtifactSize} attribute
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public long getMaxArtifactSize() {
    ImmutableNodeSettings.AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getMaxArtifactSize2()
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
  @JsonProperty("accessControl")
  public ImmutableNodeCacheCredentials3 accessControlValue() {
    ImmutableNodeSettings.AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getAccessControl2()
        : this.accessControl;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getTargetSize() targetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withTargetSize(TargetSize value) {
    if (this.targetSize == value) return this;
    TargetSize newValue = Objects.requireNonNull(value, "targetSize");
    return intern(new ImmutableNodeSettings(newValue, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withFreeSpaceBufferSize(long value) {
    if (this.freeSpaceBufferSize == value) return this;
    return intern(new ImmutableNodeSettings(this.targetSize, value, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return intern(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, value, this.maxEntryAgeInHours, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * @param value The value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeSettings withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return intern(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, newValue, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeSettings withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return intern(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getAccessControl() accessControl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessControl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeSettings withAccessControl(NodeCacheCredentials_3 value) {
    if (this.accessControl == value) return this;
    ImmutableNodeCacheCredentials3 newValue = ImmutableNodeCacheCredentials3.builder().from(value).build();
    return intern(new ImmutableNodeSettings(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeSettings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeSettings
        && equalTo((ImmutableNodeSettings) another);
  }

  private boolean equalTo(ImmutableNodeSettings another) {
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
   * Prints the immutable value {@code NodeSettings_4} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeSettings_4")
        .omitNullValues()
        .add("targetSize", targetSize)
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("accessControl", accessControl)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeSettings_4", generator = "Immutables")
  static final class JsonNodeSettings implements NodeSettings_4 {
    @JsonIgnore
    @Nullable TargetSize targetSize;
    @JsonIgnore
    long freeSpaceBufferSize;
    @JsonIgnore
    boolean freeSpaceBufferSizeSet;
    @JsonIgnore
    long maxArtifactSize;
    @JsonIgnore
    boolean maxArtifactSizeSet;
    @JsonIgnore
    @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    @JsonIgnore
    @Nullable NodeCacheCredentials_3 accessControl;

    @JsonProperty("targetSize")
    public void setTargetSize(TargetSize targetSize) {
      this.targetSize = targetSize;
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
    public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
    }

    @JsonProperty("accessControl")
    public void setAccessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControl = accessControl;
    }

    @Override
    public TargetSize getTargetSize() { throw new UnsupportedOperationException(); }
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
   * Builds an instance from the values read from JSON.
   * @deprecated Do not use this method, it exists only for the <em>Jackson</em>-binding infrastructure.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeSettings fromJson(JsonNodeSettings json) {
    ImmutableNodeSettings.Builder builder = ImmutableNodeSettings.builder();
    if (json.targetSize != null) {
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

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  /**
   * Returns the instance with all attributes at their default values.
   * @return the static default instance, never {@code null}
   */
  public static ImmutableNodeSettings defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableNodeSettings DEFAULT_INSTANCE = intern(new ImmutableNodeSettings());

  static ImmutableNodeSettings intern(ImmutableNodeSettings instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeSettings_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeSettings_4 instance
   */
  public static ImmutableNodeSettings from(NodeSettings_4 instance) {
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
  public static ImmutableNodeSettings.Builder builder() {
    return new ImmutableNodeSettings.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeSettings ImmutableNodeSettings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeSettings_4", generator = "Immutables")
  public static final class Builder implements NodeSettings_4.Builder {
    private static final long SET_BIT_FREE_SPACE_BUFFER_SIZE = 0x1L;
    private static final long SET_BIT_MAX_ARTIFACT_SIZE = 0x2L;
    private long setBits;

    @Nullable TargetSizeEditor targetSizeBuilder;
    long freeSpaceBufferSize;
    long maxArtifactSize;
    @Nullable Long maxEntryAgeInHours;
    @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControlBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeSettings_4 instance) {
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
     * Initializes the value for the {@link NodeSettings_4#getTargetSize() targetSize} attribute.
     * <p><em>If not set, this attribute will have a default value</em>
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final Builder setTargetSize(TargetSize targetSize) {
      this.targetSizeBuilder = new TargetSizeEditor(Objects.requireNonNull(targetSize, "targetSize"));
      return this;
    }

    /**
     * Applies the consumer configuration to the existing {@link NodeSettings_4#getTargetSize() targetSize} builder,
     * or if unset, to a newly created one.
     * @return {@code this} builder for use in a chained invocation
     * @see #setTargetSize(TargetSize)
     * @see #getTargetSizeBuilder()
     */
    @JsonProperty("targetSize")
    public final Builder configureTargetSize(Consumer<TargetSizeEditor> configure) {
      if (this.targetSizeBuilder == null) {
        this.targetSizeBuilder = new TargetSizeEditor();
      }
      configure.accept(this.targetSizeBuilder);
      return this;
    }

    /**
     * Returns the nested builder for the {@link NodeSettings_4#getTargetSize() targetSize} attribute,
     * creating a new one if none is set.
     * @return the nested targetSize builder
     * @see #configureTargetSize(Consumer)
     * @see #setTargetSize(TargetSize)
     */
    @JsonProperty("targetSize")
    public final TargetSizeEditor getTargetSizeBuilder() {
      if (targetSizeBuilder == null) {
        this.targetSizeBuilder = new TargetSizeEditor();
      }
      return targetSizeBuilder;
    }

    /**
     * Replaces the nested builder for the {@link NodeSettings_4#getTargetSize() targetSize} attribute.
     * @param targetSize The nested builder for targetSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final Builder setTargetSize(TargetSizeEditor targetSize) {
      this.targetSizeBuilder = targetSize;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_4#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final Builder setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      setBits |= SET_BIT_FREE_SPACE_BUFFER_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_4#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      setBits |= SET_BIT_MAX_ARTIFACT_SIZE;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} to value.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} to value.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final Builder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings_4#getAccessControl() accessControl} attribute.
     * <p><em>If not set, this attribute will have a default value</em>
     * @param accessControl The value for accessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final Builder setAccessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder().from(toAccessControl(accessControl));
      return this;
    }

    /**
     * Applies the consumer configuration to the existing {@link NodeSettings_4#getAccessControl() accessControl} builder,
     * or if unset, to a new one created using {@link ImmutableNodeCacheCredentials3#builder()}.
     * @return {@code this} builder for use in a chained invocation
     * @see #setAccessControl(NodeCacheCredentials_3)
     * @see #getAccessControlBuilder()
     */
    @JsonProperty("accessControl")
    public final Builder configureAccessControl(Consumer<ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder> configure) {
      if (this.accessControlBuilder == null) {
        this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder();
      }
      configure.accept(this.accessControlBuilder);
      return this;
    }

    /**
     * Returns the nested builder for the {@link NodeSettings_4#getAccessControl() accessControl} attribute,
     * creating one with {@link ImmutableNodeCacheCredentials3#builder()} if none is set.
     * @return the nested accessControl builder
     * @see #configureAccessControl(Consumer)
     * @see #setAccessControl(NodeCacheCredentials_3)
     */
    @JsonProperty("accessControl")
    public final ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder getAccessControlBuilder() {
      if (accessControlBuilder == null) {
        this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder();
      }
      return accessControlBuilder;
    }

    /**
     * Replaces the nested builder for the {@link NodeSettings_4#getAccessControl() accessControl} attribute.
     * @param accessControl The nested builder for accessControl
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final Builder setAccessControlBuilder(ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControl) {
      this.accessControlBuilder = accessControl;
      return this;
    }

    /**
     * Clears the value of each attribute in the builder, as if after construction.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      setBits = 0L;
      targetSizeBuilder = null;
      freeSpaceBufferSize = 0L;
      maxArtifactSize = 0L;
      maxEntryAgeInHours = null;
      accessControlBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeSettings ImmutableNodeSettings}.
     * @return An immutable instance of NodeSettings_4
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableNodeSettings build() {
      return intern(new ImmutableNodeSettings(this));
    }

    public BuildableValue build4() {
      return build();
    }

    boolean isFreeSpaceBufferSizeSet() {
      return (setBits & SET_BIT_FREE_SPACE_BUFFER_SIZE) != 0;
    }

    boolean isMaxArtifactSizeSet() {
      return (setBits & SET_BIT_MAX_ARTIFACT_SIZE) != 0;
    }
  }

  @Nullable
  private static TargetSize buildTargetSize(@Nullable TargetSizeEditor builder) {
    return builder == null
        ? null
        : builder.build();
  }
  
  @Nullable
  private static TargetSize copyTargetSize(@Nullable TargetSize value) {
    return value == null
        ? null
        : new TargetSizeEditor(value).build();
  }
  
  @Nullable
  private static TargetSizeEditor toTargetSizeBuilder(@Nullable TargetSize value) {
    return value == null
        ? null
        : new TargetSizeEditor(value);
  }

  @Nullable
  private static ImmutableNodeCacheCredentials3 buildAccessControl(@Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
    return builder == null
        ? null
        : builder.build();
  }
  
  @Nullable
  static ImmutableNodeCacheCredentials3 toAccessControl(@Nullable NodeCacheCredentials_3 value) {
    return value == null
        ? null
        : ImmutableNodeCacheCredentials3.builder().from(value).build();
  }
  
  @Nullable
  private static ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 value) {
    return value == null
        ? null
        : ImmutableNodeCacheCredentials3.builder().from(value);
  }

  @Override
  @JsonProperty("accessControl")
  public NodeCacheCredentials_3 getAccessControl() {
    return accessControlValue();
  }
}
