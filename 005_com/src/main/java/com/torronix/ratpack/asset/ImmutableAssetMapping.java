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

import java.nio.file.Path;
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
@Generated(
        from = "AssetMapping",
        generator = "Immutables"
)
@CheckReturnValue
@Immutable
@SuppressFBWarnings
final class ImmutableAssetMapping implements AssetMapping {
    private final Path file;
    private final String requestPath;
    @Nullable
    private final String logicalPath;
    private final boolean checksummed;

    private ImmutableAssetMapping(
            Path file,
            String requestPath,
            @Nullable String logicalPath,
            boolean checksummed) {
        this.file = file;
        this.requestPath = requestPath;
        this.logicalPath = logicalPath;
        this.checksummed = checksummed;
    }

    /**
     * @return The value of the {@code file} attribute
     */
    @JsonProperty("file")
    @Override
    public Path getFile() {
        return file;
    }

    /**
     * @return The value of the {@code requestPath} attribute
     */
    @JsonProperty("requestPath")
    @Override
    public String getRequestPath() {
        return requestPath;
    }

    /**
     * @return The value of the {@code logicalPath} attribute
     */
    @JsonProperty("logicalPath")
    @Override
    public Optional<String> getLogicalPath() {
        return Optional.ofNullable(logicalPath);
    }

