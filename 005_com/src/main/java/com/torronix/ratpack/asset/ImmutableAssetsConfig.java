package com.torronix.ratpack.asset;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
        from = "AssetsConfig",
        generator = "Immutables"
)
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableAssetsConfig implements AssetsConfig {
    private final String resourcePath;
    private final String appPath;
    private final boolean allowUnknownAssets;
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    private ImmutableAssetsConfig() {
        this.resourcePath = lazyAttributes.resolveResourcePath();
        this.appPath = lazyAttributes.resolveAppPath();
        this.allowUnknownAssets = lazyAttributes.resolveAllowUnknownAssets();
        this.lazyAttributes = null;
    }

    private ImmutableAssetsConfig(ImmutableAssetsConfigBuilder builder) {
        if (builder.resourcePath != null) {
            lazyAttributes.setResourcePath(builder.resourcePath);
        }
        if (builder.appPath != null) {
            lazyAttributes.setAppPath(builder.appPath);
        }
        if (builder.isAllowUnknownAssetsSet()) {
            lazyAttributes.setAllowUnknownAssets(builder.allowUnknownAssets);
        }
        this.resourcePath = lazyAttributes.resolveResourcePath();
        this.appPath = lazyAttributes.resolveAppPath();
        this.allowUnknownAssets = lazyAttributes.resolveAllowUnknownAssets();
        this.lazyAttributes = null;
    }

    private ImmutableAssetsConfig(
            String resourcePath,
            String appPath,
            boolean allowUnknownAssets) {
        this.resourcePath = resourcePath;
        this.appPath = appPath;
        this.allowUnknownAssets = allowUnknownAssets;
        this.lazyAttributes = null;
    }

    private transient volatile LazyAssetsConfigAttributes lazyAttributes = new LazyAssetsConfigAttributes();

    @Generated(from = "AssetsConfig", generator = "Immutables")
    private final class LazyAssetsConfigAttributes {
        private byte resourcePathState = 0;
        private String resourcePath;

        String resolveResourcePath() {
            if (resourcePathState == -1) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (resourcePathState == 0) {
                resourcePathState = -1;
                this.resourcePath = Objects.requireNonNull(ImmutableAssetsConfig.this.defaultResourcePath(), "resourcePath");
                resourcePathState = 1;
            }
            return this.resourcePath;
        }

        void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
            resourcePathState = 1;
        }

        private byte appPathState = 0;
        private String appPath;

        String resolveAppPath() {
            if (appPathState == -1) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (appPathState == 0) {
                appPathState = -1;
                this.appPath = Objects.requireNonNull(ImmutableAssetsConfig.this.defaultAppPath(), "appPath");
                appPathState = 1;
            }
            return this.appPath;
        }

        void setAppPath(String appPath) {
            this.appPath = appPath;
            appPathState = 1;
        }

        private byte allowUnknownAssetsState = 0;
        private boolean allowUnknownAssets;

        boolean resolveAllowUnknownAssets() {
            if (allowUnknownAssetsState == -1) {
                throw new IllegalStateException(describeInitCycle());
            }
            if (allowUnknownAssetsState == 0) {
                allowUnknownAssetsState = -1;
                this.allowUnknownAssets = ImmutableAssetsConfig.this.defaultAllowUnknownAssets();
                allowUnknownAssetsState = 1;
            }
            return this.allowUnknownAssets;
        }

        void setAllowUnknownAssets(boolean allowUnknownAssets) {
            this.allowUnknownAssets = allowUnknownAssets;
            allowUnknownAssetsState = 1;
        }

        private String describeInitCycle() {
            List<String> attributes = new ArrayList<>();
            if (resourcePathState == -1) attributes.add("resourcePath");
            if (appPathState == -1) attributes.add("appPath");
            if (allowUnknownAssetsState == -1) attributes.add("allowUnknownAssets");
            return "Cannot build AssetsConfig, attribute initializers form cycle " + attributes;
        }
    }

    private String defaultResourcePath() {
        return AssetsConfig.super.getResourcePath();
    }

    private String defaultAppPath() {
        return AssetsConfig.super.getAppPath();
    }

    private boolean defaultAllowUnknownAssets() {
        return AssetsConfig.super.isAllowUnknownAssets();
    }

    /**
     * @return The value of the {@code resourcePath} attribute
     */
    @JsonProperty("resourcePath")
    @Override
    public String getResourcePath() {
        LazyAssetsConfigAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ? lazyAttributes.resolveResourcePath()
                : this.resourcePath;
    }

    /**
     * @return The value of the {@code appPath} attribute
     */
    @JsonProperty("appPath")
    @Override
    public String getAppPath() {
        LazyAssetsConfigAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ? lazyAttributes.resolveAppPath()
                : this.appPath;
    }

    /**
     * @return The value of the {@code allowUnknownAssets} attribute
     */
    @JsonProperty("allowUnknownAssets")
    @Override
    public boolean isAllowUnknownAssets() {
        LazyAssetsConfigAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ? lazyAttributes.resolveAllowUnknownAssets()
                : this.allowUnknownAssets;
    }

    /**
     * Copy the current immutable object by setting a <i>new</i> value for the {@link AssetsConfig#getResourcePath() resourcePath} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for resourcePath
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetsConfig withResourcePath(String value) {
        String newValue = Objects.requireNonNull(value, "resourcePath");
        if (this.resourcePath.equals(newValue)) return this;

        return validate(new ImmutableAssetsConfig(
                newValue,
                this.appPath,
                this.allowUnknownAssets));
    }

    /**
     * Copy the current immutable object by setting a <i>new</i> value for the {@link AssetsConfig#getAppPath() appPath} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for appPath
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetsConfig withAppPath(String value) {
        String newValue = Objects.requireNonNull(value, "appPath");
        if (this.appPath.equals(newValue)) return this;

        return validate(new ImmutableAssetsConfig(this.resourcePath, newValue, this.allowUnknownAssets));
    }

    /**
     * Copy the current immutable object by setting a <i>new</i> value for the {@link AssetsConfig#isAllowUnknownAssets() allowUnknownAssets} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for allowUnknownAssets
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetsConfig withAllowUnknownAssets(boolean value) {
        if (this.allowUnknownAssets == value) return this;

        return validate(new ImmutableAssetsConfig(this.resourcePath, this.appPath, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAssetsConfig} that have equal attribute values.
     *
     * @param another The other value to check for equality belong to this instance.
     * @return {@code true} if and only if {@code another} equals to this one.
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;

        return another instanceof ImmutableAssetsConfig && equalTo(0, (ImmutableAssetsConfig) another);
    }

    private boolean equalTo(int synthtic, ImmutableAssetsConfig another) {
        return resourcePath.equals(another.resourcePath)
                && appPath.equals(another.appPath)
                && allowUnknownAssets == another.allowUnknownAssets;
    }

    /**
     * Computes a hash code from attributes: {@code resourcePath}, {@code appPath}, {@code allowUnknownAssets}.
     *
     * @return A hash code value for this object.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + resourcePath.hashCode();
        h += (h << 5) + appPath.hashCode();
        h += (h << 5) + Booleans.hashCode(allowUnknownAssets);
        return h;
    }

    /**
     * Prints the immutable value {@code AssetsConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AssetsConfig")
                .omitNullValues()
                .add("resourcePath", resourcePath)
                .add("appPath", appPath)
                .add("allowUnknownAssets", allowUnknownAssets)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link AssetsConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable AssetsConfig instance
     */
    public static ImmutableAssetsConfig copyOf(AssetsConfig instance) {
        if (instance instanceof ImmutableAssetsConfig) {
            return (ImmutableAssetsConfig) instance;
        }
        return ImmutableAssetsConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableAssetsConfig ImmutableAssetsConfig}.
     * <pre>
     * ImmutableAssetsConfig.builder()
     *    .setResourcePath(String) // optional {@link AssetsConfig#getResourcePath() resourcePath}
     *    .setAppPath(String) // optional {@link AssetsConfig#getAppPath() appPath}
     *    .setAllowUnknownAssets(boolean) // optional {@link AssetsConfig#isAllowUnknownAssets() allowUnknownAssets}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableAssetsConfig builder
     */
    public static ImmutableAssetsConfigBuilder builder() {
        return new ImmutableAssetsConfigBuilder();
    }

    private static final ImmutableAssetsConfig INSTANCE = validate(new ImmutableAssetsConfig());

    /**
     * Returns a singleton immutable instance.
     *
     * @return an immutable instance with default attribute values
     */
    public static ImmutableAssetsConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the singleton instance if it equals the given one, otherwise the given instance.
     *
     * @param instance instance to validate
     * @return returns validated object
     */
    private static ImmutableAssetsConfig validate(ImmutableAssetsConfig instance) {
        return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
    }

    /**
     * Builds instances of type {@link ImmutableAssetsConfig ImmutableAssetsConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableAssetsConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
            from = "AssetsConfig",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class ImmutableAssetsConfigBuilder implements AssetsConfig.AssetsConfigBuilder {
        private static final long INIT_BIT_ALLOW_UNKNOWN_ASSETS = 0x1L;
        private long initBits;

        private @Nullable String resourcePath;
        private @Nullable String appPath;
        private boolean allowUnknownAssets;

        private ImmutableAssetsConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AssetsConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableAssetsConfigBuilder from(AssetsConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setResourcePath(instance.getResourcePath());
            setAppPath(instance.getAppPath());
            setAllowUnknownAssets(instance.isAllowUnknownAssets());
            return this;
        }

        /**
         * Initializes the value for the {@link AssetsConfig#getResourcePath() resourcePath} attribute.
         *
         * @param resourcePath The value for resourcePath
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("resourcePath")
        @CanIgnoreReturnValue
        public final ImmutableAssetsConfigBuilder setResourcePath(String resourcePath) {
            this.resourcePath = Objects.requireNonNull(resourcePath, "resourcePath");
            return this;
        }

        /**
         * Initializes the value for the {@link AssetsConfig#getAppPath() appPath} attribute.
         *
         * @param appPath The value for appPath
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("appPath")
        @CanIgnoreReturnValue
        public final ImmutableAssetsConfigBuilder setAppPath(String appPath) {
            this.appPath = Objects.requireNonNull(appPath, "appPath");
            return this;
        }

        /**
         * Initializes the value for the {@link AssetsConfig#isAllowUnknownAssets() allowUnknownAssets} attribute.
         *
         * @param allowUnknownAssets The value for allowUnknownAssets
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("allowUnknownAssets")
        @CanIgnoreReturnValue
        public final ImmutableAssetsConfigBuilder setAllowUnknownAssets(boolean allowUnknownAssets) {
            this.allowUnknownAssets = allowUnknownAssets;
            initBits |= INIT_BIT_ALLOW_UNKNOWN_ASSETS;
            return this;
        }

        /**
         * Clears the builder values so that the builder can be reused.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableAssetsConfigBuilder clear() {
            initBits = 0;
            resourcePath = null;
            appPath = null;
            allowUnknownAssets = false;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAssetsConfig ImmutableAssetsConfig}.
         *
         * @return An immutable instance of AssetsConfig
         */
        public ImmutableAssetsConfig build() {
            return ImmutableAssetsConfig.validate(new ImmutableAssetsConfig(this));
        }

        private boolean isAllowUnknownAssetsSet() {
            return (initBits & INIT_BIT_ALLOW_UNKNOWN_ASSETS) != 0;
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAssetsConfig fromJson(JsonAssetsConfig json) {
        ImmutableAssetsConfigBuilder builder = ImmutableAssetsConfig.builder();
        if (json.resourcePath != null) {
            builder.setResourcePath(json.resourcePath);
        }
        if (json.appPath != null) {
            builder.setAppPath(json.appPath);
        }
        if (json.allowUnknownAssetsSet) {
            builder.setAllowUnknownAssets(json.allowUnknownAssets);
        }
        return builder.build();
    }

    /**
     * Used to deserialize {@link AssetsConfig}.
     * For internal use only.
     *
     * @deprecated Do not use this class directly, it is exposed only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @Generated(
            from = "AssetsConfig",
            generator = "Immutables"
    )
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class JsonAssetsConfig implements AssetsConfig {
        @Nullable
        String resourcePath;
        @Nullable
        String appPath;
        boolean allowUnknownAssets;
        boolean allowUnknownAssetsSet;

        @JsonProperty("resourcePath")
        public void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
        }

        @JsonProperty("appPath")
        public void setAppPath(String appPath) {
            this.appPath = appPath;
        }

        @JsonProperty("allowUnknownAssets")
        public void setAllowUnknownAssets(boolean allowUnknownAssets) {
            this.allowUnknownAssets = allowUnknownAssets;
            this.allowUnknownAssetsSet = true;
        }

        @Override
        public String getResourcePath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAppPath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isAllowUnknownAssets() {
            throw new UnsupportedOperationException();
        }
    }
}
