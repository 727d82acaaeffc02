package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link SamlUserAttributeMappings}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSamlUserAttributeMappings.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "SamlUserAttributeMappings", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableSamlUserAttributeMappings
    implements SamlUserAttributeMappings {
  @Nullable
  private final String firstName;
  @Nullable
  private final String lastName;
  @Nullable
  private final String email;

  private ImmutableSamlUserAttributeMappings() {
    this.firstName = null;
    this.lastName = null;
    this.email = null;
  }

  private ImmutableSamlUserAttributeMappings(
      @Nullable String firstName,
      @Nullable String lastName,
      @Nullable String email) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
  }

  /**
   * @return The value of the {@code firstName} attribute
   */
  @JsonProperty("firstName")
  @Override
  public Optional<String> getFirstName() {
    return Optional.ofNullable(firstName);
  }

  /**
   * @return The value of the {@code lastName} attribute
   */
  @JsonProperty("lastName")
  @Override
  public Optional<String> getLastName() {
    return Optional.ofNullable(lastName);
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @JsonProperty("email")
  @Override
  public Optional<String> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link SamlUserAttributeMappings#getFirstName() firstName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for firstName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlUserAttributeMappings withFirstName(String value) {
    String newValue = Objects.requireNonNull(value, "firstName");
    if (Objects.equals(this.firstName, newValue)) return this;
    return validate(new ImmutableSamlUserAttributeMappings(newValue, this.lastName, this.email));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link SamlUserAttributeMappings#getFirstName() firstName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for firstName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlUserAttributeMappings withFirstName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.firstName, value)) return this;
    return validate(new ImmutableSamlUserAttributeMappings(value, this.lastName, this.email));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link SamlUserAttributeMappings#getLastName() lastName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for lastName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlUserAttributeMappings withLastName(String value) {
    String newValue = Objects.requireNonNull(value, "lastName");
    if (Objects.equals(this.lastName, newValue)) return this;
    return validate(new ImmutableSamlUserAttributeMappings(this.firstName, newValue, this.email));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link SamlUserAttributeMappings#getLastName() lastName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for lastName
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlUserAttributeMappings withLastName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.lastName, value)) return this;
    return validate(new ImmutableSamlUserAttributeMappings(this.firstName, value, this.email));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link SamlUserAttributeMappings#getEmail() email} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlUserAttributeMappings withEmail(String value) {
    String newValue = Objects.requireNonNull(value, "email");
    if (Objects.equals(this.email, newValue)) return this;
    return validate(new ImmutableSamlUserAttributeMappings(this.firstName, this.lastName, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link SamlUserAttributeMappings#getEmail() email} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSamlUserAttributeMappings withEmail(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.email, value)) return this;
    return validate(new ImmutableSamlUserAttributeMappings(this.firstName, this.lastName, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSamlUserAttributeMappings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSamlUserAttributeMappings
        && equalTo(0, (ImmutableSamlUserAttributeMappings) another);
  }

  private boolean equalTo(int synthetic, ImmutableSamlUserAttributeMappings another) {
    return Objects.equals(firstName, another.firstName)
        && Objects.equals(lastName, another.lastName)
        && Objects.equals(email, another.email);
  }

  /**
   * Computes a hash code from attributes: {@code firstName}, {@code lastName}, {@code email}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(firstName);
    h += (h << 5) + Objects.hashCode(lastName);
    h += (h << 5) + Objects.hashCode(email);
    return h;
  }

  /**
   * Prints the immutable value {@code SamlUserAttributeMappings} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SamlUserAttributeMappings")
        .omitNullValues()
        .add("firstName", firstName)
        .add("lastName", lastName)
        .add("email", email)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SamlUserAttributeMappings", generator = "Immutables")
  static final class Json implements SamlUserAttributeMappings {
    @Nullable Optional<String> firstName = Optional.empty();
    @Nullable Optional<String> lastName = Optional.empty();
    @Nullable Optional<String> email = Optional.empty();
    @JsonProperty("firstName")
    public void setFirstName(Optional<String> firstName) {
      this.firstName = firstName;
    }
    @JsonProperty("lastName")
    public void setLastName(Optional<String> lastName) {
      this.lastName = lastName;
    }
    @JsonProperty("email")
    public void setEmail(Optional<String> email) {
      this.email = email;
    }
    @Override
    public Optional<String> getFirstName() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getLastName() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getEmail() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableSamlUserAttributeMappings fromJson(Json json) {
    ImmutableSamlUserAttributeMappings.Builder builder = ImmutableSamlUserAttributeMappings.builder();
    if (json.firstName != null) {
      builder.setFirstName(json.firstName);
    }
    if (json.lastName != null) {
      builder.setLastName(json.lastName);
    }
    if (json.email != null) {
      builder.setEmail(json.email);
    }
    return builder.build();
  }

  private static final ImmutableSamlUserAttributeMappings DEFAULT_INSTANCE = validate(new ImmutableSamlUserAttributeMappings());

  /**
   * Returns the default immutable value for the type.
   * @return An immutable value for default state of the type
   */
  public static ImmutableSamlUserAttributeMappings defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableSamlUserAttributeMappings validate(ImmutableSamlUserAttributeMappings instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link SamlUserAttributeMappings} value.
   * Uses accessor methods to find out attributes for copy.
   * @param instance The instance to copy
   * @return A copied immutable SamlUserAttributeMappings instance
   */
  public static ImmutableSamlUserAttributeMappings from(SamlUserAttributeMappings instance) {
    if (instance instanceof ImmutableSamlUserAttributeMappings) {
      return (ImmutableSamlUserAttributeMappings) instance;
    }
    return ImmutableSamlUserAttributeMappings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSamlUserAttributeMappings ImmutableSamlUserAttributeMappings}.
   * <pre>
   * ImmutableSamlUserAttributeMappings.builder()
   *    .setFirstName([String]) // optional {@link SamlUserAttributeMappings#getFirstName() firstName}
   *    .setLastName([String]) // optional {@link SamlUserAttributeMappings#getLastName() lastName}
   *    .setEmail([String]) // optional {@link SamlUserAttributeMappings#getEmail() email}
   *    .build();
   * </pre>
   * @return A new ImmutableSamlUserAttributeMappings builder
   */
  public static ImmutableSamlUserAttributeMappings.Builder builder() {
    return new ImmutableSamlUserAttributeMappings.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSamlUserAttributeMappings ImmutableSamlUserAttributeMappings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SamlUserAttributeMappings", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements SamlUserAttributeMappings.Builder {
    @Nullable
    private String firstName;
    @Nullable
    private String lastName;
    @Nullable
    private String email;

    private Builder() {}

    /**
     * Builds an instance of ImmutableSamlUserAttributeMappings instance.
     * @return An immutable instance of ImmutableSamlUserAttributeMappings
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }

    /**
     * Builds an instance of ImmutableSamlUserAttributeMappings instance.
     * @return An immutable instance of ImmutableSamlUserAttributeMappings
     */
    public ImmutableSamlUserAttributeMappings build() {
      return ImmutableSamlUserAttributeMappings.validate(new ImmutableSamlUserAttributeMappings(firstName, lastName, email));
    }

    /**
     * Fill a builder with attribute values from the provided {@code SamlUserAttributeMappings} instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(SamlUserAttributeMappings instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> firstNameValue = instance.getFirstName();
      if (firstNameValue.isPresent()) {
        setFirstName(firstNameValue);
      }
      Optional<String> lastNameValue = instance.getLastName();
      if (lastNameValue.isPresent()) {
        setLastName(lastNameValue);
      }
      Optional<String> emailValue = instance.getEmail();
      if (emailValue.isPresent()) {
        setEmail(emailValue);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link SamlUserAttributeMappings#getFirstName() firstName} to firstName.
     * @param firstName The value for firstName
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setFirstName(String firstName) {
      this.firstName = Objects.requireNonNull(firstName, "firstName");
      return this;
    }

    /**
     * Initializes the optional value {@link SamlUserAttributeMappings#getFirstName() firstName} to firstName.
     * @param firstName The value for firstName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("firstName")
    @CanIgnoreReturnValue 
    public final Builder setFirstName(Optional<String> firstName) {
      this.firstName = firstName.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link SamlUserAttributeMappings#getLastName() lastName} to lastName.
     * @param lastName The value for lastName
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setLastName(String lastName) {
      this.lastName = Objects.requireNonNull(lastName, "lastName");
      return this;
    }

    /**
     * Initializes the optional value {@link SamlUserAttributeMappings#getLastName() lastName} to lastName.
     * @param lastName The value for lastName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastName")
    @CanIgnoreReturnValue 
    public final Builder setLastName(Optional<String> lastName) {
      this.lastName = lastName.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link SamlUserAttributeMappings#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setEmail(String email) {
      this.email = Objects.requireNonNull(email, "email");
      return this;
    }

    /**
     * Initializes the optional value {@link SamlUserAttributeMappings#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder setEmail(Optional<String> email) {
      this.email = email.orElse(null);
      return this;
    }

    /**
     * Clears the object to the default (empty) state.
     * That is, all attributes will be in its default (un)set state similar to that of a newly
     * created builder instance.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.firstName = null;
      this.lastName = null;
      this.email = null;
      return this;
    }
  }
}
