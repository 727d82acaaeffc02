package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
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

/**
 * Immutables-style implementations of the value types declared in {@link SetAnonymousCacheAccessPermission_3}.
 */
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "SetAnonymousCacheAccessPermission_3", generator = "Immutables")
public final class SetAnonymousCacheAccessPermissions {
  private SetAnonymousCacheAccessPermissions() {}

  @CheckReturnValue
  @Generated(from = "SetAnonymousCacheAccessPermission_3.Request", generator = "Immutables")
  @Immutable
  public static final class ImmutableRequest implements SetAnonymousCacheAccessPermission_3.Request {
    private final boolean acceptAnonymousData;
    private final ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissions;
    private final ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissions;
    private final ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments;
    private final transient Map<SetAnonymousCacheAccessPermission_3.ProjectPermission, Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission>> permissionsByProject;
    private final @Nullable SetAnonymousCacheAccessPermission_3.ProjectPermission overrideProject;

    private ImmutableRequest(
        boolean acceptAnonymousData,
        ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissions,
        ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissions,
        ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments,
        @Nullable SetAnonymousCacheAccessPermission_3.ProjectPermission overrideProject) {
      this.acceptAnonymousData = acceptAnonymousData;
      this.allDataPermissions = allDataPermissions;
      this.anonymousDataPermissions = anonymousDataPermissions;
      this.projectAssignments = projectAssignments;
      this.overrideProject = overrideProject;
      this.permissionsByProject = Objects.requireNonNull(SetAnonymousCacheAccessPermission_3.Request.super.permissionsByProject(), "permissionsByProject");
    }

    /**
     * {@return whether anonymous data is accepted}
     */
    @JsonProperty("acceptAnonymousData")
    @Override
    public boolean acceptAnonymousData() {
      return acceptAnonymousData;
    }

    /**
     * {@return the all-data permissions}
     */
    @JsonProperty("allDataPermissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissionSet() {
      return allDataPermissions;
    }

    /**
     * {@return the anonymous-data permissions}
     */
    @JsonProperty("anonymousDataPermissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissionSet() {
      return anonymousDataPermissions;
    }

    /**
     * {@return the project assignments}
     */
    @JsonProperty("projectAssignments")
    public ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignmentList() {
      return projectAssignments;
    }

    /**
     * {@return the permissions by project, derived once at construction}
     */
    @JsonProperty("permissionsByProject")
    @JsonIgnore
    @Override
    public Map<SetAnonymousCacheAccessPermission_3.ProjectPermission, Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission>> permissionsByProject() {
      return permissionsByProject;
    }

