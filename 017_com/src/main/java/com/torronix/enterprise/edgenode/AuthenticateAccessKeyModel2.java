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

import org.immutables.value.Generated;

import com.torronix.enterprise.edgenode.AuthenticateAccessKeyEndpoint.Node;
import com.torronix.enterprise.edgenode.AuthenticateAccessKeyEndpoint.NodeGrant;
import com.torronix.enterprise.edgenode.AuthenticateAccessKeyEndpoint.Response.AccessLevel;

@ParametersAreNonnullByDefault
@Generated(from = "AuthenticateAccessKey_4", generator = "Immutables")
@SuppressFBWarnings
public final class AuthenticateAccessKeyModel2 {
  private AuthenticateAccessKeyModel2() {}

  /**
   * Request carrying an access key and an optional origin address.
   */
  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_4.Request", generator = "Immutables")
  @Immutable
  public static final class AccessKeyRequest implements AuthenticateAccessKeyEndpoint.Request {
    private final byte[] accessKey;
    @Nullable private final String originAddress;

    AccessKeyRequest(
        byte[] accessKey,
        @Nullable String originAddress) {
      this.accessKey = accessKey;
      this.originAddress = originAddress;
    }

    /**
     * @return the access key that contains the authentication information
     */
    @JsonProperty(value = "accessKey", required = true)
    @Override
    public byte[] host() {
      return accessKey.clone();
    }

