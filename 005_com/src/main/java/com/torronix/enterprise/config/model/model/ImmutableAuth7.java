package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "Auth_6", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAuth7
    implements Auth_6 {
  private final @Nullable ExternalAuth external;
  private final ImmutableAccessTimeouts1 timeouts;
  private final ImmutableMap<String, Role_1> roles;
  private final ImmutableSet<Permission_1> anonymousPermissions;
  private final ImmutableScim scim;
  private final transient boolean defaultRolesAllowed;
  private final transient Set<String> externalValues;
  private final transient Set<String> externalValuesWithDefaults;
  private transient volatile @Nullable LazyAttributes lazy = new LazyAttributes();

  private ImmutableAuth7() {
    this.external = null;
    this.timeouts = lazy.getTimeouts4();
    this.roles = lazy.getRoles3();
    this.anonymousPermissions = lazy.getAnonymousPermissions3();
    this.scim = lazy.getScim3();
    this.defaultRolesAllowed = lazy.isDefaultRolesAllowed3();
    this.externalValues = lazy.getExternalValues3();
    this.externalValuesWithDefaults = lazy.getExternalValuesWithDefaults3();
    this.lazy = null;
  }

  private ImmutableAuth7(
      AuthBuilder builder) {
    this.external = buildExternal(builder.externalBuilder);
    if (builder.timeoutsBuilder != null) {
      lazy.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
    }
    if (builder.isRolesSet()) {
      lazy.setRoles(builder.rolesBuilder.build());
    }
    if (builder.isAnonymousPermissionsSet()) {
      lazy.setAnonymousPermissions(Sets.immutableEnumSet(builder.anonymousPermissionsBuilder.build()));
    }
    if (builder.scimBuilder != null) {
      lazy.setScim(buildScim(builder.scimBuilder));
    }
    this.timeouts = lazy.getTimeouts4();
    this.roles = lazy.getRoles3();
    this.anonymousPermissions = lazy.getAnonymousPermissions3();
    this.scim = lazy.getScim3();
    this.defaultRolesAllowed = lazy.isDefaultRolesAllowed3();
    this.externalValues = lazy.getExternalValues3();
    this.externalValuesWithDefaults = lazy.getExternalValuesWithDefaults3();
    this.lazy = null;
  }

  private ImmutableAuth7(
      @Nullable ExternalAuth external,
      ImmutableAccessTimeouts1 timeouts,
      ImmutableMap<String, Role_1> roles,
      ImmutableSet<Permission_1> anonymousPermissions,
      ImmutableScim scim) {
    this.external = external;
    lazy.setTimeouts(timeouts);
    lazy.setRoles(roles);
    lazy.setAnonymousPermissions(anonymousPermissions);
    lazy.setScim(scim);
    this.timeouts = lazy.getTimeouts4();
    this.roles = lazy.getRoles3();
    this.anonymousPermissions = lazy.getAnonymousPermissions3();
    this.scim = lazy.getScim3();
    this.defaultRolesAllowed = lazy.isDefaultRolesAllowed3();
    this.externalValues = lazy.getExternalValues3();
    this.externalValuesWithDefaults = lazy.getExternalValuesWithDefaults3();
    this.lazy = null;
  }

  private AccessTimeouts_1 defaultTimeouts() {
    return Auth_6.super.getTimeouts();
  }

  private Map<String, Role_1> defaultRoles() {
    return Auth_6.super.getRoles();
  }

  private Set<Permission_1> defaultAnonymousPermissions() {
    return Auth_6.super.getAnonymousPermissions();
  }

  private Scim defaultScim() {
    return Auth_6.super.getScim();
  }

  private boolean defaultRolesAllowedFlag() {
    return Auth_6.super.isDefaultRolesAllowed();
  }

  private Set<String> defaultExternalValues() {
    return Auth_6.super.getExternalValues();
  }

  private Set<String> defaultExternalValuesWithDefaults() {
    return Auth_6.super.getExternalValuesWithDefaults();
  }

  @Override
  @JsonProperty("external")
  public Optional<ExternalAuth> getExternal() {
    return Optional.ofNullable(external);
  }

  @JsonProperty("timeouts")
  public ImmutableAccessTimeouts1 resolvedTimeouts() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getTimeouts4()
        : this.timeouts;
  }

  @JsonProperty("roles")
  @JsonPropertyOrder(alphabetic = true)
  public ImmutableMap<String, Role_1> resolvedRoles() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getRoles3()
        : this.roles;
  }

  @JsonProperty("anonymousPermissions")
  public ImmutableSet<Permission_1> resolvedAnonymousPermissions() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getAnonymousPermissions3()
        : this.anonymousPermissions;
  }

  @JsonProperty("scim")
  public ImmutableScim resolvedScim() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getScim3()
        : this.scim;
  }

  @Override
  @JsonProperty("defaultRolesAllowed")
  @JsonIgnore
  public boolean isDefaultRolesAllowed() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.isDefaultRolesAllowed3()
        : this.defaultRolesAllowed;
  }

  @Override
  @JsonProperty("externalValues")
  @JsonIgnore
  public Set<String> getExternalValues() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getExternalValues3()
        : this.externalValues;
  }

  @Override
  @JsonProperty("externalValuesWithDefaults")
  @JsonIgnore
  public Set<String> getExternalValuesWithDefaults() {
    @Nullable LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getExternalValuesWithDefaults3()
        : this.externalValuesWithDefaults;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth_6#getExternal() external} attribute.
   * An equality check is used on the reference to avoid copying and instance creation.
   * @param value A new value for external
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth7 withExternal(ExternalAuth value) {
    @Nullable ExternalAuth newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) {
      return this;
    }
    return intern(new ImmutableAuth7(newValue, this.timeouts, this.roles, this.anonymousPermissions, this.scim));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link Auth_6#getExternal() external} attribute.
   * An equality check is used on inner value to avoid copying and instance creation.
   * @param optional A value for external
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth7 withExternal(Optional<? extends ExternalAuth> optional) {
    @Nullable ExternalAuth value = optional.orElse(null);
    if (this.external == value) {
      return this;
    }
    return intern(new ImmutableAuth7(value, this.timeouts, this.roles, this.anonymousPermissions, this.scim));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth_6#getTimeouts() timeouts} attribute.
   * @param value A new value for timeouts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth7 withTimeouts(AccessTimeouts_1 value) {
    if (this.timeouts == value) {
      return this;
    }
    ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
    return intern(new ImmutableAuth7(this.external, newValue, this.roles, this.anonymousPermissions, this.scim));
  }

  /**
   * Copy the current immutable object by replacing the {@link Auth_6#getRoles() roles} map with the specified map.
   * A shallow reference equality check is used to prevent copying if the values are equal.
   * @param entries The entries to be added to the roles map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth7 withRoles(Map<String, ? extends Role_1> entries) {
    if (this.roles == entries) {
      return this;
    }
    ImmutableMap<String, Role_1> newValue = ImmutableMap.copyOf(entries);
    return intern(new ImmutableAuth7(this.external, this.timeouts, newValue, this.anonymousPermissions, this.scim));
  }

  /**
   * Copy the current immutable object by setting a <i>set</i> value for the {@link Auth_6#getAnonymousPermissions() anonymousPermissions} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth7 withAnonymousPermissions(Permission_1... elements) {
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return intern(new ImmutableAuth7(this.external, this.timeouts, this.roles, newValue, this.scim));
  }

  /**
   * Copy the current immutable object by setting a <i>set</i> value for the {@link Auth_6#getAnonymousPermissions() anonymousPermissions} attribute.
   * A shallow reference equality check is used on unboxed value of {@code anonymousPermissions} to prevent copying if the value is equal.
   * @param elements An iterable of anonymousPermissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth7 withAnonymousPermissions(Iterable<Permission_1> elements) {
    if (this.anonymousPermissions == elements) {
      return this;
    }
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(elements);
    return intern(new ImmutableAuth7(this.external, this.timeouts, this.roles, newValue, this.scim));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Auth_6#getScim() scim} attribute.
   * An equality check is used on the reference to avoid copying and instance creation.
   * @param value A new value for scim
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth7 withScim(Scim value) {
    if (this.scim == value) {
      return this;
    }
    ImmutableScim newValue = ImmutableScim.builder().from(value).build();
    return intern(new ImmutableAuth7(this.external, this.timeouts, this.roles, this.anonymousPermissions, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAuth7} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth7
        && equalTo(0, (ImmutableAuth7) another);
  }

  private boolean equalTo(int synthetic, ImmutableAuth7 another) {
    return Objects.equals(external, another.external)
        && timeouts.equals(another.timeouts)
        && roles.equals(another.roles)
        && anonymousPermissions.equals(another.anonymousPermissions)
        && scim.equals(another.scim)
        && defaultRolesAllowed == another.defaultRolesAllowed
        && externalValues.equals(another.externalValues)
        && externalValuesWithDefaults.equals(another.externalValuesWithDefaults);
  }

  /**
   * Computes a hash code from attributes: {@code external}, {@code timeouts}, {@code roles}, {@code anonymousPermissions}, {@code scim}, {@code defaultRolesAllowed}, {@code externalValues}, {@code externalValuesWithDefaults}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(external);
    h += (h << 5) + timeouts.hashCode();
    h += (h << 5) + roles.hashCode();
    h += (h << 5) + anonymousPermissions.hashCode();
    h += (h << 5) + scim.hashCode();
    h += (h << 5) + Booleans.hashCode(defaultRolesAllowed);
    h += (h << 5) + externalValues.hashCode();
    h += (h << 5) + externalValuesWithDefaults.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Auth_6} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_6")
        .omitNullValues()
        .add("external", external)
        .add("timeouts", timeouts)
        .add("roles", roles)
        .add("anonymousPermissions", anonymousPermissions)
        .add("scim", scim)
        .add("defaultRolesAllowed", defaultRolesAllowed)
        .add("externalValues", externalValues)
        .add("externalValuesWithDefaults", externalValuesWithDefaults)
        .toString();
  }

  /**
   * Construct a new immutable {@code Auth_6} instance.
   * @param json The JSON-bindable data structure
   * @return An immutable instance of Auth_6
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth7 fromJson(AuthJson json) {
    AuthBuilder builder = builder();
    if (json.external != null) {
      builder.setExternal(json.external);
    }
    if (json.timeouts != null) {
      builder.setTimeouts(json.timeouts);
    }
    if (json.rolesSet) {
      builder.putAllRoles(json.roles);
    }
    if (json.anonymousPermissionsSet) {
      builder.addAllAnonymousPermissions(json.anonymousPermissions);
    }
    if (json.scim != null) {
      builder.setScim(json.scim);
    }
    return builder.build();
  }

  /**
   * Returns an immutable Auth_6 instance with default values for every attribute
   */
  public static ImmutableAuth7 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final byte IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;
  /**
   * Lazy attributes with nested initialization.
   */
  @Generated(from = "Auth_6", generator = "Immutables")
  private final class LazyAttributes {
    private byte timeoutsState = UNINITIALIZED;
    private @Nullable ImmutableAccessTimeouts1 timeouts;

    ImmutableAccessTimeouts1 getTimeouts4() {
      if (timeoutsState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (timeoutsState == UNINITIALIZED) {
        timeoutsState = IN_PROGRESS;
        this.timeouts = copyTimeouts(ImmutableAuth7.this.defaultTimeouts());
        timeoutsState = INITIALIZED;
      }
      return this.timeouts;
    }

    void setTimeouts(ImmutableAccessTimeouts1 timeouts) {
        this.timeouts = timeouts;
        this.timeoutsState = INITIALIZED;
    }

    private byte rolesState = UNINITIALIZED;
    private @Nullable ImmutableMap<String, Role_1> roles;

    ImmutableMap<String, Role_1> getRoles3() {
      if (rolesState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (rolesState == UNINITIALIZED) {
        rolesState = IN_PROGRESS;
        this.roles = ImmutableMap.copyOf(ImmutableAuth7.this.defaultRoles());
        rolesState = INITIALIZED;
      }
      return this.roles;
    }

    void setRoles(ImmutableMap<String, Role_1> roles) {
        this.roles = roles;
        this.rolesState = INITIALIZED;
    }

    private byte anonymousPermissionsState = UNINITIALIZED;
    private @Nullable ImmutableSet<Permission_1> anonymousPermissions;

    ImmutableSet<Permission_1> getAnonymousPermissions3() {
      if (anonymousPermissionsState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (anonymousPermissionsState == UNINITIALIZED) {
        anonymousPermissionsState = IN_PROGRESS;
        this.anonymousPermissions = Sets.immutableEnumSet(ImmutableAuth7.this.defaultAnonymousPermissions());
        anonymousPermissionsState = INITIALIZED;
      }
      return this.anonymousPermissions;
    }

    void setAnonymousPermissions(ImmutableSet<Permission_1> anonymousPermissions) {
        this.anonymousPermissions = anonymousPermissions;
        this.anonymousPermissionsState = INITIALIZED;
    }

    private byte scimState = UNINITIALIZED;
    private @Nullable ImmutableScim scim;

    ImmutableScim getScim3() {
      if (scimState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (scimState == UNINITIALIZED) {
        scimState = IN_PROGRESS;
        this.scim = copyScim(ImmutableAuth7.this.defaultScim());
        scimState = INITIALIZED;
      }
      return this.scim;
    }

    void setScim(ImmutableScim scim) {
        this.scim = scim;
        this.scimState = INITIALIZED;
    }

    private byte defaultRolesAllowedState = UNINITIALIZED;
    private boolean defaultRolesAllowed;

    boolean isDefaultRolesAllowed3() {
      if (defaultRolesAllowedState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (defaultRolesAllowedState == UNINITIALIZED) {
        defaultRolesAllowedState = IN_PROGRESS;
        this.defaultRolesAllowed = ImmutableAuth7.this.defaultRolesAllowedFlag();
        defaultRolesAllowedState = INITIALIZED;
      }
      return this.defaultRolesAllowed;
    }

    private byte externalValuesState = UNINITIALIZED;
    private @Nullable Set<String> externalValues;

    Set<String> getExternalValues3() {
      if (externalValuesState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (externalValuesState == UNINITIALIZED) {
        externalValuesState = IN_PROGRESS;
        this.externalValues = Objects.requireNonNull(ImmutableAuth7.this.defaultExternalValues(), "externalValues");
        externalValuesState = INITIALIZED;
      }
      return this.externalValues;
    }

    private byte externalValuesWithDefaultsState = UNINITIALIZED;
    private @Nullable Set<String> externalValuesWithDefaults;

    Set<String> getExternalValuesWithDefaults3() {
      if (externalValuesWithDefaultsState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (externalValuesWithDefaultsState == UNINITIALIZED) {
        externalValuesWithDefaultsState = IN_PROGRESS;
        this.externalValuesWithDefaults = Objects.requireNonNull(ImmutableAuth7.this.defaultExternalValuesWithDefaults(), "externalValuesWithDefaults");
        externalValuesWithDefaultsState = INITIALIZED;
      }
      return this.externalValuesWithDefaults;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (timeoutsState == IN_PROGRESS) attributes.add("timeouts");
      if (rolesState == IN_PROGRESS) attributes.add("roles");
      if (anonymousPermissionsState == IN_PROGRESS) attributes.add("anonymousPermissions");
      if (scimState == IN_PROGRESS) attributes.add("scim");
      if (defaultRolesAllowedState == IN_PROGRESS) attributes.add("defaultRolesAllowed");
      if (externalValuesState == IN_PROGRESS) attributes.add("externalValues");
      if (externalValuesWithDefaultsState == IN_PROGRESS) attributes.add("externalValuesWithDefaults");
      return "Cannot build Auth_6, attribute initializers form cycle " + attributes;
    }
  }

  private static final ImmutableAuth7 DEFAULT_INSTANCE = intern(new ImmutableAuth7());

  private static ImmutableAuth7 intern(ImmutableAuth7 instance) {
    instance.checkRoleTypeConsistency();
    instance.checkNoConflictingEffectiveDisplayNames();
    instance.checkNoAnonymousPermissions();
    instance.checkRoleConfigIdLength();
    return (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance))
        ? DEFAULT_INSTANCE
        : instance;
  }

  public static ImmutableAuth7 copyOf(Auth_6 instance) {
    if (instance instanceof ImmutableAuth7) {
      return (ImmutableAuth7) instance;
    }
    return builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAuth7 ImmutableAuth7}.
   * @return A new ImmutableAuth7 builder
   */
  public static AuthBuilder builder() {
    return new AuthBuilder();
  }

  private static @Nullable ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
    if (builder == null) return null;
    return builder.buildAuth();
  }

  private static @Nullable ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
    if (instance == null) return null;
    return new ExternalAuth.Builder(instance).buildAuth();
  }

  private static @Nullable ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
    if (instance == null) return null;
    return new ExternalAuth.Builder(instance);
  }

  private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) return null;
    return ImmutableAccessTimeouts1.builder().from(instance).build();
  }

  private static @Nullable ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) return null;
    return ImmutableAccessTimeouts1.builder().from(instance);
  }

  private static @Nullable ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableScim copyScim(@Nullable Scim instance) {
    if (instance == null) return null;
    return ImmutableScim.builder().from(instance).build();
  }

  private static @Nullable ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
    if (instance == null) return null;
    return ImmutableScim.builder().from(instance);
  }

  @Override
  @JsonProperty("scim")
  public Scim getScim() {
    return resolvedScim();
  }

  @Override
  @JsonProperty("anonymousPermissions")
  public Set getAnonymousPermissions() {
    return resolvedAnonymousPermissions();
  }

  @Override
  @JsonProperty("roles")
  @JsonPropertyOrder(alphabetic = true)
  public Map getRoles() {
    return resolvedRoles();
  }

  @Override
  @JsonProperty("timeouts")
  public AccessTimeouts_1 getTimeouts() {
    return resolvedTimeouts();
  }

  /**
   * Builds instances of type {@link ImmutableAuth7 ImmutableAuth7}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code AuthBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Auth_6", generator = "Immutables")
  @NotThreadSafe
  public static final class AuthBuilder implements Auth_6.Builder {
    private static final long ROLES_INIT_BIT = 0x1L;
    private static final long ANONYMOUS_PERMISSIONS_INIT_BIT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable ExternalAuth.Builder externalBuilder;
    private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;
    private ImmutableMap.Builder<String, Role_1> rolesBuilder = ImmutableMap.builder();
    private ImmutableSet.Builder<Permission_1> anonymousPermissionsBuilder = ImmutableSet.builder();
    private @Nullable ImmutableScim.Builder scimBuilder;

    private AuthBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Auth_6} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final AuthBuilder copyFrom(Auth_6 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ExternalAuth> externalOptional = instance.getExternal();
      if (externalOptional.isPresent()) {
        setExternal(externalOptional);
      }
      setTimeouts(instance.getTimeouts());
      putAllRoles(instance.getRoles());
      addAllAnonymousPermissions(instance.getAnonymousPermissions());
      setScim(instance.getScim());
      return this;
    }

    /**
     * Sets or replaces the value for the {@link Auth_6#getExternal() external} attribute.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder withExternal(ExternalAuth external) {
      this.externalBuilder = new ExternalAuth.Builder(Objects.requireNonNull(external, "external"));
      return this;
    }

    /**
     * @return a mutable builder for attribute {@code external}
     */
    @JsonProperty("external")
    public final ExternalAuth.Builder getExternalBuilder() {
      if (this.externalBuilder == null) {
        this.externalBuilder = new ExternalAuth.Builder();
      }
      return this.externalBuilder;
    }

    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final AuthBuilder setExternalBuilder(ExternalAuth.Builder externalBuilder) {
        this.externalBuilder = externalBuilder;
      return this;
    }

    /**
     * Sets or replaces the optional value of {@link Auth_6#getExternal() external}.
     * An absent optional clears the attribute.
     * @param optional The optional value to be copied
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final AuthBuilder setExternal(Optional<? extends ExternalAuth> optional) {
      @Nullable ExternalAuth value = optional.orElse(null);
      this.externalBuilder = toExternalBuilder(value);
      return this;
    }

    /**
     * Sets or replaces the value for the {@link Auth_6#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final AuthBuilder setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
      return this;
    }

    /**
     * @return a mutable builder for attribute {@code timeouts}
     */
    @JsonProperty("timeouts")
    public final ImmutableAccessTimeouts1.Builder getTimeoutsBuilder() {
      if (this.timeoutsBuilder == null) {
        this.timeoutsBuilder = ImmutableAccessTimeouts1.builder();
      }
      return this.timeoutsBuilder;
    }

    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final AuthBuilder setTimeouts(ImmutableAccessTimeouts1.Builder timeoutsBuilder) {
        this.timeoutsBuilder = timeoutsBuilder;
      return this;
    }

    /**
     * Put one entry to the {@link Auth_6#getRoles() roles} map.
     * @param key The key in the roles map
     * @param value The associated value in the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder putRole(String key, Role_1 value) {
      this.rolesBuilder.put(key, value);
      initBits &= ~ROLES_INIT_BIT;
      return this;
    }

    /**
     * Put one entry to the {@link Auth_6#getRoles() roles} map. Nulls are not permitted
     * @param entry The key and value entry, must not be null
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder putRole(Map.Entry<String, ? extends Role_1> entry) {
      this.rolesBuilder.put(entry);
      initBits &= ~ROLES_INIT_BIT;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link Auth_6#getRoles() roles} map. Nulls are not permitted
     * @param entries The entries that will be added to the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    @CanIgnoreReturnValue
    public final AuthBuilder setRoles(Map<String, ? extends Role_1> entries) {
      this.rolesBuilder = ImmutableMap.builder();
      initBits &= ~ROLES_INIT_BIT;
      return putAllRoles(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link Auth_6#getRoles() roles} map. Nulls are not permitted
     * @param entries The entries that will be added to the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder putAllRoles(Map<String, ? extends Role_1> entries) {
      this.rolesBuilder.putAll(entries);
      initBits &= ~ROLES_INIT_BIT;
      return this;
    }

    /**
     * Adds one element to {@link Auth_6#getAnonymousPermissions() anonymousPermissions} set.
     * @param element A permission element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder addAnonymousPermission(Permission_1 element) {
      this.anonymousPermissionsBuilder.add(element);
      initBits &= ~ANONYMOUS_PERMISSIONS_INIT_BIT;
      return this;
    }

    /**
     * Adds elements to {@link Auth_6#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An array of permission elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder addAnonymousPermissions(Permission_1... elements) {
      this.anonymousPermissionsBuilder.addAll(Arrays.asList(elements));
      initBits &= ~ANONYMOUS_PERMISSIONS_INIT_BIT;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Auth_6#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An iterable of permission elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousPermissions")
    @CanIgnoreReturnValue
    public final AuthBuilder setAnonymousPermissions(Iterable<Permission_1> elements) {
      this.anonymousPermissionsBuilder = ImmutableSet.builder();
      return addAllAnonymousPermissions(elements);
    }

    /**
     * Adds elements to {@link Auth_6#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An iterable of permission elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final AuthBuilder addAllAnonymousPermissions(Iterable<Permission_1> elements) {
      this.anonymousPermissionsBuilder.addAll(elements);
      initBits &= ~ANONYMOUS_PERMISSIONS_INIT_BIT;
      return this;
    }

    /**
     * Sets or replaces the value for the {@link Auth_6#getScim() scim} attribute.
     * @param scim The value for scim
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scim")
    @CanIgnoreReturnValue
    public final AuthBuilder setScim(Scim scim) {
      this.scimBuilder = ImmutableScim.builder().from(copyScim(scim));
      return this;
    }

    /**
     * @return a mutable builder for attribute {@code scim}
     */
    @JsonProperty("scim")
    public final ImmutableScim.Builder getScimBuilder() {
      if (this.scimBuilder == null) {
        this.scimBuilder = ImmutableScim.builder();
      }
      return this.scimBuilder;
    }

    @JsonProperty("scim")
    @CanIgnoreReturnValue
    public final AuthBuilder setScim(ImmutableScim.Builder scimBuilder) {
        this.scimBuilder = scimBuilder;
      return this;
    }

    /**
     * Clears the values cached in this builder, allowing for reuse.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public AuthBuilder clear() {
      initBits = 0x3L;
      externalBuilder = null;
      timeoutsBuilder = null;
      rolesBuilder = ImmutableMap.builder();
      anonymousPermissionsBuilder = ImmutableSet.builder();
      scimBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAuth7 ImmutableAuth7}.
     * @return An immutable instance of Auth_6
     */
    public ImmutableAuth7 build() {
      return ImmutableAuth7.intern(new ImmutableAuth7(this));
    }

    private boolean isRolesSet() {
      return (initBits & ROLES_INIT_BIT) == 0;
    }

    private boolean isAnonymousPermissionsSet() {
      return (initBits & ANONYMOUS_PERMISSIONS_INIT_BIT) == 0;
    }

    private static @Nullable ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
      if (builder == null) return null;
      return builder.buildAuth();
    }

    private static @Nullable ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
      if (instance == null) return null;
      return new ExternalAuth.Builder(instance).buildAuth();
    }

    private static @Nullable ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
      if (instance == null) return null;
      return new ExternalAuth.Builder(instance);
    }

    private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
      if (instance == null) return null;
      return ImmutableAccessTimeouts1.builder().from(instance).build();
    }

    private static @Nullable ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
      if (instance == null) return null;
      return ImmutableAccessTimeouts1.builder().from(instance);
    }

    private static @Nullable ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableScim copyScim(@Nullable Scim instance) {
      if (instance == null) return null;
      return ImmutableScim.builder().from(instance).build();
    }

    private static @Nullable ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
      if (instance == null) return null;
      return ImmutableScim.builder().from(instance);
    }

    @Override
    public Buildable buildAuth() {
      return build();
    }
  }

  /**
   * JSON-bindable data structure consumed by {@link ImmutableAuth7#fromJson}.
   */
  @Deprecated
  @Generated(from = "Auth_6", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class AuthJson implements Auth_6 {
    @Nullable Optional<ExternalAuth> external = Optional.empty();
    @Nullable AccessTimeouts_1 timeouts;
    @Nullable Map<String, Role_1> roles = ImmutableMap.of();
    boolean rolesSet;
    @Nullable Set<Permission_1> anonymousPermissions = ImmutableSet.of();
    boolean anonymousPermissionsSet;
    @Nullable Scim scim;

    @JsonProperty("external") public void setExternal(Optional<ExternalAuth> external) {
      this.external = external;
    }
    @JsonProperty("timeouts") public void setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeouts = timeouts;
    }
    @JsonProperty("roles") @JsonPropertyOrder(alphabetic = true) public void setRoles(Map<String, Role_1> roles) {
      this.roles = roles;
      this.rolesSet = (null != roles);
    }
    @JsonProperty("anonymousPermissions") public void setAnonymousPermissions(Set<Permission_1> anonymousPermissions) {
      this.anonymousPermissions = anonymousPermissions;
      this.anonymousPermissionsSet = (null != anonymousPermissions);
    }
    @JsonProperty("scim") public void setScim(Scim scim) {
      this.scim = scim;
    }

    @Override
    public Optional<ExternalAuth> getExternal() {
      throw new UnsupportedOperationException();
    }

    @Override
    public AccessTimeouts_1 getTimeouts() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Role_1> getRoles() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Set<Permission_1> getAnonymousPermissions() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Scim getScim() {
      throw new UnsupportedOperationException();
    }

    @JsonIgnore @Override
    public boolean isDefaultRolesAllowed() {
      throw new UnsupportedOperationException();
    }

    @JsonIgnore @Override
    public Set<String> getExternalValues() {
      throw new UnsupportedOperationException();
    }

    @JsonIgnore @Override
    public Set<String> getExternalValuesWithDefaults() {
      throw new UnsupportedOperationException();
    }
  }
}
