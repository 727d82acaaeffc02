package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AccessPermission}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAccessPermission.builder()}.
 */
@Generated(from = "AccessPermission", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableAccessPermission
    implements AccessPermission
{
  private final ImmutableSet<CacheAccessMode> allDataPermissions;
  private final ImmutableSet<CacheAccessMode> anonymousDataPermissions;
  private final ImmutableMap<ProjectIdentifier, Set<CacheAccessMode>> permissionsByProject;
  private final @Nullable ProjectIdentifier overrideProject;
  private final boolean canAcceptAnonymousProjectData;
  private final transient Set<String> projectPublicIds;
  private final transient Map<String, Set<CacheAccessMode>> permissionsByProjectId;
  private final transient boolean hasAnonymousAccess;
  private final transient boolean hasAllProjectsAccess;

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;


  @SuppressWarnings("Immutable")
  private transient volatile ImmutableAccessPermissionInitShim initShim = new ImmutableAccessPermissionInitShim();

  @Generated(from = "AccessPermission", generator = "Immutables")
  final class ImmutableAccessPermissionInitShim {
    private byte canAcceptState = STATE_UNINITIALIZED;
    private boolean canAcceptValue;

    boolean getCanAcceptAnonymousProjectData() {
      if (canAcceptState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
      }
      if (canAcceptState == STATE_UNINITIALIZED) {
        canAcceptState = STATE_IN_PROGRESS;
        this.canAcceptValue = ImmutableAccessPermission.this.initCanAcceptAnonymousProjectData();
        canAcceptState = STATE_INITIALIZED;
      }
      return this.canAcceptValue;
    }

    void setCanAcceptAnonymousProjectData(boolean value) {
      this.canAcceptValue = value;
      canAcceptState = STATE_INITIALIZED;
    }
    private byte projectPublicIdsState = STATE_UNINITIALIZED;
    private Set<String> projectPublicIdsValue;

    Set<String> getProjectPublicIds() {
      if (projectPublicIdsState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
      }
      if (projectPublicIdsState == STATE_UNINITIALIZED) {
        projectPublicIdsState = STATE_IN_PROGRESS;
        this.projectPublicIdsValue = Objects.requireNonNull(ImmutableAccessPermission.this.initProjectPublicIds(), "projectPublicIds");
        projectPublicIdsState = STATE_INITIALIZED;
      }
      return this.projectPublicIdsValue;
    }
    private byte permissionsByProjectIdState = STATE_UNINITIALIZED;
    private Map<String, Set<CacheAccessMode>> permissionsByProjectIdValue;

    Map<String, Set<CacheAccessMode>> getPermissionsByProjectId() {
      if (permissionsByProjectIdState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
      }
      if (permissionsByProjectIdState == STATE_UNINITIALIZED) {
        permissionsByProjectIdState = STATE_IN_PROGRESS;
        this.permissionsByProjectIdValue = Objects.requireNonNull(ImmutableAccessPermission.this.initPermissionsByProjectId(), "permissionsByProjectId");
        permissionsByProjectIdState = STATE_INITIALIZED;
      }
      return this.permissionsByProjectIdValue;
    }
    private byte hasAnonymousAccessState = STATE_UNINITIALIZED;
    private boolean hasAnonymousAccessValue;

    boolean getHasAnonymousAccess() {
      if (hasAnonymousAccessState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
      }
      if (hasAnonymousAccessState == STATE_UNINITIALIZED) {
        hasAnonymousAccessState = STATE_IN_PROGRESS;
        this.hasAnonymousAccessValue = ImmutableAccessPermission.this.initHasAnonymousAccess();
        hasAnonymousAccessState = STATE_INITIALIZED;
      }
      return this.hasAnonymousAccessValue;
    }
    private byte hasAllProjectsAccessState = STATE_UNINITIALIZED;
    private boolean hasAllProjectsAccessValue;

    boolean getHasAllProjectsAccess() {
      if (hasAllProjectsAccessState == STATE_IN_PROGRESS) {
          throw new IllegalStateException(formatInitCycleMessage());
      }
      if (hasAllProjectsAccessState == STATE_UNINITIALIZED) {
        hasAllProjectsAccessState = STATE_IN_PROGRESS;
        this.hasAllProjectsAccessValue = ImmutableAccessPermission.this.initHasAllProjectsAccess();
        hasAllProjectsAccessState = STATE_INITIALIZED;
      }
      return this.hasAllProjectsAccessValue;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (canAcceptState == STATE_IN_PROGRESS) attributes.add("canAcceptAnonymousProjectData");
      if (projectPublicIdsState == STATE_IN_PROGRESS) attributes.add("projectPublicIds");
      if (permissionsByProjectIdState == STATE_IN_PROGRESS) attributes.add("permissionsByProjectId");
      if (hasAnonymousAccessState == STATE_IN_PROGRESS) attributes.add("hasAnonymousAccess");
      if (hasAllProjectsAccessState == STATE_IN_PROGRESS) attributes.add("hasAllProjectsAccess");
      return "Cannot build AccessPermission, attribute initializers form cycle " + attributes;
    }
  }

  ImmutableAccessPermission(ImmutableAccessPermissionBuilder builder) {
    this.allDataPermissions = Sets.immutableEnumSet(builder.allDataPermissionsBuilder.build());
    this.anonymousDataPermissions = Sets.immutableEnumSet(builder.anonymousDataPermissionsBuilder.build());
    this.permissionsByProject = builder.permissionsByProjectBuilder.build();
    this.overrideProject = builder.overrideProject;
    if (builder.isCanAcceptAnonymousProjectDataSet()) {
      initShim.setCanAcceptAnonymousProjectData(builder.canAcceptAnonymousProjectData);
    }
    this.canAcceptAnonymousProjectData = initShim.getCanAcceptAnonymousProjectData();
    this.projectPublicIds = initShim.getProjectPublicIds();
    this.permissionsByProjectId = initShim.getPermissionsByProjectId();
    this.hasAnonymousAccess = initShim.getHasAnonymousAccess();
    this.hasAllProjectsAccess = initShim.getHasAllProjectsAccess();
    this.initShim = null;
  }

  private ImmutableAccessPermission(
      ImmutableSet<CacheAccessMode> allDataPermissions,
      ImmutableSet<CacheAccessMode> anonymousDataPermissions,
      ImmutableMap<ProjectIdentifier, Set<CacheAccessMode>> permissionsByProject,
      @Nullable ProjectIdentifier overrideProject,
      boolean canAcceptAnonymousProjectData) {
    this.allDataPermissions = allDataPermissions;
    this.anonymousDataPermissions = anonymousDataPermissions;
    this.permissionsByProject = permissionsByProject;
    this.overrideProject = overrideProject;
    this.initShim.setCanAcceptAnonymousProjectData(canAcceptAnonymousProjectData);
    this.canAcceptAnonymousProjectData = initShim.getCanAcceptAnonymousProjectData();
    this.projectPublicIds = initShim.getProjectPublicIds();
    this.permissionsByProjectId = initShim.getPermissionsByProjectId();
    this.hasAnonymousAccess = initShim.getHasAnonymousAccess();
    this.hasAllProjectsAccess = initShim.getHasAllProjectsAccess();
    this.initShim = null;
  }

  boolean initCanAcceptAnonymousProjectData() {
    return AccessPermission.super.canAcceptAnonymousProjectData();
  }

  Set<String> initProjectPublicIds() {
    return AccessPermission.super.getProjectPublicIds();
  }

  Map<String, Set<CacheAccessMode>> initPermissionsByProjectId() {
    return AccessPermission.super.getPermissionsByProjectId();
  }

  boolean initHasAnonymousAccess() {
    return AccessPermission.super.hasAnonymousAccess();
  }

  boolean initHasAllProjectsAccess() {
    return AccessPermission.super.hasAllProjectsAccess();
  }

  /**
   * Operations granted to all data.
   * @return An immutable set of the owned permissions
   */
  @Override
  @JsonProperty("allDataPermissions")
  public ImmutableSet<CacheAccessMode> getAllDataPermissions() {
    return allDataPermissions;
  }

  /**
   * Operations granted to anonymous data.
   * @return An immutable set of the owned permissions
   */
  @Override
  @JsonProperty("anonymousDataPermissions")
  public ImmutableSet<CacheAccessMode> getAnonymousDataPermissions() {
    return anonymousDataPermissions;
  }

  /**
   * Permissions granted on project scoped data.
   * @return An immutable map of the owned permissions
   */
  @Override
  @JsonProperty("permissionsByProject")
  public ImmutableMap<ProjectIdentifier, Set<CacheAccessMode>> getPermissionsByProject() {
    return permissionsByProject;
  }

  /**
   * The identity of a project that overrides other project-scoped content.
   * @return An {@link Optional} containing the requested value or an empty {@link Optional} if it's not set
   */
  @Override
  @JsonProperty("overrideProject")
  public Optional<ProjectIdentifier> getOverrideProject() {
    return Optional.ofNullable(overrideProject);
  }

  /**
   * Whether this instance will accept anonymous (non-project-secured) project-scoped data.
   * @return the overridden value for {@link AccessPermission#canAcceptAnonymousProjectData()}
   */
  @Override
  @JsonProperty("canAcceptAnonymousProjectData")
  public boolean canAcceptAnonymousProjectData() {
    ImmutableAccessPermissionInitShim shim = this.initShim;
    return shim != null
        ? shim.getCanAcceptAnonymousProjectData()
        : this.canAcceptAnonymousProjectData;
  }

  /**
   * Public ids of the projects in the permissions by project.
   * @return the overridden value for {@link AccessPermission#getProjectPublicIds()}
   */
  @Override
  @JsonProperty("projectPublicIds")
  public Set<String> getProjectPublicIds() {
    ImmutableAccessPermissionInitShim shim = this.initShim;
    return shim != null
        ? shim.getProjectPublicIds()
        : this.projectPublicIds;
  }

  /**
   * Permissions grouped by project public id.
   * @return the overridden value for {@link AccessPermission#getPermissionsByProjectId()}
   */
  @Override
  @JsonProperty("permissionsByProjectId")
  public Map<String, Set<CacheAccessMode>> getPermissionsByProjectId() {
    ImmutableAccessPermissionInitShim shim = this.initShim;
    return shim != null
        ? shim.getPermissionsByProjectId()
        : this.permissionsByProjectId;
  }

  /**
   * @return the overridden value for {@link AccessPermission#hasAnonymousAccess()}
   */
  @Override
  @JsonProperty("hasAnonymousAccess")
  public boolean hasAnonymousAccess() {
    ImmutableAccessPermissionInitShim shim = this.initShim;
    return shim != null
        ? shim.getHasAnonymousAccess()
        : this.hasAnonymousAccess;
  }

  /**
   * @return the overridden value for {@link AccessPermission#hasAllProjectsAccess()}
   */
  @Override
  @JsonProperty("hasAllProjectsAccess")
  public boolean hasAllProjectsAccess() {
    ImmutableAccessPermissionInitShim shim = this.initShim;
    return shim != null
        ? shim.getHasAllProjectsAccess()
        : this.hasAllProjectsAccess;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessPermission#getAllDataPermissions() allDataPermissions} attribute.
   * @param elements The elements to set
   * @return A modified copy
   */
  public final ImmutableAccessPermission withAllDataPermissions(CacheAccessMode... elements) {
    ImmutableSet<CacheAccessMode> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableAccessPermission(
        newValue,
        this.anonymousDataPermissions,
        this.permissionsByProject,
        this.overrideProject,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessPermission#getAllDataPermissions() allDataPermissions} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of allDataPermissions elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAccessPermission withAllDataPermissions(Iterable<CacheAccessMode> elements) {
    if (this.allDataPermissions == elements) return this;
    ImmutableSet<CacheAccessMode> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableAccessPermission(
        newValue,
        this.anonymousDataPermissions,
        this.permissionsByProject,
        this.overrideProject,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessPermission#getAnonymousDataPermissions() anonymousDataPermissions} attribute.
   * @param elements The elements to set
   * @return A modified copy
   */
  public final ImmutableAccessPermission withAnonymousDataPermissions(CacheAccessMode... elements) {
    ImmutableSet<CacheAccessMode> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableAccessPermission(
        this.allDataPermissions,
        newValue,
        this.permissionsByProject,
        this.overrideProject,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessPermission#getAnonymousDataPermissions() anonymousDataPermissions} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of anonymousDataPermissions elements to set
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAccessPermission withAnonymousDataPermissions(Iterable<CacheAccessMode> elements) {
    if (this.anonymousDataPermissions == elements) return this;
    ImmutableSet<CacheAccessMode> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableAccessPermission(
        this.allDataPermissions,
        newValue,
        this.permissionsByProject,
        this.overrideProject,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by replacing the {@link AccessPermission#getPermissionsByProject() permissionsByProject} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the permissionsByProject map
   * @return A modified copy or {@code this} object
   */
  public final ImmutableAccessPermission withPermissionsByProject(Map<? extends ProjectIdentifier, ? extends Set<CacheAccessMode>> entries) {
    if (this.permissionsByProject == entries) return this;
    ImmutableMap<ProjectIdentifier, Set<CacheAccessMode>> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableAccessPermission(
        this.allDataPermissions,
        this.anonymousDataPermissions,
        newValue,
        this.overrideProject,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessPermission#getOverrideProject() overrideProject} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for overrideProject
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAccessPermission withOverrideProject(ProjectIdentifier value) {
    ProjectIdentifier newValue = Objects.requireNonNull(value, "overrideProject");
    if (this.overrideProject == newValue) return this;
    return new ImmutableAccessPermission(
        this.allDataPermissions,
        this.anonymousDataPermissions,
        this.permissionsByProject,
        newValue,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AccessPermission#getOverrideProject() overrideProject} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for overrideProject
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAccessPermission withOverrideProject(Optional<? extends ProjectIdentifier> optional) {
    @Nullable ProjectIdentifier value = optional.orElse(null);
    if (this.overrideProject == value) return this;
    return new ImmutableAccessPermission(
        this.allDataPermissions,
        this.anonymousDataPermissions,
        this.permissionsByProject,
        value,
        this.canAcceptAnonymousProjectData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessPermission#canAcceptAnonymousProjectData() canAcceptAnonymousProjectData} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for canAcceptAnonymousProjectData
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAccessPermission withCanAcceptAnonymousProjectData(boolean value) {
    if (this.canAcceptAnonymousProjectData == value) return this;
    return new ImmutableAccessPermission(
        this.allDataPermissions,
        this.anonymousDataPermissions,
        this.permissionsByProject,
        this.overrideProject,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAccessPermission} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAccessPermission
        && equalTo((ImmutableAccessPermission) another);
  }

  private boolean equalTo(ImmutableAccessPermission another) {
    return allDataPermissions.equals(another.allDataPermissions)
        && anonymousDataPermissions.equals(another.anonymousDataPermissions)
        && permissionsByProject.equals(another.permissionsByProject)
        && Objects.equals(overrideProject, another.overrideProject)
        && canAcceptAnonymousProjectData == another.canAcceptAnonymousProjectData
        && projectPublicIds.equals(another.projectPublicIds)
        && permissionsByProjectId.equals(another.permissionsByProjectId)
        && hasAnonymousAccess == another.hasAnonymousAccess
        && hasAllProjectsAccess == another.hasAllProjectsAccess;
  }

  /**
   * Computes a hash code from attributes: {@code allDataPermissions}, {@code anonymousDataPermissions}, {@code permissionsByProject}, {@code overrideProject}, {@code canAcceptAnonymousProjectData}, {@code projectPublicIds}, {@code permissionsByProjectId}, {@code hasAnonymousAccess}, {@code hasAllProjectsAccess}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + allDataPermissions.hashCode();
    h += (h << 5) + anonymousDataPermissions.hashCode();
    h += (h << 5) + permissionsByProject.hashCode();
    h += (h << 5) + Objects.hashCode(overrideProject);
    h += (h << 5) + Booleans.hashCode(canAcceptAnonymousProjectData);
    h += (h << 5) + projectPublicIds.hashCode();
    h += (h << 5) + permissionsByProjectId.hashCode();
    h += (h << 5) + Booleans.hashCode(hasAnonymousAccess);
    h += (h << 5) + Booleans.hashCode(hasAllProjectsAccess);
    return h;
  }

  /**
   * Prints the immutable value {@code AccessPermission} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AccessPermission")
        .omitNullValues()
        .add("allDataPermissions", allDataPermissions)
        .add("anonymousDataPermissions", anonymousDataPermissions)
        .add("permissionsByProject", permissionsByProject)
        .add("overrideProject", overrideProject)
        .add("canAcceptAnonymousProjectData", canAcceptAnonymousProjectData)
        .add("projectPublicIds", projectPublicIds)
        .add("permissionsByProjectId", permissionsByProjectId)
        .add("hasAnonymousAccess", hasAnonymousAccess)
        .add("hasAllProjectsAccess", hasAllProjectsAccess)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only by the needs of the used serialization API library.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AccessPermission", generator = "Immutables")
  static final class AccessPermissionJson
      implements AccessPermission {
    @JsonIgnore @Nullable Set<CacheAccessMode> allDataPermissions = ImmutableSet.of();
    @JsonIgnore @Nullable Set<CacheAccessMode> anonymousDataPermissions = ImmutableSet.of();
    @JsonIgnore @Nullable Map<ProjectIdentifier, Set<CacheAccessMode>> permissionsByProject = ImmutableMap.of();
    @JsonIgnore @Nullable Optional<ProjectIdentifier> overrideProject = Optional.empty();
    @JsonIgnore boolean canAcceptAnonymousProjectData;
    @JsonIgnore boolean canAcceptAnonymousProjectDataSet;
    @JsonProperty("allDataPermissions")
    public void setAllDataPermissions(Set<CacheAccessMode> allDataPermissions) {
      this.allDataPermissions = allDataPermissions;
    }
    @JsonProperty("anonymousDataPermissions")
    public void setAnonymousDataPermissions(Set<CacheAccessMode> anonymousDataPermissions) {
      this.anonymousDataPermissions = anonymousDataPermissions;
    }
    @JsonProperty("permissionsByProject")
    public void setPermissionsByProject(Map<ProjectIdentifier, Set<CacheAccessMode>> permissionsByProject) {
      this.permissionsByProject = permissionsByProject;
    }
    @JsonProperty("overrideProject")
    public void setOverrideProject(Optional<ProjectIdentifier> overrideProject) {
      this.overrideProject = overrideProject;
    }
    @JsonProperty("canAcceptAnonymousProjectData")
    public void setCanAcceptAnonymousProjectData(boolean canAcceptAnonymousProjectData) {
      this.canAcceptAnonymousProjectData = canAcceptAnonymousProjectData;
      this.canAcceptAnonymousProjectDataSet = true;
    }
    @Override
    public Set<CacheAccessMode> getAllDataPermissions() { throw new UnsupportedOperationException(); }
    @Override
    public Set<CacheAccessMode> getAnonymousDataPermissions() { throw new UnsupportedOperationException(); }
    @Override
    public Map<ProjectIdentifier, Set<CacheAccessMode>> getPermissionsByProject() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<ProjectIdentifier> getOverrideProject() { throw new UnsupportedOperationException(); }
    @Override
    public boolean canAcceptAnonymousProjectData() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public Set<String> getProjectPublicIds() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public Map<String, Set<CacheAccessMode>> getPermissionsByProjectId() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public boolean hasAnonymousAccess() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public boolean hasAllProjectsAccess() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated This static factory method is only for the engine that parses the JSON format, use the builder instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAccessPermission fromJson(AccessPermissionJson json) {
    ImmutableAccessPermissionBuilder builder = ImmutableAccessPermission.builder();
    if (json.allDataPermissions != null) {
      builder.addAllDataPermissions(json.allDataPermissions);
    }
    if (json.anonymousDataPermissions != null) {
      builder.addAnonymousDataPermissions(json.anonymousDataPermissions);
    }
    if (json.permissionsByProject != null) {
      builder.putAllPermissionsByProject(json.permissionsByProject);
    }
    if (json.overrideProject != null) {
      builder.setOverrideProject(json.overrideProject);
    }
    if (json.canAcceptAnonymousProjectDataSet) {
      builder.setCanAcceptAnonymousProjectData(json.canAcceptAnonymousProjectData);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AccessPermission} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AccessPermission instance
   */
  public static ImmutableAccessPermission copyOf(AccessPermission instance) {
    if (instance instanceof ImmutableAccessPermission) {
      return (ImmutableAccessPermission) instance;
    }
    return ImmutableAccessPermission.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAccessPermission ImmutableAccessPermission}.
   * @return A new ImmutableAccessPermission builder
   */
  public static ImmutableAccessPermissionBuilder builder() {
    return new ImmutableAccessPermissionBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableAccessPermission ImmutableAccessPermission}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAccessPermissionBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AccessPermission", generator = "Immutables")
  public static final class ImmutableAccessPermissionBuilder
      implements AccessPermission.AccessPermissionBuilder
  {
    private static final long serialVersionUID = 1L;
    private long initBits;

    ImmutableSet.Builder<CacheAccessMode> allDataPermissionsBuilder = ImmutableSet.builder();
    ImmutableSet.Builder<CacheAccessMode> anonymousDataPermissionsBuilder = ImmutableSet.builder();
    ImmutableMap.Builder<ProjectIdentifier, Set<CacheAccessMode>> permissionsByProjectBuilder = ImmutableMap.builder();
    @Nullable ProjectIdentifier overrideProject;
    boolean canAcceptAnonymousProjectData;

    ImmutableAccessPermissionBuilder() {
    }

    /**
     * Fills this builder with the values of the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder copyFrom(AccessPermission instance) {
      Objects.requireNonNull(instance, "instance");
      addAllDataPermissions(instance.getAllDataPermissions());
      addAnonymousDataPermissions(instance.getAnonymousDataPermissions());
      putAllPermissionsByProject(instance.getPermissionsByProject());
      Optional<ProjectIdentifier> overrideProjectOptional = instance.getOverrideProject();
      if (overrideProjectOptional.isPresent()) {
        setOverrideProject(overrideProjectOptional);
      }
      setCanAcceptAnonymousProjectData(instance.canAcceptAnonymousProjectData());
      return this;
    }

    /**
     * Adds one element to {@link AccessPermission#getAllDataPermissions() allDataPermissions} set.
     * @param element A allDataPermissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder addAllDataPermission(CacheAccessMode element) {
      this.allDataPermissionsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AccessPermission#getAllDataPermissions() allDataPermissions} set.
     * @param elements An array of allDataPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder addAllDataPermissions(CacheAccessMode... elements) {
      this.allDataPermissionsBuilder.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AccessPermission#getAllDataPermissions() allDataPermissions} set.
     * @param elements An iterable of allDataPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allDataPermissions")
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder setAllDataPermissions(Iterable<CacheAccessMode> elements) {
      this.allDataPermissionsBuilder = ImmutableSet.builder();
      return addAllDataPermissions(elements);
    }

    /**
     * Adds elements to {@link AccessPermission#getAllDataPermissions() allDataPermissions} set.
     * @param elements An iterable of allDataPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder addAllDataPermissions(Iterable<CacheAccessMode> elements) {
      this.allDataPermissionsBuilder.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link AccessPermission#getAnonymousDataPermissions() anonymousDataPermissions} set.
     * @param element A anonymousDataPermissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder addAnonymousDataPermission(CacheAccessMode element) {
      this.anonymousDataPermissionsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AccessPermission#getAnonymousDataPermissions() anonymousDataPermissions} set.
     * @param elements An array of anonymousDataPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder addAnonymousDataPermissions(CacheAccessMode... elements) {
      this.anonymousDataPermissionsBuilder.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AccessPermission#getAnonymousDataPermissions() anonymousDataPermissions} set.
     * @param elements An iterable of anonymousDataPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousDataPermissions")
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder setAnonymousDataPermissions(Iterable<CacheAccessMode> elements) {
      this.anonymousDataPermissionsBuilder = ImmutableSet.builder();
      return addAnonymousDataPermissions(elements);
    }

    /**
     * Adds elements to {@link AccessPermission#getAnonymousDataPermissions() anonymousDataPermissions} set.
     * @param elements An iterable of anonymousDataPermissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder addAnonymousDataPermissions(Iterable<CacheAccessMode> elements) {
      this.anonymousDataPermissionsBuilder.addAll(elements);
      return this;
    }

    /**
     * Put one entry to the {@link AccessPermission#getPermissionsByProject() permissionsByProject} map.
     * @param key The key in the permissionsByProject map
     * @param value The associated value in the permissionsByProject map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder putPermissionsByProject(ProjectIdentifier key, Set<CacheAccessMode> value) {
      this.permissionsByProjectBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link AccessPermission#getPermissionsByProject() permissionsByProject} map.
     * Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder putPermissionsByProjectEntry(Map.Entry<? extends ProjectIdentifier, ? extends Set<CacheAccessMode>> entry) {
      this.permissionsByProjectBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link AccessPermission#getPermissionsByProject() permissionsByProject} map. Nulls are not permitted
     * @param entries The entries that will be used to replace the permissionsByProject map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissionsByProject")
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder setPermissionsByProject(Map<? extends ProjectIdentifier, ? extends Set<CacheAccessMode>> entries) {
      this.permissionsByProjectBuilder = ImmutableMap.builder();
      return putAllPermissionsByProject(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AccessPermission#getPermissionsByProject() permissionsByProject} map. Nulls are not permitted
     * @param entries The entries that will be added to the permissionsByProject map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder putAllPermissionsByProject(Map<? extends ProjectIdentifier, ? extends Set<CacheAccessMode>> entries) {
      this.permissionsByProjectBuilder.putAll(entries);
      return this;
    }

    /**
     * Initializes the value for the {@link AccessPermission#getOverrideProject() overrideProject} attribute.
     * @param overrideProject The value for overrideProject
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder setOverrideProject(ProjectIdentifier overrideProject) {
      this.overrideProject = Objects.requireNonNull(overrideProject, "overrideProject");
      return this;
    }

    /**
     * Initializes the optional value {@link AccessPermission#getOverrideProject() overrideProject} to overrideProject.
     * @param overrideProject The value for overrideProject
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overrideProject")
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder setOverrideProject(Optional<? extends ProjectIdentifier> overrideProject) {
      this.overrideProject = overrideProject.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AccessPermission#canAcceptAnonymousProjectData() canAcceptAnonymousProjectData} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AccessPermission#canAcceptAnonymousProjectData() canAcceptAnonymousProjectData}.</em>
     * @param canAcceptAnonymousProjectData The value for canAcceptAnonymousProjectData
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("canAcceptAnonymousProjectData")
    @CanIgnoreReturnValue
    public final ImmutableAccessPermissionBuilder setCanAcceptAnonymousProjectData(boolean canAcceptAnonymousProjectData) {
      this.canAcceptAnonymousProjectData = canAcceptAnonymousProjectData;
      initBits |= 0x1L;
      return this;
    }

    /**
     * Clears the value of this builder to its default state, so the builder can be reused for building other instances.
     */
    @CanIgnoreReturnValue
    public ImmutableAccessPermissionBuilder clear() {
      initBits = 0x0L;
      allDataPermissionsBuilder = ImmutableSet.builder();
      anonymousDataPermissionsBuilder = ImmutableSet.builder();
      permissionsByProjectBuilder = ImmutableMap.builder();
      overrideProject = null;
      canAcceptAnonymousProjectData = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAccessPermission ImmutableAccessPermission}.
     * @return An immutable instance of AccessPermission
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAccessPermission build() {
      return new ImmutableAccessPermission(this);
    }

    boolean isCanAcceptAnonymousProjectDataSet() {
      return (initBits & 0x1L) != 0;
    }

  }
}
