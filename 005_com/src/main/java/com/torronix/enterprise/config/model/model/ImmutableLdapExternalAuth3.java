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
@Generated(
    from = "LdapExternalAuth_2",
    generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLdapExternalAuth3
    implements LdapExternalAuth_2 {
  private final String displayName;
  private final String connectionUrl;
  private final @Nullable LdapBindUser bindUser;
  private final ImmutableLdapUsers users;
  private final LdapRoles_1 roles;

  private ImmutableLdapExternalAuth3(
      String displayName,
      String connectionUrl,
      @Nullable LdapBindUser bindUser,
      ImmutableLdapUsers users,
      LdapRoles_1 roles) {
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

  @JsonProperty("users")
  public ImmutableLdapUsers getUsersImpl() {
    return users;
  }

  /**
   * @return The value of the {@code roles} attribute
   */
  @JsonProperty("roles")
  @Override
  public LdapRoles_1 getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_2#getDisplayName() displayName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth3 withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth3(newValue, this.connectionUrl, this.bindUser, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_2#getConnectionUrl() connectionUrl} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connectionUrl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth3 withConnectionUrl(String value) {
    String newValue = Objects.requireNonNull(value, "connectionUrl");
    if (this.connectionUrl.equals(newValue)) return this;
    return new ImmutableLdapExternalAuth3(this.displayName, newValue, this.bindUser, this.users, this.roles);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LdapExternalAuth_2#getBindUser() bindUser} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for bindUser
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLdapExternalAuth3 withBindUser(LdapBindUser value) {
    LdapBindUser newValue = Objects.requireNonNull(value, "bindUser");
    if (this.bindUser == newValue) return this;
    return new ImmutableLdapExternalAuth3(
        this.displayName,
        this.connectionUrl,
        newValue,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LdapExternalAuth_2#getBindUser() bindUser} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for bindUser
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLdapExternalAuth3 withOptionalBindUser(Optional<? extends LdapBindUser> optional) {
    @Nullable LdapBindUser value = optional.orElse(null);
    if (this.bindUser == value) return this;
    return new ImmutableLdapExternalAuth3(
        this.displayName,
        this.connectionUrl,
        value,
        this.users,
        this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_2#getUsers() users} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for users
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth3 withUsers(LdapUsers value) {
    if (this.users == (value)) return this;
    ImmutableLdapUsers newValue = ImmutableLdapUsers.builder().from(value).build();
    return new ImmutableLdapExternalAuth3(this.displayName, this.connectionUrl, this.bindUser, newValue, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapExternalAuth_2#getRoles() roles} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for roles
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapExternalAuth3 withRoles(LdapRoles_1 value) {
    if (this.roles == value) return this;
    LdapRoles_1 newValue = Objects.requireNonNull(value, "roles");
    return new ImmutableLdapExternalAuth3(this.displayName, this.connectionUrl, this.bindUser, this.users, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapExternalAuth3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapExternalAuth3
        && equalTo(0, (ImmutableLdapExternalAuth3) another);
  }

  private boolean equalTo(int synthetic, ImmutableLdapExternalAuth3 another) {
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
   * Prints the immutable value {@code LdapExternalAuth_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapExternalAuth_2")
        .omitNullValues()
        .add("displayName", displayName)
        .add("connectionUrl", connectionUrl)
        .add("bindUser", bindUser)
        .add("users", users)
        .add("roles", roles)
        .toString();
  }

  /**
   * Construct a new immutable {@code LdapExternalAuth_2} object from its JSON-bound representation.
   * @param json A JSON-bindable data structure
   * @return A new immutable LdapExternalAuth_2 instance
   */
  @Deprecated
  @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
  static ImmutableLdapExternalAuth3 fromJson(ImmutableLdapExternalAuthJson json) {
    ImmutableLdapExternalAuthBuilder builder = builder();
    if (json.displayName != null) {
      builder.setDisplayName(json.displayName);
    }
    if (json.connectionUrl != null) {
      builder.setConnectionUrl(json.connectionUrl);
    }
    if (json.bindUser != null) {
      builder.setOptionalBindUser(json.bindUser);
    }
    if (json.users != null) {
      builder.setUsers(json.users);
    }
    if (json.roles != null) {
      builder.setRoles(json.roles);
    }
    return builder.build();
  }

  public static ImmutableLdapExternalAuth3 copyOf(LdapExternalAuth_2 instance) {
    if (instance instanceof ImmutableLdapExternalAuth3) {
      return (ImmutableLdapExternalAuth3) instance;
    }
    return ImmutableLdapExternalAuth3.builder().from(instance).build();
  }

  /**
   * Creates a builder for {@link ImmutableLdapExternalAuth3 ImmutableLdapExternalAuth3}.
   * <pre>
   * ImmutableLdapExternalAuth3.builder()
   *    .setDisplayName(String) // required {@link LdapExternalAuth_2#getDisplayName() displayName}
   *    .setConnectionUrl(String) // required {@link LdapExternalAuth_2#getConnectionUrl() connectionUrl}
   *    .setBindUser|setOptionalBindUser(LdapBindUser) // optional {@link LdapExternalAuth_2#getBindUser() bindUser}
   *    .setUsers(LdapUsers) // required {@link LdapExternalAuth_2#getUsers() users}
   *    .setRoles(LdapRoles_1) // required {@link LdapExternalAuth_2#getRoles() roles}
   *    .build();
   * </pre>
   * @return A new ImmutableLdapExternalAuth3 builder
   */
  public static ImmutableLdapExternalAuthBuilder builder() {
    return new ImmutableLdapExternalAuthBuilder();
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

  private static @Nullable LdapRoles_1 buildRoles(@Nullable LdapRoles_1.LdapRoles1Wrapper builder) {
    if (builder == null) return null;
    return builder.unwrap();
  }

  private static @Nullable LdapRoles_1 toRoles(@Nullable LdapRoles_1 instance) {
    if (instance == null) return null;
    return new LdapRoles_1.LdapRoles1Wrapper(instance).unwrap();
  }

  private static @Nullable LdapRoles_1.LdapRoles1Wrapper toRolesBuilder(@Nullable LdapRoles_1 instance) {
    if (instance == null) return null;
    return new LdapRoles_1.LdapRoles1Wrapper(instance);
  }

  @Override
  public LdapUsers getUsers() {
		return getUsersImpl();
  }

  /**
   * Builds instances of type {@link ImmutableLdapExternalAuth3 ImmutableLdapExternalAuth3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableLdapExternalAuthBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "LdapExternalAuth_2",
      generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableLdapExternalAuthBuilder
      implements Builder {
    private static final long INIT_BIT_DISPLAY_NAME = 0x1L;
    private static final long INIT_BIT_CONNECTION_URL = 0x2L;
    private static final long INIT_BIT_USERS = 0x4L;
    private static final long INIT_BIT_ROLES = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String displayName;
    private @Nullable String connectionUrl;
    private @Nullable ImmutableLdapBindUser.Builder bindUserBuilder;
    private @Nullable ImmutableLdapUsers.LdapUsersBuilder usersBuilder;
    private @Nullable LdapRoles_1.LdapRoles1Wrapper rolesBuilder;

    private ImmutableLdapExternalAuthBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LdapExternalAuth_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder from(LdapExternalAuth_2 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuth_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder from(ExternalAuth_2 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, (Object) instance);
      return this;
    }

    private void copyFrom(short unused, Object object) {
      long _initBits = 0;
      if (object instanceof LdapExternalAuth_2) {
        LdapExternalAuth_2 instance = (LdapExternalAuth_2) object;
        Optional<LdapBindUser> bindUserOptional = instance.getBindUser();
        if (bindUserOptional.isPresent()) {
          setOptionalBindUser(bindUserOptional);
        }
        setConnectionUrl(instance.getConnectionUrl());
        if ((_initBits & INIT_BIT_DISPLAY_NAME) == 0) {
          setDisplayName(instance.getDisplayName());
          _initBits |= INIT_BIT_DISPLAY_NAME;
        }
        setUsers(instance.getUsers());
        setRoles(instance.getRoles());
      }
      if (object instanceof ExternalAuth_2) {
        ExternalAuth_2 instance = (ExternalAuth_2) object;
        if ((_initBits & INIT_BIT_DISPLAY_NAME) == 0) {
          setDisplayName(instance.getDisplayName());
          _initBits |= INIT_BIT_DISPLAY_NAME;
        }
      }
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_2#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~INIT_BIT_DISPLAY_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapExternalAuth_2#getConnectionUrl() connectionUrl} attribute.
     * @param connectionUrl The value for connectionUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionUrl")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setConnectionUrl(String connectionUrl) {
      this.connectionUrl = Objects.requireNonNull(connectionUrl, "connectionUrl");
      initBits &= ~INIT_BIT_CONNECTION_URL;
      return this;
    }

    /**
     * Sets or replaces the value for the {@link LdapExternalAuth_2#getBindUser() bindUser} attribute.
     * @param bindUser The value for bindUser
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setBindUser(LdapBindUser bindUser) {
      this.bindUserBuilder = ImmutableLdapBindUser.builder().copyFrom(Objects.requireNonNull(bindUser, "bindUser"));
      return this;
    }

    /**
     * Returns the builder for the {@link LdapExternalAuth_2#getBindUser() bindUser} attribute, creating an empty one if absent.
     * @return A builder for the value of the {@code bindUser} attribute
     */
    @JsonProperty("bindUser")
    public final ImmutableLdapBindUser.Builder getBindUserBuilder() {
      if (bindUserBuilder == null) {
        bindUserBuilder = ImmutableLdapBindUser.builder();
      }
      return bindUserBuilder;
    }

    @JsonProperty("bindUser")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setBindUserBuilder(ImmutableLdapBindUser.Builder bindUserBuilder) {
      this.bindUserBuilder = bindUserBuilder;
      return this;
    }

    @JsonProperty("bindUser")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setOptionalBindUser(Optional<? extends LdapBindUser> bindUser) {
      this.bindUserBuilder = toBindUserBuilder(bindUser.orElse(null));
      return this;
    }

    @JsonProperty("users")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setUsers(LdapUsers users) {
      this.usersBuilder = ImmutableLdapUsers.builder().from(toUsers(users));
      initBits &= ~INIT_BIT_USERS;
      return this;
    }

    /**
     * Builds or gets existing builder for {@link LdapExternalAuth_2#getUsers() users} to build an instance of {@code LdapUsers} value.
     * Use {@link ImmutableLdapUsers.LdapUsersBuilder#from(LdapUsers)} method with existing instance to initialize builder with its value.
     * @return A builder for the value of {@code LdapUsers} attribute
     */
    @JsonProperty("users")
    public final ImmutableLdapUsers.LdapUsersBuilder getUsersBuilder() {
      if (usersBuilder == null) {
        usersBuilder = ImmutableLdapUsers.builder();
      }
      initBits &= ~INIT_BIT_USERS;
      return usersBuilder;
    }

    @JsonProperty("users")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setUsersBuilder(ImmutableLdapUsers.LdapUsersBuilder usersBuilder) {
      this.usersBuilder = usersBuilder;
      initBits &= ~INIT_BIT_USERS;
      return this;
    }

    @JsonProperty("roles")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setRoles(LdapRoles_1 roles) {
      this.rolesBuilder = new LdapRoles_1.LdapRoles1Wrapper(Objects.requireNonNull(roles, "roles"));
      initBits &= ~INIT_BIT_ROLES;
      return this;
    }

    /**
     * Builds or gets existing builder for {@link LdapExternalAuth_2#getRoles() roles} to build an instance of {@code LdapRoles_1} value.
     * @return A builder for the value of {@code LdapRoles_1} attribute
     */
    @JsonProperty("roles")
    public final LdapRoles_1.LdapRoles1Wrapper getRolesBuilder() {
      if (rolesBuilder == null) {
        rolesBuilder = new LdapRoles_1.LdapRoles1Wrapper();
      }
      initBits &= ~INIT_BIT_ROLES;
      return rolesBuilder;
    }

    @JsonProperty("roles")
    @CanIgnoreReturnValue
    public final ImmutableLdapExternalAuthBuilder setRolesBuilder(LdapRoles_1.LdapRoles1Wrapper rolesBuilder) {
      this.rolesBuilder = rolesBuilder;
      initBits &= ~INIT_BIT_ROLES;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder, allowing it to be reused.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableLdapExternalAuthBuilder clear() {
      initBits = 0xfL;
      displayName = null;
      connectionUrl = null;
      bindUserBuilder = null;
      usersBuilder = null;
      rolesBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapExternalAuth3 ImmutableLdapExternalAuth3}.
     * @return An immutable instance of LdapExternalAuth_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLdapExternalAuth3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new ImmutableLdapExternalAuth3(
          this.displayName,
          this.connectionUrl,
          buildBindUser(this.bindUserBuilder),
          buildUsers(this.usersBuilder),
          buildRoles(this.rolesBuilder));
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) attributes.add("displayName");
      if ((initBits & INIT_BIT_CONNECTION_URL) != 0) attributes.add("connectionUrl");
      if ((initBits & INIT_BIT_USERS) != 0) attributes.add("users");
      if ((initBits & INIT_BIT_ROLES) != 0) attributes.add("roles");
      return "Cannot build LdapExternalAuth_2, some of required attributes are not set " + attributes;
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

    private static @Nullable LdapRoles_1 buildRoles(@Nullable LdapRoles_1.LdapRoles1Wrapper builder) {
      if (builder == null) return null;
      return builder.unwrap();
    }

    private static @Nullable LdapRoles_1 toRoles(@Nullable LdapRoles_1 instance) {
      if (instance == null) return null;
      return new LdapRoles_1.LdapRoles1Wrapper(instance).unwrap();
    }

    private static @Nullable LdapRoles_1.LdapRoles1Wrapper toRolesBuilder(@Nullable LdapRoles_1 instance) {
      if (instance == null) return null;
      return new LdapRoles_1.LdapRoles1Wrapper(instance);
    }

		@Override
		public Buildable buildConfig() {
			return build();
		}
  }

  /**
   * Utility type used to read an immutable {@code LdapExternalAuth_2} from its JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(
      use=JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(
      fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "LdapExternalAuth_2",
      generator = "Immutables")
  static final class ImmutableLdapExternalAuthJson
      implements LdapExternalAuth_2 {
    @Nullable String displayName;
    @Nullable String connectionUrl;
    @Nullable Optional<LdapBindUser> bindUser = Optional.empty();
    @Nullable LdapUsers users;
    @Nullable LdapRoles_1 roles;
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
    public void setRoles(LdapRoles_1 roles) {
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
    public LdapRoles_1 getRoles() { throw new UnsupportedOperationException(); }
  }
}
