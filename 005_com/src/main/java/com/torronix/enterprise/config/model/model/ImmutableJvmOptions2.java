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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "JvmOptions_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableJvmOptions2 implements JvmOptions_1 {
  private final ImmutableBuildScanAppJvmOptions buildScans;
  private final ImmutableBuildCacheAppJvmOptions buildCache;
  private final ImmutableAdminAppJvmOptions admin;
  private final ImmutableDistributionBrokerAppJvmOptions distributionBroker;

  private transient volatile LazyAttributes lazyAttributes;

  private static final byte IN_PROGRESS = -1;
  private static final byte UNSET = 0;
  private static final byte SET = 1;

  private ImmutableJvmOptions2() {
    this.lazyAttributes = new LazyAttributes();
    this.buildScans = lazyAttributes.buildScans();
    this.buildCache = lazyAttributes.buildCache();
    this.admin = lazyAttributes.admin();
    this.distributionBroker = lazyAttributes.distributionBroker();
    this.lazyAttributes = null;
  }

  private ImmutableJvmOptions2(ImmutableJvmOptions2.Builder builder) {
    this.lazyAttributes = new LazyAttributes();
    if (builder.buildScansBuilder != null) {
      this.lazyAttributes.setBuildScans(buildScansOf(builder.buildScansBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      this.lazyAttributes.setBuildCache(buildCacheOf(builder.buildCacheBuilder));
    }
    if (builder.adminBuilder != null) {
      this.lazyAttributes.setAdmin(adminOf(builder.adminBuilder));
    }
    if (builder.distributionBrokerBuilder != null) {
      this.lazyAttributes.setDistributionBroker(distributionBrokerOf(builder.distributionBrokerBuilder));
    }
    this.buildScans = lazyAttributes.buildScans();
    this.buildCache = lazyAttributes.buildCache();
    this.admin = lazyAttributes.admin();
    this.distributionBroker = lazyAttributes.distributionBroker();
    this.lazyAttributes = null;
  }

  private ImmutableJvmOptions2(
      ImmutableBuildScanAppJvmOptions buildScans,
      ImmutableBuildCacheAppJvmOptions buildCache,
      ImmutableAdminAppJvmOptions admin,
      ImmutableDistributionBrokerAppJvmOptions distributionBroker) {
    this.buildScans = buildScans;
    this.buildCache = buildCache;
    this.admin = admin;
    this.distributionBroker = distributionBroker;
    this.lazyAttributes = null;
  }

  private BuildScanAppJvmOptions defaultBuildScans() {
    return JvmOptions_1.super.getBuildScans();
  }

  private BuildCacheAppJvmOptions defaultBuildCache() {
    return JvmOptions_1.super.getBuildCache();
  }

  private AdminAppJvmOptions defaultAdmin() {
    return JvmOptions_1.super.getAdmin();
  }

  private DistributionBrokerAppJvmOptions defaultDistributionBroker() {
    return JvmOptions_1.super.getDistributionBroker();
  }

  /**
   * @return The value of the {@code buildScans} attribute
   */
  @JsonProperty("buildScans")
  public ImmutableBuildScanAppJvmOptions internalBuildScans() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.buildScans()
        : this.buildScans;
  }

  /**
   * @return The value of the {@code buildCache} attribute
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCacheAppJvmOptions internalBuildCache() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.buildCache()
        : this.buildCache;
  }

  /**
   * @return The value of the {@code admin} attribute
   */
  @JsonProperty("admin")
  public ImmutableAdminAppJvmOptions internalAdmin() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.admin()
        : this.admin;
  }

  /**
   * @return The value of the {@code distributionBroker} attribute
   */
  @JsonProperty("distributionBroker")
  public ImmutableDistributionBrokerAppJvmOptions internalDistributionBroker() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.distributionBroker()
        : this.distributionBroker;
  }

  /**
   * Copy the current immutable object with a value for {@link JvmOptions_1#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used on unboxed value of attribute to prevent copy creation if prospective value is the same.
   * @param value A new value for buildScans
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJvmOptions2 withBuildScans(BuildScanAppJvmOptions value) {
    if (buildScans == value) return this;
    ImmutableBuildScanAppJvmOptions newValue = ImmutableBuildScanAppJvmOptions.builder().from(value).build();
    return canonicalize(new ImmutableJvmOptions2(newValue, this.buildCache, this.admin, this.distributionBroker));
  }

  /**
   * Copy the current immutable object with a value for {@link JvmOptions_1#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used on unboxed value of attribute to prevent copy creation if prospective value is the same.
   * @param value A new value for buildCache
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJvmOptions2 withBuildCache(BuildCacheAppJvmOptions value) {
    if (buildCache == value) return this;
    ImmutableBuildCacheAppJvmOptions newValue = ImmutableBuildCacheAppJvmOptions.builder().copyFrom(value).build();
    return canonicalize(new ImmutableJvmOptions2(this.buildScans, newValue, this.admin, this.distributionBroker));
  }

  /**
   * Copy the current immutable object with a value for {@link JvmOptions_1#getAdmin() admin} attribute.
   * A shallow reference equality check is used on unboxed value of attribute to prevent copy creation if prospective value is the same.
   * @param value A new value for admin
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJvmOptions2 withAdmin(AdminAppJvmOptions value) {
    if (admin == value) return this;
    ImmutableAdminAppJvmOptions newValue = ImmutableAdminAppJvmOptions.builder().mergeFrom(value).build();
    return canonicalize(new ImmutableJvmOptions2(this.buildScans, this.buildCache, newValue, this.distributionBroker));
  }

  /**
   * Copy the current immutable object with a value for {@link JvmOptions_1#getDistributionBroker() distributionBroker} attribute.
   * A shallow reference equality check is used on unboxed value of attribute to prevent copy creation if prospective value is the same.
   * @param value A new value for distributionBroker
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJvmOptions2 withDistributionBroker(DistributionBrokerAppJvmOptions value) {
    if (distributionBroker == value) return this;
    ImmutableDistributionBrokerAppJvmOptions newValue = ImmutableDistributionBrokerAppJvmOptions.builder().from(value).build();
    return canonicalize(new ImmutableJvmOptions2(this.buildScans, this.buildCache, this.admin, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJvmOptions2
        && equalTo(0, (ImmutableJvmOptions2) another);
  }

  private boolean equalTo(int synthetic, ImmutableJvmOptions2 another) {
    return buildScans.equals(another.buildScans)
        && buildCache.equals(another.buildCache)
        && admin.equals(another.admin)
        && distributionBroker.equals(another.distributionBroker);
  }

  /**
   * Computes a hash code from attributes: {@code buildScans}, {@code buildCache}, {@code admin}, {@code distributionBroker}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildScans.hashCode();
    h += (h << 5) + buildCache.hashCode();
    h += (h << 5) + admin.hashCode();
    h += (h << 5) + distributionBroker.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JvmOptions_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("JvmOptions_1")
        .omitNullValues()
        .add("buildScans", buildScans)
        .add("buildCache", buildCache)
        .add("admin", admin)
        .add("distributionBroker", distributionBroker)
        .toString();
  }

  /**
   * Construct a new immutable {@code JvmOptions_1} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This method is meant to be used by the JSON binding only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableJvmOptions2 fromJson(JsonFields json) {
    ImmutableJvmOptions2.Builder builder = ImmutableJvmOptions2.builder();
    if (json.buildScans != null) {
      builder.setBuildScans(json.buildScans);
    }
    if (json.buildCache != null) {
      builder.setBuildCache(json.buildCache);
    }
    if (json.admin != null) {
      builder.setAdmin(json.admin);
    }
    if (json.distributionBroker != null) {
      builder.setDistributionBroker(json.distributionBroker);
    }
    return builder.build();
  }

  /**
   * Returns an instance with all attributes set to their default value.
   * @return A default instance
   */
  public static ImmutableJvmOptions2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableJvmOptions2 DEFAULT_INSTANCE =
      canonicalize(new ImmutableJvmOptions2());

  // Returns the shared default instance when equal to it, otherwise the given instance (also while the default is not yet initialized).
  private static ImmutableJvmOptions2 canonicalize(ImmutableJvmOptions2 instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link JvmOptions_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable JvmOptions_1 instance
   */
  public static ImmutableJvmOptions2 copyOf(JvmOptions_1 instance) {
    if (instance instanceof ImmutableJvmOptions2) {
      return (ImmutableJvmOptions2) instance;
    }
    return ImmutableJvmOptions2.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableJvmOptions2 ImmutableJvmOptions2}.
   * @return A new ImmutableJvmOptions2 builder
   */
  public static ImmutableJvmOptions2.Builder builder() {
    return new ImmutableJvmOptions2.Builder();
  }

  @Nullable
  private static ImmutableBuildScanAppJvmOptions buildScansOf(@Nullable ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableBuildScanAppJvmOptions toBuildScans(@Nullable BuildScanAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableBuildScanAppJvmOptions.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder toBuildScansBuilder(@Nullable BuildScanAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableBuildScanAppJvmOptions.builder().from(instance);
  }

  @Nullable
  private static ImmutableBuildCacheAppJvmOptions buildCacheOf(@Nullable ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableBuildCacheAppJvmOptions toBuildCache(@Nullable BuildCacheAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance).build();
  }

  @Nullable
  private static ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder toBuildCacheBuilder(@Nullable BuildCacheAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance);
  }

  @Nullable
  private static ImmutableAdminAppJvmOptions adminOf(@Nullable ImmutableAdminAppJvmOptions.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableAdminAppJvmOptions toAdmin(@Nullable AdminAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableAdminAppJvmOptions.builder().mergeFrom(instance).build();
  }

  @Nullable
  private static ImmutableAdminAppJvmOptions.Builder toAdminBuilder(@Nullable AdminAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableAdminAppJvmOptions.builder().mergeFrom(instance);
  }

  @Nullable
  private static ImmutableDistributionBrokerAppJvmOptions distributionBrokerOf(@Nullable ImmutableDistributionBrokerAppJvmOptions.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableDistributionBrokerAppJvmOptions toDistributionBroker(@Nullable DistributionBrokerAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableDistributionBrokerAppJvmOptions.Builder toDistributionBrokerBuilder(@Nullable DistributionBrokerAppJvmOptions instance) {
    if (instance == null) return null;
    return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance);
  }

  /**
   * Builds instances of type {@link ImmutableJvmOptions2 ImmutableJvmOptions2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "JvmOptions_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements JvmOptions_1.Builder {
    @Nullable private ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder buildScansBuilder;
    @Nullable private ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder buildCacheBuilder;
    @Nullable private ImmutableAdminAppJvmOptions.Builder adminBuilder;
    @Nullable private ImmutableDistributionBrokerAppJvmOptions.Builder distributionBrokerBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code JvmOptions_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder copyFrom(JvmOptions_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setBuildScans(instance.getBuildScans());
      setBuildCache(instance.getBuildCache());
      setAdmin(instance.getAdmin());
      setDistributionBroker(instance.getDistributionBroker());
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setBuildScans(BuildScanAppJvmOptions buildScans) {
      this.buildScansBuilder = ImmutableBuildScanAppJvmOptions.builder().from(toBuildScans(buildScans));
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getBuildScans() buildScans} attribute.
     * A builder instance will be created. Use {@link #getBuildScansBuilder()} to configure it.
     * @return builder for property {@code buildScans}
     */
    @JsonProperty("buildScans")
    public final ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = ImmutableBuildScanAppJvmOptions.builder();
      }
      return buildScansBuilder;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setBuildScansBuilder(ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder buildScans) {
      this.buildScansBuilder = buildScans;
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setBuildCache(BuildCacheAppJvmOptions buildCache) {
      this.buildCacheBuilder = ImmutableBuildCacheAppJvmOptions.builder().copyFrom(toBuildCache(buildCache));
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getBuildCache() buildCache} attribute.
     * A builder instance will be created. Use {@link #getBuildCacheBuilder()} to configure it.
     * @return builder for property {@code buildCache}
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCacheAppJvmOptions.builder();
      }
      return buildCacheBuilder;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setBuildCacheBuilder(ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder buildCache) {
      this.buildCacheBuilder = buildCache;
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getAdmin() admin} attribute.
     * @param admin The value for admin 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("admin")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setAdmin(AdminAppJvmOptions admin) {
      this.adminBuilder = ImmutableAdminAppJvmOptions.builder().mergeFrom(toAdmin(admin));
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getAdmin() admin} attribute.
     * A builder instance will be created. Use {@link #getAdminBuilder()} to configure it.
     * @return builder for property {@code admin}
     */
    @JsonProperty("admin")
    public final ImmutableAdminAppJvmOptions.Builder getAdminBuilder() {
      if (adminBuilder == null) {
        adminBuilder = ImmutableAdminAppJvmOptions.builder();
      }
      return adminBuilder;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getAdmin() admin} attribute.
     * @param admin The value for admin 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("admin")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setAdminBuilder(ImmutableAdminAppJvmOptions.Builder admin) {
      this.adminBuilder = admin;
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getDistributionBroker() distributionBroker} attribute.
     * @param distributionBroker The value for distributionBroker 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setDistributionBroker(DistributionBrokerAppJvmOptions distributionBroker) {
      this.distributionBrokerBuilder = ImmutableDistributionBrokerAppJvmOptions.builder().from(toDistributionBroker(distributionBroker));
      return this;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getDistributionBroker() distributionBroker} attribute.
     * A builder instance will be created. Use {@link #getDistributionBrokerBuilder()} to configure it.
     * @return builder for property {@code distributionBroker}
     */
    @JsonProperty("distributionBroker")
    public final ImmutableDistributionBrokerAppJvmOptions.Builder getDistributionBrokerBuilder() {
      if (distributionBrokerBuilder == null) {
        distributionBrokerBuilder = ImmutableDistributionBrokerAppJvmOptions.builder();
      }
      return distributionBrokerBuilder;
    }

    /**
     * Initializes the value for the {@link JvmOptions_1#getDistributionBroker() distributionBroker} attribute.
     * @param distributionBroker The value for distributionBroker 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("distributionBroker")
    @CanIgnoreReturnValue 
    public final ImmutableJvmOptions2.Builder setDistributionBrokerBuilder(ImmutableDistributionBrokerAppJvmOptions.Builder distributionBroker) {
      this.distributionBrokerBuilder = distributionBroker;
      return this;
    }

    /**
     * Clears the values of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableJvmOptions2.Builder clear() {
      buildScansBuilder = null;
      buildCacheBuilder = null;
      adminBuilder = null;
      distributionBrokerBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableJvmOptions2 ImmutableJvmOptions2}.
     * @return An immutable instance of JvmOptions_1
     */
    public ImmutableJvmOptions2 build() {
      return ImmutableJvmOptions2.canonicalize(new ImmutableJvmOptions2(this));
    }

    @Nullable
    private static ImmutableBuildScanAppJvmOptions buildScansOf(@Nullable ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBuildScanAppJvmOptions toBuildScans(@Nullable BuildScanAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableBuildScanAppJvmOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder toBuildScansBuilder(@Nullable BuildScanAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableBuildScanAppJvmOptions.builder().from(instance);
    }

    @Nullable
    private static ImmutableBuildCacheAppJvmOptions buildCacheOf(@Nullable ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBuildCacheAppJvmOptions toBuildCache(@Nullable BuildCacheAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance).build();
    }

    @Nullable
    private static ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder toBuildCacheBuilder(@Nullable BuildCacheAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance);
    }

    @Nullable
    private static ImmutableAdminAppJvmOptions adminOf(@Nullable ImmutableAdminAppJvmOptions.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableAdminAppJvmOptions toAdmin(@Nullable AdminAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableAdminAppJvmOptions.builder().mergeFrom(instance).build();
    }

    @Nullable
    private static ImmutableAdminAppJvmOptions.Builder toAdminBuilder(@Nullable AdminAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableAdminAppJvmOptions.builder().mergeFrom(instance);
    }

    @Nullable
    private static ImmutableDistributionBrokerAppJvmOptions distributionBrokerOf(@Nullable ImmutableDistributionBrokerAppJvmOptions.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableDistributionBrokerAppJvmOptions toDistributionBroker(@Nullable DistributionBrokerAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableDistributionBrokerAppJvmOptions.Builder toDistributionBrokerBuilder(@Nullable DistributionBrokerAppJvmOptions instance) {
      if (instance == null) return null;
      return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance);
    }

    @Override 
    public Buildable buildConfig() {
      return build();
    }
  }

  @Override
  @JsonProperty("buildScans")
  public BuildScanAppJvmOptions getBuildScans() {
    return internalBuildScans();
  }

  @Override
  @JsonProperty("buildCache")
  public BuildCacheAppJvmOptions getBuildCache() {
    return internalBuildCache();
  }

  @Override
  @JsonProperty("admin")
  public AdminAppJvmOptions getAdmin() {
    return internalAdmin();
  }

  @Override
  @JsonProperty("distributionBroker")
  public DistributionBrokerAppJvmOptions getDistributionBroker() {
    return internalDistributionBroker();
  }

  @Generated(from = "JvmOptions_1", generator = "Immutables")
  private final class LazyAttributes {
    private byte buildScansState = UNSET;
    private ImmutableBuildScanAppJvmOptions buildScansValue;

    ImmutableBuildScanAppJvmOptions buildScans() {
      if (buildScansState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      } else if (buildScansState == UNSET) {
        buildScansState = IN_PROGRESS;
        buildScansValue = toBuildScans(defaultBuildScans());
        buildScansState = SET;
      }
      return buildScansValue;
    }

    void setBuildScans(ImmutableBuildScanAppJvmOptions buildScans) {
      this.buildScansValue = buildScans;
      buildScansState = SET;
    }

    private byte buildCacheState = UNSET;
    private ImmutableBuildCacheAppJvmOptions buildCacheValue;

    ImmutableBuildCacheAppJvmOptions buildCache() {
      if (buildCacheState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      } else if (buildCacheState == UNSET) {
        buildCacheState = IN_PROGRESS;
        buildCacheValue = toBuildCache(defaultBuildCache());
        buildCacheState = SET;
      }
      return buildCacheValue;
    }

    void setBuildCache(ImmutableBuildCacheAppJvmOptions buildCache) {
      this.buildCacheValue = buildCache;
      buildCacheState = SET;
    }

    private byte adminState = UNSET;
    private ImmutableAdminAppJvmOptions adminValue;

    ImmutableAdminAppJvmOptions admin() {
      if (adminState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      } else if (adminState == UNSET) {
        adminState = IN_PROGRESS;
        adminValue = toAdmin(defaultAdmin());
        adminState = SET;
      }
      return adminValue;
    }

    void setAdmin(ImmutableAdminAppJvmOptions admin) {
      this.adminValue = admin;
      adminState = SET;
    }

    private byte distributionBrokerState = UNSET;
    private ImmutableDistributionBrokerAppJvmOptions distributionBrokerValue;

    ImmutableDistributionBrokerAppJvmOptions distributionBroker() {
      if (distributionBrokerState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      } else if (distributionBrokerState == UNSET) {
        distributionBrokerState = IN_PROGRESS;
        distributionBrokerValue = toDistributionBroker(defaultDistributionBroker());
        distributionBrokerState = SET;
      }
      return distributionBrokerValue;
    }

    void setDistributionBroker(ImmutableDistributionBrokerAppJvmOptions distributionBroker) {
      this.distributionBrokerValue = distributionBroker;
      distributionBrokerState = SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (buildScansState == IN_PROGRESS) attributes.add("buildScans");
      if (buildCacheState == IN_PROGRESS) attributes.add("buildCache");
      if (adminState == IN_PROGRESS) attributes.add("admin");
      if (distributionBrokerState == IN_PROGRESS) attributes.add("distributionBroker");
      return "Cannot build JvmOptions_1, attribute initializers form cycle " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "JvmOptions_1", generator = "Immutables")
  static final class JsonFields implements JvmOptions_1 {
    @Nullable BuildScanAppJvmOptions buildScans;
    @Nullable BuildCacheAppJvmOptions buildCache;
    @Nullable AdminAppJvmOptions admin;
    @Nullable DistributionBrokerAppJvmOptions distributionBroker;
    @JsonProperty("buildScans")
    public void setBuildScans(BuildScanAppJvmOptions buildScans) {
      this.buildScans = buildScans;
    }
    @JsonProperty("buildCache")
    public void setBuildCache(BuildCacheAppJvmOptions buildCache) {
      this.buildCache = buildCache;
    }
    @JsonProperty("admin")
    public void setAdmin(AdminAppJvmOptions admin) {
      this.admin = admin;
    }
    @JsonProperty("distributionBroker")
    public void setDistributionBroker(DistributionBrokerAppJvmOptions distributionBroker) {
      this.distributionBroker = distributionBroker;
    }
    @Override
    public BuildScanAppJvmOptions getBuildScans() { throw new UnsupportedOperationException(); }
    @Override
    public BuildCacheAppJvmOptions getBuildCache() { throw new UnsupportedOperationException(); }
    @Override
    public AdminAppJvmOptions getAdmin() { throw new UnsupportedOperationException(); }
    @Override
    public DistributionBrokerAppJvmOptions getDistributionBroker() { throw new UnsupportedOperationException(); }
  }
}
