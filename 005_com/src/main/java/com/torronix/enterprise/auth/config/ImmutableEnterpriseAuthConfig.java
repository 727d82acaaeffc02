package com.torronix.enterprise.auth.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.ratpack.retry.ImmutableRetryConfig;
import com.torronix.ratpack.retry.RetryConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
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

@Generated(
    from = "EnterpriseAuthConfig",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableEnterpriseAuthConfig extends EnterpriseAuthConfig {
  private final String clientId;
  private final String clientSecret;
  private final URI keycloakPublicAddress;
  private final URI keycloakPrivateAddress;
  private final ImmutableRetryConfig loginRedirectRetry;
  private final ImmutableRetryConfig tokenRequestRetry;
  private final String authorizationPath;
  private final transient URI publicAuthorizationUrl;
  private final boolean probePreRedirect;
  private final URI preRedirectProbeUrl;
  private final String tokenPath;
  private final transient URI tokenUrl;
  private final String systemUserRedirect;
  private final String logoutPath;
  private final @Nullable String appLogoutPath;
  private final @Nullable String appLoginPath;
  private transient volatile InitShim initShim = new InitShim();

  private ImmutableEnterpriseAuthConfig(Builder builder) {
    this.clientId = builder.clientId;
    this.clientSecret = builder.clientSecret;
    this.keycloakPublicAddress = builder.keycloakPublicAddress;
    this.keycloakPrivateAddress = builder.keycloakPrivateAddress;
    this.appLogoutPath = builder.appLogoutPath;
    this.appLoginPath = builder.appLoginPath;
    if (builder.loginRedirectRetryBuilder != null) {
      this.initShim.setLoginRedirectRetry(buildRetry(builder.loginRedirectRetryBuilder));
    }
    if (builder.tokenRequestRetryBuilder != null) {
      this.initShim.setTokenRequestRetry(buildRetry(builder.tokenRequestRetryBuilder));
    }
    if (builder.authorizationPath != null) {
      this.initShim.setAuthorizationPath(builder.authorizationPath);
    }
    if (builder.isProbePreRedirectSet()) {
      this.initShim.setProbePreRedirect(builder.probePreRedirect);
    }
    if (builder.preRedirectProbeUrl != null) {
      this.initShim.setPreRedirectProbeUrl(builder.preRedirectProbeUrl);
    }
    if (builder.tokenPath != null) {
      this.initShim.setTokenPath(builder.tokenPath);
    }
    if (builder.systemUserRedirect != null) {
      this.initShim.setSystemUserRedirect(builder.systemUserRedirect);
    }
    if (builder.logoutPath != null) {
      this.initShim.setLogoutPath(builder.logoutPath);
    }
    this.loginRedirectRetry = this.initShim.getLoginRedirectRetry();
    this.tokenRequestRetry = this.initShim.getTokenRequestRetry();
    this.authorizationPath = this.initShim.getAuthorizationPath();
    this.publicAuthorizationUrl = this.initShim.getPublicAuthorizationUrl();
    this.probePreRedirect = this.initShim.isProbePreRedirect();
    this.preRedirectProbeUrl = this.initShim.getPreRedirectProbeUrl();
    this.tokenPath = this.initShim.getTokenPath();
    this.tokenUrl = this.initShim.getTokenUrl();
    this.systemUserRedirect = this.initShim.getSystemUserRedirect();
    this.logoutPath = this.initShim.getLogoutPath();
    this.initShim = null;
  }

  private ImmutableEnterpriseAuthConfig(
      String clientId,
      String clientSecret,
      URI keycloakPublicAddress,
      URI keycloakPrivateAddress,
      ImmutableRetryConfig loginRedirectRetry,
      ImmutableRetryConfig tokenRequestRetry,
      String authorizationPath,
      boolean probePreRedirect,
      URI preRedirectProbeUrl,
      String tokenPath,
      String systemUserRedirect,
      String logoutPath,
      @Nullable String appLogoutPath,
      @Nullable String appLoginPath) {
    this.clientId = clientId;
    this.clientSecret = clientSecret;
    this.keycloakPublicAddress = keycloakPublicAddress;
    this.keycloakPrivateAddress = keycloakPrivateAddress;
    this.initShim.setLoginRedirectRetry(loginRedirectRetry);
    this.initShim.setTokenRequestRetry(tokenRequestRetry);
    this.initShim.setAuthorizationPath(authorizationPath);
    this.initShim.setProbePreRedirect(probePreRedirect);
    this.initShim.setPreRedirectProbeUrl(preRedirectProbeUrl);
    this.initShim.setTokenPath(tokenPath);
    this.initShim.setSystemUserRedirect(systemUserRedirect);
    this.initShim.setLogoutPath(logoutPath);
    this.appLogoutPath = appLogoutPath;
    this.appLoginPath = appLoginPath;
    this.loginRedirectRetry = this.initShim.getLoginRedirectRetry();
    this.tokenRequestRetry = this.initShim.getTokenRequestRetry();
    this.authorizationPath = this.initShim.getAuthorizationPath();
    this.publicAuthorizationUrl = this.initShim.getPublicAuthorizationUrl();
    this.probePreRedirect = this.initShim.isProbePreRedirect();
    this.preRedirectProbeUrl = this.initShim.getPreRedirectProbeUrl();
    this.tokenPath = this.initShim.getTokenPath();
    this.tokenUrl = this.initShim.getTokenUrl();
    this.systemUserRedirect = this.initShim.getSystemUserRedirect();
    this.logoutPath = this.initShim.getLogoutPath();
    this.initShim = null;
  }

  @JsonProperty("clientId")
  @Override
  public String clientId() {
    return clientId;
  }

  @JsonProperty("clientSecret")
  @Override
  public String clientSecret() {
    return clientSecret;
  }

  @JsonProperty("keycloakPublicAddress")
  @Override
  public URI keycloakUri() {
    return keycloakPublicAddress;
  }

  @JsonProperty("keycloakPrivateAddress")
  @Override
  public URI internalUri() {
    return keycloakPrivateAddress;
  }

  /**
   * @return The value of the {@code loginRedirectRetry} attribute
   */
  @JsonProperty("loginRedirectRetry")
  public ImmutableRetryConfig getLoginRedirectRetry() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLoginRedirectRetry()
        : this.loginRedirectRetry;
  }

  /**
   * @return The value of the {@code tokenRequestRetry} attribute
   */
  @JsonProperty("tokenRequestRetry")
  public ImmutableRetryConfig getTokenRequestRetry() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTokenRequestRetry()
        : this.tokenRequestRetry;
  }

  @JsonProperty("authorizationPath")
  @Override
  public String authPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAuthorizationPath()
        : this.authorizationPath;
  }

  @JsonProperty("publicAuthorizationUrl")
  @Override
  public URI authUrl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPublicAuthorizationUrl()
        : this.publicAuthorizationUrl;
  }

  @JsonProperty("probePreRedirect")
  @Override
  public boolean verifyTls() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isProbePreRedirect()
        : this.probePreRedirect;
  }

  @JsonProperty("preRedirectProbeUrl")
  @Override
  public URI backendUri() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPreRedirectProbeUrl()
        : this.preRedirectProbeUrl;
  }

  @JsonProperty("tokenPath")
  @Override
  public String tokenPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTokenPath()
        : this.tokenPath;
  }

  @JsonProperty("tokenUrl")
  @Override
  public URI tokenUrl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTokenUrl()
        : this.tokenUrl;
  }

  /**
   * @return The value of the {@code systemUserRedirect} attribute
   */
  @JsonProperty("systemUserRedirect")
  @Override
  protected String adminPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSystemUserRedirect()
        : this.systemUserRedirect;
  }

  /**
   * @return The value of the {@code logoutPath} attribute
   */
  @JsonProperty("logoutPath")
  @Override
  protected String logoutPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLogoutPath()
        : this.logoutPath;
  }

  /**
   * @return The value of the {@code appLogoutPath} attribute
   */
  @JsonProperty("appLogoutPath")
  @Override
  protected Optional<String> appLogoutPath() {
    return Optional.ofNullable(appLogoutPath);
  }

  /**
   * @return The value of the {@code appLoginPath} attribute
   */
  @JsonProperty("appLoginPath")
  @Override
  protected Optional<String> appLoginPath() {
    return Optional.ofNullable(appLoginPath);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#clientId() clientId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for clientId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withClientId(String value) {
    String newValue = Objects.requireNonNull(value, "clientId");
    if (this.clientId.equals(newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        newValue,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#clientSecret() clientSecret} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for clientSecret
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withClientSecret(String value) {
    String newValue = Objects.requireNonNull(value, "clientSecret");
    if (this.clientSecret.equals(newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        newValue,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#keycloakUri() keycloakPublicAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for keycloakPublicAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withKeycloakPublicAddress(URI value) {
    if (this.keycloakPublicAddress == value) return this;
    URI newValue = Objects.requireNonNull(value, "keycloakPublicAddress");
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        newValue,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#internalUri() keycloakPrivateAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for keycloakPrivateAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withKeycloakPrivateAddress(URI value) {
    if (this.keycloakPrivateAddress == value) return this;
    URI newValue = Objects.requireNonNull(value, "keycloakPrivateAddress");
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        newValue,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#authRetryConfig() loginRedirectRetry} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for loginRedirectRetry
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withLoginRedirectRetry(RetryConfig value) {
    if (this.loginRedirectRetry == value) return this;
    ImmutableRetryConfig newValue = ImmutableRetryConfig.builder().from(value).build();
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        newValue,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#tokenRetryConfig() tokenRequestRetry} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tokenRequestRetry
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withTokenRequestRetry(RetryConfig value) {
    if (this.tokenRequestRetry == value) return this;
    ImmutableRetryConfig newValue = ImmutableRetryConfig.builder().from(value).build();
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        newValue,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#authPath() authorizationPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authorizationPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withAuthorizationPath(String value) {
    String newValue = Objects.requireNonNull(value, "authorizationPath");
    if (this.authorizationPath.equals(newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        newValue,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#verifyTls() probePreRedirect} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for probePreRedirect
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withProbePreRedirect(boolean value) {
    if (this.probePreRedirect == value) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        value,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#backendUri() preRedirectProbeUrl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for preRedirectProbeUrl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withPreRedirectProbeUrl(URI value) {
    if (this.preRedirectProbeUrl == value) return this;
    URI newValue = Objects.requireNonNull(value, "preRedirectProbeUrl");
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        newValue,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#tokenPath() tokenPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tokenPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withTokenPath(String value) {
    String newValue = Objects.requireNonNull(value, "tokenPath");
    if (this.tokenPath.equals(newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        newValue,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#adminPath() systemUserRedirect} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemUserRedirect
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withSystemUserRedirect(String value) {
    String newValue = Objects.requireNonNull(value, "systemUserRedirect");
    if (this.systemUserRedirect.equals(newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        newValue,
        this.logoutPath,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#logoutPath() logoutPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for logoutPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withLogoutPath(String value) {
    String newValue = Objects.requireNonNull(value, "logoutPath");
    if (this.logoutPath.equals(newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        newValue,
        this.appLogoutPath,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#appLogoutPath() appLogoutPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appLogoutPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withAppLogoutPath(String value) {
    String newValue = Objects.requireNonNull(value, "appLogoutPath");
    if (Objects.equals(this.appLogoutPath, newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        newValue,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object with an optional value for the {@link EnterpriseAuthConfig#appLogoutPath() appLogoutPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for appLogoutPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withAppLogoutPath(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.appLogoutPath, value)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        value,
        this.appLoginPath));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseAuthConfig#appLoginPath() appLoginPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appLoginPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withAppLoginPath(String value) {
    String newValue = Objects.requireNonNull(value, "appLoginPath");
    if (Objects.equals(this.appLoginPath, newValue)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        newValue));
  }

  /**
   * Copy the current immutable object with an optional value for the {@link EnterpriseAuthConfig#appLoginPath() appLoginPath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for appLoginPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseAuthConfig withAppLoginPath(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.appLoginPath, value)) return this;
    return validate(new ImmutableEnterpriseAuthConfig(
        this.clientId,
        this.clientSecret,
        this.keycloakPublicAddress,
        this.keycloakPrivateAddress,
        this.loginRedirectRetry,
        this.tokenRequestRetry,
        this.authorizationPath,
        this.probePreRedirect,
        this.preRedirectProbeUrl,
        this.tokenPath,
        this.systemUserRedirect,
        this.logoutPath,
        this.appLogoutPath,
        value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEnterpriseAuthConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseAuthConfig
        && fieldsEqual(0, (ImmutableEnterpriseAuthConfig) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableEnterpriseAuthConfig another) {
    return this.clientId.equals(another.clientId)
        && this.clientSecret.equals(another.clientSecret)
        && this.keycloakPublicAddress.equals(another.keycloakPublicAddress)
        && this.keycloakPrivateAddress.equals(another.keycloakPrivateAddress)
        && this.loginRedirectRetry.equals(another.loginRedirectRetry)
        && this.tokenRequestRetry.equals(another.tokenRequestRetry)
        && this.authorizationPath.equals(another.authorizationPath)
        && this.publicAuthorizationUrl.equals(another.publicAuthorizationUrl)
        && this.probePreRedirect == another.probePreRedirect
        && this.preRedirectProbeUrl.equals(another.preRedirectProbeUrl)
        && this.tokenPath.equals(another.tokenPath)
        && this.tokenUrl.equals(another.tokenUrl)
        && this.systemUserRedirect.equals(another.systemUserRedirect)
        && this.logoutPath.equals(another.logoutPath)
        && Objects.equals(this.appLogoutPath, another.appLogoutPath)
        && Objects.equals(this.appLoginPath, another.appLoginPath);
  }

  /**
   * Computes a hash code from attributes: {@code clientId}, {@code clientSecret}, {@code keycloakPublicAddress}, {@code keycloakPrivateAddress}, {@code loginRedirectRetry}, {@code tokenRequestRetry}, {@code authorizationPath}, {@code publicAuthorizationUrl}, {@code probePreRedirect}, {@code preRedirectProbeUrl}, {@code tokenPath}, {@code tokenUrl}, {@code systemUserRedirect}, {@code logoutPath}, {@code appLogoutPath}, {@code appLoginPath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + clientId.hashCode();
    h += (h << 5) + clientSecret.hashCode();
    h += (h << 5) + keycloakPublicAddress.hashCode();
    h += (h << 5) + keycloakPrivateAddress.hashCode();
    h += (h << 5) + loginRedirectRetry.hashCode();
    h += (h << 5) + tokenRequestRetry.hashCode();
    h += (h << 5) + authorizationPath.hashCode();
    h += (h << 5) + publicAuthorizationUrl.hashCode();
    h += (h << 5) + Booleans.hashCode(probePreRedirect);
    h += (h << 5) + preRedirectProbeUrl.hashCode();
    h += (h << 5) + tokenPath.hashCode();
    h += (h << 5) + tokenUrl.hashCode();
    h += (h << 5) + systemUserRedirect.hashCode();
    h += (h << 5) + logoutPath.hashCode();
    h += (h << 5) + Objects.hashCode(appLogoutPath);
    h += (h << 5) + Objects.hashCode(appLoginPath);
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseAuthConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseAuthConfig")
        .omitNullValues()
        .add("clientId", clientId)
        .add("clientSecret", "****")
        .add("keycloakPublicAddress", keycloakPublicAddress)
        .add("keycloakPrivateAddress", keycloakPrivateAddress)
        .add("loginRedirectRetry", loginRedirectRetry)
        .add("tokenRequestRetry", tokenRequestRetry)
        .add("authorizationPath", authorizationPath)
        .add("publicAuthorizationUrl", publicAuthorizationUrl)
        .add("probePreRedirect", probePreRedirect)
        .add("preRedirectProbeUrl", preRedirectProbeUrl)
        .add("tokenPath", tokenPath)
        .add("tokenUrl", tokenUrl)
        .add("systemUserRedirect", systemUserRedirect)
        .add("logoutPath", logoutPath)
        .add("appLogoutPath", appLogoutPath)
        .add("appLoginPath", appLoginPath)
        .toString();
  }

  /**
   * Builds an instance from the JSON holder, copying only the attributes that were present in the JSON.
   * @param json The values read by Jackson
   * @return An immutable EnterpriseAuthConfig instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseAuthConfig fromJson(JsonEnterpriseAuthConfig json) {
    Builder builder = ImmutableEnterpriseAuthConfig.builder();
    if (json.clientId != null) {
      builder.withClientId(json.clientId);
    }
    if (json.clientSecret != null) {
      builder.withClientSecret(json.clientSecret);
    }
    if (json.keycloakPublicAddress != null) {
      builder.withKeycloakPublicAddress(json.keycloakPublicAddress);
    }
    if (json.keycloakPrivateAddress != null) {
      builder.withKeycloakPrivateAddress(json.keycloakPrivateAddress);
    }
    if (json.loginRedirectRetry != null) {
      builder.withLoginRedirectRetry(json.loginRedirectRetry);
    }
    if (json.tokenRequestRetry != null) {
      builder.withTokenRequestRetry(json.tokenRequestRetry);
    }
    if (json.authorizationPath != null) {
      builder.withAuthorizationPath(json.authorizationPath);
    }
    if (json.probePreRedirectSet) {
      builder.withProbePreRedirect(json.probePreRedirect);
    }
    if (json.preRedirectProbeUrl != null) {
      builder.withPreRedirectProbeUrl(json.preRedirectProbeUrl);
    }
    if (json.tokenPath != null) {
      builder.withTokenPath(json.tokenPath);
    }
    if (json.systemUserRedirect != null) {
      builder.withSystemUserRedirect(json.systemUserRedirect);
    }
    if (json.logoutPath != null) {
      builder.withLogoutPath(json.logoutPath);
    }
    if (json.appLogoutPath != null) {
      builder.withAppLogoutPath(json.appLogoutPath);
    }
    if (json.appLoginPath != null) {
      builder.withAppLoginPath(json.appLoginPath);
    }
    return builder.buildImmutable();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseAuthConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseAuthConfig instance
   */
  public static ImmutableEnterpriseAuthConfig copyOf(EnterpriseAuthConfig instance) {
    if (instance instanceof ImmutableEnterpriseAuthConfig) {
      return (ImmutableEnterpriseAuthConfig) instance;
    }
    return ImmutableEnterpriseAuthConfig.builder()
        .from(instance)
        .buildImmutable();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseAuthConfig ImmutableEnterpriseAuthConfig}.
   * The attributes {@code clientId}, {@code clientSecret}, {@code keycloakPublicAddress}
   * and {@code keycloakPrivateAddress} must be set before building.
   * @return A new ImmutableEnterpriseAuthConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static ImmutableEnterpriseAuthConfig validate(ImmutableEnterpriseAuthConfig instance) {
    return (ImmutableEnterpriseAuthConfig) instance.validate();
  }

  @Nullable
  private static ImmutableRetryConfig buildRetry(@Nullable ImmutableRetryConfig.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableRetryConfig toRetry(@Nullable RetryConfig instance) {
    if (instance == null) return null;
    return ImmutableRetryConfig.builder()
        .from(instance)
        .build();
  }

  @Nullable
  private static ImmutableRetryConfig.Builder toRetryBuilder(@Nullable RetryConfig instance) {
    if (instance == null) return null;
    return ImmutableRetryConfig.builder()
        .from(instance);
  }

  @JsonProperty("tokenRequestRetry")
  @Override
  public RetryConfig tokenRetryConfig() {
    return getTokenRequestRetry();
  }

  @JsonProperty("loginRedirectRetry")
  @Override
  public RetryConfig authRetryConfig() {
    return getLoginRedirectRetry();
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseAuthConfig ImmutableEnterpriseAuthConfig}.
   * Initialize attributes and then invoke the {@link #buildImmutable()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(
      from = "EnterpriseAuthConfig",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder
      implements EnterpriseAuthConfig.EnterpriseAuthConfigBuilder {
    private static final long CLIENT_ID_BIT = 0x1L;
    private static final long CLIENT_SECRET_BIT = 0x2L;
    private static final long KEYCLOAK_PUBLIC_ADDRESS_BIT = 0x4L;
    private static final long KEYCLOAK_PRIVATE_ADDRESS_BIT = 0x8L;
    private static final long PROBE_PRE_REDIRECT_BIT = 0x1L;
    private long initBits = 0xfL;
    private long optBits;

    private @Nullable String clientId;
    private @Nullable String clientSecret;
    private @Nullable URI keycloakPublicAddress;
    private @Nullable URI keycloakPrivateAddress;
    private @Nullable ImmutableRetryConfig.Builder loginRedirectRetryBuilder;
    private @Nullable ImmutableRetryConfig.Builder tokenRequestRetryBuilder;
    private @Nullable String authorizationPath;
    private boolean probePreRedirect;
    private @Nullable URI preRedirectProbeUrl;
    private @Nullable String tokenPath;
    private @Nullable String systemUserRedirect;
    private @Nullable String logoutPath;
    private @Nullable String appLogoutPath;
    private @Nullable String appLoginPath;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseAuthConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(EnterpriseAuthConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withClientId(instance.clientId());
      withClientSecret(instance.clientSecret());
      withKeycloakPublicAddress(instance.keycloakUri());
      withKeycloakPrivateAddress(instance.internalUri());
      withLoginRedirectRetry(instance.authRetryConfig());
      withTokenRequestRetry(instance.tokenRetryConfig());
      withAuthorizationPath(instance.authPath());
      withProbePreRedirect(instance.verifyTls());
      withPreRedirectProbeUrl(instance.backendUri());
      withTokenPath(instance.tokenPath());
      withSystemUserRedirect(instance.adminPath());
      withLogoutPath(instance.logoutPath());
      Optional<String> appLogoutPathOptional = instance.appLogoutPath();
      if (appLogoutPathOptional.isPresent()) {
      withAppLogoutPath(appLogoutPathOptional);
      }
      Optional<String> appLoginPathOptional = instance.appLoginPath();
      if (appLoginPathOptional.isPresent()) {
      withAppLoginPath(appLoginPathOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#clientId() clientId} attribute.
     * @param clientId The value for clientId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("clientId")
    @CanIgnoreReturnValue 
    public final Builder withClientId(String clientId) {
      this.clientId = Objects.requireNonNull(clientId, "clientId");
      initBits &= ~CLIENT_ID_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#clientSecret() clientSecret} attribute.
     * @param clientSecret The value for clientSecret 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("clientSecret")
    @CanIgnoreReturnValue 
    public final Builder withClientSecret(String clientSecret) {
      this.clientSecret = Objects.requireNonNull(clientSecret, "clientSecret");
      initBits &= ~CLIENT_SECRET_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#keycloakUri() keycloakPublicAddress} attribute.
     * @param keycloakPublicAddress The value for keycloakPublicAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("keycloakPublicAddress")
    @CanIgnoreReturnValue 
    public final Builder withKeycloakPublicAddress(URI keycloakPublicAddress) {
      this.keycloakPublicAddress = Objects.requireNonNull(keycloakPublicAddress, "keycloakPublicAddress");
      initBits &= ~KEYCLOAK_PUBLIC_ADDRESS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#internalUri() keycloakPrivateAddress} attribute.
     * @param keycloakPrivateAddress The value for keycloakPrivateAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("keycloakPrivateAddress")
    @CanIgnoreReturnValue 
    public final Builder withKeycloakPrivateAddress(URI keycloakPrivateAddress) {
      this.keycloakPrivateAddress = Objects.requireNonNull(keycloakPrivateAddress, "keycloakPrivateAddress");
      initBits &= ~KEYCLOAK_PRIVATE_ADDRESS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#authRetryConfig() loginRedirectRetry} attribute.
     * @param loginRedirectRetry The value for loginRedirectRetry 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("loginRedirectRetry")
    @CanIgnoreReturnValue 
    public final Builder withLoginRedirectRetry(RetryConfig loginRedirectRetry) {
      this.loginRedirectRetryBuilder = ImmutableRetryConfig.builder().from(toRetry(loginRedirectRetry));
      return this;
    }

    /**
     * Returns the {@code loginRedirectRetry} builder, creating a new one
     * if none has been set yet.
     * @return The builder for loginRedirectRetry
     */
    @JsonProperty("loginRedirectRetry")
    public final ImmutableRetryConfig.Builder getLoginRedirectRetryBuilder() {
      if (loginRedirectRetryBuilder == null) {
        this.loginRedirectRetryBuilder = ImmutableRetryConfig.builder();
      }
      return loginRedirectRetryBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseAuthConfig#authRetryConfig() loginRedirectRetry} attribute.
     * @param loginRedirectRetry The builder for loginRedirectRetry to initialize with
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("loginRedirectRetry")
    @CanIgnoreReturnValue 
    public final Builder withLoginRedirectRetryBuilder(ImmutableRetryConfig.Builder loginRedirectRetry) {
      this.loginRedirectRetryBuilder = loginRedirectRetry;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#tokenRetryConfig() tokenRequestRetry} attribute.
     * @param tokenRequestRetry The value for tokenRequestRetry 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tokenRequestRetry")
    @CanIgnoreReturnValue 
    public final Builder withTokenRequestRetry(RetryConfig tokenRequestRetry) {
      this.tokenRequestRetryBuilder = ImmutableRetryConfig.builder().from(toRetry(tokenRequestRetry));
      return this;
    }

    /**
     * Returns the {@code tokenRequestRetry} builder, creating a new one
     * if none has been set yet.
     * @return The builder for tokenRequestRetry
     */
    @JsonProperty("tokenRequestRetry")
    public final ImmutableRetryConfig.Builder getTokenRequestRetryBuilder() {
      if (tokenRequestRetryBuilder == null) {
        this.tokenRequestRetryBuilder = ImmutableRetryConfig.builder();
      }
      return tokenRequestRetryBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseAuthConfig#tokenRetryConfig() tokenRequestRetry} attribute.
     * @param tokenRequestRetry The builder for tokenRequestRetry to initialize with
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tokenRequestRetry")
    @CanIgnoreReturnValue 
    public final Builder withTokenRequestRetryBuilder(ImmutableRetryConfig.Builder tokenRequestRetry) {
      this.tokenRequestRetryBuilder = tokenRequestRetry;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#authPath() authorizationPath} attribute.
     * @param authorizationPath The value for authorizationPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("authorizationPath")
    @CanIgnoreReturnValue 
    public final Builder withAuthorizationPath(String authorizationPath) {
      this.authorizationPath = Objects.requireNonNull(authorizationPath, "authorizationPath");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#verifyTls() probePreRedirect} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseAuthConfig#verifyTls() probePreRedirect}.</em>
     * @param probePreRedirect The value for probePreRedirect 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("probePreRedirect")
    @CanIgnoreReturnValue 
    public final Builder withProbePreRedirect(boolean probePreRedirect) {
      this.probePreRedirect = probePreRedirect;
      optBits |= PROBE_PRE_REDIRECT_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#backendUri() preRedirectProbeUrl} attribute.
     * @param preRedirectProbeUrl The value for preRedirectProbeUrl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("preRedirectProbeUrl")
    @CanIgnoreReturnValue 
    public final Builder withPreRedirectProbeUrl(URI preRedirectProbeUrl) {
      this.preRedirectProbeUrl = Objects.requireNonNull(preRedirectProbeUrl, "preRedirectProbeUrl");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#tokenPath() tokenPath} attribute.
     * @param tokenPath The value for tokenPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tokenPath")
    @CanIgnoreReturnValue 
    public final Builder withTokenPath(String tokenPath) {
      this.tokenPath = Objects.requireNonNull(tokenPath, "tokenPath");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#adminPath() systemUserRedirect} attribute.
     * @param systemUserRedirect The value for systemUserRedirect 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("systemUserRedirect")
    @CanIgnoreReturnValue 
    public final Builder withSystemUserRedirect(String systemUserRedirect) {
      this.systemUserRedirect = Objects.requireNonNull(systemUserRedirect, "systemUserRedirect");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#logoutPath() logoutPath} attribute.
     * @param logoutPath The value for logoutPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("logoutPath")
    @CanIgnoreReturnValue 
    public final Builder withLogoutPath(String logoutPath) {
      this.logoutPath = Objects.requireNonNull(logoutPath, "logoutPath");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#appLogoutPath() appLogoutPath} attribute.
     * @param appLogoutPath The value for appLogoutPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withAppLogoutPath(String appLogoutPath) {
      this.appLogoutPath = Objects.requireNonNull(appLogoutPath, "appLogoutPath");
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseAuthConfig#appLogoutPath() appLogoutPath} to appLogoutPath.
     * @param appLogoutPath The value for appLogoutPath
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appLogoutPath")
    @CanIgnoreReturnValue 
    public final Builder withAppLogoutPath(Optional<String> appLogoutPath) {
      this.appLogoutPath = appLogoutPath.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseAuthConfig#appLoginPath() appLoginPath} attribute.
     * @param appLoginPath The value for appLoginPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withAppLoginPath(String appLoginPath) {
      this.appLoginPath = Objects.requireNonNull(appLoginPath, "appLoginPath");
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseAuthConfig#appLoginPath() appLoginPath} to appLoginPath.
     * @param appLoginPath The value for appLoginPath
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appLoginPath")
    @CanIgnoreReturnValue 
    public final Builder withAppLoginPath(Optional<String> appLoginPath) {
      this.appLoginPath = appLoginPath.orElse(null);
      return this;
    }

    /**
     * Resets all attributes of this builder to their initial, unset state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0xfL;
      optBits = 0;
      clientId = null;
      clientSecret = null;
      keycloakPublicAddress = null;
      keycloakPrivateAddress = null;
      loginRedirectRetryBuilder = null;
      tokenRequestRetryBuilder = null;
      authorizationPath = null;
      probePreRedirect = false;
      preRedirectProbeUrl = null;
      tokenPath = null;
      systemUserRedirect = null;
      logoutPath = null;
      appLogoutPath = null;
      appLoginPath = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEnterpriseAuthConfig ImmutableEnterpriseAuthConfig}.
     * @return An immutable instance of EnterpriseAuthConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseAuthConfig buildImmutable() {
      if (initBits != 0) {
        throw new IllegalStateException(describeMissingAttributes());
      }
      return ImmutableEnterpriseAuthConfig.validate(new ImmutableEnterpriseAuthConfig(this));
    }

    private boolean isProbePreRedirectSet() {
      return (optBits & PROBE_PRE_REDIRECT_BIT) != 0;
    }

    private String describeMissingAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & CLIENT_ID_BIT) != 0) attributes.add("clientId");
      if ((initBits & CLIENT_SECRET_BIT) != 0) attributes.add("clientSecret");
      if ((initBits & KEYCLOAK_PUBLIC_ADDRESS_BIT) != 0) attributes.add("keycloakPublicAddress");
      if ((initBits & KEYCLOAK_PRIVATE_ADDRESS_BIT) != 0) attributes.add("keycloakPrivateAddress");
      return "Cannot build EnterpriseAuthConfig, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableRetryConfig buildRetry(@Nullable ImmutableRetryConfig.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableRetryConfig toRetry(@Nullable RetryConfig instance) {
      if (instance == null) return null;
      return ImmutableRetryConfig.builder()
          .from(instance)
          .build();
    }

    @Nullable
    private static ImmutableRetryConfig.Builder toRetryBuilder(@Nullable RetryConfig instance) {
      if (instance == null) return null;
      return ImmutableRetryConfig.builder()
          .from(instance);
    }

    @Override
    public Buildable build() {
      return buildImmutable();
    }
  }

  /**
   * Lazy initialization support for the {@link ImmutableEnterpriseAuthConfig ImmutableEnterpriseAuthConfig} class.
   */
  @Generated(
      from = "EnterpriseAuthConfig",
      generator = "Immutables"
  )
  private final class InitShim {
    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;
    private byte loginRedirectRetryState;
    private ImmutableRetryConfig loginRedirectRetry;

    ImmutableRetryConfig getLoginRedirectRetry() {
      if (loginRedirectRetryState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (loginRedirectRetryState == STATE_UNINITIALIZED) {
        loginRedirectRetryState = STATE_INITIALIZING;
        this.loginRedirectRetry = toRetry(ImmutableEnterpriseAuthConfig.super.authRetryConfig());
        loginRedirectRetryState = STATE_INITIALIZED;
      }
      return this.loginRedirectRetry;
    }

    void setLoginRedirectRetry(ImmutableRetryConfig loginRedirectRetry) {
      this.loginRedirectRetry = loginRedirectRetry;
      loginRedirectRetryState = STATE_INITIALIZED;
    }

    private byte tokenRequestRetryState;
    private ImmutableRetryConfig tokenRequestRetry;

    ImmutableRetryConfig getTokenRequestRetry() {
      if (tokenRequestRetryState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (tokenRequestRetryState == STATE_UNINITIALIZED) {
        tokenRequestRetryState = STATE_INITIALIZING;
        this.tokenRequestRetry = toRetry(ImmutableEnterpriseAuthConfig.super.tokenRetryConfig());
        tokenRequestRetryState = STATE_INITIALIZED;
      }
      return this.tokenRequestRetry;
    }

    void setTokenRequestRetry(ImmutableRetryConfig tokenRequestRetry) {
      this.tokenRequestRetry = tokenRequestRetry;
      tokenRequestRetryState = STATE_INITIALIZED;
    }

    private byte authorizationPathState;
    private String authorizationPath;

    String getAuthorizationPath() {
      if (authorizationPathState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (authorizationPathState == STATE_UNINITIALIZED) {
        authorizationPathState = STATE_INITIALIZING;
        this.authorizationPath = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.authPath(), "authorizationPath");
        authorizationPathState = STATE_INITIALIZED;
      }
      return this.authorizationPath;
    }

    void setAuthorizationPath(String authorizationPath) {
      this.authorizationPath = authorizationPath;
      authorizationPathState = STATE_INITIALIZED;
    }

    private byte publicAuthorizationUrlState;
    private URI publicAuthorizationUrl;

    URI getPublicAuthorizationUrl() {
      if (publicAuthorizationUrlState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (publicAuthorizationUrlState == STATE_UNINITIALIZED) {
        publicAuthorizationUrlState = STATE_INITIALIZING;
        this.publicAuthorizationUrl = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.authUrl(), "publicAuthorizationUrl");
        publicAuthorizationUrlState = STATE_INITIALIZED;
      }
      return this.publicAuthorizationUrl;
    }

    private byte probePreRedirectState;
    private boolean probePreRedirect;

    boolean isProbePreRedirect() {
      if (probePreRedirectState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (probePreRedirectState == STATE_UNINITIALIZED) {
        probePreRedirectState = STATE_INITIALIZING;
        this.probePreRedirect = ImmutableEnterpriseAuthConfig.super.verifyTls();
        probePreRedirectState = STATE_INITIALIZED;
      }
      return this.probePreRedirect;
    }

    void setProbePreRedirect(boolean probePreRedirect) {
      this.probePreRedirect = probePreRedirect;
      probePreRedirectState = STATE_INITIALIZED;
    }

    private byte preRedirectProbeUrlState;
    private URI preRedirectProbeUrl;

    URI getPreRedirectProbeUrl() {
      if (preRedirectProbeUrlState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (preRedirectProbeUrlState == STATE_UNINITIALIZED) {
        preRedirectProbeUrlState = STATE_INITIALIZING;
        this.preRedirectProbeUrl = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.backendUri(), "preRedirectProbeUrl");
        preRedirectProbeUrlState = STATE_INITIALIZED;
      }
      return this.preRedirectProbeUrl;
    }

    void setPreRedirectProbeUrl(URI preRedirectProbeUrl) {
      this.preRedirectProbeUrl = preRedirectProbeUrl;
      preRedirectProbeUrlState = STATE_INITIALIZED;
    }

    private byte tokenPathState;
    private String tokenPath;

    String getTokenPath() {
      if (tokenPathState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (tokenPathState == STATE_UNINITIALIZED) {
        tokenPathState = STATE_INITIALIZING;
        this.tokenPath = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.tokenPath(), "tokenPath");
        tokenPathState = STATE_INITIALIZED;
      }
      return this.tokenPath;
    }

    void setTokenPath(String tokenPath) {
      this.tokenPath = tokenPath;
      tokenPathState = STATE_INITIALIZED;
    }

    private byte tokenUrlState;
    private URI tokenUrl;

    URI getTokenUrl() {
      if (tokenUrlState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (tokenUrlState == STATE_UNINITIALIZED) {
        tokenUrlState = STATE_INITIALIZING;
        this.tokenUrl = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.tokenUrl(), "tokenUrl");
        tokenUrlState = STATE_INITIALIZED;
      }
      return this.tokenUrl;
    }

    private byte systemUserRedirectState;
    private String systemUserRedirect;

    String getSystemUserRedirect() {
      if (systemUserRedirectState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (systemUserRedirectState == STATE_UNINITIALIZED) {
        systemUserRedirectState = STATE_INITIALIZING;
        this.systemUserRedirect = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.adminPath(), "systemUserRedirect");
        systemUserRedirectState = STATE_INITIALIZED;
      }
      return this.systemUserRedirect;
    }

    void setSystemUserRedirect(String systemUserRedirect) {
      this.systemUserRedirect = systemUserRedirect;
      systemUserRedirectState = STATE_INITIALIZED;
    }

    private byte logoutPathState;
    private String logoutPath;

    String getLogoutPath() {
      if (logoutPathState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (logoutPathState == STATE_UNINITIALIZED) {
        logoutPathState = STATE_INITIALIZING;
        this.logoutPath = Objects.requireNonNull(ImmutableEnterpriseAuthConfig.super.logoutPath(), "logoutPath");
        logoutPathState = STATE_INITIALIZED;
      }
      return this.logoutPath;
    }

    void setLogoutPath(String logoutPath) {
      this.logoutPath = logoutPath;
      logoutPathState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (loginRedirectRetryState == STATE_INITIALIZING) attributes.add("loginRedirectRetry");
      if (tokenRequestRetryState == STATE_INITIALIZING) attributes.add("tokenRequestRetry");
      if (authorizationPathState == STATE_INITIALIZING) attributes.add("authorizationPath");
      if (publicAuthorizationUrlState == STATE_INITIALIZING) attributes.add("publicAuthorizationUrl");
      if (probePreRedirectState == STATE_INITIALIZING) attributes.add("probePreRedirect");
      if (preRedirectProbeUrlState == STATE_INITIALIZING) attributes.add("preRedirectProbeUrl");
      if (tokenPathState == STATE_INITIALIZING) attributes.add("tokenPath");
      if (tokenUrlState == STATE_INITIALIZING) attributes.add("tokenUrl");
      if (systemUserRedirectState == STATE_INITIALIZING) attributes.add("systemUserRedirect");
      if (logoutPathState == STATE_INITIALIZING) attributes.add("logoutPath");
      return "Cannot build EnterpriseAuthConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Mutable holder that Jackson fills from JSON; {@link #fromJson} turns it into an immutable instance.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "EnterpriseAuthConfig",
      generator = "Immutables"
  )
  static final class JsonEnterpriseAuthConfig extends EnterpriseAuthConfig {
    @Nullable String clientId;
    @Nullable String clientSecret;
    @Nullable URI keycloakPublicAddress;
    @Nullable URI keycloakPrivateAddress;
    @Nullable RetryConfig loginRedirectRetry;
    @Nullable RetryConfig tokenRequestRetry;
    @Nullable String authorizationPath;
    boolean probePreRedirect;
    boolean probePreRedirectSet;
    @Nullable URI preRedirectProbeUrl;
    @Nullable String tokenPath;
    @Nullable String systemUserRedirect;
    @Nullable String logoutPath;
    @Nullable Optional<String> appLogoutPath = Optional.empty();
    @Nullable Optional<String> appLoginPath = Optional.empty();

    @JsonProperty("clientId")
    public void setClientId(String clientId) {
      this.clientId = clientId;
    }

    @JsonProperty("clientSecret")
    public void setClientSecret(String clientSecret) {
      this.clientSecret = clientSecret;
    }

    @JsonProperty("keycloakPublicAddress")
    public void setKeycloakPublicAddress(URI keycloakPublicAddress) {
      this.keycloakPublicAddress = keycloakPublicAddress;
    }

    @JsonProperty("keycloakPrivateAddress")
    public void setKeycloakPrivateAddress(URI keycloakPrivateAddress) {
      this.keycloakPrivateAddress = keycloakPrivateAddress;
    }

    @JsonProperty("loginRedirectRetry")
    public void setLoginRedirectRetry(RetryConfig loginRedirectRetry) {
      this.loginRedirectRetry = loginRedirectRetry;
    }

    @JsonProperty("tokenRequestRetry")
    public void setTokenRequestRetry(RetryConfig tokenRequestRetry) {
      this.tokenRequestRetry = tokenRequestRetry;
    }

    @JsonProperty("authorizationPath")
    public void setAuthorizationPath(String authorizationPath) {
      this.authorizationPath = authorizationPath;
    }

    @JsonProperty("probePreRedirect")
    public void setProbePreRedirect(boolean probePreRedirect) {
      this.probePreRedirect = probePreRedirect;
      this.probePreRedirectSet = true;
    }

    @JsonProperty("preRedirectProbeUrl")
    public void setPreRedirectProbeUrl(URI preRedirectProbeUrl) {
      this.preRedirectProbeUrl = preRedirectProbeUrl;
    }

    @JsonProperty("tokenPath")
    public void setTokenPath(String tokenPath) {
      this.tokenPath = tokenPath;
    }

    @JsonProperty("systemUserRedirect")
    public void setSystemUserRedirect(String systemUserRedirect) {
      this.systemUserRedirect = systemUserRedirect;
    }

    @JsonProperty("logoutPath")
    public void setLogoutPath(String logoutPath) {
      this.logoutPath = logoutPath;
    }

    @JsonProperty("appLogoutPath")
    public void setAppLogoutPath(Optional<String> appLogoutPath) {
      this.appLogoutPath = appLogoutPath;
    }

    @JsonProperty("appLoginPath")
    public void setAppLoginPath(Optional<String> appLoginPath) {
      this.appLoginPath = appLoginPath;
    }

    @Override
    public String clientId() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String clientSecret() {
      throw new UnsupportedOperationException();
    }

    @Override
    public URI keycloakUri() {
      throw new UnsupportedOperationException();
    }

    @Override
    public URI internalUri() {
      throw new UnsupportedOperationException();
    }

    @Override
    public RetryConfig authRetryConfig() {
      throw new UnsupportedOperationException();
    }

    @Override
    public RetryConfig tokenRetryConfig() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String authPath() {
      throw new UnsupportedOperationException();
    }

    @JsonIgnore
    @Override
    public URI authUrl() {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean verifyTls() {
      throw new UnsupportedOperationException();
    }

    @Override
    public URI backendUri() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String tokenPath() {
      throw new UnsupportedOperationException();
    }

    @JsonIgnore
    @Override
    public URI tokenUrl() {
      throw new UnsupportedOperationException();
    }

    @Override
    protected String adminPath() {
      throw new UnsupportedOperationException();
    }

    @Override
    protected String logoutPath() {
      throw new UnsupportedOperationException();
    }

    @Override
    protected Optional<String> appLogoutPath() {
      throw new UnsupportedOperationException();
    }

    @Override
    protected Optional<String> appLoginPath() {
      throw new UnsupportedOperationException();
    }
  }
}
