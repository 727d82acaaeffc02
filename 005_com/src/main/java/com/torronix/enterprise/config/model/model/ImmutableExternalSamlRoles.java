package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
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

@Generated(from = "ExternalSamlRoles", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableExternalSamlRoles implements ExternalSamlRoles {
  private final String attribute;

  private ImmutableExternalSamlRoles(String attribute) {
    this.attribute = attribute;
  }

  /**
   * @return The value of the {@code attribute} attribute
   */
  @Override
  @JsonProperty("attribute")
  public String getAttribute() {
    return attribute;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalSamlRoles#getAttribute() attribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for attribute
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalSamlRoles withAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "attribute");
    if (this.attribute.equals(newValue)) return this;
    return new ImmutableExternalSamlRoles(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalSamlRoles} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalSamlRoles
        && equalTo(0, (ImmutableExternalSamlRoles) another);
  }

  private boolean equalTo(int synthetic, ImmutableExternalSamlRoles another) {
    return attribute.equals(another.attribute);
  }

  /**
   * Computes a hash code from attributes: {@code attribute}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + attribute.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExternalSamlRoles} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalSamlRoles")
        .omitNullValues()
        .add("attribute", attribute)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ExternalSamlRoles", generator = "Immutables")
  static final class ExternalSamlRolesJson implements ExternalSamlRoles {
    @Nullable String attribute;

    ExternalSamlRolesJson() {
    }

    @JsonProperty("attribute")
    public void setAttribute(String attribute) {
      this.attribute = attribute;
    }

    @Override
    public String getAttribute() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExternalSamlRoles fromJson(ExternalSamlRolesJson json) {
    ExternalSamlRolesBuilder builder = builder();
    if (json.attribute != null) {
      builder.setAttribute(json.attribute);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ExternalSamlRoles} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalSamlRoles instance
   */
  public static ImmutableExternalSamlRoles copyOf(ExternalSamlRoles instance) {
    if (instance instanceof ImmutableExternalSamlRoles) {
      return (ImmutableExternalSamlRoles) instance;
    }
    return ImmutableExternalSamlRoles.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalSamlRoles ImmutableExternalSamlRoles}.
   * <pre>
   * ImmutableExternalSamlRoles.builder()
   *    .setAttribute(String) // required {@link ExternalSamlRoles#getAttribute() attribute}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalSamlRoles builder
   */
  public static ExternalSamlRolesBuilder builder() {
    return new ExternalSamlRolesBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableExternalSamlRoles ImmutableExternalSamlRoles}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ExternalSamlRolesBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExternalSamlRoles", generator = "Immutables")
  @NotThreadSafe
  public static final class ExternalSamlRolesBuilder
      implements ExternalSamlRoles.Builder {
    private static final long BIT_ATTRIBUTE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String attribute;

    private ExternalSamlRolesBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalSamlRoles} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ExternalSamlRolesBuilder from(ExternalSamlRoles instance) {
      Objects.requireNonNull(instance, "instance");
      setAttribute(instance.getAttribute());
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles#getAttribute() attribute} attribute.
     * @param attribute The value for attribute 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("attribute")
    @CanIgnoreReturnValue 
    public final ExternalSamlRolesBuilder setAttribute(String attribute) {
      this.attribute = Objects.requireNonNull(attribute, "attribute");
      initBits &= ~BIT_ATTRIBUTE;
      return this;
    }

    /**
     * Resets the attribute and the required-attribute bits of this builder.
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public ExternalSamlRolesBuilder clear() {
      initBits = 0x1L;
      attribute = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalSamlRoles ImmutableExternalSamlRoles}.
     * @return An immutable instance of ExternalSamlRoles
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableExternalSamlRoles build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExternalSamlRoles(attribute);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & BIT_ATTRIBUTE) != 0) attributes.add("attribute");
      return "Cannot build ExternalSamlRoles, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
