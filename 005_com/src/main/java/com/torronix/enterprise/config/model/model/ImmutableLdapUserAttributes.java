package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "LdapUserAttributes", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableLdapUserAttributes implements LdapUserAttributes {
  private final String userName;
  private final String firstName;
  private final String lastName;
  private final String email;
  private final String uuid;

  private ImmutableLdapUserAttributes(
      String userName,
      String firstName,
      String lastName,
      String email,
      String uuid) {
    this.userName = userName;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.uuid = uuid;
  }

  /**
   * @return The value of the {@code userName} attribute
   */
  @JsonProperty("userName")
  @Override
  public String getUserName() {
    return userName;
  }

  /**
   * @return The value of the {@code firstName} attribute
   */
  @JsonProperty("firstName")
  @Override
  public String getFirstName() {
    return firstName;
  }

  /**
   * @return The value of the {@code lastName} attribute
   */
  @JsonProperty("lastName")
  @Override
  public String getLastName() {
    return lastName;
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @JsonProperty("email")
  @Override
  public String getEmail() {
    return email;
  }

  /**
   * @return The value of the {@code uuid} attribute
   */
  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapUserAttributes#getUserName() userName} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUserAttributes withUserName(String value) {
    String newValue = Objects.requireNonNull(value, "userName");
    if (this.userName.equals(newValue)) return this;
    return new ImmutableLdapUserAttributes(newValue, this.firstName, this.lastName, this.email, this.uuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapUserAttributes#getFirstName() firstName} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firstName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUserAttributes withFirstName(String value) {
    String newValue = Objects.requireNonNull(value, "firstName");
    if (this.firstName.equals(newValue)) return this;
    return new ImmutableLdapUserAttributes(this.userName, newValue, this.lastName, this.email, this.uuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapUserAttributes#getLastName() lastName} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUserAttributes withLastName(String value) {
    String newValue = Objects.requireNonNull(value, "lastName");
    if (this.lastName.equals(newValue)) return this;
    return new ImmutableLdapUserAttributes(this.userName, this.firstName, newValue, this.email, this.uuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapUserAttributes#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for email
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUserAttributes withEmail(String value) {
    String newValue = Objects.requireNonNull(value, "email");
    if (this.email.equals(newValue)) return this;
    return new ImmutableLdapUserAttributes(this.userName, this.firstName, this.lastName, newValue, this.uuid);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LdapUserAttributes#getUuid() uuid} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uuid
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLdapUserAttributes withUuid(String value) {
    String newValue = Objects.requireNonNull(value, "uuid");
    if (this.uuid.equals(newValue)) return this;
    return new ImmutableLdapUserAttributes(this.userName, this.firstName, this.lastName, this.email, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLdapUserAttributes} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLdapUserAttributes
        && equalTo(0, (ImmutableLdapUserAttributes) another);
  }

  private boolean equalTo(int synthetic, ImmutableLdapUserAttributes another) {
    return userName.equals(another.userName)
        && firstName.equals(another.firstName)
        && lastName.equals(another.lastName)
        && email.equals(another.email)
        && uuid.equals(another.uuid);
  }

  /**
   * Computes a hash code from attributes: {@code userName}, {@code firstName}, {@code lastName}, {@code email}, {@code uuid}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + userName.hashCode();
    h += (h << 5) + firstName.hashCode();
    h += (h << 5) + lastName.hashCode();
    h += (h << 5) + email.hashCode();
    h += (h << 5) + uuid.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LdapUserAttributes} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LdapUserAttributes")
        .omitNullValues()
        .add("userName", userName)
        .add("firstName", firstName)
        .add("lastName", lastName)
        .add("email", email)
        .add("uuid", uuid)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LdapUserAttributes", generator = "Immutables")
  static final class Json
          implements LdapUserAttributes {
    @Nullable String userName;
    @Nullable String firstName;
    @Nullable String lastName;
    @Nullable String email;
    @Nullable String uuid;
    Json() {
    }
    @JsonProperty("userName") public void setUserName(String userName) {
      this.userName = userName;
    }
    @JsonProperty("firstName") public void setFirstName(String firstName) {
      this.firstName = firstName;
    }
    @JsonProperty("lastName") public void setLastName(String lastName) {
      this.lastName = lastName;
    }
    @JsonProperty("email") public void setEmail(String email) {
      this.email = email;
    }
    @JsonProperty("uuid") public void setUuid(String uuid) {
      this.uuid = uuid;
    }
    @Override
    public String getUserName() { throw new UnsupportedOperationException(); }
    @Override
    public String getFirstName() { throw new UnsupportedOperationException(); }
    @Override
    public String getLastName() { throw new UnsupportedOperationException(); }
    @Override
    public String getEmail() { throw new UnsupportedOperationException(); }
    @Override
    public String getUuid() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLdapUserAttributes fromJson(Json json) {
    Builder builder = ImmutableLdapUserAttributes.builder();
    if (json.userName != null) {
      builder.setUserName(json.userName);
    }
    if (json.firstName != null) {
      builder.setFirstName(json.firstName);
    }
    if (json.lastName != null) {
      builder.setLastName(json.lastName);
    }
    if (json.email != null) {
      builder.setEmail(json.email);
    }
    if (json.uuid != null) {
      builder.setUuid(json.uuid);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LdapUserAttributes} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LdapUserAttributes instance
   */
  public static ImmutableLdapUserAttributes copyOf(LdapUserAttributes instance) {
    if (instance instanceof ImmutableLdapUserAttributes) {
      return (ImmutableLdapUserAttributes) instance;
    }
    return ImmutableLdapUserAttributes.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLdapUserAttributes ImmutableLdapUserAttributes}.
   * <pre>
   * ImmutableLdapUserAttributes.builder()
   *    .setUserName(String) // required {@link LdapUserAttributes#getUserName() userName}
   *    .setFirstName(String) // required {@link LdapUserAttributes#getFirstName() firstName}
   *    .setLastName(String) // required {@link LdapUserAttributes#getLastName() lastName}
   *    .setEmail(String) // required {@link LdapUserAttributes#getEmail() email}
   *    .setUuid(String) // required {@link LdapUserAttributes#getUuid() uuid}
   *    .build();
   * </pre>
   * @return A new ImmutableLdapUserAttributes builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLdapUserAttributes ImmutableLdapUserAttributes}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LdapUserAttributes", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LdapUserAttributes.LdapUserAttributesBuilder {
    private static final long INIT_BIT_USER_NAME = 0x1L;
    private static final long INIT_BIT_FIRST_NAME = 0x2L;
    private static final long INIT_BIT_LAST_NAME = 0x4L;
    private static final long INIT_BIT_EMAIL = 0x8L;
    private static final long INIT_BIT_UUID = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String userName;
    private @Nullable String firstName;
    private @Nullable String lastName;
    private @Nullable String email;
    private @Nullable String uuid;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.LdapUserAttributes} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(LdapUserAttributes instance) {
      Objects.requireNonNull(instance, "instance");
      {
        String value = instance.getUserName();
        setUserName(value);
      }
      {
        String value = instance.getFirstName();
        setFirstName(value);
      }
      {
        String value = instance.getLastName();
        setLastName(value);
      }
      {
        String value = instance.getEmail();
        setEmail(value);
      }
      {
        String value = instance.getUuid();
        setUuid(value);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUserAttributes#getUserName() userName} attribute.
     * @param userName The value for userName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userName")
    @CanIgnoreReturnValue 
    public final Builder setUserName(String userName) {
      this.userName = Objects.requireNonNull(userName, "userName");
      initBits &= ~INIT_BIT_USER_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUserAttributes#getFirstName() firstName} attribute.
     * @param firstName The value for firstName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("firstName")
    @CanIgnoreReturnValue 
    public final Builder setFirstName(String firstName) {
      this.firstName = Objects.requireNonNull(firstName, "firstName");
      initBits &= ~INIT_BIT_FIRST_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUserAttributes#getLastName() lastName} attribute.
     * @param lastName The value for lastName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastName")
    @CanIgnoreReturnValue 
    public final Builder setLastName(String lastName) {
      this.lastName = Objects.requireNonNull(lastName, "lastName");
      initBits &= ~INIT_BIT_LAST_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUserAttributes#getEmail() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder setEmail(String email) {
      this.email = Objects.requireNonNull(email, "email");
      initBits &= ~INIT_BIT_EMAIL;
      return this;
    }

    /**
     * Initializes the value for the {@link LdapUserAttributes#getUuid() uuid} attribute.
     * @param uuid The value for uuid 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("uuid")
    @CanIgnoreReturnValue 
    public final Builder setUuid(String uuid) {
      this.uuid = Objects.requireNonNull(uuid, "uuid");
      initBits &= ~INIT_BIT_UUID;
      return this;
    }

    /**
     * Clears the value of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1fL;
      userName = null;
      firstName = null;
      lastName = null;
      email = null;
      uuid = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLdapUserAttributes ImmutableLdapUserAttributes}.
     * @return An immutable instance of LdapUserAttributes
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLdapUserAttributes build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLdapUserAttributes(
          userName, 
          firstName, 
          lastName, 
          email, 
          uuid);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_USER_NAME) != 0) attributes.add("userName");
      if ((initBits & INIT_BIT_FIRST_NAME) != 0) attributes.add("firstName");
      if ((initBits & INIT_BIT_LAST_NAME) != 0) attributes.add("lastName");
      if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
      if ((initBits & INIT_BIT_UUID) != 0) attributes.add("uuid");
      return "Cannot build LdapUserAttributes, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
