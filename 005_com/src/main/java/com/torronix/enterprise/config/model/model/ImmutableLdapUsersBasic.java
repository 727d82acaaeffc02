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
 * Immutable implementation of {@link LdapUsers_1}, the configuration for accessing user records in LDAP.
 */
@Generated(from = "LdapUsers_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
@SuppressWarnings("all")
public final class ImmutableLdapUsersBasic implements LdapUsers_1 {
  private final String baseDn;
  private final ImmutableLdapUserAttributes attributes;

  private ImmutableLdapUsersBasic(
      String baseDn,
      ImmutableLdapUserAttributes attributes) {
    this.baseDn = baseDn;
    this.attributes = attributes;
  }

  /**
   * LDAP base DN, under which the user records live.
   */
  @Override
  @JsonProperty("baseDn")
  public String getBaseDn() {
    return baseDn;
  }

  /**
   * Attribute names containing user records.
   */
  @JsonProperty("attributes")
  public ImmutableLdapUserAttributes getAttributesImpl() {
    return attributes;
  }

  /**
   * Copy the current immutable object with a specified value for the property {@link #getBaseDn baseDn}.
   * <p>A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for baseDn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUsersBasic withBaseDn(String value) {
    String newBaseDn = Objects.requireNonNull(value, "baseDn");
    if (baseDn.equals(newBaseDn)) {
      return this;
    }
    return new ImmutableLdapUsersBasic(newBaseDn, attributes);
  }

  /**
   * Copy the current immutable object with a specified value for the property {@link #getAttributes attributes}.
   * <b>Note</b> that a new instance is always built from the value through the {@link ImmutableLdapUserAttributes} builder.
   * @param value A new value for attributes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUsersBasic withAttributes(LdapUserAttributes value) {
    if (this.attributes == value) return this;
    ImmutableLdapUserAttributes newValue = ImmutableLdapUserAttributes.builder().from(value).build();
    return new ImmutableLdapUsersBasic(baseDn, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapUsersBasic} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapUsersBasic
        && equalTo(0, (ImmutableLdapUsersBasic) another);
  }

  private boolean equalTo(int synthetic, ImmutableLdapUsersBasic another) {
    return baseDn.equals(another.baseDn)
        && attributes.equals(another.attributes);
  }

  /**
   * Computes a hash code from attributes: {@code baseDn}, {@code attributes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + baseDn.hashCode();
    h += (h << 5) + attributes.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LdapUsers_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapUsers_1")
        .omitNullValues()
        .add("baseDn", baseDn)
        .add("attributes", attributes)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableLdapUsersBasic} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of LdapUsers_1
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLdapUsersBasic fromJson(LdapUsersBasicJson json) {
    LdapUsersBasicBuilder builder = builder();
    if (json.baseDn != null) {
      builder.baseDn(json.baseDn);
    }
    if (json.attributes != null) {
      builder.attributes(json.attributes);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LdapUsers_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LdapUsers_1 instance
   */
  public static ImmutableLdapUsersBasic copyOf(LdapUsers_1 instance) {
    if (instance instanceof ImmutableLdapUsersBasic) {
      return (ImmutableLdapUsersBasic) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link LdapUsers_1 LdapUsers_1}.
   * <pre>
   * ImmutableLdapUsersBasic.builder()
   *    .baseDn(String) // required {@link LdapUsers_1#getBaseDn() baseDn}
   *    .attributes(com.torronix.enterprise.config.model.model.LdapUserAttributes) // required {@link LdapUsers_1#getAttributes() attributes}
   *    .build();
   * </pre>
   * @return A new LdapUsers_1 builder
   */
  public static LdapUsersBasicBuilder builder() {
    return new LdapUsersBasicBuilder();
  }

  /**
   * Converts mutable, initialized builder attribute value into final value type:
   * mutable -> list, set, map, supply, or plain value etc. according to type
   * @param attributesBuilder initialized mutable LdapUserAttributes builder
   */
  private static @Nullable ImmutableLdapUserAttributes buildAttributes(@Nullable ImmutableLdapUserAttributes.Builder attributesBuilder) {
    return attributesBuilder == null ? null : attributesBuilder.build();
  }

  /**
   * Utility method which copies the only abstract value type attribute ensuring it is immutable.
   * @param attributes The attribute to copy.
   * @return  Immutable copy.
   */
  private static @Nullable ImmutableLdapUserAttributes attributesOf(@Nullable LdapUserAttributes attributes) {
    return attributes == null ? null : ImmutableLdapUserAttributes.builder().from(attributes).build();
  }

  /**
   * Utility method ensures the only abstract value type attribute is initialized using builder.
   * @param attributes The attribute instance to copy.
   * @return  A builder initialized from the attribute.
   */
  private static @Nullable ImmutableLdapUserAttributes.Builder attributesBuilderOf(@Nullable LdapUserAttributes attributes) {
    return attributes == null ? null : ImmutableLdapUserAttributes.builder().from(attributes);
  }

  /**
   * Attribute names containing user records.
   */
  @Override
  public LdapUserAttributes getAttributes() {
    return getAttributesImpl();
  }

  /**
   * JSON Immutables utility (de-)serialization class
   */
  @Generated(from = "LdapUsers_1", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class LdapUsersBasicJson implements LdapUsers_1 {
    @Nullable String baseDn;
    @Nullable LdapUserAttributes attributes;
    LdapUsersBasicJson() {
    }
    @JsonProperty("baseDn")
    public void setBaseDn(String baseDn) {
      this.baseDn = baseDn;
    }
    @JsonProperty("attributes")
    public void setAttributes(LdapUserAttributes attributes) {
      this.attributes = attributes;
    }
    @Override
    public String getBaseDn() { throw new UnsupportedOperationException(); }
    @Override
    public LdapUserAttributes getAttributes() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableLdapUsersBasic ImmutableLdapUsersBasic}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapUsers_1", generator = "Immutables")
  @NotThreadSafe
  public static final class LdapUsersBasicBuilder implements LdapUsers_1.LdapUsers1Builder {
    private static final long INIT_BIT_BASE_DN = 0x1L;
    private static final long INIT_BIT_ATTRIBUTES = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String baseDn;
    private @Nullable ImmutableLdapUserAttributes.Builder attributesBuilder;

    private LdapUsersBasicBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LdapUsers_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final LdapUsersBasicBuilder from(LdapUsers_1 instance) {
      Objects.requireNonNull(instance, "instance");
      baseDn(instance.getBaseDn());
      attributes(instance.getAttributes());
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUsers_1#getBaseDn() baseDn} attribute.
     * @param baseDn The value for baseDn 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("baseDn")
    @CanIgnoreReturnValue 
    public final LdapUsersBasicBuilder baseDn(String baseDn) {
      this.baseDn = Objects.requireNonNull(baseDn, "baseDn");
      initBits &= ~INIT_BIT_BASE_DN;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUsers_1#getAttributes() attributes} attribute.
     * @param attributes The value for attributes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("attributes")
    @CanIgnoreReturnValue 
    public final LdapUsersBasicBuilder attributes(LdapUserAttributes attributes) {
      // switch attribute to builder and reset initialization bit
      this.attributesBuilder = ImmutableLdapUserAttributes.builder().from(attributesOf(attributes));
      initBits &= ~INIT_BIT_ATTRIBUTES;
      return this;
    }

    /**
     * Returns builder for nested attribute {@link LdapUserAttributes}.
     * Applicable only if there is a buildable value type as value for attribute.
     * @return A mutable builder for nested attribute {@code LdapUserAttributes}, initialized from current value etc for incremental update
     */
    @JsonProperty("attributes")
    public final ImmutableLdapUserAttributes.Builder attributesBuilder() {
      if (attributesBuilder == null) {
        // switch to new builder and set as current
        attributesBuilder = ImmutableLdapUserAttributes.builder();
      }
      // update init bits or simply clear it
      initBits &= ~INIT_BIT_ATTRIBUTES;
      return this.attributesBuilder;
    }

    /**
     * Sets or replaces value for {@link LdapUsers_1#getAttributes() attributes} from builder for nested value type.
     * @param attributesBuilder builder that will supply a value for attribute
     * @return {@code this} builder for use in a chained invocation. It does not reinitialize attributesBuilder.
     * @see #attributesBuilder
     */
    @JsonProperty("attributes")
    @CanIgnoreReturnValue 
    public final LdapUsersBasicBuilder attributes(ImmutableLdapUserAttributes.Builder attributesBuilder) {
      this.attributesBuilder = attributesBuilder;
      initBits &= ~INIT_BIT_ATTRIBUTES;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapUsersBasic ImmutableLdapUsersBasic}.
     * @return An immutable instance of LdapUsers_1
     * @throws java.lang.IllegalStateException if any required attribute was not initialized
     */
    public ImmutableLdapUsersBasic build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLdapUsersBasic(
          baseDn,
          buildAttributes(attributesBuilder));
    }

    /**
     * Resets all attributes to default values for overwriting.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public LdapUsersBasicBuilder clear() {
      initBits = 0x3L;
      baseDn = null;
      attributesBuilder = null;
      return this;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BASE_DN) != 0) attributes.add("baseDn");
      if ((initBits & INIT_BIT_ATTRIBUTES) != 0) attributes.add("attributes");
      return "Cannot build LdapUsers_1, some of required attributes are not set " + attributes;
    }

    /**
     * Converts mutable, initialized builder attribute value into final value type:
     * mutable -> list, set, map, supply, or plain value etc. according to type
     * @param attributesBuilder initialized mutable LdapUserAttributes builder
     */
    private static @Nullable ImmutableLdapUserAttributes buildAttributes(@Nullable ImmutableLdapUserAttributes.Builder attributesBuilder) {
      return attributesBuilder == null ? null : attributesBuilder.build();
    }

    /**
     * Utility method which copies the only abstract value type attribute ensuring it is immutable.
     * @param attributes The attribute to copy.
     * @return  Immutable copy.
     */
    private static @Nullable ImmutableLdapUserAttributes attributesOf(@Nullable LdapUserAttributes attributes) {
      return attributes == null ? null : ImmutableLdapUserAttributes.builder().from(attributes).build();
    }

    /**
     * Utility method ensures the only abstract value type attribute is initialized using builder.
     * @param attributes The attribute instance to copy.
     * @return  A builder initialized from the attribute.
     */
    private static @Nullable ImmutableLdapUserAttributes.Builder attributesBuilderOf(@Nullable LdapUserAttributes attributes) {
      return attributes == null ? null : ImmutableLdapUserAttributes.builder().from(attributes);
    }

    @Override
    public Buildable buildValue() { return build(); }
  }
}
