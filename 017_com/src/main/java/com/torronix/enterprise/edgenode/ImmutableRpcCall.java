package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link RpcCall}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRpcCall.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "RpcCall", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRpcCall<REQ, RES> implements RpcCall<REQ, RES> {
  private final java.net.URI baseAddress;
  private final EndpointDescriptor<REQ, RES> descriptor;
  private final REQ request;
  private final @Nullable SessionToken token;
  private final boolean external;
  private final boolean noRetry;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  ImmutableRpcCall(ImmutableRpcCall.Builder<REQ, RES> builder) {
    this.baseAddress = builder.baseAddress;
    this.descriptor = builder.descriptor;
    this.request = builder.request;
    this.token = builder.token;
    if (builder.isExternalSet()) {
      initializer.setExternal(builder.external);
    }
    if (builder.isNoRetrySet()) {
      initializer.setNoRetry(builder.noRetry);
    }
    this.external = initializer.computeExternal();
    this.noRetry = initializer.computeNoRetry();
    this.initializer = null;
  }

  private ImmutableRpcCall(
      java.net.URI baseAddress,
      EndpointDescriptor<REQ, RES> descriptor,
      REQ request,
      @Nullable SessionToken token,
      boolean external,
      boolean noRetry) {
    this.baseAddress = baseAddress;
    this.descriptor = descriptor;
    this.request = request;
    this.token = token;
    this.external = external;
    this.noRetry = noRetry;
    this.initializer = null;
  }

  private transient volatile InitShim initializer = new InitShim();

  @Generated(from = "RpcCall", generator = "Immutables")
  final class InitShim {
    private byte externalBuildStage = STAGE_UNINITIALIZED;
    private boolean external;

    boolean computeExternal() {
      if (externalBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (externalBuildStage == STAGE_UNINITIALIZED) {
        externalBuildStage = STAGE_INITIALIZING;
        this.external = ImmutableRpcCall.this.defaultExternal();
        externalBuildStage = STAGE_INITIALIZED;
      }
      return this.external;
    }

    void setExternal(boolean external) {
      this.external = external;
      externalBuildStage = STAGE_INITIALIZED;
    }

    private byte noRetryBuildStage = STAGE_UNINITIALIZED;
    private boolean noRetry;

    boolean computeNoRetry() {
      if (noRetryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (noRetryBuildStage == STAGE_UNINITIALIZED) {
        noRetryBuildStage = STAGE_INITIALIZING;
        this.noRetry = ImmutableRpcCall.this.defaultNoRetry();
        noRetryBuildStage = STAGE_INITIALIZED;
      }
      return this.noRetry;
    }

    void setNoRetry(boolean noRetry) {
      this.noRetry = noRetry;
      noRetryBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (externalBuildStage == STAGE_INITIALIZING) attributes.add("external");
      if (noRetryBuildStage == STAGE_INITIALIZING) attributes.add("noRetry");
      return "Cannot build RpcCall, attribute initializers form cycle " + attributes;
    }
  }

  boolean defaultExternal() {
    return RpcCall.super.isUpload();
  }

  boolean defaultNoRetry() {
    return RpcCall.super.noRetry();
  }

  /**
   * @return The value of the {@code baseAddress} attribute
   */
  @JsonProperty(value = "baseAddress", required = true)
  @Override
  public java.net.URI baseAddress() {
    return baseAddress;
  }

  /**
   * @return The value of the {@code descriptor} attribute
   */
  @JsonProperty(value = "descriptor", required = true)
  @Override
  public EndpointDescriptor<REQ, RES> descriptor() {
    return descriptor;
  }

  /**
   * @return The value of the {@code request} attribute
   */
  @JsonProperty(value = "request", required = true)
  @Override
  public REQ requestBody() {
    return request;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @JsonProperty("token")
  @Override
  public Optional<SessionToken> header() {
    return Optional.ofNullable(token);
  }

  /**
   * @return The value of the {@code external} attribute
   */
  @JsonProperty("external")
  @Override
  public boolean isUpload() {
    InitShim initShim = this.initializer;
    return initShim != null
        ? initShim.computeExternal()
        : this.external;
  }

  /**
   * @return The value of the {@code noRetry} attribute
   */
  @JsonProperty("noRetry")
  @Override
  public boolean noRetry() {
    InitShim initShim = this.initializer;
    return initShim != null
        ? initShim.computeNoRetry()
        : this.noRetry;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcCall#baseAddress() baseAddress} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for baseAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withBaseAddress(java.net.URI value) {
    if (this.baseAddress == value) return this;
    java.net.URI newValue = Objects.requireNonNull(value, "baseAddress");
    return new ImmutableRpcCall<>(newValue, this.descriptor, this.request, this.token, this.external, this.noRetry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcCall#descriptor() descriptor} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for descriptor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withDescriptor(EndpointDescriptor<REQ, RES> value) {
    if (this.descriptor == value) return this;
    EndpointDescriptor<REQ, RES> newValue = Objects.requireNonNull(value, "descriptor");
    return new ImmutableRpcCall<>(this.baseAddress, newValue, this.request, this.token, this.external, this.noRetry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcCall#requestBody() request} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for request
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withRequest(REQ value) {
    if (this.request == value) return this;
    REQ newValue = Objects.requireNonNull(value, "request");
    return new ImmutableRpcCall<>(this.baseAddress, this.descriptor, newValue, this.token, this.external, this.noRetry);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link RpcCall#header() token} attribute.
   * @param value The value for token
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withToken(SessionToken value) {
    SessionToken newValue = Objects.requireNonNull(value, "token");
    if (this.token == newValue) return this;
    return new ImmutableRpcCall<>(this.baseAddress, this.descriptor, this.request, newValue, this.external, this.noRetry);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link RpcCall#header() token} attribute.
   * @param optional An optional value for token
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withToken(Optional<? extends SessionToken> optional) {
    @Nullable SessionToken value = optional.orElse(null);
    if (this.token == value) return this;
    return new ImmutableRpcCall<>(this.baseAddress, this.descriptor, this.request, value, this.external, this.noRetry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcCall#isUpload() external} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for external
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withExternal(boolean value) {
    if (this.external == value) return this;
    return new ImmutableRpcCall<>(this.baseAddress, this.descriptor, this.request, this.token, value, this.noRetry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcCall#noRetry() noRetry} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for noRetry
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcCall<REQ, RES> withNoRetry(boolean value) {
    if (this.noRetry == value) return this;
    return new ImmutableRpcCall<>(this.baseAddress, this.descriptor, this.request, this.token, this.external, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRpcCall} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRpcCall
        && equalTo((ImmutableRpcCall<?, ?>) another);
  }

  private boolean equalTo(ImmutableRpcCall<?, ?> another) {
    return baseAddress.equals(another.baseAddress)
        && descriptor.equals(another.descriptor)
        && request.equals(another.request)
        && Objects.equals(token, another.token)
        && external == another.external
        && noRetry == another.noRetry;
  }

  /**
   * Computes a hash code from attributes: {@code baseAddress}, {@code descriptor}, {@code request}, {@code token}, {@code external}, {@code noRetry}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + baseAddress.hashCode();
    h += (h << 5) + descriptor.hashCode();
    h += (h << 5) + request.hashCode();
    h += (h << 5) + Objects.hashCode(token);
    h += (h << 5) + Booleans.hashCode(external);
    h += (h << 5) + Booleans.hashCode(noRetry);
    return h;
  }

  /**
   * Prints the immutable value {@code RpcCall} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RpcCall")
        .omitNullValues()
        .add("baseAddress", baseAddress)
        .add("descriptor", descriptor)
        .add("request", request)
        .add("token", token)
        .add("external", external)
        .add("noRetry", noRetry)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "RpcCall", generator = "Immutables")
  static final class RpcCallJson<REQ, RES> implements RpcCall<REQ, RES> {
    @JsonIgnore @Nullable java.net.URI baseAddress;
    @JsonIgnore @Nullable EndpointDescriptor<REQ, RES> descriptor;
    @JsonIgnore @Nullable REQ request;
    @JsonIgnore @Nullable Optional<SessionToken> token = Optional.empty();
    @JsonIgnore boolean external;
    @JsonIgnore boolean externalSet;
    @JsonIgnore boolean noRetry;
    @JsonIgnore boolean noRetrySet;

    @JsonProperty(value = "baseAddress", required = true)
    public void setBaseAddress(java.net.URI baseAddress) {
      this.baseAddress = baseAddress;
    }

    @JsonProperty(value = "descriptor", required = true)
    public void setDescriptor(EndpointDescriptor<REQ, RES> descriptor) {
      this.descriptor = descriptor;
    }

    @JsonProperty(value = "request", required = true)
    public void setRequest(REQ request) {
      this.request = request;
    }

    @JsonProperty("token")
    public void setToken(Optional<SessionToken> token) {
      this.token = token;
    }

    @JsonProperty("external")
    public void setExternal(boolean external) {
      this.external = external;
      this.externalSet = true;
    }

    @JsonProperty("noRetry")
    public void setNoRetry(boolean noRetry) {
      this.noRetry = noRetry;
      this.noRetrySet = true;
    }

    @Override
    public java.net.URI baseAddress() { throw new UnsupportedOperationException(); }

    @Override
    public EndpointDescriptor<REQ, RES> descriptor() { throw new UnsupportedOperationException(); }

    @Override
    public REQ requestBody() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<SessionToken> header() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isUpload() { throw new UnsupportedOperationException(); }

    @Override
    public boolean noRetry() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static <REQ, RES> ImmutableRpcCall<REQ, RES> fromJson(RpcCallJson<REQ, RES> json) {
    ImmutableRpcCall.Builder<REQ, RES> builder = ImmutableRpcCall.builder();
    if (json.baseAddress != null) {
      builder.baseAddress(json.baseAddress);
    }
    if (json.descriptor != null) {
      builder.descriptor(json.descriptor);
    }
    if (json.request != null) {
      builder.request(json.request);
    }
    if (json.token != null) {
      builder.token(json.token);
    }
    if (json.externalSet) {
      builder.external(json.external);
    }
    if (json.noRetrySet) {
      builder.noRetry(json.noRetry);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link RpcCall} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RpcCall instance
   */
  public static <REQ, RES> ImmutableRpcCall<REQ, RES> copyOf(RpcCall<REQ, RES> instance) {
    if (instance instanceof ImmutableRpcCall<?, ?>) {
      return (ImmutableRpcCall<REQ, RES>) instance;
    }
    return ImmutableRpcCall.<REQ, RES>builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRpcCall ImmutableRpcCall}.
   * <pre>
   * ImmutableRpcCall.&lt;REQ, RES&gt;builder()
   *    .baseAddress(java.net.URI) // required {@link RpcCall#baseAddress() baseAddress}
   *    .descriptor(EndpointDescriptor&lt;REQ, RES&gt;) // required {@link RpcCall#descriptor() descriptor}
   *    .request(REQ) // required {@link RpcCall#requestBody() request}
   *    .token(SessionToken) // optional {@link RpcCall#header() token}
   *    .external(boolean) // optional {@link RpcCall#isUpload() external}
   *    .noRetry(boolean) // optional {@link RpcCall#noRetry() noRetry}
   *    .build();
   * </pre>
   * @return A new ImmutableRpcCall builder
   */
  public static <REQ, RES> ImmutableRpcCall.Builder<REQ, RES> builder() {
    return new ImmutableRpcCall.Builder<>();
  }

  /**
   * Builds instances of type {@link ImmutableRpcCall ImmutableRpcCall}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RpcCall", generator = "Immutables")
  public static final class Builder<REQ, RES> implements RpcCallBuilder<REQ, RES> {
    private static final long BIT_BASE_ADDRESS = 0x1L;
    private static final long BIT_DESCRIPTOR = 0x2L;
    private static final long BIT_REQUEST = 0x4L;
    private static final long BIT_EXTERNAL = 0x1L;
    private static final long BIT_NO_RETRY = 0x2L;
    private long requiredBits = 0x7L;
    private long setBits;
    @Nullable java.net.URI baseAddress;
    @Nullable EndpointDescriptor<REQ, RES> descriptor;
    @Nullable REQ request;
    @Nullable SessionToken token;
    boolean external;
    boolean noRetry;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RpcCall} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> from(RpcCall<REQ, RES> instance) {
      Objects.requireNonNull(instance, "instance");
      baseAddress(instance.baseAddress());
      descriptor(instance.descriptor());
      request(instance.requestBody());
      Optional<SessionToken> tokenOptional = instance.header();
      if (tokenOptional.isPresent()) {
        token(tokenOptional);
      }
      external(instance.isUpload());
      noRetry(instance.noRetry());
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the value for the {@link RpcCall#baseAddress() baseAddress} attribute.
     * @param baseAddress The value for baseAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "baseAddress", required = true)
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> baseAddress(java.net.URI baseAddress) {
      this.baseAddress = Objects.requireNonNull(baseAddress, "baseAddress");
      this.requiredBits &= ~BIT_BASE_ADDRESS;
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the value for the {@link RpcCall#descriptor() descriptor} attribute.
     * @param descriptor The value for descriptor 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "descriptor", required = true)
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> descriptor(EndpointDescriptor<REQ, RES> descriptor) {
      this.descriptor = Objects.requireNonNull(descriptor, "descriptor");
      this.requiredBits &= ~BIT_DESCRIPTOR;
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the value for the {@link RpcCall#requestBody() request} attribute.
     * @param request The value for request 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "request", required = true)
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> request(REQ request) {
      this.request = Objects.requireNonNull(request, "request");
      this.requiredBits &= ~BIT_REQUEST;
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the optional value {@link RpcCall#header() token} to token.
     * @param token The value for token
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> token(SessionToken token) {
      this.token = Objects.requireNonNull(token, "token");
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the optional value {@link RpcCall#header() token} to token.
     * @param token The value for token
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("token")
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> token(Optional<? extends SessionToken> token) {
      this.token = token.orElse(null);
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the value for the {@link RpcCall#isUpload() external} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RpcCall#isUpload() external}.</em>
     * @param external The value for external 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("external")
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> external(boolean external) {
      this.external = external;
      setBits |= BIT_EXTERNAL;
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Initializes the value for the {@link RpcCall#noRetry() noRetry} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RpcCall#noRetry() noRetry}.</em>
     * @param noRetry The value for noRetry 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("noRetry")
    @CanIgnoreReturnValue
    public final ImmutableRpcCall.Builder<REQ, RES> noRetry(boolean noRetry) {
      this.noRetry = noRetry;
      setBits |= BIT_NO_RETRY;
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * @param noRetry The value for noRetry 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("noRetry")
    @CanIgnoreReturnValue
    @Override
    public RpcCallBuilder setNoRetry(boolean noRetry) {
      return noRetry(noRetry);
    }

    /**
     * Clears the values of all attributes of this builder, which is empty immediately after creation.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableRpcCall.Builder<REQ, RES> clear() {
      requiredBits = 0x7L;
      setBits = 0;
      baseAddress = null;
      descriptor = null;
      request = null;
      token = null;
      external = false;
      noRetry = false;
      return (ImmutableRpcCall.Builder<REQ, RES>) this;
    }

    /**
     * Builds a new {@link ImmutableRpcCall ImmutableRpcCall}.
     * @return An immutable instance of RpcCall
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRpcCall<REQ, RES> build() {
      if (requiredBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRpcCall<>(this);
    }

    boolean isExternalSet() {
      return (setBits & BIT_EXTERNAL) != 0;
    }

    boolean isNoRetrySet() {
      return (setBits & BIT_NO_RETRY) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((requiredBits & BIT_BASE_ADDRESS) != 0) attributes.add("baseAddress");
      if ((requiredBits & BIT_DESCRIPTOR) != 0) attributes.add("descriptor");
      if ((requiredBits & BIT_REQUEST) != 0) attributes.add("request");
      return "Cannot build RpcCall, some of required attributes are not set " + attributes;
    }
  }
}
