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

/**
 * Immutable implementation of {@link LdapExternalAuth}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLdapExternalAuth.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "LdapExternalAuth", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableLdapExternalAuth
        implements LdapExternalAuth {
    private final String displayName;
    private final String connectionUrl;
    @Nullable
    private final LdapBindUser bindUser;
    private final ImmutableLdapUsers users;
    private final LdapRoles roles;

    private ImmutableLdapExternalAuth(
            String displayName,
            String connectionUrl,
            @Nullable LdapBindUser bindUser,
            ImmutableLdapUsers users,
            LdapRoles roles) {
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
     * {@inheritDoc}
     * @return an optional value for attribute {@code bindUser}
     */
    @JsonProperty("bindUser")
    @Override
    public Optional<LdapBindUser> getBindUser() {
        return Optional.ofNullable(bindUser);
    }

    /**
     * Internal impl getter
     * @return The value of the {@code users} attribute
     */
    @JsonProperty("users")
    public ImmutableLdapUsers getUsersImpl() {
        return users;
    }

    /**
     * @return The value of the {@code roles} attribute
     */
    @JsonProperty("roles")
    @Override
    public LdapRoles getRoles() {
        return roles;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link LdapExternalAuth#getDisplayName() displayName} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for displayName
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableLdapExternalAuth withDisplayName(String value) {
        String newValue = Objects.requireNonNull(value, "displayName");
        if (this.displayName.equals(newValue)) {
            return this;
        }
        return new ImmutableLdapExternalAuth(newValue, this.connectionUrl, this.bindUser, this.users, this.roles);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link LdapExternalAuth#getConnectionUrl() connectionUrl} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for connectionUrl
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableLdapExternalAuth withConnectionUrl(String value) {
        String newValue = Objects.requireNonNull(value, "connectionUrl");
        if (this.connectionUrl.equals(newValue)) {
            return this;
        }
        return new ImmutableLdapExternalAuth(this.displayName, newValue, this.bindUser, this.users, this.roles);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LdapExternalAuth#getBindUser() bindUser} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for bindUser
     * @return A modified copy of {@code this} object
     */
    public final ImmutableLdapExternalAuth withBindUser(LdapBindUser value) {
        LdapBindUser newValue = Objects.requireNonNull(value, "bindUser");
        if (this.bindUser == newValue) {
            return this;
        }
        return new ImmutableLdapExternalAuth(this.displayName, this.connectionUrl, newValue, this.users, this.roles);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link LdapExternalAuth#getBindUser() bindUser} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for bindUser
     * @return A modified copy of {@code this} object
     */
    public final ImmutableLdapExternalAuth withBindUser(Optional<? extends LdapBindUser> optional) {
        LdapBindUser value = optional.orElse(null);
        if (this.bindUser == value) {
            return this;
        }
        return new ImmutableLdapExternalAuth(this.displayName, this.connectionUrl, value, this.users, this.roles);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link LdapExternalAuth#getUsers() users} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * A builder is created initialized with the given value and applied to this instance, returning a new instance.
     * @param value The value for users
     * @return A modified copy of {@code this} object
     */
    public final ImmutableLdapExternalAuth withUsers(LdapUsers value) {
        if (this.users == value) {
            return this;
        }
        ImmutableLdapUsers newValue = ImmutableLdapUsers.builder().from(value).build();
        return new ImmutableLdapExternalAuth(this.displayName, this.connectionUrl, this.bindUser, newValue, this.roles);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link LdapExternalAuth#getRoles() roles} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for roles
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableLdapExternalAuth withRoles(LdapRoles value) {
        if (this.roles == value) {
            return this;
        }
        LdapRoles newValue = Objects.requireNonNull(value, "roles");
        return new ImmutableLdapExternalAuth(this.displayName, this.connectionUrl, this.bindUser, this.users, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableLdapExternalAuth
            && equalTo(0, (ImmutableLdapExternalAuth) another);
    }

    private boolean equalTo(int synthetic, ImmutableLdapExternalAuth another) {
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
     * Prints the immutable value {@code LdapExternalAuth} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("LdapExternalAuth")
            .omitNullValues()
            .add("displayName", displayName)
            .add("connectionUrl", connectionUrl)
            .add("bindUser", bindUser)
            .add("users", users)
            .add("roles", roles)
            .toString();
    }

    /**
     * Creates an instance from its JSON form; used by Jackson.
     * @param json The values bound from JSON
     * @return An immutable instance of LdapExternalAuth
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableLdapExternalAuth fromJson(LdapExternalAuthJson json) {
        ImmutableLdapExternalAuthBuilder builder = ImmutableLdapExternalAuth.builder();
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
            @Nullable LdapUsers usersImpl = json.users;
            builder.users(usersImpl);
        }
        if (json.roles != null) {
            builder.roles(json.roles);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link LdapExternalAuth} value.
     * An instance that is already an {@code ImmutableLdapExternalAuth} is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable LdapExternalAuth instance
     */
    public static ImmutableLdapExternalAuth copyOf(LdapExternalAuth instance) {
        if (instance instanceof ImmutableLdapExternalAuth) {
            return (ImmutableLdapExternalAuth) instance;
        }
        return ImmutableLdapExternalAuth.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableLdapExternalAuth ImmutableLdapExternalAuth}.
     * <pre>
     * ImmutableLdapExternalAuth.builder()
     *    .displayName(String) // required {@link LdapExternalAuth#getDisplayName() displayName}
     *    .connectionUrl(String) // required {@link LdapExternalAuth#getConnectionUrl() connectionUrl}
     *    .bindUser(com.torronix.enterprise.config.model.model.LdapBindUser) // optional {@link LdapExternalAuth#getBindUser() bindUser}
     *    .users(com.torronix.enterprise.config.model.model.LdapUsers) // required {@link LdapExternalAuth#getUsers() users}
     *    .roles(com.torronix.enterprise.config.model.model.LdapRoles) // required {@link LdapExternalAuth#getRoles() roles}
     *    .build();
     * </pre>
     * @return A new ImmutableLdapExternalAuth builder
     */
    public static ImmutableLdapExternalAuthBuilder builder() {
        return new ImmutableLdapExternalAuthBuilder();
    }

    @Nullable
    private static ImmutableLdapBindUser buildBindUser(@Nullable ImmutableLdapBindUser.Builder builder) {
        if (builder == null) {
            return null;
        }
        return builder.build();
    }

    @Nullable
    private static ImmutableLdapBindUser toBindUser(@Nullable LdapBindUser instance) {
        if (instance == null) {
            return null;
        }
        return ImmutableLdapBindUser.builder().copyFrom(instance).build();
    }

    @Nullable
    private static ImmutableLdapBindUser.Builder toBindUserBuilder(@Nullable LdapBindUser instance) {
        if (instance == null) {
            return null;
        }
        return ImmutableLdapBindUser.builder().copyFrom(instance);
    }

    @Nullable
    private static ImmutableLdapUsers buildUsers(@Nullable ImmutableLdapUsers.LdapUsersBuilder builder) {
        if (builder == null) {
            return null;
        }
        return builder.build();
    }

    @Nullable
    private static ImmutableLdapUsers toUsers(@Nullable LdapUsers instance) {
        if (instance == null) {
            return null;
        }
        return ImmutableLdapUsers.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableLdapUsers.LdapUsersBuilder toUsersBuilder(@Nullable LdapUsers instance) {
        if (instance == null) {
            return null;
        }
        return ImmutableLdapUsers.builder().from(instance);
    }

    @Nullable
    private static LdapRoles buildRoles(@Nullable LdapRoles.Subtypes builder) {
        if (builder == null) {
            return null;
        }
        return builder.toRoles();
    }

    @Nullable
    private static LdapRoles toRoles(@Nullable LdapRoles instance) {
        if (instance == null) {
            return null;
        }
        return new LdapRoles.Subtypes(instance).toRoles();
    }

    @Nullable
    private static LdapRoles.Subtypes toRolesBuilder(@Nullable LdapRoles instance) {
        if (instance == null) {
            return null;
        }
        return new LdapRoles.Subtypes(instance);
    }

    @Override
    public LdapUsers getUsers() {
        return getUsersImpl();
    }

    /**
     * Jackson binding target for {@link LdapExternalAuth}, used only by {@link #fromJson}.
     */
    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "LdapExternalAuth", generator = "Immutables")
    static final class LdapExternalAuthJson implements LdapExternalAuth {
        @Nullable String displayName;
        @Nullable String connectionUrl;
        @Nullable Optional<LdapBindUser> bindUser = Optional.empty();
        @Nullable LdapUsers users;
        @Nullable LdapRoles roles;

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
        public void setRoles(LdapRoles roles) {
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
        public LdapRoles getRoles() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ImmutableLdapExternalAuth ImmutableLdapExternalAuth}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "LdapExternalAuth", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableLdapExternalAuthBuilder
            implements LdapExternalAuth.Builder {
        private static final long INIT_BIT_DISPLAY_NAME = 0x1L;
        private static final long INIT_BIT_CONNECTION_URL = 0x2L;
        private static final long INIT_BIT_USERS = 0x4L;
        private static final long INIT_BIT_ROLES = 0x8L;
        private long initBits = 0xfL;

        @Nullable private String displayName;
        @Nullable private String connectionUrl;
        @Nullable private ImmutableLdapBindUser.Builder bindUser;
        @Nullable private ImmutableLdapUsers.LdapUsersBuilder users;
        @Nullable private LdapRoles.Subtypes roles;

        private ImmutableLdapExternalAuthBuilder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder from(LdapExternalAuth instance) {
            Objects.requireNonNull(instance, "instance");
            copyFields((short) 0, instance);
            return this;
        }

        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder from(ExternalAuth instance) {
            Objects.requireNonNull(instance, "instance");
            copyFields((short) 0, instance);
            return this;
        }

        // Copies attributes from either supertype; displayName is taken only once.
        private void copyFields(short delegate0, Object instance) {
            long bitsSet = 0L;
            if (instance instanceof LdapExternalAuth) {
                LdapExternalAuth ldapExternalAuth = (LdapExternalAuth) instance;
                Optional<? extends LdapBindUser> bindUserOptional = ldapExternalAuth.getBindUser();
                if (bindUserOptional.isPresent()) {
                    bindUser(bindUserOptional);
                }
                connectionUrl(ldapExternalAuth.getConnectionUrl());
                if ((bitsSet & 0x1L) == 0) {
                    displayName(ldapExternalAuth.getDisplayName());
                    bitsSet |= 0x1L;
                }
                users(ldapExternalAuth.getUsers());
                roles(ldapExternalAuth.getRoles());
            }

            if (instance instanceof ExternalAuth) {
                ExternalAuth externalAuth = (ExternalAuth) instance;
                if ((bitsSet & 0x1L) == 0) {
                    displayName(externalAuth.getDisplayName());
                    bitsSet |= 0x1L;
                }
            }
        }

        /**
         * Initializes the value for the {@link LdapExternalAuth#getDisplayName() displayName} attribute.
         * @param displayName The value for displayName
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("displayName")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder displayName(String displayName) {
            this.displayName = Objects.requireNonNull(displayName, "displayName");
            initBits &= ~INIT_BIT_DISPLAY_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link LdapExternalAuth#getConnectionUrl() connectionUrl} attribute.
         * @param connectionUrl The value for connectionUrl
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("connectionUrl")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder connectionUrl(String connectionUrl) {
            this.connectionUrl = Objects.requireNonNull(connectionUrl, "connectionUrl");
            initBits &= ~INIT_BIT_CONNECTION_URL;
            return this;
        }

        /**
         * Initializes the optional value {@link LdapExternalAuth#getBindUser() bindUser} to bindUser.
         * @param bindUser The value for bindUser
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder bindUser(LdapBindUser bindUser) {
            this.bindUser = ImmutableLdapBindUser.builder().copyFrom(Objects.requireNonNull(bindUser, "bindUser"));
            return this;
        }

        /**
         * Sets or replaces the value to be lately built for the optional {@link LdapExternalAuth#getBindUser() bindUser} attribute.
         * Note, this method has a different behavior from generated <em>withers</em>:
         * it will set new instance to be built, not a reference to the new copy.
         * @return A builder to set or create the instance to be lately built for {@code bindUser} attribute
         */
        @JsonProperty("bindUser")
        public final ImmutableLdapBindUser.Builder bindUserBuilder() {
            if (bindUser == null) {
                bindUser = ImmutableLdapBindUser.builder();
            }
            return bindUser;
        }

        /**
         * Initializes the optional value {@link LdapExternalAuth#getBindUser() bindUser} to bindUser.
         * @param bindUser The value for bindUser
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("bindUser")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder bindUser(ImmutableLdapBindUser.Builder bindUser) {
            this.bindUser = bindUser;
            return this;
        }

        /**
         * Initializes the optional value {@link LdapExternalAuth#getBindUser() bindUser} to bindUser.
         * @param bindUser The value for bindUser
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("bindUser")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder bindUser(Optional<? extends LdapBindUser> bindUser) {
            this.bindUser = toBindUserBuilder(bindUser.orElse(null));
            return this;
        }

        /**
         * Initializes the value for the {@link LdapExternalAuth#getUsers() users} attribute.
         * @param users The value for users
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("users")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder users(LdapUsers users) {
            this.users = ImmutableLdapUsers.builder().from(toUsers(users));
            initBits &= ~INIT_BIT_USERS;
            return this;
        }

        /**
         * Returns the builder for the {@link LdapExternalAuth#getUsers() users} attribute, creating it if needed,
         * and marks the attribute as set.
         * @return The builder for {@code users}
         */
        @JsonProperty("users")
        public final ImmutableLdapUsers.LdapUsersBuilder usersBuilder() {
            if (users == null) {
                users = ImmutableLdapUsers.builder();
            }
            initBits &= ~INIT_BIT_USERS;
            return users;
        }

        /**
         * Initializes the value for the {@link LdapExternalAuth#getUsers() users} attribute.
         * @param users The value for users
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("users")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder users(ImmutableLdapUsers.LdapUsersBuilder users) {
            this.users = users;
            initBits &= ~INIT_BIT_USERS;
            return this;
        }

        /**
         * Initializes the value for the {@link LdapExternalAuth#getRoles() roles} attribute.
         * @param roles The value for roles
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("roles")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder roles(LdapRoles roles) {
            this.roles = new LdapRoles.Subtypes(Objects.requireNonNull(roles, "roles"));
            initBits &= ~INIT_BIT_ROLES;
            return this;
        }

        /**
         * Returns the builder for the {@link LdapExternalAuth#getRoles() roles} attribute, creating it if needed,
         * and marks the attribute as set.
         * @return The builder for {@code roles}
         */
        @JsonProperty("roles")
        public final LdapRoles.Subtypes rolesBuilder() {
            if (roles == null) {
                roles = new LdapRoles.Subtypes();
            }
            initBits &= ~INIT_BIT_ROLES;
            return roles;
        }

        /**
         * Initializes the value for the {@link LdapExternalAuth#getRoles() roles} attribute.
         * @param roles The value for roles
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("roles")
        @CanIgnoreReturnValue
        public final ImmutableLdapExternalAuthBuilder roles(LdapRoles.Subtypes roles) {
            this.roles = roles;
            initBits &= ~INIT_BIT_ROLES;
            return this;
        }

        /**
         * Clears the value of every attribute of this builder.
         * <em>Clears all accumulated values. Collections will be cleared, optionals will be reset to absent, etc.</em>
         * @return {@code this} builder for chained invocation
         * @see #from(com.torronix.enterprise.config.model.model.LdapExternalAuth) copy all attributes from other instance
         */
        @CanIgnoreReturnValue
        public ImmutableLdapExternalAuthBuilder clear() {
            initBits = 0xfL;
            displayName = null;
            connectionUrl = null;
            bindUser = null;
            users = null;
            roles = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableLdapExternalAuth ImmutableLdapExternalAuth}.
         * @return An immutable instance of LdapExternalAuth
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableLdapExternalAuth build() {
            if (initBits != 0) {
                throw new IllegalStateException(describeMissing());
            }
            return new ImmutableLdapExternalAuth(
                this.displayName,
                this.connectionUrl,
                buildBindUser(this.bindUser),
                buildUsers(this.users),
                buildRoles(this.roles));
        }

        private String describeMissing() {
            List<String> builder = new ArrayList<>();
            if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) builder.add("displayName");
            if ((initBits & INIT_BIT_CONNECTION_URL) != 0) builder.add("connectionUrl");
            if ((initBits & INIT_BIT_USERS) != 0) builder.add("users");
            if ((initBits & INIT_BIT_ROLES) != 0) builder.add("roles");
            return "Cannot build LdapExternalAuth, some of required attributes are not set " + builder;
        }

        @Nullable
        private static ImmutableLdapBindUser buildBindUser(@Nullable ImmutableLdapBindUser.Builder builder) {
            if (builder == null) {
                return null;
            }
            return builder.build();
        }

        @Nullable
        private static ImmutableLdapBindUser toBindUser(@Nullable LdapBindUser instance) {
            if (instance == null) {
                return null;
            }
            return ImmutableLdapBindUser.builder().copyFrom(instance).build();
        }

        @Nullable
        private static ImmutableLdapBindUser.Builder toBindUserBuilder(@Nullable LdapBindUser instance) {
            if (instance == null) {
                return null;
            }
            return ImmutableLdapBindUser.builder().copyFrom(instance);
        }

        @Nullable
        private static ImmutableLdapUsers buildUsers(@Nullable ImmutableLdapUsers.LdapUsersBuilder builder) {
            if (builder == null) {
                return null;
            }
            return builder.build();
        }

        @Nullable
        private static ImmutableLdapUsers toUsers(@Nullable LdapUsers instance) {
            if (instance == null) {
                return null;
            }
            return ImmutableLdapUsers.builder().from(instance).build();
        }

        @Nullable
        private static ImmutableLdapUsers.LdapUsersBuilder toUsersBuilder(@Nullable LdapUsers instance) {
            if (instance == null) {
                return null;
            }
            return ImmutableLdapUsers.builder().from(instance);
        }

        @Nullable
        private static LdapRoles buildRoles(@Nullable LdapRoles.Subtypes builder) {
            if (builder == null) {
                return null;
            }
            return builder.toRoles();
        }

        @Nullable
        private static LdapRoles toRoles(@Nullable LdapRoles instance) {
            if (instance == null) {
                return null;
            }
            return new LdapRoles.Subtypes(instance).toRoles();
        }

        @Nullable
        private static LdapRoles.Subtypes toRolesBuilder(@Nullable LdapRoles instance) {
            if (instance == null) {
                return null;
            }
            return new LdapRoles.Subtypes(instance);
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }
}
