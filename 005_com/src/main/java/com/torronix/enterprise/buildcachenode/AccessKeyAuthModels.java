package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "AuthenticateAccessKey_1", generator = "Immutables")
@SuppressWarnings({"NonCanonicalType", "OptionalEquality"})
@SuppressFBWarnings
public final class AccessKeyAuthModels {
  private AccessKeyAuthModels() {}
  /**
   * Immutable implementation of {@link AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code AccessKeyAuthModels.Request2.builder()}.
   */
  @Generated(from = "AuthenticateAccessKey_1.Request", generator = "Immutables")
  @SuppressWarnings({"all", "deprecation", "Immutable", "Guava"})
  @javax.annotation.concurrent.Immutable
  @CheckReturnValue
  public static final class Request2
      implements AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest {
    private final byte[] getAccessKey;
    private final @Nullable String getOriginAddress;

    private Request2(
        byte[] accessKey,
        @Nullable String originAddress) {
      this.getAccessKey = accessKey;
      this.getOriginAddress = originAddress;
    }

    /**
     * @return a copy of the access key
     */
    @JsonProperty("accessKey")
    @Override
    public byte[] getAccessKey() {
      return getAccessKey.clone();
    }

    /**
     * @return the origin address, if present
     */
    @JsonProperty("originAddress")
    @Override
    public Optional<String> getOriginAddress() {
      return Optional.ofNullable(getOriginAddress);
    }

    /**
     * Creates a copy with updated {@code accessKey}.
     * @param elements The new accessKey elements
     * @return {@code this} clone with the specified accessKey
     */
    public final Request2 withAccessKey(byte... elements) {
      byte[] newValue = elements.clone();
      return new Request2(newValue, this.getOriginAddress);
    }

    /**
     * Creates a copy with updated {@code originAddress}.
     * @param value new value presence of originAddress
     * @return {@code this} clone with the specified originAddress
     */
    public final Request2 withOriginAddress(String value) {
      @Nullable String newValue = Objects.requireNonNull(value, "originAddress");
      if (Objects.equals(this.getOriginAddress, newValue)) {
        return this;
      }
      return new Request2(this.getAccessKey, newValue);
    }

    /**
     * Creates a copy with updated optional {@code originAddress}.
     * @param optional optional originAddress
     * @return {@code this} if value is the same, otherwise a copy with updated value
     */
    public final Request2 withOriginAddress(Optional<String> optional) {
      @Nullable String value = optional.orElse(null);
      if (Objects.equals(this.getOriginAddress, value)) {
        return this;
      }
      return new Request2(this.getAccessKey, value);
    }

    /**
     * This instance is equal to all instances of {@code Request} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;

      return another instanceof Request2
          && fieldsEqual(0, (Request2) another);
    }
    private boolean fieldsEqual(int synthetic, Request2 another) {
      return Arrays.equals(this.getAccessKey, another.getAccessKey)
          && Objects.equals(this.getOriginAddress, another.getOriginAddress);
    }

    /**
     * Computes a hash code from attributes: {@code getAccessKey}, {@code getOriginAddress}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Arrays.hashCode(getAccessKey);
      h += (h << 5) + Objects.hashCode(getOriginAddress);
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
          .add("originAddress", getOriginAddress)
          .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_1.Request", generator = "Immutables")
    @SuppressWarnings("all")
    static final class RequestJson implements AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest {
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

    /**
     * @param json A JSON-bindable data structure
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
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
     * Creates an immutable copy of a {@link AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static Request2 from(AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest instance) {
      if (instance instanceof Request2) {
        return (Request2) instance;
      }
      return Request2.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Request2 Request}.
     * <pre>
     * Request2.builder()
     *    .accessKey(byte...?) // required {@link Request2#getAccessKey() accessKey}
     *    .originAddress(String) // optional {@link Request2#getOriginAddress() originAddress}
     *    .build();
     * </pre>
     * @return A new Request builder
     */
    public static RequestBuilder builder() {
      return new RequestBuilder();
    }

    /**
     * Builds instances of type {@link Request2 Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_1.Request", generator = "Immutables")
    @SuppressWarnings("all")
    @NotThreadSafe
    public static final class RequestBuilder
        implements AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest.Builder {
      private static final long INIT_BIT_ACCESS_KEY = 0x1L;
      private long initBits = 0x1L;

      private @Nullable byte[] accessKey;
      private @Nullable String originAddress;

      private RequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final RequestBuilder from(AuthenticateAccessKeyApi.AuthenticateAccessKeyRequest instance) {
        Objects.requireNonNull(instance, "instance");
        accessKey(instance.getAccessKey());
        Optional<String> originAddressOptional = instance.getOriginAddress();
        if (originAddressOptional.isPresent()) {
          originAddress(originAddressOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link Request2#getAccessKey() accessKey} attribute.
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
       * Initializes the optional value {@link Request2#getOriginAddress() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final RequestBuilder originAddress(String originAddress) {
        this.originAddress = Objects.requireNonNull(originAddress, "originAddress");
        return this;
      }

      /**
       * Initializes the optional value {@link Request2#getOriginAddress() originAddress} to originAddress.
       * @param originAddress The optional value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("originAddress")
      @CanIgnoreReturnValue
      public final RequestBuilder originAddress(Optional<String> originAddress) {
        this.originAddress = originAddress.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link Request2 Request}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Request2 build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Request2(accessKey, originAddress);
      }

      public Buildable build2() {
        return build();
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("accessKey");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }
    }
  }

  /**
   * Immutable implementation of {@link AuthenticateAccessKeyApi.AccessKey}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code AccessKeyAuthModels.User.builder()}.
   */
  @Generated(from = "AuthenticateAccessKey_1.User", generator = "Immutables")
  @SuppressWarnings({"all", "deprecation", "Immutable", "Guava"})
  @javax.annotation.concurrent.Immutable
  @CheckReturnValue
  public static final class User
      implements AuthenticateAccessKeyApi.AccessKey {
    private final String id;
    private final String username;
    private final AuthenticateAccessKeyApi.AccessKey.AccessLevel permission;

    private User(
        String id,
        String username,
        AuthenticateAccessKeyApi.AccessKey.AccessLevel permission) {
      this.id = id;
      this.username = username;
      this.permission = permission;
    }

    /**
     * @return The value of the {@code id} attribute
     */
    @JsonProperty("id")
    @Override
    public String getAccessKey() {
      return id;
    }

    /**
     * @return The value of the {@code username} attribute
     */
    @JsonProperty("username")
    @Override
    public String getExpiresAt() {
      return username;
    }

    /**
     * @return The value of the {@code permission} attribute
     */
    @JsonProperty("permission")
    @Override
    public AuthenticateAccessKeyApi.AccessKey.AccessLevel getAccessLevel() {
      return permission;
    }

    /**
     * Creates a copy with updated {@code id}.
     * @param value new value of id
     * @return {@code this} clone with the specified id
     */
    public final User withId(String value) {
      String newValue = Objects.requireNonNull(value, "id");
      if (this.id.equals(newValue)) return this;
      return new User(newValue, this.username, this.permission);
    }

    /**
     * Creates a copy with updated {@code username}.
     * @param value new value of username
     * @return {@code this} clone with the specified username
     */
    public final User withUsername(String value) {
      String newValue = Objects.requireNonNull(value, "username");
      if (this.username.equals(newValue)) return this;
      return new User(this.id, newValue, this.permission);
    }

    /**
     * Creates a copy with updated {@code permission}.
     * @param value new value of permission
     * @return {@code this} clone with the specified permission
     */
    public final User withPermission(AuthenticateAccessKeyApi.AccessKey.AccessLevel value) {
      AuthenticateAccessKeyApi.AccessKey.AccessLevel newValue = Objects.requireNonNull(value, "permission");
      if (this.permission == newValue) return this;
      return new User(this.id, this.username, newValue);
    }

    /**
     * This instance is equal to all instances of {@code User} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;

      return another instanceof User
          && fieldsEqual(0, (User) another);
    }
    private boolean fieldsEqual(int synthetic, User another) {
      return id.equals(another.id)
          && username.equals(another.username)
          && permission.equals(another.permission);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code username}, {@code permission}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + id.hashCode();
      h += (h << 5) + username.hashCode();
      h += (h << 5) + permission.hashCode();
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
          .add("permission", permission)
          .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_1.User", generator = "Immutables")
    @SuppressWarnings("all")
    static final class UserJson implements AuthenticateAccessKeyApi.AccessKey {
      @Nullable String id;
      @Nullable String username;
      @Nullable AuthenticateAccessKeyApi.AccessKey.AccessLevel permission;
      @JsonProperty("id")
      public void setId(String id) {
        this.id = id;
      }
      @JsonProperty("username")
      public void setUsername(String username) {
        this.username = username;
      }
      @JsonProperty("permission")
      public void setPermission(AuthenticateAccessKeyApi.AccessKey.AccessLevel permission) {
        this.permission = permission;
      }
      @Override
      public String getAccessKey() { throw new UnsupportedOperationException(); }
      @Override
      public String getExpiresAt() { throw new UnsupportedOperationException(); }
      @Override
      public AuthenticateAccessKeyApi.AccessKey.AccessLevel getAccessLevel() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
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
      if (json.permission != null) {
        builder.permission(json.permission);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyApi.AccessKey} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable User instance
     */
    public static User from(AuthenticateAccessKeyApi.AccessKey instance) {
      if (instance instanceof User) {
        return (User) instance;
      }
      return User.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link User User}.
     * <pre>
     * User.builder()
     *    .id(String) // required {@link User#getAccessKey() id}
     *    .username(String) // required {@link User#getExpiresAt() username}
     *    .permission(com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyApi.AccessKey.AccessLevel) // required {@link User#getAccessLevel() permission}
     *    .build();
     * </pre>
     * @return A new User builder
     */
    public static UserBuilder builder() {
      return new UserBuilder();
    }

    /**
     * Builds instances of type {@link User User}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code UserBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_1.User", generator = "Immutables")
    @SuppressWarnings("all")
    @NotThreadSafe
    public static final class UserBuilder
        implements AuthenticateAccessKeyApi.AccessKey.Builder {
      private static final long INIT_BIT_ID = 0x1L;
      private static final long INIT_BIT_USERNAME = 0x2L;
      private static final long INIT_BIT_PERMISSION = 0x4L;
      private long initBits = 0x7L;

      private @Nullable String id;
      private @Nullable String username;
      private @Nullable AuthenticateAccessKeyApi.AccessKey.AccessLevel permission;

      private UserBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code User} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final UserBuilder from(AuthenticateAccessKeyApi.AccessKey instance) {
        Objects.requireNonNull(instance, "instance");
        id(instance.getAccessKey());
        username(instance.getExpiresAt());
        permission(instance.getAccessLevel());
        return this;
      }

      /**
       * Initializes the value for the {@link User#getAccessKey() id} attribute.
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
       * Initializes the value for the {@link User#getExpiresAt() username} attribute.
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
       * Initializes the value for the {@link User#getAccessLevel() permission} attribute.
       * @param permission The value for permission 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permission")
      @CanIgnoreReturnValue
      public final UserBuilder permission(AuthenticateAccessKeyApi.AccessKey.AccessLevel permission) {
        this.permission = Objects.requireNonNull(permission, "permission");
        initBits &= ~INIT_BIT_PERMISSION;
        return this;
      }

      /**
       * Builds a new {@link User User}.
       * @return An immutable instance of User
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public User build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new User(id, username, permission);
      }

      public Buildable build2() {
        return build();
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
        if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
        if ((initBits & INIT_BIT_PERMISSION) != 0) attributes.add("permission");
        return "Cannot build User, some of required attributes are not set " + attributes;
      }
    }
  }

  /**
   * Immutable implementation of {@link AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code AccessKeyAuthModels.Response2.getAccessLevel()}.
   */
  @Generated(from = "AuthenticateAccessKey_1.Response", generator = "Immutables")
  @SuppressWarnings({"all", "deprecation", "Immutable", "Guava"})
  @javax.annotation.concurrent.Immutable
  @CheckReturnValue
  public static final class Response2
      implements AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse {
    private final @Nullable AuthenticateAccessKeyApi.AccessKey user;
    private final @Nullable Instant expiresAt;

    private Response2(
        @Nullable AuthenticateAccessKeyApi.AccessKey user,
        @Nullable Instant expiresAt) {
      this.user = user;
      this.expiresAt = expiresAt;
    }

    /**
     * @return the user, if present
     */
    @JsonProperty("user")
    @Override
    public Optional<AuthenticateAccessKeyApi.AccessKey> getAccessKey() {
      return Optional.ofNullable(user);
    }

    /**
     * @return the expiry time, if present
     */
    @JsonProperty("expiresAt")
    @Override
    public Optional<Instant> getExpiresAt() {
      return Optional.ofNullable(expiresAt);
    }

    /**
     * Creates a copy with updated {@code user}.
     * @param value new value presence of user
     * @return {@code this} clone with the specified user
     */
    public final Response2 withUser(AuthenticateAccessKeyApi.AccessKey value) {
      AuthenticateAccessKeyApi.AccessKey newValue = Objects.requireNonNull(value, "user");
      if (this.user == newValue) return this;
      return new Response2(newValue, this.expiresAt);
    }

    /**
     * Creates a copy with updated optional {@code user}.
     * @param optional optional user
     * @return {@code this} if value is the same, otherwise a copy with updated value
     */
    @SuppressWarnings("OptionalEquality")
    public final Response2 withUser(Optional<? extends AuthenticateAccessKeyApi.AccessKey> optional) {
      @Nullable AuthenticateAccessKeyApi.AccessKey value = optional.orElse(null);
      if (this.user == value) return this;
      return new Response2(value, this.expiresAt);
    }

    /**
     * Creates a copy with updated {@code expiresAt}.
     * @param value new value presence of expiresAt
     * @return {@code this} clone with the specified expiresAt
     */
    public final Response2 withExpiresAt(Instant value) {
      Instant newValue = Objects.requireNonNull(value, "expiresAt");
      if (this.expiresAt == newValue) return this;
      return new Response2(this.user, newValue);
    }

    /**
     * Creates a copy with updated optional {@code expiresAt}.
     * @param optional optional expiresAt
     * @return {@code this} if value is the same, otherwise a copy with updated value
     */
    @SuppressWarnings("OptionalEquality")
    public final Response2 withExpiresAt(Optional<? extends Instant> optional) {
      @Nullable Instant value = optional.orElse(null);
      if (this.expiresAt == value) return this;
      return new Response2(this.user, value);
    }

    /**
     * This instance is equal to all instances of {@code Response} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;

      return another instanceof Response2
          && fieldsEqual(0, (Response2) another);
    }
    private boolean fieldsEqual(int synthetic, Response2 another) {
      return Objects.equals(this.user, another.user)
          && Objects.equals(this.expiresAt, another.expiresAt);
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

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AuthenticateAccessKey_1.Response", generator = "Immutables")
    @SuppressWarnings("all")
    static final class ResponseJson implements AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse {
      @Nullable Optional<AuthenticateAccessKeyApi.AccessKey> user = Optional.empty();
      @Nullable Optional<Instant> expiresAt = Optional.empty();
      @JsonProperty("user")
      public void setUser(Optional<AuthenticateAccessKeyApi.AccessKey> user) {
        this.user = user;
      }
      @JsonProperty("expiresAt")
      public void setExpiresAt(Optional<Instant> expiresAt) {
        this.expiresAt = expiresAt;
      }
      @Override
      public Optional<AuthenticateAccessKeyApi.AccessKey> getAccessKey() { throw new UnsupportedOperationException(); }
      @Override
      public Optional<Instant> getExpiresAt() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Response2 fromJson(ResponseJson json) {
      ResponseBuilder builder = getAccessLevel();
      if (json.user != null) {
        builder.user(json.user);
      }
      if (json.expiresAt != null) {
        builder.expiresAt(json.expiresAt);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Response instance
     */
    public static Response2 from(AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse instance) {
      if (instance instanceof Response2) {
        return (Response2) instance;
      }
      return getAccessLevel()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Response2 Response}.
     * <pre>
     * Response2.getAccessLevel()
     *    .user(com.torronix.enterprise.buildcachenode.AuthenticateAccessKeyApi.AccessKey) // optional {@link Response2#getAccessKey() user}
     *    .expiresAt(Instant) // optional {@link Response2#getExpiresAt() expiresAt}
     *    .build();
     * </pre>
     * @return A new Response builder
     */
    public static ResponseBuilder getAccessLevel() {
      return new ResponseBuilder();
    }

    /**
     * Builds instances of type {@link Response2 Response}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_1.Response", generator = "Immutables")
    @SuppressWarnings("all")
    @NotThreadSafe
    public static final class ResponseBuilder
        implements AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse.Builder {
      private @Nullable AuthenticateAccessKeyApi.AccessKey user;
      private @Nullable Instant expiresAt;

      private ResponseBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Response} instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final ResponseBuilder from(AuthenticateAccessKeyApi.AuthenticateAccessKeyResponse instance) {
        Objects.requireNonNull(instance, "instance");
        Optional<AuthenticateAccessKeyApi.AccessKey> userOptional = instance.getAccessKey();
        if (userOptional.isPresent()) {
          user(userOptional);
        }
        Optional<Instant> expiresAtOptional = instance.getExpiresAt();
        if (expiresAtOptional.isPresent()) {
          expiresAt(expiresAtOptional);
        }
        return this;
      }

      /**
       * Initializes the optional value {@link Response2#getAccessKey() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ResponseBuilder user(AuthenticateAccessKeyApi.AccessKey user) {
        this.user = Objects.requireNonNull(user, "user");
        return this;
      }

      /**
       * Initializes the optional value {@link Response2#getAccessKey() user} to user.
       * @param user The optional value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("user")
      @CanIgnoreReturnValue
      public final ResponseBuilder user(Optional<? extends AuthenticateAccessKeyApi.AccessKey> user) {
        this.user = user.orElse(null);
        return this;
      }

      /**
       * Initializes the optional value {@link Response2#getExpiresAt() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ResponseBuilder expiresAt(Instant expiresAt) {
        this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
        return this;
      }

      /**
       * Initializes the optional value {@link Response2#getExpiresAt() expiresAt} to expiresAt.
       * @param expiresAt The optional value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("expiresAt")
      @CanIgnoreReturnValue
      public final ResponseBuilder expiresAt(Optional<? extends Instant> expiresAt) {
        this.expiresAt = expiresAt.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link Response2 Response}.
       * @return An immutable instance of Response
       */
      public Response2 build() {
        return new Response2(user, expiresAt);
      }

      public Buildable build2() {
        return build();
      }
    }
  }
}
