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

@Generated(from = "Role_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableRole2 implements Role_2 {
  private final @Nullable String displayName;
  private final @Nullable String description;
  private final ImmutableSet<Permission_1> permissions;
  private final @Nullable String identityProviderAttributeValue;
  private final boolean assignToNewExternalUsers;

  private ImmutableRole2(ImmutableRole2.Builder builder) {
    this.displayName = builder.displayName;
    this.description = builder.description;
    this.permissions = Sets.immutableEnumSet(builder.permissionsBuilder.build());
    this.identityProviderAttributeValue = builder.identityProviderAttributeValue;
    this.assignToNewExternalUsers = builder.isAssignToNewExternalUsersSet()
        ? builder.assignToNewExternalUsers
        : Role_2.super.isAssignToNewExternalUsers();
  }

  private ImmutableRole2(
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

  /**
   * @return the display name
   */
  @JsonProperty("displayName")
  @Override
  public Optional<String> getDisplayName() {
    return Optional.ofNullable(displayName);
  }

  /**
   * @return the description
   */
  @JsonProperty("description")
  @Override
  public Optional<String> getDescription() {
    return Optional.ofNullable(description);
  }

  /**
   * The {@code Set} of {@link Permission_1} granted by this role.
   * @return the permissions
   */
  @JsonProperty("permissions")
  public ImmutableSet<Permission_1> getPermissionSet() {
    return permissions;
  }

  /**
   * @return the identity provider attribute value
   */
  @JsonProperty("identityProviderAttributeValue")
  @Override
  public Optional<String> getIdentityProviderAttributeValue() {
    return Optional.ofNullable(identityProviderAttributeValue);
  }

  /**
   * @return the assign to new external users
   */
  @JsonProperty("assignToNewExternalUsers")
  @Override
  public boolean isAssignToNewExternalUsers() {
    return assignToNewExternalUsers;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#getDisplayName() displayName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole2 withDisplayName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "displayName");
    if (Objects.equals(this.displayName, newValue)) return this;
    return validate(new ImmutableRole2(newValue, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_2#getDisplayName() displayName} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for displayName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole2 withDisplayName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.displayName, value)) return this;
    return validate(new ImmutableRole2(value, this.description, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#getDescription() description} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole2 withDescription(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new ImmutableRole2(this.displayName, newValue, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_2#getDescription() description} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for description
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole2 withDescription(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.description, value)) return this;
    return validate(new ImmutableRole2(this.displayName, value, this.permissions, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Role_2#getPermissions() permissions}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole2 withPermissions(Permission_1... elements) {
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return validate(new ImmutableRole2(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Role_2#getPermissions() permissions}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of permissions elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole2 withPermissions(Iterable<Permission_1> elements) {
    if (this.permissions == elements) return this;
    ImmutableSet<Permission_1> newValue = Sets.immutableEnumSet(elements);
    return validate(new ImmutableRole2(this.displayName, this.description, newValue, this.identityProviderAttributeValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for identityProviderAttributeValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole2 withIdentityProviderAttributeValue(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "identityProviderAttributeValue");
    if (Objects.equals(this.identityProviderAttributeValue, newValue)) return this;
    return validate(new ImmutableRole2(this.displayName, this.description, this.permissions, newValue, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for identityProviderAttributeValue
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRole2 withIdentityProviderAttributeValue(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.identityProviderAttributeValue, value)) return this;
    return validate(new ImmutableRole2(this.displayName, this.description, this.permissions, value, this.assignToNewExternalUsers));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignToNewExternalUsers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRole2 withAssignToNewExternalUsers(boolean value) {
    if (this.assignToNewExternalUsers == value) return this;
    return validate(new ImmutableRole2(this.displayName, this.description, this.permissions, this.identityProviderAttributeValue, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRole2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRole2
        && equalTo(0, (ImmutableRole2) another);
  }

  private boolean equalTo(int synthetic, ImmutableRole2 another) {
    return Objects.equals(this.displayName, another.displayName)
        && Objects.equals(this.description, another.description)
        && permissions.equals(another.permissions)
        && Objects.equals(this.identityProviderAttributeValue, another.identityProviderAttributeValue)
        && this.assignToNewExternalUsers == another.assignToNewExternalUsers;
  }

  /**
   * Computes a hash code from attributes: {@code displayName}, {@code description}, {@code permissions}, {@code identityProviderAttributeValue}, {@code assignToNewExternalUsers}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Objects.hashCode(x) is 0 for a null x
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
   * This class is intended for internal serialization purposes only. Please avoid
   * using it for any other purposes.
   *
   * @deprecated This class is for internal serialization only
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Role_2", generator = "Immutables")
  static final class JsonData implements Role_2 {
    @Nullable Optional<String> displayName = Optional.empty();
    @Nullable Optional<String> description = Optional.empty();
    @Nullable Set<Permission_1> permissions = ImmutableSet.of();
    @Nullable Optional<String> identityProviderAttributeValue = Optional.empty();
    boolean assignToNewExternalUsers;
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
   * @deprecated This method is for internal use only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRole2 fromJson(JsonData json) {
    ImmutableRole2.Builder builder = ImmutableRole2.builder();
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

  private static ImmutableRole2 validate(ImmutableRole2 instance) {
    instance.checkIdentityProviderValueLength();
    instance.checkIdentityProviderValueNotBlank();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link Role_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Role_2 instance
   */
  public static ImmutableRole2 fromRole(Role_2 instance) {
    if (instance instanceof ImmutableRole2) {
      return (ImmutableRole2) instance;
    }
    return ImmutableRole2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRole2 ImmutableRole2}.
   * <pre>
   * ImmutableRole2.builder()
   *    .setDisplayName(String) // optional {@link Role_2#getDisplayName() displayName}
   *    .setDescription(String) // optional {@link Role_2#getDescription() description}
   *    .addPermission|addAllPermissions(Permission_1) // {@link Role_2#getPermissions() permissions} elements
   *    .setIdentityProviderAttributeValue(String) // optional {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue}
   *    .setAssignToNewExternalUsers(boolean) // optional {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers}
   *    .build();
   * </pre>
   * @return A new ImmutableRole2 builder
   */
  public static ImmutableRole2.Builder builder() {
    return new ImmutableRole2.Builder();
  }

  @Override
  public Set<Permission_1> getPermissions() {
    return getPermissionSet();
  }

  /**
   * Builds instances of type {@link ImmutableRole2 ImmutableRole2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Role_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements Role_2.Builder {
    private static final long OPT_BIT_ASSIGN_TO_NEW_EXTERNAL_USERS = 0x1L;

    private long initBits;

    private @Nullable String displayName;
    private @Nullable String description;
    private ImmutableSet.Builder<Permission_1> permissionsBuilder = ImmutableSet.builder();
    private @Nullable String identityProviderAttributeValue;
    private boolean assignToNewExternalUsers;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.Role_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder from(Role_2 instance) {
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
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the value for the {@link Role_2#getDisplayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setDisplayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the optional value {@link Role_2#getDisplayName() displayName} to displayName.
     * @param displayName The value for displayName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("displayName")
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setDisplayName(Optional<String> displayName) {
      this.displayName = displayName.orElse(null);
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the value for the {@link Role_2#getDescription() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setDescription(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the optional value {@link Role_2#getDescription() description} to description.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setDescription(Optional<String> description) {
      this.description = description.orElse(null);
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Adds one element to {@link Role_2#getPermissions() permissions} set.
     * @param element A permissions element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder addPermission(Permission_1 element) {
      this.permissionsBuilder.add(element);
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Adds elements to {@link Role_2#getPermissions() permissions} set.
     * @param elements An array of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder addPermissions(Permission_1... elements) {
      this.permissionsBuilder.addAll(Arrays.asList(elements));
      return (ImmutableRole2.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link Role_2#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissions")
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setPermissions(Iterable<Permission_1> elements) {
      this.permissionsBuilder = ImmutableSet.builder();
      return addAllPermissions(elements);
    }

    /**
     * Adds elements to {@link Role_2#getPermissions() permissions} set.
     * @param elements An iterable of permissions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder addAllPermissions(Iterable<Permission_1> elements) {
      this.permissionsBuilder.addAll(elements);
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the value for the {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} attribute.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setIdentityProviderAttributeValue(String identityProviderAttributeValue) {
      this.identityProviderAttributeValue = Objects.requireNonNull(identityProviderAttributeValue, "identityProviderAttributeValue");
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the optional value {@link Role_2#getIdentityProviderAttributeValue() identityProviderAttributeValue} to identityProviderAttributeValue.
     * @param identityProviderAttributeValue The value for identityProviderAttributeValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("identityProviderAttributeValue")
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setIdentityProviderAttributeValue(Optional<String> identityProviderAttributeValue) {
      this.identityProviderAttributeValue = identityProviderAttributeValue.orElse(null);
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Initializes the value for the {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link Role_2#isAssignToNewExternalUsers() assignToNewExternalUsers}.
     * @param assignToNewExternalUsers The value for assignToNewExternalUsers 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignToNewExternalUsers")
    @CanIgnoreReturnValue 
    public final ImmutableRole2.Builder setAssignToNewExternalUsers(boolean assignToNewExternalUsers) {
      this.assignToNewExternalUsers = assignToNewExternalUsers;
      initBits |= OPT_BIT_ASSIGN_TO_NEW_EXTERNAL_USERS;
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Clears the value of each attributes in the current builder, so it can be reused to build another instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableRole2.Builder clear() {
      initBits = 0;
      displayName = null;
      description = null;
      permissionsBuilder = ImmutableSet.builder();
      identityProviderAttributeValue = null;
      assignToNewExternalUsers = false;
      return (ImmutableRole2.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableRole2 ImmutableRole2}.
     * @return An immutable instance of Role_2
     */
    public ImmutableRole2 build() {
      return ImmutableRole2.validate(new ImmutableRole2(this));
    }

    private boolean isAssignToNewExternalUsersSet() {
      return (initBits & OPT_BIT_ASSIGN_TO_NEW_EXTERNAL_USERS) != 0;
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
