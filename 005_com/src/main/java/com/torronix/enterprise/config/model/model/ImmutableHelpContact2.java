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
 * Immutable help contact with an optional name and an optional email address.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "HelpContact_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHelpContact2 implements HelpContact_1 {
  @Nullable
  private final String name;
  @Nullable
  private final EmailAddress email;

  private ImmutableHelpContact2() {
    this.name = null;
    this.email = null;
  }

  private ImmutableHelpContact2(
      @Nullable String name,
      @Nullable EmailAddress email) {
    this.name = name;
    this.email = email;
  }

  /**
   * The optional contact name.
   */
  @JsonProperty("name")
  @Override
  public Optional<String> getName() {
    return Optional.ofNullable(name);
  }

  /**
   * The optional contact email address.
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailAddress> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Copies this value with a new contact name.
   * @param value The {@link #getName name} attribute value
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHelpContact2 withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return intern(new ImmutableHelpContact2(newValue, this.email));
  }

  /**
   * Copies this value with a new optional contact name.
   * @param optional An optional value for {@link #getName name}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHelpContact2 withName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return intern(new ImmutableHelpContact2(value, this.email));
  }

  /**
   * Copies this value with a new contact email address.
   * @param value The {@link #getEmail email} attribute value
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHelpContact2 withEmail(EmailAddress value) {
    EmailAddress newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return intern(new ImmutableHelpContact2(this.name, newValue));
  }

  /**
   * Copies this value with a new optional contact email address.
   * @param optional An optional value for {@link #getEmail email}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHelpContact2 withEmail(Optional<? extends EmailAddress> optional) {
    @Nullable EmailAddress value = optional.orElse(null);
    if (this.email == value) return this;
    return intern(new ImmutableHelpContact2(this.name, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHelpContact2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHelpContact2
        && equalTo(0, (ImmutableHelpContact2) another);
  }

  private boolean equalTo(int synthetic, ImmutableHelpContact2 another) {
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
   * Prints the immutable value {@code HelpContact_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HelpContact_1")
        .omitNullValues()
        .add("name", name)
        .add("email", email)
        .toString();
  }

  /**
   * Used by Jackson for (de)serialization of {@code HelpContact_1} values.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HelpContact_1", generator = "Immutables")
  static final class JsonDelegate implements HelpContact_1 {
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
    public Optional<String> getName() { throw new UnsupportedOperationException(); } // silence compiler

    @Override
    public Optional<EmailAddress> getEmail() { throw new UnsupportedOperationException(); } // silence compiler
  }

  /**
   * Used by Jackson for (de)serialization of {@code HelpContact_1} values.
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableHelpContact2 fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.email != null) {
      builder.email(json.email);
    }
    return builder.build();
  }

  private static final ImmutableHelpContact2 EMPTY_INSTANCE = intern(new ImmutableHelpContact2());

  /**
   * Returns an empty value. An empty value has all of its attributes equal to their empty or default value.
   */
  public static ImmutableHelpContact2 empty() {
    return EMPTY_INSTANCE;
  }

  // Returns the shared empty instance for any value equal to it.
  private static ImmutableHelpContact2 intern(ImmutableHelpContact2 instance) {
    return EMPTY_INSTANCE != null && EMPTY_INSTANCE.equalTo(0, instance) ? EMPTY_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link HelpContact_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HelpContact_1 instance
   */
  public static ImmutableHelpContact2 copyOf(HelpContact_1 instance) {
    if (instance instanceof ImmutableHelpContact2) {
      return (ImmutableHelpContact2) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHelpContact2}.
   * @return A new ImmutableHelpContact2 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of {@link ImmutableHelpContact2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HelpContact_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements HelpContact_1.Builder {
    @Nullable
    private String name;
    @Nullable
    private EmailAddress email;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HelpContact_1} instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(HelpContact_1 instance) {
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
     * Initializes the value for the {@link HelpContact_1#getName() name} attribute.
     * @param value The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(String value) {
      this.name = Objects.requireNonNull(value, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link HelpContact_1#getName() name} to value.
     * @param value The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("name")
    public final Builder name(Optional<String> value) {
      this.name = value.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link HelpContact_1#getEmail() email} attribute.
     * @param value The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder email(EmailAddress value) {
      this.email = Objects.requireNonNull(value, "email");
      return this;
    }

    /**
     * Initializes the optional value {@link HelpContact_1#getEmail() email} to value.
     * @param value The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("email")
    public final Builder email(Optional<? extends EmailAddress> value) {
      this.email = value.orElse(null);
      return this;
    }

    /**
     * Clears the value of this builder
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      name = null;
      email = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHelpContact2}.
     * @return An immutable instance of HelpContact_1
     */
    public ImmutableHelpContact2 build() {
      return ImmutableHelpContact2.intern(new ImmutableHelpContact2(name, email));
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
