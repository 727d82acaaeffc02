package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "LdapExternalAuth_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableLdapExternalAuth5
        implements LdapExternalAuth_4 {
  private final String displayName;
  private final String connectionUrl;
  private final @Nullable LdapBindUser bindUser;
  private final ImmutableLdapUsers users;
  private final LdapRoles_3 roles;

  private ImmutableLdapExternalAuth5(
      String displayName,
      String connectionUrl,
      @Nullable LdapBindUser bindUser,
      ImmutableLdapUsers users,
      LdapRoles_3 roles) {
    this.displayName = displayName;
    this.connectionUrl = connectionUrl;
    this.bindUser = bindUser;
    this.users = users;
    this.roles = roles;
  }

  /**
   * @return The value of the {@code displayName} attribute
   */
  @JsonProperty("displayName")
  @Override
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @return The value of the {@code connectionUrl} attribute
   */
  @JsonProperty("connectionUrl")
  @Override
  public String getConnectionUrl() {
    return connectionUrl;
  }

  /**
   * @return The value of the {@code bindUser} attribute
   */
  @JsonProperty("bindUser")
  @Override
  public Optional<LdapBindUser> getBindUser() {
    return Optional.ofNullable(bindUser);
  }

  /**
   * @return The value of the {@code users} attribute
   */
  @JsonProperty("users")
  public ImmutableLdapUsers getUsersConfig() {
    return users;
  }

  /**
   * @return The value of the {@code roles} attribute
   */
  @JsonProperty("roles")
  @Override
  public LdapRoles_3 getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_4#getDisplayName() displayName} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth5 withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth5(
        newValue,
        this.connectionUrl,
        this.bindUser,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_4#getConnectionUrl() connectionUrl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connectionUrl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth5 withConnectionUrl(String value) {
    String newValue = Objects.requireNonNull(value, "connectionUrl");
    if (this.connectionUrl.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth5(
        this.displayName,
        newValue,
        this.bindUser,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_4#getBindUser() bindUser} attribute.
   * @param value A new value for bindUser
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth5 withBindUser(LdapBindUser value) {
    @Nullable LdapBindUser newValue = Objects.requireNonNull(value, "bindUser");
    if (this.bindUser == newValue) return this;
    return new ImmutableLdapExternalAuth5(this.displayName, this.connectionUrl, newValue, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LdapExternalAuth_4#getBindUser() bindUser} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for bindUser
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLdapExternalAuth5 withBindUser(Optional<? extends LdapBindUser> optional) {
    @Nullable LdapBindUser value = optional.orElse(null);
    if (this.bindUser == value) return this;
    return new ImmutableLdapExternalAuth5(this.displayName, this.connectionUrl, value, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_4#getUsers() users} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for users
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth5 withUsers(LdapUsers value) {
    if (this.users == value) return this;
    ImmutableLdapUsers newValue = ImmutableLdapUsers.builder().from(value).build();
    return new ImmutableLdapExternalAuth5(
        this.displayName,
        this.connectionUrl,
        this.bindUser,
        newValue,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_4#getRoles() roles} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for roles
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth5 withRoles(LdapRoles_3 value) {
    if (this.roles == value) return this;
    LdapRoles_3 newValue = Objects.requireNonNull(value, "roles");
    return new ImmutableLdapExternalAuth5(this.displayName, this.connectionUrl, this.bindUser, this.users, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapExternalAuth5} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapExternalAuth5
        && equalTo(0, (ImmutableLdapExternalAuth5) another);
  }

  private boolean equalTo(int synthetic, ImmutableLdapExternalAuth5 another) {
    return displayName.equals(another.displayName)
        && connectionUrl.equals(another.connectionUrl)
        && Objects.equals(bindUser, another.bindUser)
        && users.equals(another.users)
        && roles.equals(another.roles);
  }

  /**
   * Computes a hash code from attributes: {@code displayName}, {@code connectionUrl}, {@code bindUser}, {@code users}, {@code roles}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + displayName.hashCode();
    h += (h << 5) + connectionUrl.hashCode();
    h += (h << 5) + Objects.hashCode(bindUser);
    h += (h << 5) + users.hashCode();
    h += (h << 5) + roles.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LdapExternalAuth_4} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapExternalAuth_4")
        .omitNullValues()
        .add("displayName", displayName)
        .add("connectionUrl", connectionUrl)
        .add("bindUser", bindUser)
        .add("users", users)
        .add("roles", roles)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLdapExternalAuth5 fromJson(Json json) {
    Builder builder = ImmutableLdapExternalAuth5.builder();
    if (json.displayName != null) {
      builder.setDisplayName(json.displayName);
    }
    if (json.connectionUrl != null) {
      builder.setConnectionUrl(json.connectionUrl);
    }
    if (json.bindUser != null) {
      builder.setBindUser(json.bindUser);
    }
    if (json.users != null) {
      builder.setUsers(json.users);
    }
    if (json.roles != null) {
      builder.setRoles(json.roles);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LdapExternalAuth_4} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LdapExternalAuth_4 instance
   */
  public static ImmutableLdapExternalAuth5 copyOf(LdapExternalAuth_4 instance) {
    if (instance instanceof ImmutableLdapExternalAuth5) {
      return (ImmutableLdapExternalAuth5) instance;
    }
    return ImmutableLdapExternalAuth5.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLdapExternalAuth5 ImmutableLdapExternalAuth5}.
   * <pre>
   * ImmutableLdapExternalAuth5.builder()
   *    .setDisplayName(String) // required {@link LdapExternalAuth_4#getDisplayName() displayName}
   *    .setConnectionUrl(String) // required {@link LdapExternalAuth_4#getConnectionUrl() connectionUrl}
   *    .setBindUser(com.torronix.enterprise.config.model.model.LdapBindUser) // optional {@link LdapExternalAuth_4#getBindUser() bindUser}
   *    .setUsers(com.torronix.enterprise.config.model.model.LdapUsers) // required {@link LdapExternalAuth_4#getUsers() users}
   *    .setRoles(com.torronix.enterprise.config.model.model.LdapRoles_3) // required {@link LdapExternalAuth_4#getRoles() roles}
   *    .build();
   * </pre>
   * @return A new ImmutableLdapExternalAuth5 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static @Nullable ImmutableLdapBindUser buildBindUser(
      @Nullable ImmutableLdapBindUser.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableLdapBindUser toBindUser(
      @Nullable LdapBindUser value) {
    return value == null ? null : ImmutableLdapBindUser.builder().copyFrom(value).build();
  }

  private static @Nullable ImmutableLdapBindUser.Builder toBindUserBuilder(
      @Nullable LdapBindUser value) {
    return value == null ? null : ImmutableLdapBindUser.builder().copyFrom(value);
  }

  private static @Nullable ImmutableLdapUsers buildUsers(
      @Nullable ImmutableLdapUsers.LdapUsersBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableLdapUsers toUsers(
      @Nullable LdapUsers value) {
    return value == null ? null : ImmutableLdapUsers.builder().from(value).build();
  }

  private static @Nullable ImmutableLdapUsers.LdapUsersBuilder toUsersBuilder(
      @Nullable LdapUsers value) {
    return value == null ? null : ImmutableLdapUsers.builder().from(value);
  }

  private static @Nullable LdapRoles_3 buildRoles(@Nullable LdapRoles_3.LdapRoles3Wrapper builder
  ) {
    return builder == null ? null : builder.unwrap();
  }

  private static @Nullable LdapRoles_3 toRoles(
      @Nullable LdapRoles_3 value) {
    return value == null ? null : new LdapRoles_3.LdapRoles3Wrapper(value).unwrap();
  }

  private static @Nullable LdapRoles_3.LdapRoles3Wrapper toRolesBuilder(
      @Nullable LdapRoles_3 value) {
    return value == null ? null : new LdapRoles_3.LdapRoles3Wrapper(value);
  }

  /**
   * Builds instances of type {@link ImmutableLdapExternalAuth5 ImmutableLdapExternalAuth5}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapExternalAuth_4", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LdapExternalAuth_4.Builder {
    private static final long INIT_BIT_DISPLAY_NAME = 0x1L;
    private static final long INIT_BIT_CONNECTION_URL = 0x2L;
    private static final long INIT_BIT_USERS = 0x4L;
    private static final long INIT_BIT_ROLES = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String displayName;
    private @Nullable String connectionUrl;
    private @Nullable ImmutableLdapBindUser.Builder bindUserBuilder;
    private @Nullable ImmutableLdapUsers.LdapUsersBuilder usersBuilder;
    private @Nullable LdapRoles_3.LdapRoles3Wrapper rolesBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.LdapExternalAuth_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(LdapExternalAuth_4 instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.ExternalAuth_4} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder mergeFrom(ExternalAuth_4 instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal((short) 0, instance);
      return this;
    }

    private void mergeInternal(short dummy, Object object) {
      long bits = 0;
      if (object instanceof LdapExternalAuth_4) {
        LdapExternalAuth_4 instance = (LdapExternalAuth_4) object;
        {
          Optional<LdapBindUser> optional = instance.getBindUser();
          if (optional.isPresent()) {
            setBindUser(optional);
          } } {
          String value = instance.getConnectionUrl();
          setConnectionUrl(value);
        }
        if ((bits & 0x1L) == 0) {
          setDisplayName(instance.getDisplayName());
          bits |= 0x1L;
        }
        setUsers(instance.getUsers());
        {
          LdapRoles_3 value = instance.getRoles();
          setRoles(value);
        } }
      if (object instanceof ExternalAuth_4) {
        ExternalAuth_4 instance = (ExternalAuth_4) object;
        if ((bits & 0x1L) == 0) {
          setDisplayName(instance.getDisplayName());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_4#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final Builder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~INIT_BIT_DISPLAY_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_4#getConnectionUrl() connectionUrl} attribute.
     * @param connectionUrl The value for connectionUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionUrl")
    @CanIgnoreReturnValue 
    public final Builder setConnectionUrl(String connectionUrl) {
      this.connectionUrl = Objects.requireNonNull(connectionUrl, "connectionUrl");
      initBits &= ~INIT_BIT_CONNECTION_URL;
      return this;
    }

    /**
     * Forces the instance for the {@link LdapExternalAuth_4#getBindUser() bindUser} attribute to be created
     * as {@link com.torronix.enterprise.config.model.model.ImmutableLdapBindUser ImmutableLdapBindUser}.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for use in a chained invocation
     * @see LdapExternalAuth_4#getBindUser() bindUser
     */
    @CanIgnoreReturnValue 
    public final Builder setBindUser(LdapBindUser bindUser) {
      this.bindUserBuilder = ImmutableLdapBindUser.builder().copyFrom(Objects.requireNonNull(bindUser, "bindUser"));
      return this;
    }

    /**
     * Initializes the optional bindUser to {@link com.torronix.enterprise.config.model.model.ImmutableLdapBindUser#builder() ImmutableLdapBindUser.builder()}.
     * @return A builder for the existing or initialized nested builder
     */
    @JsonProperty("bindUser")
    public final ImmutableLdapBindUser.Builder bindUserBuilder() {
      if (bindUserBuilder == null) {
        bindUserBuilder = ImmutableLdapBindUser.builder();
      }
      return bindUserBuilder;
    }

    /**
     * Forces a {@link com.torronix.enterprise.config.model.model.ImmutableLdapBindUser.Builder Builder} instance to be used
     * to initialize the {@link LdapExternalAuth_4#getBindUser() bindUser} attribute.
     * @see LdapExternalAuth_4#getBindUser() bindUser
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bindUser")
    @CanIgnoreReturnValue 
    public final Builder setBindUserBuilder(ImmutableLdapBindUser.Builder bindUserBuilder) {
      this.bindUserBuilder = bindUserBuilder;
      return this;
    }

    /**
     * Initializes the optional value for the {@link LdapExternalAuth_4#getBindUser() bindUser} attribute.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bindUser")
    @CanIgnoreReturnValue 
    public final Builder setBindUser(Optional<? extends LdapBindUser> bindUser) {
      this.bindUserBuilder = toBindUserBuilder(bindUser.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_4#getUsers() users} attribute.
     * @param users The value for users 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final Builder setUsers(LdapUsers users) {
      this.usersBuilder = ImmutableLdapUsers.builder().from(toUsers(users));
      initBits &= ~INIT_BIT_USERS;
      return this;
    }

    /**
     * Forces a {@link com.torronix.enterprise.config.model.model.ImmutableLdapUsers.LdapUsersBuilder LdapUsersBuilder} instance to be used
     * to initialize the value for the {@link LdapExternalAuth_4#getUsers() users} attribute.
     * @return The instance to populate
     * @see LdapExternalAuth_4#getUsers() users
     */
    @JsonProperty("users")
    public final ImmutableLdapUsers.LdapUsersBuilder usersBuilder() {
      if (usersBuilder == null) {
        usersBuilder = ImmutableLdapUsers.builder();
      }
      initBits &= ~INIT_BIT_USERS;
      return usersBuilder;
    }

    /**
     * Forces a {@link com.torronix.enterprise.config.model.model.ImmutableLdapUsers.LdapUsersBuilder LdapUsersBuilder} instance to be used
     * to initialize the value for the {@link LdapExternalAuth_4#getUsers() users} attribute.
     * @param users The value for users 
     * @return {@code this} builder for use in a chained invocation
     * @see LdapExternalAuth_4#getUsers() users
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final Builder setUsersBuilder(ImmutableLdapUsers.LdapUsersBuilder users) {
      this.usersBuilder = users;
      initBits &= ~INIT_BIT_USERS;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_4#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final Builder setRoles(LdapRoles_3 roles) {
      this.rolesBuilder = new LdapRoles_3.LdapRoles3Wrapper(Objects.requireNonNull(roles, "roles"));
      initBits &= ~INIT_BIT_ROLES;
      return this;
    }

    /**
     * Forces a {@link LdapRoles_3.LdapRoles3Wrapper LdapRoles3Wrapper} instance to be used
     * to initialize the value for the {@link LdapExternalAuth_4#getRoles() roles} attribute.
     * @return The instance to populate
     * @see LdapExternalAuth_4#getRoles() roles
     */
    @JsonProperty("roles")
    public final LdapRoles_3.LdapRoles3Wrapper rolesBuilder() {
      if (rolesBuilder == null) {
        rolesBuilder = new LdapRoles_3.LdapRoles3Wrapper();
      }
      initBits &= ~INIT_BIT_ROLES;
      return rolesBuilder;
    }

    /**
     * Forces a {@link LdapRoles_3.LdapRoles3Wrapper LdapRoles3Wrapper} instance to be used
     * to initialize the value for the {@link LdapExternalAuth_4#getRoles() roles} attribute.
     * @param rolesBuilder The value for roles 
     * @return {@code this} builder for use in a chained invocation
     * @see LdapExternalAuth_4#getRoles() roles
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final Builder setRolesBuilder(LdapRoles_3.LdapRoles3Wrapper rolesBuilder) {
      this.rolesBuilder = rolesBuilder;
      initBits &= ~INIT_BIT_ROLES;
      return this;
    }

    /**
     * Clears the value of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0xfL;
      displayName = null;
      connectionUrl = null;
      bindUserBuilder = null;
      usersBuilder = null;
      rolesBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapExternalAuth5 ImmutableLdapExternalAuth5}.
     * @return An immutable instance of LdapExternalAuth_4
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLdapExternalAuth5 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLdapExternalAuth5(
          displayName, 
          connectionUrl, 
          buildBindUser(bindUserBuilder), 
          buildUsers(usersBuilder), 
          buildRoles(rolesBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) attributes.add("displayName");
      if ((initBits & INIT_BIT_CONNECTION_URL) != 0) attributes.add("connectionUrl");
      if ((initBits & INIT_BIT_USERS) != 0) attributes.add("users");
      if ((initBits & INIT_BIT_ROLES) != 0) attributes.add("roles");
      return "Cannot build LdapExternalAuth_4, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableLdapBindUser buildBindUser(
        @Nullable ImmutableLdapBindUser.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableLdapBindUser toBindUser(
        @Nullable LdapBindUser value) {
      return value == null ? null : ImmutableLdapBindUser.builder().copyFrom(value).build();
    }

    private static @Nullable ImmutableLdapBindUser.Builder toBindUserBuilder(
        @Nullable LdapBindUser value) {
      return value == null ? null : ImmutableLdapBindUser.builder().copyFrom(value);
    }

    private static @Nullable ImmutableLdapUsers buildUsers(
        @Nullable ImmutableLdapUsers.LdapUsersBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableLdapUsers toUsers(
        @Nullable LdapUsers value) {
      return value == null ? null : ImmutableLdapUsers.builder().from(value).build();
    }

    private static @Nullable ImmutableLdapUsers.LdapUsersBuilder toUsersBuilder(
        @Nullable LdapUsers value) {
      return value == null ? null : ImmutableLdapUsers.builder().from(value);
    }

    private static @Nullable LdapRoles_3 buildRoles(@Nullable LdapRoles_3.LdapRoles3Wrapper builder
    ) {
      return builder == null ? null : builder.unwrap();
    }

    private static @Nullable LdapRoles_3 toRoles(
        @Nullable LdapRoles_3 value) {
      return value == null ? null : new LdapRoles_3.LdapRoles3Wrapper(value).unwrap();
    }
    private static @Nullable LdapRoles_3.LdapRoles3Wrapper toRolesBuilder(
        @Nullable LdapRoles_3 value) {
      return value == null ? null : new LdapRoles_3.LdapRoles3Wrapper(value);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  /**
   * @return The value of the {@code users} attribute
   */
  @Override
  public LdapUsers getUsers() {
    return getUsersConfig();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LdapExternalAuth_4", generator = "Immutables")
  static final class Json
          implements LdapExternalAuth_4 {
    @Nullable String displayName;
    @Nullable String connectionUrl;
    @Nullable Optional<LdapBindUser> bindUser = Optional.empty();
    @Nullable LdapUsers users;
    @Nullable LdapRoles_3 roles;
    Json() {
    }
    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
      this.displayName = displayName;
    }
    @JsonProperty("connectionUrl")
    public void setConnectionUrl(String connectionUrl) {
      this.connectionUrl = connectionUrl;
    }
    @JsonProperty("bindUser")
    public void setBindUser(Optional<LdapBindUser> bindUser) {
      this.bindUser = bindUser;
    }
    @JsonProperty("users")
    public void setUsers(LdapUsers users) {
      this.users = users;
    }
    @JsonProperty("roles")
    public void setRoles(LdapRoles_3 roles) {
      this.roles = roles;
    }
    @Override
    public String getDisplayName() { throw new UnsupportedOperationException(); }
    @Override
    public String getConnectionUrl() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<LdapBindUser> getBindUser() { throw new UnsupportedOperationException(); }
    @Override
    public LdapUsers getUsers() { throw new UnsupportedOperationException(); }
    @Override
    public LdapRoles_3 getRoles() { throw new UnsupportedOperationException(); }
  }
}
