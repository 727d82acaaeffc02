package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EdgeConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class EdgeConfig implements EdgeNodeConfig3 {
    private final int maxConcurrentUploads;
    private final StorageSize maxArtifactSize;
    private final boolean presignedUrlEnabled;
    private final StorageSize minDirectUploadSize;
    private final boolean replicationEnabled;
    private final boolean cacheIsolationEnabled;

    EdgeConfig(
            int maxConcurrentUploads,
            StorageSize maxArtifactSize,
            boolean presignedUrlEnabled,
            StorageSize minDirectUploadSize,
            boolean replicationEnabled,
            boolean cacheIsolationEnabled) {
        this.maxConcurrentUploads = maxConcurrentUploads;
        this.maxArtifactSize = maxArtifactSize;
        this.presignedUrlEnabled = presignedUrlEnabled;
        this.minDirectUploadSize = minDirectUploadSize;
        this.replicationEnabled = replicationEnabled;
        this.cacheIsolationEnabled = cacheIsolationEnabled;
    }

    /**
     * @return The value of the {@code maxConcurrentUploads} attribute
     */
    @JsonProperty(value = "maxConcurrentUploads", required = true)
    @Override
    public int port() {
        return maxConcurrentUploads;
    }

    /**
     * @return The value of the {@code maxArtifactSize} attribute
     */
    @JsonProperty(value = "maxArtifactSize", required = true)
    @Override
    public StorageSize cacheSize() {
        return maxArtifactSize;
    }

    /**
     * @return The value of the {@code presignedUrlEnabled} attribute
     */
    @JsonProperty(value = "presignedUrlEnabled", required = true)
    @Override
    public boolean cacheEnabled() {
        return presignedUrlEnabled;
    }

    /**
     * @return The value of the {@code minDirectUploadSize} attribute
     */
    @JsonProperty(value = "minDirectUploadSize", required = true)
    @Override
    public StorageSize diskSize() {
        return minDirectUploadSize;
    }

    /**
     * @return The value of the {@code replicationEnabled} attribute
     */
    @JsonProperty(value = "replicationEnabled", required = true)
    @Override
    public boolean isReadOnly() {
        return replicationEnabled;
    }

    /**
     * @return The value of the {@code cacheIsolationEnabled} attribute
     */
    @JsonProperty(value = "cacheIsolationEnabled", required = true)
    @Override
    public boolean isDisabled() {
        return cacheIsolationEnabled;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig3#port() maxConcurrentUploads} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxConcurrentUploads
     * @return A modified copy of the {@code this} object
     */
    public final EdgeConfig withMaxConcurrentUploads(int value) {
        if (maxConcurrentUploads == value) return this;
        return new EdgeConfig(value, this.maxArtifactSize, this.presignedUrlEnabled, this.minDirectUploadSize, this.replicationEnabled, this.cacheIsolationEnabled);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig3#cacheSize() maxArtifactSize} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxArtifactSize
     * @return A modified copy of the {@code this} object
     */
    public final EdgeConfig withMaxArtifactSize(StorageSize value) {
        if (this.maxArtifactSize == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "maxArtifactSize");
        return new EdgeConfig(this.maxConcurrentUploads, newValue, this.presignedUrlEnabled, this.minDirectUploadSize, this.replicationEnabled, this.cacheIsolationEnabled);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig3#cacheEnabled() presignedUrlEnabled} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for presignedUrlEnabled
     * @return A modified copy of the {@code this} object
     */
    public final EdgeConfig withPresignedUrlEnabled(boolean value) {
        if (this.presignedUrlEnabled == value) return this;
        return new EdgeConfig(this.maxConcurrentUploads, this.maxArtifactSize, value, this.minDirectUploadSize, this.replicationEnabled, this.cacheIsolationEnabled);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig3#diskSize() minDirectUploadSize} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for minDirectUploadSize
     * @return A modified copy of the {@code this} object
     */
    public final EdgeConfig withMinDirectUploadSize(StorageSize value) {
        if (this.minDirectUploadSize == value) return this;
        StorageSize newValue = Objects.requireNonNull(value, "minDirectUploadSize");
        return new EdgeConfig(this.maxConcurrentUploads, this.maxArtifactSize, this.presignedUrlEnabled, newValue, this.replicationEnabled, this.cacheIsolationEnabled);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig3#isReadOnly() replicationEnabled} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for replicationEnabled
     * @return A modified copy of the {@code this} object
     */
    public final EdgeConfig withReplicationEnabled(boolean value) {
        if (this.replicationEnabled == value) return this;
        return new EdgeConfig(this.maxConcurrentUploads, this.maxArtifactSize, this.presignedUrlEnabled, this.minDirectUploadSize, value, this.cacheIsolationEnabled);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig3#isDisabled() cacheIsolationEnabled} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cacheIsolationEnabled
     * @return A modified copy of the {@code this} object
     */
    public final EdgeConfig withCacheIsolationEnabled(boolean value) {
        if (this.cacheIsolationEnabled == value) return this;
        return new EdgeConfig(this.maxConcurrentUploads, this.maxArtifactSize, this.presignedUrlEnabled, this.minDirectUploadSize, this.replicationEnabled, value);
    }

    /**
     * This instance is equal to all instances of {@code EdgeConfig} that have equal attribute values.
     * @param another The object to be compared to.
     * @return {@code true} is {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof EdgeConfig
                && isEqualTo((EdgeConfig) another);
    }

    private boolean isEqualTo(EdgeConfig another) {
        return maxConcurrentUploads == another.maxConcurrentUploads
                && maxArtifactSize.equals(another.maxArtifactSize)
                && presignedUrlEnabled == another.presignedUrlEnabled
                && minDirectUploadSize.equals(another.minDirectUploadSize)
                && replicationEnabled == another.replicationEnabled
                && cacheIsolationEnabled == another.cacheIsolationEnabled;
    }

    /**
     * Computes a hash code from attributes: {@code maxConcurrentUploads}, {@code maxArtifactSize}, {@code presignedUrlEnabled}, {@code minDirectUploadSize}, {@code replicationEnabled}, {@code cacheIsolationEnabled}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + maxConcurrentUploads;
        h += (h << 5) + maxArtifactSize.hashCode();
        h += (h << 5) + Booleans.hashCode(presignedUrlEnabled);
        h += (h << 5) + minDirectUploadSize.hashCode();
        h += (h << 5) + Booleans.hashCode(replicationEnabled);
        h += (h << 5) + Booleans.hashCode(cacheIsolationEnabled);
        return h;
    }

    /**
     * Prints the immutable value {@code EdgeConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EdgeConfig")
                .omitNullValues()
                .add("maxConcurrentUploads", maxConcurrentUploads)
                .add("maxArtifactSize", maxArtifactSize)
                .add("presignedUrlEnabled", presignedUrlEnabled)
                .add("minDirectUploadSize", minDirectUploadSize)
                .add("replicationEnabled", replicationEnabled)
                .add("cacheIsolationEnabled", cacheIsolationEnabled)
                .toString();
    }

    /**
     * Utility type used to deserialize JSON data with a Jackson Deserializer.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "EdgeConfig", generator = "Immutables")
    static final class EdgeConfigJson implements EdgeNodeConfig3 {
        @JsonIgnore int maxConcurrentUploads;
        @JsonIgnore boolean maxConcurrentUploadsSet;
        @JsonIgnore @Nullable StorageSize maxArtifactSize;
        @JsonIgnore boolean presignedUrlEnabled;
        @JsonIgnore boolean presignedUrlEnabledSet;
        @JsonIgnore @Nullable StorageSize minDirectUploadSize;
        @JsonIgnore boolean replicationEnabled;
        @JsonIgnore boolean replicationEnabledSet;
        @JsonIgnore boolean cacheIsolationEnabled;
        @JsonIgnore boolean cacheIsolationEnabledSet;

        @JsonProperty(value = "maxConcurrentUploads", required = true)
        public void setMaxConcurrentUploads(int maxConcurrentUploads) {
            this.maxConcurrentUploads = maxConcurrentUploads;
            this.maxConcurrentUploadsSet = true;
        }
        @JsonProperty(value = "maxArtifactSize", required = true)
        public void setMaxArtifactSize(StorageSize maxArtifactSize) {
            this.maxArtifactSize = maxArtifactSize;
        }
        @JsonProperty(value = "presignedUrlEnabled", required = true)
        public void setPresignedUrlEnabled(boolean presignedUrlEnabled) {
            this.presignedUrlEnabled = presignedUrlEnabled;
            this.presignedUrlEnabledSet = true;
        }
        @JsonProperty(value = "minDirectUploadSize", required = true)
        public void setMinDirectUploadSize(StorageSize minDirectUploadSize) {
            this.minDirectUploadSize = minDirectUploadSize;
        }
        @JsonProperty(value = "replicationEnabled", required = true)
        public void setReplicationEnabled(boolean replicationEnabled) {
            this.replicationEnabled = replicationEnabled;
            this.replicationEnabledSet = true;
        }
        @JsonProperty(value = "cacheIsolationEnabled", required = true)
        public void setCacheIsolationEnabled(boolean cacheIsolationEnabled) {
            this.cacheIsolationEnabled = cacheIsolationEnabled;
            this.cacheIsolationEnabledSet = true;
        }

        @Override
        public int port() { throw new UnsupportedOperationException(); } // Should not be called
        @Override
        public StorageSize cacheSize() { throw new UnsupportedOperationException(); } // Should not be called
        @Override
        public boolean cacheEnabled() { throw new UnsupportedOperationException(); } // Should not be called
        @Override
        public StorageSize diskSize() { throw new UnsupportedOperationException(); } // Should not be called
        @Override
        public boolean isReadOnly() { throw new UnsupportedOperationException(); } // Should not be called
        @Override
        public boolean isDisabled() { throw new UnsupportedOperationException(); } // Should not be called
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static EdgeConfig fromJson(EdgeConfigJson json) {
        EdgeConfig.EdgeConfigBuilder builder = EdgeConfig.builder();
        if (json.maxConcurrentUploadsSet) {
            builder.maxConcurrentUploads(json.maxConcurrentUploads);
        }
        if (json.maxArtifactSize != null) {
            builder.maxArtifactSize(json.maxArtifactSize);
        }
        if (json.presignedUrlEnabledSet) {
            builder.presignedUrlEnabled(json.presignedUrlEnabled);
        }
        if (json.minDirectUploadSize != null) {
            builder.minDirectUploadSize(json.minDirectUploadSize);
        }
        if (json.replicationEnabledSet) {
            builder.replicationEnabled(json.replicationEnabled);
        }
        if (json.cacheIsolationEnabledSet) {
            builder.cacheIsolationEnabled(json.cacheIsolationEnabled);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link EdgeNodeConfig3} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable EdgeConfig instance
     */
    public static EdgeConfig from(EdgeNodeConfig3 instance) {
        if (instance instanceof EdgeConfig) {
            return (EdgeConfig) instance;
        }
        return EdgeConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link EdgeConfig EdgeConfig}.
     * <pre>
     * EdgeConfig.builder()
     *    .maxConcurrentUploads(int) // required {@link EdgeNodeConfig3#port() maxConcurrentUploads}
     *    .maxArtifactSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link EdgeNodeConfig3#cacheSize() maxArtifactSize}
     *    .presignedUrlEnabled(boolean) // required {@link EdgeNodeConfig3#cacheEnabled() presignedUrlEnabled}
     *    .minDirectUploadSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link EdgeNodeConfig3#diskSize() minDirectUploadSize}
     *    .replicationEnabled(boolean) // required {@link EdgeNodeConfig3#isReadOnly() replicationEnabled}
     *    .cacheIsolationEnabled(boolean) // required {@link EdgeNodeConfig3#isDisabled() cacheIsolationEnabled}
     *    .build();
     * </pre>
     * @return A new EdgeConfig builder
     */
    public static EdgeConfig.EdgeConfigBuilder builder() {
        return new EdgeConfig.EdgeConfigBuilder();
    }

    /**
     * Builds instances of type {@link EdgeConfig EdgeConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code EdgeConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "EdgeConfig", generator = "Immutables")
    public static final class EdgeConfigBuilder implements EdgeNodeConfig3.Builder {
        private static final long INIT_BIT_MAX_CONCURRENT_UPLOADS = 0x1L;
        private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
        private static final long INIT_BIT_PRESIGNED_URL_ENABLED = 0x4L;
        private static final long INIT_BIT_MIN_DIRECT_UPLOAD_SIZE = 0x8L;
        private static final long INIT_BIT_REPLICATION_ENABLED = 0x10L;
        private static final long INIT_BIT_CACHE_ISOLATION_ENABLED = 0x20L;
        private long initBits = 0x3fL;

        private int maxConcurrentUploads;
        private @Nullable StorageSize maxArtifactSize;
        private boolean presignedUrlEnabled;
        private @Nullable StorageSize minDirectUploadSize;
        private boolean replicationEnabled;
        private boolean cacheIsolationEnabled;

        EdgeConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code EdgeNodeConfig3} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder from(EdgeNodeConfig3 instance) {
            Objects.requireNonNull(instance, "instance");
            maxConcurrentUploads(instance.port());
            maxArtifactSize(instance.cacheSize());
            presignedUrlEnabled(instance.cacheEnabled());
            minDirectUploadSize(instance.diskSize());
            replicationEnabled(instance.isReadOnly());
            cacheIsolationEnabled(instance.isDisabled());
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeConfig3#port() maxConcurrentUploads} attribute.
         * @param maxConcurrentUploads The value for maxConcurrentUploads 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "maxConcurrentUploads", required = true)
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder maxConcurrentUploads(int maxConcurrentUploads) {
            this.maxConcurrentUploads = maxConcurrentUploads;
            initBits &= ~INIT_BIT_MAX_CONCURRENT_UPLOADS;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeConfig3#cacheSize() maxArtifactSize} attribute.
         * @param maxArtifactSize The value for maxArtifactSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "maxArtifactSize", required = true)
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder maxArtifactSize(StorageSize maxArtifactSize) {
            this.maxArtifactSize = Objects.requireNonNull(maxArtifactSize, "maxArtifactSize");
            initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeConfig3#cacheEnabled() presignedUrlEnabled} attribute.
         * @param presignedUrlEnabled The value for presignedUrlEnabled 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "presignedUrlEnabled", required = true)
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder presignedUrlEnabled(boolean presignedUrlEnabled) {
            this.presignedUrlEnabled = presignedUrlEnabled;
            initBits &= ~INIT_BIT_PRESIGNED_URL_ENABLED;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeConfig3#diskSize() minDirectUploadSize} attribute.
         * @param minDirectUploadSize The value for minDirectUploadSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "minDirectUploadSize", required = true)
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder minDirectUploadSize(StorageSize minDirectUploadSize) {
            this.minDirectUploadSize = Objects.requireNonNull(minDirectUploadSize, "minDirectUploadSize");
            initBits &= ~INIT_BIT_MIN_DIRECT_UPLOAD_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeConfig3#isReadOnly() replicationEnabled} attribute.
         * @param replicationEnabled The value for replicationEnabled 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "replicationEnabled", required = true)
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder replicationEnabled(boolean replicationEnabled) {
            this.replicationEnabled = replicationEnabled;
            initBits &= ~INIT_BIT_REPLICATION_ENABLED;
            return this;
        }

        /**
         * Initializes the value for the {@link EdgeNodeConfig3#isDisabled() cacheIsolationEnabled} attribute.
         * @param cacheIsolationEnabled The value for cacheIsolationEnabled 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "cacheIsolationEnabled", required = true)
        @CanIgnoreReturnValue 
        public final EdgeConfigBuilder cacheIsolationEnabled(boolean cacheIsolationEnabled) {
            this.cacheIsolationEnabled = cacheIsolationEnabled;
            initBits &= ~INIT_BIT_CACHE_ISOLATION_ENABLED;
            return this;
        }

        /**
         * Clears the builder state.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public EdgeConfigBuilder clear() {
            initBits = 0x3fL;
            maxConcurrentUploads = 0;
            maxArtifactSize = null;
            presignedUrlEnabled = false;
            minDirectUploadSize = null;
            replicationEnabled = false;
            cacheIsolationEnabled = false;
            return this;
        }

        /**
         * Builds a new {@link EdgeConfig EdgeConfig}.
         * @return An immutable instance of EdgeConfig
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public EdgeConfig build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new EdgeConfig(
                    maxConcurrentUploads,
                    maxArtifactSize,
                    presignedUrlEnabled,
                    minDirectUploadSize,
                    replicationEnabled,
                    cacheIsolationEnabled);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_MAX_CONCURRENT_UPLOADS) != 0) attributes.add("maxConcurrentUploads");
            if ((initBits & INIT_BIT_MAX_ARTIFACT_SIZE) != 0) attributes.add("maxArtifactSize");
            if ((initBits & INIT_BIT_PRESIGNED_URL_ENABLED) != 0) attributes.add("presignedUrlEnabled");
            if ((initBits & INIT_BIT_MIN_DIRECT_UPLOAD_SIZE) != 0) attributes.add("minDirectUploadSize");
            if ((initBits & INIT_BIT_REPLICATION_ENABLED) != 0) attributes.add("replicationEnabled");
            if ((initBits & INIT_BIT_CACHE_ISOLATION_ENABLED) != 0) attributes.add("cacheIsolationEnabled");
            return "Cannot build EdgeConfig, some of required attributes are not set " + attributes;
        }

        @Override
        public BuildableValue build4() {
            return this.build();
        }
    }
}
