package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
        from = "SamlExternalAuthOptions",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableSamlExternalAuthOptions implements SamlExternalAuthOptions {
    private final boolean signAuthenticationRequests;
    private final boolean validateResponseSignature;
    private final boolean validateAssertionSignature;
    private final boolean requireEncryptedAssertion;

    private static final byte INITIALIZING = -1;
    private static final byte UNINITIALIZED = 0;
    private static final byte INITIALIZED = 1;

    private ImmutableSamlExternalAuthOptions() {
        this.signAuthenticationRequests = lazyAttributes.resolveSignAuthenticationRequests();
        this.validateResponseSignature = lazyAttributes.resolveValidateResponseSignature();
        this.validateAssertionSignature = lazyAttributes.resolveValidateAssertionSignature();
        this.requireEncryptedAssertion = lazyAttributes.resolveRequireEncryptedAssertion();
        this.lazyAttributes = null;
    }

    private ImmutableSamlExternalAuthOptions(Builder builder) {
        if (builder.isSignAuthenticationRequestsSet()) {
            lazyAttributes.setSignAuthenticationRequests(builder.signAuthenticationRequests);
        }

        if (builder.isValidateResponseSignatureSet()) {
            lazyAttributes.setValidateResponseSignature(builder.validateResponseSignature);
        }

        if (builder.isValidateAssertionSignatureSet()) {
            lazyAttributes.setValidateAssertionSignature(builder.validateAssertionSignature);
        }

        if (builder.isRequireEncryptedAssertionSet()) {
            lazyAttributes.setRequireEncryptedAssertion(builder.requireEncryptedAssertion);
        }

        this.signAuthenticationRequests = lazyAttributes.resolveSignAuthenticationRequests();
        this.validateResponseSignature = lazyAttributes.resolveValidateResponseSignature();
        this.validateAssertionSignature = lazyAttributes.resolveValidateAssertionSignature();
        this.requireEncryptedAssertion = lazyAttributes.resolveRequireEncryptedAssertion();
        this.lazyAttributes = null;
    }

    private ImmutableSamlExternalAuthOptions(
            boolean signAuthenticationRequests,
            boolean validateResponseSignature,
            boolean validateAssertionSignature,
            boolean requireEncryptedAssertion) {
        this.signAuthenticationRequests = signAuthenticationRequests;
        this.validateResponseSignature = validateResponseSignature;
        this.validateAssertionSignature = validateAssertionSignature;
        this.requireEncryptedAssertion = requireEncryptedAssertion;
        this.lazyAttributes = null;
    }

    private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

    @Generated(
            from = "SamlExternalAuthOptions",
            generator = "Immutables"
    )
    private final class LazyAttributes {
        private byte signAuthenticationRequestsState = UNINITIALIZED;
        private boolean signAuthenticationRequestsValue;

        boolean resolveSignAuthenticationRequests() {
            if (signAuthenticationRequestsState == INITIALIZING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (signAuthenticationRequestsState == UNINITIALIZED) {
                signAuthenticationRequestsState = INITIALIZING;
                signAuthenticationRequestsValue = defaultSignAuthenticationRequests();
                signAuthenticationRequestsState = INITIALIZED;
            }
            return signAuthenticationRequestsValue;
        }

        void setSignAuthenticationRequests(boolean $value) {
            signAuthenticationRequestsValue = $value;
            signAuthenticationRequestsState = 1;
        }

        private byte validateResponseSignatureState = UNINITIALIZED;
        private boolean validateResponseSignatureValue;

        boolean resolveValidateResponseSignature() {
            if (validateResponseSignatureState == INITIALIZING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (validateResponseSignatureState == UNINITIALIZED) {
                validateResponseSignatureState = INITIALIZING;
                validateResponseSignatureValue = defaultValidateResponseSignature();
                validateResponseSignatureState = INITIALIZED;
            }
            return validateResponseSignatureValue;
        }

        void setValidateResponseSignature(boolean $value) {
            validateResponseSignatureValue = $value;
            validateResponseSignatureState = 1;
        }

        private byte validateAssertionSignatureState = UNINITIALIZED;
        private boolean validateAssertionSignatureValue;

        boolean resolveValidateAssertionSignature() {
            if (validateAssertionSignatureState == INITIALIZING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (validateAssertionSignatureState == UNINITIALIZED) {
                validateAssertionSignatureState = INITIALIZING;
                validateAssertionSignatureValue = defaultValidateAssertionSignature();
                validateAssertionSignatureState = INITIALIZED;
            }
            return validateAssertionSignatureValue;
        }

        void setValidateAssertionSignature(boolean $value) {
            validateAssertionSignatureValue = $value;
            validateAssertionSignatureState = 1;
        }

        private byte requireEncryptedAssertionState = UNINITIALIZED;
        private boolean requireEncryptedAssertionValue;

        boolean resolveRequireEncryptedAssertion() {
            if (requireEncryptedAssertionState == INITIALIZING) {
                throw new IllegalStateException(cycleMessage());
            }
            if (requireEncryptedAssertionState == UNINITIALIZED) {
                requireEncryptedAssertionState = INITIALIZING;
                requireEncryptedAssertionValue = defaultRequireEncryptedAssertion();
                requireEncryptedAssertionState = INITIALIZED;
            }
            return requireEncryptedAssertionValue;
        }

        void setRequireEncryptedAssertion(boolean $value) {
            requireEncryptedAssertionValue = $value;
            requireEncryptedAssertionState = 1;
        }

        private String cycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (signAuthenticationRequestsState == INITIALIZING) {
                attributes.add("signAuthenticationRequests");
            }
            if (validateResponseSignatureState == INITIALIZING) {
                attributes.add("validateResponseSignature");
            }
            if (validateAssertionSignatureState == INITIALIZING) {
                attributes.add("validateAssertionSignature");
            }
            if (requireEncryptedAssertionState == INITIALIZING) {
                attributes.add("requireEncryptedAssertion");
            }
            return "Cannot build SamlExternalAuthOptions, attribute initializers form cycle " + attributes;
        }
    }

    private boolean defaultSignAuthenticationRequests() {
        return SamlExternalAuthOptions.super.getSignAuthenticationRequests();
    }

    private boolean defaultValidateResponseSignature() {
        return SamlExternalAuthOptions.super.getValidateResponseSignature();
    }

    private boolean defaultValidateAssertionSignature() {
        return SamlExternalAuthOptions.super.getValidateAssertionSignature();
    }

    private boolean defaultRequireEncryptedAssertion() {
        return SamlExternalAuthOptions.super.getRequireEncryptedAssertion();
    }

    /**
     * Should we sign the authentication request or leave it unsigned
     */
    @JsonProperty("signAuthenticationRequests")
    @Override
    public boolean getSignAuthenticationRequests() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ? lazy.resolveSignAuthenticationRequests() : this.signAuthenticationRequests;
    }

    /**
     * Should we validate the signature of the SAML response.
     */
    @JsonProperty("validateResponseSignature")
    @Override
    public boolean getValidateResponseSignature() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ? lazy.resolveValidateResponseSignature() : this.validateResponseSignature;
    }

    /**
     * Should we validate the signature of the SAML assertions.
     */
    @JsonProperty("validateAssertionSignature")
    @Override
    public boolean getValidateAssertionSignature() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ? lazy.resolveValidateAssertionSignature() : this.validateAssertionSignature;
    }

    /**
     * Should we reject SAML assertions that aren't encrypted
     */
    @JsonProperty("requireEncryptedAssertion")
    @Override
    public boolean getRequireEncryptedAssertion() {
        LazyAttributes lazy = this.lazyAttributes;
        return lazy != null ? lazy.resolveRequireEncryptedAssertion() : this.requireEncryptedAssertion;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SamlExternalAuthOptions#getSignAuthenticationRequests() signAuthenticationRequests} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for signAuthenticationRequests
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSamlExternalAuthOptions withSignAuthenticationRequests(boolean value) {
        if (this.signAuthenticationRequests == value) return this;

        return intern(new ImmutableSamlExternalAuthOptions(
                value,
                this.validateResponseSignature,
                this.validateAssertionSignature,
                this.requireEncryptedAssertion));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SamlExternalAuthOptions#getValidateResponseSignature() validateResponseSignature} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for validateResponseSignature
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSamlExternalAuthOptions withValidateResponseSignature(boolean value) {
        if (this.validateResponseSignature == value) return this;

        return intern(new ImmutableSamlExternalAuthOptions(
                this.signAuthenticationRequests,
                value,
                this.validateAssertionSignature,
                this.requireEncryptedAssertion));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SamlExternalAuthOptions#getValidateAssertionSignature() validateAssertionSignature} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for validateAssertionSignature
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSamlExternalAuthOptions withValidateAssertionSignature(boolean value) {
        if (this.validateAssertionSignature == value) return this;

        return intern(new ImmutableSamlExternalAuthOptions(
                this.signAuthenticationRequests,
                this.validateResponseSignature,
                value,
                this.requireEncryptedAssertion));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SamlExternalAuthOptions#getRequireEncryptedAssertion() requireEncryptedAssertion} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for requireEncryptedAssertion
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSamlExternalAuthOptions withRequireEncryptedAssertion(boolean value) {
        if (this.requireEncryptedAssertion == value) return this;

        return intern(new ImmutableSamlExternalAuthOptions(
                this.signAuthenticationRequests,
                this.validateResponseSignature,
                this.validateAssertionSignature,
                value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSamlExternalAuthOptions} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;

        return another instanceof ImmutableSamlExternalAuthOptions
                && equalTo(0, (ImmutableSamlExternalAuthOptions) another);
    }

    private boolean equalTo(int synthetic, ImmutableSamlExternalAuthOptions another) {
        return signAuthenticationRequests == another.signAuthenticationRequests
                && validateResponseSignature == another.validateResponseSignature
                && validateAssertionSignature == another.validateAssertionSignature
                && requireEncryptedAssertion == another.requireEncryptedAssertion;
    }

    /**
     * Computes a hash code from attributes: {@code signAuthenticationRequests}, {@code validateResponseSignature}, {@code validateAssertionSignature}, {@code requireEncryptedAssertion}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Booleans.hashCode(signAuthenticationRequests);
        h += (h << 5) + Booleans.hashCode(validateResponseSignature);
        h += (h << 5) + Booleans.hashCode(validateAssertionSignature);
        h += (h << 5) + Booleans.hashCode(requireEncryptedAssertion);
        return h;
    }

    /**
     * Prints the immutable value {@code SamlExternalAuthOptions} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SamlExternalAuthOptions")
                .omitNullValues()
                .add("signAuthenticationRequests", signAuthenticationRequests)
                .add("validateResponseSignature", validateResponseSignature)
                .add("validateAssertionSignature", validateAssertionSignature)
                .add("requireEncryptedAssertion", requireEncryptedAssertion)
                .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(
            from = "SamlExternalAuthOptions",
            generator = "Immutables"
    )
    static final class JsonDelegate implements SamlExternalAuthOptions {
        boolean signAuthenticationRequests;
        boolean signAuthenticationRequestsSet;
        boolean validateResponseSignature;
        boolean validateResponseSignatureSet;
        boolean validateAssertionSignature;
        boolean validateAssertionSignatureSet;
        boolean requireEncryptedAssertion;
        boolean requireEncryptedAssertionSet;

        @JsonProperty("signAuthenticationRequests")
        public void setSignAuthenticationRequests(boolean signAuthenticationRequests) {
            this.signAuthenticationRequests = signAuthenticationRequests;
            this.signAuthenticationRequestsSet = true;
        }

        @JsonProperty("validateResponseSignature")
        public void setValidateResponseSignature(boolean validateResponseSignature) {
            this.validateResponseSignature = validateResponseSignature;
            this.validateResponseSignatureSet = true;
        }

        @JsonProperty("validateAssertionSignature")
        public void setValidateAssertionSignature(boolean validateAssertionSignature) {
            this.validateAssertionSignature = validateAssertionSignature;
            this.validateAssertionSignatureSet = true;
        }

        @JsonProperty("requireEncryptedAssertion")
        public void setRequireEncryptedAssertion(boolean requireEncryptedAssertion) {
            this.requireEncryptedAssertion = requireEncryptedAssertion;
            this.requireEncryptedAssertionSet = true;
        }

        @Override
        public boolean getSignAuthenticationRequests() { throw new UnsupportedOperationException(); }

        @Override
        public boolean getValidateResponseSignature() { throw new UnsupportedOperationException(); }

        @Override
        public boolean getValidateAssertionSignature() { throw new UnsupportedOperationException(); }

        @Override
        public boolean getRequireEncryptedAssertion() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableSamlExternalAuthOptions fromJson(JsonDelegate json) {
        Builder result = ImmutableSamlExternalAuthOptions.builder();
        if (json.signAuthenticationRequestsSet) {
            result.setSignAuthenticationRequests(json.signAuthenticationRequests);
        }
        if (json.validateResponseSignatureSet) {
            result.setValidateResponseSignature(json.validateResponseSignature);
        }
        if (json.validateAssertionSignatureSet) {
            result.setValidateAssertionSignature(json.validateAssertionSignature);
        }
        if (json.requireEncryptedAssertionSet) {
            result.setRequireEncryptedAssertion(json.requireEncryptedAssertion);
        }
        return result.build();
    }

    private static final ImmutableSamlExternalAuthOptions CANONICAL_INSTANCE = intern(new ImmutableSamlExternalAuthOptions());

    /**
     * Returns the canonical instance of the immutable structural type.
     * @return default instance
     */
    public static ImmutableSamlExternalAuthOptions getDefaultInstance() {
        return CANONICAL_INSTANCE;
    }

    private static ImmutableSamlExternalAuthOptions intern(ImmutableSamlExternalAuthOptions instance) {
        return CANONICAL_INSTANCE != null && CANONICAL_INSTANCE.equalTo(0, instance)
                ? CANONICAL_INSTANCE
                : instance;
    }

    /**
     * Creates an immutable copy of a {@link SamlExternalAuthOptions} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable SamlExternalAuthOptions instance
     */
    public static ImmutableSamlExternalAuthOptions copyOf(SamlExternalAuthOptions instance) {
        if (instance instanceof ImmutableSamlExternalAuthOptions) {
            return (ImmutableSamlExternalAuthOptions) instance;
        }
        return ImmutableSamlExternalAuthOptions.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableSamlExternalAuthOptions ImmutableSamlExternalAuthOptions}.
     * <pre>
     * ImmutableSamlExternalAuthOptions.builder()
     *    .setSignAuthenticationRequests(boolean) // optional {@link SamlExternalAuthOptions#getSignAuthenticationRequests() signAuthenticationRequests}
     *    .setValidateResponseSignature(boolean) // optional {@link SamlExternalAuthOptions#getValidateResponseSignature() validateResponseSignature}
     *    .setValidateAssertionSignature(boolean) // optional {@link SamlExternalAuthOptions#getValidateAssertionSignature() validateAssertionSignature}
     *    .setRequireEncryptedAssertion(boolean) // optional {@link SamlExternalAuthOptions#getRequireEncryptedAssertion() requireEncryptedAssertion}
     *    .build();
     * </pre>
     * @return A new ImmutableSamlExternalAuthOptions builder
     */
    public static Builder builder() {
        return new ImmutableSamlExternalAuthOptions.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableSamlExternalAuthOptions ImmutableSamlExternalAuthOptions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
            from = "SamlExternalAuthOptions",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder implements SamlExternalAuthOptions.Builder {
        private static final long SIGN_AUTHENTICATION_REQUESTS_BIT = 0x1L;
        private static final long VALIDATE_RESPONSE_SIGNATURE_BIT = 0x2L;
        private static final long VALIDATE_ASSERTION_SIGNATURE_BIT = 0x4L;
        private static final long REQUIRE_ENCRYPTED_ASSERTION_BIT = 0x8L;
        private long initBits;

        private boolean signAuthenticationRequests;
        private boolean validateResponseSignature;
        private boolean validateAssertionSignature;
        private boolean requireEncryptedAssertion;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code SamlExternalAuthOptions} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(SamlExternalAuthOptions instance) {
            Objects.requireNonNull(instance, "instance");
            setSignAuthenticationRequests(instance.getSignAuthenticationRequests());
            setValidateResponseSignature(instance.getValidateResponseSignature());
            setValidateAssertionSignature(instance.getValidateAssertionSignature());
            setRequireEncryptedAssertion(instance.getRequireEncryptedAssertion());
            return this;
        }

        /**
         * Initializes the value for the {@link SamlExternalAuthOptions#getSignAuthenticationRequests() signAuthenticationRequests} attribute.
         * @param signAuthenticationRequests The value for signAuthenticationRequests 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("signAuthenticationRequests")
        @CanIgnoreReturnValue 
        public final Builder setSignAuthenticationRequests(boolean signAuthenticationRequests) {
            this.signAuthenticationRequests = signAuthenticationRequests;
            initBits |= SIGN_AUTHENTICATION_REQUESTS_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link SamlExternalAuthOptions#getValidateResponseSignature() validateResponseSignature} attribute.
         * @param validateResponseSignature The value for validateResponseSignature 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("validateResponseSignature")
        @CanIgnoreReturnValue 
        public final Builder setValidateResponseSignature(boolean validateResponseSignature) {
            this.validateResponseSignature = validateResponseSignature;
            initBits |= VALIDATE_RESPONSE_SIGNATURE_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link SamlExternalAuthOptions#getValidateAssertionSignature() validateAssertionSignature} attribute.
         * @param validateAssertionSignature The value for validateAssertionSignature 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("validateAssertionSignature")
        @CanIgnoreReturnValue 
        public final Builder setValidateAssertionSignature(boolean validateAssertionSignature) {
            this.validateAssertionSignature = validateAssertionSignature;
            initBits |= VALIDATE_ASSERTION_SIGNATURE_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link SamlExternalAuthOptions#getRequireEncryptedAssertion() requireEncryptedAssertion} attribute.
         * @param requireEncryptedAssertion The value for requireEncryptedAssertion 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("requireEncryptedAssertion")
        @CanIgnoreReturnValue 
        public final Builder setRequireEncryptedAssertion(boolean requireEncryptedAssertion) {
            this.requireEncryptedAssertion = requireEncryptedAssertion;
            initBits |= REQUIRE_ENCRYPTED_ASSERTION_BIT;
            return this;
        }

        @CanIgnoreReturnValue
        public Builder clear() {
            initBits = 0;
            signAuthenticationRequests = false;
            validateResponseSignature = false;
            validateAssertionSignature = false;
            requireEncryptedAssertion = false;
            return this;
        }

        /**
         * Builds a new {@link ImmutableSamlExternalAuthOptions ImmutableSamlExternalAuthOptions}.
         * @return An immutable instance of SamlExternalAuthOptions
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableSamlExternalAuthOptions build() {
            return ImmutableSamlExternalAuthOptions.intern(new ImmutableSamlExternalAuthOptions(this));
        }

        private boolean isSignAuthenticationRequestsSet() {
            return (initBits & SIGN_AUTHENTICATION_REQUESTS_BIT) != 0;
        }

        private boolean isValidateResponseSignatureSet() {
            return (initBits & VALIDATE_RESPONSE_SIGNATURE_BIT) != 0;
        }

        private boolean isValidateAssertionSignatureSet() {
            return (initBits & VALIDATE_ASSERTION_SIGNATURE_BIT) != 0;
        }

        private boolean isRequireEncryptedAssertionSet() {
            return (initBits & REQUIRE_ENCRYPTED_ASSERTION_BIT) != 0;
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }
}
