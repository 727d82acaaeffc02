package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AccessTimeouts_1;
import com.torronix.enterprise.config.model.model.AnonymousAccessControlRole;
import com.torronix.enterprise.config.model.model.Auth_4;
import com.torronix.enterprise.config.model.model.ExternalAuth_4;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Auth_4}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAuth.builder()}.
 * Use {@code ImmutableAuth.getInstance()} to get the default instance.
 */
@Generated(from = "Auth_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableAuth
    implements Auth_4
{
    private static final byte IN_PROGRESS = -1;
    private static final byte UNINITIALIZED = 0;
    private static final byte INITIALIZED = 1;

    /**
     * Resolves attributes with default values while an instance is being constructed
     * and detects cycles between their initializers.
     */
    @Generated(from = "Auth_4", generator = "Immutables")
    final class LazyAttributes {

        private byte anonymousRolesState = UNINITIALIZED;
        private ImmutableSet<AnonymousAccessControlRole> anonymousRolesValue;

        ImmutableSet<AnonymousAccessControlRole> anonymousRoles() {
            if (anonymousRolesState == IN_PROGRESS) {
                throw new IllegalStateException(cycleMessage());
            }
            if (anonymousRolesState == UNINITIALIZED) {
                anonymousRolesState = IN_PROGRESS;
                anonymousRolesValue = Sets.immutableEnumSet(defaultAnonymousRoles());
                anonymousRolesState = INITIALIZED;
            }
            return anonymousRolesValue;
        }

        void setAnonymousRoles(ImmutableSet<AnonymousAccessControlRole> anonymousRoles) {
            this.anonymousRolesValue = anonymousRoles;
            this.anonymousRolesState = INITIALIZED; 
        }

        private byte timeoutsState = UNINITIALIZED;
        private ImmutableAccessTimeouts timeoutsValue;

        ImmutableAccessTimeouts timeouts() {
            if (timeoutsState == IN_PROGRESS) {
                throw new IllegalStateException(cycleMessage());
            }
            if (timeoutsState == UNINITIALIZED) {
                timeoutsState = IN_PROGRESS;
                timeoutsValue = copyTimeouts(defaultTimeouts());
                timeoutsState = INITIALIZED;
            }
            return timeoutsValue;
        }

        void setTimeouts(ImmutableAccessTimeouts timeouts) {
            this.timeoutsValue = timeouts;
            this.timeoutsState = INITIALIZED; 
        }

        private String cycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (anonymousRolesState == IN_PROGRESS) {
                attributes.add("anonymousRoles");
            }
            if (timeoutsState == IN_PROGRESS) {
                attributes.add("timeouts");
            }
            return "Cannot build Auth_4, attribute initializers form cycle " + attributes;
        }
    }

    private transient volatile LazyAttributes lazyState;

    private ImmutableAuth() {
        this.lazyState = new LazyAttributes();
        this.external = null;
        this.anonymousRoles = lazyState.anonymousRoles();
        this.timeouts = lazyState.timeouts();
        this.lazyState = null;
    }

    ImmutableAuth(Builder builder) {
        this.lazyState = new LazyAttributes();
        this.external = buildExternal(builder.externalBuilder);
        if (builder.hasAnonymousRoles()) {
            lazyState.setAnonymousRoles(Sets.immutableEnumSet(builder.anonymousRolesBuilder.build()));
        }
        if (builder.timeoutsBuilder != null) {
            lazyState.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
        }
        this.anonymousRoles = lazyState.anonymousRoles();
        this.timeouts = lazyState.timeouts();
        this.lazyState = null;
    }

    private ImmutableAuth(
        @Nullable ExternalAuth_4 external,
        ImmutableSet<AnonymousAccessControlRole> anonymousRoles,
        ImmutableAccessTimeouts timeouts) {
        this.external = external;
        this.anonymousRoles = anonymousRoles;
        this.timeouts = timeouts;
        this.lazyState = null;
    }

    Set<AnonymousAccessControlRole> defaultAnonymousRoles() {
        return Auth_4.super.getAnonymousRoles();
    }

    AccessTimeouts_1 defaultTimeouts() {
        return Auth_4.super.getTimeouts();
    }

    @Nullable
    private final ExternalAuth_4 external;

    /**
     * @return The value of the {@code external} attribute
     */
    @JsonProperty("external")
    @Override
    public Optional<ExternalAuth_4> getExternal() {
        return Optional.ofNullable(external);
    }

    private final ImmutableSet<AnonymousAccessControlRole> anonymousRoles;

    /**
     * @return The value of the {@code anonymousRoles} attribute
     */
    @JsonProperty("anonymousRoles")
    public ImmutableSet<AnonymousAccessControlRole> readAnonymousRoles() {
        LazyAttributes lazyState = this.lazyState;
        return lazyState != null
            ? lazyState.anonymousRoles()
            : this.anonymousRoles;
    }

    private final ImmutableAccessTimeouts timeouts;

    /**
     * @return The value of the {@code timeouts} attribute
     */
    @JsonProperty("timeouts")
    public ImmutableAccessTimeouts readTimeouts() {
        LazyAttributes lazyState = this.lazyState;
        return lazyState != null
            ? lazyState.timeouts()
            : this.timeouts;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Auth_4#getExternal() external} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for external (must not be null)
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAuth withExternal(ExternalAuth_4 value) {
        ExternalAuth_4 newValue = Objects.requireNonNull(value, "external");
        if (this.external == newValue) return this;
        return intern(new ImmutableAuth(newValue, this.anonymousRoles, this.timeouts));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Auth_4#getExternal() external} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for external
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAuth withExternal(Optional<? extends ExternalAuth_4> optional) {
        @Nullable ExternalAuth_4 value = optional.orElse(null);
        if (this.external == value) return this;
        return intern(new ImmutableAuth(value, this.anonymousRoles, this.timeouts));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link Auth_4#getAnonymousRoles() anonymousRoles}.
     * A fresh immutable set is created for the passed elements.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAuth withAnonymousRoles(AnonymousAccessControlRole... elements) {
        ImmutableSet<AnonymousAccessControlRole> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
        return intern(new ImmutableAuth(this.external, newValue, this.timeouts));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link Auth_4#getAnonymousRoles() anonymousRoles}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * A fresh immutable set is created for the passed elements.
     * @param elements An iterable of anonymousRoles elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAuth withAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
        if (this.anonymousRoles == elements) return this;
        ImmutableSet<AnonymousAccessControlRole> newValue = Sets.immutableEnumSet(elements);
        return intern(new ImmutableAuth(this.external, newValue, this.timeouts));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Auth_4#getTimeouts() timeouts} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for timeouts
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAuth withTimeouts(AccessTimeouts_1 value) {
        if (this.timeouts == value) return this;
        ImmutableAccessTimeouts newValue = ImmutableAccessTimeouts.builder().from(value).build();
        return intern(new ImmutableAuth(this.external, this.anonymousRoles, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAuth} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAuth
            && equalTo((ImmutableAuth) another);
    }

    private boolean equalTo(ImmutableAuth another) {
        return Objects.equals(external, another.external)
            && anonymousRoles.equals(another.anonymousRoles)
            && timeouts.equals(another.timeouts);
    }

    /**
     * Computes a hash code from attributes: {@code external}, {@code anonymousRoles}, {@code timeouts}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(external);
        h += (h << 5) + anonymousRoles.hashCode();
        h += (h << 5) + timeouts.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code Auth_4} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Auth_4")
            .omitNullValues()
            .add("external", external)
            .add("anonymousRoles", anonymousRoles)
            .add("timeouts", timeouts)
            .toString();
    }

    /**
     * @deprecated Do not use this method, it exists for {@code Jackson} compatibility only. Use {@link ImmutableAuth#builder()}.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAuth fromJson(JsonAuth json) {
        Builder builder = builder();
        if (json.external != null) {
            builder.setExternal(json.external);
        }
        if (json.anonymousRolesSet) {
            builder.addAllAnonymousRoles(json.anonymousRoles);
        }
        if (json.timeouts != null) {
            builder.setTimeouts(json.timeouts);
        }
        return builder.build();
    }

    /**
     * @return An immutable instance of Auth_4 with default values
     */
    public static ImmutableAuth getInstance() {
        return INSTANCE;
    }

    private static final ImmutableAuth INSTANCE = intern(new ImmutableAuth());

    /**
     * Returns the shared default instance if it is equal to the given one, otherwise the given instance.
     */
    static ImmutableAuth intern(ImmutableAuth instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link Auth_4} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Auth_4 instance
     */
    public static ImmutableAuth copyOf(Auth_4 instance) {
        if (instance instanceof ImmutableAuth) {
            return (ImmutableAuth) instance;
        }
        return builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableAuth ImmutableAuth}.
     * @return A new ImmutableAuth builder
     */
    public static ImmutableAuth.Builder builder() {
        return new ImmutableAuth.Builder();
    }

    @Nullable
    private static ExternalAuth_4 buildExternal(@Nullable ExternalAuth_4.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ExternalAuth_4 copyExternal(@Nullable ExternalAuth_4 instance) {
        return instance == null ? null : new ExternalAuth_4.Builder(instance).build();
    }

    @Nullable
    private static ExternalAuth_4.Builder toExternalBuilder(@Nullable ExternalAuth_4 instance) {
        return instance == null ? null : new ExternalAuth_4.Builder(instance);
    }

    @Nullable
    private static ImmutableAccessTimeouts buildTimeouts(@Nullable ImmutableAccessTimeouts.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    static ImmutableAccessTimeouts copyTimeouts(@Nullable AccessTimeouts_1 instance) {
        return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAccessTimeouts.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
        return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance);
    }

    @Override
    @JsonProperty("timeouts")
    public AccessTimeouts_1 getTimeouts() {
        return readTimeouts();
    }

    @Override
    @JsonProperty("anonymousRoles")
    public Set<AnonymousAccessControlRole> getAnonymousRoles() {
        return readAnonymousRoles();
    }

    /**
     * Builds instances of type {@link ImmutableAuth ImmutableAuth}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "Auth_4", generator = "Immutables")
    public static final class Builder implements Auth_4.Builder {
        private static final long serialVersionUID = 1L;
        private long presenceBits;
        @Nullable
        ExternalAuth_4.Builder externalBuilder;
        ImmutableSet.Builder<AnonymousAccessControlRole> anonymousRolesBuilder = ImmutableSet.builder();
        @Nullable
        ImmutableAccessTimeouts.Builder timeoutsBuilder;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code Auth_4} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(Auth_4 instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<ExternalAuth_4> externalOptional = instance.getExternal();
            if (externalOptional.isPresent()) {
                setExternal(externalOptional);
            }
            addAllAnonymousRoles(instance.getAnonymousRoles());
            setTimeouts(instance.getTimeouts());
            return this;
        }

        /**
         * Initializes the value for the {@link Auth_4#getExternal() external} attribute.
         * @param external The value for external 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder setExternal(ExternalAuth_4 external) {
            this.externalBuilder = new ExternalAuth_4.Builder(Objects.requireNonNull(external, "external"));
            return this;
        }

        /**
         * Configures the builder for the {@link Auth_4#getExternal() external} attribute.
         * If the builder value was not previously initialized, a fresh new builder will be created and passed to configurator.
         * If value was already created, it will be used instead and passed to configurator. In this case, this will change
         * value for the attribute in this builder.
         * @param builderConfigurator A configurator for reusing current (or creating a new fresh one) value builder
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("external")
        public final Builder configureExternal(Consumer<ExternalAuth_4.Builder> builderConfigurator) {
            if (this.externalBuilder == null) this.externalBuilder = new ExternalAuth_4.Builder();
            builderConfigurator.accept(this.externalBuilder);
            return this;
        }

        /**
         * Returns the value builder for the {@link Auth_4#getExternal() external} attribute,
         * creating a fresh one if none is set yet.
         * @return existing or fresh builder
         */
        @JsonProperty("external")
        public final ExternalAuth_4.Builder getExternalBuilder() {
            if (this.externalBuilder == null) {
                this.externalBuilder = new ExternalAuth_4.Builder();
            }
            return this.externalBuilder;
        }

        @JsonProperty("external")
        @CanIgnoreReturnValue 
        public final Builder setExternalBuilder(ExternalAuth_4.Builder externalBuilder) {
            this.externalBuilder = externalBuilder;
            return this;
        }

        @JsonProperty("external")
        @CanIgnoreReturnValue 
        public final Builder setExternal(Optional<? extends ExternalAuth_4> optional) {
            this.externalBuilder = toExternalBuilder(optional.orElse(null));
            return this;
        }

        /**
         * Adds one element to {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
         * @param element A anonymousRoles element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addAnonymousRole(AnonymousAccessControlRole element) {
            this.anonymousRolesBuilder.add(element);
            this.presenceBits |= 1L;
            return this;
        }

        /**
         * Adds elements to {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
         * @param elements An array of anonymousRoles elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addAnonymousRoles(AnonymousAccessControlRole... elements) {
            this.anonymousRolesBuilder.addAll(Arrays.asList(elements));
            this.presenceBits |= 1L;
            return this;
        }

        /**
         * Sets or replaces all elements for {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
         * @param elements An iterable of anonymousRoles elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("anonymousRoles")
        @CanIgnoreReturnValue 
        public final Builder setAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
            this.anonymousRolesBuilder = ImmutableSet.builder();
            return addAllAnonymousRoles(elements);
        }

        /**
         * Adds elements to {@link Auth_4#getAnonymousRoles() anonymousRoles} set.
         * @param elements An iterable of anonymousRoles elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addAllAnonymousRoles(Iterable<AnonymousAccessControlRole> elements) {
            this.anonymousRolesBuilder.addAll(elements);
            this.presenceBits |= 1L;
            return this;
        }

        /**
         * Initializes the value for the {@link Auth_4#getTimeouts() timeouts} attribute.
         * @param timeouts The value for timeouts 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("timeouts")
        @CanIgnoreReturnValue 
        public final Builder setTimeouts(AccessTimeouts_1 timeouts) {
            this.timeoutsBuilder = ImmutableAccessTimeouts.builder().from(copyTimeouts(timeouts));
            return this;
        }

        /**
         * Configures the builder for the {@link Auth_4#getTimeouts() timeouts} attribute.
         * If the builder value was not previously initialized, a fresh new builder will be created and passed to configurator.
         * If value was already created, it will be used instead and passed to configurator. In this case, this will change
         * value for the attribute in this builder.
         * @param builderConfigurator A configurator for reusing current (or creating a new fresh one) value builder
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("timeouts")
        public final Builder configureTimeouts(Consumer<ImmutableAccessTimeouts.Builder> builderConfigurator) {
            if (this.timeoutsBuilder == null) this.timeoutsBuilder = ImmutableAccessTimeouts.builder();
            builderConfigurator.accept(this.timeoutsBuilder);
            return this;
        }

        /**
         * Returns the value builder for the {@link Auth_4#getTimeouts() timeouts} attribute,
         * creating a fresh one if none is set yet.
         * @return existing or fresh builder
         */
        @JsonProperty("timeouts")
        public final ImmutableAccessTimeouts.Builder getTimeoutsBuilder() {
            if (this.timeoutsBuilder == null) {
                this.timeoutsBuilder = ImmutableAccessTimeouts.builder();
            }
            return this.timeoutsBuilder;
        }

        @JsonProperty("timeouts")
        @CanIgnoreReturnValue 
        public final Builder setTimeoutsBuilder(ImmutableAccessTimeouts.Builder timeoutsBuilder) {
            this.timeoutsBuilder = timeoutsBuilder;
            return this;
        }

        /**
         * Clears the value of all attributes of the builder.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public Builder clear() {
            presenceBits = 0;
            externalBuilder = null;
            anonymousRolesBuilder = ImmutableSet.builder();
            timeoutsBuilder = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAuth ImmutableAuth}.
         * @return An immutable instance of Auth_4
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableAuth build() {
            return ImmutableAuth.intern(new ImmutableAuth(this));
        }

        boolean hasAnonymousRoles() {
            return (this.presenceBits & 1) != 0;
        }

        @Nullable
        private static ExternalAuth_4 buildExternal(@Nullable ExternalAuth_4.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ExternalAuth_4 copyExternal(@Nullable ExternalAuth_4 instance) {
            return instance == null ? null : new ExternalAuth_4.Builder(instance).build();
        }

        @Nullable
        private static ExternalAuth_4.Builder toExternalBuilder(@Nullable ExternalAuth_4 instance) {
            return instance == null ? null : new ExternalAuth_4.Builder(instance);
        }

        @Nullable
        private static ImmutableAccessTimeouts buildTimeouts(@Nullable ImmutableAccessTimeouts.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableAccessTimeouts copyTimeouts(@Nullable AccessTimeouts_1 instance) {
            return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance).build();
        }

        @Nullable
        private static ImmutableAccessTimeouts.Builder toTimeoutsBuilder(@Nullable AccessTimeouts_1 instance) {
            return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance);
        }

        @Override
        public ConfigValue buildValue() {
            return build();
        }
    }

    /**
     * Deserialization holder to bypass initialization.
     * @deprecated Do not use this class, it exists for {@code Jackson} compatibility only. Use {@link ImmutableAuth#builder()}.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "Auth_4", generator = "Immutables")
    static final class JsonAuth implements Auth_4 {
        @JsonIgnore
        @Nullable Optional<ExternalAuth_4> external = Optional.empty();
        @JsonIgnore
        @Nullable Set<AnonymousAccessControlRole> anonymousRoles = ImmutableSet.of();
        @JsonIgnore
        boolean anonymousRolesSet;
        @JsonIgnore
        @Nullable AccessTimeouts_1 timeouts;

        @JsonProperty("external")
        public void setExternal(Optional<ExternalAuth_4> external) {
            this.external = external;
        }

        @JsonProperty("anonymousRoles")
        public void setAnonymousRoles(Set<AnonymousAccessControlRole> anonymousRoles) {
            this.anonymousRoles = anonymousRoles;
            this.anonymousRolesSet = null != anonymousRoles;
        }

        @JsonProperty("timeouts")
        public void setTimeouts(AccessTimeouts_1 timeouts) {
            this.timeouts = timeouts;
        }

        @Override
        public Optional<ExternalAuth_4> getExternal() { throw new UnsupportedOperationException(); }
        @Override
        public Set<AnonymousAccessControlRole> getAnonymousRoles() { throw new UnsupportedOperationException(); }
        @Override
        public AccessTimeouts_1 getTimeouts() { throw new UnsupportedOperationException(); }
    }
}
