package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Nullable2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "SetSettings_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class SetSettingsV1 {
  private SetSettingsV1() {}

  /**
   * Immutable implementation of {@link SetSettings_1.Request}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableRequest.builder()}.
   */
  @Generated(from = "SetSettings_1.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ImmutableRequest implements SetSettings_1.Request {
    @Nullable2
    private final Long targetCacheSize;
    @Nullable2
    private final Long maxArtifactSize;
    @Nullable2
    private final SetSettings_1.Request.Credentials credentials;

    private ImmutableRequest(
        @Nullable2 Long targetCacheSize,
        @Nullable2 Long maxArtifactSize,
        @Nullable2 SetSettings_1.Request.Credentials credentials) {
      this.targetCacheSize = targetCacheSize;
      this.maxArtifactSize = maxArtifactSize;
      this.credentials = credentials;
    }

    /**
     * @return The value of the {@code targetCacheSize} attribute
     */
    @JsonProperty("targetCacheSize")
    @Override
    @Nullable2
    public Long targetCacheSize() {
      return targetCacheSize;
    }

    /**
     * @return The value of the {@code maxArtifactSize} attribute
     */
    @JsonProperty("maxArtifactSize")
    @Override
    @Nullable2
    public Long maxArtifactSize() {
      return maxArtifactSize;
    }

    /**
     * @return The value of the {@code credentials} attribute
     */
    @JsonProperty("credentials")
    @Override
    @Nullable2
    public SetSettings_1.Request.Credentials credentials() {
      return credentials;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_1.Request#targetCacheSize() targetCacheSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for targetCacheSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRequest withTargetCacheSize(@Nullable2 Long value) {
      if (Objects.equals(this.targetCacheSize, value)) return this;
      return new ImmutableRequest(value, this.maxArtifactSize, this.credentials);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_1.Request#maxArtifactSize() maxArtifactSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxArtifactSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRequest withMaxArtifactSize(@Nullable2 Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new ImmutableRequest(this.targetCacheSize, value, this.credentials);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_1.Request#credentials() credentials} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for credentials (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRequest withCredentials(@Nullable2 SetSettings_1.Request.Credentials value) {
      if (this.credentials == value) return this;
      return new ImmutableRequest(this.targetCacheSize, this.maxArtifactSize, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableRequest
          && equalTo(0, (ImmutableRequest) another);
    }

    private boolean equalTo(int synthetic, ImmutableRequest another) {
      return Objects.equals(targetCacheSize, another.targetCacheSize)
          && Objects.equals(maxArtifactSize, another.maxArtifactSize)
          && Objects.equals(credentials, another.credentials);
    }

    /**
     * Computes a hash code from attributes: {@code targetCacheSize}, {@code maxArtifactSize}, {@code credentials}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Objects.hashCode(targetCacheSize);
      h += (h << 5) + Objects.hashCode(maxArtifactSize);
      h += (h << 5) + Objects.hashCode(credentials);
      return h;
    }

    /**
     * Prints the immutable value {@code Request} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Request")
          .omitNullValues()
          .add("targetCacheSize", targetCacheSize)
          .add("maxArtifactSize", maxArtifactSize)
          .add("credentials", credentials)
          .toString();
    }

    /**
     * Construct a new immutable {@code Request} instance from its JSON form.
     * @param json The deserialized JSON holder
     * @return An immutable Request instance
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableRequest fromJson(SetSettingsV1.ImmutableRequest.Json json) {
      ImmutableRequest.Builder builder = ImmutableRequest.builder();
      if (json.targetCacheSize != null) {
        builder.setTargetCacheSize(json.targetCacheSize);
      }
      if (json.maxArtifactSize != null) {
        builder.setMaxArtifactSize(json.maxArtifactSize);
      }
      if (json.credentials != null) {
        builder.setCredentials(json.credentials);
      }
      return builder.build();
    }

    /**
     * Returns {@code instance} if it is already an {@code ImmutableRequest}, otherwise an immutable copy of it.
     * @param instance The instance to copy
     * @return An immutable instance
     */
    public static ImmutableRequest copyOf(SetSettings_1.Request instance) {
      if (instance instanceof ImmutableRequest) {
        return (ImmutableRequest) instance;
      }
      return ImmutableRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableRequest ImmutableRequest}.
     * <pre>
     * ImmutableRequest.builder()
     *    .setTargetCacheSize(@Nullable java.lang.Long | null) // {@link SetSettings_1.Request#targetCacheSize() targetCacheSize} (nullable)
     *    .setMaxArtifactSize(@Nullable java.lang.Long | null) // {@link SetSettings_1.Request#maxArtifactSize() maxArtifactSize} (nullable)
     *    .setCredentials(@Nullable com.torronix.buildcache.rpc.controller2node.SetSettings_1.Request.Credentials | null) // {@link SetSettings_1.Request#credentials() credentials} (nullable)
     *    .build();
     * </pre>
     * @return A new ImmutableRequest builder
     */
    public static ImmutableRequest.Builder builder() {
      return new ImmutableRequest.Builder();
    }

    /**
     * Holder used by Jackson to read the JSON form before an immutable instance is built.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetSettings_1.Request", generator = "Immutables")
    static final class Json implements SetSettings_1.Request {
      @Nullable
      Long targetCacheSize;
      @Nullable
      Long maxArtifactSize;
      @Nullable
      SetSettings_1.Request.Credentials credentials;
      @JsonProperty("targetCacheSize")
      public void setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
      }
      @JsonProperty("maxArtifactSize")
      public void setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
      }
      @JsonProperty("credentials")
      public void setCredentials(@Nullable2 SetSettings_1.Request.Credentials credentials) {
        this.credentials = credentials;
      }
      @Override
      public Long targetCacheSize() { throw new UnsupportedOperationException(); }
      @Override
      public Long maxArtifactSize() { throw new UnsupportedOperationException(); }
      @Override
      public SetSettings_1.Request.Credentials credentials() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ImmutableRequest ImmutableRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetSettings_1.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetSettings_1.Request.RequestBuilder {
      @Nullable
      private Long targetCacheSize;
      @Nullable
      private Long maxArtifactSize;
      @Nullable
      private SetSettings_1.Request.Credentials credentials;

      private Builder() {
      }

      /**
       * Fill a builder with the non-null attribute values from the provided {@code com.torronix.buildcache.rpc.controller2node.SetSettings_1.Request} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final Builder from(SetSettings_1.Request instance) {
        Objects.requireNonNull(instance, "instance");
        @Nullable Long targetCacheSizeValue = instance.targetCacheSize();
        if (targetCacheSizeValue != null) {
          setTargetCacheSize(targetCacheSizeValue);
        }
        @Nullable Long maxArtifactSizeValue = instance.maxArtifactSize();
        if (maxArtifactSizeValue != null) {
          setMaxArtifactSize(maxArtifactSizeValue);
        }
        @Nullable SetSettings_1.Request.Credentials credentialsValue = instance.credentials();
        if (credentialsValue != null) {
          setCredentials(credentialsValue);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_1.Request#targetCacheSize() targetCacheSize} attribute.
       * @param targetCacheSize The value for targetCacheSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue
      public final Builder setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_1.Request#maxArtifactSize() maxArtifactSize} attribute.
       * @param maxArtifactSize The value for maxArtifactSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public final Builder setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_1.Request#credentials() credentials} attribute.
       * @param credentials The value for credentials (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("credentials")
      @CanIgnoreReturnValue
      public final Builder setCredentials(@Nullable2 SetSettings_1.Request.Credentials credentials) {
        this.credentials = credentials;
        return this;
      }

      /**
       * Builds a new {@link ImmutableRequest ImmutableRequest}.
       * @return An immutable instance of Request
       */
      public ImmutableRequest build() {
        return new ImmutableRequest(targetCacheSize, maxArtifactSize, credentials);
      }

      @Override
      public Buildable buildValue() {return build();}

      @Override
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public Object maxArtifactSize(@Nullable2 Long maxArtifactSize) {return setMaxArtifactSize(maxArtifactSize);}

      @Override
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue
      public Object targetCacheSize(@Nullable2 Long targetCacheSize) {return setTargetCacheSize(targetCacheSize);}
    }
  }
}
