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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
public final class InternalInfoConfigImpl implements InternalInfoConfig {
  private final String path;
  private final String realm;
  private final PasswordCredentials credentials;

  private InternalInfoConfigImpl() {
    this.path = this.lazy.getPath();
    this.realm = this.lazy.getRealm();
    this.credentials = this.lazy.getCredentials();
    this.lazy = null;
  }

  InternalInfoConfigImpl(Builder builder) {
    if (builder.path != null) {
      lazy.setPath(builder.path);
    }
    if (builder.realm != null) {
      lazy.setRealm(builder.realm);
    }
    if (builder.credentials != null) {
      lazy.setCredentials(builder.credentials);
    }
    this.path = this.lazy.getPath();
    this.realm = this.lazy.getRealm();
    this.credentials = this.lazy.getCredentials();
    this.lazy = null;
  }

  private InternalInfoConfigImpl(
      String path,
      String realm,
      PasswordCredentials credentials) {
    this.path = path;
    this.realm = realm;
    this.credentials = credentials;
    this.lazy = null;
  }

  private static final byte IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  @SuppressWarnings("Immutable") private transient volatile LazyAttributes lazy = new LazyAttributes();

  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  final class LazyAttributes {
    private byte pathState;
    private @Nullable String path;

    String getPath() {
      if (pathState == IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (pathState == UNINITIALIZED) {
        pathState = IN_PROGRESS;
        this.path = Objects.requireNonNull(computePath(), "path");
        pathState = INITIALIZED;
      }
      return this.path;
    }

    void setPath(String path) {
      this.path = path;
      pathState = INITIALIZED;
    }

    private byte realmState;
    private @Nullable String realm;

    String getRealm() {
      if (realmState == IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (realmState == UNINITIALIZED) {
        realmState = IN_PROGRESS;
        this.realm = Objects.requireNonNull(computeRealm(), "realm");
        realmState = INITIALIZED;
      }
      return this.realm;
    }

    void setRealm(String realm) {
      this.realm = realm;
      realmState = INITIALIZED;
    }

    private byte credentialsState;
    private @Nullable PasswordCredentials credentials;

    PasswordCredentials getCredentials() {
      if (credentialsState == IN_PROGRESS) throw new IllegalStateException(buildCycleMessage());
      if (credentialsState == UNINITIALIZED) {
        credentialsState = IN_PROGRESS;
        this.credentials = Objects.requireNonNull(computeCredentials(), "credentials");
        credentialsState = INITIALIZED;
      }
      return this.credentials;
    }

    void setCredentials(PasswordCredentials credentials) {
      this.credentials = credentials;
      credentialsState = INITIALIZED;
    }

    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (pathState == IN_PROGRESS) attributes.add("path");
      if (realmState == IN_PROGRESS) attributes.add("realm");
      if (credentialsState == IN_PROGRESS) attributes.add("credentials");
      return "Cannot build InternalInfoConfig, attribute initializers form cycle " + attributes;
    }
  }

  String computePath() {
    return InternalInfoConfig.super.getPrefix();
  }

  String computeRealm() {
    return InternalInfoConfig.super.getDisplayName();
  }

  PasswordCredentials computeCredentials() {
    return InternalInfoConfig.super.getCredentials();
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @JsonProperty("path")
  @Override
  public String getPrefix() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getPath() : this.path;
  }

  /**
   * @return The value of the {@code realm} attribute
   */
  @JsonProperty("realm")
  @Override
  public String getDisplayName() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getRealm() : this.realm;
  }

