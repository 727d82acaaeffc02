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
import com.torronix.enterprise.buildcachenode.ConfigModel;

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

@ParametersAreNonnullByDefault
@Generated(from = "Auth_7", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableAuth8 implements Auth_7 {

  private final @Nullable ExternalAuth external;
  private final ImmutableAccessTimeouts1 timeouts;
  private final ImmutableMap<String, Role_1> roles;
  private final ImmutableSet<Permission_1> anonymousPermissions;
  private final ImmutableScim scim;
  private final ImmutableProjects projects;
  private final transient boolean usingExternalRoles;
  private final transient boolean usingDefaultRole;
  private final transient Set<String> externalValues;
  private final transient Set<String> externalValuesWithDefaults;

  private ImmutableAuth8(
      @Nullable ExternalAuth external,
      ImmutableAccessTimeouts1 timeouts,
      ImmutableMap<String, Role_1> roles,
      ImmutableSet<Permission_1> anonymousPermissions,
      ImmutableScim scim,
      ImmutableProjects projects) {
    this.external = external;
    this.initShim.setTimeouts(timeouts);
    this.initShim.setRoles(roles);
    this.initShim.setAnonymousPermissions(anonymousPermissions);
    this.initShim.setScim(scim);
    this.initShim.setProjects(projects);
    this.timeouts = initShim.getTimeouts();
    this.roles = initShim.getRoles();
    this.anonymousPermissions = initShim.getAnonymousPermissions();
    this.scim = initShim.getScim();
    this.projects = initShim.getProjects();
    this.usingExternalRoles = initShim.isUsingExternalRolesInitialized();
    this.usingDefaultRole = initShim.isUsingDefaultRoleInitialized();
    this.externalValues = initShim.getExternalValues();
    this.externalValuesWithDefaults = initShim.getExternalValuesWithDefaults();
    this.initShim = null;
  }

  private ImmutableAuth8() {
    this.external = null;
    this.timeouts = initShim.getTimeouts();
    this.roles = initShim.getRoles();
    this.anonymousPermissions = initShim.getAnonymousPermissions();
    this.scim = initShim.getScim();
    this.projects = initShim.getProjects();
    this.usingExternalRoles = initShim.isUsingExternalRolesInitialized();
    this.usingDefaultRole = initShim.isUsingDefaultRoleInitialized();
    this.externalValues = initShim.getExternalValues();
    this.externalValuesWithDefaults = initShim.getExternalValuesWithDefaults();
    this.initShim = null;
  }

  private ImmutableAuth8(Builder builder) {
    this.external = buildExternal(builder.externalBuilder);
    if (builder.timeoutsBuilder != null) {
      initShim.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
    }
    if (builder.isRolesSet()) {
      initShim.setRoles(builder.rolesBuilder.build());
    }
    if (builder.isAnonymousPermissionsSet()) {
      initShim.setAnonymousPermissions(Sets.immutableEnumSet(builder.anonymousPermissionsBuilder.build()));
    }
    if (builder.scimBuilder != null) {
      initShim.setScim(buildScim(builder.scimBuilder));
    }
    if (builder.projectsBuilder != null) {
      initShim.setProjects(buildProjects(builder.projectsBuilder));
    }
    this.timeouts = initShim.getTimeouts();
    this.roles = initShim.getRoles();
    this.anonymousPermissions = initShim.getAnonymousPermissions();
    this.scim = initShim.getScim();
    this.projects = initShim.getProjects();
    this.usingExternalRoles = initShim.isUsingExternalRolesInitialized();
    this.usingDefaultRole = initShim.isUsingDefaultRoleInitialized();
    this.externalValues = initShim.getExternalValues();
    this.externalValuesWithDefaults = initShim.getExternalValuesWithDefaults();
    this.initShim = null;
  }

  // Default values as computed by the Auth_7 interface
  private AccessTimeouts_1 computeTimeouts() {
    return Auth_7.super.getTimeouts();
  }

  private Map<String, Role_1> computeRoles() {
    return Auth_7.super.getRoles();
  }

  private Set<Permission_1> computeAnonymousPermissions() {
    return Auth_7.super.getAnonymousPermissions();
  }

  private Scim computeScim() {
    return Auth_7.super.getScim();
  }

  private Projects computeProjects() {
    return Auth_7.super.getProjects();
  }

  private boolean computeUsingExternalRoles() {
    return Auth_7.super.isUsingExternalRoles();
  }

  private boolean computeUsingDefaultRole() {
    return Auth_7.super.isUsingDefaultRole();
  }

  private Set<String> computeExternalValues() {
    return Auth_7.super.getExternalValues();
  }

  private Set<String> computeExternalValuesWithDefaults() {
    return Auth_7.super.getExternalValuesWithDefaults();
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "Auth_7", generator = "Immutables")
  private final class InitShim {
    private byte timeoutsState = STATE_UNINITIALIZED;
    private ImmutableAccessTimeouts1 timeouts;

    ImmutableAccessTimeouts1 getTimeouts() {
      if (timeoutsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (timeoutsState == STATE_UNINITIALIZED) {
        timeoutsState = STATE_IN_PROGRESS;
        this.timeouts = copyTimeouts(ImmutableAuth8.this.computeTimeouts());
        timeoutsState = STATE_INITIALIZED;
      }
      return this.timeouts;
    }

    void setTimeouts(ImmutableAccessTimeouts1 timeouts) {
      this.timeouts = timeouts;
      timeoutsState = STATE_INITIALIZED;
    }

    private byte rolesState = STATE_UNINITIALIZED;
    private ImmutableMap<String, Role_1> roles;

    ImmutableMap<String, Role_1> getRoles() {
      if (rolesState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (rolesState == STATE_UNINITIALIZED) {
        rolesState = STATE_IN_PROGRESS;
        this.roles = ImmutableMap.copyOf(ImmutableAuth8.this.computeRoles());
        rolesState = STATE_INITIALIZED;
      }
      return this.roles;
    }

    void setRoles(ImmutableMap<String, Role_1> roles) {
      this.roles = roles;
      rolesState = STATE_INITIALIZED;
    }

    private byte anonymousPermissionsState = STATE_UNINITIALIZED;
    private ImmutableSet<Permission_1> anonymousPermissions;

    ImmutableSet<Permission_1> getAnonymousPermissions() {
      if (anonymousPermissionsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (anonymousPermissionsState == STATE_UNINITIALIZED) {
        anonymousPermissionsState = STATE_IN_PROGRESS;
        this.anonymousPermissions = Sets.immutableEnumSet(ImmutableAuth8.this.computeAnonymousPermissions());
        anonymousPermissionsState = STATE_INITIALIZED;
      }
      return this.anonymousPermissions;
    }

    void setAnonymousPermissions(ImmutableSet<Permission_1> anonymousPermissions) {
      this.anonymousPermissions = anonymousPermissions;
      anonymousPermissionsState = STATE_INITIALIZED;
    }

    private byte scimState = STATE_UNINITIALIZED;
    private ImmutableScim scim;

    ImmutableScim getScim() {
      if (scimState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (scimState == STATE_UNINITIALIZED) {
        scimState = STATE_IN_PROGRESS;
        this.scim = copyScim(ImmutableAuth8.this.computeScim());
        scimState = STATE_INITIALIZED;
      }
      return this.scim;
    }

    void setScim(ImmutableScim scim) {
      this.scim = scim;
      scimState = STATE_INITIALIZED;
    }

    private byte projectsState = STATE_UNINITIALIZED;
    private ImmutableProjects projects;

    ImmutableProjects getProjects() {
      if (projectsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (projectsState == STATE_UNINITIALIZED) {
        projectsState = STATE_IN_PROGRESS;
        this.projects = copyProjects(ImmutableAuth8.this.computeProjects());
        projectsState = STATE_INITIALIZED;
      }
      return this.projects;
    }

    void setProjects(ImmutableProjects projects) {
      this.projects = projects;
      projectsState = STATE_INITIALIZED;
    }

    private byte usingExternalRolesState = STATE_UNINITIALIZED;
    private boolean usingExternalRoles;

    boolean isUsingExternalRolesInitialized() {
      if (usingExternalRolesState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (usingExternalRolesState == STATE_UNINITIALIZED) {
        usingExternalRolesState = STATE_IN_PROGRESS;
        this.usingExternalRoles = ImmutableAuth8.this.computeUsingExternalRoles();
        usingExternalRolesState = STATE_INITIALIZED;
      }
      return this.usingExternalRoles;
    }

    private byte usingDefaultRoleState = STATE_UNINITIALIZED;
    private boolean usingDefaultRole;

    boolean isUsingDefaultRoleInitialized() {
      if (usingDefaultRoleState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (usingDefaultRoleState == STATE_UNINITIALIZED) {
        usingDefaultRoleState = STATE_IN_PROGRESS;
        this.usingDefaultRole = ImmutableAuth8.this.computeUsingDefaultRole();
        usingDefaultRoleState = STATE_INITIALIZED;
      }
      return this.usingDefaultRole;
    }

    private byte externalValuesState = STATE_UNINITIALIZED;
    private Set<String> externalValues;

    Set<String> getExternalValues() {
      if (externalValuesState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (externalValuesState == STATE_UNINITIALIZED) {
        externalValuesState = STATE_IN_PROGRESS;
        this.externalValues = Objects.requireNonNull(ImmutableAuth8.this.computeExternalValues(), "externalValues");
        externalValuesState = STATE_INITIALIZED;
      }
      return this.externalValues;
    }

    private byte externalValuesWithDefaultsState = STATE_UNINITIALIZED;
    private Set<String> externalValuesWithDefaults;

    Set<String> getExternalValuesWithDefaults() {
      if (externalValuesWithDefaultsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (externalValuesWithDefaultsState == STATE_UNINITIALIZED) {
        externalValuesWithDefaultsState = STATE_IN_PROGRESS;
        this.externalValuesWithDefaults = Objects.requireNonNull(ImmutableAuth8.this.computeExternalValuesWithDefaults(), "externalValuesWithDefaults");
        externalValuesWithDefaultsState = STATE_INITIALIZED;
      }
      return this.externalValuesWithDefaults;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (timeoutsState == STATE_IN_PROGRESS) attributes.add("timeouts");
      if (rolesState == STATE_IN_PROGRESS) attributes.add("roles");
      if (anonymousPermissionsState == STATE_IN_PROGRESS) attributes.add("anonymousPermissions");
      if (scimState == STATE_IN_PROGRESS) attributes.add("scim");
      if (projectsState == STATE_IN_PROGRESS) attributes.add("projects");
      if (usingExternalRolesState == STATE_IN_PROGRESS) attributes.add("usingExternalRoles");
      if (usingDefaultRoleState == STATE_IN_PROGRESS) attributes.add("usingDefaultRole");
      if (externalValuesState == STATE_IN_PROGRESS) attributes.add("externalValues");
      if (externalValuesWithDefaultsState == STATE_IN_PROGRESS) attributes.add("externalValuesWithDefaults");
      return "Cannot build Auth_7, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return configuration to connect to an external authentication source, if any
   */
  @JsonProperty("external")
  @Override
  public Optional<ExternalAuth> getExternal() {
    return Optional.ofNullable(external);
  }

  /**
   * @return timeouts for a user's access
   */
  @JsonProperty("timeouts")
  @Override
  public ImmutableAccessTimeouts1 getTimeouts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTimeouts()
        : this.timeouts;
  }

  /**
   * @return roles defined internally
   */
  @JsonProperty("roles")
  @JsonPropertyOrder(alphabetic = true)
  @Override
  public ImmutableMap<String, Role_1> getRoles() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRoles()
        : this.roles;
  }

  /**
   * @return the permissions an anonymous user will have
   */
  @JsonProperty("anonymousPermissions")
  @Override
  public ImmutableSet<Permission_1> getAnonymousPermissions() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAnonymousPermissions()
        : this.anonymousPermissions;
  }

  /**
   * Configure user identity provisioning via a SCIM API.
   * @return SCIM configuration
   */
  @JsonProperty("scim")
  @Override
  public ImmutableScim getScim() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getScim()
        : this.scim;
  }

  /**
   * @return projects configuration
   */
  @JsonProperty("projects")
  @Override
  public ImmutableProjects getProjects() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getProjects()
        : this.projects;
  }

  /**
   * @return {@code true} when external roles are used
   */
  @JsonProperty("usingExternalRoles")
  @JsonIgnore
  @Override
  public boolean isUsingExternalRoles() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isUsingExternalRolesInitialized()
        : this.usingExternalRoles;
  }

  /**
   * @return {@code true} when a default role is used
   */
  @JsonProperty("usingDefaultRole")
  @JsonIgnore
  @Override
  public boolean isUsingDefaultRole() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isUsingDefaultRoleInitialized()
        : this.usingDefaultRole;
  }

  /**
   * @return set of all external role values
   */
  @JsonProperty("externalValues")
  @JsonIgnore
  @Override
  public Set<String> getExternalValues() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getExternalValues()
        : this.externalValues;
  }

  /**
   * @return set of all external role values that have defaults defined
   */
  @JsonProperty("externalValuesWithDefaults")
  @JsonIgnore
  @Override
  public Set<String> getExternalValuesWithDefaults() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getExternalValuesWithDefaults()
        : this.externalValuesWithDefaults;
  }

  /**
   * @param value A new value for external
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth8 withExternal(ExternalAuth value) {
    ExternalAuth newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) return this;
    return validate(new ImmutableAuth8(newValue, this.timeouts, this.roles, this.anonymousPermissions, this.scim, this.projects));
  }

  /**
   * @param optional A value for external
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth8 withExternal(Optional<? extends ExternalAuth> optional) {
    @Nullable ExternalAuth value = optional.orElse(null);
    if (this.external == value) return this;
    return validate(new ImmutableAuth8(value, this.timeouts, this.roles, this.anonymousPermissions, this.scim, this.projects));
  }

  /**
   * @param value A new value for timeouts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth8 withTimeouts(AccessTimeouts_1 value) {
    if (this.timeouts == value) return this;
    ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
    return validate(new ImmutableAuth8(this.external, newValue, this.roles, this.anonymousPermissions, this.scim, this.projects));
  }

  /**
   * @param entries A set of entries to associate with the role key
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth8 withRoles(Map<String, ? extends Role_1> entries) {
    if (this.roles == entries) return this;
    ImmutableMap<String, Role_1> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableAuth8(this.external, this.timeouts, newValue, this.anonymousPermissions, this.scim, this.projects));
  }

  /**
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth8 withAnonymousPermissions(Permission_1... elements) {
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableAuth8(this.external, this.timeouts, this.roles, newValue, this.scim, this.projects));
  }

  /**
   * Sets or replaces all elements for {@link Auth_7#getAnonymousPermissions() anonymousPermissions}.
   * @param elements An iterable of anonymousPermissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth8 withAnonymousPermissions(Iterable<Permission_1> elements) {
    if (this.anonymousPermissions == elements) return this;
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableAuth8(this.external, this.timeouts, this.roles, newValue, this.scim, this.projects));
  }

  /**
   * @param value A new value for scim
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth8 withScim(Scim value) {
    if (this.scim == value) return this;
    ImmutableScim newValue = ImmutableScim.builder().from(value).build();
    return validate(new ImmutableAuth8(this.external, this.timeouts, this.roles, this.anonymousPermissions, newValue, this.projects));
  }

  /**
   * @param value A new value for projects
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth8 withProjects(Projects value) {
    if (this.projects == value) return this;
    ImmutableProjects newValue = ImmutableProjects.builder().from(value).build();
    return validate(new ImmutableAuth8(this.external, this.timeouts, this.roles, this.anonymousPermissions, this.scim, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAuth8} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth8
        && equalTo(0, (ImmutableAuth8) another);
  }

  private boolean equalTo(int synthetic, ImmutableAuth8 another) {
    return Objects.equals(external, another.external)
        && timeouts.equals(another.timeouts)
        && roles.equals(another.roles)
        && anonymousPermissions.equals(another.anonymousPermissions)
        && scim.equals(another.scim)
        && projects.equals(another.projects)
        && usingExternalRoles == another.usingExternalRoles
        && usingDefaultRole == another.usingDefaultRole
        && externalValues.equals(another.externalValues)
        && externalValuesWithDefaults.equals(another.externalValuesWithDefaults);
  }

  /**
   * Computes a hash code from attributes: {@code external}, {@code timeouts}, {@code roles}, {@code anonymousPermissions}, {@code scim}, {@code projects}, {@code usingExternalRoles}, {@code usingDefaultRole}, {@code externalValues}, {@code externalValuesWithDefaults}.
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
    h += (h << 5) + projects.hashCode();
    h += (h << 5) + Booleans.hashCode(usingExternalRoles);
    h += (h << 5) + Booleans.hashCode(usingDefaultRole);
    h += (h << 5) + externalValues.hashCode();
    h += (h << 5) + externalValuesWithDefaults.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Auth_7} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_7")
        .omitNullValues()
        .add("external", external)
        .add("timeouts", timeouts)
        .add("roles", roles)
        .add("anonymousPermissions", anonymousPermissions)
        .add("scim", scim)
        .add("projects", projects)
        .add("usingExternalRoles", usingExternalRoles)
        .add("usingDefaultRole", usingDefaultRole)
        .add("externalValues", externalValues)
        .add("externalValuesWithDefaults", externalValuesWithDefaults)
        .toString();
  }

  /**
   * Utility type used to read the immutable object from its JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Auth_7", generator = "Immutables")
  static final class Json implements Auth_7 {
    @Nullable Optional<ExternalAuth> external = Optional.empty();
    @Nullable AccessTimeouts_1 timeouts;
    @Nullable Map<String, Role_1> roles = ImmutableMap.of();
    boolean rolesSet;
    @Nullable Set<Permission_1> anonymousPermissions = ImmutableSet.of();
    boolean anonymousPermissionsSet;
    @Nullable Scim scim;
    @Nullable Projects projects;

    @JsonProperty("external")
    public void setExternal(Optional<ExternalAuth> external) {
      this.external = external;
    }

    @JsonProperty("timeouts")
    public void setTimeouts(AccessTimeouts_1 timeouts) {
      this.timeouts = timeouts;
    }

    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    public void setRoles(Map<String, Role_1> roles) {
      this.roles = roles;
      this.rolesSet = null != roles;
    }

    @JsonProperty("anonymousPermissions")
    public void setAnonymousPermissions(Set<Permission_1> anonymousPermissions) {
      this.anonymousPermissions = anonymousPermissions;
      this.anonymousPermissionsSet = null != anonymousPermissions;
    }

    @JsonProperty("scim")
    public void setScim(Scim scim) {
      this.scim = scim;
    }

    @JsonProperty("projects")
    public void setProjects(Projects projects) {
      this.projects = projects;
    }

    @Override
    public Optional<ExternalAuth> getExternal() { throw new UnsupportedOperationException(); }
    @Override
    public AccessTimeouts_1 getTimeouts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Role_1> getRoles() { throw new UnsupportedOperationException(); }
    @Override
    public Set<Permission_1> getAnonymousPermissions() { throw new UnsupportedOperationException(); }
    @Override
    public Scim getScim() { throw new UnsupportedOperationException(); }
    @Override
    public Projects getProjects() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public boolean isUsingExternalRoles() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public boolean isUsingDefaultRole() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public Set<String> getExternalValues() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public Set<String> getExternalValuesWithDefaults() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable copy of a {@link Auth_7} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If the instance is already an {@code ImmutableAuth8}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Auth_7 instance
   */
  public static ImmutableAuth8 copyOf(Auth_7 instance) {
    if (instance instanceof ImmutableAuth8) {
      return (ImmutableAuth8) instance;
    }
    return ImmutableAuth8.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAuth8 ImmutableAuth8}.
   * @return A new ImmutableAuth8 builder
   */
  public static ImmutableAuth8.Builder builder() {
    return new ImmutableAuth8.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAuth8 ImmutableAuth8}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Auth_7", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements Auth_7.Builder {
    private static final long INIT_BIT_ROLES = 0x1L;
    private static final long INIT_BIT_ANONYMOUS_PERMISSIONS = 0x2L;
    private long initBits;

    private @Nullable ExternalAuth.Builder externalBuilder;
    private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;
    private ImmutableMap.Builder<String, Role_1> rolesBuilder = ImmutableMap.builder();
    private ImmutableSet.Builder<Permission_1> anonymousPermissionsBuilder = ImmutableSet.builder();
    private @Nullable ImmutableScim.Builder scimBuilder;
    private @Nullable ImmutableProjects.ProjectsBuilder projectsBuilder;

    private Builder() {
    }

    /**
     * Collect features from a parent instance into this builder.
     * @param instance The parent instance to inspect for features to copy
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder from(Auth_7 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ExternalAuth> externalOptional =
          instance.getExternal();
      if (externalOptional.isPresent()) {
        external(externalOptional);
      }
      timeouts(instance.getTimeouts());
      putAllRoles(instance.getRoles());
      putAllAnonymousPermissions(instance.getAnonymousPermissions());
      scim(instance.getScim());
      projects(instance.getProjects());
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_7#getExternal() external} attribute.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder external(ExternalAuth external) {
      this.externalBuilder = new ExternalAuth.Builder(Objects.requireNonNull(external, "external"));
      return this;
    }

    @JsonProperty("external")
    public final ExternalAuth.Builder getExternalBuilder() {
      if (externalBuilder == null) {
        externalBuilder = new ExternalAuth.Builder();
      }
      return externalBuilder;
    }

    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder external(ExternalAuth.Builder external) {
      this.externalBuilder = external;
      return this;
    }

    /**
     * Initializes the optional value {@link Auth_7#getExternal() external} to external.
     * @param external The value for external
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder external(Optional<? extends ExternalAuth> external) {
      this.externalBuilder = toExternalBuilder(external.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_7#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder timeouts(AccessTimeouts_1 timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
      return this;
    }

    @JsonProperty("timeouts")
    public final ImmutableAccessTimeouts1.Builder getTimeoutsBuilder() {
      if (timeoutsBuilder == null) {
        timeoutsBuilder = ImmutableAccessTimeouts1.builder();
      }
      return timeoutsBuilder;
    }

    @JsonProperty("timeouts")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder timeouts(ImmutableAccessTimeouts1.Builder timeouts) {
      this.timeoutsBuilder = timeouts;
      return this;
    }

    /**
     * Put one entry to the {@link Auth_7#getRoles() roles} map.
     * @param key The key in the roles map
     * @param value The associated value in the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder putRole(String key, Role_1 value) {
      this.rolesBuilder.put(key, value);
      initBits |= INIT_BIT_ROLES;
      return this;
    }

    /**
     * Put one entry to the {@link Auth_7#getRoles() roles} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder putRoleEntry(Map.Entry<String, ? extends Role_1> entry) {
      this.rolesBuilder.put(entry);
      initBits |= INIT_BIT_ROLES;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link Auth_7#getRoles() roles} map. Nulls are not permitted
     * @param entries The entries that will be added to the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder roles(Map<String, ? extends Role_1> entries) {
      this.rolesBuilder = ImmutableMap.builder();
      initBits |= INIT_BIT_ROLES;
      return putAllRoles(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link Auth_7#getRoles() roles} map. Nulls are not permitted
     * @param entries The entries that will be added to the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder putAllRoles(Map<String, ? extends Role_1> entries) {
      this.rolesBuilder.putAll(entries);
      initBits |= INIT_BIT_ROLES;
      return this;
    }

    /**
     * Adds one element to {@link Auth_7#getAnonymousPermissions() anonymousPermissions} set.
     * @param element A anonymousPermissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder anonymousPermission(Permission_1 element) {
      this.anonymousPermissionsBuilder.add(element);
      initBits |= INIT_BIT_ANONYMOUS_PERMISSIONS;
      return this;
    }

    /**
     * Adds elements to {@link Auth_7#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An array of anonymousPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder anonymousPermissions(Permission_1... elements) {
      this.anonymousPermissionsBuilder.addAll(Arrays.asList(elements));
      initBits |= INIT_BIT_ANONYMOUS_PERMISSIONS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Auth_7#getAnonymousPermissions() anonymousPermissions}.
     * @param elements An iterable of anonymousPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousPermissions")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder anonymousPermissions(Iterable<Permission_1> elements) {
      this.anonymousPermissionsBuilder = ImmutableSet.builder();
      return putAllAnonymousPermissions(elements);
    }

    /**
     * Adds elements to {@link Auth_7#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An iterable of anonymousPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder putAllAnonymousPermissions(Iterable<Permission_1> elements) {
      this.anonymousPermissionsBuilder.addAll(elements);
      initBits |= INIT_BIT_ANONYMOUS_PERMISSIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_7#getScim() scim} attribute.
     * @param scim The value for scim
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scim")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder scim(Scim scim) {
      this.scimBuilder = ImmutableScim.builder().from(copyScim(scim));
      return this;
    }

    @JsonProperty("scim")
    public final ImmutableScim.Builder getScimBuilder() {
      if (scimBuilder == null) {
        scimBuilder = ImmutableScim.builder();
      }
      return scimBuilder;
    }

    @JsonProperty("scim")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder scim(ImmutableScim.Builder scim) {
      this.scimBuilder = scim;
      return this;
    }

    /**
     * Initializes the value for the {@link Auth_7#getProjects() projects} attribute.
     * @param projects The value for projects
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projects")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder projects(Projects projects) {
      this.projectsBuilder = ImmutableProjects.builder().from(copyProjects(projects));
      return this;
    }

    @JsonProperty("projects")
    public final ImmutableProjects.ProjectsBuilder getProjectsBuilder() {
      if (projectsBuilder == null) {
        projectsBuilder = ImmutableProjects.builder();
      }
      return projectsBuilder;
    }

    @JsonProperty("projects")
    @CanIgnoreReturnValue
    public final ImmutableAuth8.Builder projects(ImmutableProjects.ProjectsBuilder projects) {
      this.projectsBuilder = projects;
      return this;
    }

    /**
     * Clears the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableAuth8.Builder clear() {
      initBits = 0L;
      externalBuilder = null;
      timeoutsBuilder = null;
      rolesBuilder = ImmutableMap.builder();
      anonymousPermissionsBuilder = ImmutableSet.builder();
      scimBuilder = null;
      projectsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAuth8 ImmutableAuth8}.
     * @return An immutable instance of Auth_7
     */
    public ImmutableAuth8 build() {
      return validate(new ImmutableAuth8(this));
    }

    private boolean isRolesSet() {
      return (initBits & INIT_BIT_ROLES) != 0;
    }

    private boolean isAnonymousPermissionsSet() {
      return (initBits & INIT_BIT_ANONYMOUS_PERMISSIONS) != 0;
    }

    @Nullable 
    private static ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
      if (builder == null) {
        return null;
      } else {
        return builder.buildAuth();
      }
    }

    @Nullable 
    private static ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
      if (instance == null) {
        return null;
      } else {
        return new ExternalAuth.Builder(instance).buildAuth();
      }
    }

    @Nullable 
    private static ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
      if (instance == null) {
        return null;
      } else {
        return new ExternalAuth.Builder(instance);
      }
    }

    @Nullable 
    private static ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
      if (builder == null) {
        return null;
      } else {
        return builder.build();
      }
    }

    @Nullable 
    private static ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
      if (instance == null) {
        return null;
      } else {
        return ImmutableAccessTimeouts1.builder().from(instance).build();
      }
    }

    @Nullable 
    private static ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
      if (instance == null) {
        return null;
      } else {
        return ImmutableAccessTimeouts1.builder().from(instance);
      }
    }

    @Nullable 
    private static ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
      if (builder == null) {
        return null;
      } else {
        return builder.build();
      }
    }

    @Nullable 
    private static ImmutableScim copyScim(@Nullable Scim instance) {
      if (instance == null) {
        return null;
      } else {
        return ImmutableScim.builder().from(instance).build();
      }
    }

    @Nullable 
    private static ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
      if (instance == null) {
        return null;
      } else {
        return ImmutableScim.builder().from(instance);
      }
    }

    @Nullable 
    private static ImmutableProjects buildProjects(@Nullable ImmutableProjects.ProjectsBuilder builder) {
      if (builder == null) {
        return null;
      } else {
        return builder.build();
      }
    }

    @Nullable 
    private static ImmutableProjects copyProjects(@Nullable Projects instance) {
      if (instance == null) {
        return null;
      } else {
        return ImmutableProjects.builder().from(instance).build();
      }
    }

    @Nullable 
    private static ImmutableProjects.ProjectsBuilder toProjectsBuilder(@Nullable Projects instance) {
      if (instance == null) {
        return null;
      } else {
        return ImmutableProjects.builder().from(instance);
      }
    }

    @Override
    public ConfigModel buildModel() {
      return build();
    }
  }

  @Nullable 
  private static ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
    if (builder == null) {
      return null;
    } else {
      return builder.buildAuth();
    }
  }

  @Nullable 
  private static ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
    if (instance == null) {
      return null;
    } else {
      return new ExternalAuth.Builder(instance).buildAuth();
    }
  }

  @Nullable 
  private static ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
    if (instance == null) {
      return null;
    } else {
      return new ExternalAuth.Builder(instance);
    }
  }

  @Nullable 
  private static ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
    if (builder == null) {
      return null;
    } else {
      return builder.build();
    }
  }

  @Nullable 
  private static ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) {
      return null;
    } else {
      return ImmutableAccessTimeouts1.builder().from(instance).build();
    }
  }

  @Nullable 
  private static ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
    if (instance == null) {
      return null;
    } else {
      return ImmutableAccessTimeouts1.builder().from(instance);
    }
  }

  @Nullable 
  private static ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
    if (builder == null) {
      return null;
    } else {
      return builder.build();
    }
  }

  @Nullable 
  private static ImmutableScim copyScim(@Nullable Scim instance) {
    if (instance == null) {
      return null;
    } else {
      return ImmutableScim.builder().from(instance).build();
    }
  }

  @Nullable 
  private static ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
    if (instance == null) {
      return null;
    } else {
      return ImmutableScim.builder().from(instance);
    }
  }

  @Nullable 
  private static ImmutableProjects buildProjects(@Nullable ImmutableProjects.ProjectsBuilder builder) {
    if (builder == null) {
      return null;
    } else {
      return builder.build();
    }
  }

  @Nullable 
  private static ImmutableProjects copyProjects(@Nullable Projects instance) {
    if (instance == null) {
      return null;
    } else {
      return ImmutableProjects.builder().from(instance).build();
    }
  }

  @Nullable 
  private static ImmutableProjects.ProjectsBuilder toProjectsBuilder(@Nullable Projects instance) {
    if (instance == null) {
      return null;
    } else {
      return ImmutableProjects.builder().from(instance);
    }
  }

  private static ImmutableAuth8 validate(ImmutableAuth8 instance) {
    instance.checkRoleTypeConsistency();
    instance.checkNoConflictingEffectiveDisplayNames();   
    instance.checkNoAnonymousPermissions();
    instance.checkRoleConfigIdLength();
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  private static final ImmutableAuth8 DEFAULT_INSTANCE = validate(new ImmutableAuth8());

  /**
   * @return A shared default instance of immutable type ImmutableAuth8
   */
  public static ImmutableAuth8 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth8 fromJson(Json json) {
    ImmutableAuth8.Builder builder = ImmutableAuth8.builder();
    if (json.external != null) {
      builder.external(json.external);
    }
    if (json.timeouts != null) {
      builder.timeouts(json.timeouts);
    }
    if (json.rolesSet) {
      builder.putAllRoles(json.roles);
    }
    if (json.anonymousPermissionsSet) {
      builder.putAllAnonymousPermissions(json.anonymousPermissions);
    }
    if (json.scim != null) {
      builder.scim(json.scim);
    }
    if (json.projects != null) {
      builder.projects(json.projects);
    }
    return builder.build();
  }
}