    /**
     * {@return the optional override project}
     */
    @JsonProperty("overrideProject")
    @Override
    public Optional<SetAnonymousCacheAccessPermission_3.ProjectPermission> overrideProject() {
      return Optional.ofNullable(overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.Request#acceptAnonymousData() acceptAnonymousData} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for acceptAnonymousData
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRequest withAcceptAnonymousData(boolean value) {
      if (this.acceptAnonymousData == value) return this;
      return new ImmutableRequest(
          value,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAllDataPermissions(SetAnonymousCacheAccessPermission_3.Request.DataPermission... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableRequest(
          this.acceptAnonymousData,
          newValue,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of allDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAllDataPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
      if (this.allDataPermissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableRequest(
          this.acceptAnonymousData,
          newValue,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAnonymousDataPermissions(SetAnonymousCacheAccessPermission_3.Request.DataPermission... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableRequest(
          this.acceptAnonymousData,
          this.allDataPermissions,
          newValue,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of anonymousDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withAnonymousDataPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
      if (this.anonymousDataPermissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableRequest(
          this.acceptAnonymousData,
          this.allDataPermissions,
          newValue,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withProjectAssignments(SetAnonymousCacheAccessPermission_3.ProjectAssignment... elements) {
      ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> newValue = ImmutableList.copyOf(elements);
      return new ImmutableRequest(
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          newValue,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of projectAssignments elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withProjectAssignments(Iterable<? extends SetAnonymousCacheAccessPermission_3.ProjectAssignment> elements) {
      if (this.projectAssignments == elements) return this;
      ImmutableList<SetAnonymousCacheAccessPermission_3.ProjectAssignment> newValue = ImmutableList.copyOf(elements);
      return new ImmutableRequest(
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          newValue,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} attribute.
     * A reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value The value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withOverrideProject(SetAnonymousCacheAccessPermission_3.ProjectPermission value) {
      SetAnonymousCacheAccessPermission_3.ProjectPermission newValue = Objects.requireNonNull(value, "overrideProject");
      if (this.overrideProject == newValue) return this;
      return new ImmutableRequest(
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} attribute.
     * A reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withOverrideProject(Optional<? extends SetAnonymousCacheAccessPermission_3.ProjectPermission> optional) {
      @Nullable SetAnonymousCacheAccessPermission_3.ProjectPermission value = optional.orElse(null);
      if (this.overrideProject == value) return this;
      return new ImmutableRequest(
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableRequest
          && equalTo(0, (ImmutableRequest) another);
    }

    private boolean equalTo(int synthetic, ImmutableRequest another) {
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
     * Creates an instance from the delegating JSON holder.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableRequest fromJson(RequestJson json) {
      Builder builder = builder();
      if (json.acceptAnonymousDataSet) {
        builder.acceptAnonymousData(json.acceptAnonymousData);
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
        builder.overrideProject(json.overrideProject);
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
    public static ImmutableRequest copyOf(SetAnonymousCacheAccessPermission_3.Request instance) {
      if (instance instanceof ImmutableRequest) {
        return (ImmutableRequest) instance;
      }
      return ImmutableRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableRequest ImmutableRequest}.
     * @return A new ImmutableRequest builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Raw-typed view of {@link #projectAssignmentList()}.
     */
    @Override
    @JsonProperty("projectAssignments")
    public List projectAssignments() {
      return projectAssignmentList();
    }

    /**
     * Raw-typed view of {@link #anonymousDataPermissionSet()}.
     */
    @Override
    @JsonProperty("anonymousDataPermissions")
    public Set anonymousDataPermissions() {
      return anonymousDataPermissionSet();
    }

    /**
     * Raw-typed view of {@link #allDataPermissionSet()}.
     */
    @Override
    @JsonProperty("allDataPermissions")
    public Set allDataPermissions() {
      return allDataPermissionSet();
    }

    /**
     * Holder that receives the JSON properties for delegating deserialization.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetAnonymousCacheAccessPermission_3.Request", generator = "Immutables")
    static final class RequestJson implements SetAnonymousCacheAccessPermission_3.Request {
      boolean acceptAnonymousData;
      boolean acceptAnonymousDataSet;
      @Nullable Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissions = ImmutableSet.of();
      @Nullable Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissions = ImmutableSet.of();
      @Nullable List<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments = ImmutableList.of();
      @Nullable Optional<SetAnonymousCacheAccessPermission_3.ProjectPermission> overrideProject = Optional.empty();
      @JsonProperty("acceptAnonymousData")
      public void setAcceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        this.acceptAnonymousDataSet = true;
      }
      @JsonProperty("allDataPermissions")
      public void setAllDataPermissions(Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissions) {
        this.allDataPermissions = allDataPermissions;
      }
      @JsonProperty("anonymousDataPermissions")
      public void setAnonymousDataPermissions(Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissions) {
        this.anonymousDataPermissions = anonymousDataPermissions;
      }
      @JsonProperty("projectAssignments")
      public void setProjectAssignments(List<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments) {
        this.projectAssignments = projectAssignments;
      }
      @JsonProperty("overrideProject")
      public void setOverrideProject(Optional<SetAnonymousCacheAccessPermission_3.ProjectPermission> overrideProject) {
        this.overrideProject = overrideProject;
      }
      @Override
      public boolean acceptAnonymousData() { throw new UnsupportedOperationException(); }
      @Override
      public Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissions() { throw new UnsupportedOperationException(); }
      @Override
      public Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissions() { throw new UnsupportedOperationException(); }
      @Override
      public List<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments() { throw new UnsupportedOperationException(); }
      @JsonIgnore
      @Override
      public Map<SetAnonymousCacheAccessPermission_3.ProjectPermission, Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission>> permissionsByProject() { throw new UnsupportedOperationException(); }
      @Override
      public Optional<SetAnonymousCacheAccessPermission_3.ProjectPermission> overrideProject() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ImmutableRequest ImmutableRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetAnonymousCacheAccessPermission_3.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetAnonymousCacheAccessPermission_3.Request.Builder {
      private static final long INIT_BIT_ACCEPT_ANONYMOUS_DATA = 0x1L;
      private long initBits = 0x1L;

      private boolean acceptAnonymousData;
      private ImmutableSet.Builder<SetAnonymousCacheAccessPermission_3.Request.DataPermission> allDataPermissions = ImmutableSet.builder();
      private ImmutableSet.Builder<SetAnonymousCacheAccessPermission_3.Request.DataPermission> anonymousDataPermissions = ImmutableSet.builder();
      private ImmutableList.Builder<SetAnonymousCacheAccessPermission_3.ProjectAssignment> projectAssignments = ImmutableList.builder();
      private @Nullable SetAnonymousCacheAccessPermission_3.ProjectPermission overrideProject;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final Builder from(SetAnonymousCacheAccessPermission_3.Request instance) {
        Objects.requireNonNull(instance, "instance");
        acceptAnonymousData(instance.acceptAnonymousData());
        addAllDataPermissions(instance.allDataPermissions());
        addAllAnonymousDataPermissions(instance.anonymousDataPermissions());
        addAllProjectAssignments(instance.projectAssignments());
        Optional<SetAnonymousCacheAccessPermission_3.ProjectPermission> overrideProjectOptional = instance.overrideProject();
        if (overrideProjectOptional.isPresent()) {
          overrideProject(overrideProjectOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.Request#acceptAnonymousData() acceptAnonymousData} attribute.
       * @param acceptAnonymousData The value for acceptAnonymousData 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("acceptAnonymousData")
      @CanIgnoreReturnValue
      public final Builder acceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        initBits &= ~INIT_BIT_ACCEPT_ANONYMOUS_DATA;
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param element A allDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllDataPermission(SetAnonymousCacheAccessPermission_3.Request.DataPermission element) {
        this.allDataPermissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param elements An array of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllDataPermissions(SetAnonymousCacheAccessPermission_3.Request.DataPermission... elements) {
        this.allDataPermissions.addAll(Arrays.asList(elements));
        return this;
      }

      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("allDataPermissions")
      @CanIgnoreReturnValue
      public final Builder allDataPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
        this.allDataPermissions = ImmutableSet.builder();
        return addAllDataPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#allDataPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllDataPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
        this.allDataPermissions.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param element A anonymousDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAnonymousDataPermission(SetAnonymousCacheAccessPermission_3.Request.DataPermission element) {
        this.anonymousDataPermissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param elements An array of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAnonymousDataPermissions(SetAnonymousCacheAccessPermission_3.Request.DataPermission... elements) {
        this.anonymousDataPermissions.addAll(Arrays.asList(elements));
        return this;
      }

      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("anonymousDataPermissions")
      @CanIgnoreReturnValue
      public final Builder anonymousDataPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
        this.anonymousDataPermissions = ImmutableSet.builder();
        return addAllAnonymousDataPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#anonymousDataPermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllAnonymousDataPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
        this.anonymousDataPermissions.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param element A projectAssignments element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addProjectAssignment(SetAnonymousCacheAccessPermission_3.ProjectAssignment element) {
        this.projectAssignments.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param elements An array of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addProjectAssignments(SetAnonymousCacheAccessPermission_3.ProjectAssignment... elements) {
        this.projectAssignments.add(elements);
        return this;
      }

      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projectAssignments")
      @CanIgnoreReturnValue
      public final Builder projectAssignments(Iterable<? extends SetAnonymousCacheAccessPermission_3.ProjectAssignment> elements) {
        this.projectAssignments = ImmutableList.builder();
        return addAllProjectAssignments(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.Request#projectAssignments() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllProjectAssignments(Iterable<? extends SetAnonymousCacheAccessPermission_3.ProjectAssignment> elements) {
        this.projectAssignments.addAll(elements);
        return this;
      }

      /**
       * Initializes the optional value {@link SetAnonymousCacheAccessPermission_3.Request#overrideProject() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder overrideProject(SetAnonymousCacheAccessPermission_3.ProjectPermission overrideProject) {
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
      public final Builder overrideProject(Optional<? extends SetAnonymousCacheAccessPermission_3.ProjectPermission> overrideProject) {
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
            Sets.immutableEnumSet(allDataPermissions.build()),
            Sets.immutableEnumSet(anonymousDataPermissions.build()),
            projectAssignments.build(),
            overrideProject);
      }
      
      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ACCEPT_ANONYMOUS_DATA) != 0) attributes.add("acceptAnonymousData");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      @Override
      public Buildable buildRaw() {
        return build();
      }
    }
  }

  @CheckReturnValue
  @Generated(from = "SetAnonymousCacheAccessPermission_3.Assignment", generator = "Immutables")
  @Immutable
  public static final class ImmutableProjectAssignment implements SetAnonymousCacheAccessPermission_3.ProjectAssignment {
    private final SetAnonymousCacheAccessPermission_3.ProjectPermission project;
    private final ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> permissions;

    private ImmutableProjectAssignment(
        SetAnonymousCacheAccessPermission_3.ProjectPermission project,
        ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> permissions) {
      this.project = project;
      this.permissions = permissions;
    }

    /**
     * {@return the assigned project}
     */
    @JsonProperty("project")
    @Override
    public SetAnonymousCacheAccessPermission_3.ProjectPermission name() {
      return project;
    }

    /**
     * {@return the assigned permissions}
     */
    @JsonProperty("permissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> permissionSet() {
      return permissions;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#name() project} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for project
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableProjectAssignment withProject(SetAnonymousCacheAccessPermission_3.ProjectPermission value) {
      if (this.project == value) return this;
      SetAnonymousCacheAccessPermission_3.ProjectPermission newValue = Objects.requireNonNull(value, "project");
      return new ImmutableProjectAssignment(newValue, this.permissions);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#level() permissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableProjectAssignment withPermissions(SetAnonymousCacheAccessPermission_3.Request.DataPermission... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableProjectAssignment(this.project, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#level() permissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableProjectAssignment withPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_3.Request.DataPermission> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableProjectAssignment(this.project, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableProjectAssignment} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableProjectAssignment
          && equalTo(0, (ImmutableProjectAssignment) another);
    }

    private boolean equalTo(int synthetic, ImmutableProjectAssignment another) {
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
     * Creates an instance from the delegating JSON holder.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableProjectAssignment fromJson(AssignmentJson json) {
      Builder builder = builder();
      if (json.project != null) {
        builder.project(json.project);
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
    public static ImmutableProjectAssignment copyOf(SetAnonymousCacheAccessPermission_3.ProjectAssignment instance) {
      if (instance instanceof ImmutableProjectAssignment) {
        return (ImmutableProjectAssignment) instance;
      }
      return ImmutableProjectAssignment.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableProjectAssignment ImmutableProjectAssignment}.
     * @return A new ImmutableProjectAssignment builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Raw-typed view of {@link #permissionSet()}.
     */
    @Override
    @JsonProperty("permissions")
    public Set level() {
      return permissionSet();
    }

    /**
     * Holder that receives the JSON properties for delegating deserialization.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetAnonymousCacheAccessPermission_3.Assignment", generator = "Immutables")
    static final class AssignmentJson implements SetAnonymousCacheAccessPermission_3.ProjectAssignment {
      @Nullable SetAnonymousCacheAccessPermission_3.ProjectPermission project;
      @Nullable Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> permissions = ImmutableSet.of();
      @JsonProperty("project")
      public void setProject(SetAnonymousCacheAccessPermission_3.ProjectPermission project) {
        this.project = project;
      }
      @JsonProperty("permissions")
      public void setPermissions(Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> permissions) {
        this.permissions = permissions;
      }
      @Override
      public SetAnonymousCacheAccessPermission_3.ProjectPermission name() { throw new UnsupportedOperationException(); }
      @Override
      public Set<SetAnonymousCacheAccessPermission_3.Request.DataPermission> level() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ImmutableProjectAssignment ImmutableProjectAssignment}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetAnonymousCacheAccessPermission_3.Assignment", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetAnonymousCacheAccessPermission_3.ProjectAssignment.Builder {
      private static final long INIT_BIT_PROJECT = 0x1L;
      private long initBits = 0x1L;

      private @Nullable SetAnonymousCacheAccessPermission_3.ProjectPermission project;
      private ImmutableSet.Builder<SetAnonymousCacheAccessPermission_3.Request.DataPermission> permissions = ImmutableSet.builder();

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Assignment} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final Builder from(SetAnonymousCacheAccessPermission_3.ProjectAssignment instance) {
        Objects.requireNonNull(instance, "instance");
        project(instance.name());
        addAllPermissions(instance.level());
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#name() project} attribute.
       * @param project The value for project 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("project")
      @CanIgnoreReturnValue
      public final Builder project(SetAnonymousCacheAccessPermission_3.ProjectPermission project) {
        this.project = Objects.requireNonNull(project, "project");
        initBits &= ~INIT_BIT_PROJECT;
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#level() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addPermission(SetAnonymousCacheAccessPermission_3.Request.DataPermission element) {
        this.permissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#level() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addPermissions(SetAnonymousCacheAccessPermission_3.Request.DataPermission... elements) {
        this.permissions.addAll(Arrays.asList(elements));
        return this;
      }

      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#level() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permissions")
      @CanIgnoreReturnValue
      public final Builder permissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
        this.permissions = ImmutableSet.builder();
        return addAllPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_3.ProjectAssignment#level() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllPermissions(Iterable<SetAnonymousCacheAccessPermission_3.Request.DataPermission> elements) {
        this.permissions.addAll(elements);
        return this;
      }

      /**
       * Builds a new {@link ImmutableProjectAssignment ImmutableProjectAssignment}.
       * @return An immutable instance of Assignment
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ImmutableProjectAssignment build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableProjectAssignment(project, Sets.immutableEnumSet(permissions.build()));
      }
      
      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
        return "Cannot build Assignment, some of required attributes are not set " + attributes;
      }

      @Override
      public Buildable buildRaw() {
        return build();
      }
    }
  }

  @CheckReturnValue
  @Generated(from = "SetAnonymousCacheAccessPermission_3.Project", generator = "Immutables")
  @Immutable
  public static final class ImmutableProjectPermission implements SetAnonymousCacheAccessPermission_3.ProjectPermission {
    private final String name;
    private final int level;

    private ImmutableProjectPermission(String publicId, int internalId) {
      this.name = publicId;
      this.level = internalId;
    }

    /**
     * {@return the public ID of the project}
     */
    @JsonProperty("publicId")
    @Override
    public String name() {
      return name;
    }

    /**
     * {@return the internal ID of the project}
     */
    @JsonProperty("internalId")
    @Override
    public int level() {
      return level;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.ProjectPermission#name() publicId} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for publicId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableProjectPermission withName(String value) {
      String newValue = Objects.requireNonNull(value, "publicId");
      if (this.name.equals(newValue)) return this;
      return new ImmutableProjectPermission(newValue, this.level);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_3.ProjectPermission#level() internalId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for internalId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableProjectPermission withLevel(int value) {
      if (this.level == value) return this;
      return new ImmutableProjectPermission(this.name, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableProjectPermission} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableProjectPermission
          && equalTo(0, (ImmutableProjectPermission) another);
    }

    private boolean equalTo(int synthetic, ImmutableProjectPermission another) {
      return name.equals(another.name)
          && level == another.level;
    }

    /**
     * Computes a hash code from attributes: {@code publicId}, {@code internalId}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + name.hashCode();
      h += (h << 5) + level;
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
          .add("publicId", name)
          .add("internalId", level)
          .toString();
    }

    /**
     * Holder that receives the JSON properties for delegating deserialization.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetAnonymousCacheAccessPermission_3.Project", generator = "Immutables")
    static final class ProjectPermissionJson implements SetAnonymousCacheAccessPermission_3.ProjectPermission {
      @Nullable String name;
      int level;
      boolean levelSet;
      @JsonProperty("publicId")
      public void setName(String publicId) {
        this.name = publicId;
      }
      @JsonProperty("internalId")
      public void setLevel(int internalId) {
        this.level = internalId;
        this.levelSet = true;
      }
      @Override
      public String name() { throw new UnsupportedOperationException(); }
      @Override
      public int level() { throw new UnsupportedOperationException(); }
    }

    /**
     * Creates an instance from the delegating JSON holder.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableProjectPermission fromJson(ProjectPermissionJson json) {
      Builder builder = builder();
      if (json.name != null) {
        builder.name(json.name);
      }
      if (json.levelSet) {
        builder.level(json.level);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetAnonymousCacheAccessPermission_3.ProjectPermission} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Project instance
     */
    public static ImmutableProjectPermission copyOf(SetAnonymousCacheAccessPermission_3.ProjectPermission instance) {
      if (instance instanceof ImmutableProjectPermission) {
        return (ImmutableProjectPermission) instance;
      }
      return ImmutableProjectPermission.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableProjectPermission ImmutableProjectPermission}.
     * @return A new ImmutableProjectPermission builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableProjectPermission ImmutableProjectPermission}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetAnonymousCacheAccessPermission_3.Project", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetAnonymousCacheAccessPermission_3.ProjectPermission.Builder {
      private static final long INIT_BIT_NAME = 0x1L;
      private static final long INIT_BIT_LEVEL = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String name;
      private int level;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Project} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final Builder from(SetAnonymousCacheAccessPermission_3.ProjectPermission instance) {
        Objects.requireNonNull(instance, "instance");
        name(instance.name());
        level(instance.level());
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.ProjectPermission#name() publicId} attribute.
       * @param publicId The value for publicId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("publicId")
      @CanIgnoreReturnValue
      public final Builder name(String publicId) {
        this.name = Objects.requireNonNull(publicId, "publicId");
        initBits &= ~INIT_BIT_NAME;
        return this;
      }

      /**
       * Initializes the value for the {@link SetAnonymousCacheAccessPermission_3.ProjectPermission#level() internalId} attribute.
       * @param internalId The value for internalId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("internalId")
      @CanIgnoreReturnValue
      public final Builder level(int internalId) {
        this.level = internalId;
        initBits &= ~INIT_BIT_LEVEL;
        return this;
      }

      /**
       * Builds a new {@link ImmutableProjectPermission ImmutableProjectPermission}.
       * @return An immutable instance of Project
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ImmutableProjectPermission build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableProjectPermission(name, level);
      }
      
      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_NAME) != 0) attributes.add("publicId");
        if ((initBits & INIT_BIT_LEVEL) != 0) attributes.add("internalId");
        return "Cannot build Project, some of required attributes are not set " + attributes;
      }

      @Override
      public Buildable buildRaw() {
        return build();
      }
    }
  }
}
