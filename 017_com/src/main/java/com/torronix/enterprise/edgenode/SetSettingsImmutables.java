package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.SetSettings_6;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
  from = "SetSettings_6",
  generator = "Immutables"
)
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
public final class SetSettingsImmutables {
  private SetSettingsImmutables() {}

  @CheckReturnValue
  @Generated(
    from = "SetSettings_6.Request",
    generator = "Immutables"
  )
  @Immutable
  public static final class SetSettingsRequestImpl implements SetSettings_6.Request {

    private final @MaybeNull TargetCacheSize2 targetCacheSize;
    private final @MaybeNull Long freeSpaceBufferSize;
    private final @MaybeNull Long maxArtifactSize;
    private final @MaybeNull EntryAge maxEntryAge;
    private final @MaybeNull CacheCredentialsAnon accessControl;

    SetSettingsRequestImpl(
        @MaybeNull TargetCacheSize2 targetCacheSize,
        @MaybeNull Long freeSpaceBufferSize,
        @MaybeNull Long maxArtifactSize,
        @MaybeNull EntryAge maxEntryAge,
        @MaybeNull CacheCredentialsAnon accessControl) {
      this.targetCacheSize = targetCacheSize;
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.maxArtifactSize = maxArtifactSize;
      this.maxEntryAge = maxEntryAge;
      this.accessControl = accessControl;
    }

    /**
     * @return value for property {@code targetCacheSize}
     */
    @JsonProperty("targetCacheSize")
    @Override public @MaybeNull TargetCacheSize2 targetCacheSize() {
      return targetCacheSize;
    }

    /**
     * @return value for property {@code freeSpaceBufferSize}
     */
    @JsonProperty("freeSpaceBufferSize")
    @Override public @MaybeNull Long freeSpaceBufferSize() {
      return freeSpaceBufferSize;
    }

    /**
     * @return value for property {@code maxArtifactSize}
     */
    @JsonProperty("maxArtifactSize")
    @Override public @MaybeNull Long maxArtifactSize() {
      return maxArtifactSize;
    }

    /**
     * @return value for property {@code maxEntryAge}
     */
    @JsonProperty("maxEntryAge")
    @Override public @MaybeNull EntryAge maxEntryAge() {
      return maxEntryAge;
    }

