package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "Role", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableRole
    implements Role {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission> permissions;
  private final @Nullable String identityProviderAttributeValue;
  private final boolean assignToNewExternalUsers;

  private ImmutableRole(ImmutableRole.Builder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissionsBuilder.build());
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
   * {@inheritDoc}
   * @return an optional value
   */
  @JsonProperty("displayName")
  @Override
  public Optional<String> getDisplayName() {
    return Optional.ofNullable(displayName);
  }

  /**
   * {@inheritDoc}
   * @return an optional value
   */
  @JsonProperty("description")
  @Override
  public Optional<String> getDescription() {
    return Optional.ofNullable(description);
  }

  @JsonProperty("permissions")
  public ImmutableSet<Permission> getPermissionSet() {
    return permissions;
  }

  /**
   * {@inheritDoc}
   * @return an optional value
   */
  @JsonProperty("identityProviderAttributeValue")
  @Override
  public Optional<String> getIdentityProviderAttributeValue() {
    return Optional.ofNullable(identityProviderAttributeValue);
  }

  /**
   * {@inheritDoc}
   * @return the value
   */
  @JsonProperty("assignToNewExternalUsers")
  @Override
  public boolean isAssignToNewExternalUsers() {
    return assignToNewExternalUsers;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role#getDisplayName() displayName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableRole(newValue, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role#getDisplayName() displayName} attribute.
   * @param optional An optional value for displayName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole withDisplayName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.displayName, value)) return this;
    return validate(new ImmutableRole(value, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role#getDescription() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableRole(this.displayName, newValue, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role#getDescription() description} attribute.
   * @param optional An optional value for description
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole withDescription(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.description, value)) return this;
    return validate(new ImmutableRole(this.displayName, value, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Role#getPermissions() permissions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole withPermissions(Permission... elements) {
    ImmutableSet<Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableRole(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Role#getPermissions() permissions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of permissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole withPermissions(Iterable<Permission> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableRole(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for identityProviderAttributeValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole withIdentityProviderAttributeValue(String value) {
    String newValue = Objects.requireNonNull(value, "identityProviderAttributeValue");
    if (Objects.equals(this.identityProviderAttributeValue, newValue)) return this;
    return validate(new ImmutableRole(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * @param optional An optional value for identityProviderAttributeValue
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole withIdentityProviderAttributeValue(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.identityProviderAttributeValue, value)) return this;
    return validate(new ImmutableRole(this.displayName, this.description, this.permissions, value, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignToNewExternalUsers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) return this;
    return validate(new ImmutableRole(this.displayName, this.description, this.permissions, this.identityProviderAttributeValue, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRole
        && fieldsEqual(0, (ImmutableRole) another);
  }

  // Compares all non-derived attributes of both objects
  private boolean fieldsEqual(int synthetic, ImmutableRole another) {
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
   * Constructs a new immutable {@code Role} instance from its JSON binding.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRole fromJson(JsonBean json) {
    Builder builder = ImmutableRole.builder();
    if (json.displayName != null) {
      builder.displayName(json.displayName);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.permissions != null) {
      builder.addAllPermissions(json.permissions);
    }
    if (json.identityProviderAttributeValue != null) {
      builder.identityProviderAttributeValue(json.identityProviderAttributeValue);
    }
    if (json.assignToNewExternalUsersSet) {
      builder.assignToNewExternalUsers(json.assignToNewExternalUsers);
    }
    return builder.build();
  }

  private static ImmutableRole validate(ImmutableRole instance) {
    instance.checkIdentityProviderValueLength();
    instance.checkIdentityProviderValueNotBlank();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Role} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Role instance
   */
  public static ImmutableRole copyOf(Role instance) {
    if (instance instanceof ImmutableRole) {
      return (ImmutableRole) instance;
    }
    return ImmutableRole.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRole ImmutableRole}.
   * <pre>
   * ImmutableRole.builder()
   *    .from(Role) // copy from instance
   *    .displayName(String | Optional) // optional {@link Role#getDisplayName() displayName}
   *    .description(String | Optional) // optional {@link Role#getDescription() description}
   *    .addPermissions|addAllPermissions(Permission) // {@link Role#getPermissions() permissions} elements
   *    .identityProviderAttributeValue(String | Optional) // optional {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue}
   *    .assignToNewExternalUsers(boolean) // optional {@link Role#isAssignToNewExternalUsers() assignToNewExternalUsers}
   *    .build();
   * </pre>
   * @return A new ImmutableRole builder
   */
  public static ImmutableRole.Builder builder() {
    return new ImmutableRole.Builder();
  }

  /**
   * @return The value of the {@code permissions} attribute
   */
  @Override
  public Set getPermissions() {
    return getPermissionSet();
  }

  /**
   * Builds instances of type {@link ImmutableRole ImmutableRole}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Role", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements Role.Builder {
    private static final long serialVersionUID = 0x1L;
    private long initBits = 0x1L;
    private @Nullable String displayName;
    private @Nullable String description;
    private ImmutableSet.Builder<Permission> permissionsBuilder = ImmutableSet.builder();
    private @Nullable String identityProviderAttributeValue;
    private boolean assignToNewExternalUsers;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Role} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder from(Role instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> displayNameOptional = instance.getDisplayName();
      if (displayNameOptional.isPresent()) {
        displayName(displayNameOptional);
      }
      Optional<String> descriptionOptional = instance.getDescription();
      if (descriptionOptional.isPresent()) {
        description(descriptionOptional);
      }
      addAllPermissions(instance.getPermissions());
      Optional<String> identityProviderAttributeValueOptional = instance.getIdentityProviderAttributeValue();
      if (identityProviderAttributeValueOptional.isPresent()) {
        identityProviderAttributeValue(identityProviderAttributeValueOptional);
      }
      assignToNewExternalUsers(instance.isAssignToNewExternalUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link Role#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return this;
    }

    /**
     * Initializes the optional value for the {@link Role#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("displayName")
    public final ImmutableRole.Builder displayName(Optional<String> displayName) {
      this.displayName = displayName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value for the {@link Role#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("description")
    public final ImmutableRole.Builder description(Optional<String> description) {
      this.description = description.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link Role#getPermissions() permissions} set.
     * @param element An element to be added
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder addPermission(Permission element) {
      this.permissionsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Role#getPermissions() permissions} set.
     * @param elements An array of elements to be added
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder addPermissions(Permission... elements) {
      this.permissionsBuilder.addAll(Arrays.asList(elements));
      return this;
    }

    /**
     * Initializes the value for the {@link Role#getPermissions() permissions} attribute.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("permissions")
    public final ImmutableRole.Builder permissions(Iterable<Permission> elements) {
      this.permissionsBuilder = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder addAllPermissions(Iterable<Permission> elements) {
      this.permissionsBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRole.Builder identityProviderAttributeValue(String identityProviderAttributeValue) {
      this.identityProviderAttributeValue = Objects.requireNonNull(identityProviderAttributeValue, "identityProviderAttributeValue");
      return this;
    }

    /**
     * Initializes the optional value for the {@link Role#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("identityProviderAttributeValue")
    public final ImmutableRole.Builder identityProviderAttributeValue(Optional<String> identityProviderAttributeValue) {
      this.identityProviderAttributeValue = identityProviderAttributeValue.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("assignToNewExternalUsers")
    public final ImmutableRole.Builder assignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      initBits &= ~0x1L;
      return this;
    }

    /**
     * Resets the Builder to an empty state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1L;
      displayName = null;
      description = null;
      permissionsBuilder = ImmutableSet.builder();
      identityProviderAttributeValue = null;
      assignToNewExternalUsers = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRole ImmutableRole}.
     * @return An immutable instance of Role
     */
    public ImmutableRole build() {
      return ImmutableRole.validate(new ImmutableRole(this));
    }

    private boolean isAssignToNewExternalUsersSet() {
      return (initBits & 0x1L) == 0;
    }
    @Override
    public Buildable buildValue() {
      return this.build();
    }
  }

  /**
   * JSON data binding {@link JsonBean} type for {@link Role} abstract value type.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Role", generator = "Immutables")
  @JsonDeserialize
  static final class JsonBean implements Role {
    @Nullable Optional<String> displayName = Optional.empty();
    @Nullable Optional<String> description = Optional.empty();
    @Nullable Set<Permission> permissions = ImmutableSet.of();
    @Nullable Optional<String> identityProviderAttributeValue = Optional.empty();
    boolean assignToNewExternalUsers;
    boolean assignToNewExternalUsersSet;
    JsonBean() {
    }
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
}
