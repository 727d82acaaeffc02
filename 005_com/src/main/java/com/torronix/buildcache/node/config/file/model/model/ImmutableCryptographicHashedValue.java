package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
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

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CryptographicHashedValue", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableCryptographicHashedValue implements CryptographicHashedValue {
  private final HexDigest hash;
  private final HexDigest salt;
  private final CryptographicHashedValue.Algorithm algorithm;

  private ImmutableCryptographicHashedValue(HexDigest hash, HexDigest salt, CryptographicHashedValue.Algorithm algorithm) {
    this.hash = hash;
    this.salt = salt;
    this.algorithm = algorithm;
  }

  /**
   * @return The value of the {@code hash} attribute
   */
  @JsonProperty("hash")
  @Override
  public HexDigest getHash() {
    return hash;
  }

  /**
   * @return The value of the {@code salt} attribute
   */
  @JsonProperty("salt")
  @Override
  public HexDigest getSalt() {
    return salt;
  }

  /**
   * @return The value of the {@code algorithm} attribute
   */
  @JsonProperty("algorithm")
  @Override
  public CryptographicHashedValue.Algorithm getAlgorithm() {
    return algorithm;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CryptographicHashedValue#getHash() hash} attribute.
 A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hash
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableCryptographicHashedValue instance
   */
  public final ImmutableCryptographicHashedValue withHash(HexDigest value) {
    if (this.hash == value) return this;
    HexDigest newValue = Objects.requireNonNull(value, "hash");
    return new ImmutableCryptographicHashedValue(newValue, this.salt, this.algorithm);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CryptographicHashedValue#getSalt() salt} attribute.
 A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for salt
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableCryptographicHashedValue instance
   */
  public final ImmutableCryptographicHashedValue withSalt(HexDigest value) {
    if (this.salt == value) return this;
    HexDigest newValue = Objects.requireNonNull(value, "salt");
    return new ImmutableCryptographicHashedValue(this.hash, newValue, this.algorithm);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CryptographicHashedValue#getAlgorithm() algorithm} attribute.
 An equality check is used on attribute value to determine whether to return current or new instance of value object.
   * @param value A new value for algorithm
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableCryptographicHashedValue instance
   */
  public final ImmutableCryptographicHashedValue withAlgorithm(CryptographicHashedValue.Algorithm value) {
    CryptographicHashedValue.Algorithm newValue = Objects.requireNonNull(value, "algorithm");
    if (this.algorithm == newValue) return this;
    return new ImmutableCryptographicHashedValue(this.hash, this.salt, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCryptographicHashedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCryptographicHashedValue
        && fieldsEqual(0, (ImmutableCryptographicHashedValue) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableCryptographicHashedValue another) {
    return hash.equals(another.hash)
        && salt.equals(another.salt)
        && algorithm.equals(another.algorithm);
  }

  /**
   * Computes a hash code from attributes: {@code hash}, {@code salt}, {@code algorithm}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hash.hashCode();
    h += (h << 5) + salt.hashCode();
    h += (h << 5) + algorithm.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CryptographicHashedValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CryptographicHashedValue")
        .omitNullValues()
        .add("hash", hash)
        .add("salt", salt)
        .add("algorithm", algorithm)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "CryptographicHashedValue", generator = "Immutables")
  static final class CryptographicHashedValueJson implements CryptographicHashedValue {
    @Nullable HexDigest hash;
    @Nullable HexDigest salt;
    @Nullable CryptographicHashedValue.Algorithm algorithm;
    @JsonProperty("hash")
    public void setHash(HexDigest hash) {
      this.hash = hash;
    }
    @JsonProperty("salt")
    public void setSalt(HexDigest salt) {
      this.salt = salt;
    }
    @JsonProperty("algorithm")
    public void setAlgorithm(CryptographicHashedValue.Algorithm algorithm) {
      this.algorithm = algorithm;
    }
    @Override
    public HexDigest getHash() { throw new UnsupportedOperationException(); }
    @Override
    public HexDigest getSalt() { throw new UnsupportedOperationException(); }
    @Override
    public CryptographicHashedValue.Algorithm getAlgorithm() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCryptographicHashedValue fromJson(CryptographicHashedValueJson json) {
    CryptographicHashedValueBuilder builder = ImmutableCryptographicHashedValue.builder();
    if (json.hash != null) {
      builder.setHash(json.hash);
    }
    if (json.salt != null) {
      builder.setSalt(json.salt);
    }
    if (json.algorithm != null) {
      builder.setAlgorithm(json.algorithm);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CryptographicHashedValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CryptographicHashedValue instance
   */
  public static ImmutableCryptographicHashedValue copyOf(CryptographicHashedValue instance) {
    if (instance instanceof ImmutableCryptographicHashedValue) {
      return (ImmutableCryptographicHashedValue) instance;
    }
    return ImmutableCryptographicHashedValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCryptographicHashedValue ImmutableCryptographicHashedValue}.
   * <pre>
   * ImmutableCryptographicHashedValue.builder()
   *    .setHash(com.torronix.buildcache.node.config.file.model.model.HexDigest) // required {@link CryptographicHashedValue#getHash() hash}
   *    .setSalt(com.torronix.buildcache.node.config.file.model.model.HexDigest) // required {@link CryptographicHashedValue#getSalt() salt}
   *    .setAlgorithm(com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue.Algorithm) // required {@link CryptographicHashedValue#getAlgorithm() algorithm}
   *    .build();
   * </pre>
   * @return A new ImmutableCryptographicHashedValue builder
   */
  public static CryptographicHashedValueBuilder builder() {
    return new CryptographicHashedValueBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableCryptographicHashedValue ImmutableCryptographicHashedValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code CryptographicHashedValueBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CryptographicHashedValue", generator = "Immutables")
  @NotThreadSafe
  public static final class CryptographicHashedValueBuilder
      implements CryptographicHashedValue.Builder {
    private static final long INIT_BIT_HASH = 0x1L;
    private static final long INIT_BIT_SALT = 0x2L;
    private static final long INIT_BIT_ALGORITHM = 0x4L;
    private long initBits = 0x7L;

    private @Nullable HexDigest hash;
    private @Nullable HexDigest salt;
    private @Nullable CryptographicHashedValue.Algorithm algorithm;

    private CryptographicHashedValueBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CryptographicHashedValue} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final CryptographicHashedValueBuilder from(CryptographicHashedValue instance) {
      Objects.requireNonNull(instance, "instance");
      setHash(instance.getHash());
      setSalt(instance.getSalt());
      setAlgorithm(instance.getAlgorithm());
      return this;
    }

    /**
     * Initializes the value for the {@link CryptographicHashedValue#getHash() hash} attribute.
     * @param hash The value for hash 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hash")
    @CanIgnoreReturnValue 
    public final CryptographicHashedValueBuilder setHash(HexDigest hash) {
      this.hash = Objects.requireNonNull(hash, "hash");
      initBits &= ~INIT_BIT_HASH;
      return this;
    }

    /**
     * Initializes the value for the {@link CryptographicHashedValue#getSalt() salt} attribute.
     * @param salt The value for salt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("salt")
    @CanIgnoreReturnValue 
    public final CryptographicHashedValueBuilder setSalt(HexDigest salt) {
      this.salt = Objects.requireNonNull(salt, "salt");
      initBits &= ~INIT_BIT_SALT;
      return this;
    }

    /**
     * Initializes the value for the {@link CryptographicHashedValue#getAlgorithm() algorithm} attribute.
     * @param algorithm The value for algorithm 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("algorithm")
    @CanIgnoreReturnValue 
    public final CryptographicHashedValueBuilder setAlgorithm(CryptographicHashedValue.Algorithm algorithm) {
      this.algorithm = Objects.requireNonNull(algorithm, "algorithm");
      initBits &= ~INIT_BIT_ALGORITHM;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public CryptographicHashedValueBuilder clear() {
      initBits = 0x7L;
      hash = null;
      salt = null;
      algorithm = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCryptographicHashedValue ImmutableCryptographicHashedValue}.
     * @return An immutable instance of CryptographicHashedValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCryptographicHashedValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCryptographicHashedValue(hash, salt, algorithm);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_HASH) != 0) attributes.add("hash");
      if ((initBits & INIT_BIT_SALT) != 0) attributes.add("salt");
      if ((initBits & INIT_BIT_ALGORITHM) != 0) attributes.add("algorithm");
      return "Cannot build CryptographicHashedValue, some of required attributes are not set " + attributes;
    }
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
