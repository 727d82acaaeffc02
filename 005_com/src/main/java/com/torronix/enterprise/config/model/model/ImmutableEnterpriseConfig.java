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
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EnterpriseConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEnterpriseConfig implements EnterpriseConfig {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache buildCache;
  private final ImmutableBuildScans buildScans;
  private final @Nullable Network network;
  private final @Nullable EdgeConfig edge;
  private final ImmutableAdvanced advanced;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  private ImmutableEnterpriseConfig(ImmutableEnterpriseConfigBuilder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.network = buildNetwork(builder.networkBuilder);
    this.edge = buildEdge(builder.edgeBuilder);
    if (builder.helpContactBuilder != null) {
      this.lazyAttributes.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      this.lazyAttributes.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      this.lazyAttributes.setAuth(buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      this.lazyAttributes.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      this.lazyAttributes.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.advancedBuilder != null) {
      this.lazyAttributes.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    helpContact = lazyAttributes.resolveHelpContact();
    dailyMaintenanceTime = lazyAttributes.resolveDailyMaintenanceTime();
    auth = lazyAttributes.resolveAuth();
    buildCache = lazyAttributes.resolveBuildCache();
    buildScans = lazyAttributes.resolveBuildScans();
    advanced = lazyAttributes.resolveAdvanced();
    this.lazyAttributes = null;
  }

  private ImmutableEnterpriseConfig(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache buildCache,
      ImmutableBuildScans buildScans,
      @Nullable Network network,
      @Nullable EdgeConfig edge,
      ImmutableAdvanced advanced) {
    this.systemPassword = systemPassword;
    this.helpContact = helpContact;
    this.dailyMaintenanceTime = dailyMaintenanceTime;
    this.auth = auth;
    this.backups = backups;
    this.email = email;
    this.buildCache = buildCache;
    this.buildScans = buildScans;
    this.network = network;
    this.edge = edge;
    this.advanced = advanced;
    this.lazyAttributes = null;
  }

  private HelpContact defaultHelpContact() {
    return EnterpriseConfig.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig.super.getDailyMaintenanceTime();
  }

  private Auth defaultAuth() {
    return EnterpriseConfig.super.getAuth();
  }

  private BuildCache defaultBuildCache() {
    return EnterpriseConfig.super.getBuildCache();
  }

  private BuildScans defaultBuildScans() {
    return EnterpriseConfig.super.getBuildScans();
  }

  private Advanced defaultAdvanced() {
    return EnterpriseConfig.super.getAdvanced();
  }

  @Override
  @JsonProperty("systemPassword")
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveHelpContact()
        : this.helpContact;
  }

  @Override
  @JsonProperty("dailyMaintenanceTime")
  public TimeOfDay getDailyMaintenanceTime() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  @JsonProperty("auth")
  public ImmutableAuth getAuthImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveAuth()
        : this.auth;
  }

  @Override
  @JsonProperty("backups")
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  @Override
  @JsonProperty("email")
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  @JsonProperty("buildCache")
  public ImmutableBuildCache getBuildCacheImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveBuildCache()
        : this.buildCache;
  }

  @JsonProperty("buildScans")
  public ImmutableBuildScans getBuildScansImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveBuildScans()
        : this.buildScans;
  }

  @Override
  @JsonProperty("network")
  public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }

  @Override
  @JsonProperty("edge")
  public Optional<EdgeConfig> getEdge() {
    return Optional.ofNullable(edge);
  }

  @JsonProperty("advanced")
  public ImmutableAdvanced getAdvancedImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveAdvanced()
        : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig(newValue, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.network, this.edge, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        newValue,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig(this.systemPassword, this.helpContact, newValue, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.network, this.edge, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withAuth(Auth value) {
    if (this.auth == value) return this;
    ImmutableAuth newValue = ImmutableAuth.builder().setFrom(value).buildImmutable();
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        newValue,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        newValue,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        value,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        newValue,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        value,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withBuildCache(BuildCache value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache newValue = ImmutableBuildCache.builder().from(value).build();
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        newValue,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withBuildScans(BuildScans value) {
    if (this.buildScans == value) return this;
    ImmutableBuildScans newValue = ImmutableBuildScans.builder().from(value).build();
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        newValue,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withNetwork(Network value) {
    @Nullable Network newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        newValue,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withNetwork(Optional<? extends Network> optional) {
    @Nullable Network value = optional.orElse(null);
    if (this.network == value) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        value,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getEdge() edge} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for edge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEdge(EdgeConfig value) {
    @Nullable EdgeConfig newValue = Objects.requireNonNull(value, "edge");
    if (this.edge == newValue) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        newValue,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig#getEdge() edge} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for edge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEdge(Optional<? extends EdgeConfig> optional) {
    @Nullable EdgeConfig value = optional.orElse(null);
    if (this.edge == value) return this;
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        value,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withAdvanced(Advanced value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced newValue = ImmutableAdvanced.builder().mergeFrom(value).build();
    return new ImmutableEnterpriseConfig(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig
        && equalTo(0, (ImmutableEnterpriseConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableEnterpriseConfig another) {
    return systemPassword.equals(another.systemPassword)
        && helpContact.equals(another.helpContact)
        && dailyMaintenanceTime.equals(another.dailyMaintenanceTime)
        && auth.equals(another.auth)
        && Objects.equals(backups, another.backups)
        && Objects.equals(email, another.email)
        && buildCache.equals(another.buildCache)
        && buildScans.equals(another.buildScans)
        && Objects.equals(network, another.network)
        && Objects.equals(edge, another.edge)
        && advanced.equals(another.advanced);
  }

  /**
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, {@code buildCache}, {@code buildScans}, {@code network}, {@code edge}, {@code advanced}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + systemPassword.hashCode();
    h += (h << 5) + helpContact.hashCode();
    h += (h << 5) + dailyMaintenanceTime.hashCode();
    h += (h << 5) + auth.hashCode();
    h += (h << 5) + Objects.hashCode(backups);
    h += (h << 5) + Objects.hashCode(email);
    h += (h << 5) + buildCache.hashCode();
    h += (h << 5) + buildScans.hashCode();
    h += (h << 5) + Objects.hashCode(network);
    h += (h << 5) + Objects.hashCode(edge);
    h += (h << 5) + advanced.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig")
        .omitNullValues()
        .add("systemPassword", systemPassword)
        .add("helpContact", helpContact)
        .add("dailyMaintenanceTime", dailyMaintenanceTime)
        .add("auth", auth)
        .add("backups", backups)
        .add("email", email)
        .add("buildCache", buildCache)
        .add("buildScans", buildScans)
        .add("network", network)
        .add("edge", edge)
        .add("advanced", advanced)
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig ImmutableEnterpriseConfig}.
   * @return A new ImmutableEnterpriseConfig builder
   */
  public static ImmutableEnterpriseConfigBuilder builder() {
    return new ImmutableEnterpriseConfigBuilder();
  }

  /**
   * Creates an instance from its Jackson deserialization form.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig fromJson(JsonEnterpriseConfig json) {
    ImmutableEnterpriseConfigBuilder builder =
        builder();

    if (json.systemPassword != null) {
      builder.setSystemPassword(json.systemPassword);
    }
    if (json.helpContact != null) {
      builder.setHelpContact(json.helpContact);
    }
    if (json.dailyMaintenanceTime != null) {
      builder.setDailyMaintenanceTime(json.dailyMaintenanceTime);
    }
    if (json.auth != null) {
      builder.setAuth(json.auth);
    }
    if (json.backups != null) {
      builder.setBackups(json.backups);
    }
    if (json.email != null) {
      builder.setEmail(json.email);
    }
    if (json.buildCache != null) {
      builder.setBuildCache(json.buildCache);
    }
    if (json.buildScans != null) {
      builder.setBuildScans(json.buildScans);
    }
    if (json.network != null) {
      builder.setNetwork(json.network);
    }
    if (json.edge != null) {
      builder.setEdge(json.edge);
    }
    if (json.advanced != null) {
      builder.setAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig instance
   */
  public static ImmutableEnterpriseConfig from(EnterpriseConfig instance) {
    if (instance instanceof ImmutableEnterpriseConfig) {
      return (ImmutableEnterpriseConfig) instance;
    }
    return ImmutableEnterpriseConfig.builder()
        .mergeFrom(instance)
        .build();
  }

  private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder helpContactBuilder) {
    if (helpContactBuilder == null) return null;
    return helpContactBuilder.build();
  }

  private static @Nullable ImmutableHelpContact copyHelpContact(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance).build();
  }

  private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance);
  }

  private static @Nullable ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder authBuilder) {
    if (authBuilder == null) return null;
    return authBuilder.buildImmutable();
  }

  private static @Nullable ImmutableAuth copyAuth(@Nullable Auth instance) {
    if (instance == null) return null;
    return ImmutableAuth.builder().setFrom(instance).buildImmutable();
  }

  private static @Nullable ImmutableAuth.Builder toAuthBuilder(@Nullable Auth instance) {
    if (instance == null) return null;
    return ImmutableAuth.builder().setFrom(instance);
  }

  private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder backupsBuilder) {
    if (backupsBuilder == null) return null;
    return backupsBuilder.build();
  }

  private static @Nullable ImmutableBackups copyBackups(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance).build();
  }

  private static @Nullable ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance);
  }

  private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder) {
    if (emailBuilder == null) return null;
    return emailBuilder.build();
  }

  private static @Nullable ImmutableEmailConfig copyEmail(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance).build();
  }

  private static @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance);
  }

  private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder buildCacheBuilder) {
    if (buildCacheBuilder == null) return null;
    return buildCacheBuilder.build();
  }

  private static @Nullable ImmutableBuildCache copyBuildCache(@Nullable BuildCache instance) {
    if (instance == null) return null;
    return ImmutableBuildCache.builder().from(instance).build();
  }

  private static @Nullable ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache instance) {
    if (instance == null) return null;
    return ImmutableBuildCache.builder().from(instance);
  }

  private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilder) {
    if (buildScansBuilder == null) return null;
    return buildScansBuilder.build();
  }

  private static @Nullable ImmutableBuildScans copyBuildScans(@Nullable BuildScans instance) {
    if (instance == null) return null;
    return ImmutableBuildScans.builder().from(instance).build();
  }

  private static @Nullable ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans instance) {
    if (instance == null) return null;
    return ImmutableBuildScans.builder().from(instance);
  }

  private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder networkBuilder) {
    if (networkBuilder == null) return null;
    return networkBuilder.build();
  }

  private static @Nullable ImmutableNetwork copyNetwork(@Nullable Network instance) {
    if (instance == null) return null;
    return ImmutableNetwork.builder().copyFrom(instance).build();
  }

  private static @Nullable ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network instance) {
    if (instance == null) return null;
    return ImmutableNetwork.builder().copyFrom(instance);
  }

  private static @Nullable ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilder) {
    if (edgeBuilder == null) return null;
    return edgeBuilder.build();
  }

  private static @Nullable ImmutableEdgeConfig copyEdge(@Nullable EdgeConfig instance) {
    if (instance == null) return null;
    return ImmutableEdgeConfig.builder().from(instance).build();
  }

  private static @Nullable ImmutableEdgeConfig.EdgeConfigBuilder toEdgeBuilder(@Nullable EdgeConfig instance) {
    if (instance == null) return null;
    return ImmutableEdgeConfig.builder().from(instance);
  }

  private static @Nullable ImmutableAdvanced buildAdvanced(@Nullable ImmutableAdvanced.AdvancedBuilder advancedBuilder) {
    if (advancedBuilder == null) return null;
    return advancedBuilder.build();
  }

  private static @Nullable ImmutableAdvanced copyAdvanced(@Nullable Advanced instance) {
    if (instance == null) return null;
    return ImmutableAdvanced.builder().mergeFrom(instance).build();
  }

  private static @Nullable ImmutableAdvanced.AdvancedBuilder toAdvancedBuilder(@Nullable Advanced instance) {
    if (instance == null) return null;
    return ImmutableAdvanced.builder().mergeFrom(instance);
  }

  @Override
  @JsonProperty("advanced")
  public Advanced getAdvanced() {
    return getAdvancedImpl();
  }

  @Override
  @JsonProperty("buildScans")
  public BuildScans getBuildScans() {
    return getBuildScansImpl();
  }

  @Override
  @JsonProperty("buildCache")
  public BuildCache getBuildCache() {
    return getBuildCacheImpl();
  }

  @Override
  @JsonProperty("auth")
  public Auth getAuth() {
    return getAuthImpl();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getHelpContactImpl();
  }

  /**
   * Builds instances of type {@link EnterpriseConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableEnterpriseConfigBuilder
      implements Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;

    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth.Builder authBuilder;
    private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
    private @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
    private @Nullable ImmutableBuildCache.Builder buildCacheBuilder;
    private @Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilder;
    private @Nullable ImmutableNetwork.NetworkBuilder networkBuilder;
    private @Nullable ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilder;
    private @Nullable ImmutableAdvanced.AdvancedBuilder advancedBuilder;

    private ImmutableEnterpriseConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder mergeFrom(EnterpriseConfig instance) {
      Objects.requireNonNull(instance, "instance");
      this.setSystemPassword(instance.getSystemPassword());
      this.setHelpContact(instance.getHelpContact());
      this.setDailyMaintenanceTime(instance.getDailyMaintenanceTime());
      this.setAuth(instance.getAuth());
      Optional<Backups> backupsOptional = instance.getBackups();
      if (backupsOptional.isPresent()) {
        this.setBackups(backupsOptional);
      }
      Optional<EmailConfig> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        this.setEmail(emailOptional);
      }
      this.setBuildCache(instance.getBuildCache());
      this.setBuildScans(instance.getBuildScans());
      Optional<Network> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        this.setNetwork(networkOptional);
      }
      Optional<EdgeConfig> edgeOptional = instance.getEdge();
      if (edgeOptional.isPresent()) {
        this.setEdge(edgeOptional);
      }
      this.setAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("systemPassword")
    public final ImmutableEnterpriseConfigBuilder setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getHelpContact() helpContact} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseConfig#getHelpContact() helpContact}.</em>
     * @param helpContact The value for helpContact
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("helpContact")
    public final ImmutableEnterpriseConfigBuilder setHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(copyHelpContact(helpContact));
      return this;
    }

    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder getHelpContactBuilder() {
      if (helpContactBuilder == null) {
        helpContactBuilder = ImmutableHelpContact.builder();
      }
      return helpContactBuilder;
    }

    @JsonProperty("helpContact")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setHelpContactBuilder(ImmutableHelpContact.Builder helpContact) {
      this.helpContactBuilder = helpContact;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseConfig#getDailyMaintenanceTime() dailyMaintenanceTime}.</em>
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("dailyMaintenanceTime")
    public final ImmutableEnterpriseConfigBuilder setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getAuth() auth} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseConfig#getAuth() auth}.</em>
     * @param auth The value for auth
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("auth")
    public final ImmutableEnterpriseConfigBuilder setAuth(Auth auth) {
      this.authBuilder = ImmutableAuth.builder().setFrom(copyAuth(auth));
      return this;
    }

    @JsonProperty("auth")
    public final ImmutableAuth.Builder getAuthBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth.builder();
      }
      return authBuilder;
    }

    @JsonProperty("auth")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setAuthBuilder(ImmutableAuth.Builder auth) {
      this.authBuilder = auth;
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setBackups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return this;
    }

    @JsonProperty("backups")
    public final ImmutableBackups.BackupsBuilder getBackupsBuilder() {
      if (backupsBuilder == null) {
        backupsBuilder = ImmutableBackups.builder();
      }
      return backupsBuilder;
    }

    @JsonProperty("backups")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setBackupsBuilder(ImmutableBackups.BackupsBuilder backups) {
      this.backupsBuilder = backups;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setBackups(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setEmail(EmailConfig email) {
      this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }

    @JsonProperty("email")
    public final ImmutableEmailConfig.ImmutableEmailConfigBuilder getEmailBuilder() {
      if (emailBuilder == null) {
        emailBuilder = ImmutableEmailConfig.builder();
      }
      return emailBuilder;
    }

    @JsonProperty("email")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setEmailBuilder(ImmutableEmailConfig.ImmutableEmailConfigBuilder email) {
      this.emailBuilder = email;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setEmail(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailBuilder(email.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("buildCache")
    public final ImmutableEnterpriseConfigBuilder setBuildCache(BuildCache buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache.builder().from(copyBuildCache(buildCache));
      return this;
    }

    @JsonProperty("buildCache")
    public final ImmutableBuildCache.Builder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCache.builder();
      }
      return buildCacheBuilder;
    }

    @JsonProperty("buildCache")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setBuildCacheBuilder(ImmutableBuildCache.Builder buildCache) {
      this.buildCacheBuilder = buildCache;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getBuildScans() buildScans} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseConfig#getBuildScans() buildScans}.</em>
     * @param buildScans The value for buildScans
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("buildScans")
    public final ImmutableEnterpriseConfigBuilder setBuildScans(BuildScans buildScans) {
      this.buildScansBuilder = ImmutableBuildScans.builder().from(copyBuildScans(buildScans));
      return this;
    }

    @JsonProperty("buildScans")
    public final ImmutableBuildScans.BuildScansBuilder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = ImmutableBuildScans.builder();
      }
      return buildScansBuilder;
    }

    @JsonProperty("buildScans")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setBuildScansBuilder(ImmutableBuildScans.BuildScansBuilder buildScans) {
      this.buildScansBuilder = buildScans;
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setNetwork(Network network) {
      this.networkBuilder = ImmutableNetwork.builder().copyFrom(Objects.requireNonNull(network, "network"));
      return this;
    }

    @JsonProperty("network")
    public final ImmutableNetwork.NetworkBuilder getNetworkBuilder() {
      if (networkBuilder == null) {
        networkBuilder = ImmutableNetwork.builder();
      }
      return networkBuilder;
    }

    @JsonProperty("network")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setNetworkBuilder(ImmutableNetwork.NetworkBuilder network) {
      this.networkBuilder = network;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig#getNetwork() network} to network.
     * @param network The value for network
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setNetwork(Optional<? extends Network> network) {
      this.networkBuilder = toNetworkBuilder(network.orElse(null));
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setEdge(EdgeConfig edge) {
      this.edgeBuilder = ImmutableEdgeConfig.builder().from(Objects.requireNonNull(edge, "edge"));
      return this;
    }

    @JsonProperty("edge")
    public final ImmutableEdgeConfig.EdgeConfigBuilder getEdgeBuilder() {
      if (edgeBuilder == null) {
        edgeBuilder = ImmutableEdgeConfig.builder();
      }
      return edgeBuilder;
    }

    @JsonProperty("edge")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setEdgeBuilder(ImmutableEdgeConfig.EdgeConfigBuilder edge) {
      this.edgeBuilder = edge;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig#getEdge() edge} to edge.
     * @param edge The value for edge
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("edge")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setEdge(Optional<? extends EdgeConfig> edge) {
      this.edgeBuilder = toEdgeBuilder(edge.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig#getAdvanced() advanced} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseConfig#getAdvanced() advanced}.</em>
     * @param advanced The value for advanced
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("advanced")
    public final ImmutableEnterpriseConfigBuilder setAdvanced(Advanced advanced) {
      this.advancedBuilder = ImmutableAdvanced.builder().mergeFrom(copyAdvanced(advanced));
      return this;
    }

    @JsonProperty("advanced")
    public final ImmutableAdvanced.AdvancedBuilder getAdvancedBuilder() {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced.builder();
      }
      return advancedBuilder;
    }

    @JsonProperty("advanced")
    @CanIgnoreReturnValue
    public final ImmutableEnterpriseConfigBuilder setAdvancedBuilder(ImmutableAdvanced.AdvancedBuilder advanced) {
      this.advancedBuilder = advanced;
      return this;
    }

    /**
     * Clears the value of this {@code Builder} by resetting its attribute values,
     * to an exactly as-constructed state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableEnterpriseConfigBuilder clear() {
      initBits = 0x1L;
      systemPassword = null;
      helpContactBuilder = null;
      dailyMaintenanceTime = null;
      authBuilder = null;
      backupsBuilder = null;
      emailBuilder = null;
      buildCacheBuilder = null;
      buildScansBuilder = null;
      networkBuilder = null;
      edgeBuilder = null;
      advancedBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEnterpriseConfig immutable EnterpriseConfig instance}.
     * @return Immutable instance of EnterpriseConfig
     */
    public ImmutableEnterpriseConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder helpContactBuilder) {
      if (helpContactBuilder == null) return null;
      return helpContactBuilder.build();
    }

    private static @Nullable ImmutableHelpContact copyHelpContact(@Nullable HelpContact instance) {
      if (instance == null) return null;
      return ImmutableHelpContact.builder().from(instance).build();
    }

    private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
      if (instance == null) return null;
      return ImmutableHelpContact.builder().from(instance);
    }

    private static @Nullable ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder authBuilder) {
      if (authBuilder == null) return null;
      return authBuilder.buildImmutable();
    }

    private static @Nullable ImmutableAuth copyAuth(@Nullable Auth instance) {
      if (instance == null) return null;
      return ImmutableAuth.builder().setFrom(instance).buildImmutable();
    }

    private static @Nullable ImmutableAuth.Builder toAuthBuilder(@Nullable Auth instance) {
      if (instance == null) return null;
      return ImmutableAuth.builder().setFrom(instance);
    }

    private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder backupsBuilder) {
      if (backupsBuilder == null) return null;
      return backupsBuilder.build();
    }

    private static @Nullable ImmutableBackups copyBackups(@Nullable Backups instance) {
      if (instance == null) return null;
      return ImmutableBackups.builder().from(instance).build();
    }

    private static @Nullable ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups instance) {
      if (instance == null) return null;
      return ImmutableBackups.builder().from(instance);
    }

    private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder) {
      if (emailBuilder == null) return null;
      return emailBuilder.build();
    }

    private static @Nullable ImmutableEmailConfig copyEmail(@Nullable EmailConfig instance) {
      if (instance == null) return null;
      return ImmutableEmailConfig.builder().from(instance).build();
    }

    private static @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig instance) {
      if (instance == null) return null;
      return ImmutableEmailConfig.builder().from(instance);
    }

    private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder buildCacheBuilder) {
      if (buildCacheBuilder == null) return null;
      return buildCacheBuilder.build();
    }

    private static @Nullable ImmutableBuildCache copyBuildCache(@Nullable BuildCache instance) {
      if (instance == null) return null;
      return ImmutableBuildCache.builder().from(instance).build();
    }

    private static @Nullable ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache instance) {
      if (instance == null) return null;
      return ImmutableBuildCache.builder().from(instance);
    }

    private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilder) {
      if (buildScansBuilder == null) return null;
      return buildScansBuilder.build();
    }

    private static @Nullable ImmutableBuildScans copyBuildScans(@Nullable BuildScans instance) {
      if (instance == null) return null;
      return ImmutableBuildScans.builder().from(instance).build();
    }

    private static @Nullable ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans instance) {
      if (instance == null) return null;
      return ImmutableBuildScans.builder().from(instance);
    }

    private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder networkBuilder) {
      if (networkBuilder == null) return null;
      return networkBuilder.build();
    }

    private static @Nullable ImmutableNetwork copyNetwork(@Nullable Network instance) {
      if (instance == null) return null;
      return ImmutableNetwork.builder().copyFrom(instance).build();
    }

    private static @Nullable ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network instance) {
      if (instance == null) return null;
      return ImmutableNetwork.builder().copyFrom(instance);
    }

    private static @Nullable ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilder) {
      if (edgeBuilder == null) return null;
      return edgeBuilder.build();
    }

    private static @Nullable ImmutableEdgeConfig copyEdge(@Nullable EdgeConfig instance) {
      if (instance == null) return null;
      return ImmutableEdgeConfig.builder().from(instance).build();
    }

    private static @Nullable ImmutableEdgeConfig.EdgeConfigBuilder toEdgeBuilder(@Nullable EdgeConfig instance) {
      if (instance == null) return null;
      return ImmutableEdgeConfig.builder().from(instance);
    }

    private static @Nullable ImmutableAdvanced buildAdvanced(@Nullable ImmutableAdvanced.AdvancedBuilder advancedBuilder) {
      if (advancedBuilder == null) return null;
      return advancedBuilder.build();
    }

    private static @Nullable ImmutableAdvanced copyAdvanced(@Nullable Advanced instance) {
      if (instance == null) return null;
      return ImmutableAdvanced.builder().mergeFrom(instance).build();
    }

    private static @Nullable ImmutableAdvanced.AdvancedBuilder toAdvancedBuilder(@Nullable Advanced instance) {
      if (instance == null) return null;
      return ImmutableAdvanced.builder().mergeFrom(instance);
    }

    @Override
    public Buildable buildInstance() {
      return this.build();
    }

  }

  /**
   * Resolves defaulted attributes once during construction and reports cycles between their initializers.
   */
  @Generated(from = "EnterpriseConfig", generator = "Immutables")
  private final class LazyAttributes {
    private byte helpContactState = STATE_UNINITIALIZED;
    private ImmutableHelpContact helpContact;
    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (helpContactState == STATE_UNINITIALIZED) {
        helpContactState = STATE_IN_PROGRESS;
        this.helpContact = copyHelpContact(ImmutableEnterpriseConfig.this.defaultHelpContact());
        helpContactState = STATE_INITIALIZED;
      }
      return this.helpContact;
    }
    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = STATE_INITIALIZED;
    }

    private byte dailyMaintenanceTimeState = STATE_UNINITIALIZED;
    private TimeOfDay dailyMaintenanceTime;
    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (dailyMaintenanceTimeState == STATE_UNINITIALIZED) {
        dailyMaintenanceTimeState = STATE_IN_PROGRESS;
        this.dailyMaintenanceTime = Objects.requireNonNull(ImmutableEnterpriseConfig.this.defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_INITIALIZED;
      }
      return this.dailyMaintenanceTime;
    }
    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_INITIALIZED;
    }

    private byte authState = STATE_UNINITIALIZED;
    private ImmutableAuth auth;
    ImmutableAuth resolveAuth() {
      if (authState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (authState == STATE_UNINITIALIZED) {
        authState = STATE_IN_PROGRESS;
        this.auth = copyAuth(ImmutableEnterpriseConfig.this.defaultAuth());
        authState = STATE_INITIALIZED;
      }
      return this.auth;
    }
    void setAuth(ImmutableAuth auth) {
      this.auth = auth;
      authState = STATE_INITIALIZED;
    }

    private byte buildCacheState = STATE_UNINITIALIZED;
    private ImmutableBuildCache buildCache;
    ImmutableBuildCache resolveBuildCache() {
      if (buildCacheState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (buildCacheState == STATE_UNINITIALIZED) {
        buildCacheState = STATE_IN_PROGRESS;
        this.buildCache = copyBuildCache(ImmutableEnterpriseConfig.this.defaultBuildCache());
        buildCacheState = STATE_INITIALIZED;
      }
      return this.buildCache;
    }
    void setBuildCache(ImmutableBuildCache buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STATE_INITIALIZED;
    }

    private byte buildScansState = STATE_UNINITIALIZED;
    private ImmutableBuildScans buildScans;
    ImmutableBuildScans resolveBuildScans() {
      if (buildScansState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (buildScansState == STATE_UNINITIALIZED) {
        buildScansState = STATE_IN_PROGRESS;
        this.buildScans = copyBuildScans(ImmutableEnterpriseConfig.this.defaultBuildScans());
        buildScansState = STATE_INITIALIZED;
      }
      return this.buildScans;
    }
    void setBuildScans(ImmutableBuildScans buildScans) {
      this.buildScans = buildScans;
      buildScansState = STATE_INITIALIZED;
    }

    private byte advancedState = STATE_UNINITIALIZED;
    private ImmutableAdvanced advanced;
    ImmutableAdvanced resolveAdvanced() {
      if (advancedState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (advancedState == STATE_UNINITIALIZED) {
        advancedState = STATE_IN_PROGRESS;
        this.advanced = copyAdvanced(ImmutableEnterpriseConfig.this.defaultAdvanced());
        advancedState = STATE_INITIALIZED;
      }
      return this.advanced;
    }
    void setAdvanced(ImmutableAdvanced advanced) {
      this.advanced = advanced;
      advancedState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();

      if (helpContactState == STATE_IN_PROGRESS) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_IN_PROGRESS) attributes.add("auth");
      if (buildCacheState == STATE_IN_PROGRESS) attributes.add("buildCache");
      if (buildScansState == STATE_IN_PROGRESS) attributes.add("buildScans");
      if (advancedState == STATE_IN_PROGRESS) attributes.add("advanced");
      return "Cannot build EnterpriseConfig, attribute initializers form cycle " + attributes;
    }
  }
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseConfig", generator = "Immutables")
  static final class JsonEnterpriseConfig implements EnterpriseConfig {
    @JsonProperty("systemPassword")
    public void setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = systemPassword;
    }
    @Nullable HashedSecret systemPassword;

    @JsonProperty("helpContact")
    public void setHelpContact(HelpContact helpContact) {
      this.helpContact = helpContact;
    }
    @Nullable HelpContact helpContact;

    @JsonProperty("dailyMaintenanceTime")
    public void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
    }
    @Nullable TimeOfDay dailyMaintenanceTime;

    @JsonProperty("auth")
    public void setAuth(Auth auth) {
      this.auth = auth;
    }
    @Nullable Auth auth;

    @JsonProperty("backups")
    public void setBackups(Optional<Backups> backups) {
      this.backups = backups;
    }
    @Nullable Optional<Backups> backups = Optional.empty();

    @JsonProperty("email")
    public void setEmail(Optional<EmailConfig> email) {
      this.email = email;
    }
    @Nullable Optional<EmailConfig> email = Optional.empty();

    @JsonProperty("buildCache")
    public void setBuildCache(BuildCache buildCache) {
      this.buildCache = buildCache;
    }
    @Nullable BuildCache buildCache;

    @JsonProperty("buildScans")
    public void setBuildScans(BuildScans buildScans) {
      this.buildScans = buildScans;
    }
    @Nullable BuildScans buildScans;

    @JsonProperty("network")
    public void setNetwork(Optional<Network> network) {
      this.network = network;
    }
    @Nullable Optional<Network> network = Optional.empty();

    @JsonProperty("edge")
    public void setEdge(Optional<EdgeConfig> edge) {
      this.edge = edge;
    }
    @Nullable Optional<EdgeConfig> edge = Optional.empty();

    @JsonProperty("advanced")
    public void setAdvanced(Advanced advanced) {
      this.advanced = advanced;
    }
    @Nullable Advanced advanced;

    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }

    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }

    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }

    @Override
    public Auth getAuth() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<EmailConfig> getEmail() { throw new UnsupportedOperationException(); }

    @Override
    public BuildCache getBuildCache() { throw new UnsupportedOperationException(); }

    @Override
    public BuildScans getBuildScans() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Network> getNetwork() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<EdgeConfig> getEdge() { throw new UnsupportedOperationException(); }

    @Override
    public Advanced getAdvanced() { throw new UnsupportedOperationException(); }

  }
}
