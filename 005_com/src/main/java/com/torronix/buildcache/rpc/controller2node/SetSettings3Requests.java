package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.shared.UserCacheCredentials;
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

@ParametersAreNonnullByDefault
@Generated(from = "SetSettings_3", generator = "Immutables")
@SuppressFBWarnings
public final class SetSettings3Requests {

  private SetSettings3Requests() {
  }

  /**
   * Immutable implementation of {@link SetSettings_3.Request}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code SetSettings3Requests.Request2.builder()}.
   */
  @Generated(from = "SetSettings_3.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Request2 implements SetSettings_3.Request {
    private final @Nullable2 Long targetCacheSize;
    private final @Nullable2 Long maxArtifactSize;
    private final @Nullable2 UserCacheCredentials accessControl;

    private Request2(
        @Nullable2 Long targetCacheSize,
        @Nullable2 Long maxArtifactSize,
        @Nullable2 UserCacheCredentials accessControl) {
      this.targetCacheSize = targetCacheSize;
      this.maxArtifactSize = maxArtifactSize;
      this.accessControl = accessControl;
    }

    /**
     * Target cache size.
     * @return targetCacheSize
     */
    @JsonProperty("targetCacheSize")
    @Override
    public @Nullable2 Long targetCacheSize() {
      return targetCacheSize;
    }

    /**
     * Maximum cached artifact size.
     * @return maxArtifactSize
     */
    @JsonProperty("maxArtifactSize")
    @Override
    public @Nullable2 Long maxArtifactSize() {
      return maxArtifactSize;
    }

    /**
     * Access control settings.
     * @return accessControl
     */
    @JsonProperty("accessControl")
    @Override
    public @Nullable2 UserCacheCredentials accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_3.Request#targetCacheSize() targetCacheSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for targetCacheSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withTargetCacheSize(@Nullable2 Long value) {
      if (Objects.equals(this.targetCacheSize, value)) return this;
      return new Request2(value, this.maxArtifactSize, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_3.Request#maxArtifactSize() maxArtifactSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxArtifactSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withMaxArtifactSize(@Nullable2 Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new Request2(this.targetCacheSize, value, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_3.Request#accessControl() accessControl} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for accessControl (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withAccessControl(@Nullable2 UserCacheCredentials value) {
      if (this.accessControl == value) return this;
      return new Request2(this.targetCacheSize, this.maxArtifactSize, value);
    }

    /**
     * This instance is equal to all instances of {@code Request2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
      if (this == another) return true;
      return another instanceof Request2
          && equalTo(0, (Request2) another);
    }

    private boolean equalTo(int synthetic, Request2 another) {
      return Objects.equals(targetCacheSize, another.targetCacheSize)
          && Objects.equals(maxArtifactSize, another.maxArtifactSize)
          && Objects.equals(accessControl, another.accessControl);
    }

    /**
     * Computes a hash code from attributes: {@code targetCacheSize}, {@code maxArtifactSize}, {@code accessControl}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;

      h += (h << 5) + Objects.hashCode(targetCacheSize);
      h += (h << 5) + Objects.hashCode(maxArtifactSize);
      h += (h << 5) + Objects.hashCode(accessControl);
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
          .add("accessControl", accessControl)
          .toString();
    }

    /**
     * Construct a new immutable {@code Request2} instance.
     * @param json A JSON-bindable data structure
     * @return An immutable instance of Request2
     * @deprecated This is a constructor for use by the Jackson deserialization only
     * @see SetSettings3Requests.Request2#builder()
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Request2 fromJson(RequestJson json) {
      Builder builder = builder();
      if (json.targetCacheSize != null) {
        builder.targetCacheSize4(json.targetCacheSize);
      }
      if (json.maxArtifactSize != null) {
        builder.maxArtifactSize6(json.maxArtifactSize);
      }
      if (json.accessControl != null) {
        builder.accessControl4(json.accessControl);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetSettings_3.Request} value.
     * Returns the argument itself if it is already a {@code Request2}.
     * @param instance The instance to copy
     * @return A copied immutable Request2 instance
     */
    public static Request2 copyOf(SetSettings_3.Request instance) {
      if (instance instanceof Request2) {
        return (Request2) instance;
      }
      return builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link SetSettings3Requests.Request2 Request2}.
     * <pre>
     * SetSettings3Requests.Request2.builder()
     *    .targetCacheSize4(Long | null) // {@link SetSettings_3.Request#targetCacheSize() targetCacheSize} (nullable)
     *    .maxArtifactSize6(Long | null) // {@link SetSettings_3.Request#maxArtifactSize() maxArtifactSize} (nullable)
     *    .accessControl4(com.torronix.buildcache.rpc.shared.UserCacheCredentials | null) // {@link SetSettings_3.Request#accessControl() accessControl} (nullable)
     *    .build();
     * </pre>
     * @return A new Request2 builder
     */
    public static Builder builder() {
      return new Builder();
    }

    /**
     * Builds instances of type {@link SetSettings3Requests.Request2 Request2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetSettings_3.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetSettings_3.Request.a {
      private @Nullable Long targetCacheSize;
      private @Nullable Long maxArtifactSize;
      private @Nullable UserCacheCredentials accessControl;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code SetSettings_3.Request} instance.
       * Null values in the given instance do not replace values already set.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final Builder from(SetSettings_3.Request instance) {
        Objects.requireNonNull(instance, "instance");
        @Nullable Long targetCacheSizeValue = instance.targetCacheSize();
        if (targetCacheSizeValue != null) {
          targetCacheSize4(targetCacheSizeValue);
        }
        @Nullable Long maxArtifactSizeValue = instance.maxArtifactSize();
        if (maxArtifactSizeValue != null) {
          maxArtifactSize6(maxArtifactSizeValue);
        }
        @Nullable UserCacheCredentials accessControlValue = instance.accessControl();
        if (accessControlValue != null) {
          accessControl4(accessControlValue);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_3.Request#targetCacheSize() targetCacheSize} attribute.
       * @param targetCacheSize The value for targetCacheSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue
      public final Builder targetCacheSize4(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_3.Request#maxArtifactSize() maxArtifactSize} attribute.
       * @param maxArtifactSize The value for maxArtifactSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public final Builder maxArtifactSize6(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_3.Request#accessControl() accessControl} attribute.
       * @param accessControl The value for accessControl (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue
      public final Builder accessControl4(@Nullable2 UserCacheCredentials accessControl) {
        this.accessControl = accessControl;
        return this;
      }

      /**
       * Builds a new {@link SetSettings3Requests.Request2 Request2}.
       * @return An immutable instance of Request2
       */
      public Request2 build() {
        return new Request2(targetCacheSize, maxArtifactSize, accessControl);
      }

      // Interface-typed variants delegating to the typed builder methods.
      @Override public Buildable buildDto() {
        return build();
      }

      @Override
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public Object setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        return maxArtifactSize6(maxArtifactSize);
      }

      @Override
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue
      public Object setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        return targetCacheSize4(targetCacheSize);
      }
    }

    /**
     * JSON binding holder used by {@link #fromJson(RequestJson)}; its accessors are not supported.
     */
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Deprecated
    @Generated(from = "SetSettings_3.Request", generator = "Immutables")
    static final class RequestJson implements SetSettings_3.Request {
      @Nullable Long targetCacheSize;
      @Nullable Long maxArtifactSize;
      @Nullable UserCacheCredentials accessControl;

      RequestJson() {
      }

      @JsonProperty("targetCacheSize")
      public void setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
      }

      @JsonProperty("maxArtifactSize")
      public void setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
      }

      @JsonProperty("accessControl")
      public void setAccessControl(@Nullable2 UserCacheCredentials accessControl) {
        this.accessControl = accessControl;
      }

      @Override
      public Long targetCacheSize() { throw new UnsupportedOperationException(); }

      @Override
      public Long maxArtifactSize() { throw new UnsupportedOperationException(); }

      @Override
      public UserCacheCredentials accessControl() { throw new UnsupportedOperationException(); }
    }
  }
}
