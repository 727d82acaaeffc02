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

@Generated(from = "SmtpAuthentication", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableSmtpAuthentication implements SmtpAuthentication {
  private final SmtpAuthentication.AuthenticationType type;
  private final String username;
  private final EncryptedSecret password;

  private ImmutableSmtpAuthentication(
      SmtpAuthentication.AuthenticationType type,
      String username,
      EncryptedSecret password) {
    this.type = type;
    this.username = username;
    this.password = password;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public SmtpAuthentication.AuthenticationType getType() {
    return type;
  }

  /**
   * @return The value of the {@code username} attribute
   */
  @JsonProperty("username")
  @Override
  public String getUsername() {
    return username;
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @JsonProperty("password")
  @Override
  public EncryptedSecret getPassword() {
    return password;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SmtpAuthentication#getType() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSmtpAuthentication withType(SmtpAuthentication.AuthenticationType value) {
    SmtpAuthentication.AuthenticationType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new ImmutableSmtpAuthentication(newValue, this.username, this.password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SmtpAuthentication#getUsername() username} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSmtpAuthentication withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableSmtpAuthentication(this.type, newValue, this.password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SmtpAuthentication#getPassword() password} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSmtpAuthentication withPassword(EncryptedSecret value) {
    if (this.password == value) return this;
    EncryptedSecret newValue = Objects.requireNonNull(value, "password");
    return new ImmutableSmtpAuthentication(this.type, this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSmtpAuthentication} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSmtpAuthentication
        && equalTo(0, (ImmutableSmtpAuthentication) another);
  }

  private boolean equalTo(int synthetic, ImmutableSmtpAuthentication another) {
    return type.equals(another.type)
        && username.equals(another.username)
        && password.equals(another.password);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code username}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + username.hashCode();
    h += (h << 5) + password.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SmtpAuthentication} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SmtpAuthentication")
        .omitNullValues()
        .add("type", type)
        .add("username", username)
        .add("password", password)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SmtpAuthentication", generator = "Immutables")
  static final class JsonDraft implements SmtpAuthentication {
    @Nullable
    SmtpAuthentication.AuthenticationType type;
    @Nullable
    String username;
    @Nullable
    EncryptedSecret password;
  
    @JsonProperty("type")
    public void setType(SmtpAuthentication.AuthenticationType type) {
      this.type = type;
    }
  
    @JsonProperty("username")
    public void setUsername(String username) {
      this.username = username;
    }
  
    @JsonProperty("password")
    public void setPassword(EncryptedSecret password) {
      this.password = password;
    }
  
    @Override
    public SmtpAuthentication.AuthenticationType getType() { throw new UnsupportedOperationException(); }
  
    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }
  
    @Override
    public EncryptedSecret getPassword() { throw new UnsupportedOperationException(); }
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSmtpAuthentication fromJson(JsonDraft json) {
    ImmutableSmtpAuthenticationBuilder builder = ImmutableSmtpAuthentication.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.username != null) {
      builder.username(json.username);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SmtpAuthentication} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SmtpAuthentication instance
   */
  public static ImmutableSmtpAuthentication copyOf(SmtpAuthentication instance) {
    if (instance instanceof ImmutableSmtpAuthentication) {
      return (ImmutableSmtpAuthentication) instance;
    }
    return ImmutableSmtpAuthentication.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSmtpAuthentication ImmutableSmtpAuthentication}.
   * <pre>
   * ImmutableSmtpAuthentication.builder()
   *    .type(com.torronix.enterprise.config.model.model.SmtpAuthentication.AuthenticationType) // required {@link SmtpAuthentication#getType() type}
   *    .username(String) // required {@link SmtpAuthentication#getUsername() username}
   *    .password(com.torronix.enterprise.config.model.model.EncryptedSecret) // required {@link SmtpAuthentication#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableSmtpAuthentication builder
   */
  public static ImmutableSmtpAuthenticationBuilder builder() {
    return new ImmutableSmtpAuthenticationBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableSmtpAuthentication ImmutableSmtpAuthentication}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableSmtpAuthenticationBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SmtpAuthentication", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableSmtpAuthenticationBuilder implements SmtpAuthentication.Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_USERNAME = 0x2L;
    private static final long INIT_BIT_PASSWORD = 0x4L;
    private long initBits = 0x7L;

    private @Nullable SmtpAuthentication.AuthenticationType type;
    private @Nullable String username;
    private @Nullable EncryptedSecret password;

    private ImmutableSmtpAuthenticationBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SmtpAuthentication} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableSmtpAuthenticationBuilder from(SmtpAuthentication instance) {
      Objects.requireNonNull(instance, "instance");
      type(instance.getType());
      username(instance.getUsername());
      password(instance.getPassword());
      return this;
    }

    /**
     * Initializes the value for the {@link SmtpAuthentication#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    @CanIgnoreReturnValue 
    public final ImmutableSmtpAuthenticationBuilder type(SmtpAuthentication.AuthenticationType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link SmtpAuthentication#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("username")
    @CanIgnoreReturnValue 
    public final ImmutableSmtpAuthenticationBuilder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link SmtpAuthentication#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final ImmutableSmtpAuthenticationBuilder password(EncryptedSecret password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Resets the builder to pristine state, allowing to reuse existing builder.
     */
    @CanIgnoreReturnValue 
    public ImmutableSmtpAuthenticationBuilder clear() {
      initBits = 0x7L;
      type = null;
      username = null;
      password = null;
      return this;
    }

    /**
     * Creates a new {@link ImmutableSmtpAuthentication ImmutableSmtpAuthentication} instance.
     * @return An immutable instance of SmtpAuthentication
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSmtpAuthentication build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSmtpAuthentication(type, username, password);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build SmtpAuthentication, some of required attributes are not set " + attributes;
    }

	@Override
	public Buildable buildConfig() {
		return build();
	}
  }
}
