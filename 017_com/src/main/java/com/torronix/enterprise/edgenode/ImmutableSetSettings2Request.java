package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.SetSettings_2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "SetSettings_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class ImmutableSetSettings2Request {
  private ImmutableSetSettings2Request() {}

  /**
   * Immutable implementation of {@link SetSettings_2.Request}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableSetSettings2Request.Request2.builder()}.
   */
  @Generated(from = "SetSettings_2.Request", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class Request2 implements SetSettings_2.Request {
    private final @Nullable2 Long targetCacheSize;
    private final @Nullable2 Long maxArtifactSize;
    private final @Nullable2 CacheCredentials2 accessControl;

    Request2(
        @Nullable2 Long targetCacheSize,
        @Nullable2 Long maxArtifactSize,
        @Nullable2 CacheCredentials2 accessControl) {
      this.targetCacheSize = targetCacheSize;
      this.maxArtifactSize = maxArtifactSize;
      this.accessControl = accessControl;
    }

    /**
     * @return Nullable value for targetCacheSize
     */
    @JsonProperty("targetCacheSize")
    @Override
    public @Nullable2 Long targetCacheSize() {
      return targetCacheSize;
    }

    /**
     * @return Nullable value for maxArtifactSize
     */
    @JsonProperty("maxArtifactSize")
    @Override
    public @Nullable2 Long maxArtifactSize() {
      return maxArtifactSize;
    }

    /**
     * @return Nullable value for accessControl
     */
    @JsonProperty("accessControl")
    @Override
    public @Nullable2 CacheCredentials2 accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object by setting a new nullable value for the {@link SetSettings_2.Request#targetCacheSize() targetCacheSize} attribute
     * @param value A new value for targetCacheSize (can be null)
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withTargetCacheSize(@Nullable2 Long value) {
      if (Objects.equals(this.targetCacheSize, value)) return this;
      return new Request2(value, this.maxArtifactSize, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a new nullable value for the {@link SetSettings_2.Request#maxArtifactSize() maxArtifactSize} attribute
     * @param value A new value for maxArtifactSize (can be null)
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withMaxArtifactSize(@Nullable2 Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new Request2(this.targetCacheSize, value, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a new nullable value for the {@link SetSettings_2.Request#accessControl() accessControl} attribute
     * @param value A new value for accessControl (can be null)
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withAccessControl(@Nullable2 CacheCredentials2 value) {
      if (this.accessControl == value) return this;
      return new Request2(this.targetCacheSize, this.maxArtifactSize, value);
    }

    /**
     * This instance is equal to all instances of {@code Request2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Request2
          && equalTo((Request2) another);
    }

    private boolean equalTo(Request2 another) {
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
     * JSON-bindable data structure, used only by Jackson to deserialize a {@code Request2}.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "SetSettings_2.Request", generator = "Immutables")
    static final class JsonRequest implements SetSettings_2.Request {
      @JsonIgnore @Nullable Long targetCacheSize;
      @JsonIgnore @Nullable Long maxArtifactSize;
      @JsonIgnore @Nullable CacheCredentials2 accessControl;

      @JsonProperty("targetCacheSize")
      public void setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
      }

      @JsonProperty("maxArtifactSize")
      public void setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
      }

      @JsonProperty("accessControl")
      public void setAccessControl(@Nullable2 CacheCredentials2 accessControl) {
        this.accessControl = accessControl;
      }

      @Override
      public Long targetCacheSize() { throw new UnsupportedOperationException(); }

      @Override
      public Long maxArtifactSize() { throw new UnsupportedOperationException(); }

      @Override
      public CacheCredentials2 accessControl() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Request2 fromJson(JsonRequest json) {
      Builder builder = Request2.builder();
      if (json.targetCacheSize != null) {
        builder.setTargetCacheSize(json.targetCacheSize);
      }
      if (json.maxArtifactSize != null) {
        builder.setMaxArtifactSize(json.maxArtifactSize);
      }
      if (json.accessControl != null) {
        builder.setAccessControl(json.accessControl);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetSettings_2.Request} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static Request2 from(SetSettings_2.Request instance) {
      if (instance instanceof Request2) {
        return (Request2) instance;
      }
      return Request2.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Request2 Request2}.
     * @return A new Request2 builder
     */
    public static Request2.Builder builder() {
      return new Request2.Builder();
    }

    /**
     * Builds instances of type {@link Request2 Request2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetSettings_2.Request", generator = "Immutables")
    public static final class Builder implements SetSettings_2.Request.Builder {
      private @Nullable Long targetCacheSize;
      private @Nullable Long maxArtifactSize;
      private @Nullable CacheCredentials2 accessControl;

      Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.torronix.buildcache.rpc.controller2node.SetSettings_2.Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final Request2.Builder from(SetSettings_2.Request instance) {
        Objects.requireNonNull(instance, "instance");
        @Nullable Long targetCacheSizeValue = instance.targetCacheSize();
        if (targetCacheSizeValue != null) {
          setTargetCacheSize(targetCacheSizeValue);
        }
        @Nullable Long maxArtifactSizeValue = instance.maxArtifactSize();
        if (maxArtifactSizeValue != null) {
          setMaxArtifactSize(maxArtifactSizeValue);
        }
        @Nullable CacheCredentials2 accessControlValue = instance.accessControl();
        if (accessControlValue != null) {
          setAccessControl(accessControlValue);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_2.Request#targetCacheSize() targetCacheSize} attribute.
       * @param targetCacheSize The value for targetCacheSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue 
      public final Request2.Builder setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_2.Request#maxArtifactSize() maxArtifactSize} attribute.
       * @param maxArtifactSize The value for maxArtifactSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue 
      public final Request2.Builder setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_2.Request#accessControl() accessControl} attribute.
       * @param accessControl The value for accessControl (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final Request2.Builder setAccessControl(@Nullable2 CacheCredentials2 accessControl) {
        this.accessControl = accessControl;
        return this;
      }

      /**
       * Builds a new {@link Request2 Request2}.
       * @return An immutable instance of Request
       */
      public Request2 build() {
        return new Request2(
            targetCacheSize,
            maxArtifactSize,
            accessControl);
      }

      @Override
      public RpcMessage buildMessage() {
        return build();
      }

      @Override
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public Object maxArtifactSize(@Nullable2 Long maxArtifactSize) {
        return setMaxArtifactSize(maxArtifactSize);
      }

      @Override
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue
      public Object targetCacheSize(@Nullable2 Long targetCacheSize) {
        return setTargetCacheSize(targetCacheSize);
      }
    }
  }
}
