package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.h2.FlywayMigrationSpec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "FlywayMigrationSpec",
    generator = "Immutables"
)
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class ImmutableFlywayMigrationSpec implements FlywayMigrationSpec {
  private final ImmutableList<String> schemas;
  private final String schemaLocation;
  private final boolean resetOnMigrationFailure;

  ImmutableFlywayMigrationSpec(Builder builder) {
    this.schemas = builder.schemas.build();
    this.schemaLocation = builder.schemaLocation;
    this.resetOnMigrationFailure = builder.isResetOnMigrationFailureSet()
        ? builder.resetOnMigrationFailure
        : FlywayMigrationSpec.super.isBaselineOnMigrate();
  }

  private ImmutableFlywayMigrationSpec(
      ImmutableList<String> schemas,
      String schemaLocation,
      boolean resetOnMigrationFailure) {
    this.schemas = schemas;
    this.schemaLocation = schemaLocation;
    this.resetOnMigrationFailure = resetOnMigrationFailure;
  }

  /**
   * The value of the {@code schemas} attribute.
   * @return An immutable list of schemas.
   */
  @JsonProperty("schemas")
  public ImmutableList<String> getImmutableSchemas() {
    return schemas;
  }

  /**
   * The value of the {@code schemaLocation} attribute.
   * @return The schema location.
   */
  @JsonProperty(value = "schemaLocation", required = true)
  @Override
  public String getSchema() {
    return schemaLocation;
  }

  /**
   * The value of the {@code resetOnMigrationFailure} attribute.
   * @return The resetOnMigrationFailure flag.
   */
  @JsonProperty("resetOnMigrationFailure")
  @Override
  public boolean isBaselineOnMigrate() {
    return resetOnMigrationFailure;
  }

  /**
   * Copy current immutable object by setting a value for the {@link FlywayMigrationSpec#getLocations() schemas} attribute.
   * @param elements New value for schemas
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFlywayMigrationSpec withSchemas(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableFlywayMigrationSpec(newValue, this.schemaLocation, this.resetOnMigrationFailure);
  }

  /**
   * Copy current immutable object by setting a value for the {@link FlywayMigrationSpec#getLocations() schemas} attribute.
   * A value is copied if it is not already the same instance as the attribute value. {@code null} elements are not permitted.
   * @param elements An iterable of schemas elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableFlywayMigrationSpec withSchemas(Iterable<String> elements) {
    if (this.schemas == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableFlywayMigrationSpec(newValue, this.schemaLocation, this.resetOnMigrationFailure);
  }

  /**
   * Copy current immutable object with a new {@link ImmutableFlywayMigrationSpec#getSchema() schemaLocation} attribute value.
   * A equality check prevents from copying if value not actually changed.
   * @param value A new value for schemaLocation
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableFlywayMigrationSpec withSchemaLocation(String value) {
    String newValue = Objects.requireNonNull(value, "schemaLocation");
    if (this.schemaLocation.equals(newValue)) return this;
    return new ImmutableFlywayMigrationSpec(this.schemas, newValue, this.resetOnMigrationFailure);
  }

  /**
   * Copy current immutable object with a new {@link ImmutableFlywayMigrationSpec#isBaselineOnMigrate() resetOnMigrationFailure} attribute value.
   * A equality check prevents from copying if value not actually changed.
   * @param value A new value for resetOnMigrationFailure
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableFlywayMigrationSpec withResetOnMigrationFailure(boolean value) {
    if (this.resetOnMigrationFailure == value) return this;
    return new ImmutableFlywayMigrationSpec(this.schemas, this.schemaLocation, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFlywayMigrationSpec
        && equalTo((ImmutableFlywayMigrationSpec) another);
  }

  private boolean equalTo(ImmutableFlywayMigrationSpec another) {
    return schemas.equals(another.schemas)
        && schemaLocation.equals(another.schemaLocation)
        && resetOnMigrationFailure == another.resetOnMigrationFailure;
  }

  /**
   * Computes a hash code from attributes: {@code schemas}, {@code schemaLocation}, {@code resetOnMigrationFailure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + schemas.hashCode();
    h += (h << 5) + schemaLocation.hashCode();
    h += (h << 5) + Booleans.hashCode(resetOnMigrationFailure);
    return h;
  }

  /**
   * Prints the immutable value {@code FlywayMigrationSpec} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FlywayMigrationSpec")
        .omitNullValues()
        .add("schemas", schemas)
        .add("schemaLocation", schemaLocation)
        .add("resetOnMigrationFailure", resetOnMigrationFailure)
        .toString();
  }

  /**
   * Construct a new immutable {@code FlywayMigrationSpec} instance.
   * @param json JSON-bindable data structure
   * @return An immutable instance of FlywayMigrationSpec
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFlywayMigrationSpec fromJson(Json json) {
    ImmutableFlywayMigrationSpec.Builder builder = ImmutableFlywayMigrationSpec.builder();
    if (json.schemas != null) {
      builder.addAllSchemas(json.schemas);
    }
    if (json.schemaLocation != null) {
      builder.setSchemaLocation(json.schemaLocation);
    }
    if (json.resetOnMigrationFailureSet) {
      builder.setResetOnMigrationFailure(json.resetOnMigrationFailure);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link FlywayMigrationSpec} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FlywayMigrationSpec instance
   */
  public static ImmutableFlywayMigrationSpec copyOf(FlywayMigrationSpec instance) {
    if (instance instanceof ImmutableFlywayMigrationSpec) {
      return (ImmutableFlywayMigrationSpec) instance;
    }
    return ImmutableFlywayMigrationSpec.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFlywayMigrationSpec ImmutableFlywayMigrationSpec}.
   * <pre>
   * ImmutableFlywayMigrationSpec.builder()
   *    .addSchemas|setSchemas(Iterable&lt;String&gt;) // {@link FlywayMigrationSpec#getLocations() schemas}
   *    .setSchemaLocation(String) // required {@link FlywayMigrationSpec#getSchema() schemaLocation}
   *    .setResetOnMigrationFailure(boolean) // optional {@link FlywayMigrationSpec#isBaselineOnMigrate() resetOnMigrationFailure}
   *    .build();
   * </pre>
   * @return A new ImmutableFlywayMigrationSpec builder
   */
  public static ImmutableFlywayMigrationSpec.Builder builder() {
    return new ImmutableFlywayMigrationSpec.Builder();
  }

  @Override
  @JsonIgnore
  public List getLocations() {
    return getImmutableSchemas();
  }

  /**
  * Utility type used to correctly read immutable object from JSON representation.
  * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
  */
  @Generated(
      from = "FlywayMigrationSpec",
      generator = "Immutables"
  )
  @Deprecated
  @JsonDeserialize
  static final class Json implements FlywayMigrationSpec {
    @JsonIgnore @Nullable List<String> schemas = ImmutableList.of();
    @JsonIgnore @Nullable String schemaLocation;
    @JsonIgnore boolean resetOnMigrationFailure;
    @JsonIgnore boolean resetOnMigrationFailureSet;
    @JsonProperty("schemas")
    public void setSchemas(List<String> schemas) {
      this.schemas = schemas;
    }
    @JsonProperty(value = "schemaLocation", required = true)
    public void setSchemaLocation(String schemaLocation) {
      this.schemaLocation = schemaLocation;
    }
    @JsonProperty("resetOnMigrationFailure")
    public void setResetOnMigrationFailure(boolean resetOnMigrationFailure) {
      this.resetOnMigrationFailure = resetOnMigrationFailure;
      this.resetOnMigrationFailureSet = true;
    }
    @Override
    public List<String> getLocations() { throw new UnsupportedOperationException(); }
    @Override
    public String getSchema() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isBaselineOnMigrate() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableFlywayMigrationSpec ImmutableFlywayMigrationSpec}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "FlywayMigrationSpec",
      generator = "Immutables"
  )
  public static final class Builder implements FlywayMigrationSpec.Builder {
    private static final long INIT_BIT_SCHEMA_LOCATION = 0x1L;
    private static final long OPT_BIT_RESET_ON_MIGRATION_FAILURE = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    ImmutableList.Builder<String> schemas;
    @Nullable String schemaLocation;
    boolean resetOnMigrationFailure;

    /**
     * Creates a builder for {@link ImmutableFlywayMigrationSpec ImmutableFlywayMigrationSpec}.
     */
    Builder() {
      schemas = ImmutableList.builder();
    }

    /**
     * Fill a builder with attribute values from the provided {@code FlywayMigrationSpec} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Schemas of the given instance are added to those already present.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(FlywayMigrationSpec instance) {
      Objects.requireNonNull(instance, "instance");
      addAllSchemas(instance.getLocations());
      setSchemaLocation(instance.getSchema());
      setResetOnMigrationFailure(instance.isBaselineOnMigrate());
      return this;
    }

    /**
     * Adds one element to {@link FlywayMigrationSpec#getLocations() schemas} list.
     * @param element A schemas element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addSchema(String element) {
      this.schemas.add(element);
      return this;
    }

    /**
     * Adds elements to {@link FlywayMigrationSpec#getLocations() schemas} list.
     * @param elements An array of schemas elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addSchemas(String... elements) {
      this.schemas.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link FlywayMigrationSpec#getLocations() schemas} list.
     * @param elements An iterable of schemas elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("schemas")
    @CanIgnoreReturnValue
    public final Builder setSchemas(Iterable<String> elements) {
      this.schemas = ImmutableList.builder();
      return addAllSchemas(elements);
    }

    /**
     * Adds elements to {@link FlywayMigrationSpec#getLocations() schemas} list.
     * @param elements An iterable of schemas elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllSchemas(Iterable<String> elements) {
      this.schemas.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link FlywayMigrationSpec#getSchema() schemaLocation} attribute.
     * @param schemaLocation The value for schemaLocation 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "schemaLocation", required = true)
    @CanIgnoreReturnValue
    public final Builder setSchemaLocation(String schemaLocation) {
      this.schemaLocation = Objects.requireNonNull(schemaLocation, "schemaLocation");
      initBits &= ~INIT_BIT_SCHEMA_LOCATION;
      return this;
    }

    /**
     * Initializes the value for the {@link FlywayMigrationSpec#isBaselineOnMigrate() resetOnMigrationFailure} attribute.
     * @param resetOnMigrationFailure The value for resetOnMigrationFailure 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resetOnMigrationFailure")
    @CanIgnoreReturnValue
    public final Builder setResetOnMigrationFailure(boolean resetOnMigrationFailure) {
      this.resetOnMigrationFailure = resetOnMigrationFailure;
      optBits |= OPT_BIT_RESET_ON_MIGRATION_FAILURE;
      return this;
    }

    /**
     * Clears the value of the object being built.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x1L;
      optBits = 0;
      schemas = ImmutableList.builder();
      schemaLocation = null;
      resetOnMigrationFailure = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFlywayMigrationSpec ImmutableFlywayMigrationSpec}.
     * @return An immutable instance of FlywayMigrationSpec
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFlywayMigrationSpec build() {
      if (initBits != 0) {
        throw new IllegalStateException(buildErrorMessage());
      }
      return new ImmutableFlywayMigrationSpec(this);
    }

    boolean isResetOnMigrationFailureSet() {
      return (optBits & OPT_BIT_RESET_ON_MIGRATION_FAILURE) != 0;
    }

    private String buildErrorMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SCHEMA_LOCATION) != 0) attributes.add("schemaLocation");
      return "Cannot build FlywayMigrationSpec, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildConfig() {
      return build();
    }
  }
}
