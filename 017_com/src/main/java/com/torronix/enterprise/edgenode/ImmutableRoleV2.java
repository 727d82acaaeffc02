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
import com.torronix.enterprise.config.model.model.Role_2;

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
 * Immutable implementation of {@link Role_2}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRoleV2.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableRoleV2.copyOf()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Role_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRoleV2 implements Role_2 {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission_1> permissions;
  private final @Nullable String identityProviderAttributeValue;
  private final boolean assignToNewExternalUsers;

  ImmutableRoleV2(ImmutableRoleV2.ImmutableRoleV2Builder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissions.build());
    this.identityProviderAttributeValue = builder.identityProviderAttributeValue;
    this.assignToNewExternalUsers = builder.isAssignToNewExternalUsersSet()
        ? builder.assignToNewExternalUsers
        : Role_2.super.isAssignToNewExternalUsers();
  }

  private ImmutableRoleV2(
      @Nullable String displayName,
      @Nullable String description,
      ImmutableSet<Permission_1> permissions,
      @Nullable String identityProviderAttributeValue,
      boolean assignToNewExternalUsers) {
    this.displayName = displayName;
    this.description = description;
    this.permissions = permissions;
    this.identityProviderAttributeValue = identityProviderAttributeValue;
    this.assignToNewExternalUsers = assignToNewExternalUsers;
  }

  @JsonProperty("displayName")
  @Override
  public Optional<String> getDisplayName() {
    return Optional.ofNullable(displayName);
  }

  @JsonProperty("description")
  @Override
  public Optional<String> getDescription() {
    return Optional.ofNullable(description);
  }

  /**
   * @return The value of the {@code permissions} attribute
   */
  @JsonIgnore
  public ImmutableSet<Permission_1> getPermissionSet() {
    return permissions;
  }

  @JsonProperty("identityProviderAttributeValue")
  @Override
  public Optional<String> getIdentityProviderAttributeValue() {
    return Optional.ofNullable(identityProviderAttributeValue);
  }

  @JsonProperty("assignToNewExternalUsers")
  @Override
  public boolean isAssignToNewExternalUsers() {
    return assignToNewExternalUsers;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#getDisplayName() displayName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRoleV2 withDisplayName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableRoleV2(newValue, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_2#getDisplayName() displayName} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for displayName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoleV2 withDisplayName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.displayName, value)) return this;
    return validate(new ImmutableRoleV2(value, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#getDescription() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRoleV2 withDescription(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableRoleV2(this.displayName, newValue, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_2#getDescription() description} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for description
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoleV2 withDescription(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.description, value)) return this;
    return validate(new ImmutableRoleV2(this.displayName, value, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link #getPermissionSet() permissions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoleV2 withPermissions(Permission_1... elements) {
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableRoleV2(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link #getPermissionSet() permissions}.
   * A shallow reference equality check prevents copying of the same value by returning {@code this}.
   * @param elements An iterable of permissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoleV2 withPermissions(Iterable<Permission_1> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableRoleV2(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for identityProviderAttributeValue
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRoleV2 withIdentityProviderAttributeValue(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "identityProviderAttributeValue");
    if (Objects.equals(this.identityProviderAttributeValue, newValue)) return this;
    return validate(new ImmutableRoleV2(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for identityProviderAttributeValue
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoleV2 withIdentityProviderAttributeValue(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.identityProviderAttributeValue, value)) return this;
    return validate(new ImmutableRoleV2(this.displayName, this.description, this.permissions, value, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignToNewExternalUsers
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableRoleV2 withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) return this;
    return validate(new ImmutableRoleV2(this.displayName, this.description, this.permissions, this.identityProviderAttributeValue, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRoleV2
        && equalTo((ImmutableRoleV2) another);
  }

  private boolean equalTo(ImmutableRoleV2 another) {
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
   * Prints the immutable value {@code Role_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Role_2")
        .omitNullValues()
        .add("displayName", displayName)
        .add("description", description)
        .add("permissions", permissions)
        .add("identityProviderAttributeValue", identityProviderAttributeValue)
        .add("assignToNewExternalUsers", assignToNewExternalUsers)
        .toString();
  }

  /**
   * @param json A JSON-bindable data for the immutable entity
   * @return An immutable instance of ImmutableRoleV2
   * @deprecated Do not use this constructor directly, it exists only for the <em>Jackson</em>-binding infrastructure.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRoleV2 fromJson(ImmutableRoleV2.ImmutableRoleV2Json json) {
    ImmutableRoleV2.ImmutableRoleV2Builder builder = ImmutableRoleV2.builder();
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

  /**
   * Runs the checks declared by {@link Role_2} on a new instance.
   * @param instance The new instance
   * @return The same instance
   */
  static ImmutableRoleV2 validate(ImmutableRoleV2 instance) {
    instance.checkState();
    instance.checkValues();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Role_2} value.
   * <p><em>This is equivalent to {@code ImmutableRoleV2.builder().from(instance).build()}</em>
   * @param instance The instance to copy
   * @return A copied immutable ImmutableRoleV2 instance
   */
  public static ImmutableRoleV2 copyOf(Role_2 instance) {
    if (instance instanceof ImmutableRoleV2) {
      return (ImmutableRoleV2) instance;
    }
    return ImmutableRoleV2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRoleV2 ImmutableRoleV2}.
   * <pre>
   * ImmutableRoleV2.builder()
   *    .setDisplayName(Optional&lt;String&gt; | String) // {@link Role_2#getDisplayName() displayName}
   *    .setDescription(Optional&lt;String&gt; | String) // {@link Role_2#getDescription() description}
   *    .addPermission|addPermissions(com.torronix.enterprise.config.model.model.Permission_1) // {@link Role_2#getPermissions() permissions} elements
   *    .addAllPermissions(Iterable&lt;com.torronix.enterprise.config.model.model.Permission_1&gt;) // {@link Role_2#getPermissions() permissions} elements
   *    .setIdentityProviderAttributeValue(Optional&lt;String&gt; | String) // {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue}
   *    .setAssignToNewExternalUsers(boolean) // {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers}
   *    .build();
   * </pre>
   * @return A new ImmutableRoleV2 builder
   */
  public static ImmutableRoleV2.ImmutableRoleV2Builder builder() {
    return new ImmutableRoleV2.ImmutableRoleV2Builder();
  }

  /**
   * @return The value of the {@code permissions} attribute
   */
  @JsonProperty("permissions")
  @Override
  public Set getPermissions() {
    return getPermissionSet();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "Role_2", generator = "Immutables")
  static final class ImmutableRoleV2Json
      implements Role_2 {
    @JsonIgnore @Nullable Optional<String> displayName = Optional.empty();

    @JsonIgnore @Nullable Optional<String> description = Optional.empty();

    @JsonIgnore @Nullable Set<Permission_1> permissions = ImmutableSet.of();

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
    public void setPermissions(Set<Permission_1> permissions) {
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
    public Set<Permission_1> getPermissions() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getIdentityProviderAttributeValue() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isAssignToNewExternalUsers() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableRoleV2 ImmutableRoleV2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableRoleV2Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Role_2", generator = "Immutables")
  public static final class ImmutableRoleV2Builder implements Role_2.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;

    @Nullable String displayName;
    @Nullable String description;
    ImmutableSet.Builder<Permission_1> permissions = ImmutableSet.builder();
    @Nullable String identityProviderAttributeValue;
    boolean assignToNewExternalUsers;

    ImmutableRoleV2Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Role_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * <em>Collection elements and entries will be added, not replaced.</em>
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder from(Role_2 instance) {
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
     * Initializes the value for the {@link Role_2#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_2#getDisplayName() displayName} to displayName.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setDisplayName(Optional<String> displayName) {
      this.displayName = displayName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_2#getDescription() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setDescription(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_2#getDescription() description} to description.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setDescription(Optional<String> description) {
      this.description = description.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link Role_2#getPermissions() permissions} set.
     * @param element A permissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder addPermission(Permission_1 element) {
      this.permissions.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Role_2#getPermissions() permissions} set.
     * @param elements An array of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder addPermissions(Permission_1... elements) {
      this.permissions.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Role_2#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissions")
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setPermissions(Iterable<Permission_1> elements) {
      this.permissions = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role_2#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder addAllPermissions(Iterable<Permission_1> elements) {
      this.permissions.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setIdentityProviderAttributeValue(String identityProviderAttributeValue) {
      this.identityProviderAttributeValue = Objects.requireNonNull(identityProviderAttributeValue, "identityProviderAttributeValue");
      return this;
    }

    /**
     * Initializes the optional value {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} to identityProviderAttributeValue.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("identityProviderAttributeValue")
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setIdentityProviderAttributeValue(Optional<String> identityProviderAttributeValue) {
      this.identityProviderAttributeValue = identityProviderAttributeValue.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignToNewExternalUsers")
    @CanIgnoreReturnValue
    public final ImmutableRoleV2Builder setAssignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      initBits |= 0x1L;
      return this;
    }

    /**
     * Resets the state of the builder to a clean state.
     * @return {@code this} builder for use in a fluent invocation
     */
    @CanIgnoreReturnValue
    public ImmutableRoleV2Builder clear() {
      initBits = 0;
      displayName = null;
      description = null;
      permissions = ImmutableSet.builder();
      identityProviderAttributeValue = null;
      assignToNewExternalUsers = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRoleV2 ImmutableRoleV2}.
     * <em>If not set, {@code assignToNewExternalUsers} is initialized with the default of {@link Role_2}.</em>
     * @return An immutable instance of Role_2
     */
    public ImmutableRoleV2 build() {
      return ImmutableRoleV2.validate(new ImmutableRoleV2(this));
    }

    boolean isAssignToNewExternalUsersSet() {
      return (initBits & 0x1L) != 0;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
