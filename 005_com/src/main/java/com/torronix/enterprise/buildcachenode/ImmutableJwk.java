package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigInteger;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(
    ignoreUnknown = true
)
@Generated(
    from = "Jwk",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableJwk implements JsonWebKey {
  private final String keyType;
  private final String use;
  private final ImmutableList<String> keyOps;
  private final String algorithm;
  private final String keyId;
  private final @Nullable BigInteger rsaModulus;
  private final @Nullable BigInteger rsaPublicExponent;

  private ImmutableJwk(
      String keyType,
      String use,
      ImmutableList<String> keyOps,
      String algorithm,
      String keyId,
      @Nullable BigInteger rsaModulus,
      @Nullable BigInteger rsaPublicExponent) {
    this.keyType = keyType;
    this.use = use;
    this.keyOps = keyOps;
    this.algorithm = algorithm;
    this.keyId = keyId;
    this.rsaModulus = rsaModulus;
    this.rsaPublicExponent = rsaPublicExponent;
  }

  /**
   * The key type.
   * @return the key type
   */
  @JsonProperty("kty")
  @Override
  public String getKeyType() {
    return keyType;
  }

  /**
   * Type of key usage.
   * @return the type of key usage
   */
  @JsonProperty("use")
  @Override
  public String getUse() {
    return use;
  }

  /**
   * What operations the key can be used for.
   * @return operations that can be performed using this key
   */
  @JsonProperty("key_ops")
  public ImmutableList<String> getKeyOps2() {
    return keyOps;
  }

  /**
   * The algorithm for use with the key.
   * @return the algorithm
   */
  @JsonProperty("alg")
  @Override
  public String getAlgorithm() {
    return algorithm;
  }

  /**
   * The id for the key.
   * @return the key id
   */
  @JsonProperty("kid")
  @Override
  public String getKeyId() {
    return keyId;
  }

  /**
   * The RSA modulus of the public key, if present.
   * @return the RSA modulus
   */
  @JsonProperty("n")
  @Override
  public Optional<BigInteger> getModulus2() {
    return Optional.ofNullable(rsaModulus);
  }

  /**
   * The RSA exponent of the public key, if present.
   * @return the RSA public exponent
   */
  @JsonProperty("e")
  @Override
  public Optional<BigInteger> getExponent() {
    return Optional.ofNullable(rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JsonWebKey#getKeyType() keyType} attribute.
   * A value strict equality check (equals only) is used to determine whether to return the same instance or use a new copy.
   * @param value A new value for keyType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJwk withKeyType(String value) {
    String newValue = Objects.requireNonNull(value, "keyType");
    if (this.keyType.equals(newValue)) {
      return this;
    }
    return new ImmutableJwk(
        newValue,
        this.use,
        this.keyOps,
        this.algorithm,
        this.keyId,
        this.rsaModulus,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JsonWebKey#getUse() use} attribute.
   * A value strict equality check (equals only) is used to determine whether to return the same instance or use a new copy.
   * @param value A new value for use
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJwk withUse(String value) {
    String newValue = Objects.requireNonNull(value, "use");
    if (this.use.equals(newValue)) {
      return this;
    }
    return new ImmutableJwk(
        this.keyType,
        newValue,
        this.keyOps,
        this.algorithm,
        this.keyId,
        this.rsaModulus,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link JsonWebKey#getKeyOps() keyOps}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableJwk withKeyOps(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableJwk(
        this.keyType,
        this.use,
        newValue,
        this.algorithm,
        this.keyId,
        this.rsaModulus,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link JsonWebKey#getKeyOps() keyOps}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of keyOps elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableJwk withKeyOps(Iterable<String> elements) {
    if (this.keyOps == elements) {
      return this;
    }
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableJwk(
        this.keyType,
        this.use,
        newValue,
        this.algorithm,
        this.keyId,
        this.rsaModulus,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JsonWebKey#getAlgorithm() algorithm} attribute.
   * A value strict equality check (equals only) is used to determine whether to return the same instance or use a new copy.
   * @param value A new value for algorithm
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJwk withAlgorithm(String value) {
    String newValue = Objects.requireNonNull(value, "algorithm");
    if (this.algorithm.equals(newValue)) {
      return this;
    }
    return new ImmutableJwk(
        this.keyType,
        this.use,
        this.keyOps,
        newValue,
        this.keyId,
        this.rsaModulus,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link JsonWebKey#getKeyId() keyId} attribute.
   * A value strict equality check (equals only) is used to determine whether to return the same instance or use a new copy.
   * @param value A new value for keyId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJwk withKeyId(String value) {
    String newValue = Objects.requireNonNull(value, "keyId");
    if (this.keyId.equals(newValue)) {
      return this;
    }
    return new ImmutableJwk(
        this.keyType,
        this.use,
        this.keyOps,
        this.algorithm,
        newValue,
        this.rsaModulus,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link JsonWebKey#getModulus2() rsaModulus} attribute.
   * @param value The value for rsaModulus
   * @return A modified copy of {@code this} object
   */
  public final ImmutableJwk withRsaModulus(BigInteger value) {
    @Nullable BigInteger newValue = Objects.requireNonNull(value, "rsaModulus");
    if (Objects.equals(this.rsaModulus, newValue))
      return this;
    return new ImmutableJwk(
        this.keyType,
        this.use,
        this.keyOps,
        this.algorithm,
        this.keyId,
        newValue,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link JsonWebKey#getModulus2() rsaModulus} attribute.
   * An equality check is used on inner value to determine whether to return the same instance or use a new copy.
   * @param optional A value for rsaModulus
   * @return A modified copy of {@code this} object
   * @see #withRsaModulus(BigInteger)
   */
  public final ImmutableJwk withRsaModulus(Optional<? extends BigInteger> optional) {
    @Nullable BigInteger value = optional.orElse(null);
    if (Objects.equals(this.rsaModulus, value))
      return this;
    return new ImmutableJwk(
        this.keyType,
        this.use,
        this.keyOps,
        this.algorithm,
        this.keyId,
        value,
        this.rsaPublicExponent);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link JsonWebKey#getExponent() rsaPublicExponent} attribute.
   * @param value The value for rsaPublicExponent
   * @return A modified copy of {@code this} object
   */
  public final ImmutableJwk withRsaPublicExponent(BigInteger value) {
    @Nullable BigInteger newValue = Objects.requireNonNull(value, "rsaPublicExponent");
    if (Objects.equals(this.rsaPublicExponent, newValue))
      return this;
    return new ImmutableJwk(
        this.keyType,
        this.use,
        this.keyOps,
        this.algorithm,
        this.keyId,
        this.rsaModulus,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link JsonWebKey#getExponent() rsaPublicExponent} attribute.
   * An equality check is used on inner value to determine whether to return the same instance or use a new copy.
   * @param optional A value for rsaPublicExponent
   * @return A modified copy of {@code this} object
   * @see #withRsaPublicExponent(BigInteger)
   */
  public final ImmutableJwk withRsaPublicExponent(Optional<? extends BigInteger> optional) {
    @Nullable BigInteger value = optional.orElse(null);
    if (Objects.equals(this.rsaPublicExponent, value))
      return this;
    return new ImmutableJwk(
        this.keyType,
        this.use,
        this.keyOps,
        this.algorithm,
        this.keyId,
        this.rsaModulus,
        value);
  }

  /**
   * Compares this immutable object to another object by checking if they have the same identity or have an equal state.
   * @param another The other object to compare to
   * @return {@code true} if {@code this} and {@code another} have the same state; {@code false} otherwise
   * @see #hashCode()
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJwk
        && equalTo(0, (ImmutableJwk) another);
  }

  private boolean equalTo(int synthetic, ImmutableJwk another) {
    return keyType.equals(another.keyType)
        && use.equals(another.use)
        && keyOps.equals(another.keyOps)
        && algorithm.equals(another.algorithm)
        && keyId.equals(another.keyId)
        && Objects.equals(rsaModulus, another.rsaModulus)
        && Objects.equals(rsaPublicExponent, another.rsaPublicExponent);
  }

  /**
   * Computes a hash code from attributes: {@code keyType}, {@code use}, {@code keyOps}, {@code algorithm}, {@code keyId}, {@code rsaModulus}, {@code rsaPublicExponent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + keyType.hashCode();
    h += (h << 5) + use.hashCode();
    h += (h << 5) + keyOps.hashCode();
    h += (h << 5) + algorithm.hashCode();
    h += (h << 5) + keyId.hashCode();
    h += (h << 5) + Objects.hashCode(rsaModulus);
    h += (h << 5) + Objects.hashCode(rsaPublicExponent);
    return h;
  }

  /**
   * Prints the immutable value {@code ImmutableJwk} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Jwk")
        .omitNullValues()
        .add("keyType", keyType)
        .add("use", use)
        .add("keyOps", keyOps)
        .add("algorithm", algorithm)
        .add("keyId", keyId)
        .add("rsaModulus", rsaModulus)
        .add("rsaPublicExponent", rsaPublicExponent)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableJwk fromJson(ImmutableJwkJson json) {
    ImmutableJwk.ImmutableJwkBuilder builder = ImmutableJwk.builder();
    if (json.keyType != null) {
      builder.setKeyType(json.keyType);
    }
    if (json.use != null) {
      builder.setUse(json.use);
    }
    if (json.keyOps != null) {
      builder.addAllKeyOps(json.keyOps);
    }
    if (json.algorithm != null) {
      builder.setAlgorithm(json.algorithm);
    }
    if (json.keyId != null) {
      builder.setKeyId(json.keyId);
    }
    if (json.rsaModulus != null) {
      builder.setRsaModulus(json.rsaModulus);
    }
    if (json.rsaPublicExponent != null) {
      builder.setRsaPublicExponent(json.rsaPublicExponent);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link JsonWebKey} value, or returns it as is if it already is an {@code ImmutableJwk}.
   * @param instance The instance to copy
   * @return A copied immutable Jwk instance
   */
  public static ImmutableJwk from(JsonWebKey instance) {
    if (instance instanceof ImmutableJwk) {
      return (ImmutableJwk) instance;
    }
    return ImmutableJwk.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableJwk ImmutableJwk}.
   *
   * @return A new ImmutableJwk builder
   */
  public static ImmutableJwk.ImmutableJwkBuilder builder() {
    return new ImmutableJwk.ImmutableJwkBuilder();
  }

  @Override
  @JsonIgnore
  public List getKeyOps() { return this.getKeyOps2(); }

  /**
   * Immutable Jackson-only deserialization workaround.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "Jwk",
      generator = "Immutables"
  )
  static final class ImmutableJwkJson implements JsonWebKey {
    @Nullable String keyType;
    @Nullable String use;
    @Nullable List<String> keyOps = ImmutableList.of();
    @Nullable String algorithm;
    @Nullable String keyId;
    @Nullable Optional<BigInteger> rsaModulus = Optional.empty();
    @Nullable Optional<BigInteger> rsaPublicExponent = Optional.empty();

    @JsonProperty("kty")
    public void setKeyType(String keyType) {
      this.keyType = keyType;
    }

    @JsonProperty("use")
    public void setUse(String use) {
      this.use = use;
    }

    @JsonProperty("key_ops")
    public void setKeyOps(List<String> keyOps) {
      this.keyOps = keyOps;
    }

    @JsonProperty("alg")
    public void setAlgorithm(String algorithm) {
      this.algorithm = algorithm;
    }

    @JsonProperty("kid")
    public void setKeyId(String keyId) {
      this.keyId = keyId;
    }

    @JsonProperty("n")
    public void setRsaModulus(Optional<BigInteger> rsaModulus) {
      this.rsaModulus = rsaModulus;
    }

    @JsonProperty("e")
    public void setRsaPublicExponent(Optional<BigInteger> rsaPublicExponent) {
      this.rsaPublicExponent = rsaPublicExponent;
    }

    @Override
    public String getKeyType() { throw new UnsupportedOperationException(); }
    @Override
    public String getUse() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getKeyOps() { throw new UnsupportedOperationException(); }
    @Override
    public String getAlgorithm() { throw new UnsupportedOperationException(); }
    @Override
    public String getKeyId() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<BigInteger> getModulus2() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<BigInteger> getExponent() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableJwk ImmutableJwk}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableJwkBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "Jwk",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class ImmutableJwkBuilder implements JsonWebKey.JsonWebKeyBuilder {
    private static final long INIT_BIT_KEY_TYPE = 0x1L;
    private static final long INIT_BIT_USE = 0x2L;
    private static final long INIT_BIT_ALGORITHM = 0x4L;
    private static final long INIT_BIT_KEY_ID = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String keyType;
    private @Nullable String use;
    private ImmutableList.Builder<String> keyOps = ImmutableList.builder();
    private @Nullable String algorithm;
    private @Nullable String keyId;
    private @Nullable BigInteger rsaModulus;
    private @Nullable BigInteger rsaPublicExponent;

    private ImmutableJwkBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code JsonWebKey} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder from(JsonWebKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.setKeyType(instance.getKeyType());
      this.setUse(instance.getUse());
      this.addAllKeyOps(instance.getKeyOps());
      this.setAlgorithm(instance.getAlgorithm());
      this.setKeyId(instance.getKeyId());
      Optional<BigInteger> rsaModulusOptional = instance.getModulus2();
      if (rsaModulusOptional.isPresent()) {
        setRsaModulus(rsaModulusOptional);
      }
      Optional<BigInteger> rsaPublicExponentOptional = instance.getExponent();
      if (rsaPublicExponentOptional.isPresent()) {
        setRsaPublicExponent(rsaPublicExponentOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link JsonWebKey#getKeyType() keyType} attribute.
     * @param keyType The value for keyType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("kty")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setKeyType(String keyType) {
      this.keyType = Objects.requireNonNull(keyType, "keyType");
      initBits &= ~INIT_BIT_KEY_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link JsonWebKey#getUse() use} attribute.
     * @param use The value for use 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("use")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setUse(String use) {
      this.use = Objects.requireNonNull(use, "use");
      initBits &= ~INIT_BIT_USE;
      return this;
    }

    /**
     * Adds one element to {@link JsonWebKey#getKeyOps() keyOps} list.
     * @param element A keyOps element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder addKeyOp(String element) {
      this.keyOps.add(element);
      return this;
    }

    /**
     * Adds elements to {@link JsonWebKey#getKeyOps() keyOps} list.
     * @param elements An array of keyOps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder addKeyOps(String... elements) {
      this.keyOps.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link JsonWebKey#getKeyOps() keyOps} list.
     * @param elements An iterable of keyOps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("key_ops")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setKeyOps(Iterable<String> elements) {
      this.keyOps = ImmutableList.builder();
      return addAllKeyOps(elements);
    }

    /**
     * Adds elements to {@link JsonWebKey#getKeyOps() keyOps} list.
     * @param elements An iterable of keyOps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder addAllKeyOps(Iterable<String> elements) {
      this.keyOps.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link JsonWebKey#getAlgorithm() algorithm} attribute.
     * @param algorithm The value for algorithm 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("alg")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setAlgorithm(String algorithm) {
      this.algorithm = Objects.requireNonNull(algorithm, "algorithm");
      initBits &= ~INIT_BIT_ALGORITHM;
      return this;
    }

    /**
     * Initializes the value for the {@link JsonWebKey#getKeyId() keyId} attribute.
     * @param keyId The value for keyId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("kid")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setKeyId(String keyId) {
      this.keyId = Objects.requireNonNull(keyId, "keyId");
      initBits &= ~INIT_BIT_KEY_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link JsonWebKey#getModulus2() rsaModulus} to rsaModulus.
     * @param rsaModulus The value for rsaModulus
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setRsaModulus(BigInteger rsaModulus) {
      this.rsaModulus = Objects.requireNonNull(rsaModulus, "rsaModulus");
      return this;
    }

    /**
     * Initializes the optional value {@link JsonWebKey#getModulus2() rsaModulus} to rsaModulus.
     * @param rsaModulus The value for rsaModulus
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("n")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setRsaModulus(Optional<? extends BigInteger> rsaModulus) {
      this.rsaModulus = rsaModulus.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link JsonWebKey#getExponent() rsaPublicExponent} to rsaPublicExponent.
     * @param rsaPublicExponent The value for rsaPublicExponent
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setRsaPublicExponent(BigInteger rsaPublicExponent) {
      this.rsaPublicExponent = Objects.requireNonNull(rsaPublicExponent, "rsaPublicExponent");
      return this;
    }

    /**
     * Initializes the optional value {@link JsonWebKey#getExponent() rsaPublicExponent} to rsaPublicExponent.
     * @param rsaPublicExponent The value for rsaPublicExponent
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("e")
    @CanIgnoreReturnValue 
    public final ImmutableJwkBuilder setRsaPublicExponent(Optional<? extends BigInteger> rsaPublicExponent) {
      this.rsaPublicExponent = rsaPublicExponent.orElse(null);
      return this;
    }

    /**
     * Resets the builder to its just-created state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableJwkBuilder clear() {
      initBits = 0xfL;
      keyType = null;
      use = null;
      keyOps = ImmutableList.builder();
      algorithm = null;
      keyId = null;
      rsaModulus = null;
      rsaPublicExponent = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableJwk ImmutableJwk}.
     * @return An immutable instance of Jwk
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableJwk build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableJwk(
          keyType,
          use,
          keyOps.build(),
          algorithm,
          keyId,
          rsaModulus,
          rsaPublicExponent);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_KEY_TYPE) != 0) attributes.add("keyType");
      if ((initBits & INIT_BIT_USE) != 0) attributes.add("use");
      if ((initBits & INIT_BIT_ALGORITHM) != 0) attributes.add("algorithm");
      if ((initBits & INIT_BIT_KEY_ID) != 0) attributes.add("keyId");
      return "Cannot build Jwk, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable build2() { return build(); }
  }
}
