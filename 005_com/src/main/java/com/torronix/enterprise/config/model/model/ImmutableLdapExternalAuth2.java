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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LdapExternalAuth_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLdapExternalAuth2 implements LdapExternalAuth_1 {
  private final String displayName;
  private final String connectionUrl;
  private final @Nullable LdapBindUser bindUser;
  private final ImmutableLdapUsersBasic users;
  private final LdapRoles_1 roles;

  private ImmutableLdapExternalAuth2(
      String displayName,
      String connectionUrl,
      @Nullable LdapBindUser bindUser,
      ImmutableLdapUsersBasic users,
      LdapRoles_1 roles) {
    this.displayName = displayName;
    this.connectionUrl = connectionUrl;
    this.bindUser = bindUser;
    this.users = users;
    this.roles = roles;
  }

  @JsonProperty("displayName")
  @Override
  public String getDisplayName() {
    return displayName;
  }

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

  @JsonProperty("users")
  public ImmutableLdapUsersBasic getUsersValue() {
    return users;
  }

  @JsonProperty("roles")
  @Override
  public LdapRoles_1 getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_1#getDisplayName() displayName} attribute.
   * A value strict equality check (equals) is used to determine whether to return
   * {@code this} or a new copied instance.
   * @param value A new value for displayName
   * @return Either this or a modified copy of the object
   */
  public final ImmutableLdapExternalAuth2 withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth2(newValue, this.connectionUrl, this.bindUser, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_1#getConnectionUrl() connectionUrl} attribute.
   * A value strict equality check (equals) is used to determine whether to return
   * {@code this} or a new copied instance.
   * @param value A new value for connectionUrl
   * @return Either this or a modified copy of the object
   */
  public final ImmutableLdapExternalAuth2 withConnectionUrl(String value) {
    String newValue = Objects.requireNonNull(value, "connectionUrl");
    if (this.connectionUrl.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth2(this.displayName, newValue, this.bindUser, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LdapExternalAuth_1#getBindUser() bindUser} attribute.
   * A reference equality check is used to determine whether to return
   * {@code this} or a new copied instance.
   * @param value The value for bindUser
   * @return Either this or a modified copy of the object
   */
  public final ImmutableLdapExternalAuth2 withBindUser(LdapBindUser value) {
    @Nullable LdapBindUser newValue = Objects.requireNonNull(value, "bindUser");
    if (this.bindUser == newValue) return this;
    return new ImmutableLdapExternalAuth2(this.displayName, this.connectionUrl, newValue, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LdapExternalAuth_1#getBindUser() bindUser} attribute.
   * A reference equality check is used on the inner value to determine whether to return
   * {@code this} or a new copied instance.
   * An {@code Optional.empty()} clears the value.
   * @param optional The value for bindUser, which may be empty
   * @return {@code this} or a modified copy of the object
   */
  public final ImmutableLdapExternalAuth2 withBindUser(Optional<? extends LdapBindUser> optional) {
    @Nullable LdapBindUser value = optional.orElse(null);
    if (this.bindUser == value) return this;
    return new ImmutableLdapExternalAuth2(this.displayName, this.connectionUrl, value, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_1#getUsers() users} attribute.
   * A reference equality check is used to determine whether to return
   * {@code this} or a new copied instance.
   * @param value A new value for users
   * @return Either this or a modified copy of the object
   */
  public final ImmutableLdapExternalAuth2 withUsers(LdapUsers_1 value) {
    if (this.users == value) return this;
    ImmutableLdapUsersBasic newValue = ImmutableLdapUsersBasic.builder().from(value).build();
    return new ImmutableLdapExternalAuth2(this.displayName, this.connectionUrl, this.bindUser, newValue, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_1#getRoles() roles} attribute.
   * A reference equality check is used to determine whether to return
   * {@code this} or a new copied instance.
   * @param value A new value for roles
   * @return Either this or a modified copy of the object
   */
  public final ImmutableLdapExternalAuth2 withRoles(LdapRoles_1 value) {
    if (this.roles == value) return this;
    LdapRoles_1 newValue = Objects.requireNonNull(value, "roles");
    return new ImmutableLdapExternalAuth2(this.displayName, this.connectionUrl, this.bindUser, this.users, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapExternalAuth2
        && fieldsEqual(0, (ImmutableLdapExternalAuth2) another);
  }

  private boolean fieldsEqual(
      @SuppressWarnings("unused") int synthetics,
      ImmutableLdapExternalAuth2 another) {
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
   * Prints the immutable value {@code LdapExternalAuth_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapExternalAuth_1")
        .omitNullValues()
        .add("displayName", displayName)
        .add("connectionUrl", connectionUrl)
        .add("bindUser", bindUser)
        .add("users", users)
        .add("roles", roles)
        .toString();
  }

  /**
   * Reads an immutable object from its JSON representation.
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLdapExternalAuth2 fromJson(JsonDelegate json) {
    ImmutableLdapExternalAuth2.Builder builder = ImmutableLdapExternalAuth2.builder();
    if (json.displayName != null) {
      builder.displayName(json.displayName);
    }
    if (json.connectionUrl != null) {
      builder.connectionUrl(json.connectionUrl);
    }
    if (json.bindUser != null) {
      builder.bindUser(json.bindUser);
    }
    if (json.users != null) {
      builder.users(json.users);
    }
    if (json.roles != null) {
      builder.roles(json.roles);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LdapExternalAuth_1} value.
   * @return {@code this} instance when it's possible and safe to use as a copy, otherwise new constructed instance
   */
  public static ImmutableLdapExternalAuth2 copyOf(LdapExternalAuth_1 instance) {
    if (instance instanceof ImmutableLdapExternalAuth2) {
      return (ImmutableLdapExternalAuth2) instance;
    }
    return ImmutableLdapExternalAuth2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLdapExternalAuth2 ImmutableLdapExternalAuth2}.
   * <pre>
   * ImmutableLdapExternalAuth2.builder()
   *    .displayName(String) // required {@link LdapExternalAuth_1#getDisplayName() displayName}
   *    .connectionUrl(String) // required {@link LdapExternalAuth_1#getConnectionUrl() connectionUrl}
   *    .bindUser(com.torronix.enterprise.config.model.model.LdapBindUser) // optional {@link LdapExternalAuth_1#getBindUser() bindUser}
   *    .users(com.torronix.enterprise.config.model.model.LdapUsers_1) // required {@link LdapExternalAuth_1#getUsers() users}
   *    .roles(com.torronix.enterprise.config.model.model.LdapRoles_1) // required {@link LdapExternalAuth_1#getRoles() roles}
   *    .build();
   * </pre>
   * @return A new ImmutableLdapExternalAuth2 builder
   */
  public static ImmutableLdapExternalAuth2.Builder builder() {
    return new ImmutableLdapExternalAuth2.Builder();
  }

  private static @Nullable ImmutableLdapBindUser toBindUser(@Nullable ImmutableLdapBindUser.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableLdapBindUser bindUserOf(@Nullable LdapBindUser instance) {
    if (instance == null) return null;
    return ImmutableLdapBindUser.builder().copyFrom(instance).build();
  }

  private static @Nullable ImmutableLdapBindUser.Builder bindUserBuilderOf(@Nullable LdapBindUser instance) {
    if (instance == null) return null;
    return ImmutableLdapBindUser.builder().copyFrom(instance);
  }

  private static @Nullable ImmutableLdapUsersBasic toUsers(@Nullable ImmutableLdapUsersBasic.LdapUsersBasicBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableLdapUsersBasic usersOf(@Nullable LdapUsers_1 instance) {
    if (instance == null) return null;
    return ImmutableLdapUsersBasic.builder().from(instance).build();
  }

  private static @Nullable ImmutableLdapUsersBasic.LdapUsersBasicBuilder usersBuilderOf(@Nullable LdapUsers_1 instance) {
    if (instance == null) return null;
    return ImmutableLdapUsersBasic.builder().from(instance);
  }

  private static @Nullable LdapRoles_1 toRoles(@Nullable LdapRoles_1.LdapRoles1Wrapper builder) {
    if (builder == null) return null;
    return builder.unwrap();
  }

  private static @Nullable LdapRoles_1 rolesOf(@Nullable LdapRoles_1 instance) {
    if (instance == null) return null;
    return new LdapRoles_1.LdapRoles1Wrapper(instance).unwrap();
  }

  private static @Nullable LdapRoles_1.LdapRoles1Wrapper rolesBuilderOf(@Nullable LdapRoles_1 instance) {
    if (instance == null) return null;
    return new LdapRoles_1.LdapRoles1Wrapper(instance);
  }

  @Override
  public LdapUsers_1 getUsers() {
    return getUsersValue();
  }

  /**
   * Builds instances of type {@link ImmutableLdapExternalAuth2 ImmutableLdapExternalAuth2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapExternalAuth_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LdapExternalAuth_1.Builder {
    private static final long DISPLAY_NAME_BIT = 0x1L;
    private static final long CONNECTION_URL_BIT = 0x2L;
    private static final long USERS_BIT = 0x4L;
    private static final long ROLES_BIT = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String displayName;
    private @Nullable String connectionUrl;
    private @Nullable ImmutableLdapBindUser.Builder bindUserBuilder;
    private @Nullable ImmutableLdapUsersBasic.LdapUsersBasicBuilder usersBuilder;
    private @Nullable LdapRoles_1.LdapRoles1Wrapper rolesBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LdapExternalAuth_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder from(LdapExternalAuth_1 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuth_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder from(ExternalAuth_1 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject((short) 0, instance);
      return this;
    }

    private void copyFromObject(@SuppressWarnings("unused") short _ignored, Object object) {
      long _bits = 0;
      if (object instanceof LdapExternalAuth_1) {
        LdapExternalAuth_1 instance = (LdapExternalAuth_1) object;
        Optional<LdapBindUser> bindUserOptional = instance.getBindUser();
        if (bindUserOptional.isPresent()) {
          bindUser(bindUserOptional);
        }
        connectionUrl(instance.getConnectionUrl());
        if ((_bits & DISPLAY_NAME_BIT) == 0) {
          displayName(instance.getDisplayName());
          _bits |= DISPLAY_NAME_BIT;
        }
        users(instance.getUsers());
        roles(instance.getRoles());
      }
      if (object instanceof ExternalAuth_1) {
        ExternalAuth_1 instance = (ExternalAuth_1) object;
        if ((_bits & DISPLAY_NAME_BIT) == 0) {
          displayName(instance.getDisplayName());
          _bits |= DISPLAY_NAME_BIT;
        }
      }
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_1#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~DISPLAY_NAME_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_1#getConnectionUrl() connectionUrl} attribute.
     * @param connectionUrl The value for connectionUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionUrl")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder connectionUrl(String connectionUrl) {
      this.connectionUrl = Objects.requireNonNull(connectionUrl, "connectionUrl");
      initBits &= ~CONNECTION_URL_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link LdapExternalAuth_1#getBindUser() bindUser} to bindUser.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder bindUser(LdapBindUser bindUser) {
      this.bindUserBuilder =
          ImmutableLdapBindUser.builder()
          .copyFrom(Objects.requireNonNull(bindUser, "bindUser"));
      return this;
    }

    /**
     * Returns builder for nested object initialization or if already set then it is returned.
     * @return an existing or created builder for the attribute members
     */
    @JsonProperty("bindUser")
    public final ImmutableLdapBindUser.Builder bindUserBuilder() {
      if (bindUserBuilder == null) {
        bindUserBuilder = ImmutableLdapBindUser.builder();
      }
      return bindUserBuilder;
    }

    /**
     * Initializes the value for the optional {@link LdapExternalAuth_1#getBindUser() bindUser} attribute.
     * @param bindUser The value for bindUser 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bindUser")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder bindUser(ImmutableLdapBindUser.Builder bindUser) {
      this.bindUserBuilder = bindUser;
      return this;
    }

    /**
     * Initializes the optional value {@link LdapExternalAuth_1#getBindUser() bindUser} to bindUser.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bindUser")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder bindUser(Optional<? extends LdapBindUser> bindUser) {
      this.bindUserBuilder = bindUserBuilderOf(bindUser.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_1#getUsers() users} attribute.
     * @param users The value for users 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder users(LdapUsers_1 users) {
      this.usersBuilder = ImmutableLdapUsersBasic.builder().from(usersOf(users));
      initBits &= ~USERS_BIT;
      return this;
    }

    /**
     * Returns builder for nested object initialization or if already set then it is returned.
     * @return an existing or created builder for the attribute members
     */
    @JsonProperty("users")
    public final ImmutableLdapUsersBasic.LdapUsersBasicBuilder usersBuilder() {
      if (usersBuilder == null) {
        usersBuilder = ImmutableLdapUsersBasic.builder();
      }
      initBits &= ~USERS_BIT;
      return usersBuilder;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_1#getUsers() users} attribute.
     * @param users The value for users 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder users(ImmutableLdapUsersBasic.LdapUsersBasicBuilder users) {
      this.usersBuilder = users;
      initBits &= ~USERS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_1#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder roles(LdapRoles_1 roles) {
      this.rolesBuilder = new LdapRoles_1.LdapRoles1Wrapper(Objects.requireNonNull(roles, "roles"));
      initBits &= ~ROLES_BIT;
      return this;
    }

    /**
     * Returns builder for nested object initialization or if already set then it is returned.
     * @return an existing or created builder for the attribute members
     */
    @JsonProperty("roles")
    public final LdapRoles_1.LdapRoles1Wrapper rolesBuilder() {
      if (rolesBuilder == null) {
        rolesBuilder = new LdapRoles_1.LdapRoles1Wrapper();
      }
      initBits &= ~ROLES_BIT;
      return rolesBuilder;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_1#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final ImmutableLdapExternalAuth2.Builder roles(LdapRoles_1.LdapRoles1Wrapper roles) {
      this.rolesBuilder = roles;
      initBits &= ~ROLES_BIT;
      return this;
    }

    /**
     * Clears the value of this builder to construct a new instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableLdapExternalAuth2.Builder clear() {
      initBits = 0xfL;
      displayName = null;
      connectionUrl = null;
      bindUserBuilder = null;
      usersBuilder = null;
      rolesBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapExternalAuth2 ImmutableLdapExternalAuth2}.
     * @return An immutable instance of LdapExternalAuth_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLdapExternalAuth2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLdapExternalAuth2(
          this.displayName,
          this.connectionUrl,
          toBindUser(bindUserBuilder),
          toUsers(usersBuilder),
          toRoles(rolesBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & DISPLAY_NAME_BIT) != 0) attributes.add("displayName");
      if ((initBits & CONNECTION_URL_BIT) != 0) attributes.add("connectionUrl");
      if ((initBits & USERS_BIT) != 0) attributes.add("users");
      if ((initBits & ROLES_BIT) != 0) attributes.add("roles");
      return "Cannot build LdapExternalAuth_1, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableLdapBindUser toBindUser(@Nullable ImmutableLdapBindUser.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableLdapBindUser bindUserOf(@Nullable LdapBindUser instance) {
      if (instance == null) return null;
      return ImmutableLdapBindUser.builder().copyFrom(instance).build();
    }

    private static @Nullable ImmutableLdapBindUser.Builder bindUserBuilderOf(@Nullable LdapBindUser instance) {
      if (instance == null) return null;
      return ImmutableLdapBindUser.builder().copyFrom(instance);
    }

    private static @Nullable ImmutableLdapUsersBasic toUsers(@Nullable ImmutableLdapUsersBasic.LdapUsersBasicBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableLdapUsersBasic usersOf(@Nullable LdapUsers_1 instance) {
      if (instance == null) return null;
      return ImmutableLdapUsersBasic.builder().from(instance).build();
    }

    private static @Nullable ImmutableLdapUsersBasic.LdapUsersBasicBuilder usersBuilderOf(@Nullable LdapUsers_1 instance) {
      if (instance == null) return null;
      return ImmutableLdapUsersBasic.builder().from(instance);
    }

    private static @Nullable LdapRoles_1 toRoles(@Nullable LdapRoles_1.LdapRoles1Wrapper builder) {
      if (builder == null) return null;
      return builder.unwrap();
    }

    private static @Nullable LdapRoles_1 rolesOf(@Nullable LdapRoles_1 instance) {
      if (instance == null) return null;
      return new LdapRoles_1.LdapRoles1Wrapper(instance).unwrap();
    }

    private static @Nullable LdapRoles_1.LdapRoles1Wrapper rolesBuilderOf(@Nullable LdapRoles_1 instance) {
      if (instance == null) return null;
      return new LdapRoles_1.LdapRoles1Wrapper(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LdapExternalAuth_1", generator = "Immutables")
  static final class JsonDelegate implements LdapExternalAuth_1 {
    @Nullable String displayName;
    @Nullable String connectionUrl;
    @Nullable Optional<LdapBindUser> bindUser = Optional.empty();
    @Nullable LdapUsers_1 users;
    @Nullable LdapRoles_1 roles;

    JsonDelegate() {}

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
    public void setUsers(LdapUsers_1 users) {
      this.users = users;
    }

    @JsonProperty("roles")
    public void setRoles(LdapRoles_1 roles) {
      this.roles = roles;
    }

    @Override
    public String getDisplayName() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String getConnectionUrl() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<LdapBindUser> getBindUser() {
      throw new UnsupportedOperationException();
    }

    @Override
    public LdapUsers_1 getUsers() {
      throw new UnsupportedOperationException();
    }

    @Override
    public LdapRoles_1 getRoles() {
      throw new UnsupportedOperationException();
    }
  }
}
