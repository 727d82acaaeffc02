package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.config.model.model.Permission_4;
import com.torronix.enterprise.config.model.model.Role_5;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Role_5}.
 */
@Generated(from = "Role_5", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableRole5 implements Role_5 {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission_4> permissions;
  private final @Nullable String identityProviderAttributeValue;
  private final boolean assignToNewExternalUsers;

  ImmutableRole5(ImmutableRole5.Builder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissionsBuilder.build());
    this.identityProviderAttributeValue = builder.identityProviderAttributeValue;
    // Falls back to the interface default when the builder did not set a value
    this.assignToNewExternalUsers = builder.isAssignToNewExternalUsersSet()
        ? builder.assignToNewExternalUsers
        : Role_5.super.isAssignToNewExternalUsers();
  }

  private ImmutableRole5(
      @Nullable String displayName,
      @Nullable String description,
      ImmutableSet<Permission_4> permissions,
      @Nullable String identityProviderAttributeValue,
      boolean assignToNewExternalUsers) {
    this.displayName = displayName;
    this.description = description;
    this.permissions = permissions;
    this.identityProviderAttributeValue = identityProviderAttributeValue;
    this.assignToNewExternalUsers = assignToNewExternalUsers;
  }

  /**
   * The display name of the role.
   * @return The value of the {@code displayName} attribute
   */
  @JsonProperty("displayName")
  @Override
  public Optional<String> getDisplayName() {
    return Optional.ofNullable(displayName);
  }

  /**
   * The description of the role.
   * @return The value of the {@code description} attribute
   */
  @JsonProperty("description")
  @Override
  public Optional<String> getDescription() {
    return Optional.ofNullable(description);
  }

  /**
   * The permissions included in this role.
   * @return The value of the {@code permissions} attribute
   */
  @JsonProperty("permissions")
  public ImmutableSet<Permission_4> immutablePermissions() {
    return permissions;
  }

  /**
   * The value of the identity provider attribute that is associated with this role.
   * @return The value of the {@code identityProviderAttributeValue} attribute
   */
  @JsonProperty("identityProviderAttributeValue")
  @Override
  public Optional<String> getIdentityProviderAttributeValue() {
    return Optional.ofNullable(identityProviderAttributeValue);
  }

  /**
   * @return The value of the {@code assignToNewExternalUsers} attribute
   */
  @JsonProperty("assignToNewExternalUsers")
  @Override
  public boolean isAssignToNewExternalUsers() {
    return assignToNewExternalUsers;
  }

  /**
   * Copy the current immutable object with a value for {@link Role_5#getDisplayName() displayName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole5 withDisplayName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableRole5(newValue, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with an optional value for {@link Role_5#getDisplayName() displayName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for displayName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole5 withDisplayName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.displayName, value)) return this;
    return validate(new ImmutableRole5(value, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with a value for {@link Role_5#getDescription() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole5 withDescription(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableRole5(this.displayName, newValue, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with an optional value for {@link Role_5#getDescription() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for description
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole5 withDescription(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.description, value)) return this;
    return validate(new ImmutableRole5(this.displayName, value, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by replacing the {@link Role_5#getPermissions() permissions} set with the specified elements.
   * Elements are kept in enum order.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole5 withPermissions(Permission_4... elements) {
    ImmutableSet<Permission_4> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableRole5(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by replacing the {@link Role_5#getPermissions() permissions} set with the specified elements.
   * Elements are kept in enum order.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of permissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole5 withPermissions(Iterable<Permission_4> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission_4> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableRole5(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with a value for {@link Role_5#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for identityProviderAttributeValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole5 withIdentityProviderAttributeValue(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "identityProviderAttributeValue");
    if (Objects.equals(this.identityProviderAttributeValue, newValue)) return this;
    return validate(new ImmutableRole5(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with an optional value for {@link Role_5#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for identityProviderAttributeValue
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole5 withIdentityProviderAttributeValue(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.identityProviderAttributeValue, value)) return this;
    return validate(new ImmutableRole5(this.displayName, this.description, this.permissions, value, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with a value for {@link Role_5#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignToNewExternalUsers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole5 withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) return this;
    return validate(new ImmutableRole5(this.displayName, this.description, this.permissions, this.identityProviderAttributeValue, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRole5} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRole5
        && matches((ImmutableRole5) another);
  }

  private boolean matches(ImmutableRole5 another) {
    return Objects.equals(displayName, another.displayName)
        && Objects.equals(description, another.description)
        && permissions.equals(another.permissions)
        && Objects.equals(identityProviderAttributeValue, another.identityProviderAttributeValue)
        && assignToNewExternalUsers == another.assignToNewExternalUsers;
  }

  /**
   * Computes a hash code from attributes: {@code displayName}, {@code description}, {@code permissions}, {@code identityProviderAttributeValue}, {@code assignToNewExternalUsers}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(displayName);
    h += (h << 5) + Objects.hashCode(description);
    h += (h << 5) + permissions.hashCode();
    h += (h << 5) + Objects.hashCode(identityProviderAttributeValue);
    h += (h << 5) + Booleans.hashCode(assignToNewExternalUsers);
    return h;
  }

  /**
   * Prints the immutable value {@code Role_5} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Role_5")
        .omitNullValues()
        .add("displayName", displayName)
        .add("description", description)
        .add("permissions", permissions)
        .add("identityProviderAttributeValue", identityProviderAttributeValue)
        .add("assignToNewExternalUsers", assignToNewExternalUsers)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Role_5} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Role_5 instance
   */
  public static ImmutableRole5 copyOf(Role_5 instance) {
    if (instance instanceof ImmutableRole5) {
      return (ImmutableRole5) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRole5 ImmutableRole5}.
   * <pre>
   * ImmutableRole5.builder()
   *    .setDisplayName(java.util.Optional&lt;String&gt; | {@link java.util.Optional#empty() absent}) // {@code Optional<String> displayName}
   *    .setDescription(java.util.Optional&lt;String&gt; | {@link java.util.Optional#empty() absent}) // {@code Optional<String> description}
   *    .addPermission(com.torronix.enterprise.config.model.model.Permission_4) // {@code permissions} element
   *    .addPermissions(com.torronix.enterprise.config.model.model.Permission_4) // varargs {@code permissions}
   *    .addAllPermissions(java.lang.Iterable&lt;com.torronix.enterprise.config.model.model.Permission_4&gt;) // {@link Role_5#getPermissions() permissions} set
   *    .setPermissions(java.lang.Iterable&lt;com.torronix.enterprise.config.model.model.Permission_4&gt;) // replaces the value for {@code permissions} set
   *    .setIdentityProviderAttributeValue(java.util.Optional&lt;String&gt; | {@link java.util.Optional#empty() absent}) // {@code Optional<String> identityProviderAttributeValue}
   *    .setAssignToNewExternalUsers(boolean) // {@link Role_5#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute
   *    .build()
   * </pre>
   * @return A new ImmutableRole5 builder
   */
  public static ImmutableRole5.Builder builder() {
    return new ImmutableRole5.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRole5 ImmutableRole5}.
   * Initialize attributes and then invoke the {@link #build() build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Role_5", generator = "Immutables")
  public static final class Builder implements Role_5.Builder {
    private static final long INIT_BIT_ASSIGN_TO_NEW_EXTERNAL_USERS = 0x1L;
    private long presentFieldsBits;
    @Nullable String displayName;
    @Nullable String description;
    ImmutableSet.Builder<Permission_4> permissionsBuilder = ImmutableSet.builder();
    @Nullable String identityProviderAttributeValue;
    boolean assignToNewExternalUsers;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Role_5} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder from(Role_5 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> displayNameOptional = instance.getDisplayName();
      if (displayNameOptional.isPresent()) {
        setDisplayName(displayNameOptional);
      }
      Optional<String> descriptionOptional = instance.getDescription();
      if (descriptionOptional.isPresent()) {
        setDescription(descriptionOptional);
      }
      addAllPermissions(instance.getPermissions());
      Optional<String> identityProviderAttributeValueOptional = instance.getIdentityProviderAttributeValue();
      if (identityProviderAttributeValueOptional.isPresent()) {
        setIdentityProviderAttributeValue(identityProviderAttributeValueOptional);
      }
      setAssignToNewExternalUsers(instance.isAssignToNewExternalUsers());
      return this;
    }

    /**
     * Initializes the optional value {@link Role_5#getDisplayName() displayName} to displayName.
     * @param displayName The value for displayName
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_5#getDisplayName() displayName} to displayName.
     * @param optional A value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setDisplayName(Optional<String> optional) {
      this.displayName = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link Role_5#getDescription() description} to description.
     * @param description The value for description
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setDescription(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_5#getDescription() description} to description.
     * @param optional A value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setDescription(Optional<String> optional) {
      this.description = optional.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link Role_5#getPermissions() permissions} set.
     * @param element A permissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder addPermission(Permission_4 element) {
      this.permissionsBuilder.add(element);
      return this;
    }


    /**
     * Adds elements to {@link Role_5#getPermissions() permissions} set.
     * @param elements An array of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder addPermissions(Permission_4... elements) {
      this.permissionsBuilder.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Role_5#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissions")
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setPermissions(Iterable<Permission_4> elements) {
      this.permissionsBuilder = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role_5#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder addAllPermissions(Iterable<Permission_4> elements) {
      this.permissionsBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link Role_5#getIdentityProviderAttributeValue() identityProviderAttributeValue} to identityProviderAttributeValue.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setIdentityProviderAttributeValue(String identityProviderAttributeValue) {
      this.identityProviderAttributeValue = Objects.requireNonNull(identityProviderAttributeValue, "identityProviderAttributeValue");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_5#getIdentityProviderAttributeValue() identityProviderAttributeValue} to identityProviderAttributeValue.
     * @param optional A value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("identityProviderAttributeValue")
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setIdentityProviderAttributeValue(Optional<String> optional) {
      this.identityProviderAttributeValue = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_5#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignToNewExternalUsers")
    @CanIgnoreReturnValue 
    public final ImmutableRole5.Builder setAssignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      presentFieldsBits |= INIT_BIT_ASSIGN_TO_NEW_EXTERNAL_USERS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRole5 ImmutableRole5}.
     * @return An immutable instance of Role_5
     */
    public ImmutableRole5 build() {
      return ImmutableRole5.validate(new ImmutableRole5(this));
    }

    @CanIgnoreReturnValue
    public ImmutableRole5.Builder clear() {
      this.presentFieldsBits = 0;
      this.displayName = null;
      this.description = null;
      this.permissionsBuilder = ImmutableSet.builder();
      this.identityProviderAttributeValue = null;
      this.assignToNewExternalUsers = false;
      return this;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }

    boolean isAssignToNewExternalUsersSet() {
      return (presentFieldsBits & INIT_BIT_ASSIGN_TO_NEW_EXTERNAL_USERS) != 0;
    }
  }

  @JsonProperty("permissions")
  @Override
  public Set getPermissions() {
    return immutablePermissions();
  }

  static ImmutableRole5 validate(ImmutableRole5 instance) {
    instance.validateIdentityProviderAttributeValueNotBlank();
    instance.validateIdentityProviderAttributeValueLength();
    return instance;
  }

  /**
   * JSON-bindable data structure used for deserialization.
   */
  @Deprecated
  @JsonDeserialize
  @SuppressWarnings({"unused", "MutableMethodReturnType"})
  @Generated(from = "Role_5", generator = "Immutables")
  static final class Json implements Role_5 {
    @JsonIgnore @Nullable Optional<String> displayName = Optional.empty();
    @JsonIgnore @Nullable Optional<String> description = Optional.empty();
    @JsonIgnore @Nullable Set<Permission_4> permissions = ImmutableSet.of();
    @JsonIgnore @Nullable Optional<String> identityProviderAttributeValue = Optional.empty();
    @JsonIgnore boolean assignToNewExternalUsers;
    @JsonIgnore boolean assignToNewExternalUsersSet;

    @JsonProperty("displayName")
    public void setDisplayName(Optional<String> displayName) {
      this.displayName = displayName;
    }

    @JsonProperty("description")
    public void setDescription(Optional<String> description) {
      this.description = description;
    }

    @JsonProperty("permissions")
    public void setPermissions(Set<Permission_4> permissions) {
      this.permissions = permissions;
    }

    @JsonProperty("identityProviderAttributeValue")
    public void setIdentityProviderAttributeValue(Optional<String> identityProviderAttributeValue) {
      this.identityProviderAttributeValue = identityProviderAttributeValue;
    }

    @JsonProperty("assignToNewExternalUsers")
    public void setAssignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      this.assignToNewExternalUsersSet = true;
    }

    @Override
    public Optional<String> getDisplayName() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getDescription() { throw new UnsupportedOperationException(); }
    @Override
    public Set<Permission_4> getPermissions() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getIdentityProviderAttributeValue() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isAssignToNewExternalUsers() { throw new UnsupportedOperationException(); }
  }


  /**
   * Construct a new immutable {@code Role_5} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of Role_5
   * @deprecated This is a constructor for JSON-binding-creator, do not use.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableRole5 fromJson(Json json) {
    ImmutableRole5.Builder builder = ImmutableRole5.builder();
    if (json.displayName != null) {
      builder.setDisplayName(json.displayName);
    }
    if (json.description != null) {
      builder.setDescription(json.description);
    }
    if (json.permissions != null) {
      builder.addAllPermissions(json.permissions);
    }
    if (json.identityProviderAttributeValue != null) {
      builder.setIdentityProviderAttributeValue(json.identityProviderAttributeValue);
    }
    if (json.assignToNewExternalUsersSet) {
      builder.setAssignToNewExternalUsers(json.assignToNewExternalUsers);
    }
    return builder.build();
  }
}
