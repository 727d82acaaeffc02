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

@Generated(from = "SamlExternalAuth", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableSamlExternalAuth implements SamlExternalAuth {
  private final String displayName;
  private final BinaryData idpMetadata;
  private final ImmutableSamlExternalAuthOptions options;
  private final ImmutableSamlUserAttributeMappings userAttributes;
  private final SamlRoles roles;

  private ImmutableSamlExternalAuth(ImmutableSamlExternalAuthBuilder builder) {
    this.displayName = builder.displayName;
    this.idpMetadata = builder.idpMetadata;
    this.roles = buildRoles(builder.rolesBuilder);
    if (builder.optionsBuilder != null) {
      lazyAttributes.initOptions(buildOptions(builder.optionsBuilder));
    }
    if (builder.userAttributesBuilder != null) {
      lazyAttributes.initUserAttributes(buildAttributes(builder.userAttributesBuilder));
    }
    this.options = lazyAttributes.resolveOptions();
    this.userAttributes = lazyAttributes.resolveUserAttributes();
    this.lazyAttributes = null;
  }

  private ImmutableSamlExternalAuth(
      String displayName,
      BinaryData idpMetadata,
      ImmutableSamlExternalAuthOptions options,
      ImmutableSamlUserAttributeMappings userAttributes,
      SamlRoles roles) {
    this.displayName = displayName;
    this.idpMetadata = idpMetadata;
    this.options = options;
    this.userAttributes = userAttributes;
    this.roles = roles;
    this.lazyAttributes = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  private final class LazyAttributes {
    private byte optionsStage = STAGE_UNINITIALIZED;
    private ImmutableSamlExternalAuthOptions optionsValue;

    ImmutableSamlExternalAuthOptions resolveOptions() {
      if (optionsStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (optionsStage == STAGE_UNINITIALIZED) {
        optionsStage = STAGE_INITIALIZING;
        optionsValue = toOptions(superOptions());
        optionsStage = STAGE_INITIALIZED;
      }
      return optionsValue;
    }

    void initOptions(ImmutableSamlExternalAuthOptions value) {
      this.optionsValue = value;
      optionsStage = STAGE_INITIALIZED;
    }

    private byte userAttributesStage = STAGE_UNINITIALIZED;
    private ImmutableSamlUserAttributeMappings userAttributesValue;

    ImmutableSamlUserAttributeMappings resolveUserAttributes() {
      if (userAttributesStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (userAttributesStage == STAGE_UNINITIALIZED) {
        userAttributesStage = STAGE_INITIALIZING;
        userAttributesValue = toAttributes(superUserAttributes());
        userAttributesStage = STAGE_INITIALIZED;
      }
      return userAttributesValue;
    }

    void initUserAttributes(ImmutableSamlUserAttributeMappings value) {
      this.userAttributesValue = value;
      userAttributesStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (optionsStage == STAGE_INITIALIZING) attributes.add("options");
      if (userAttributesStage == STAGE_INITIALIZING) attributes.add("userAttributes");
      return "Cannot build SamlExternalAuth, attribute initializers form cycle " + attributes;
    }
  }

  private SamlExternalAuthOptions superOptions() {
    return SamlExternalAuth.super.getOptions();
  }

  private SamlUserAttributeMappings superUserAttributes() {
    return SamlExternalAuth.super.getUserAttributes();
  }

  /**
   * @return The value of the {@code displayName} attribute
   */
  @JsonProperty("displayName")
  @Override
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @return The value of the {@code idpMetadata} attribute
   */
  @JsonProperty("idpMetadata")
  @Override
  public BinaryData getIdpMetadata() {
    return idpMetadata;
  }

  /**
   * @return The value of the {@code options} attribute
   */
  @JsonProperty("options")
  public ImmutableSamlExternalAuthOptions getResolvedOptions() {
    LazyAttributes lazyState = this.lazyAttributes;
    return lazyState != null
        ? lazyState.resolveOptions()
        : options;
  }

  /**
   * Settings (mappings) related to user attributes.
   * @return The value of the {@code userAttributes} attribute
   */
  @JsonProperty("userAttributes")
  public ImmutableSamlUserAttributeMappings getResolvedUserAttributes() {
    LazyAttributes lazyState = this.lazyAttributes;
    return lazyState != null
        ? lazyState.resolveUserAttributes()
        : userAttributes;
  }

  /**
   * @return The value of the {@code roles} attribute
   */
  @JsonProperty("roles")
  @Override
  public SamlRoles getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth#getDisplayName() displayName} attribute.
   * A value strict equality check (using {@code equals()} method) is used to determine whether to return {@code this} or a new copied instance.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new ImmutableSamlExternalAuth(newValue, this.idpMetadata, this.options, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth#getIdpMetadata() idpMetadata} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idpMetadata
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth withIdpMetadata(BinaryData value) {
    if (this.idpMetadata == value) return this;
    BinaryData newValue = Objects.requireNonNull(value, "idpMetadata");
    return new ImmutableSamlExternalAuth(this.displayName, newValue, this.options, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by replacing the {@link SamlExternalAuth#getOptions() options} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for options
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth withOptions(SamlExternalAuthOptions value) {
    if (this.options == value) return this;
    ImmutableSamlExternalAuthOptions newValue = ImmutableSamlExternalAuthOptions.builder().from(value).build();
    return new ImmutableSamlExternalAuth(this.displayName, this.idpMetadata, newValue, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by replacing the {@link SamlExternalAuth#getUserAttributes() userAttributes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userAttributes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth withUserAttributes(SamlUserAttributeMappings value) {
    if (this.userAttributes == value) return this;
    ImmutableSamlUserAttributeMappings newValue = ImmutableSamlUserAttributeMappings.builder().from(value).build();
    return new ImmutableSamlExternalAuth(this.displayName, this.idpMetadata, this.options, newValue, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth#getRoles() roles} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for roles
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth withRoles(SamlRoles value) {
    if (this.roles == value) return this;
    SamlRoles newValue = Objects.requireNonNull(value, "roles");
    return new ImmutableSamlExternalAuth(this.displayName, this.idpMetadata, this.options, this.userAttributes, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSamlExternalAuth} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSamlExternalAuth
        && equalTo(0, (ImmutableSamlExternalAuth) another);
  }

  private boolean equalTo(int synthetic, ImmutableSamlExternalAuth another) {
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
   * Prints the immutable value {@code SamlExternalAuth} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SamlExternalAuth")
        .omitNullValues()
        .add("displayName", displayName)
        .add("idpMetadata", idpMetadata)
        .add("options", options)
        .add("userAttributes", userAttributes)
        .add("roles", roles)
        .toString();
  }

  /**
   * @return A non-null {@code static JsonDelegate{ImmutableSamlExternalAuth}} instance
   * @deprecated This type is intended for Jackson deserialization. Not for direct use in code.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSamlExternalAuth fromJson(JsonDelegate json) {
    ImmutableSamlExternalAuthBuilder builder = builder();
    if (json.displayName != null) {
      builder.displayName(json.displayName);
    }
    if (json.idpMetadata != null) {
      builder.idpMetadata(json.idpMetadata);
    }
    if (json.options != null) {
      builder.options(json.options);
    }
    if (json.userAttributes != null) {
      builder.userAttributes(json.userAttributes);
    }
    if (json.roles != null) {
      builder.roles(json.roles);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SamlExternalAuth} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SamlExternalAuth instance
   */
  public static ImmutableSamlExternalAuth copyOf(SamlExternalAuth instance) {
    if (instance instanceof ImmutableSamlExternalAuth) {
      return (ImmutableSamlExternalAuth) instance;
    }
    return ImmutableSamlExternalAuth.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSamlExternalAuth ImmutableSamlExternalAuth}.
   * <pre>
   * ImmutableSamlExternalAuth.builder()
   *    .displayName(String) // required {@link SamlExternalAuth#getDisplayName() displayName}
   *    .idpMetadata(com.torronix.enterprise.config.model.model.BinaryData) // required {@link SamlExternalAuth#getIdpMetadata() idpMetadata}
   *    .options(com.torronix.enterprise.config.model.model.SamlExternalAuthOptions) // optional {@link SamlExternalAuth#getOptions() options}
   *    .userAttributes(com.torronix.enterprise.config.model.model.SamlUserAttributeMappings) // optional {@link SamlExternalAuth#getUserAttributes() userAttributes}
   *    .roles(com.torronix.enterprise.config.model.model.SamlRoles) // required {@link SamlExternalAuth#getRoles() roles}
   *    .build();
   * </pre>
   * @return A new ImmutableSamlExternalAuth builder
   */
  public static ImmutableSamlExternalAuthBuilder builder() {
    return new ImmutableSamlExternalAuthBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableSamlExternalAuth ImmutableSamlExternalAuth}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableSamlExternalAuthBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SamlExternalAuth", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableSamlExternalAuthBuilder
      implements SamlExternalAuth.Builder {
    private static final long REQUIRED_DISPLAY_NAME = 0x1L;
    private static final long REQUIRED_IDP_METADATA = 0x2L;
    private static final long REQUIRED_ROLES = 0x4L;
    private long requiredBits = 0x7L;

    private @Nullable String displayName;
    private @Nullable BinaryData idpMetadata;
    private @Nullable ImmutableSamlExternalAuthOptions.Builder optionsBuilder;
    private @Nullable ImmutableSamlUserAttributeMappings.Builder userAttributesBuilder;
    private @Nullable SamlRoles.Adapter rolesBuilder;

    private ImmutableSamlExternalAuthBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code samlExternalAuth} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder from(SamlExternalAuth instance) {
      Objects.requireNonNull(instance, "instance");
      fromObject((Object) instance);
      return this;
    }

    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder fromExternalAuth(ExternalAuth instance) {
      Objects.requireNonNull(instance, "instance");
      fromObject((Object) instance);
      return this;
    }

    private void fromObject(Object object) {
      long _bits = 0;
      if (object instanceof SamlExternalAuth) {
        SamlExternalAuth instance = (SamlExternalAuth) object;
        options(instance.getOptions());
        idpMetadata(instance.getIdpMetadata());
        userAttributes(instance.getUserAttributes());
        if ((_bits & 0x1L) == 0) {
          displayName(instance.getDisplayName());
          _bits |= 0x1L;
        }
        roles(instance.getRoles());
      }
      if (object instanceof ExternalAuth) {
        ExternalAuth instance = (ExternalAuth) object;
        if ((_bits & 0x1L) == 0) {
          displayName(instance.getDisplayName());
          _bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      requiredBits &= ~REQUIRED_DISPLAY_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getIdpMetadata() idpMetadata} attribute.
     * @param idpMetadata The value for idpMetadata 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("idpMetadata")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder idpMetadata(BinaryData idpMetadata) {
      this.idpMetadata = Objects.requireNonNull(idpMetadata, "idpMetadata");
      requiredBits &= ~REQUIRED_IDP_METADATA;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getOptions() options} attribute.
     * @param options The value for options 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder options(SamlExternalAuthOptions options) {
      this.optionsBuilder = ImmutableSamlExternalAuthOptions.builder().from(toOptions(options));
      return this;
    }

    /**
     * Returns a builder for the {@link SamlExternalAuth#getOptions() options} attribute.
     * If it was previously initialized, uses this values as a template to configure the builder.
     * If {@code options(SamlExternalAuthOptions)} was called then the template is reinitialized with a new value.
     * @return A builder of {@link #optionsBuilder} type for further configuration of the attribute
     */
    @JsonProperty("options")
    public final ImmutableSamlExternalAuthOptions.Builder optionsBuilder() {
      if (optionsBuilder == null) {
        optionsBuilder = ImmutableSamlExternalAuthOptions.builder();
      }
      return optionsBuilder;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getOptions() options} attribute.
     * @param options The value for options 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder options(ImmutableSamlExternalAuthOptions.Builder options) {
      this.optionsBuilder = options;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getUserAttributes() userAttributes} attribute.
     * @param userAttributes The value for userAttributes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAttributes")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder userAttributes(SamlUserAttributeMappings userAttributes) {
      this.userAttributesBuilder = ImmutableSamlUserAttributeMappings.builder().from(toAttributes(userAttributes));
      return this;
    }

    /**
     * Returns a builder for the {@link SamlExternalAuth#getUserAttributes() userAttributes} attribute.
     * If it was previously initialized, uses this values as a template to configure the builder.
     * If {@code userAttributes(SamlUserAttributeMappings)} was called then the template is reinitialized with a new value.
     * @return A builder of {@link #userAttributesBuilder} type for further configuration of the attribute
     */
    @JsonProperty("userAttributes")
    public final ImmutableSamlUserAttributeMappings.Builder userAttributesBuilder() {
      if (userAttributesBuilder == null) {
        userAttributesBuilder = ImmutableSamlUserAttributeMappings.builder();
      }
      return userAttributesBuilder;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getUserAttributes() userAttributes} attribute.
     * @param userAttributes The value for userAttributes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAttributes")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder userAttributes(ImmutableSamlUserAttributeMappings.Builder userAttributes) {
      this.userAttributesBuilder = userAttributes;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder roles(SamlRoles roles) {
      this.rolesBuilder = new SamlRoles.Adapter(Objects.requireNonNull(roles, "roles"));
      requiredBits &= ~REQUIRED_ROLES;
      return this;
    }

    /**
     * Returns a builder for the {@link SamlExternalAuth#getRoles() roles} attribute.
     * If it was previously initialized, uses this values as a template to configure the builder.
     * If {@code roles(SamlRoles)} was called then the template is reinitialized with a new value.
     * Sets {@code roles()} to initialized.
     * @return A builder of {@link #rolesBuilder} type for further configuration of the attribute
     */
    @JsonProperty("roles")
    public final SamlRoles.Adapter rolesBuilder() {
      if (rolesBuilder == null) {
        rolesBuilder = new SamlRoles.Adapter();
      }
      requiredBits &= ~REQUIRED_ROLES;
      return rolesBuilder;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final ImmutableSamlExternalAuthBuilder roles(SamlRoles.Adapter roles) {
      this.rolesBuilder = roles;
      requiredBits &= ~REQUIRED_ROLES;
      return this;
    }

    /**
     * Clears the value of this builder so it can be reused to create a new instance.
     * The state of this builder before calling this method is not well-defined.
     * @return {@code this} builder
     */
    @CanIgnoreReturnValue 
    public ImmutableSamlExternalAuthBuilder clear() {
      this.requiredBits = 0x7L;
      this.displayName = null;
      this.idpMetadata = null;
      this.optionsBuilder = null;
      this.userAttributesBuilder = null;
      this.rolesBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSamlExternalAuth ImmutableSamlExternalAuth}.
     * @return An immutable instance of SamlExternalAuth
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSamlExternalAuth build() {
      if (requiredBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSamlExternalAuth(this);
    }

    private @Nullable static ImmutableSamlExternalAuthOptions buildOptionsOrNull(@Nullable ImmutableSamlExternalAuthOptions.Builder optionsBuilder) {
      return optionsBuilder != null ? buildOptions(optionsBuilder) : null;
    }

    private @Nullable static ImmutableSamlUserAttributeMappings buildAttributesOrNull(@Nullable ImmutableSamlUserAttributeMappings.Builder userAttributesBuilder) {
      return userAttributesBuilder != null ? buildAttributes(userAttributesBuilder) : null;
    }

    private @Nullable static SamlRoles buildRolesOrNull(@Nullable SamlRoles.Adapter rolesBuilder) {
      return rolesBuilder != null ? buildRoles(rolesBuilder) : null;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((requiredBits & REQUIRED_DISPLAY_NAME) != 0) attributes.add("displayName");
      if ((requiredBits & REQUIRED_IDP_METADATA) != 0) attributes.add("idpMetadata");
      if ((requiredBits & REQUIRED_ROLES) != 0) attributes.add("roles");
      return "Cannot build SamlExternalAuth, some of required attributes are not set " + attributes;
    }

    /**
     * @return {@link ImmutableSamlExternalAuth ImmutableSamlExternalAuth}
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  private static @Nullable ImmutableSamlExternalAuthOptions buildOptions(@Nullable ImmutableSamlExternalAuthOptions.Builder builder) {
    return builder == null
        ? null
        : builder.build();
  }

  private static @Nullable ImmutableSamlExternalAuthOptions toOptions(@Nullable SamlExternalAuthOptions instance) {
    return instance == null
        ? null
        : ImmutableSamlExternalAuthOptions.builder().from(instance).build();
  }

  private static @Nullable ImmutableSamlExternalAuthOptions.Builder toOptionsBuilder(@Nullable SamlExternalAuthOptions instance) {
    return instance == null
        ? null
        : ImmutableSamlExternalAuthOptions.builder().from(instance);
  }

  private static @Nullable ImmutableSamlUserAttributeMappings buildAttributes(@Nullable ImmutableSamlUserAttributeMappings.Builder builder) {
    return builder == null
        ? null
        : builder.build();
  }

  private static @Nullable ImmutableSamlUserAttributeMappings toAttributes(@Nullable SamlUserAttributeMappings instance) {
    return instance == null
        ? null
        : ImmutableSamlUserAttributeMappings.builder().from(instance).build();
  }

  private static @Nullable ImmutableSamlUserAttributeMappings.Builder toAttributesBuilder(@Nullable SamlUserAttributeMappings instance) {
    return instance == null
        ? null
        : ImmutableSamlUserAttributeMappings.builder().from(instance);
  }

  private static @Nullable SamlRoles buildRoles(@Nullable SamlRoles.Adapter builder) {
    return builder == null
        ? null
        : builder.build();
  }

  private static @Nullable SamlRoles toRoles(@Nullable SamlRoles instance) {
    return instance == null
        ? null
        : new SamlRoles.Adapter(instance).build();
  }

  private static @Nullable SamlRoles.Adapter toRolesBuilder(@Nullable SamlRoles instance) {
    return instance == null
        ? null
        : new SamlRoles.Adapter(instance);
  }

  @Override
  public SamlUserAttributeMappings getUserAttributes() {
    return getResolvedUserAttributes();
  }

  @Override
  public SamlExternalAuthOptions getOptions() {
    return getResolvedOptions();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "SamlExternalAuth", generator = "Immutables")
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonDelegate implements SamlExternalAuth {
    @Nullable
    String displayName;
    @Nullable
    BinaryData idpMetadata;
    @Nullable
    SamlExternalAuthOptions options;
    @Nullable
    SamlUserAttributeMappings userAttributes;
    @Nullable
    SamlRoles roles;

    JsonDelegate() {}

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
    public void setRoles(SamlRoles roles) {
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
    public SamlRoles getRoles() { throw new UnsupportedOperationException(); }
  }
}
