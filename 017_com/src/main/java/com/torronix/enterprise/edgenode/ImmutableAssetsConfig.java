package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.asset.AssetsConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AssetsConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAssetsConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AssetsConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAssetsConfig implements AssetsConfig {
  private final String resourcePath;
  private final String appPath;
  private final boolean allowUnknownAssets;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableAssetsConfig() {
    this.resourcePath = this.initShim.getResourcePath();
    this.appPath = this.initShim.getAppPath();
    this.allowUnknownAssets = this.initShim.isAllowUnknownAssets();
    this.initShim = null;
  }

  ImmutableAssetsConfig(ImmutableAssetsConfigBuilder builder) {
    if (builder.resourcePath != null) {
      initShim.setResourcePath(builder.resourcePath);
    }
    if (builder.appPath != null) {
      initShim.setAppPath(builder.appPath);
    }
    if (builder.isAllowUnknownAssetsSet()) {
      initShim.setAllowUnknownAssets(builder.allowUnknownAssets);
    }
    this.resourcePath = this.initShim.getResourcePath();
    this.appPath = this.initShim.getAppPath();
    this.allowUnknownAssets = this.initShim.isAllowUnknownAssets();
    this.initShim = null;
  }

  private ImmutableAssetsConfig(
      String resourcePath,
      String appPath,
      boolean allowUnknownAssets) {
    this.resourcePath = resourcePath;
    this.appPath = appPath;
    this.allowUnknownAssets = allowUnknownAssets;
    this.initShim = null;
  }

  private transient volatile ImmutableAssetsConfigInitShim initShim =
      new ImmutableAssetsConfigInitShim();

  @Generated(from = "AssetsConfig", generator = "Immutables")
  final class ImmutableAssetsConfigInitShim {
    private byte resourcePathState;
    private String resourcePath;

    String getResourcePath() {
      if (resourcePathState == STATE_IN_PROGRESS) throw new IllegalStateException(formatCycleMessage());
      if (resourcePathState == STATE_UNINITIALIZED) {
        resourcePathState = STATE_IN_PROGRESS;
        this.resourcePath = Objects.requireNonNull(initResourcePath(), "resourcePath");
        resourcePathState = STATE_INITIALIZED;
      }
      return this.resourcePath;
    }

    void setResourcePath(String resourcePath) {
      this.resourcePath = resourcePath;
      resourcePathState = STATE_INITIALIZED;
    }

    private byte appPathState;
    private String appPath;

    String getAppPath() {
      if (appPathState == STATE_IN_PROGRESS) throw new IllegalStateException(formatCycleMessage());
      if (appPathState == STATE_UNINITIALIZED) {
        appPathState = STATE_IN_PROGRESS;
        this.appPath = Objects.requireNonNull(initAppPath(), "appPath");
        appPathState = STATE_INITIALIZED;
      }
      return this.appPath;
    }

    void setAppPath(String appPath) {
      this.appPath = appPath;
      appPathState = STATE_INITIALIZED;
    }

    private byte allowUnknownAssetsState;
    private boolean allowUnknownAssets;

    boolean isAllowUnknownAssets() {
      if (allowUnknownAssetsState == STATE_IN_PROGRESS) throw new IllegalStateException(formatCycleMessage());
      if (allowUnknownAssetsState == STATE_UNINITIALIZED) {
        allowUnknownAssetsState = STATE_IN_PROGRESS;
        this.allowUnknownAssets = initAllowUnknownAssets();
        allowUnknownAssetsState = STATE_INITIALIZED;
      }
      return this.allowUnknownAssets;
    }

    void setAllowUnknownAssets(boolean allowUnknownAssets) {
      this.allowUnknownAssets = allowUnknownAssets;
      allowUnknownAssetsState = STATE_INITIALIZED;
    }

    private String formatCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (resourcePathState == STATE_IN_PROGRESS) attributes.add("resourcePath");
      if (appPathState == STATE_IN_PROGRESS) attributes.add("appPath");
      if (allowUnknownAssetsState == STATE_IN_PROGRESS) attributes.add("allowUnknownAssets");
      return "Cannot build AssetsConfig, attribute initializers form cycle " + attributes;
    }
  }

  String initResourcePath() {
    return AssetsConfig.super.getAssetsDirectoryName();
  }

  String initAppPath() {
    return AssetsConfig.super.getPathSegment();
  }

  boolean initAllowUnknownAssets() {
    return AssetsConfig.super.isCachingEnabled();
  }

  /**
   * @return The value of the {@code resourcePath} attribute
   */
  @JsonProperty("resourcePath")
  @Override
  public String getAssetsDirectoryName() {
    ImmutableAssetsConfigInitShim shim = this.initShim;
    return shim != null
        ? shim.getResourcePath()
        : this.resourcePath;
  }

  /**
   * @return The value of the {@code appPath} attribute
   */
  @JsonProperty("appPath")
  @Override
  public String getPathSegment() {
    ImmutableAssetsConfigInitShim shim = this.initShim;
    return shim != null
        ? shim.getAppPath()
        : this.appPath;
  }

  /**
   * @return The value of the {@code allowUnknownAssets} attribute
   */
  @JsonProperty("allowUnknownAssets")
  @Override
  public boolean isCachingEnabled() {
    ImmutableAssetsConfigInitShim shim = this.initShim;
    return shim != null
        ? shim.isAllowUnknownAssets()
        : this.allowUnknownAssets;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetsConfig#getAssetsDirectoryName() resourcePath} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for resourcePath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetsConfig withResourcePath(String value) {
    String newValue = Objects.requireNonNull(value, "resourcePath");
    if (this.resourcePath.equals(newValue)) return this;
    return validate(new ImmutableAssetsConfig(newValue, this.appPath, this.allowUnknownAssets));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetsConfig#getPathSegment() appPath} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetsConfig withAppPath(String value) {
    String newValue = Objects.requireNonNull(value, "appPath");
    if (this.appPath.equals(newValue)) return this;
    return validate(new ImmutableAssetsConfig(this.resourcePath, newValue, this.allowUnknownAssets));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AssetsConfig#isCachingEnabled() allowUnknownAssets} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUnknownAssets
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAssetsConfig withAllowUnknownAssets(boolean value) {
    if (this.allowUnknownAssets == value) return this;
    return validate(new ImmutableAssetsConfig(this.resourcePath, this.appPath, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAssetsConfig} that have equal attribute values.
   * @param another The `@Nullable` value to compare to
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAssetsConfig
        && equalTo((ImmutableAssetsConfig) another);
  }

  private boolean equalTo(ImmutableAssetsConfig another) {
    return resourcePath.equals(another.resourcePath)
        && appPath.equals(another.appPath)
        && allowUnknownAssets == another.allowUnknownAssets;
  }

  /**
   * Computes a hash code from attributes: {@code resourcePath}, {@code appPath}, {@code allowUnknownAssets}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + resourcePath.hashCode();
    h += (h << 5) + appPath.hashCode();
    h += (h << 5) + Booleans.hashCode(allowUnknownAssets);
    return h;
  }

  /**
   * Prints the immutable value {@code AssetsConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AssetsConfig")
        .omitNullValues()
        .add("resourcePath", resourcePath)
        .add("appPath", appPath)
        .add("allowUnknownAssets", allowUnknownAssets)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AssetsConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ImmutableAssetsConfig instance
   */
  public static ImmutableAssetsConfig copyOf(AssetsConfig instance) {
    if (instance instanceof ImmutableAssetsConfig) {
      return (ImmutableAssetsConfig) instance;
    }
    return ImmutableAssetsConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Deserialization-only holder that Jackson fills and passes to {@link #fromJson}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AssetsConfig", generator = "Immutables")
  static final class ImmutableAssetsConfigJson implements AssetsConfig {
    @JsonIgnore @Nullable String resourcePath;
    @JsonIgnore @Nullable String appPath;
    @JsonIgnore boolean allowUnknownAssets;
    @JsonIgnore boolean allowUnknownAssetsSet;

    @JsonProperty("resourcePath") public void setResourcePath(String resourcePath) {
      this.resourcePath = resourcePath;
    }

    @JsonProperty("appPath") public void setAppPath(String appPath) {
      this.appPath = appPath;
    }

    @JsonProperty("allowUnknownAssets") public void setAllowUnknownAssets(boolean allowUnknownAssets) {
      this.allowUnknownAssets = allowUnknownAssets;
      this.allowUnknownAssetsSet = true;
    }

    @Override
    public String getAssetsDirectoryName() { throw new UnsupportedOperationException(); }
    @Override
    public String getPathSegment() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isCachingEnabled() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAssetsConfig fromJson(ImmutableAssetsConfigJson json) {
    ImmutableAssetsConfig.ImmutableAssetsConfigBuilder builder = ImmutableAssetsConfig.builder();
    if (json.resourcePath != null) {
      builder.resourcePath(json.resourcePath);
    }
    if (json.appPath != null) {
      builder.appPath(json.appPath);
    }
    if (json.allowUnknownAssetsSet) {
      builder.allowUnknownAssets(json.allowUnknownAssets);
    }
    return builder.build();
  }

  private static final ImmutableAssetsConfig defaultInstance = validate(new ImmutableAssetsConfig());

  /**
   * Returns a default instance.
   * @return A default instance
   */
  public static ImmutableAssetsConfig getDefaultInstance() {
    return defaultInstance;
  }

  static ImmutableAssetsConfig validate(ImmutableAssetsConfig instance) {
    if (defaultInstance != null && defaultInstance.equalTo(instance)) {
      return defaultInstance;
    }
    return instance;
  }

  /**
   * Creates a builder for {@link ImmutableAssetsConfig ImmutableAssetsConfig}.
   * @return A new ImmutableAssetsConfig builder
   */
  public static ImmutableAssetsConfig.ImmutableAssetsConfigBuilder builder() {
    return new ImmutableAssetsConfig.ImmutableAssetsConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableAssetsConfig ImmutableAssetsConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAssetsConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AssetsConfig", generator = "Immutables")
  public static final class ImmutableAssetsConfigBuilder implements AssetsConfig.AssetsConfigBuilder {
    private static final long INIT_BIT_ALLOW_UNKNOWN_ASSETS = 0x1L;
    private long initBits = 0x1L;

    @Nullable String resourcePath;
    @Nullable String appPath;
    boolean allowUnknownAssets;

    ImmutableAssetsConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AssetsConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAssetsConfigBuilder from(AssetsConfig instance) {
      Objects.requireNonNull(instance, "instance");
      resourcePath(instance.getAssetsDirectoryName());
      appPath(instance.getPathSegment());
      allowUnknownAssets(instance.isCachingEnabled());
      return this;
    }

    /**
     * Initializes the value for the {@link AssetsConfig#getAssetsDirectoryName() resourcePath} attribute.
     * @param resourcePath The value for resourcePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resourcePath")
    @CanIgnoreReturnValue 
    public final ImmutableAssetsConfigBuilder resourcePath(String resourcePath) {
      this.resourcePath = Objects.requireNonNull(resourcePath, "resourcePath");
      return this;
    }

    /**
     * Initializes the value for the {@link AssetsConfig#getPathSegment() appPath} attribute.
     * @param appPath The value for appPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("appPath")
    @CanIgnoreReturnValue 
    public final ImmutableAssetsConfigBuilder appPath(String appPath) {
      this.appPath = Objects.requireNonNull(appPath, "appPath");
      return this;
    }

    /**
     * Initializes the value for the {@link AssetsConfig#isCachingEnabled() allowUnknownAssets} attribute.
     * @param allowUnknownAssets The value for allowUnknownAssets 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUnknownAssets")
    @CanIgnoreReturnValue 
    public final ImmutableAssetsConfigBuilder allowUnknownAssets(boolean allowUnknownAssets) {
      this.allowUnknownAssets = allowUnknownAssets;
      initBits &= ~INIT_BIT_ALLOW_UNKNOWN_ASSETS;
      return this;
    }

    /**
     * Clears the value of this builder, putting it in a pristine state for building a new value.
     * Resets the builder to the same state it was in before any of the setter methods
     * were invoked.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableAssetsConfigBuilder clear() {
      initBits = 0x1L;
      resourcePath = null;
      appPath = null;
      allowUnknownAssets = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAssetsConfig ImmutableAssetsConfig}.
     * @return An immutable instance of AssetsConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableAssetsConfig build() {
      return ImmutableAssetsConfig.validate(new ImmutableAssetsConfig(this));
    }

    boolean isAllowUnknownAssetsSet() {
      return (initBits & INIT_BIT_ALLOW_UNKNOWN_ASSETS) == 0;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
