package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.edgenode.EntryAge;
import com.torronix.enterprise.edgenode.TargetCacheSize2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SetSettings_6", generator = "Immutables")
@SuppressFBWarnings
public final class SetSettingsValues {

  private SetSettingsValues() {}

  @Generated(from = "SetSettings_6.Request", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class SetSettingsRequest implements SetSettings_6.Request {

    private final @Nullable2 TargetCacheSize2 targetCacheSize;
    private final @Nullable2 Long freeSpaceBufferSize;
    private final @Nullable2 Long maxArtifactSize;
    private final @Nullable2 EntryAge maxEntryAge;
    private final @Nullable2 com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl;

    private SetSettingsRequest(
        @Nullable2 TargetCacheSize2 targetCacheSize,
        @Nullable2 Long freeSpaceBufferSize,
        @Nullable2 Long maxArtifactSize,
        @Nullable2 EntryAge maxEntryAge,
        @Nullable2 com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl) {
      this.targetCacheSize = targetCacheSize;
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.maxArtifactSize = maxArtifactSize;
      this.maxEntryAge = maxEntryAge;
      this.accessControl = accessControl;
    }

    @JsonProperty("targetCacheSize")
    @Override
    public @Nullable2 TargetCacheSize2 targetCacheSize() {
      return targetCacheSize;
    }

    @JsonProperty("freeSpaceBufferSize")
    @Override
    public @Nullable2 Long freeSpaceBufferSize() {
      return freeSpaceBufferSize;
    }

    @JsonProperty("maxArtifactSize")
    @Override
    public @Nullable2 Long maxArtifactSize() {
      return maxArtifactSize;
    }

    @JsonProperty("maxEntryAge")
    @Override
    public @Nullable2 EntryAge maxEntryAge() {
      return maxEntryAge;
    }

    @JsonProperty("accessControl")
    @Override
    public @Nullable2 com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl() {
      return accessControl;
    }

    public final SetSettingsRequest withTargetCacheSize(@Nullable2 TargetCacheSize2 value) {
      if (this.targetCacheSize == value) return this;
      return new SetSettingsRequest(value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAge, this.accessControl);
    }

    public final SetSettingsRequest withFreeSpaceBufferSize(@Nullable2 Long value) {
      if (Objects.equals(this.freeSpaceBufferSize, value)) return this;
      return new SetSettingsRequest(this.targetCacheSize, value, this.maxArtifactSize, this.maxEntryAge, this.accessControl);
    }

    public final SetSettingsRequest withMaxArtifactSize(@Nullable2 Long value) {
      if (Objects.equals(this.maxArtifactSize, value)) return this;
      return new SetSettingsRequest(this.targetCacheSize, this.freeSpaceBufferSize, value, this.maxEntryAge, this.accessControl);
    }

    public final SetSettingsRequest withMaxEntryAge(@Nullable2 EntryAge value) {
      if (this.maxEntryAge == value) return this;
      return new SetSettingsRequest(this.targetCacheSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl);
    }

    public final SetSettingsRequest withAccessControl(@Nullable2 com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials value) {
      if (this.accessControl == value) return this;
      return new SetSettingsRequest(this.targetCacheSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAge, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof SetSettingsRequest
          && equalTo(0, (SetSettingsRequest) another);
    }

    private boolean equalTo(int synthetic, SetSettingsRequest another) {
      return Objects.equals(targetCacheSize, another.targetCacheSize)
          && Objects.equals(freeSpaceBufferSize, another.freeSpaceBufferSize)
          && Objects.equals(maxArtifactSize, another.maxArtifactSize)
          && Objects.equals(maxEntryAge, another.maxEntryAge)
          && Objects.equals(accessControl, another.accessControl);
    }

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

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetSettings_6.Request", generator = "Immutables")
    static final class SetSettingsRequestJson implements SetSettings_6.Request {
      @Nullable
      TargetCacheSize2 targetCacheSize;
      @Nullable
      Long freeSpaceBufferSize;
      @Nullable
      Long maxArtifactSize;
      @Nullable
      EntryAge maxEntryAge;
      @Nullable
      com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl;
      @JsonProperty("targetCacheSize")
      public void setTargetCacheSize(@Nullable2 TargetCacheSize2 targetCacheSize) {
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
      public void setAccessControl(@Nullable2 com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl) {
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
      public com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static SetSettingsRequest fromJson(SetSettingsRequestJson json) {
      SetSettingsRequestBuilder builder = builder();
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
    public static SetSettingsRequest of(SetSettings_6.Request instance) {
      if (instance instanceof SetSettingsRequest) {
        return (SetSettingsRequest) instance;
      }
      return SetSettingsRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link SetSettingsRequest Request}.
     * <pre>
     * SetSettingsRequest.builder()
     *    .setTargetCacheSize(TargetCacheSize2 | null) // optional {@link SetSettings_6.Request#targetCacheSize() targetCacheSize}
     *    .setFreeSpaceBufferSize(Long | null) // optional {@link SetSettings_6.Request#freeSpaceBufferSize() freeSpaceBufferSize}
     *    .setMaxArtifactSize(Long | null) // optional {@link SetSettings_6.Request#maxArtifactSize() maxArtifactSize}
     *    .setMaxEntryAge(EntryAge | null) // optional {@link SetSettings_6.Request#maxEntryAge() maxEntryAge}
     *    .setAccessControl(com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials | null) // optional {@link SetSettings_6.Request#accessControl() accessControl}
     *    .build();
     * </pre>
     * @return A new Request builder
     */
    public static SetSettingsRequestBuilder builder() {
      return new SetSettingsRequestBuilder();
    }

    @Generated(from = "SetSettings_6.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class SetSettingsRequestBuilder
        implements SetSettings_6.Request.Builder {

      @Nullable
      private TargetCacheSize2 targetCacheSize;
      @Nullable
      private Long freeSpaceBufferSize;
      @Nullable
      private Long maxArtifactSize;
      @Nullable
      private EntryAge maxEntryAge;
      @Nullable
      private com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl;

      private SetSettingsRequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@link SetSettings_6.Request} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final SetSettingsRequestBuilder from(SetSettings_6.Request instance) {
        Objects.requireNonNull(instance, "instance");
        TargetCacheSize2 targetCacheSizeValue = instance.targetCacheSize();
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
        com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControlValue = instance.accessControl();
        if (accessControlValue != null) {
          setAccessControl(accessControlValue);
        }
        return this;
      }

      @JsonProperty("targetCacheSize")
      @CanIgnoreReturnValue
      public final SetSettingsRequestBuilder setTargetCacheSize(@Nullable2 TargetCacheSize2 targetCacheSize) {
        this.targetCacheSize = targetCacheSize;
        return this;
      }

      @JsonProperty("freeSpaceBufferSize")
      @CanIgnoreReturnValue
      public final SetSettingsRequestBuilder setFreeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize) {
        this.freeSpaceBufferSize = freeSpaceBufferSize;
        return this;
      }

      @JsonProperty("maxArtifactSize")
      @CanIgnoreReturnValue
      public final SetSettingsRequestBuilder setMaxArtifactSize(@Nullable2 Long maxArtifactSize) {
        this.maxArtifactSize = maxArtifactSize;
        return this;
      }

      @JsonProperty("maxEntryAge")
      @CanIgnoreReturnValue
      public final SetSettingsRequestBuilder setMaxEntryAge(@Nullable2 EntryAge maxEntryAge) {
        this.maxEntryAge = maxEntryAge;
        return this;
      }

      @JsonProperty("accessControl")
      @CanIgnoreReturnValue
      public final SetSettingsRequestBuilder setAccessControl(@Nullable2 com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials accessControl) {
        this.accessControl = accessControl;
        return this;
      }

      /**
       * Builds a new {@link SetSettingsRequest Request}.
       * @return An immutable instance of Request
       */
      public SetSettingsRequest build() {
        return new SetSettingsRequest(targetCacheSize, freeSpaceBufferSize, maxArtifactSize, maxEntryAge, accessControl);
      }

      @Override
      public Buildable buildValue()
      {
        return this.build();
      }

      @Override
      @CanIgnoreReturnValue
      @JsonProperty("freeSpaceBufferSize")
      public Object freeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize)
      {
        return setFreeSpaceBufferSize(freeSpaceBufferSize);
      }

      @Override
      @CanIgnoreReturnValue
      @JsonProperty("maxArtifactSize")
      public Object maxArtifactSize(@Nullable2 Long maxArtifactSize)
      {
        return setMaxArtifactSize(maxArtifactSize);
      }

      @Override
      @CanIgnoreReturnValue
      @JsonProperty("maxEntryAge")
      public Object maxEntryAge(@Nullable2 EntryAge maxEntryAge)
      {
        return setMaxEntryAge(maxEntryAge);
      }

      @Override
      @CanIgnoreReturnValue
      @JsonProperty("targetCacheSize")
      public Object targetCacheSize(@Nullable2 TargetCacheSize2 targetCacheSize)
      {
        return setTargetCacheSize(targetCacheSize);
      }
    }
  }
}
