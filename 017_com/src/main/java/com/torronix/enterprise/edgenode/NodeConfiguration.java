package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_5;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccess.UiAccessEditor;
import com.torronix.enterprise.edgenode.ImmutableNodeSettings3.NodeSettingsBuilder;
import com.torronix.enterprise.edgenode.NodeRegistrationData.NodeRegistrationBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * Immutable implementation of {@link NodeConfigurationFileModel_5}.
 */
@javax.annotation.ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
@javax.annotation.CheckReturnValue
public final class NodeConfiguration implements NodeConfigurationFileModel_5 {
    private final @Nullable NodeRegistration registration;
    private final ImmutableNodeSettings3 cache;
    private final UiAccess uiAccess;
    private transient volatile LazyAttributes lazyAttributes;

    private NodeConfiguration() {
        this.lazyAttributes = new LazyAttributes();
        this.registration = null;
        this.cache = this.lazyAttributes.resolveCache();
        this.uiAccess = this.lazyAttributes.resolveUiAccess();
        this.lazyAttributes = null;
    }

    NodeConfiguration(NodeConfigurationBuilder builder) {
        this.lazyAttributes = new LazyAttributes();
        this.registration = buildRegistration(builder.registrationBuilder);
        if (builder.cacheBuilder != null) {
            this.lazyAttributes.setCache(buildCache(builder.cacheBuilder));
        }
        if (builder.uiAccessBuilder != null) {
            this.lazyAttributes.setUiAccess(buildUiAccess(builder.uiAccessBuilder));
        }
        this.cache = this.lazyAttributes.resolveCache();
        this.uiAccess = this.lazyAttributes.resolveUiAccess();
        this.lazyAttributes = null;
    }

    private NodeConfiguration(
            @Nullable NodeRegistration registration,
            ImmutableNodeSettings3 cache,
            UiAccess uiAccess) {
        this.registration = registration;
        this.cache = cache;
        this.uiAccess = uiAccess;
        this.lazyAttributes = null;
    }

    /**
     * Default cache settings from the model interface.
     */
    NodeSettings_5 cacheSettings() {
        return NodeConfigurationFileModel_5.super.getCache();
    }

    /**
     * Default UI access settings from the model interface.
     */
    UiAccess uiAccessSettings() {
        return NodeConfigurationFileModel_5.super.getUiAccess();
    }

    /**
     * @return An optional containing the current value of the {@code registration} attribute if set; an empty optional otherwise
     */
    @Override
    @com.fasterxml.jackson.annotation.JsonProperty("registration")
    public Optional<NodeRegistration> getRegistration() {
        return Optional.ofNullable(registration);
    }

