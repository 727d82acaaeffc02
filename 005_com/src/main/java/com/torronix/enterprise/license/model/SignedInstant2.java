package com.torronix.enterprise.license.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.license.key.KeyId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "SignedInstant", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class SignedInstant2 implements SignedInstant {
  private final Instant instant;
  private final String signature;
  private final KeyId signingKeyId;

  private SignedInstant2(Instant instant, String signature, KeyId signingKeyId) {
    this.instant = instant;
    this.signature = signature;
    this.signingKeyId = signingKeyId;
  }

  @JsonProperty("instant")
  @Override
  public Instant instant() {
    return instant;
  }

  @JsonProperty("signature")
  @Override
  public String signature() {
    return signature;
  }

  @JsonProperty("signingKeyId")
  @Override
  public KeyId signingKeyId() {
    return signingKeyId;
  }

  public final SignedInstant2 withInstant(Instant value) {
    if (this.instant == value) return this;
    Instant newValue = Objects.requireNonNull(value, "instant");
    return validated(new SignedInstant2(newValue, this.signature, this.signingKeyId));
  }

  public final SignedInstant2 withSignature(String value) {
    String newValue = Objects.requireNonNull(value, "signature");
    if (this.signature.equals(newValue)) return this;
    return validated(new SignedInstant2(this.instant, newValue, this.signingKeyId));
  }

  public final SignedInstant2 withSigningKeyId(KeyId value) {
    if (this.signingKeyId == value) return this;
    KeyId newValue = Objects.requireNonNull(value, "signingKeyId");
    return validated(new SignedInstant2(this.instant, this.signature, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SignedInstant2
        && equalTo(0, (SignedInstant2) another);
  }

  private boolean equalTo(int synthetic, SignedInstant2 another) {
    return instant.equals(another.instant)
        && signature.equals(another.signature)
        && signingKeyId.equals(another.signingKeyId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + signature.hashCode();
    h += (h << 5) + signingKeyId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SignedInstant")
        .omitNullValues()
        .add("instant", instant)
        .add("signature", signature)
        .add("signingKeyId", signingKeyId)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SignedInstant", generator = "Immutables")
  static final class SignedInstantJson implements SignedInstant {
    @Nullable Instant instant;
    @Nullable String signature;
    @Nullable KeyId signingKeyId;

    @JsonProperty("instant")
    public void setInstant(Instant instant) {
      this.instant = instant;
    }

    @JsonProperty("signature")
    public void setSignature(String signature) {
      this.signature = signature;
    }

    @JsonProperty("signingKeyId")
    public void setSigningKeyId(KeyId signingKeyId) {
      this.signingKeyId = signingKeyId;
    }

    @Override
    public Instant instant() { throw new UnsupportedOperationException(); } // Should not be called by generated code.

    @Override
    public String signature() { throw new UnsupportedOperationException(); } // Should not be called by generated code.

    @Override
    public KeyId signingKeyId() { throw new UnsupportedOperationException(); } // Should not be called by generated code.
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static SignedInstant2 fromJson(SignedInstantJson json) {
    SignedInstantBuilder builder = SignedInstant2.builder();
    if (json.instant != null) {
      builder.instant(json.instant);
    }
    if (json.signature != null) {
      builder.signature(json.signature);
    }
    if (json.signingKeyId != null) {
      builder.signingKeyId(json.signingKeyId);
    }
    return builder.buildInstance();
  }

  private static SignedInstant2 validated(SignedInstant2 instance) {
    instance.validatePrecision();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link SignedInstant} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @return A copied immutable SignedInstant instance
   */
  public static SignedInstant2 copyOf(SignedInstant instance) {
    if (instance instanceof SignedInstant2) {
      return (SignedInstant2) instance;
    }
    return SignedInstant2.builder()
        .copyFrom(instance)
        .buildInstance();
  }

  /**
   * Creates a builder for {@link SignedInstant2 SignedInstant}.
   * <pre>
   * SignedInstant2.builder()
   *    .instant(java.time.Instant) // required {@link SignedInstant#instant() instant}
   *    .signature(String) // required {@link SignedInstant#signature() signature}
   *    .signingKeyId(com.torronix.enterprise.license.key.KeyId) // required {@link SignedInstant#signingKeyId() signingKeyId}
   *    .buildInstance();
   * </pre>
   * @return A new SignedInstant builder
   */
  public static SignedInstantBuilder builder() {
    return new SignedInstantBuilder();
  }

  /**
   * Builds instances of type {@link SignedInstant2 SignedInstant}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code SignedInstantBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SignedInstant", generator = "Immutables")
  @NotThreadSafe
  public static final class SignedInstantBuilder
      implements SignedInstant.SignedInstantBuilder {
    private static final long INSTANT_BIT = 0x1L;
    private static final long SIGNATURE_BIT = 0x2L;
    private static final long SIGNING_KEY_ID_BIT = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Instant instant;
    private @Nullable String signature;
    private @Nullable KeyId signingKeyId;

    /**
     * Construct a modifiable SignedInstantBuilder instance.
     */
    private SignedInstantBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code SignedInstant} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values will not replace present
     * values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final SignedInstantBuilder copyFrom(SignedInstant instance) {
      Objects.requireNonNull(instance, "instance");
      instant(instance.instant());
      signature(instance.signature());
      signingKeyId(instance.signingKeyId());
      return this;
    }

    /**
     * Initializes the value for the {@link SignedInstant#instant() instant} attribute.
     * @param instant The value for instant 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("instant")
    @CanIgnoreReturnValue 
    public final SignedInstantBuilder instant(Instant instant) {
      this.instant = Objects.requireNonNull(instant, "instant");
      initBits &= ~INSTANT_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link SignedInstant#signature() signature} attribute.
     * @param signature The value for signature 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("signature")
    @CanIgnoreReturnValue 
    public final SignedInstantBuilder signature(String signature) {
      this.signature = Objects.requireNonNull(signature, "signature");
      initBits &= ~SIGNATURE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link SignedInstant#signingKeyId() signingKeyId} attribute.
     * @param signingKeyId The value for signingKeyId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("signingKeyId")
    @CanIgnoreReturnValue 
    public final SignedInstantBuilder signingKeyId(KeyId signingKeyId) {
      this.signingKeyId = Objects.requireNonNull(signingKeyId, "signingKeyId");
      initBits &= ~SIGNING_KEY_ID_BIT;
      return this;
    }

    /**
     * Clears the value of all attributes in this builder, including all required attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public SignedInstantBuilder clear() {
      initBits = 0x7L;
      instant = null;
      signature = null;
      signingKeyId = null;
      return this;
    }

    /**
     * Builds a new {@link SignedInstant2 SignedInstant} instance.
     * @return An immutable instance of SignedInstant
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SignedInstant2 buildInstance() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return validated(new SignedInstant2(instant, signature, signingKeyId));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INSTANT_BIT) != 0) attributes.add("instant");
      if ((initBits & SIGNATURE_BIT) != 0) attributes.add("signature");
      if ((initBits & SIGNING_KEY_ID_BIT) != 0) attributes.add("signingKeyId");
      return "Cannot build SignedInstant, some of required attributes are not set " + attributes;
    }

    /** {@inheritDoc} */
    @Override public Buildable build() {
      return buildInstance();
    }
  }
}
