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
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link LdapUsers}, the configuration for accessing user records in LDAP.
 */
@Generated(from = "LdapUsers", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
@SuppressWarnings("all")
public final class ImmutableLdapUsers implements LdapUsers {
  private final String baseDn;
  private final ImmutableLdapUserAttributes attributes;
  private final @Nullable LdapFilter filter;

  private ImmutableLdapUsers(
      String baseDn,
      ImmutableLdapUserAttributes attributes,
      @Nullable LdapFilter filter) {
    this.baseDn = baseDn;
    this.attributes = attributes;
    this.filter = filter;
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
   * LDAP filter to use when searching for this record type.
   */
  @Override
  @JsonProperty("filter")
  public Optional<LdapFilter> getFilter() {
    return Optional.ofNullable(filter);
  }

  /**
   * Copy the current immutable object with a specified value for the property {@link #getBaseDn baseDn}.
   * <p>A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for baseDn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUsers withBaseDn(String value) {
    String newBaseDn = Objects.requireNonNull(value, "baseDn");
    if (baseDn.equals(newBaseDn)) {
      return this;
    }
    return new ImmutableLdapUsers(newBaseDn, attributes, filter);
  }

  /**
   * Copy the current immutable object with a specified value for the property {@link #getAttributes attributes}.
   * <b>Note</b> that a new instance is always built from the value through the {@link ImmutableLdapUserAttributes} builder.
   * @param value A new value for attributes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUsers withAttributes(LdapUserAttributes value) {
    if (this.attributes == value) return this;
    ImmutableLdapUserAttributes newValue = ImmutableLdapUserAttributes.builder().from(value).build();
    return new ImmutableLdapUsers(baseDn, newValue, filter);
  }

  /**
   * Copy the current immutable object with a specified value for the optional property {@link #getFilter filter}.
   * <p>A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A value for filter
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("unchecked")
  public final ImmutableLdapUsers withFilter(LdapFilter value) {
    LdapFilter newValue = Objects.requireNonNull(value, "filter");
    if (this.filter == newValue) return this;
    return new ImmutableLdapUsers(this.baseDn, this.attributes, newValue);
  }

  /**
   * Copy the current immutable object with a value for the optional property {@link #getFilter filter}.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * An equality check is also applied to {@link Optional#isPresent() absent} values to prevent copying of the empty optional.
   * @param optional A value for filter
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("unchecked")
  public final ImmutableLdapUsers withFilter(Optional<? extends LdapFilter> optional) {
    LdapFilter value = optional.orElse(null);
    if (this.filter == value) return this;
    return new ImmutableLdapUsers(this.baseDn, this.attributes, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapUsers} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapUsers
        && equalTo(0, (ImmutableLdapUsers) another);
  }

  private boolean equalTo(int synthetic, ImmutableLdapUsers another) {
    return baseDn.equals(another.baseDn)
        && attributes.equals(another.attributes)
        && Objects.equals(filter, another.filter);
  }

  /**
   * Computes a hash code from attributes: {@code baseDn}, {@code attributes}, {@code filter}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + baseDn.hashCode();
    h += (h << 5) + attributes.hashCode();
    h += (h << 5) + Objects.hashCode(filter);
    return h;
  }

  /**
   * Prints the immutable value {@code LdapUsers} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapUsers")
        .omitNullValues()
        .add("baseDn", baseDn)
        .add("attributes", attributes)
        .add("filter", filter)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableLdapUsers} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of LdapUsers
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLdapUsers fromJson(LdapUsersJson json) {
    LdapUsersBuilder builder = builder();
    if (json.baseDn != null) {
      builder.baseDn(json.baseDn);
    }
    if (json.attributes != null) {
      builder.attributes(json.attributes);
    }
    if (json.filter != null) {
      builder.filter(json.filter);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LdapUsers} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LdapUsers instance
   */
  public static ImmutableLdapUsers copyOf(LdapUsers instance) {
    if (instance instanceof ImmutableLdapUsers) {
      return (ImmutableLdapUsers) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link LdapUsers LdapUsers}.
   * <pre>
   * ImmutableLdapUsers.builder()
   *    .baseDn(String) // required {@link LdapUsers#getBaseDn() baseDn}
   *    .attributes(com.torronix.enterprise.config.model.model.LdapUserAttributes) // required {@link LdapUsers#getAttributes() attributes}
   *    .filter(com.torronix.enterprise.config.model.model.LdapFilter) // optional {@link LdapUsers#getFilter() filter}
   *    .build();
   * </pre>
   * @return A new LdapUsers builder
   */
  public static LdapUsersBuilder builder() {
    return new LdapUsersBuilder();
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
  @Generated(from = "LdapUsers", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class LdapUsersJson implements LdapUsers {
    @Nullable String baseDn;
    @Nullable LdapUserAttributes attributes;
    @Nullable Optional<LdapFilter> filter = Optional.empty();
    LdapUsersJson() {
    }
    @JsonProperty("baseDn")
    public void setBaseDn(String baseDn) {
      this.baseDn = baseDn;
    }
    @JsonProperty("attributes")
    public void setAttributes(LdapUserAttributes attributes) {
      this.attributes = attributes;
    }
    @JsonProperty("filter")
    public void setFilter(Optional<LdapFilter> filter) {
      this.filter = filter;
    }
    @Override
    public String getBaseDn() { throw new UnsupportedOperationException(); }
    @Override
    public LdapUserAttributes getAttributes() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<LdapFilter> getFilter() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableLdapUsers ImmutableLdapUsers}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapUsers", generator = "Immutables")
  @NotThreadSafe
  public static final class LdapUsersBuilder implements LdapUsers.LdapUsersBuilder {
    private static final long INIT_BIT_BASE_DN = 0x1L;
    private static final long INIT_BIT_ATTRIBUTES = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String baseDn;
    private @Nullable ImmutableLdapUserAttributes.Builder attributesBuilder;
    private @Nullable LdapFilter filter;

    private LdapUsersBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LdapUsers} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final LdapUsersBuilder from(LdapUsers instance) {
      Objects.requireNonNull(instance, "instance");
      baseDn(instance.getBaseDn());
      attributes(instance.getAttributes());
      Optional<LdapFilter> filterOptional = instance.getFilter();
      if (filterOptional.isPresent()) {
        filter(filterOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUsers#getBaseDn() baseDn} attribute.
     * @param baseDn The value for baseDn 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("baseDn")
    @CanIgnoreReturnValue 
    public final LdapUsersBuilder baseDn(String baseDn) {
      this.baseDn = Objects.requireNonNull(baseDn, "baseDn");
      initBits &= ~INIT_BIT_BASE_DN;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUsers#getAttributes() attributes} attribute.
     * @param attributes The value for attributes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("attributes")
    @CanIgnoreReturnValue 
    public final LdapUsersBuilder attributes(LdapUserAttributes attributes) {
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
     * Sets or replaces value for {@link LdapUsers#getAttributes() attributes} from builder for nested value type.
     * @param attributesBuilder builder that will supply a value for attribute
     * @return {@code this} builder for use in a chained invocation. It does not reinitialize attributesBuilder.
     * @see #attributesBuilder
     */
    @JsonProperty("attributes")
    @CanIgnoreReturnValue 
    public final LdapUsersBuilder attributes(ImmutableLdapUserAttributes.Builder attributesBuilder) {
      this.attributesBuilder = attributesBuilder;
      initBits &= ~INIT_BIT_ATTRIBUTES;
      return this;
    }

    /**
     * Initializes the optional value {@link LdapUsers#getFilter() filter} to filter.
     * @param filter The value for filter
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final LdapUsersBuilder filter(LdapFilter filter) {
      this.filter = Objects.requireNonNull(filter, "filter");
      return this;
    }

    /**
     * Initializes the optional value {@link LdapUsers#getFilter() filter} to filter.
     * @param filter The value for filter
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("filter")
    @CanIgnoreReturnValue 
    public final LdapUsersBuilder filter(Optional<? extends LdapFilter> filter) {
      this.filter = filter.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapUsers ImmutableLdapUsers}.
     * @return An immutable instance of LdapUsers
     * @throws java.lang.IllegalStateException if any required attribute was not initialized
     */
    public ImmutableLdapUsers build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLdapUsers(
          baseDn,
          buildAttributes(attributesBuilder), 
          filter);
    }

    /**
     * Resets all attributes to default values for overwriting.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public LdapUsersBuilder clear() {
      initBits = 0x3L;
      baseDn = null;
      attributesBuilder = null;
      filter = null;
      return this;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BASE_DN) != 0) attributes.add("baseDn");
      if ((initBits & INIT_BIT_ATTRIBUTES) != 0) attributes.add("attributes");
      return "Cannot build LdapUsers, some of required attributes are not set " + attributes;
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
