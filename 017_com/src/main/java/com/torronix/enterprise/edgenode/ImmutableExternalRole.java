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
import com.torronix.enterprise.config.model.model.Permission_1;
import com.torronix.enterprise.config.model.model.Role_1;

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
 * Immutable implementation of {@link Role_1}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableExternalRole.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableExternalRole.from(role)}.
 */
@Generated(from = "Role_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableExternalRole implements Role_1 {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission_1> permissions;
  private final @Nullable String externalValue;
  private final boolean assignToNewExternalUsers;

  ImmutableExternalRole(ImmutableExternalRole.ImmutableExternalRoleBuilder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissions.build());
    this.externalValue = builder.externalValue;
    if (builder.isAssignToNewExternalUsersSet()) {
      this.assignToNewExternalUsers = builder.assignToNewExternalUsers;
    } else {
      this.assignToNewExternalUsers = Role_1.super.isAssignToNewExternalUsers();
    }
  }

  private ImmutableExternalRole(
      @Nullable String displayName,
      @Nullable String description,
      ImmutableSet<Permission_1> permissions,
      @Nullable String externalValue,
      boolean assignToNewExternalUsers) {
    this.displayName = displayName;
    this.description = description;
    this.permissions = permissions;
    this.externalValue = externalValue;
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
  public ImmutableSet<Permission_1> getPermissionSet() {
    return permissions;
  }

  @Override
  public Set<Permission_1> getPermissions() {
    return getPermissionSet();
  }

  @Override
  @JsonProperty("externalValue")
  public Optional<String> getExternalValue() {
    return Optional.ofNullable(externalValue);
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
  public final ImmutableExternalRole withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableExternalRole(newValue, this.description, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an optional attribute value set. If {@code optional} is
   * present, then the attribute is set to the contained value and if {@code optional} is empty,
   * the attribute will be unset.
   * @param optional an optional to set the attribute to
   * @return either {@code this} or a copy with the attribute set to the optional's value
   */
  public final ImmutableExternalRole withDisplayName(Optional<String> optional) {
    String newValue = optional.orElse(null);
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableExternalRole(newValue, this.description, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * A value is required.
   * @param value the new value, not null
   * @return either {@code this} or a copy with the attribute set to the specified value
   */
  public final ImmutableExternalRole withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableExternalRole(this.displayName, newValue, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an optional attribute value set. If {@code optional} is
   * present, then the attribute is set to the contained value and if {@code optional} is empty,
   * the attribute will be unset.
   * @param optional an optional to set the attribute to
   * @return either {@code this} or a copy with the attribute set to the optional's value
   */
  public final ImmutableExternalRole withDescription(Optional<String> optional) {
    String newValue = optional.orElse(null);
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableExternalRole(this.displayName, newValue, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy of this {@code Role} with the {@link Permission_1} elements set.
   * @param elements the elements to set
   * @return a modified copy containing the new elements
   */
  public final ImmutableExternalRole withPermissions(Permission_1... elements) {
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableExternalRole(this.displayName, this.description, newValue, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Sets or replaces all elements for {@link Permission_1} elements.
   * @param elements the elements to set
   * @return a modified copy or the {@code this} object
   * @throws NullPointerException if {@code elements} is null or contains null values
   */
  public final ImmutableExternalRole withPermissions(Iterable<Permission_1> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableExternalRole(this.displayName, this.description, newValue, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * A value is required.
   * @param value the new value, not null
   * @return either {@code this} or a copy with the attribute set to the specified value
   */
  public final ImmutableExternalRole withExternalValue(String value) {
    String newValue = Objects.requireNonNull(value, "externalValue");
    if (Objects.equals(this.externalValue, newValue)) return this;
    return validate(new ImmutableExternalRole(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an optional attribute value set. If {@code optional} is
   * present, then the attribute is set to the contained value and if {@code optional} is empty,
   * the attribute will be unset.
   * @param optional an optional to set the attribute to
   * @return either {@code this} or a copy with the attribute set to the optional's value
   */
  public final ImmutableExternalRole withExternalValue(Optional<String> optional) {
    String newValue = optional.orElse(null);
    if (Objects.equals(this.externalValue, newValue)) return this;
    return validate(new ImmutableExternalRole(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * A copy of this {@code Role} with an attribute value set.
   * If a value is equal to the current value, no copy is made and {@code this} is returned.
   *
   * @param value the new value for {@link Role_1#isAssignToNewExternalUsers() assignToNewExternalUsers}
   * @return either {@code this} or a copy with the attribute set to the specified value
   * @see Role_1#isAssignToNewExternalUsers()
   */
  public final ImmutableExternalRole withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) {
      return this;
    }
    return validate(new ImmutableExternalRole(this.displayName, this.description, this.permissions, this.externalValue, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalRole} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalRole
        && equalTo((ImmutableExternalRole) another);
  }

  private boolean equalTo(ImmutableExternalRole another) {
    return Objects.equals(displayName, another.displayName)
        && Objects.equals(description, another.description)
        && permissions.equals(another.permissions)
        && Objects.equals(externalValue, another.externalValue)
        && assignToNewExternalUsers == another.assignToNewExternalUsers;
  }

  /**
   * Computes a hash code from attributes: {@code displayName}, {@code description}, {@code permissions}, {@code externalValue}, {@code assignToNewExternalUsers}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(displayName);
    h += (h << 5) + Objects.hashCode(description);
    h += (h << 5) + permissions.hashCode();
    h += (h << 5) + Objects.hashCode(externalValue);
    h += (h << 5) + Booleans.hashCode(assignToNewExternalUsers);
    return h;
  }

  /**
   * Prints the immutable value {@code Role} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Role_1")
        .omitNullValues()
        .add("displayName", displayName)
        .add("description", description)
        .add("permissions", permissions)
        .add("externalValue", externalValue)
        .add("assignToNewExternalUsers", assignToNewExternalUsers)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "Role_1", generator = "Immutables")
  static final class ExternalRoleJsonDelegate implements Role_1 {
    @JsonIgnore
    @Nullable Optional<String> displayName = Optional.empty();
    @JsonIgnore
    @Nullable Optional<String> description = Optional.empty();
    @JsonIgnore
    @Nullable Set<Permission_1> permissions = ImmutableSet.of();
    @JsonIgnore
    @Nullable Optional<String> externalValue = Optional.empty();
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
    public void setPermissions(Set<Permission_1> permissions) {
      this.permissions = permissions;
    }

    @JsonProperty("externalValue")
    public void setExternalValue(Optional<String> externalValue) {
      this.externalValue = externalValue;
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
    public Set<Permission_1> getPermissions() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getExternalValue() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isAssignToNewExternalUsers() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method, it exists for <em>Jackson</em> binding only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExternalRole fromJson(ExternalRoleJsonDelegate json) {
    ImmutableExternalRoleBuilder builder = ImmutableExternalRole.builder();
    if (json.displayName != null) {
      builder.setDisplayName(json.displayName);
    }
    if (json.description != null) {
      builder.setDescription(json.description);
    }
    if (json.permissions != null) {
      builder.addAllPermissions(json.permissions);
    }
    if (json.externalValue != null) {
      builder.setExternalValue(json.externalValue);
    }
    if (json.assignToNewExternalUsersSet) {
      builder.setAssignToNewExternalUsers(json.assignToNewExternalUsers);
    }
    return builder.build9();
  }

  // Runs the checks declared on Role_1 against a freshly created instance.
  static ImmutableExternalRole validate(ImmutableExternalRole instance) {
    instance.checkExternalValueLength();
    instance.validateExternalValue();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Role_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Role instance
   */
  public static ImmutableExternalRole from(Role_1 instance) {
    if (instance instanceof ImmutableExternalRole) {
      return (ImmutableExternalRole) instance;
    }
    return ImmutableExternalRole.builder()
        .from(instance)
        .build9();
  }

  /**
   * Creates a builder for {@link ImmutableExternalRole ImmutableExternalRole}.
   * <pre>
   * ImmutableExternalRole.builder()
   *    .setDisplayName(String) // optional {@link Role_1#getDisplayName() displayName}
   *    .setDescription(String) // optional {@link Role_1#getDescription() description}
   *    .addPermissions|addAllPermissions(com.torronix.enterprise.config.model.model.Permission_1) // {@link Role_1#getPermissions() permissions} elements
   *    .setExternalValue(String) // optional {@link Role_1#getExternalValue() externalValue}
   *    .setAssignToNewExternalUsers(boolean) // optional {@link Role_1#isAssignToNewExternalUsers() assignToNewExternalUsers}
   *    .build9();
   * </pre>
   * @return A new ImmutableExternalRole builder
   */
  public static ImmutableExternalRole.ImmutableExternalRoleBuilder builder() {
    return new ImmutableExternalRole.ImmutableExternalRoleBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableExternalRole ImmutableExternalRole}. Initialize attributes and then invoke the
   * 'build9' method to create an immutable instance.
   *
   * <p><em>{@code ImmutableExternalRoleBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but used immediately to create instances.</em>
   */
  @Generated(from = "Role_1", generator = "Immutables")
  public static final class ImmutableExternalRoleBuilder implements Role_1.Builder {
    private static final long ASSIGN_TO_NEW_EXTERNAL_USERS_BIT = 0x1L;
    private long initBits = 0x0L;

    @Nullable String displayName;
    @Nullable String description;
    ImmutableSet.Builder<Permission_1> permissions = ImmutableSet.builder();
    @Nullable String externalValue;
    boolean assignToNewExternalUsers;

    ImmutableExternalRoleBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Role} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder from(Role_1 instance) {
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
      Optional<String> externalValueOptional = instance.getExternalValue();
      if (externalValueOptional.isPresent()) {
        setExternalValue(externalValueOptional);
      }
      setAssignToNewExternalUsers(instance.isAssignToNewExternalUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_1#getDisplayName() displayName} to displayName.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setDisplayName(Optional<String> displayName) {
      this.displayName = displayName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setDescription(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_1#getDescription() description} to description.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setDescription(Optional<String> description) {
      this.description = description.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link Role_1#getPermissions() permissions} set.
     * @param element A permissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder addPermission(Permission_1 element) {
      this.permissions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Role_1#getPermissions() permissions} set.
     * @param elements An array of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder addPermissions(Permission_1... elements) {
      this.permissions.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Role_1#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissions")
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setPermissions(Iterable<Permission_1> elements) {
      this.permissions = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role_1#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder addAllPermissions(Iterable<Permission_1> elements) {
      this.permissions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getExternalValue() externalValue} attribute.
     * @param externalValue The value for externalValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setExternalValue(String externalValue) {
      this.externalValue = Objects.requireNonNull(externalValue, "externalValue");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_1#getExternalValue() externalValue} to externalValue.
     * @param externalValue The value for externalValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("externalValue")
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setExternalValue(Optional<String> externalValue) {
      this.externalValue = externalValue.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignToNewExternalUsers")
    @CanIgnoreReturnValue
    public final ImmutableExternalRoleBuilder setAssignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      initBits |= ASSIGN_TO_NEW_EXTERNAL_USERS_BIT;
      return this;
    }

    /**
     * Clears the previously set builder properties.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableExternalRoleBuilder clear() {
      initBits = 0;
      displayName = null;
      description = null;
      permissions = ImmutableSet.builder();
      externalValue = null;
      assignToNewExternalUsers = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalRole ImmutableExternalRole}.
     * @return An immutable instance of Role
     */
    public ImmutableExternalRole build9() {
      return ImmutableExternalRole.validate(new ImmutableExternalRole(this));
    }

    boolean isAssignToNewExternalUsersSet() {
      return (initBits & ASSIGN_TO_NEW_EXTERNAL_USERS_BIT) != 0;
    }

    @Override public Buildable build() { return build9(); }
  }
}
