package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "StateSnapshot_6", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshot6Impl {
  private StateSnapshot6Impl() {}

  @Generated(from = "StateSnapshot_6.Response", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ResponseImpl implements StateSnapshotV6.Response2 {
    private final CacheStatusView2 cache;
    private final CacheCredentialsAnon accessControl;

    ResponseImpl(CacheStatusView2 cache, CacheCredentialsAnon accessControl) {
      this.cache = cache;
      this.accessControl = accessControl;
    }

    @JsonProperty(value = "cache", required = true)
    @Override
    public CacheStatusView2 cache() {
      return cache;
    }

    @JsonProperty(value = "accessControl", required = true)
    @Override
    public CacheCredentialsAnon accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link StateSnapshotV6.Response2#cache() cache} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cache
     * @return A modified copy of the {@code this} object
     */
    public final ResponseImpl withCache(CacheStatusView2 value) {
      if (this.cache == value) return this;
      CacheStatusView2 newValue = Objects.requireNonNull(value, "cache");
      return new ResponseImpl(newValue, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link StateSnapshotV6.Response2#accessControl() accessControl} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for accessControl
     * @return A modified copy of the {@code this} object
     */
    public final ResponseImpl withAccessControl(CacheCredentialsAnon value) {
      if (this.accessControl == value) return this;
      CacheCredentialsAnon newValue = Objects.requireNonNull(value, "accessControl");
      return new ResponseImpl(this.cache, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ResponseImpl
          && equalTo((ResponseImpl) another);
    }

    private boolean equalTo(ResponseImpl another) {
      return cache.equals(another.cache)
          && accessControl.equals(another.accessControl);
    }

    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + cache.hashCode();
      h += (h << 5) + accessControl.hashCode();
      return h;
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Response")
          .omitNullValues()
          .add("cache", cache)
          .add("accessControl", accessControl)
          .toString();
    }

    /** @deprecated Do not use this type directly, it exists for the {@link JsonDeserialize} only */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "StateSnapshot_6.Response", generator = "Immutables")
    static final class ResponseJson implements StateSnapshotV6.Response2 {
      @JsonIgnore
      @Nullable CacheStatusView2 cache;
      @JsonIgnore
      @Nullable CacheCredentialsAnon accessControl;
      @JsonProperty(value = "cache", required = true)
      public void setCache(CacheStatusView2 cache) {
        this.cache = cache;
      }
      @JsonProperty(value = "accessControl", required = true)
      public void setAccessControl(CacheCredentialsAnon accessControl) {
        this.accessControl = accessControl;
      }
      @Override
      public CacheStatusView2 cache() { throw new UnsupportedOperationException(); }
      @Override
      public CacheCredentialsAnon accessControl() { throw new UnsupportedOperationException(); }
    }

    /** @deprecated Do not use this method, for Jackson only */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ResponseImpl
    fromJson(ResponseJson json) {
      ResponseBuilder builder = builder();
      if (json.cache != null) {
        builder.cache2(json.cache);
      }
      if (json.accessControl != null) {
        builder.accessControl2(json.accessControl);
      }
      return builder.build();
    }

    public static ResponseImpl copyOf(StateSnapshotV6.Response2 instance) {
      if (instance instanceof ResponseImpl) {
        return (ResponseImpl) instance;
      }
      return builder()
          .from(instance)
          .build();
    }

    public static ResponseBuilder builder() {
      return new ResponseBuilder();
    }

    @Generated(from = "StateSnapshot_6.Response", generator = "Immutables")
    public static final class ResponseBuilder
        implements StateSnapshotV6.Response2.ResponseBuilder {
      private static final long INIT_BIT_CACHE = 0x1L;
      private static final long INIT_BIT_ACCESS_CONTROL = 0x2L;
      private long initBits = 0x3L;

      private @Nullable CacheStatusView2 cache;
      private @Nullable CacheCredentialsAnon accessControl;

      ResponseBuilder() {
      }

      @Override
      @CanIgnoreReturnValue
      public final ResponseBuilder from(StateSnapshotV6.Response2 instance) {
        Objects.requireNonNull(instance, "instance");
        cache2(instance.cache());
        accessControl2(instance.accessControl());
        return this;
      }

      @JsonProperty(value = "cache", required = true)
      @CanIgnoreReturnValue
      public final ResponseBuilder cache2(CacheStatusView2 cache) {
        this.cache = Objects.requireNonNull(cache, "cache");
        initBits &= ~INIT_BIT_CACHE;
        return this;
      }

      @JsonProperty(value = "accessControl", required = true)
      @CanIgnoreReturnValue
      public final ResponseBuilder accessControl2(CacheCredentialsAnon accessControl) {
        this.accessControl = Objects.requireNonNull(accessControl, "accessControl");
        initBits &= ~INIT_BIT_ACCESS_CONTROL;
        return this;
      }

      public ResponseImpl build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ResponseImpl(cache, accessControl);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_CACHE) != 0) attributes.add("cache");
        if ((initBits & INIT_BIT_ACCESS_CONTROL) != 0) attributes.add("accessControl");
        return "Cannot build Response, some of required attributes are not set " + attributes;
      }

      @Override
      public BuildableValue
      build4() {
        return build();
      }
    }
  }

  @Generated(from = "StateSnapshot_6.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class RequestImpl implements StateSnapshotV6.Request2 {
    RequestImpl(RequestBuilder builder) {
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof RequestImpl
          && equalTo((RequestImpl) another);
    }

    private boolean equalTo(RequestImpl another) {
      return true;
    }

    @Override
    public int hashCode() {
      return -1599567027;
    }

    @Override
    public String toString() {
      return "Request{}";
    }

    /** @deprecated Do not use this type directly, it exists for the {@link JsonDeserialize} only */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "StateSnapshot_6.Request", generator = "Immutables")
    static final class RequestJson implements StateSnapshotV6.Request2 {
    }

    /** @deprecated Do not use this method, for Jackson only */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static RequestImpl
    fromJson(RequestJson json) {
      return builder().build();
    }

    public static RequestImpl copyOf(StateSnapshotV6.Request2 instance) {
      if (instance instanceof RequestImpl) {
        return (RequestImpl) instance;
      }
      return builder()
          .from(instance)
          .build();
    }

    public static RequestBuilder builder() {
      return new RequestBuilder();
    }

    @Generated(from = "StateSnapshot_6.Request", generator = "Immutables")
    public static final class RequestBuilder
        implements StateSnapshotV6.Request2.RequestBuilder {
      RequestBuilder() {
      }

      @Override
      @CanIgnoreReturnValue
      public final RequestBuilder from(StateSnapshotV6.Request2 instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }

      public RequestImpl build() {
        return new RequestImpl(this);
      }

      @Override
      public BuildableValue
      build4() {
        return build();
      }
    }
  }
}
