package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

@Generated(
    from = "BuildScanS3Storage",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildScanS3Storage implements BuildScanS3Storage {
    private ImmutableBuildScanS3Storage(ImmutableBuildScanS3StorageBuilder builder) {
        this.bucket = builder.bucket;
        this.region = builder.region;
        this.credentials = unwrapCredentials(builder.credentialsBuilder);
        this.endpoint = builder.endpoint;
        if (builder.prefix != null) {
            this.prefix = builder.prefix;
        } else {
            this.prefix = Objects.requireNonNull(BuildScanS3Storage.super.getPrefix(), "prefix");
        }
    }

    private ImmutableBuildScanS3Storage(
            String bucket,
            String region,
            AwsCredentials credentials,
            String prefix,
            @Nullable String endpoint) {
        this.bucket = bucket;
        this.region = region;
        this.credentials = credentials;
        this.prefix = prefix;
        this.endpoint = endpoint;
    }

    private final String bucket;
    @Override
    @JsonProperty("bucket")
    public String getBucket() {
        return bucket;
    }

    private final String region;
    @Override
    @JsonProperty("region")
    public String getRegion() {
        return region;
    }

    private final AwsCredentials credentials;
    @Nullable private static AwsCredentials unwrapCredentials(@Nullable AwsCredentials.Editor builder) {
        if (builder == null) return null;
        return builder.buildObject();
    }
    @Nullable private static AwsCredentials copyCredentials(@Nullable AwsCredentials instance) {
        if (instance == null) return null;
        return new AwsCredentials.Editor(instance).buildObject();
    }
    @Nullable private static AwsCredentials.Editor toCredentialsBuilder(@Nullable AwsCredentials instance) {
        if (instance == null) return null;
        return new AwsCredentials.Editor(instance);
    }

    @Override
    @JsonProperty("credentials")
    public AwsCredentials getCredentials() {
        return credentials;
    }

    private final String prefix;
    @Override
    @JsonProperty("prefix")
    public String getPrefix() {
        return prefix;
    }

    @Nullable
    private final String endpoint;
    @Override
    @JsonProperty("endpoint")
    public Optional<String> getEndpoint() {
        return Optional.ofNullable(endpoint);
    }

    public final ImmutableBuildScanS3Storage withBucket(String value) {
        String newValue = Objects.requireNonNull(value, "bucket");
        if (this.bucket.equals(newValue)) return this;
        return validate(new ImmutableBuildScanS3Storage(newValue, this.region, this.credentials, this.prefix, this.endpoint));
    }

    public final ImmutableBuildScanS3Storage withRegion(String value) {
        String newValue = Objects.requireNonNull(value, "region");
        if (this.region.equals(newValue)) return this;
        return validate(new ImmutableBuildScanS3Storage(this.bucket, newValue, this.credentials, this.prefix, this.endpoint));
    }

    public final ImmutableBuildScanS3Storage withCredentials(AwsCredentials value) {
        if (this.credentials == value) return this;
        AwsCredentials newValue = Objects.requireNonNull(value, "credentials");
        return validate(new ImmutableBuildScanS3Storage(this.bucket, this.region, newValue, this.prefix, this.endpoint));
    }

    public final ImmutableBuildScanS3Storage withPrefix(String value) {
        String newValue = Objects.requireNonNull(value, "prefix");
        if (this.prefix.equals(newValue)) return this;
        return validate(new ImmutableBuildScanS3Storage(this.bucket, this.region, this.credentials, newValue, this.endpoint));
    }

    public final ImmutableBuildScanS3Storage withEndpoint(String value) {
        @Nullable String newValue = Objects.requireNonNull(value, "endpoint");
        if (Objects.equals(this.endpoint, newValue)) return this;
        return validate(new ImmutableBuildScanS3Storage(this.bucket, this.region, this.credentials, this.prefix, newValue));
    }

    public final ImmutableBuildScanS3Storage withEndpoint(Optional<String> optional) {
        @Nullable String value = optional.orElse(null);
        if (Objects.equals(this.endpoint, value)) return this;
        return validate(new ImmutableBuildScanS3Storage(this.bucket, this.region, this.credentials, this.prefix, value));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableBuildScanS3Storage
            && equalTo(0, (ImmutableBuildScanS3Storage) another);
    }

    private boolean equalTo(int synthetic, ImmutableBuildScanS3Storage another) {
        return bucket.equals(another.bucket)
            && region.equals(another.region)
            && credentials.equals(another.credentials)
            && prefix.equals(another.prefix)
            && Objects.equals(endpoint, another.endpoint);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + bucket.hashCode();
        h += (h << 5) + region.hashCode();
        h += (h << 5) + credentials.hashCode();
        h += (h << 5) + prefix.hashCode();
        h += (h << 5) + Objects.hashCode(endpoint);
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildScanS3Storage")
            .omitNullValues()
            .add("bucket", bucket)
            .add("region", region)
            .add("credentials", credentials)
            .add("prefix", prefix)
            .add("endpoint", endpoint)
            .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "BuildScanS3Storage", generator = "Immutables")
    static final class ImmutableBuildScanS3StorageJson implements BuildScanS3Storage {
        @Nullable String bucket;
        @Nullable String region;
        @Nullable AwsCredentials credentials;
        @Nullable String prefix;
        @Nullable Optional<String> endpoint = Optional.empty();
        @JsonProperty("bucket")
        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
        @JsonProperty("region")
        public void setRegion(String region) {
            this.region = region;
        }
        @JsonProperty("credentials")
        public void setCredentials(AwsCredentials credentials) {
            this.credentials = credentials;
        }
        @JsonProperty("prefix")
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
        @JsonProperty("endpoint")
        public void setEndpoint(Optional<String> endpoint) {
            this.endpoint = endpoint;
        }
        @Override
        public String getBucket() { throw new UnsupportedOperationException(); }
        @Override
        public String getRegion() { throw new UnsupportedOperationException(); }
        @Override
        public AwsCredentials getCredentials() { throw new UnsupportedOperationException(); }
        @Override
        public String getPrefix() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<String> getEndpoint() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableBuildScanS3Storage fromJson(ImmutableBuildScanS3StorageJson json) {
        ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder builder = ImmutableBuildScanS3Storage.builder();
        if (json.bucket != null) {
            builder.bucket(json.bucket);
        }
        if (json.region != null) {
            builder.region(json.region);
        }
        if (json.credentials != null) {
            builder.credentials(json.credentials);
        }
        if (json.prefix != null) {
            builder.prefix(json.prefix);
        }
        if (json.endpoint != null) {
            builder.endpoint(json.endpoint);
        }
        return builder.build();
    }

    private static ImmutableBuildScanS3Storage validate(ImmutableBuildScanS3Storage instance) {
        instance.endpointHasScheme();
        return instance;
    }

    /**
     * Creates an immutable copy of a {@link BuildScanS3Storage} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable BuildScanS3Storage instance
     */
    public static ImmutableBuildScanS3Storage copyOf(BuildScanS3Storage instance) {
        if (instance instanceof ImmutableBuildScanS3Storage) {
            return (ImmutableBuildScanS3Storage) instance;
        }
        return ImmutableBuildScanS3Storage.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableBuildScanS3Storage ImmutableBuildScanS3Storage}.
     * <pre>
     * ImmutableBuildScanS3Storage.builder()
     *    .bucket(String) // required {@link BuildScanS3Storage#getBucket() bucket}
     *    .region(String) // required {@link BuildScanS3Storage#getRegion() region}
     *    .credentials(com.torronix.enterprise.config.model.model.AwsCredentials) // required {@link BuildScanS3Storage#getCredentials() credentials}
     *    .prefix(String) // optional {@link BuildScanS3Storage#getPrefix() prefix}
     *    .endpoint(String) // optional {@link BuildScanS3Storage#getEndpoint() endpoint}
     *    .build();
     * </pre>
     * @return A new ImmutableBuildScanS3Storage builder
     */
    public static ImmutableBuildScanS3StorageBuilder builder() {
        return new ImmutableBuildScanS3StorageBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableBuildScanS3Storage ImmutableBuildScanS3Storage}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableBuildScanS3StorageBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "BuildScanS3Storage", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableBuildScanS3StorageBuilder implements BuildScanS3Storage.Builder {
        private static final long INIT_BIT_BUCKET = 0x1L;
        private static final long INIT_BIT_REGION = 0x2L;
        private static final long INIT_BIT_CREDENTIALS = 0x4L;
        private long initBits = 0x7L;
        @Nullable private String bucket;
        @Nullable private String region;
        @Nullable private AwsCredentials.Editor credentialsBuilder;
        @Nullable private String prefix;
        @Nullable private String endpoint;

        private ImmutableBuildScanS3StorageBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder from(BuildScanS3Storage instance) {
            Objects.requireNonNull(instance, "instance");
            bucket(instance.getBucket());
            region(instance.getRegion());
            credentials(instance.getCredentials());
            prefix(instance.getPrefix());
            Optional<String> endpointOptional = instance.getEndpoint();
            if (endpointOptional.isPresent()) {
                endpoint(endpointOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanS3Storage#getBucket() bucket} attribute.
         * @param bucket The value for bucket
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("bucket")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder bucket(String bucket) {
            this.bucket = Objects.requireNonNull(bucket, "bucket");
            initBits &= ~INIT_BIT_BUCKET;
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanS3Storage#getRegion() region} attribute.
         * @param region The value for region
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("region")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder region(String region) {
            this.region = Objects.requireNonNull(region, "region");
            initBits &= ~INIT_BIT_REGION;
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanS3Storage#getCredentials() credentials} attribute.
         * @param credentials The value for credentials
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("credentials")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder credentials(AwsCredentials credentials) {
            this.credentialsBuilder = new AwsCredentials.Editor(Objects.requireNonNull(credentials, "credentials"));
            initBits &= ~INIT_BIT_CREDENTIALS;
            return this;
        }

        @JsonProperty("credentials")
        public final AwsCredentials.Editor getCredentialsBuilder() {
            if (credentialsBuilder == null) {
                credentialsBuilder = new AwsCredentials.Editor();
            }
            initBits &= ~INIT_BIT_CREDENTIALS;
            return credentialsBuilder;
        }
        @JsonProperty("credentials")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder credentials(AwsCredentials.Editor builder) {
            this.credentialsBuilder = builder;
            initBits &= ~INIT_BIT_CREDENTIALS;
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanS3Storage#getPrefix() prefix} attribute.
         * @param prefix The value for prefix
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("prefix")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder prefix(String prefix) {
            this.prefix = Objects.requireNonNull(prefix, "prefix");
            return this;
        }

        /**
         * Initializes the value for the {@link BuildScanS3Storage#getEndpoint() endpoint} attribute.
         * @param endpoint The value for endpoint
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder endpoint(String endpoint) {
            this.endpoint = Objects.requireNonNull(endpoint, "endpoint");
            return this;
        }

        /**
         * Initializes the optional value {@link BuildScanS3Storage#getEndpoint() endpoint} to endpoint.
         * @param endpoint The value for endpoint
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("endpoint")
        @CanIgnoreReturnValue
        public final ImmutableBuildScanS3StorageBuilder endpoint(Optional<String> endpoint) {
            this.endpoint = endpoint.orElse(null);
            return this;
        }

        /**
         * Clears the value of the {@code ImmutableBuildScanS3StorageBuilder} to have default attributes values similar to that of a just-created builder.
         * @return {@code this} builder for use in a chained invocation, to have similar state as a newly created builder
         */
        @CanIgnoreReturnValue
        public ImmutableBuildScanS3StorageBuilder clear() {
            initBits = 0x7L;
            bucket = null;
            region = null;
            credentialsBuilder = null;
            prefix = null;
            endpoint = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableBuildScanS3Storage ImmutableBuildScanS3Storage}.
         * @return An immutable instance of BuildScanS3Storage
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        @Override
        public ImmutableBuildScanS3Storage build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return ImmutableBuildScanS3Storage.validate(new ImmutableBuildScanS3Storage(this));
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_BUCKET) != 0) attributes.add("bucket");
            if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
            if ((initBits & INIT_BIT_CREDENTIALS) != 0) attributes.add("credentials");
            return "Cannot build BuildScanS3Storage, some of required attributes are not set " + attributes;
        }

        @Nullable private static AwsCredentials unwrapCredentials(@Nullable AwsCredentials.Editor builder) {
            if (builder == null) return null;
            return builder.buildObject();
        }
        @Nullable private static AwsCredentials copyCredentials(@Nullable AwsCredentials instance) {
            if (instance == null) return null;
            return new AwsCredentials.Editor(instance).buildObject();
        }
        @Nullable private static AwsCredentials.Editor toCredentialsBuilder(@Nullable AwsCredentials instance) {
            if (instance == null) return null;
            return new AwsCredentials.Editor(instance);
        }
    }
}
