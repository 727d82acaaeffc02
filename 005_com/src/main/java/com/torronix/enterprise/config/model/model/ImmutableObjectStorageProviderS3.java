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

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "ObjectStorageProviderS3", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableObjectStorageProviderS3 implements ObjectStorageProviderS3 {
  private final String bucket;
  private final String region;
  private final AwsCredentials credentials;

  private ImmutableObjectStorageProviderS3(String bucket, String region, AwsCredentials credentials) {
    this.bucket = bucket;
    this.region = region;
    this.credentials = credentials;
  }

  /**
   * @return The value of the {@code bucket} attribute
   */
  @Override
  @JsonProperty("bucket")
  public String getBucket() {
    return bucket;
  }

  /**
   * @return The value of the {@code region} attribute
   */
  @Override
  @JsonProperty("region")
  public String getRegion() {
    return region;
  }

  /**
   * @return The value of the {@code credentials} attribute
   */
  @Override
  @JsonProperty("credentials")
  public AwsCredentials getCredentials() {
    return credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ObjectStorageProviderS3#getBucket() bucket} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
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
   * An equals check used to prevent copying of the same value by returning {@code this}.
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
        && equalTo(0, (ImmutableObjectStorageProviderS3) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableObjectStorageProviderS3 another) {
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
   * Reads the value from its JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ObjectStorageProviderS3", generator = "Immutables")
  static final class ObjectStorageProviderS3Json implements ObjectStorageProviderS3 {
    @Nullable String bucket;
    @Nullable String region;
    @Nullable AwsCredentials credentials;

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
    ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder builder = ImmutableObjectStorageProviderS3.builder();
    if (json.bucket != null) {
      builder.bucket(json.bucket);
    }
    if (json.region != null) {
      builder.region(json.region);
    }
    if (json.credentials != null) {
      builder.credentials(json.credentials);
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
   * <pre>
   * ImmutableObjectStorageProviderS3.builder()
   *    .bucket(String) // required {@link ObjectStorageProviderS3#getBucket() bucket}
   *    .region(String) // required {@link ObjectStorageProviderS3#getRegion() region}
   *    .credentials(com.torronix.enterprise.config.model.model.AwsCredentials) // required {@link ObjectStorageProviderS3#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new ImmutableObjectStorageProviderS3 builder
   */
  public static ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder builder() {
    return new ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder();
  }

  /**
   * Builds instances of type {@link ImmutableObjectStorageProviderS3 ImmutableObjectStorageProviderS3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ObjectStorageProviderS3Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ObjectStorageProviderS3", generator = "Immutables")
  @NotThreadSafe
  public static final class ObjectStorageProviderS3Builder implements ObjectStorageProviderS3.ObjectStorageProviderS3Builder {
    private static final long INIT_BIT_BUCKET = 0x1L;
    private static final long INIT_BIT_REGION = 0x2L;
    private static final long INIT_BIT_CREDENTIALS = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String bucket;
    private @Nullable String region;
    private @Nullable AwsCredentials.Editor credentialsBuilder;

    private ObjectStorageProviderS3Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ObjectStorageProviderS3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder from(ObjectStorageProviderS3 instance) {
      Objects.requireNonNull(instance, "instance");
      bucket(instance.getBucket());
      region(instance.getRegion());
      credentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorageProviderS3#getBucket() bucket} attribute.
     * @param bucket The value for bucket 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bucket")
    @CanIgnoreReturnValue
    public final ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder bucket(String bucket) {
      this.bucket = Objects.requireNonNull(bucket, "bucket");
      initBits &= ~INIT_BIT_BUCKET;
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorageProviderS3#getRegion() region} attribute.
     * @param region The value for region 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("region")
    @CanIgnoreReturnValue
    public final ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder region(String region) {
      this.region = Objects.requireNonNull(region, "region");
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorageProviderS3#getCredentials() credentials} attribute.
     * @param credentials The value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder credentials(AwsCredentials credentials) {
      this.credentialsBuilder = new AwsCredentials.Editor(Objects.requireNonNull(credentials, "credentials"));
      this.initBits &= ~INIT_BIT_CREDENTIALS;
      return this;
    }

    /**
     * Returns a nested builder for the attribute {@link ObjectStorageProviderS3#getCredentials() credentials}.
     * Calling this method will ensure that nested builder is initialized.
     * @return A nested builder instance
     */
    @JsonProperty("credentials")
    public final AwsCredentials.Editor getCredentialsBuilder() {
      if (this.credentialsBuilder == null) {
        this.credentialsBuilder = new AwsCredentials.Editor();
      }
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this.credentialsBuilder;
    }

    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder credentials(AwsCredentials.Editor credentials) {
      this.credentialsBuilder = credentials;
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder clear() {
      initBits = 0x7L;
      bucket = null;
      region = null;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableObjectStorageProviderS3 ImmutableObjectStorageProviderS3}.
     * @return An immutable instance of ObjectStorageProviderS3
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableObjectStorageProviderS3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableObjectStorageProviderS3(bucket, region, unwrapBuilder(credentialsBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BUCKET) != 0) attributes.add("bucket");
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_CREDENTIALS) != 0) attributes.add("credentials");
      return "Cannot build ObjectStorageProviderS3, some of required attributes are not set " + attributes;
    }

    private static @Nullable AwsCredentials unwrapBuilder(@Nullable AwsCredentials.Editor builder) {
      return builder == null ? null : builder.buildObject();
    }

    private static @Nullable AwsCredentials copyOf(@Nullable AwsCredentials instance) {
      return instance == null ? null : new AwsCredentials.Editor(instance).buildObject();
    }

    private static @Nullable AwsCredentials.Editor toBuilder(@Nullable AwsCredentials instance) {
      return instance == null ? null : new AwsCredentials.Editor(instance);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  private static @Nullable AwsCredentials unwrapBuilder(@Nullable AwsCredentials.Editor builder) {
    return builder == null ? null : builder.buildObject();
  }

  private static @Nullable AwsCredentials copyOf(@Nullable AwsCredentials instance) {
    return instance == null ? null : new AwsCredentials.Editor(instance).buildObject();
  }

  private static @Nullable AwsCredentials.Editor toBuilder(@Nullable AwsCredentials instance) {
    return instance == null ? null : new AwsCredentials.Editor(instance);
  }
}
