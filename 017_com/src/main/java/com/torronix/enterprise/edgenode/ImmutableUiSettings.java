package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "UiSettings_2", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableUiSettings implements UiSettings_2 {
  private final String username;
  private final HashedSecret password;

  ImmutableUiSettings(String username, HashedSecret password) {
    this.username = username;
    this.password = password;
  }

  /**
   * @return The value of the {@code username} attribute
   */
  @JsonProperty(value = "username", required = true)
  @Override
  public String getUsername() {
    return username;
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @JsonProperty(value = "password", required = true)
  public HashedSecret getPasswordSettings() {
    return password;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiSettings_2#getUsername() username} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableUiSettings withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableUiSettings(newValue, this.password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UiSettings_2#getPassword() password} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableUiSettings withPassword(CryptographicHashedValue value) {
    if (this.password == value) return this;
    HashedSecret newValue = HashedSecret.builder().from(value).build();
    return new ImmutableUiSettings(this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUiSettings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUiSettings
        && isEqualTo((ImmutableUiSettings) another);
  }

  private boolean isEqualTo(ImmutableUiSettings another) {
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

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableUiSettings fromJson(UiSettingsJson json) {
    ImmutableUiSettings.UiSettingsBuilder builder = ImmutableUiSettings.builder();
    if (json.username != null) {
      builder.username(json.username);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UiSettings_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiSettings_2 instance
   */
  public static ImmutableUiSettings copyOf(UiSettings_2 instance) {
    if (instance instanceof ImmutableUiSettings) {
      return (ImmutableUiSettings) instance;
    }
    return ImmutableUiSettings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUiSettings ImmutableUiSettings}.
   * <pre>
   * ImmutableUiSettings.builder()
   *    .username(String) // required {@link UiSettings_2#getUsername() username}
   *    .password(CryptographicHashedValue) // required {@link UiSettings_2#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableUiSettings builder
   */
  public static ImmutableUiSettings.UiSettingsBuilder builder() {
    return new ImmutableUiSettings.UiSettingsBuilder();
  }

  @Nullable
  private static HashedSecret buildPassword(@Nullable HashedSecret.HashedSecretBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static HashedSecret toPassword(@Nullable CryptographicHashedValue instance) {
    return instance == null ? null : HashedSecret.builder().from(instance).build();
  }

  @Nullable
  private static HashedSecret.HashedSecretBuilder toPasswordBuilder(@Nullable CryptographicHashedValue instance) {
    return instance == null ? null : HashedSecret.builder().from(instance);
  }

  public static final class UiSettingsBuilder implements UiSettings_2.HashedUiCredentialsBuilder {
    private static final long INIT_BIT_USERNAME = 0x1L;
    private static final long INIT_BIT_PASSWORD = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String username;
    private @Nullable HashedSecret.HashedSecretBuilder password;

    UiSettingsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UiSettings_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableUiSettings.UiSettingsBuilder from(UiSettings_2 instance) {
      Objects.requireNonNull(instance, "instance");
      username(instance.getUsername());
      password(instance.getPassword());
      return this;
    }

    /**
     * Initializes the value for the {@link UiSettings_2#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "username", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableUiSettings.UiSettingsBuilder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link UiSettings_2#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableUiSettings.UiSettingsBuilder password(CryptographicHashedValue password) {
      this.password = HashedSecret.builder().from(toPassword(password));
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Builder accessor for configuring the {@link UiSettings_2#getPassword() password} attribute.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    public final ImmutableUiSettings.UiSettingsBuilder configurePassword(Consumer<HashedSecret.HashedSecretBuilder> configure) {
      @Nullable HashedSecret.HashedSecretBuilder builder = this.password;
      if (builder == null) {
        builder = HashedSecret.builder();
        this.password = builder;
      }
      initBits &= ~INIT_BIT_PASSWORD;
      configure.accept(builder);
      return this;
    }

    /**
     * Builder accessor for the {@link UiSettings_2#getPassword() password} attribute.
     * @return a builder for HashedSecret
     */
    @JsonProperty(value = "password", required = true)
    public final HashedSecret.HashedSecretBuilder passwordBuilder() {
      @Nullable HashedSecret.HashedSecretBuilder builder = this.password;
      if (builder == null) {
        builder = HashedSecret.builder();
        this.password = builder;
      }
      initBits &= ~INIT_BIT_PASSWORD;
      return builder;
    }

    /**
     * Initializes the value for the {@link UiSettings_2#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableUiSettings.UiSettingsBuilder password(HashedSecret.HashedSecretBuilder password) {
      this.password = password;
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Clears required attributes which has no defaults.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableUiSettings.UiSettingsBuilder clear() {
      initBits = 0x3L;
      username = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUiSettings ImmutableUiSettings}.
     * @return An immutable instance of UiSettings_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUiSettings build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUiSettings(username, buildPassword(password));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build UiSettings_2, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static HashedSecret buildPassword(@Nullable HashedSecret.HashedSecretBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static HashedSecret toPassword(@Nullable CryptographicHashedValue instance) {
      return instance == null ? null : HashedSecret.builder().from(instance).build();
    }

    @Nullable
    private static HashedSecret.HashedSecretBuilder toPasswordBuilder(@Nullable CryptographicHashedValue instance) {
      return instance == null ? null : HashedSecret.builder().from(instance);
    }

    public BuildableValue build4() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "UiSettings_2", generator = "Immutables")
  static final class UiSettingsJson implements UiSettings_2 {
    @JsonIgnore @Nullable String username;
    @JsonIgnore @Nullable CryptographicHashedValue password;

    UiSettingsJson() {
    }

    @JsonProperty(value = "username", required = true)
    public void setUsername(String username) {
      this.username = username;
    }

    @JsonProperty(value = "password", required = true)
    public void setPassword(CryptographicHashedValue password) {
      this.password = password;
    }

    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }

    @Override
    public CryptographicHashedValue getPassword() { throw new UnsupportedOperationException(); }
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @Override
  public CryptographicHashedValue getPassword() {
    return getPasswordSettings();
  }
}
