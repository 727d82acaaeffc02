package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.universalcache.UniversalCacheConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@org.immutables.value.Generated(from = "UniversalCacheConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class UniversalCacheConfigValue implements UniversalCacheConfig {
  private final String jwtTokenSubject;
  private final Duration jwtTokenExpiration;
  private final String jwtIssuerName;
  private final Duration entryTypeMetricsInterval;
  private UniversalCacheConfigValue(
      String jwtTokenSubject,
      Duration jwtTokenExpiration,
      String jwtIssuerName,
      Duration entryTypeMetricsInterval) {
    this.jwtTokenSubject = jwtTokenSubject;
    this.jwtTokenExpiration = jwtTokenExpiration;
    this.jwtIssuerName = jwtIssuerName;
    this.entryTypeMetricsInterval = entryTypeMetricsInterval;
    this.initializer = null;
  }
  private UniversalCacheConfigValue() {
    this.jwtTokenSubject = initializer.getSubject();
    this.jwtTokenExpiration = initializer.getExpiration();
    this.jwtIssuerName = initializer.getIssuer();
    this.entryTypeMetricsInterval = initializer.getInterval();
    this.initializer = null;
  }
  UniversalCacheConfigValue(Builder builder) {
    if (builder.subject != null) {
      initializer.setSubject(builder.subject);
    }
    if (builder.expiration != null) {
      initializer.setExpiration(builder.expiration);
    }
    if (builder.issuer != null) {
      initializer.setIssuer(builder.issuer);
    }
    if (builder.interval != null) {
      initializer.setInterval(builder.interval);
    }
    this.jwtTokenSubject = initializer.getSubject();
    this.jwtTokenExpiration = initializer.getExpiration();
    this.jwtIssuerName = initializer.getIssuer();
    this.entryTypeMetricsInterval = initializer.getInterval();
    this.initializer = null;
  }

  private static final byte INITIALIZING = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;
  private transient volatile InitializationHolder initializer =
      new InitializationHolder();

  @org.immutables.value.Generated(from = "UniversalCacheConfig", generator = "Immutables")
  final class InitializationHolder {
    private byte subjectState = UNINITIALIZED;
    private String subject;
    String getSubject() {
      if (subjectState == INITIALIZING) throw new IllegalStateException(missingAttributesMessage());
      if (subjectState == UNINITIALIZED) {
        subjectState = INITIALIZING;
        this.subject = Objects.requireNonNull(defaultSubject(), "jwtTokenSubject");
        subjectState = INITIALIZED;
      }
      return this.subject;
    }
    void setSubject(String jwtTokenSubject) {
      this.subject = jwtTokenSubject;
      subjectState = INITIALIZED;
    }

    private byte expirationState = UNINITIALIZED;
    private Duration expiration;
    Duration getExpiration() {
      if (expirationState == INITIALIZING) throw new IllegalStateException(missingAttributesMessage());
      if (expirationState == UNINITIALIZED) {
        expirationState = INITIALIZING;
        this.expiration = Objects.requireNonNull(defaultExpiration(), "jwtTokenExpiration");
        expirationState = INITIALIZED;
      }
      return this.expiration;
    }
    void setExpiration(Duration jwtTokenExpiration) {
      this.expiration = jwtTokenExpiration;
      expirationState = INITIALIZED;
    }

    private byte issuerState = UNINITIALIZED;
    private String issuer;
    String getIssuer() {
      if (issuerState == INITIALIZING) throw new IllegalStateException(missingAttributesMessage());
      if (issuerState == UNINITIALIZED) {
        issuerState = INITIALIZING;
        this.issuer = Objects.requireNonNull(defaultIssuer(), "jwtIssuerName");
        issuerState = INITIALIZED;
      }
      return this.issuer;
    }
    void setIssuer(String jwtIssuerName) {
      this.issuer = jwtIssuerName;
      issuerState = INITIALIZED;
    }

    private byte intervalState = UNINITIALIZED;
    private Duration interval;
    Duration getInterval() {
      if (intervalState == INITIALIZING) throw new IllegalStateException(missingAttributesMessage());
      if (intervalState == UNINITIALIZED) {
        intervalState = INITIALIZING;
        this.interval = Objects.requireNonNull(defaultInterval(), "entryTypeMetricsInterval");
        intervalState = INITIALIZED;
      }
      return this.interval;
    }
    void setInterval(Duration entryTypeMetricsInterval) {
      this.interval = entryTypeMetricsInterval;
      intervalState = INITIALIZED;
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (subjectState == INITIALIZING) attributes.add("jwtTokenSubject");
      if (expirationState == INITIALIZING) attributes.add("jwtTokenExpiration");
      if (issuerState == INITIALIZING) attributes.add("jwtIssuerName");
      if (intervalState == INITIALIZING) attributes.add("entryTypeMetricsInterval");
      return "Cannot build UniversalCacheConfig, attribute initializers form cycle " + attributes;
    }
  }

  String defaultSubject() {
    return UniversalCacheConfig.super.entitlementsLabel();
  }

  Duration defaultExpiration() {
    return UniversalCacheConfig.super.cacheTtl();
  }

  String defaultIssuer() {
    return UniversalCacheConfig.super.nodeType();
  }

  Duration defaultInterval() {
    return UniversalCacheConfig.super.pollInterval();
  }

  @Override
  @JsonProperty("jwtTokenSubject")
  public String entitlementsLabel() {
    InitializationHolder initializer = this.initializer;
    return initializer != null ? initializer.getSubject() : this.jwtTokenSubject;
  }

  @Override
  @JsonProperty("jwtTokenExpiration")
  public Duration cacheTtl() {
    InitializationHolder initializer = this.initializer;
    return initializer != null ? initializer.getExpiration() : this.jwtTokenExpiration;
  }

  @Override
  @JsonProperty("jwtIssuerName")
  public String nodeType() {
    InitializationHolder initializer = this.initializer;
    return initializer != null ? initializer.getIssuer() : this.jwtIssuerName;
  }

  @Override
  @JsonProperty("entryTypeMetricsInterval")
  public Duration pollInterval() {
    InitializationHolder initializer = this.initializer;
    return initializer != null ? initializer.getInterval() : this.entryTypeMetricsInterval;
  }

  public final UniversalCacheConfigValue withSubject(String value) {
    String newValue = Objects.requireNonNull(value, "jwtTokenSubject");
    if (this.jwtTokenSubject.equals(newValue)) return this;
    return UniversalCacheConfigValue.intern(new UniversalCacheConfigValue(newValue, this.jwtTokenExpiration, this.jwtIssuerName, this.entryTypeMetricsInterval));
  }

  public final UniversalCacheConfigValue withExpiration(Duration value) {
    if (this.jwtTokenExpiration == value) return this;
    Duration newValue = Objects.requireNonNull(value, "jwtTokenExpiration");
    return UniversalCacheConfigValue.intern(new UniversalCacheConfigValue(this.jwtTokenSubject, newValue, this.jwtIssuerName, this.entryTypeMetricsInterval));
  }

  public final UniversalCacheConfigValue withIssuer(String value) {
    String newValue = Objects.requireNonNull(value, "jwtIssuerName");
    if (this.jwtIssuerName.equals(newValue)) return this;
    return UniversalCacheConfigValue.intern(new UniversalCacheConfigValue(this.jwtTokenSubject, this.jwtTokenExpiration, newValue, this.entryTypeMetricsInterval));
  }

  public final UniversalCacheConfigValue withInterval(Duration value) {
    if (this.entryTypeMetricsInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "entryTypeMetricsInterval");
    return UniversalCacheConfigValue.intern(new UniversalCacheConfigValue(this.jwtTokenSubject, this.jwtTokenExpiration, this.jwtIssuerName, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UniversalCacheConfigValue
        && isEqualTo((UniversalCacheConfigValue) another);
  }

  private boolean isEqualTo(UniversalCacheConfigValue another) {
    return jwtTokenSubject.equals(another.jwtTokenSubject)
        && jwtTokenExpiration.equals(another.jwtTokenExpiration)
        && jwtIssuerName.equals(another.jwtIssuerName)
        && entryTypeMetricsInterval.equals(another.entryTypeMetricsInterval);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + jwtTokenSubject.hashCode();
    h += (h << 5) + jwtTokenExpiration.hashCode();
    h += (h << 5) + jwtIssuerName.hashCode();
    h += (h << 5) + entryTypeMetricsInterval.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UniversalCacheConfig")
        .omitNullValues()
        .add("jwtTokenSubject", jwtTokenSubject)
        .add("jwtTokenExpiration", jwtTokenExpiration)
        .add("jwtIssuerName", jwtIssuerName)
        .add("entryTypeMetricsInterval", entryTypeMetricsInterval)
        .toString();
  }

  /**
   * @deprecated Do not use this type, for use by JSON serialization tools only
   */
  @Deprecated
  @JsonDeserialize
  @org.immutables.value.Generated(from = "UniversalCacheConfig", generator = "Immutables")
  static final class Json implements UniversalCacheConfig {
    @JsonIgnore @Nullable String subject;
    @JsonIgnore @Nullable Duration expiration;
    @JsonIgnore @Nullable String issuer;
    @JsonIgnore @Nullable Duration interval;
    @JsonProperty("jwtTokenSubject")
    public void setSubject(String subject) {
      this.subject = subject;
    }
    @JsonProperty("jwtTokenExpiration")
    public void setExpiration(Duration expiration) {
      this.expiration = expiration;
    }
    @JsonProperty("jwtIssuerName")
    public void setIssuer(String issuer) {
      this.issuer = issuer;
    }
    @JsonProperty("entryTypeMetricsInterval")
    public void setInterval(Duration interval) {
      this.interval = interval;
    }
    @Override public String entitlementsLabel() { throw new UnsupportedOperationException(); }
    @Override public Duration cacheTtl() { throw new UnsupportedOperationException(); }
    @Override public String nodeType() { throw new UnsupportedOperationException(); }
    @Override public Duration pollInterval() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON serialization tools only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UniversalCacheConfigValue fromJson(Json json) {
    Builder builder = builder();
    if (json.subject != null) {
      builder.setSubject(json.subject);
    }
    if (json.expiration != null) {
      builder.setExpiration(json.expiration);
    }
    if (json.issuer != null) {
      builder.setIssuer(json.issuer);
    }
    if (json.interval != null) {
      builder.setInterval(json.interval);
    }
    return builder.build();
  }

  private static final UniversalCacheConfigValue DEFAULT_INSTANCE = UniversalCacheConfigValue.intern(new UniversalCacheConfigValue());

  /**
   * Returns a constant with all attributes set to defaults during initialization.
   * @return An immutable value type
   */
  public static UniversalCacheConfigValue defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static UniversalCacheConfigValue intern(UniversalCacheConfigValue instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link UniversalCacheConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UniversalCacheConfig instance
   */
  public static UniversalCacheConfigValue copyOf(UniversalCacheConfig instance) {
    if (instance instanceof UniversalCacheConfigValue) {
      return (UniversalCacheConfigValue) instance;
    }
    return UniversalCacheConfigValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UniversalCacheConfigValue UniversalCacheConfigValue}.
   * <pre>
   * UniversalCacheConfigValue.builder()
   *    .setSubject(String) // optional {@link UniversalCacheConfig#entitlementsLabel() jwtTokenSubject}
   *    .setExpiration(java.time.Duration) // optional {@link UniversalCacheConfig#cacheTtl() jwtTokenExpiration}
   *    .setIssuer(String) // optional {@link UniversalCacheConfig#nodeType() jwtIssuerName}
   *    .setInterval(java.time.Duration) // optional {@link UniversalCacheConfig#pollInterval() entryTypeMetricsInterval}
   *    .build();
   * </pre>
   * @return A new UniversalCacheConfigValue builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link UniversalCacheConfigValue UniversalCacheConfigValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "UniversalCacheConfig", generator = "Immutables")
  public static final class Builder implements UniversalCacheConfig.Builder {
    @Nullable String subject;
    @Nullable Duration expiration;
    @Nullable String issuer;
    @Nullable Duration interval;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UniversalCacheConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(UniversalCacheConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setSubject(instance.entitlementsLabel());
      setExpiration(instance.cacheTtl());
      setIssuer(instance.nodeType());
      setInterval(instance.pollInterval());
      return this;
    }

    /**
     * Initializes the value for the {@link UniversalCacheConfig#entitlementsLabel() jwtTokenSubject} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link UniversalCacheConfig#entitlementsLabel() jwtTokenSubject}.</em>
     * @param subject The value for subject
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("jwtTokenSubject")
    @CanIgnoreReturnValue
    public final Builder setSubject(String subject) {
      this.subject = Objects.requireNonNull(subject, "jwtTokenSubject");
      return this;
    }

    /**
     * Initializes the value for the {@link UniversalCacheConfig#cacheTtl() jwtTokenExpiration} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link UniversalCacheConfig#cacheTtl() jwtTokenExpiration}.</em>
     * @param expiration The value for expiration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("jwtTokenExpiration")
    @CanIgnoreReturnValue
    public final Builder setExpiration(Duration expiration) {
      this.expiration = Objects.requireNonNull(expiration, "jwtTokenExpiration");
      return this;
    }

    /**
     * Initializes the value for the {@link UniversalCacheConfig#nodeType() jwtIssuerName} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link UniversalCacheConfig#nodeType() jwtIssuerName}.</em>
     * @param issuer The value for issuer
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("jwtIssuerName")
    @CanIgnoreReturnValue
    public final Builder setIssuer(String issuer) {
      this.issuer = Objects.requireNonNull(issuer, "jwtIssuerName");
      return this;
    }

    /**
     * Initializes the value for the {@link UniversalCacheConfig#pollInterval() entryTypeMetricsInterval} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link UniversalCacheConfig#pollInterval() entryTypeMetricsInterval}.</em>
     * @param interval The value for interval
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entryTypeMetricsInterval")
    @CanIgnoreReturnValue
    public final Builder setInterval(Duration interval) {
      this.interval = Objects.requireNonNull(interval, "entryTypeMetricsInterval");
      return this;
    }

    @CanIgnoreReturnValue
    public Builder clear() {
      subject = null;
      expiration = null;
      issuer = null;
      interval = null;
      return this;
    }

    /**
     * Builds a new {@link UniversalCacheConfigValue UniversalCacheConfigValue}.
     * @return An immutable instance of UniversalCacheConfig
     */
    public UniversalCacheConfigValue build() {
      return UniversalCacheConfigValue.intern(new UniversalCacheConfigValue(this));
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
