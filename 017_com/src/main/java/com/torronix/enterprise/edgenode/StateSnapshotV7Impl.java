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

@SuppressFBWarnings
@Generated(from = "StateSnapshot_7", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class StateSnapshotV7Impl {
  private StateSnapshotV7Impl() {}

  @Generated(from = "StateSnapshot_7.Response", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class StateSnapshotResponse
      implements StateSnapshotV7.Response2 {
    private final CacheSnapshotView cache;
    private final CacheCredentialsAnon accessControl;

    StateSnapshotResponse(
        CacheSnapshotView cache,
        CacheCredentialsAnon accessControl) {
      this.cache = cache;
      this.accessControl = accessControl;
    }

    /**
     * @return The value of the {@code cache} attribute
     */
    @JsonProperty(value = "cache", required = true)
    @Override
    public CacheSnapshotView cache() {
      return cache;
    }

    /**
     * @return The value of the {@code accessControl} attribute
     */
    @JsonProperty(value = "accessControl", required = true)
    @Override
    public CacheCredentialsAnon accessControl() {
      return accessControl;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link StateSnapshotV7.Response2#cache() cache} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for cache
     * @return A modified copy of the {@code this} object
     */
    public final StateSnapshotResponse withCache(CacheSnapshotView value) {
      if (this.cache == value) return this;
      CacheSnapshotView newValue = Objects.requireNonNull(value, "cache");
      return new StateSnapshotResponse(newValue, this.accessControl);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link StateSnapshotV7.Response2#accessControl() accessControl} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for accessControl
     * @return A modified copy of the {@code this} object
     */
    public final StateSnapshotResponse withAccessControl(CacheCredentialsAnon value) {
      if (this.accessControl == value) return this;
      CacheCredentialsAnon newValue = Objects.requireNonNull(value, "accessControl");
      return new StateSnapshotResponse(this.cache, newValue);
    }

    /**
     * This instance is equal to all instances of {@code StateSnapshotResponse} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshotResponse
          && equalTo((StateSnapshotResponse) another);
    }

    private boolean equalTo(StateSnapshotResponse another) {
      return cache.equals(another.cache)
          && accessControl.equals(another.accessControl);
    }

    /**
     * Computes a hash code from attributes: {@code cache}, {@code accessControl}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + cache.hashCode();
      h += (h << 5) + accessControl.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Response} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Response")
          .omitNullValues()
          .add("cache", cache)
          .add("accessControl", accessControl)
          .toString();
    }

    @Generated(from = "StateSnapshot_7.Response", generator = "Immutables")
    @Deprecated
    @JsonDeserialize
    static final class ResponseJson
        implements StateSnapshotV7.Response2 {
      @JsonIgnore @Nullable CacheSnapshotView cache;
      @JsonIgnore @Nullable CacheCredentialsAnon accessControl;

      @JsonProperty(value = "cache", required = true)
      public void setCache(CacheSnapshotView cache) {
        this.cache = cache;
      }

      @JsonProperty(value = "accessControl", required = true)
      public void setAccessControl(CacheCredentialsAnon accessControl) {
        this.accessControl = accessControl;
      }

      @Override
      public CacheSnapshotView cache() { throw new UnsupportedOperationException(); }  // SUPPRESS IllegalThrows

      @Override
      public CacheCredentialsAnon accessControl() { throw new UnsupportedOperationException(); }  // SUPPRESS IllegalThrows
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshotResponse fromJson(ResponseJson json) {
      ResponseBuilder builder = builder();
      if (json.cache != null) {
        builder.cache(json.cache);
      }
      if (json.accessControl != null) {
        builder.accessControl(json.accessControl);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link StateSnapshotV7.Response2} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable StateSnapshotResponse instance
     */
    public static StateSnapshotResponse copyOf(StateSnapshotV7.Response2 instance) {
      if (instance instanceof StateSnapshotResponse) {
        return (StateSnapshotResponse) instance;
      }
      return StateSnapshotResponse.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link StateSnapshotV7.Response2 Response} instances.
     * <pre>
     * new StateSnapshotV7Impl.StateSnapshotResponse.ResponseBuilder()
     *    .cache(com.torronix.enterprise.edgenode.CacheSnapshotView) // required {@link StateSnapshotV7.Response2#cache() cache}
     *    .accessControl(com.torronix.enterprise.edgenode.CacheCredentialsAnon) // required {@link StateSnapshotV7.Response2#accessControl() accessControl}
     *    .build();
     * </pre>
     * @return A new ResponseBuilder
     */
    public static ResponseBuilder builder() {
      return new ResponseBuilder();
    }

    /**
     * Builds instances of type {@link StateSnapshotV7.Response2 Response}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "StateSnapshot_7.Response", generator = "Immutables")
    public static final class ResponseBuilder
        implements StateSnapshotV7.Response2.ResponseBuilder {
      private static final long INIT_BIT_CACHE = 0x1L;
      private static final long INIT_BIT_ACCESS_CONTROL = 0x2L;
      private long initBits = 0x3L;

      private @Nullable CacheSnapshotView cache;
      private @Nullable CacheCredentialsAnon accessControl;

      ResponseBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Response} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ResponseBuilder from(StateSnapshotV7.Response2 instance) {
        Objects.requireNonNull(instance, "instance");
        cache(instance.cache());
        accessControl(instance.accessControl());
        return this;
      }

      /**
       * Initializes the value for the {@link StateSnapshotV7.Response2#cache() cache} attribute.
       * @param cache The value for cache 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "cache", required = true)
      @CanIgnoreReturnValue 
      public final ResponseBuilder cache(CacheSnapshotView cache) {
        this.cache = Objects.requireNonNull(cache, "cache");
        initBits &= ~INIT_BIT_CACHE;
        return this;
      }

      /**
       * Initializes the value for the {@link StateSnapshotV7.Response2#accessControl() accessControl} attribute.
       * @param accessControl The value for accessControl 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "accessControl", required = true)
      @CanIgnoreReturnValue 
      public final ResponseBuilder accessControl(CacheCredentialsAnon accessControl) {
        this.accessControl = Objects.requireNonNull(accessControl, "accessControl");
        initBits &= ~INIT_BIT_ACCESS_CONTROL;
        return this;
      }

      /**
       * Builds a new {@link StateSnapshotResponse StateSnapshotResponse}.
       * @return An immutable instance of Response
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public StateSnapshotResponse build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new StateSnapshotResponse(cache, accessControl);
      }

      /**
       * Build a buildable object and returns as its interface type
       * @return buildable object
       */
      @Override
      public BuildableValue buildGeneric() {
        return build();
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_CACHE) != 0) attributes.add("cache");
        if ((initBits & INIT_BIT_ACCESS_CONTROL) != 0) attributes.add("accessControl");
        return "Cannot build Response, some of required attributes are not set " + attributes;
      }
    }
  }

  @Generated(from = "StateSnapshot_7.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class StateSnapshotRequest
      implements StateSnapshotV7.Request2 {

    StateSnapshotRequest(RequestBuilder builder) {
    }

    /**
     * This instance is equal to all instances of {@code StateSnapshotRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshotRequest
          && equalTo((StateSnapshotRequest) another);
    }

    private boolean equalTo(StateSnapshotRequest another) {
      return true;
    }

    /**
     * Returns a constant hash code, as there are no attributes.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return 887945806;
    }

    /**
     * Prints the immutable value {@code Request}.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "Request{}";
    }

    @Generated(from = "StateSnapshot_7.Request", generator = "Immutables")
    @Deprecated
    @JsonDeserialize
    static final class RequestJson
        implements StateSnapshotV7.Request2 {}

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshotRequest fromJson(RequestJson json) {
      return StateSnapshotRequest.builder().build();
    }

    /**
     * Creates an immutable copy of a {@link StateSnapshotV7.Request2} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable StateSnapshotRequest instance
     */
    public static StateSnapshotRequest copyOf(StateSnapshotV7.Request2 instance) {
      if (instance instanceof StateSnapshotRequest) {
        return (StateSnapshotRequest) instance;
      }
      return StateSnapshotRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link StateSnapshotV7.Request2 Request} instances.
     * <pre>
     * new StateSnapshotV7Impl.StateSnapshotRequest.RequestBuilder()
     *    .build();
     * </pre>
     * @return A new RequestBuilder
     */
    public static RequestBuilder builder() {
      return new RequestBuilder();
    }

    /**
     * Builds instances of type {@link StateSnapshotV7.Request2 Request}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "StateSnapshot_7.Request", generator = "Immutables")
    public static final class RequestBuilder
        implements StateSnapshotV7.Request2.RequestBuilder {

      RequestBuilder() {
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
      public final RequestBuilder from(StateSnapshotV7.Request2 instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }

      /**
       * Builds a new {@link StateSnapshotRequest StateSnapshotRequest}.
       * @return An immutable instance of Request
       */
      public StateSnapshotRequest build() {
        return new StateSnapshotRequest(this);
      }

      /**
       * Build a buildable object and returns as its interface type
       * @return buildable object
       */
      @Override
      public BuildableValue buildGeneric() {
        return build();
      }
    }
  }
}
