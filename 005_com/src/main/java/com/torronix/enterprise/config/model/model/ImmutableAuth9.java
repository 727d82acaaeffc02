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

@SuppressWarnings({ "all", "cast", "rawtypes" })
@SuppressFBWarnings
@Generated(from = "Auth_8", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAuth9 implements Auth {
  @Nullable
  private final ExternalAuth external;
  
  private final ImmutableAccessTimeouts6 timeouts;
  private final ImmutableMap<String, Role> roles;
  private final ImmutableSet<Permission> anonymousPermissions;
  private final ImmutableScim scim;
  private final ImmutableProjects projects;
  
  
  private final transient boolean usingExternalRoles;
  private final transient boolean usingDefaultRole;
  
  private final transient Set<String> idpAttributeValues;
  private final transient Set<String> idpValuesWithDefaults;
  
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  
  private transient volatile LazyAttributes lazy = new LazyAttributes();

  @Generated(from = "Auth_8", generator = "Immutables")
  private final class LazyAttributes {
    private ImmutableAccessTimeouts6 timeouts;
    ImmutableAccessTimeouts6 getTimeouts6() {
      if (timeoutsStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (timeoutsStage == STAGE_UNINITIALIZED) {
        timeoutsStage = STAGE_INITIALIZING;
        timeouts = copyTimeouts(defaultTimeouts());
        timeoutsStage = STAGE_INITIALIZED;
      }
      return timeouts;
    }

    void setTimeouts(ImmutableAccessTimeouts6 timeouts) {
      this.timeouts = timeouts;
      this.timeoutsStage = STAGE_INITIALIZED;
    }

    private byte timeoutsStage;
    
    private ImmutableMap<String, Role> roles;
    ImmutableMap<String, Role> getRoles5() {
      if (rolesStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (rolesStage == STAGE_UNINITIALIZED) {
        rolesStage = STAGE_INITIALIZING;
        roles = ImmutableMap.copyOf(defaultRoles());
        rolesStage = STAGE_INITIALIZED;
      }
      return roles;
    }

    void setRoles(ImmutableMap<String, Role> roles) {
      this.roles = roles;
      this.rolesStage = STAGE_INITIALIZED;
    }

    private byte rolesStage;
    
    private ImmutableSet<Permission> anonymousPermissions;
    ImmutableSet<Permission> getAnonymousPermissions5() {
      if (anonymousPermissionsStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (anonymousPermissionsStage == STAGE_UNINITIALIZED) {
        anonymousPermissionsStage = STAGE_INITIALIZING;
        anonymousPermissions = Sets.immutableEnumSet(defaultAnonymousPermissions());
        anonymousPermissionsStage = STAGE_INITIALIZED;
      }
      return anonymousPermissions;
    }

    void setAnonymousPermissions(ImmutableSet<Permission> anonymousPermissions) {
      this.anonymousPermissions = anonymousPermissions;
      this.anonymousPermissionsStage = STAGE_INITIALIZED;
    }

    private byte anonymousPermissionsStage;
    
    private ImmutableScim scim;
    ImmutableScim getScim5() {
      if (scimStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (scimStage == STAGE_UNINITIALIZED) {
        scimStage = STAGE_INITIALIZING;
        scim = copyScim(defaultScim());
        scimStage = STAGE_INITIALIZED;
      }
      return scim;
    }

    void setScim(ImmutableScim scim) {
      this.scim = scim;
      this.scimStage = STAGE_INITIALIZED;
    }

    private byte scimStage;
    
    private ImmutableProjects projects;
    ImmutableProjects getProjects3() {
      if (projectsStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (projectsStage == STAGE_UNINITIALIZED) {
        projectsStage = STAGE_INITIALIZING;
        projects = copyProjects(defaultProjects());
        projectsStage = STAGE_INITIALIZED;
      }
      return projects;
    }

    void setProjects(ImmutableProjects projects) {
      this.projects = projects;
      this.projectsStage = STAGE_INITIALIZED;
    }

    private byte projectsStage;
    
    private boolean usingExternalRoles;
    boolean getUsingExternalRoles() {
      if (usingExternalRolesStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (usingExternalRolesStage == STAGE_UNINITIALIZED) {
        usingExternalRolesStage = STAGE_INITIALIZING;
        usingExternalRoles = defaultUsingExternalRoles();
        usingExternalRolesStage = STAGE_INITIALIZED;
      }
      return usingExternalRoles;
    }

    private byte usingExternalRolesStage;
    
    private boolean usingDefaultRole;
    boolean getUsingDefaultRole() {
      if (usingDefaultRoleStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (usingDefaultRoleStage == STAGE_UNINITIALIZED) {
        usingDefaultRoleStage = STAGE_INITIALIZING;
        usingDefaultRole = defaultUsingDefaultRole();
        usingDefaultRoleStage = STAGE_INITIALIZED;
      }
      return usingDefaultRole;
    }

    private byte usingDefaultRoleStage;
    
    private Set<String> idpAttributeValues;
    Set<String> getIdpAttributeValues2() {
      if (idpAttributeValuesStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (idpAttributeValuesStage == STAGE_UNINITIALIZED) {
        idpAttributeValuesStage = STAGE_INITIALIZING;
        this.idpAttributeValues = Objects.requireNonNull(defaultIdpAttributeValues(), "idpAttributeValues");
        idpAttributeValuesStage = STAGE_INITIALIZED;
      }
      return idpAttributeValues;
    }

    private byte idpAttributeValuesStage;
    
    private Set<String> idpValuesWithDefaults;
    Set<String> getIdpValuesWithDefaults2() {
      if (idpValuesWithDefaultsStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (idpValuesWithDefaultsStage == STAGE_UNINITIALIZED) {
        idpValuesWithDefaultsStage = STAGE_INITIALIZING;
        this.idpValuesWithDefaults = Objects.requireNonNull(defaultIdpValuesWithDefaults(), "idpValuesWithDefaults");
        idpValuesWithDefaultsStage = STAGE_INITIALIZED;
      }
      return idpValuesWithDefaults;
    }

    private byte idpValuesWithDefaultsStage;
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (timeoutsStage == STAGE_INITIALIZING) attributes.add("timeouts");
      if (rolesStage == STAGE_INITIALIZING) attributes.add("roles");
      if (anonymousPermissionsStage == STAGE_INITIALIZING) attributes.add("anonymousPermissions");
      if (scimStage == STAGE_INITIALIZING) attributes.add("scim");
      if (projectsStage == STAGE_INITIALIZING) attributes.add("projects");
      if (usingExternalRolesStage == STAGE_INITIALIZING) attributes.add("usingExternalRoles");
      if (usingDefaultRoleStage == STAGE_INITIALIZING) attributes.add("usingDefaultRole");
      if (idpAttributeValuesStage == STAGE_INITIALIZING) attributes.add("idpAttributeValues");
      if (idpValuesWithDefaultsStage == STAGE_INITIALIZING) attributes.add("idpValuesWithDefaults");
      return "Cannot build Auth_8, attribute initializers form cycle " + attributes;
    }
  }
  @SuppressWarnings("UnnecessaryLazyInitialization")
  private ImmutableAuth9() {
    this.external = null;
    this.timeouts = lazy.getTimeouts6();
    this.roles = lazy.getRoles5();
    this.anonymousPermissions = lazy.getAnonymousPermissions5();
    this.scim = lazy.getScim5();
    this.projects = lazy.getProjects3();
    this.usingExternalRoles = lazy.getUsingExternalRoles();
    this.usingDefaultRole = lazy.getUsingDefaultRole();
    this.idpAttributeValues = lazy.getIdpAttributeValues2();
    this.idpValuesWithDefaults = lazy.getIdpValuesWithDefaults2();
    this.lazy = null;
  }
  private ImmutableAuth9(ImmutableAuthBuilder builder) {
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
    if (builder.projectsBuilder != null) {
      lazy.setProjects(buildProjects(builder.projectsBuilder));
    }
    
    
    this.timeouts = lazy.getTimeouts6();
    this.roles = lazy.getRoles5();
    this.anonymousPermissions = lazy.getAnonymousPermissions5();
    this.scim = lazy.getScim5();
    this.projects = lazy.getProjects3();
    this.usingExternalRoles = lazy.getUsingExternalRoles();
    this.usingDefaultRole = lazy.getUsingDefaultRole();
    this.idpAttributeValues = lazy.getIdpAttributeValues2();
    this.idpValuesWithDefaults = lazy.getIdpValuesWithDefaults2();
    this.lazy = null;
  }
  private ImmutableAuth9(
      @Nullable ExternalAuth external,
      ImmutableAccessTimeouts6 timeouts,
      ImmutableMap<String, Role> roles,
      ImmutableSet<Permission> anonymousPermissions,
      ImmutableScim scim,
      ImmutableProjects projects) {
    this.external = external;
    this.lazy.setTimeouts(timeouts);
    this.lazy.setRoles(roles);
    this.lazy.setAnonymousPermissions(anonymousPermissions);
    this.lazy.setScim(scim);
    this.lazy.setProjects(projects);
    this.timeouts = lazy.getTimeouts6();
    this.roles = lazy.getRoles5();
    this.anonymousPermissions = lazy.getAnonymousPermissions5();
    this.scim = lazy.getScim5();
    this.projects = lazy.getProjects3();
    this.usingExternalRoles = lazy.getUsingExternalRoles();
    this.usingDefaultRole = lazy.getUsingDefaultRole();
    this.idpAttributeValues = lazy.getIdpAttributeValues2();
    this.idpValuesWithDefaults = lazy.getIdpValuesWithDefaults2();
    this.lazy = null;
  }
  
  private AccessTimeouts defaultTimeouts() {
    return Auth.super.getTimeouts();
  }
  
  private Map<String, Role> defaultRoles() {
    return Auth.super.getRoles();
  }
  
  private Set<Permission> defaultAnonymousPermissions() {
    return Auth.super.getAnonymousPermissions();
  }
  
  private Scim defaultScim() {
    return Auth.super.getScim();
  }
  
  private Projects defaultProjects() {
    return Auth.super.getProjects();
  }
  
  private boolean defaultUsingExternalRoles() {
    return Auth.super.isUsingExternalRoles();
  }
  
  private boolean defaultUsingDefaultRole() {
    return Auth.super.isUsingDefaultRole();
  }
  
  private Set<String> defaultIdpAttributeValues() {
    return Auth.super.getIdpAttributeValues();
  }
  
  private Set<String> defaultIdpValuesWithDefaults() {
    return Auth.super.getIdpValuesWithDefaults();
  }
  
  /**
   * @return The value of the {@code external} attribute
   */
  @JsonProperty("external")
  @Override
  public Optional<ExternalAuth> getExternal() {
    return Optional.ofNullable(external);
  }
  
  @JsonProperty("timeouts")
  public ImmutableAccessTimeouts6 getInternalTimeouts() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getTimeouts6() : timeouts;
  }
  
  @JsonProperty("roles")
  @JsonPropertyOrder(alphabetic = true)
  public ImmutableMap<String, Role> getInternalRoles() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getRoles5() : roles;
  }
  
  @JsonProperty("anonymousPermissions")
  public ImmutableSet<Permission> getInternalAnonymousPermissions() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getAnonymousPermissions5() : anonymousPermissions;
  }
  
  @JsonProperty("scim")
  public ImmutableScim getInternalScim() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getScim5() : scim;
  }
  
  @JsonProperty("projects")
  public ImmutableProjects getInternalProjects() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getProjects3() : projects;
  }
  
  @JsonProperty("usingExternalRoles")
  @JsonIgnore
  @Override
  public boolean isUsingExternalRoles() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getUsingExternalRoles() : usingExternalRoles;
  }
  
  @JsonProperty("usingDefaultRole")
  @JsonIgnore
  @Override
  public boolean isUsingDefaultRole() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getUsingDefaultRole() : usingDefaultRole;
  }
  
  @JsonProperty("idpAttributeValues")
  @JsonIgnore
  @Override
  public Set<String> getIdpAttributeValues() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getIdpAttributeValues2() : idpAttributeValues;
  }
  
  @JsonProperty("idpValuesWithDefaults")
  @JsonIgnore
  @Override
  public Set<String> getIdpValuesWithDefaults() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getIdpValuesWithDefaults2() : idpValuesWithDefaults;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link Auth#getExternal() external} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for external
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAuth9 withExternal(ExternalAuth value) {
    ExternalAuth newValue = Objects.requireNonNull(value, "external");
    if (this.external == newValue) return this;
    return canonicalize(new ImmutableAuth9(
        newValue,
        this.timeouts,
        this.roles,
        this.anonymousPermissions,
        this.scim,
        this.projects));
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link Auth#getExternal() external} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for external
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withExternal(Optional<? extends ExternalAuth> optional) {
    ExternalAuth value = optional.orElse(null);
    if (this.external == value) return this;
    return canonicalize(new ImmutableAuth9(
        value,
        this.timeouts,
        this.roles,
        this.anonymousPermissions,
        this.scim,
        this.projects));
  }
  
  
  /**
   * Copy the current immutable object by replacing the {@link Auth#getTimeouts() timeouts} attribute with the specified value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for timeouts
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withTimeouts(AccessTimeouts value) {
    if (this.timeouts == value) return this;
    ImmutableAccessTimeouts6 newValue = ImmutableAccessTimeouts6.builder().from(value).build();
    return canonicalize(new ImmutableAuth9(
        this.external,
        newValue,
        this.roles,
        this.anonymousPermissions,
        this.scim,
        this.projects));
  }
  
  /**
   * Copy the current immutable object by replacing the {@link Auth#getRoles() roles} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the roles map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withRoles(Map<String, ? extends Role> entries) {
    if (this.roles == entries) return this;
    ImmutableMap<String, Role> newValue = ImmutableMap.copyOf(entries);
    return canonicalize(new ImmutableAuth9(
        this.external,
        this.timeouts,
        newValue,
        this.anonymousPermissions,
        this.scim,
        this.projects));
  }
  
  /**
   * Copy the current immutable object by setting a <i>value</i> for the {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
   * Use this method to force replace the entire set with a new set.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withAnonymousPermissions(Permission... elements) {
    ImmutableSet<Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return canonicalize(new ImmutableAuth9(
        this.external,
        this.timeouts,
        this.roles,
        newValue,
        this.scim,
        this.projects));
  }
  
  /**
   * Copy the current immutable object by setting a <i>value</i> for the {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
   * A shallow reference equality check is used on unboxed set value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of anonymousPermissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withAnonymousPermissions(Iterable<Permission> elements) {
    if (this.anonymousPermissions == elements) return this;
    ImmutableSet<Permission> newValue = Sets.immutableEnumSet(elements);
    return canonicalize(new ImmutableAuth9(
        this.external,
        this.timeouts,
        this.roles,
        newValue,
        this.scim,
        this.projects));
  }
  
  /**
   * Copy the current immutable object by replacing the {@link Auth#getScim() scim} attribute with the specified value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for scim
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withScim(Scim value) {
    if (this.scim == value) return this;
    ImmutableScim newValue = ImmutableScim.builder().from(value).build();
    return canonicalize(new ImmutableAuth9(
        this.external,
        this.timeouts,
        this.roles,
        this.anonymousPermissions,
        newValue,
        this.projects));
  }
  
  
  /**
   * Copy the current immutable object by replacing the {@link Auth#getProjects() projects} attribute with the specified value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for projects
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAuth9 withProjects(Projects value) {
    if (this.projects == value) return this;
    ImmutableProjects newValue = ImmutableProjects.builder().from(value).build();
    return canonicalize(new ImmutableAuth9(
        this.external,
        this.timeouts,
        this.roles,
        this.anonymousPermissions,
        this.scim,
        newValue));
  }
  
  /**
   * This instance is equal to all instances of {@code ImmutableAuth9} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuth9
        && equalTo(0, (ImmutableAuth9) another);
  }
  
  private boolean equalTo(
      @SuppressWarnings("unused") int synthetic,
      ImmutableAuth9 another) {
    return Objects.equals(external, another.external)
        && timeouts.equals(another.timeouts)
        && roles.equals(another.roles)
        && anonymousPermissions.equals(another.anonymousPermissions)
        && scim.equals(another.scim)
        && projects.equals(another.projects)
        && usingExternalRoles == another.usingExternalRoles
        && usingDefaultRole == another.usingDefaultRole
        && idpAttributeValues.equals(another.idpAttributeValues)
        && idpValuesWithDefaults.equals(another.idpValuesWithDefaults);
  }
  
  /**
   * Computes a hash code from attributes: {@code external}, {@code timeouts}, {@code roles}, {@code anonymousPermissions}, {@code scim}, {@code projects}, {@code usingExternalRoles}, {@code usingDefaultRole}, {@code idpAttributeValues}, {@code idpValuesWithDefaults}.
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
    h += (h << 5) + idpAttributeValues.hashCode();
    h += (h << 5) + idpValuesWithDefaults.hashCode();
    return h;
  }
  
  /**
   * Prints the immutable value {@code Auth} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Auth_8")
        .omitNullValues()
        .add("external", external)
        .add("timeouts", timeouts)
        .add("roles", roles)
        .add("anonymousPermissions", anonymousPermissions)
        .add("scim", scim)
        .add("projects", projects)
        .add("usingExternalRoles", usingExternalRoles)
        .add("usingDefaultRole", usingDefaultRole)
        .add("idpAttributeValues", idpAttributeValues)
        .add("idpValuesWithDefaults", idpValuesWithDefaults)
        .toString();
  }
  
  /**
   * Construct a new immutable {@code Auth} instance.
   * <p>
   * <em>{@code JSON ("roles")}</em> map fields of ImmutableAuth9 can be initialized.
   * <p>
   * <em>{@code JSON ("anonymousPermissions")}</em>
   * collection elements of ImmutableAuth9 can be added.
   * @param json A JSON-bindable data for ImmutableAuth9
   * @return An immutable instance of Auth
   * @deprecated This is a creator method for use by the Jackson library, prefer {@link ImmutableAuth9#builder()}
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuth9 fromJson(MutableAuth json) {
    ImmutableAuthBuilder builder = ImmutableAuth9.builder();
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
    if (json.projects != null) {
      builder.setProjects(json.projects);
    }
    return builder.build();
  }
  
  /**
   * Mutable holder used only to read the JSON representation.
   */
  @SuppressWarnings("SameNameButDifferent")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Auth_8", generator = "Immutables")
  @Deprecated
  static final class MutableAuth implements Auth {
    @Nullable
    Optional<ExternalAuth> external = Optional.empty();
    @Nullable
    AccessTimeouts timeouts;
    @Nullable
    Map<String, Role> roles = ImmutableMap.of();
    boolean rolesSet;
    @Nullable
    Set<Permission> anonymousPermissions = ImmutableSet.of();
    boolean anonymousPermissionsSet;
    @Nullable
    Scim scim;
    @Nullable
    Projects projects;
    
    @JsonProperty("external")
    public void setExternal(Optional<ExternalAuth> external) {
      this.external = external;
    }
    @JsonProperty("timeouts")
    public void setTimeouts(AccessTimeouts timeouts) {
      this.timeouts = timeouts;
    }
    
    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    public void setRoles(Map<String, Role> roles) {
      this.roles = roles;
      this.rolesSet = null != roles;
    }
    @JsonProperty("anonymousPermissions")
    public void setAnonymousPermissions(Set<Permission> anonymousPermissions) {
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
    public AccessTimeouts getTimeouts() { throw new UnsupportedOperationException(); }
    
    
    @Override
    public Map<String, Role> getRoles() { throw new UnsupportedOperationException(); }
    
    
    @Override
    public Set<Permission> getAnonymousPermissions() { throw new UnsupportedOperationException(); }
    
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
    public Set<String> getIdpAttributeValues() { throw new UnsupportedOperationException(); }
    
    @JsonIgnore
    @Override
    public Set<String> getIdpValuesWithDefaults() { throw new UnsupportedOperationException(); }
    
  }
  
  /**
   * @return The singleton empty instance
   */
  public static ImmutableAuth9 empty() {
    return EMPTY;
  }
  
  private static final ImmutableAuth9 EMPTY = canonicalize(new ImmutableAuth9());
  
  private static ImmutableAuth9 canonicalize(ImmutableAuth9 instance) {
    instance.checkRoleTypeConsistency();
    instance.checkNoConflictingEffectiveDisplayNames();
    instance.checkNoAnonymousPermissions();
    instance.checkRoleConfigIdLength();
    return EMPTY != null && EMPTY.equalTo(0, instance) ? EMPTY : instance;
  }
  
  /**
   * Creates an immutable copy of the {@link Auth} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Auth instance
   */
  public static ImmutableAuth9 copyOf(Auth instance) {
    if (instance instanceof ImmutableAuth9) {
      return (ImmutableAuth9) instance;
    }
    return ImmutableAuth9.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link ImmutableAuth9 ImmutableAuth9}.
   * <pre>{@code ImmutableAuth9.builder()
   *    .setExternal(ExternalAuth.Builder) // optional {@link Auth#getExternal() external}
   *    .setTimeouts(ImmutableAccessTimeouts6.Builder) // optional {@link Auth#getTimeouts() timeouts}
   *    .putRole|putAllRoles(String => Role) // {@link Auth#getRoles() roles} mappings
   *    .addAnonymousPermission|addAnonymousPermissions(Permission) // {@link Auth#getAnonymousPermissions() anonymousPermissions} elements
   *    .setScim(ImmutableScim.Builder) // optional {@link Auth#getScim() scim}
   *    .setProjects(ImmutableProjects.ProjectsBuilder) // optional {@link Auth#getProjects() projects}
   *    .build();
   * }</pre>
   * @return A new ImmutableAuth9 builder
   */
  public static ImmutableAuthBuilder builder() {
    return new ImmutableAuthBuilder();
  }

  @Nullable
  private static ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.buildAuth();
  }
  @Nullable
  private static ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
    if (instance == null) {
      return null;
    }
    return new ExternalAuth.Builder(instance)
        .buildAuth();
  }
  @Nullable
  private static ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
    if (instance == null) {
      return null;
    }
    return new ExternalAuth.Builder(instance);
  }
  @Nullable
  private static ImmutableAccessTimeouts6 buildTimeouts(@Nullable ImmutableAccessTimeouts6.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }
  @Nullable
  private static ImmutableAccessTimeouts6 copyTimeouts(@Nullable AccessTimeouts instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAccessTimeouts6.builder().from(instance).build();
  }
  @Nullable
  private static ImmutableAccessTimeouts6.Builder toTimeoutsBuilder(@Nullable AccessTimeouts instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAccessTimeouts6.builder().from(instance);
  }
  @Nullable
  private static ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }
  @Nullable
  private static ImmutableScim copyScim(@Nullable Scim instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableScim.builder().from(instance).build();
  }
  @Nullable
  private static ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableScim.builder().from(instance);
  }
  @Nullable
  private static ImmutableProjects buildProjects(@Nullable ImmutableProjects.ProjectsBuilder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }
  @Nullable
  private static ImmutableProjects copyProjects(@Nullable Projects instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableProjects.builder().from(instance).build();
  }
  @Nullable
  private static ImmutableProjects.ProjectsBuilder toProjectsBuilder(@Nullable Projects instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableProjects.builder().from(instance);
  }
  
  /**
   * Builds instances of type {@link ImmutableAuth9 ImmutableAuth9}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAuthBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Auth_8", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableAuthBuilder implements Auth.Builder {
    private static final long ROLES_SET_BIT = 0x1L;
    private static final long ANONYMOUS_PERMISSIONS_SET_BIT = 0x2L;
    private long setBits;
    
    private @Nullable ExternalAuth.Builder externalBuilder;
    private @Nullable ImmutableAccessTimeouts6.Builder timeoutsBuilder;
    private ImmutableMap.Builder<String, Role> rolesBuilder = ImmutableMap.builder();
    private ImmutableSet.Builder<Permission> anonymousPermissionsBuilder = ImmutableSet.builder();
    private @Nullable ImmutableScim.Builder scimBuilder;
    private @Nullable ImmutableProjects.ProjectsBuilder projectsBuilder;
    
    private ImmutableAuthBuilder() {
    }
    /**
     * Fill a builder with attribute values from the provided {@code Auth} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder from(Auth instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ExternalAuth> externalOptional = instance.getExternal();
      if (externalOptional.isPresent()) {
        setExternal(externalOptional);
      }
      setTimeouts(instance.getTimeouts());
      putAllRoles(instance.getRoles());
      addAllAnonymousPermissions(instance.getAnonymousPermissions());
      setScim(instance.getScim());
      setProjects(instance.getProjects());
      return this;
    }
    
    /**
     * Initializes the optional value {@link Auth#getExternal() external} to external.
     * @param external The value for external
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setExternal(ExternalAuth external) {
      this.externalBuilder = new ExternalAuth.Builder(Objects.requireNonNull(external, "external"));
      return this;
    }
    
    /**
     * Returns builder for optional value {@link Auth#getExternal() external} to modify.
     * @return existing or new builder instance
     */
    @JsonProperty("external")
    public final ExternalAuth.Builder getExternalBuilder() {
      if (externalBuilder == null) {
        this.externalBuilder = new ExternalAuth.Builder();
      }
      return externalBuilder;
    }
    
    @JsonProperty("external")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setExternal(ExternalAuth.Builder external) {
      this.externalBuilder = external;
      return this;
    }
    
    @JsonProperty("external")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setExternal(Optional<? extends ExternalAuth> external) {
      this.externalBuilder = toExternalBuilder(external.orElse(null));
      return this;
    }
    
    
    /**
     * Initializes the value for the {@link Auth#getTimeouts() timeouts} attribute.
     * @param timeouts The value for timeouts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setTimeouts(AccessTimeouts timeouts) {
      this.timeoutsBuilder = ImmutableAccessTimeouts6.builder().from(copyTimeouts(timeouts));
      return this;
    }
    
    /**
     * Returns builder for the {@link Auth#getTimeouts() timeouts} attribute to modify.
     * @return existing or new builder instance
     */
    @JsonProperty("timeouts")
    public final ImmutableAccessTimeouts6.Builder getTimeoutsBuilder() {
      if (timeoutsBuilder == null) {
        this.timeoutsBuilder = ImmutableAccessTimeouts6.builder();
      }
      return timeoutsBuilder;
    }
    
    @JsonProperty("timeouts")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setTimeouts(ImmutableAccessTimeouts6.Builder timeouts) {
      this.timeoutsBuilder = timeouts;
      return this;
    }
    
    
    /**
     * Put one entry to the {@link Auth#getRoles() roles} map.
     * @param key The key in the roles map
     * @param value The associated value in the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder putRole(String key, Role value) {
      rolesBuilder.put(key, value);
      setBits |= ROLES_SET_BIT;
      return this;
    }
    
    /**
     * Put one entry to the {@link Auth#getRoles() roles} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder putRole(Map.Entry<String, ? extends Role> entry) {
      rolesBuilder.put(entry);
      setBits |= ROLES_SET_BIT;
      return this;
    }
    
    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link Auth#getRoles() roles} map. Nulls are not permitted
     * @param entries The entries that will be added to the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setRoles(Map<String, ? extends Role> entries) {
      rolesBuilder = ImmutableMap.builder();
      setBits |= ROLES_SET_BIT;
      return putAllRoles(entries);
    }
    
    /**
     * Put all mappings from the specified map as entries to {@link Auth#getRoles() roles} map.
     * Nulls are not permitted
     * @param entries The entries that will be added to the roles map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder putAllRoles(Map<String, ? extends Role> entries) {
      rolesBuilder.putAll(entries);
      setBits |= ROLES_SET_BIT;
      return this;
    }
    
    /**
     * Adds one element to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
     * @param element A anonymousPermissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder addAnonymousPermission(Permission element) {
      anonymousPermissionsBuilder.add(element);
      setBits |= ANONYMOUS_PERMISSIONS_SET_BIT;
      return this;
    }
    
    /**
     * Adds elements to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An array of anonymousPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder addAnonymousPermissions(Permission... elements) {
      anonymousPermissionsBuilder.addAll(Arrays.asList(elements));
      setBits |= ANONYMOUS_PERMISSIONS_SET_BIT;
      return this;
    }
    
    
    /**
     * Sets or replaces all elements for {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An iterable of anonymousPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousPermissions")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setAnonymousPermissions(Iterable<Permission> elements) {
      anonymousPermissionsBuilder = ImmutableSet.builder();
      return addAllAnonymousPermissions(elements);
    }
    
    /**
     * Adds elements to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
     * @param elements An iterable of anonymousPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder addAllAnonymousPermissions(Iterable<Permission> elements) {
      anonymousPermissionsBuilder.addAll(elements);
      setBits |= ANONYMOUS_PERMISSIONS_SET_BIT;
      return this;
    }
    
    /**
     * Initializes the value for the {@link Auth#getScim() scim} attribute.
     * @param scim The value for scim 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scim")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setScim(Scim scim) {
      this.scimBuilder = ImmutableScim.builder().from(copyScim(scim));
      return this;
    }
    
    /**
     * Returns builder for the {@link Auth#getScim() scim} attribute to modify.
     * @return existing or new builder instance
     */
    @JsonProperty("scim")
    public final ImmutableScim.Builder getScimBuilder() {
      if (scimBuilder == null) {
        this.scimBuilder = ImmutableScim.builder();
      }
      return scimBuilder;
    }
    
    @JsonProperty("scim")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setScim(ImmutableScim.Builder scim) {
      this.scimBuilder = scim;
      return this;
    }
    
    
    /**
     * Initializes the value for the {@link Auth#getProjects() projects} attribute.
     * @param projects The value for projects 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projects")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setProjects(Projects projects) {
      this.projectsBuilder = ImmutableProjects.builder().from(copyProjects(projects));
      return this;
    }
    
    /**
     * Returns builder for the {@link Auth#getProjects() projects} attribute to modify.
     * @return existing or new builder instance
     */
    @JsonProperty("projects")
    public final ImmutableProjects.ProjectsBuilder getProjectsBuilder() {
      if (projectsBuilder == null) {
        this.projectsBuilder = ImmutableProjects.builder();
      }
      return projectsBuilder;
    }
    
    @JsonProperty("projects")
    @CanIgnoreReturnValue 
    public final ImmutableAuthBuilder setProjects(ImmutableProjects.ProjectsBuilder projects) {
      this.projectsBuilder = projects;
      return this;
    }
    
    
    /**
     * Resets the state of this builder after use, allowing it to be reused.
     * Although allowed, reusing builders is not advised.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableAuthBuilder clear() {
      setBits = 0;
      externalBuilder = null;
      timeoutsBuilder = null;
      rolesBuilder = ImmutableMap.builder();
      anonymousPermissionsBuilder = ImmutableSet.builder();
      scimBuilder = null;
      projectsBuilder = null;
      return this;
    }
    
    /**
     * Builds a new {@link ImmutableAuth9 ImmutableAuth9}.
     * @return An immutable instance of Auth
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAuth9 build() {
      return ImmutableAuth9.canonicalize(new ImmutableAuth9(this));
    }
    
    private boolean isRolesSet() {
      return (setBits & ROLES_SET_BIT) != 0;
    }
    private boolean isAnonymousPermissionsSet() {
      return (setBits & ANONYMOUS_PERMISSIONS_SET_BIT) != 0;
    }
    @Nullable
    private static ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.buildAuth();
    }
    @Nullable
    private static ExternalAuth copyExternal(@Nullable ExternalAuth instance) {
      if (instance == null) {
        return null;
      }
      return new ExternalAuth.Builder(instance)
          .buildAuth();
    }
    @Nullable
    private static ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
      if (instance == null) {
        return null;
      }
      return new ExternalAuth.Builder(instance);
    }
    @Nullable
    private static ImmutableAccessTimeouts6 buildTimeouts(@Nullable ImmutableAccessTimeouts6.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }
    @Nullable
    private static ImmutableAccessTimeouts6 copyTimeouts(@Nullable AccessTimeouts instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAccessTimeouts6.builder().from(instance).build();
    }
    @Nullable
    private static ImmutableAccessTimeouts6.Builder toTimeoutsBuilder(@Nullable AccessTimeouts instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAccessTimeouts6.builder().from(instance);
    }
    @Nullable
    private static ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }
    @Nullable
    private static ImmutableScim copyScim(@Nullable Scim instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableScim.builder().from(instance).build();
    }
    @Nullable
    private static ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableScim.builder().from(instance);
    }
    @Nullable
    private static ImmutableProjects buildProjects(@Nullable ImmutableProjects.ProjectsBuilder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }
    @Nullable
    private static ImmutableProjects copyProjects(@Nullable Projects instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableProjects.builder().from(instance).build();
    }
    @Nullable
    private static ImmutableProjects.ProjectsBuilder toProjectsBuilder(@Nullable Projects instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableProjects.builder().from(instance);
    }
    
    @Override
    public Buildable buildValue() {return build();}
}

  
  
  
  
  
  
  @Override
  @JsonProperty("projects")
  public Projects getProjects() { 
    return this.getInternalProjects();
  }
  
  
  @Override
  @JsonProperty("scim")
  public Scim getScim() { 
    return this.getInternalScim();
  }
  
  
  @Override
  @JsonProperty("anonymousPermissions")
  public Set getAnonymousPermissions() { 
    return this.getInternalAnonymousPermissions();
  }
  
  
  @Override
  @JsonProperty("roles")
  @JsonPropertyOrder(alphabetic = true)
  public Map getRoles() { 
    return this.getInternalRoles();
  }
  
  
  @Override
  @JsonProperty("timeouts")
  public AccessTimeouts getTimeouts() { 
    return this.getInternalTimeouts();
  }
  
  
}
