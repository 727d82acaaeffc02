package com.torronix.enterprise.config.model.model;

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

/**
 * Immutable implementation of {@link LdapBindUser}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLdapBindUser.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LdapBindUser", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLdapBindUser implements LdapBindUser {
  private final String dn;
  private final EncryptedSecret password;

  private ImmutableLdapBindUser(String dn, EncryptedSecret password) {
    this.dn = dn;
    this.password = password;
  }

  /**
   * @return The value of the {@code dn} attribute
   */
  @JsonProperty("dn")
  @Override
  public String getDn() {
    return dn;
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @JsonProperty("password")
  @Override
  public EncryptedSecret getPassword() {
    return password;
  }

  /**
   * Copy the current immutable object with a value for {@link LdapBindUser#getDn() dn} attribute.
   * A shallow reference equality check is used on unboxed value of attribute to prevent copy creation if prospective value is the same.
   * @param value A new value for dn
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableLdapBindUser withDn(String value) {
    String newValue = Objects.requireNonNull(value, "dn");
    if (this.dn.equals(newValue)) return this;
    return new ImmutableLdapBindUser(newValue, this.password);
  }

  /**
   * Copy the current immutable object with a value for {@link LdapBindUser#getPassword() password} attribute.
   * A shallow reference equality check is used on unboxed value of attribute to prevent copy creation if prospective value is the same.
   * @param value A new value for password
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableLdapBindUser withPassword(EncryptedSecret value) {
    if (this.password == value) return this;
    EncryptedSecret newValue = Objects.requireNonNull(value, "password");
    return new ImmutableLdapBindUser(this.dn, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapBindUser} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapBindUser
        && equalTo(0, (ImmutableLdapBindUser) another);
  }

  private boolean equalTo(int synthetic, ImmutableLdapBindUser another) {
    return dn.equals(another.dn)
        && password.equals(another.password);
  }

  /**
   * Computes a hash code from attributes: {@code dn}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + dn.hashCode();
    h += (h << 5) + password.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LdapBindUser} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapBindUser")
        .omitNullValues()
        .add("dn", dn)
        .add("password", password)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LdapBindUser", generator = "Immutables")
  static final class JsonFields implements LdapBindUser {
    @Nullable String dn;
    @Nullable EncryptedSecret password;
    @JsonProperty("dn")
    public void setDn(String dn) {
      this.dn = dn;
    }
    @JsonProperty("password")
    public void setPassword(EncryptedSecret password) {
      this.password = password;
    }
    @Override
    public String getDn() { throw new UnsupportedOperationException(); }
    @Override
    public EncryptedSecret getPassword() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This method is meant to be used by the JSON binding only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLdapBindUser fromJson(JsonFields json) {
    ImmutableLdapBindUser.Builder builder = ImmutableLdapBindUser.builder();
    if (json.dn != null) {
      builder.setDn(json.dn);
    }
    if (json.password != null) {
      builder.setPassword(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LdapBindUser} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LdapBindUser instance
   */
  public static ImmutableLdapBindUser copyOf(LdapBindUser instance) {
    if (instance instanceof ImmutableLdapBindUser) {
      return (ImmutableLdapBindUser) instance;
    }
    return ImmutableLdapBindUser.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLdapBindUser ImmutableLdapBindUser}.
   * <pre>
   * ImmutableLdapBindUser.builder()
   *    .setDn(String) // required {@link LdapBindUser#getDn() dn}
   *    .setPassword(com.torronix.enterprise.config.model.model.EncryptedSecret) // required {@link LdapBindUser#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableLdapBindUser builder
   */
  public static ImmutableLdapBindUser.Builder builder() {
    return new ImmutableLdapBindUser.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLdapBindUser ImmutableLdapBindUser}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapBindUser", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LdapBindUser.Builder {
    private static final long DN_BIT = 0x1L;
    private static final long PASSWORD_BIT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String dn;
    private @Nullable EncryptedSecret password;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LdapBindUser} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableLdapBindUser.Builder copyFrom(LdapBindUser instance) {
      Objects.requireNonNull(instance, "instance");
      setDn(instance.getDn());
      setPassword(instance.getPassword());
      return this;
    }

    /**
     * Initializes the value for the {@link LdapBindUser#getDn() dn} attribute.
     * @param dn The value for dn 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dn")
    @CanIgnoreReturnValue 
    public final ImmutableLdapBindUser.Builder setDn(String dn) {
      this.dn = Objects.requireNonNull(dn, "dn");
      initBits &= ~DN_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapBindUser#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final ImmutableLdapBindUser.Builder setPassword(EncryptedSecret password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~PASSWORD_BIT;
      return this;
    }

    /**
     * Clears the values of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableLdapBindUser.Builder clear() {
      initBits = 0x3L;
      dn = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapBindUser ImmutableLdapBindUser}.
     * @return An immutable instance of LdapBindUser
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLdapBindUser build() {
      if (initBits != 0) {
        throw new IllegalStateException(describeMissing());
      }
      return new ImmutableLdapBindUser(dn, password);
    }

    private String describeMissing() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & DN_BIT) != 0) attributes.add("dn");
      if ((initBits & PASSWORD_BIT) != 0) attributes.add("password");
      return "Cannot build LdapBindUser, some of required attributes are not set " + attributes;
    }

    @Override 
    public Buildable buildConfig() {
      return build();
    }
  }
}