  /**
   * @return The value of the {@code credentials} attribute
   */
  @JsonProperty("credentials")
  @Override
  public PasswordCredentials getCredentials() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.getCredentials() : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getPrefix() path} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final InternalInfoConfigImpl withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return intern(new InternalInfoConfigImpl(newValue, this.realm, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getDisplayName() realm} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for realm
   * @return A modified copy of the {@code this} object
   */
  public final InternalInfoConfigImpl withRealm(String value) {
    String newValue = Objects.requireNonNull(value, "realm");
    if (this.realm.equals(newValue)) return this;
    return intern(new InternalInfoConfigImpl(this.path, newValue, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final InternalInfoConfigImpl withCredentials(PasswordCredentials value) {
    if (this.credentials == value) return this;
    PasswordCredentials newValue = Objects.requireNonNull(value, "credentials");
    return intern(new InternalInfoConfigImpl(this.path, this.realm, newValue));
  }

  /**
   * This instance is equal to all instances of {@code InternalInfoConfigImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof InternalInfoConfigImpl
        && equalTo((InternalInfoConfigImpl) another);
  }

  private boolean equalTo(InternalInfoConfigImpl another) {
    return path.equals(another.path)
        && realm.equals(another.realm)
        && credentials.equals(another.credentials);
  }

  /**
   * Computes a hash code from attributes: {@code path}, {@code realm}, {@code credentials}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + realm.hashCode();
    h += (h << 5) + credentials.hashCode();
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
        .add("path", path)
        .add("realm", realm)
        .add("credentials", credentials)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the
   * <em>Jackson</em>-binding infra
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  static final class InternalInfoConfigJson implements InternalInfoConfig {
    @JsonIgnore @Nullable String path;
    @JsonIgnore @Nullable String realm;
    @JsonIgnore @Nullable PasswordCredentials credentials;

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
    public String getPrefix() { throw new UnsupportedOperationException(); }

    @Override
    public String getDisplayName() { throw new UnsupportedOperationException(); }

    @Override
    public PasswordCredentials getCredentials() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infra
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static InternalInfoConfigImpl fromJson(InternalInfoConfigJson json) {
    Builder builder = builder();
    if (json.path != null) {
      builder.setPath(json.path);
    }
    if (json.realm != null) {
      builder.setRealm(json.realm);
    }
    if (json.credentials != null) {
      builder.setCredentials(json.credentials);
    }
    return builder.build();
  }

  private static final InternalInfoConfigImpl defaultInstance = intern(new InternalInfoConfigImpl());

  /**
   * Returns default instance of {@code InternalInfoConfig} where all optional and default attributes
   * are set to their defaults or not set (if no default).
   * This instance doesn't have any non-default attributes set.
   * @return A default instance value
  */
  public static InternalInfoConfigImpl getDefaultInstance() {
    return defaultInstance;
  }

  static InternalInfoConfigImpl intern(InternalInfoConfigImpl instance) {
    return (defaultInstance != null && defaultInstance.equalTo(instance)) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link InternalInfoConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InternalInfoConfig instance
   */
  public static InternalInfoConfigImpl copyOf(InternalInfoConfig instance) {
    if (instance instanceof InternalInfoConfigImpl) {
      return (InternalInfoConfigImpl) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link InternalInfoConfigImpl InternalInfoConfigImpl}.
   * <pre>
   * InternalInfoConfigImpl.builder()
   *    .setPath(String) // required {@link InternalInfoConfig#getPrefix() path}
   *    .setRealm(String) // required {@link InternalInfoConfig#getDisplayName() realm}
   *    .setCredentials(PasswordCredentials) // required {@link InternalInfoConfig#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new InternalInfoConfigImpl builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link InternalInfoConfigImpl InternalInfoConfigImpl}.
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
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(InternalInfoConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setPath(instance.getPrefix());
      setRealm(instance.getDisplayName());
      setCredentials(instance.getCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getPrefix() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("path")
    @CanIgnoreReturnValue 
    public final Builder setPath(String path) {
      this.path = Objects.requireNonNull(path, "path");
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getDisplayName() realm} attribute.
     * @param realm The value for realm 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("realm")
    @CanIgnoreReturnValue 
    public final Builder setRealm(String realm) {
      this.realm = Objects.requireNonNull(realm, "realm");
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getCredentials() credentials} attribute.
     * @param credentials The value for credentials 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final Builder setCredentials(PasswordCredentials credentials) {
      this.credentials = Objects.requireNonNull(credentials, "credentials");
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      path = null;
      realm = null;
      credentials = null;
      return this;
    }

    /**
     * Builds a new {@link InternalInfoConfigImpl InternalInfoConfigImpl}.
     * @return An immutable instance of InternalInfoConfig
     */
    public InternalInfoConfigImpl build() {
      return intern(new InternalInfoConfigImpl(this));
    }

    @Override
    public FeatureConfig buildConfig() {
      return build();
    }
  }
}
