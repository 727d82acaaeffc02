package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyV3Endpoint.AccessKeyRequest;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyV3Endpoint.AuthenticateResponse;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyV3Endpoint.ProjectInfo;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyV3Endpoint.UserInfo;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyV3Endpoint.UserInfo.UserPermission;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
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

@Generated(from = "AuthenticateAccessKey_3", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class AuthenticateAccessKeyValues {
  private AuthenticateAccessKeyValues() {}

  @Generated(from = "AuthenticateAccessKey_3.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class AccessKeyRequestValue implements AccessKeyRequest {
    private final byte[] accessKey;
    private final @Nullable String originAddress;

    private AccessKeyRequestValue(byte[] accessKey, @Nullable String originAddress) {
      this.accessKey = accessKey;
      this.originAddress = originAddress;
    }

    /**
     * Returns a copy of the {@code accessKey} byte array each invocation.
     * @return A new {@code byte[]} value
     */
    @JsonProperty("accessKey")
    @Override public byte[] getAccessKey() {
      return accessKey.clone();
    }

    @JsonProperty("originAddress")
    @Override public Optional<String> getOriginAddress() {
      return Optional.ofNullable(originAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AccessKeyRequest#getAccessKey() accessKey} attribute.
     * A value copy of the byte array is stored.
     * @param value A new value for accessKey (byte array can have different contents)
     * @return A modified copy of the {@code this} object
     */
    public final AccessKeyRequestValue withAccessKey(byte... value) {
      byte[] newValue = value.clone();
      return new AccessKeyRequestValue(newValue, this.originAddress);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AccessKeyRequest#getOriginAddress() originAddress} attribute.
     * @param value The value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequestValue withOriginAddress(String value) {
      String newValue = Objects.requireNonNull(value, "originAddress");
      if (Objects.equals(this.originAddress, newValue)) return this;
      return new AccessKeyRequestValue(this.accessKey, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AccessKeyRequest#getOriginAddress() originAddress} attribute.
     * An equality check is used on inner value to determine whether the new value is the same as the old value.
     * @param optional A value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequestValue withOriginAddress(Optional<String> optional) {
      @Nullable String value = optional.orElse(null);
      if (Objects.equals(this.originAddress, value)) return this;
      return new AccessKeyRequestValue(this.accessKey, value);
    }

    /**
     * This instance is equal to all instances of {@code AccessKeyRequestValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof AccessKeyRequestValue
          && equalTo(0, (AccessKeyRequestValue) another);
    }

    private boolean equalTo(int synthetic, AccessKeyRequestValue another) {
      return Arrays.equals(accessKey, another.accessKey)
          && Objects.equals(originAddress, another.originAddress);
    }

    /**
     * Computes a hash code from attributes: {@code accessKey}, {@code originAddress}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Arrays.hashCode(accessKey);
      h += (h << 5) + Objects.hashCode(originAddress);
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
          .add("accessKey", "****")
          .add("originAddress", originAddress)
          .toString();
    }

    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_3.Request", generator = "Immutables")
    @Deprecated
    static final class AccessKeyRequestJson implements AccessKeyRequest {
      @Nullable byte[] accessKey;
      @Nullable Optional<String> originAddress = Optional.empty();

      AccessKeyRequestJson() {
      }

      @JsonProperty("accessKey")
      public void setAccessKey(byte[] accessKey) {
        this.accessKey = accessKey;
      }

      @JsonProperty("originAddress")
      public void setOriginAddress(Optional<String> originAddress) {
        this.originAddress = originAddress;
      }

      @Override
      public byte[] getAccessKey() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public Optional<String> getOriginAddress() { throw new UnsupportedOperationException(); } // Should not be called on Json object

    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static AccessKeyRequestValue fromJson(AccessKeyRequestJson json) {
      AccessKeyRequestValue.AccessKeyRequestValueBuilder builder = AccessKeyRequestValue.builder();
      if (json.accessKey != null) {
        builder.withAccessKey(json.accessKey);
      }
      if (json.originAddress != null) {
        builder.withOriginAddress(json.originAddress);
      }
      return builder.buildRequest();
    }

    /**
     * Creates an immutable copy of a {@link AccessKeyRequest} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static AccessKeyRequestValue from(AccessKeyRequest instance) {
      if (instance instanceof AccessKeyRequestValue) {
        return (AccessKeyRequestValue) instance;
      }
      return AccessKeyRequestValue.builder().from(instance).buildRequest();
    }

    public static AccessKeyRequestValue.AccessKeyRequestValueBuilder builder() {
      return new AccessKeyRequestValue.AccessKeyRequestValueBuilder();
    }

    @Generated(from = "AuthenticateAccessKey_3.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class AccessKeyRequestValueBuilder implements AccessKeyRequest.AccessKeyRequestBuilderContract {
      private static final long INIT_BIT_ACCESS_KEY = 0x1L;
      private long initBits = 0x1L;

      private @Nullable byte[] accessKey;
      private @Nullable String originAddress;

      private AccessKeyRequestValueBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AccessKeyRequest} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final AccessKeyRequestValue.AccessKeyRequestValueBuilder from(AccessKeyRequest instance) {
        Objects.requireNonNull(instance, "instance");
        withAccessKey(instance.getAccessKey());
        Optional<String> originAddressOptional = instance.getOriginAddress();
        if (originAddressOptional.isPresent()) {
          withOriginAddress(originAddressOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AccessKeyRequest#getAccessKey() accessKey} attribute.
       * <p><em>Important</em> value is copied by value to the attribute.
       * Therefore be aware that further changes to array content passed as the value to this method
       * won't be reflected in the attribute's value.
       * @param accessKey The value for accessKey 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessKey")
      @CanIgnoreReturnValue 
      public final AccessKeyRequestValue.AccessKeyRequestValueBuilder withAccessKey(byte... accessKey) {
        this.accessKey = accessKey.clone();
        initBits &= ~INIT_BIT_ACCESS_KEY;
        return this;
      }

      /**
       * Initializes the optional value {@link AccessKeyRequest#getOriginAddress() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final AccessKeyRequestValue.AccessKeyRequestValueBuilder withOriginAddress(String originAddress) {
        this.originAddress = Objects.requireNonNull(originAddress, "originAddress");
        return this;
      }

      /**
       * Initializes the optional value {@link AccessKeyRequest#getOriginAddress() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("originAddress")
      @CanIgnoreReturnValue 
      public final AccessKeyRequestValue.AccessKeyRequestValueBuilder withOriginAddress(Optional<String> originAddress) {
        this.originAddress = originAddress.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AccessKeyRequestValue Request}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public AccessKeyRequestValue buildRequest() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new AccessKeyRequestValue(accessKey, originAddress);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("accessKey");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      @Override
      public AccessKeyRequestValue build() {
        return buildRequest();
      }
    }
  }

  @Generated(from = "AuthenticateAccessKey_3.User", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class UserValue implements UserInfo {
    private final String id;
    private final String username;
    private final ImmutableSet<UserPermission> permissions;
    private final ImmutableSet<ProjectInfo> projects;
    private final @Nullable ProjectInfo overrideProject;

    private UserValue(
        String id,
        String username,
        ImmutableSet<UserPermission> permissions,
        ImmutableSet<ProjectInfo> projects,
        @Nullable ProjectInfo overrideProject) {
      this.id = id;
      this.username = username;
      this.permissions = permissions;
      this.projects = projects;
      this.overrideProject = overrideProject;
    }

    @JsonProperty("id")
    @Override public String getId() {
      return id;
    }

    @JsonProperty("username")
    @Override public String getUsername() {
      return username;
    }

    @JsonProperty("permissions")
    public ImmutableSet<UserPermission> immutablePermissions() {
      return permissions;
    }

    @JsonProperty("projects")
    public ImmutableSet<ProjectInfo> immutableProjects() {
      return projects;
    }

    @JsonProperty("overrideProject")
    @Override public Optional<ProjectInfo> getOptionalProject() {
      return Optional.ofNullable(overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UserInfo#getId() id} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final UserValue withId(String value) {
      String newValue = Objects.requireNonNull(value, "id");
      if (this.id.equals(newValue)) return this;
      return new UserValue(newValue, this.username, this.permissions, this.projects, this.overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UserInfo#getUsername() username} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy of the {@code this} object
     */
    public final UserValue withUsername(String value) {
      String newValue = Objects.requireNonNull(value, "username");
      if (this.username.equals(newValue)) return this;
      return new UserValue(this.id, newValue, this.permissions, this.projects, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UserInfo#getPermissions() permissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserValue withPermissions(UserPermission... elements) {
      ImmutableSet<UserPermission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new UserValue(this.id, this.username, newValue, this.projects, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UserInfo#getPermissions() permissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserValue withPermissions(Iterable<UserPermission> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<UserPermission> newValue = Sets.immutableEnumSet(elements);
      return new UserValue(this.id, this.username, newValue, this.projects, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UserInfo#getProjects() projects}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserValue withProjects(ProjectInfo... elements) {
      ImmutableSet<ProjectInfo> newValue = ImmutableSet.copyOf(elements);
      return new UserValue(this.id, this.username, this.permissions, newValue, this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UserInfo#getProjects() projects}.
     * A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     * @param elements An iterable of projects elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserValue withProjects(Iterable<? extends ProjectInfo> elements) {
      if (this.projects == elements) return this;
      ImmutableSet<ProjectInfo> newValue = ImmutableSet.copyOf(elements);
      return new UserValue(this.id, this.username, this.permissions, newValue, this.overrideProject);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link UserInfo#getOptionalProject() overrideProject} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final UserValue withOverrideProject(ProjectInfo value) {
      ProjectInfo newValue = Objects.requireNonNull(value, "overrideProject");
      if (this.overrideProject == newValue) return this;
      return new UserValue(this.id, this.username, this.permissions, this.projects, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link UserInfo#getOptionalProject() overrideProject} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final UserValue withOverrideProject(Optional<? extends ProjectInfo> optional) {
      ProjectInfo value = optional.orElse(null);
      if (this.overrideProject == value) return this;
      return new UserValue(this.id, this.username, this.permissions, this.projects, value);
    }

    /**
     * This instance is equal to all instances of {@code UserValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof UserValue
          && equalTo(0, (UserValue) another);
    }

    private boolean equalTo(int synthetic, UserValue another) {
      return id.equals(another.id)
          && username.equals(another.username)
          && permissions.equals(another.permissions)
          && projects.equals(another.projects)
          && Objects.equals(overrideProject, another.overrideProject);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code username}, {@code permissions}, {@code projects}, {@code overrideProject}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + id.hashCode();
      h += (h << 5) + username.hashCode();
      h += (h << 5) + permissions.hashCode();
      h += (h << 5) + projects.hashCode();
      h += (h << 5) + Objects.hashCode(overrideProject);
      return h;
    }

    /**
     * Prints the immutable value {@code User} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("User")
          .omitNullValues()
          .add("id", id)
          .add("username", username)
          .add("permissions", permissions)
          .add("projects", projects)
          .add("overrideProject", overrideProject)
          .toString();
    }

    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_3.User", generator = "Immutables")
    @Deprecated
    static final class UserJson implements UserInfo {
      @Nullable String id;
      @Nullable String username;
      @Nullable Set<UserPermission> permissions = ImmutableSet.of();
      @Nullable Set<ProjectInfo> projects = ImmutableSet.of();
      @Nullable Optional<ProjectInfo> overrideProject = Optional.empty();

      UserJson() {
      }

      @JsonProperty("id")
      public void setId(String id) {
        this.id = id;
      }

      @JsonProperty("username")
      public void setUsername(String username) {
        this.username = username;
      }

      @JsonProperty("permissions")
      public void setPermissions(Set<UserPermission> permissions) {
        this.permissions = permissions;
      }

      @JsonProperty("projects")
      public void setProjects(Set<ProjectInfo> projects) {
        this.projects = projects;
      }

      @JsonProperty("overrideProject")
      public void setOverrideProject(Optional<ProjectInfo> overrideProject) {
        this.overrideProject = overrideProject;
      }

      @Override
      public String getId() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public String getUsername() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public Set<UserPermission> getPermissions() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public Set<ProjectInfo> getProjects() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public Optional<ProjectInfo> getOptionalProject() { throw new UnsupportedOperationException(); } // Should not be called on Json object

    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static UserValue fromJson(UserJson json) {
      UserValue.UserValueBuilder builder = UserValue.builder();
      if (json.id != null) {
        builder.withId(json.id);
      }
      if (json.username != null) {
        builder.withUsername(json.username);
      }
      if (json.permissions != null) {
        builder.addAllPermissions(json.permissions);
      }
      if (json.projects != null) {
        builder.addAllProjects(json.projects);
      }
      if (json.overrideProject != null) {
        builder.withOverrideProject(json.overrideProject);
      }
      return builder.buildUser();
    }

    @Override
    @JsonProperty("permissions")
    public Set<UserPermission> getPermissions() {
      return immutablePermissions();
    }

    @Override
    @JsonProperty("projects")
    public Set<ProjectInfo> getProjects() {
      return immutableProjects();
    }

    /**
     * Creates an immutable copy of a {@link UserInfo} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable User instance
     */
    public static UserValue from(UserInfo instance) {
      if (instance instanceof UserValue) {
        return (UserValue) instance;
      }
      return UserValue.builder().from(instance).buildUser();
    }

    /**
     * Creates a builder for {@link UserValue UserValue}.
     * <pre>
     * UserValue.builder()
     *    .withId(String) // required {@link UserInfo#getId() id}
     *    .withUsername(String) // required {@link UserInfo#getUsername() username}
     *    .addPermission|addPermissions(UserPermission) // {@link UserInfo#getPermissions() permissions} elements
     *    .addProject|addProjects(ProjectInfo) // {@link UserInfo#getProjects() projects} elements
     *    .withOverrideProject(ProjectInfo) // optional {@link UserInfo#getOptionalProject() overrideProject}
     *    .buildUser();
     * </pre>
     * @return A new UserValue builder
     */
    public static UserValue.UserValueBuilder builder() {
      return new UserValue.UserValueBuilder();
    }

    @Generated(from = "AuthenticateAccessKey_3.User", generator = "Immutables")
    @NotThreadSafe
    public static final class UserValueBuilder implements UserInfo.UserInfoBuilderContract {
      private static final long INIT_BIT_ID = 0x1L;
      private static final long INIT_BIT_USERNAME = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String id;
      private @Nullable String username;
      private ImmutableSet.Builder<UserPermission> permissionsBuilder = ImmutableSet.builder();
      private ImmutableSet.Builder<ProjectInfo> projectsBuilder = ImmutableSet.builder();
      private @Nullable ProjectInfo overrideProject;

      private UserValueBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code User} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder from(UserInfo instance) {
        Objects.requireNonNull(instance, "instance");
        withId(instance.getId());
        withUsername(instance.getUsername());
        addAllPermissions(instance.getPermissions());
        addAllProjects(instance.getProjects());
        Optional<ProjectInfo> overrideProjectOptional = instance.getOptionalProject();
        if (overrideProjectOptional.isPresent()) {
          withOverrideProject(overrideProjectOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link UserInfo#getId() id} attribute.
       * @param id The value for id 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("id")
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder withId(String id) {
        this.id = Objects.requireNonNull(id, "id");
        initBits &= ~INIT_BIT_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link UserInfo#getUsername() username} attribute.
       * @param username The value for username 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("username")
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder withUsername(String username) {
        this.username = Objects.requireNonNull(username, "username");
        initBits &= ~INIT_BIT_USERNAME;
        return this;
      }

      /**
       * Adds one element to {@link UserInfo#getPermissions() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder addPermission(UserPermission element) {
        permissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link UserInfo#getPermissions() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder addPermissions(UserPermission... elements) {
        permissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link UserInfo#getPermissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permissions")
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder withPermissions(Iterable<UserPermission> elements) {
        permissionsBuilder = ImmutableSet.builder();
        return addAllPermissions(elements);
      }

      /**
       * Adds elements to {@link UserInfo#getPermissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder addAllPermissions(Iterable<UserPermission> elements) {
        permissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link UserInfo#getProjects() projects} set.
       * @param element A projects element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder addProject(ProjectInfo element) {
        projectsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link UserInfo#getProjects() projects} set.
       * @param elements An array of projects elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder addProjects(ProjectInfo... elements) {
        projectsBuilder.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link UserInfo#getProjects() projects} set.
       * @param elements An iterable of projects elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projects")
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder withProjects(Iterable<? extends ProjectInfo> elements) {
        projectsBuilder = ImmutableSet.builder();
        return addAllProjects(elements);
      }

      /**
       * Adds elements to {@link UserInfo#getProjects() projects} set.
       * @param elements An iterable of projects elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder addAllProjects(Iterable<? extends ProjectInfo> elements) {
        projectsBuilder.addAll(elements);
        return this;
      }

      /**
       * Initializes the optional value {@link UserInfo#getOptionalProject() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder withOverrideProject(ProjectInfo overrideProject) {
        this.overrideProject = Objects.requireNonNull(overrideProject, "overrideProject");
        return this;
      }

      /**
       * Initializes the optional value {@link UserInfo#getOptionalProject() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("overrideProject")
      @CanIgnoreReturnValue 
      public final UserValue.UserValueBuilder withOverrideProject(Optional<? extends ProjectInfo> overrideProject) {
        this.overrideProject = overrideProject.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link UserValue UserValue}.
       * @return An immutable instance of User
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public UserValue buildUser() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new UserValue(id, username, Sets.immutableEnumSet(permissionsBuilder.build()), projectsBuilder.build(), overrideProject);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
        if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
        return "Cannot build User, some of required attributes are not set " + attributes;
      }

      @Override
      public UserValue build() {
        return buildUser();
      }
    }
  }

  @Generated(from = "AuthenticateAccessKey_3.Project", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ProjectValue implements ProjectInfo {
    private final String publicId;
    private final int internalId;

    private ProjectValue(String publicId, int internalId) {
      this.publicId = publicId;
      this.internalId = internalId;
    }

    @JsonProperty("publicId")
    @Override public String getPublicId() {
      return publicId;
    }

    @JsonProperty("internalId")
    @Override public int getInternalId() {
      return internalId;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ProjectInfo#getPublicId() publicId} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for publicId
     * @return A modified copy of the {@code this} object
     */
    public final ProjectValue withPublicId(String value) {
      String newValue = Objects.requireNonNull(value, "publicId");
      if (this.publicId.equals(newValue)) return this;
      return new ProjectValue(newValue, this.internalId);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ProjectInfo#getInternalId() internalId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for internalId
     * @return A modified copy of the {@code this} object
     */
    public final ProjectValue withInternalId(int value) {
      if (this.internalId == value) return this;
      return new ProjectValue(this.publicId, value);
    }

    /**
     * This instance is equal to all instances of {@code ProjectValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ProjectValue
          && equalTo(0, (ProjectValue) another);
    }

    private boolean equalTo(int synthetic, ProjectValue another) {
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

    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_3.Project", generator = "Immutables")
    @Deprecated
    static final class ProjectJson implements ProjectInfo {
      @Nullable String publicId;
      int internalId;
      boolean internalIdSet;

      ProjectJson() {
      }

      @JsonProperty("publicId")
      public void setPublicId(String publicId) {
        this.publicId = publicId;
      }

      @JsonProperty("internalId")
      public void setInternalId(int internalId) {
        this.internalId = internalId;
        this.internalIdSet = true;
      }

      @Override
      public String getPublicId() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public int getInternalId() { throw new UnsupportedOperationException(); } // Should not be called on Json object

    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ProjectValue fromJson(ProjectJson json) {
      ProjectValue.ProjectValueBuilder builder = ProjectValue.builder();
      if (json.publicId != null) {
        builder.withPublicId(json.publicId);
      }
      if (json.internalIdSet) {
        builder.withInternalId(json.internalId);
      }
      return builder.buildProject();
    }

    /**
     * Creates an immutable copy of a {@link ProjectInfo} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Project instance
     */
    public static ProjectValue from(ProjectInfo instance) {
      if (instance instanceof ProjectValue) {
        return (ProjectValue) instance;
      }
      return ProjectValue.builder().from(instance).buildProject();
    }

    public static ProjectValue.ProjectValueBuilder builder() {
      return new ProjectValue.ProjectValueBuilder();
    }

    @Generated(from = "AuthenticateAccessKey_3.Project", generator = "Immutables")
    @NotThreadSafe
    public static final class ProjectValueBuilder implements ProjectInfo.ProjectInfoBuilderContract {
      private static final long INIT_BIT_PUBLIC_ID = 0x1L;
      private static final long INIT_BIT_INTERNAL_ID = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String publicId;
      private int internalId;

      private ProjectValueBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Project} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ProjectValue.ProjectValueBuilder from(ProjectInfo instance) {
        Objects.requireNonNull(instance, "instance");
        withPublicId(instance.getPublicId());
        withInternalId(instance.getInternalId());
        return this;
      }

      /**
       * Initializes the value for the {@link ProjectInfo#getPublicId() publicId} attribute.
       * @param publicId The value for publicId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("publicId")
      @CanIgnoreReturnValue 
      public final ProjectValue.ProjectValueBuilder withPublicId(String publicId) {
        this.publicId = Objects.requireNonNull(publicId, "publicId");
        initBits &= ~INIT_BIT_PUBLIC_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link ProjectInfo#getInternalId() internalId} attribute.
       * @param internalId The value for internalId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("internalId")
      @CanIgnoreReturnValue 
      public final ProjectValue.ProjectValueBuilder withInternalId(int internalId) {
        this.internalId = internalId;
        initBits &= ~INIT_BIT_INTERNAL_ID;
        return this;
      }

      /**
       * Builds a new {@link ProjectValue Project}.
       * @return An immutable instance of Project
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ProjectValue buildProject() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ProjectValue(publicId, internalId);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PUBLIC_ID) != 0) attributes.add("publicId");
        if ((initBits & INIT_BIT_INTERNAL_ID) != 0) attributes.add("internalId");
        return "Cannot build Project, some of required attributes are not set " + attributes;
      }

      @Override
      public ProjectValue build() {
        return buildProject();
      }
    }
  }

  @Generated(from = "AuthenticateAccessKey_3.Response", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ResponseValue implements AuthenticateResponse {
    private final @Nullable UserInfo user;
    private final @Nullable Instant expiresAt;

    private ResponseValue(@Nullable UserInfo user, @Nullable Instant expiresAt) {
      this.user = user;
      this.expiresAt = expiresAt;
    }

    @JsonProperty("user")
    @Override public Optional<UserInfo> getUser() {
      return Optional.ofNullable(user);
    }

    @JsonProperty("expiresAt")
    @Override public Optional<Instant> getExpiresAt() {
      return Optional.ofNullable(expiresAt);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AuthenticateResponse#getUser() user} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for user
     * @return A modified copy of {@code this} object
     */
    public final ResponseValue withUser(UserInfo value) {
      UserInfo newValue = Objects.requireNonNull(value, "user");
      if (this.user == newValue) return this;
      return new ResponseValue(newValue, this.expiresAt);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AuthenticateResponse#getUser() user} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for user
     * @return A modified copy of {@code this} object
     */
    public final ResponseValue withUser(Optional<? extends UserInfo> optional) {
      @Nullable UserInfo value = optional.orElse(null);
      if (this.user == value) return this;
      return new ResponseValue(value, this.expiresAt);
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AuthenticateResponse#getExpiresAt() expiresAt} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final ResponseValue withExpiresAt(Instant value) {
      Instant newValue = Objects.requireNonNull(value, "expiresAt");
      if (this.expiresAt == newValue) return this;
      return new ResponseValue(this.user, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AuthenticateResponse#getExpiresAt() expiresAt} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final ResponseValue withExpiresAt(Optional<? extends Instant> optional) {
      @Nullable Instant value = optional.orElse(null);
      if (this.expiresAt == value) return this;
      return new ResponseValue(this.user, value);
    }

    /**
     * This instance is equal to all instances of {@code ResponseValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ResponseValue
          && equalTo(0, (ResponseValue) another);
    }

    private boolean equalTo(int synthetic, ResponseValue another) {
      return Objects.equals(user, another.user)
          && Objects.equals(expiresAt, another.expiresAt);
    }

    /**
     * Computes a hash code from attributes: {@code user}, {@code expiresAt}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Objects.hashCode(user);
      h += (h << 5) + Objects.hashCode(expiresAt);
      return h;
    }

    /**
     * Prints the immutable value {@code Response} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Response")
          .omitNullValues()
          .add("user", user)
          .add("expiresAt", expiresAt)
          .toString();
    }

    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_3.Response", generator = "Immutables")
    @Deprecated
    static final class ResponseJson implements AuthenticateResponse {
      @Nullable Optional<UserInfo> user = Optional.empty();
      @Nullable Optional<Instant> expiresAt = Optional.empty();

      ResponseJson() {
      }

      @JsonProperty("user")
      public void setUser(Optional<UserInfo> user) {
        this.user = user;
      }

      @JsonProperty("expiresAt")
      public void setExpiresAt(Optional<Instant> expiresAt) {
        this.expiresAt = expiresAt;
      }

      @Override
      public Optional<UserInfo> getUser() { throw new UnsupportedOperationException(); } // Should not be called on Json object

      @Override
      public Optional<Instant> getExpiresAt() { throw new UnsupportedOperationException(); } // Should not be called on Json object

    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ResponseValue fromJson(ResponseJson json) {
      ResponseValue.ResponseValueBuilder builder = ResponseValue.builder();
      if (json.user != null) {
        builder.withUser(json.user);
      }
      if (json.expiresAt != null) {
        builder.withExpiresAt(json.expiresAt);
      }
      return builder.buildResponse();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateResponse} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Response instance
     */
    public static ResponseValue from(AuthenticateResponse instance) {
      if (instance instanceof ResponseValue) {
        return (ResponseValue) instance;
      }
      return ResponseValue.builder().from(instance).buildResponse();
    }

    public static ResponseValue.ResponseValueBuilder builder() {
      return new ResponseValue.ResponseValueBuilder();
    }

    @Generated(from = "AuthenticateAccessKey_3.Response", generator = "Immutables")
    @NotThreadSafe
    public static final class ResponseValueBuilder implements AuthenticateResponse.AuthenticateResponseBuilderContract {
      private @Nullable UserInfo user;
      private @Nullable Instant expiresAt;

      private ResponseValueBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Response} instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ResponseValue.ResponseValueBuilder from(AuthenticateResponse instance) {
        Objects.requireNonNull(instance, "instance");
        Optional<UserInfo> userOptional = instance.getUser();
        if (userOptional.isPresent()) {
          withUser(userOptional);
        }
        Optional<Instant> expiresAtOptional = instance.getExpiresAt();
        if (expiresAtOptional.isPresent()) {
          withExpiresAt(expiresAtOptional);
        }
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateResponse#getUser() user} to user.
       * @param user The value for user
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final ResponseValue.ResponseValueBuilder withUser(UserInfo user) {
        this.user = Objects.requireNonNull(user, "user");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateResponse#getUser() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("user")
      @CanIgnoreReturnValue 
      public final ResponseValue.ResponseValueBuilder withUser(Optional<? extends UserInfo> user) {
        this.user = user.orElse(null);
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateResponse#getExpiresAt() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final ResponseValue.ResponseValueBuilder withExpiresAt(Instant expiresAt) {
        this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateResponse#getExpiresAt() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("expiresAt")
      @CanIgnoreReturnValue 
      public final ResponseValue.ResponseValueBuilder withExpiresAt(Optional<? extends Instant> expiresAt) {
        this.expiresAt = expiresAt.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link ResponseValue Response}.
       * @return An immutable instance of Response
       */
      public ResponseValue buildResponse() {
        return new ResponseValue(user, expiresAt);
      }

      @Override
      public ResponseValue build() {
        return buildResponse();
      }
    }
  }
}
