package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeSettings_4", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class SetAnonymousCacheAccessPermissions implements NodeSettings_4 {
  private final TargetSize targetSize;
  private final long freeSpaceBufferSize;
  private final long maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentialsMap accessControl;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim shim;
  private static final SetAnonymousCacheAccessPermissions INSTANCE = canonicalize(new SetAnonymousCacheAccessPermissions());
  
  /**
   * Lazily resolves default attribute values during construction and detects initializer cycles.
   */
  @Generated(from = "NodeSettings_4", generator = "Immutables")
  private final class InitShim {
    private TargetSize targetSize;
    private byte targetSizeState = 0;
    
    TargetSize getTargetSize2() {
      if (targetSizeState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      
      if (targetSizeState == 0) {
        targetSizeState = -1;
        this.targetSize = Objects.requireNonNull(defaultTargetSize(), "targetSize");
        targetSizeState = 1;
      }
      return this.targetSize;
    }
    
    void setTargetSize(TargetSize targetSize) {
      this.targetSize = targetSize;
      targetSizeState = 1;
    }
    
    private long freeSpaceBufferSize;
    private byte freeSpaceBufferSizeState = 0;
    
    long getFreeSpaceBufferSize2() {
      if (freeSpaceBufferSizeState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      
      if (freeSpaceBufferSizeState == 0) {
        freeSpaceBufferSizeState = -1;
        this.freeSpaceBufferSize = defaultFreeSpaceBufferSize();
        freeSpaceBufferSizeState = 1;
      }
      return this.freeSpaceBufferSize;
    }
    
    void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      freeSpaceBufferSizeState = 1;
    }
    
    private long maxArtifactSize;
    private byte maxArtifactSizeState = 0;
    
    long getMaxArtifactSize2() {
      if (maxArtifactSizeState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      
      if (maxArtifactSizeState == 0) {
        maxArtifactSizeState = -1;
        this.maxArtifactSize = defaultMaxArtifactSize();
        maxArtifactSizeState = 1;
      }
      return this.maxArtifactSize;
    }
    
    void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      maxArtifactSizeState = 1;
    }
    
    private ImmutableNodeCacheCredentialsMap accessControl;
    private byte accessControlState = 0;
    
    ImmutableNodeCacheCredentialsMap getAccessControl2() {
      if (accessControlState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      
      if (accessControlState == 0) {
        accessControlState = -1;
        this.accessControl = copyAccessControl(defaultAccessControl());
        accessControlState = 1;
      }
      return this.accessControl;
    }
    
    void setAccessControl(ImmutableNodeCacheCredentialsMap accessControl) {
      this.accessControl = accessControl;
      accessControlState = 1;
    }
    
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (targetSizeState == -1) attributes.add("targetSize");
      if (freeSpaceBufferSizeState == -1) attributes.add("freeSpaceBufferSize");
      if (maxArtifactSizeState == -1) attributes.add("maxArtifactSize");
      if (accessControlState == -1) attributes.add("accessControl");
      return "Cannot build NodeSettings_4, attribute initializers form cycle " + attributes;
    }
  }
  
  @Override
  @JsonProperty("targetSize")
  public TargetSize getTargetSize() {
    InitShim shim = this.shim;
    return shim != null
        ? shim.getTargetSize2()
        : this.targetSize;
  }
  
  @Override
  @JsonProperty("freeSpaceBufferSize")
  public long getFreeSpaceBufferSize() {
    InitShim shim = this.shim;
    return shim != null
        ? shim.getFreeSpaceBufferSize2()
        : this.freeSpaceBufferSize;
  }
  
  @Override
  @JsonProperty("maxArtifactSize")
  public long getMaxArtifactSize() {
    InitShim shim = this.shim;
    return shim != null
        ? shim.getMaxArtifactSize2()
        : this.maxArtifactSize;
  }
  
  @Override
  @JsonProperty("maxEntryAgeInHours")
  public Optional<Long> getMaxEntryAgeInHours() {
    return Optional.ofNullable(maxEntryAgeInHours);
  }
  
  @JsonIgnore
  public ImmutableNodeCacheCredentialsMap getAccessControlSettings() {
    InitShim shim = this.shim;
    return shim != null
        ? shim.getAccessControl2()
        : this.accessControl;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getTargetSize() targetSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSize
   * @return A modified copy of the {@code this} object
   */
  public final SetAnonymousCacheAccessPermissions withTargetSize(TargetSize value) {
    if (this.targetSize == value) return this;
    TargetSize newValue = Objects.requireNonNull(value, "targetSize");
    return canonicalize(new SetAnonymousCacheAccessPermissions(newValue, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final SetAnonymousCacheAccessPermissions withFreeSpaceBufferSize(long value) {
    if (this.freeSpaceBufferSize == value) return this;
    return canonicalize(new SetAnonymousCacheAccessPermissions(this.targetSize, value, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getMaxArtifactSize() maxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final SetAnonymousCacheAccessPermissions withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return canonicalize(new SetAnonymousCacheAccessPermissions(this.targetSize, this.freeSpaceBufferSize, value, this.maxEntryAgeInHours, this.accessControl));
  }
  
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final SetAnonymousCacheAccessPermissions withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return canonicalize(new SetAnonymousCacheAccessPermissions(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, newValue, this.accessControl));
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final SetAnonymousCacheAccessPermissions withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return canonicalize(new SetAnonymousCacheAccessPermissions(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings_4#getAccessControl() accessControl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessControl
   * @return A modified copy of the {@code this} object
   */
  public final SetAnonymousCacheAccessPermissions withAccessControl(NodeCacheCredentials_3 value) {
    if (this.accessControl == value) return this;
    ImmutableNodeCacheCredentialsMap newValue = ImmutableNodeCacheCredentialsMap.builder().from(value).build();
    return canonicalize(new SetAnonymousCacheAccessPermissions(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue));
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SetAnonymousCacheAccessPermissions
        && equalTo(0, (SetAnonymousCacheAccessPermissions) another);
  }
  
  private boolean equalTo(int synthetic, SetAnonymousCacheAccessPermissions another) {
    return targetSize.equals(another.targetSize)
        && freeSpaceBufferSize == another.freeSpaceBufferSize
        && maxArtifactSize == another.maxArtifactSize
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
        && accessControl.equals(another.accessControl);
  }
  
  /**
   * Computes a hash code from attributes: {@code targetSize}, {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAgeInHours}, {@code accessControl}.
   * @return hash code value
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
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static SetAnonymousCacheAccessPermissions fromJson(JsonSettings json) {
    Builder builder = builder();
    if (json.targetSize != null) {
      builder.setTargetSize(json.targetSize);
    }
    if (json.freeSpaceBufferSet) {
      builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSet) {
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
  
  private SetAnonymousCacheAccessPermissions() {
    this.shim = new InitShim();
    this.maxEntryAgeInHours = null;
    this.targetSize = shim.getTargetSize2();
    this.freeSpaceBufferSize = shim.getFreeSpaceBufferSize2();
    this.maxArtifactSize = shim.getMaxArtifactSize2();
    this.accessControl = shim.getAccessControl2();
    this.shim = null;
  }
  
  private SetAnonymousCacheAccessPermissions(Builder builder) {
    this.shim = new InitShim();
    this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
    if (builder.targetSizeBuilder != null) {
      shim.setTargetSize(buildTargetSize(builder.targetSizeBuilder));
    }
    if (builder.isFreeSpaceBufferSet()) {
      shim.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.isMaxArtifactSet()) {
      shim.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.accessControlBuilder != null) {
      shim.setAccessControl(buildAccessControl(builder.accessControlBuilder));
    }
    this.targetSize = shim.getTargetSize2();
    this.freeSpaceBufferSize = shim.getFreeSpaceBufferSize2();
    this.maxArtifactSize = shim.getMaxArtifactSize2();
    this.accessControl = shim.getAccessControl2();
    this.shim = null;
  }
  
  private SetAnonymousCacheAccessPermissions(TargetSize targetSize, long freeSpaceBufferSize, long maxArtifactSize, @Nullable Long maxEntryAgeInHours, ImmutableNodeCacheCredentialsMap accessControl) {
    this.shim = null;
    this.targetSize = targetSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.accessControl = accessControl;
  }
  
  private TargetSize defaultTargetSize() {
    return NodeSettings_4.super.getTargetSize();
  }
  
  private long defaultFreeSpaceBufferSize() {
    return NodeSettings_4.super.getFreeSpaceBufferSize();
  }
  
  private long defaultMaxArtifactSize() {
    return NodeSettings_4.super.getMaxArtifactSize();
  }
  
  private NodeCacheCredentials_3 defaultAccessControl() {
    return NodeSettings_4.super.getAccessControl();
  }
  
  /**
   * Returns the instance built entirely from default attribute values.
   * @return The default immutable instance
   */
  public static SetAnonymousCacheAccessPermissions defaultInstance() {
    return INSTANCE;
  }
  
  // Returns the shared default instance when the given one equals it.
  private static SetAnonymousCacheAccessPermissions canonicalize(SetAnonymousCacheAccessPermissions instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }
  
  /**
   * Creates an immutable copy of {@link NodeSettings_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeSettings_4 instance
   */
  public static SetAnonymousCacheAccessPermissions copyOf(NodeSettings_4 instance) {
    if (instance instanceof SetAnonymousCacheAccessPermissions) {
      return (SetAnonymousCacheAccessPermissions) instance;
    }
    return SetAnonymousCacheAccessPermissions.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link SetAnonymousCacheAccessPermissions SetAnonymousCacheAccessPermissions}.
   * @return A new SetAnonymousCacheAccessPermissions builder
   */
  public static SetAnonymousCacheAccessPermissions.Builder builder() {
    return new SetAnonymousCacheAccessPermissions.Builder();
  }
  
  private static @Nullable TargetSize buildTargetSize(@Nullable TargetSize.TargetSizeBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  
  private static @Nullable TargetSize copyTargetSize(@Nullable TargetSize value) {
    if (value == null) return null;
    return new TargetSize.TargetSizeBuilder(value).build();
  }
  
  private static @Nullable TargetSize.TargetSizeBuilder toTargetSizeBuilder(@Nullable TargetSize value) {
    if (value == null) return null;
    return new TargetSize.TargetSizeBuilder(value);
  }
  
  private static @Nullable ImmutableNodeCacheCredentialsMap buildAccessControl(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  
  private static @Nullable ImmutableNodeCacheCredentialsMap copyAccessControl(@Nullable NodeCacheCredentials_3 value) {
    if (value == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(value).build();
  }
  
  private static @Nullable ImmutableNodeCacheCredentialsMap.Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 value) {
    if (value == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(value);
  }
  
  /**
   * Builds instances of type {@link SetAnonymousCacheAccessPermissions SetAnonymousCacheAccessPermissions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "NodeSettings_4", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeSettings_4.Builder {
    private static final long BIT_FREE_SPACE_SET = 0x1L;
    private static final long BIT_MAX_ARTIFACT_SET = 0x2L;
    private long setBits;
    
    private @Nullable TargetSize.TargetSizeBuilder targetSizeBuilder;
    private long freeSpaceBufferSize;
    private long maxArtifactSize;
    private @Nullable Long maxEntryAgeInHours;
    private @Nullable ImmutableNodeCacheCredentialsMap.Builder accessControlBuilder;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return this {@code Builder} for use in a chained invocation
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
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getTargetSize() targetSize}.</em>
     * @param targetSize The value for targetSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final Builder setTargetSize(TargetSize targetSize) {
      this.targetSizeBuilder = new TargetSize.TargetSizeBuilder(Objects.requireNonNull(targetSize, "targetSize"));
      return this;
    }
    
    /**
     * Returns the {@link NodeSettings_4#getTargetSize() targetSize} builder, creating it if absent.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getTargetSize() targetSize}.</em>
     * @return A builder of the {@link NodeSettings_4#getTargetSize() targetSize} attribute type
     */
    @JsonProperty("targetSize")
    public final TargetSize.TargetSizeBuilder getTargetSizeBuilder() {
      if (targetSizeBuilder == null) {
        this.targetSizeBuilder = new TargetSize.TargetSizeBuilder();
      }
      return this.targetSizeBuilder;
    }
    
    /**
     * Sets the builder for the {@link NodeSettings_4#getTargetSize() targetSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getTargetSize() targetSize}.</em>
     * @return this {@code Builder} for use in a chained invocation
     */
    @JsonProperty("targetSize")
    @CanIgnoreReturnValue 
    public final Builder setTargetSizeBuilder(TargetSize.TargetSizeBuilder targetSize) {
      this.targetSizeBuilder = targetSize;
      return this;
    }
    
    /**
     * Initializes the value for the {@link NodeSettings_4#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getFreeSpaceBufferSize() freeSpaceBufferSize}.</em>
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final Builder setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      setBits |= BIT_FREE_SPACE_SET;
      return this;
    }
    
    /**
     * Initializes the value for the {@link NodeSettings_4#getMaxArtifactSize() maxArtifactSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getMaxArtifactSize() maxArtifactSize}.</em>
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      setBits |= BIT_MAX_ARTIFACT_SET;
      return this;
    }
    
    /**
     * Initializes the optional value {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }
    
    /**
     * Sets or replaces the value of {@link NodeSettings_4#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours,
     * or clears it if {@code Optional.empty()} is passed.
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
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getAccessControl() accessControl}.</em>
     * @param accessControl The value for accessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final Builder setAccessControl(NodeCacheCredentials_3 accessControl) {
      this.accessControlBuilder = ImmutableNodeCacheCredentialsMap.builder().from(copyAccessControl(accessControl));
      return this;
    }
    
    /**
     * Returns the {@link NodeSettings_4#getAccessControl() accessControl} builder, creating it if absent.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getAccessControl() accessControl}.</em>
     * @return A builder of the {@link NodeSettings_4#getAccessControl() accessControl} attribute type
     */
    @JsonProperty("accessControl")
    public final ImmutableNodeCacheCredentialsMap.Builder getAccessControlBuilder() {
      if (accessControlBuilder == null) {
        this.accessControlBuilder = ImmutableNodeCacheCredentialsMap.builder();
      }
      return this.accessControlBuilder;
    }
    
    /**
     * Sets the builder for the {@link NodeSettings_4#getAccessControl() accessControl} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link NodeSettings_4#getAccessControl() accessControl}.</em>
     * @return this {@code Builder} for use in a chained invocation
     */
    @JsonProperty("accessControl")
    @CanIgnoreReturnValue 
    public final Builder setAccessControlBuilder(ImmutableNodeCacheCredentialsMap.Builder accessControl) {
      this.accessControlBuilder = accessControl;
      return this;
    }
    
    /**
     * Clears the value of this builder.
     * <p><em>If not set, this attributes will have a default value as returned by the initializers of the attributes.</em>
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      setBits = 0;
      targetSizeBuilder = null;
      freeSpaceBufferSize = 0L;
      maxArtifactSize = 0L;
      maxEntryAgeInHours = null;
      accessControlBuilder = null;
      return this;
    }
    
    /**
     * Builds a new {@link SetAnonymousCacheAccessPermissions SetAnonymousCacheAccessPermissions}.
     * @return An immutable instance of NodeSettings_4
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public SetAnonymousCacheAccessPermissions build() {
      return SetAnonymousCacheAccessPermissions.canonicalize(new SetAnonymousCacheAccessPermissions(this));
    }
    
    private boolean isFreeSpaceBufferSet() {
      return (setBits & BIT_FREE_SPACE_SET) != 0;
    }
    
    private boolean isMaxArtifactSet() {
      return (setBits & BIT_MAX_ARTIFACT_SET) != 0;
    }
    
    private static @Nullable TargetSize buildTargetSize(@Nullable TargetSize.TargetSizeBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }
    
    private static @Nullable TargetSize copyTargetSize(@Nullable TargetSize value) {
      if (value == null) return null;
      return new TargetSize.TargetSizeBuilder(value).build();
    }
    
    private static @Nullable TargetSize.TargetSizeBuilder toTargetSizeBuilder(@Nullable TargetSize value) {
      if (value == null) return null;
      return new TargetSize.TargetSizeBuilder(value);
    }
    
    private static @Nullable ImmutableNodeCacheCredentialsMap buildAccessControl(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }
    
    private static @Nullable ImmutableNodeCacheCredentialsMap copyAccessControl(@Nullable NodeCacheCredentials_3 value) {
      if (value == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(value).build();
    }
    
    private static @Nullable ImmutableNodeCacheCredentialsMap.Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 value) {
      if (value == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(value);
    }

    @Override
    public Buildable buildInterface() {
      return build();
    }
  }
  
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeSettings_4", generator = "Immutables")
  static final class JsonSettings implements NodeSettings_4 {
    @Nullable TargetSize targetSize;
    long freeSpaceBufferSize;
    boolean freeSpaceBufferSet;
    long maxArtifactSize;
    boolean maxArtifactSet;
    @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    @Nullable NodeCacheCredentials_3 accessControl;
    
    @JsonProperty("targetSize")
    public void setTargetSize(TargetSize targetSize) {
      this.targetSize = targetSize;
    }
    
    @JsonProperty("freeSpaceBufferSize")
    public void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.freeSpaceBufferSet = true;
    }
    
    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      this.maxArtifactSet = true;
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
   * @return The value of the {@code accessControl} attribute
   */
  @Override
  @JsonProperty("accessControl")
  public NodeCacheCredentials_3 getAccessControl() {
    return getAccessControlSettings();
  }
}
