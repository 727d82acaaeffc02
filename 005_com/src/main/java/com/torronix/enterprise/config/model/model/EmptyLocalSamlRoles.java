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

/**
 * Immutable implementation of {@link LocalSamlRoles}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code EmptyLocalSamlRoles.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalSamlRoles", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class EmptyLocalSamlRoles implements LocalSamlRoles {
  private EmptyLocalSamlRoles(EmptyLocalSamlRoles.Builder builder) {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EmptyLocalSamlRoles
        && sameAs(0, (EmptyLocalSamlRoles) another);
  }

  private boolean sameAs(int value, EmptyLocalSamlRoles another) {
    return true;
  }

  @Override
  public int hashCode() {
    int h = -826538073;
    return h;
  }

  @Override
  public String toString() {
    return "LocalSamlRoles{"
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LocalSamlRoles", generator = "Immutables")
  static final class Json implements LocalSamlRoles {}

  /**
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
  static EmptyLocalSamlRoles fromJson(Json json) {
    EmptyLocalSamlRoles.Builder builder = EmptyLocalSamlRoles.builder();
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LocalSamlRoles} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LocalSamlRoles instance
   */
  public static EmptyLocalSamlRoles of(LocalSamlRoles instance) {
    if (instance instanceof EmptyLocalSamlRoles) {
      return (EmptyLocalSamlRoles) instance;
    }
    return EmptyLocalSamlRoles.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EmptyLocalSamlRoles EmptyLocalSamlRoles}.
   * @return A new EmptyLocalSamlRoles builder
   */
  public static EmptyLocalSamlRoles.Builder builder() {
    return new EmptyLocalSamlRoles.Builder();
  }

  /**
   * Builds instances of type {@link EmptyLocalSamlRoles EmptyLocalSamlRoles}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LocalSamlRoles", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LocalSamlRoles.LocalSamlRolesBuilder {

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.LocalSamlRoles} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final EmptyLocalSamlRoles.Builder copyFrom(LocalSamlRoles instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    @CanIgnoreReturnValue
    public EmptyLocalSamlRoles.Builder clear() {
      return this;
    }

    /**
     * Builds a new {@link EmptyLocalSamlRoles EmptyLocalSamlRoles}.
     * @return An immutable instance of LocalSamlRoles
     */
    public EmptyLocalSamlRoles build() {
      return new EmptyLocalSamlRoles(this);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
