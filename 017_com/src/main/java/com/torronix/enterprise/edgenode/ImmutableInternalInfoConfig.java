package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;
import com.torronix.ratpack.internalinfo.InternalInfoConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "InternalInfoConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableInternalInfoConfig
    implements InternalInfoConfig {
  private final String path;
  private final String realm;
  private final PasswordCredentials credentials;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private ImmutableInternalInfoConfig() {
    this.path = lazyInit.getPath();
    this.realm = lazyInit.getRealm();
    this.credentials = lazyInit.getCredentials();
    this.lazyInit = null;
  }

  ImmutableInternalInfoConfig(Builder builder) {
    if (builder.path != null) {
      lazyInit.setPath(builder.path);
    }
    if (builder.realm != null) {
      lazyInit.setRealm(builder.realm);
    }
    if (builder.credentials != null) {
      lazyInit.setCredentials(builder.credentials);
    }
    this.path = lazyInit.getPath();
    this.realm = lazyInit.getRealm();
    this.credentials = lazyInit.getCredentials();
    this.lazyInit = null;
  }

  private ImmutableInternalInfoConfig(
      String path,
      String realm,
      PasswordCredentials credentials) {
    this.path = path;
    this.realm = realm;
    this.credentials = credentials;
    this.lazyInit = null;
  }

  private transient volatile AttributeInitializer lazyInit = new AttributeInitializer();

  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  final class AttributeInitializer {
    private byte pathState = STATE_UNSET;
    private String pathValue;

    String getPath() {
      if (pathState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (pathState == STATE_UNSET) {
        pathState = STATE_IN_PROGRESS;
        pathValue = java.util.Objects.requireNonNull(computePath(), "path");
        pathState = STATE_SET;
      }
      return pathValue;
    }

    void setPath(String pathValue) {
      this.pathValue = pathValue;
      pathState = STATE_SET;
    }
    private byte realmState = STATE_UNSET;
    private String realmValue;

    String getRealm() {
      if (realmState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (realmState == STATE_UNSET) {
        realmState = STATE_IN_PROGRESS;
        realmValue = java.util.Objects.requireNonNull(computeRealm(), "realm");
        realmState = STATE_SET;
      }
      return realmValue;
    }

    void setRealm(String realmValue) {
      this.realmValue = realmValue;
      realmState = STATE_SET;
    }
    private byte credentialsState = STATE_UNSET;
    private PasswordCredentials credentialsValue;

    PasswordCredentials getCredentials() {
      if (credentialsState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (credentialsState == STATE_UNSET) {
        credentialsState = STATE_IN_PROGRESS;
        credentialsValue = java.util.Objects.requireNonNull(computeCredentials(), "credentials");
        credentialsState = STATE_SET;
      }
      return credentialsValue;
    }

    void setCredentials(PasswordCredentials credentialsValue) {
      this.credentialsValue = credentialsValue;
      credentialsState = STATE_SET;
    }

    private String describeCycle() {
      java.util.List<String> attributes = new java.util.ArrayList<>();
      if (pathState == STATE_IN_PROGRESS) attributes.add("path");
      if (realmState == STATE_IN_PROGRESS) attributes.add("realm");
      if (credentialsState == STATE_IN_PROGRESS) attributes.add("credentials");
      return "Cannot build InternalInfoConfig, attribute initializers form cycle " + attributes;
    }
  }

  String computePath() {
    return InternalInfoConfig.super.getPath();
  }

  String computeRealm() {
    return InternalInfoConfig.super.getRealm();
  }

  PasswordCredentials computeCredentials() {
    return InternalInfoConfig.super.getCredentials();
  }

  @JsonProperty("path")
  @Override
  public String getPath() {
    AttributeInitializer lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getPath()
        : this.path;
  }

  @JsonProperty("realm")
  @Override
  public String getRealm() {
    AttributeInitializer lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getRealm()
        : this.realm;
  }

  @JsonProperty("credentials")
  @Override
  public PasswordCredentials getCredentials() {
    AttributeInitializer lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getCredentials()
        : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getPath() path} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInternalInfoConfig withPath(String value) {
    String newValue = java.util.Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return intern(new ImmutableInternalInfoConfig(newValue, this.realm, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getRealm() realm} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for realm
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInternalInfoConfig withRealm(String value) {
    String newValue = java.util.Objects.requireNonNull(value, "realm");
    if (this.realm.equals(newValue)) return this;
    return intern(new ImmutableInternalInfoConfig(this.path, newValue, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInternalInfoConfig withCredentials(PasswordCredentials value) {
    if (this.credentials == value) return this;
    PasswordCredentials newValue = java.util.Objects.requireNonNull(value, "credentials");
    return intern(new ImmutableInternalInfoConfig(this.path, this.realm, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInternalInfoConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInternalInfoConfig
        && equalTo((ImmutableInternalInfoConfig) another);
  }

  private boolean equalTo(ImmutableInternalInfoConfig another) {
    return this.path.equals(another.path)
        && this.realm.equals(another.realm)
        && this.credentials.equals(another.credentials);
  }

  /**
   * Computes a hash code from attributes: {@code path}, {@code realm}, {@code credentials}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.path.hashCode();
    h += (h << 5) + this.realm.hashCode();
    h += (h << 5) + this.credentials.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code InternalInfoConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("InternalInfoConfig")
        .omitNullValues()
        .add("path", this.path)
        .add("realm", this.realm)
        .add("credentials", this.credentials)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  static final class JsonInternalInfoConfig implements InternalInfoConfig {
    @JsonIgnore
    @Nullable String path;
    @JsonIgnore
    @Nullable String realm;
    @JsonIgnore
    @Nullable PasswordCredentials credentials;

    JsonInternalInfoConfig() {
    }

    @JsonProperty("path")
    public void setPath(String path) {
      this.path = path;
    }

    @JsonProperty("realm")
    public void setRealm(String realm) {
      this.realm = realm;
    }

    @JsonProperty("credentials")
    public void setCredentials(PasswordCredentials credentials) {
      this.credentials = credentials;
    }

    @Override
    public String getPath() { throw new UnsupportedOperationException(); }

    @Override
    public String getRealm() { throw new UnsupportedOperationException(); }

    @Override
    public PasswordCredentials getCredentials() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableInternalInfoConfig fromJson(JsonInternalInfoConfig json) {
    Builder builder = ImmutableInternalInfoConfig.builder();
    if (json.path != null) {
      builder.withPath(json.path);
    }
    if (json.realm != null) {
      builder.withRealm(json.realm);
    }
    if (json.credentials != null) {
      builder.withCredentials(json.credentials);
    }
    return builder.build();
  }

  private static final ImmutableInternalInfoConfig DEFAULT_INSTANCE = intern(new ImmutableInternalInfoConfig());

  /**
   * Returns the instance built from the default attribute values of {@link InternalInfoConfig}.
   * @return The default instance
   */
  public static ImmutableInternalInfoConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableInternalInfoConfig intern(ImmutableInternalInfoConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link InternalInfoConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InternalInfoConfig instance
   */
  public static ImmutableInternalInfoConfig copyOf(InternalInfoConfig instance) {
    if (instance instanceof ImmutableInternalInfoConfig) {
      return (ImmutableInternalInfoConfig) instance;
    }
    return ImmutableInternalInfoConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableInternalInfoConfig ImmutableInternalInfoConfig}.
   * <pre>
   * ImmutableInternalInfoConfig.builder()
   *   .withPath(String) // {@link InternalInfoConfig#getPath() path}
   *   .withRealm(String) // {@link InternalInfoConfig#getRealm() realm}
   *   .withCredentials(com.torronix.ratpack.http.auth.basic.PasswordCredentials) // {@link InternalInfoConfig#getCredentials() credentials}
   *   .build();
   * </pre>
   * @return A new ImmutableInternalInfoConfig builder
   */
  public static ImmutableInternalInfoConfig.Builder builder() {
    return new ImmutableInternalInfoConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableInternalInfoConfig ImmutableInternalInfoConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  public static final class Builder implements InternalInfoConfig.Builder {
    @Nullable String path;
    @Nullable String realm;
    @Nullable PasswordCredentials credentials;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code InternalInfoConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(InternalInfoConfig instance) {
      java.util.Objects.requireNonNull(instance, "instance");
      withPath(instance.getPath());
      withRealm(instance.getRealm());
      withCredentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getPath() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("path")
    @CanIgnoreReturnValue
    public final Builder withPath(String path) {
      this.path = java.util.Objects.requireNonNull(path, "path");
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getRealm() realm} attribute.
     * @param realm The value for realm 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("realm")
    @CanIgnoreReturnValue
    public final Builder withRealm(String realm) {
      this.realm = java.util.Objects.requireNonNull(realm, "realm");
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getCredentials() credentials} attribute.
     * @param credentials The value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final Builder withCredentials(PasswordCredentials credentials) {
      this.credentials = java.util.Objects.requireNonNull(credentials, "credentials");
      return this;
    }

    /**
     * Clears the builder object. 
     * All attributes will have default values after this call
     * @return {@code this} for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      path = null;
      realm = null;
      credentials = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableInternalInfoConfig ImmutableInternalInfoConfig}.
     * @return An immutable instance of InternalInfoConfig
     */
    public ImmutableInternalInfoConfig build() {
      return ImmutableInternalInfoConfig.intern(new ImmutableInternalInfoConfig(this));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
