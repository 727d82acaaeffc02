package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Project;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.ProjectAssignment;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Request.Permission;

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

@Generated(
    from = "SetAnonymousCacheAccessPermission_3",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class SetAnonymousCacheAccessPermissionValues {
  private SetAnonymousCacheAccessPermissionValues() {}

  @Generated(
      from = "SetAnonymousCacheAccessPermission_3.Request",
      generator = "Immutables"
  )
  @Immutable
  @CheckReturnValue
  public static final class ImmutableRequest implements SetAnonymousCacheAccessPermission_3.Request {
    private final boolean acceptAnonymousData;
    private final ImmutableSet<Permission> allDataPermissions;
    private final ImmutableSet<Permission> anonymousDataPermissions;
    private final ImmutableList<ProjectAssignment> projectAssignments;
    private final transient Map<Project, Set<Permission>> permissionsByProject;
    private final @Nullable Project overrideProject;

    ImmutableRequest(
        boolean acceptAnonymousData,
        ImmutableSet<Permission> allDataPermissions,
        ImmutableSet<Permission> anonymousDataPermissions,
        ImmutableList<ProjectAssignment> projectAssignments,
        @Nullable Project overrideProject) {
      this.acceptAnonymousData = acceptAnonymousData;
      this.allDataPermissions = allDataPermissions;
      this.anonymousDataPermissions = anonymousDataPermissions;
      this.projectAssignments = projectAssignments;
      this.overrideProject = overrideProject;
      this.permissionsByProject = Objects.requireNonNull(SetAnonymousCacheAccessPermission_3.Request.super.permissionsByProject(), "permissionsByProject");
    }

    /**
     * @return The value of the {@code acceptAnonymousData} attribute
     */
    @JsonProperty(value = "acceptAnonymousData", required = true)
    @Override
    public boolean acceptAnonymousData() {
      return acceptAnonymousData;
    }

    /**
     * @return The value of the {@code allDataPermissions} attribute
     */
    @JsonProperty("allDataPermissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> getAllDataPermissions() {
      return allDataPermissions;
    }

    /**
     * @return The value of the {@code anonymousDataPermissions} attribute
     */
    @JsonProperty("anonymousDataPermissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> getAnonymousDataPermissions() {
      return anonymousDataPermissions;
    }

    /**
     * @return The value of the {@code projectAssignments} attribute
     */
    @JsonProperty("projectAssignments")
    public ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> getProjectAssignments() {
      return projectAssignments;
    }

    @JsonProperty("permissionsByProject")
    @JsonIgnore
    @Override
    public Map<Project, Set<Permission>> permissionsByProject() {
      return permissionsByProject;
    }

    /**
     * @return The value of the {@code overrideProject} attribute
     */
    @JsonProperty("overrideProject")
    @Override
    public Optional<Project> overrideProject() {
      return Optional.ofNullable(overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.Request#acceptAnonymousData() acceptAnonymousData} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for acceptAnonymousData (replaces the previous value)
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRequest withAcceptAnonymousData(boolean value) {
      if (this.acceptAnonymousData == value) return this;
      return new ImmutableRequest(value, this.allDataPermissions, this.anonymousDataPermissions, this.projectAssignments, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAllDataPermissions(Permission... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableRequest(this.acceptAnonymousData, newValue, this.anonymousDataPermissions, this.projectAssignments, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of allDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAllDataPermissionsIterable(Iterable<Permission> elements) {
      if (this.allDataPermissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableRequest(this.acceptAnonymousData, newValue, this.anonymousDataPermissions, this.projectAssignments, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAnonymousDataPermissions(Permission... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableRequest(this.acceptAnonymousData, this.allDataPermissions, newValue, this.projectAssignments, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of anonymousDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAnonymousDataPermissionsIterable(Iterable<Permission> elements) {
      if (this.anonymousDataPermissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableRequest(this.acceptAnonymousData, this.allDataPermissions, newValue, this.projectAssignments, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withProjectAssignments(ProjectAssignment... elements) {
      ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> newValue = ImmutableList.copyOf(elements);
      return new ImmutableRequest(this.acceptAnonymousData, this.allDataPermissions, this.anonymousDataPermissions, newValue, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of projectAssignments elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withProjectAssignmentsIterable(Iterable<? extends ProjectAssignment> elements) {
      if (this.projectAssignments == elements) return this;
      ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> newValue = ImmutableList.copyOf(elements);
      return new ImmutableRequest(this.acceptAnonymousData, this.allDataPermissions, this.anonymousDataPermissions, newValue, this.overrideProject);
    }

    /**
     * Copy the current immutable object with a present value for the optional {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withOverrideProject(Project value) {
      @Nullable Project newValue = Objects.requireNonNull(value, "overrideProject");
      if (this.overrideProject == newValue) return this;
      return new ImmutableRequest(this.acceptAnonymousData, this.allDataPermissions, this.anonymousDataPermissions, this.projectAssignments, newValue);
    }

    /**
     * Copy the current immutable object with an optional value for the {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withOverrideProjectOptional(Optional<? extends Project> optional) {
      @Nullable Project value = optional.orElse(null);
      if (this.overrideProject == value) return this;
      return new ImmutableRequest(this.acceptAnonymousData, this.allDataPermissions, this.anonymousDataPermissions, this.projectAssignments, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableRequest
          && equalTo((ImmutableRequest) another);
    }

    private boolean equalTo(ImmutableRequest another) {
      return acceptAnonymousData == another.acceptAnonymousData
          && allDataPermissions.equals(another.allDataPermissions)
          && anonymousDataPermissions.equals(another.anonymousDataPermissions)
          && projectAssignments.equals(another.projectAssignments)
          && permissionsByProject.equals(another.permissionsByProject)
          && Objects.equals(overrideProject, another.overrideProject);
    }

    /**
     * Computes a hash code from attributes: {@code acceptAnonymousData}, {@code allDataPermissions}, {@code anonymousDataPermissions}, {@code projectAssignments}, {@code permissionsByProject}, {@code overrideProject}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Booleans.hashCode(acceptAnonymousData);
      h += (h << 5) + allDataPermissions.hashCode();
      h += (h << 5) + anonymousDataPermissions.hashCode();
      h += (h << 5) + projectAssignments.hashCode();
      h += (h << 5) + permissionsByProject.hashCode();
      h += (h << 5) + Objects.hashCode(overrideProject);
      return h;
    }

    /**
     * Prints the immutable value {@code Request} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Request")
          .omitNullValues()
          .add("acceptAnonymousData", acceptAnonymousData)
          .add("allDataPermissions", allDataPermissions)
          .add("anonymousDataPermissions", anonymousDataPermissions)
          .add("projectAssignments", projectAssignments)
          .add("permissionsByProject", permissionsByProject)
          .add("overrideProject", overrideProject)
          .toString();
    }

    /**
     * Construct a new immutable {@code Request} instance.
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This method is only for the {@code Json} deserialization infrastructure.
     */
    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableRequest fromJson(JsonRequest json) {
      RequestBuilder builder = ImmutableRequest.builder();
      if (json.acceptAnonymousDataSet) {
        builder.setAcceptAnonymousData(json.acceptAnonymousData);
      }
      if (json.allDataPermissions != null) {
        builder.addAllDataPermissions(json.allDataPermissions);
      }
      if (json.anonymousDataPermissions != null) {
        builder.addAllAnonymousDataPermissions(json.anonymousDataPermissions);
      }
      if (json.projectAssignments != null) {
        builder.addAllProjectAssignments(json.projectAssignments);
      }
      if (json.overrideProject != null) {
        builder.setOverrideProjectOptional(json.overrideProject);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetAnonymousCacheAccessPermission_3.Request} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static ImmutableRequest of(SetAnonymousCacheAccessPermission_3.Request instance) {
      if (instance instanceof ImmutableRequest) {
        return (ImmutableRequest) instance;
      }
      return ImmutableRequest.builder()
          .copyFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableRequest ImmutableRequest}.
     * <pre>
     * ImmutableRequest.builder()
     *    .setAcceptAnonymousData(boolean) // required {@link SetAnonymousCacheAccessPermission_3.Request#acceptAnonymousData() acceptAnonymousData}
     *    .addDataPermission|addDataPermissions(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Request.Permission) // {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} elements
     *    .addAnonymousDataPermission|addAnonymousDataPermissions(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Request.Permission) // {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} elements
     *    .addProjectAssignment|addProjectAssignments(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.ProjectAssignment) // {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} elements
     *    .setOverrideProject(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Project) // optional {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject}
     *    .build();
     * </pre>
     * @return A new ImmutableRequest builder
     */
    public static RequestBuilder builder() {
      return new RequestBuilder();
    }

    @JsonProperty("projectAssignments")
    @Override
    public List<ProjectAssignment> projectAssignments() {
      return getProjectAssignments();
    }

    @JsonProperty("anonymousDataPermissions")
    @Override
    public Set<Permission> anonymousDataPermissions() {
      return getAnonymousDataPermissions();
    }

    @JsonProperty("allDataPermissions")
    @Override
    public Set<Permission> allDataPermissions() {
      return getAllDataPermissions();
    }

    /**
     * Builds instances of type {@link ImmutableRequest ImmutableRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
        from = "SetAnonymousCacheAccessPermission_3.Request",
        generator = "Immutables"
    )
    public static final class RequestBuilder
        implements SetAnonymousCacheAccessPermission_3.Request.Builder {
      private static final long ACCEPT_ANONYMOUS_DATA_BIT = 0x1L;
      private long initBits = 0x1L;

      private boolean acceptAnonymousData;
      private ImmutableSet.Builder<Permission> allDataPermissionsBuilder = ImmutableSet.builder();
      private ImmutableSet.Builder<Permission> anonymousDataPermissionsBuilder = ImmutableSet.builder();
      private ImmutableList.Builder<ProjectAssignment> projectAssignmentsBuilder = ImmutableList.builder();
      private @Nullable Project overrideProject;

      RequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements will be added to the collection attributes of the builder.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      @Override
      public final ImmutableRequest.RequestBuilder copyFrom(SetAnonymousCacheAccessPermission_3.Request instance) {
        Objects.requireNonNull(instance, "instance");
        setAcceptAnonymousData(instance.acceptAnonymousData());
        addAllDataPermissions(instance.allDataPermissions());
        addAllAnonymousDataPermissions(instance.anonymousDataPermissions());
        addAllProjectAssignments(instance.projectAssignments());
        Optional<Project> overrideProjectOptional = instance.overrideProject();
        if (overrideProjectOptional.isPresent()) {
          setOverrideProjectOptional(overrideProjectOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.Request#acceptAnonymousData() acceptAnonymousData} attribute.
       * @param acceptAnonymousData The value for acceptAnonymousData 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "acceptAnonymousData", required = true)
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder setAcceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        initBits &= ~ACCEPT_ANONYMOUS_DATA_BIT;
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param element A allDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addDataPermission(Permission element) {
        allDataPermissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param elements An array of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addDataPermissions(Permission... elements) {
        allDataPermissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("allDataPermissions")
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder setAllDataPermissions(Iterable<Permission> elements) {
        allDataPermissionsBuilder = ImmutableSet.builder();
        return addAllDataPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addAllDataPermissions(Iterable<Permission> elements) {
        allDataPermissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param element A anonymousDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addAnonymousDataPermission(Permission element) {
        anonymousDataPermissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param elements An array of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addAnonymousDataPermissions(Permission... elements) {
        anonymousDataPermissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("anonymousDataPermissions")
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder setAnonymousDataPermissions(Iterable<Permission> elements) {
        anonymousDataPermissionsBuilder = ImmutableSet.builder();
        return addAllAnonymousDataPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addAllAnonymousDataPermissions(Iterable<Permission> elements) {
        anonymousDataPermissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param element A projectAssignments element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addProjectAssignment(ProjectAssignment element) {
        projectAssignmentsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param elements An array of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addProjectAssignments(ProjectAssignment... elements) {
        projectAssignmentsBuilder.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projectAssignments")
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder setProjectAssignments(Iterable<? extends ProjectAssignment> elements) {
        projectAssignmentsBuilder = ImmutableList.builder();
        return addAllProjectAssignments(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder addAllProjectAssignments(Iterable<? extends ProjectAssignment> elements) {
        projectAssignmentsBuilder.addAll(elements);
        return this;
      }

      /**
       * Initializes the optional value {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder setOverrideProject(Project overrideProject) {
        this.overrideProject = Objects.requireNonNull(overrideProject, "overrideProject");
        return this;
      }

      /**
       * Initializes the optional value {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("overrideProject")
      @CanIgnoreReturnValue
      public final ImmutableRequest.RequestBuilder setOverrideProjectOptional(Optional<? extends Project> overrideProject) {
        this.overrideProject = overrideProject.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link ImmutableRequest ImmutableRequest}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ImmutableRequest build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableRequest(
            acceptAnonymousData,
            Sets.immutableEnumSet(allDataPermissionsBuilder.build()),
            Sets.immutableEnumSet(anonymousDataPermissionsBuilder.build()),
            projectAssignmentsBuilder.build(),
            overrideProject);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & ACCEPT_ANONYMOUS_DATA_BIT) != 0) attributes.add("acceptAnonymousData");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue build4() {
        return build();
      }
    }

    /**
     * A JSON-bindable data structure with relaxed rules to deserialize an immutable value using an "initializing" constructor.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
        from = "SetAnonymousCacheAccessPermission_3.Request",
        generator = "Immutables"
    )
    static final class JsonRequest implements SetAnonymousCacheAccessPermission_3.Request {
      @JsonIgnore boolean acceptAnonymousData;
      @JsonIgnore boolean acceptAnonymousDataSet;
      @JsonIgnore @Nullable Set<Permission> allDataPermissions = ImmutableSet.of();
      @JsonIgnore @Nullable Set<Permission> anonymousDataPermissions = ImmutableSet.of();
      @JsonIgnore @Nullable List<ProjectAssignment> projectAssignments = ImmutableList.of();
      @JsonIgnore @Nullable Optional<Project> overrideProject = Optional.empty();

      @JsonProperty(value = "acceptAnonymousData", required = true)
      public void setAcceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        this.acceptAnonymousDataSet = true;
      }

      @JsonProperty("allDataPermissions")
      public void setAllDataPermissions(Set<Permission> allDataPermissions) {
        this.allDataPermissions = allDataPermissions;
      }

      @JsonProperty("anonymousDataPermissions")
      public void setAnonymousDataPermissions(Set<SetAnonymousCacheAccessPermission_3.Request.Permission> anonymousDataPermissions) {
        this.anonymousDataPermissions = anonymousDataPermissions;
      }

      @JsonProperty("projectAssignments")
      public void setProjectAssignments(List<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments) {
        this.projectAssignments = projectAssignments;
      }

      @JsonProperty("overrideProject")
      public void setOverrideProject(Optional<Project> overrideProject) {
        this.overrideProject = overrideProject;
      }

      @Override
      public boolean acceptAnonymousData() { throw new UnsupportedOperationException(); }

      @Override
      public Set<SetAnonymousCacheAccessPermission_3.Request.Permission> allDataPermissions() { throw new UnsupportedOperationException(); }

      @Override
      public Set<SetAnonymousCacheAccessPermission_3.Request.Permission> anonymousDataPermissions() { throw new UnsupportedOperationException(); }

      @Override
      public List<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments() { throw new UnsupportedOperationException(); }

      @JsonIgnore
      @Override
      public Map<Project, Set<SetAnonymousCacheAccessPermission_3.Request.Permission>> permissionsByProject() { throw new UnsupportedOperationException(); }

      @Override
      public Optional<Project> overrideProject() { throw new UnsupportedOperationException(); }
    }
  }

  @Generated(
      from = "SetAnonymousCacheAccessPermission_3.Assignment",
      generator = "Immutables"
  )
  @Immutable
  @CheckReturnValue
  public static final class ImmutableAssignment implements SetAnonymousCacheAccessPermission_3.ProjectAssignment {
    private final Project project;
    private final ImmutableSet<Permission> permissions;

    ImmutableAssignment(Project project, ImmutableSet<Permission> permissions) {
      this.project = project;
      this.permissions = permissions;
    }

    /**
     * @return The value of the {@code project} attribute
     */
    @JsonProperty(value = "project", required = true)
    @Override
    public Project getProject() {
      return project;
    }

    /**
     * @return The value of the {@code permissions} attribute
     */
    @JsonProperty("permissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> getPermissionSet() {
      return permissions;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getProject() project} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for project
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssignment withProject(Project value) {
      if (this.project == value) return this;
      @Nullable Project newValue = Objects.requireNonNull(value, "project");
      return new ImmutableAssignment(newValue, this.permissions);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAssignment withPermissions(Permission... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableAssignment(this.project, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAssignment withPermissionList(Iterable<Permission> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.Permission> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableAssignment(this.project, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAssignment} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableAssignment
          && equalTo((ImmutableAssignment) another);
    }

    private boolean equalTo(ImmutableAssignment another) {
      return project.equals(another.project)
          && permissions.equals(another.permissions);
    }

    /**
     * Computes a hash code from attributes: {@code project}, {@code permissions}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + project.hashCode();
      h += (h << 5) + permissions.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Assignment} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Assignment")
          .omitNullValues()
          .add("project", project)
          .add("permissions", permissions)
          .toString();
    }

    /**
     * Construct a new immutable {@code Assignment} instance.
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This method is only for the {@code Json} deserialization infrastructure.
     */
    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableAssignment fromJson(JsonAssignment json) {
      AssignmentBuilder builder = ImmutableAssignment.build4();
      if (json.project != null) {
        builder.setProject(json.project);
      }
      if (json.permissions != null) {
        builder.addAllPermissions(json.permissions);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Assignment instance
     */
    public static ImmutableAssignment of(SetAnonymousCacheAccessPermission_3.ProjectAssignment instance) {
      if (instance instanceof ImmutableAssignment) {
        return (ImmutableAssignment) instance;
      }
      return ImmutableAssignment.build4()
          .copyFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableAssignment ImmutableAssignment}.
     * <pre>
     * ImmutableAssignment.build4()
     *    .setProject(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Project) // required {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getProject() project}
     *    .addPermission|addPermissions(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3.Request.Permission) // {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions} elements
     *    .build();
     * </pre>
     * @return A new ImmutableAssignment builder
     */
    public static AssignmentBuilder build4() {
      return new AssignmentBuilder();
    }

    @JsonProperty("permissions")
    @Override
    public Set<Permission> getPermissions() {
      return getPermissionSet();
    }

    /**
     * Builds instances of type {@link ImmutableAssignment ImmutableAssignment}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code AssignmentBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
        from = "SetAnonymousCacheAccessPermission_3.Assignment",
        generator = "Immutables"
    )
    public static final class AssignmentBuilder
        implements SetAnonymousCacheAccessPermission_3.ProjectAssignment.Builder {
      private static final long PROJECT_BIT = 0x1L;
      private long initBits = 0x1L;

      private @Nullable Project project;
      private ImmutableSet.Builder<Permission> permissionsBuilder = ImmutableSet.builder();

      AssignmentBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Assignment} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Collection elements will be added to the collection attributes of the builder.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      @Override
      public final ImmutableAssignment.AssignmentBuilder copyFrom(SetAnonymousCacheAccessPermission_3.ProjectAssignment instance) {
        Objects.requireNonNull(instance, "instance");
        setProject(instance.getProject());
        addAllPermissions(instance.getPermissions());
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getProject() project} attribute.
       * @param project The value for project 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "project", required = true)
      @CanIgnoreReturnValue
      public final ImmutableAssignment.AssignmentBuilder setProject(Project project) {
        this.project = Objects.requireNonNull(project, "project");
        initBits &= ~PROJECT_BIT;
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableAssignment.AssignmentBuilder addPermission(Permission element) {
        permissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableAssignment.AssignmentBuilder addPermissions(Permission... elements) {
        permissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permissions")
      @CanIgnoreReturnValue
      public final ImmutableAssignment.AssignmentBuilder setPermissions(Iterable<Permission> elements) {
        permissionsBuilder = ImmutableSet.builder();
        return addAllPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#getPermissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableAssignment.AssignmentBuilder addAllPermissions(Iterable<Permission> elements) {
        permissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Builds a new {@link ImmutableAssignment ImmutableAssignment}.
       * @return An immutable instance of Assignment
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ImmutableAssignment build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableAssignment(
            project,
            Sets.immutableEnumSet(permissionsBuilder.build()));
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & PROJECT_BIT) != 0) attributes.add("project");
        return "Cannot build Assignment, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue build4() {
        return build();
      }
    }

    /**
     * A JSON-bindable data structure with relaxed rules to deserialize an immutable value using an "initializing" constructor.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
        from = "SetAnonymousCacheAccessPermission_3.Assignment",
        generator = "Immutables"
    )
    static final class JsonAssignment implements SetAnonymousCacheAccessPermission_3.ProjectAssignment {
      @JsonIgnore @Nullable Project project;
      @JsonIgnore @Nullable Set<Permission> permissions = ImmutableSet.of();

      @JsonProperty(value = "project", required = true)
      public void setProject(Project project) {
        this.project = project;
      }

      @JsonProperty("permissions")
      public void setPermissions(Set<Permission> permissions) {
        this.permissions = permissions;
      }

      @Override
      public Project getProject() { throw new UnsupportedOperationException(); }

      @Override
      public Set<SetAnonymousCacheAccessPermission_3.Request.Permission> getPermissions() { throw new UnsupportedOperationException(); }
    }
  }

  @Generated(
      from = "SetAnonymousCacheAccessPermission_3.Project",
      generator = "Immutables"
  )
  @Immutable
  @CheckReturnValue
  public static final class ImmutableProject implements SetAnonymousCacheAccessPermission_3.Project {
    private final String publicId;
    private final int internalId;

    ImmutableProject(String publicId, int internalId) {
      this.publicId = publicId;
      this.internalId = internalId;
    }

    /**
     * @return The value of the {@code publicId} attribute
     */
    @JsonProperty(value = "publicId", required = true)
    @Override
    public String getPublicId() {
      return publicId;
    }

    /**
     * @return The value of the {@code internalId} attribute
     */
    @JsonProperty(value = "internalId", required = true)
    @Override
    public int getInternalId() {
      return internalId;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.Project#getPublicId() publicId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for publicId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableProject withPublicId(String value) {
      String newValue = Objects.requireNonNull(value, "publicId");
      if (this.publicId.equals(newValue)) return this;
      return new ImmutableProject(newValue, this.internalId);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.Project#getInternalId() internalId} attribute.
     * A equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for internalId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableProject withInternalId(int value) {
      if (this.internalId == value) return this;
      return new ImmutableProject(this.publicId, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableProject} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableProject
          && equalTo((ImmutableProject) another);
    }

    private boolean equalTo(ImmutableProject another) {
      return publicId.equals(another.publicId)
          && internalId == another.internalId;
    }

    /**
     * Computes a hash code from attributes: {@code publicId}, {@code internalId}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + publicId.hashCode();
      h += (h << 5) + internalId;
      return h;
    }

    /**
     * Prints the immutable value {@code Project} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Project")
          .omitNullValues()
          .add("publicId", publicId)
          .add("internalId", internalId)
          .toString();
    }

    /**
     * Construct a new immutable {@code Project} instance.
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This method is only for the {@code Json} deserialization infrastructure.
     */
    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableProject fromJson(JsonProject json) {
      ProjectBuilder builder = ImmutableProject.builder();
      if (json.publicId != null) {
        builder.setPublicId(json.publicId);
      }
      if (json.internalIdSet) {
        builder.setInternalId(json.internalId);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetAnonymousCacheAccessPermission_3.Project} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Project instance
     */
    public static ImmutableProject of(SetAnonymousCacheAccessPermission_3.Project instance) {
      if (instance instanceof ImmutableProject) {
        return (ImmutableProject) instance;
      }
      return ImmutableProject.builder()
          .copyFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableProject ImmutableProject}.
     * <pre>
     * ImmutableProject.builder()
     *    .setPublicId(String) // required {@link SetAnonymousCacheAccessPermission_3.Project#getPublicId() publicId}
     *    .setInternalId(int) // required {@link SetAnonymousCacheAccessPermission_3.Project#getInternalId() internalId}
     *    .build();
     * </pre>
     * @return A new ImmutableProject builder
     */
    public static ProjectBuilder builder() {
      return new ProjectBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableProject ImmutableProject}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ProjectBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
        from = "SetAnonymousCacheAccessPermission_3.Project",
        generator = "Immutables"
    )
    public static final class ProjectBuilder
        implements SetAnonymousCacheAccessPermission_3.Project.Builder {
      private static final long PUBLIC_ID_BIT = 0x1L;
      private static final long INTERNAL_ID_BIT = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String publicId;
      private int internalId;

      ProjectBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Project} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      @Override
      public final ImmutableProject.ProjectBuilder copyFrom(SetAnonymousCacheAccessPermission_3.Project instance) {
        Objects.requireNonNull(instance, "instance");
        setPublicId(instance.getPublicId());
        setInternalId(instance.getInternalId());
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.Project#getPublicId() publicId} attribute.
       * @param publicId The value for publicId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "publicId", required = true)
      @CanIgnoreReturnValue
      public final ImmutableProject.ProjectBuilder setPublicId(String publicId) {
        this.publicId = Objects.requireNonNull(publicId, "publicId");
        initBits &= ~PUBLIC_ID_BIT;
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.Project#getInternalId() internalId} attribute.
       * @param internalId The value for internalId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "internalId", required = true)
      @CanIgnoreReturnValue
      public final ImmutableProject.ProjectBuilder setInternalId(int internalId) {
        this.internalId = internalId;
        initBits &= ~INTERNAL_ID_BIT;
        return this;
      }

      /**
       * Builds a new {@link ImmutableProject ImmutableProject}.
       * @return An immutable instance of Project
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ImmutableProject build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableProject(publicId, internalId);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & PUBLIC_ID_BIT) != 0) attributes.add("publicId");
        if ((initBits & INTERNAL_ID_BIT) != 0) attributes.add("internalId");
        return "Cannot build Project, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue build4() {
        return build();
      }
    }

    /**
     * A JSON-bindable data structure with relaxed rules to deserialize an immutable value using an "initializing" constructor.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
        from = "SetAnonymousCacheAccessPermission_3.Project",
        generator = "Immutables"
    )
    static final class JsonProject implements SetAnonymousCacheAccessPermission_3.Project {
      @JsonIgnore @Nullable String publicId;
      @JsonIgnore int internalId;
      @JsonIgnore boolean internalIdSet;

      @JsonProperty(value = "publicId", required = true)
      public void setPublicId(String publicId) {
        this.publicId = publicId;
      }

      @JsonProperty(value = "internalId", required = true)
      public void setInternalId(int internalId) {
        this.internalId = internalId;
        this.internalIdSet = true;
      }

      @Override
      public String getPublicId() { throw new UnsupportedOperationException(); }

      @Override
      public int getInternalId() { throw new UnsupportedOperationException(); }
    }
  }
}
