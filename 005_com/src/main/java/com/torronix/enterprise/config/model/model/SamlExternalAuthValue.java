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

@Generated(from = "SamlExternalAuth_1", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class SamlExternalAuthValue implements SamlExternalAuth_1 {
  private final String displayName;
  private final BinaryData idpMetadata;
  private final ImmutableSamlExternalAuthOptions options;
  private final ImmutableSamlUserAttributeMappings userAttributes;
  private final SamlRoles_1 roles;

  private SamlExternalAuthValue(SamlExternalAuthValue.Builder builder) {
    this.displayName = builder.displayName;
    this.idpMetadata = builder.idpMetadata;
    this.roles = buildRoles(builder.rolesBuilder);
    if (builder.optionsBuilder != null) {
      this.derived.setOptions(buildOptions(builder.optionsBuilder));
    }
    if (builder.userAttributesBuilder != null) {
      this.derived.setUserAttributes(buildUserAttributes(builder.userAttributesBuilder));
    }
    this.options = this.derived.resolveOptions();
    this.userAttributes = this.derived.resolveUserAttributes();
    this.derived = null;
  }

  private SamlExternalAuthValue(
      String displayName,
      BinaryData idpMetadata,
      ImmutableSamlExternalAuthOptions options,
      ImmutableSamlUserAttributeMappings userAttributes,
      SamlRoles_1 roles) {
    this.displayName = displayName;
    this.idpMetadata = idpMetadata;
    this.options = options;
    this.userAttributes = userAttributes;
    this.roles = roles;
    this.derived = null;
  }

  private SamlExternalAuthOptions defaultOptions() {
    return SamlExternalAuth_1.super.getOptions();
  }

  private SamlUserAttributeMappings defaultUserAttributes() {
    return SamlExternalAuth_1.super.getUserAttributes();
  }

  @JsonProperty("displayName")
  @Override
  public String getDisplayName() {
    return displayName;
  }

  @JsonProperty("idpMetadata")
  @Override
  public BinaryData getIdpMetadata() {
    return idpMetadata;
  }

  /**
   * Returns the options, resolving the default while the instance is still being constructed.
   */
  @JsonProperty("options")
  public ImmutableSamlExternalAuthOptions getOptionsImpl() {
    DerivedState derived = this.derived;
    return derived != null
        ? derived.resolveOptions()
        : options;
  }

  /**
   * Returns the user attributes, resolving the default while the instance is still being constructed.
   */
  @JsonProperty("userAttributes")
  public ImmutableSamlUserAttributeMappings getUserAttributesImpl() {
    DerivedState derived = this.derived;
    return derived != null
        ? derived.resolveUserAttributes()
        : userAttributes;
  }

  @JsonProperty("roles")
  @Override
  public SamlRoles_1 getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_1#getDisplayName() displayName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final SamlExternalAuthValue withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new SamlExternalAuthValue(newValue, this.idpMetadata, this.options, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_1#getIdpMetadata() idpMetadata} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idpMetadata
   * @return A modified copy of the {@code this} object
   */
  public final SamlExternalAuthValue withIdpMetadata(BinaryData value) {
    if (this.idpMetadata == value) return this;
    BinaryData newValue = Objects.requireNonNull(value, "idpMetadata");
    return new SamlExternalAuthValue(this.displayName, newValue, this.options, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_1#getOptions() options} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for options
   * @return A modified copy of the {@code this} object
   */
  public final SamlExternalAuthValue withOptions(SamlExternalAuthOptions value) {
    if (this.options == value) return this;
    ImmutableSamlExternalAuthOptions newValue = ImmutableSamlExternalAuthOptions.builder().from(value).build();
    return new SamlExternalAuthValue(this.displayName, this.idpMetadata, newValue, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_1#getUserAttributes() userAttributes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userAttributes
   * @return A modified copy of the {@code this} object
   */
  public final SamlExternalAuthValue withUserAttributes(SamlUserAttributeMappings value) {
    if (this.userAttributes == value) return this;
    ImmutableSamlUserAttributeMappings newValue = ImmutableSamlUserAttributeMappings.builder().from(value).build();
    return new SamlExternalAuthValue(this.displayName, this.idpMetadata, this.options, newValue, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_1#getRoles() roles} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for roles
   * @return A modified copy of the {@code this} object
   */
  public final SamlExternalAuthValue withRoles(SamlRoles_1 value) {
    if (this.roles == value) return this;
    SamlRoles_1 newValue = Objects.requireNonNull(value, "roles");
    return new SamlExternalAuthValue(this.displayName, this.idpMetadata, this.options, this.userAttributes, newValue);
  }

  /**
   * This instance is equal to all instances of {@code SamlExternalAuthValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SamlExternalAuthValue
        && equalTo(0, (SamlExternalAuthValue) another);
  }

  private boolean equalTo(int synthetic, SamlExternalAuthValue another) {
    return displayName.equals(another.displayName)
        && idpMetadata.equals(another.idpMetadata)
        && options.equals(another.options)
        && userAttributes.equals(another.userAttributes)
        && roles.equals(another.roles);
  }

  /**
   * Computes a hash code from attributes: {@code displayName}, {@code idpMetadata}, {@code options}, {@code userAttributes}, {@code roles}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + displayName.hashCode();
    h += (h << 5) + idpMetadata.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + userAttributes.hashCode();
    h += (h << 5) + roles.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SamlExternalAuth_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SamlExternalAuth_1")
        .omitNullValues()
        .add("displayName", displayName)
        .add("idpMetadata", idpMetadata)
        .add("options", options)
        .add("userAttributes", userAttributes)
        .add("roles", roles)
        .toString();
  }

  /**
   * Builds an immutable {@code SamlExternalAuth_1} instance from the values bound by Jackson.
   * @param json The JSON-bound holder of attribute values
   * @return An immutable SamlExternalAuth_1 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static SamlExternalAuthValue fromJson(JsonHolder json) {
    SamlExternalAuthValue.Builder builder = SamlExternalAuthValue.builder();
    if (json.displayName != null) {
      builder.withDisplayName(json.displayName);
    }
    if (json.idpMetadata != null) {
      builder.withIdpMetadata(json.idpMetadata);
    }
    if (json.options != null) {
      builder.withOptions(json.options);
    }
    if (json.userAttributes != null) {
      builder.withUserAttributes(json.userAttributes);
    }
    if (json.roles != null) {
      builder.withRoles(json.roles);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SamlExternalAuth_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already a {@code SamlExternalAuthValue}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SamlExternalAuth_1 instance
   */
  public static SamlExternalAuthValue copyOf(SamlExternalAuth_1 instance) {
    if (instance instanceof SamlExternalAuthValue) {
      return (SamlExternalAuthValue) instance;
    }
    return SamlExternalAuthValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SamlExternalAuthValue SamlExternalAuth_1}.
   * <pre>
   * SamlExternalAuthValue.builder()
   *    .withDisplayName(String) // required {@link SamlExternalAuth_1#getDisplayName() displayName}
   *    .withIdpMetadata(BinaryData) // required {@link SamlExternalAuth_1#getIdpMetadata() idpMetadata}
   *    .withOptions(com.torronix.enterprise.config.model.model.SamlExternalAuthOptions) // optional {@link SamlExternalAuth_1#getOptions() options}
   *    .withUserAttributes(com.torronix.enterprise.config.model.model.SamlUserAttributeMappings) // optional {@link SamlExternalAuth_1#getUserAttributes() userAttributes}
   *    .withRoles(com.torronix.enterprise.config.model.model.SamlRoles_1) // required {@link SamlExternalAuth_1#getRoles() roles}
   *    .build();
   * </pre>
   * @return A new SamlExternalAuth_1 builder
   */
  public static SamlExternalAuthValue.Builder builder() {
    return new SamlExternalAuthValue.Builder();
  }

  @Nullable
  private static ImmutableSamlExternalAuthOptions buildOptions(@Nullable ImmutableSamlExternalAuthOptions.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableSamlExternalAuthOptions optionsOf(@Nullable SamlExternalAuthOptions instance) {
    if (instance == null) return null;
    return ImmutableSamlExternalAuthOptions.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableSamlExternalAuthOptions.Builder optionsBuilderOf(@Nullable SamlExternalAuthOptions instance) {
    if (instance == null) return null;
    return ImmutableSamlExternalAuthOptions.builder().from(instance);
  }

  @Nullable
  private static ImmutableSamlUserAttributeMappings buildUserAttributes(@Nullable ImmutableSamlUserAttributeMappings.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableSamlUserAttributeMappings userAttributesOf(@Nullable SamlUserAttributeMappings instance) {
    if (instance == null) return null;
    return ImmutableSamlUserAttributeMappings.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableSamlUserAttributeMappings.Builder userAttributesBuilderOf(@Nullable SamlUserAttributeMappings instance) {
    if (instance == null) return null;
    return ImmutableSamlUserAttributeMappings.builder().from(instance);
  }

  @Nullable
  private static SamlRoles_1 buildRoles(@Nullable SamlRoles_1.Adapter builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static SamlRoles_1 rolesOf(@Nullable SamlRoles_1 instance) {
    if (instance == null) return null;
    return new SamlRoles_1.Adapter(instance).build();
  }

  @Nullable
  private static SamlRoles_1.Adapter rolesBuilderOf(@Nullable SamlRoles_1 instance) {
    if (instance == null) return null;
    return new SamlRoles_1.Adapter(instance);
  }

  @JsonProperty("userAttributes")
  @Override
  public SamlUserAttributeMappings getUserAttributes() {
    return getUserAttributesImpl();
  }

  @JsonProperty("options")
  @Override
  public SamlExternalAuthOptions getOptions() {
    return getOptionsImpl();
  }

  @Generated(from = "SamlExternalAuth_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements SamlExternalAuth_1.Builder {
    private static final long INIT_BIT_DISPLAY_NAME = 0x1L;
    private static final long INIT_BIT_IDP_METADATA = 0x2L;
    private static final long INIT_BIT_ROLES = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String displayName;
    private @Nullable BinaryData idpMetadata;
    private @Nullable ImmutableSamlExternalAuthOptions.Builder optionsBuilder;
    private @Nullable ImmutableSamlUserAttributeMappings.Builder userAttributesBuilder;
    private @Nullable SamlRoles_1.Adapter rolesBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuth_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder from(ExternalAuth_3 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuth_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder from(ExternalAuth_1 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuth_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder from(ExternalAuth_2 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SamlExternalAuth_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder from(SamlExternalAuth_1 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return (SamlExternalAuthValue.Builder) this;
    }

    private void copyFrom(short unused, Object object) {
      long bitmap = 0L;
      if (object instanceof ExternalAuth_3 && ((bitmap & 0x1L) == 0)) {
        ExternalAuth_3 instance = (ExternalAuth_3) object;
        withDisplayName(instance.getDisplayName());
        bitmap |= 0x1L;
      }
      if (object instanceof ExternalAuth_1 && ((bitmap & 0x1L) == 0)) {
        ExternalAuth_1 instance = (ExternalAuth_1) object;
        withDisplayName(instance.getDisplayName());
        bitmap |= 0x1L;
      }
      if (object instanceof ExternalAuth_2 && ((bitmap & 0x1L) == 0)) {
        ExternalAuth_2 instance = (ExternalAuth_2) object;
        withDisplayName(instance.getDisplayName());
        bitmap |= 0x1L;
      }
      if (object instanceof SamlExternalAuth_1) {
        SamlExternalAuth_1 instance = (SamlExternalAuth_1) object;
        withOptions(instance.getOptions());
        withIdpMetadata(instance.getIdpMetadata());
        withUserAttributes(instance.getUserAttributes());
        if ((bitmap & 0x1L) == 0) {
          withDisplayName(instance.getDisplayName());
          bitmap |= 0x1L;
        }
        withRoles(instance.getRoles());
      }
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~INIT_BIT_DISPLAY_NAME;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getIdpMetadata() idpMetadata} attribute.
     * @param idpMetadata The value for idpMetadata 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("idpMetadata")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withIdpMetadata(BinaryData idpMetadata) {
      this.idpMetadata = Objects.requireNonNull(idpMetadata, "idpMetadata");
      initBits &= ~INIT_BIT_IDP_METADATA;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getOptions() options} attribute.
     * @param options The value for options 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withOptions(SamlExternalAuthOptions options) {
      this.optionsBuilder = ImmutableSamlExternalAuthOptions.builder().from(optionsOf(options));
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * ImmutableSamlExternalAuthOptions.Builder to create or configure the options.
     * @return A builder of type {@link ImmutableSamlExternalAuthOptions.Builder}
     */
    @JsonProperty("options")
    public final ImmutableSamlExternalAuthOptions.Builder optionsBuilder() {
      if (optionsBuilder == null) {
        optionsBuilder = ImmutableSamlExternalAuthOptions.builder();
      }
      return optionsBuilder;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getOptions() options} attribute.
     * @param options An options builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withOptionsBuilder(ImmutableSamlExternalAuthOptions.Builder options) {
      this.optionsBuilder = options;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getUserAttributes() userAttributes} attribute.
     * @param userAttributes The value for userAttributes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAttributes")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withUserAttributes(SamlUserAttributeMappings userAttributes) {
      this.userAttributesBuilder = ImmutableSamlUserAttributeMappings.builder().from(userAttributesOf(userAttributes));
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * ImmutableSamlUserAttributeMappings.Builder to create or configure the user attributes.
     * @return A builder of type {@link ImmutableSamlUserAttributeMappings.Builder}
     */
    @JsonProperty("userAttributes")
    public final ImmutableSamlUserAttributeMappings.Builder userAttributesBuilder() {
      if (userAttributesBuilder == null) {
        userAttributesBuilder = ImmutableSamlUserAttributeMappings.builder();
      }
      return userAttributesBuilder;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getUserAttributes() userAttributes} attribute.
     * @param userAttributes A user attribute mappings builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAttributes")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withUserAttributesBuilder(ImmutableSamlUserAttributeMappings.Builder userAttributes) {
      this.userAttributesBuilder = userAttributes;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withRoles(SamlRoles_1 roles) {
      this.rolesBuilder = new SamlRoles_1.Adapter(Objects.requireNonNull(roles, "roles"));
      initBits &= ~INIT_BIT_ROLES;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Returns the roles builder, creating it if needed, and marks the roles attribute as set.
     * @return An SamlRoles_1.Adapter builder 
     */
    @JsonProperty("roles")
    public final SamlRoles_1.Adapter rolesBuilder() {
      if (rolesBuilder == null) {
        rolesBuilder = new SamlRoles_1.Adapter();
      }
      initBits &= ~INIT_BIT_ROLES;
      return rolesBuilder;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_1#getRoles() roles} attribute.
     * @param roles An {@code Adapter} builder for use in a chained invocation
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue
    public final SamlExternalAuthValue.Builder withRolesBuilder(SamlRoles_1.Adapter roles) {
      this.rolesBuilder = roles;
      initBits &= ~INIT_BIT_ROLES;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Clears the values of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public SamlExternalAuthValue.Builder clear() {
      initBits = 0x7L;
      displayName = null;
      idpMetadata = null;
      optionsBuilder = null;
      userAttributesBuilder = null;
      rolesBuilder = null;
      return (SamlExternalAuthValue.Builder) this;
    }

    /**
     * Builds a new {@link SamlExternalAuthValue SamlExternalAuth_1}.
     * @return An immutable instance of SamlExternalAuth_1
     */
    public SamlExternalAuthValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SamlExternalAuthValue(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) attributes.add("displayName");
      if ((initBits & INIT_BIT_IDP_METADATA) != 0) attributes.add("idpMetadata");
      if ((initBits & INIT_BIT_ROLES) != 0) attributes.add("roles");
      return "Cannot build SamlExternalAuth_1, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableSamlExternalAuthOptions buildOptions(@Nullable ImmutableSamlExternalAuthOptions.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableSamlExternalAuthOptions optionsOf(@Nullable SamlExternalAuthOptions instance) {
      if (instance == null) return null;
      return ImmutableSamlExternalAuthOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableSamlExternalAuthOptions.Builder optionsBuilderOf(@Nullable SamlExternalAuthOptions instance) {
      if (instance == null) return null;
      return ImmutableSamlExternalAuthOptions.builder().from(instance);
    }

    @Nullable
    private static ImmutableSamlUserAttributeMappings buildUserAttributes(@Nullable ImmutableSamlUserAttributeMappings.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableSamlUserAttributeMappings userAttributesOf(@Nullable SamlUserAttributeMappings instance) {
      if (instance == null) return null;
      return ImmutableSamlUserAttributeMappings.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableSamlUserAttributeMappings.Builder userAttributesBuilderOf(@Nullable SamlUserAttributeMappings instance) {
      if (instance == null) return null;
      return ImmutableSamlUserAttributeMappings.builder().from(instance);
    }

    @Nullable
    private static SamlRoles_1 buildRoles(@Nullable SamlRoles_1.Adapter builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static SamlRoles_1 rolesOf(@Nullable SamlRoles_1 instance) {
      if (instance == null) return null;
      return new SamlRoles_1.Adapter(instance).build();
    }

    @Nullable
    private static SamlRoles_1.Adapter rolesBuilderOf(@Nullable SamlRoles_1 instance) {
      if (instance == null) return null;
      return new SamlRoles_1.Adapter(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  private transient volatile SamlExternalAuthValue.DerivedState derived = new SamlExternalAuthValue.DerivedState();

  @Generated(from = "SamlExternalAuth_1", generator = "Immutables")
  private final class DerivedState {
    private static final byte STATE_COMPUTING = -1;
    private static final byte STATE_NEED_COMPUTE = 0;
    private static final byte STATE_INITIALIZED = 1;

    private byte optionsState = STATE_NEED_COMPUTE;
    private ImmutableSamlExternalAuthOptions options;

    ImmutableSamlExternalAuthOptions resolveOptions() {
      if (optionsState == STATE_COMPUTING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (optionsState == STATE_NEED_COMPUTE) {
        optionsState = STATE_COMPUTING;
        this.options = optionsOf(SamlExternalAuthValue.this.defaultOptions());
        optionsState = STATE_INITIALIZED;
      }
      return this.options;
    }

    void setOptions(ImmutableSamlExternalAuthOptions newValue) {
      this.options = newValue;
      optionsState = STATE_INITIALIZED;
    }

    private byte userAttributesState = STATE_NEED_COMPUTE;
    private ImmutableSamlUserAttributeMappings userAttributes;

    ImmutableSamlUserAttributeMappings resolveUserAttributes() {
      if (userAttributesState == STATE_COMPUTING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (userAttributesState == STATE_NEED_COMPUTE) {
        userAttributesState = STATE_COMPUTING;
        this.userAttributes = userAttributesOf(SamlExternalAuthValue.this.defaultUserAttributes());
        userAttributesState = STATE_INITIALIZED;
      }
      return this.userAttributes;
    }

    void setUserAttributes(ImmutableSamlUserAttributeMappings newValue) {
      this.userAttributes = newValue;
      userAttributesState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (optionsState == STATE_COMPUTING) {
        attributes.add("options");
      }
      if (userAttributesState == STATE_COMPUTING) {
        attributes.add("userAttributes");
      }
      return "Cannot build SamlExternalAuth_1, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SamlExternalAuth_1", generator = "Immutables")
  static final class JsonHolder implements SamlExternalAuth_1 {
    @Nullable
    String displayName;
    @Nullable
    BinaryData idpMetadata;
    @Nullable
    SamlExternalAuthOptions options;
    @Nullable
    SamlUserAttributeMappings userAttributes;
    @Nullable
    SamlRoles_1 roles;

    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
      this.displayName = displayName;
    }

    @JsonProperty("idpMetadata")
    public void setIdpMetadata(BinaryData idpMetadata) {
      this.idpMetadata = idpMetadata;
    }

    @JsonProperty("options")
    public void setOptions(SamlExternalAuthOptions options) {
      this.options = options;
    }

    @JsonProperty("userAttributes")
    public void setUserAttributes(SamlUserAttributeMappings userAttributes) {
      this.userAttributes = userAttributes;
    }

    @JsonProperty("roles")
    public void setRoles(SamlRoles_1 roles) {
      this.roles = roles;
    }

    @Override
    public String getDisplayName() { throw new UnsupportedOperationException(); }

    @Override
    public BinaryData getIdpMetadata() { throw new UnsupportedOperationException(); }

    @Override
    public SamlExternalAuthOptions getOptions() { throw new UnsupportedOperationException(); }

    @Override
    public SamlUserAttributeMappings getUserAttributes() { throw new UnsupportedOperationException(); }

    @Override
    public SamlRoles_1 getRoles() { throw new UnsupportedOperationException(); }
  }
}
