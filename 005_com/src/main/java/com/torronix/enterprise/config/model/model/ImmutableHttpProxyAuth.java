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

/**
 * Authentication credentials for an HTTP proxy server.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "HttpProxyAuth", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHttpProxyAuth implements HttpProxyAuth {
  private final String username;
  private final EncryptedSecret password;

  private ImmutableHttpProxyAuth(String username, EncryptedSecret password) {
    this.username = username;
    this.password = password;
  }

  /**
   * The HTTP proxy server authentication username.
   */
  @JsonProperty("username")
  @Override
  public String getUsername() {
    return username;
  }

  /**
   * The HTTP proxy server authentication password.
   */
  @JsonProperty("password")
  @Override
  public EncryptedSecret getPassword() {
    return password;
  }

  /**
   * The HTTP proxy server authentication username.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyAuth withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableHttpProxyAuth(newValue, this.password);
  }

  /**
   * The HTTP proxy server authentication password.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyAuth withPassword(EncryptedSecret value) {
    if (this.password == value) return this;
    EncryptedSecret newValue = Objects.requireNonNull(value, "password");
    return new ImmutableHttpProxyAuth(this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpProxyAuth} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpProxyAuth
        && equalTo(0, (ImmutableHttpProxyAuth) another);
  }

  private boolean equalTo(int synthetic, ImmutableHttpProxyAuth another) {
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
   * Prints the immutable value {@code HttpProxyAuth} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HttpProxyAuth")
        .omitNullValues()
        .add("username", username)
        .add("password", password)
        .toString();
  }

  /**
   * Used by Jackson for (de)serialization of {@code HttpProxyAuth} values.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HttpProxyAuth", generator = "Immutables")
  static final class JsonDelegate implements HttpProxyAuth {
    @Nullable
    String username;
    @Nullable
    EncryptedSecret password;

    @JsonProperty("username")
    public void setUsername(String username) {
      this.username = username;
    }

    @JsonProperty("password")
    public void setPassword(EncryptedSecret password) {
      this.password = password;
    }

    @Override
    public String getUsername() { throw new UnsupportedOperationException(); } // silence compiler

    @Override
    public EncryptedSecret getPassword() { throw new UnsupportedOperationException(); } // silence compiler
  }

  /**
   * Used by Jackson for (de)serialization of {@code HttpProxyAuth} values.
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableHttpProxyAuth fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.username != null) {
      builder.username(json.username);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link HttpProxyAuth} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HttpProxyAuth instance
   */
  public static ImmutableHttpProxyAuth copyOf(HttpProxyAuth instance) {
    if (instance instanceof ImmutableHttpProxyAuth) {
      return (ImmutableHttpProxyAuth) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpProxyAuth ImmutableHttpProxyAuth}.
   * <pre>
   * ImmutableHttpProxyAuth.builder()
   *    .username(String) // required {@link HttpProxyAuth#getUsername() username}
   *    .password({@link EncryptedSecret}) // required {@link HttpProxyAuth#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableHttpProxyAuth builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of {@link ImmutableHttpProxyAuth ImmutableHttpProxyAuth}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpProxyAuth", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements HttpProxyAuth.Builder {
    private static final long USERNAME_INIT_BIT = 0x1L;
    private static final long PASSWORD_INIT_BIT = 0x2L;
    private long initBits = 0x3L;

    @Nullable
    private String username;
    @Nullable
    private EncryptedSecret password;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpProxyAuth} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(HttpProxyAuth instance) {
      Objects.requireNonNull(instance, "instance");
      username(instance.getUsername());
      password(instance.getPassword());
      return this;
    }

    /**
     * The HTTP proxy server authentication username.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("username")
    public final Builder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~USERNAME_INIT_BIT;
      return this;
    }

    /**
     * The HTTP proxy server authentication password.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("password")
    public final Builder password(EncryptedSecret password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~PASSWORD_INIT_BIT;
      return this;
    }

    /**
     * Clears the value of this builder
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x3L;
      username = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpProxyAuth ImmutableHttpProxyAuth}.
     * @return An immutable instance of HttpProxyAuth
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableHttpProxyAuth build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableHttpProxyAuth(username, password);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & USERNAME_INIT_BIT) != 0) attributes.add("username");
      if ((initBits & PASSWORD_INIT_BIT) != 0) attributes.add("password");
      return "Cannot build HttpProxyAuth, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
