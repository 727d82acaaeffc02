package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AwsCredentials;
import com.torronix.enterprise.config.model.model.ObjectStorageProviderS3;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ObjectStorageProviderS3}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableObjectStorageProviderS3.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "ObjectStorageProviderS3", generator = "Immutables")
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableObjectStorageProviderS3
    implements ObjectStorageProviderS3 {
  private final String bucket;
  private final String region;
  private final AwsCredentials credentials;

  ImmutableObjectStorageProviderS3(
      String bucket,
      String region,
      AwsCredentials credentials) {
    this.bucket = bucket;
    this.region = region;
    this.credentials = credentials;
  }

  /**
   * @return the value of the {@code bucket} attribute
   */
  @JsonProperty(value = "bucket", required = true)
  @Override
  public String getBucket() {
    return bucket;
  }

  /**
   * @return the value of the {@code region} attribute
   */
  @JsonProperty(value = "region", required = true)
  @Override
  public String getRegion() {
    return region;
  }

  /**
   * @return the value of the {@code credentials} attribute
   */
  @JsonProperty(value = "credentials", required = true)
  @Override
  public AwsCredentials getCredentials() {
    return credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ObjectStorageProviderS3#getBucket() bucket} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bucket
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableObjectStorageProviderS3 withBucket(String value) {
    String newValue = Objects.requireNonNull(value, "bucket");
    if (this.bucket.equals(newValue)) return this;
    return new ImmutableObjectStorageProviderS3(newValue, this.region, this.credentials);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ObjectStorageProviderS3#getRegion() region} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableObjectStorageProviderS3 withRegion(String value) {
    String newValue = Objects.requireNonNull(value, "region");
    if (this.region.equals(newValue)) return this;
    return new ImmutableObjectStorageProviderS3(this.bucket, newValue, this.credentials);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ObjectStorageProviderS3#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableObjectStorageProviderS3 withCredentials(AwsCredentials value) {
    if (this.credentials == value) return this;
    AwsCredentials newValue = Objects.requireNonNull(value, "credentials");
    return new ImmutableObjectStorageProviderS3(this.bucket, this.region, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableObjectStorageProviderS3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableObjectStorageProviderS3
        && equalTo((ImmutableObjectStorageProviderS3) another);
  }

  private boolean equalTo(ImmutableObjectStorageProviderS3 another) {
    return bucket.equals(another.bucket)
        && region.equals(another.region)
        && credentials.equals(another.credentials);
  }

  /**
   * Computes a hash code from attributes: {@code bucket}, {@code region}, {@code credentials}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + bucket.hashCode();
    h += (h << 5) + region.hashCode();
    h += (h << 5) + credentials.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ObjectStorageProviderS3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ObjectStorageProviderS3")
        .omitNullValues()
        .add("bucket", bucket)
        .add("region", region)
        .add("credentials", credentials)
        .toString();
  }

  /**
   * JSON binding data transfer object for {@link ObjectStorageProviderS3}.
   * Used by <em>Jackson</em> binding.
   *
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "ObjectStorageProviderS3", generator = "Immutables")
  static final class ObjectStorageProviderS3Json implements ObjectStorageProviderS3 {
    @JsonIgnore @Nullable String bucket;
    @JsonIgnore @Nullable String region;
    @JsonIgnore @Nullable AwsCredentials credentials;
    @JsonProperty(value = "bucket", required = true)
    public void setBucket(String bucket) {
      this.bucket = bucket;
    }
    @JsonProperty(value = "region", required = true)
    public void setRegion(String region) {
      this.region = region;
    }
    @JsonProperty(value = "credentials", required = true)
    public void setCredentials(AwsCredentials credentials) {
      this.credentials = credentials;
    }
    @Override
    public String getBucket() { throw new UnsupportedOperationException(); }
    @Override
    public String getRegion() { throw new UnsupportedOperationException(); }
    @Override
    public AwsCredentials getCredentials() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableObjectStorageProviderS3 fromJson(ObjectStorageProviderS3Json json) {
    ObjectStorageProviderS3Builder builder = ImmutableObjectStorageProviderS3.builder();
    if (json.bucket != null) {
      builder.setBucket(json.bucket);
    }
    if (json.region != null) {
      builder.setRegion(json.region);
    }
    if (json.credentials != null) {
      builder.setCredentials(json.credentials);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ObjectStorageProviderS3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ObjectStorageProviderS3 instance
   */
  public static ImmutableObjectStorageProviderS3 copyOf(ObjectStorageProviderS3 instance) {
    if (instance instanceof ImmutableObjectStorageProviderS3) {
      return (ImmutableObjectStorageProviderS3) instance;
    }
    return ImmutableObjectStorageProviderS3.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableObjectStorageProviderS3 ImmutableObjectStorageProviderS3}.
   * @return A new ImmutableObjectStorageProviderS3 builder
   */
  public static ObjectStorageProviderS3Builder builder() {
    return new ObjectStorageProviderS3Builder();
  }

  /**
   * Builds instances of type {@link ImmutableObjectStorageProviderS3 ImmutableObjectStorageProviderS3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ObjectStorageProviderS3Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ObjectStorageProviderS3", generator = "Immutables")
  public static final class ObjectStorageProviderS3Builder
      implements ObjectStorageProviderS3.Builder {
    private static final long INIT_BIT_BUCKET = 0x1L;
    private static final long INIT_BIT_REGION = 0x2L;
    private static final long INIT_BIT_CREDENTIALS = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String bucket;
    private @Nullable String region;
    private @Nullable AwsCredentials.Builder credentialsBuilder;

    ObjectStorageProviderS3Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ObjectStorageProviderS3} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ObjectStorageProviderS3Builder from(ObjectStorageProviderS3 instance) {
      Objects.requireNonNull(instance, "instance");
      setBucket(instance.getBucket());
      setRegion(instance.getRegion());
      setCredentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorageProviderS3#getBucket() bucket} attribute.
     * @param bucket The value for bucket 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "bucket", required = true)
    @CanIgnoreReturnValue
    public final ObjectStorageProviderS3Builder setBucket(String bucket) {
      this.bucket = Objects.requireNonNull(bucket, "bucket");
      initBits &= ~INIT_BIT_BUCKET;
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorageProviderS3#getRegion() region} attribute.
     * @param region The value for region 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "region", required = true)
    @CanIgnoreReturnValue
    public final ObjectStorageProviderS3Builder setRegion(String region) {
      this.region = Objects.requireNonNull(region, "region");
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorageProviderS3#getCredentials() credentials} attribute.
     * @param credentials The value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "credentials", required = true)
    @CanIgnoreReturnValue
    public final ObjectStorageProviderS3Builder setCredentials(AwsCredentials credentials) {
      this.credentialsBuilder = new AwsCredentials.Builder(Objects.requireNonNull(credentials, "credentials"));
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this;
    }

    /**
     * Configures the {@code AwsCredentials.Builder} for the {@link ObjectStorageProviderS3#getCredentials() credentials} attribute.
     * The builder is the existing one or a new builder if none is initialized yet.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "credentials", required = true)
    public final ObjectStorageProviderS3Builder configureCredentials(Consumer<AwsCredentials.Builder> consumer) {
      if (this.credentialsBuilder == null) {
        this.credentialsBuilder = new AwsCredentials.Builder();
      }
      initBits &= ~INIT_BIT_CREDENTIALS;
      consumer.accept(credentialsBuilder);
      return this;
    }

    /**
     * Returns the {@code AwsCredentials.Builder} for the {@link ObjectStorageProviderS3#getCredentials() credentials} attribute.
     * The builder is the existing one or a new builder if none is initialized yet.
     * @return builder for credentials
     */
    @JsonProperty(value = "credentials", required = true)
    public final AwsCredentials.Builder credentialsBuilder() {
      if (this.credentialsBuilder == null) {
        this.credentialsBuilder = new AwsCredentials.Builder();
      }
      initBits &= ~INIT_BIT_CREDENTIALS;
      return credentialsBuilder;
    }

    /**
     * Sets and initializes explicit builder for the {@link ObjectStorageProviderS3#getCredentials() credentials} attribute.
     * @param credentialsBuilder builder to initialize credentials
     */
    @JsonProperty(value = "credentials", required = true)
    @CanIgnoreReturnValue
    public final ObjectStorageProviderS3Builder setCredentialsBuilder(AwsCredentials.Builder credentialsBuilder) {
      this.credentialsBuilder = credentialsBuilder;
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this;
    }

    /**
     * Clears the value of this {@code ObjectStorageProviderS3Builder} object so that it can be reused.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ObjectStorageProviderS3Builder clear() {
      initBits = 0x7L;
      bucket = null;
      region = null;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableObjectStorageProviderS3 ImmutableObjectStorageProviderS3}.
     * @return An immutable instance of ObjectStorageProviderS3
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableObjectStorageProviderS3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableObjectStorageProviderS3(bucket, region, buildCredentials(credentialsBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BUCKET) != 0) attributes.add("bucket");
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_CREDENTIALS) != 0) attributes.add("credentials");
      return "Cannot build ObjectStorageProviderS3, some of required attributes are not set " + attributes;
    }

    /// Builds the credentials from a non-null builder, else returns null.
    @Nullable
    private static AwsCredentials buildCredentials(@Nullable AwsCredentials.Builder builder) { return builder == null ? null : builder.build(); }

    /// Copies non-null credentials through a new builder, else returns null.
    @Nullable
    private static AwsCredentials copyCredentials(@Nullable AwsCredentials value) { return value == null ? null : new AwsCredentials.Builder(value).build(); }

    /// Creates a builder filled from non-null credentials, else returns null.
    @Nullable
    private static AwsCredentials.Builder toBuilder(@Nullable AwsCredentials value) { return value == null ? null : new AwsCredentials.Builder(value); }

    @Override
    public ConfigModel buildModel() {
      return build();
    }
  }

  /// Builds the credentials from a non-null builder, else returns null.
  @Nullable
  private static AwsCredentials buildCredentials(@Nullable AwsCredentials.Builder builder) { return builder == null ? null : builder.build(); }

  /// Copies non-null credentials through a new builder, else returns null.
  @Nullable
  private static AwsCredentials copyCredentials(@Nullable AwsCredentials value) { return value == null ? null : new AwsCredentials.Builder(value).build(); }

  /// Creates a builder filled from non-null credentials, else returns null.
  @Nullable
  private static AwsCredentials.Builder toBuilder(@Nullable AwsCredentials value) { return value == null ? null : new AwsCredentials.Builder(value); }
}
