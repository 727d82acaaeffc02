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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Auth_4", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAuth5
    implements Auth_4
{
  private final @Nullable ExternalAuth_4 external;
  private final ImmutableSet<AnonymousAccessControlRole> anonymousRoles;
  private final ImmutableAccessTimeouts1 timeouts;

  private ImmutableAuth5() {
    this.external = null;
    this.anonymousRoles = initShim.initAnonymousRoles();
    this.timeouts = initShim.initTimeouts();
    this.initShim = null;
  }

  private ImmutableAuth5(Builder builder) {
    this.external = buildExternal(builder.externalBuilder);
    if (builder.isAnonymousRolesSet()) {
      initShim.setAnonymousRoles(Sets.immutableEnumSet(builder.anonymousRolesBuilder.build()));
    }
    if (builder.timeoutsBuilder != null) {
      initShim.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
    }
    this.anonymousRoles = initShim.initAnonymousRoles();
    this.timeouts = initShim.initTimeouts();
    this.initShim = null;
  }

  private ImmutableAuth5(@Nullable ExternalAuth_4 external, ImmutableSet<AnonymousAccessControlRole> anonymousRoles, ImmutableAccessTimeouts1 timeouts) {
    this.external = external;
    this.anonymousRoles = anonymousRoles;
    this.timeouts = timeouts;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  // Resolves default attribute values during construction and detects initializer cycles.
  @Generated(from = "Auth_4", generator = "Immutables")
  private final class InitShim {
    private byte anonymousRolesState = STATE_UNINITIALIZED;
    private ImmutableSet<AnonymousAccessControlRole> anonymousRolesValue;

    ImmutableSet<AnonymousAccessControlRole> initAnonymousRoles() {
      if (anonymousRolesState == STATE_IN_PROGRESS) { throw new IllegalStateException(cycleMessage()); }
      if (anonymousRolesState == STATE_UNINITIALIZED) {
        anonymousRolesState = STATE_IN_PROGRESS;
        this.anonymousRolesValue = Sets.immutableEnumSet(ImmutableAuth5.this.defaultAnonymousRoles());
        anonymousRolesState = STATE_INITIALIZED;
      }
      return this.anonymousRolesValue;
    }

    void setAnonymousRoles(ImmutableSet<AnonymousAccessControlRole> value) {
      this.anonymousRolesValue = value;
      anonymousRolesState = STATE_INITIALIZED;
    }

    private byte timeoutsState = STATE_UNINITIALIZED;
    private ImmutableAccessTimeouts1 timeoutsValue;

    ImmutableAccessTimeouts1 initTimeouts() {
      if (timeoutsState == STATE_IN_PROGRESS) { throw new IllegalStateException(cycleMessage()); }
      if (timeoutsState == STATE_UNINITIALIZED) {
        timeoutsState = STATE_IN_PROGRESS;
        this.timeoutsValue = copyTimeouts(ImmutableAuth5.this.defaultTimeouts());
        timeoutsState = STATE_INITIALIZED;
      }
      return this.timeoutsValue;
    }

    void setTimeouts(ImmutableAccessTimeouts1 value) {
      this.timeoutsValue = value;
      timeoutsState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousRolesState == STATE_IN_PROGRESS) attributes.add("anonymousRoles");
      if (timeoutsState == STATE_IN_PROGRESS) attributes.add("timeouts");
      return "Cannot build Auth_4, attribute initializers form cycle " + attributes;
    }
  }

  private Set<AnonymousAccessControlRole> defaultAnonymousRoles() {
    return Auth_4.super.getAnonymousRoles();
  }

  private AccessTimeouts_1 defaultTimeouts() {
    return Auth_4.super.getTimeouts();
  }

  /**
   * External authentication settings.
   * @return external settings
   */
  @JsonProperty("external")
  @Override
  public Optional<ExternalAuth_4> getExternal() {
    return Optional.ofNullable(external);
  }

  /**
   * The roles anonymous users have.
   * @return the anonymous roles
   */
  @JsonProperty("anonymousRoles")
  public ImmutableSet<AnonymousAccessControlRole> getAnonymousRolesSet() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.initAnonymousRoles()
        : this.anonymousRoles;
  }

  /**
   * Auth related timeouts
   * @return the timeouts to use
   */
  @JsonProperty("timeouts")
  public ImmutableAccessTimeouts1 getTimeoutsConfig() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.initTimeouts()
        : this.timeouts;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth_4#getExternal() external} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for external
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth5 withExternal(ExternalAuth_4 value) {
    @Nullable ExternalAuth_4 newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) return this;
    return canonicalize(new ImmutableAuth5(newValue, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Auth_4#getExternal() external} attribute (can be cleared by passing {@code Optional.empty()}).
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for external
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth5 withExternal(Optional<? extends ExternalAuth_4> optional) {
    @Nullable ExternalAuth_4 value = optional.orElse(null);
    if (this.external == value) return this;
    return canonicalize(new ImmutableAuth5(value, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Auth_4#getAnonymousRoles() anonymousRoles}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth5 withAnonymousRoles(AnonymousAccessControlRole... elements) {
    ImmutableSet<AnonymousAccessControlRole> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return canonicalize(new ImmutableAuth5(this.external, newValue, this.timeouts));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Auth_4#getAnonymousRoles() anonymousRoles}.
   * A shallow reference equality check is used on elements to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of anonymousRoles elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth5 withAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
    if (this.anonymousRoles == elements) return this;
    ImmutableSet<AnonymousAccessControlRole> newValue = Sets.immutableEnumSet(elements);
    return canonicalize(new ImmutableAuth5(this.external, newValue, this.timeouts));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth_4#getTimeouts() timeouts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeouts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth5 withTimeouts(AccessTimeouts_1 value) {
    if (this.timeouts == value) return this;
    ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
    return canonicalize(new ImmutableAuth5(this.external, this.anonymousRoles, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAuth5} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth5
        && equalTo(0, (ImmutableAuth5) another);
  }

  private boolean equalTo(int synthetic, ImmutableAuth5 another) {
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
   * Prints the immutable value {@code Auth_4} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_4")
        .omitNullValues()
        .add("external", external)
        .add("anonymousRoles", anonymousRoles)
        .add("timeouts", timeouts)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableAuth5} instance from its JSON delegate.
   * @param json the deserialized delegate
   * @return An immutable instance of Auth
   * @deprecated This instance is not intended for direct use.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth5 fromJson(JsonDelegate json) {
    ImmutableAuth5.Builder builder = ImmutableAuth5.builder();
    if (json.external != null) {
      builder.external(json.external);
    }
    if (json.anonymousRolesSet) {
      builder.addAllAnonymousRoles(json.anonymousRoles);
    }
    if (json.timeouts != null) {
      builder.timeouts(json.timeouts);
    }
    return builder.build2();
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  // Canonical instance holding only default attribute values.
  private static final ImmutableAuth5 INSTANCE = canonicalize(new ImmutableAuth5());

  /**
   * Returns the instance.
   */
  public static ImmutableAuth5 getInstance() {
    return INSTANCE;
  }

  private static ImmutableAuth5 canonicalize(ImmutableAuth5 instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link Auth_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Auth instance
   */
  public static ImmutableAuth5 copyOf(Auth_4 instance) {
    if (instance instanceof ImmutableAuth5) {
      return (ImmutableAuth5) instance;
    }
    return ImmutableAuth5.builder()
        .from(instance)
        .build2();
  }

  /**
   * Creates a builder for {@link ImmutableAuth5 ImmutableAuth5}.
   * <pre>
   * ImmutableAuth5.builder()
   *    .external(ExternalAuth_4) // nullable {@link Auth_4#getExternal() external}
   *    .anonymousRoles(Iterable&amp;lt;com.torronix.enterprise.config.model.model.AnonymousAccessControlRole&gt;) // {@link Auth_4#getAnonymousRoles() anonymousRoles} elements
   *    .timeouts(AccessTimeouts_1) // {@link Auth_4#getTimeouts() timeouts} 
   *    .build2();
   * </pre>
   * @return A new ImmutableAuth5 builder
   */
  public static ImmutableAuth5.Builder builder() {
    return new ImmutableAuth5.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAuth5 ImmutableAuth5}.
   * Initialize attributes and then invoke the {@link #build2()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAuth5Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Auth_4", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements Auth_4.Builder
  {
    private static final long serialVersionUID = 1L;
    private long initBits;

    private @Nullable ExternalAuth_4.Builder externalBuilder;
    private ImmutableSet.Builder<AnonymousAccessControlRole> anonymousRolesBuilder;
    private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;

    private Builder() {
      this.anonymousRolesBuilder = ImmutableSet.builder();
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.Auth_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder from(Auth_4 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ExternalAuth_4> externalOptional = instance.getExternal();
      if (externalOptional.isPresent()) {
        external(externalOptional);
      }
      addAllAnonymousRoles(instance.getAnonymousRoles());
      timeouts(instance.getTimeouts());
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Initializes the value for the {@link Auth_4#getExternal() external} attribute.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder external(ExternalAuth_4 external) {
      this.externalBuilder = new ExternalAuth_4.Builder(Objects.requireNonNull(external, "external"));
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Returns builder for attribute the {@link Auth_4#getExternal() external} attribute.
     * @return builder for external
     */
    @JsonProperty("external") 
    public final ExternalAuth_4.Builder externalBuilder() {
      if (this.externalBuilder == null) {
        this.externalBuilder = new ExternalAuth_4.Builder();
      }
      return this.externalBuilder;
    }

    /**
     * Sets or replaces the value for the {@link Auth_4#getExternal() external} attribute.
     * @param external The value for external (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external") 
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder external(ExternalAuth_4.Builder external) {
      this.externalBuilder = external;
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Initializes an optional value for the {@link Auth_4#getExternal() external} attribute.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external") 
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder external(Optional<? extends ExternalAuth_4> external) {
      this.externalBuilder = externalBuilderOf(external.orElse(null));
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Adds one element to {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
     * @param element A anonymousRoles element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder addAnonymousRole(AnonymousAccessControlRole element) {
      this.anonymousRolesBuilder.add(element);
      initBits |= 0x1L;
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Adds elements to {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
     * @param elements An array of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder addAnonymousRoles(AnonymousAccessControlRole... elements) {
      this.anonymousRolesBuilder.addAll(Arrays.asList(elements));
      initBits |= 0x1L;
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Sets or replaces all elements for {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousRoles") 
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder anonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
      this.anonymousRolesBuilder = ImmutableSet.builder();
      return addAllAnonymousRoles(elements);
    }

    /**
     * Adds elements to {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder addAllAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
      this.anonymousRolesBuilder.addAll(elements);
      initBits |= 0x1L;
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Initializes the value for the {@link Auth_4#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts") 
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder timeouts(AccessTimeouts_1 timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Returns builder for attribute the {@link Auth_4#getTimeouts() timeouts} attribute.
     * @return builder for timeouts
     */
    @JsonProperty("timeouts") 
    public final ImmutableAccessTimeouts1.Builder timeoutsBuilder() {
      if (this.timeoutsBuilder == null) {
        this.timeoutsBuilder = ImmutableAccessTimeouts1.builder();
      }
      return this.timeoutsBuilder;
    }

    /**
     * Sets or replaces the value for the {@link Auth_4#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts") 
    @CanIgnoreReturnValue 
    public final ImmutableAuth5.Builder timeouts(ImmutableAccessTimeouts1.Builder timeouts) {
      this.timeoutsBuilder = timeouts;
      return (ImmutableAuth5.Builder) this;
    }

    @CanIgnoreReturnValue
    public ImmutableAuth5.Builder clear() {
      initBits = 0;
      externalBuilder = null;
      anonymousRolesBuilder = ImmutableSet.builder();
      timeoutsBuilder = null;
      return (ImmutableAuth5.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableAuth5 ImmutableAuth5}.
     * @return An immutable instance of Auth
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
	public Buildable build() { return build2(); }

    public ImmutableAuth5 build2() {
      return ImmutableAuth5.canonicalize(new ImmutableAuth5(this));
    }

    private boolean isAnonymousRolesSet() {
      return (initBits & 0x1L) != 0;
    }

    private static @Nullable ExternalAuth_4 buildExternal(@Nullable ExternalAuth_4.Builder builder) {
      if (builder == null) return null;
      return builder.buildAuth();
    }

    private static @Nullable ExternalAuth_4 copyExternal(@Nullable ExternalAuth_4 instance) {
      if (instance == null) return null;
      return new ExternalAuth_4.Builder(instance).buildAuth();
    }

    private static @Nullable ExternalAuth_4.Builder externalBuilderOf(@Nullable ExternalAuth_4 instance) {
      if (instance == null) return null;
      return new ExternalAuth_4.Builder(instance);
    }

    private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
      if (instance == null) return null;
      return ImmutableAccessTimeouts1.builder().from(instance).build();
    }

    private static @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilderOf(@Nullable AccessTimeouts_1 instance) {
      if (instance == null) return null;
      return ImmutableAccessTimeouts1.builder().from(instance);
    }
  }

  private static @Nullable ExternalAuth_4 buildExternal(@Nullable ExternalAuth_4.Builder builder) {
    if (builder == null) return null;
    return builder.buildAuth();
  }

  private static @Nullable ExternalAuth_4 copyExternal(@Nullable ExternalAuth_4 instance) {
    if (instance == null) return null;
    return new ExternalAuth_4.Builder(instance).buildAuth();
  }

  private static @Nullable ExternalAuth_4.Builder externalBuilderOf(@Nullable ExternalAuth_4 instance) {
    if (instance == null) return null;
    return new ExternalAuth_4.Builder(instance);
  }

  private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) return null;
    return ImmutableAccessTimeouts1.builder().from(instance).build();
  }

  private static @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilderOf(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) return null;
    return ImmutableAccessTimeouts1.builder().from(instance);
  }

  @Override
  @JsonProperty("timeouts")
  public AccessTimeouts_1 getTimeouts() {
    return getTimeoutsConfig();
  }

  @Override
  @JsonProperty("anonymousRoles")
  public Set<AnonymousAccessControlRole> getAnonymousRoles() {
    return getAnonymousRolesSet();
  }

  /**
   * @deprecated This is a nested delegation implementation class, construct and use instance of exposing type.
   */
  @JsonDeserialize
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Auth_4", generator = "Immutables")
  static final class JsonDelegate
      implements Auth_4
  {
    @Nullable Optional<ExternalAuth_4> external = Optional.empty();
    @Nullable Set<AnonymousAccessControlRole> anonymousRoles = ImmutableSet.of();
    boolean anonymousRolesSet;
    @Nullable AccessTimeouts_1 timeouts;

    @JsonProperty("external")
    public void setExternal(Optional<ExternalAuth_4> external) {
      this.external = external;
    }

    @JsonProperty("anonymousRoles")
    public void setAnonymousRoles(Set<AnonymousAccessControlRole> anonymousRoles) {
      this.anonymousRoles = anonymousRoles;
      this.anonymousRolesSet = null != anonymousRoles;
    }

    @JsonProperty("timeouts")
    public void setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeouts = timeouts;
    }

    @Override
    public Optional<ExternalAuth_4> getExternal() { throw new UnsupportedOperationException(); }
    @Override
    public Set<AnonymousAccessControlRole> getAnonymousRoles() { throw new UnsupportedOperationException(); }
    @Override
    public AccessTimeouts_1 getTimeouts() { throw new UnsupportedOperationException(); }
  }
}
