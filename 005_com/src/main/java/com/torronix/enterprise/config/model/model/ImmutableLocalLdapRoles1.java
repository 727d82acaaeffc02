package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalLdapRoles_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalLdapRoles1 implements LocalLdapRoles_1 {
  private final ImmutableSet<AccessRole> defaults;

  private ImmutableLocalLdapRoles1(ImmutableSet<AccessRole> defaults) {
    this.defaults = defaults;
  }

  /**
   * @return The value of the {@code defaults} attribute
   */
  @JsonProperty("defaults")
  public ImmutableSet<AccessRole> getDefaultSet() {
    return defaults;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LocalLdapRoles_1#getDefaults() defaults}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLocalLdapRoles1 withDefaults(AccessRole... elements) {
    ImmutableSet<AccessRole> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableLocalLdapRoles1(newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LocalLdapRoles_1#getDefaults() defaults}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of defaults elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLocalLdapRoles1 withDefaults(Iterable<AccessRole> elements) {
    if (this.defaults == elements) return this;
    ImmutableSet<AccessRole> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableLocalLdapRoles1(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLocalLdapRoles1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalLdapRoles1
        && equalTo(0, (ImmutableLocalLdapRoles1) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableLocalLdapRoles1 another) {
    return defaults.equals(another.defaults);
  }

  /**
   * Computes a hash code from attributes: {@code defaults}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + defaults.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LocalLdapRoles_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LocalLdapRoles_1")
        .omitNullValues()
        .add("defaults", defaults)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LocalLdapRoles_1", generator = "Immutables")
  static final class Json implements LocalLdapRoles_1 {
    @Nullable Set<AccessRole> defaults = ImmutableSet.of();
    @JsonProperty("defaults")
    public void setDefaults(Set<AccessRole> defaults) {
      this.defaults = defaults;
    }
    @Override
    public Set<AccessRole> getDefaults() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalLdapRoles1 fromJson(Json json) {
    ImmutableLocalLdapRoles1.Builder builder = ImmutableLocalLdapRoles1.builder();
    if (json.defaults != null) {
      builder.addAllDefaults(json.defaults);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LocalLdapRoles_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LocalLdapRoles_1 instance
   */
  public static ImmutableLocalLdapRoles1 copyOf(LocalLdapRoles_1 instance) {
    if (instance instanceof ImmutableLocalLdapRoles1) {
      return (ImmutableLocalLdapRoles1) instance;
    }
    return ImmutableLocalLdapRoles1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLocalLdapRoles1 ImmutableLocalLdapRoles1}.
   * <pre>
   * ImmutableLocalLdapRoles1.builder()
   *    .addDefault|addAllDefaults(com.torronix.enterprise.config.model.model.AccessRole) // {@link LocalLdapRoles_1#getDefaults() defaults} elements
   *    .build();
   * </pre>
   * @return A new ImmutableLocalLdapRoles1 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * @return The value of the {@code defaults} attribute
   */
  @Override
  public Set<AccessRole> getDefaults() {
    return getDefaultSet();
  }

  /**
   * Builds instances of type {@link ImmutableLocalLdapRoles1 ImmutableLocalLdapRoles1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LocalLdapRoles_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LocalLdapRoles_1.LocalLdapRoles1Builder {
    private ImmutableSet.Builder<AccessRole> defaultsBuilder = ImmutableSet.builder();

    private Builder() {
    }

    /**
     * Fills this builder with the attribute values of the given instance.
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(LocalLdapRoles_1 instance) {
      Objects.requireNonNull(instance, "instance");
      addAllDefaults(instance.getDefaults());
      return this;
    }

    /**
     * Adds one element to {@link LocalLdapRoles_1#getDefaults() defaults} set.
     * @param element A defaults element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDefault(AccessRole element) {
      defaultsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link LocalLdapRoles_1#getDefaults() defaults} set.
     * @param elements An array of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDefaults(AccessRole... elements) {
      defaultsBuilder.addAll(Arrays.asList(elements));
      return this;
    }

    /**
     * Sets or replaces all elements for {@link LocalLdapRoles_1#getDefaults() defaults} set.
     * @param elements An iterable of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaults")
    @CanIgnoreReturnValue
    public final Builder setDefaults(Iterable<AccessRole> elements) {
      this.defaultsBuilder = ImmutableSet.builder();
      return addAllDefaults(elements);
    }

    /**
     * Adds elements to {@link LocalLdapRoles_1#getDefaults() defaults} set.
     * @param elements An iterable of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllDefaults(Iterable<AccessRole> elements) {
      defaultsBuilder.addAll(elements);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      defaultsBuilder = ImmutableSet.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableLocalLdapRoles1 ImmutableLocalLdapRoles1}.
     * @return An immutable instance of LocalLdapRoles_1
     */
    public ImmutableLocalLdapRoles1 build() {
      return new ImmutableLocalLdapRoles1(
          Sets.immutableEnumSet(defaultsBuilder.build()));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
