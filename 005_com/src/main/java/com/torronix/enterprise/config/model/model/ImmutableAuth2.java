package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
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
 * An immutable implementation of {@link Auth}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAuth2.builder()}.
 */
@Generated(from = "Auth_1", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAuth2 implements Auth {
  private final @Nullable ExternalAuth external;
  private final ImmutableSet<AnonymousAccessControlRole> anonymousRoles;
  private final ImmutableAccessTimeouts1 timeouts;

  private ImmutableAuth2() {
    this.external = null;
    this.anonymousRoles = initializer.getAnonymousRoles2();
    this.timeouts = initializer.getTimeouts2();
    this.initializer = null;
  }

  private ImmutableAuth2(Builder builder) {
    this.external = buildExternal(builder.externalBuilder);
    if (builder.hasAnonymousRoles()) {
      initializer.setAnonymousRoles(Sets.immutableEnumSet(builder.anonymousRolesBuilder.build()));
    }
    if (builder.timeoutsBuilder != null) {
      initializer.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
    }
    this.anonymousRoles = initializer.getAnonymousRoles2();
    this.timeouts = initializer.getTimeouts2();
    this.initializer = null;
  }

  private ImmutableAuth2(
      @Nullable ExternalAuth external,
      ImmutableSet<AnonymousAccessControlRole> anonymousRoles,
      ImmutableAccessTimeouts1 timeouts) {
    this.external = external;
    this.anonymousRoles = anonymousRoles;
    this.timeouts = timeouts;
    this.initializer = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  @SuppressWarnings("Immutable")
  private transient volatile Initializer initializer = new Initializer();

  @Generated(from = "Auth_1", generator = "Immutables")
  private final class Initializer {
    private byte anonymousRolesState = STATE_UNINITIALIZED;
    private ImmutableSet<AnonymousAccessControlRole> anonymousRolesValue;

    private byte timeoutsState = STATE_UNINITIALIZED;
    private ImmutableAccessTimeouts1 timeoutsValue;

    ImmutableSet<AnonymousAccessControlRole> getAnonymousRoles2() {
      if (anonymousRolesState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (anonymousRolesState == STATE_UNINITIALIZED) {
        anonymousRolesState = STATE_IN_PROGRESS;
        anonymousRolesValue = Sets.immutableEnumSet(defaultAnonymousRoles());
        anonymousRolesState = STATE_INITIALIZED;
      }
      return anonymousRolesValue;
    }

    void setAnonymousRoles(ImmutableSet<AnonymousAccessControlRole> value) {
      anonymousRolesValue = value;
      anonymousRolesState = STATE_INITIALIZED;
    }

    ImmutableAccessTimeouts1 getTimeouts2() {
      if (timeoutsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (timeoutsState == STATE_UNINITIALIZED) {
        timeoutsState = STATE_IN_PROGRESS;
        timeoutsValue = copyTimeouts(defaultTimeouts());
        timeoutsState = STATE_INITIALIZED;
      }
      return timeoutsValue;
    }

    void setTimeouts(ImmutableAccessTimeouts1 value) {
      timeoutsValue = value;
      timeoutsState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousRolesState == STATE_IN_PROGRESS) attributes.add("anonymousRoles");
      if (timeoutsState == STATE_IN_PROGRESS) attributes.add("timeouts");
      return "Cannot build Auth_1, attribute initializers form cycle " + attributes;
    }
  }

  private Set<AnonymousAccessControlRole> defaultAnonymousRoles() {
    return Auth.super.getAnonymousRoles();
  }

  private AccessTimeouts defaultTimeouts() {
    return Auth.super.getTimeouts();
  }

  /**
   * Returns the external authentication configuration, if any.
   * @return the external authentication configuration
   */
  @JsonProperty("external")
  @Override
  public Optional<ExternalAuth> getExternal() {
    return Optional.ofNullable(external);
  }

  /**
   * Returns the roles granted to anonymous users.
   * @return set of roles
   */
  @JsonProperty("anonymousRoles")
  public ImmutableSet<AnonymousAccessControlRole> getAnonymousRoleSet() {
    Initializer initializer = this.initializer;
    return initializer != null ? initializer.getAnonymousRoles2() : anonymousRoles;
  }

  /**
   * Returns the timeout settings.
   * @return the timeout settings
   */
  @JsonProperty("timeouts")
  public ImmutableAccessTimeouts1 getTimeoutSettings() {
    Initializer initializer = this.initializer;
    return initializer != null ? initializer.getTimeouts2() : timeouts;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth#getExternal() external} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for external
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAuth2 withExternal(ExternalAuth value) {
    ExternalAuth newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) return this;
    return validate(new ImmutableAuth2(newValue, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy the current immutable object by setting an <i>optional</i> value for the {@link Auth#getExternal() external} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for external
   * @return A modified copy or {@code this}
   */
  public final ImmutableAuth2 withExternal(Optional<? extends ExternalAuth> optional) {
    ExternalAuth value = optional.orElse(null);
    if (this.external == value) return this;
    return validate(new ImmutableAuth2(value, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Auth#getAnonymousRoles() anonymousRoles}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth2 withAnonymousRoles(AnonymousAccessControlRole... elements) {
    ImmutableSet<AnonymousAccessControlRole> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableAuth2(this.external, newValue, this.timeouts));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Auth#getAnonymousRoles() anonymousRoles}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of anonymousRoles elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth2 withAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
    if (this.anonymousRoles == elements) return this;
    ImmutableSet<AnonymousAccessControlRole> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableAuth2(this.external, newValue, this.timeouts));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth#getTimeouts() timeouts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeouts
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAuth2 withTimeouts(AccessTimeouts value) {
    if (this.timeouts == value) return this;
    ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
    return validate(new ImmutableAuth2(this.external, this.anonymousRoles, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAuth2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth2
        && equalTo(0, (ImmutableAuth2) another);
  }

  private boolean equalTo(int synthetic, ImmutableAuth2 another) {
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
   * Prints the immutable value with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_1")
        .omitNullValues()
        .add("external", external)
        .add("anonymousRoles", anonymousRoles)
        .add("timeouts", timeouts)
        .toString();
  }

  /**
   * Creates an immutable instance from its JSON binding.
   * @param json The JSON binding
   * @return An immutable instance
   * @deprecated Do not use this method directly.
   * It is used by JSON deserialization only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth2 fromJson(JsonAuth json) {
    ImmutableAuth2.Builder builder = ImmutableAuth2.builder();
    if (json.external != null) {
      builder.setExternal(json.external);
    }
    if (json.anonymousRolesSet) {
      builder.addAllAnonymousRoles(json.anonymousRoles);
    }
    if (json.timeouts != null) {
      builder.setTimeouts(json.timeouts);
    }
    return builder.build();
  }

  private static final ImmutableAuth2 defaultInstance = validate(new ImmutableAuth2());

  public static ImmutableAuth2 getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Returns the shared default instance when it equals the given one.
   * @param instance The newly built instance
   * @return The default instance if equal, otherwise {@code instance}
   */
  private static ImmutableAuth2 validate(ImmutableAuth2 instance) {
    if (defaultInstance != null && defaultInstance.equalTo(0, instance)) {
      return defaultInstance;
    } else {
      return instance;
    }
  }

  /**
   * Creates an immutable copy of a {@link Auth} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Auth instance
   */
  public static ImmutableAuth2 copyOf(Auth instance) {
    if (instance instanceof ImmutableAuth2) {
      return (ImmutableAuth2) instance;
    }
    return ImmutableAuth2.builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAuth2 ImmutableAuth2}.
   * <pre>
   * ImmutableAuth2.builder()
   *    .setExternal(com.torronix.enterprise.config.model.model.ExternalAuth or com.torronix.enterprise.config.model.model.ExternalAuth.Builder) // optional {@link Auth#getExternal() external}
   *    .addAnonymousRole|addAllAnonymousRoles(com.torronix.enterprise.config.model.model.AnonymousAccessControlRole) // {@link Auth#getAnonymousRoles() anonymousRoles} elements
   *    .setTimeouts|getTimeoutsBuilder(com.torronix.enterprise.config.model.model.AccessTimeouts or com.torronix.enterprise.config.model.model.ImmutableAccessTimeouts1.Builder) // optional {@link Auth#getTimeouts() timeouts}
   *    .build();
   * </pre>
   * @return A new ImmutableAuth2 builder
   */
  public static ImmutableAuth2.Builder builder() {
    return new ImmutableAuth2.Builder();
  }

  @Nullable
  private static ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
    return instance == null ? null : new ExternalAuth.Builder(instance).build();
  }

  @Nullable
  private static ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
    return instance == null ? null : new ExternalAuth.Builder(instance);
  }

  @Nullable
  private static ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts instance) {
    return instance == null ? null : ImmutableAccessTimeouts1.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts instance) {
    return instance == null ? null : ImmutableAccessTimeouts1.builder().from(instance);
  }

  /**
   * Builds instances of type {@link ImmutableAuth2 ImmutableAuth2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Auth_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements Auth.Builder {
    private static final long serialVersionUID = 1L;

    private @Nullable ExternalAuth.Builder externalBuilder;
    private ImmutableSet.Builder<AnonymousAccessControlRole> anonymousRolesBuilder = ImmutableSet.builder();
    private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;
    private long setBits;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Auth} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code EnumSet} elements are added
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder mergeFrom(Auth instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ExternalAuth> externalOptional = instance.getExternal();
      if (externalOptional.isPresent()) {
        setExternal(externalOptional);
      }
      addAllAnonymousRoles(instance.getAnonymousRoles());
      setTimeouts(instance.getTimeouts());
      return this;
    }

    /**
     * Initializes the value for the {@link Auth#getExternal() external} attribute.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setExternal(ExternalAuth external) {
      this.externalBuilder = new ExternalAuth.Builder(Objects.requireNonNull(external, "external"));
      return this;
    }

    /**
     * Returns builder for the {@link Auth#getExternal() external} attribute, initializing it if necessary.
     * @return The builder
     */
    @JsonProperty("external")
    public final ExternalAuth.Builder getExternalBuilder() {
      if (externalBuilder == null) {
        externalBuilder = new ExternalAuth.Builder();
      }
      return externalBuilder;
    }

    /**
     * Initializes builder for the {@link Auth#getExternal() external} attribute.
     * @param external The value builder for external
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue 
    public final Builder setExternalBuilder(ExternalAuth.Builder external) {
      this.externalBuilder = external;
      return this;
    }

    /**
     * Initializes the optional value {@link Auth#getExternal() external} to external.
     * @param external The value for external
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue 
    public final Builder setExternal(Optional<? extends ExternalAuth> external) {
      this.externalBuilder = toExternalBuilder(external.orElse(null));
      return this;
    }

    /**
     * Adds one element to {@link Auth#getAnonymousRoles() anonymousRoles} set.
     * @param element A anonymousRoles element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAnonymousRole(AnonymousAccessControlRole element) {
      anonymousRolesBuilder.add(element);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements to {@link Auth#getAnonymousRoles() anonymousRoles} set.
     * @param elements An array of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAnonymousRoles(AnonymousAccessControlRole... elements) {
      anonymousRolesBuilder.addAll(Arrays.asList(elements));
      setBits |= 0x1L;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Auth#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousRoles")
    @CanIgnoreReturnValue 
    public final Builder setAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
      anonymousRolesBuilder = ImmutableSet.builder();
      return addAllAnonymousRoles(elements);
    }

    /**
     * Adds elements to {@link Auth#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
      anonymousRolesBuilder.addAll(elements);
      setBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link Auth#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue 
    public final Builder setTimeouts(AccessTimeouts timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
      return this;
    }

    /**
     * Returns builder for the {@link Auth#getTimeouts() timeouts} attribute, initializing it if necessary.
     * @return The builder
     */
    @JsonProperty("timeouts")
    public final ImmutableAccessTimeouts1.Builder getTimeoutsBuilder() {
      if (timeoutsBuilder == null) {
        timeoutsBuilder = ImmutableAccessTimeouts1.builder();
      }
      return timeoutsBuilder;
    }

    /**
     * Initializes builder for the {@link Auth#getTimeouts() timeouts} attribute.
     * @param timeouts The value builder for timeouts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue 
    public final Builder setTimeoutsBuilder(ImmutableAccessTimeouts1.Builder timeouts) {
      this.timeoutsBuilder = timeouts;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      setBits = 0;
      externalBuilder = null;
      anonymousRolesBuilder = ImmutableSet.builder();
      timeoutsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAuth2 ImmutableAuth2}.
     * @return An immutable instance of Auth
     */
    public ImmutableAuth2 build() {
      return ImmutableAuth2.validate(new ImmutableAuth2(this));
    }

    private boolean hasAnonymousRoles() {
      return (setBits & 0x1L) != 0;
    }

    @Nullable
    private static ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
      return instance == null ? null : new ExternalAuth.Builder(instance).build();
    }

    @Nullable
    private static ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
      return instance == null ? null : new ExternalAuth.Builder(instance);
    }

    @Nullable
    private static ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts instance) {
      return instance == null ? null : ImmutableAccessTimeouts1.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts instance) {
      return instance == null ? null : ImmutableAccessTimeouts1.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  @Override
  @JsonProperty("timeouts")
  public AccessTimeouts getTimeouts() {
    return getTimeoutSettings();
  }

  @Override
  @JsonProperty("anonymousRoles")
  public Set getAnonymousRoles() {
    return getAnonymousRoleSet();
  }

  /**
   * JSON binding for Auth_1.
   */
  @Deprecated
  @SuppressWarnings("Immutable")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Auth_1", generator = "Immutables")
  static final class JsonAuth implements Auth {
    @Nullable Optional<ExternalAuth> external = Optional.empty();
    @Nullable Set<AnonymousAccessControlRole> anonymousRoles = ImmutableSet.of();
    boolean anonymousRolesSet;
    @Nullable AccessTimeouts timeouts;

    @JsonProperty("external")
    public void setExternal(Optional<ExternalAuth> external) {
      this.external = external;
    }

    @JsonProperty("anonymousRoles")
    public void setAnonymousRoles(Set<AnonymousAccessControlRole> anonymousRoles) {
      this.anonymousRoles = anonymousRoles;
      this.anonymousRolesSet = null != anonymousRoles;
    }

    @JsonProperty("timeouts")
    public void setTimeouts(AccessTimeouts timeouts) {
      this.timeouts = timeouts;
    }

    @Override
    public Optional<ExternalAuth> getExternal() { throw new UnsupportedOperationException(); }

    @Override
    public Set<AnonymousAccessControlRole> getAnonymousRoles() { throw new UnsupportedOperationException(); }

    @Override
    public AccessTimeouts getTimeouts() { throw new UnsupportedOperationException(); }
  }
}
