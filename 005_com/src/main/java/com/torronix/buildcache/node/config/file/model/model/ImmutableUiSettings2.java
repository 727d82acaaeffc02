package com.torronix.buildcache.node.config.file.model.model;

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

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "UiSettings_2", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableUiSettings2 implements UiSettings_2 {
  private final String username;
  private final ImmutableCryptographicHashedValue password;

  private ImmutableUiSettings2(String username, ImmutableCryptographicHashedValue password) {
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
  public ImmutableCryptographicHashedValue getPasswordValue() {
    return password;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiSettings_2#getUsername() username} attribute.
 An equality check is used on attribute value to determine whether to return current or new instance of value object.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableUiSettings2 instance
   */
  public final ImmutableUiSettings2 withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableUiSettings2(newValue, this.password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiSettings_2#getPassword() password} attribute.
 A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableUiSettings2 instance
   */
  public final ImmutableUiSettings2 withPassword(CryptographicHashedValue value) {
    if (this.password == value) return this;
    ImmutableCryptographicHashedValue newValue = ImmutableCryptographicHashedValue.builder().from(value).build();
    return new ImmutableUiSettings2(this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUiSettings2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiSettings2
        && fieldsEqual(0, (ImmutableUiSettings2) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableUiSettings2 another) {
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
   * Prints the immutable value {@code UiSettings_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UiSettings_2")
        .omitNullValues()
        .add("username", username)
        .add("password", password)
        .toString();
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUiSettings2 fromJson(UiSettings2Json json) {
    UiSettings2Builder builder = ImmutableUiSettings2.builder();
    if (json.username != null) {
      builder.setUsername(json.username);
    }
    if (json.password != null) {
      builder.setPassword(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UiSettings_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiSettings2 instance
   */
  public static ImmutableUiSettings2 copyOf(UiSettings_2 instance) {
    if (instance instanceof ImmutableUiSettings2) {
      return (ImmutableUiSettings2) instance;
    }
    return ImmutableUiSettings2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiSettings2 ImmutableUiSettings2}.
   * <pre>
   * ImmutableUiSettings2.builder()
   *    .setUsername(String) // required {@link UiSettings_2#getUsername() username}
   *    .setPassword(com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue) // required {@link UiSettings_2#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableUiSettings2 builder
   */
  public static UiSettings2Builder builder() {
    return new UiSettings2Builder();
  }

  private static @Nullable ImmutableCryptographicHashedValue buildPassword(@Nullable ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableCryptographicHashedValue toPassword(@Nullable CryptographicHashedValue instance) {
    return instance == null ? null : ImmutableCryptographicHashedValue.builder().from(instance).build();
  }

  private static @Nullable ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder toPasswordBuilder(@Nullable CryptographicHashedValue instance) {
    return instance == null ? null : ImmutableCryptographicHashedValue.builder().from(instance);
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @Override
  public CryptographicHashedValue getPassword() {
    return getPasswordValue();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiSettings_2", generator = "Immutables")
  static final class UiSettings2Json implements UiSettings_2 {
    @Nullable String username;
    @Nullable CryptographicHashedValue password;
    @JsonProperty("username")
    public void setUsername(String username) {
      this.username = username;
    }
    @JsonProperty("password")
    public void setPassword(CryptographicHashedValue password) {
      this.password = password;
    }
    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }
    @Override
    public CryptographicHashedValue getPassword() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableUiSettings2 ImmutableUiSettings2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code UiSettings2Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiSettings_2", generator = "Immutables")
  @NotThreadSafe
  public static final class UiSettings2Builder
      implements UiSettings_2.Builder {
    private static final long INIT_BIT_USERNAME = 0x1L;
    private static final long INIT_BIT_PASSWORD = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String username;
    private @Nullable ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder password;

    private UiSettings2Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UiSettings_2} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final UiSettings2Builder from(UiSettings_2 instance) {
      Objects.requireNonNull(instance, "instance");
      setUsername(instance.getUsername());
      setPassword(instance.getPassword());
      return this;
    }

    /**
     * Initializes the value for the {@link UiSettings_2#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("username")
    @CanIgnoreReturnValue 
    public final UiSettings2Builder setUsername(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link UiSettings_2#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final UiSettings2Builder setPassword(CryptographicHashedValue password) {
      this.password = ImmutableCryptographicHashedValue.builder().from(copyPassword(password));
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Returns builder for {@link UiSettings_2#getPassword() password} attribute. Initializes it if it was not yet.
     * @return builder for {@link UiSettings_2#getPassword() password} to set its properties
     */
    @JsonProperty("password")
    public final ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder passwordBuilder() {
      if (this.password == null) {
        this.password = ImmutableCryptographicHashedValue.builder();
      }
      initBits &= ~INIT_BIT_PASSWORD;
      return this.password;
    }

    /**
     * Set {@link ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder builder} to build {@link UiSettings_2#getPassword() password} attribute.
     * @param builder The builder to initialize the attribute with
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final UiSettings2Builder setPasswordBuilder(ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder builder) {
      this.password = builder;
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public UiSettings2Builder clear() {
      initBits = 0x3L;
      username = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUiSettings2 ImmutableUiSettings2}.
     * @return An immutable instance of UiSettings_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUiSettings2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUiSettings2(username, createPassword(password));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build UiSettings_2, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableCryptographicHashedValue createPassword(@Nullable ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableCryptographicHashedValue copyPassword(@Nullable CryptographicHashedValue instance) {
      return instance == null ? null : ImmutableCryptographicHashedValue.builder().from(instance).build();
    }

    private static @Nullable ImmutableCryptographicHashedValue.CryptographicHashedValueBuilder copyPasswordBuilder(@Nullable CryptographicHashedValue instance) {
      return instance == null ? null : ImmutableCryptographicHashedValue.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
