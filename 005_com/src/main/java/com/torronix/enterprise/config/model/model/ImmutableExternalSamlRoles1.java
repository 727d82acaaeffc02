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
@org.immutables.value.Generated(from = "ExternalSamlRoles_1", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
public final class ImmutableExternalSamlRoles1 implements ExternalSamlRoles_1 {
  private final String attribute;
  private final  ImmutableExternalAuthRoleMappings2 mappings;

  private ImmutableExternalSamlRoles1(ImmutableExternalSamlRoles1.Builder builder) {
    this.attribute = builder.attribute;
    this.mappings = builder.mappingsBuilder != null
        ? buildMappings(builder.mappingsBuilder)
        : mappingsOf(ExternalSamlRoles_1.super.getMappings());
  }

  private ImmutableExternalSamlRoles1(String attribute, ImmutableExternalAuthRoleMappings2 mappings) {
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
  @JsonProperty("mappings") public ImmutableExternalAuthRoleMappings2 getMappingsImpl() {
    return mappings;
  }

  /**
   * Copy current {@code ExternalSamlRoles_1} with a new value for the {@link ExternalSamlRoles_1#getAttribute() attribute} attribute.
   * A value strict equality check is used to determine if an update is required.
   * @param value The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalSamlRoles1 withAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "attribute");
    if (this.attribute.equals(newValue)) return this;
    return new ImmutableExternalSamlRoles1(newValue, this.mappings);
  }

  /**
   * Copy current {@code ExternalSamlRoles_1} with a new value for the {@link ExternalSamlRoles_1#getMappings() mappings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalSamlRoles1 withMappings(ExternalAuthRoleMappings_1 value) {
    if (this.mappings == value) return this;
    ImmutableExternalAuthRoleMappings2 newValue = ImmutableExternalAuthRoleMappings2.builder().from(value).build();
    return new ImmutableExternalSamlRoles1(this.attribute, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalSamlRoles1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalSamlRoles1
        && fieldsEqual(0, (ImmutableExternalSamlRoles1) another);
  }

  private boolean fieldsEqual(int ignored, ImmutableExternalSamlRoles1 another) {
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
   * Prints the immutable value {@code ExternalSamlRoles_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalSamlRoles_1")
        .omitNullValues()
        .add("attribute", attribute)
        .add("mappings", mappings)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
   static ImmutableExternalSamlRoles1 fromJson(JsonInput json) {
    ImmutableExternalSamlRoles1.Builder builder = ImmutableExternalSamlRoles1.builder();
    if (json.attribute != null) {
      builder.attribute(json.attribute);
    }
    if (json.mappings != null) {
      builder.mappings(json.mappings);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ExternalSamlRoles_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalSamlRoles_1 instance
   */
  public static ImmutableExternalSamlRoles1 copyOf(ExternalSamlRoles_1 instance) {
    if (instance instanceof ImmutableExternalSamlRoles1) {
      return (ImmutableExternalSamlRoles1) instance;
    }
    return ImmutableExternalSamlRoles1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalSamlRoles1 ImmutableExternalSamlRoles1}.
   * <pre>
   * ImmutableExternalSamlRoles1.builder()
   *    .attribute(String) // required {@link ExternalSamlRoles_1#getAttribute() attribute}
   *    .mappings(ExternalAuthRoleMappings_1) // optional {@link ExternalSamlRoles_1#getMappings() mappings}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalSamlRoles1 builder
   */
  public static ImmutableExternalSamlRoles1.Builder builder() {
    return new ImmutableExternalSamlRoles1.Builder();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2 buildMappings(@Nullable ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2 mappingsOf(@Nullable ExternalAuthRoleMappings_1 instance) {
    return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder toMappingsBuilder(@Nullable ExternalAuthRoleMappings_1 instance) {
    return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance);
  }

  /**
   * @return The value of the {@code mappings} attribute
   */
  @Override
  public ExternalAuthRoleMappings_1 getMappings() {
    return getMappingsImpl();
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "ExternalSamlRoles_1", generator = "Immutables")
  static final class JsonInput implements ExternalSamlRoles_1 {
     @Nullable
     String attribute;
     @Nullable
     ExternalAuthRoleMappings_1 mappings;

    @JsonProperty("attribute")
    public void setAttribute(String attribute) {
      this.attribute = attribute;
    }

    @JsonProperty("mappings")
    public void setMappings(ExternalAuthRoleMappings_1 mappings) {
      this.mappings = mappings;
    }

    @Override
    public String getAttribute() { throw new UnsupportedOperationException(); }

    @Override
    public ExternalAuthRoleMappings_1 getMappings() { throw new UnsupportedOperationException(); }
  }

  @org.immutables.value.Generated(from = "ExternalSamlRoles_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ExternalSamlRoles_1.Builder {
    private static final long INIT_BIT_ATTRIBUTE = 0x1L;
    private long initBits = 0x1L;

    @Nullable
    private  String attribute;
    @Nullable
    private  ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder mappingsBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalSamlRoles_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @CanIgnoreReturnValue 
    @Override
    public final ImmutableExternalSamlRoles1.Builder from(ExternalSamlRoles_1 instance) {
      Objects.requireNonNull(instance, "instance");
      attribute(instance.getAttribute());
      mappings(instance.getMappings());
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles_1#getAttribute() attribute} attribute.
     * @param attribute The value for attribute 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("attribute")
    @CanIgnoreReturnValue 
    public final ImmutableExternalSamlRoles1.Builder attribute(String attribute) {
      this.attribute = Objects.requireNonNull(attribute, "attribute");
      initBits &= ~INIT_BIT_ATTRIBUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles_1#getMappings() mappings} attribute.
     * @param mappings The value for mappings 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final ImmutableExternalSamlRoles1.Builder mappings(ExternalAuthRoleMappings_1 mappings) {
      this.mappingsBuilder = ImmutableExternalAuthRoleMappings2.builder().from(mappingsOf(mappings));
      return this;
    }

    /**
     * Returns builder for the {@link ExternalSamlRoles_1#getMappings() mappings} attribute,
     * creating an empty one if none has been set yet.
     * @return builder for the nested property 
     */
    @JsonProperty("mappings")
    public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder getMappingsBuilder() {
      if (mappingsBuilder == null) {
        mappingsBuilder = ImmutableExternalAuthRoleMappings2.builder();
      }
      return mappingsBuilder;
    }

    /**
     * Initializes the value for the {@link ExternalSamlRoles_1#getMappings() mappings} attribute.
     * @param mappings The value for mappings 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final ImmutableExternalSamlRoles1.Builder mappings(ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder mappings) {
      this.mappingsBuilder = mappings;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder and resets it to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableExternalSamlRoles1.Builder clear() {
     initBits = 0x1L;
      attribute = null;
      mappingsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalSamlRoles1 ImmutableExternalSamlRoles1}.
     * @return An immutable instance of ExternalSamlRoles_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableExternalSamlRoles1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new ImmutableExternalSamlRoles1(this);
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ATTRIBUTE) != 0) attributes.add("attribute");
      return "Cannot build ExternalSamlRoles_1, some of required attributes are not set " + attributes;
    }

    @Nullable 
    private static ImmutableExternalAuthRoleMappings2 buildMappings(@Nullable ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable 
    private static ImmutableExternalAuthRoleMappings2 mappingsOf(@Nullable ExternalAuthRoleMappings_1 instance) {
      return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance).build();
    }

    @Nullable 
    private static ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder toMappingsBuilder(@Nullable ExternalAuthRoleMappings_1 instance) {
      return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
