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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LegacyObjectStorageProviderS3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLegacyObjectStorageProviderS3 implements LegacyObjectStorageProviderS3 {
  private final String bucket;
  private final String region;
  private final AwsCredentials credentials;

  private ImmutableLegacyObjectStorageProviderS3(
      String bucket,
      String region,
      AwsCredentials credentials) {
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
   * Copy the current immutable object by setting a value for the {@link LegacyObjectStorageProviderS3#getBucket() bucket} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bucket
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLegacyObjectStorageProviderS3 withBucket(String value) {
    String newValue = Objects.requireNonNull(value, "bucket");
    if (this.bucket.equals(newValue)) return this;
    return new ImmutableLegacyObjectStorageProviderS3(newValue, this.region, this.credentials);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LegacyObjectStorageProviderS3#getRegion() region} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLegacyObjectStorageProviderS3 withRegion(String value) {
    String newValue = Objects.requireNonNull(value, "region");
    if (this.region.equals(newValue)) return this;
    return new ImmutableLegacyObjectStorageProviderS3(this.bucket, newValue, this.credentials);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LegacyObjectStorageProviderS3#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLegacyObjectStorageProviderS3 withCredentials(AwsCredentials value) {
    if (this.credentials == value) return this;
    AwsCredentials newValue = Objects.requireNonNull(value, "credentials");
    return new ImmutableLegacyObjectStorageProviderS3(this.bucket, this.region, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLegacyObjectStorageProviderS3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLegacyObjectStorageProviderS3
        && equalTo(0, (ImmutableLegacyObjectStorageProviderS3) another);
  }

  private boolean equalTo(int synthetic, ImmutableLegacyObjectStorageProviderS3 another) {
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
   * Prints the immutable value {@code LegacyObjectStorageProviderS3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LegacyObjectStorageProviderS3")
        .omitNullValues()
        .add("bucket", bucket)
        .add("region", region)
        .add("credentials", credentials)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LegacyObjectStorageProviderS3", generator = "Immutables")
  static final class Json implements LegacyObjectStorageProviderS3 {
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
  static ImmutableLegacyObjectStorageProviderS3 fromJson(Json json) {
    Builder builder = ImmutableLegacyObjectStorageProviderS3.builder();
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
   * Creates an immutable copy of a {@link LegacyObjectStorageProviderS3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LegacyObjectStorageProviderS3 instance
   */
  public static ImmutableLegacyObjectStorageProviderS3 copyOf(LegacyObjectStorageProviderS3 instance) {
    if (instance instanceof ImmutableLegacyObjectStorageProviderS3) {
      return (ImmutableLegacyObjectStorageProviderS3) instance;
    }
    return ImmutableLegacyObjectStorageProviderS3.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLegacyObjectStorageProviderS3 ImmutableLegacyObjectStorageProviderS3}.
   * <pre>
   * ImmutableLegacyObjectStorageProviderS3.builder()
   *    .setBucket(String) // required {@link LegacyObjectStorageProviderS3#getBucket() bucket}
   *    .setRegion(String) // required {@link LegacyObjectStorageProviderS3#getRegion() region}
   *    .setCredentials(com.torronix.enterprise.config.model.model.AwsCredentials) // required {@link LegacyObjectStorageProviderS3#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new ImmutableLegacyObjectStorageProviderS3 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLegacyObjectStorageProviderS3 ImmutableLegacyObjectStorageProviderS3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LegacyObjectStorageProviderS3", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LegacyObjectStorageProviderS3.LegacyObjectStorageProviderS3Builder {
    private static final long INIT_BIT_BUCKET = 0x1L;
    private static final long INIT_BIT_REGION = 0x2L;
    private static final long INIT_BIT_CREDENTIALS = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String bucket;
    private @Nullable String region;
    @Nullable
    private AwsCredentials.Editor credentialsBuilder;

    private Builder() {
    }

    /**
     * Fills this builder with the attribute values of the given instance.
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(LegacyObjectStorageProviderS3 instance) {
      Objects.requireNonNull(instance, "instance");
      setBucket(instance.getBucket());
      setRegion(instance.getRegion());
      setCredentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link LegacyObjectStorageProviderS3#getBucket() bucket} attribute.
     * @param bucket The value for bucket
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bucket")
    @CanIgnoreReturnValue
    public final Builder setBucket(String bucket) {
      this.bucket = Objects.requireNonNull(bucket, "bucket");
      initBits &= ~INIT_BIT_BUCKET;
      return this;
    }

    /**
     * Initializes the value for the {@link LegacyObjectStorageProviderS3#getRegion() region} attribute.
     * @param region The value for region
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("region")
    @CanIgnoreReturnValue
    public final Builder setRegion(String region) {
      this.region = Objects.requireNonNull(region, "region");
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link LegacyObjectStorageProviderS3#getCredentials() credentials} attribute.
     * @param credentials The value for credentials
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final Builder setCredentials(AwsCredentials credentials) {
      this.credentialsBuilder = new AwsCredentials.Editor(Objects.requireNonNull(credentials, "credentials"));
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this;
    }

    /**
     * Returns the builder for the credentials attribute, creating an empty one if none is set yet.
     * The attribute counts as initialized afterwards; its value is built when {@link #build()} is called.
     * @return the current or a newly created credentials builder
     */
    @JsonProperty("credentials")
    public final AwsCredentials.Editor credentialsBuilder() {
      if (this.credentialsBuilder == null) {
        this.credentialsBuilder = new AwsCredentials.Editor();
      }
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this.credentialsBuilder;
    }

    /**
     * Initializes the value for the {@link LegacyObjectStorageProviderS3#getCredentials() credentials} attribute.
     * @param credentials The value for credentials
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final Builder setCredentialsBuilder(AwsCredentials.Editor credentials) {
      this.credentialsBuilder = credentials;
      initBits &= ~INIT_BIT_CREDENTIALS;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x7L;
      bucket = null;
      region = null;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLegacyObjectStorageProviderS3 ImmutableLegacyObjectStorageProviderS3}.
     * @return An immutable instance of LegacyObjectStorageProviderS3
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLegacyObjectStorageProviderS3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLegacyObjectStorageProviderS3(
          bucket,
          region,
          buildCredentials(credentialsBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BUCKET) != 0) attributes.add("bucket");
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_CREDENTIALS) != 0) attributes.add("credentials");
      return "Cannot build LegacyObjectStorageProviderS3, some of required attributes are not set " + attributes;
    }

    private static @Nullable AwsCredentials buildCredentials(@Nullable AwsCredentials.Editor builder) {
      if (builder == null) return null;
      return builder.buildObject();
    }

    private static @Nullable AwsCredentials copyCredentials(@Nullable AwsCredentials value) {
      if (value == null) return null;
      return new AwsCredentials.Editor(value)
          .buildObject();
    }

    private static @Nullable AwsCredentials.Editor toCredentialsBuilder(@Nullable AwsCredentials value) {
      if (value == null) return null;
      return new AwsCredentials.Editor(value);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  private static @Nullable AwsCredentials buildCredentials(@Nullable AwsCredentials.Editor builder) {
    if (builder == null) return null;
    return builder.buildObject();
  }

  private static @Nullable AwsCredentials copyCredentials(@Nullable AwsCredentials value) {
    if (value == null) return null;
    return new AwsCredentials.Editor(value)
        .buildObject();
  }

  private static @Nullable AwsCredentials.Editor toCredentialsBuilder(@Nullable AwsCredentials value) {
    if (value == null) return null;
    return new AwsCredentials.Editor(value);
  }
}
