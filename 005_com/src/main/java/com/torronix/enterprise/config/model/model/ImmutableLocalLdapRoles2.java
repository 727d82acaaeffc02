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
@Generated(from = "LocalLdapRoles_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalLdapRoles2 implements LocalLdapRoles_2 {
  private final ImmutableSet<AccessControl> defaults;

  private ImmutableLocalLdapRoles2(ImmutableSet<AccessControl> defaults) {
    this.defaults = defaults;
  }

  /**
   * @return The value of the {@code defaults} attribute
   */
  @JsonProperty("defaults")
  public ImmutableSet<AccessControl> getDefaultSet() {
    return defaults;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LocalLdapRoles_2#getDefaults() defaults}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLocalLdapRoles2 withDefaults(AccessControl... elements) {
    ImmutableSet<AccessControl> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableLocalLdapRoles2(newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LocalLdapRoles_2#getDefaults() defaults}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of defaults elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLocalLdapRoles2 withDefaults(Iterable<AccessControl> elements) {
    if (this.defaults == elements) return this;
    ImmutableSet<AccessControl> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableLocalLdapRoles2(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLocalLdapRoles2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalLdapRoles2
        && equalTo(0, (ImmutableLocalLdapRoles2) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableLocalLdapRoles2 another) {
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
   * Prints the immutable value {@code LocalLdapRoles_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LocalLdapRoles_2")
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
  @Generated(from = "LocalLdapRoles_2", generator = "Immutables")
  static final class Json implements LocalLdapRoles_2 {
    @Nullable Set<AccessControl> defaults = ImmutableSet.of();
    @JsonProperty("defaults")
    public void setDefaults(Set<AccessControl> defaults) {
      this.defaults = defaults;
    }
    @Override
    public Set<AccessControl> getDefaults() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalLdapRoles2 fromJson(Json json) {
    ImmutableLocalLdapRoles2.Builder builder = ImmutableLocalLdapRoles2.builder();
    if (json.defaults != null) {
      builder.addAllDefaults(json.defaults);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LocalLdapRoles_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LocalLdapRoles_2 instance
   */
  public static ImmutableLocalLdapRoles2 copyOf(LocalLdapRoles_2 instance) {
    if (instance instanceof ImmutableLocalLdapRoles2) {
      return (ImmutableLocalLdapRoles2) instance;
    }
    return ImmutableLocalLdapRoles2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLocalLdapRoles2 ImmutableLocalLdapRoles2}.
   * <pre>
   * ImmutableLocalLdapRoles2.builder()
   *    .addDefault|addAllDefaults(com.torronix.enterprise.config.model.model.AccessControl) // {@link LocalLdapRoles_2#getDefaults() defaults} elements
   *    .build();
   * </pre>
   * @return A new ImmutableLocalLdapRoles2 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * @return The value of the {@code defaults} attribute
   */
  @Override
  public Set<AccessControl> getDefaults() {
    return getDefaultSet();
  }

  /**
   * Builds instances of type {@link ImmutableLocalLdapRoles2 ImmutableLocalLdapRoles2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LocalLdapRoles_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LocalLdapRoles_2.LocalLdapRoles2Builder {
    private ImmutableSet.Builder<AccessControl> defaultsBuilder = ImmutableSet.builder();

    private Builder() {
    }

    /**
     * Fills this builder with the attribute values of the given instance.
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(LocalLdapRoles_2 instance) {
      Objects.requireNonNull(instance, "instance");
      addAllDefaults(instance.getDefaults());
      return this;
    }

    /**
     * Adds one element to {@link LocalLdapRoles_2#getDefaults() defaults} set.
     * @param element A defaults element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDefault(AccessControl element) {
      defaultsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link LocalLdapRoles_2#getDefaults() defaults} set.
     * @param elements An array of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDefaults(AccessControl... elements) {
      defaultsBuilder.addAll(Arrays.asList(elements));
      return this;
    }

    /**
     * Sets or replaces all elements for {@link LocalLdapRoles_2#getDefaults() defaults} set.
     * @param elements An iterable of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaults")
    @CanIgnoreReturnValue
    public final Builder setDefaults(Iterable<AccessControl> elements) {
      this.defaultsBuilder = ImmutableSet.builder();
      return addAllDefaults(elements);
    }

    /**
     * Adds elements to {@link LocalLdapRoles_2#getDefaults() defaults} set.
     * @param elements An iterable of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllDefaults(Iterable<AccessControl> elements) {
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
     * Builds a new {@link ImmutableLocalLdapRoles2 ImmutableLocalLdapRoles2}.
     * @return An immutable instance of LocalLdapRoles_2
     */
    public ImmutableLocalLdapRoles2 build() {
      return new ImmutableLocalLdapRoles2(
          Sets.immutableEnumSet(defaultsBuilder.build()));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
