package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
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
@Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ControlStateAccess implements CacheControl {
  private final UiAccessMode state;
  private final @Nullable StorageSize maxArtifactAcceptSize;
  private final @Nullable StorageSize maxArtifactConsumeSize;
  private final @Nullable Duration maxEntryAge;
  private final BuildToolInterfaceUserAccessControl userAccessControl;
  private static final byte INITIALIZING = -1;
  private static final byte DEFAULT_INITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  private transient volatile LazyAttributes lazyBuilder = new LazyAttributes();

  /** Computes the default attribute values once while the instance is being constructed. */
  @Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
  private final class LazyAttributes {
    private byte stateStatus = DEFAULT_INITIALIZED;
    private byte userAccessControlStatus = DEFAULT_INITIALIZED;

    private UiAccessMode state;
    private BuildToolInterfaceUserAccessControl userAccessControl;

    UiAccessMode getState() {
      if (stateStatus == INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (stateStatus == DEFAULT_INITIALIZED) {
        stateStatus = INITIALIZING;
        this.state = Objects.requireNonNull(defaultState(), "state");
        stateStatus = INITIALIZED;
      }
      return this.state;
    }

    void getState(UiAccessMode state) {
      this.state = state;
      stateStatus = INITIALIZED;
    }

    BuildToolInterfaceUserAccessControl getUserAccessControl() {
      if (userAccessControlStatus == INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (userAccessControlStatus == DEFAULT_INITIALIZED) {
        userAccessControlStatus = INITIALIZING;
        this.userAccessControl = toAccessControl(defaultUserAccessControl());
        userAccessControlStatus = INITIALIZED;
      }
      return this.userAccessControl;
    }

    void getUserAccessControl(BuildToolInterfaceUserAccessControl userAccessControl) {
      this.userAccessControl = userAccessControl;
      userAccessControlStatus = INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (stateStatus == INITIALIZING) attributes.add("state");
      if (userAccessControlStatus == INITIALIZING) attributes.add("userAccessControl");
      return "Cannot build BuildToolInterfaceControl, attribute initializers form cycle " + attributes;
    }
  }

  private UiAccessMode defaultState() {
    return CacheControl.super.getMode();
  }

  @JsonProperty("state")
  @Override
  public UiAccessMode getMode() {
    LazyAttributes lazyBuilder = this.lazyBuilder;
    return lazyBuilder != null ? lazyBuilder.getState() : this.state;
  }

  @JsonProperty("maxArtifactAcceptSize")
  @Override
  public Optional<StorageSize> getMaxSize() {
    return Optional.ofNullable(maxArtifactAcceptSize);
  }

  @JsonProperty("maxArtifactConsumeSize")
  @Override
  public Optional<StorageSize> getTargetSize() {
    return Optional.ofNullable(maxArtifactConsumeSize);
  }

  @JsonProperty("maxEntryAge")
  @Override
  public Optional<Duration> getMaxAge() {
    return Optional.ofNullable(maxEntryAge);
  }

  private UserAccessControl defaultUserAccessControl() {
    return CacheControl.super.getEvictionPolicy();
  }

  @JsonProperty("userAccessControl")
  public BuildToolInterfaceUserAccessControl getUserAccessControlConfig() {
    LazyAttributes lazyBuilder = this.lazyBuilder;
    return lazyBuilder != null ? lazyBuilder.getUserAccessControl() : this.userAccessControl;
  }

  public final ControlStateAccess withState(UiAccessMode value) {
    UiAccessMode newValue = Objects.requireNonNull(value, "state");
    if (this.state == newValue) return this;
    return intern(new ControlStateAccess(newValue, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, this.maxEntryAge, this.userAccessControl));
  }

  public final ControlStateAccess withMaxArtifactAcceptSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactAcceptSize");
    if (this.maxArtifactAcceptSize == newValue) return this;
    return intern(new ControlStateAccess(this.state, newValue, this.maxArtifactConsumeSize, this.maxEntryAge, this.userAccessControl));
  }

  public final ControlStateAccess withMaxArtifactAcceptSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.maxArtifactAcceptSize == value) return this;
    return intern(new ControlStateAccess(this.state, value, this.maxArtifactConsumeSize, this.maxEntryAge, this.userAccessControl));
  }

  public final ControlStateAccess withMaxArtifactConsumeSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactConsumeSize");
    if (this.maxArtifactConsumeSize == newValue) return this;
    return intern(new ControlStateAccess(this.state, this.maxArtifactAcceptSize, newValue, this.maxEntryAge, this.userAccessControl));
  }

  public final ControlStateAccess withMaxArtifactConsumeSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.maxArtifactConsumeSize == value) return this;
    return intern(new ControlStateAccess(this.state, this.maxArtifactAcceptSize, value, this.maxEntryAge, this.userAccessControl));
  }

  public final ControlStateAccess withMaxEntryAge(Duration value) {
    Duration newValue = Objects.requireNonNull(value, "maxEntryAge");
    if (this.maxEntryAge == newValue) return this;
    return intern(new ControlStateAccess(this.state, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, newValue, this.userAccessControl));
  }

  public final ControlStateAccess withMaxEntryAge(Optional<? extends Duration> optional) {
    @Nullable Duration value = optional.orElse(null);
    if (this.maxEntryAge == value) return this;
    return intern(new ControlStateAccess(this.state, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, value, this.userAccessControl));
  }

  public final ControlStateAccess withUserAccessControl(UserAccessControl value) {
    if (this.userAccessControl == value) return this;
    BuildToolInterfaceUserAccessControl newValue = BuildToolInterfaceUserAccessControl.builder().from(value).build();
    return intern(new ControlStateAccess(this.state, this.maxArtifactAcceptSize, this.maxArtifactConsumeSize, this.maxEntryAge, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ControlStateAccess
        && equalTo(0, (ControlStateAccess) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ControlStateAccess another) {
    return state.equals(another.state)
        && Objects.equals(maxArtifactAcceptSize, another.maxArtifactAcceptSize)
        && Objects.equals(maxArtifactConsumeSize, another.maxArtifactConsumeSize)
        && Objects.equals(maxEntryAge, another.maxEntryAge)
        && userAccessControl.equals(another.userAccessControl);
  }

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
   * @deprecated Do not use this factory, for use by JSON deserialization only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ControlStateAccess fromJson(JsonDelegate json) {
    ControlStateAccess.Builder builder = ControlStateAccess.builder();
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

  private static final ControlStateAccess DEFAULT_INSTANCE = intern(new ControlStateAccess());

  private ControlStateAccess() {
    this.state = lazyBuilder.getState();
    maxArtifactAcceptSize = null;
    maxArtifactConsumeSize = null;
    maxEntryAge = null;
    this.userAccessControl = lazyBuilder.getUserAccessControl();
    this.lazyBuilder = null;
  }

  private ControlStateAccess(ControlStateAccess.Builder builder) {
    this.maxArtifactAcceptSize = builder.maxArtifactAcceptSize;
    this.maxArtifactConsumeSize = builder.maxArtifactConsumeSize;
    this.maxEntryAge = builder.maxEntryAge;
    if (builder.state != null) {
      lazyBuilder.getState(builder.state);
    }
    if (builder.userAccessControlBuilder != null) {
      this.lazyBuilder.getUserAccessControl(buildAccessControl(builder.userAccessControlBuilder));
    }
    this.state = lazyBuilder.getState();
    this.userAccessControl = lazyBuilder.getUserAccessControl();
    this.lazyBuilder = null;
  }

  private ControlStateAccess(
      UiAccessMode state,
      @Nullable StorageSize maxArtifactAcceptSize,
      @Nullable StorageSize maxArtifactConsumeSize,
      @Nullable Duration maxEntryAge,
      BuildToolInterfaceUserAccessControl userAccessControl) {
    this.state = state;
    this.maxArtifactAcceptSize = maxArtifactAcceptSize;
    this.maxArtifactConsumeSize = maxArtifactConsumeSize;
    this.maxEntryAge = maxEntryAge;
    this.userAccessControl = userAccessControl;
    this.lazyBuilder = null;
  }

  public static ControlStateAccess getDefault() {
    return DEFAULT_INSTANCE;
  }

  private static ControlStateAccess intern(ControlStateAccess instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Returns an immutable copy of {@code BuildToolInterfaceControl}.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildToolInterfaceControl instance
   */
  public static ControlStateAccess copyOf(CacheControl instance) {
    if (instance instanceof ControlStateAccess) {
      return (ControlStateAccess) instance;
    }
    return ControlStateAccess.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ControlStateAccess ControlStateAccess}.
   * @return A new ControlStateAccess builder
   */
  public static ControlStateAccess.Builder builder() {
    return new ControlStateAccess.Builder();
  }

  private static @Nullable BuildToolInterfaceUserAccessControl buildAccessControl(
      @Nullable BuildToolInterfaceUserAccessControl.Builder builder) {
    if(builder == null) return null;
    return builder.build();
  }

  private static @Nullable BuildToolInterfaceUserAccessControl toAccessControl(@Nullable UserAccessControl value) {
    if(value == null) return null;
    return BuildToolInterfaceUserAccessControl.builder().from(value).build();
  }

  private static @Nullable BuildToolInterfaceUserAccessControl.Builder toAccessControlBuilder(
      @Nullable UserAccessControl value) {
    if(value == null) return null;
    return BuildToolInterfaceUserAccessControl.builder().from(value);
  }

  @JsonProperty("userAccessControl")
  @Override
  public UserAccessControl getEvictionPolicy() {
    return getUserAccessControlConfig();
  }

  /**
   * Builds instances of type {@link ControlStateAccess ControlStateAccess}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildCacheNodeSettingsBuilderType {
    private @Nullable UiAccessMode state;
    private @Nullable StorageSize maxArtifactAcceptSize;
    private @Nullable StorageSize maxArtifactConsumeSize;
    private @Nullable Duration maxEntryAge;
    private @Nullable BuildToolInterfaceUserAccessControl.Builder userAccessControlBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildToolInterfaceControl} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder copyFrom(CacheControl instance) {
      Objects.requireNonNull(instance, "instance");
      setState(instance.getMode());
      Optional<StorageSize> maxSizeOptional = instance.getMaxSize();
      if (maxSizeOptional.isPresent()) {
        setMaxArtifactAcceptSize(maxSizeOptional);
      }
      Optional<StorageSize> desiredSizeOptional = instance.getTargetSize();
      if (desiredSizeOptional.isPresent()) {
        setMaxArtifactConsumeSize(desiredSizeOptional);
      }
      Optional<Duration> maxAgeOptional = instance.getMaxAge();
      if (maxAgeOptional.isPresent()) {
        setMaxEntryAge(maxAgeOptional);
      }
      setUserAccessControl(instance.getEvictionPolicy());
      return this;
    }

    /**
     * Initializes the value for the {@link ControlStateAccess#getMode() state} attribute.
     * @param state The value for state 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("state")
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setState(UiAccessMode state) {
      this.state = Objects.requireNonNull(state, "state");
      return this;
    }

    /**
     * Initializes the value for the {@link ControlStateAccess#getMaxSize() maxArtifactAcceptSize} attribute.
     * @param maxArtifactAcceptSize The value for maxArtifactAcceptSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setMaxArtifactAcceptSize(StorageSize maxArtifactAcceptSize) {
      this.maxArtifactAcceptSize = Objects.requireNonNull(maxArtifactAcceptSize, "maxArtifactAcceptSize");
      return this;
    }

    /**
     * Initializes the optional value {@link ControlStateAccess#getMaxSize() maxArtifactAcceptSize} to maxArtifactAcceptSize.
     * @param maxArtifactAcceptSize The value for maxArtifactAcceptSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactAcceptSize")
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setMaxArtifactAcceptSize(Optional<? extends StorageSize> maxArtifactAcceptSize) {
      this.maxArtifactAcceptSize = maxArtifactAcceptSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ControlStateAccess#getTargetSize() maxArtifactConsumeSize} attribute.
     * @param maxArtifactConsumeSize The value for maxArtifactConsumeSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setMaxArtifactConsumeSize(StorageSize maxArtifactConsumeSize) {
      this.maxArtifactConsumeSize = Objects.requireNonNull(maxArtifactConsumeSize, "maxArtifactConsumeSize");
      return this;
    }

    /**
     * Initializes the optional value {@link ControlStateAccess#getTargetSize() maxArtifactConsumeSize} to maxArtifactConsumeSize.
     * @param maxArtifactConsumeSize The value for maxArtifactConsumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactConsumeSize")
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setMaxArtifactConsumeSize(Optional<? extends StorageSize> maxArtifactConsumeSize) {
      this.maxArtifactConsumeSize = maxArtifactConsumeSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ControlStateAccess#getMaxAge() maxEntryAge} attribute.
     * @param maxEntryAge The value for maxEntryAge 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setMaxEntryAge(Duration maxEntryAge) {
      this.maxEntryAge = Objects.requireNonNull(maxEntryAge, "maxEntryAge");
      return this;
    }

    /**
     * Initializes the optional value {@link ControlStateAccess#getMaxAge() maxEntryAge} to maxEntryAge.
     * @param maxEntryAge The value for maxEntryAge
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAge")
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setMaxEntryAge(Optional<? extends Duration> maxEntryAge) {
      this.maxEntryAge = maxEntryAge.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ControlStateAccess#getEvictionPolicy() userAccessControl} attribute.
     * @param userAccessControl The value for userAccessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAccessControl")
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setUserAccessControl(UserAccessControl userAccessControl) {
      this.userAccessControlBuilder = BuildToolInterfaceUserAccessControl.builder().from(toAccessControl(userAccessControl));
      return this;
    }

    /**
     * Returns builder for the {@link ControlStateAccess#getEvictionPolicy() userAccessControl} attribute.
     * Initialize attributes and then invoke the {@link #build()} method to update this builder.
     * @return builder for userAccessControl to set values
     */
    @JsonProperty("userAccessControl")
    public final BuildToolInterfaceUserAccessControl.Builder getUserAccessControlBuilder() {
      if(userAccessControlBuilder == null) {
        userAccessControlBuilder = BuildToolInterfaceUserAccessControl.builder();
      }
      return userAccessControlBuilder;
    }

    /**
     * Initializes the value for the {@link ControlStateAccess#getEvictionPolicy() userAccessControl} attribute.
     * @param userAccessControlBuilder The builder for userAccessControl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAccessControl")
    @CanIgnoreReturnValue 
    public final ControlStateAccess.Builder setUserAccessControl(
        BuildToolInterfaceUserAccessControl.Builder userAccessControlBuilder) {
      this.userAccessControlBuilder = userAccessControlBuilder;
      return this;
    }

    /**
     * Clears the value of this builder and enables reuse.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      this.state = null;
      this.maxArtifactAcceptSize = null;
      this.maxArtifactConsumeSize = null;
      this.maxEntryAge = null;
      this.userAccessControlBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ControlStateAccess ControlStateAccess}.
     * @return An immutable instance of BuildToolInterfaceControl
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ControlStateAccess build() {
      return ControlStateAccess.intern(new ControlStateAccess(this));
    }

    private static @Nullable BuildToolInterfaceUserAccessControl buildAccessControl(
        @Nullable BuildToolInterfaceUserAccessControl.Builder builder) {
      if(builder == null) return null;
      return builder.build();
    }

    private static @Nullable BuildToolInterfaceUserAccessControl toAccessControl(
        @Nullable UserAccessControl value) {
      if(value == null) return null;
      return BuildToolInterfaceUserAccessControl.builder().from(value).build();
    }

    private static @Nullable BuildToolInterfaceUserAccessControl.Builder toAccessControlBuilder(
        @Nullable UserAccessControl value) {
      if(value == null) return null;
      return BuildToolInterfaceUserAccessControl.builder().from(value);
    }

    @Override
    public Buildable buildAsValue() { return build(); }
  }

  /**
   * @deprecated Do not use this class, for use by JSON deserialization only.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildToolInterfaceControl", generator = "Immutables")
  static final class JsonDelegate implements CacheControl {
    @Nullable UiAccessMode state;
    @Nullable Optional<StorageSize> maxArtifactAcceptSize = Optional.empty();
    @Nullable Optional<StorageSize> maxArtifactConsumeSize = Optional.empty();
    @Nullable Optional<Duration> maxEntryAge = Optional.empty();
    @Nullable UserAccessControl userAccessControl;

    @JsonProperty("state")
    public void setState(UiAccessMode state) {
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
    public void setUserAccessControl(UserAccessControl userAccessControl) {
      this.userAccessControl = userAccessControl;
    }

    @Override
    public UiAccessMode getMode() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> getMaxSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> getTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Duration> getMaxAge() { throw new UnsupportedOperationException(); }

    @Override
    public UserAccessControl getEvictionPolicy() { throw new UnsupportedOperationException(); }
  }
}
