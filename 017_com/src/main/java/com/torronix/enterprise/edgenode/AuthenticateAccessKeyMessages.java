package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "AuthenticateAccessKey_1", generator = "Immutables")
public final class AuthenticateAccessKeyMessages {
  private AuthenticateAccessKeyMessages() {}

  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_1.Request", generator = "Immutables")
  @Immutable
  public static final class Request
      implements AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest {
    private final byte[] keyBytes;
    private final @Nullable String keyLabel;

    Request(
        byte[] accessKey,
        @Nullable String originAddress) {
      this.keyBytes = accessKey;
      this.keyLabel = originAddress;
    }

    @JsonProperty(value = "accessKey", required = true)
    @Override
    public byte[] keyBytes() {
      return keyBytes.clone();
    }

    @JsonProperty("originAddress")
    @Override
    public Optional<String> keyLabel() {
      return Optional.ofNullable(keyLabel);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyBytes() accessKey} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final Request withKeyBytes(byte... elements) {
      byte[] newValue = elements.clone();
      return new Request(newValue, this.keyLabel);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyLabel() originAddress} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning the same instance.
     * @param value A new value for originAddress
     * @return A modified copy of the {@code this} object
     */
    public final Request withKeyLabel(String value) {
      @Nullable String newValue = Objects.requireNonNull(value, "originAddress");
      if (Objects.equals(this.keyLabel, newValue)) return this;
      return new Request(this.keyBytes, newValue);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyLabel() originAddress} attribute.
     * An equality check is used on unboxed optional value to prevent copying of the same value by returning the same instance.
     * @param optional A value for originAddress
     * @return A modified copy of {@code this} object
     */
    public final Request withKeyLabel(Optional<String> optional) {
      @Nullable String value = optional.orElse(null);
      if (Objects.equals(this.keyLabel, value)) return this;
      return new Request(this.keyBytes, value);
    }

    /**
     * This instance is equal to all instances of {@code Request} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Request
          && equalTo((Request) another);
    }

    private boolean equalTo(Request another) {
      return Arrays.equals(keyBytes, another.keyBytes)
          && Objects.equals(keyLabel, another.keyLabel);
    }

    /**
     * Computes a hash code from attributes: {@code accessKey}, {@code originAddress}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Arrays.hashCode(keyBytes);
      h += (h << 5) + Objects.hashCode(keyLabel);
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
          .add("originAddress", keyLabel)
          .toString();
    }

    /**
     * Prototype implementation of the {@code AuthenticateAccessKeyRequest} interface.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_1.Request", generator = "Immutables")
    static final class Json implements AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest {
      @JsonIgnore @Nullable byte[] keyBytes;
      @JsonIgnore @Nullable Optional<String> keyLabel = Optional.empty();

      @JsonProperty(value = "accessKey", required = true)
      public void keyBytes(byte[] accessKey) {
        this.keyBytes = accessKey;
      }

      @JsonProperty("originAddress")
      public void keyLabel(Optional<String> originAddress) {
        this.keyLabel = originAddress;
      }

      @Override
      public byte[] keyBytes() { throw new UnsupportedOperationException(); }

      @Override
      public Optional<String> keyLabel() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Request fromJson(Json json) {
      Request.Builder builder = Request.builder();
      if (json.keyBytes != null) {
        builder.withKeyBytes(json.keyBytes);
      }
      if (json.keyLabel != null) {
        builder.withKeyLabel(json.keyLabel);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static Request of(AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest instance) {
      if (instance instanceof Request) {
        return (Request) instance;
      }
      return Request.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Request Request}.
     * <pre>
     * Request.builder()
     *    .withKeyBytes(byte) // required 
     *    .withKeyLabel(String) // optional {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyLabel() originAddress}
     *    .build();
     * </pre>
     * @return A new Request builder
     */
    public static Request.Builder builder() {
      return new Request.Builder();
    }

    /**
     * Builds instances of type {@link Request Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_1.Request", generator = "Immutables")
    public static final class Builder implements AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest.AuthenticateAccessKeyRequestBuilder {
      private static final long INIT_BIT_KEY_BYTES = 0x1L;
      private long initBits = 0x1L;

      private @Nullable byte[] keyBytes;
      private @Nullable String keyLabel;

      Builder() {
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
      public final Builder from(AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest instance) {
        Objects.requireNonNull(instance, "instance");
        withKeyBytes(instance.keyBytes());
        Optional<String> originAddressOptional = instance.keyLabel();
        if (originAddressOptional.isPresent()) {
          withKeyLabel(originAddressOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyBytes() accessKey} attribute.
       * @param accessKey The value for accessKey 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "accessKey", required = true)
      @CanIgnoreReturnValue 
      public final Builder withKeyBytes(byte... accessKey) {
        this.keyBytes = accessKey.clone();
        initBits &= ~INIT_BIT_KEY_BYTES;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyLabel() originAddress} attribute.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder withKeyLabel(String originAddress) {
        this.keyLabel = Objects.requireNonNull(originAddress, "originAddress");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyRequest#keyLabel() originAddress} to originAddress.
       * @param originAddress The value for originAddress
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("originAddress")
      @CanIgnoreReturnValue 
      public final Builder withKeyLabel(Optional<String> originAddress) {
        this.keyLabel = originAddress.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link Request Request}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Request build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Request(keyBytes, keyLabel);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_KEY_BYTES) != 0) attributes.add("accessKey");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      public BuildableValue build4() {
        return build();
      }
    }
  }












  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_1.User", generator = "Immutables")
  @Immutable
  public static final class User
      implements AuthenticateAccessKeyV1.AccessKey {
    private final String id;
    private final String secret;
    private final AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel;

    User(
        String id,
        String username,
        AuthenticateAccessKeyV1.AccessKey.AccessLevel permission) {
      this.id = id;
      this.secret = username;
      this.accessLevel = permission;
    }

    @JsonProperty(value = "id", required = true)
    @Override
    public String id() {
      return id;
    }

    @JsonProperty(value = "username", required = true)
    @Override
    public String secret() {
      return secret;
    }

    @JsonProperty(value = "permission", required = true)
    @Override
    public AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel() {
      return accessLevel;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AccessKey#id() id} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final User withId(String value) {
      if (this.id.equals(value)) return this;
      String newValue = Objects.requireNonNull(value, "id");
      return new User(newValue, this.secret, this.accessLevel);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AccessKey#secret() username} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy of the {@code this} object
     */
    public final User withSecret(String value) {
      if (this.secret.equals(value)) return this;
      String newValue = Objects.requireNonNull(value, "username");
      return new User(this.id, newValue, this.accessLevel);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AccessKey#accessLevel() permission} attribute.
     * A reference equality check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for permission
     * @return A modified copy of the {@code this} object
     */
    public final User withAccessLevel(AuthenticateAccessKeyV1.AccessKey.AccessLevel value) {
      if (this.accessLevel == value) return this;
      AuthenticateAccessKeyV1.AccessKey.AccessLevel newValue = Objects.requireNonNull(value, "permission");
      return new User(this.id, this.secret, newValue);
    }

    /**
     * This instance is equal to all instances of {@code User} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof User
          && equalTo((User) another);
    }

    private boolean equalTo(User another) {
      return id.equals(another.id)
          && secret.equals(another.secret)
          && accessLevel.equals(another.accessLevel);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code username}, {@code permission}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + id.hashCode();
      h += (h << 5) + secret.hashCode();
      h += (h << 5) + accessLevel.hashCode();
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
          .add("username", secret)
          .add("permission", accessLevel)
          .toString();
    }

    /**
     * Prototype implementation of the {@code AccessKey} interface.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_1.User", generator = "Immutables")
    static final class Json implements AuthenticateAccessKeyV1.AccessKey {
      @JsonIgnore @Nullable String id;
      @JsonIgnore @Nullable String secret;
      @JsonIgnore @Nullable AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel;

      @JsonProperty(value = "id", required = true)
      public void id(String id) {
        this.id = id;
      }

      @JsonProperty(value = "username", required = true)
      public void secret(String username) {
        this.secret = username;
      }

      @JsonProperty(value = "permission", required = true)
      public void accessLevel(AuthenticateAccessKeyV1.AccessKey.AccessLevel permission) {
        this.accessLevel = permission;
      }

      @Override
      public String id() { throw new UnsupportedOperationException(); }

      @Override
      public String secret() { throw new UnsupportedOperationException(); }

      @Override
      public AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static User fromJson(Json json) {
      User.Builder builder = User.builder();
      if (json.id != null) {
        builder.id(json.id);
      }
      if (json.secret != null) {
        builder.secret(json.secret);
      }
      if (json.accessLevel != null) {
        builder.accessLevel(json.accessLevel);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyV1.AccessKey} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable User instance
     */
    public static User of(AuthenticateAccessKeyV1.AccessKey instance) {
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
     *    .id(String) // required {@link AuthenticateAccessKeyV1.AccessKey#id() id}
     *    .secret(String) // required {@link AuthenticateAccessKeyV1.AccessKey#secret() username}
     *    .accessLevel(AuthenticateAccessKeyV1.AccessKey.AccessLevel) // required {@link AuthenticateAccessKeyV1.AccessKey#accessLevel() permission}
     *    .build();
     * </pre>
     * @return A new User builder
     */
    public static User.Builder builder() {
      return new User.Builder();
    }

    /**
     * Builds instances of type {@link User User}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_1.User", generator = "Immutables")
    public static final class Builder implements AuthenticateAccessKeyV1.AccessKey.AccessKeyBuilder {
      private static final long INIT_BIT_ID = 0x1L;
      private static final long INIT_BIT_SECRET = 0x2L;
      private static final long INIT_BIT_ACCESS_LEVEL = 0x4L;
      private long initBits = 0x7L;

      private @Nullable String id;
      private @Nullable String secret;
      private @Nullable AuthenticateAccessKeyV1.AccessKey.AccessLevel accessLevel;

      Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AccessKey} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final Builder from(AuthenticateAccessKeyV1.AccessKey instance) {
        Objects.requireNonNull(instance, "instance");
        id(instance.id());
        secret(instance.secret());
        accessLevel(instance.accessLevel());
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AccessKey#id() id} attribute.
       * @param id The value for id 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "id", required = true)
      @CanIgnoreReturnValue 
      public final Builder id(String id) {
        this.id = Objects.requireNonNull(id, "id");
        initBits &= ~INIT_BIT_ID;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AccessKey#secret() username} attribute.
       * @param username The value for username 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "username", required = true)
      @CanIgnoreReturnValue 
      public final Builder secret(String username) {
        this.secret = Objects.requireNonNull(username, "username");
        initBits &= ~INIT_BIT_SECRET;
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AccessKey#accessLevel() permission} attribute.
       * @param permission The value for permission 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "permission", required = true)
      @CanIgnoreReturnValue 
      public final Builder accessLevel(AuthenticateAccessKeyV1.AccessKey.AccessLevel permission) {
        this.accessLevel = Objects.requireNonNull(permission, "permission");
        initBits &= ~INIT_BIT_ACCESS_LEVEL;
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
        return new User(id, secret, accessLevel);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
        if ((initBits & INIT_BIT_SECRET) != 0) attributes.add("username");
        if ((initBits & INIT_BIT_ACCESS_LEVEL) != 0) attributes.add("permission");
        return "Cannot build User, some of required attributes are not set " + attributes;
      }

      public BuildableValue build4() {
        return build();
      }
    }
  }













  /**
   * Immutable message with user info
   *
   */
  @CheckReturnValue
  @Generated(from = "AuthenticateAccessKey_1.Response", generator = "Immutables")
  @Immutable
  public static final class Response
      implements AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse {
    private final @Nullable AuthenticateAccessKeyV1.AccessKey accessKey;
    private final @Nullable Instant expiry;

    Response(@Nullable AuthenticateAccessKeyV1.AccessKey user, @Nullable Instant expiresAt) {
      this.accessKey = user;
      this.expiry = expiresAt;
    }

    @JsonProperty("user")
    @Override
    public Optional<AuthenticateAccessKeyV1.AccessKey> accessKey() {
      return Optional.ofNullable(accessKey);
    }

    @JsonProperty("expiresAt")
    @Override
    public Optional<Instant> expiry() {
      return Optional.ofNullable(expiry);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#accessKey() user} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same instance.
     * @param value A new value for user
     * @return A modified copy of {@code this} object
     */
    public final Response withAccessKey(AuthenticateAccessKeyV1.AccessKey value) {
      AuthenticateAccessKeyV1.AccessKey newValue = Objects.requireNonNull(value, "user");
      if (this.accessKey == newValue) return this;
      return new Response(newValue, this.expiry);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#accessKey() user} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning the same instance.
     * @param optional A value for user
     * @return A modified copy of {@code this} object
     */
    public final Response withAccessKey(Optional<? extends AuthenticateAccessKeyV1.AccessKey> optional) {
      @Nullable AuthenticateAccessKeyV1.AccessKey value = optional.orElse(null);
      if (this.accessKey == value) return this;
      return new Response(value, this.expiry);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#expiry() expiresAt} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning the same instance.
     * @param value A new value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final Response withExpiry(Instant value) {
      Instant newValue = Objects.requireNonNull(value, "expiresAt");
      if (this.expiry == newValue) return this;
      return new Response(this.accessKey, newValue);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#expiry() expiresAt} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning the same instance.
     * @param optional A value for expiresAt
     * @return A modified copy of {@code this} object
     */
    public final Response withExpiry(Optional<? extends Instant> optional) {
      @Nullable Instant value = optional.orElse(null);
      if (this.expiry == value) return this;
      return new Response(this.accessKey, value);
    }

    /**
     * This instance is equal to all instances of {@code Response} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Response
          && equalTo((Response) another);
    }

    private boolean equalTo(Response another) {
      return Objects.equals(accessKey, another.accessKey)
          && Objects.equals(expiry, another.expiry);
    }

    /**
     * Computes a hash code from attributes: {@code user}, {@code expiresAt}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Objects.hashCode(accessKey);
      h += (h << 5) + Objects.hashCode(expiry);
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
          .add("user", accessKey)
          .add("expiresAt", expiry)
          .toString();
    }

    /**
     * Prototype implementation of the {@code AuthenticateAccessKeyResponse} interface.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "AuthenticateAccessKey_1.Response", generator = "Immutables")
    static final class Json implements AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse {
      @JsonIgnore @Nullable Optional<AuthenticateAccessKeyV1.AccessKey> accessKey = Optional.empty();
      @JsonIgnore @Nullable Optional<Instant> expiry = Optional.empty();

      @JsonProperty("user")
      public void accessKey(Optional<AuthenticateAccessKeyV1.AccessKey> user) {
        this.accessKey = user;
      }

      @JsonProperty("expiresAt")
      public void expiry(Optional<Instant> expiresAt) {
        this.expiry = expiresAt;
      }

      @Override
      public Optional<AuthenticateAccessKeyV1.AccessKey> accessKey() { throw new UnsupportedOperationException(); }

      @Override
      public Optional<Instant> expiry() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Response fromJson(Json json) {
      Response.Builder builder = Response.builder();
      if (json.accessKey != null) {
        builder.accessKey(json.accessKey);
      }
      if (json.expiry != null) {
        builder.expiry(json.expiry);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Response instance
     */
    public static Response of(AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse instance) {
      if (instance instanceof Response) {
        return (Response) instance;
      }
      return Response.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Response Response}.
     * <pre>
     * Response.builder()
     *    .accessKey(AuthenticateAccessKeyV1.AccessKey) // optional {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#accessKey() user}
     *    .expiry(Instant) // optional {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#expiry() expiresAt}
     *    .build();
     * </pre>
     * @return A new Response builder
     */
    public static Response.Builder builder() {
      return new Response.Builder();
    }

    /**
     * Builds instances of type {@link Response Response}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AuthenticateAccessKey_1.Response", generator = "Immutables")
    public static final class Builder implements AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse.AuthenticateAccessKeyResponseBuilder {
      private @Nullable AuthenticateAccessKeyV1.AccessKey accessKey;
      private @Nullable Instant expiry;

      Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyResponse} instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final Builder from(AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse instance) {
        Objects.requireNonNull(instance, "instance");
        Optional<AuthenticateAccessKeyV1.AccessKey> userOptional = instance.accessKey();
        if (userOptional.isPresent()) {
          accessKey(userOptional);
        }
        Optional<Instant> expiresAtOptional = instance.expiry();
        if (expiresAtOptional.isPresent()) {
          expiry(expiresAtOptional);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#accessKey() user} attribute.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder accessKey(AuthenticateAccessKeyV1.AccessKey user) {
        this.accessKey = Objects.requireNonNull(user, "user");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#accessKey() user} to user.
       * @param user The value for user
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("user")
      @CanIgnoreReturnValue 
      public final Builder accessKey(Optional<? extends AuthenticateAccessKeyV1.AccessKey> user) {
        this.accessKey = user.orElse(null);
        return this;
      }

      /**
       * Initializes the value for the {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#expiry() expiresAt} attribute.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder expiry(Instant expiresAt) {
        this.expiry = Objects.requireNonNull(expiresAt, "expiresAt");
        return this;
      }

      /**
       * Initializes the optional value {@link AuthenticateAccessKeyV1.AuthenticateAccessKeyResponse#expiry() expiresAt} to expiresAt.
       * @param expiresAt The value for expiresAt
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("expiresAt")
      @CanIgnoreReturnValue 
      public final Builder expiry(Optional<? extends Instant> expiresAt) {
        this.expiry = expiresAt.orElse(null);
        return this;
      }

      /**
       * Builds a new {@link Response Response}.
       * @return An immutable instance of Response
       */
      public Response build() {
        return new Response(accessKey, expiry);
      }

      public BuildableValue build4() {
        return build();
      }
    }
  }
}
