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

@Generated(from = "ExternalLdapRoles_3", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableExternalLdapRoles3 implements ExternalLdapRoles_3 {
  private final String baseDn;
  private final String objectClass;
  private final String nameAttribute;
  private final String membershipAttribute;
  private final MembershipAttributeType membershipAttributeType;
  private final RetrieveStrategy retrieveStrategy;
  private final ImmutableExternalAuthRoleMappings mappings;

  private ImmutableExternalLdapRoles3(ExternalLdapRolesBuilder builder) {
    this.baseDn = builder.baseDn;
    this.objectClass = builder.objectClass;
    this.nameAttribute = builder.nameAttribute;
    this.membershipAttribute = builder.membershipAttribute;
    this.membershipAttributeType = builder.membershipAttributeType;
    if (builder.retrieveStrategy != null) {
      lazyInit.setRetrieveStrategy(builder.retrieveStrategy);
    }
    if (builder.mappingsBuilder != null) {
      lazyInit.setMappings(buildMappings(builder.mappingsBuilder));
    }
    this.retrieveStrategy = lazyInit.initRetrieveStrategy();
    this.mappings = lazyInit.initMappings();
    this.lazyInit = null;
  }

  private ImmutableExternalLdapRoles3(
      String baseDn,
      String objectClass,
      String nameAttribute,
      String membershipAttribute,
      MembershipAttributeType membershipAttributeType,
      RetrieveStrategy retrieveStrategy,
      ImmutableExternalAuthRoleMappings mappings) {
    this.baseDn = baseDn;
    this.objectClass = objectClass;
    this.nameAttribute = nameAttribute;
    this.membershipAttribute = membershipAttribute;
    this.membershipAttributeType = membershipAttributeType;
    this.retrieveStrategy = retrieveStrategy;
    this.mappings = mappings;
    this.lazyInit = null;
  }

  @Generated(from = "ExternalLdapRoles_3", generator = "Immutables")
  private final class RetrieveStrategyInitializer {
    private byte retrieveStrategyState;
    private RetrieveStrategy retrieveStrategy;

    RetrieveStrategy initRetrieveStrategy() {
      if (retrieveStrategyState == STATE_CYCLE) {
        throw new IllegalStateException(describeCycle());
      }
      if (retrieveStrategyState == STATE_UNSET) {
        retrieveStrategyState = STATE_CYCLE;
        retrieveStrategy = Objects.requireNonNull(defaultRetrieveStrategy(), "retrieveStrategy");
        retrieveStrategyState = STATE_SET;
      }
      return retrieveStrategy;
    }

    void setRetrieveStrategy(RetrieveStrategy retrieveStrategy) {
      this.retrieveStrategy = retrieveStrategy;
      retrieveStrategyState = STATE_SET;
    }

    private byte mappingsState;
    private ImmutableExternalAuthRoleMappings mappings;

    ImmutableExternalAuthRoleMappings initMappings() {
      if (mappingsState == STATE_CYCLE) {
        throw new IllegalStateException(describeCycle());
      }
      if (mappingsState == STATE_UNSET) {
        mappingsState = STATE_CYCLE;
        mappings = toMappings(defaultMappings());
        mappingsState = STATE_SET;
      }
      return mappings;
    }

    void setMappings(ImmutableExternalAuthRoleMappings mappings) {
      this.mappings = mappings;
      mappingsState = STATE_SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (retrieveStrategyState == STATE_CYCLE) attributes.add("retrieveStrategy");
      if (mappingsState == STATE_CYCLE) attributes.add("mappings");
      return "Cannot build ExternalLdapRoles_3, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile RetrieveStrategyInitializer lazyInit = new RetrieveStrategyInitializer();
  private static final byte STATE_CYCLE = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private RetrieveStrategy defaultRetrieveStrategy() {
    return ExternalLdapRoles_3.super.getRetrieveStrategy();
  }

  private ExternalAuthRoleMappings defaultMappings() {
    return ExternalLdapRoles_3.super.getMappings();
  }

  /**
   * @return The value of the {@code baseDn} attribute
   */
  @Override
  @JsonProperty("baseDn")
  public String getBaseDn() {
    return baseDn;
  }

  /**
   * @return The value of the {@code objectClass} attribute
   */
  @Override
  @JsonProperty("objectClass")
  public String getObjectClass() {
    return objectClass;
  }

  /**
   * @return The value of the {@code nameAttribute} attribute
   */
  @Override
  @JsonProperty("nameAttribute")
  public String getNameAttribute() {
    return nameAttribute;
  }

  /**
   * @return The value of the {@code membershipAttribute} attribute
   */
  @Override
  @JsonProperty("membershipAttribute")
  public String getMembershipAttribute() {
    return membershipAttribute;
  }

  /**
   * @return The value of the {@code membershipAttributeType} attribute
   */
  @Override
  @JsonProperty("membershipAttributeType")
  public MembershipAttributeType getMembershipAttributeType() {
    return membershipAttributeType;
  }

  /**
   * @return The value of the {@code retrieveStrategy} attribute
   */
  @Override
  @JsonProperty("retrieveStrategy")
  public RetrieveStrategy getRetrieveStrategy() {
    RetrieveStrategyInitializer lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initRetrieveStrategy() : this.retrieveStrategy;
  }

  /**
   * @return The value of the {@code mappings} attribute
   */
  @JsonProperty("mappings")
  public ImmutableExternalAuthRoleMappings getMappingsImpl() {
    RetrieveStrategyInitializer lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.initMappings() : this.mappings;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getBaseDn() baseDn} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for baseDn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withBaseDn(String value) {
    String newValue = Objects.requireNonNull(value, "baseDn");
    if (this.baseDn.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles3(
        newValue,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getObjectClass() objectClass} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for objectClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withObjectClass(String value) {
    String newValue = Objects.requireNonNull(value, "objectClass");
    if (this.objectClass.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles3(
        this.baseDn,
        newValue,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getNameAttribute() nameAttribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nameAttribute
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withNameAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "nameAttribute");
    if (this.nameAttribute.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles3(
        this.baseDn,
        this.objectClass,
        newValue,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getMembershipAttribute() membershipAttribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for membershipAttribute
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withMembershipAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "membershipAttribute");
    if (this.membershipAttribute.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles3(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        newValue,
        this.membershipAttributeType,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getMembershipAttributeType() membershipAttributeType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for membershipAttributeType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withMembershipAttributeType(MembershipAttributeType value) {
    MembershipAttributeType newValue = Objects.requireNonNull(value, "membershipAttributeType");
    if (this.membershipAttributeType == newValue) return this;
    return new ImmutableExternalLdapRoles3(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        newValue,
        this.retrieveStrategy,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getRetrieveStrategy() retrieveStrategy} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retrieveStrategy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withRetrieveStrategy(RetrieveStrategy value) {
    RetrieveStrategy newValue = Objects.requireNonNull(value, "retrieveStrategy");
    if (this.retrieveStrategy == newValue) return this;
    return new ImmutableExternalLdapRoles3(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        newValue,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_3#getMappings() mappings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mappings
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles3 withMappings(ExternalAuthRoleMappings value) {
    if (this.mappings == value) return this;
    ImmutableExternalAuthRoleMappings newValue = ImmutableExternalAuthRoleMappings.builder().from(value).build();
    return new ImmutableExternalLdapRoles3(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.retrieveStrategy,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalLdapRoles3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalLdapRoles3
        && equalTo(0, (ImmutableExternalLdapRoles3) another);
  }

  private boolean equalTo(int synthetic, ImmutableExternalLdapRoles3 another) {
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
   * Prints the immutable value {@code ExternalLdapRoles_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalLdapRoles_3")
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
   * Creates an immutable copy of a {@link ExternalLdapRoles_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalLdapRoles_3 instance
   */
  public static ImmutableExternalLdapRoles3 copyOf(ExternalLdapRoles_3 instance) {
    if (instance instanceof ImmutableExternalLdapRoles3) {
      return (ImmutableExternalLdapRoles3) instance;
    }
    return ImmutableExternalLdapRoles3.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalLdapRoles3 ImmutableExternalLdapRoles3}.
   * <pre>
   * ImmutableExternalLdapRoles3.builder()
   *    .setBaseDn(String) // required {@link ExternalLdapRoles_3#getBaseDn() baseDn}
   *    .setObjectClass(String) // required {@link ExternalLdapRoles_3#getObjectClass() objectClass}
   *    .setNameAttribute(String) // required {@link ExternalLdapRoles_3#getNameAttribute() nameAttribute}
   *    .setMembershipAttribute(String) // required {@link ExternalLdapRoles_3#getMembershipAttribute() membershipAttribute}
   *    .setMembershipAttributeType(com.torronix.enterprise.config.model.model.ExternalLdapRoles_3.MembershipAttributeType) // required {@link ExternalLdapRoles_3#getMembershipAttributeType() membershipAttributeType}
   *    .setRetrieveStrategy(com.torronix.enterprise.config.model.model.ExternalLdapRoles_3.RetrieveStrategy) // optional {@link ExternalLdapRoles_3#getRetrieveStrategy() retrieveStrategy}
   *    .setMappings(ExternalAuthRoleMappings) // optional {@link ExternalLdapRoles_3#getMappings() mappings}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalLdapRoles3 builder
   */
  public static ExternalLdapRolesBuilder builder() {
    return new ExternalLdapRolesBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableExternalLdapRoles3 ImmutableExternalLdapRoles3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ExternalLdapRolesBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExternalLdapRoles_3", generator = "Immutables")
  @NotThreadSafe
  public static final class ExternalLdapRolesBuilder
      implements ExternalLdapRoles_3.Builder {
    private static final long BIT_BASE_DN = 0x1L;
    private static final long BIT_OBJECT_CLASS = 0x2L;
    private static final long BIT_NAME_ATTRIBUTE = 0x4L;
    private static final long BIT_MEMBERSHIP_ATTRIBUTE = 0x8L;
    private static final long BIT_MEMBERSHIP_ATTRIBUTE_TYPE = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String baseDn;
    private @Nullable String objectClass;
    private @Nullable String nameAttribute;
    private @Nullable String membershipAttribute;
    private @Nullable MembershipAttributeType membershipAttributeType;
    private @Nullable RetrieveStrategy retrieveStrategy;
    private @Nullable ImmutableExternalAuthRoleMappings.Builder mappingsBuilder;

    private ExternalLdapRolesBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalLdapRoles_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder from(ExternalLdapRoles_3 instance) {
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
     * Initializes the value for the {@link ExternalLdapRoles_3#getBaseDn() baseDn} attribute.
     * @param baseDn The value for baseDn 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("baseDn")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setBaseDn(String baseDn) {
      this.baseDn = Objects.requireNonNull(baseDn, "baseDn");
      initBits &= ~BIT_BASE_DN;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_3#getObjectClass() objectClass} attribute.
     * @param objectClass The value for objectClass 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("objectClass")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setObjectClass(String objectClass) {
      this.objectClass = Objects.requireNonNull(objectClass, "objectClass");
      initBits &= ~BIT_OBJECT_CLASS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_3#getNameAttribute() nameAttribute} attribute.
     * @param nameAttribute The value for nameAttribute 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("nameAttribute")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setNameAttribute(String nameAttribute) {
      this.nameAttribute = Objects.requireNonNull(nameAttribute, "nameAttribute");
      initBits &= ~BIT_NAME_ATTRIBUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_3#getMembershipAttribute() membershipAttribute} attribute.
     * @param membershipAttribute The value for membershipAttribute 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("membershipAttribute")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setMembershipAttribute(String membershipAttribute) {
      this.membershipAttribute = Objects.requireNonNull(membershipAttribute, "membershipAttribute");
      initBits &= ~BIT_MEMBERSHIP_ATTRIBUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_3#getMembershipAttributeType() membershipAttributeType} attribute.
     * @param membershipAttributeType The value for membershipAttributeType 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("membershipAttributeType")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setMembershipAttributeType(MembershipAttributeType membershipAttributeType) {
      this.membershipAttributeType = Objects.requireNonNull(membershipAttributeType, "membershipAttributeType");
      initBits &= ~BIT_MEMBERSHIP_ATTRIBUTE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_3#getRetrieveStrategy() retrieveStrategy} attribute.
     * @param retrieveStrategy The value for retrieveStrategy 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("retrieveStrategy")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setRetrieveStrategy(RetrieveStrategy retrieveStrategy) {
      this.retrieveStrategy = Objects.requireNonNull(retrieveStrategy, "retrieveStrategy");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_3#getMappings() mappings} attribute.
     * @param mappings The value for mappings 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setMappings(ExternalAuthRoleMappings mappings) {
      this.mappingsBuilder = ImmutableExternalAuthRoleMappings.builder().from(copyMappings(mappings));
      return this;
    }

    /**
     * Returns builder for {@link ExternalLdapRoles_3#getMappings() mappings} attribute to be initialized.
     * If no builder is set yet, an empty one is created.
     * @return Builder to initialize attribute's value
     */
    @JsonProperty("mappings")
    public final ImmutableExternalAuthRoleMappings.Builder getMappingsBuilder() {
      if (mappingsBuilder == null) {
        mappingsBuilder = ImmutableExternalAuthRoleMappings.builder();
      }
      return mappingsBuilder;
    }

    /**
     * Sets builder to initialize {@link ExternalLdapRoles_3#getMappings() mappings} attribute.
     * @param mappingsBuilder The builder instance
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final ExternalLdapRolesBuilder setMappingsBuilder(ImmutableExternalAuthRoleMappings.Builder mappingsBuilder) {
      this.mappingsBuilder = mappingsBuilder;
      return this;
    }

    /**
     * Resets all attributes and required-attribute bits of this builder.
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public ExternalLdapRolesBuilder clear() {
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
     * Builds a new {@link ImmutableExternalLdapRoles3 ImmutableExternalLdapRoles3}.
     * @return An immutable instance of ExternalLdapRoles_3
     * @throws IllegalStateException if any required attributes are missing
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }

    public ImmutableExternalLdapRoles3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExternalLdapRoles3(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & BIT_BASE_DN) != 0) attributes.add("baseDn");
      if ((initBits & BIT_OBJECT_CLASS) != 0) attributes.add("objectClass");
      if ((initBits & BIT_NAME_ATTRIBUTE) != 0) attributes.add("nameAttribute");
      if ((initBits & BIT_MEMBERSHIP_ATTRIBUTE) != 0) attributes.add("membershipAttribute");
      if ((initBits & BIT_MEMBERSHIP_ATTRIBUTE_TYPE) != 0) attributes.add("membershipAttributeType");
      return "Cannot build ExternalLdapRoles_3, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableExternalAuthRoleMappings buildMappingsValue(@Nullable ImmutableExternalAuthRoleMappings.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableExternalAuthRoleMappings copyMappings(@Nullable ExternalAuthRoleMappings value) {
      if (value == null) return null;
      return ImmutableExternalAuthRoleMappings.builder().from(value).build();
    }

    private static @Nullable ImmutableExternalAuthRoleMappings.Builder copyMappingsToBuilder(@Nullable ExternalAuthRoleMappings value) {
      if (value == null) return null;
      return ImmutableExternalAuthRoleMappings.builder().from(value);
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExternalLdapRoles3 fromJson(LdapRolesJson json) {
    ExternalLdapRolesBuilder builder = builder();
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

  private static @Nullable ImmutableExternalAuthRoleMappings buildMappings(@Nullable ImmutableExternalAuthRoleMappings.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableExternalAuthRoleMappings toMappings(@Nullable ExternalAuthRoleMappings object) {
    if (object == null) return null;
    return ImmutableExternalAuthRoleMappings.builder().from(object).build();
  }

  private static @Nullable ImmutableExternalAuthRoleMappings.Builder toMappingsBuilder(@Nullable ExternalAuthRoleMappings object) {
    return object == null ? null : ImmutableExternalAuthRoleMappings.builder().from(object);
  }

  @Override
  public ExternalAuthRoleMappings getMappings() {
      return getMappingsImpl();
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ExternalLdapRoles_3", generator = "Immutables")
  static final class LdapRolesJson implements ExternalLdapRoles_3 {
    @Nullable String baseDn;
    @Nullable String objectClass;
    @Nullable String nameAttribute;
    @Nullable String membershipAttribute;
    @Nullable MembershipAttributeType membershipAttributeType;
    @Nullable RetrieveStrategy retrieveStrategy;
    @Nullable ExternalAuthRoleMappings mappings;

    LdapRolesJson() {
    }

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
    public void setMappings(ExternalAuthRoleMappings mappings) {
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
    public ExternalAuthRoleMappings getMappings() { throw new UnsupportedOperationException(); }
  }
}
