package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

/**
 * Immutable implementation of {@link LocalSamlRoles_1}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTypeDefaults.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalSamlRoles_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableTypeDefaults implements LocalSamlRoles_1 {
  private final ImmutableSet<AccessRole> defaults;

  private ImmutableTypeDefaults(ImmutableSet<AccessRole> defaults) {
    this.defaults = defaults;
  }

  /**
   * @return The value of the {@code defaults} attribute
   */
  @JsonIgnore
  public ImmutableSet<AccessRole> getDefaultSet() {
    return defaults;
  }

  /**
   * Copy the current immutable object with the specified elements as the defaults set.
   * @param elements The elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTypeDefaults withElements(AccessRole... elements) {
    ImmutableSet<AccessRole> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableTypeDefaults(newValue);
  }

  /**
   * Copy the current immutable object with the specified elements as the defaults set.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of defaults elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTypeDefaults withIterable(Iterable<AccessRole> elements) {
    if (this.defaults == elements) return this;
    ImmutableSet<AccessRole> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableTypeDefaults(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTypeDefaults
        && sameAs(0, (ImmutableTypeDefaults) another);
  }

  private boolean sameAs(int value, ImmutableTypeDefaults another) {
    return defaults.equals(another.defaults);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + defaults.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LocalSamlRoles_1")
        .omitNullValues()
        .add("defaults", defaults)
        .toString();
  }

  /**
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
  static ImmutableTypeDefaults fromJson(Json json) {
    ImmutableTypeDefaults.Builder builder = ImmutableTypeDefaults.builder();
    if (json.defaults != null) {
      builder.addAllDefaults(json.defaults);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LocalSamlRoles_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LocalSamlRoles_1 instance
   */
  public static ImmutableTypeDefaults of(LocalSamlRoles_1 instance) {
    if (instance instanceof ImmutableTypeDefaults) {
      return (ImmutableTypeDefaults) instance;
    }
    return ImmutableTypeDefaults.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTypeDefaults ImmutableTypeDefaults}.
   * @return A new ImmutableTypeDefaults builder
   */
  public static ImmutableTypeDefaults.Builder builder() {
    return new ImmutableTypeDefaults.Builder();
  }

  @Override
  @JsonProperty("defaults")
  public Set getDefaults() {
    return getDefaultSet();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LocalSamlRoles_1", generator = "Immutables")
  static final class Json implements LocalSamlRoles_1 {
    @Nullable
    Set<AccessRole> defaults = ImmutableSet.of();
    @JsonProperty("defaults")
    public void setDefaults(Set<AccessRole> defaults) {
      this.defaults = defaults;
    }
    @Override
    public Set<AccessRole> getDefaults() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableTypeDefaults ImmutableTypeDefaults}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LocalSamlRoles_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LocalSamlRoles_1.LocalSamlRoles1Builder {
    private ImmutableSet.Builder<AccessRole> defaults = ImmutableSet.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.LocalSamlRoles_1} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableTypeDefaults.Builder copyFrom(LocalSamlRoles_1 instance) {
      Objects.requireNonNull(instance, "instance");
      addAllDefaults(instance.getDefaults());
      return this;
    }

    /**
     * Adds one {@link AccessRole AccessRole} element to the defaults set.
     * @param element A defaults element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTypeDefaults.Builder addDefault(AccessRole element) {
      this.defaults.add(element);
      return this;
    }

    /**
     * Adds elements to {@link LocalSamlRoles_1#getDefaults() defaults} set.
     * The elements can not be null check is used.
     * @param elements An array of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTypeDefaults.Builder addDefaults(AccessRole... elements) {
      this.defaults.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LocalSamlRoles_1#getDefaults() defaults} set.
     * The iterable can not be null check is used for individual elements.
     * @param elements An iterable of defaults elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaults")
    @CanIgnoreReturnValue 
    public final ImmutableTypeDefaults.Builder setDefaults(Iterable<AccessRole> elements) {
      this.defaults = ImmutableSet.builder();
      return addAllDefaults(elements);
    }

    /**
     * Adds elements to {@link LocalSamlRoles_1#getDefaults() defaults} set.
     * The iterable can not be null check is used for individual elements.
     * @param elements An iterable of defaults elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTypeDefaults.Builder addAllDefaults(Iterable<AccessRole> elements) {
      this.defaults.addAll(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableTypeDefaults.Builder clear() {
      defaults = ImmutableSet.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableTypeDefaults ImmutableTypeDefaults}.
     * @return An immutable instance of LocalSamlRoles_1
     */
    public ImmutableTypeDefaults build() {
      return new ImmutableTypeDefaults(Sets.immutableEnumSet(defaults.build()));
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
