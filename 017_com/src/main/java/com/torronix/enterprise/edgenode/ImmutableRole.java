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
import com.torronix.enterprise.config.model.model.Permission;
import com.torronix.enterprise.config.model.model.Role;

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
 * Immutable implementation of {@link Role}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRole.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableRole.from(role)}.
 */
@Generated(from = "Role", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableRole implements Role {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission> permissions;
  private final @Nullable String identityProviderAttributeValue;
  private final boolean assignToNewExternalUsers;

  ImmutableRole(ImmutableRole.ImmutableRoleBuilder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissions.build());
    this.identityProviderAttributeValue = builder.identityProviderAttributeValue;
    if (builder.isAssignToNewExternalUsersSet()) {
      this.assignToNewExternalUsers = builder.assignToNewExternalUsers;
    } else {
      this.assignToNewExternalUsers = Role.super.isAssignToNewExternalUsers();
    }
  }

  private ImmutableRole(
      @Nullable String displayName,
      @Nullable String description,
      ImmutableSet<Permission> permissions,
      @Nullable String identityProviderAttributeValue,
      boolean assignToNewExternalUsers) {
    this.displayName = displayName;
    this.description = description;
    this.permissions = permissions;
    this.identityProviderAttributeValue = identityProviderAttributeValue;
    this.assignToNewExternalUsers = assignToNewExternalUsers;
  }

  /**
   * A user-friendly name for the role.
   */
  @Override
  @JsonProperty("displayName")
  public Optional<String> getDisplayName() {
    return Optional.ofNullable(displayName);
  }

  /**
   * A brief description of the role.
   */
  @Override
  @JsonProperty("description")
  public Optional<String> getDescription() {
    return Optional.ofNullable(description);
  }

  @JsonProperty("permissions")
  public ImmutableSet<Permission> getPermissionSet() {
    return permissions;
  }

  @Override
  public Set<Permission> getPermissions() {
    return getPermissionSet();
  }

  @Override
  @JsonProperty("identityProviderAttributeValue")
  public Optional<String> getIdentityProviderAttributeValue() {
    return Optional.ofNullable(identityProviderAttributeValue);
  }

  /**
   * If true, this role is assigned to new users provisioned from the external identity provider.
   */
  @Override
  @JsonProperty("assignToNewExternalUsers")
  public boolean isAssignToNewExternalUsers() {
    return assignToNewExternalUsers;
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * A value is required.
   * @param value the new value, not null
   * @return either {@code this} or a copy with the attribute set to the specified value
   */
  public final ImmutableRole withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableRole(newValue, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an optional attribute value set. If {@code optional} is
   * present, then the attribute is set to the contained value and if {@code optional} is empty,
   * the attribute will be unset.
   * @param optional an optional to set the attribute to
   * @return either {@code this} or a copy with the attribute set to the optional's value
   */
  public final ImmutableRole withDisplayName(Optional<String> optional) {
    String newValue = optional.orElse(null);
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableRole(newValue, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * A value is required.
   * @param value the new value, not null
   * @return either {@code this} or a copy with the attribute set to the specified value
   */
  public final ImmutableRole withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableRole(this.displayName, newValue, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an optional attribute value set. If {@code optional} is
   * present, then the attribute is set to the contained value and if {@code optional} is empty,
   * the attribute will be unset.
   * @param optional an optional to set the attribute to
   * @return either {@code this} or a copy with the attribute set to the optional's value
   */
  public final ImmutableRole withDescription(Optional<String> optional) {
    String newValue = optional.orElse(null);
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableRole(this.displayName, newValue, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy of this {@code Role} with the {@link Permission} elements set.
   * @param elements the elements to set
   * @return a modified copy containing the new elements
   */
  public final ImmutableRole withPermissions(Permission... elements) {
    ImmutableSet<Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableRole(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Sets or replaces all elements for {@link Permission} elements.
   * @param elements the elements to set
   * @return a modified copy or the {@code this} object
   * @throws NullPointerException if {@code elements} is null or contains null values
   */
  public final ImmutableRole withPermissions(Iterable<Permission> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableRole(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * A value is required.
   * @param value the new value, not null
   * @return either {@code this} or a copy with the attribute set to the specified value
   */
  public final ImmutableRole withIdentityProviderAttributeValue(String value) {
    String newValue = Objects.requireNonNull(value, "identityProviderAttributeValue");
    if (Objects.equals(this.identityProviderAttributeValue, newValue)) return this;
    return validate(new ImmutableRole(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an optional attribute value set. If {@code optional} is
   * present, then the attribute is set to the contained value and if {@code optional} is empty,
   * the attribute will be unset.
   * @param optional an optional to set the attribute to
   * @return either {@code this} or a copy with the attribute set to the optional's value
   */
  public final ImmutableRole withIdentityProviderAttributeValue(Optional<String> optional) {
    String newValue = optional.orElse(null);
    if (Objects.equals(this.identityProviderAttributeValue, newValue)) return this;
    return validate(new ImmutableRole(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * If a value is equal to the current value, no copy is made and {@code this} is returned.
   *
   * @param value the new value for {@link Role#isAssignToNewExternalUsers() assignToNewExternalUsers}
   * @return either {@code this} or a copy with the attribute set to the specified value
   * @see Role#isAssignToNewExternalUsers()
   */
  public final ImmutableRole withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) {
      return this;
    }
    return validate(new ImmutableRole(this.displayName, this.description, this.permissions, this.identityProviderAttributeValue, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRole} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRole
        && equalTo((ImmutableRole) another);
  }

  private boolean equalTo(ImmutableRole another) {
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
   * Prints the immutable value {@code Role} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Role")
        .omitNullValues()
        .add("displayName", displayName)
        .add("description", description)
        .add("permissions", permissions)
        .add("identityProviderAttributeValue", identityProviderAttributeValue)
        .add("assignToNewExternalUsers", assignToNewExternalUsers)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "Role", generator = "Immutables")
  static final class RoleJsonDelegate implements Role {
    @JsonIgnore
    @Nullable Optional<String> displayName = Optional.empty();
    @JsonIgnore
    @Nullable Optional<String> description = Optional.empty();
    @JsonIgnore
    @Nullable Set<Permission> permissions = ImmutableSet.of();
    @JsonIgnore
    @Nullable Optional<String> identityProviderAttributeValue = Optional.empty();
    @JsonIgnore
    boolean assignToNewExternalUsers;
    @JsonIgnore
    boolean assignToNewExternalUsersSet;

    @JsonProperty("displayName")
    public void setDisplayName(Optional<String> displayName) {
      this.displayName = displayName;
    }

    @JsonProperty("description")
    public void setDescription(Optional<String> description) {
      this.description = description;
    }

    @JsonProperty("permissions")
    public void setPermissions(Set<Permission> permissions) {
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
    public Set<Permission> getPermissions() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getIdentityProviderAttributeValue() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isAssignToNewExternalUsers() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method, it exists for <em>Jackson</em> binding only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRole fromJson(RoleJsonDelegate json) {
    ImmutableRoleBuilder builder = ImmutableRole.builder();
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
    return builder.build8();
  }

  // Runs the checks declared on Role against a freshly created instance.
  static ImmutableRole validate(ImmutableRole instance) {
    instance.checkIdentityProviderAttributeLength();
    instance.validateIdentityProviderAttributeValue();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Role} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Role instance
   */
  public static ImmutableRole from(Role instance) {
    if (instance instanceof ImmutableRole) {
      return (ImmutableRole) instance;
    }
    return ImmutableRole.builder()
        .from(instance)
        .build8();
  }

  /**
   * Creates a builder for {@link ImmutableRole ImmutableRole}.
   * <pre>
   * ImmutableRole.builder()
   *    .setDisplayName(String) // optional {@link Role#getDisplayName() displayName}
   *    .setDescription(String) // optional {@link Role#getDescription() description}
   *    .addPermissions|addAllPermissions(com.torronix.enterprise.config.model.model.Permission) // {@link Role#getPermissions() permissions} elements
   *    .setIdentityProviderAttributeValue(String) // optional {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue}
   *    .setAssignToNewExternalUsers(boolean) // optional {@link Role#isAssignToNewExternalUsers() assignToNewExternalUsers}
   *    .build8();
   * </pre>
   * @return A new ImmutableRole builder
   */
  public static ImmutableRole.ImmutableRoleBuilder builder() {
    return new ImmutableRole.ImmutableRoleBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableRole ImmutableRole}. Initialize attributes and then invoke the
   * 'build8' method to create an immutable instance.
   *
   * <p><em>{@code ImmutableRoleBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but used immediately to create instances.</em>
   */
  @Generated(from = "Role", generator = "Immutables")
  public static final class ImmutableRoleBuilder implements Role.Builder {
    private static final long ASSIGN_TO_NEW_EXTERNAL_USERS_BIT = 0x1L;
    private long initBits = 0x0L;

    @Nullable String displayName;
    @Nullable String description;
    ImmutableSet.Builder<Permission> permissions = ImmutableSet.builder();
    @Nullable String identityProviderAttributeValue;
    boolean assignToNewExternalUsers;

    ImmutableRoleBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Role} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder from(Role instance) {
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
     * Initializes the value for the {@link Role#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return this;
    }

    /**
     * Initializes the optional value {@link Role#getDisplayName() displayName} to displayName.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setDisplayName(Optional<String> displayName) {
      this.displayName = displayName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setDescription(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value {@link Role#getDescription() description} to description.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setDescription(Optional<String> description) {
      this.description = description.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link Role#getPermissions() permissions} set.
     * @param element A permissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder addPermission(Permission element) {
      this.permissions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Role#getPermissions() permissions} set.
     * @param elements An array of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder addPermissions(Permission... elements) {
      this.permissions.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Role#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissions")
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setPermissions(Iterable<Permission> elements) {
      this.permissions = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder addAllPermissions(Iterable<Permission> elements) {
      this.permissions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setIdentityProviderAttributeValue(String identityProviderAttributeValue) {
      this.identityProviderAttributeValue = Objects.requireNonNull(identityProviderAttributeValue, "identityProviderAttributeValue");
      return this;
    }

    /**
     * Initializes the optional value {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue} to identityProviderAttributeValue.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("identityProviderAttributeValue")
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setIdentityProviderAttributeValue(Optional<String> identityProviderAttributeValue) {
      this.identityProviderAttributeValue = identityProviderAttributeValue.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignToNewExternalUsers")
    @CanIgnoreReturnValue
    public final ImmutableRoleBuilder setAssignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      initBits |= ASSIGN_TO_NEW_EXTERNAL_USERS_BIT;
      return this;
    }

    /**
     * Clears the previously set builder properties.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableRoleBuilder clear() {
      initBits = 0;
      displayName = null;
      description = null;
      permissions = ImmutableSet.builder();
      identityProviderAttributeValue = null;
      assignToNewExternalUsers = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRole ImmutableRole}.
     * @return An immutable instance of Role
     */
    public ImmutableRole build8() {
      return ImmutableRole.validate(new ImmutableRole(this));
    }

    boolean isAssignToNewExternalUsersSet() {
      return (initBits & ASSIGN_TO_NEW_EXTERNAL_USERS_BIT) != 0;
    }

    @Override public Buildable build() { return build8(); }
  }
}