    /**
     * @return value for property {@code accessControl}
     */
    @JsonProperty("accessControl")
    @Override public @MaybeNull CacheCredentialsAnon accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object with an updated value for the
     * {@link SetSettings_6.Request#targetCacheSize() targetCacheSize} property.
     * @param value A new value for {@code targetCacheSize} (can be {@code null})
     * @return A modified copy or the {@code this} object
     */
    public final SetSettingsRequestImpl withTargetCacheSize(@MaybeNull TargetCacheSize2 value) {
      if (this.targetCacheSize == value) return this;
      return new SetSettingsRequestImpl(
          value,
          this.freeSpaceBufferSize,
          this.maxArtifactSize,
          this.maxEntryAge,
          this.accessControl);
    }

    /**
     * Copy the current immutable object with an updated value for the
     * {@link SetSettings_6.Request#freeSpaceBufferSize() freeSpaceBufferSize} property.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for {@code freeSpaceBufferSize} (can be {@code null})
     * @return A modified copy or the {@code this} object
     */
    public final SetSettingsRequestImpl withFreeSpaceBufferSize(@MaybeNull Long value) {
      if (Objects.equals(this.freeSpaceBufferSize, value)) return this;
      return new SetSettingsRequestImpl(
          this.targetCacheSize,
          value,
          this.maxArtifactSize,
          this.maxEntryAge,
          this.accessControl);
    }

    /**
     * Copy the current immutable object with an updated value for the
     * {@link SetSettings_6.Request#maxArtifactSize() maxArtifactSize} property.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for {@code maxArtifactSize} (can be {@code null})
     * @return A modified copy or the {@code this} object
     */
    public final SetSettingsRequestImpl withMaxArtifactSize(@MaybeNull Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new SetSettingsRequestImpl(
          this.targetCacheSize,
          this.freeSpaceBufferSize,
          value,
          this.maxEntryAge,
          this.accessControl);
    }

    /**
     * Copy the current immutable object with an updated value for the
     * {@link SetSettings_6.Request#maxEntryAge() maxEntryAge} property.
     * @param value A new value for {@code maxEntryAge} (can be {@code null})
     * @return A modified copy or the {@code this} object
     */
    public final SetSettingsRequestImpl withMaxEntryAge(@MaybeNull EntryAge value) {
      if (this.maxEntryAge == value) return this;
      return new SetSettingsRequestImpl(
          this.targetCacheSize,
          this.freeSpaceBufferSize,
          this.maxArtifactSize,
          value,
          this.accessControl);
    }

    /**
     * Copy the current immutable object with an updated value for the
     * {@link SetSettings_6.Request#accessControl() accessControl} property.
     * @param value A new value for {@code accessControl} (can be {@code null})
     * @return A modified copy or the {@code this} object
     */
    public final SetSettingsRequestImpl withAccessControl(@MaybeNull CacheCredentialsAnon value) {
      if (this.accessControl == value) return this;
      return new SetSettingsRequestImpl(
          this.targetCacheSize,
          this.freeSpaceBufferSize,
          this.maxArtifactSize,
          this.maxEntryAge,
          value);
    }

    /**
     * This instance is equal to all instances of {@code SetSettingsRequestImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof SetSettingsRequestImpl
          && equalTo((SetSettingsRequestImpl) another);
    }

    private boolean equalTo(SetSettingsRequestImpl another) {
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
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
      from = "SetSettings_6.Request",
      generator = "Immutables"
    )
    static final class SetSettingsRequestJson implements SetSettings_6.Request {
      @JsonIgnore @Nullable TargetCacheSize2 targetCacheSize;
      @JsonIgnore @Nullable Long freeSpaceBufferSize;
      @JsonIgnore @Nullable Long maxArtifactSize;
      @JsonIgnore @Nullable EntryAge maxEntryAge;
      @JsonIgnore @Nullable CacheCredentialsAnon accessControl;

      @JsonProperty("targetCacheSize")
      public void setTargetCacheSize(@MaybeNull TargetCacheSize2 targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
      }

      @JsonProperty("freeSpaceBufferSize")
      public void setFreeSpaceBufferSize(@MaybeNull Long freeSpaceBufferSize) {
        this.freeSpaceBufferSize = freeSpaceBufferSize;
      }

      @JsonProperty("maxArtifactSize")
      public void setMaxArtifactSize(@MaybeNull Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
      }

      @JsonProperty("maxEntryAge")
      public void setMaxEntryAge(@MaybeNull EntryAge maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
      }

      @JsonProperty("accessControl")
      public void setAccessControl(@MaybeNull CacheCredentialsAnon accessControl) {
        this.accessControl = accessControl;
      }

      @Override
      public TargetCacheSize2 targetCacheSize() { throw new UnsupportedOperationException(); }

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
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static SetSettingsRequestImpl fromJson(SetSettingsRequestJson json) {
      SetSettingsRequestBuilderImpl builder = builder();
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
     * Creates an immutable copy of a {@link SetSettings_6.Request} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static SetSettingsRequestImpl copyOf(SetSettings_6.Request instance) {
      if (instance instanceof SetSettingsRequestImpl) {
        return (SetSettingsRequestImpl) instance;
      }
      return builder()
          .mergeFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link SetSettingsRequestImpl SetSettingsRequestImpl}.
     * <pre>
     * SetSettingsRequestImpl.builder()
     *    .setTargetCacheSize(com.torronix.enterprise.edgenode.TargetCacheSize2 | null) // {@link SetSettings_6.Request#targetCacheSize() targetCacheSize} (nullable)
     *    .setFreeSpaceBufferSize(Long | null) // {@link SetSettings_6.Request#freeSpaceBufferSize() freeSpaceBufferSize} (nullable)
     *    .setMaxArtifactSize(Long | null) // {@link SetSettings_6.Request#maxArtifactSize() maxArtifactSize} (nullable)
     *    .setMaxEntryAge(com.torronix.enterprise.edgenode.EntryAge | null) // {@link SetSettings_6.Request#maxEntryAge() maxEntryAge} (nullable)
     *    .setAccessControl(com.torronix.enterprise.edgenode.CacheCredentialsAnon | null) // {@link SetSettings_6.Request#accessControl() accessControl} (nullable)
     *    .build();
     * </pre>
     * @return A new SetSettingsRequestImpl builder
     */
    public static SetSettingsRequestBuilderImpl builder() {
      return new SetSettingsRequestBuilderImpl();
    }

    /**
     * Builds instances of type {@link SetSettingsRequestImpl SetSettingsRequestImpl}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code SetSettingsRequestBuilderImpl} is not thread-safe and generally should not be stored in a field or collection,
     * perhaps {@code SetSettingsRequestImpl} can be used as a builder, by using {@code with*} copying methods.</em>
     * @see SetSettingsRequestImpl#builder()
     */
    @Generated(
      from = "SetSettings_6.Request",
      generator = "Immutables"
    )
    public static final class SetSettingsRequestBuilderImpl
        implements SetSettings_6.Request.Builder {
      private @Nullable TargetCacheSize2 targetCacheSize;
      private @Nullable Long freeSpaceBufferSize;
      private @Nullable Long maxArtifactSize;
      private @Nullable EntryAge maxEntryAge;
      private @Nullable CacheCredentialsAnon accessControl;

      SetSettingsRequestBuilderImpl() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance.
       * Attribute values will be replaced with those from the given instance.
       * Null values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final SetSettingsRequestBuilderImpl mergeFrom(SetSettings_6.Request instance) {
        Objects.requireNonNull(instance, "instance");
        @Nullable TargetCacheSize2 targetCacheSizeValue = instance.targetCacheSize();
        if (targetCacheSizeValue != null) {
          setTargetCacheSize(targetCacheSizeValue);
        }
        @Nullable Long freeSpaceBufferSizeValue = instance.freeSpaceBufferSize();
        if (freeSpaceBufferSizeValue != null) {
          setFreeSpaceBufferSize(freeSpaceBufferSizeValue);
        }
        @Nullable Long maxArtifactSizeValue = instance.maxArtifactSize();
        if (maxArtifactSizeValue != null) {
          setMaxArtifactSize(maxArtifactSizeValue);
        }
        @Nullable EntryAge maxEntryAgeValue = instance.maxEntryAge();
        if (maxEntryAgeValue != null) {
          setMaxEntryAge(maxEntryAgeValue);
        }
        @Nullable CacheCredentialsAnon accessControlValue = instance.accessControl();
        if (accessControlValue != null) {
          setAccessControl(accessControlValue);
        }
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_6.Request#targetCacheSize() targetCacheSize} attribute.
       * @param targetCacheSize The value for targetCacheSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue 
      public final SetSettingsRequestBuilderImpl setTargetCacheSize(@MaybeNull TargetCacheSize2 targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_6.Request#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
       * @param freeSpaceBufferSize The value for freeSpaceBufferSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      @JsonProperty("freeSpaceBufferSize")
      public final SetSettingsRequestBuilderImpl setFreeSpaceBufferSize(@MaybeNull Long freeSpaceBufferSize) {
        this.freeSpaceBufferSize = freeSpaceBufferSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_6.Request#maxArtifactSize() maxArtifactSize} attribute.
       * @param maxArtifactSize The value for maxArtifactSize (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      @JsonProperty("maxArtifactSize")
      public final SetSettingsRequestBuilderImpl setMaxArtifactSize(@MaybeNull Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_6.Request#maxEntryAge() maxEntryAge} attribute.
       * @param maxEntryAge The value for maxEntryAge (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @JsonProperty("maxEntryAge")
      @CanIgnoreReturnValue 
      public final SetSettingsRequestBuilderImpl setMaxEntryAge(@MaybeNull EntryAge maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
        return this;
      }

      /**
       * Initializes the value for the {@link SetSettings_6.Request#accessControl() accessControl} attribute.
       * @param accessControl The value for accessControl (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final SetSettingsRequestBuilderImpl setAccessControl(@MaybeNull CacheCredentialsAnon accessControl) {
        this.accessControl = accessControl;
        return this;
      }

      /**
       * Builds a new {@link SetSettingsRequestImpl SetSettingsRequestImpl}.
       * @return An immutable instance of Request
       */
      public SetSettingsRequestImpl build() {
        return new SetSettingsRequestImpl(targetCacheSize, freeSpaceBufferSize, maxArtifactSize, maxEntryAge, accessControl);
      }

      /**
       * Builds a new {@link SetSettingsRequestImpl SetSettingsRequestImpl}.
       *
       * @return An immutable instance of Request
       */
      @Override
      public BuildableValue buildValue() {
        return build();
      }
    }
  }
}
