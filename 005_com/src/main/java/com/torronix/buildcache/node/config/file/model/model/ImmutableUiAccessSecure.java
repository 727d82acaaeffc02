package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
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

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "UiAccessSecure", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableUiAccessSecure implements UiAccessSecure {
  private final String username;
  private final Sha256HashedSecretString password;

  private ImmutableUiAccessSecure(String username, Sha256HashedSecretString password) {
    this.username = username;
    this.password = password;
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
  public Sha256HashedSecretString getPassword() {
    return password;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiAccessSecure#getUsername() username} attribute.
 An equality check is used on attribute value to determine whether to return current or new instance of value object.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableUiAccessSecure instance
   */
  public final ImmutableUiAccessSecure withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableUiAccessSecure(newValue, this.password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiAccessSecure#getPassword() password} attribute.
 A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableUiAccessSecure instance
   */
  public final ImmutableUiAccessSecure withPassword(Sha256HashedSecretString value) {
    if (this.password == value) return this;
    Sha256HashedSecretString newValue = Objects.requireNonNull(value, "password");
    return new ImmutableUiAccessSecure(this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUiAccessSecure} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiAccessSecure
        && fieldsEqual(0, (ImmutableUiAccessSecure) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableUiAccessSecure another) {
    return username.equals(another.username)
        && password.equals(another.password);
  }

  /**
   * Computes a hash code from attributes: {@code username}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + username.hashCode();
    h += (h << 5) + password.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UiAccessSecure} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UiAccessSecure")
        .omitNullValues()
        .add("username", username)
        .add("password", password)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiAccessSecure", generator = "Immutables")
  static final class UiAccessSecureJson implements UiAccessSecure {
    @Nullable String username;
    @Nullable Sha256HashedSecretString password;
    @JsonProperty("username")
    public void setUsername(String username) {
      this.username = username;
    }
    @JsonProperty("password")
    public void setPassword(Sha256HashedSecretString password) {
      this.password = password;
    }
    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }
    @Override
    public Sha256HashedSecretString getPassword() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUiAccessSecure fromJson(UiAccessSecureJson json) {
    UiAccessSecureBuilder builder = ImmutableUiAccessSecure.builder();
    if (json.username != null) {
      builder.setUsername(json.username);
    }
    if (json.password != null) {
      builder.setPassword(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UiAccessSecure} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiAccessSecure instance
   */
  public static ImmutableUiAccessSecure copyOf(UiAccessSecure instance) {
    if (instance instanceof ImmutableUiAccessSecure) {
      return (ImmutableUiAccessSecure) instance;
    }
    return ImmutableUiAccessSecure.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiAccessSecure ImmutableUiAccessSecure}.
   * <pre>
   * ImmutableUiAccessSecure.builder()
   *    .setUsername(String) // required {@link UiAccessSecure#getUsername() username}
   *    .setPassword(com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString) // required {@link UiAccessSecure#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableUiAccessSecure builder
   */
  public static UiAccessSecureBuilder builder() {
    return new UiAccessSecureBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableUiAccessSecure ImmutableUiAccessSecure}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code UiAccessSecureBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiAccessSecure", generator = "Immutables")
  @NotThreadSafe
  public static final class UiAccessSecureBuilder
      implements UiAccessSecure.Builder {
    private static final long INIT_BIT_USERNAME = 0x1L;
    private static final long INIT_BIT_PASSWORD = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String username;
    private @Nullable Sha256HashedSecretString password;

    private UiAccessSecureBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UiAccessSecure} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final UiAccessSecureBuilder from(UiAccessSecure instance) {
      Objects.requireNonNull(instance, "instance");
      setUsername(instance.getUsername());
      setPassword(instance.getPassword());
      return this;
    }

    /**
     * Initializes the value for the {@link UiAccessSecure#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("username")
    @CanIgnoreReturnValue 
    public final UiAccessSecureBuilder setUsername(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link UiAccessSecure#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final UiAccessSecureBuilder setPassword(Sha256HashedSecretString password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public UiAccessSecureBuilder clear() {
      initBits = 0x3L;
      username = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUiAccessSecure ImmutableUiAccessSecure}.
     * @return An immutable instance of UiAccessSecure
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUiAccessSecure build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUiAccessSecure(username, password);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build UiAccessSecure, some of required attributes are not set " + attributes;
    }
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
