package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheSnapshotSizes;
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

@Generated(from = "StateSnapshot_7", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshot7Impl {
  private StateSnapshot7Impl() {}
  @Generated(from = "StateSnapshot_7.Response", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class StateSnapshot7Response implements StateSnapshotV7.ResponseV7 {
    private final CacheSnapshotSizes cache;
    private final AnonymousCacheCredentials accessControl;
    private StateSnapshot7Response(CacheSnapshotSizes cache, AnonymousCacheCredentials accessControl) {
      this.cache = cache;
      this.accessControl = accessControl;
    }
    
    @JsonProperty("cache")
    @Override
    public CacheSnapshotSizes getCache() {
      return cache;
    }
    
    @JsonProperty("accessControl")
    @Override
    public AnonymousCacheCredentials getAccessControl() {
      return accessControl;
    }
    
    public final StateSnapshot7Response withCache(CacheSnapshotSizes value) {
      if (this.cache == value) return this;
      CacheSnapshotSizes newValue = Objects.requireNonNull(value, "cache");
      return new StateSnapshot7Response(newValue, this.accessControl);
    }
    
    public final StateSnapshot7Response withAccessControl(AnonymousCacheCredentials value) {
      if (this.accessControl == value) return this;
      AnonymousCacheCredentials newValue = Objects.requireNonNull(value, "accessControl");
      return new StateSnapshot7Response(this.cache, newValue);
    }
    
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshot7Response
          && equalTo(0, (StateSnapshot7Response) another);
    }
    
    private boolean equalTo(int synthetic, StateSnapshot7Response another) {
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
    @Generated(from = "StateSnapshot_7.Response", generator = "Immutables")
    static final class ResponseJson implements StateSnapshotV7.ResponseV7 {
      @Nullable CacheSnapshotSizes cache;
      @Nullable AnonymousCacheCredentials accessControl;
      @JsonProperty("cache")
      public void setCache(CacheSnapshotSizes cache) {
        this.cache = cache;
      }
      @JsonProperty("accessControl")
      public void setAccessControl(AnonymousCacheCredentials accessControl) {
        this.accessControl = accessControl;
      }
      @Override
      public CacheSnapshotSizes getCache() { throw new UnsupportedOperationException(); }
      @Override
      public AnonymousCacheCredentials getAccessControl() { throw new UnsupportedOperationException(); }
    }
    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshot7Response fromJson(ResponseJson json) {
      StateSnapshot7Response.ResponseBuilder builder = StateSnapshot7Response.builder();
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
    public static StateSnapshot7Response of(StateSnapshotV7.ResponseV7 instance) {
      if (instance instanceof StateSnapshot7Response) {
        return (StateSnapshot7Response) instance;
      }
      return StateSnapshot7Response.builder()
          .copyFrom(instance)
          .build();
    }
    
    /**
     * Creates a builder for {@link StateSnapshot7Response StateSnapshot7Response}.
     * <pre>
     * StateSnapshot7Response.builder()
     *    .cache(com.torronix.buildcache.rpc.shared.CacheSnapshotSizes) // required {@link StateSnapshotV7.ResponseV7#getCache() cache}
     *    .accessControl(com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials) // required {@link StateSnapshotV7.ResponseV7#getAccessControl() accessControl}
     *    .build();
     * </pre>
     * @return A new StateSnapshot7Response builder
     */
    public static StateSnapshot7Response.ResponseBuilder builder() {
      return new StateSnapshot7Response.ResponseBuilder();
    }
    
    /**
     * Builds instances of type {@link StateSnapshot7Response StateSnapshot7Response}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "StateSnapshot_7.Response", generator = "Immutables")
    @NotThreadSafe
    public static final class ResponseBuilder
        implements StateSnapshotV7.ResponseV7.ResponseV7Builder {
      private static final long INIT_BIT_CACHE = 0x1L;
      private static final long INIT_BIT_ACCESS_CONTROL = 0x2L;
      private long initBits = 0x3L;
      
      private @Nullable CacheSnapshotSizes cache;
      private @Nullable AnonymousCacheCredentials accessControl;
      
      private ResponseBuilder() {
      }
      
      /**
       * Fill a builder with attribute values from the provided {@code StateSnapshot_7.Response} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final StateSnapshot7Response.ResponseBuilder copyFrom(StateSnapshotV7.ResponseV7 instance) {
        Objects.requireNonNull(instance, "instance");
        cache(instance.getCache());
        accessControl(instance.getAccessControl());
        return this;
      }
      
      /**
       * Initializes the value for the {@link StateSnapshotV7.ResponseV7#getCache() cache} attribute.
       * @param cache The value for cache 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("cache")
      @CanIgnoreReturnValue 
      public final StateSnapshot7Response.ResponseBuilder cache(CacheSnapshotSizes cache) {
        this.cache = Objects.requireNonNull(cache, "cache");
        initBits &= ~INIT_BIT_CACHE;
        return this;
      }
      
      /**
       * Initializes the value for the {@link StateSnapshotV7.ResponseV7#getAccessControl() accessControl} attribute.
       * @param accessControl The value for accessControl 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("accessControl")
      @CanIgnoreReturnValue 
      public final StateSnapshot7Response.ResponseBuilder accessControl(AnonymousCacheCredentials accessControl) {
        this.accessControl = Objects.requireNonNull(accessControl, "accessControl");
        initBits &= ~INIT_BIT_ACCESS_CONTROL;
        return this;
      }
      
      /**
       * Builds a new {@link StateSnapshot7Response StateSnapshot7Response}.
       * @return An immutable instance of Response
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public StateSnapshot7Response build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new StateSnapshot7Response(cache, accessControl);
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
  
  @Generated(from = "StateSnapshot_7.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class StateSnapshot7Request implements StateSnapshotV7.RequestV7 {
    private StateSnapshot7Request(RequestBuilder builder) {
    }
    
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshot7Request
          && equalTo(0, (StateSnapshot7Request) another);
    }
    
    private boolean equalTo(int synthetic, StateSnapshot7Request another) {
      return true;
    }
    
    @Override
    public int hashCode() {
      return 887945806;
    }
    
    @Override
    public String toString() {
      return "Request{}";
    }
    
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "StateSnapshot_7.Request", generator = "Immutables")
    static final class RequestJson implements StateSnapshotV7.RequestV7 {
    }
    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshot7Request fromJson(RequestJson json) {
      StateSnapshot7Request.RequestBuilder builder = StateSnapshot7Request.builder();
      return builder.build();
    }
    
    /**
     * This instance is equal to all instances of {@code Request} that have equal attribute values.
     * @return A immutable instance of Request
     */
    public static StateSnapshot7Request of(StateSnapshotV7.RequestV7 instance) {
      if (instance instanceof StateSnapshot7Request) {
        return (StateSnapshot7Request) instance;
      }
      return StateSnapshot7Request.builder()
          .copyFrom(instance)
          .build();
    }
    
    /**
     * Creates a builder for {@link StateSnapshot7Request StateSnapshot7Request}.
     * <pre>
     * StateSnapshot7Request.builder()
     *    .build();
     * </pre>
     * @return A new StateSnapshot7Request builder
     */
    public static StateSnapshot7Request.RequestBuilder builder() {
      return new StateSnapshot7Request.RequestBuilder();
    }
    
    /**
     * Builds instances of type {@link StateSnapshot7Request StateSnapshot7Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "StateSnapshot_7.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class RequestBuilder
        implements StateSnapshotV7.RequestV7.RequestV7Builder {
      
      private RequestBuilder() {
      }
      
      /**
       * Fill a builder with attribute values from the provided {@code StateSnapshot_7.Request} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final StateSnapshot7Request.RequestBuilder copyFrom(StateSnapshotV7.RequestV7 instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }
      
      /**
       * Builds a new {@link StateSnapshot7Request StateSnapshot7Request}.
       * @return An immutable instance of Request
       */
      public StateSnapshot7Request build() {
        return new StateSnapshot7Request(this);
      }
      
      @Override
      public Buildable buildRaw() {
        return build();
      }
    }
    
  }
}
