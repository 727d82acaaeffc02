package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ExternalLdapRoles_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ExternalLdapRolesImpl implements ExternalLdapRoles_2 {
  private final String baseDn;
  private final String objectClass;
  private final String nameAttribute;
  private final String membershipAttribute;
  private final MembershipAttributeType membershipAttributeType;
  private final RetrieveStrategy retrieveStrategy;
  private final ImmutableExternalAuthRoleMappings2 mappings;

  private ExternalLdapRolesImpl(Builder builder) {
    this.baseDn = builder.baseDn;
    this.objectClass = builder.objectClass;
    this.nameAttribute = builder.nameAttribute;
    this.membershipAttribute = builder.membershipAttribute;
    this.membershipAttributeType = builder.membershipAttributeType;
    if (builder.retrieveStrategy != null) {
      initShim.setRetrieveStrategy(builder.retrieveStrategy);
    }
    if (builder.mappingsBuilder != null) {
      initShim.setMappings(buildMappings(builder.mappingsBuilder));
    }
    this.retrieveStrategy = initShim.getRetrieveStrategy2();
    this.mappings = initShim.getMappings2();
    this.initShim = null;
  }

  private ExternalLdapRolesImpl(
      String baseDn,
      String objectClass,
      String nameAttribute,
      String membershipAttribute,
      MembershipAttributeType membershipAttributeType,
      RetrieveStrategy retrieveStrategy,
      ImmutableExternalAuthRoleMappings2 mappings) {
    this.baseDn = baseDn;
    this.objectClass = objectClass;
    this.nameAttribute = nameAttribute;
    this.membershipAttribute = membershipAttribute;
    this.membershipAttributeType = membershipAttributeType;
    this.retrieveStrategy = retrieveStrategy;
    this.mappings = mappings;
    this.initShim = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "ExternalLdapRoles_2", generator = "Immutables")
  private final class InitShim {
    private byte retrieveStrategyState = STATE_UNINITIALIZED;
    private RetrieveStrategy retrieveStrategy;

    RetrieveStrategy getRetrieveStrategy2() {
      if (retrieveStrategyState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (retrieveStrategyState == STATE_UNINITIALIZED) {
        retrieveStrategyState = STATE_IN_PROGRESS;
        this.retrieveStrategy = Objects.requireNonNull(defaultRetrieveStrategy(), "retrieveStrategy");
        retrieveStrategyState = STATE_INITIALIZED;
      }
      return this.retrieveStrategy;
    }

    void setRetrieveStrategy(RetrieveStrategy retrieveStrategy) {
      this.retrieveStrategy = retrieveStrategy;
      retrieveStrategyState = STATE_INITIALIZED;
    }

    private byte mappingsState = STATE_UNINITIALIZED;
    private ImmutableExternalAuthRoleMappings2 mappings;

    ImmutableExternalAuthRoleMappings2 getMappings2() {
      if (mappingsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (mappingsState == STATE_UNINITIALIZED) {
        mappingsState = STATE_IN_PROGRESS;
        this.mappings = toMappings(defaultMappings());
        mappingsState = STATE_INITIALIZED;
      }
      return this.mappings;
    }

    void setMappings(ImmutableExternalAuthRoleMappings2 mappings) {
      this.mappings = mappings;
      mappingsState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (retrieveStrategyState == STATE_IN_PROGRESS) attributes.add("retrieveStrategy");
      if (mappingsState == STATE_IN_PROGRESS) attributes.add("mappings");
      return "Cannot build ExternalLdapRoles_2, attribute initializers form cycle " + attributes;
    }
  }

  private RetrieveStrategy defaultRetrieveStrategy() {
    return ExternalLdapRoles_2.super.getRetrieveStrategy();
  }

  private ExternalAuthRoleMappings_1 defaultMappings() {
    return ExternalLdapRoles_2.super.getMappings();
  }

  /**
   * @return The value of the {@code baseDn} attribute
   */
  @JsonProperty("baseDn")
  @Override
  public String getBaseDn() {
    return baseDn;
  }

  /**
   * @return The value of the {@code objectClass} attribute
   */
  @JsonProperty("objectClass")
  @Override
  public String getObjectClass() {
    return objectClass;
  }

  /**
   * @return The value of the {@code nameAttribute} attribute
   */
  @JsonProperty("nameAttribute")
  @Override
  public String getNameAttribute() {
    return nameAttribute;
  }

  /**
   * @return The value of the {@code membershipAttribute} attribute
   */
  @JsonProperty("membershipAttribute")
  @Override
  public String getMembershipAttribute() {
    return membershipAttribute;
  }

  /**
   * @return The value of the {@code membershipAttributeType} attribute
   */
  @JsonProperty("membershipAttributeType")
  @Override
  public MembershipAttributeType getMembershipAttributeType() {
    return membershipAttributeType;
  }

  /**
   * @return The value of the {@code retrieveStrategy} attribute
   */
  @JsonProperty("retrieveStrategy")
  @Override
  public RetrieveStrategy getRetrieveStrategy() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRetrieveStrategy2()
        : this.retrieveStrategy;
  }

  /**
   * @return The value of the {@code mappings} attribute
   */
  @JsonIgnore
  public ImmutableExternalAuthRoleMappings2 getRoleMappings() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMappings2()
        : this.mappings;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getBaseDn() baseDn} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for baseDn
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withBaseDn(String value) {
    String newValue = Objects.requireNonNull(value, "baseDn");
    if (this.baseDn.equals(newValue)) return this;
    return new ExternalLdapRolesImpl(
        newValue,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getObjectClass() objectClass} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for objectClass
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withObjectClass(String value) {
    String newValue = Objects.requireNonNull(value, "objectClass");
    if (this.objectClass.equals(newValue)) return this;
    return new ExternalLdapRolesImpl(
        this.baseDn,
        newValue,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getNameAttribute() nameAttribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nameAttribute
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withNameAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "nameAttribute");
    if (this.nameAttribute.equals(newValue)) return this;
    return new ExternalLdapRolesImpl(
        this.baseDn,
        this.objectClass,
        newValue,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getMembershipAttribute() membershipAttribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for membershipAttribute
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withMembershipAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "membershipAttribute");
    if (this.membershipAttribute.equals(newValue)) return this;
    return new ExternalLdapRolesImpl(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        newValue,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getMembershipAttributeType() membershipAttributeType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for membershipAttributeType
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withMembershipAttributeType(MembershipAttributeType value) {
    MembershipAttributeType newValue = Objects.requireNonNull(value, "membershipAttributeType");
    if (this.membershipAttributeType == newValue) return this;
    return new ExternalLdapRolesImpl(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        newValue,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getRetrieveStrategy() retrieveStrategy} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retrieveStrategy
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withRetrieveStrategy(RetrieveStrategy value) {
    RetrieveStrategy newValue = Objects.requireNonNull(value, "retrieveStrategy");
    if (this.retrieveStrategy == newValue) return this;
    return new ExternalLdapRolesImpl(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        newValue,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles#getMappings() mappings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mappings
   * @return A modified copy of the {@code this} object
   */
  public final ExternalLdapRolesImpl withMappings(ExternalAuthRoleMappings_1 value) {
    if (this.mappings == value) return this;
    ImmutableExternalAuthRoleMappings2 newValue = ImmutableExternalAuthRoleMappings2.builder().from(value).build();
    return new ExternalLdapRolesImpl(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ExternalLdapRolesImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExternalLdapRolesImpl
        && equalTo(0, (ExternalLdapRolesImpl) another);
  }

  private boolean equalTo(int synthetic, ExternalLdapRolesImpl another) {
    return baseDn.equals(another.baseDn)
        && objectClass.equals(another.objectClass)
        && nameAttribute.equals(another.nameAttribute)
        && membershipAttribute.equals(another.membershipAttribute)
        && membershipAttributeType.equals(another.membershipAttributeType)
        && retrieveStrategy.equals(another.retrieveStrategy)
        && mappings.equals(another.mappings);
  }

  /**
   * Computes a hash code from attributes: {@code baseDn}, {@code objectClass}, {@code nameAttribute}, {@code membershipAttribute}, {@code membershipAttributeType}, {@code retrieveStrategy}, {@code mappings}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + baseDn.hashCode();
    h += (h << 5) + objectClass.hashCode();
    h += (h << 5) + nameAttribute.hashCode();
    h += (h << 5) + membershipAttribute.hashCode();
    h += (h << 5) + membershipAttributeType.hashCode();
    h += (h << 5) + retrieveStrategy.hashCode();
    h += (h << 5) + mappings.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExternalLdapRoles} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalLdapRoles_2")
        .omitNullValues()
        .add("baseDn", baseDn)
        .add("objectClass", objectClass)
        .add("nameAttribute", nameAttribute)
        .add("membershipAttribute", membershipAttribute)
        .add("membershipAttributeType", membershipAttributeType)
        .add("retrieveStrategy", retrieveStrategy)
        .add("mappings", mappings)
        .toString();
  }

  /**
   * Construct a new immutable {@code ExternalLdapRoles} instance.
   *
   * @deprecated Use builder instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ExternalLdapRolesImpl fromJson(Json json) {
    Builder builder = ExternalLdapRolesImpl.builder();
    if (json.baseDn != null) {
      builder.setBaseDn(json.baseDn);
    }
    if (json.objectClass != null) {
      builder.setObjectClass(json.objectClass);
    }
    if (json.nameAttribute != null) {
      builder.setNameAttribute(json.nameAttribute);
    }
    if (json.membershipAttribute != null) {
      builder.setMembershipAttribute(json.membershipAttribute);
    }
    if (json.membershipAttributeType != null) {
      builder.setMembershipAttributeType(json.membershipAttributeType);
    }
    if (json.retrieveStrategy != null) {
      builder.setRetrieveStrategy(json.retrieveStrategy);
    }
    if (json.mappings != null) {
      builder.setMappings(json.mappings);
    }
    return builder.build();
  }
  /**
   * Creates an immutable copy of a {@link ExternalLdapRoles} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalLdapRoles instance
   */
  public static ExternalLdapRolesImpl copyOf(ExternalLdapRoles_2 instance) {
    if (instance instanceof ExternalLdapRolesImpl) {
      return (ExternalLdapRolesImpl) instance;
    }
    return ExternalLdapRolesImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ExternalLdapRolesImpl ExternalLdapRolesImpl}.
   * <pre>
   * ExternalLdapRolesImpl.builder()
   *    .setBaseDn(String) // required {@link ExternalLdapRoles#getBaseDn() baseDn}
   *    .setObjectClass(String) // required {@link ExternalLdapRoles#getObjectClass() objectClass}
   *    .setNameAttribute(String) // required {@link ExternalLdapRoles#getNameAttribute() nameAttribute}
   *    .setMembershipAttribute(String) // required {@link ExternalLdapRoles#getMembershipAttribute() membershipAttribute}
   *    .setMembershipAttributeType(MembershipAttributeType) // required {@link ExternalLdapRoles#getMembershipAttributeType() membershipAttributeType}
   *    .setRetrieveStrategy(RetrieveStrategy) // optional {@link ExternalLdapRoles#getRetrieveStrategy() retrieveStrategy}
   *    .setMappings(ExternalAuthRoleMappings) // optional {@link ExternalLdapRoles#getMappings() mappings}
   *    .build();
   * </pre>
   * @return A new ExternalLdapRolesImpl builder
   */
  public static ExternalLdapRolesImpl.Builder builder() {
    return new ExternalLdapRolesImpl.Builder();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2 buildMappings(@Nullable ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2 toMappings(@Nullable ExternalAuthRoleMappings_1 instance) {
    return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder toMappingsBuilder(@Nullable ExternalAuthRoleMappings_1 instance) {
    return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance);
  }

  @Override
  @JsonProperty("mappings")
  public ExternalAuthRoleMappings_1 getMappings() {
    return getRoleMappings();
  }

  /**
   * Builds instances of type {@link ExternalLdapRolesImpl ExternalLdapRolesImpl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExternalLdapRoles_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ExternalLdapRoles_2.Builder {
    private static final long INIT_BIT_BASE_DN = 0x1L;
    private static final long INIT_BIT_OBJECT_CLASS = 0x2L;
    private static final long INIT_BIT_NAME_ATTRIBUTE = 0x4L;
    private static final long INIT_BIT_MEMBERSHIP_ATTRIBUTE = 0x8L;
    private static final long INIT_BIT_MEMBERSHIP_ATTRIBUTE_TYPE = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String baseDn;
    private @Nullable String objectClass;
    private @Nullable String nameAttribute;
    private @Nullable String membershipAttribute;
    private @Nullable MembershipAttributeType membershipAttributeType;
    private @Nullable RetrieveStrategy retrieveStrategy;
    private @Nullable ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder mappingsBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalLdapRoles} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(ExternalLdapRoles_2 instance) {
      Objects.requireNonNull(instance, "instance");
      setBaseDn(instance.getBaseDn());
      setObjectClass(instance.getObjectClass());
      setNameAttribute(instance.getNameAttribute());
      setMembershipAttribute(instance.getMembershipAttribute());
      setMembershipAttributeType(instance.getMembershipAttributeType());
      setRetrieveStrategy(instance.getRetrieveStrategy());
      setMappings(instance.getMappings());
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getBaseDn() baseDn} attribute.
     * @param baseDn The value for baseDn 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("baseDn")
    @CanIgnoreReturnValue 
    public final Builder setBaseDn(String baseDn) {
      this.baseDn = Objects.requireNonNull(baseDn, "baseDn");
      initBits &= ~INIT_BIT_BASE_DN;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getObjectClass() objectClass} attribute.
     * @param objectClass The value for objectClass 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("objectClass")
    @CanIgnoreReturnValue 
    public final Builder setObjectClass(String objectClass) {
      this.objectClass = Objects.requireNonNull(objectClass, "objectClass");
      initBits &= ~INIT_BIT_OBJECT_CLASS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getNameAttribute() nameAttribute} attribute.
     * @param nameAttribute The value for nameAttribute 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("nameAttribute")
    @CanIgnoreReturnValue 
    public final Builder setNameAttribute(String nameAttribute) {
      this.nameAttribute = Objects.requireNonNull(nameAttribute, "nameAttribute");
      initBits &= ~INIT_BIT_NAME_ATTRIBUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getMembershipAttribute() membershipAttribute} attribute.
     * @param membershipAttribute The value for membershipAttribute 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("membershipAttribute")
    @CanIgnoreReturnValue 
    public final Builder setMembershipAttribute(String membershipAttribute) {
      this.membershipAttribute = Objects.requireNonNull(membershipAttribute, "membershipAttribute");
      initBits &= ~INIT_BIT_MEMBERSHIP_ATTRIBUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getMembershipAttributeType() membershipAttributeType} attribute.
     * @param membershipAttributeType The value for membershipAttributeType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("membershipAttributeType")
    @CanIgnoreReturnValue 
    public final Builder setMembershipAttributeType(MembershipAttributeType membershipAttributeType) {
      this.membershipAttributeType = Objects.requireNonNull(membershipAttributeType, "membershipAttributeType");
      initBits &= ~INIT_BIT_MEMBERSHIP_ATTRIBUTE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getRetrieveStrategy() retrieveStrategy} attribute.
     * @param retrieveStrategy The value for retrieveStrategy
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("retrieveStrategy")
    @CanIgnoreReturnValue 
    public final Builder setRetrieveStrategy(RetrieveStrategy retrieveStrategy) {
      this.retrieveStrategy = Objects.requireNonNull(retrieveStrategy, "retrieveStrategy");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles#getMappings() mappings} attribute.
     * @param mappings The value for mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final Builder setMappings(ExternalAuthRoleMappings_1 mappings) {
      this.mappingsBuilder = ImmutableExternalAuthRoleMappings2.builder().from(toMappings(mappings));
      return this;
    }

    /**
     * Gets or creates a builder for {@link ExternalLdapRoles#getMappings() mappings} attribute.
     * If absent (or null) value, the builder is created and set to this attribute.
     * @return A builder to set mappings
     */
    @JsonProperty("mappings")
    public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder getMappingsBuilder() {
      if (mappingsBuilder == null) {
        this.mappingsBuilder = ImmutableExternalAuthRoleMappings2.builder();
      }
      return this.mappingsBuilder;
    }

    /**
     * Sets and initializes the builder value for the {@link ExternalLdapRoles#getMappings() mappings} attribute.
     * @param mappings The {@code ImmutableExternalAuthRoleMappings.Builder} for mappings (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final Builder setMappingsBuilder(ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder mappings) {
      this.mappingsBuilder = mappings;
      return this;
    }

    /**
     * Resets all attributes of the builder to their initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1fL;
      baseDn = null;
      objectClass = null;
      nameAttribute = null;
      membershipAttribute = null;
      membershipAttributeType = null;
      retrieveStrategy = null;
      mappingsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ExternalLdapRolesImpl ExternalLdapRolesImpl}.
     * @return An immutable instance of ExternalLdapRoles
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ExternalLdapRolesImpl build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ExternalLdapRolesImpl(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BASE_DN) != 0) attributes.add("baseDn");
      if ((initBits & INIT_BIT_OBJECT_CLASS) != 0) attributes.add("objectClass");
      if ((initBits & INIT_BIT_NAME_ATTRIBUTE) != 0) attributes.add("nameAttribute");
      if ((initBits & INIT_BIT_MEMBERSHIP_ATTRIBUTE) != 0) attributes.add("membershipAttribute");
      if ((initBits & INIT_BIT_MEMBERSHIP_ATTRIBUTE_TYPE) != 0) attributes.add("membershipAttributeType");
      return "Cannot build ExternalLdapRoles_2, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableExternalAuthRoleMappings2 buildMappings(@Nullable ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableExternalAuthRoleMappings2 toMappings(@Nullable ExternalAuthRoleMappings_1 instance) {
      return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder toMappingsBuilder(@Nullable ExternalAuthRoleMappings_1 instance) {
      return instance == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(instance);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  /**
   * JSON representation for {@link ExternalLdapRolesImpl}.
   *
   * @deprecated Use builder or {@link ExternalLdapRolesImpl#fromJson(Json)} constructor.
   */
  @Deprecated
  @Generated(from = "ExternalLdapRoles_2", generator = "Immutables")
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements ExternalLdapRoles_2 {
    @Nullable String baseDn;
    @Nullable String objectClass;
    @Nullable String nameAttribute;
    @Nullable String membershipAttribute;
    @Nullable MembershipAttributeType membershipAttributeType;
    @Nullable RetrieveStrategy retrieveStrategy;
    @Nullable ExternalAuthRoleMappings_1 mappings;

    @JsonProperty("baseDn")
    public void setBaseDn(String baseDn) {
      this.baseDn = baseDn;
    }

    @JsonProperty("objectClass")
    public void setObjectClass(String objectClass) {
      this.objectClass = objectClass;
    }

    @JsonProperty("nameAttribute")
    public void setNameAttribute(String nameAttribute) {
      this.nameAttribute = nameAttribute;
    }

    @JsonProperty("membershipAttribute")
    public void setMembershipAttribute(String membershipAttribute) {
      this.membershipAttribute = membershipAttribute;
    }

    @JsonProperty("membershipAttributeType")
    public void setMembershipAttributeType(MembershipAttributeType membershipAttributeType) {
      this.membershipAttributeType = membershipAttributeType;
    }

    @JsonProperty("retrieveStrategy")
    public void setRetrieveStrategy(RetrieveStrategy retrieveStrategy) {
      this.retrieveStrategy = retrieveStrategy;
    }

    @JsonProperty("mappings")
    public void setMappings(ExternalAuthRoleMappings_1 mappings) {
      this.mappings = mappings;
    }

    @Override
    public String getBaseDn() { throw new UnsupportedOperationException(); }

    @Override
    public String getObjectClass() { throw new UnsupportedOperationException(); }

    @Override
    public String getNameAttribute() { throw new UnsupportedOperationException(); }

    @Override
    public String getMembershipAttribute() { throw new UnsupportedOperationException(); }

    @Override
    public MembershipAttributeType getMembershipAttributeType() { throw new UnsupportedOperationException(); }

    @Override
    public RetrieveStrategy getRetrieveStrategy() { throw new UnsupportedOperationException(); }

    @Override
    public ExternalAuthRoleMappings_1 getMappings() { throw new UnsupportedOperationException(); }
  }
}
