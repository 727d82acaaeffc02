package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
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

@Generated(from = "SetSettings_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class SetSettings4Immutables {
  private SetSettings4Immutables() {}

  @Generated(from = "SetSettings_4.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class Request2 implements SetSettings_4.Request {
    private final @Nullable2 Long targetCacheSize;
    private final @Nullable2 Long freeSpaceBufferSize;
    private final @Nullable2 Long maxArtifactSize;
    private final @Nullable2 AgeInHours maxEntryAge;
    private final @Nullable2 AnonymousCacheCredentials accessControl;

    private Request2(
        @Nullable2 Long targetCacheSize,
        @Nullable2 Long freeSpaceBufferSize,
        @Nullable2 Long maxArtifactSize,
        @Nullable2 AgeInHours maxEntryAge,
        @Nullable2 AnonymousCacheCredentials accessControl) {
      this.targetCacheSize = targetCacheSize;
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.maxArtifactSize = maxArtifactSize;
      this.maxEntryAge = maxEntryAge;
      this.accessControl = accessControl;
    }

    /**
     * @return The value of the {@code targetCacheSize} attribute
     */
    @JsonProperty("targetCacheSize")
    @Override
    public @Nullable2 Long targetCacheSize() {
      return targetCacheSize;
    }

    /**
     * @return The value of the {@code freeSpaceBufferSize} attribute
     */
    @JsonProperty("freeSpaceBufferSize")
    @Override
    public @Nullable2 Long freeSpaceBufferSize() {
      return freeSpaceBufferSize;
    }

    /**
     * @return The value of the {@code maxArtifactSize} attribute
     */
    @JsonProperty("maxArtifactSize")
    @Override
    public @Nullable2 Long maxArtifactSize() {
      return maxArtifactSize;
    }

    /**
     * @return The value of the {@code maxEntryAge} attribute
     */
    @JsonProperty("maxEntryAge")
    @Override
    public @Nullable2 AgeInHours maxEntryAge() {
      return maxEntryAge;
    }

    /**
     * @return The value of the {@code accessControl} attribute
     */
    @Nullable2
    @JsonProperty("accessControl")
    @Override
    public AnonymousCacheCredentials accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SetSettings_4.Request#targetCacheSize() targetCacheSize} attribute.
     * An equality check is used for change detection.
     * @param value A new value for targetCacheSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withTargetCacheSize(@Nullable2 Long value) {
      if (Objects.equals(this.targetCacheSize, value)) return this;
      return new Request2(value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAge, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SetSettings_4.Request#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * An equality check is used for change detection.
     * @param value A new value for freeSpaceBufferSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withFreeSpaceBufferSize(@Nullable2 Long value) {
      if (Objects.equals(this.freeSpaceBufferSize, value)) return this;
      return new Request2(this.targetCacheSize, value, this.maxArtifactSize, this.maxEntryAge, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SetSettings_4.Request#maxArtifactSize() maxArtifactSize} attribute.
     * An equality check is used for change detection.
     * @param value A new value for maxArtifactSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withMaxArtifactSize(@Nullable2 Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new Request2(this.targetCacheSize, this.freeSpaceBufferSize, value, this.maxEntryAge, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SetSettings_4.Request#maxEntryAge() maxEntryAge} attribute.
     * A reference equality check is used for change detection.
     * @param value A new value for maxEntryAge (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withMaxEntryAge(@Nullable2 AgeInHours value) {
      if (this.maxEntryAge == value) return this;
      return new Request2(this.targetCacheSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link SetSettings_4.Request#accessControl() accessControl} attribute.
     * A reference equality check is used for change detection.
     * @param value A new value for accessControl (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withAccessControl(@Nullable2 AnonymousCacheCredentials value) {
      if (this.accessControl == value) return this;
      return new Request2(this.targetCacheSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAge, value);
    }

    /**
     * This instance is equal to all instances of {@code Request2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Request2
          && equalTo(0, (Request2) another);
    }

    private boolean equalTo(int synthetic, Request2 another) {
      return Objects.equals(targetCacheSize, another.targetCacheSize)
          && Objects.equals(freeSpaceBufferSize, another.freeSpaceBufferSize)
          && Objects.equals(maxArtifactSize, another.maxArtifactSize)
          && Objects.equals(maxEntryAge, another.maxEntryAge)
          && Objects.equals(accessControl, another.accessControl);
    }

    /**
     * Computes a hash code from attributes: {@code targetCacheSize}, {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAge}, {@code accessControl}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + Objects.hashCode(targetCacheSize);
      h += (h << 5) + Objects.hashCode(freeSpaceBufferSize);
      h += (h << 5) + Objects.hashCode(maxArtifactSize);
      h += (h << 5) + Objects.hashCode(maxEntryAge);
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
          .add("freeSpaceBufferSize", freeSpaceBufferSize)
          .add("maxArtifactSize", maxArtifactSize)
          .add("maxEntryAge", maxEntryAge)
          .add("accessControl", accessControl)
          .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetSettings_4.Request", generator = "Immutables")
    static final class JsonRequest implements SetSettings_4.Request {
      @Nullable Long targetCacheSize;
      @Nullable Long freeSpaceBufferSize;
      @Nullable Long maxArtifactSize;
      @Nullable AgeInHours maxEntryAge;
      @Nullable AnonymousCacheCredentials accessControl;

      @JsonProperty("targetCacheSize")
      public void setTargetCacheSize(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
      }

      @JsonProperty("freeSpaceBufferSize")
      public void setFreeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize) {
        this.freeSpaceBufferSize = freeSpaceBufferSize;
      }

      @JsonProperty("maxArtifactSize")
      public void setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
      }

      @JsonProperty("maxEntryAge")
      public void setMaxEntryAge(@Nullable2 AgeInHours maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
      }

      @JsonProperty("accessControl")
      public void setAccessControl(@Nullable2 AnonymousCacheCredentials accessControl) {
        this.accessControl = accessControl;
      }

      @Override
      public Long targetCacheSize() { throw new UnsupportedOperationException(); }

      @Override
      public Long freeSpaceBufferSize() { throw new UnsupportedOperationException(); }

      @Override
      public Long maxArtifactSize() { throw new UnsupportedOperationException(); }

      @Override
      public AgeInHours maxEntryAge() { throw new UnsupportedOperationException(); }

      @Override
      public AnonymousCacheCredentials accessControl() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static Request2 fromJson(JsonRequest json) {
      Request2.Builder builder = Request2.builder();
      if (json.targetCacheSize != null) {
        builder.targetCacheSize2(json.targetCacheSize);
      }
      if (json.freeSpaceBufferSize != null) {
        builder.freeSpaceBufferSize2(json.freeSpaceBufferSize);
      }
      if (json.maxArtifactSize != null) {
        builder.maxArtifactSize3(json.maxArtifactSize);
      }
      if (json.maxEntryAge != null) {
        builder.maxEntryAge2(json.maxEntryAge);
      }
      if (json.accessControl != null) {
        builder.accessControl2(json.accessControl);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetSettings_4.Request} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If the instance is already a {@code Request2}, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static Request2 from(SetSettings_4.Request instance) {
      if (instance instanceof Request2) {
        return (Request2) instance;
      }
      return Request2.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Request2 Request2}.
     * @return A new Request builder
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
    @Generated(from = "SetSettings_4.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetSettings_4.Request.Builder {
      private @Nullable Long targetCacheSize;
      private @Nullable Long freeSpaceBufferSize;
      private @Nullable Long maxArtifactSize;
      private @Nullable AgeInHours maxEntryAge;
      private @Nullable AnonymousCacheCredentials accessControl;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Only non-null attribute values of {@code Request} are copied.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final Request2.Builder from(SetSettings_4.Request instance) {
        Objects.requireNonNull(instance, "instance");
        Long targetCacheSizeValue = instance.targetCacheSize();
        if (targetCacheSizeValue != null) {
          targetCacheSize2(targetCacheSizeValue);
        }
        Long freeSpaceBufferSizeValue = instance.freeSpaceBufferSize();
        if (freeSpaceBufferSizeValue != null) {
          freeSpaceBufferSize2(freeSpaceBufferSizeValue);
        }
        Long maxArtifactSizeValue = instance.maxArtifactSize();
        if (maxArtifactSizeValue != null) {
          maxArtifactSize3(maxArtifactSizeValue);
        }
        AgeInHours maxEntryAgeValue = instance.maxEntryAge();
        if (maxEntryAgeValue != null) {
          maxEntryAge2(maxEntryAgeValue);
        }
        AnonymousCacheCredentials accessControlValue = instance.accessControl();
        if (accessControlValue != null) {
          accessControl2(accessControlValue);
        }
        return (Request2.Builder) this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#targetCacheSize() targetCacheSize} attribute.
       * @param targetCacheSize The value for targetCacheSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue 
      public final Request2.Builder targetCacheSize2(@Nullable2 Long targetCacheSize) {
        this.targetCacheSize = targetCacheSize == null ? null : targetCacheSize;
        return (Request2.Builder) this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
       * @param freeSpaceBufferSize The value for freeSpaceBufferSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("freeSpaceBufferSize")
      @CanIgnoreReturnValue 
      public final Request2.Builder freeSpaceBufferSize2(@Nullable2 Long freeSpaceBufferSize) {
        this.freeSpaceBufferSize = freeSpaceBufferSize == null ? null : freeSpaceBufferSize;
        return (Request2.Builder) this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#maxArtifactSize() maxArtifactSize} attribute.
       * @param maxArtifactSize The value for maxArtifactSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue 
      public final Request2.Builder maxArtifactSize3(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize == null ? null : maxArtifactSize;
        return (Request2.Builder) this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#maxEntryAge() maxEntryAge} attribute.
       * @param maxEntryAge The value for maxEntryAge (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxEntryAge")
      @CanIgnoreReturnValue 
      public final Request2.Builder maxEntryAge2(@Nullable2 AgeInHours maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
        return (Request2.Builder) this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#accessControl() accessControl} attribute.
       * @param accessControl The value for accessControl (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final Request2.Builder accessControl2(@Nullable2 AnonymousCacheCredentials accessControl) {
        this.accessControl = accessControl;
        return (Request2.Builder) this;
      }

      /**
       * Builds a new {@link Request2 Request2}.
       * @return An immutable instance of Request
       */
      public Request2 build() {
        return new Request2(targetCacheSize, freeSpaceBufferSize, maxArtifactSize, maxEntryAge, accessControl);
      }

      @Override
      public Buildable create() {
        return build();
      }

      @JsonProperty("freeSpaceBufferSize")
      @Override
      @CanIgnoreReturnValue 
      public Object freeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize) {
        return freeSpaceBufferSize2(freeSpaceBufferSize);
      }

      @JsonProperty("maxArtifactSize")
      @Override
      @CanIgnoreReturnValue 
      public Object maxArtifactSize(@Nullable2 Long maxArtifactSize) {
        return maxArtifactSize3(maxArtifactSize);
      }

      @JsonProperty("maxEntryAge")
      @Override
      @CanIgnoreReturnValue 
      public Object maxEntryAge(@Nullable2 AgeInHours maxEntryAge) {
        return maxEntryAge2(maxEntryAge);
      }

      @JsonProperty("targetCacheSize")
      @Override
      @CanIgnoreReturnValue 
      public Object targetCacheSize(@Nullable2 Long targetCacheSize) {
        return targetCacheSize2(targetCacheSize);
      }
    }
  }
}
