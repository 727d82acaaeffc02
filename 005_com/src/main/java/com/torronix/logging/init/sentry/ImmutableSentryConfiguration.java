package com.torronix.logging.init.sentry;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

/**
 * A generated, immutable implementation of {@link SentryConfiguration}.
 *
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSentryConfiguration.builder()}.
 */
@Generated(from = "SentryConfiguration", generator = "Immutables")
@SuppressWarnings({"all", "deprecation"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableSentryConfiguration implements SentryConfiguration {
  private final boolean enabled;
  private final boolean enableExternalConfiguration;
  private final @Nullable String dsn;
  private final @Nullable String release;
  private final @Nullable String appId;
  private final @Nullable String environment;
  private final @Nullable String serverName;

  private ImmutableSentryConfiguration() {
    this.enabled = false;
    this.enableExternalConfiguration = false;
    this.dsn = null;
    this.release = null;
    this.appId = null;
    this.environment = null;
    this.serverName = null;
  }

  private ImmutableSentryConfiguration(
      boolean enabled,
      boolean enableExternalConfiguration,
      Optional<String> dsn,
      Optional<String> release,
      Optional<String> appId,
      Optional<String> environment,
      Optional<String> serverName) {
    this.enabled = enabled;
    this.enableExternalConfiguration = enableExternalConfiguration;
    this.dsn = dsn.orElse(null);
    this.release = release.orElse(null);
    this.appId = appId.orElse(null);
    this.environment = environment.orElse(null);
    this.serverName = serverName.orElse(null);
  }

  private ImmutableSentryConfiguration(ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder builder) {
    this.enabled = builder.isEnabled;
    this.enableExternalConfiguration = builder.enableExternalConfiguration;
    this.dsn = builder.dsn;
    this.release = builder.release;
    this.appId = builder.appId;
    this.environment = builder.environment;
    this.serverName = builder.serverName;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean enableExternalConfiguration() {
    return enableExternalConfiguration;
  }

  @Override
  public Optional<String> dsn() {
    return Optional.ofNullable(dsn);
  }

  @Override
  public Optional<String> release() {
    return Optional.ofNullable(release);
  }

  @Override
  public Optional<String> appId() {
    return Optional.ofNullable(appId);
  }

  @Override
  public Optional<String> environment() {
    return Optional.ofNullable(environment);
  }

  @Override
  public Optional<String> serverName() {
    return Optional.ofNullable(serverName);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSentryConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSentryConfiguration
        && equalTo(0, (ImmutableSentryConfiguration) another);
  }

  private boolean equalTo(int synthetic, ImmutableSentryConfiguration another) {
    return enabled == another.enabled
        && enableExternalConfiguration == another.enableExternalConfiguration
        && Objects.equals(dsn, another.dsn)
        && Objects.equals(release, another.release)
        && Objects.equals(appId, another.appId)
        && Objects.equals(environment, another.environment)
        && Objects.equals(serverName, another.serverName);
  }

  /**
   * Computes a hash code from attributes: {@code enabled}, {@code enableExternalConfiguration}, {@code dsn}, {@code release}, {@code appId}, {@code environment}, {@code serverName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(enabled);
    h += (h << 5) + Boolean.hashCode(enableExternalConfiguration);
    h += (h << 5) + Objects.hashCode(dsn);
    h += (h << 5) + Objects.hashCode(release);
    h += (h << 5) + Objects.hashCode(appId);
    h += (h << 5) + Objects.hashCode(environment);
    h += (h << 5) + Objects.hashCode(serverName);
    return h;
  }

  /**
   * Prints the immutable value {@code SentryConfiguration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("SentryConfiguration{");
    builder.append("isEnabled=").append(enabled);
    builder.append(", ");
    builder.append("enableExternalConfiguration=").append(enableExternalConfiguration);
    if (dsn != null) {
      builder.append(", ");
      builder.append("dsn=").append(dsn);
    }
    if (release != null) {
      builder.append(", ");
      builder.append("release=").append(release);
    }
    if (appId != null) {
      builder.append(", ");
      builder.append("appId=").append(appId);
    }
    if (environment != null) {
      builder.append(", ");
      builder.append("environment=").append(environment);
    }
    if (serverName != null) {
      builder.append(", ");
      builder.append("serverName=").append(serverName);
    }
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code SentryConfiguration} instance.
   * @param enabled The value for the {@code enabled} attribute
   * @param enableExternalConfiguration The value for the {@code enableExternalConfiguration} attribute
   * @param dsn The value for the {@code dsn} attribute
   * @param release The value for the {@code release} attribute
   * @param appId The value for the {@code appId} attribute
   * @param environment The value for the {@code environment} attribute
   * @param serverName The value for the {@code serverName} attribute
   * @return An immutable SentryConfiguration instance
   */
  public static SentryConfiguration create(boolean enabled, boolean enableExternalConfiguration, Optional<String> dsn, Optional<String> release, Optional<String> appId, Optional<String> environment, Optional<String> serverName) {
    return new ImmutableSentryConfiguration(enabled, enableExternalConfiguration, dsn, release, appId, environment, serverName);
  }

  /**
   * @return A new ImmutableSentryConfiguration builder
   */
  public static ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder builder() {
    return new ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableSentryConfiguration ImmutableSentryConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableSentryConfigurationBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SentryConfiguration", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableSentryConfigurationBuilder {
    private static final long INIT_BIT_IS_ENABLED = 0x1L;
    private static final long INIT_BIT_ENABLE_EXTERNAL_CONFIGURATION = 0x2L;
    private long initBits = 0x3L;

    private boolean isEnabled;
    private boolean enableExternalConfiguration;
    private @Nullable String dsn;
    private @Nullable String release;
    private @Nullable String appId;
    private @Nullable String environment;
    private @Nullable String serverName;

    private ImmutableSentryConfigurationBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SentryConfiguration} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder from(SentryConfiguration instance) {
      Objects.requireNonNull(instance, "instance");
      isEnabled(instance.isEnabled());
      enableExternalConfiguration(instance.enableExternalConfiguration());
      Optional<String> dsnOptional = instance.dsn();
      if (dsnOptional.isPresent()) {
        dsn(dsnOptional);
      }
      Optional<String> releaseOptional = instance.release();
      if (releaseOptional.isPresent()) {
        release(releaseOptional);
      }
      Optional<String> appIdOptional = instance.appId();
      if (appIdOptional.isPresent()) {
        appId(appIdOptional);
      }
      Optional<String> environmentOptional = instance.environment();
      if (environmentOptional.isPresent()) {
        environment(environmentOptional);
      }
      Optional<String> serverNameOptional = instance.serverName();
      if (serverNameOptional.isPresent()) {
        serverName(serverNameOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#isEnabled() enabled} attribute.
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder isEnabled(boolean enabled) {
      this.isEnabled = enabled;
      initBits &= ~INIT_BIT_IS_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#enableExternalConfiguration() enableExternalConfiguration} attribute.
     * @param enableExternalConfiguration The value for enableExternalConfiguration 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder enableExternalConfiguration(boolean enableExternalConfiguration) {
      this.enableExternalConfiguration = enableExternalConfiguration;
      initBits &= ~INIT_BIT_ENABLE_EXTERNAL_CONFIGURATION;
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#dsn() dsn} attribute.
     * @param dsn The value for dsn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder dsn(String dsn) {
      this.dsn = Objects.requireNonNull(dsn, "dsn");
      return this;
    }

    /**
     * Initializes the optional value {@link SentryConfiguration#dsn() dsn} to dsn.
     * @param dsn The value for dsn
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder dsn(Optional<String> dsn) {
      this.dsn = dsn.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#release() release} attribute.
     * @param release The value for release
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder release(String release) {
      this.release = Objects.requireNonNull(release, "release");
      return this;
    }

    /**
     * Initializes the optional value {@link SentryConfiguration#release() release} to release.
     * @param release The value for release
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder release(Optional<String> release) {
      this.release = release.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#appId() appId} attribute.
     * @param appId The value for appId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder appId(String appId) {
      this.appId = Objects.requireNonNull(appId, "appId");
      return this;
    }

    /**
     * Initializes the optional value {@link SentryConfiguration#appId() appId} to appId.
     * @param appId The value for appId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder appId(Optional<String> appId) {
      this.appId = appId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#environment() environment} attribute.
     * @param environment The value for environment
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder environment(String environment) {
      this.environment = Objects.requireNonNull(environment, "environment");
      return this;
    }

    /**
     * Initializes the optional value {@link SentryConfiguration#environment() environment} to environment.
     * @param environment The value for environment
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder environment(Optional<String> environment) {
      this.environment = environment.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link SentryConfiguration#serverName() serverName} attribute.
     * @param serverName The value for serverName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder serverName(String serverName) {
      this.serverName = Objects.requireNonNull(serverName, "serverName");
      return this;
    }

    /**
     * Initializes the optional value {@link SentryConfiguration#serverName() serverName} to serverName.
     * @param serverName The value for serverName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSentryConfiguration.ImmutableSentryConfigurationBuilder serverName(Optional<String> serverName) {
      this.serverName = serverName.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSentryConfiguration ImmutableSentryConfiguration}.
     * @return An immutable instance of SentryConfiguration
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SentryConfiguration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSentryConfiguration(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IS_ENABLED) != 0) attributes.add("isEnabled");
      if ((initBits & INIT_BIT_ENABLE_EXTERNAL_CONFIGURATION) != 0) attributes.add("enableExternalConfiguration");
      return "Cannot build SentryConfiguration, some of required attributes are not set " + attributes;
    }
  }
}
