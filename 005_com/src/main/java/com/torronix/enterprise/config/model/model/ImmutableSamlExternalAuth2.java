package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigModel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link SamlExternalAuth_2}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSamlExternalAuth2.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "SamlExternalAuth_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableSamlExternalAuth2
    implements SamlExternalAuth_2 {
  private final String displayName;
  private final BinaryData idpMetadata;
  private final ImmutableSamlExternalAuthOptions options;
  private final ImmutableSamlUserAttributeMappings userAttributes;
  private final SamlRoles_2 roles;

  private ImmutableSamlExternalAuth2(Builder builder) {
    this.displayName = builder.displayName;
    this.idpMetadata = builder.idpMetadata;
    this.roles = buildRoles(builder.roles);
    if (builder.options != null) {
      initializer.setOptions(buildOptions(builder.options));
    }
    if (builder.userAttributes != null) {
      initializer.setUserAttributes(buildUserAttributes(builder.userAttributes));
    }
    this.options = initializer.resolveOptions();
    this.userAttributes = initializer.resolveUserAttributes();
    this.initializer = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  @Generated(from = "SamlExternalAuth_2", generator = "Immutables")
  private final class LazyAttributes {
    private byte optionsState = STATE_UNSET;
    private ImmutableSamlExternalAuthOptions options;

    ImmutableSamlExternalAuthOptions resolveOptions() {
      if (optionsState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (optionsState == STATE_UNSET) {
        optionsState = STATE_IN_PROGRESS;
        this.options = toOptions(ImmutableSamlExternalAuth2.this.defaultOptions());
        optionsState = STATE_SET;
      }
      return this.options;
    }

    void setOptions(ImmutableSamlExternalAuthOptions options) {
      this.options = options;
      optionsState = STATE_SET;
    }

    private byte userAttributesState = STATE_UNSET;
    private ImmutableSamlUserAttributeMappings userAttributes;

    ImmutableSamlUserAttributeMappings resolveUserAttributes() {
      if (userAttributesState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (userAttributesState == STATE_UNSET) {
        userAttributesState = STATE_IN_PROGRESS;
        this.userAttributes = toUserAttributes(ImmutableSamlExternalAuth2.this.defaultUserAttributes());
        userAttributesState = STATE_SET;
      }
      return this.userAttributes;
    }

    void setUserAttributes(ImmutableSamlUserAttributeMappings userAttributes) {
      this.userAttributes = userAttributes;
      userAttributesState = STATE_SET;
    }

    private String describeCycle() {
      java.util.List<String> attributes = new ArrayList<>();
      if (optionsState == STATE_IN_PROGRESS) attributes.add("options");
      if (userAttributesState == STATE_IN_PROGRESS) attributes.add("userAttributes");
      return "Cannot build SamlExternalAuth_2, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes initializer = new LazyAttributes();

  private SamlExternalAuthOptions defaultOptions() {
    return SamlExternalAuth_2.super.getOptions();
  }

  private SamlUserAttributeMappings defaultUserAttributes() {
    return SamlExternalAuth_2.super.getUserAttributes();
  }

  private ImmutableSamlExternalAuth2(
      String displayName,
      BinaryData idpMetadata,
      ImmutableSamlExternalAuthOptions options,
      ImmutableSamlUserAttributeMappings userAttributes,
      SamlRoles_2 roles) {
    this.displayName = displayName;
    this.idpMetadata = idpMetadata;
    this.options = options;
    this.userAttributes = userAttributes;
    this.roles = roles;
    this.initializer = null;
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
  public ImmutableSamlExternalAuthOptions getOptionsImpl() {
    LazyAttributes initializer = this.initializer;
    return initializer != null
        ? initializer.resolveOptions()
        : this.options;
  }

  /**
   * @return The value of the {@code userAttributes} attribute
   */
  @JsonProperty("userAttributes")
  public ImmutableSamlUserAttributeMappings getUserAttributesImpl() {
    LazyAttributes initializer = this.initializer;
    return initializer != null
        ? initializer.resolveUserAttributes()
        : this.userAttributes;
  }

  /**
   * @return The value of the {@code roles} attribute
   */
  @JsonProperty("roles")
  @Override
  public SamlRoles_2 getRoles() {
    return roles;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_2#getDisplayName() displayName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth2 withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (this.displayName.equals(newValue)) return this;
    return new ImmutableSamlExternalAuth2(newValue, this.idpMetadata, this.options, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_2#getIdpMetadata() idpMetadata} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idpMetadata
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth2 withIdpMetadata(BinaryData value) {
    if (this.idpMetadata == value) return this;
    BinaryData newValue = Objects.requireNonNull(value, "idpMetadata");
    return new ImmutableSamlExternalAuth2(this.displayName, newValue, this.options, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_2#getOptions() options} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for options
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth2 withOptions(SamlExternalAuthOptions value) {
    if (this.options == value) return this;
    ImmutableSamlExternalAuthOptions newValue = ImmutableSamlExternalAuthOptions.builder().from(value).build();
    return new ImmutableSamlExternalAuth2(this.displayName, this.idpMetadata, newValue, this.userAttributes, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_2#getUserAttributes() userAttributes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userAttributes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth2 withUserAttributes(SamlUserAttributeMappings value) {
    if (this.userAttributes == value) return this;
    ImmutableSamlUserAttributeMappings newValue = ImmutableSamlUserAttributeMappings.builder().from(value).build();
    return new ImmutableSamlExternalAuth2(this.displayName, this.idpMetadata, this.options, newValue, this.roles);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SamlExternalAuth_2#getRoles() roles} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for roles
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSamlExternalAuth2 withRoles(SamlRoles_2 value) {
    if (this.roles == value) return this;
    SamlRoles_2 newValue = Objects.requireNonNull(value, "roles");
    return new ImmutableSamlExternalAuth2(this.displayName, this.idpMetadata, this.options, this.userAttributes, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSamlExternalAuth2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSamlExternalAuth2
        && equalTo(0, (ImmutableSamlExternalAuth2) another);
  }

  private boolean equalTo(int synthetic, ImmutableSamlExternalAuth2 another) {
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
   * Prints the immutable value {@code SamlExternalAuth_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SamlExternalAuth_2")
        .omitNullValues()
        .add("displayName", displayName)
        .add("idpMetadata", idpMetadata)
        .add("options", options)
        .add("userAttributes", userAttributes)
        .add("roles", roles)
        .toString();
  }

  /**
   * Construct a new immutable {@code SamlExternalAuth_2} instance.
   * @param json JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This is an instance deserializer, do not use
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSamlExternalAuth2 fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.displayName != null) {
      builder.setDisplayName(json.displayName);
    }
    if (json.idpMetadata != null) {
      builder.setIdpMetadata(json.idpMetadata);
    }
    if (json.options != null) {
      builder.setOptions(json.options);
    }
    if (json.userAttributes != null) {
      builder.setUserAttributes(json.userAttributes);
    }
    if (json.roles != null) {
      builder.setRoles(json.roles);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SamlExternalAuth_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SamlExternalAuth_2 instance
   */
  public static ImmutableSamlExternalAuth2 copyOf(SamlExternalAuth_2 instance) {
    if (instance instanceof ImmutableSamlExternalAuth2) {
      return (ImmutableSamlExternalAuth2) instance;
    }
    return ImmutableSamlExternalAuth2.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSamlExternalAuth2 ImmutableSamlExternalAuth2}.
   * <pre>
   * ImmutableSamlExternalAuth2.builder()
   *    .setDisplayName(String) // required {@link SamlExternalAuth_2#getDisplayName() displayName}
   *    .setIdpMetadata(com.torronix.enterprise.config.model.model.BinaryData) // required {@link SamlExternalAuth_2#getIdpMetadata() idpMetadata}
   *    .setOptions(com.torronix.enterprise.config.model.model.SamlExternalAuthOptions) // optional {@link SamlExternalAuth_2#getOptions() options}
   *    .setUserAttributes(com.torronix.enterprise.config.model.model.SamlUserAttributeMappings) // optional {@link SamlExternalAuth_2#getUserAttributes() userAttributes}
   *    .setRoles(com.torronix.enterprise.config.model.model.SamlRoles_2) // required {@link SamlExternalAuth_2#getRoles() roles}
   *    .build();
   * </pre>
   * @return A new ImmutableSamlExternalAuth2 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static @Nullable ImmutableSamlExternalAuthOptions buildOptions(@Nullable ImmutableSamlExternalAuthOptions.Builder options) {
    if (options == null) return null;
    return options.build();
  }

  private static @Nullable ImmutableSamlExternalAuthOptions toOptions(@Nullable SamlExternalAuthOptions options) {
    if (options == null) return null;
    return ImmutableSamlExternalAuthOptions.builder().from(options).build();
  }

  private static @Nullable ImmutableSamlExternalAuthOptions.Builder toOptionsBuilder(@Nullable SamlExternalAuthOptions options) {
    if (options == null) return null;
    return ImmutableSamlExternalAuthOptions.builder().from(options);
  }

  private static @Nullable ImmutableSamlUserAttributeMappings buildUserAttributes(@Nullable ImmutableSamlUserAttributeMappings.Builder userAttributes) {
    if (userAttributes == null) return null;
    return userAttributes.build();
  }

  private static @Nullable ImmutableSamlUserAttributeMappings toUserAttributes(@Nullable SamlUserAttributeMappings userAttributes) {
    if (userAttributes == null) return null;
    return ImmutableSamlUserAttributeMappings.builder().from(userAttributes).build();
  }

  private static @Nullable ImmutableSamlUserAttributeMappings.Builder toUserAttributesBuilder(@Nullable SamlUserAttributeMappings userAttributes) {
    if (userAttributes == null) return null;
    return ImmutableSamlUserAttributeMappings.builder().from(userAttributes);
  }

  private static @Nullable SamlRoles_2 buildRoles(@Nullable SamlRoles_2.Adapter roles) {
    if (roles == null) return null;
    return roles.build();
  }

  private static @Nullable SamlRoles_2 copyRoles(@Nullable SamlRoles_2 roles) {
    if (roles == null) return null;
    return new SamlRoles_2.Adapter(roles).build();
  }

  private static @Nullable SamlRoles_2.Adapter toRolesBuilder(@Nullable SamlRoles_2 roles) {
    if (roles == null) return null;
    return new SamlRoles_2.Adapter(roles);
  }

  @Override
  public SamlUserAttributeMappings getUserAttributes() {
    return getUserAttributesImpl();
  }

  @Override
  public SamlExternalAuthOptions getOptions() {
    return getOptionsImpl();
  }

  /**
   * Builds instances of type {@link ImmutableSamlExternalAuth2 ImmutableSamlExternalAuth2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SamlExternalAuth_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements SamlExternalAuth_2.Builder {
    private static final long DISPLAY_NAME_BIT = 0x1L;
    private static final long IDP_METADATA_BIT = 0x2L;
    private static final long ROLES_BIT = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String displayName;
    private @Nullable BinaryData idpMetadata;
    private @Nullable ImmutableSamlExternalAuthOptions.Builder options;
    private @Nullable ImmutableSamlUserAttributeMappings.Builder userAttributes;
    private @Nullable SamlRoles_2.Adapter roles;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.ExternalAuth_4} instance.
     * <em>Regular attribute values will be replaced with those from the given instance.</em>
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder copyFromExternal(ExternalAuth_4 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.SamlExternalAuth_2} instance.
     * <em>Regular attribute values will be replaced with those from the given instance.</em>
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder copyFrom(SamlExternalAuth_2 instance) {
      Objects.requireNonNull(instance, "instance");
      copyFromObject((short) 0, instance);
      return this;
    }

    private void copyFromObject(short synthetic, Object object) {
      long bits = 0;
      if (object instanceof ExternalAuth_4) {
        ExternalAuth_4 instance = (ExternalAuth_4) object;
        if ((bits & 0x1L) == 0) {
          setDisplayName(instance.getDisplayName());
          bits |= 0x1L;
        }
      }
      if (object instanceof SamlExternalAuth_2) {
        SamlExternalAuth_2 instance = (SamlExternalAuth_2) object;
        setOptions(instance.getOptions());
        setIdpMetadata(instance.getIdpMetadata());
        setUserAttributes(instance.getUserAttributes());
        if ((bits & 0x1L) == 0) {
          setDisplayName(instance.getDisplayName());
          bits |= 0x1L;
        }
        setRoles(instance.getRoles());
      }
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_2#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final Builder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~DISPLAY_NAME_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_2#getIdpMetadata() idpMetadata} attribute.
     * @param idpMetadata The value for idpMetadata 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("idpMetadata")
    @CanIgnoreReturnValue 
    public final Builder setIdpMetadata(BinaryData idpMetadata) {
      this.idpMetadata = Objects.requireNonNull(idpMetadata, "idpMetadata");
      initBits &= ~IDP_METADATA_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_2#getOptions() options} attribute.
     * @param options The value for options
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    @CanIgnoreReturnValue 
    public final Builder setOptions(SamlExternalAuthOptions options) {
      this.options = ImmutableSamlExternalAuthOptions.builder().from(toOptions(options));
      return this;
    }

    /**
     * Returns builder for an attribute {@link SamlExternalAuth_2#getOptions() options}, initializing it if necessary.
     * @return builder to set nested attributes
     */
    @JsonProperty("options")
    public final ImmutableSamlExternalAuthOptions.Builder optionsBuilder() {
      if (options == null) {
        this.options = ImmutableSamlExternalAuthOptions.builder();
      }
      return options;
    }

    @JsonProperty("options")
    @CanIgnoreReturnValue 
    public final Builder setOptionsBuilder(ImmutableSamlExternalAuthOptions.Builder builder) {
      this.options = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_2#getUserAttributes() userAttributes} attribute.
     * @param userAttributes The value for userAttributes
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userAttributes")
    @CanIgnoreReturnValue 
    public final Builder setUserAttributes(SamlUserAttributeMappings userAttributes) {
      this.userAttributes = ImmutableSamlUserAttributeMappings.builder().from(toUserAttributes(userAttributes));
      return this;
    }

    /**
     * Returns builder for an attribute {@link SamlExternalAuth_2#getUserAttributes() userAttributes}, initializing it if necessary.
     * @return builder to set nested attributes
     */
    @JsonProperty("userAttributes")
    public final ImmutableSamlUserAttributeMappings.Builder userAttributesBuilder() {
      if (userAttributes == null) {
        this.userAttributes = ImmutableSamlUserAttributeMappings.builder();
      }
      return userAttributes;
    }

    @JsonProperty("userAttributes")
    @CanIgnoreReturnValue 
    public final Builder setUserAttributesBuilder(ImmutableSamlUserAttributeMappings.Builder builder) {
      this.userAttributes = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link SamlExternalAuth_2#getRoles() roles} attribute.
     * @param roles The value for roles 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final Builder setRoles(SamlRoles_2 roles) {
      this.roles = new SamlRoles_2.Adapter(Objects.requireNonNull(roles, "roles"));
      initBits &= ~ROLES_BIT;
      return this;
    }

    /**
     * Returns builder for an attribute {@link SamlExternalAuth_2#getRoles() roles}, initializing it if necessary.
     * @return builder to set nested attributes
     */
    @JsonProperty("roles")
    public final SamlRoles_2.Adapter rolesBuilder() {
      if (roles == null) {
        this.roles = new SamlRoles_2.Adapter();
      }
      initBits &= ~ROLES_BIT;
      return roles;
    }

    @JsonProperty("roles")
    @CanIgnoreReturnValue 
    public final Builder setRolesBuilder(SamlRoles_2.Adapter builder) {
      this.roles = builder;
      this.initBits &= ~ROLES_BIT;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7L;
      displayName = null;
      idpMetadata = null;
      options = null;
      userAttributes = null;
      roles = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSamlExternalAuth2 ImmutableSamlExternalAuth2}.
     * @return An immutable instance of SamlExternalAuth_2
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSamlExternalAuth2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSamlExternalAuth2(this);
    }

    private String formatRequiredAttributesMessage() {
      java.util.List<String> attributes = new ArrayList<>();
      if ((initBits & DISPLAY_NAME_BIT) != 0) attributes.add("displayName");
      if ((initBits & IDP_METADATA_BIT) != 0) attributes.add("idpMetadata");
      if ((initBits & ROLES_BIT) != 0) attributes.add("roles");
      return "Cannot build SamlExternalAuth_2, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableSamlExternalAuthOptions buildOptions(@Nullable ImmutableSamlExternalAuthOptions.Builder options) {
      if (options == null) return null;
      return options.build();
    }

    private static @Nullable ImmutableSamlExternalAuthOptions toOptions(@Nullable SamlExternalAuthOptions options) {
      if (options == null) return null;
      return ImmutableSamlExternalAuthOptions.builder().from(options).build();
    }

    private static @Nullable ImmutableSamlExternalAuthOptions.Builder toOptionsBuilder(@Nullable SamlExternalAuthOptions options) {
      if (options == null) return null;
      return ImmutableSamlExternalAuthOptions.builder().from(options);
    }

    private static @Nullable ImmutableSamlUserAttributeMappings buildUserAttributes(@Nullable ImmutableSamlUserAttributeMappings.Builder userAttributes) {
      if (userAttributes == null) return null;
      return userAttributes.build();
    }

    private static @Nullable ImmutableSamlUserAttributeMappings toUserAttributes(@Nullable SamlUserAttributeMappings userAttributes) {
      if (userAttributes == null) return null;
      return ImmutableSamlUserAttributeMappings.builder().from(userAttributes).build();
    }

    private static @Nullable ImmutableSamlUserAttributeMappings.Builder toUserAttributesBuilder(@Nullable SamlUserAttributeMappings userAttributes) {
      if (userAttributes == null) return null;
      return ImmutableSamlUserAttributeMappings.builder().from(userAttributes);
    }

    private static @Nullable SamlRoles_2 buildRoles(@Nullable SamlRoles_2.Adapter roles) {
      if (roles == null) return null;
      return roles.build();
    }

    private static @Nullable SamlRoles_2 copyRoles(@Nullable SamlRoles_2 roles) {
      if (roles == null) return null;
      return new SamlRoles_2.Adapter(roles).build();
    }

    private static @Nullable SamlRoles_2.Adapter toRolesBuilder(@Nullable SamlRoles_2 roles) {
      if (roles == null) return null;
      return new SamlRoles_2.Adapter(roles);
    }

    /**
     * Builds the instance as a {@link ConfigModel}.
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SamlExternalAuth_2", generator = "Immutables")
  static final class JsonDelegate implements SamlExternalAuth_2 {
    @Nullable String displayName;
    @Nullable BinaryData idpMetadata;
    @Nullable SamlExternalAuthOptions options;
    @Nullable SamlUserAttributeMappings userAttributes;
    @Nullable SamlRoles_2 roles;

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
    public void setRoles(SamlRoles_2 roles) {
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
    public SamlRoles_2 getRoles() { throw new UnsupportedOperationException(); }
  }
}
