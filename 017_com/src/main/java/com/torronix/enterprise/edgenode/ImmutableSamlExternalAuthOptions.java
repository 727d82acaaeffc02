package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.SamlExternalAuthOptions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SamlExternalAuthOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableSamlExternalAuthOptions implements SamlExternalAuthOptions {
  private final boolean signAuthenticationRequests;
  private final boolean validateResponseSignature;
  private final boolean validateAssertionSignature;
  private final boolean requireEncryptedAssertion;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableSamlExternalAuthOptions() {
    this.signAuthenticationRequests = initShim.getSignAuthenticationRequests2();
    this.validateResponseSignature = initShim.getValidateResponseSignature2();
    this.validateAssertionSignature = initShim.getValidateAssertionSignature2();
    this.requireEncryptedAssertion = initShim.getRequireEncryptedAssertion2();
    this.initShim = null;
  }

  ImmutableSamlExternalAuthOptions(Builder builder) {
    if (builder.isSignAuthenticationRequestsSet()) {
      initShim.setSignAuthenticationRequests(builder.signAuthenticationRequests);
    }
    if (builder.isValidateResponseSignatureSet()) {
      initShim.setValidateResponseSignature(builder.validateResponseSignature);
    }
    if (builder.isValidateAssertionSignatureSet()) {
      initShim.setValidateAssertionSignature(builder.validateAssertionSignature);
    }
    if (builder.isRequireEncryptedAssertionSet()) {
      initShim.setRequireEncryptedAssertion(builder.requireEncryptedAssertion);
    }
    this.signAuthenticationRequests = initShim.getSignAuthenticationRequests2();
    this.validateResponseSignature = initShim.getValidateResponseSignature2();
    this.validateAssertionSignature = initShim.getValidateAssertionSignature2();
    this.requireEncryptedAssertion = initShim.getRequireEncryptedAssertion2();
    this.initShim = null;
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
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "SamlExternalAuthOptions", generator = "Immutables")
  final class InitShim {
    private byte signAuthenticationRequestsState = STATE_UNINITIALIZED;
    private boolean signAuthenticationRequests;

    boolean getSignAuthenticationRequests2() {
      if (signAuthenticationRequestsState == STATE_INITIALIZED) {
        return signAuthenticationRequests;
      }
      if (signAuthenticationRequestsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      signAuthenticationRequestsState = STATE_IN_PROGRESS;
      this.signAuthenticationRequests = ImmutableSamlExternalAuthOptions.this.superSignAuthenticationRequests();
      signAuthenticationRequestsState = STATE_INITIALIZED;
      return signAuthenticationRequests;
    }

    void setSignAuthenticationRequests(boolean signAuthenticationRequests) {
      this.signAuthenticationRequests = signAuthenticationRequests;
      signAuthenticationRequestsState = STATE_INITIALIZED;
    }

    private byte validateResponseSignatureState = STATE_UNINITIALIZED;
    private boolean validateResponseSignature;

    boolean getValidateResponseSignature2() {
      if (validateResponseSignatureState == STATE_INITIALIZED) {
        return validateResponseSignature;
      }
      if (validateResponseSignatureState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      validateResponseSignatureState = STATE_IN_PROGRESS;
      this.validateResponseSignature = ImmutableSamlExternalAuthOptions.this.superValidateResponseSignature();
      validateResponseSignatureState = STATE_INITIALIZED;
      return validateResponseSignature;
    }

    void setValidateResponseSignature(boolean validateResponseSignature) {
      this.validateResponseSignature = validateResponseSignature;
      validateResponseSignatureState = STATE_INITIALIZED;
    }

    private byte validateAssertionSignatureState = STATE_UNINITIALIZED;
    private boolean validateAssertionSignature;

    boolean getValidateAssertionSignature2() {
      if (validateAssertionSignatureState == STATE_INITIALIZED) {
        return validateAssertionSignature;
      }
      if (validateAssertionSignatureState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      validateAssertionSignatureState = STATE_IN_PROGRESS;
      this.validateAssertionSignature = ImmutableSamlExternalAuthOptions.this.superValidateAssertionSignature();
      validateAssertionSignatureState = STATE_INITIALIZED;
      return validateAssertionSignature;
    }

    void setValidateAssertionSignature(boolean validateAssertionSignature) {
      this.validateAssertionSignature = validateAssertionSignature;
      validateAssertionSignatureState = STATE_INITIALIZED;
    }

    private byte requireEncryptedAssertionState = STATE_UNINITIALIZED;
    private boolean requireEncryptedAssertion;

    boolean getRequireEncryptedAssertion2() {
      if (requireEncryptedAssertionState == STATE_INITIALIZED) {
        return requireEncryptedAssertion;
      }
      if (requireEncryptedAssertionState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      requireEncryptedAssertionState = STATE_IN_PROGRESS;
      this.requireEncryptedAssertion = ImmutableSamlExternalAuthOptions.this.superRequireEncryptedAssertion();
      requireEncryptedAssertionState = STATE_INITIALIZED;
      return requireEncryptedAssertion;
    }

    void setRequireEncryptedAssertion(boolean requireEncryptedAssertion) {
      this.requireEncryptedAssertion = requireEncryptedAssertion;
      requireEncryptedAssertionState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (signAuthenticationRequestsState == STATE_IN_PROGRESS) attributes.add("signAuthenticationRequests");
      if (validateResponseSignatureState == STATE_IN_PROGRESS) attributes.add("validateResponseSignature");
      if (validateAssertionSignatureState == STATE_IN_PROGRESS) attributes.add("validateAssertionSignature");
      if (requireEncryptedAssertionState == STATE_IN_PROGRESS) attributes.add("requireEncryptedAssertion");
      return "Cannot build SamlExternalAuthOptions, attribute initializers form cycle " + attributes;
    }
  }

  boolean superSignAuthenticationRequests() {
    return SamlExternalAuthOptions.super.getSignAuthenticationRequests();
  }

  boolean superValidateResponseSignature() {
    return SamlExternalAuthOptions.super.getValidateResponseSignature();
  }

  boolean superValidateAssertionSignature() {
    return SamlExternalAuthOptions.super.getValidateAssertionSignature();
  }

  boolean superRequireEncryptedAssertion() {
    return SamlExternalAuthOptions.super.getRequireEncryptedAssertion();
  }

  @Override
  @JsonProperty("signAuthenticationRequests")
  public boolean getSignAuthenticationRequests() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSignAuthenticationRequests2()
        : this.signAuthenticationRequests;
  }

  @Override
  @JsonProperty("validateResponseSignature")
  public boolean getValidateResponseSignature() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getValidateResponseSignature2()
        : this.validateResponseSignature;
  }

  @Override
  @JsonProperty("validateAssertionSignature")
  public boolean getValidateAssertionSignature() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getValidateAssertionSignature2()
        : this.validateAssertionSignature;
  }

  @Override
  @JsonProperty("requireEncryptedAssertion")
  public boolean getRequireEncryptedAssertion() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRequireEncryptedAssertion2()
        : this.requireEncryptedAssertion;
  }

  /**
   * Copy the current immutable object with a value for {@link SamlExternalAuthOptions#getSignAuthenticationRequests() signAuthenticationRequests} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for signAuthenticationRequests
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlExternalAuthOptions withSignAuthenticationRequests(boolean value) {
    if (this.signAuthenticationRequests == value) return this;
    return intern(new ImmutableSamlExternalAuthOptions(value, this.validateResponseSignature, this.validateAssertionSignature, this.requireEncryptedAssertion));
  }

  /**
   * Copy the current immutable object with a value for {@link SamlExternalAuthOptions#getValidateResponseSignature() validateResponseSignature} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for validateResponseSignature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlExternalAuthOptions withValidateResponseSignature(boolean value) {
    if (this.validateResponseSignature == value) return this;
    return intern(new ImmutableSamlExternalAuthOptions(this.signAuthenticationRequests, value, this.validateAssertionSignature, this.requireEncryptedAssertion));
  }

  /**
   * Copy the current immutable object with a value for {@link SamlExternalAuthOptions#getValidateAssertionSignature() validateAssertionSignature} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for validateAssertionSignature
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlExternalAuthOptions withValidateAssertionSignature(boolean value) {
    if (this.validateAssertionSignature == value) return this;
    return intern(new ImmutableSamlExternalAuthOptions(this.signAuthenticationRequests, this.validateResponseSignature, value, this.requireEncryptedAssertion));
  }

  /**
   * Copy the current immutable object with a value for {@link SamlExternalAuthOptions#getRequireEncryptedAssertion() requireEncryptedAssertion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for requireEncryptedAssertion
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlExternalAuthOptions withRequireEncryptedAssertion(boolean value) {
    if (this.requireEncryptedAssertion == value) return this;
    return intern(new ImmutableSamlExternalAuthOptions(this.signAuthenticationRequests, this.validateResponseSignature, this.validateAssertionSignature, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSamlExternalAuthOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSamlExternalAuthOptions
        && equalTo((ImmutableSamlExternalAuthOptions) another);
  }

  private boolean equalTo(ImmutableSamlExternalAuthOptions another) {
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

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "SamlExternalAuthOptions", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonDto implements SamlExternalAuthOptions {
    @JsonIgnore boolean signAuthenticationRequests;
    @JsonIgnore boolean signAuthenticationRequestsSet;
    @JsonIgnore boolean validateResponseSignature;
    @JsonIgnore boolean validateResponseSignatureSet;
    @JsonIgnore boolean validateAssertionSignature;
    @JsonIgnore boolean validateAssertionSignatureSet;
    @JsonIgnore boolean requireEncryptedAssertion;
    @JsonIgnore boolean requireEncryptedAssertionSet;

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

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSamlExternalAuthOptions fromJson(JsonDto json) {
    ImmutableSamlExternalAuthOptions.Builder builder = ImmutableSamlExternalAuthOptions.builder();
    if (json.signAuthenticationRequestsSet) {
      builder.setSignAuthenticationRequests(json.signAuthenticationRequests);
    }
    if (json.validateResponseSignatureSet) {
      builder.setValidateResponseSignature(json.validateResponseSignature);
    }
    if (json.validateAssertionSignatureSet) {
      builder.setValidateAssertionSignature(json.validateAssertionSignature);
    }
    if (json.requireEncryptedAssertionSet) {
      builder.setRequireEncryptedAssertion(json.requireEncryptedAssertion);
    }
    return builder.build();
  }

  private static final ImmutableSamlExternalAuthOptions DEFAULT_INSTANCE = intern(new ImmutableSamlExternalAuthOptions());

  /**
   * Returns the default singleton instance of immutable object with
   * initialized attributes with default values. Uninitialized attributes are absent.
   * @return default immutable instance of {@code ImmutableSamlExternalAuthOptions}
   */
  public static ImmutableSamlExternalAuthOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns the default instance if it has value attributes equivalent to the
   * provided value, otherwise the provided instance itself.
   * @return an immutable object with same attribute value
   */
  static ImmutableSamlExternalAuthOptions intern(ImmutableSamlExternalAuthOptions instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
        ? DEFAULT_INSTANCE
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
   *    .from(com.torronix.enterprise.config.model.model.SamlExternalAuthOptions) // optional {@link com.torronix.enterprise.config.model.model.SamlExternalAuthOptions SamlExternalAuthOptions} instance
   *    .setSignAuthenticationRequests(boolean) // optional {@link com.torronix.enterprise.config.model.model.SamlExternalAuthOptions#getSignAuthenticationRequests() signAuthenticationRequests}
   *    .setValidateResponseSignature(boolean) // optional {@link com.torronix.enterprise.config.model.model.SamlExternalAuthOptions#getValidateResponseSignature() validateResponseSignature}
   *    .setValidateAssertionSignature(boolean) // optional {@link com.torronix.enterprise.config.model.model.SamlExternalAuthOptions#getValidateAssertionSignature() validateAssertionSignature}
   *    .setRequireEncryptedAssertion(boolean) // optional {@link com.torronix.enterprise.config.model.model.SamlExternalAuthOptions#getRequireEncryptedAssertion() requireEncryptedAssertion}
   *    .build();
   * </pre>
   * @return A new ImmutableSamlExternalAuthOptions builder
   */
  public static ImmutableSamlExternalAuthOptions.Builder builder() {
    return new ImmutableSamlExternalAuthOptions.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSamlExternalAuthOptions ImmutableSamlExternalAuthOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SamlExternalAuthOptions", generator = "Immutables")
  public static final class Builder implements SamlExternalAuthOptions.Builder {
    private static final long SIGN_AUTHENTICATION_REQUESTS_BIT = 0x1L;
    private static final long VALIDATE_RESPONSE_SIGNATURE_BIT = 0x2L;
    private static final long VALIDATE_ASSERTION_SIGNATURE_BIT = 0x4L;
    private static final long REQUIRE_ENCRYPTED_ASSERTION_BIT = 0x8L;
    private long setFlags;
    boolean signAuthenticationRequests;
    boolean validateResponseSignature;
    boolean validateAssertionSignature;
    boolean requireEncryptedAssertion;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SamlExternalAuthOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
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
      setFlags |= SIGN_AUTHENTICATION_REQUESTS_BIT;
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
      setFlags |= VALIDATE_RESPONSE_SIGNATURE_BIT;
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
      setFlags |= VALIDATE_ASSERTION_SIGNATURE_BIT;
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
      setFlags |= REQUIRE_ENCRYPTED_ASSERTION_BIT;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      setFlags = 0;
      signAuthenticationRequests = false;
      validateResponseSignature = false;
      validateAssertionSignature = false;
      requireEncryptedAssertion = false;
      return this;
    }

    /**
     * Creates an immutable instance of {@link ImmutableSamlExternalAuthOptions ImmutableSamlExternalAuthOptions} using the current state of this builder.
     * If the default instance matches the state of the current builder it is returned instead of creating another.
     * @return A new {@code ImmutableSamlExternalAuthOptions} instance
     */
    public ImmutableSamlExternalAuthOptions build() {
      return ImmutableSamlExternalAuthOptions.intern(new ImmutableSamlExternalAuthOptions(this));
    }

    boolean isSignAuthenticationRequestsSet() {
      return (setFlags & SIGN_AUTHENTICATION_REQUESTS_BIT) != 0;
    }

    boolean isValidateResponseSignatureSet() {
      return (setFlags & VALIDATE_RESPONSE_SIGNATURE_BIT) != 0;
    }

    boolean isValidateAssertionSignatureSet() {
      return (setFlags & VALIDATE_ASSERTION_SIGNATURE_BIT) != 0;
    }

    boolean isRequireEncryptedAssertionSet() {
      return (setFlags & REQUIRE_ENCRYPTED_ASSERTION_BIT) != 0;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
