package com.torronix.enterprise.config.model.model;

import com.google.common.net.HostAndPort;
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
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EmailConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEmailConfig implements EmailConfig {
  private final EmailAddress administratorAddress;
  private final EmailAddress fromAddress;
  private final HostAndPort smtpServer;
  private final @Nullable SmtpAuthentication authentication;
  private final @Nullable TlsMode sslProtocol;

  private ImmutableEmailConfig(
      EmailAddress administratorAddress,
      EmailAddress fromAddress,
      HostAndPort smtpServer,
      @Nullable SmtpAuthentication authentication,
      @Nullable TlsMode sslProtocol) {
    this.administratorAddress = administratorAddress;
    this.fromAddress = fromAddress;
    this.smtpServer = smtpServer;
    this.authentication = authentication;
    this.sslProtocol = sslProtocol;
  }

  /**
   * @return The administratorAddress value
   */
  @JsonProperty("administratorAddress")
  @Override
  public EmailAddress getAdministratorAddress() {
    return administratorAddress;
  }

  /**
   * @return The fromAddress value
   */
  @JsonProperty("fromAddress")
  @Override
  public EmailAddress getFromAddress() {
    return fromAddress;
  }

  /**
   * @return The smtpServer value
   */
  @JsonProperty("smtpServer")
  @Override
  public HostAndPort getSmtpServer() {
    return smtpServer;
  }

  /**
   * @return The authentication value
   */
  @JsonProperty("authentication")
  @Override
  public Optional<SmtpAuthentication> getAuthentication() {
    return Optional.ofNullable(authentication);
  }

  /**
   * @return The sslProtocol value
   */
  @JsonProperty("sslProtocol")
  @Override
  public Optional<TlsMode> getSslProtocol() {
    return Optional.ofNullable(sslProtocol);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EmailConfig#getAdministratorAddress() administratorAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for administratorAddress
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEmailConfig withAdministratorAddress(EmailAddress value) {
    if (this.administratorAddress == value) return this;
    EmailAddress newValue = Objects.requireNonNull(value, "administratorAddress");
    return new ImmutableEmailConfig(
        newValue,
        this.fromAddress,
        this.smtpServer,
        this.authentication,
        this.sslProtocol);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EmailConfig#getFromAddress() fromAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fromAddress
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEmailConfig withFromAddress(EmailAddress value) {
    if (this.fromAddress == value) return this;
    EmailAddress newValue = Objects.requireNonNull(value, "fromAddress");
    return new ImmutableEmailConfig(
        this.administratorAddress,
        newValue,
        this.smtpServer,
        this.authentication,
        this.sslProtocol);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EmailConfig#getSmtpServer() smtpServer} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for smtpServer
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEmailConfig withSmtpServer(HostAndPort value) {
    if (this.smtpServer == value) return this;
    HostAndPort newValue = Objects.requireNonNull(value, "smtpServer");
    return new ImmutableEmailConfig(
        this.administratorAddress,
        this.fromAddress,
        newValue,
        this.authentication,
        this.sslProtocol);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EmailConfig#getAuthentication() authentication} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for authentication
   * @return A modified copy or {@code this} object
   */
  public final ImmutableEmailConfig withAuthentication(SmtpAuthentication value) {
    SmtpAuthentication newValue = Objects.requireNonNull(value, "authentication");
    if (this.authentication == newValue) return this;
    return new ImmutableEmailConfig(
        this.administratorAddress,
        this.fromAddress,
        this.smtpServer,
        newValue,
        this.sslProtocol);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EmailConfig#getAuthentication() authentication} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for authentication
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEmailConfig withAuthentication(Optional<? extends SmtpAuthentication> optional) {
    @Nullable SmtpAuthentication value = optional.orElse(null);
    if (this.authentication == value) return this;
    return new ImmutableEmailConfig(
        this.administratorAddress,
        this.fromAddress,
        this.smtpServer,
        value,
        this.sslProtocol);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EmailConfig#getSslProtocol() sslProtocol} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for sslProtocol
   * @return A modified copy or {@code this} object
   */
  public final ImmutableEmailConfig withSslProtocol(TlsMode value) {
    TlsMode newValue = Objects.requireNonNull(value, "sslProtocol");
    if (this.sslProtocol == newValue) return this;
    return new ImmutableEmailConfig(
        this.administratorAddress,
        this.fromAddress,
        this.smtpServer,
        this.authentication,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EmailConfig#getSslProtocol() sslProtocol} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for sslProtocol
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEmailConfig withSslProtocol(Optional<? extends TlsMode> optional) {
    @Nullable TlsMode value = optional.orElse(null);
    if (this.sslProtocol == value) return this;
    return new ImmutableEmailConfig(
        this.administratorAddress,
        this.fromAddress,
        this.smtpServer,
        this.authentication,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEmailConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEmailConfig
        && equalTo(0, (ImmutableEmailConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableEmailConfig another) {
    return administratorAddress.equals(another.administratorAddress)
        && fromAddress.equals(another.fromAddress)
        && smtpServer.equals(another.smtpServer)
        && Objects.equals(authentication, another.authentication)
        && Objects.equals(sslProtocol, another.sslProtocol);
  }

  /**
   * Computes a hash code from attributes: {@code administratorAddress}, {@code fromAddress}, {@code smtpServer}, {@code authentication}, {@code sslProtocol}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + administratorAddress.hashCode();
    h += (h << 5) + fromAddress.hashCode();
    h += (h << 5) + smtpServer.hashCode();
    h += (h << 5) + Objects.hashCode(authentication);
    h += (h << 5) + Objects.hashCode(sslProtocol);
    return h;
  }

  /**
   * Prints the immutable value {@code EmailConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EmailConfig")
        .omitNullValues()
        .add("administratorAddress", administratorAddress)
        .add("fromAddress", fromAddress)
        .add("smtpServer", smtpServer)
        .add("authentication", authentication)
        .add("sslProtocol", sslProtocol)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EmailConfig", generator = "Immutables")
  static final class ImmutableEmailConfigJson implements EmailConfig {
    @Nullable EmailAddress administratorAddress;
    @Nullable EmailAddress fromAddress;
    @Nullable HostAndPort smtpServer;
    @Nullable Optional<SmtpAuthentication> authentication = Optional.empty();
    @Nullable Optional<TlsMode> sslProtocol = Optional.empty();
    @JsonProperty("administratorAddress")
    public void setAdministratorAddress(EmailAddress administratorAddress) {
      this.administratorAddress = administratorAddress;
    }
    @JsonProperty("fromAddress")
    public void setFromAddress(EmailAddress fromAddress) {
      this.fromAddress = fromAddress;
    }
    @JsonProperty("smtpServer")
    public void setSmtpServer(HostAndPort smtpServer) {
      this.smtpServer = smtpServer;
    }
    @JsonProperty("authentication")
    public void setAuthentication(Optional<SmtpAuthentication> authentication) {
      this.authentication = authentication;
    }
    @JsonProperty("sslProtocol")
    public void setSslProtocol(Optional<TlsMode> sslProtocol) {
      this.sslProtocol = sslProtocol;
    }
    @Override
    public EmailAddress getAdministratorAddress() { throw new UnsupportedOperationException(); }
    @Override
    public EmailAddress getFromAddress() { throw new UnsupportedOperationException(); }
    @Override
    public HostAndPort getSmtpServer() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<SmtpAuthentication> getAuthentication() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<TlsMode> getSslProtocol() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEmailConfig fromJson(ImmutableEmailConfigJson json) {
    ImmutableEmailConfig.Builder builder = ImmutableEmailConfig.builder();
    if (json.administratorAddress != null) {
      builder.setAdministratorAddress(json.administratorAddress);
    }
    if (json.fromAddress != null) {
      builder.setFromAddress(json.fromAddress);
    }
    if (json.smtpServer != null) {
      builder.setSmtpServer(json.smtpServer);
    }
    if (json.authentication != null) {
      builder.setAuthentication(json.authentication);
    }
    if (json.sslProtocol != null) {
      builder.setSslProtocol(json.sslProtocol);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EmailConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EmailConfig instance
   */
  public static ImmutableEmailConfig from(EmailConfig instance) {
    if (instance instanceof ImmutableEmailConfig) {
      return (ImmutableEmailConfig) instance;
    }
    return ImmutableEmailConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEmailConfig ImmutableEmailConfig}.
   * <pre>
   * ImmutableEmailConfig.builder()
   *    .setAdministratorAddress(com.torronix.enterprise.config.model.model.EmailAddress) // required {@link EmailConfig#getAdministratorAddress() administratorAddress}
   *    .setFromAddress(com.torronix.enterprise.config.model.model.EmailAddress) // required {@link EmailConfig#getFromAddress() fromAddress}
   *    .setSmtpServer(com.torronix.enterprise.config.model.model.HostAndPort) // required {@link EmailConfig#getSmtpServer() smtpServer}
   *    .setAuthentication(com.torronix.enterprise.config.model.model.SmtpAuthentication) // optional {@link EmailConfig#getAuthentication() authentication}
   *    .setSslProtocol(com.torronix.enterprise.config.model.model.TlsMode) // optional {@link EmailConfig#getSslProtocol() sslProtocol}
   *    .build();
   * </pre>
   * @return A new ImmutableEmailConfig builder
   */
  public static ImmutableEmailConfig.Builder builder() {
    return new ImmutableEmailConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEmailConfig ImmutableEmailConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EmailConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EmailConfig.Builder {
    private static final long INIT_BIT_ADMINISTRATOR_ADDRESS = 0x1L;
    private static final long INIT_BIT_FROM_ADDRESS = 0x2L;
    private static final long INIT_BIT_SMTP_SERVER = 0x4L;
    private long initBits = 0x7L;

    private @Nullable EmailAddress administratorAddress;
    private @Nullable EmailAddress fromAddress;
    private @Nullable HostAndPort smtpServer;
    private @Nullable ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder authenticationBuilder;
    private @Nullable TlsMode sslProtocol;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EmailConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EmailConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setAdministratorAddress(instance.getAdministratorAddress());
      setFromAddress(instance.getFromAddress());
      setSmtpServer(instance.getSmtpServer());
      Optional<SmtpAuthentication> authenticationOptional = instance.getAuthentication();
      if (authenticationOptional.isPresent()) {
        setAuthentication(authenticationOptional);
      }
      Optional<TlsMode> sslProtocolOptional = instance.getSslProtocol();
      if (sslProtocolOptional.isPresent()) {
        setSslProtocol(sslProtocolOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EmailConfig#getAdministratorAddress() administratorAddress} attribute.
     * <p><em>Regular attribute values will replace previously set values.</em>
     * @param administratorAddress The value for administratorAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("administratorAddress")
    @CanIgnoreReturnValue 
    public final Builder setAdministratorAddress(EmailAddress administratorAddress) {
      this.administratorAddress = Objects.requireNonNull(administratorAddress, "administratorAddress");
      initBits &= ~INIT_BIT_ADMINISTRATOR_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link EmailConfig#getFromAddress() fromAddress} attribute.
     * <p><em>Regular attribute values will replace previously set values.</em>
     * @param fromAddress The value for fromAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fromAddress")
    @CanIgnoreReturnValue 
    public final Builder setFromAddress(EmailAddress fromAddress) {
      this.fromAddress = Objects.requireNonNull(fromAddress, "fromAddress");
      initBits &= ~INIT_BIT_FROM_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link EmailConfig#getSmtpServer() smtpServer} attribute.
     * <p><em>Regular attribute values will replace previously set values.</em>
     * @param smtpServer The value for smtpServer 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("smtpServer")
    @CanIgnoreReturnValue 
    public final Builder setSmtpServer(HostAndPort smtpServer) {
      this.smtpServer = Objects.requireNonNull(smtpServer, "smtpServer");
      initBits &= ~INIT_BIT_SMTP_SERVER;
      return this;
    }

    /**
     * Initializes the optional value {@link EmailConfig#getAuthentication() authentication} to authentication.
     * A value may be copied from another object.
     * @param authentication The value for authentication
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setAuthentication(SmtpAuthentication authentication) {
      this.authenticationBuilder = ImmutableSmtpAuthentication.builder().from(Objects.requireNonNull(authentication, "authentication"));
      return this;
    }

    @JsonProperty("authentication")
    public final ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder getAuthenticationBuilder() {
      if (this.authenticationBuilder == null) {
        this.authenticationBuilder = ImmutableSmtpAuthentication.builder();
      }

      return this.authenticationBuilder;
    }

    @JsonProperty("authentication")
    @CanIgnoreReturnValue 
    public final Builder setAuthentication(ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder authenticationBuilder) {
      this.authenticationBuilder = authenticationBuilder;
      return this;
    }

    @JsonProperty("authentication")
    @CanIgnoreReturnValue 
    public final Builder setAuthentication(Optional<? extends SmtpAuthentication> authentication) {
      this.authenticationBuilder = toAuthenticationBuilder(authentication.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EmailConfig#getSslProtocol() sslProtocol} to sslProtocol.
     * @param sslProtocol The value for sslProtocol
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setSslProtocol(TlsMode sslProtocol) {
      this.sslProtocol = Objects.requireNonNull(sslProtocol, "sslProtocol");
      return this;
    }

    /**
     * Initializes the optional value {@link EmailConfig#getSslProtocol() sslProtocol} to sslProtocol.
     * @param sslProtocol The value for sslProtocol
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sslProtocol")
    @CanIgnoreReturnValue 
    public final Builder setSslProtocol(Optional<? extends TlsMode> sslProtocol) {
      this.sslProtocol = sslProtocol.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder, reverting to uninitialized state.
     * The {@code Builder} might be reused to create new instances.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x7L;
      administratorAddress = null;
      fromAddress = null;
      smtpServer = null;
      authenticationBuilder = null;
      sslProtocol = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEmailConfig ImmutableEmailConfig}.
     * @return An immutable instance of EmailConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEmailConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEmailConfig(
          administratorAddress,
          fromAddress,
          smtpServer,
          buildNullable(authenticationBuilder),
          sslProtocol);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ADMINISTRATOR_ADDRESS) != 0) attributes.add("administratorAddress");
      if ((initBits & INIT_BIT_FROM_ADDRESS) != 0) attributes.add("fromAddress");
      if ((initBits & INIT_BIT_SMTP_SERVER) != 0) attributes.add("smtpServer");
      return "Cannot build EmailConfig, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableSmtpAuthentication buildNullable(@Nullable ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableSmtpAuthentication toAuthentication(@Nullable SmtpAuthentication instance) {
      if (instance == null) {
        return null;
      }
      ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder builder = ImmutableSmtpAuthentication.builder();
      builder.from(instance);
      return builder.build();
    }

    private static @Nullable ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder toAuthenticationBuilder(@Nullable SmtpAuthentication instance) {
      if (instance == null) {
        return null;
      }
      ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder builder = ImmutableSmtpAuthentication.builder();
      builder.from(instance);
      return builder;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  private static @Nullable ImmutableSmtpAuthentication buildNullable(@Nullable ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable ImmutableSmtpAuthentication toAuthentication(@Nullable SmtpAuthentication instance) {
    if (instance == null) {
      return null;
    }
    ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder builder = ImmutableSmtpAuthentication.builder();
    builder.from(instance);
    return builder.build();
  }

  private static @Nullable ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder toAuthenticationBuilder(@Nullable SmtpAuthentication instance) {
    if (instance == null) {
      return null;
    }
    ImmutableSmtpAuthentication.ImmutableSmtpAuthenticationBuilder builder = ImmutableSmtpAuthentication.builder();
    builder.from(instance);
    return builder;
  }
}
