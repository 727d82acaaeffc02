package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.config.model.model.ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder;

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

@Generated(from = "ExternalLdapRoles_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableExternalLdapRoles2 implements ExternalLdapRoles_1 {
  private final String baseDn;
  private final String objectClass;
  private final String nameAttribute;
  private final String membershipAttribute;
  private final MembershipAttributeType membershipAttributeType;
  private final boolean recursive;
  private final ImmutableExternalAuthRoleMappings2 mappings;

  private ImmutableExternalLdapRoles2(Builder builder) {
    this.baseDn = builder.baseDn;
    this.objectClass = builder.objectClass;
    this.nameAttribute = builder.nameAttribute;
    this.membershipAttribute = builder.membershipAttribute;
    this.membershipAttributeType = builder.membershipAttributeType;
    if (builder.isRecursiveSet()) {
      lazyAttributes.setRecursive(builder.recursive);
    }
    if (builder.mappingsBuilder != null) {
      lazyAttributes.setMappings(buildMappingsFromBuilder(builder.mappingsBuilder));
    }
    this.recursive = lazyAttributes.resolveRecursive();
    this.mappings = lazyAttributes.resolveMappings();
    this.lazyAttributes = null;
  }

  private ImmutableExternalLdapRoles2(
      String baseDn,
      String objectClass,
      String nameAttribute,
      String membershipAttribute,
      MembershipAttributeType membershipAttributeType,
      boolean recursive,
      ImmutableExternalAuthRoleMappings2 mappings) {
    this.baseDn = baseDn;
    this.objectClass = objectClass;
    this.nameAttribute = nameAttribute;
    this.membershipAttribute = membershipAttribute;
    this.membershipAttributeType = membershipAttributeType;
    this.recursive = recursive;
    this.mappings = mappings;
    this.lazyAttributes = null;
  }

  private static final byte INIT_IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "ExternalLdapRoles_1", generator = "Immutables")
  private final class LazyAttributes {
    private byte recursiveState = UNINITIALIZED;
    private boolean recursiveValue;

    boolean resolveRecursive() {
      if (recursiveState == INIT_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (recursiveState == UNINITIALIZED) {
        recursiveState = INIT_IN_PROGRESS;
        recursiveValue = defaultRecursive();
        recursiveState = INITIALIZED;
      }
      return recursiveValue;
    }

    void setRecursive(boolean recursive) {
      this.recursiveValue = recursive;
      recursiveState = INITIALIZED;
    }

    private byte mappingsState = UNINITIALIZED;
    private ImmutableExternalAuthRoleMappings2 mappingsValue;

    ImmutableExternalAuthRoleMappings2 resolveMappings() {
      if (mappingsState == INIT_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (mappingsState == UNINITIALIZED) {
        mappingsState = INIT_IN_PROGRESS;
        mappingsValue = buildMappings(defaultMappings());
        mappingsState = INITIALIZED;
      }
      return mappingsValue;
    }

    void setMappings(ImmutableExternalAuthRoleMappings2 mappings) {
      this.mappingsValue = mappings;
      mappingsState = INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (recursiveState == INIT_IN_PROGRESS) attributes.add("recursive");
      if (mappingsState == INIT_IN_PROGRESS) attributes.add("mappings");
      return "Cannot build ExternalLdapRoles_1, attribute initializers form cycle " + attributes;
    }
  }

  private boolean defaultRecursive() {
    return ExternalLdapRoles_1.super.getRecursive();
  }

  private ExternalAuthRoleMappings_1 defaultMappings() {
    return ExternalLdapRoles_1.super.getMappings();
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
   * @return The value of the {@code recursive} attribute
   */
  @JsonProperty("recursive")
  @Override
  public boolean getRecursive() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveRecursive()
        : this.recursive;
  }

  @JsonIgnore
  public ImmutableExternalAuthRoleMappings2 getResolvedMappings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveMappings()
        : this.mappings;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getBaseDn() baseDn} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for baseDn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withBaseDn(String value) {
    String newValue = Objects.requireNonNull(value, "baseDn");
    if (this.baseDn.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles2(
        newValue,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.recursive,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getObjectClass() objectClass} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for objectClass
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withObjectClass(String value) {
    String newValue = Objects.requireNonNull(value, "objectClass");
    if (this.objectClass.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles2(
        this.baseDn,
        newValue,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.recursive,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getNameAttribute() nameAttribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nameAttribute
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withNameAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "nameAttribute");
    if (this.nameAttribute.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles2(
        this.baseDn,
        this.objectClass,
        newValue,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.recursive,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getMembershipAttribute() membershipAttribute} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for membershipAttribute
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withMembershipAttribute(String value) {
    String newValue = Objects.requireNonNull(value, "membershipAttribute");
    if (this.membershipAttribute.equals(newValue)) return this;
    return new ImmutableExternalLdapRoles2(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        newValue,
        this.membershipAttributeType,
        this.recursive,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getMembershipAttributeType() membershipAttributeType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for membershipAttributeType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withMembershipAttributeType(MembershipAttributeType value) {
    MembershipAttributeType newValue = Objects.requireNonNull(value, "membershipAttributeType");
    if (this.membershipAttributeType == newValue) return this;
    return new ImmutableExternalLdapRoles2(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        newValue,
        this.recursive,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getRecursive() recursive} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for recursive
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withRecursive(boolean value) {
    if (this.recursive == value) return this;
    return new ImmutableExternalLdapRoles2(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        value,
        this.mappings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalLdapRoles_1#getMappings() mappings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mappings
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalLdapRoles2 withMappings(ExternalAuthRoleMappings_1 value) {
    if (this.mappings == value) return this;
    ImmutableExternalAuthRoleMappings2 newValue = ImmutableExternalAuthRoleMappings2.builder().from(value).build();
    return new ImmutableExternalLdapRoles2(
        this.baseDn,
        this.objectClass,
        this.nameAttribute,
        this.membershipAttribute,
        this.membershipAttributeType,
        this.recursive,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalLdapRoles2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalLdapRoles2
        && equalTo(0, (ImmutableExternalLdapRoles2) another);
  }

  private boolean equalTo(int synthetic, ImmutableExternalLdapRoles2 another) {
    return baseDn.equals(another.baseDn)
        && objectClass.equals(another.objectClass)
        && nameAttribute.equals(another.nameAttribute)
        && membershipAttribute.equals(another.membershipAttribute)
        && membershipAttributeType.equals(another.membershipAttributeType)
        && recursive == another.recursive
        && mappings.equals(another.mappings);
  }

  /**
   * Computes a hash code from attributes: {@code baseDn}, {@code objectClass}, {@code nameAttribute}, {@code membershipAttribute}, {@code membershipAttributeType}, {@code recursive}, {@code mappings}.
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
    h += (h << 5) + Booleans.hashCode(recursive);
    h += (h << 5) + mappings.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExternalLdapRoles_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalLdapRoles_1")
        .omitNullValues()
        .add("baseDn", baseDn)
        .add("objectClass", objectClass)
        .add("nameAttribute", nameAttribute)
        .add("membershipAttribute", membershipAttribute)
        .add("membershipAttributeType", membershipAttributeType)
        .add("recursive", recursive)
        .add("mappings", mappings)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExternalLdapRoles2 fromJson(JsonDelegate json) {
    Builder builder = builder();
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
    if (json.recursiveSet) {
      builder.setRecursive(json.recursive);
    }
    if (json.mappings != null) {
      builder.setMappings(json.mappings);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ExternalLdapRoles_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalLdapRoles_1 instance
   */
  public static ImmutableExternalLdapRoles2 from(ExternalLdapRoles_1 instance) {
    if (instance instanceof ImmutableExternalLdapRoles2) {
      return (ImmutableExternalLdapRoles2) instance;
    }
    return ImmutableExternalLdapRoles2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalLdapRoles2 ImmutableExternalLdapRoles}.
   * <pre>
   * ImmutableExternalLdapRoles2.builder()
   *    .setBaseDn(String) // required {@link ExternalLdapRoles_1#getBaseDn() baseDn}
   *    .setObjectClass(String) // required {@link ExternalLdapRoles_1#getObjectClass() objectClass}
   *    .setNameAttribute(String) // required {@link ExternalLdapRoles_1#getNameAttribute() nameAttribute}
   *    .setMembershipAttribute(String) // required {@link ExternalLdapRoles_1#getMembershipAttribute() membershipAttribute}
   *    .setMembershipAttributeType(MembershipAttributeType) // required {@link ExternalLdapRoles_1#getMembershipAttributeType() membershipAttributeType}
   *    .setRecursive(boolean) // optional {@link ExternalLdapRoles_1#getRecursive() recursive}
   *    .setMappings(ExternalAuthRoleMappings_1) // optional {@link ExternalLdapRoles_1#getMappings() mappings}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalLdapRoles builder
   */
  public static Builder builder() {
    return new Builder();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2 buildMappingsFromBuilder(@Nullable ExternalAuthRoleMappingsBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableExternalAuthRoleMappings2 buildMappings(@Nullable ExternalAuthRoleMappings_1 mappings) {
    return mappings == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(mappings).build();
  }

  @Nullable
  private static ExternalAuthRoleMappingsBuilder toMappingsBuilder(@Nullable ExternalAuthRoleMappings_1 mappings) {
    return mappings == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(mappings);
  }

  @JsonProperty("mappings")
  @Override
  public ExternalAuthRoleMappings_1 getMappings() {
    return getResolvedMappings();
  }

  /**
   * Builds instances of type {@link ImmutableExternalLdapRoles2 ImmutableExternalLdapRoles}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableExternalLdapRoles2 ImmutableExternalLdapRoles} builder is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExternalLdapRoles_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ExternalLdapRoles_1.Builder {
    private static final long INIT_BIT_BASE_DN = 0x1L;
    private static final long INIT_BIT_OBJECT_CLASS = 0x2L;
    private static final long INIT_BIT_NAME_ATTRIBUTE = 0x4L;
    private static final long INIT_BIT_MEMBERSHIP_ATTRIBUTE = 0x8L;
    private static final long INIT_BIT_MEMBERSHIP_ATTRIBUTE_TYPE = 0x10L;
    private static final long OPT_BIT_RECURSIVE = 0x1L;
    private long initBits = 0x1fL;
    private long optBits;

    @Nullable
    private String baseDn;
    @Nullable
    private String objectClass;
    @Nullable
    private String nameAttribute;
    @Nullable
    private String membershipAttribute;
    @Nullable
    private MembershipAttributeType membershipAttributeType;
    private boolean recursive;
    @Nullable
    private ExternalAuthRoleMappingsBuilder mappingsBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalLdapRoles_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(ExternalLdapRoles_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setBaseDn(instance.getBaseDn());
      setObjectClass(instance.getObjectClass());
      setNameAttribute(instance.getNameAttribute());
      setMembershipAttribute(instance.getMembershipAttribute());
      setMembershipAttributeType(instance.getMembershipAttributeType());
      setRecursive(instance.getRecursive());
      setMappings(instance.getMappings());
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_1#getBaseDn() baseDn} attribute.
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
     * Initializes the value for the {@link ExternalLdapRoles_1#getObjectClass() objectClass} attribute.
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
     * Initializes the value for the {@link ExternalLdapRoles_1#getNameAttribute() nameAttribute} attribute.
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
     * Initializes the value for the {@link ExternalLdapRoles_1#getMembershipAttribute() membershipAttribute} attribute.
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
     * Initializes the value for the {@link ExternalLdapRoles_1#getMembershipAttributeType() membershipAttributeType} attribute.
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
     * Initializes the value for the {@link ExternalLdapRoles_1#getRecursive() recursive} attribute.
     * <p><emphasis>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalLdapRoles_1#getRecursive() recursive}.</emphasis>
     * @param recursive The value for recursive 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("recursive")
    @CanIgnoreReturnValue 
    public final Builder setRecursive(boolean recursive) {
      this.recursive = recursive;
      optBits |= OPT_BIT_RECURSIVE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalLdapRoles_1#getMappings() mappings} attribute.
     * <p><emphasis>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalLdapRoles_1#getMappings() mappings}.</emphasis>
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
     * Returns builder for nested object {@link ExternalLdapRoles_1#getMappings() mappings}. If {@code null}, empty builder is created.
     * @return A nested builder instance
     */
    @JsonProperty("mappings")
    public final ExternalAuthRoleMappingsBuilder getMappingsBuilder() {
      if (mappingsBuilder == null) {
        mappingsBuilder = ImmutableExternalAuthRoleMappings2.builder();
      }
      return this.mappingsBuilder;
    }

    /**
     * Initializes the builder of nested {@link ExternalLdapRoles_1#getMappings() mappings} attribute.
     * @param mappings The builder value for mappings 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mappings")
    @CanIgnoreReturnValue 
    public final Builder setMappingsBuilder(ExternalAuthRoleMappingsBuilder mappings) {
      this.mappingsBuilder = mappings;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1fL;
      optBits = 0;
      baseDn = null;
      objectClass = null;
      nameAttribute = null;
      membershipAttribute = null;
      membershipAttributeType = null;
      recursive = false;
      mappingsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalLdapRoles2 ImmutableExternalLdapRoles}.
     * @return An immutable instance of ExternalLdapRoles_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableExternalLdapRoles2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExternalLdapRoles2(this);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }

    private boolean isRecursiveSet() {
      return (optBits & OPT_BIT_RECURSIVE) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BASE_DN) != 0) attributes.add("baseDn");
      if ((initBits & INIT_BIT_OBJECT_CLASS) != 0) attributes.add("objectClass");
      if ((initBits & INIT_BIT_NAME_ATTRIBUTE) != 0) attributes.add("nameAttribute");
      if ((initBits & INIT_BIT_MEMBERSHIP_ATTRIBUTE) != 0) attributes.add("membershipAttribute");
      if ((initBits & INIT_BIT_MEMBERSHIP_ATTRIBUTE_TYPE) != 0) attributes.add("membershipAttributeType");
      return "Cannot build ExternalLdapRoles_1, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableExternalAuthRoleMappings2 toMappingsFromBuilder(@Nullable ExternalAuthRoleMappingsBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableExternalAuthRoleMappings2 toMappings(@Nullable ExternalAuthRoleMappings_1 mappings) {
      return mappings == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(mappings).build();
    }

    @Nullable
    private static ExternalAuthRoleMappingsBuilder toMappingsBuilder(@Nullable ExternalAuthRoleMappings_1 mappings) {
      return mappings == null ? null : ImmutableExternalAuthRoleMappings2.builder().from(mappings);
    }
  }

  /**
   * Deserialization-only data object.
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ExternalLdapRoles_1", generator = "Immutables")
  static final class JsonDelegate implements ExternalLdapRoles_1 {
    @Nullable String baseDn;
    @Nullable String objectClass;
    @Nullable String nameAttribute;
    @Nullable String membershipAttribute;
    @Nullable MembershipAttributeType membershipAttributeType;
    boolean recursive;
    boolean recursiveSet;
    @Nullable ExternalAuthRoleMappings_1 mappings;

    JsonDelegate() {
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

    @JsonProperty("recursive")
    public void setRecursive(boolean recursive) {
      this.recursive = recursive;
      this.recursiveSet = true;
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
    public boolean getRecursive() { throw new UnsupportedOperationException(); }

    @Override
    public ExternalAuthRoleMappings_1 getMappings() { throw new UnsupportedOperationException(); }
  }


}
