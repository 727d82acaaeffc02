package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Authentication settings for the cache node.
 */
@ParametersAreNonnullByDefault
@Generated(from = "Auth_3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableAuth4 implements Auth_3 {
  private final @Nullable ExternalAuth_3 external;
  private final ImmutableSet<AnonymousAccessControlRole_1> anonymousRoles;
  private final ImmutableAccessTimeouts1 timeouts;

  private ImmutableAuth4() {
    this.external = null;
    this.anonymousRoles = initShim.getAnonymousRoles3();
    this.timeouts = initShim.getTimeoutSettings();
    this.initShim = null;
  }

  private ImmutableAuth4(ImmutableAuthBuilder builder) {
    this.external = buildExternal(builder.externalBuilder);
    if (builder.isAnonymousRolesSet()) {
      initShim.setAnonymousRoles(Sets.immutableEnumSet(builder.anonymousRolesBuilder.build()));
    }
    if (builder.timeoutsBuilder != null) {
      initShim.setTimeoutSettings(buildTimeouts(builder.timeoutsBuilder));
    }
    this.anonymousRoles = initShim.getAnonymousRoles3();
    this.timeouts = initShim.getTimeoutSettings();
    this.initShim = null;
  }

  private ImmutableAuth4(
      @Nullable ExternalAuth_3 external,
      ImmutableSet<AnonymousAccessControlRole_1> anonymousRoles,
      ImmutableAccessTimeouts1 timeouts) {
    this.external = external;
    this.anonymousRoles = anonymousRoles;
    this.timeouts = timeouts;
    this.initShim = null;
  }

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "Auth_3", generator = "Immutables")
  private final class InitShim {
    private byte anonymousRolesState = STATE_UNINITIALIZED;
    private ImmutableSet<AnonymousAccessControlRole_1> anonymousRolesValue;

    ImmutableSet<AnonymousAccessControlRole_1> getAnonymousRoles3() {
      if (anonymousRolesState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (anonymousRolesState == STATE_UNINITIALIZED) {
        anonymousRolesState = STATE_INITIALIZING;
        anonymousRolesValue = Sets.immutableEnumSet(defaultAnonymousRoles());
        anonymousRolesState = STATE_INITIALIZED;
      }
      return anonymousRolesValue;
    }

    void setAnonymousRoles(ImmutableSet<AnonymousAccessControlRole_1> anonymousRoles) {
      this.anonymousRolesValue = anonymousRoles;
      anonymousRolesState = STATE_INITIALIZED;
    }

    private byte timeoutsState = STATE_UNINITIALIZED;
    private ImmutableAccessTimeouts1 timeoutsValue;

    ImmutableAccessTimeouts1 getTimeoutSettings() {
      if (timeoutsState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (timeoutsState == STATE_UNINITIALIZED) {
        timeoutsState = STATE_INITIALIZING;
        timeoutsValue = copyTimeouts(defaultTimeouts());
        timeoutsState = STATE_INITIALIZED;
      }
      return timeoutsValue;
    }

    void setTimeoutSettings(ImmutableAccessTimeouts1 timeouts) {
      this.timeoutsValue = timeouts;
      timeoutsState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousRolesState == STATE_INITIALIZING) attributes.add("anonymousRoles");
      if (timeoutsState == STATE_INITIALIZING) attributes.add("timeouts");
      return "Cannot build Auth_3, attribute initializers form cycle " + attributes;
    }
  }

  private Set<AnonymousAccessControlRole_1> defaultAnonymousRoles() {
    return Auth_3.super.getAnonymousRoles();
  }

  private AccessTimeouts_1 defaultTimeouts() {
    return Auth_3.super.getTimeouts();
  }

  /**
   * @return The value of the {@code external} attribute
   */
  @JsonProperty("external")
  @Override
  public Optional<ExternalAuth_3> getExternal() {
    return Optional.ofNullable(external);
  }

  /**
   * @return The set of anonymous access control roles
   */
  @JsonIgnore
  public ImmutableSet<AnonymousAccessControlRole_1> getAnonymousRoleSet() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAnonymousRoles3()
        : this.anonymousRoles;
  }

  /**
   * @return The value of the {@code timeouts} attribute
   */
  @JsonIgnore
  public ImmutableAccessTimeouts1 getTimeoutSettings() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTimeoutSettings()
        : this.timeouts;
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link Auth_3#getExternal() external()}
   * attribute.
   * @param value The value for external
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth4 withExternal(ExternalAuth_3 value) {
    ExternalAuth_3 newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) return this;
    return intern(new ImmutableAuth4(newValue, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Auth_3#getExternal() external()}
   * attribute.
   * A reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for external
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth4 withExternal(Optional<? extends ExternalAuth_3> optional) {
    ExternalAuth_3 value = optional.orElse(null);
    if (this.external == value) return this;
    return intern(new ImmutableAuth4(value, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy the current immutable object with elements that replace the content of the anonymous roles.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth4 withAnonymousRoles(AnonymousAccessControlRole_1... elements) {
    ImmutableSet<AnonymousAccessControlRole_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return intern(new ImmutableAuth4(this.external, newValue, this.timeouts));
  }

  /**
   * Copy the current immutable object with elements that replace the content of the anonymous roles.
   * <p>A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param elements An iterable of anonymousRoles elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth4 withAnonymousRoles(Iterable<AnonymousAccessControlRole_1> elements) {
    if (this.anonymousRoles == elements) return this;
    ImmutableSet<AnonymousAccessControlRole_1> newValue = Sets.immutableEnumSet(elements);
    return intern(new ImmutableAuth4(this.external, newValue, this.timeouts));
  }

  /**
   * Copy the current immutable object with an updated value of {@link Auth_3#getTimeouts() timeouts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeouts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth4 withTimeouts(AccessTimeouts_1 value) {
    if (this.timeouts == value) return this;
    ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
    return intern(new ImmutableAuth4(this.external, this.anonymousRoles, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth4
        && equalTo(0, (ImmutableAuth4) another);
  }

  private boolean equalTo(int synthetic, ImmutableAuth4 another) {
    return Objects.equals(external, another.external)
        && anonymousRoles.equals(another.anonymousRoles)
        && timeouts.equals(another.timeouts);
  }

  /**
   * Computes a hash code from attributes: {@code external}, {@code anonymousRoles}, {@code timeouts}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(external);
    h += (h << 5) + anonymousRoles.hashCode();
    h += (h << 5) + timeouts.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Auth_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_3")
        .omitNullValues()
        .add("external", external)
        .add("anonymousRoles", anonymousRoles)
        .add("timeouts", timeouts)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth4 fromJson(AuthJson json) {
    ImmutableAuthBuilder builder = ImmutableAuth4.builder();
    if (json.external != null) {
      builder.setExternal(json.external);
    }
    if (json.anonymousRolesPresent) {
      builder.addAllAnonymousRoles(json.anonymousRoles);
    }
    if (json.timeouts != null) {
      builder.setTimeouts(json.timeouts);
    }
    return builder.build();
  }

  /**
   * Returns the default instance of this value type.
   * @return an instance containing all the default attribute values
   */
  public static ImmutableAuth4 getDefaultInstance() {
    return INSTANCE;
  }

  private static final ImmutableAuth4 INSTANCE = intern(new ImmutableAuth4());

  private static ImmutableAuth4 intern(ImmutableAuth4 instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link Auth_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Auth value
   */
  public static ImmutableAuth4 copyOf(Auth_3 instance) {
    if (instance instanceof ImmutableAuth4) {
      return (ImmutableAuth4) instance;
    }
    return builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAuth4 ImmutableAuth4}.
   * @return A new ImmutableAuth builder
   */
  public static ImmutableAuth4.ImmutableAuthBuilder builder() {
    return new ImmutableAuth4.ImmutableAuthBuilder();
  }

  private static @Nullable ExternalAuth_3 buildExternal(@Nullable ExternalAuth_3.Builder builder) {
    if (builder == null) return null;
    return builder.buildAuth();
  }

  private static @Nullable ExternalAuth_3 copyExternal(@Nullable ExternalAuth_3 value) {
    if (value == null) return null;
    return new ExternalAuth_3.Builder(value).buildAuth();
  }

  private static @Nullable ExternalAuth_3.Builder toExternalBuilder(@Nullable ExternalAuth_3 value) {
    if (value == null) return null;
    return new ExternalAuth_3.Builder(value);
  }

  private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 value) {
    if (value == null) return null;
    return ImmutableAccessTimeouts1.builder().from(value).build();
  }

  private static @Nullable ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 value) {
    if (value == null) return null;
    return ImmutableAccessTimeouts1.builder().from(value);
  }

  @Override
  @JsonProperty("timeouts")
  public AccessTimeouts_1 getTimeouts() {
    return getTimeoutSettings();
  }

  @Override
  @JsonProperty("anonymousRoles")
  public Set<AnonymousAccessControlRole_1> getAnonymousRoles() {
    return getAnonymousRoleSet();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Auth_3", generator = "Immutables")
  static final class AuthJson implements Auth_3 {
    @Nullable Optional<ExternalAuth_3> external = Optional.empty();
    @Nullable Set<AnonymousAccessControlRole_1> anonymousRoles = ImmutableSet.of();
    boolean anonymousRolesPresent;
    @Nullable AccessTimeouts_1 timeouts;
    @JsonProperty("external")
    public void setExternal(Optional<ExternalAuth_3> external) {
      this.external = external;
    }
    @JsonProperty("anonymousRoles")
    public void setAnonymousRoles(Set<AnonymousAccessControlRole_1> anonymousRoles) {
      this.anonymousRoles = anonymousRoles;
      this.anonymousRolesPresent = null != anonymousRoles;
    }
    @JsonProperty("timeouts")
    public void setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeouts = timeouts;
    }
    @Override
    public Optional<ExternalAuth_3> getExternal() { throw new UnsupportedOperationException(); }
    @Override
    public Set<AnonymousAccessControlRole_1> getAnonymousRoles() { throw new UnsupportedOperationException(); }
    @Override
    public AccessTimeouts_1 getTimeouts() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableAuth4 ImmutableAuth4}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAuthBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Auth_3", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableAuthBuilder
      implements Auth_3.Builder {
    private static final long serialVersionUID = 1L;
    private long setBits;
    private @Nullable ExternalAuth_3.Builder externalBuilder;
    private ImmutableSet.Builder<AnonymousAccessControlRole_1> anonymousRolesBuilder = ImmutableSet.builder();
    private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;

    private ImmutableAuthBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Auth_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder mergeFrom(Auth_3 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ExternalAuth_3> externalOptional = instance.getExternal();
      if (externalOptional.isPresent()) {
        setExternal(externalOptional);
      }
      addAllAnonymousRoles(instance.getAnonymousRoles());
      setTimeouts(instance.getTimeouts());
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_3#getExternal() external} attribute.
     * @param external The value for external 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder setExternal(ExternalAuth_3 external) {
      this.externalBuilder = new ExternalAuth_3.Builder(Objects.requireNonNull(external, "external"));
      return this;
    }

    /**
     * Returns the builder for the nested {@link ExternalAuth_3 external} attribute, creating it if absent.
     * Invocation of this method also sets the nested attribute.
     */
    @JsonProperty("external")
    public final ExternalAuth_3.Builder getExternalBuilder() {
      if (this.externalBuilder == null) {
        this.externalBuilder = new ExternalAuth_3.Builder();
      }
      return this.externalBuilder;
    }

    /**
     * Initializes the optional value {@link Auth_3#getExternal() external} to external.
     * @param external The value for external
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder setExternal(ExternalAuth_3.Builder external) {
      this.externalBuilder = external;
      return this;
    }

    /**
     * Initializes the optional value {@link Auth_3#getExternal() external} to external.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder setExternal(Optional<? extends ExternalAuth_3> external) {
      this.externalBuilder = toExternalBuilder(external.orElse(null));
      return this;
    }

    /**
     * Adds one element to {@link Auth_3#getAnonymousRoles() anonymousRoles} set.
     * @param element A anonymousRoles element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder addAnonymousRole(AnonymousAccessControlRole_1 element) {
      this.anonymousRolesBuilder.add(element);
      this.setBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements to {@link Auth_3#getAnonymousRoles() anonymousRoles} set.
     * @param elements An array of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder addAnonymousRoles(AnonymousAccessControlRole_1... elements) {
      this.anonymousRolesBuilder.addAll(Arrays.asList(elements));
      this.setBits |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link Auth_3#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousRoles")
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder setAnonymousRoles(Iterable<AnonymousAccessControlRole_1> elements) {
      this.anonymousRolesBuilder = ImmutableSet.builder();
      return addAllAnonymousRoles(elements);
    }

    /**
     * Adds elements to {@link Auth_3#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder addAllAnonymousRoles(Iterable<AnonymousAccessControlRole_1> elements) {
      this.anonymousRolesBuilder.addAll(elements);
      this.setBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_3#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
      return this;
    }

    /**
     * Returns the builder for the nested {@link ImmutableAccessTimeouts1 timeouts} attribute, creating it if absent.
     * Invocation of this method also sets the nested attribute.
     */
    @JsonProperty("timeouts")
    public final ImmutableAccessTimeouts1.Builder getTimeoutsBuilder() {
      if (this.timeoutsBuilder == null) {
        this.timeoutsBuilder = ImmutableAccessTimeouts1.builder();
      }
      return this.timeoutsBuilder;
    }

    /**
     * Initializes the optional value {@link Auth_3#getTimeouts() timeouts} to timeouts.
     * @param timeouts The value for timeouts
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final ImmutableAuth4.ImmutableAuthBuilder setTimeouts(ImmutableAccessTimeouts1.Builder timeouts) {
      this.timeoutsBuilder = timeouts;
      return this;
    }

    /**
     * Clears the value of every attribute in this builder.
     * <em>If this builder is re-used, attributes must be re-set.</em>
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableAuth4.ImmutableAuthBuilder clear() {
      setBits = 0;
      externalBuilder = null;
      anonymousRolesBuilder = ImmutableSet.builder();
      timeoutsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAuth4 ImmutableAuth4}.
     * @return An immutable instance of Auth
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAuth4 build() {
      return ImmutableAuth4.intern(new ImmutableAuth4(this));
    }

    private boolean isAnonymousRolesSet() {
      return (setBits & 0x1L) != 0;
    }

    private static @Nullable ExternalAuth_3 buildExternal(@Nullable ExternalAuth_3.Builder builder) {
      if (builder == null) return null;
      return builder.buildAuth();
    }

    private static @Nullable ExternalAuth_3 copyExternal(@Nullable ExternalAuth_3 value) {
      if (value == null) return null;
      return new ExternalAuth_3.Builder(value).buildAuth();
    }

    private static @Nullable ExternalAuth_3.Builder toExternalBuilder(@Nullable ExternalAuth_3 value) {
      if (value == null) return null;
      return new ExternalAuth_3.Builder(value);
    }

    private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 value) {
      if (value == null) return null;
      return ImmutableAccessTimeouts1.builder().from(value).build();
    }

    private static @Nullable ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 value) {
      if (value == null) return null;
      return ImmutableAccessTimeouts1.builder().from(value);
    }

    /**
     * Builds the instance and returns it as a {@link Buildable}.
     * @return the built instance
     */
    @Override
    public Buildable buildInterface() {
      return build();
    }
  }
}
