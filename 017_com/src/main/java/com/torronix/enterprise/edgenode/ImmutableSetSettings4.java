package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.SetSettings_4;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SetSettings_4", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableSetSettings4 {
  private ImmutableSetSettings4() {}

  @CheckReturnValue
  @Generated(from = "SetSettings_4.Request", generator = "Immutables")
  @Immutable
  public static final class Request2
      implements SetSettings_4.Request {
    private final @Nullable2 Long targetCacheSize;
    private final @Nullable2 Long freeSpaceBufferSize;
    private final @Nullable2 Long maxArtifactSize;
    private final @Nullable2 EntryAge maxEntryAge;
    private final @Nullable2 CacheCredentialsAnon accessControl;
    Request2(@Nullable2 Long targetCacheSize, @Nullable2 Long freeSpaceBufferSize, @Nullable2 Long maxArtifactSize, @Nullable2 EntryAge maxEntryAge, @Nullable2 CacheCredentialsAnon accessControl) {
      this.targetCacheSize = targetCacheSize;
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.maxArtifactSize = maxArtifactSize;
      this.maxEntryAge = maxEntryAge;
      this.accessControl = accessControl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("targetCacheSize")
    public @Nullable2 Long targetCacheSize() {
      return targetCacheSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("freeSpaceBufferSize")
    public @Nullable2 Long freeSpaceBufferSize() {
      return freeSpaceBufferSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("maxArtifactSize")
    public @Nullable2 Long maxArtifactSize() {
      return maxArtifactSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("maxEntryAge")
    public @Nullable2 EntryAge maxEntryAge() {
      return maxEntryAge;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("accessControl")
    public @Nullable2 CacheCredentialsAnon accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_4.Request#targetCacheSize() targetCacheSize} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for targetCacheSize
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withTargetCacheSize(@Nullable2 Long value) {
      if (Objects.equals(this.targetCacheSize, value)) return this;
      return new Request2(value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAge, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_4.Request#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for freeSpaceBufferSize
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withFreeSpaceBufferSize(@Nullable2 Long value) {
      if (Objects.equals(this.freeSpaceBufferSize, value)) return this;
      return new Request2(this.targetCacheSize, value, this.maxArtifactSize, this.maxEntryAge, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_4.Request#maxArtifactSize() maxArtifactSize} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxArtifactSize
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withMaxArtifactSize(@Nullable2 Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new Request2(this.targetCacheSize, this.freeSpaceBufferSize, value, this.maxEntryAge, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_4.Request#maxEntryAge() maxEntryAge} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxEntryAge
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withMaxEntryAge(@Nullable2 EntryAge value) {
      if (this.maxEntryAge == value) return this;
      return new Request2(this.targetCacheSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetSettings_4.Request#accessControl() accessControl} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for accessControl
     * @return A modified copy of the {@code this} object
     */
    public final Request2 withAccessControl(@Nullable2 CacheCredentialsAnon value) {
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
          && isEqualTo((Request2) another);
    }

    private boolean isEqualTo(Request2 another) {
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
    @Generated(from = "SetSettings_4.Request", generator = "Immutables")
    static final class JsonRequest implements SetSettings_4.Request {
      @JsonIgnore @Nullable Long targetCacheSize;
      @JsonIgnore @Nullable Long freeSpaceBufferSize;
      @JsonIgnore @Nullable Long maxArtifactSize;
      @JsonIgnore @Nullable EntryAge maxEntryAge;
      @JsonIgnore @Nullable CacheCredentialsAnon accessControl;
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
      public void setMaxEntryAge(@Nullable2 EntryAge maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
      }
      @JsonProperty("accessControl")
      public void setAccessControl(@Nullable2 CacheCredentialsAnon accessControl) {
        this.accessControl = accessControl;
      }
      @Override
      public Long targetCacheSize() { throw new UnsupportedOperationException(); }
      @Override
      public Long freeSpaceBufferSize() { throw new UnsupportedOperationException(); }
      @Override
      public Long maxArtifactSize() { throw new UnsupportedOperationException(); }
      @Override
      public EntryAge maxEntryAge() { throw new UnsupportedOperationException(); }
      @Override
      public CacheCredentialsAnon accessControl() { throw new UnsupportedOperationException(); }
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
      if (json.freeSpaceBufferSize != null) {
        builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
      }
      if (json.maxArtifactSize != null) {
        builder.setMaxArtifactSize(json.maxArtifactSize);
      }
      if (json.maxEntryAge != null) {
        builder.setMaxEntryAge(json.maxEntryAge);
      }
      if (json.accessControl != null) {
        builder.setAccessControl(json.accessControl);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetSettings_4.Request} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static Request2 copyOf(SetSettings_4.Request instance) {
      if (instance instanceof Request2) {
        return (Request2) instance;
      }
      return Request2.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Request2 Request}.
     * @return A new Request builder
     */
    public static Request2.Builder builder() {
      return new Request2.Builder();
    }

    /**
     * Builds instances of type {@link Request2 Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetSettings_4.Request", generator = "Immutables")
    public static final class Builder implements SetSettings_4.Request.Builder {
      private @Nullable Long targetCacheSize;
      private @Nullable Long freeSpaceBufferSize;
      private @Nullable Long maxArtifactSize;
      private @Nullable EntryAge maxEntryAge;
      private @Nullable CacheCredentialsAnon accessControl;

      Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final Builder from(SetSettings_4.Request instance) {
        Objects.requireNonNull(instance, "instance");
        Long targetCacheSizeValue = instance.targetCacheSize();
        if (targetCacheSizeValue != null) {
          setTargetCacheSize(targetCacheSizeValue);
        }
        Long freeSpaceBufferSizeValue = instance.freeSpaceBufferSize();
        if (freeSpaceBufferSizeValue != null) {
          setFreeSpaceBufferSize(freeSpaceBufferSizeValue);
        }
        Long maxArtifactSizeValue = instance.maxArtifactSize();
        if (maxArtifactSizeValue != null) {
          setMaxArtifactSize(maxArtifactSizeValue);
        }
        EntryAge maxEntryAgeValue = instance.maxEntryAge();
        if (maxEntryAgeValue != null) {
          setMaxEntryAge(maxEntryAgeValue);
        }
        CacheCredentialsAnon accessControlValue = instance.accessControl();
        if (accessControlValue != null) {
          setAccessControl(accessControlValue);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#targetCacheSize() targetCacheSize} attribute.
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
       * Initializes the value for the {@link SetSettings_4.Request#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
       * @param freeSpaceBufferSize The value for freeSpaceBufferSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("freeSpaceBufferSize")
      @CanIgnoreReturnValue 
      public final Builder setFreeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize) {
        this.freeSpaceBufferSize = freeSpaceBufferSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#maxArtifactSize() maxArtifactSize} attribute.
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
       * Initializes the value for the {@link SetSettings_4.Request#maxEntryAge() maxEntryAge} attribute.
       * @param maxEntryAge The value for maxEntryAge (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("maxEntryAge")
      @CanIgnoreReturnValue 
      public final Builder setMaxEntryAge(@Nullable2 EntryAge maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_4.Request#accessControl() accessControl} attribute.
       * @param accessControl The value for accessControl (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final Builder setAccessControl(@Nullable2 CacheCredentialsAnon accessControl) {
        this.accessControl = accessControl;
        return this;
      }

      /**
       * Builds a new {@link Request2 Request}.
       * @return An immutable instance of Request
       */
      public Request2 build() {
        return new Request2(targetCacheSize, freeSpaceBufferSize, maxArtifactSize, maxEntryAge, accessControl);
      }

      @Override
      public BuildableValue buildValue() {
        return build();
      }

      // Interface-level setters; each delegates to the typed setter above.
      @Override
      @JsonProperty("freeSpaceBufferSize")
      @CanIgnoreReturnValue
      public Object freeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize) {
        return setFreeSpaceBufferSize(freeSpaceBufferSize);
      }

      @Override
      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public Object maxArtifactSize(@Nullable2 Long maxArtifactSize) {
        return setMaxArtifactSize(maxArtifactSize);
      }

      @Override
      @JsonProperty("maxEntryAge")
      @CanIgnoreReturnValue
      public Object maxEntryAge(@Nullable2 EntryAge maxEntryAge) {
        return setMaxEntryAge(maxEntryAge);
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