    /**
     * The optional address the authentication request originated from.
     * @return The optional origin address
     */
    @JsonProperty("originAddress")
    @Override
    public Optional<String> port() {
      return Optional.ofNullable(originAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.Request#host() host} attribute.
     * @param value A new value for host
     * @return A modified copy of the {@code this} object
     */
    public final AccessKeyRequest withAccessKey(byte... value) {
      byte[] newValue = value.clone();
      return new AccessKeyRequest(newValue, this.originAddress);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AuthenticateAccessKeyEndpoint.Request#port() port} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for port
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequest withOriginAddress(String value) {
      String newValue = Objects.requireNonNull(value, "originAddress");
      if (Objects.equals(this.originAddress, newValue)) return this;
      return new AccessKeyRequest(this.accessKey, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AuthenticateAccessKeyEndpoint.Request#port() port} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for port
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequest withOriginAddress(Optional<String> optional) {
      String value = optional.orElse(null);
      if (Objects.equals(this.originAddress, value)) return this;
      return new AccessKeyRequest(this.accessKey, value);
    }

    /**
     * This instance is equal to all instances of {@code AccessKeyRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof AccessKeyRequest
          && equalTo((AccessKeyRequest) another);
    }

    private boolean equalTo(AccessKeyRequest another) {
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
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_4.Request", generator = "Immutables")
    static final class RequestJson implements AuthenticateAccessKeyEndpoint.Request {
      @JsonIgnore @Nullable byte[] accessKey;
      @JsonIgnore @Nullable Optional<String> originAddress = Optional.empty();

      @JsonProperty(value = "accessKey", required = true)
      public void setAccessKey(byte[] accessKey) {
        this.accessKey = accessKey;
      }

      @JsonProperty("originAddress")
      public void setOriginAddress(Optional<String> originAddress) {
        this.originAddress = originAddress;
      }

      @Override public byte[] host() { throw new UnsupportedOperationException(); }
      @Override public Optional<String> port() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AccessKeyRequest fromJson(RequestJson json) {
      AccessKeyRequest.RequestBuilder builder = AccessKeyRequest.builder();
      if (json.accessKey != null) {
        builder.setAccessKey(json.accessKey);
      }
      if (json.originAddress != null) {
        builder.setOriginAddress(json.originAddress);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyEndpoint.Request} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static AccessKeyRequest from(AuthenticateAccessKeyEndpoint.Request instance) {
      if (instance instanceof AccessKeyRequest) {
        return (AccessKeyRequest) instance;
      }
      return AccessKeyRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AccessKeyRequest}.
     * <pre>
     * AccessKeyRequest.builder()
     *    .setAccessKey(byte[]) // required {@link AuthenticateAccessKeyEndpoint.Request#host() accessKey}
     *    .setOriginAddress(String) // optional {@link AuthenticateAccessKeyEndpoint.Request#port() originAddress}
     *    .build();
     * </pre>
     * @return A new AccessKeyRequest builder
     */
    public static AccessKeyRequest.RequestBuilder builder() {
      return new AccessKeyRequest.RequestBuilder();
    }

    /**
     * Builds instances of type {@link AccessKeyRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_4.Request", generator = "Immutables")
    public static final class RequestBuilder implements AuthenticateAccessKeyEndpoint.Request.Builder {
      private static final long INIT_BIT_ACCESS_KEY = 0x1L;
      private long initBits = 0x1L;

      private @Nullable byte[] accessKey;
      private @Nullable String originAddress;

      RequestBuilder() {}

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final RequestBuilder from(AuthenticateAccessKeyEndpoint.Request instance) {
        Objects.requireNonNull(instance, "instance");
        setAccessKey(instance.host());
        Optional<String> originAddressOptional = instance.port();
        if (originAddressOptional.isPresent()) {
          setOriginAddress(originAddressOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Request#host() accessKey} attribute.
       * @param accessKey The value for accessKey 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "accessKey", required = true)
      @CanIgnoreReturnValue 
      public final RequestBuilder setAccessKey(byte... accessKey) {
        this.accessKey = accessKey.clone();
        initBits &= ~INIT_BIT_ACCESS_KEY;
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Request#port() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final RequestBuilder setOriginAddress(String originAddress) {
        this.originAddress = Objects.requireNonNull(originAddress, "originAddress");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Request#port() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("originAddress")
      @CanIgnoreReturnValue 
      public final RequestBuilder setOriginAddress(Optional<String> originAddress) {
        this.originAddress = originAddress.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AccessKeyRequest}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public AccessKeyRequest build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new AccessKeyRequest(
            accessKey,
            originAddress);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("accessKey");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue buildCommon() {
        return build();
      }
    }
  }

  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_4.User", generator = "Immutables")
  @Immutable
  public static final class AuthenticatedUser implements AuthenticateAccessKeyEndpoint.Response {
    private final String id;
    private final String username;
    private final boolean acceptAnonymousData;
    private final ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> allDataPermissions;
    private final ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> anonymousDataPermissions;
    private final ImmutableList<AuthenticateAccessKeyEndpoint.NodeGrant> projectAssignments;
    private final transient Map<AuthenticateAccessKeyEndpoint.Node, Set<AuthenticateAccessKeyEndpoint.Response.AccessLevel>> permissionsByProject;
    @Nullable private final AuthenticateAccessKeyEndpoint.Node overrideProject;

    AuthenticatedUser(
        String id,
        String username,
        boolean acceptAnonymousData,
        ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> allDataPermissions,
        ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> anonymousDataPermissions,
        ImmutableList<AuthenticateAccessKeyEndpoint.NodeGrant> projectAssignments,
        @Nullable AuthenticateAccessKeyEndpoint.Node overrideProject) {
      this.id = id;
      this.username = username;
      this.acceptAnonymousData = acceptAnonymousData;
      this.allDataPermissions = allDataPermissions;
      this.anonymousDataPermissions = anonymousDataPermissions;
      this.projectAssignments = projectAssignments;
      this.overrideProject = overrideProject;
      this.permissionsByProject = Objects.requireNonNull(AuthenticateAccessKeyEndpoint.Response.super.permissionsByNode(), "permissionsByProject");
    }

    /**
     * @return the id of the user
     */
    @JsonProperty(value = "id", required = true)
    @Override
    public String host() {
      return id;
    }

    /**
     * @return The username of the user
     */
    @JsonProperty(value = "username", required = true)
    @Override
    public String port() {
      return username;
    }

    /**
     * @return whether anonymous data is accepted
     */
    @JsonProperty(value = "acceptAnonymousData", required = true)
    @Override
    public boolean active() {
      return acceptAnonymousData;
    }

    @JsonProperty("allDataPermissions")
    public ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> getImmutableAllDataPermissions() {
      return allDataPermissions;
    }

    @JsonProperty("anonymousDataPermissions")
    public ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> getImmutableAnonymousDataPermissions() {
      return anonymousDataPermissions;
    }

    @JsonProperty("projectAssignments")
    public ImmutableList<AuthenticateAccessKeyEndpoint.NodeGrant> getImmutableProjectAssignments() {
      return projectAssignments;
    }

    @JsonProperty("permissionsByProject")
    @JsonIgnore
    @Override
    public Map<AuthenticateAccessKeyEndpoint.Node, Set<AuthenticateAccessKeyEndpoint.Response.AccessLevel>> permissionsByNode() {
      return permissionsByProject;
    }

    @JsonProperty("overrideProject")
    @Override
    public Optional<AuthenticateAccessKeyEndpoint.Node> self() {
      return Optional.ofNullable(overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.Response#host() id} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final AuthenticatedUser withId(String value) {
      String newValue = Objects.requireNonNull(value, "id");
      if (this.id.equals(newValue)) return this;
      return new AuthenticatedUser(
          newValue,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.Response#port() username} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy of the {@code this} object
     */
    public final AuthenticatedUser withUsername(String value) {
      String newValue = Objects.requireNonNull(value, "username");
      if (this.username.equals(newValue)) return this;
      return new AuthenticatedUser(
          this.id,
          newValue,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.Response#active() acceptAnonymousData} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for acceptAnonymousData
     * @return A modified copy of the {@code this} object
     */
    public final AuthenticatedUser withAcceptAnonymousData(boolean value) {
      if (this.acceptAnonymousData == value) return this;
      return new AuthenticatedUser(
          this.id,
          this.username,
          value,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withAllDataPermissions(AuthenticateAccessKeyEndpoint.Response.AccessLevel... elements) {
      ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          newValue,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of allDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withAllDataPermissions(Iterable<AuthenticateAccessKeyEndpoint.Response.AccessLevel> elements) {
      if (this.allDataPermissions == elements) return this;
      ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> newValue = Sets.immutableEnumSet(elements);
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          newValue,
          this.anonymousDataPermissions,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withAnonymousDataPermissions(AuthenticateAccessKeyEndpoint.Response.AccessLevel... elements) {
      ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          newValue,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of anonymousDataPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withAnonymousDataPermissions(Iterable<AuthenticateAccessKeyEndpoint.Response.AccessLevel> elements) {
      if (this.anonymousDataPermissions == elements) return this;
      ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> newValue = Sets.immutableEnumSet(elements);
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          newValue,
          this.projectAssignments,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withProjectAssignments(AuthenticateAccessKeyEndpoint.NodeGrant... elements) {
      ImmutableList<AuthenticateAccessKeyEndpoint.NodeGrant> newValue = ImmutableList.copyOf(elements);
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          newValue,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of projectAssignments elements to set
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withProjectAssignments(Iterable<? extends AuthenticateAccessKeyEndpoint.NodeGrant> elements) {
      if (this.projectAssignments == elements) return this;
      ImmutableList<AuthenticateAccessKeyEndpoint.NodeGrant> newValue = ImmutableList.copyOf(elements);
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          newValue,
          this.overrideProject);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AuthenticateAccessKeyEndpoint.Response#self() overrideProject} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withOverrideProject(AuthenticateAccessKeyEndpoint.Node value) {
      AuthenticateAccessKeyEndpoint.Node newValue = Objects.requireNonNull(value, "overrideProject");
      if (this.overrideProject == newValue) return this;
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AuthenticateAccessKeyEndpoint.Response#self() overrideProject} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for overrideProject
     * @return A modified copy of {@code this} object
     */
    public final AuthenticatedUser withOverrideProject(Optional<? extends AuthenticateAccessKeyEndpoint.Node> optional) {
      AuthenticateAccessKeyEndpoint.Node value = optional.orElse(null);
      if (this.overrideProject == value) return this;
      return new AuthenticatedUser(
          this.id,
          this.username,
          this.acceptAnonymousData,
          this.allDataPermissions,
          this.anonymousDataPermissions,
          this.projectAssignments,
          value);
    }

    /**
     * This instance is equal to all instances of {@code AuthenticatedUser} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof AuthenticatedUser
          && equalTo((AuthenticatedUser) another);
    }

    private boolean equalTo(AuthenticatedUser another) {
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
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_4.User", generator = "Immutables")
    static final class UserJson implements AuthenticateAccessKeyEndpoint.Response {
      @JsonIgnore @Nullable String id;
      @JsonIgnore @Nullable String username;
      @JsonIgnore boolean acceptAnonymousData;
      @JsonIgnore boolean acceptAnonymousDataSet;
      @JsonIgnore @Nullable Set<AccessLevel> allDataPermissions = ImmutableSet.of();
      @JsonIgnore @Nullable Set<AccessLevel> anonymousDataPermissions = ImmutableSet.of();
      @JsonIgnore @Nullable List<NodeGrant> projectAssignments = ImmutableList.of();
      @JsonIgnore @Nullable Optional<Node> overrideProject = Optional.empty();

      @JsonProperty(value = "id", required = true)
      public void setId(String id) {
        this.id = id;
      }

      @JsonProperty(value = "username", required = true)
      public void setUsername(String username) {
        this.username = username;
      }

      @JsonProperty(value = "acceptAnonymousData", required = true)
      public void setAcceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        this.acceptAnonymousDataSet = true;
      }

      @JsonProperty("allDataPermissions")
      public void setAllDataPermissions(Set<AccessLevel> allDataPermissions) {
        this.allDataPermissions = allDataPermissions;
      }

      @JsonProperty("anonymousDataPermissions")
      public void setAnonymousDataPermissions(Set<AccessLevel> anonymousDataPermissions) {
        this.anonymousDataPermissions = anonymousDataPermissions;
      }

      @JsonProperty("projectAssignments")
      public void setProjectAssignments(List<AuthenticateAccessKeyEndpoint.NodeGrant> projectAssignments) {
        this.projectAssignments = projectAssignments;
      }

      @JsonProperty("overrideProject")
      public void setOverrideProject(Optional<AuthenticateAccessKeyEndpoint.Node> overrideProject) {
        this.overrideProject = overrideProject;
      }

      @Override public String host() { throw new UnsupportedOperationException(); }
      @Override public String port() { throw new UnsupportedOperationException(); }
      @Override public boolean active() { throw new UnsupportedOperationException(); }
      @Override public Set<AccessLevel> allDataPermissions() { throw new UnsupportedOperationException(); }
      @Override public Set<AccessLevel> writePermissions() { throw new UnsupportedOperationException(); }
      @Override public List<NodeGrant> nodes() { throw new UnsupportedOperationException(); }
      @Override @JsonIgnore public Map<Node, Set<AccessLevel>> permissionsByNode() { throw new UnsupportedOperationException(); }
      @Override public Optional<Node> self() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AuthenticatedUser fromJson(UserJson json) {
      AuthenticatedUser.UserBuilder builder = AuthenticatedUser.builder();
      if (json.id != null) {
        builder.setId(json.id);
      }
      if (json.username != null) {
        builder.setUsername(json.username);
      }
      if (json.acceptAnonymousDataSet) {
        builder.setAcceptAnonymousData(json.acceptAnonymousData);
      }
      if (json.allDataPermissions != null) {
        builder.addDataPermissions(json.allDataPermissions);
      }
      if (json.anonymousDataPermissions != null) {
        builder.addAnonymousDataPermissions(json.anonymousDataPermissions);
      }
      if (json.projectAssignments != null) {
        builder.addProjectAssignments(json.projectAssignments);
      }
      if (json.overrideProject != null) {
        builder.setOverrideProject(json.overrideProject);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyEndpoint.Response} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable User instance
     */
    public static AuthenticatedUser from(AuthenticateAccessKeyEndpoint.Response instance) {
      if (instance instanceof AuthenticatedUser) {
        return (AuthenticatedUser) instance;
      }
      return AuthenticatedUser.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticatedUser}.
     * <pre>
     * AuthenticatedUser.builder()
     *    .setId(String) // required {@link AuthenticateAccessKeyEndpoint.Response#host() id}
     *    .setUsername(String) // required {@link AuthenticateAccessKeyEndpoint.Response#port() username}
     *    .setAcceptAnonymousData(boolean) // required {@link AuthenticateAccessKeyEndpoint.Response#active() acceptAnonymousData}
     *    .addDataPermission|addDataPermissions(AccessLevel) // {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions} elements
     *    .addAnonymousDataPermission|addAnonymousDataPermissions(AccessLevel) // {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions} elements
     *    .addProjectAssignment|addProjectAssignments(NodeGrant) // {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments} elements
     *    .setOverrideProject(Node) // optional {@link AuthenticateAccessKeyEndpoint.Response#self() overrideProject}
     *    .build();
     * </pre>
     * @return A new User builder
     */
    public static AuthenticatedUser.UserBuilder builder() {
      return new AuthenticatedUser.UserBuilder();
    }

    /**
     * @return the project assignments of this user
     */
    @JsonProperty("projectAssignments")
    @Override
    public List<AuthenticateAccessKeyEndpoint.NodeGrant> nodes() {
      return AuthenticatedUser.this.getImmutableProjectAssignments();
    }

    /**
     * @return the permissions on anonymous data
     */
    @JsonProperty("anonymousDataPermissions")
    @Override
    public Set<AuthenticateAccessKeyEndpoint.Response.AccessLevel> writePermissions() {
      return AuthenticatedUser.this.getImmutableAnonymousDataPermissions();
    }

    /**
     * @return the permissions on all data
     */
    @JsonProperty("allDataPermissions")
    @Override
    public Set<AuthenticateAccessKeyEndpoint.Response.AccessLevel> allDataPermissions() {
      return AuthenticatedUser.this.getImmutableAllDataPermissions();
    }

    /**
     * Builds instances of type {@link AuthenticatedUser}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code UserBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_4.User", generator = "Immutables")
    public static final class UserBuilder implements AuthenticateAccessKeyEndpoint.Response.Builder {
      private static final long INIT_BIT_ID = 0x1L;
      private static final long INIT_BIT_USERNAME = 0x2L;
      private static final long INIT_BIT_ACCEPT_ANONYMOUS_DATA = 0x4L;
      private long initBits = 0x7L;

      private @Nullable String id;
      private @Nullable String username;
      private boolean acceptAnonymousData;
      private ImmutableSet.Builder<AccessLevel> allDataPermissionsBuilder = ImmutableSet.builder();
      private ImmutableSet.Builder<AccessLevel> anonymousDataPermissionsBuilder = ImmutableSet.builder();
      private ImmutableList.Builder<NodeGrant> projectAssignmentsBuilder = ImmutableList.builder();
      private  @Nullable Node overrideProject;

      UserBuilder() {}

      /**
       * Fill a builder with attribute values from the provided {@code User} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final AuthenticatedUser.UserBuilder from(AuthenticateAccessKeyEndpoint.Response instance) {
        Objects.requireNonNull(instance, "instance");
        setId(instance.host());
        setUsername(instance.port());
        setAcceptAnonymousData(instance.active());
        addDataPermissions(instance.allDataPermissions());
        addAnonymousDataPermissions(instance.writePermissions());
        addProjectAssignments(instance.nodes());
        Optional<AuthenticateAccessKeyEndpoint.Node> overrideProjectOptional = instance.self();
        if (overrideProjectOptional.isPresent()) {
          setOverrideProject(overrideProjectOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Response#host() id} attribute.
       * @param id The value for id 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "id", required = true)
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setId(String id) {
        this.id = Objects.requireNonNull(id, "id");
        initBits &= ~INIT_BIT_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Response#port() username} attribute.
       * @param username The value for username 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "username", required = true)
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setUsername(String username) {
        this.username = Objects.requireNonNull(username, "username");
        initBits &= ~INIT_BIT_USERNAME;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Response#active() acceptAnonymousData} attribute.
       * @param acceptAnonymousData The value for acceptAnonymousData 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "acceptAnonymousData", required = true)
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setAcceptAnonymousData(boolean acceptAnonymousData) {
        this.acceptAnonymousData = acceptAnonymousData;
        initBits &= ~INIT_BIT_ACCEPT_ANONYMOUS_DATA;
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions} set.
       * @param element A allDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addDataPermission(AuthenticateAccessKeyEndpoint.Response.AccessLevel element) {
        this.allDataPermissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions} set.
       * @param elements An array of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addDataPermissions(AuthenticateAccessKeyEndpoint.Response.AccessLevel... elements) {
        this.allDataPermissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("allDataPermissions")
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setAllDataPermissions(Iterable<AccessLevel> elements) {
        this.allDataPermissionsBuilder = ImmutableSet.builder();
        return addDataPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.Response#allDataPermissions() allDataPermissions} set.
       * @param elements An iterable of allDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addDataPermissions(Iterable<AccessLevel> elements) {
        this.allDataPermissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions} set.
       * @param element A anonymousDataPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addAnonymousDataPermission(AuthenticateAccessKeyEndpoint.Response.AccessLevel element) {
        this.anonymousDataPermissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions} set.
       * @param elements An array of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addAnonymousDataPermissions(AuthenticateAccessKeyEndpoint.Response.AccessLevel... elements) {
        this.anonymousDataPermissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("anonymousDataPermissions")
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setAnonymousDataPermissions(Iterable<AccessLevel> elements) {
        this.anonymousDataPermissionsBuilder = ImmutableSet.builder();
        return addAnonymousDataPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.Response#writePermissions() anonymousDataPermissions} set.
       * @param elements An iterable of anonymousDataPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addAnonymousDataPermissions(Iterable<AccessLevel> elements) {
        this.anonymousDataPermissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments} list.
       * @param element A projectAssignments element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addProjectAssignment(AuthenticateAccessKeyEndpoint.NodeGrant element) {
        this.projectAssignmentsBuilder.add(element);
        return this;
      }


      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments} list.
       * @param elements An array of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addProjectAssignments(AuthenticateAccessKeyEndpoint.NodeGrant... elements) {
        this.projectAssignmentsBuilder.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projectAssignments")
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setProjectAssignments(Iterable<? extends AuthenticateAccessKeyEndpoint.NodeGrant> elements) {
        this.projectAssignmentsBuilder = ImmutableList.builder();
        return addProjectAssignments(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.Response#nodes() projectAssignments} list.
       * @param elements An iterable of projectAssignments elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder addProjectAssignments(Iterable<? extends AuthenticateAccessKeyEndpoint.NodeGrant> elements) {
        this.projectAssignmentsBuilder.addAll(elements);
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Response#self() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setOverrideProject(AuthenticateAccessKeyEndpoint.Node overrideProject) {
        this.overrideProject = Objects.requireNonNull(overrideProject, "overrideProject");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Response#self() overrideProject} to overrideProject.
       * @param overrideProject The value for overrideProject
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("overrideProject")
      @CanIgnoreReturnValue 
      public final AuthenticatedUser.UserBuilder setOverrideProject(Optional<? extends AuthenticateAccessKeyEndpoint.Node> overrideProject) {
        this.overrideProject = overrideProject.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AuthenticatedUser}.
       * @return An immutable instance of User
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public AuthenticatedUser build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new AuthenticatedUser(
            id,
            username,
            acceptAnonymousData,
            Sets.immutableEnumSet(allDataPermissionsBuilder.build()),
            Sets.immutableEnumSet(anonymousDataPermissionsBuilder.build()),
            projectAssignmentsBuilder.build(),
            overrideProject);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
        if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
        if ((initBits & INIT_BIT_ACCEPT_ANONYMOUS_DATA) != 0) attributes.add("acceptAnonymousData");
        return "Cannot build User, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue buildCommon() {
        return build();
      }
    }
  }

  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_4.Assignment", generator = "Immutables")
  @Immutable
  public static final class ProjectAssignment implements AuthenticateAccessKeyEndpoint.NodeGrant {
    private final AuthenticateAccessKeyEndpoint.Node project;
    private final ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> permissions;

    ProjectAssignment(
        AuthenticateAccessKeyEndpoint.Node project,
        ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> permissions) {
      this.project = project;
      this.permissions = permissions;
    }

    /**
     * @return the project the assignment is for
     */
    @JsonProperty(value = "project", required = true)
    @Override
    public AuthenticateAccessKeyEndpoint.Node host() {
      return project;
    }

    /**
     * @return the permissions the assignment grants on its project
     */
    @JsonProperty("permissions")
    public ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> getImmutablePermissions() {
      return permissions;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.NodeGrant#host() project} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for project
     * @return A modified copy of the {@code this} object
     */
    public final ProjectAssignment withProject(AuthenticateAccessKeyEndpoint.Node value) {
      if (this.project == value) return this;
      AuthenticateAccessKeyEndpoint.Node newValue = Objects.requireNonNull(value, "project");
      return new ProjectAssignment(newValue, this.permissions);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ProjectAssignment withPermissions(AuthenticateAccessKeyEndpoint.Response.AccessLevel... elements) {
      ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ProjectAssignment(this.project, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ProjectAssignment withPermissions(Iterable<AuthenticateAccessKeyEndpoint.Response.AccessLevel> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<AuthenticateAccessKeyEndpoint.Response.AccessLevel> newValue = Sets.immutableEnumSet(elements);
      return new ProjectAssignment(this.project, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ProjectAssignment} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ProjectAssignment
          && equalTo((ProjectAssignment) another);
    }

    private boolean equalTo(ProjectAssignment another) {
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
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ProjectAssignment fromJson(AssignmentJson json) {
      ProjectAssignment.AssignmentBuilder builder = ProjectAssignment.builder();
      if (json.project != null) {
        builder.setProject(json.project);
      }
      if (json.permissions != null) {
        builder.addPermissions(json.permissions);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyEndpoint.NodeGrant} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Assignment instance
     */
    public static ProjectAssignment from(AuthenticateAccessKeyEndpoint.NodeGrant instance) {
      if (instance instanceof ProjectAssignment) {
        return (ProjectAssignment) instance;
      }
      return ProjectAssignment.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ProjectAssignment}.
     * <pre>
     * ProjectAssignment.builder()
     *    .setProject(Node) // required {@link AuthenticateAccessKeyEndpoint.NodeGrant#host() project}
     *    .addPermission|addPermissions(AccessLevel) // {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions} elements
     *    .build();
     * </pre>
     * @return A new Assignment builder
     */
    public static ProjectAssignment.AssignmentBuilder builder() {
      return new ProjectAssignment.AssignmentBuilder();
    }

    /**
     * @return the permissions the assignment grants on its project
     */
    @JsonProperty("permissions")
    @Override
    public Set<AuthenticateAccessKeyEndpoint.Response.AccessLevel> port() {
      return getImmutablePermissions();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_4.Assignment", generator = "Immutables")
    static final class AssignmentJson implements AuthenticateAccessKeyEndpoint.NodeGrant {
      @JsonIgnore @Nullable AuthenticateAccessKeyEndpoint.Node project;
      @JsonIgnore @Nullable Set<AccessLevel> permissions = ImmutableSet.of();

      @JsonProperty(value = "project", required = true)
      public void setProject(AuthenticateAccessKeyEndpoint.Node project) {
        this.project = project;
      }

      @JsonProperty("permissions")
      public void setPermissions(Set<AccessLevel> permissions) {
        this.permissions = permissions;
      }

      @Override public AuthenticateAccessKeyEndpoint.Node host() { throw new UnsupportedOperationException(); }
      @Override public Set<AccessLevel> port() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ProjectAssignment}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code AssignmentBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_4.Assignment", generator = "Immutables")
    public static final class AssignmentBuilder implements AuthenticateAccessKeyEndpoint.NodeGrant.Builder {
      private static final long INIT_BIT_PROJECT = 0x1L;
      private long initBits = 0x1L;

      private @Nullable AuthenticateAccessKeyEndpoint.Node project;
      private ImmutableSet.Builder<AccessLevel> permissionsBuilder = ImmutableSet.builder();

      AssignmentBuilder() {}

      /**
       * Fill a builder with attribute values from the provided {@code Assignment} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Collection elements and entries will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final ProjectAssignment.AssignmentBuilder from(AuthenticateAccessKeyEndpoint.NodeGrant instance) {
        Objects.requireNonNull(instance, "instance");
        setProject(instance.host());
        addPermissions(instance.port());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.NodeGrant#host() project} attribute.
       * @param project The value for project 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "project", required = true)
      @CanIgnoreReturnValue 
      public final ProjectAssignment.AssignmentBuilder setProject(AuthenticateAccessKeyEndpoint.Node project) {
        this.project = Objects.requireNonNull(project, "project");
        initBits &= ~INIT_BIT_PROJECT;
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final ProjectAssignment.AssignmentBuilder addPermission(AuthenticateAccessKeyEndpoint.Response.AccessLevel element) {
        this.permissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final ProjectAssignment.AssignmentBuilder addPermissions(AuthenticateAccessKeyEndpoint.Response.AccessLevel... elements) {
        this.permissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permissions")
      @CanIgnoreReturnValue 
      public final ProjectAssignment.AssignmentBuilder setPermissions(Iterable<AccessLevel> elements) {
        this.permissionsBuilder = ImmutableSet.builder();
        return addPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.NodeGrant#port() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final ProjectAssignment.AssignmentBuilder addPermissions(Iterable<AccessLevel> elements) {
        this.permissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Builds a new {@link ProjectAssignment}.
       * @return An immutable instance of Assignment
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ProjectAssignment build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ProjectAssignment(
            project,
            Sets.immutableEnumSet(permissionsBuilder.build()));
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
        return "Cannot build Assignment, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue buildCommon() {
        return build();
      }
    }
  }

  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_4.Project", generator = "Immutables")
  @Immutable
  public static final class ProjectRecord implements AuthenticateAccessKeyEndpoint.Node {
    private final String publicId;
    private final int internalId;

    ProjectRecord(
        String publicId,
        int internalId) {
      this.publicId = publicId;
      this.internalId = internalId;
    }

    /**
     * @return The public id of the project
     */
    @JsonProperty(value = "publicId", required = true)
    @Override
    public String host() {
      return publicId;
    }

    /**
     * @return The project internal id
     */
    @JsonProperty(value = "internalId", required = true)
    @Override
    public int port() {
      return internalId;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.Node#host() publicId} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for publicId
     * @return A modified copy of the {@code this} object
     */
    public final ProjectRecord withPublicId(String value) {
      String newValue = Objects.requireNonNull(value, "publicId");
      if (this.publicId.equals(newValue)) return this;
      return new ProjectRecord(newValue, this.internalId);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyEndpoint.Node#port() internalId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for internalId
     * @return A modified copy of the {@code this} object
     */
    public final ProjectRecord withInternalId(int value) {
      if (this.internalId == value) return this;
      return new ProjectRecord(this.publicId, value);
    }

    /**
     * This instance is equal to all instances of {@code ProjectRecord} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ProjectRecord
          && equalTo((ProjectRecord) another);
    }

    private boolean equalTo(ProjectRecord another) {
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
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_4.Project", generator = "Immutables")
    static final class ProjectJson implements AuthenticateAccessKeyEndpoint.Node {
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

      @Override public String host() { throw new UnsupportedOperationException(); }
      @Override public int port() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ProjectRecord fromJson(ProjectJson json) {
      ProjectRecord.ProjectBuilder builder = ProjectRecord.builder();
      if (json.publicId != null) {
        builder.setPublicId(json.publicId);
      }
      if (json.internalIdSet) {
        builder.setInternalId(json.internalId);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyEndpoint.Node} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Project instance
     */
    public static ProjectRecord from(AuthenticateAccessKeyEndpoint.Node instance) {
      if (instance instanceof ProjectRecord) {
        return (ProjectRecord) instance;
      }
      return ProjectRecord.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ProjectRecord}.
     * <pre>
     * ProjectRecord.builder()
     *    .setPublicId(String) // required {@link AuthenticateAccessKeyEndpoint.Node#host() publicId}
     *    .setInternalId(int) // required {@link AuthenticateAccessKeyEndpoint.Node#port() internalId}
     *    .build();
     * </pre>
     * @return A new Project builder
     */
    public static ProjectRecord.ProjectBuilder builder() {
      return new ProjectRecord.ProjectBuilder();
    }

    /**
     * Builds instances of type {@link ProjectRecord}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ProjectBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_4.Project", generator = "Immutables")
    public static final class ProjectBuilder implements AuthenticateAccessKeyEndpoint.Node.Builder {
      private static final long INIT_BIT_PUBLIC_ID = 0x1L;
      private static final long INIT_BIT_INTERNAL_ID = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String publicId;
      private int internalId;

      ProjectBuilder() {}

      /**
       * Fill a builder with attribute values from the provided {@code Project} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final ProjectRecord.ProjectBuilder from(AuthenticateAccessKeyEndpoint.Node instance) {
        Objects.requireNonNull(instance, "instance");
        setPublicId(instance.host());
        setInternalId(instance.port());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Node#host() publicId} attribute.
       * @param publicId The value for publicId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "publicId", required = true)
      @CanIgnoreReturnValue 
      public final ProjectRecord.ProjectBuilder setPublicId(String publicId) {
        this.publicId = Objects.requireNonNull(publicId, "publicId");
        initBits &= ~INIT_BIT_PUBLIC_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Node#port() internalId} attribute.
       * @param internalId The value for internalId 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "internalId", required = true)
      @CanIgnoreReturnValue 
      public final ProjectRecord.ProjectBuilder setInternalId(int internalId) {
        this.internalId = internalId;
        initBits &= ~INIT_BIT_INTERNAL_ID;
        return this;
      }

      /**
       * Builds a new {@link ProjectRecord}.
       * @return An immutable instance of Project
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ProjectRecord build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ProjectRecord(publicId, internalId);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PUBLIC_ID) != 0) attributes.add("publicId");
        if ((initBits & INIT_BIT_INTERNAL_ID) != 0) attributes.add("internalId");
        return "Cannot build Project, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue buildCommon() {
        return build();
      }
    }
  }

  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_4.Response", generator = "Immutables")
  @Immutable
  public static final class AuthenticateResponse implements AuthenticateAccessKeyEndpoint.AccessResult {
    @Nullable private final AuthenticateAccessKeyEndpoint.Response user;
    @Nullable private final Instant expiresAt;

    AuthenticateResponse(
        @Nullable AuthenticateAccessKeyEndpoint.Response user,
        @Nullable Instant expiresAt) {
      this.user = user;
      this.expiresAt = expiresAt;
    }

    /**
     * @return The optional authenticated user
     */
    @JsonProperty("user")
    @Override
    public Optional<AuthenticateAccessKeyEndpoint.Response> host() {
      return Optional.ofNullable(user);
    }

    /**
     * @return The optional expiration time
     */
    @JsonProperty("expiresAt")
    @Override
    public Optional<Instant> port() {
      return Optional.ofNullable(expiresAt);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AuthenticateAccessKeyEndpoint.AccessResult#host() user} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for user
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponse withUser(AuthenticateAccessKeyEndpoint.Response value) {
      AuthenticateAccessKeyEndpoint.Response newValue = Objects.requireNonNull(value, "user");
      if (this.user == newValue) return this;
      return new AuthenticateResponse(newValue, this.expiresAt);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AuthenticateAccessKeyEndpoint.AccessResult#host() user} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for user
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponse withUser(Optional<? extends AuthenticateAccessKeyEndpoint.Response> optional) {
      AuthenticateAccessKeyEndpoint.Response value = optional.orElse(null);
      if (this.user == value) return this;
      return new AuthenticateResponse(value, this.expiresAt);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AuthenticateAccessKeyEndpoint.AccessResult#port() expiresAt} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponse withExpiresAt(Instant value) {
      Instant newValue = Objects.requireNonNull(value, "expiresAt");
      if (this.expiresAt == newValue) return this;
      return new AuthenticateResponse(this.user, newValue);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AuthenticateAccessKeyEndpoint.AccessResult#port() expiresAt} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponse withExpiresAt(Optional<? extends Instant> optional) {
      Instant value = optional.orElse(null);
      if (this.expiresAt == value) return this;
      return new AuthenticateResponse(this.user, value);
    }

    /**
     * This instance is equal to all instances of {@code AuthenticateResponse} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof AuthenticateResponse
          && equalTo((AuthenticateResponse) another);
    }

    private boolean equalTo(AuthenticateResponse another) {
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
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_4.Response", generator = "Immutables")
    static final class ResponseJson implements AuthenticateAccessKeyEndpoint.AccessResult {
      @JsonIgnore @Nullable Optional<AuthenticateAccessKeyEndpoint.Response> user = Optional.empty();
      @JsonIgnore @Nullable Optional<Instant> expiresAt = Optional.empty();

      @JsonProperty("user")
      public void setUser(Optional<AuthenticateAccessKeyEndpoint.Response> user) {
        this.user = user;
      }

      @JsonProperty("expiresAt")
      public void setExpiresAt(Optional<Instant> expiresAt) {
        this.expiresAt = expiresAt;
      }

      @Override public Optional<AuthenticateAccessKeyEndpoint.Response> host() { throw new UnsupportedOperationException(); }
      @Override public Optional<Instant> port() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AuthenticateResponse fromJson(ResponseJson json) {
      AuthenticateResponse.ResponseBuilder builder = AuthenticateResponse.builder();
      if (json.user != null) {
        builder.setUser(json.user);
      }
      if (json.expiresAt != null) {
        builder.setExpiresAt(json.expiresAt);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyEndpoint.AccessResult} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Response instance
     */
    public static AuthenticateResponse from(AuthenticateAccessKeyEndpoint.AccessResult instance) {
      if (instance instanceof AuthenticateResponse) {
        return (AuthenticateResponse) instance;
      }
      return AuthenticateResponse.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link AuthenticateResponse}.
     * <pre>
     * AuthenticateResponse.builder()
     *    .setUser(AuthenticateAccessKeyEndpoint.Response) // optional {@link AuthenticateAccessKeyEndpoint.AccessResult#host() user}
     *    .setExpiresAt(java.time.Instant) // optional {@link AuthenticateAccessKeyEndpoint.AccessResult#port() expiresAt}
     *    .build();
     * </pre>
     * @return A new AuthenticateResponse builder
     */
    public static AuthenticateResponse.ResponseBuilder builder() {
      return new AuthenticateResponse.ResponseBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateResponse}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_4.Response", generator = "Immutables")
    public static final class ResponseBuilder implements AuthenticateAccessKeyEndpoint.AccessResult.Builder {
      private  @Nullable AuthenticateAccessKeyEndpoint.Response user;
      private  @Nullable Instant expiresAt;

      ResponseBuilder() {}

      /**
       * Fill a builder with attribute values from the provided {@code Response} instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final AuthenticateResponse.ResponseBuilder from(AuthenticateAccessKeyEndpoint.AccessResult instance) {
        Objects.requireNonNull(instance, "instance");
        Optional<AuthenticateAccessKeyEndpoint.Response> userOptional = instance.host();
        if (userOptional.isPresent()) {
          setUser(userOptional);
        }
        Optional<Instant> expiresAtOptional = instance.port();
        if (expiresAtOptional.isPresent()) {
          setExpiresAt(expiresAtOptional);
        }
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.AccessResult#host() user} to user.
       * @param user The value for user
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticateResponse.ResponseBuilder setUser(AuthenticateAccessKeyEndpoint.Response user) {
        this.user = Objects.requireNonNull(user, "user");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.AccessResult#host() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("user")
      @CanIgnoreReturnValue 
      public final AuthenticateResponse.ResponseBuilder setUser(Optional<? extends AuthenticateAccessKeyEndpoint.Response> user) {
        this.user = user.orElse(null);
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.AccessResult#port() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticateResponse.ResponseBuilder setExpiresAt(Instant expiresAt) {
        this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.AccessResult#port() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("expiresAt")
      @CanIgnoreReturnValue 
      public final AuthenticateResponse.ResponseBuilder setExpiresAt(Optional<? extends Instant> expiresAt) {
        this.expiresAt = expiresAt.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AuthenticateResponse}.
       * @return An immutable instance of Response
       */
      public AuthenticateResponse build() {
        return new AuthenticateResponse(user, expiresAt);
      }

      @Override
      public BuildableValue buildCommon() {
        return build();
      }
    }
  }
}
