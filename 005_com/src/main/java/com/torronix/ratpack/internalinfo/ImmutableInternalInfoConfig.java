package com.torronix.ratpack.internalinfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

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
 * Immutable implementation of {@link InternalInfoConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableInternalInfoConfig.builder()}.
 */
@Generated(from = "InternalInfoConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableInternalInfoConfig
    implements InternalInfoConfig {
  private final String path;
  private final String realm;
  private final PasswordCredentials credentials;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableInternalInfoConfig() {
    this.path = initShim.getPath();
    this.realm = initShim.getRealm();
    this.credentials = initShim.getCredentials();
    this.initShim = null;
  }

  private ImmutableInternalInfoConfig(ImmutableInternalInfoConfigBuilder builder) {
    if (builder.path != null) {
      initShim.setPath(builder.path);
    }
    if (builder.realm != null) {
      initShim.setRealm(builder.realm);
    }
    if (builder.credentials != null) {
      initShim.setCredentials(builder.credentials);
    }
    this.path = initShim.getPath();
    this.realm = initShim.getRealm();
    this.credentials = initShim.getCredentials();
    this.initShim = null;
  }

  private ImmutableInternalInfoConfig(
      String path,
      String realm,
      PasswordCredentials credentials) {
    this.path = path;
    this.realm = realm;
    this.credentials = credentials;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  private final class InitShim {
    private byte pathState;

    String getPath() {
      if (pathState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (pathState == STATE_UNINITIALIZED) {
        pathState = STATE_IN_PROGRESS;
        this.path = Objects.requireNonNull(defaultPath(), "path");
        pathState = STATE_INITIALIZED;
      }
      return this.path;
    }

    void setPath(String path) {
      this.path = path;
      pathState = STATE_INITIALIZED;
    }
    private String path;

    private byte realmState;

    String getRealm() {
      if (realmState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (realmState == STATE_UNINITIALIZED) {
        realmState = STATE_IN_PROGRESS;
        this.realm = Objects.requireNonNull(defaultRealm(), "realm");
        realmState = STATE_INITIALIZED;
      }
      return this.realm;
    }

    void setRealm(String realm) {
      this.realm = realm;
      realmState = STATE_INITIALIZED;
    }
    private String realm;

    private byte credentialsState;

    PasswordCredentials getCredentials() {
      if (credentialsState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (credentialsState == STATE_UNINITIALIZED) {
        credentialsState = STATE_IN_PROGRESS;
        this.credentials = Objects.requireNonNull(defaultCredentials(), "credentials");
        credentialsState = STATE_INITIALIZED;
      }
      return this.credentials;
    }

    void setCredentials(PasswordCredentials credentials) {
      this.credentials = credentials;
      credentialsState = STATE_INITIALIZED;
    }
    private PasswordCredentials credentials;

    private String formatInitCycleMessage() {
      List<String> names = new ArrayList<>();
      if (pathState == STATE_IN_PROGRESS) names.add("path");
      if (realmState == STATE_IN_PROGRESS) names.add("realm");
      if (credentialsState == STATE_IN_PROGRESS) names.add("credentials");
      return "Cannot build InternalInfoConfig, attribute initializers form cycle " + names;
    }
  }

  private String defaultPath() {
    return InternalInfoConfig.super.getPath();
  }

  private String defaultRealm() {
    return InternalInfoConfig.super.getRealm();
  }

  private PasswordCredentials defaultCredentials() {
    return InternalInfoConfig.super.getCredentials();
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @JsonProperty("path")
  @Override
  public String getPath() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPath()
        : this.path;
  }

  /**
   * @return The value of the {@code realm} attribute
   */
  @JsonProperty("realm")
  @Override
  public String getRealm() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRealm()
        : this.realm;
  }

  /**
   * @return The value of the {@code credentials} attribute
   */
  @JsonProperty("credentials")
  @Override
  public PasswordCredentials getCredentials() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCredentials()
        : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getPath() path} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInternalInfoConfig withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return validate(new ImmutableInternalInfoConfig(newValue, this.realm, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getRealm() realm} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for realm
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInternalInfoConfig withRealm(String value) {
    String newValue = Objects.requireNonNull(value, "realm");
    if (this.realm.equals(newValue)) return this;
    return validate(new ImmutableInternalInfoConfig(this.path, newValue, this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link InternalInfoConfig#getCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableInternalInfoConfig withCredentials(PasswordCredentials value) {
    if (this.credentials == value) return this;
    PasswordCredentials newValue = Objects.requireNonNull(value, "credentials");
    return validate(new ImmutableInternalInfoConfig(this.path, this.realm, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInternalInfoConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInternalInfoConfig
        && isEqualTo(0, (ImmutableInternalInfoConfig) another);
  }

  private boolean isEqualTo(int synthetic, ImmutableInternalInfoConfig another) {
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

  // Reuses the default instance when the given one is equal to it.
  private static ImmutableInternalInfoConfig validate(ImmutableInternalInfoConfig instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Used by Jackson to deserialize instances of
   * {@code ImmutableInternalInfoConfig} from JSON structures.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  static final class JsonInput implements InternalInfoConfig {
    @Nullable String path;
    @Nullable String realm;
    @Nullable PasswordCredentials credentials;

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
    public String getPath() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String getRealm() {
      throw new UnsupportedOperationException();
    }

    @Override
    public PasswordCredentials getCredentials() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is for internal use, use {@link ImmutableInternalInfoConfig.ImmutableInternalInfoConfigBuilder} builder instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableInternalInfoConfig fromJson(JsonInput json) {
    ImmutableInternalInfoConfigBuilder builder = ImmutableInternalInfoConfig.builder();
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

  private static final ImmutableInternalInfoConfig INSTANCE = validate(new ImmutableInternalInfoConfig());

  /**
   * Returns a constant with all attributes set to default values
   * @return A immutable {@code InternalInfoConfig} instance
   */
  public static ImmutableInternalInfoConfig getInstance() {
    return INSTANCE;
  }

  /**
   * Returns an immutable copy of {@code InternalInfoConfig} instance.
   * Uses {@code getInstance} if provided instance is equal to default attributes value.
   * Does not copies if provided instance is {@code ImmutableInternalInfoConfig}.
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
   *    .withPath(String) // optional {@link InternalInfoConfig#getPath() path}
   *    .withRealm(String) // optional {@link InternalInfoConfig#getRealm() realm}
   *    .withCredentials(PasswordCredentials) // optional {@link InternalInfoConfig#getCredentials() credentials}
   *    .build();
   * </pre>
   * @return A new ImmutableInternalInfoConfig builder
   */
  public static ImmutableInternalInfoConfigBuilder builder() {
    return new ImmutableInternalInfoConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableInternalInfoConfig ImmutableInternalInfoConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableInternalInfoConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "InternalInfoConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableInternalInfoConfigBuilder
      implements InternalInfoConfigBuilder {
    private @Nullable String path;
    private @Nullable String realm;
    private @Nullable PasswordCredentials credentials;

    private ImmutableInternalInfoConfigBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code InternalInfoConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableInternalInfoConfigBuilder from(InternalInfoConfig instance) {
      Objects.requireNonNull(instance, "instance");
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
    public final ImmutableInternalInfoConfigBuilder withPath(String path) {
      this.path = Objects.requireNonNull(path, "path");
      return this;
    }

    /**
     * Initializes the value for the {@link InternalInfoConfig#getRealm() realm} attribute.
     * @param realm The value for realm 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("realm")
    @CanIgnoreReturnValue 
    public final ImmutableInternalInfoConfigBuilder withRealm(String realm) {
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
    public final ImmutableInternalInfoConfigBuilder withCredentials(PasswordCredentials credentials) {
      this.credentials = Objects.requireNonNull(credentials, "credentials");
      return this;
    }

    /**
     * Resets the {@link ImmutableInternalInfoConfig ImmutableInternalInfoConfig} builder to its defaults. Clears all attribute values in the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableInternalInfoConfigBuilder clear() {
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
      return ImmutableInternalInfoConfig.validate(new ImmutableInternalInfoConfig(this));
    }

    public Buildable buildBase() {
      return build();
    }
  }
}
