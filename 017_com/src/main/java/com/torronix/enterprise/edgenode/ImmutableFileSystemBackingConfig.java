package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemBackingConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileSystemBackingConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFileSystemBackingConfig.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableFileSystemBackingConfig.from(FileSystemBackingConfig)}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileSystemBackingConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableFileSystemBackingConfig
    implements FileSystemBackingConfig
{

    private final int pathCacheMaxSize;

    private ImmutableFileSystemBackingConfig() {
        this.pathCacheMaxSize = FileSystemBackingConfig.super.maxEntries();
    }

    ImmutableFileSystemBackingConfig(Builder builder) {
        this.pathCacheMaxSize = builder.isPathCacheMaxSizeSet()
            ? builder.pathCacheMaxSize
            : FileSystemBackingConfig.super.maxEntries();
    }

    private ImmutableFileSystemBackingConfig(int pathCacheMaxSize) {
        this.pathCacheMaxSize = pathCacheMaxSize;
    }

    @Override
    @JsonProperty("pathCacheMaxSize")
    public int maxEntries() {
        return pathCacheMaxSize;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link FileSystemBackingConfig#maxEntries() pathCacheMaxSize} attribute.
     * A value equality check is made to avoid creating a new instance for an identical value.
     * @param value A new value for {@code pathCacheMaxSize}
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableFileSystemBackingConfig withPathCacheMaxSize(int value) {
        if (this.pathCacheMaxSize == value) return this;
        return canonicalize(new ImmutableFileSystemBackingConfig(value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFileSystemBackingConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFileSystemBackingConfig
            && equalTo((ImmutableFileSystemBackingConfig) another);
    }

    private boolean equalTo(ImmutableFileSystemBackingConfig another) {
        return pathCacheMaxSize == another.pathCacheMaxSize;
    }

    /**
     * Computes a hash code from attributes: {@code pathCacheMaxSize}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + pathCacheMaxSize;
        return h;
    }

    /**
     * Prints the immutable value {@code FileSystemBackingConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("FileSystemBackingConfig")
            .omitNullValues()
            .add("pathCacheMaxSize", pathCacheMaxSize)
            .toString();
    }

    // Deprecated
    @Deprecated
    @JsonDeserialize
    @Generated(from = "FileSystemBackingConfig", generator = "Immutables")
    static final class JsonBuilder
        implements FileSystemBackingConfig
    {
        @JsonIgnore
        int pathCacheMaxSize;
        @JsonIgnore
        boolean pathCacheMaxSet;

        @JsonProperty("pathCacheMaxSize")
        public void setPathCacheMaxSize(int pathCacheMaxSize) {
            this.pathCacheMaxSize = pathCacheMaxSize;
            this.pathCacheMaxSet = true;
        }

        @Override
        public int maxEntries() {
            throw new UnsupportedOperationException();
        }

    }

    // Deprecated
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableFileSystemBackingConfig fromJson(JsonBuilder json) {
        Builder builder = ImmutableFileSystemBackingConfig.builder();
        if (json.pathCacheMaxSet) {
          builder.setPathCacheMaxSize(json.pathCacheMaxSize);
        }
        return builder.build();
    }


    private static final ImmutableFileSystemBackingConfig DEFAULT
        = canonicalize(new ImmutableFileSystemBackingConfig());

    /**
     * Returns the default immutable value that has all attributes set to their defaults.
     * @return An immutable value with default attribute values
     */
    public static ImmutableFileSystemBackingConfig defaultInstance() {
        return DEFAULT;
    }

    /**
     * Creates an immutable copy of a {@link FileSystemBackingConfig} value. If the instance is already immutable then it is directly returned.
     *
     * @param instance The instance to copy into {@code ImmutableFileSystemBackingConfig}
     * @return A copied immutable FileSystemBackingConfig instance
     */
    public static ImmutableFileSystemBackingConfig from(FileSystemBackingConfig instance) {
        if (instance instanceof ImmutableFileSystemBackingConfig) {
            return (ImmutableFileSystemBackingConfig) instance;
        }
        return builder()
            .from(instance)
            .build();
    }

    /**
     * Returns a new {@link ImmutableFileSystemBackingConfig} builder. It is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.
     * @return A new ImmutableFileSystemBackingConfig builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableFileSystemBackingConfig ImmutableFileSystemBackingConfig}.
     * Initialize attributes and then invoke the {@link #build() build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "FileSystemBackingConfig", generator = "Immutables")
    public static final class Builder implements FileSystemBackingConfig.ConfigBuilder {
        private static final long SLOT_PATH_CACHE_MAX_SIZE = 0x1L;
        private long initBits;

        int pathCacheMaxSize;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code FileSystemBackingConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(FileSystemBackingConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setPathCacheMaxSize(instance.maxEntries());
            return this;
        }

        /**
         * Initializes the value for the {@link FileSystemBackingConfig#maxEntries() pathCacheMaxSize} attribute.
         * @param pathCacheMaxSize The value for pathCacheMaxSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("pathCacheMaxSize")
        @CanIgnoreReturnValue 
        public final Builder setPathCacheMaxSize(int pathCacheMaxSize) {
            this.pathCacheMaxSize = pathCacheMaxSize;
            initBits |= SLOT_PATH_CACHE_MAX_SIZE;
            return this;
        }

        /**
         * Resets the builder to its initial state.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public Builder clear() {
            initBits = 0L;
            pathCacheMaxSize = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableFileSystemBackingConfig ImmutableFileSystemBackingConfig}.
         * @return An immutable instance of FileSystemBackingConfig
         */
        public ImmutableFileSystemBackingConfig build() {
            return ImmutableFileSystemBackingConfig.canonicalize(new ImmutableFileSystemBackingConfig(this));
        }

        boolean isPathCacheMaxSizeSet() {
            return (initBits & SLOT_PATH_CACHE_MAX_SIZE) != 0;
        }

        @Override
        public BackingConfig buildConfig() {
            return build();
        }
    }

    static ImmutableFileSystemBackingConfig canonicalize(ImmutableFileSystemBackingConfig instance) {
        return DEFAULT != null && DEFAULT.equalTo(instance)
            ? DEFAULT
            : instance;
    }
}
