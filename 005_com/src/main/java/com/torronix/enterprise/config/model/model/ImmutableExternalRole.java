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
@Generated(from = "Role_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableExternalRole
    implements Role_1 {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission_1> permissions;
  private final @Nullable String externalValue;
  private final boolean assignToNewExternalUsers;

  private ImmutableExternalRole(ImmutableExternalRole.Builder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissionsBuilder.build());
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
  public ImmutableSet<Permission_1> getPermissionSet() {
    return permissions;
  }

  /**
   * {@inheritDoc}
   * @return an optional value
   */
  @JsonProperty("externalValue")
  @Override
  public Optional<String> getExternalValue() {
    return Optional.ofNullable(externalValue);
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
   * Copy the current immutable object by setting a value for the {@link Role_1#getDisplayName() displayName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalRole withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableExternalRole(newValue, this.description, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_1#getDisplayName() displayName} attribute.
   * @param optional An optional value for displayName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExternalRole withDisplayName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.displayName, value)) return this;
    return validate(new ImmutableExternalRole(value, this.description, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_1#getDescription() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalRole withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableExternalRole(this.displayName, newValue, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_1#getDescription() description} attribute.
   * @param optional An optional value for description
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExternalRole withDescription(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.description, value)) return this;
    return validate(new ImmutableExternalRole(this.displayName, value, this.permissions, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Role_1#getPermissions() permissions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExternalRole withPermissions(Permission_1... elements) {
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableExternalRole(this.displayName, this.description, newValue, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Role_1#getPermissions() permissions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of permissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExternalRole withPermissions(Iterable<Permission_1> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableExternalRole(this.displayName, this.description, newValue, this.externalValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_1#getExternalValue() externalValue} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for externalValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalRole withExternalValue(String value) {
    String newValue = Objects.requireNonNull(value, "externalValue");
    if (Objects.equals(this.externalValue, newValue)) return this;
    return validate(new ImmutableExternalRole(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_1#getExternalValue() externalValue} attribute.
   * @param optional An optional value for externalValue
   * @return A modified copy of {@code this} object
   */
  public final ImmutableExternalRole withExternalValue(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.externalValue, value)) return this;
    return validate(new ImmutableExternalRole(this.displayName, this.description, this.permissions, value, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_1#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignToNewExternalUsers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalRole withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) return this;
    return validate(new ImmutableExternalRole(this.displayName, this.description, this.permissions, this.externalValue, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalRole
        && fieldsEqual(0, (ImmutableExternalRole) another);
  }

  // Compares all non-derived attributes of both objects
  private boolean fieldsEqual(int synthetic, ImmutableExternalRole another) {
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
   * Prints the immutable value {@code Role_1} with attribute values.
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
   * Constructs a new immutable {@code Role_1} instance from its JSON binding.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExternalRole fromJson(JsonBean json) {
    Builder builder = ImmutableExternalRole.builder();
    if (json.displayName != null) {
      builder.displayName(json.displayName);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.permissions != null) {
      builder.addAllPermissions(json.permissions);
    }
    if (json.externalValue != null) {
      builder.externalValue(json.externalValue);
    }
    if (json.assignToNewExternalUsersSet) {
      builder.assignToNewExternalUsers(json.assignToNewExternalUsers);
    }
    return builder.build();
  }

  private static ImmutableExternalRole validate(ImmutableExternalRole instance) {
    instance.checkExternalValueLength();
    instance.checkExternalValueNotBlank();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Role_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Role_1 instance
   */
  public static ImmutableExternalRole copyOf(Role_1 instance) {
    if (instance instanceof ImmutableExternalRole) {
      return (ImmutableExternalRole) instance;
    }
    return ImmutableExternalRole.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalRole ImmutableExternalRole}.
   * <pre>
   * ImmutableExternalRole.builder()
   *    .from(Role_1) // copy from instance
   *    .displayName(String | Optional) // optional {@link Role_1#getDisplayName() displayName}
   *    .description(String | Optional) // optional {@link Role_1#getDescription() description}
   *    .addPermissions|addAllPermissions(Permission_1) // {@link Role_1#getPermissions() permissions} elements
   *    .externalValue(String | Optional) // optional {@link Role_1#getExternalValue() externalValue}
   *    .assignToNewExternalUsers(boolean) // optional {@link Role_1#isAssignToNewExternalUsers() assignToNewExternalUsers}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalRole builder
   */
  public static ImmutableExternalRole.Builder builder() {
    return new ImmutableExternalRole.Builder();
  }

  /**
   * @return The value of the {@code permissions} attribute
   */
  @Override
  public Set getPermissions() {
    return getPermissionSet();
  }

  /**
   * Builds instances of type {@link ImmutableExternalRole ImmutableExternalRole}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Role_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements Role_1.Builder {
    private static final long serialVersionUID = 0x1L;
    private long initBits = 0x1L;
    private @Nullable String displayName;
    private @Nullable String description;
    private ImmutableSet.Builder<Permission_1> permissionsBuilder = ImmutableSet.builder();
    private @Nullable String externalValue;
    private boolean assignToNewExternalUsers;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Role_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder from(Role_1 instance) {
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
      Optional<String> externalValueOptional = instance.getExternalValue();
      if (externalValueOptional.isPresent()) {
        externalValue(externalValueOptional);
      }
      assignToNewExternalUsers(instance.isAssignToNewExternalUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return this;
    }

    /**
     * Initializes the optional value for the {@link Role_1#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("displayName")
    public final ImmutableExternalRole.Builder displayName(Optional<String> displayName) {
      this.displayName = displayName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value for the {@link Role_1#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("description")
    public final ImmutableExternalRole.Builder description(Optional<String> description) {
      this.description = description.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link Role_1#getPermissions() permissions} set.
     * @param element An element to be added
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder addPermission(Permission_1 element) {
      this.permissionsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Role_1#getPermissions() permissions} set.
     * @param elements An array of elements to be added
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder addPermissions(Permission_1... elements) {
      this.permissionsBuilder.addAll(Arrays.asList(elements));
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getPermissions() permissions} attribute.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("permissions")
    public final ImmutableExternalRole.Builder permissions(Iterable<Permission_1> elements) {
      this.permissionsBuilder = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role_1#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder addAllPermissions(Iterable<Permission_1> elements) {
      this.permissionsBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#getExternalValue() externalValue} attribute.
     * @param externalValue The value for externalValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableExternalRole.Builder externalValue(String externalValue) {
      this.externalValue = Objects.requireNonNull(externalValue, "externalValue");
      return this;
    }

    /**
     * Initializes the optional value for the {@link Role_1#getExternalValue() externalValue} attribute.
     * @param externalValue The value for externalValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("externalValue")
    public final ImmutableExternalRole.Builder externalValue(Optional<String> externalValue) {
      this.externalValue = externalValue.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_1#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("assignToNewExternalUsers")
    public final ImmutableExternalRole.Builder assignToNewExternalUsers(boolean assignToNewExternalUsers) {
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
      externalValue = null;
      assignToNewExternalUsers = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalRole ImmutableExternalRole}.
     * @return An immutable instance of Role_1
     */
    public ImmutableExternalRole build() {
      return ImmutableExternalRole.validate(new ImmutableExternalRole(this));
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
   * JSON data binding {@link JsonBean} type for {@link Role_1} abstract value type.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Role_1", generator = "Immutables")
  @JsonDeserialize
  static final class JsonBean implements Role_1 {
    @Nullable Optional<String> displayName = Optional.empty();
    @Nullable Optional<String> description = Optional.empty();
    @Nullable Set<Permission_1> permissions = ImmutableSet.of();
    @Nullable Optional<String> externalValue = Optional.empty();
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
}
