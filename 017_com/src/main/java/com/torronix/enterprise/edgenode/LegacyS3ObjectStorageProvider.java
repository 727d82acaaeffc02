package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.AwsCredentials;
import com.torronix.enterprise.config.model.model.LegacyObjectStorageProviderS3;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LegacyObjectStorageProviderS3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class LegacyS3ObjectStorageProvider implements LegacyObjectStorageProviderS3 {
  private final String bucket;
  private final String region;
  private final AwsCredentials credentials;

  LegacyS3ObjectStorageProvider(String bucket, String region, AwsCredentials credentials) {
    this.bucket = bucket;
    this.region = region;
    this.credentials = credentials;
  }
  
  @JsonProperty(value = "bucket", required = true)
  @Override
  public String getBucket() {
    return bucket;
  }
  
  @JsonProperty(value = "region", required = true)
  @Override
  public String getRegion() {
    return region;
  }
  
  @JsonProperty(value = "credentials", required = true)
  @Override
  public AwsCredentials getCredentials() {
    return credentials;
  }

  public final LegacyS3ObjectStorageProvider withBucket(String value) {
    String s = Objects.requireNonNull(value, "bucket");
    if (this.bucket.equals(s)) return this;
    return new LegacyS3ObjectStorageProvider(s, this.region, this.credentials);
  }
  
  public final LegacyS3ObjectStorageProvider withRegion(String value) {
    String s = Objects.requireNonNull(value, "region");
    if (this.region.equals(s)) return this;
    return new LegacyS3ObjectStorageProvider(this.bucket, s, this.credentials);
  }

  public final LegacyS3ObjectStorageProvider withCredentials(AwsCredentials value) {
    if (this.credentials == value) return this;
    AwsCredentials s = Objects.requireNonNull(value, "credentials");
    return new LegacyS3ObjectStorageProvider(this.bucket, this.region, s);
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof LegacyS3ObjectStorageProvider
        && equalTo((LegacyS3ObjectStorageProvider) another);
  }
  
  private boolean equalTo(LegacyS3ObjectStorageProvider another) {
    return bucket.equals(another.bucket)
        && region.equals(another.region)
        && credentials.equals(another.credentials);
  }
  
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + bucket.hashCode();
    h += (h << 5) + region.hashCode();
    h += (h << 5) + credentials.hashCode();
    return h;
  }
  
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LegacyObjectStorageProviderS3")
        .omitNullValues()
        .add("bucket", bucket)
        .add("region", region)
        .add("credentials", credentials)
        .toString();
  }
  
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "LegacyObjectStorageProviderS3", generator = "Immutables")
  static final class Json implements LegacyObjectStorageProviderS3 {
    @JsonIgnore
    @Nullable String bucket;
    @JsonIgnore
    @Nullable String region;
    @JsonIgnore
    @Nullable AwsCredentials credentials;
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
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static LegacyS3ObjectStorageProvider fromJson(Json json) {
    Builder builder = builder();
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
  
  public static LegacyS3ObjectStorageProvider from(LegacyObjectStorageProviderS3 instance) {
    if (instance instanceof LegacyS3ObjectStorageProvider) {
      return (LegacyS3ObjectStorageProvider) instance;
    }
    return builder()
        .from(instance)
        .build();
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Generated(from = "LegacyObjectStorageProviderS3", generator = "Immutables")
  public static final class Builder implements LegacyObjectStorageProviderS3.Builder {
    private static final long BUCKET_BIT = 0x1L;
    private static final long REGION_BIT = 0x2L;
    private static final long CREDENTIALS_BIT = 0x4L;
    private long initBits = 0x7L;
    
    private @Nullable String bucket;
    private @Nullable String region;
    private @Nullable AwsCredentials.Builder credentials;
    
    Builder() {
    }
    
    @CanIgnoreReturnValue
    @Override
    public final Builder from(LegacyObjectStorageProviderS3 instance) {
      Objects.requireNonNull(instance, "instance");
      this.setBucket(instance.getBucket());
      this.setRegion(instance.getRegion());
      this.setCredentials(instance.getCredentials());
      return this;
    }
    
    @JsonProperty(value = "bucket", required = true)
    @CanIgnoreReturnValue
    public final Builder setBucket(String bucket) {
      this.bucket = Objects.requireNonNull(bucket, "bucket");
      initBits &= ~BUCKET_BIT;
      return this;
    }
    
    @JsonProperty(value = "region", required = true)
    @CanIgnoreReturnValue
    public final Builder setRegion(String region) {
      this.region = Objects.requireNonNull(region, "region");
      initBits &= ~REGION_BIT;
      return this;
    }

    @JsonProperty(value = "credentials", required = true)
    @CanIgnoreReturnValue 
    public final Builder setCredentials(AwsCredentials credentials) {
      this.credentials = new AwsCredentials.Builder(Objects.requireNonNull(credentials, "credentials"));
      this.initBits &= ~CREDENTIALS_BIT;
      return this;
    }

    @JsonProperty(value = "credentials", required = true)
    public final Builder configureCredentials(Consumer<AwsCredentials.Builder> configurator) {
      if (this.credentials == null) this.credentials = new AwsCredentials.Builder();
      this.initBits &= ~CREDENTIALS_BIT;
      configurator.accept(this.credentials);
      return this;
    }

    @JsonProperty(value = "credentials", required = true)
    public final AwsCredentials.Builder credentialsBuilder() {
      if (this.credentials == null) this.credentials = new AwsCredentials.Builder();
      this.initBits &= ~CREDENTIALS_BIT;
      return this.credentials;
    }

    @JsonProperty(value = "credentials", required = true)
    @CanIgnoreReturnValue 
    public final Builder setCredentials(AwsCredentials.Builder credentials) {
      this.credentials = credentials;
      this.initBits &= ~CREDENTIALS_BIT;
      return this;
    }
    
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7L;
      bucket = null;
      region = null;
      credentials = null;
      return this;
    }
    
    public LegacyS3ObjectStorageProvider build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new LegacyS3ObjectStorageProvider(bucket, region, buildCredentials(credentials));
    }
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & BUCKET_BIT) != 0) attributes.add("bucket");
      if ((initBits & REGION_BIT) != 0) attributes.add("region");
      if ((initBits & CREDENTIALS_BIT) != 0) attributes.add("credentials");
      return "Cannot build LegacyObjectStorageProviderS3, some of required attributes are not set " + attributes;
    }

    private static @Nullable AwsCredentials buildCredentials(@Nullable AwsCredentials.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable AwsCredentials copyCredentials(@Nullable AwsCredentials instance) {
      return instance == null ? null : new AwsCredentials.Builder(instance).build();
    }

    private static @Nullable AwsCredentials.Builder toCredentialsBuilder(@Nullable AwsCredentials instance) {
      return instance == null ? null : new AwsCredentials.Builder(instance);
    }

    @Override 
    public Buildable buildValue() {
      return build();
    }
  }

  private static @Nullable AwsCredentials buildCredentials(@Nullable AwsCredentials.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable AwsCredentials copyCredentials(@Nullable AwsCredentials instance) {
    return instance == null ? null : new AwsCredentials.Builder(instance).build();
  }

  private static @Nullable AwsCredentials.Builder toCredentialsBuilder(@Nullable AwsCredentials instance) {
    return instance == null ? null : new AwsCredentials.Builder(instance);
  }
}
