package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

@ParametersAreNonnullByDefault
@Generated(from = "AuthenticateAccessKey_2", generator = "Immutables")
@SuppressFBWarnings
public final class AuthenticateAccessKeyV2Impl {

  private AuthenticateAccessKeyV2Impl() {}

  @CheckReturnValue
  @Immutable
  @Generated(from = "AuthenticateAccessKey_2.Request", generator = "Immutables")
  public static final class AccessKeyRequestImpl implements AuthenticateAccessKeyEndpoint.Request2 {
    private final byte[] accessKey;
    private final @Nullable String originAddress;

    private AccessKeyRequestImpl(byte[] accessKey, @Nullable String originAddress) {
      this.accessKey = accessKey;
      this.originAddress = originAddress;
    }

    /**
     * The raw access key used to authenticate the user.
     * 
     * @return A copy of the {@code accessKey} attribute
     */
    @JsonProperty("accessKey")
    @Override
    public byte[] getAccessKey() {
      return accessKey.clone();
    }

    /**
     * The address from where the request originated.
     * 
     * @return The value of the {@code originAddress} attribute
     */
    @JsonProperty("originAddress")
    @Override
    public Optional<String> getOriginAddress() {
      return Optional.ofNullable(originAddress);
    }

    /**
     * Copy the current immutable object with elements that replace the content of
     * {@link AuthenticateAccessKeyEndpoint.Request2#getAccessKey() accessKey} attribute.
     * @param accessKey The elements to set
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequestImpl withAccessKey(byte... accessKey) {
      byte[] newValue = accessKey.clone();
      return new AccessKeyRequestImpl(newValue, this.originAddress);
    }

    /**
     * Copy the current immutable object with a value for the
     * {@link AuthenticateAccessKeyEndpoint.Request2#getOriginAddress() originAddress} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequestImpl withOriginAddress(String value) {
      @Nullable String newValue = Objects.requireNonNull(value, "originAddress");
      if (Objects.equals(this.originAddress, newValue)) return this;
      return new AccessKeyRequestImpl(this.accessKey, newValue);
    }

    /**
     * Copy the current immutable object with an optional value for the
     * {@link AuthenticateAccessKeyEndpoint.Request2#getOriginAddress() originAddress} attribute.
     * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final AccessKeyRequestImpl withOriginAddress(Optional<String> optional) {
      @Nullable String value = optional.orElse(null);
      if (Objects.equals(this.originAddress, value)) return this;
      return new AccessKeyRequestImpl(this.accessKey, value);
    }

    /**
     * This instance is equal to all instances of {@code AccessKeyRequestImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof AccessKeyRequestImpl
          && isEqualTo(0, (AccessKeyRequestImpl) another);
    }

    private boolean isEqualTo(int synthetic, AccessKeyRequestImpl another) {
      return Arrays.equals(accessKey, another.accessKey)
          && Objects.equals(originAddress, another.originAddress);
    }

    /**
     * Computes hash code from attributes: {@code accessKey}, {@code originAddress}.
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

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_2.Request", generator = "Immutables")
    static final class AccessKeyRequestJson implements AuthenticateAccessKeyEndpoint.Request2 {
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
      public byte[] getAccessKey() { throw new UnsupportedOperationException(); }
      @Override
      public Optional<String> getOriginAddress() { throw new UnsupportedOperationException(); }
    }

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AccessKeyRequestImpl fromJson(AccessKeyRequestJson json) {
      AccessKeyRequestBuilder builder = AccessKeyRequestImpl.builder();
      if (json.accessKey != null) {
        builder.withAccessKey(json.accessKey);
      }
      if (json.originAddress != null) {
        builder.withOriginAddress(json.originAddress);
      }
      return builder.buildValue();
    }

    public static AccessKeyRequestImpl from(AuthenticateAccessKeyEndpoint.Request2 instance) {
      if (instance instanceof AccessKeyRequestImpl) {
        return (AccessKeyRequestImpl) instance;
      }
      return AccessKeyRequestImpl.builder()
          .from(instance)
          .buildValue();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyEndpoint.Request2 Request}.
     * <pre>
     * AccessKeyRequestImpl.builder()
     *    .withAccessKey(byte[]) // required accessKey
     *    .withOriginAddress(String) // optional originAddress
     *    .buildValue();
     * </pre>
     * @return A new Request builder
     */
    public static AccessKeyRequestBuilder builder() {
      return new AccessKeyRequestBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyEndpoint.Request2 Request}.
     * Initialize attributes and then invoke the {@link #buildValue()} method to create an
     * immutable instance.
     * <p><em>{@code AccessKeyRequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_2.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class AccessKeyRequestBuilder implements AuthenticateAccessKeyEndpoint.Request2.RequestBuilder {
      private static final long INIT_BIT_ACCESS_KEY = 0x1L;
      private long initBits = 0x1L;

      private @Nullable byte[] accessKey;
      private @Nullable String originAddress;

      private AccessKeyRequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request2} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final AccessKeyRequestBuilder from(AuthenticateAccessKeyEndpoint.Request2 instance) {
        Objects.requireNonNull(instance, "instance");
        withAccessKey(instance.getAccessKey());
        Optional<String> originAddressOptional = instance.getOriginAddress();
        if (originAddressOptional.isPresent()) {
          withOriginAddress(originAddressOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Request2#getAccessKey() accessKey} attribute.
       * @param accessKey The elements for accessKey
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("accessKey")
      public final AccessKeyRequestBuilder withAccessKey(byte... accessKey) {
        this.accessKey = accessKey.clone();
        initBits &= ~INIT_BIT_ACCESS_KEY;
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Request2#getOriginAddress() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AccessKeyRequestBuilder withOriginAddress(String originAddress) {
        this.originAddress = Objects.requireNonNull(originAddress, "originAddress");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Request2#getOriginAddress() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("originAddress")
      public final AccessKeyRequestBuilder withOriginAddress(Optional<String> originAddress) {
        this.originAddress = originAddress.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AccessKeyRequestImpl AccessKeyRequestImpl}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public AccessKeyRequestImpl buildValue() {
        if (initBits != 0) {
          throw new IllegalStateException(formatMissingAttributes());
        }
        return new AccessKeyRequestImpl(accessKey, originAddress);
      }

      private String formatMissingAttributes() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("accessKey");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      @Override
      public AccessKeyRequestImpl build() {
        return buildValue();
      }
    }
  }

  @CheckReturnValue
  @Immutable
  @Generated(from = "AuthenticateAccessKey_2.User", generator = "Immutables")
  public static final class UserInfoImpl implements AuthenticateAccessKeyEndpoint.AccessKey {
    private final String id;
    private final String username;
    private final ImmutableSet<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> permissions;
    private final ImmutableSet<AuthenticateAccessKeyEndpoint.Project> projects;

    private UserInfoImpl(
        String id,
        String username,
        ImmutableSet<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> permissions,
        ImmutableSet<AuthenticateAccessKeyEndpoint.Project> projects) {
      this.id = id;
      this.username = username;
      this.permissions = permissions;
      this.projects = projects;
    }

    /**
     * @return The value of the {@code id} attribute
     */
    @JsonProperty("id")
    @Override
    public String getId() {
      return id;
    }

    /**
     * @return The value of the {@code username} attribute
     */
    @JsonProperty("username")
    @Override
    public String getUsername() {
      return username;
    }

    /**
     * @return The value of the {@code permissions} attribute
     */
    @JsonProperty("permissions")
    public ImmutableSet<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> getImmutablePermissions() {
      return permissions;
    }

    /**
     * @return The value of the {@code projects} attribute
     */
    @JsonProperty("projects")
    public ImmutableSet<AuthenticateAccessKeyEndpoint.Project> getImmutableProjects() {
      return projects;
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link AuthenticateAccessKeyEndpoint.AccessKey#getId() id} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final UserInfoImpl withId(String value) {
      String newValue = Objects.requireNonNull(value, "id");
      if (this.id.equals(newValue)) return this;
      return new UserInfoImpl(newValue, this.username, this.permissions, this.projects);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link AuthenticateAccessKeyEndpoint.AccessKey#getUsername() username} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy of the {@code this} object
     */
    public final UserInfoImpl withUsername(String value) {
      String newValue = Objects.requireNonNull(value, "username");
      if (this.username.equals(newValue)) return this;
      return new UserInfoImpl(this.id, newValue, this.permissions, this.projects);
    }

    /**
     * Copy the current immutable object with elements that replace the content of
     * {@link AuthenticateAccessKeyEndpoint.AccessKey#getPermissions() permissions} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserInfoImpl withPermissions(AuthenticateAccessKeyEndpoint.AccessKey.Permission2... elements) {
      ImmutableSet<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new UserInfoImpl(this.id, this.username, newValue, this.projects);
    }

    /**
     * Copy the current immutable object with elements that replace the content of
     * {@link AuthenticateAccessKeyEndpoint.AccessKey#getPermissions() permissions} attribute.
     * If the given iterable is the current set itself, {@code this} is returned.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserInfoImpl withPermissions(Iterable<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> newValue = Sets.immutableEnumSet(elements);
      return new UserInfoImpl(this.id, this.username, newValue, this.projects);
    }

    /**
     * Copy the current immutable object with elements that replace the content of
     * {@link AuthenticateAccessKeyEndpoint.AccessKey#getProjects() projects} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserInfoImpl withProjects(AuthenticateAccessKeyEndpoint.Project... elements) {
      ImmutableSet<AuthenticateAccessKeyEndpoint.Project> newValue = ImmutableSet.copyOf(elements);
      return new UserInfoImpl(this.id, this.username, this.permissions, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of
     * {@link AuthenticateAccessKeyEndpoint.AccessKey#getProjects() projects} attribute.
     * If the given iterable is the current set itself, {@code this} is returned.
     * @param elements An iterable of projects elements to set
     * @return A modified copy of {@code this} object
     */
    public final UserInfoImpl withProjects(Iterable<? extends AuthenticateAccessKeyEndpoint.Project> elements) {
      if (this.projects == elements) return this;
      ImmutableSet<AuthenticateAccessKeyEndpoint.Project> newValue = ImmutableSet.copyOf(elements);
      return new UserInfoImpl(this.id, this.username, this.permissions, newValue);
    }

    /**
     * This instance is equal to all instances of {@code UserInfoImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof UserInfoImpl
          && isEqualTo(0, (UserInfoImpl) another);
    }

    private boolean isEqualTo(int synthetic, UserInfoImpl another) {
      return id.equals(another.id)
          && username.equals(another.username)
          && permissions.equals(another.permissions)
          && projects.equals(another.projects);
    }

    /**
     * Computes hash code from attributes: {@code id}, {@code username}, {@code permissions}, {@code projects}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + id.hashCode();
      h += (h << 5) + username.hashCode();
      h += (h << 5) + permissions.hashCode();
      h += (h << 5) + projects.hashCode();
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
          .toString();
    }

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_2.User", generator = "Immutables")
    static final class UserInfoJson implements AuthenticateAccessKeyEndpoint.AccessKey {
      @Nullable String id;
      @Nullable String username;
      @Nullable Set<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> permissions = ImmutableSet.of();
      @Nullable Set<AuthenticateAccessKeyEndpoint.Project> projects = ImmutableSet.of();
      @JsonProperty("id")
      public void setId(String id) {
        this.id = id;
      }
      @JsonProperty("username")
      public void setUsername(String username) {
        this.username = username;
      }
      @JsonProperty("permissions")
      public void setPermissions(Set<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> permissions) {
        this.permissions = permissions;
      }
      @JsonProperty("projects")
      public void setProjects(Set<AuthenticateAccessKeyEndpoint.Project> projects) {
        this.projects = projects;
      }
      @Override
      public String getId() { throw new UnsupportedOperationException(); }
      @Override
      public String getUsername() { throw new UnsupportedOperationException(); }
      @Override
      public Set<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> getPermissions() { throw new UnsupportedOperationException(); }
      @Override
      public Set<AuthenticateAccessKeyEndpoint.Project> getProjects() { throw new UnsupportedOperationException(); }
    }

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static UserInfoImpl fromJson(UserInfoJson json) {
      UserInfoBuilder builder = UserInfoImpl.builder();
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
      return builder.buildValue();
    }

    public static UserInfoImpl from(AuthenticateAccessKeyEndpoint.AccessKey instance) {
      if (instance instanceof UserInfoImpl) {
        return (UserInfoImpl) instance;
      }
      return UserInfoImpl.builder()
          .from(instance)
          .buildValue();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyEndpoint.AccessKey User}.
     * <pre>
     * UserInfoImpl.builder()
     *    .withId(String) // required id
     *    .withUsername(String) // required username
     *    .addPermission|addAllPermissions(Permission2) // permissions elements
     *    .addProject|addAllProjects(Project) // projects elements
     *    .buildValue();
     * </pre>
     * @return A new User builder
     */
    public static UserInfoBuilder builder() {
      return new UserInfoBuilder();
    }

    @Override
    @JsonProperty("projects")
    public Set getProjects() {
      return getImmutableProjects();
    }

    @Override
    @JsonProperty("permissions")
    public Set getPermissions() {
      return getImmutablePermissions();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyEndpoint.AccessKey User}.
     * Initialize attributes and then invoke the {@link #buildValue()} method to create an
     * immutable instance.
     * <p><em>{@code UserInfoBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_2.User", generator = "Immutables")
    @NotThreadSafe
    public static final class UserInfoBuilder implements AuthenticateAccessKeyEndpoint.AccessKey.AccessKeyBuilder {
      private static final long INIT_BIT_ID = 0x1L;
      private static final long INIT_BIT_USERNAME = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String id;
      private @Nullable String username;
      private ImmutableSet.Builder<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> permissions = ImmutableSet.builder();
      private ImmutableSet.Builder<AuthenticateAccessKeyEndpoint.Project> projects = ImmutableSet.builder();

      private UserInfoBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code User} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Collection elements will be added, not replaced.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final UserInfoBuilder from(AuthenticateAccessKeyEndpoint.AccessKey instance) {
        Objects.requireNonNull(instance, "instance");
        withId(instance.getId());
        withUsername(instance.getUsername());
        addAllPermissions(instance.getPermissions());
        addAllProjects(instance.getProjects());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.AccessKey#getId() id} attribute.
       * @param id The value for id 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("id")
      public final UserInfoBuilder withId(String id) {
        this.id = Objects.requireNonNull(id, "id");
        initBits &= ~INIT_BIT_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.AccessKey#getUsername() username} attribute.
       * @param username The value for username 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("username")
      public final UserInfoBuilder withUsername(String username) {
        this.username = Objects.requireNonNull(username, "username");
        initBits &= ~INIT_BIT_USERNAME;
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyEndpoint.AccessKey#getPermissions() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserInfoBuilder addPermission(AuthenticateAccessKeyEndpoint.AccessKey.Permission2 element) {
        this.permissions.add(element);
        return this;
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.AccessKey#getPermissions() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserInfoBuilder addPermissions(AuthenticateAccessKeyEndpoint.AccessKey.Permission2... elements) {
        this.permissions.addAll(Arrays.asList(elements));
        return this;
      }

      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyEndpoint.AccessKey#getPermissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("permissions")
      public final UserInfoBuilder withPermissions(Iterable<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> elements) {
        this.permissions = ImmutableSet.builder();
        return addAllPermissions(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.AccessKey#getPermissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserInfoBuilder addAllPermissions(Iterable<AuthenticateAccessKeyEndpoint.AccessKey.Permission2> elements) {
        this.permissions.addAll(elements);
        return this;
      }

      /**
       * Adds one element to {@link AuthenticateAccessKeyEndpoint.AccessKey#getProjects() projects} set.
       * @param element A projects element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserInfoBuilder addProject(AuthenticateAccessKeyEndpoint.Project element) {
        this.projects.add(element);
        return this;
      }


      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.AccessKey#getProjects() projects} set.
       * @param elements An array of projects elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserInfoBuilder addProjects(AuthenticateAccessKeyEndpoint.Project... elements) {
        this.projects.add(elements);
        return this;
      }


      /**
       * Sets or replaces all elements for {@link AuthenticateAccessKeyEndpoint.AccessKey#getProjects() projects} set.
       * @param elements An iterable of projects elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("projects")
      public final UserInfoBuilder withProjects(Iterable<? extends AuthenticateAccessKeyEndpoint.Project> elements) {
        this.projects = ImmutableSet.builder();
        return addAllProjects(elements);
      }

      /**
       * Adds elements to {@link AuthenticateAccessKeyEndpoint.AccessKey#getProjects() projects} set.
       * @param elements An iterable of projects elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final UserInfoBuilder addAllProjects(Iterable<? extends AuthenticateAccessKeyEndpoint.Project> elements) {
        this.projects.addAll(elements);
        return this;
      }

      /**
       * Builds a new {@link UserInfoImpl UserInfoImpl}.
       * @return An immutable instance of User
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public UserInfoImpl buildValue() {
        if (initBits != 0) {
          throw new IllegalStateException(formatMissingAttributes());
        }
        return new UserInfoImpl(
            id, 
            username, 
            Sets.immutableEnumSet(permissions.build()), 
            projects.build());
      }

      private String formatMissingAttributes() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
        if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
        return "Cannot build User, some of required attributes are not set " + attributes;
      }

      @Override
      public UserInfoImpl build() {
        return buildValue();
      }
    }
  }

  @CheckReturnValue
  @Immutable
  @Generated(from = "AuthenticateAccessKey_2.Project", generator = "Immutables")
  public static final class ProjectImpl implements AuthenticateAccessKeyEndpoint.Project {
    private final String publicId;
    private final int internalId;

    private ProjectImpl(String publicId, int internalId) {
      this.publicId = publicId;
      this.internalId = internalId;
    }

    /**
     * The public id of the project
     * @return The value of the {@code publicId} attribute
     */
    @JsonProperty("publicId")
    @Override
    public String getPublicId() {
      return publicId;
    }

    /**
     * The internal id of the project
     * @return The value of the {@code internalId} attribute
     */
    @JsonProperty("internalId")
    @Override
    public int getInternalId() {
      return internalId;
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link AuthenticateAccessKeyEndpoint.Project#getPublicId() publicId} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for publicId
     * @return A modified copy of the {@code this} object
     */
    public final ProjectImpl withPublicId(String value) {
      String newValue = Objects.requireNonNull(value, "publicId");
      if (this.publicId.equals(newValue)) return this;
      return new ProjectImpl(newValue, this.internalId);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link AuthenticateAccessKeyEndpoint.Project#getInternalId() internalId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for internalId
     * @return A modified copy of the {@code this} object
     */
    public final ProjectImpl withInternalId(int value) {
      if (this.internalId == value) return this;
      return new ProjectImpl(this.publicId, value);
    }

    /**
     * This instance is equal to all instances of {@code ProjectImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ProjectImpl
          && isEqualTo(0, (ProjectImpl) another);
    }

    private boolean isEqualTo(int synthetic, ProjectImpl another) {
      return publicId.equals(another.publicId)
          && internalId == another.internalId;
    }

    /**
     * Computes hash code from attributes: {@code publicId}, {@code internalId}.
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

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_2.Project", generator = "Immutables")
    static final class ProjectJson implements AuthenticateAccessKeyEndpoint.Project {
      @Nullable String publicId;
      int internalId;
      boolean internalIdIsSet;
      @JsonProperty("publicId")
      public void setPublicId(String publicId) {
        this.publicId = publicId;
      }
      @JsonProperty("internalId")
      public void setInternalId(int internalId) {
        this.internalId = internalId;
        this.internalIdIsSet = true;
      }
      @Override
      public String getPublicId() { throw new UnsupportedOperationException(); }
      @Override
      public int getInternalId() { throw new UnsupportedOperationException(); }
    }

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ProjectImpl fromJson(ProjectJson json) {
      ProjectBuilder builder = ProjectImpl.builder();
      if (json.publicId != null) {
        builder.withPublicId(json.publicId);
      }
      if (json.internalIdIsSet) {
        builder.withInternalId(json.internalId);
      }
      return builder.buildValue();
    }

    public static ProjectImpl from(AuthenticateAccessKeyEndpoint.Project instance) {
      if (instance instanceof ProjectImpl) {
        return (ProjectImpl) instance;
      }
      return ProjectImpl.builder()
          .from(instance)
          .buildValue();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyEndpoint.Project Project}.
     * <pre>
     * ProjectImpl.builder()
     *    .withPublicId(String) // required publicId
     *    .withInternalId(int) // required internalId
     *    .buildValue();
     * </pre>
     * @return A new Project builder
     */
    public static ProjectBuilder builder() {
      return new ProjectBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyEndpoint.Project Project}.
     * Initialize attributes and then invoke the {@link #buildValue()} method to create an
     * immutable instance.
     * <p><em>{@code ProjectBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_2.Project", generator = "Immutables")
    @NotThreadSafe
    public static final class ProjectBuilder implements AuthenticateAccessKeyEndpoint.Project.ProjectBuilder {
      private static final long INIT_BIT_PUBLIC_ID = 0x1L;
      private static final long INIT_BIT_INTERNAL_ID = 0x2L;
      private long initBits = 0x3L;

      private @Nullable String publicId;
      private int internalId;

      private ProjectBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Project} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final ProjectBuilder from(AuthenticateAccessKeyEndpoint.Project instance) {
        Objects.requireNonNull(instance, "instance");
        withPublicId(instance.getPublicId());
        withInternalId(instance.getInternalId());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Project#getPublicId() publicId} attribute.
       * @param publicId The value for publicId 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("publicId")
      public final ProjectBuilder withPublicId(String publicId) {
        this.publicId = Objects.requireNonNull(publicId, "publicId");
        initBits &= ~INIT_BIT_PUBLIC_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyEndpoint.Project#getInternalId() internalId} attribute.
       * @param internalId The value for internalId 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("internalId")
      public final ProjectBuilder withInternalId(int internalId) {
        this.internalId = internalId;
        initBits &= ~INIT_BIT_INTERNAL_ID;
        return this;
      }

      /**
       * Builds a new {@link ProjectImpl ProjectImpl}.
       * @return An immutable instance of Project
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ProjectImpl buildValue() {
        if (initBits != 0) {
          throw new IllegalStateException(formatMissingAttributes());
        }
        return new ProjectImpl(publicId, internalId);
      }

      private String formatMissingAttributes() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_PUBLIC_ID) != 0) attributes.add("publicId");
        if ((initBits & INIT_BIT_INTERNAL_ID) != 0) attributes.add("internalId");
        return "Cannot build Project, some of required attributes are not set " + attributes;
      }

      @Override
      public ProjectImpl build() {
        return buildValue();
      }
    }
  }

  @CheckReturnValue
  @Immutable
  @Generated(from = "AuthenticateAccessKey_2.Response", generator = "Immutables")
  public static final class AuthenticateResponseImpl implements AuthenticateAccessKeyEndpoint.Response2 {
    private final @Nullable AuthenticateAccessKeyEndpoint.AccessKey user;
    private final @Nullable Instant expiresAt;

    private AuthenticateResponseImpl(
        @Nullable AuthenticateAccessKeyEndpoint.AccessKey user,
        @Nullable Instant expiresAt) {
      this.user = user;
      this.expiresAt = expiresAt;
    }

    /**
     * Information about the user.
     * @return The value of the {@code user} attribute
     */
    @JsonProperty("user")
    @Override
    public Optional<AuthenticateAccessKeyEndpoint.AccessKey> getUser() {
      return Optional.ofNullable(user);
    }

    /**
     * The instant at which the access key expires.
     * @return The value of the {@code expiresAt} attribute
     */
    @JsonProperty("expiresAt")
    @Override
    public Optional<Instant> getExpiresAt() {
      return Optional.ofNullable(expiresAt);
    }

    /**
     * Copy the current immutable object with a value for the
     * {@link AuthenticateAccessKeyEndpoint.Response2#getUser() user} attribute.
     * A shallow reference equality check is used to prevent copying if the value is the same.
     * @param value The value for user
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponseImpl withUser(AuthenticateAccessKeyEndpoint.AccessKey value) {
      AuthenticateAccessKeyEndpoint.AccessKey newValue = Objects.requireNonNull(value, "user");
      if (this.user == newValue) return this;
      return new AuthenticateResponseImpl(newValue, this.expiresAt);
    }

    /**
     * Copy the current immutable object with an optional value for the
     * {@link AuthenticateAccessKeyEndpoint.Response2#getUser() user} attribute.
     * A reference equality check on the unboxed value is used to prevent copying by returning {@code this}.
     * @param optional A value for user
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponseImpl withUser(Optional<? extends AuthenticateAccessKeyEndpoint.AccessKey> optional) {
      @Nullable AuthenticateAccessKeyEndpoint.AccessKey value = optional.orElse(null);
      if (this.user == value) return this;
      return new AuthenticateResponseImpl(value, this.expiresAt);
    }

    /**
     * Copy the current immutable object with a value for the
     * {@link AuthenticateAccessKeyEndpoint.Response2#getExpiresAt() expiresAt} attribute.
     * A shallow reference equality check is used to prevent copying if the value is the same.
     * @param value The value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponseImpl withExpiresAt(Instant value) {
      @Nullable Instant newValue = Objects.requireNonNull(value, "expiresAt");
      if (this.expiresAt == newValue) return this;
      return new AuthenticateResponseImpl(this.user, newValue);
    }

    /**
     * Copy the current immutable object with an optional value for the
     * {@link AuthenticateAccessKeyEndpoint.Response2#getExpiresAt() expiresAt} attribute.
     * A reference equality check on the unboxed value is used to prevent copying by returning {@code this}.
     * @param optional A value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final AuthenticateResponseImpl withExpiresAt(Optional<? extends Instant> optional) {
      @Nullable Instant value = optional.orElse(null);
      if (this.expiresAt == value) return this;
      return new AuthenticateResponseImpl(this.user, value);
    }

    /**
     * This instance is equal to all instances of {@code AuthenticateResponseImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof AuthenticateResponseImpl
          && isEqualTo(0, (AuthenticateResponseImpl) another);
    }

    private boolean isEqualTo(int synthetic, AuthenticateResponseImpl another) {
      return Objects.equals(user, another.user)
          && Objects.equals(expiresAt, another.expiresAt);
    }

    /**
     * Computes hash code from attributes: {@code user}, {@code expiresAt}.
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

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_2.Response", generator = "Immutables")
    static final class AuthenticateResponseJson implements AuthenticateAccessKeyEndpoint.Response2 {
      @Nullable Optional<AuthenticateAccessKeyEndpoint.AccessKey> user = Optional.empty();
      @Nullable Optional<Instant> expiresAt = Optional.empty();
      @JsonProperty("user")
      public void setUser(Optional<AuthenticateAccessKeyEndpoint.AccessKey> user) {
        this.user = user;
      }
      @JsonProperty("expiresAt")
      public void setExpiresAt(Optional<Instant> expiresAt) {
        this.expiresAt = expiresAt;
      }
      @Override
      public Optional<AuthenticateAccessKeyEndpoint.AccessKey> getUser() { throw new UnsupportedOperationException(); }
      @Override
      public Optional<Instant> getExpiresAt() { throw new UnsupportedOperationException(); }
    }

    /** Used by Immutables and serialization tooling */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AuthenticateResponseImpl fromJson(AuthenticateResponseJson json) {
      AuthenticateResponseBuilder builder = AuthenticateResponseImpl.builder();
      if (json.user != null) {
        builder.withUser(json.user);
      }
      if (json.expiresAt != null) {
        builder.withExpiresAt(json.expiresAt);
      }
      return builder.buildValue();
    }

    public static AuthenticateResponseImpl from(AuthenticateAccessKeyEndpoint.Response2 instance) {
      if (instance instanceof AuthenticateResponseImpl) {
        return (AuthenticateResponseImpl) instance;
      }
      return AuthenticateResponseImpl.builder()
          .from(instance)
          .buildValue();
    }

    /**
     * Creates a builder for {@link AuthenticateAccessKeyEndpoint.Response2 Response}.
     * <pre>
     * AuthenticateResponseImpl.builder()
     *    .withUser(AccessKey) // optional user
     *    .withExpiresAt(java.time.Instant) // optional expiresAt
     *    .buildValue();
     * </pre>
     * @return A new Response builder
     */
    public static AuthenticateResponseBuilder builder() {
      return new AuthenticateResponseBuilder();
    }

    /**
     * Builds instances of type {@link AuthenticateAccessKeyEndpoint.Response2 Response}.
     * Initialize attributes and then invoke the {@link #buildValue()} method to create an
     * immutable instance.
     * <p><em>{@code AuthenticateResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_2.Response", generator = "Immutables")
    @NotThreadSafe
    public static final class AuthenticateResponseBuilder implements AuthenticateAccessKeyEndpoint.Response2.ResponseBuilder {
      private @Nullable AuthenticateAccessKeyEndpoint.AccessKey user;
      private @Nullable Instant expiresAt;

      private AuthenticateResponseBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Response2} instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @Override
      public final AuthenticateResponseBuilder from(AuthenticateAccessKeyEndpoint.Response2 instance) {
        Objects.requireNonNull(instance, "instance");
        Optional<AuthenticateAccessKeyEndpoint.AccessKey> userOptional = instance.getUser();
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
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Response2#getUser() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticateResponseBuilder withUser(AuthenticateAccessKeyEndpoint.AccessKey user) {
        this.user = Objects.requireNonNull(user, "user");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Response2#getUser() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("user")
      public final AuthenticateResponseBuilder withUser(Optional<? extends AuthenticateAccessKeyEndpoint.AccessKey> user) {
        this.user = user.orElse(null);
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Response2#getExpiresAt() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final AuthenticateResponseBuilder withExpiresAt(Instant expiresAt) {
        this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyEndpoint.Response2#getExpiresAt() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      @JsonProperty("expiresAt")
      public final AuthenticateResponseBuilder withExpiresAt(Optional<? extends Instant> expiresAt) {
        this.expiresAt = expiresAt.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link AuthenticateResponseImpl AuthenticateResponseImpl}.
       * @return An immutable instance of Response
       */
      public AuthenticateResponseImpl buildValue() {
        return new AuthenticateResponseImpl(
            user, 
            expiresAt);
      }

      @Override
      public AuthenticateResponseImpl build() {
        return buildValue();
      }
    }
  }
}
