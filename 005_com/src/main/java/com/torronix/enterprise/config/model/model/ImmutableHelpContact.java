package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@org.immutables.value.Generated(from = "HelpContact", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
public final class ImmutableHelpContact implements HelpContact {
  @Nullable
  private final  String name;
  @Nullable
  private final  EmailAddress email;

  private ImmutableHelpContact() {
    this.name = null;
    this.email = null;
  }

  private ImmutableHelpContact(@Nullable String name, @Nullable EmailAddress email) {
    this.name = name;
    this.email = email;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")  @Override
  public  Optional<String> getName() {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @JsonProperty("email")  @Override
  public  Optional<EmailAddress> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Copy current {@code HelpContact} with a new value for the {@link HelpContact#getName() name} attribute.
   * A value strict equality check is used to determine if an update is required.
   * @param value The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHelpContact withName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return intern(new ImmutableHelpContact(newValue, this.email));
  }

  /**
   * Copy current {@code HelpContact} with a new value for the {@link HelpContact#getName() name} attribute.
   * A value strict equality check is used to determine if an update is required.
   * If {@link Optional#isEmpty() empty} is passed then the field will be reset to it's default value.
   * @param optional The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHelpContact withName(Optional<String> optional) {
    @Nullable String newValue = optional.orElse(null);
    if (Objects.equals(this.name, newValue)) return this;
    return intern(new ImmutableHelpContact(newValue, this.email));
  }

  /**
   * Copy current {@code HelpContact} with a new value for the {@link HelpContact#getEmail() email} attribute.
   * A value strict equality check is used to determine if an update is required.
   * @param value The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHelpContact withEmail(EmailAddress value) {
    @Nullable EmailAddress newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return intern(new ImmutableHelpContact(this.name, newValue));
  }

  /**
   * Copy current {@code HelpContact} with a new value for the {@link HelpContact#getEmail() email} attribute.
   * A value strict equality check is used to determine if an update is required.
   * If {@link Optional#isEmpty() empty} is passed then the field will be reset to it's default value.
   * @param optional The attribute value to set, not null
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHelpContact withEmail(Optional<? extends EmailAddress> optional) {
    @Nullable EmailAddress newValue = optional.orElse(null);
    if (this.email == newValue) return this;
    return intern(new ImmutableHelpContact(this.name, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHelpContact} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHelpContact
        && fieldsEqual(0, (ImmutableHelpContact) another);
  }

  private boolean fieldsEqual(int ignored, ImmutableHelpContact another) {
    return Objects.equals(name, another.name)
        && Objects.equals(email, another.email);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code email}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(email);
    return h;
  }

  /**
   * Prints the immutable value {@code HelpContact} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HelpContact")
        .omitNullValues()
        .add("name", name)
        .add("email", email)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "HelpContact", generator = "Immutables")
  static final class JsonInput implements HelpContact {
     @Nullable
     Optional<String> name = Optional.empty();
     @Nullable
     Optional<EmailAddress> email = Optional.empty();

    @JsonProperty("name")
    public void setName(Optional<String> name) {
      this.name = name;
    }

    @JsonProperty("email")
    public void setEmail(Optional<EmailAddress> email) {
      this.email = email;
    }

    @Override
    public Optional<String> getName() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<EmailAddress> getEmail() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
   static ImmutableHelpContact fromJson(JsonInput json) {
    ImmutableHelpContact.Builder builder = ImmutableHelpContact.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.email != null) {
      builder.email(json.email);
    }
    return builder.build();
  }

  private static final ImmutableHelpContact DEFAULT_INSTANCE = intern(new ImmutableHelpContact());

  /**
   * Returns {@code HelpContact} instance equal to one built with {@link #builder()}.
   * @return A shared default instance 
   */
  public static ImmutableHelpContact getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * If instance is recognized to be a default then the object interned to the default instance is returned.
   * Otherwise instance returned as is.
   */
  private static ImmutableHelpContact intern(ImmutableHelpContact instance) {
    if (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.fieldsEqual(0, instance)) {
      return DEFAULT_INSTANCE;
    }
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link HelpContact} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HelpContact instance
   */
  public static ImmutableHelpContact copyOf(HelpContact instance) {
    if (instance instanceof ImmutableHelpContact) {
      return (ImmutableHelpContact) instance;
    }
    return ImmutableHelpContact.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHelpContact ImmutableHelpContact}.
   * @return A new ImmutableHelpContact builder
   */
  public static ImmutableHelpContact.Builder builder() {
    return new ImmutableHelpContact.Builder();
  }

  @org.immutables.value.Generated(from = "HelpContact", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements HelpContact.Builder {
    @Nullable
    private String name;
    @Nullable
    private EmailAddress email;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HelpContact} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @CanIgnoreReturnValue 
    @Override
    public final ImmutableHelpContact.Builder from(HelpContact instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> nameOptional = instance.getName();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<EmailAddress> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        email(emailOptional);
      }
      return this;
    }

    /**
     * Sets a value for the {@link HelpContact#getName() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableHelpContact.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Sets or resets an optional value for the {@link HelpContact#getName() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final ImmutableHelpContact.Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Sets a value for the {@link HelpContact#getEmail() email} attribute.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableHelpContact.Builder email(EmailAddress email) {
      this.email = Objects.requireNonNull(email, "email");
      return this;
    }

    /**
     * Sets or resets an optional value for the {@link HelpContact#getEmail() email} attribute.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final ImmutableHelpContact.Builder email(Optional<? extends EmailAddress> email) {
      this.email = email.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of the builder and resets it to it's initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableHelpContact.Builder clear() {
      name = null;
      email = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHelpContact ImmutableHelpContact}.
     * @return An immutable instance of HelpContact
     */
    public ImmutableHelpContact build() {
      return ImmutableHelpContact.intern(
          new ImmutableHelpContact(name, email));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