    /**
     * @return The value of the {@code cache} attribute
     */
    @JsonIgnore
    public ImmutableNodeSettings3 getResolvedCache() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ? lazyAttributes.resolveCache()
                : this.cache;
    }

    /**
     * @return The value of the {@code uiAccess} attribute
     */
    @Override
    @com.fasterxml.jackson.annotation.JsonProperty("uiAccess")
    public UiAccess getUiAccess() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ? lazyAttributes.resolveUiAccess()
                : this.uiAccess;
    }

    /**
     * Copy current immutable object with specified {@link #getRegistration() registration}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for registration
     * @return A modified copy of the {@code this} object
     */
    public final NodeConfiguration withRegistration(NodeRegistration value) {
        @Nullable NodeRegistration newValue = Objects.requireNonNull(value, "registration");
        if (this.registration == newValue) return this;
        return intern(new NodeConfiguration(newValue, this.cache, this.uiAccess));
    }

    /**
     * Copy current immutable object with specified {@link #getRegistration() registration}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for registration
     * @return A modified copy of {@code this} object
     */
    public final NodeConfiguration withRegistration(Optional<? extends NodeRegistration> optional) {
        @Nullable NodeRegistration value = optional.orElse(null);
        if (this.registration == value) return this;
        return intern(new NodeConfiguration(value, this.cache, this.uiAccess));
    }

    /**
     * Copy current immutable object with specified {@link #getCache() cache}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cache
     * @return A modified copy of the {@code this} object
     */
    public final NodeConfiguration withCache(NodeSettings_5 value) {
        if (this.cache == value) return this;
        ImmutableNodeSettings3 newValue = ImmutableNodeSettings3.builder().from(value).build();
        return intern(new NodeConfiguration(this.registration, newValue, this.uiAccess));
    }

    /**
     * Copy current immutable object with specified {@link #getUiAccess() uiAccess}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for uiAccess
     * @return A modified copy of the {@code this} object
     */
    public final NodeConfiguration withUiAccess(UiAccess value) {
        if (this.uiAccess == value) return this;
        UiAccess newValue = Objects.requireNonNull(value, "uiAccess");
        return intern(new NodeConfiguration(this.registration, this.cache, newValue));
    }

    /**
     * This instance is equal to all instances of {@code NodeConfiguration} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof NodeConfiguration
                && equalTo((NodeConfiguration) another);
    }

    private boolean equalTo(NodeConfiguration another) {
        return Objects.equals(registration, another.registration)
                && cache.equals(another.cache)
                && uiAccess.equals(another.uiAccess);
    }

    /**
     * Computes a hash code from attributes: {@code registration}, {@code cache}, {@code uiAccess}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(registration);
        h += (h << 5) + cache.hashCode();
        h += (h << 5) + uiAccess.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code NodeConfigurationFileModel_5} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("NodeConfigurationFileModel_5")
                .omitNullValues()
                .add("registration", registration)
                .add("cache", cache)
                .add("uiAccess", uiAccess)
                .toString();
    }

    /**
     * @deprecated Do not use this factory method, for use by JSON deserializer only.
     */
    @Deprecated
    @com.fasterxml.jackson.annotation.JsonCreator(mode = com.fasterxml.jackson.annotation.JsonCreator.Mode.DELEGATING)
    static NodeConfiguration fromJson(JsonNodeConfiguration json) {
        NodeConfigurationBuilder builder = builder();
        if (json.registration != null) {
            builder.setRegistration(json.registration);
        }
        if (json.cache != null) {
            builder.setCache(json.cache);
        }
        if (json.uiAccess != null) {
            builder.setUiAccess(json.uiAccess);
        }
        return builder.build();
    }

    /**
     * @return An immutable instance of NodeConfiguration
     */
    public static NodeConfiguration getDefaultInstance() {
        return defaultInstance;
    }

    static NodeConfiguration intern(NodeConfiguration instance) {
        return defaultInstance != null && defaultInstance.equalTo(instance)
                ? defaultInstance
                : instance;
    }

    private static final NodeConfiguration defaultInstance =
            intern(new NodeConfiguration());

    /**
     * Creates an immutable copy of a {@link NodeConfigurationFileModel_5} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NodeConfiguration instance
     */
    public static NodeConfiguration copyOf(NodeConfigurationFileModel_5 instance) {
        if (instance instanceof NodeConfiguration) {
            return (NodeConfiguration) instance;
        }
        return NodeConfiguration.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link NodeConfiguration NodeConfiguration}.
     * <pre>
     * NodeConfiguration.builder()
     *    .setRegistration(com.torronix.buildcache.node.config.file.model.model.NodeRegistration) // optional {@link NodeConfigurationFileModel_5#getRegistration() registration}
     *    .setCache(com.torronix.buildcache.node.config.file.model.model.NodeSettings_5) // optional {@link NodeConfigurationFileModel_5#getCache() cache}
     *    .setUiAccess(com.torronix.buildcache.node.config.file.model.model.UiAccess) // optional {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess}
     *    .build();
     * </pre>
     * @return A new NodeConfiguration builder
     */
    public static NodeConfigurationBuilder builder() {
        return new NodeConfigurationBuilder();
    }

    private static @Nullable NodeRegistrationData buildRegistration(@Nullable NodeRegistrationBuilder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable NodeRegistrationData toRegistrationValue(@Nullable NodeRegistration value) {
        return value == null ? null : NodeRegistrationData.builder().from(value).build();
    }

    private static @Nullable NodeRegistrationBuilder toRegistrationBuilder(@Nullable NodeRegistration value) {
        return value == null ? null : NodeRegistrationData.builder().from(value);
    }

    private static @Nullable ImmutableNodeSettings3 buildCache(@Nullable NodeSettingsBuilder builder) {
        return builder == null ? null : builder.build();
    }

    static @Nullable ImmutableNodeSettings3 toCacheValue(@Nullable NodeSettings_5 value) {
        return value == null ? null : ImmutableNodeSettings3.builder().from(value).build();
    }

    private static @Nullable NodeSettingsBuilder toCacheBuilder(@Nullable NodeSettings_5 value) {
        return value == null ? null : ImmutableNodeSettings3.builder().from(value);
    }

    private static @Nullable UiAccess buildUiAccess(@Nullable UiAccessEditor builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable UiAccess toUiAccessValue(@Nullable UiAccess value) {
        return value == null ? null : new UiAccessEditor(value).build();
    }

    private static @Nullable UiAccessEditor toUiAccessBuilder(@Nullable UiAccess value) {
        return value == null ? null : new UiAccessEditor(value);
    }

    /**
     * @return The value of the {@code cache} attribute
     */
    @com.fasterxml.jackson.annotation.JsonProperty("cache")
    @Override
    public NodeSettings_5 getCache() {
      return getResolvedCache();
    }

    /**
     * Resolves default attribute values during construction and detects initializer cycles.
     */
    @org.immutables.value.Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
    final class LazyAttributes {
        
        private byte cacheState;
        @Nullable
        private ImmutableNodeSettings3 cache;
        
        ImmutableNodeSettings3 resolveCache() {
            if (cacheState == STATE_INITIALIZING) throw new IllegalStateException(cycleMessage());
            if (cacheState == STATE_UNINITIALIZED) {
                cacheState = STATE_INITIALIZING;
                this.cache = toCacheValue(cacheSettings());
                cacheState = STATE_INITIALIZED;
            }
            return this.cache;
        }
        
        void setCache(ImmutableNodeSettings3 value) {
            this.cache = value;
            cacheState = STATE_INITIALIZED;
        }
        
        private byte uiAccessState;
        @Nullable
        private UiAccess uiAccess;
        
        UiAccess resolveUiAccess() {
            if (uiAccessState == STATE_INITIALIZING) throw new IllegalStateException(cycleMessage());
            if (uiAccessState == STATE_UNINITIALIZED) {
                uiAccessState = STATE_INITIALIZING;
                this.uiAccess = Objects.requireNonNull(NodeConfiguration.this.uiAccessSettings(), "uiAccess");
                uiAccessState = STATE_INITIALIZED;
            }
            return this.uiAccess;
        }
        
        void setUiAccess(UiAccess value) {
            this.uiAccess = value;
            uiAccessState = STATE_INITIALIZED;
        }
        
        private String cycleMessage() {
            List<String> attrs = new ArrayList<>();
            if (cacheState == STATE_INITIALIZING) attrs.add("cache");
            if (uiAccessState == STATE_INITIALIZING) attrs.add("uiAccess");
            return "Cannot build NodeConfigurationFileModel_5, attribute initializers form cycle " + attrs;
        }
    }

    /**
     * Builds instances of type {@link NodeConfiguration NodeConfiguration}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code NodeConfigurationBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @org.immutables.value.Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
    public static final class NodeConfigurationBuilder implements NodeConfigurationFileModel_5.Builder {

        @Nullable NodeRegistrationBuilder registrationBuilder;
        @Nullable NodeSettingsBuilder cacheBuilder;
        @Nullable UiAccessEditor uiAccessBuilder;

        NodeConfigurationBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code NodeConfigurationFileModel_5} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder from(NodeConfigurationFileModel_5 instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<? extends NodeRegistration> registrationOptional = instance.getRegistration();
            if (registrationOptional.isPresent()) {
                this.setRegistration(registrationOptional);
            }
            this.setCache(instance.getCache());
            this.setUiAccess(instance.getUiAccess());
            return this;
        }

        /**
         * Initializes the value for the {@link NodeConfigurationFileModel_5#getRegistration() registration} attribute.
         * @param registration The value for registration
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setRegistration(NodeRegistration registration) {
            this.registrationBuilder = NodeRegistrationData.builder().from(Objects.requireNonNull(registration, "registration"));
            return this;
        }

        /**
         * Configures the current or future {@link NodeConfigurationFileModel_5#getRegistration() registration} attribute.
         * @param configurator The configurator for registration
         * @return {@code this} builder for chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("registration")
        public final NodeConfigurationBuilder configureRegistration(Consumer<NodeRegistrationBuilder> configurator) {
            if (this.registrationBuilder == null) {
                this.registrationBuilder = NodeRegistrationData.builder();
            }
            configurator.accept(this.registrationBuilder);
            return this;
        }

        /**
         * Returns the configured {@link NodeConfigurationFileModel_5#getRegistration() registration} instance configuration builder.
         * @return The configuration builder instance for registration
         */
        @com.fasterxml.jackson.annotation.JsonProperty("registration")
        public final NodeRegistrationBuilder registrationBuilder() {
            if (this.registrationBuilder == null) {
                this.registrationBuilder = NodeRegistrationData.builder();
            }
            return this.registrationBuilder;
        }

        /**
         * Allows to set the configuration builder for {@link NodeConfigurationFileModel_5#getRegistration() registration} instance.
         * @param registrationBuilder The object configuration builder for registration which set instead of building.
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("registration")
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setRegistrationBuilder(NodeRegistrationBuilder registrationBuilder) {
            this.registrationBuilder = registrationBuilder;
            return this;
        }

        /**
         * Initializes the optional value {@link NodeConfigurationFileModel_5#getRegistration() registration} to registration.
         * @param registration The value for registration
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("registration")
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setRegistration(Optional<? extends NodeRegistration> registration) {
            this.registrationBuilder = toRegistrationBuilder(registration.orElse(null));
            return this;
        }

        /**
         * Initializes the value for the {@link NodeConfigurationFileModel_5#getCache() cache} attribute.
         * @param cache The value for cache
         * @return {@code this} builder for chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("cache")
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setCache(NodeSettings_5 cache) {
            this.cacheBuilder = ImmutableNodeSettings3.builder().from(toCacheValue(cache));
            return this;
        }

        /**
         * Configures the current or future {@link NodeConfigurationFileModel_5#getCache() cache} attribute.
         * @param configurator The configurator for cache
         * @return {@code this} builder for chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("cache")
        public final NodeConfigurationBuilder configureCache(Consumer<NodeSettingsBuilder> configurator) {
            if (this.cacheBuilder == null) {
                this.cacheBuilder = ImmutableNodeSettings3.builder();
            }
            configurator.accept(this.cacheBuilder);
            return this;
        }

        /**
         * Returns the configured {@link NodeConfigurationFileModel_5#getCache() cache} instance configuration builder.
         * @return The configuration builder instance for cache
         */
        @com.fasterxml.jackson.annotation.JsonProperty("cache")
        public final NodeSettingsBuilder getCacheBuilder() {
            if (this.cacheBuilder == null) {
                this.cacheBuilder = ImmutableNodeSettings3.builder();
            }
            return this.cacheBuilder;
        }

        /**
         * Allows to set the configuration builder for {@link NodeConfigurationFileModel_5#getCache() cache} instance.
         * @param cacheBuilder The object configuration builder for cache which set instead of building.
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("cache")
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setCacheBuilder(NodeSettingsBuilder cacheBuilder) {
            this.cacheBuilder = cacheBuilder;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} attribute.
         * @param uiAccess The value for uiAccess 
         * @return {@code this} builder for chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("uiAccess")
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setUiAccess(UiAccess uiAccess) {
            this.uiAccessBuilder = new UiAccessEditor(Objects.requireNonNull(uiAccess, "uiAccess"));
            return this;
        }

        /**
         * Configures the current or future {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} attribute.
         * @param configurator The configurator for uiAccess
         * @return {@code this} builder for chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("uiAccess")
        public final NodeConfigurationBuilder configureUiAccess(Consumer<UiAccessEditor> configurator) {
            if (this.uiAccessBuilder == null) {
                this.uiAccessBuilder = new UiAccessEditor();
            }
            configurator.accept(this.uiAccessBuilder);
            return this;
        }

        /**
         * Returns the configured {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} instance configuration builder.
         * @return The configuration builder instance for uiAccess
         */
        @com.fasterxml.jackson.annotation.JsonProperty("uiAccess")
        public final UiAccessEditor getUiAccessBuilder() {
            if (this.uiAccessBuilder == null) {
                this.uiAccessBuilder = new UiAccessEditor();
            }
            return this.uiAccessBuilder;
        }

        /**
         * Allows to set the configuration builder for {@link NodeConfigurationFileModel_5#getUiAccess() uiAccess} instance.
         * @param uiAccessBuilder The object configuration builder for uiAccess which set instead of building.
         * @return {@code this} builder for use in a chained invocation
         */
        @com.fasterxml.jackson.annotation.JsonProperty("uiAccess")
        @CanIgnoreReturnValue 
        public final NodeConfigurationBuilder setUiAccessBuilder(UiAccessEditor uiAccessBuilder) {
            this.uiAccessBuilder = uiAccessBuilder;
            return this;
        }

        /**
         * Clears the value of the builder so it can be reused.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public NodeConfigurationBuilder clear() {
            this.registrationBuilder = null;
            this.cacheBuilder = null;
            this.uiAccessBuilder = null;
            return this;
        }

        public BuildableValue build4() {
            return build();
        }

        /**
         * Builds a new {@link NodeConfiguration NodeConfiguration}.
         * @return An immutable instance of {@link NodeConfiguration NodeConfiguration}
         */
        public NodeConfiguration build() {
            return NodeConfiguration.intern(new NodeConfiguration(this));
        }

        private static @Nullable NodeRegistrationData buildRegistration(@Nullable NodeRegistrationBuilder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable NodeRegistrationData toRegistrationValue(@Nullable NodeRegistration value) {
            return value == null ? null : NodeRegistrationData.builder().from(value).build();
        }

        private static @Nullable NodeRegistrationBuilder toRegistrationBuilder(@Nullable NodeRegistration value) {
            return value == null ? null : NodeRegistrationData.builder().from(value);
        }

        private static @Nullable ImmutableNodeSettings3 buildCache(@Nullable NodeSettingsBuilder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableNodeSettings3 toCacheValue(@Nullable NodeSettings_5 value) {
            return value == null ? null : ImmutableNodeSettings3.builder().from(value).build();
        }

        private static @Nullable NodeSettingsBuilder toCacheBuilder(@Nullable NodeSettings_5 value) {
            return value == null ? null : ImmutableNodeSettings3.builder().from(value);
        }

        private static @Nullable UiAccess buildUiAccess(@Nullable UiAccessEditor builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable UiAccess toUiAccessValue(@Nullable UiAccess value) {
            return value == null ? null : new UiAccessEditor(value).build();
        }

        private static @Nullable UiAccessEditor toUiAccessBuilder(@Nullable UiAccess value) {
            return value == null ? null : new UiAccessEditor(value);
        }
    }

    /**
     * A JSON-bindable data structure.
     * @deprecated Do not use this class, for use by JSON deserializer only.
     */
    @JsonDeserialize
    @org.immutables.value.Generated(from = "NodeConfigurationFileModel_5", generator = "Immutables")
    @Deprecated
    static final class JsonNodeConfiguration implements NodeConfigurationFileModel_5 {
        @JsonIgnore @Nullable Optional<NodeRegistration> registration = Optional.empty();
        @JsonIgnore @Nullable NodeSettings_5 cache;
        @JsonIgnore @Nullable UiAccess uiAccess;

        JsonNodeConfiguration() {
        }

        @com.fasterxml.jackson.annotation.JsonProperty("registration")
        public void setRegistration(Optional<NodeRegistration> registration) {
            this.registration = registration;
        }

        @com.fasterxml.jackson.annotation.JsonProperty("cache")
        public void setCache(NodeSettings_5 cache) {
            this.cache = cache;
        }

        @com.fasterxml.jackson.annotation.JsonProperty("uiAccess")
        public void setUiAccess(UiAccess uiAccess) {
            this.uiAccess = uiAccess;
        }

        @Override
        public Optional<NodeRegistration> getRegistration() { throw new UnsupportedOperationException(); }
        @Override
        public NodeSettings_5 getCache() { throw new UnsupportedOperationException(); }
        @Override
        public UiAccess getUiAccess() { throw new UnsupportedOperationException(); }
    }

    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;
}
