package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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

/**
 * Immutable implementation of {@link Auth}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Auth_5", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class SetAnonymousCacheAccessPermissions implements Auth {
    private SetAnonymousCacheAccessPermissions() {
        this.external = null;
        this.timeouts = lazyState.getTimeouts3();
        this.roles = lazyState.getRoles2();
        this.anonymousPermissions = lazyState.getAnonymousPermissions2();
        this.scim = lazyState.getScim2();
        this.defaultRolesAllowed = lazyState.isDefaultRolesAllowed2();
        this.externalValues = lazyState.getExternalValues2();
        this.externalValuesWithDefaults = lazyState.getExternalValuesWithDefaults2();
        this.lazyState = null;
    }

    private SetAnonymousCacheAccessPermissions(ImmutableAuthBuilder builder) {
        this.external = buildExternal(builder.externalBuilder);
        if (builder.timeoutsBuilder != null) {
            lazyState.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
        }
        if (builder.isRolesSet()) {
            lazyState.setRoles(builder.rolesBuilder.build());
        }
        if (builder.isAnonymousPermissionsSet()) {
            lazyState.setAnonymousPermissions(Sets.immutableEnumSet(builder.anonymousPermissionsBuilder.build()));
        }
        if (builder.scimBuilder != null) {
            lazyState.setScim(buildScim(builder.scimBuilder));
        }
        this.timeouts = lazyState.getTimeouts3();
        this.roles = lazyState.getRoles2();
        this.anonymousPermissions = lazyState.getAnonymousPermissions2();
        this.scim = lazyState.getScim2();
        this.defaultRolesAllowed = lazyState.isDefaultRolesAllowed2();
        this.externalValues = lazyState.getExternalValues2();
        this.externalValuesWithDefaults = lazyState.getExternalValuesWithDefaults2();
        this.lazyState = null;
    }

    private SetAnonymousCacheAccessPermissions(@Nullable ExternalAuth external, ImmutableAccessTimeouts1 timeouts,
            ImmutableMap<String, Role> roles, ImmutableSet<Permission> anonymousPermissions, ImmutableScim scim) {
        this.external = external;
        lazyState.setTimeouts(timeouts);
        lazyState.setRoles(roles);
        lazyState.setAnonymousPermissions(anonymousPermissions);
        lazyState.setScim(scim);
        this.timeouts = lazyState.getTimeouts3();
        this.roles = lazyState.getRoles2();
        this.anonymousPermissions = lazyState.getAnonymousPermissions2();
        this.scim = lazyState.getScim2();
        this.defaultRolesAllowed = lazyState.isDefaultRolesAllowed2();
        this.externalValues = lazyState.getExternalValues2();
        this.externalValuesWithDefaults = lazyState.getExternalValuesWithDefaults2();
        this.lazyState = null;
    }

    @Generated(from = "Auth_5", generator = "Immutables")
    private final class LazyValues {
        // timeouts
        private byte timeoutsState;
        private ImmutableAccessTimeouts1 timeouts;
        
        ImmutableAccessTimeouts1 getTimeouts3() {
            if (timeoutsState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (timeoutsState == STATE_UNINITIALIZED) {
                timeoutsState = STATE_IN_PROGRESS;
                timeouts = copyTimeouts(superTimeouts());
                timeoutsState = STATE_INITIALIZED;
            }
            return timeouts;
        }
        
        void setTimeouts(ImmutableAccessTimeouts1 timeouts) {
            this.timeouts = timeouts;
            timeoutsState = STATE_INITIALIZED;
        }
        
        // roles
        private byte rolesState;
        private ImmutableMap<String, Role> roles;
        
        ImmutableMap<String, Role> getRoles2() {
            if (rolesState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (rolesState == STATE_UNINITIALIZED) {
                rolesState = STATE_IN_PROGRESS;
                roles = ImmutableMap.copyOf(superRoles());
                rolesState = STATE_INITIALIZED;
            }
            return roles;
        }
        
        void setRoles(ImmutableMap<String, Role> roles) {
            this.roles = roles;
            rolesState = STATE_INITIALIZED;
        }
        
        // anonymousPermissions
        private byte anonymousPermissionsState;
        private ImmutableSet<Permission> anonymousPermissions;
        
        ImmutableSet<Permission> getAnonymousPermissions2() {
            if (anonymousPermissionsState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (anonymousPermissionsState == STATE_UNINITIALIZED) {
                anonymousPermissionsState = STATE_IN_PROGRESS;
                anonymousPermissions = Sets.immutableEnumSet(superAnonymousPermissions());
                anonymousPermissionsState = STATE_INITIALIZED;
            }
            return anonymousPermissions;
        }
        
        void setAnonymousPermissions(ImmutableSet<Permission> anonymousPermissions) {
            this.anonymousPermissions = anonymousPermissions;
            anonymousPermissionsState = STATE_INITIALIZED;
        }
        
        // scim
        private byte scimState;
        private ImmutableScim scim;
        
        ImmutableScim getScim2() {
            if (scimState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (scimState == STATE_UNINITIALIZED) {
                scimState = STATE_IN_PROGRESS;
                scim = copyScim(superScim());
                scimState = STATE_INITIALIZED;
            }
            return scim;
        }
        
        void setScim(ImmutableScim scim) {
            this.scim = scim;
            scimState = STATE_INITIALIZED;
        }
        
        // defaultRolesAllowed
        private byte defaultRolesAllowedState;
        private boolean defaultRolesAllowed;
        
        boolean isDefaultRolesAllowed2() {
            if (defaultRolesAllowedState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (defaultRolesAllowedState == STATE_UNINITIALIZED) {
                defaultRolesAllowedState = STATE_IN_PROGRESS;
                defaultRolesAllowed = superDefaultRolesAllowed();
                defaultRolesAllowedState = STATE_INITIALIZED;
            }
            return defaultRolesAllowed;
        }
        
        // externalValues
        private byte externalValuesState;
        private Set<String> externalValues;
        
        Set<String> getExternalValues2() {
            if (externalValuesState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (externalValuesState == STATE_UNINITIALIZED) {
                externalValuesState = STATE_IN_PROGRESS;
                externalValues = Objects.requireNonNull(superExternalValues(), "externalValues");
                externalValuesState = STATE_INITIALIZED;
            }
            return externalValues;
        }
        
        // externalValuesWithDefaults
        private byte externalValuesWithDefaultsState;
        private Set<String> externalValuesWithDefaults;
        
        Set<String> getExternalValuesWithDefaults2() {
            if (externalValuesWithDefaultsState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (externalValuesWithDefaultsState == STATE_UNINITIALIZED) {
                externalValuesWithDefaultsState = STATE_IN_PROGRESS;
                externalValuesWithDefaults = Objects.requireNonNull(superExternalValuesWithDefaults(), "externalValuesWithDefaults");
                externalValuesWithDefaultsState = STATE_INITIALIZED;
            }
            return externalValuesWithDefaults;
        }
        
        private String describeCycle() {
            List<String> attributes = new ArrayList<>();
            if (timeoutsState == STATE_IN_PROGRESS) {
                attributes.add("timeouts");
            }
            if (rolesState == STATE_IN_PROGRESS) {
                attributes.add("roles");
            }
            if (anonymousPermissionsState == STATE_IN_PROGRESS) {
                attributes.add("anonymousPermissions");
            }
            if (scimState == STATE_IN_PROGRESS) {
                attributes.add("scim");
            }
            if (defaultRolesAllowedState == STATE_IN_PROGRESS) {
                attributes.add("defaultRolesAllowed");
            }
            if (externalValuesState == STATE_IN_PROGRESS) {
                attributes.add("externalValues");
            }
            if (externalValuesWithDefaultsState == STATE_IN_PROGRESS) {
                attributes.add("externalValuesWithDefaults");
            }
            return "Cannot build Auth_5, attribute initializers form cycle " + attributes;
        }
    }
    
    private final @Nullable ExternalAuth external;
    private final ImmutableAccessTimeouts1 timeouts;
    private final ImmutableMap<String, Role> roles;
    private final ImmutableSet<Permission> anonymousPermissions;
    private final ImmutableScim scim;
    private final transient boolean defaultRolesAllowed;
    private final transient Set<String> externalValues;
    private final transient Set<String> externalValuesWithDefaults;
    private transient volatile LazyValues lazyState = new LazyValues();
    
    // these call the interface's default methods for lazy initialisation
    private AccessTimeouts superTimeouts() { return Auth.super.getTimeouts(); }
    private Map<String, Role> superRoles() { return Auth.super.getRoles(); }
    private Set<Permission> superAnonymousPermissions() { return Auth.super.getAnonymousPermissions(); }
    private Scim superScim() { return Auth.super.getScim(); }
    private boolean superDefaultRolesAllowed() { return Auth.super.isDefaultRolesAllowed(); }
    private Set<String> superExternalValues() { return Auth.super.getExternalValues(); }
    private Set<String> superExternalValuesWithDefaults() { return Auth.super.getExternalValuesWithDefaults(); }
    
    @Override
    @JsonProperty("external")
    public Optional<ExternalAuth> getExternal() {
        return Optional.ofNullable(external);
    }
    
    @JsonProperty("timeouts")
    public ImmutableAccessTimeouts1 getImmutableTimeouts() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.getTimeouts3() : timeouts;
    }
    
    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    public ImmutableMap<String, Role> getImmutableRoles() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.getRoles2() : roles;
    }
    
    @JsonProperty("anonymousPermissions")
    public ImmutableSet<Permission> getImmutableAnonymousPermissions() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.getAnonymousPermissions2() : anonymousPermissions;
    }
    
    @JsonProperty("scim")
    public ImmutableScim getImmutableScim() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.getScim2() : scim;
    }
    
    /**
     * @return The value of the {@code defaultRolesAllowed} attribute
     */
    @Override
    @JsonProperty("defaultRolesAllowed")
    @JsonIgnore
    public boolean isDefaultRolesAllowed() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.isDefaultRolesAllowed2() : defaultRolesAllowed;
    }
    
    /**
     * @return The value of the {@code externalValues} attribute
     */
    @Override
    @JsonProperty("externalValues")
    @JsonIgnore
    public Set<String> getExternalValues() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.getExternalValues2() : externalValues;
    }
    
    /**
     * @return The value of the {@code externalValuesWithDefaults} attribute
     */
    @Override
    @JsonProperty("externalValuesWithDefaults")
    @JsonIgnore
    public Set<String> getExternalValuesWithDefaults() {
        final LazyValues lazyState = this.lazyState;
        return lazyState != null ? lazyState.getExternalValuesWithDefaults2() : externalValuesWithDefaults;
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link Auth#getExternal() external} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for external
     * @return A modified copy of the {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withExternal(ExternalAuth value) {
        ExternalAuth newValue = Objects.requireNonNull(value, "external");
        if (this.external == newValue) return this;
        return validate(new SetAnonymousCacheAccessPermissions(newValue, this.timeouts, this.roles, this.anonymousPermissions, this.scim));
    }
    
    /**
     * Copy the current immutable object by setting an optional value for the {@link Auth#getExternal() external} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for external
     * @return A modified copy of {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withExternal(Optional<? extends ExternalAuth> optional) {
        ExternalAuth value = optional.orElse(null);
        if (this.external == value) return this;
        return validate(new SetAnonymousCacheAccessPermissions(value, this.timeouts, this.roles, this.anonymousPermissions, this.scim));
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link Auth#getTimeouts() timeouts} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for timeouts
     * @return A modified copy of the {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withTimeouts(AccessTimeouts value) {
        if (this.timeouts == value) return this;
        ImmutableAccessTimeouts1 newValue = ImmutableAccessTimeouts1.builder().from(value).build();
        return validate(new SetAnonymousCacheAccessPermissions(this.external, newValue, this.roles, this.anonymousPermissions, this.scim));
    }
    
    /**
     * Copy the current immutable object by replacing the {@link Auth#getRoles() roles} map with the specified map.
     * Nulls are not permitted as either keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the roles map
     * @return A modified copy of {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withRoles(Map<String, ? extends Role> entries) {
        if (this.roles == entries) return this;
        ImmutableMap<String, Role> newValue = ImmutableMap.copyOf(entries);
        return validate(new SetAnonymousCacheAccessPermissions(this.external, this.timeouts, newValue, this.anonymousPermissions, this.scim));
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link Auth#getAnonymousPermissions() anonymousPermissions}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withAnonymousPermissions(Permission... elements) {
        ImmutableSet<Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
        return validate(new SetAnonymousCacheAccessPermissions(this.external, this.timeouts, this.roles, newValue, this.scim));
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link Auth#getAnonymousPermissions() anonymousPermissions}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of anonymousPermissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withAnonymousPermissions(Iterable<Permission> elements) {
        if (this.anonymousPermissions == elements) return this;
        ImmutableSet<Permission> newValue = Sets.immutableEnumSet(elements);
        return validate(new SetAnonymousCacheAccessPermissions(this.external, this.timeouts, this.roles, newValue, this.scim));
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link Auth#getScim() scim} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for scim
     * @return A modified copy of the {@code this} object
     */
    public final SetAnonymousCacheAccessPermissions withScim(Scim value) {
        if (this.scim == value) return this;
        ImmutableScim newValue = ImmutableScim.builder().from(value).build();
        return validate(new SetAnonymousCacheAccessPermissions(this.external, this.timeouts, this.roles, this.anonymousPermissions, newValue));
    }
    
    /**
     * This instance is equal to all instances of {@code SetAnonymousCacheAccessPermissions} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof SetAnonymousCacheAccessPermissions
            && equalTo(0, (SetAnonymousCacheAccessPermissions) another);
    }
    
    private boolean equalTo(int synthetic, SetAnonymousCacheAccessPermissions another) {
        return Objects.equals(external, another.external)
            && timeouts.equals(another.timeouts)
            && roles.equals(another.roles)
            && anonymousPermissions.equals(another.anonymousPermissions)
            && scim.equals(another.scim)
            && defaultRolesAllowed == another.defaultRolesAllowed
            && externalValues.equals(another.externalValues)
            && externalValuesWithDefaults.equals(another.externalValuesWithDefaults);
    }
    
    /**
     * Computes a hash code from attributes: {@code external}, {@code timeouts}, {@code roles}, {@code anonymousPermissions}, {@code scim}, {@code defaultRolesAllowed}, {@code externalValues}, {@code externalValuesWithDefaults}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(external);
        h += (h << 5) + timeouts.hashCode();
        h += (h << 5) + roles.hashCode();
        h += (h << 5) + anonymousPermissions.hashCode();
        h += (h << 5) + scim.hashCode();
        h += (h << 5) + Booleans.hashCode(defaultRolesAllowed);
        h += (h << 5) + externalValues.hashCode();
        h += (h << 5) + externalValuesWithDefaults.hashCode();
        return h;
    }
    
    /**
     * Prints the immutable value with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Auth_5")
            .omitNullValues()
            .add("external", external)
            .add("timeouts", timeouts)
            .add("roles", roles)
            .add("anonymousPermissions", anonymousPermissions)
            .add("scim", scim)
            .add("defaultRolesAllowed", defaultRolesAllowed)
            .add("externalValues", externalValues)
            .add("externalValuesWithDefaults", externalValuesWithDefaults)
            .toString();
    }
    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static SetAnonymousCacheAccessPermissions fromJson(JsonHolder json) {
        ImmutableAuthBuilder builder = SetAnonymousCacheAccessPermissions.builder();
        if (json.externalAuth != null) {
            builder.setExternal(json.externalAuth);
        }
        if (json.timeouts != null) {
            builder.setTimeouts(json.timeouts);
        }
        if (json.rolesSet) {
            builder.putAllRoles(json.roles);
        }
        if (json.anonymousPermissionsSet) {
            builder.addAllAnonymousPermissions(json.anonymousPermissions);
        }
        if (json.scim != null) {
            builder.setScim(json.scim);
        }
        return builder.build();
    }
    
    private static final byte STATE_IN_PROGRESS = -1; // is in progress
    private static final byte STATE_UNINITIALIZED = 0; // uninitialized
    private static final byte STATE_INITIALIZED = 1; // initialized
    private static final SetAnonymousCacheAccessPermissions DEFAULT = validate(new SetAnonymousCacheAccessPermissions());
    
    public static SetAnonymousCacheAccessPermissions defaultInstance() {
        return DEFAULT;
    }
    
    private static SetAnonymousCacheAccessPermissions validate(SetAnonymousCacheAccessPermissions instance) {
        instance.checkRoleTypeConsistency();
        instance.checkNoConflictingEffectiveDisplayNames();
        instance.checkNoAnonymousTestDistribution();
        instance.checkNoAnonymousAdmin();
        instance.checkRoleConsistency();
        return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
    }
    
    /**
     * Creates an immutable copy of a {@link Auth} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Auth instance
     */
    public static SetAnonymousCacheAccessPermissions copyOf(Auth instance) {
        if (instance instanceof SetAnonymousCacheAccessPermissions) {
            return (SetAnonymousCacheAccessPermissions) instance;
        }
        return SetAnonymousCacheAccessPermissions.builder()
            .from(instance)
            .build();
    }
    
    /**
     * Creates a builder for {@link SetAnonymousCacheAccessPermissions}.
     * @return A new Auth builder
     */
    public static ImmutableAuthBuilder builder() {
        return new ImmutableAuthBuilder();
    }
    
    private static @Nullable ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
        if (builder == null) return null;
        return builder.buildAuth();
    }
    
    private static @Nullable ExternalAuth copyExternal(@Nullable ExternalAuth value) {
        if (value == null) return null;
        return new ExternalAuth.Builder(value).buildAuth();
    }
    
    private static @Nullable ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth value) {
        if (value == null) return null;
        return new ExternalAuth.Builder(value);
    }
    
    private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
        if (builder == null) return null;
        return builder.build();
    }
    
    private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts value) {
        if (value == null) return null;
        return ImmutableAccessTimeouts1.builder().from(value).build();
    }
    
    private static @Nullable ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts value) {
        if (value == null) return null;
        return ImmutableAccessTimeouts1.builder().from(value);
    }
    
    private static @Nullable ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
        if (builder == null) return null;
        return builder.build();
    }
    
    private static @Nullable ImmutableScim copyScim(@Nullable Scim value) {
        if (value == null) return null;
        return ImmutableScim.builder().from(value).build();
    }
    
    private static @Nullable ImmutableScim.Builder toScimBuilder(@Nullable Scim value) {
        if (value == null) return null;
        return ImmutableScim.builder().from(value);
    }
    
    @Override
    @JsonProperty("scim")
    public Scim getScim() {
        return getImmutableScim();
    }
    
    @Override
    @JsonProperty("anonymousPermissions")
    public Set<Permission> getAnonymousPermissions() {
        return getImmutableAnonymousPermissions();
    }
    
    @Override
    @JsonProperty("roles")
    @JsonPropertyOrder(alphabetic = true)
    public Map<String, Role> getRoles() {
        return getImmutableRoles();
    }
    
    @Override
    @JsonProperty("timeouts")
    public AccessTimeouts getTimeouts() {
        return getImmutableTimeouts();
    }
    
    /**
     * Builds instances of type {@link SetAnonymousCacheAccessPermissions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "Auth_5", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableAuthBuilder implements Builder {
        private static final long ROLES_SET_BIT = 0x1L;
        private static final long ANONYMOUS_PERMISSIONS_SET_BIT = 0x2L;
        private long setFlags;
        private @Nullable ExternalAuth.Builder externalBuilder;
        private @Nullable ImmutableAccessTimeouts1.Builder timeoutsBuilder;
        private ImmutableMap.Builder<String, Role> rolesBuilder = ImmutableMap.builder();
        private ImmutableSet.Builder<Permission> anonymousPermissionsBuilder = ImmutableSet.builder();
        private @Nullable ImmutableScim.Builder scimBuilder;
        
        private ImmutableAuthBuilder() {}
        
        /**
         * Fill a builder with attribute values from the provided {@code Auth} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * {@code Map} entries from the given instance will be put into this builder.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder from(Auth instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<ExternalAuth> externalOptional = instance.getExternal();
            if (externalOptional.isPresent()) {
                setExternal(externalOptional);
            }
            setTimeouts(instance.getTimeouts());
            putAllRoles(instance.getRoles());
            addAllAnonymousPermissions(instance.getAnonymousPermissions());
            setScim(instance.getScim());
            return this;
        }
        
        /**
         * Initializes the value for the {@link Auth#getExternal() external} attribute.
         * @param external The value for external 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setExternal(ExternalAuth external) {
            this.externalBuilder = new ExternalAuth.Builder(Objects.requireNonNull(external, "external"));
            return this;
        }
        
        /**
         * Returns the builder for the {@link Auth#getExternal() external} attribute.
         * If no builder is set, a new empty builder is created.
         * @return A builder for the {@code external} attribute
         */
        @JsonProperty("external") 
        public final ExternalAuth.Builder getExternalBuilder() {
            if (this.externalBuilder == null) {
                this.externalBuilder = new ExternalAuth.Builder();
            }
            return this.externalBuilder;
        }
        
        /**
         * Sets or replaces the builder for the {@link Auth#getExternal() external} attribute.
         * @return {@code this} builder for use in a chained invocation
         * @see #getExternalBuilder()
         */
        @JsonProperty("external") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setExternal(ExternalAuth.Builder externalBuilder) {
            this.externalBuilder = externalBuilder;
            return this;
        }
        
        /**
         * Initializes the optional value for the {@link Auth#getExternal() external} attribute.
         * An absent value clears the builder for the attribute.
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("external") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setExternal(Optional<? extends ExternalAuth> optional) {
            this.externalBuilder = toExternalBuilder(optional.orElse(null));
            return this;
        }
        
        /**
         * Initializes the value for the {@link Auth#getTimeouts() timeouts} attribute.
         * @param timeouts The value for timeouts 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("timeouts") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setTimeouts(AccessTimeouts timeouts) {
            this.timeoutsBuilder = ImmutableAccessTimeouts1.builder().from(copyTimeouts(timeouts));
            return this;
        }
        
        /**
         * Returns the builder for the {@link Auth#getTimeouts() timeouts} attribute.
         * If no builder is set, a new empty builder is created.
         * @return A builder for the {@code timeouts} attribute
         */
        @JsonProperty("timeouts") 
        public final ImmutableAccessTimeouts1.Builder getTimeoutsBuilder() {
            if (this.timeoutsBuilder == null) {
                this.timeoutsBuilder = ImmutableAccessTimeouts1.builder();
            }
            return this.timeoutsBuilder;
        }
        
        /**
         * Sets or replaces the builder for the {@link Auth#getTimeouts() timeouts} attribute.
         * @return {@code this} builder for use in a chained invocation
         * @see #getTimeoutsBuilder()
         */
        @JsonProperty("timeouts") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setTimeouts(ImmutableAccessTimeouts1.Builder timeoutsBuilder) {
            this.timeoutsBuilder = timeoutsBuilder;
            return this;
        }
        
        /**
         * Put one entry to the {@link Auth#getRoles() roles} map.
         * @param key The key in the roles map
         * @param value The associated value in the roles map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder putRole(String key, Role value) {
            this.rolesBuilder.put(key, value);
            this.setFlags |= ROLES_SET_BIT;
            return this;
        }
        
        /**
         * Put one entry to the {@link Auth#getRoles() roles} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder putRole(Map.Entry<String, ? extends Role> entry) {
            this.rolesBuilder.put(entry);
            this.setFlags |= ROLES_SET_BIT;
            return this;
        }
        
        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link Auth#getRoles() roles} map. Nulls are not permitted
         * @param roles The entries that will be added to the roles map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("roles") 
        @JsonPropertyOrder(alphabetic = true) 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setRoles(Map<String, ? extends Role> roles) {
            this.rolesBuilder = ImmutableMap.builder();
            this.setFlags |= ROLES_SET_BIT;
            return putAllRoles(roles);
        }
        
        /**
         * Put all mappings from the specified map as entries to {@link Auth#getRoles() roles} map. Nulls are not permitted
         * @param entries The entries that will be added to the roles map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder putAllRoles(Map<String, ? extends Role> entries) {
            this.rolesBuilder.putAll(entries);
            this.setFlags |= ROLES_SET_BIT;
            return this;
        }
        
        /**
         * Adds one element to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
         * @param element A anonymousPermissions element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder addAnonymousPermission(Permission element) {
            this.anonymousPermissionsBuilder.add(element);
            this.setFlags |= ANONYMOUS_PERMISSIONS_SET_BIT;
            return this;
        }
        
        /**
         * Adds elements to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
         * @param elements An array of anonymousPermissions elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder addAnonymousPermissions(Permission... elements) {
            this.anonymousPermissionsBuilder.addAll(Arrays.asList(elements));
            this.setFlags |= ANONYMOUS_PERMISSIONS_SET_BIT;
            return this;
        }
        
        /**
         * Sets or replaces all elements for {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
         * @param elements An iterable of anonymousPermissions elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("anonymousPermissions") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setAnonymousPermissions(Iterable<Permission> elements) {
            this.anonymousPermissionsBuilder = ImmutableSet.builder();
            return addAllAnonymousPermissions(elements);
        }
        
        /**
         * Adds elements to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
         * @param elements An iterable of anonymousPermissions elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder addAllAnonymousPermissions(Iterable<Permission> elements) {
            this.anonymousPermissionsBuilder.addAll(elements);
            this.setFlags |= ANONYMOUS_PERMISSIONS_SET_BIT;
            return this;
        }
        
        /**
         * Initializes the value for the {@link Auth#getScim() scim} attribute.
         * @param scim The value for scim 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("scim") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setScim(Scim scim) {
            this.scimBuilder = ImmutableScim.builder().from(copyScim(scim));
            return this;
        }
        
        /**
         * Returns the builder for the {@link Auth#getScim() scim} attribute.
         * If no builder is set, a new empty builder is created.
         * @return A builder for the {@code scim} attribute
         */
        @JsonProperty("scim") 
        public final ImmutableScim.Builder getScimBuilder() {
            if (this.scimBuilder == null) {
                this.scimBuilder = ImmutableScim.builder();
            }
            return this.scimBuilder;
        }
        
        /**
         * Sets or replaces the builder for the {@link Auth#getScim() scim} attribute.
         * @return {@code this} builder for use in a chained invocation
         * @see #getScimBuilder()
         */
        @JsonProperty("scim") 
        @CanIgnoreReturnValue 
        public final ImmutableAuthBuilder setScim(ImmutableScim.Builder scimBuilder) {
            this.scimBuilder = scimBuilder;
            return this;
        }
        
        /**
         * Clears the value of this builder and sets it to empty.
         * @return {@code This} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public ImmutableAuthBuilder clear() {
            this.setFlags = 0;
            this.externalBuilder = null;
            this.timeoutsBuilder = null;
            this.rolesBuilder = ImmutableMap.builder();
            this.anonymousPermissionsBuilder = ImmutableSet.builder();
            this.scimBuilder = null;
            return this;
        }
        
        /**
         * Builds a new validated instance from the values of this builder.
         * @return An immutable Auth instance
         */
        public SetAnonymousCacheAccessPermissions build() {
            return validate(new SetAnonymousCacheAccessPermissions(this));
        }
        
        private boolean isRolesSet() {
            return (setFlags & ROLES_SET_BIT) != 0;
        }
        
        private boolean isAnonymousPermissionsSet() {
            return (setFlags & ANONYMOUS_PERMISSIONS_SET_BIT) != 0;
        }
        
        private static @Nullable ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
            if (builder == null) return null;
            return builder.buildAuth();
        }
        
        private static @Nullable ExternalAuth copyExternal(@Nullable ExternalAuth value) {
            if (value == null) return null;
            return new ExternalAuth.Builder(value).buildAuth();
        }
        
        private static @Nullable ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth value) {
            if (value == null) return null;
            return new ExternalAuth.Builder(value);
        }
        
        private static @Nullable ImmutableAccessTimeouts1 buildTimeouts(@Nullable ImmutableAccessTimeouts1.Builder builder) {
            if (builder == null) return null;
            return builder.build();
        }
        
        private static @Nullable ImmutableAccessTimeouts1 copyTimeouts(@Nullable AccessTimeouts value) {
            if (value == null) return null;
            return ImmutableAccessTimeouts1.builder().from(value).build();
        }
        
        private static @Nullable ImmutableAccessTimeouts1.Builder toTimeoutsBuilder(@Nullable AccessTimeouts value) {
            if (value == null) return null;
            return ImmutableAccessTimeouts1.builder().from(value);
        }
        
        private static @Nullable ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
            if (builder == null) return null;
            return builder.build();
        }
        
        private static @Nullable ImmutableScim copyScim(@Nullable Scim value) {
            if (value == null) return null;
            return ImmutableScim.builder().from(value).build();
        }
        
        private static @Nullable ImmutableScim.Builder toScimBuilder(@Nullable Scim value) {
            if (value == null) return null;
            return ImmutableScim.builder().from(value);
        }
        
        @Override
        public Buildable buildAuth() {
            return build();
        }
    }
    
    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "Auth_5", generator = "Immutables")
    static final class JsonHolder implements Auth {
        @Nullable Optional<ExternalAuth> externalAuth = Optional.empty();
        @Nullable AccessTimeouts timeouts;
        @Nullable Map<String, Role> roles = ImmutableMap.of();
        boolean rolesSet;
        @Nullable Set<Permission> anonymousPermissions = ImmutableSet.of();
        boolean anonymousPermissionsSet;
        @Nullable Scim scim;
        
        @JsonProperty("external") 
        public void setExternal(Optional<ExternalAuth> external) {
            this.externalAuth = external;
        }
        
        @JsonProperty("timeouts") 
        public void setTimeouts(AccessTimeouts timeouts) {
            this.timeouts = timeouts;
        }
        
        @JsonProperty("roles") 
        @JsonPropertyOrder(alphabetic = true) 
        public void setRoles(Map<String, Role> roles) {
            this.roles = roles;
            this.rolesSet = null != roles;
        }
        
        @JsonProperty("anonymousPermissions") 
        public void setAnonymousPermissions(Set<Permission> anonymousPermissions) {
            this.anonymousPermissions = anonymousPermissions;
            this.anonymousPermissionsSet = null != anonymousPermissions;
        }
        
        @JsonProperty("scim") 
        public void setScim(Scim scim) {
            this.scim = scim;
        }
        
        @Override
        public Optional<ExternalAuth> getExternal() { throw new UnsupportedOperationException(); }
        @Override
        public AccessTimeouts getTimeouts() { throw new UnsupportedOperationException(); }
        @Override
        public Map<String, Role> getRoles() { throw new UnsupportedOperationException(); }
        @Override
        public Set<Permission> getAnonymousPermissions() { throw new UnsupportedOperationException(); }
        @Override
        public Scim getScim() { throw new UnsupportedOperationException(); }
        @Override
        @JsonIgnore 
        public boolean isDefaultRolesAllowed() { throw new UnsupportedOperationException(); }
        @Override
        @JsonIgnore 
        public Set<String> getExternalValues() { throw new UnsupportedOperationException(); }
        @Override
        @JsonIgnore 
        public Set<String> getExternalValuesWithDefaults() { throw new UnsupportedOperationException(); }
    }
}