    /**
     * @return The value of the {@code checksummed} attribute
     */
    @JsonProperty("checksummed")
    @Override
    public boolean isChecksummed() {
        return checksummed;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AssetMapping#getFile() file} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for file
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetMapping withFile(Path value) {
        if (this.file == value) return this;

        Path newValue = Objects.requireNonNull(value, "file");

        return new ImmutableAssetMapping(newValue, this.requestPath, this.logicalPath, this.checksummed);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AssetMapping#getRequestPath() requestPath} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for requestPath
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetMapping withRequestPath(String value) {
        String newValue = Objects.requireNonNull(value, "requestPath");
        if (this.requestPath.equals(newValue)) return this;

        return new ImmutableAssetMapping(this.file, newValue, this.logicalPath, this.checksummed);
    }

    /**
     * Copy the current immutable object by setting a {@code not-null} value for the {@link AssetMapping#getLogicalPath() logicalPath} attribute.
     *
     * @param value A new value for logicalPath
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetMapping withLogicalPath(String value) {
        String newValue = Objects.requireNonNull(value, "logicalPath");
        if (Objects.equals(this.logicalPath, newValue)) return this;

        return new ImmutableAssetMapping(this.file, this.requestPath, newValue, this.checksummed);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AssetMapping#getLogicalPath() logicalPath} attribute.
     *
     * @param value An optional value for logicalPath
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAssetMapping withOptionalLogicalPath(Optional<String> value) {
        String newValue = value.orElse(null);
        if (Objects.equals(this.logicalPath, newValue)) return this;

        return new ImmutableAssetMapping(this.file, this.requestPath, newValue, this.checksummed);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AssetMapping#isChecksummed() checksummed} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for checksummed
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAssetMapping withChecksummed(boolean value) {
        if (this.checksummed == value) return this;

        return new ImmutableAssetMapping(this.file, this.requestPath, this.logicalPath, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAssetMapping} that have equal attribute values.
     *
     * @param another The other value to check for equality belong to this instance.
     * @return {@code true} if and only if {@code another} equals to this one.
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;

        return another instanceof ImmutableAssetMapping && equalTo(0, (ImmutableAssetMapping) another);
    }

    private boolean equalTo(int synthetic, ImmutableAssetMapping another) {
        return file.equals(another.file)
                && requestPath.equals(another.requestPath)
                && Objects.equals(logicalPath, another.logicalPath)
                && checksummed == another.checksummed;
    }

    /**
     * Computes a hash code from attributes: {@code file}, {@code requestPath}, {@code logicalPath}, {@code checksummed}.
     *
     * @return A hash code value for this object.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + file.hashCode();
        h += (h << 5) + requestPath.hashCode();
        h += (h << 5) + Objects.hashCode(logicalPath);
        h += (h << 5) + Booleans.hashCode(checksummed);
        return h;
    }

    /**
     * Prints the immutable value {@code AssetMapping} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AssetMapping")
                .omitNullValues()
                .add("file", file)
                .add("requestPath", requestPath)
                .add("logicalPath", logicalPath)
                .add("checksummed", checksummed)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link AssetMapping} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable AssetMapping instance
     */
    public static ImmutableAssetMapping copyOf(AssetMapping instance) {
        if (instance instanceof ImmutableAssetMapping) {
            return (ImmutableAssetMapping) instance;
        }
        return ImmutableAssetMapping.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableAssetMapping ImmutableAssetMapping}.
     * <pre>
     * ImmutableAssetMapping.builder()
     *    .setFile(java.nio.file.Path) // required {@link AssetMapping#getFile() file}
     *    .setRequestPath(String) // required {@link AssetMapping#getRequestPath() requestPath}
     *    .setLogicalPath(String) // optional {@link AssetMapping#getLogicalPath() logicalPath}
     *    .setChecksummed(boolean) // required {@link AssetMapping#isChecksummed() checksummed}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableAssetMapping builder
     */
    public static ImmutableAssetMappingBuilder builder() {
        return new ImmutableAssetMappingBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableAssetMapping ImmutableAssetMapping}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableAssetMappingBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
            from = "AssetMapping",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class ImmutableAssetMappingBuilder implements AssetMapping.AssetMappingBuilder {
        private static final long FILE_BIT = 0x1L;
        private static final long REQUEST_PATH_BIT = 0x2L;
        private static final long CHECKSUMMED_BIT = 0x4L;
        private long initBits = 0x7L;

        private @Nullable Path file;
        private @Nullable String requestPath;
        private @Nullable String logicalPath;
        private boolean checksummed;

        private ImmutableAssetMappingBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AssetMapping} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableAssetMappingBuilder from(AssetMapping instance) {
            Objects.requireNonNull(instance, "instance");
            setFile(instance.getFile());
            setRequestPath(instance.getRequestPath());
            Optional<String> logicalPathOptional = instance.getLogicalPath();
            if (logicalPathOptional.isPresent()) {
                setOptionalLogicalPath(logicalPathOptional);
            }
            setChecksummed(instance.isChecksummed());
            return this;
        }

        /**
         * Initializes the value for the {@link AssetMapping#getFile() file} attribute.
         * <p><em>If not set, this attribute is required for the {@link #build()} method to complete successfully.</em>
         *
         * @param file The value for file
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("file")
        @CanIgnoreReturnValue
        public final ImmutableAssetMappingBuilder setFile(Path file) {
            this.file = Objects.requireNonNull(file, "file");
            initBits &= ~FILE_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link AssetMapping#getRequestPath() requestPath} attribute.
         * <p><em>If not set, this attribute is required for the {@link #build()} method to complete successfully.</em>
         *
         * @param requestPath The value for requestPath
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("requestPath")
        @CanIgnoreReturnValue
        public final ImmutableAssetMappingBuilder setRequestPath(String requestPath) {
            this.requestPath = Objects.requireNonNull(requestPath, "requestPath");
            initBits &= ~REQUEST_PATH_BIT;
            return this;
        }

        /**
         * Initializes the optional value {@link AssetMapping#getLogicalPath() logicalPath} to logicalPath.
         *
         * @param logicalPath The value for logicalPath
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableAssetMappingBuilder setLogicalPath(String logicalPath) {
            this.logicalPath = Objects.requireNonNull(logicalPath, "logicalPath");
            return this;
        }

        /**
         * Initializes the optional value {@link AssetMapping#getLogicalPath() logicalPath} to logicalPath.
         *
         * @param logicalPath The value for logicalPath
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("logicalPath")
        @CanIgnoreReturnValue
        public final ImmutableAssetMappingBuilder setOptionalLogicalPath(Optional<String> logicalPath) {
            this.logicalPath = logicalPath.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link AssetMapping#isChecksummed() checksummed} attribute.
         * <p><em>If not set, this attribute is required for the {@link #build()} method to complete successfully.</em>
         *
         * @param checksummed The value for checksummed
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("checksummed")
        @CanIgnoreReturnValue
        public final ImmutableAssetMappingBuilder setChecksummed(boolean checksummed) {
            this.checksummed = checksummed;
            initBits &= ~CHECKSUMMED_BIT;
            return this;
        }

        /**
         * Clears the builder values so that the builder can be reused.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableAssetMappingBuilder clear() {
            initBits = 0x7L;
            file = null;
            requestPath = null;
            logicalPath = null;
            checksummed = false;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAssetMapping ImmutableAssetMapping}.
         *
         * @return An immutable instance of AssetMapping
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableAssetMapping build() {
            if (initBits != 0) {
                throw new IllegalStateException(requiredAttributesError());
            }
            return new ImmutableAssetMapping(file, requestPath, logicalPath, checksummed);
        }

        private String requiredAttributesError() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & FILE_BIT) != 0) attributes.add("file");
            if ((initBits & REQUEST_PATH_BIT) != 0) attributes.add("requestPath");
            if ((initBits & CHECKSUMMED_BIT) != 0) attributes.add("checksummed");
            return "Cannot build AssetMapping, some of required attributes are not set " + attributes;
        }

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
    static ImmutableAssetMapping fromJson(JsonAssetMapping json) {
        ImmutableAssetMappingBuilder builder = ImmutableAssetMapping.builder();
        if (json.file != null) {
            builder.setFile(json.file);
        }
        if (json.requestPath != null) {
            builder.setRequestPath(json.requestPath);
        }
        if (json.logicalPath != null) {
            builder.setOptionalLogicalPath(json.logicalPath);
        }
        if (json.checksummedSet) {
            builder.setChecksummed(json.checksummed);
        }
        return builder.build();
    }

    /**
     * Used to deserialize {@link AssetMapping}.
     * For internal use only.
     *
     * @deprecated Do not use this class directly, it is exposed only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @Generated(
            from = "AssetMapping",
            generator = "Immutables"
    )
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class JsonAssetMapping implements AssetMapping {
        @Nullable Path file;
        @Nullable String requestPath;
        @Nullable Optional<String> logicalPath = Optional.empty();
        boolean checksummed;
        boolean checksummedSet;

        @JsonProperty("file")
        public void setFile(Path file) {
            this.file = file;
        }

        @JsonProperty("requestPath")
        public void setRequestPath(String requestPath) {
            this.requestPath = requestPath;
        }

        @JsonProperty("logicalPath")
        public void setLogicalPath(Optional<String> logicalPath) {
            this.logicalPath = logicalPath;
        }

        @JsonProperty("checksummed")
        public void setChecksummed(boolean checksummed) {
            this.checksummed = checksummed;
            this.checksummedSet = true;
        }

        @Override
        public Path getFile() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getRequestPath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getLogicalPath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isChecksummed() {
            throw new UnsupportedOperationException();
        }
    }
}
