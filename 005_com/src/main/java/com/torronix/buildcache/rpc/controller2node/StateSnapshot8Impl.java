package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheSizeSettings;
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

@Generated(from = "StateSnapshot_8", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshot8Impl {
  private StateSnapshot8Impl() {}
  @Generated(from = "StateSnapshot_8.Response", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class StateSnapshot8Response implements StateSnapshotV8Endpoint.StateSnapshotV8Response {
    private final CacheSizeSettings cache;
    private final AnonymousCacheCredentials accessControl;
    private StateSnapshot8Response(CacheSizeSettings cache, AnonymousCacheCredentials accessControl) {
      this.cache = cache;
      this.accessControl = accessControl;
    }
    
    @JsonProperty("cache")
    @Override
    public CacheSizeSettings getCache() {
      return cache;
    }
    
    @JsonProperty("accessControl")
    @Override
    public AnonymousCacheCredentials getAccessControl() {
      return accessControl;
    }
    
    public final StateSnapshot8Response withCache(CacheSizeSettings value) {
      if (this.cache == value) return this;
      CacheSizeSettings newValue = Objects.requireNonNull(value, "cache");
      return new StateSnapshot8Response(newValue, this.accessControl);
    }
    
    public final StateSnapshot8Response withAccessControl(AnonymousCacheCredentials value) {
      if (this.accessControl == value) return this;
      AnonymousCacheCredentials newValue = Objects.requireNonNull(value, "accessControl");
      return new StateSnapshot8Response(this.cache, newValue);
    }
    
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshot8Response
          && equalTo(0, (StateSnapshot8Response) another);
    }
    
    private boolean equalTo(int synthetic, StateSnapshot8Response another) {
      return cache.equals(another.cache)
          && accessControl.equals(another.accessControl);
    }
    
    /**
     * Computes a hash code from attributes: {@code cache}, {@code accessControl}.
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + cache.hashCode();
      h += (h << 5) + accessControl.hashCode();
      return h;
    }
    
    /**
     * Prints the immutable value {@code Response}.
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Response").omitNullValues()
          .add("cache", cache)
          .add("accessControl", accessControl)
          .toString();
    }
    
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "StateSnapshot_8.Response", generator = "Immutables")
    static final class ResponseJson implements StateSnapshotV8Endpoint.StateSnapshotV8Response {
      @Nullable CacheSizeSettings cache;
      @Nullable AnonymousCacheCredentials accessControl;
      @JsonProperty("cache")
      public void setCache(CacheSizeSettings cache) {
        this.cache = cache;
      }
      @JsonProperty("accessControl")
      public void setAccessControl(AnonymousCacheCredentials accessControl) {
        this.accessControl = accessControl;
      }
      @Override
      public CacheSizeSettings getCache() { throw new UnsupportedOperationException(); }
      @Override
      public AnonymousCacheCredentials getAccessControl() { throw new UnsupportedOperationException(); }
    }
    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshot8Response fromJson(ResponseJson json) {
      StateSnapshot8Response.ResponseBuilder builder = StateSnapshot8Response.builder();
      if (json.cache != null) {
        builder.cache(json.cache);
      }
      if (json.accessControl != null) {
        builder.accessControl(json.accessControl);
      }
      return builder.build();
    }
    
    /**
     * This instance is equal to all instances of {@code Response} that have equal attribute values.
     * @return A immutable instance of Response
     */
    public static StateSnapshot8Response of(StateSnapshotV8Endpoint.StateSnapshotV8Response instance) {
      if (instance instanceof StateSnapshot8Response) {
        return (StateSnapshot8Response) instance;
      }
      return StateSnapshot8Response.builder()
          .copyFrom(instance)
          .build();
    }
    
    /**
     * Creates a builder for {@link StateSnapshot8Response StateSnapshot8Response}.
     * <pre>
     * StateSnapshot8Response.builder()
     *    .cache(com.torronix.buildcache.rpc.shared.CacheSizeSettings) // required {@link StateSnapshotV8Endpoint.StateSnapshotV8Response#getCache() cache}
     *    .accessControl(com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials) // required {@link StateSnapshotV8Endpoint.StateSnapshotV8Response#getAccessControl() accessControl}
     *    .build();
     * </pre>
     * @return A new StateSnapshot8Response builder
     */
    public static StateSnapshot8Response.ResponseBuilder builder() {
      return new StateSnapshot8Response.ResponseBuilder();
    }
    
    /**
     * Builds instances of type {@link StateSnapshot8Response StateSnapshot8Response}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "StateSnapshot_8.Response", generator = "Immutables")
    @NotThreadSafe
    public static final class ResponseBuilder
        implements StateSnapshotV8Endpoint.StateSnapshotV8Response.StateSnapshotV8ResponseBuilder {
      private static final long INIT_BIT_CACHE = 0x1L;
      private static final long INIT_BIT_ACCESS_CONTROL = 0x2L;
      private long initBits = 0x3L;
      
      private @Nullable CacheSizeSettings cache;
      private @Nullable AnonymousCacheCredentials accessControl;
      
      private ResponseBuilder() {
      }
      
      /**
       * Fill a builder with attribute values from the provided {@code StateSnapshot_8.Response} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final StateSnapshot8Response.ResponseBuilder copyFrom(StateSnapshotV8Endpoint.StateSnapshotV8Response instance) {
        Objects.requireNonNull(instance, "instance");
        cache(instance.getCache());
        accessControl(instance.getAccessControl());
        return this;
      }
      
      /**
       * Initializes the value for the {@link StateSnapshotV8Endpoint.StateSnapshotV8Response#getCache() cache} attribute.
       * @param cache The value for cache 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("cache")
      @CanIgnoreReturnValue 
      public final StateSnapshot8Response.ResponseBuilder cache(CacheSizeSettings cache) {
        this.cache = Objects.requireNonNull(cache, "cache");
        initBits &= ~INIT_BIT_CACHE;
        return this;
      }
      
      /**
       * Initializes the value for the {@link StateSnapshotV8Endpoint.StateSnapshotV8Response#getAccessControl() accessControl} attribute.
       * @param accessControl The value for accessControl 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final StateSnapshot8Response.ResponseBuilder accessControl(AnonymousCacheCredentials accessControl) {
        this.accessControl = Objects.requireNonNull(accessControl, "accessControl");
        initBits &= ~INIT_BIT_ACCESS_CONTROL;
        return this;
      }
      
      /**
       * Builds a new {@link StateSnapshot8Response StateSnapshot8Response}.
       * @return An immutable instance of Response
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public StateSnapshot8Response build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new StateSnapshot8Response(cache, accessControl);
      }
      
      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_CACHE) != 0) attributes.add("cache");
        if ((initBits & INIT_BIT_ACCESS_CONTROL) != 0) attributes.add("accessControl");
        return "Cannot build Response, some of required attributes are not set " + attributes;
      }
      
      @Override
      public Buildable buildRaw() {
        return build();
      }
    }
    
  }
  
  @Generated(from = "StateSnapshot_8.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class StateSnapshot8Request implements StateSnapshotV8Endpoint.StateSnapshotV8Request {
    private StateSnapshot8Request(RequestBuilder builder) {
    }
    
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshot8Request
          && equalTo(0, (StateSnapshot8Request) another);
    }
    
    private boolean equalTo(int synthetic, StateSnapshot8Request another) {
      return true;
    }
    
    @Override
    public int hashCode() {
      return -919508657;
    }
    
    @Override
    public String toString() {
      return "Request{}";
    }
    
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "StateSnapshot_8.Request", generator = "Immutables")
    static final class RequestJson implements StateSnapshotV8Endpoint.StateSnapshotV8Request {
    }
    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshot8Request fromJson(RequestJson json) {
      StateSnapshot8Request.RequestBuilder builder = StateSnapshot8Request.builder();
      return builder.build();
    }
    
    /**
     * This instance is equal to all instances of {@code Request} that have equal attribute values.
     * @return A immutable instance of Request
     */
    public static StateSnapshot8Request of(StateSnapshotV8Endpoint.StateSnapshotV8Request instance) {
      if (instance instanceof StateSnapshot8Request) {
        return (StateSnapshot8Request) instance;
      }
      return StateSnapshot8Request.builder()
          .copyFrom(instance)
          .build();
    }
    
    /**
     * Creates a builder for {@link StateSnapshot8Request StateSnapshot8Request}.
     * <pre>
     * StateSnapshot8Request.builder()
     *    .build();
     * </pre>
     * @return A new StateSnapshot8Request builder
     */
    public static StateSnapshot8Request.RequestBuilder builder() {
      return new StateSnapshot8Request.RequestBuilder();
    }
    
    /**
     * Builds instances of type {@link StateSnapshot8Request StateSnapshot8Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "StateSnapshot_8.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class RequestBuilder
        implements StateSnapshotV8Endpoint.StateSnapshotV8Request.StateSnapshotV8RequestBuilder {
      
      private RequestBuilder() {
      }
      
      /**
       * Fill a builder with attribute values from the provided {@code StateSnapshot_8.Request} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final StateSnapshot8Request.RequestBuilder copyFrom(StateSnapshotV8Endpoint.StateSnapshotV8Request instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }
      
      /**
       * Builds a new {@link StateSnapshot8Request StateSnapshot8Request}.
       * @return An immutable instance of Request
       */
      public StateSnapshot8Request build() {
        return new StateSnapshot8Request(this);
      }
      
      @Override
      public Buildable buildRaw() {
        return build();
      }
    }
    
  }
}
