package com.torronix.enterprise.app.rpc.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;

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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
    from = "RpcCall",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableRpcCall<REQ, RES>
    implements RpcCall<REQ, RES> {
    private final URI baseAddress;
    private final Endpoint<REQ, RES> descriptor;
    private final REQ request;
    @Nullable private final SessionToken token;
    private final boolean external;
    private final boolean noRetry;
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    private ImmutableRpcCall(ImmutableRpcCallBuilder<REQ, RES> builder) {
        this.baseAddress = builder.baseAddress;
        this.descriptor = builder.descriptor;
        this.request = builder.request;
        this.token = builder.token;
        if (builder.isExternalSet()) {
            this.derivedState.setExternal(builder.external);
        }
        if (builder.isNoRetrySet()) {
            this.derivedState.setNoRetry(builder.noRetry);
        }
        this.external = derivedState.isExternal();
        this.noRetry = derivedState.isNoRetry();
        this.derivedState = null;
    }

    private ImmutableRpcCall(
        URI baseAddress,
        Endpoint<REQ, RES> descriptor,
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
        this.derivedState = null;
    }

    private transient volatile DerivedState derivedState = new DerivedState();
    @Generated(
        from = "RpcCall",
        generator = "Immutables"
    )
    private final class DerivedState {
        private byte externalState = STATE_UNSET;
        private boolean external;

        boolean isExternal() {
            if (externalState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
            if (externalState == STATE_UNSET) {
                externalState = STATE_IN_PROGRESS;
                this.external = computeExternal();
                externalState = STATE_SET;
            }
            return external;
        }

        void setExternal(boolean external) {
            this.external = external;
            externalState = STATE_SET;
        }

        private byte noRetryState = STATE_UNSET;
        private boolean noRetry;

        boolean isNoRetry() {
            if (noRetryState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
            if (noRetryState == STATE_UNSET) {
                noRetryState = STATE_IN_PROGRESS;
                this.noRetry = computeNoRetry();
                noRetryState = STATE_SET;
            }
            return noRetry;
        }

        void setNoRetry(boolean noRetry) {
            this.noRetry = noRetry;
            noRetryState = STATE_SET;
        }

        private String describeCycle() {
            List<String> attributes = new ArrayList<>();
            if (externalState == STATE_IN_PROGRESS) attributes.add("external");
            if (noRetryState == STATE_IN_PROGRESS) attributes.add("noRetry");
            return "Cannot build RpcCall, attribute initializers form cycle " + attributes;
        }
    }

    private boolean computeExternal() {
        return RpcCall.super.isExternal();
    }

    private boolean computeNoRetry() {
        return RpcCall.super.isNoRetry();
    }

    /**
     * @return The value of the {@code baseAddress} attribute
     */
    @JsonProperty("baseAddress")
    @Override
    public URI getBaseAddress() {
        return baseAddress;
    }

    /**
     * @return The value of the {@code descriptor} attribute
     */
    @JsonProperty("descriptor")
    @Override
    public Endpoint<REQ, RES> getDescriptor() {
        return descriptor;
    }

    /**
     * @return The value of the {@code request} attribute
     */
    @JsonProperty("request")
    @Override
    public REQ getRequest() {
        return request;
    }

    /**
     * @return The value of the {@code token} attribute
     */
    @JsonProperty("token")
    @Override
    public Optional<SessionToken> getToken() {
        return Optional.ofNullable(token);
    }

    /**
     * @return The computed-at-construction value of the {@code external} attribute
     */
    @JsonProperty("external")
    @Override
    public boolean isExternal() {
        DerivedState derivedState = this.derivedState;
        return derivedState != null
            ? derivedState.isExternal()
            : this.external;
    }

    /**
     * @return The computed-at-construction value of the {@code noRetry} attribute
     */
    @JsonProperty("noRetry")
    @Override
    public boolean isNoRetry() {
        DerivedState derivedState = this.derivedState;
        return derivedState != null
            ? derivedState.isNoRetry()
            : this.noRetry;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RpcCall#getBaseAddress() baseAddress} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for baseAddress
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withBaseAddress(URI value) {
        if (this.baseAddress == value) return this;
        URI newValue = Objects.requireNonNull(value, "baseAddress");
        return new ImmutableRpcCall<>(
            newValue,
            this.descriptor,
            this.request,
            this.token,
            this.external,
            this.noRetry);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RpcCall#getDescriptor() descriptor} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for descriptor
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withDescriptor(Endpoint<REQ, RES> value) {
        if (this.descriptor == value) return this;
        Endpoint<REQ, RES> newValue = Objects.requireNonNull(value, "descriptor");
        return new ImmutableRpcCall<>(
            this.baseAddress,
            newValue,
            this.request,
            this.token,
            this.external,
            this.noRetry);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RpcCall#getRequest() request} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for request
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withRequest(REQ value) {
        if (this.request == value) return this;
        REQ newValue = Objects.requireNonNull(value, "request");
        return new ImmutableRpcCall<>(
            this.baseAddress,
            this.descriptor,
            newValue,
            this.token,
            this.external,
            this.noRetry);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link RpcCall#getToken() token} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value The value for token
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withToken(SessionToken value) {
        SessionToken newValue = Objects.requireNonNull(value, "token");
        if (this.token == newValue) return this;
        return new ImmutableRpcCall<>(
            this.baseAddress,
            this.descriptor,
            this.request,
            newValue,
            this.external,
            this.noRetry);
    }

    /**
     * Copy the current immutable object by sets a value for the optional {@link RpcCall#getToken() token} attribute.
     * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     * @param value The value for token
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withOptionalToken(Optional<? extends SessionToken> value) {
        SessionToken newValue = value.orElse(null);
        if (this.token == newValue) return this;
        return new ImmutableRpcCall<>(
            this.baseAddress,
            this.descriptor,
            this.request,
            newValue,
            this.external,
            this.noRetry);
    }

    /**
     * Copy the current immutable object with {@code external} set to {@code value}.
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withExternal(boolean value) {
        if (this.external == value) return this;
        return new ImmutableRpcCall<>(
            this.baseAddress,
            this.descriptor,
            this.request,
            this.token,
            value,
            this.noRetry);
    }

    /**
     * Copy the current immutable object with {@code noRetry} set to {@code value}.
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRpcCall<REQ, RES> withNoRetry(boolean value) {
        if (this.noRetry == value) return this;
        return new ImmutableRpcCall<>(
            this.baseAddress,
            this.descriptor,
            this.request,
            this.token,
            this.external,
            value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRpcCall} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableRpcCall
            && equalTo(0, (ImmutableRpcCall<?, ?>) another);
    }

    private boolean equalTo(int synthetic, ImmutableRpcCall<?, ?> another) {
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
     * Mutable holder filled by Jackson; only its setters are meant to be used.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(
        from = "RpcCall",
        generator = "Immutables"
    )
    static final class Json<REQ, RES> implements RpcCall<REQ, RES> {
        @Nullable URI baseAddress;
        @Nullable Endpoint<REQ, RES> descriptor;
        @Nullable REQ request;
        @Nullable Optional<SessionToken> token = Optional.empty();
        boolean external;
        boolean externalIsSet;
        boolean noRetry;
        boolean noRetryIsSet;

        @JsonProperty("baseAddress")
        public void setBaseAddress(URI baseAddress) {
            this.baseAddress = baseAddress;
        }

        @JsonProperty("descriptor")
        public void setDescriptor(Endpoint<REQ, RES> descriptor) {
            this.descriptor = descriptor;
        }

        @JsonProperty("request")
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
            this.externalIsSet = true;
        }

        @JsonProperty("noRetry")
        public void setNoRetry(boolean noRetry) {
            this.noRetry = noRetry;
            this.noRetryIsSet = true;
        }

        @Override
        public URI getBaseAddress() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Endpoint<REQ, RES> getDescriptor() {
            throw new UnsupportedOperationException();
        }

        @Override
        public REQ getRequest() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<SessionToken> getToken() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isExternal() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isNoRetry() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Builds an instance from the values Jackson read into a {@link Json} holder.
     * @param json The holder with the read values
     * @return An immutable RpcCall instance
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static <REQ, RES> ImmutableRpcCall<REQ, RES> fromJson(Json<REQ, RES> json) {
        ImmutableRpcCallBuilder<REQ, RES> builder = ImmutableRpcCall.<REQ, RES>builder();
        if (json.baseAddress != null) {
            builder.setBaseAddress(json.baseAddress);
        }
        if (json.descriptor != null) {
            builder.setDescriptor(json.descriptor);
        }
        if (json.request != null) {
            builder.setRequest(json.request);
        }
        if (json.token != null) {
            builder.setOptionalToken(json.token);
        }
        if (json.externalIsSet) {
            builder.setExternal(json.external);
        }
        if (json.noRetryIsSet) {
            builder.initNoRetry(json.noRetry);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link RpcCall} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param <REQ> generic parameter REQ
     * @param <RES> generic parameter RES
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
     *    .setBaseAddress(java.net.URI) // required {@link RpcCall#getBaseAddress() baseAddress}
     *    .setDescriptor(com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint&lt;REQ, RES&gt;) // required {@link RpcCall#getDescriptor() descriptor}
     *    .setRequest(REQ) // required {@link RpcCall#getRequest() request}
     *    .setToken(com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken) // optional {@link RpcCall#getToken() token}
     *    .setExternal(boolean) // optional {@link RpcCall#isExternal() external}
     *    .initNoRetry(boolean) // optional {@link RpcCall#isNoRetry() noRetry}
     *    .build();
     * </pre>
     * @param <REQ> generic parameter REQ
     * @param <RES> generic parameter RES
     * @return A new ImmutableRpcCall builder
     */
    public static <REQ, RES> ImmutableRpcCallBuilder<REQ, RES> builder() {
        return new ImmutableRpcCallBuilder<>();
    }

    /**
     * Builds instances of type {@link ImmutableRpcCall ImmutableRpcCall}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableRpcCallBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
        from = "RpcCall",
        generator = "Immutables"
    )
    @NotThreadSafe
    public static final class ImmutableRpcCallBuilder<REQ, RES>
        implements com.torronix.enterprise.app.rpc.client.RpcCall.Builder<REQ, RES> {
        private static final long INIT_BIT_BASE_ADDRESS = 0x1L;
        private static final long INIT_BIT_DESCRIPTOR = 0x2L;
        private static final long INIT_BIT_REQUEST = 0x4L;
        private static final long OPT_BIT_EXTERNAL = 0x1L;
        private static final long OPT_BIT_NO_RETRY = 0x2L;
        private long initBits = 0x7L;
        private long setBits = 0;

        @Nullable private URI baseAddress;
        @Nullable private Endpoint<REQ, RES> descriptor;
        @Nullable private REQ request;
        @Nullable private SessionToken token;
        private boolean external;
        private boolean noRetry;

        private ImmutableRpcCallBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RpcCall} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> from(RpcCall<REQ, RES> instance) {
            Objects.requireNonNull(instance, "instance");
            setBaseAddress(instance.getBaseAddress());
            setDescriptor(instance.getDescriptor());
            setRequest(instance.getRequest());
            Optional<SessionToken> tokenOptional = instance.getToken();
            if (tokenOptional.isPresent()) {
                setOptionalToken(tokenOptional);
            }
            setExternal(instance.isExternal());
            initNoRetry(instance.isNoRetry());
            return this;
        }

        /**
         * Initializes the value for the {@link RpcCall#getBaseAddress() baseAddress} attribute.
         * @param baseAddress The value for baseAddress 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("baseAddress")
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> setBaseAddress(URI baseAddress) {
            this.baseAddress = Objects.requireNonNull(baseAddress, "baseAddress");
            initBits &= ~INIT_BIT_BASE_ADDRESS;
            return this;
        }

        /**
         * Initializes the value for the {@link RpcCall#getDescriptor() descriptor} attribute.
         * @param descriptor The value for descriptor 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("descriptor")
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> setDescriptor(Endpoint<REQ, RES> descriptor) {
            this.descriptor = Objects.requireNonNull(descriptor, "descriptor");
            initBits &= ~INIT_BIT_DESCRIPTOR;
            return this;
        }

        /**
         * Initializes the value for the {@link RpcCall#getRequest() request} attribute.
         * @param request The value for request 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("request")
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> setRequest(REQ request) {
            this.request = Objects.requireNonNull(request, "request");
            initBits &= ~INIT_BIT_REQUEST;
            return this;
        }

        /**
         * Initializes the optional value {@link RpcCall#getToken() token} to token.
         * @param token The value for token
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> setToken(SessionToken token) {
            this.token = Objects.requireNonNull(token, "token");
            return this;
        }

        /**
         * Initializes the optional value {@link RpcCall#getToken() token} to token.
         * @param token The value for token
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("token")
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> setOptionalToken(Optional<? extends SessionToken> token) {
            this.token = token.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link RpcCall#isExternal() external} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RpcCall#isExternal() external}.</em>
         * @param external The value for external 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("external")
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> setExternal(boolean external) {
            this.external = external;
            setBits |= OPT_BIT_EXTERNAL;
            return this;
        }

        /**
         * Initializes the value for the {@link RpcCall#isNoRetry() noRetry} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RpcCall#isNoRetry() noRetry}.</em>
         * @param noRetry The value for noRetry 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("noRetry")
        @CanIgnoreReturnValue 
        public final ImmutableRpcCallBuilder<REQ, RES> initNoRetry(boolean noRetry) {
            this.noRetry = noRetry;
            setBits |= OPT_BIT_NO_RETRY;
            return this;
        }

        @CanIgnoreReturnValue 
        public ImmutableRpcCallBuilder<REQ, RES> clear() {
            initBits = 0x7L;
            setBits = 0;
            baseAddress = null;
            descriptor = null;
            request = null;
            token = null;
            external = false;
            noRetry = false;
            return this;
        }

        /**
         * Builds a new {@link ImmutableRpcCall ImmutableRpcCall}.
         * @return An immutable instance of RpcCall
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableRpcCall<REQ, RES> build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableRpcCall<>(this);
        }

        private boolean isExternalSet() {
            return (setBits & OPT_BIT_EXTERNAL) != 0;
        }

        private boolean isNoRetrySet() {
            return (setBits & OPT_BIT_NO_RETRY) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_BASE_ADDRESS) != 0) attributes.add("baseAddress");
            if ((initBits & INIT_BIT_DESCRIPTOR) != 0) attributes.add("descriptor");
            if ((initBits & INIT_BIT_REQUEST) != 0) attributes.add("request");
            return "Cannot build RpcCall, some of required attributes are not set " + attributes;
        }

        /**
         * Initializes the value for the {@link RpcCall#isNoRetry() noRetry} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RpcCall#isNoRetry() noRetry}.</em>
         * @param noRetry The value for noRetry 
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @JsonProperty("noRetry")
        @CanIgnoreReturnValue 
        public RpcCall.Builder setNoRetry(boolean noRetry) {
            return initNoRetry(noRetry);
        }
    }
}
