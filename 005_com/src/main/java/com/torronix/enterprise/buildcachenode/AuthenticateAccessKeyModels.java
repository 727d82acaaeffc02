package com.torronix.enterprise.buildcachenode;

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

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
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

import com.torronix.enterprise.buildcachenode.AuthenticateAccessKey.AccessKey;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKey.AccessKey.Permission2;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKey.AccessKeyGrant;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKey.AuthenticateAccessKeyRequest;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKey.AuthenticateAccessKeyResponse;
import com.torronix.enterprise.buildcachenode.AuthenticateAccessKey.Target2;

@ParametersAreNonnullByDefault
@Generated(from="AuthenticateAccessKey_4", generator="Immutables")
@SuppressFBWarnings
public final class AuthenticateAccessKeyModels {
  private AuthenticateAccessKeyModels() {}

  /**
   <p>Payload of an access key authentication request.</p>
   */
  @CheckReturnValue
  @Generated(from="AuthenticateAccessKey_4.Request", generator="Immutables")
  @Immutable
  public static final
  class Request2
      implements AuthenticateAccessKeyRequest {
    private final byte[] accessKey;
    private final @Nullable String originAddress;

    private Request2(
        byte[] accessKey,
        @Nullable String originAddress) {
      this.accessKey = accessKey;
      this.originAddress = originAddress;
    }

    /**
     * @return a copy of the access key bytes
     */
    @Override
    @JsonProperty("accessKey")
    public byte[] getName() {
      return accessKey.clone();
    }

    /**
     * @return the optional origin address
     */
    @Override
    @JsonProperty("originAddress")
    public Optional<String> getId() {
      return Optional.ofNullable(originAddress);
    }

    /**
     * Copy current immutable object with elements that replace the content of the {@link AuthenticateAccessKeyModels.Request2#getName() accessKey} attribute.
     * The array is cloned before it is stored.
     * @param value The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withAccessKey(byte... value) {
      byte[] newValue = value.clone();
      return new Request2(newValue, this.originAddress);
    }

    /**
     * Copy current immutable object by setting a present value for the optional {@link AuthenticateAccessKeyModels.Request2#getId() originAddress} attribute.
     * @param value The value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final Request2 withOriginAddress(String value) {
      @Nullable String newValue = Objects.requireNonNull(value, "originAddress");
      if (Objects.equals(this.originAddress, newValue)) return this;
      return new Request2(this.accessKey, newValue);
    }

    /**
     * Copy current immutable object with an optional value for the {@link AuthenticateAccessKeyModels.Request2#getId() originAddress} attribute.
     * @param optional A value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final Request2 withOriginAddress(Optional<String> optional) {
      @Nullable String value = optional.orElse(null);
      if (Objects.equals(this.originAddress, value)) return this;
      return new Request2(this.accessKey, value);
    }

    /**
     * This instance is equal to all instances of {@code Request2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Request2
          && equalTo(0, (Request2) another);
    }

    private boolean equalTo(int synthetic, Request2 another) {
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

    @Deprecated
    @Generated(from="AuthenticateAccessKey_4.Request", generator="Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    static final class RequestJson implements AuthenticateAccessKeyRequest {
      @Nullable byte[] accessKey;
      @Nullable Optional<String> originAddress = Optional.empty();
      @JsonProperty("accessKey")
      public void setAccessKey(byte[] accessKey) {
        this.accessKey = accessKey;
      }
      @JsonProperty("originAddress")
      public void setOriginAddress(Optional<String> originAddress) {
        this.originAddress = originAddress;
      }
      @Override
      public byte[] getName() { throw new UnsupportedOperationException(); }
      @Override
      public Optional<String> getId() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Request2 fromJson(RequestJson json) {
      RequestBuilder builder = builder();
      if (json.accessKey != null) {
        builder.accessKey(json.accessKey);
      }
      if (json.originAddress != null) {
        builder.originAddress(json.originAddress);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyRequest} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If the instance is already a {@code Request2}, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static Request2 copyOf(AuthenticateAccessKeyRequest instance) {
      if (instance instanceof Request2) {
        return (Request2) instance;
      }
      return Request2.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyModels.Request2 Request}.
     * <pre>
     * Request2.builder()
     *    .accessKey(byte[]) // required {@link AuthenticateAccessKeyModels.Request2#getName() accessKey}
     *    .originAddress(String) // optional {@link AuthenticateAccessKeyModels.Request2#getId() originAddress}
     *    .build();
     * </pre>
     * @return A new Request builder
     */
    public static RequestBuilder builder() {
      return new RequestBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyModels.Request2 Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from="AuthenticateAccessKey_4.Request", generator="Immutables")
    @NotThreadSafe
    public static final
    class RequestBuilder
        implements AuthenticateAccessKeyRequest.AuthenticateAccessKeyRequestBuilder {
      private static final long INIT_BIT_ACCESS_KEY = 0x1L;
      private long initBits = 0x1L;

      private @Nullable byte[] accessKey;
      private @Nullable String originAddress;

      private RequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyRequest} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final RequestBuilder from(AuthenticateAccessKeyRequest instance) {
        Objects.requireNonNull(instance, "instance");
        accessKey(instance.getName());
        Optional<String> originAddressOptional = instance.getId();
        if (originAddressOptional.isPresent()) {
          originAddress(originAddressOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.Request2#getName() accessKey} attribute.
       * @param accessKey The value for accessKey 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessKey")
      @CanIgnoreReturnValue 
      public final RequestBuilder accessKey(byte... accessKey) {
        this.accessKey = accessKey.clone();
        initBits &= ~INIT_BIT_ACCESS_KEY;
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.Request2#getId() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final RequestBuilder originAddress(String originAddress) {
        this.originAddress = Objects.requireNonNull(originAddress, "originAddress");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.Request2#getId() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("originAddress")
      @CanIgnoreReturnValue 
      public final RequestBuilder originAddress(Optional<String> originAddress) {
        this.originAddress = originAddress.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AuthenticateAccessKeyModels.Request2 Request}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Request2 build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Request2(accessKey, originAddress);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("accessKey");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      public Buildable buildValue()  {
        return build();
      }
    }
  }

  /**
   <p>Immutable implementation of {@link AccessKey}.</p>
   */
  @CheckReturnValue
  @Generated(from="AuthenticateAccessKey_4.User", generator="Immutables")
  @Immutable
  public static final
  class User
      implements AccessKey {
    private final String id;
    private final String username;
    private final boolean acceptAnonymousData;
    private final ImmutableSet<Permission2> allDataPermissions;
    private final ImmutableSet<Permission2> anonymousDataPermissions;
    private final ImmutableList<AccessKeyGrant> projectAssignments;
    private final transient Map<Target2, Set<Permission2>> permissionsByProject;
    private final @Nullable Target2 overrideProject;

    private User(
        String id,
        String username,
        boolean acceptAnonymousData,
        ImmutableSet<Permission2> allDataPermissions,
        ImmutableSet<Permission2> anonymousDataPermissions,
        ImmutableList<AccessKeyGrant> projectAssignments,
        @Nullable Target2 overrideProject) {
      this.id = id;
      this.username = username;
      this.acceptAnonymousData = acceptAnonymousData;
      this.allDataPermissions = allDataPermissions;
      this.anonymousDataPermissions = anonymousDataPermissions;
      this.projectAssignments = projectAssignments;
      this.overrideProject = overrideProject;
      this.permissionsByProject = Objects.requireNonNull(AccessKey.super.getPermissionsByTarget(), "permissionsByProject");
    }

    /**
     * @return the id
     */
    @Override
    @JsonProperty("id")
    public String getName() {
      return id;
    }

    /**
     * @return the username
     */
    @Override
    @JsonProperty("username")
    public String getId() {
      return username;
    }

    /**
     * @return whether anonymous data is accepted
     */
    @Override
    @JsonProperty("acceptAnonymousData")
    public boolean isEnabled() {
      return acceptAnonymousData;
    }

    /**
     * @return the allDataPermissions
     */
    @JsonProperty("allDataPermissions")
    public ImmutableSet<Permission2> getImmutableAllDataPermissions() {
      return allDataPermissions;
    }

    /**
     * @return the anonymousDataPermissions
     */
    @JsonProperty("anonymousDataPermissions")
    public ImmutableSet<Permission2> getImmutableAnonymousDataPermissions() {
      return anonymousDataPermissions;
    }

    /**
     * @return the projectAssignments
     */
    @JsonProperty("projectAssignments")
    public ImmutableList<AccessKeyGrant> getImmutableProjectAssignments() {
      return projectAssignments;
    }

    /**
     * @return the permissions by project, derived once when this instance is created
     */
    @Override
    @JsonProperty("permissionsByProject")
    @JsonIgnore
    public Map<Target2, Set<Permission2>> getPermissionsByTarget() {
      return permissionsByProject;
    }

    /**
     * @return the optional overrideProject
     */
    @Override
    @JsonProperty("overrideProject")
    public Optional<Target2> getTarget() {
      return Optional.ofNullable(overrideProject);
    }

    /**
     * Copy current immutable object by setting a value for the {@link AuthenticateAccessKeyModels.User#getName() id} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final User withId(String value) {
      String newValue = Objects.requireNonNull(value, "id");
      if (this.id.equals(newValue)) return this;
      return new User(
          newValue,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object by setting a value for the {@link AuthenticateAccessKeyModels.User#getId() username} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy of the {@code this} object
     */
    public final User withUsername(String value) {
      String newValue = Objects.requireNonNull(value, "username");
      if (this.username.equals(newValue)) return this;
      return new User(
          this.id,
          newValue,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object by setting a value for the {@link AuthenticateAccessKeyModels.User#isEnabled() acceptAnonymousData} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for acceptAnonymousData
     * @return A modified copy of the {@code this} object
     */
    public final User withAcceptAnonymousData(boolean value) {
      if (this.acceptAnonymousData == value) return this;
      return new User(
          this.id,
          this.username,
          value,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final User withAllDataPermissions(Permission2... elements) {
      ImmutableSet<Permission2> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          newValue,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of allDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final User withAllDataPermissions(Iterable<Permission2> elements) {
      if (this.allDataPermissions == elements) return this;
      ImmutableSet<Permission2> newValue = Sets.immutableEnumSet(elements);
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          newValue,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final User withAnonymousDataPermissions(Permission2... elements) {
      ImmutableSet<Permission2> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          newValue,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of anonymousDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final User withAnonymousDataPermissions(Iterable<Permission2> elements) {
      if (this.anonymousDataPermissions == elements) return this;
      ImmutableSet<Permission2> newValue = Sets.immutableEnumSet(elements);
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          newValue,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final User withProjectAssignments(AccessKeyGrant... elements) {
      ImmutableList<AccessKeyGrant> newValue = ImmutableList.copyOf(elements);
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          newValue,
          this.overrideProject);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of projectAssignments elements to set
     * @return A modified copy of {@code this} object
     */
    public final User withProjectAssignments(Iterable<? extends AccessKeyGrant> elements) {
      if (this.projectAssignments == elements) return this;
      ImmutableList<AccessKeyGrant> newValue = ImmutableList.copyOf(elements);
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          newValue,
          this.overrideProject);
    }

    /**
     * Copy current immutable object by setting a present value for the optional {@link AuthenticateAccessKeyModels.User#getTarget() overrideProject} attribute.
     * @param value The value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final User withOverrideProject(Target2 value) {
      Target2 newValue = Objects.requireNonNull(value, "overrideProject");
      if (this.overrideProject == newValue) return this;
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          newValue);
    }

    /**
     * Copy current immutable object with an optional value for the {@link AuthenticateAccessKeyModels.User#getTarget() overrideProject} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final User withOverrideProject(Optional<? extends Target2> optional) {
      @Nullable Target2 value = optional.orElse(null);
      if (this.overrideProject == value) return this;
      return new User(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          value);
    }

    /**
     * This instance is equal to all instances of {@code User} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof User
          && equalTo(0, (User) another);
    }

    private boolean equalTo(int synthetic, User another) {
      return id.equals(another.id)
          && username.equals(another.username)
          && acceptAnonymousData == another.acceptAnonymousData
          && allDataPermissions.equals(another.allDataPermissions)
          && anonymousDataPermissions.equals(another.anonymousDataPermissions)
          && projectAssignments.equals(another.projectAssignments)
          && permissionsByProject.equals(another.permissionsByProject)
          && Objects.equals(overrideProject, another.overrideProject);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code username}, {@code acceptAnonymousData}, {@code allDataPermissions}, {@code anonymousDataPermissions}, {@code projectAssignments}, {@code permissionsByProject}, {@code overrideProject}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + id.hashCode();
      h += (h << 5) + username.hashCode();
      h += (h << 5) + Booleans.hashCode(acceptAnonymousData);
      h += (h << 5) + allDataPermissions.hashCode();
      h += (h << 5) + anonymousDataPermissions.hashCode();
      h += (h << 5) + projectAssignments.hashCode();
      h += (h << 5) + permissionsByProject.hashCode();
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
          .add("acceptAnonymousData", acceptAnonymousData)
          .add("allDataPermissions", allDataPermissions)
          .add("anonymousDataPermissions", anonymousDataPermissions)
          .add("projectAssignments", projectAssignments)
          .add("permissionsByProject", permissionsByProject)
          .add("overrideProject", overrideProject)
          .toString();
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static User fromJson(UserJson json) {
      UserBuilder builder = builder();
      if (json.id != null) {
        builder.id(json.id);
      }
      if (json.username != null) {
        builder.username(json.username);
      }
      if (json.acceptAnonymousDataSet) {
        builder.acceptAnonymousData(json.acceptAnonymousData);
      }
      if (json.allDataPermissions != null) {
        builder.addAllAllDataPermissions(json.allDataPermissions);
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
     * Creates an immutable copy of a {@link AccessKey} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If the instance is already a {@code User}, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable User instance
     */
    public static User copyOf(AccessKey instance) {
      if (instance instanceof User) {
        return (User) instance;
      }
      return User.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyModels.User User}.
     * <pre>
     * User.builder()
     *    .id(String) // required {@link AuthenticateAccessKeyModels.User#getName() id}
     *    .username(String) // required {@link AuthenticateAccessKeyModels.User#getId() username}
     *    .acceptAnonymousData(boolean) // required {@link AuthenticateAccessKeyModels.User#isEnabled() acceptAnonymousData}
     *    .addDataPermission|addDataPermissions(Permission2) // {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions} elements
     *    .addAllAllDataPermissions(Iterable&lt;Permission2&gt;) // add to allDataPermissions, all permissions at once
     *    .addAnonymousDataPermission|addAnonymousDataPermissions(Permission2) // {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions} elements
     *    .addAllAnonymousDataPermissions(Iterable&lt;Permission2&gt;) // add to anonymousDataPermissions, all permissions at once
     *    .addProjectAssignment|addProjectAssignments(AccessKeyGrant) // {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments} elements
     *    .addAllProjectAssignments(Iterable&lt;? extends AccessKeyGrant&gt;) // add to projectAssignments, all assignments at once
     *    .overrideProject(Target2) // optional {@link AuthenticateAccessKeyModels.User#getTarget() overrideProject}
     *    .build();
     * </pre>
     * @return A new User builder
     */
    public static UserBuilder builder() {
      return new UserBuilder();
    }

    /**
     * @return The value of the {@code projectAssignments} attribute
     */
    @Override
    @JsonProperty("projectAssignments")
    public List getGrants() {
      return getImmutableProjectAssignments();
    }

    /**
     * @return The value of the {@code anonymousDataPermissions} attribute
     */
    @Override
    @JsonProperty("anonymousDataPermissions")
    public Set getEffectivePermissions() {
      return getImmutableAnonymousDataPermissions();
    }

    /**
     * @return The value of the {@code allDataPermissions} attribute
     */
    @Override
    @JsonProperty("allDataPermissions")
    public Set getPermissions() {
      return getImmutableAllDataPermissions();
    }

    @Deprecated
    @Generated(from="AuthenticateAccessKey_4.User", generator="Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    static final class UserJson implements AccessKey {
      @Nullable String id;
      @Nullable String username;
      boolean acceptAnonymousData;
      boolean acceptAnonymousDataSet;
      @Nullable Set<Permission2> allDataPermissions = ImmutableSet.of();
      @Nullable Set<Permission2> anonymousDataPermissions = ImmutableSet.of();
      @Nullable List<AccessKeyGrant> projectAssignments = ImmutableList.of();
      @Nullable Optional<Target2> overrideProject = Optional.empty();
      @JsonProperty("id")
      public void setId(String id) {
        this.id = id;
      }
      @JsonProperty("username")
      public void setUsername(String username) {
        this.username = username;
      }
      @JsonProperty("acceptAnonymousData")
      public void setAcceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        this.acceptAnonymousDataSet = true;
      }
      @JsonProperty("allDataPermissions")
      public void setAllDataPermissions(Set<Permission2> allDataPermissions) {
        this.allDataPermissions = allDataPermissions;
      }
      @JsonProperty("anonymousDataPermissions")
      public void setAnonymousDataPermissions(Set<Permission2> anonymousDataPermissions) {
        this.anonymousDataPermissions = anonymousDataPermissions;
      }
      @JsonProperty("projectAssignments")
      public void setProjectAssignments(List<AccessKeyGrant> projectAssignments) {
        this.projectAssignments = projectAssignments;
      }
      @JsonProperty("overrideProject")
      public void setOverrideProject(Optional<Target2> overrideProject) {
        this.overrideProject = overrideProject;
      }
      @Override
      public String getName() { throw new UnsupportedOperationException(); }
      @Override
      public String getId() { throw new UnsupportedOperationException(); }
      @Override
      public boolean isEnabled() { throw new UnsupportedOperationException(); }
      @Override
      public Set<Permission2> getPermissions() { throw new UnsupportedOperationException(); }
      @Override
      public Set<Permission2> getEffectivePermissions() { throw new UnsupportedOperationException(); }
      @Override
      public List<AccessKeyGrant> getGrants() { throw new UnsupportedOperationException(); }
      @JsonIgnore
      @Override
      public Map<Target2, Set<Permission2>> getPermissionsByTarget() {
        throw new UnsupportedOperationException();
      }
      @Override
      public Optional<Target2> getTarget() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyModels.User User}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code UserBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from="AuthenticateAccessKey_4.User", generator="Immutables")
    @NotThreadSafe
    public static final
    class UserBuilder
        implements AccessKey.AccessKeyBuilder {
      private static final long INIT_BIT_ID = 0x1L;
      private static final long INIT_BIT_USERNAME = 0x2L;
      private static final long INIT_BIT_ACCEPT_ANONYMOUS_DATA = 0x4L;
      private long initBits = 0x7L;

      private @Nullable String id;
      private @Nullable String username;
      private boolean acceptAnonymousData;
      private ImmutableSet.Builder<Permission2> allDataPermissions = ImmutableSet.builder();
      private ImmutableSet.Builder<Permission2> anonymousDataPermissions = ImmutableSet.builder();
      private ImmutableList.Builder<AccessKeyGrant> projectAssignments = ImmutableList.builder();
      private @Nullable Target2 overrideProject;

      private UserBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AccessKey} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final UserBuilder from(AccessKey instance) {
        Objects.requireNonNull(instance, "instance");
        id(instance.getName());
        username(instance.getId());
        acceptAnonymousData(instance.isEnabled());
        addAllAllDataPermissions(instance.getPermissions());
        addAllAnonymousDataPermissions(instance.getEffectivePermissions());
        addAllProjectAssignments(instance.getGrants());
        Optional<? extends Target2> overrideProjectOptional = instance.getTarget();
        if (overrideProjectOptional.isPresent()) {
          overrideProject(overrideProjectOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.User#getName() id} attribute.
       * @param id The value for id 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("id")
      @CanIgnoreReturnValue 
      public final UserBuilder id(String id) {
        this.id = Objects.requireNonNull(id, "id");
        initBits &= ~INIT_BIT_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.User#getId() username} attribute.
       * @param username The value for username 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("username")
      @CanIgnoreReturnValue 
      public final UserBuilder username(String username) {
        this.username = Objects.requireNonNull(username, "username");
        initBits &= ~INIT_BIT_USERNAME;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.User#isEnabled() acceptAnonymousData} attribute.
       * @param acceptAnonymousData The value for acceptAnonymousData 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("acceptAnonymousData")
      @CanIgnoreReturnValue 
      public final UserBuilder acceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        initBits &= ~INIT_BIT_ACCEPT_ANONYMOUS_DATA;
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions} set.
       * @param element A allDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addDataPermission(Permission2 element) {
        this.allDataPermissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions} set.
       * @param elements An array of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addDataPermissions(Permission2... elements) {
        this.allDataPermissions.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("allDataPermissions")
      @CanIgnoreReturnValue 
      public final UserBuilder allDataPermissions(Iterable<Permission2> elements) {
        this.allDataPermissions = ImmutableSet.builder();
        return addAllAllDataPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.User#getPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addAllAllDataPermissions(Iterable<Permission2> elements) {
        this.allDataPermissions.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions} set.
       * @param element A anonymousDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addAnonymousDataPermission(Permission2 element) {
        this.anonymousDataPermissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions} set.
       * @param elements An array of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addAnonymousDataPermissions(Permission2... elements) {
        this.anonymousDataPermissions.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("anonymousDataPermissions")
      @CanIgnoreReturnValue 
      public final UserBuilder anonymousDataPermissions(Iterable<Permission2> elements) {
        this.anonymousDataPermissions = ImmutableSet.builder();
        return addAllAnonymousDataPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.User#getEffectivePermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addAllAnonymousDataPermissions(Iterable<Permission2> elements) {
        this.anonymousDataPermissions.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments} list.
       * @param element A projectAssignments element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addProjectAssignment(AccessKeyGrant element) {
        this.projectAssignments.add(element);
        return this;
      }


      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments} list.
       * @param elements An array of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addProjectAssignments(AccessKeyGrant... elements) {
        this.projectAssignments.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projectAssignments")
      @CanIgnoreReturnValue 
      public final UserBuilder projectAssignments(Iterable<? extends AccessKeyGrant> elements) {
        this.projectAssignments = ImmutableList.builder();
        return addAllProjectAssignments(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.User#getGrants() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder addAllProjectAssignments(Iterable<? extends AccessKeyGrant> elements) {
        this.projectAssignments.addAll(elements);
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.User#getTarget() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserBuilder overrideProject(Target2 overrideProject) {
        this.overrideProject = Objects.requireNonNull(overrideProject, "overrideProject");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.User#getTarget() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("overrideProject")
      @CanIgnoreReturnValue 
      public final UserBuilder overrideProject(Optional<? extends Target2> overrideProject) {
        this.overrideProject = overrideProject.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AuthenticateAccessKeyModels.User User}.
       * @return An immutable instance of User
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public User build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new User(
            id,
            username,
            acceptAnonymousData,
            Sets.immutableEnumSet(allDataPermissions.build()),
            Sets.immutableEnumSet(anonymousDataPermissions.build()),
            projectAssignments.build(),
            overrideProject);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
        if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
        if ((initBits & INIT_BIT_ACCEPT_ANONYMOUS_DATA) != 0) attributes.add("acceptAnonymousData");
        return "Cannot build User, some of required attributes are not set " + attributes;
      }

      public Buildable buildValue()  {
        return build();
      }
    }
  }

  /**
   <p>Pair of a {@link Target2} (e.g., a project) and a set of permissions.
   
   */
  @CheckReturnValue
  @Generated(from="AuthenticateAccessKey_4.Assignment", generator="Immutables")
  @Immutable
  public static final
  class Assignment
      implements AccessKeyGrant {
    private final Target2 project;
    private final ImmutableSet<Permission2> permissions;

    private Assignment(
        Target2 project,
        ImmutableSet<Permission2> permissions) {
      this.project = project;
      this.permissions = permissions;
    }

    /**
     * @return the project
     */
    @Override
    @JsonProperty("project")
    public Target2 getName() {
      return project;
    }

    /**
     * @return the permissions
     */
    @JsonProperty("permissions")
    public ImmutableSet<Permission2> getImmutablePermissions() {
      return permissions;
    }

    /**
     * Copy current immutable object by setting a value for the {@link AuthenticateAccessKeyModels.Assignment#getName() project} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for project
     * @return A modified copy of the {@code this} object
     */
    public final Assignment withProject(Target2 value) {
      if (this.project == value) return this;
      Target2 newValue = Objects.requireNonNull(value, "project");
      return new Assignment(newValue, this.permissions);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.Assignment#getId() permissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Assignment withPermissions(Permission2... elements) {
      ImmutableSet<Permission2> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new Assignment(this.project, newValue);
    }

    /**
     * Copy current immutable object with elements that replace the content of {@link AuthenticateAccessKeyModels.Assignment#getId() permissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final Assignment withPermissions(Iterable<Permission2> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<Permission2> newValue = Sets.immutableEnumSet(elements);
      return new Assignment(this.project, newValue);
    }

    /**
     * This instance is equal to all instances of {@code Assignment} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Assignment
          && equalTo(0, (Assignment) another);
    }

    private boolean equalTo(int synthetic, Assignment another) {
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

    @Deprecated
    @Generated(from="AuthenticateAccessKey_4.Assignment", generator="Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    static final class AssignmentJson implements AccessKeyGrant {
      @Nullable Target2 project;
      @Nullable Set<Permission2> permissions = ImmutableSet.of();
      @JsonProperty("project")
      public void setProject(Target2 project) {
        this.project = project;
      }
      @JsonProperty("permissions")
      public void setPermissions(Set<Permission2> permissions) {
        this.permissions = permissions;
      }
      @Override
      public Target2 getName() { throw new UnsupportedOperationException(); }
      @Override
      public Set<Permission2> getId() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Assignment fromJson(AssignmentJson json) {
      AssignmentBuilder builder = builder();
      if (json.project != null) {
        builder.project(json.project);
      }
      if (json.permissions != null) {
        builder.addAllPermissions(json.permissions);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AccessKeyGrant} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If the instance is already an {@code Assignment}, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Assignment instance
     */
    public static Assignment copyOf(AccessKeyGrant instance) {
      if (instance instanceof Assignment) {
        return (Assignment) instance;
      }
      return Assignment.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyModels.Assignment Assignment}.
     * <pre>
     * Assignment.builder()
     *    .project(Target2) // required {@link AuthenticateAccessKeyModels.Assignment#getName() project}
     *    .addPermission|addPermissions(Permission2) // {@link AuthenticateAccessKeyModels.Assignment#getId() permissions} elements
     *    .addAllPermissions(Iterable&lt;Permission2&gt;) // add to permissions, all permissions at once
     *    .build();
     * </pre>
     * @return A new Assignment builder
     */
    public static AssignmentBuilder builder() {
      return new AssignmentBuilder();
    }

    /**
     * @return The value of the {@code permissions} attribute
     */
    @Override
    @JsonProperty("permissions")
    public Set getId() {
      return getImmutablePermissions();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyModels.Assignment Assignment}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code AssignmentBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from="AuthenticateAccessKey_4.Assignment", generator="Immutables")
    @NotThreadSafe
    public static final
    class AssignmentBuilder
        implements AccessKeyGrant.GrantBuilder {
      private static final long INIT_BIT_PROJECT = 0x1L;
      private long initBits = 0x1L;

      private @Nullable Target2 project;
      private ImmutableSet.Builder<Permission2> permissions = ImmutableSet.builder();

      private AssignmentBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AccessKeyGrant} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final AssignmentBuilder from(AccessKeyGrant instance) {
        Objects.requireNonNull(instance, "instance");
        project(instance.getName());
        addAllPermissions(instance.getId());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.Assignment#getName() project} attribute.
       * @param project The value for project 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("project")
      @CanIgnoreReturnValue 
      public final AssignmentBuilder project(Target2 project) {
        this.project = Objects.requireNonNull(project, "project");
        initBits &= ~INIT_BIT_PROJECT;
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyModels.Assignment#getId() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AssignmentBuilder addPermission(Permission2 element) {
        this.permissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.Assignment#getId() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AssignmentBuilder addPermissions(Permission2... elements) {
        this.permissions.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyModels.Assignment#getId() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permissions")
      @CanIgnoreReturnValue 
      public final AssignmentBuilder permissions(Iterable<Permission2> elements) {
        this.permissions = ImmutableSet.builder();
        return addAllPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyModels.Assignment#getId() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AssignmentBuilder addAllPermissions(Iterable<Permission2> elements) {
        this.permissions.addAll(elements);
        return this;
      }

      /**
       * Builds a new {@link AuthenticateAccessKeyModels.Assignment Assignment}.
       * @return An immutable instance of Assignment
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Assignment build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Assignment(project, Sets.immutableEnumSet(permissions.build()));
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
        return "Cannot build Assignment, some of required attributes are not set " + attributes;
      }

      public Buildable buildValue()  {
        return build();
      }
    }
  }

  /**
   <p>Immutable implementation of {@link Target2} holding a project's public and internal ids.
   
   */
  @CheckReturnValue
  @Generated(from="AuthenticateAccessKey_4.Project", generator="Immutables")
  @Immutable
  public static final
  class Project
      implements Target2 {
    private final String publicId;
    private final int internalId;

    private Project(
        String publicId,
        int internalId) {
      this.publicId = publicId;
      this.internalId = internalId;
    }

    /**
     * @return the publicId
     */
    @Override
    @JsonProperty("publicId")
    public String getName() {
      return publicId;
    }

    /**
     * @return the internalId
     */
    @Override
    @JsonProperty("internalId")
    public int getId() {
      return internalId;
    }

    /**
     * Copy current immutable object by setting a value for the {@link AuthenticateAccessKeyModels.Project#getName() publicId} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for publicId
     * @return A modified copy of the {@code this} object
     */
    public final Project withPublicId(String value) {
      String newValue = Objects.requireNonNull(value, "publicId");
      if (this.publicId.equals(newValue)) return this;
      return new Project(newValue, this.internalId);
    }

    /**
     * Copy current immutable object by setting a value for the {@link AuthenticateAccessKeyModels.Project#getId() internalId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for internalId
     * @return A modified copy of the {@code this} object
     */
    public final Project withInternalId(int value) {
      if (this.internalId == value) return this;
      return new Project(this.publicId, value);
    }

    /**
     * This instance is equal to all instances of {@code Project} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Project
          && equalTo(0, (Project) another);
    }

    private boolean equalTo(int synthetic, Project another) {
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

    @Deprecated
    @Generated(from="AuthenticateAccessKey_4.Project", generator="Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    static final class ProjectJson implements Target2 {
      @Nullable String publicId;
      int internalId;
      boolean internalIdSet;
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
      public String getName() { throw new UnsupportedOperationException(); }
      @Override
      public int getId() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Project fromJson(ProjectJson json) {
      ProjectBuilder builder = builder();
      if (json.publicId != null) {
        builder.publicId(json.publicId);
      }
      if (json.internalIdSet) {
        builder.internalId(json.internalId);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link Target2} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If the instance is already a {@code Project}, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Project instance
     */
    public static Project copyOf(Target2 instance) {
      if (instance instanceof Project) {
        return (Project) instance;
      }
      return Project.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyModels.Project Project}.
     * <pre>
     * Project.builder()
     *    .publicId(String) // required {@link AuthenticateAccessKeyModels.Project#getName() publicId}
     *    .internalId(int) // required {@link AuthenticateAccessKeyModels.Project#getId() internalId}
     *    .build();
     * </pre>
     * @return A new Project builder
     */
    public static ProjectBuilder builder() {
      return new ProjectBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyModels.Project Project}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ProjectBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from="AuthenticateAccessKey_4.Project", generator="Immutables")
    @NotThreadSafe
    public static final
    class ProjectBuilder
        implements Target2.TargetBuilder {
      private static final long INIT_BIT_PUBLIC_ID = 0x1L;
      private static final long INIT_BIT_INTERNAL_ID = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String publicId;
      private int internalId;

      private ProjectBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Target2} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ProjectBuilder from(Target2 instance) {
        Objects.requireNonNull(instance, "instance");
        publicId(instance.getName());
        internalId(instance.getId());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.Project#getName() publicId} attribute.
       * @param publicId The value for publicId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("publicId")
      @CanIgnoreReturnValue 
      public final ProjectBuilder publicId(String publicId) {
        this.publicId = Objects.requireNonNull(publicId, "publicId");
        initBits &= ~INIT_BIT_PUBLIC_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyModels.Project#getId() internalId} attribute.
       * @param internalId The value for internalId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("internalId")
      @CanIgnoreReturnValue 
      public final ProjectBuilder internalId(int internalId) {
        this.internalId = internalId;
        initBits &= ~INIT_BIT_INTERNAL_ID;
        return this;
      }

      /**
       * Builds a new {@link AuthenticateAccessKeyModels.Project Project}.
       * @return An immutable instance of Project
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Project build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Project(publicId, internalId);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PUBLIC_ID) != 0) attributes.add("publicId");
        if ((initBits & INIT_BIT_INTERNAL_ID) != 0) attributes.add("internalId");
        return "Cannot build Project, some of required attributes are not set " + attributes;
      }

      public Buildable buildValue()  {
        return build();
      }
    }
  }

  /**
   <p>Payload of an access key authentication response.</p>
   */
  @CheckReturnValue
  @Generated(from="AuthenticateAccessKey_4.Response", generator="Immutables")
  @Immutable
  public static final
  class Response2
      implements AuthenticateAccessKeyResponse {
    private final @Nullable AccessKey user;
    private final @Nullable Instant expiresAt;

    private Response2(
        @Nullable AccessKey user,
        @Nullable Instant expiresAt) {
      this.user = user;
      this.expiresAt = expiresAt;
    }

    /**
     * @return the optional user
     */
    @Override
    @JsonProperty("user")
    public Optional<AccessKey> getName() {
      return Optional.ofNullable(user);
    }

    /**
     * @return the optional expiry time
     */
    @Override
    @JsonProperty("expiresAt")
    public Optional<Instant> getId() {
      return Optional.ofNullable(expiresAt);
    }

    /**
     * Copy current immutable object by setting a present value for the optional {@link AuthenticateAccessKeyModels.Response2#getName() user} attribute.
     * @param value The value for user
     * @return A modified copy of {@code this} object
     */
    public final Response2 withUser(AccessKey value) {
      AccessKey newValue = Objects.requireNonNull(value, "user");
      if (this.user == newValue) return this;
      return new Response2(newValue, this.expiresAt);
    }

    /**
     * Copy current immutable object with an optional value for the {@link AuthenticateAccessKeyModels.Response2#getName() user} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for user
     * @return A modified copy of {@code this} object
     */
    public final Response2 withUser(Optional<? extends AccessKey> optional) {
      @Nullable AccessKey value = optional.orElse(null);
      if (this.user == value) return this;
      return new Response2(value, this.expiresAt);
    }

    /**
     * Copy current immutable object by setting a present value for the optional {@link AuthenticateAccessKeyModels.Response2#getId() expiresAt} attribute.
     * @param value The value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final Response2 withExpiresAt(Instant value) {
      @Nullable Instant newValue = Objects.requireNonNull(value, "expiresAt");
      if (this.expiresAt == newValue) return this;
      return new Response2(this.user, newValue);
    }

    /**
     * Copy current immutable object with an optional value for the {@link AuthenticateAccessKeyModels.Response2#getId() expiresAt} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final Response2 withExpiresAt(Optional<? extends Instant> optional) {
      @Nullable Instant value = optional.orElse(null);
      if (this.expiresAt == value) return this;
      return new Response2(this.user, value);
    }

    /**
     * This instance is equal to all instances of {@code Response2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Response2
          && equalTo(0, (Response2) another);
    }

    private boolean equalTo(int synthetic, Response2 another) {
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

    @Deprecated
    @Generated(from="AuthenticateAccessKey_4.Response", generator="Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    static final class ResponseJson implements AuthenticateAccessKeyResponse {
      @Nullable Optional<AccessKey> user = Optional.empty();
      @Nullable Optional<Instant> expiresAt = Optional.empty();
      @JsonProperty("user")
      public void setUser(Optional<AccessKey> user) {
        this.user = user;
      }
      @JsonProperty("expiresAt")
      public void setExpiresAt(Optional<Instant> expiresAt) {
        this.expiresAt = expiresAt;
      }
      @Override
      public Optional<AccessKey> getName() { throw new UnsupportedOperationException(); }
      @Override
      public Optional<Instant> getId() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Response2 fromJson(ResponseJson json) {
      ResponseBuilder builder = builder();
      if (json.user != null) {
        builder.user(json.user);
      }
      if (json.expiresAt != null) {
        builder.expiresAt(json.expiresAt);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyResponse} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If the instance is already a {@code Response2}, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Response instance
     */
    public static Response2 copyOf(AuthenticateAccessKeyResponse instance) {
      if (instance instanceof Response2) {
        return (Response2) instance;
      }
      return Response2.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyModels.Response2 Response}.
     * <pre>
     * Response2.builder()
     *    .user(AccessKey) // optional {@link AuthenticateAccessKeyModels.Response2#getName() user}
     *    .expiresAt(java.time.Instant) // optional {@link AuthenticateAccessKeyModels.Response2#getId() expiresAt}
     *    .build();
     * </pre>
     * @return A new Response builder
     */
    public static ResponseBuilder builder() {
      return new ResponseBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyModels.Response2 Response}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from="AuthenticateAccessKey_4.Response", generator="Immutables")
    @NotThreadSafe
    public static final
    class ResponseBuilder
        implements AuthenticateAccessKeyResponse.AuthenticateAccessKeyResponseBuilder {
      private @Nullable AccessKey user;
      private @Nullable Instant expiresAt;

      private ResponseBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyResponse} instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ResponseBuilder from(AuthenticateAccessKeyResponse instance) {
        Objects.requireNonNull(instance, "instance");
        Optional<? extends AccessKey> userOptional = instance.getName();
        if (userOptional.isPresent()) {
          user(userOptional);
        }
        Optional<? extends Instant> expiresAtOptional = instance.getId();
        if (expiresAtOptional.isPresent()) {
          expiresAt(expiresAtOptional);
        }
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.Response2#getName() user} to user.
       * @param user The value for user
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final ResponseBuilder user(AccessKey user) {
        this.user = Objects.requireNonNull(user, "user");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.Response2#getName() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("user")
      @CanIgnoreReturnValue 
      public final ResponseBuilder user(Optional<? extends AccessKey> user) {
        this.user = user.orElse(null);
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.Response2#getId() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final ResponseBuilder expiresAt(Instant expiresAt) {
        this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyModels.Response2#getId() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("expiresAt")
      @CanIgnoreReturnValue 
      public final ResponseBuilder expiresAt(Optional<? extends Instant> expiresAt) {
        this.expiresAt = expiresAt.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AuthenticateAccessKeyModels.Response2 Response}.
       * @return An immutable instance of Response
       */
      public Response2 build() {
        return new Response2(user, expiresAt);
      }

      public Buildable buildValue()  {
        return build();
      }
    }
  }
}
