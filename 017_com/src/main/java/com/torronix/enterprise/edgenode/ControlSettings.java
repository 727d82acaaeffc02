package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.BuildToolInterfaceUserAccessControl.BuildToolInterfaceUserAccessControlBuilder;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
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
@Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ControlSettings implements CacheConfig {
  private final ControlState state;
  private final @Nullable StorageSize maxArtifactAcceptSize;
  private final @Nullable StorageSize maxArtifactConsumeSize;
  private final @Nullable Duration maxEntryAge;
  private final BuildToolInterfaceUserAccessControl userAccessControl;
  private static final byte IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;
  private transient volatile AttributeInitializer lazyInit = new AttributeInitializer();
  private static final ControlSettings INSTANCE = canonicalize(new ControlSettings());

  private ControlSettings() {
    this.maxArtifactAcceptSize = null;
    this.maxArtifactConsumeSize = null;
    this.maxEntryAge = null;
    this.state = lazyInit.getState();
    this.userAccessControl = lazyInit.getAccessControl();
    this.lazyInit = null;
  }

  ControlSettings(ControlSettingsBuilder builder) {
    this.maxArtifactAcceptSize = builder.maxArtifactAcceptSize;
    this.maxArtifactConsumeSize = builder.maxArtifactConsumeSize;
    this.maxEntryAge = builder.maxEntryAge;
    if (builder.state != null) {
      lazyInit.setState(builder.state);
    }
    if (builder.userAccessControl != null) {
      lazyInit.setAccessControl(toAccessControl(builder.userAccessControl));
    }
    this.state = lazyInit.getState();
    this.userAccessControl = lazyInit.getAccessControl();
    this.lazyInit = null;
  }

  private ControlSettings(
      ControlState state,
      @Nullable StorageSize maxArtifactAcceptSize,
      @Nullable StorageSize maxArtifactConsumeSize,
      @Nullable Duration maxEntryAge,
      BuildToolInterfaceUserAccessControl userAccessControl) {
    this.state = state;
    this.maxArtifactAcceptSize = maxArtifactAcceptSize;
    this.maxArtifactConsumeSize = maxArtifactConsumeSize;
    this.maxEntryAge = maxEntryAge;
    this.userAccessControl = userAccessControl;
    this.lazyInit = null;
  }

  ControlState defaultState() {
    return CacheConfig.super.getStatus();
  }

  AccessPolicy defaultAccessPolicy() {
    return CacheConfig.super.getDefaultPolicy();
  }

  /**
   * Current state of the build cache.
   * @return state
   */
  @Override
  @JsonProperty("state")
  public ControlState getStatus() {
    AttributeInitializer lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getState() : this.state;
  }

  @Override
  @JsonProperty("maxArtifactAcceptSize")
  public Optional<StorageSize> getMaximumSize() {
    return Optional.ofNullable(maxArtifactAcceptSize);
  }

  @Override
  @JsonProperty("maxArtifactConsumeSize")
  public Optional<StorageSize> getMinimumSize() {
    return Optional.ofNullable(maxArtifactConsumeSize);
  }

  @Override
  @JsonProperty("maxEntryAge")
  public Optional<Duration> getMaxAge() {
    return Optional.ofNullable(maxEntryAge);
  }

  @JsonProperty("userAccessControl")
  public BuildToolInterfaceUserAccessControl getUserAccessControl() {
    AttributeInitializer lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getAccessControl() : this.userAccessControl;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig#getStatus() state} attribute.
   * A shallow reference equality check is used to return {@code this} for the same value.
   * @param value A new value for state
   * @return A modified copy of the {@code this} object
   */
  public final ControlSettings withState(ControlState value) {
    ControlState newValue = Objects.requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return canonicalize(new ControlSettings(newValue, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, this.maxEntryAge, this.userAccessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig#getMaximumSize() maxArtifactAcceptSize} attribute.
   * A shallow reference equality check is used to return {@code this} for the same value.
   * @param value A new value for maxArtifactAcceptSize
   * @return A modified copy of the {@code this} object
   */
  public final ControlSettings withMaxArtifactAcceptSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactAcceptSize");
    if (this.maxArtifactAcceptSize == newValue) return this;
    return canonicalize(new ControlSettings(this.state, newValue, this.maxArtifactConsumeSize, this.maxEntryAge, this.userAccessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheConfig#getMaximumSize() maxArtifactAcceptSize} attribute.
   * A reference check on the inner value decides whether to copy or not.
   * @param optional A value for maxArtifactAcceptSize
   * @return A modified copy of {@code this} object
   */
  public final ControlSettings withMaxArtifactAcceptSize(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.maxArtifactAcceptSize == value) return this;
    return canonicalize(new ControlSettings(this.state, value, this.maxArtifactConsumeSize, this.maxEntryAge, this.userAccessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig#getMinimumSize() maxArtifactConsumeSize} attribute.
   * A shallow reference equality check is used to return {@code this} for the same value.
   * @param value A new value for maxArtifactConsumeSize
   * @return A modified copy of the {@code this} object
   */
  public final ControlSettings withMaxArtifactConsumeSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactConsumeSize");
    if (this.maxArtifactConsumeSize == newValue) return this;
    return canonicalize(new ControlSettings(this.state, this.maxArtifactAcceptSize, newValue, this.maxEntryAge, this.userAccessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheConfig#getMinimumSize() maxArtifactConsumeSize} attribute.
   * A reference check on the inner value decides whether to copy or not.
   * @param optional A value for maxArtifactConsumeSize
   * @return A modified copy of {@code this} object
   */
  public final ControlSettings withMaxArtifactConsumeSize(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.maxArtifactConsumeSize == value) return this;
    return canonicalize(new ControlSettings(this.state, this.maxArtifactAcceptSize, value, this.maxEntryAge, this.userAccessControl));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig#getMaxAge() maxEntryAge} attribute.
   * A shallow reference equality check is used to return {@code this} for the same value.
   * @param value A new value for maxEntryAge
   * @return A modified copy of the {@code this} object
   */
  public final ControlSettings withMaxEntryAge(Duration value) {
    Duration newValue = Objects.requireNonNull(value, "maxEntryAge");
    if (this.maxEntryAge == newValue) return this;
    return canonicalize(new ControlSettings(this.state, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, newValue, this.userAccessControl));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheConfig#getMaxAge() maxEntryAge} attribute.
   * A reference check on the inner value decides whether to copy or not.
   * @param optional A value for maxEntryAge
   * @return A modified copy of {@code this} object
   */
  public final ControlSettings withMaxEntryAge(Optional<? extends Duration> optional) {
    Duration value = optional.orElse(null);
    if (this.maxEntryAge == value) return this;
    return canonicalize(new ControlSettings(this.state, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, value, this.userAccessControl));
  }

  // userAccesControls
  public final ControlSettings withAccessPolicy(AccessPolicy accessPolicyAttribute) {
    if (this.userAccessControl == accessPolicyAttribute) return this;
    BuildToolInterfaceUserAccessControl newValue = (BuildToolInterfaceUserAccessControl.builder().copyFrom(accessPolicyAttribute)).build();
    return canonicalize(new ControlSettings(this.state, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, this.maxEntryAge, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ControlSettings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ControlSettings
        && sameAs((ControlSettings) another);
  }

  private boolean sameAs(ControlSettings another) {
    return this.state.equals(another.state)
        && Objects.equals(this.maxArtifactAcceptSize, another.maxArtifactAcceptSize)
        && Objects.equals(this.maxArtifactConsumeSize, another.maxArtifactConsumeSize)
        && Objects.equals(this.maxEntryAge, another.maxEntryAge)
        && this.userAccessControl.equals(another.userAccessControl);
  }

  /**
   * Computes a hash code from attributes: {@code state}, {@code maxArtifactAcceptSize}, {@code maxArtifactConsumeSize}, {@code maxEntryAge}, {@code userAccessControl}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + state.hashCode();
    h += (h << 5) + Objects.hashCode(maxArtifactAcceptSize);
    h += (h << 5) + Objects.hashCode(maxArtifactConsumeSize);
    h += (h << 5) + Objects.hashCode(maxEntryAge);
    h += (h << 5) + userAccessControl.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildToolInterfaceControl")
        .omitNullValues()
        .add("state", state)
        .add("maxArtifactAcceptSize", maxArtifactAcceptSize)
        .add("maxArtifactConsumeSize", maxArtifactConsumeSize)
        .add("maxEntryAge", maxEntryAge)
        .add("userAccessControl", userAccessControl)
        .toString();
  }

  /**
   * Jackson delegating creator; builds an instance from the parsed holder.
   * @param json settings
   * @return constructed instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ControlSettings fromJson(ControlSettingsJson json) {
    ControlSettingsBuilder builder = ControlSettings.builder();
    if (json.state != null) {
      builder.setState(json.state);
    }
    if (json.maxArtifactAcceptSize != null) {
      builder.setMaxArtifactAcceptSize(json.maxArtifactAcceptSize);
    }
    if (json.maxArtifactConsumeSize != null) {
      builder.setMaxArtifactConsumeSize(json.maxArtifactConsumeSize);
    }
    if (json.maxEntryAge != null) {
      builder.setMaxEntryAge(json.maxEntryAge);
    }
    if (json.userAccessControl != null) {
      builder.setUserAccessControl(json.userAccessControl);
    }
    return builder.build();
  }

  /**
   * Returns instance initialized only with default values.
   * @return default instance
   */
  public static ControlSettings defaultInstance() {
    return INSTANCE;
  }

  static ControlSettings canonicalize(ControlSettings instance) {
    return INSTANCE != null && INSTANCE.sameAs(instance)
        ? INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of the given instance, or returns it if it already is one.
   * @param instance instance to copy
   * @return immutable instance
   */
  public static ControlSettings copyOf(CacheConfig instance) {
    if (instance instanceof ControlSettings) {
      return (ControlSettings) instance;
    }
    return ControlSettings.builder()
        .mergeFrom(instance)
        .build();
  }

  public static ControlSettingsBuilder builder() {
    return new ControlSettingsBuilder();
  }

  private static @Nullable BuildToolInterfaceUserAccessControl toAccessControl(@Nullable BuildToolInterfaceUserAccessControlBuilder value) {
    return value == null ? null : value.build();
  }

  static @Nullable BuildToolInterfaceUserAccessControl accessControlOf(@Nullable AccessPolicy value) {
    return value == null ? null
        : BuildToolInterfaceUserAccessControl.builder().copyFrom(value).build();
  }

  private static @Nullable BuildToolInterfaceUserAccessControlBuilder accessControlBuilderOf(@Nullable AccessPolicy value) {
    return value == null ? null
        : BuildToolInterfaceUserAccessControl.builder().copyFrom(value);
  }

  @Override
  @JsonIgnore
  public AccessPolicy getDefaultPolicy() {
    return getUserAccessControl();
  }

  /**
   * Lazily computes default attribute values and detects initialization cycles.
   */
  @Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
  final class AttributeInitializer {
    private byte stateStatus;
    private ControlState state;

    ControlState getState() {
      if (stateStatus == IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (stateStatus == UNINITIALIZED) {
        this.stateStatus = IN_PROGRESS;
        this.state = Objects.requireNonNull(defaultState(), "state");
        this.stateStatus = INITIALIZED;
      }
      return this.state;
    }

    void setState(ControlState state) {
      this.state = state;
      this.stateStatus = INITIALIZED;
    }

    private byte accessControlStatus;
    private BuildToolInterfaceUserAccessControl accessControl;

    BuildToolInterfaceUserAccessControl getAccessControl() {
      if (this.accessControlStatus == IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (this.accessControlStatus == UNINITIALIZED) {
        this.accessControlStatus = IN_PROGRESS;
        this.accessControl = accessControlOf(defaultAccessPolicy());
        this.accessControlStatus = INITIALIZED;
      }
      return this.accessControl;
    }

    void setAccessControl(BuildToolInterfaceUserAccessControl accessControl) {
      this.accessControl = accessControl;
      this.accessControlStatus = INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (stateStatus == IN_PROGRESS) attributes.add("state");
      if (accessControlStatus == IN_PROGRESS) attributes.add("userAccessControl");
      return "Cannot build BuildToolInterfaceControl, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Construct a new immutable {@code BuildToolInterfaceControl} instance.
   */
  @Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
  public static final class ControlSettingsBuilder
      implements CacheConfigBuilder {
    @Nullable ControlState state;
    @Nullable StorageSize maxArtifactAcceptSize;
    @Nullable StorageSize maxArtifactConsumeSize;
    @Nullable Duration maxEntryAge;
    @Nullable BuildToolInterfaceUserAccessControlBuilder userAccessControl;

    ControlSettingsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder mergeFrom(CacheConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setState(instance.getStatus());
      Optional<StorageSize> maximumSizeOptional = instance.getMaximumSize();
      if (maximumSizeOptional.isPresent()) {
        setMaxArtifactAcceptSize(maximumSizeOptional);
      }
      Optional<StorageSize> minimumSizeOptional = instance.getMinimumSize();
      if (minimumSizeOptional.isPresent()) {
        setMaxArtifactConsumeSize(minimumSizeOptional);
      }
      Optional<Duration> maxAgeOptional = instance.getMaxAge();
      if (maxAgeOptional.isPresent()) {
        setMaxEntryAge(maxAgeOptional);
      }
      setUserAccessControl(instance.getDefaultPolicy());
      return this;
    }

    /**
     * Initializes the value for the {@link ControlSettings#getStatus() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setState(ControlState state) {
      this.state = Objects.requireNonNull(state, "state");
      return this;
    }

    /**
     * Initializes the value for the {@link ControlSettings#getMaximumSize() maxArtifactAcceptSize} attribute.
     * @param maxArtifactAcceptSize The value for maxArtifactAcceptSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setMaxArtifactAcceptSize(StorageSize maxArtifactAcceptSize) {
      this.maxArtifactAcceptSize = Objects.requireNonNull(maxArtifactAcceptSize, "maxArtifactAcceptSize");
      return this;
    }

    /**
     * Initializes the optional value {@link ControlSettings#getMaximumSize() maxArtifactAcceptSize} to maxArtifactAcceptSize.
     * @param maxArtifactAcceptSize The value for maxArtifactAcceptSize
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("maxArtifactAcceptSize")
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setMaxArtifactAcceptSize(Optional<? extends StorageSize> maxArtifactAcceptSize) {
      this.maxArtifactAcceptSize = maxArtifactAcceptSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ControlSettings#getMinimumSize() maxArtifactConsumeSize} attribute.
     * @param maxArtifactConsumeSize The value for maxArtifactConsumeSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setMaxArtifactConsumeSize(StorageSize maxArtifactConsumeSize) {
      this.maxArtifactConsumeSize = Objects.requireNonNull(maxArtifactConsumeSize, "maxArtifactConsumeSize");
      return this;
    }

    /**
     * Initializes the optional value {@link ControlSettings#getMinimumSize() maxArtifactConsumeSize} to maxArtifactConsumeSize.
     * @param maxArtifactConsumeSize The value for maxArtifactConsumeSize
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("maxArtifactConsumeSize")
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setMaxArtifactConsumeSize(Optional<? extends StorageSize> maxArtifactConsumeSize) {
      this.maxArtifactConsumeSize = maxArtifactConsumeSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ControlSettings#getMaxAge() maxEntryAge} attribute.
     * @param maxEntryAge The value for maxEntryAge 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setMaxEntryAge(Duration maxEntryAge) {
      this.maxEntryAge = Objects.requireNonNull(maxEntryAge, "maxEntryAge");
      return this;
    }

    /**
     * Initializes the optional value {@link ControlSettings#getMaxAge() maxEntryAge} to maxEntryAge.
     * @param maxEntryAge The value for maxEntryAge
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("maxEntryAge")
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setMaxEntryAge(Optional<? extends Duration> maxEntryAge) {
      this.maxEntryAge = maxEntryAge.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ControlSettings#getDefaultPolicy() userAccessControl} attribute.
     * @param accessPolicy The value for userAccessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAccessControl")
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setUserAccessControl(AccessPolicy accessPolicy) {
      this.userAccessControl = BuildToolInterfaceUserAccessControl.builder().copyFrom(accessControlOf(accessPolicy));
      return this;
    }

    /**
     * Sets or modifies the {@link ControlSettings#getUserAccessControl() userAccessControl} attribute.
     * Nested builder is created lazily, if not exists, otherwise old one used to accumulate state.
     * @param modifier A consumer of existing user access controll builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAccessControl")
    public final ControlSettingsBuilder configureUserAccessControl(Consumer<BuildToolInterfaceUserAccessControlBuilder> modifier) {
      if (userAccessControl == null) {
        userAccessControl = BuildToolInterfaceUserAccessControl.builder();
      }
      modifier.accept(userAccessControl);
      return this;
    }

    /**
     * Gets the nested user access control builder, creating it if needed.
     * @return the nested builder
     */
    @JsonProperty("userAccessControl")
    public final BuildToolInterfaceUserAccessControlBuilder getUserAccessControlBuilder() {
      if (userAccessControl == null) {
        userAccessControl = BuildToolInterfaceUserAccessControl.builder();
      }
      return userAccessControl;
    }

    @JsonProperty("userAccessControl")
    @CanIgnoreReturnValue
    public final ControlSettingsBuilder setUserAccessControl(BuildToolInterfaceUserAccessControlBuilder userAccessControl) {
      this.userAccessControl = userAccessControl;
      return this;
    }


    @Override
    public BuildableValue buildValue() {
      return this.build();
    }

    /**
     * Resets the builder to its just-created state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ControlSettingsBuilder clear() {
      state = null;
      maxArtifactAcceptSize = null;
      maxArtifactConsumeSize = null;
      maxEntryAge = null;
      userAccessControl = null;
      return this;
    }

    /**
     * Builds a new {@link ControlSettings ControlSettings}.
     * @return An immutable instance of ControlSettings
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ControlSettings build() {
      return canonicalize(new ControlSettings(this));
    }

    private static @Nullable BuildToolInterfaceUserAccessControl toAccessControl(@Nullable BuildToolInterfaceUserAccessControlBuilder value) {
      return value == null ? null : value.build();
    }

    private static @Nullable BuildToolInterfaceUserAccessControl accessControlOf(@Nullable AccessPolicy value) {
      return value == null ? null
          : BuildToolInterfaceUserAccessControl.builder().copyFrom(value).build();
    }

    private static @Nullable BuildToolInterfaceUserAccessControlBuilder accessControlBuilderOf(@Nullable AccessPolicy value) {
      return value == null ? null
          : BuildToolInterfaceUserAccessControl.builder().copyFrom(value);
    }
  }

  /**
   * Jackson-annotated mutable holder used only for parsing.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
  static final class ControlSettingsJson implements CacheConfig {
    @JsonIgnore @Nullable ControlState state;
    @JsonIgnore @Nullable Optional<StorageSize> maxArtifactAcceptSize = Optional.empty();
    @JsonIgnore @Nullable Optional<StorageSize> maxArtifactConsumeSize = Optional.empty();
    @JsonIgnore @Nullable Optional<Duration> maxEntryAge = Optional.empty();
    @JsonIgnore @Nullable AccessPolicy userAccessControl;

    @JsonProperty("state")
    public void setState(ControlState state) {
      this.state = state;
    }

    @JsonProperty("maxArtifactAcceptSize")
    public void setMaxArtifactAcceptSize(Optional<StorageSize> maxArtifactAcceptSize) {
      this.maxArtifactAcceptSize = maxArtifactAcceptSize;
    }

    @JsonProperty("maxArtifactConsumeSize")
    public void setMaxArtifactConsumeSize(Optional<StorageSize> maxArtifactConsumeSize) {
      this.maxArtifactConsumeSize = maxArtifactConsumeSize;
    }

    @JsonProperty("maxEntryAge")
    public void setMaxEntryAge(Optional<Duration> maxEntryAge) {
      this.maxEntryAge = maxEntryAge;
    }

    @JsonProperty("userAccessControl")
    public void setUserAccessControl(AccessPolicy userAccessControl) {
      this.userAccessControl = userAccessControl;
    }

    @Override
    public ControlState getStatus() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<StorageSize> getMaximumSize() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<StorageSize> getMinimumSize() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<Duration> getMaxAge() {
      throw new UnsupportedOperationException();
    }

    @Override
    public AccessPolicy getDefaultPolicy() {
      throw new UnsupportedOperationException();
    }
  }
}
