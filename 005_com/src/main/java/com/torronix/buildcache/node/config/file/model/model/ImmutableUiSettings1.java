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
@Generated(from = "UiSettings_1", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableUiSettings1 implements UiSettings_1 {
  private final String username;
  private final String password;

  private ImmutableUiSettings1(String username, String password) {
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
  public String getPassword() {
    return password;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiSettings_1#getUsername() username} attribute.
 An equality check is used on attribute value to determine whether to return current or new instance of value object.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableUiSettings1 instance
   */
  public final ImmutableUiSettings1 withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableUiSettings1(newValue, this.password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiSettings_1#getPassword() password} attribute.
 An equality check is used on attribute value to determine whether to return current or new instance of value object.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   * @return A new ImmutableUiSettings1 instance
   */
  public final ImmutableUiSettings1 withPassword(String value) {
    String newValue = Objects.requireNonNull(value, "password");
    if (this.password.equals(newValue)) return this;
    return new ImmutableUiSettings1(this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUiSettings1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiSettings1
        && fieldsEqual(0, (ImmutableUiSettings1) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableUiSettings1 another) {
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
   * Prints the immutable value {@code UiSettings_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UiSettings_1")
        .omitNullValues()
        .add("username", username)
        .add("password", "****")
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiSettings_1", generator = "Immutables")
  static final class UiSettings1Json implements UiSettings_1 {
    @Nullable String username;
    @Nullable String password;
    @JsonProperty("username")
    public void setUsername(String username) {
      this.username = username;
    }
    @JsonProperty("password")
    public void setPassword(String password) {
      this.password = password;
    }
    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }
    @Override
    public String getPassword() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUiSettings1 fromJson(UiSettings1Json json) {
    UiSettings1Builder builder = ImmutableUiSettings1.builder();
    if (json.username != null) {
      builder.setUsername(json.username);
    }
    if (json.password != null) {
      builder.setPassword(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UiSettings_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiSettings1 instance
   */
  public static ImmutableUiSettings1 copyOf(UiSettings_1 instance) {
    if (instance instanceof ImmutableUiSettings1) {
      return (ImmutableUiSettings1) instance;
    }
    return ImmutableUiSettings1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiSettings1 ImmutableUiSettings1}.
   * <pre>
   * ImmutableUiSettings1.builder()
   *    .setUsername(String) // required {@link UiSettings_1#getUsername() username}
   *    .setPassword(String) // required {@link UiSettings_1#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableUiSettings1 builder
   */
  public static UiSettings1Builder builder() {
    return new UiSettings1Builder();
  }

  /**
   * Builds instances of type {@link ImmutableUiSettings1 ImmutableUiSettings1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code UiSettings1Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiSettings_1", generator = "Immutables")
  @NotThreadSafe
  public static final class UiSettings1Builder
      implements UiSettings_1.Builder {
    private static final long INIT_BIT_USERNAME = 0x1L;
    private static final long INIT_BIT_PASSWORD = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String username;
    private @Nullable String password;

    private UiSettings1Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UiSettings_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final UiSettings1Builder from(UiSettings_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setUsername(instance.getUsername());
      setPassword(instance.getPassword());
      return this;
    }

    /**
     * Initializes the value for the {@link UiSettings_1#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("username")
    @CanIgnoreReturnValue 
    public final UiSettings1Builder setUsername(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link UiSettings_1#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final UiSettings1Builder setPassword(String password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public UiSettings1Builder clear() {
      initBits = 0x3L;
      username = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUiSettings1 ImmutableUiSettings1}.
     * @return An immutable instance of UiSettings_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUiSettings1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUiSettings1(username, password);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build UiSettings_1, some of required attributes are not set " + attributes;
    }
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
