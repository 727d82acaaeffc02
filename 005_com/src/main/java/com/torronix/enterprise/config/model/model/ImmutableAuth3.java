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
@Generated(from = "Auth_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAuth3 implements Auth_2 {
  private final @Nullable ExternalAuth_2 external;
  private final ImmutableSet<AnonymousAccessControlRole_1> anonymousRoles;
  private final ImmutableAccessTimeouts1 timeouts;

  private ImmutableAuth3() {
    this.external = null;
    this.anonymousRoles = attributeInitializer.computeAnonymousRoles();
    this.timeouts = attributeInitializer.computeTimeouts();
    this.attributeInitializer = null;
  }

  private ImmutableAuth3(Builder builder) {
    this.external = ImmutableAuth3.buildExternal(builder.externalBuilder);
    if (builder.hasAnonymousRoles()) {
      attributeInitializer.setAnonymousRoles(Sets.immutableEnumSet(builder.anonymousRolesBuilder.build()));
    }
    if (builder.timeoutsBuilder != null) {
      attributeInitializer.setTimeouts(ImmutableAuth3.buildTimeouts(builder.timeoutsBuilder));
    }
    this.anonymousRoles = attributeInitializer.computeAnonymousRoles();
    this.timeouts = attributeInitializer.computeTimeouts();
    this.attributeInitializer = null;
  }

  private ImmutableAuth3(
      @Nullable ExternalAuth_2 external,
      ImmutableSet<AnonymousAccessControlRole_1> anonymousRoles,
      ImmutableAccessTimeouts1 timeouts) {
    this.external = external;
    this.anonymousRoles = anonymousRoles;
    this.timeouts = timeouts;
    this.attributeInitializer = null;
  }

  private Set<AnonymousAccessControlRole_1> defaultAnonymousRoles() {
    return Auth_2.super.getAnonymousRoles();
  }

  private AccessTimeouts_1 defaultTimeouts() {
    return Auth_2.super.getTimeouts();
  }

  private transient volatile LazyAttributes attributeInitializer = new LazyAttributes();

  /**
   * @return the external authentication settings, if set
   */
  @JsonProperty("external")
  @Override
  public Optional<ExternalAuth_2> getExternal() {
    return Optional.ofNullable(external);
  }

  /**
   * @return the anonymous access control roles
   */
  @JsonProperty("anonymousRoles")
  public ImmutableSet<AnonymousAccessControlRole_1> getAnonymousRolesSet() {
    LazyAttributes attributeInitializer = this.attributeInitializer;
    return attributeInitializer != null ? attributeInitializer.computeAnonymousRoles() : this.anonymousRoles;
  }

  /**
   * @return the access timeouts
   */
  @JsonProperty("timeouts")
  public ImmutableAccessTimeouts1 getTimeoutsConfig() {
    LazyAttributes attributeInitializer = this.attributeInitializer;
    return attributeInitializer != null ? attributeInitializer.computeTimeouts() : this.timeouts;
  }

  /**
   * Copy 'this' but with a set value in 'external' attribute.<br/>returns {@code 'this'} if the value is the same instance.
   * @param value the new value to set
   * @return a modified copy or the same 'this' object
   */
  public final ImmutableAuth3 withExternal(ExternalAuth_2 value) {
    ExternalAuth_2 newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) return this;
    return intern(new ImmutableAuth3(newValue, this.anonymousRoles, this.timeouts));
  }

  /**
   * Similar to {@link #withExternal(ExternalAuth_2) withExternal}, but takes an optional value; an empty optional clears the value.
   * @see #withExternal(ExternalAuth_2)
   * @param optional the new optional value to set
   * @return a modified copy or the same 'this' object
   */
  public final ImmutableAuth3 withExternal(Optional<? extends ExternalAuth_2> optional) {
    ExternalAuth_2 value = optional.orElse(null);
    if (this.external == value) return this;
    return intern(new ImmutableAuth3(value, this.anonymousRoles, this.timeouts));
  }

  /**
   * Copy 'this' but with the given anonymous access control roles.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth3 withAnonymousRoles(AnonymousAccessControlRole_1... elements) {
    ImmutableSet<AnonymousAccessControlRole_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return intern(new ImmutableAuth3(this.external, newValue, this.timeouts));
  }

  /**
   * Copy 'this' but with the given anonymous access control roles.<br/>returns {@code 'this'} if the elements are the same instance.
   * @param elements An iterable of anonymousRoles elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth3 withAnonymousRoles(Iterable<AnonymousAccessControlRole_1> elements) {
    if (this.anonymousRoles == elements) return this;
    ImmutableSet<AnonymousAccessControlRole_1> newValue = Sets.immutableEnumSet(elements);
    return intern(new ImmutableAuth3(this.external, newValue, this.timeouts));
  }

  /**
   * Copy 'this' but with a set value in 'timeouts' attribute.<br/>returns {@code 'this'} if the value is the same instance.
   * @param value the new value to set
   * @return a modified copy or the same 'this' object
   */
  public final ImmutableAuth3 withTimeouts(AccessTimeouts_1 value) {
    if (this.timeouts == value) return this;
    ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
    return intern(new ImmutableAuth3(this.external, this.anonymousRoles, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth3
        && equalsFields(0, (ImmutableAuth3) another);
  }

  private boolean equalsFields(int synthetic, ImmutableAuth3 another) {
    return Objects.equals(external, another.external)
        && anonymousRoles.equals(another.anonymousRoles)
        && timeouts.equals(another.timeouts);
  }

  /**
   * Returns a 32-bit hash code value for this object.
   * @return hash code value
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
   * Prints the immutable value {@code Auth_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_2")
        .omitNullValues()
        .add("external", external)
        .add("anonymousRoles", anonymousRoles)
        .add("timeouts", timeouts)
        .toString();
  }

  /**
   * @deprecated Should only be used by Jackson for deserialization.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth3 fromJson(JsonAuth json) {
    ImmutableAuth3.Builder builder = ImmutableAuth3.builder();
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

  public static ImmutableAuth3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableAuth3 DEFAULT_INSTANCE = intern(new ImmutableAuth3());

  private static ImmutableAuth3 intern(ImmutableAuth3 instance) {
    // applying interning if DEFAULT_INSTANCE is already in the pool
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalsFields(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link Auth_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Auth_2 instance
   */
  public static ImmutableAuth3 copyOf(Auth_2 instance) {
    if (instance instanceof ImmutableAuth3) {
      return (ImmutableAuth3) instance;
    }
    return ImmutableAuth3.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAuth3}.
   * <pre>
   * ImmutableAuth3.builder()
   *    .setExternal(ExternalAuth_2) // optional {@link Auth_2#getExternal() external}
   *    .addAnonymousRole|addAllAnonymousRoles(AnonymousAccessControlRole_1) // {@link Auth_2#getAnonymousRoles() anonymousRoles} elements
   *    .setTimeouts(AccessTimeouts_1) // optional {@link Auth_2#getTimeouts() timeouts}
   *    .build();
   * </pre>
   * @return A new ImmutableAuth3 builder
   */
  public static ImmutableAuth3.Builder builder() {
    return new ImmutableAuth3.Builder();
  }

  @Generated(from = "Auth_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements Auth_2.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;
    private @Nullable ExternalAuth_2.Builder externalBuilder;
    private ImmutableSet.Builder<AnonymousAccessControlRole_1> anonymousRolesBuilder = ImmutableSet.builder();
    private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;

    private Builder() {}

    @Override
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder from(Auth_2 instance) {
      Objects.requireNonNull(instance, "instance");
      {
        Optional<ExternalAuth_2> externalValue = instance.getExternal();
        if (externalValue.isPresent()) {
          setExternal(externalValue);
        }
      }
      addAllAnonymousRoles(instance.getAnonymousRoles());
      setTimeouts(instance.getTimeouts());
      return this;
    }

    /**
     * Initializes the optional value {@link Auth_2#getExternal() external} to external.
     * @param external The value for external
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder setExternal(ExternalAuth_2 external) {
      this.externalBuilder = new ExternalAuth_2.Builder(Objects.requireNonNull(external, "external"));
      return this;
    }

    /**
     * Returns the builder for the optional value {@link Auth_2#getExternal() external}, creating an empty one if none is set.
     * @see #setExternal(ExternalAuth_2)
     */
    @JsonProperty("external")
    public final ExternalAuth_2.Builder getExternalBuilder() {
      if (externalBuilder == null) {
        this.externalBuilder = new ExternalAuth_2.Builder();
      }
      return externalBuilder;
    }

    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder setExternalBuilder(ExternalAuth_2.Builder builder) {
      this.externalBuilder = builder;
      return this;
    }

    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder setExternal(Optional<? extends ExternalAuth_2> external) {
      this.externalBuilder = ImmutableAuth3.toExternalBuilder(external.orElse(null));
      return this;
    }

    /**
     * Adds one element to {@link Auth_2#getAnonymousRoles() anonymousRoles} set.
     * @param element A anonymousRoles element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder addAnonymousRole(AnonymousAccessControlRole_1 element) {
      anonymousRolesBuilder.add(element);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements to {@link Auth_2#getAnonymousRoles() anonymousRoles} set.
     * @param elements An array of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder addAnonymousRoles(AnonymousAccessControlRole_1... elements) {
      anonymousRolesBuilder.addAll(Arrays.asList(elements));
      initBits |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link Auth_2#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousRoles")
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder setAnonymousRoles(Iterable<AnonymousAccessControlRole_1> elements) {
      anonymousRolesBuilder = ImmutableSet.builder();
      return addAllAnonymousRoles(elements);
    }

    /**
     * Adds elements to {@link Auth_2#getAnonymousRoles() anonymousRoles} set.
     * @param elements An iterable of anonymousRoles elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder addAllAnonymousRoles(Iterable<AnonymousAccessControlRole_1> elements) {
      anonymousRolesBuilder.addAll(elements);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_2#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
      return this;
    }

    /**
     * Returns the builder for the {@link Auth_2#getTimeouts() timeouts} attribute, creating one from {@link ImmutableAccessTimeouts1#builder()} if none is set.
     * @see #setTimeouts(AccessTimeouts_1)
     */
    @JsonProperty("timeouts")
    public final ImmutableAccessTimeouts1.Builder getTimeoutsBuilder() {
      if (timeoutsBuilder == null) {
        this.timeoutsBuilder = ImmutableAccessTimeouts1.builder();
      }
      return timeoutsBuilder;
    }

    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final ImmutableAuth3.Builder setTimeoutsBuilder(ImmutableAccessTimeouts1.Builder builder) {
      this.timeoutsBuilder = builder;
      return this;
    }

    /**
     * Clears the value of each attribute of this builder and sets it to its initial value.
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableAuth3.Builder clear() {
      initBits = 0;
      externalBuilder = null;
      anonymousRolesBuilder = ImmutableSet.builder();
      timeoutsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAuth3}.
     * @return An immutable instance of Auth_2
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAuth3 build() {
      return ImmutableAuth3.intern(new ImmutableAuth3(this));
    }

    private boolean hasAnonymousRoles() {
      return (initBits & 0x1L) != 0;
    }

    @Override
    public Buildable buildInstance() {
      return build();
    }
  }

  @Deprecated
  @Generated(from = "Auth_2", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonAuth implements Auth_2 {
    @Nullable Optional<ExternalAuth_2> external = Optional.empty();
    @Nullable Set<AnonymousAccessControlRole_1> anonymousRoles = ImmutableSet.of();
    boolean anonymousRolesSet;
    @Nullable AccessTimeouts_1 timeouts;

    @JsonProperty("external")
    public void setExternal(Optional<ExternalAuth_2> external) {
      this.external = external;
    }

    @JsonProperty("anonymousRoles")
    public void setAnonymousRoles(Set<AnonymousAccessControlRole_1> anonymousRoles) {
      this.anonymousRoles = anonymousRoles;
      this.anonymousRolesSet = null != anonymousRoles;
    }

    @JsonProperty("timeouts")
    public void setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeouts = timeouts;
    }

    @Override
    public Optional<ExternalAuth_2> getExternal() { throw new UnsupportedOperationException(); }

    @Override
    public Set<AnonymousAccessControlRole_1> getAnonymousRoles() { throw new UnsupportedOperationException(); }

    @Override
    public AccessTimeouts_1 getTimeouts() { throw new UnsupportedOperationException(); }
  }

  @Generated(from = "Auth_2", generator = "Immutables")
  private final class LazyAttributes {
    private static final byte IN_PROGRESS = -1;
    private static final byte NOT_STARTED = 0;
    private static final byte DONE = 1;

    ImmutableSet<AnonymousAccessControlRole_1> computeAnonymousRoles() {
      if (anonymousRolesState == IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (anonymousRolesState == NOT_STARTED) {
        anonymousRolesState = IN_PROGRESS;
        anonymousRolesValue = Sets.immutableEnumSet(defaultAnonymousRoles());
        anonymousRolesState = DONE;
      }
      return anonymousRolesValue;
    }

    void setAnonymousRoles(ImmutableSet<AnonymousAccessControlRole_1> value) {
      anonymousRolesValue = value;
      anonymousRolesState = DONE;
    }
    private ImmutableSet<AnonymousAccessControlRole_1> anonymousRolesValue;
    private byte anonymousRolesState = NOT_STARTED;

    ImmutableAccessTimeouts1 computeTimeouts() {
      if (timeoutsState == IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (timeoutsState == NOT_STARTED) {
        timeoutsState = IN_PROGRESS;
        timeoutsValue = copyTimeouts(ImmutableAuth3.this.defaultTimeouts());
        timeoutsState = DONE;
      }
      return timeoutsValue;
    }

    void setTimeouts(ImmutableAccessTimeouts1 value) {
      timeoutsValue = value;
      timeoutsState = DONE;
    }
    private ImmutableAccessTimeouts1 timeoutsValue;
    private byte timeoutsState = NOT_STARTED;

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousRolesState == IN_PROGRESS) attributes.add("anonymousRoles");
      if (timeoutsState == IN_PROGRESS) attributes.add("timeouts");
      return "Cannot build Auth_2, attribute initializers form cycle " + attributes;
    }
  }

  @Nullable
  private static ExternalAuth_2 buildExternal(@Nullable ExternalAuth_2.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ExternalAuth_2 copyExternal(@Nullable ExternalAuth_2 instance) {
    if (instance == null) return null;
    return new ExternalAuth_2.Builder(instance).build();
  }

  @Nullable
  private static ExternalAuth_2.Builder toExternalBuilder(@Nullable ExternalAuth_2 instance) {
    if (instance == null) return null;
    return new ExternalAuth_2.Builder(instance);
  }

  @Nullable
  private static ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) return null;
    return ImmutableAccessTimeouts1.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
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
  public Set<AnonymousAccessControlRole_1> getAnonymousRoles() {
    return getAnonymousRolesSet();
  }

}
