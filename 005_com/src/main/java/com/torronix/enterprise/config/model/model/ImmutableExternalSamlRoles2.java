package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@org.immutables.value.Generated(from = "ExternalSamlRoles_2", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
public final class ImmutableExternalSamlRoles2 implements ExternalSamlRoles_2 {
  private final String attribute;
  private final  ImmutableExternalAuthRoleMappings mappings;

  private ImmutableExternalSamlRoles2(ImmutableExternalSamlRoles2.Builder builder) {
    this.attribute = builder.attribute;
    this.mappings = builder.mappingsBuilder != null
        ? buildMappings(builder.mappingsBuilder)
        : mappingsOf(ExternalSamlRoles_2.super.getMappings());
  }

  private ImmutableExternalSamlRoles2(String attribute, ImmutableExternalAuthRoleMappings mappings) {
    this.attribute = attribute;
    this.mappings = mappings;
  }

  /**
   * @return The value of the {@code attribute} attribute
   */
  @JsonProperty("attribute")  @Override
  public   String getAttribute() {
    return attribute;
  }

  /**
   * @return The value of the {@code mappings} attribute as its immutable form
   */
  @JsonProperty("mappings") public ImmutableExternalAuthRoleMappings getMappingsImpl() {
    return mappings;
  }

  /**
   * Copy current {@code ExternalSamlRoles_2} with a new value for the {@link ExternalSamlRoles_2#getAttribute() attribute} attribute.
   * A value strict equality check is used to determine if an update is required.
   * @param value The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalSamlRoles2 withAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "attribute");
    if (this.attribute.equals(newValue)) return this;
    return new ImmutableExternalSamlRoles2(newValue, this.mappings);
  }

  /**
   * Copy current {@code ExternalSamlRoles_2} with a new value for the {@link ExternalSamlRoles_2#getMappings() mappings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalSamlRoles2 withMappings(ExternalAuthRoleMappings value) {
    if (this.mappings == value) return this;
    ImmutableExternalAuthRoleMappings newValue = ImmutableExternalAuthRoleMappings.builder().from(value).build();
    return new ImmutableExternalSamlRoles2(this.attribute, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalSamlRoles2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalSamlRoles2
        && fieldsEqual(0, (ImmutableExternalSamlRoles2) another);
  }

  private boolean fieldsEqual(int ignored, ImmutableExternalSamlRoles2 another) {
    return attribute.equals(another.attribute)
        && mappings.equals(another.mappings);
  }

  /**
   * Computes a hash code from attributes: {@code attribute}, {@code mappings}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + attribute.hashCode();
    h += (h << 5) + mappings.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExternalSamlRoles_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalSamlRoles_2")
        .omitNullValues()
        .add("attribute", attribute)
        .add("mappings", mappings)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
   static ImmutableExternalSamlRoles2 fromJson(JsonInput json) {
    ImmutableExternalSamlRoles2.Builder builder = ImmutableExternalSamlRoles2.builder();
    if (json.attribute != null) {
      builder.attribute(json.attribute);
    }
    if (json.mappings != null) {
      builder.mappings(json.mappings);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ExternalSamlRoles_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalSamlRoles_2 instance
   */
  public static ImmutableExternalSamlRoles2 copyOf(ExternalSamlRoles_2 instance) {
    if (instance instanceof ImmutableExternalSamlRoles2) {
      return (ImmutableExternalSamlRoles2) instance;
    }
    return ImmutableExternalSamlRoles2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalSamlRoles2 ImmutableExternalSamlRoles2}.
   * <pre>
   * ImmutableExternalSamlRoles2.builder()
   *    .attribute(String) // required {@link ExternalSamlRoles_2#getAttribute() attribute}
   *    .mappings(com.torronix.enterprise.config.model.model.ExternalAuthRoleMappings) // optional {@link ExternalSamlRoles_2#getMappings() mappings}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalSamlRoles2 builder
   */
  public static ImmutableExternalSamlRoles2.Builder builder() {
    return new ImmutableExternalSamlRoles2.Builder();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings buildMappings(@Nullable ImmutableExternalAuthRoleMappings.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings mappingsOf(@Nullable ExternalAuthRoleMappings instance) {
    return instance == null ? null : ImmutableExternalAuthRoleMappings.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings.Builder toMappingsBuilder(@Nullable ExternalAuthRoleMappings instance) {
    return instance == null ? null : ImmutableExternalAuthRoleMappings.builder().from(instance);
  }

  /**
   * @return The value of the {@code mappings} attribute
   */
  @Override
  public ExternalAuthRoleMappings getMappings() {
    return getMappingsImpl();
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "ExternalSamlRoles_2", generator = "Immutables")
  static final class JsonInput implements ExternalSamlRoles_2 {
     @Nullable
     String attribute;
     @Nullable
     ExternalAuthRoleMappings mappings;

    @JsonProperty("attribute")
    public void setAttribute(String attribute) {
      this.attribute = attribute;
    }

    @JsonProperty("mappings")
    public void setMappings(ExternalAuthRoleMappings mappings) {
      this.mappings = mappings;
    }

    @Override
    public String getAttribute() { throw new UnsupportedOperationException(); }

    @Override
    public ExternalAuthRoleMappings getMappings() { throw new UnsupportedOperationException(); }
  }

  @org.immutables.value.Generated(from = "ExternalSamlRoles_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ExternalSamlRoles_2.Builder {
    private static final long INIT_BIT_ATTRIBUTE = 0x1L;
    private long initBits = 0x1L;

    @Nullable
    private  String attribute;
    @Nullable
    private  ImmutableExternalAuthRoleMappings.Builder mappingsBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalSamlRoles_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @CanIgnoreReturnValue 
    @Override
    public final ImmutableExternalSamlRoles2.Builder from(ExternalSamlRoles_2 instance) {
      Objects.requireNonNull(instance, "instance");
      attribute(instance.getAttribute());
      mappings(instance.getMappings());
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles_2#getAttribute() attribute} attribute.
     * @param attribute The value for attribute 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("attribute")
    @CanIgnoreReturnValue 
    public final ImmutableExternalSamlRoles2.Builder attribute(String attribute) {
      this.attribute = Objects.requireNonNull(attribute, "attribute");
      initBits &= ~INIT_BIT_ATTRIBUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles_2#getMappings() mappings} attribute.
     * @param mappings The value for mappings 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final ImmutableExternalSamlRoles2.Builder mappings(ExternalAuthRoleMappings mappings) {
      this.mappingsBuilder = ImmutableExternalAuthRoleMappings.builder().from(mappingsOf(mappings));
      return this;
    }

    /**
     * Returns builder for the {@link ExternalSamlRoles_2#getMappings() mappings} attribute,
     * creating an empty one if none has been set yet.
     * @return builder for the nested property 
     */
    @JsonProperty("mappings")
    public final ImmutableExternalAuthRoleMappings.Builder getMappingsBuilder() {
      if (mappingsBuilder == null) {
        mappingsBuilder = ImmutableExternalAuthRoleMappings.builder();
      }
      return mappingsBuilder;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles_2#getMappings() mappings} attribute.
     * @param mappings The value for mappings 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final ImmutableExternalSamlRoles2.Builder mappings(ImmutableExternalAuthRoleMappings.Builder mappings) {
      this.mappingsBuilder = mappings;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder and resets it to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableExternalSamlRoles2.Builder clear() {
     initBits = 0x1L;
      attribute = null;
      mappingsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalSamlRoles2 ImmutableExternalSamlRoles2}.
     * @return An immutable instance of ExternalSamlRoles_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableExternalSamlRoles2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new ImmutableExternalSamlRoles2(this);
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ATTRIBUTE) != 0) attributes.add("attribute");
      return "Cannot build ExternalSamlRoles_2, some of required attributes are not set " + attributes;
    }

    @Nullable 
    private static ImmutableExternalAuthRoleMappings buildMappings(@Nullable ImmutableExternalAuthRoleMappings.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable 
    private static ImmutableExternalAuthRoleMappings mappingsOf(@Nullable ExternalAuthRoleMappings instance) {
      return instance == null ? null : ImmutableExternalAuthRoleMappings.builder().from(instance).build();
    }

    @Nullable 
    private static ImmutableExternalAuthRoleMappings.Builder toMappingsBuilder(@Nullable ExternalAuthRoleMappings instance) {
      return instance == null ? null : ImmutableExternalAuthRoleMappings.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
