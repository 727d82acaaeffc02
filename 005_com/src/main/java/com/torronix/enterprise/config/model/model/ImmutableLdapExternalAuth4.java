package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

/**
 * Immutable implementation of {@link LdapExternalAuth_3}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLdapExternalAuth4.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "LdapExternalAuth_3", generator = "Immutables")
@SuppressFBWarnings
@CheckReturnValue
@Immutable
public final class ImmutableLdapExternalAuth4
    implements LdapExternalAuth_3 {
  private final String displayName;
  private final String connectionUrl;
  private final @Nullable LdapBindUser bindUser;
  private final ImmutableLdapUsers users;
  private final LdapRoles_2 roles;

  private ImmutableLdapExternalAuth4(
      String displayName,
      String connectionUrl,
      @Nullable LdapBindUser bindUser,
      ImmutableLdapUsers users,
      LdapRoles_2 roles) {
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
  @JsonIgnore
  public ImmutableLdapUsers getUsersValue() {
    return users;
  }

  /**
   * @return The value of the {@code roles} attribute
   */
  @JsonProperty("roles")
  @Override
  public LdapRoles_2 getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_3#getDisplayName() displayName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth4 withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth4(
        newValue,
        this.connectionUrl,
        this.bindUser,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_3#getConnectionUrl() connectionUrl} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connectionUrl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth4 withConnectionUrl(String value) {
    String newValue = Objects.requireNonNull(value, "connectionUrl");
    if (this.connectionUrl.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth4(
        this.displayName,
        newValue,
        this.bindUser,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LdapExternalAuth_3#getBindUser() bindUser} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for bindUser
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLdapExternalAuth4 withBindUser(LdapBindUser value) {
    @Nullable LdapBindUser newValue = Objects.requireNonNull(value, "bindUser");
    if (this.bindUser == newValue) return this;
    return new ImmutableLdapExternalAuth4(
        this.displayName,
        this.connectionUrl,
        newValue,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LdapExternalAuth_3#getBindUser() bindUser} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for bindUser
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLdapExternalAuth4 withBindUser(Optional<? extends LdapBindUser> optional) {
    @Nullable LdapBindUser value = optional.orElse(null);
    if (this.bindUser == value) {
      return this;
    }
    return new ImmutableLdapExternalAuth4(
        this.displayName,
        this.connectionUrl,
        value,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_3#getUsers() users} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for users
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth4 withUsers(LdapUsers value) {
    if (this.users == value) return this;
    ImmutableLdapUsers newValue = ImmutableLdapUsers.builder().from(value).build();
    return new ImmutableLdapExternalAuth4(
        this.displayName,
        this.connectionUrl,
        this.bindUser,
        newValue,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_3#getRoles() roles} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for roles
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth4 withRoles(LdapRoles_2 value) {
    if (this.roles == value) return this;
    LdapRoles_2 newValue = Objects.requireNonNull(value, "roles");
    return new ImmutableLdapExternalAuth4(
        this.displayName,
        this.connectionUrl,
        this.bindUser,
        this.users,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapExternalAuth4} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapExternalAuth4
        && equalTo(0, (ImmutableLdapExternalAuth4) another);
  }

  private boolean equalTo(
      int synthetic, ImmutableLdapExternalAuth4 another) {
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
   * Prints the immutable value {@code LdapExternalAuth_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapExternalAuth_3")
        .omitNullValues()
        .add("displayName", displayName)
        .add("connectionUrl", connectionUrl)
        .add("bindUser", bindUser)
        .add("users", users)
        .add("roles", roles)
        .toString();
  }

  /**
   * Creates an immutable instance from the json input, copying every attribute that was set.
   * @param json The deserialized json input
   * @return An immutable ImmutableLdapExternalAuth4 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLdapExternalAuth4 fromJson(JsonInput json) {
    ImmutableLdapExternalAuth4.Builder builder = ImmutableLdapExternalAuth4.builder();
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
   * Creates an immutable copy of a {@link LdapExternalAuth_3} value.
   * If the instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LdapExternalAuth_3 instance
   */
  public static ImmutableLdapExternalAuth4 copyOf(LdapExternalAuth_3 instance) {
    if (instance instanceof ImmutableLdapExternalAuth4) {
      return (ImmutableLdapExternalAuth4) instance;
    }
    return ImmutableLdapExternalAuth4.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@code ImmutableLdapExternalAuth4}.
   * @return A new ImmutableLdapExternalAuth4 builder
   */
  public static ImmutableLdapExternalAuth4.Builder builder() {
    return new ImmutableLdapExternalAuth4.Builder();
  }

  private static @Nullable ImmutableLdapBindUser buildBindUser(@Nullable ImmutableLdapBindUser.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableLdapBindUser toBindUser(@Nullable LdapBindUser instance) {
    if (instance == null) return null;
    return ImmutableLdapBindUser.builder().copyFrom(instance).build();
  }

  private static @Nullable ImmutableLdapBindUser.Builder toBindUserBuilder(@Nullable LdapBindUser instance) {
    if (instance == null) return null;
    return ImmutableLdapBindUser.builder().copyFrom(instance);
  }

  private static @Nullable ImmutableLdapUsers buildUsers(@Nullable ImmutableLdapUsers.LdapUsersBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableLdapUsers toUsers(@Nullable LdapUsers instance) {
    if (instance == null) return null;
    return ImmutableLdapUsers.builder().from(instance).build();
  }

  private static @Nullable ImmutableLdapUsers.LdapUsersBuilder toUsersBuilder(@Nullable LdapUsers instance) {
    if (instance == null) return null;
    return ImmutableLdapUsers.builder().from(instance);
  }

  private static @Nullable LdapRoles_2 buildRoles(@Nullable LdapRoles_2.LdapRoles2Wrapper builder) {
    if (builder == null) return null;
    return builder.unwrap();
  }

  private static @Nullable LdapRoles_2 copyRoles(@Nullable LdapRoles_2 instance) {
    if (instance == null) return null;
    return new LdapRoles_2.LdapRoles2Wrapper(instance).unwrap();
  }

  private static @Nullable LdapRoles_2.LdapRoles2Wrapper toRolesBuilder(@Nullable LdapRoles_2 instance) {
    if (instance == null) return null;
    return new LdapRoles_2.LdapRoles2Wrapper(instance);
  }

  /**
   * Builds instances of type {@link ImmutableLdapExternalAuth4 ImmutableLdapExternalAuth4}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapExternalAuth_3", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LdapExternalAuth_3.Builder {
    private static final long INIT_BIT_DISPLAY_NAME = 0x1L;
    private static final long INIT_BIT_CONNECTION_URL = 0x2L;
    private static final long INIT_BIT_USERS = 0x4L;
    private static final long INIT_BIT_ROLES = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String displayName;
    private @Nullable String connectionUrl;
    private @Nullable ImmutableLdapBindUser.Builder bindUserBuilder;
    private @Nullable ImmutableLdapUsers.LdapUsersBuilder usersBuilder;
    private @Nullable LdapRoles_2.LdapRoles2Wrapper rolesBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LdapExternalAuth_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(LdapExternalAuth_3 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuth_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ExternalAuth_3 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    /**
     * INTERNAL. Do not use directly.
     */
    private void copyFrom(short _flags, Object object) {
      long bits = 0;
      if (object instanceof LdapExternalAuth_3) {
        LdapExternalAuth_3 instance = (LdapExternalAuth_3) object;
        Optional<LdapBindUser> optionalBindUser = instance.getBindUser();
        if (optionalBindUser.isPresent()) {
          bindUser(optionalBindUser);
        }
        connectionUrl(instance.getConnectionUrl());
        if ((bits & 0x1L) == 0) {
          displayName(instance.getDisplayName());
          bits |= 0x1L;
        }
        users(instance.getUsers());
        roles(instance.getRoles());
      }
      if (object instanceof ExternalAuth_3) {
        ExternalAuth_3 instance = (ExternalAuth_3) object;
        if ((bits & 0x1L) == 0) {
          displayName(instance.getDisplayName());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_3#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final Builder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~INIT_BIT_DISPLAY_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_3#getConnectionUrl() connectionUrl} attribute.
     * @param connectionUrl The value for connectionUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionUrl")
    @CanIgnoreReturnValue 
    public final Builder connectionUrl(String connectionUrl) {
      this.connectionUrl = Objects.requireNonNull(connectionUrl, "connectionUrl");
      initBits &= ~INIT_BIT_CONNECTION_URL;
      return this;
    }

    /**
     * Initializes the optional value {@link LdapExternalAuth_3#getBindUser() bindUser} to bindUser.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder bindUser(LdapBindUser bindUser) {
      this.bindUserBuilder = ImmutableLdapBindUser.builder().copyFrom(Objects.requireNonNull(bindUser, "bindUser"));
      return this;
    }

    /**
     * Returns builder (creating one, if necessary) for attribute {@link LdapExternalAuth_3#getBindUser() bindUser}.
     * @return builder for "bindUser" attribute 
     */
    @JsonProperty("bindUser")
    public final ImmutableLdapBindUser.Builder bindUserBuilder() {
      if (this.bindUserBuilder == null) {
        this.bindUserBuilder = ImmutableLdapBindUser.builder();
      }
      return this.bindUserBuilder;
    }

    /**
     * Buildable overload for {@link #bindUser(LdapBindUser)}.
     * Set this with a {@link ImmutableLdapBindUser.Builder} instead of a built {@link LdapBindUser}.
     */
    @JsonProperty("bindUser")
    @CanIgnoreReturnValue 
    public final Builder bindUser(ImmutableLdapBindUser.Builder bindUser) {
      this.bindUserBuilder = bindUser;
      return this;
    }

    /**
     * Initializes the optional value {@link LdapExternalAuth_3#getBindUser() bindUser} to bindUser.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bindUser")
    @CanIgnoreReturnValue 
    public final Builder bindUser(Optional<? extends LdapBindUser> bindUser) {
      this.bindUserBuilder = toBindUserBuilder(bindUser.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_3#getUsers() users} attribute.
     * @param users The value for users
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final Builder users(LdapUsers users) {
      this.usersBuilder = ImmutableLdapUsers.builder().from(toUsers(users));
      initBits &= ~INIT_BIT_USERS;
      return this;
    }

    /**
     * Returns builder (creating one, if necessary) for attribute {@link LdapExternalAuth_3#getUsers() users}.
     * @return builder for "users" attribute 
     */
    @JsonProperty("users")
    public final ImmutableLdapUsers.LdapUsersBuilder usersBuilder() {
      if (this.usersBuilder == null) {
        this.usersBuilder = ImmutableLdapUsers.builder();
      }
      initBits &= ~INIT_BIT_USERS;
      return this.usersBuilder;
    }

    /**
     * Buildable overload for {@link #users(LdapUsers)}.
     * Set this with a {@link ImmutableLdapUsers.LdapUsersBuilder} instead of a built {@link LdapUsers}.
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final Builder users(ImmutableLdapUsers.LdapUsersBuilder users) {
      this.usersBuilder = users;
      initBits &= ~INIT_BIT_USERS;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_3#getRoles() roles} attribute.
     * @param roles The value for roles
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final Builder roles(LdapRoles_2 roles) {
      this.rolesBuilder = new LdapRoles_2.LdapRoles2Wrapper(Objects.requireNonNull(roles, "roles"));
      initBits &= ~INIT_BIT_ROLES;
      return this;
    }

    /**
     * Returns builder (creating one, if necessary) for attribute {@link LdapExternalAuth_3#getRoles() roles}.
     * @return builder for "roles" attribute 
     */
    @JsonProperty("roles")
    public final LdapRoles_2.LdapRoles2Wrapper rolesBuilder() {
      if (this.rolesBuilder == null) {
        this.rolesBuilder = new LdapRoles_2.LdapRoles2Wrapper();
      }
      initBits &= ~INIT_BIT_ROLES;
      return this.rolesBuilder;
    }

    /**
     * Buildable overload for {@link #roles(LdapRoles_2)}.
     * Set this with a {@link LdapRoles_2.LdapRoles2Wrapper} instead of a built {@link LdapRoles_2}.
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final Builder roles(LdapRoles_2.LdapRoles2Wrapper roles) {
      this.rolesBuilder = roles;
      initBits &= ~INIT_BIT_ROLES;
      return this;
    }

    /**
     * Resets all attributes, including the required-attribute tracking, to their initial state.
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
     * Builds a new {@link ImmutableLdapExternalAuth4 ImmutableLdapExternalAuth4}.
     * @return An immutable instance of LdapExternalAuth_3
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLdapExternalAuth4 build() {
      if (this.initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLdapExternalAuth4(
          this.displayName,
          this.connectionUrl,
          buildBindUser(this.bindUserBuilder),
          buildUsers(this.usersBuilder),
          buildRoles(this.rolesBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) attributes.add("displayName");
      if ((initBits & INIT_BIT_CONNECTION_URL) != 0) attributes.add("connectionUrl");
      if ((initBits & INIT_BIT_USERS) != 0) attributes.add("users");
      if ((initBits & INIT_BIT_ROLES) != 0) attributes.add("roles");
      return "Cannot build LdapExternalAuth_3, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableLdapBindUser buildBindUser(@Nullable ImmutableLdapBindUser.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @SuppressWarnings("unused")
    private static @Nullable ImmutableLdapBindUser toBindUser(@Nullable LdapBindUser instance) {
      if (instance == null) return null;
      return ImmutableLdapBindUser.builder().copyFrom(instance).build();
    }

    private static @Nullable ImmutableLdapBindUser.Builder toBindUserBuilder(@Nullable LdapBindUser instance) {
      if (instance == null) return null;
      return ImmutableLdapBindUser.builder().copyFrom(instance);
    }

    private static @Nullable ImmutableLdapUsers buildUsers(@Nullable ImmutableLdapUsers.LdapUsersBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableLdapUsers toUsers(@Nullable LdapUsers instance) {
      if (instance == null) return null;
      return ImmutableLdapUsers.builder().from(instance).build();
    }

    @SuppressWarnings("unused")
    private static @Nullable ImmutableLdapUsers.LdapUsersBuilder toUsersBuilder(@Nullable LdapUsers instance) {
      if (instance == null) return null;
      return ImmutableLdapUsers.builder().from(instance);
    }

    private static @Nullable LdapRoles_2 buildRoles(@Nullable LdapRoles_2.LdapRoles2Wrapper builder) {
      if (builder == null) return null;
      return builder.unwrap();
    }

    @SuppressWarnings("unused")
    private static @Nullable LdapRoles_2 copyRoles(@Nullable LdapRoles_2 instance) {
      if (instance == null) return null;
      return new LdapRoles_2.LdapRoles2Wrapper(instance).unwrap();
    }

    @SuppressWarnings("unused")
    private static @Nullable LdapRoles_2.LdapRoles2Wrapper toRolesBuilder(@Nullable LdapRoles_2 instance) {
      if (instance == null) return null;
      return new LdapRoles_2.LdapRoles2Wrapper(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  @JsonProperty("users")
  @Override
  public LdapUsers getUsers() {
    return getUsersValue();
  }

  /**
   * Dedicated json-input class; attributes missing from the json stay unset and are skipped by {@code fromJson}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LdapExternalAuth_3", generator = "Immutables")
  static final class JsonInput implements LdapExternalAuth_3 {
    @Nullable String displayName;
    @Nullable String connectionUrl;
    @Nullable Optional<LdapBindUser> bindUser = Optional.empty();
    @Nullable LdapUsers users;
    @Nullable LdapRoles_2 roles;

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
    public void setRoles(LdapRoles_2 roles) {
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
    public LdapRoles_2 getRoles() { throw new UnsupportedOperationException(); }
  }
}
