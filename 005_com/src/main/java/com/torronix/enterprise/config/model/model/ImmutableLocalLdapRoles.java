package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalLdapRoles", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalLdapRoles implements LocalLdapRoles {
  private ImmutableLocalLdapRoles(Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLocalLdapRoles} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalLdapRoles
        && equalTo(0, (ImmutableLocalLdapRoles) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableLocalLdapRoles another) {
    return true;
  }

  /**
   * Returns a fixed hash code, as the value has no attributes.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -2071387987;
  }

  /**
   * Prints the immutable value {@code LocalLdapRoles}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LocalLdapRoles{"
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LocalLdapRoles", generator = "Immutables")
  static final class Json implements LocalLdapRoles {
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalLdapRoles fromJson(Json json) {
    return ImmutableLocalLdapRoles.builder()
        .build();
  }

  /**
   * Creates an immutable copy of a {@link LocalLdapRoles} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LocalLdapRoles instance
   */
  public static ImmutableLocalLdapRoles copyOf(LocalLdapRoles instance) {
    if (instance instanceof ImmutableLocalLdapRoles) {
      return (ImmutableLocalLdapRoles) instance;
    }
    return ImmutableLocalLdapRoles.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLocalLdapRoles ImmutableLocalLdapRoles}.
   * <pre>
   * ImmutableLocalLdapRoles.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableLocalLdapRoles builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLocalLdapRoles ImmutableLocalLdapRoles}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LocalLdapRoles", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LocalLdapRoles.LocalLdapRolesBuilder {
    private Builder() {
    }

    /**
     * Fills this builder from the given instance; there are no attributes to copy.
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(LocalLdapRoles instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      return this;
    }

    /**
     * Builds a new {@link ImmutableLocalLdapRoles ImmutableLocalLdapRoles}.
     * @return An immutable instance of LocalLdapRoles
     */
    public ImmutableLocalLdapRoles build() {
      return new ImmutableLocalLdapRoles(this);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
