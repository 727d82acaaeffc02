package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.ConfigModel;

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
 * Immutable implementation of {@link EnterpriseConfig_9}.
 */
@Generated(from = "EnterpriseConfig_9", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class EnterpriseConfig2 implements EnterpriseConfig_9 {

  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth9 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache buildCache;
  private final ImmutableBuildScans buildScans;
  private final ImmutableLegacyObjectStorage legacyObjectStorage;
  private final @Nullable Network network;
  private final ImmutableAdvanced4 advanced;
  private EnterpriseConfig2(Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.network = buildNetwork(builder.networkBuilder);
    if (builder.helpContactBuilder != null) {
      initBuilder.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      initBuilder.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      initBuilder.setAuth(buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      initBuilder.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      initBuilder.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.legacyStorageBuilder != null) {
      initBuilder.setLegacyStorage(buildLegacyStorage(builder.legacyStorageBuilder));
    }
    if (builder.advancedBuilder != null) {
      initBuilder.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    this.helpContact = initBuilder.resolveHelpContact();
    this.dailyMaintenanceTime = initBuilder.resolveDailyMaintenanceTime();
    this.auth = initBuilder.resolveAuth();
    this.buildCache = initBuilder.resolveBuildCache();
    this.buildScans = initBuilder.resolveBuildScans();
    this.legacyObjectStorage = initBuilder.resolveLegacyStorage();
    this.advanced = initBuilder.resolveAdvanced();
    this.initBuilder = null;
  }

  private EnterpriseConfig2(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth9 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache buildCache,
      ImmutableBuildScans buildScans,
      ImmutableLegacyObjectStorage legacyObjectStorage,
      @Nullable Network network,
      ImmutableAdvanced4 advanced) {
    this.systemPassword = systemPassword;
    this.helpContact = helpContact;
    this.dailyMaintenanceTime = dailyMaintenanceTime;
    this.auth = auth;
    this.backups = backups;
    this.email = email;
    this.buildCache = buildCache;
    this.buildScans = buildScans;
    this.legacyObjectStorage = legacyObjectStorage;
    this.network = network;
    this.advanced = advanced;
    this.initBuilder = null;
  }

  private HelpContact superHelpContact() {
    return EnterpriseConfig_9.super.getHelpContact();
  }

  private TimeOfDay superDailyMaintenanceTime() {
    return EnterpriseConfig_9.super.getDailyMaintenanceTime();
  }

  private Auth_8 superAuth() {
    return EnterpriseConfig_9.super.getAuth();
  }

  private BuildCache superBuildCache() {
    return EnterpriseConfig_9.super.getBuildCache();
  }

  private BuildScans superBuildScans() {
    return EnterpriseConfig_9.super.getBuildScans();
  }

  private LegacyObjectStorage superLegacyObjectStorage() {
    return EnterpriseConfig_9.super.getLegacyObjectStorage();
  }

  private Advanced_4 superAdvanced() {
    return EnterpriseConfig_9.super.getAdvanced();
  }

  /**
   * System password
   */
  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * Help contact; while the instance is still being built, the default is computed on demand.
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact helpContactConfig() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveHelpContact()
        : this.helpContact;
  }

  /**
   * Daily maintenance time
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  /**
   * Authentication
   */
  @JsonProperty("auth")
  public ImmutableAuth9 authConfig() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveAuth()
        : this.auth;
  }

  /**
   * Backups
   */
  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * Email configuration
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Build cache
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache buildCacheConfig() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveBuildCache()
        : this.buildCache;
  }

  /**
   * Build scans
   */
  @JsonProperty("buildScans")
  public ImmutableBuildScans buildScansConfig() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveBuildScans()
        : this.buildScans;
  }

  /**
   * Legacy object storage
   */
  @JsonProperty("legacyObjectStorage")
  public ImmutableLegacyObjectStorage legacyStorageConfig() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveLegacyStorage()
        : this.legacyObjectStorage;
  }

  /**
   * Network settings
   */
  @JsonProperty("network")
  @Override
  public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }

  /**
   * Advanced settings
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced4 advancedConfig() {
    @Nullable InitShim initBuilder = this.initBuilder;
    return initBuilder != null
        ? initBuilder.resolveAdvanced()
        : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a <i>systemPassword</i> attribute value.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new EnterpriseConfig2(
        newValue,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>helpContact</i> attribute value.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new EnterpriseConfig2(
        this.systemPassword,
        newValue,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>dailyMaintenanceTime</i> attribute value.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        newValue,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>auth</i> attribute value.
   * Authentication
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withAuth(Auth_8 value) {
    if (this.auth == value) return this;
    ImmutableAuth9 newValue = ImmutableAuth9.builder().copyFrom(value).build();
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        newValue,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>backups</i> attribute value.
   * @param value A new value for backups
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        newValue,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the <i>backups</i> attribute.
   * @param optional An optional value for backups
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfig2 withBackupsOptional(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        value,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>email</i> attribute value.
   * @param value A new value for email
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        newValue,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the <i>email</i> attribute.
   * @param optional An optional value for email
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfig2 withEmailOptional(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        value,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>buildCache</i> attribute value.
   * Build cache
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withBuildCache(BuildCache value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache newValue = ImmutableBuildCache.builder().copyFrom(value).build();
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        newValue,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>buildScans</i> attribute value.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withBuildScans(BuildScans value) {
    if (this.buildScans == value) return this;
    ImmutableBuildScans newValue = ImmutableBuildScans.builder().copyFrom(value).build();
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        newValue,
        this.legacyObjectStorage,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>legacyObjectStorage</i> attribute value.
   * @param value A new value for legacyObjectStorage
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withLegacyObjectStorage(LegacyObjectStorage value) {
    if (this.legacyObjectStorage == value) return this;
    ImmutableLegacyObjectStorage newValue = ImmutableLegacyObjectStorage.builder().from(value).build();
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        newValue,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>network</i> attribute value.
   * @param value A new value for network
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withNetwork(Network value) {
    @Nullable Network newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        newValue,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the <i>network</i> attribute.
   * @param optional An optional value for network
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfig2 withNetworkOptional(Optional<? extends Network> optional) {
    @Nullable Network value = optional.orElse(null);
    if (this.network == value) return this;
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        value,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>advanced</i> attribute value.
   * Advanced settings
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfig2 withAdvanced(Advanced_4 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced4 newValue = ImmutableAdvanced4.builder().copyFrom(value).build();
    return new EnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.legacyObjectStorage,
        this.network,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code EnterpriseConfig2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EnterpriseConfig2
        && equalTo(0, (EnterpriseConfig2) another);
  }

  private boolean equalTo(int synthetic, EnterpriseConfig2 another) {
    return systemPassword.equals(another.systemPassword)
        && helpContact.equals(another.helpContact)
        && dailyMaintenanceTime.equals(another.dailyMaintenanceTime)
        && auth.equals(another.auth)
        && Objects.equals(backups, another.backups)
        && Objects.equals(email, another.email)
        && buildCache.equals(another.buildCache)
        && buildScans.equals(another.buildScans)
        && legacyObjectStorage.equals(another.legacyObjectStorage)
        && Objects.equals(network, another.network)
        && advanced.equals(another.advanced);
  }

  /**
   * Computes a hash code from all attribute values.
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
    h += (h << 5) + legacyObjectStorage.hashCode();
    h += (h << 5) + Objects.hashCode(network);
    h += (h << 5) + advanced.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseConfig_9} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_9")
        .omitNullValues()
        .add("systemPassword", systemPassword)
        .add("helpContact", helpContact)
        .add("dailyMaintenanceTime", dailyMaintenanceTime)
        .add("auth", auth)
        .add("backups", backups)
        .add("email", email)
        .add("buildCache", buildCache)
        .add("buildScans", buildScans)
        .add("legacyObjectStorage", legacyObjectStorage)
        .add("network", network)
        .add("advanced", advanced)
        .toString();
  }

  /**
   * Creates a builder for {@code EnterpriseConfig2} instances.
   * Initialize attributes and then invoke the {@link Builder#build()} method.
   * @return A new EnterpriseConfig_9 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  @Nullable
  private static ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableHelpContact toHelpContactConfig(@Nullable HelpContact value) {
    return value == null ? null : ImmutableHelpContact.builder().from(value).build();
  }

  @Nullable
  private static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact value) {
    return value == null ? null : ImmutableHelpContact.builder().from(value);
  }

  @Nullable
  private static ImmutableAuth9 buildAuth(@Nullable ImmutableAuth9.ImmutableAuthBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAuth9 toAuthConfig(@Nullable Auth_8 value) {
    return value == null ? null : ImmutableAuth9.builder().copyFrom(value).build();
  }

  @Nullable
  private static ImmutableAuth9.ImmutableAuthBuilder toAuthBuilder(@Nullable Auth_8 value) {
    return value == null ? null : ImmutableAuth9.builder().copyFrom(value);
  }

  @Nullable
  private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableBackups toBackupsConfig(@Nullable Backups value) {
    return value == null ? null : ImmutableBackups.builder().copyFrom(value).build();
  }

  @Nullable
  private static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups value) {
    return value == null ? null : ImmutableBackups.builder().copyFrom(value);
  }

  @Nullable
  private static ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableEmailConfig toEmailConfig(@Nullable EmailConfig value) {
    return value == null ? null : ImmutableEmailConfig.builder().from(value).build();
  }

  @Nullable
  private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig value) {
    return value == null ? null : ImmutableEmailConfig.builder().from(value);
  }

  @Nullable
  private static ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableBuildCache toBuildCacheConfig(@Nullable BuildCache value) {
    return value == null ? null : ImmutableBuildCache.builder().copyFrom(value).build();
  }

  @Nullable
  private static ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache value) {
    return value == null ? null : ImmutableBuildCache.builder().copyFrom(value);
  }

  @Nullable
  private static ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableBuildScans toBuildScansConfig(@Nullable BuildScans value) {
    return value == null ? null : ImmutableBuildScans.builder().copyFrom(value).build();
  }

  @Nullable
  private static ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans value) {
    return value == null ? null : ImmutableBuildScans.builder().copyFrom(value);
  }

  @Nullable
  private static ImmutableLegacyObjectStorage buildLegacyStorage(@Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableLegacyObjectStorage toLegacyStorageConfig(@Nullable LegacyObjectStorage value) {
    return value == null ? null : ImmutableLegacyObjectStorage.builder().from(value).build();
  }

  @Nullable
  private static ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder toLegacyStorageBuilder(@Nullable LegacyObjectStorage value) {
    return value == null ? null : ImmutableLegacyObjectStorage.builder().from(value);
  }

  @Nullable
  private static ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableNetwork toNetworkConfig(@Nullable Network value) {
    return value == null ? null : ImmutableNetwork.builder().copyFrom(value).build();
  }

  @Nullable
  private static ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network value) {
    return value == null ? null : ImmutableNetwork.builder().copyFrom(value);
  }

  @Nullable
  private static ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAdvanced4 toAdvancedConfig(@Nullable Advanced_4 value) {
    return value == null ? null : ImmutableAdvanced4.builder().copyFrom(value).build();
  }

  @Nullable
  private static ImmutableAdvanced4.Builder toAdvancedBuilder(@Nullable Advanced_4 value) {
    return value == null ? null : ImmutableAdvanced4.builder().copyFrom(value);
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_9} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If the instance already is an {@code EnterpriseConfig2}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig_9 instance
   */
  public static EnterpriseConfig2 of(EnterpriseConfig_9 instance) {
    if (instance instanceof EnterpriseConfig2) {
      return (EnterpriseConfig2) instance;
    }
    return EnterpriseConfig2.builder()
        .from(instance)
        .build();
  }

  @Override
  @JsonProperty("advanced")
  public Advanced_4 getAdvanced() {
    return advancedConfig();
  }

  @Override
  @JsonProperty("legacyObjectStorage")
  public LegacyObjectStorage getLegacyObjectStorage() {
    return legacyStorageConfig();
  }

  @Override
  @JsonProperty("buildScans")
  public BuildScans getBuildScans() {
    return buildScansConfig();
  }

  @Override
  @JsonProperty("buildCache")
  public BuildCache getBuildCache() {
    return buildCacheConfig();
  }

  @Override
  @JsonProperty("auth")
  public Auth_8 getAuth() {
    return authConfig();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return helpContactConfig();
  }

  /**
   * Builds instances of type {@link EnterpriseConfig2 EnterpriseConfig2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_9", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EnterpriseConfig_9.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth9.ImmutableAuthBuilder authBuilder;
    private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
    private @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
    private @Nullable ImmutableBuildCache.Builder buildCacheBuilder;
    private @Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilder;
    private @Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder legacyStorageBuilder;
    private @Nullable ImmutableNetwork.NetworkBuilder networkBuilder;
    private @Nullable ImmutableAdvanced4.Builder advancedBuilder;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_9} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EnterpriseConfig_9 instance) {
      Objects.requireNonNull(instance, "instance");
      withSystemPassword(instance.getSystemPassword());
      withHelpContact(instance.getHelpContact());
      withDailyMaintenanceTime(instance.getDailyMaintenanceTime());
      withAuth(instance.getAuth());
      Optional<Backups> backupsOptional = instance.getBackups();
      if (backupsOptional.isPresent()) {
        withBackupsOptional(backupsOptional);
      }
      Optional<EmailConfig> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        withEmailOptional(emailOptional);
      }
      withBuildCache(instance.getBuildCache());
      withBuildScans(instance.getBuildScans());
      withLegacyObjectStorage(instance.getLegacyObjectStorage());
      Optional<Network> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        withNetworkOptional(networkOptional);
      }
      withAdvanced(instance.getAdvanced());
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getSystemPassword() systemPassword} attribute.
     * <p><em>This attribute is required.</em>
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("systemPassword")
    @CanIgnoreReturnValue 
    public final Builder withSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder withHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(toHelpContactConfig(helpContact));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withHelpContact(HelpContact) helpContact}.
     * @return Builder for the helpContact
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder helpContactBuilder() {
      if (this.helpContactBuilder == null) {
        this.helpContactBuilder = ImmutableHelpContact.builder();
      }
      return this.helpContactBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder withHelpContactBuilder(ImmutableHelpContact.Builder helpContact) {
      this.helpContactBuilder = helpContact;
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dailyMaintenanceTime")
    @CanIgnoreReturnValue 
    public final Builder withDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder withAuth(Auth_8 auth) {
      this.authBuilder = ImmutableAuth9.builder().copyFrom(toAuthConfig(auth));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withAuth(Auth_8) auth}.
     * @return Builder for the auth
     */
    @JsonProperty("auth")
    public final ImmutableAuth9.ImmutableAuthBuilder authBuilder() {
      if (this.authBuilder == null) {
        this.authBuilder = ImmutableAuth9.builder();
      }
      return this.authBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder withAuthBuilder(ImmutableAuth9.ImmutableAuthBuilder auth) {
      this.authBuilder = auth;
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getBackups() backups} attribute.
     * @param backups The value for backups 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withBackups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().copyFrom(Objects.requireNonNull(backups, "backups"));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withBackups(Backups) backups}.
     * @return Builder for the backups
     */
    @JsonProperty("backups")
    public final ImmutableBackups.BackupsBuilder backupsBuilder() {
      if (this.backupsBuilder == null) {
        this.backupsBuilder = ImmutableBackups.builder();
      }
      return this.backupsBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getBackups() backups} attribute.
     * @param backups The value for backups 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder withBackupsBuilder(ImmutableBackups.BackupsBuilder backups) {
      this.backupsBuilder = backups;
      return this;
    }
    
    /**
     * Initializes the optional value for the {@link EnterpriseConfig_9#getBackups() backups} attribute.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder withBackupsOptional(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getEmail() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withEmail(EmailConfig email) {
      this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withEmail(EmailConfig) email}.
     * @return Builder for the email
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder() {
      if (this.emailBuilder == null) {
        this.emailBuilder = ImmutableEmailConfig.builder();
      }
      return this.emailBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getEmail() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder withEmailBuilder(ImmutableEmailConfig.ImmutableEmailConfigBuilder email) {
      this.emailBuilder = email;
      return this;
    }
    
    /**
     * Initializes the optional value for the {@link EnterpriseConfig_9#getEmail() email} attribute.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder withEmailOptional(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailBuilder(email.orElse(null));
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder withBuildCache(BuildCache buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache.builder().copyFrom(toBuildCacheConfig(buildCache));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withBuildCache(BuildCache) buildCache}.
     * @return Builder for the buildCache
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache.Builder buildCacheBuilder() {
      if (this.buildCacheBuilder == null) {
        this.buildCacheBuilder = ImmutableBuildCache.builder();
      }
      return this.buildCacheBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder withBuildCacheBuilder(ImmutableBuildCache.Builder buildCache) {
      this.buildCacheBuilder = buildCache;
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder withBuildScans(BuildScans buildScans) {
      this.buildScansBuilder = ImmutableBuildScans.builder().copyFrom(toBuildScansConfig(buildScans));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withBuildScans(BuildScans) buildScans}.
     * @return Builder for the buildScans
     */
    @JsonProperty("buildScans")
    public final ImmutableBuildScans.BuildScansBuilder buildScansBuilder() {
      if (this.buildScansBuilder == null) {
        this.buildScansBuilder = ImmutableBuildScans.builder();
      }
      return this.buildScansBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder withBuildScansBuilder(ImmutableBuildScans.BuildScansBuilder buildScans) {
      this.buildScansBuilder = buildScans;
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * @param legacyObjectStorage The value for legacyObjectStorage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("legacyObjectStorage")
    @CanIgnoreReturnValue 
    public final Builder withLegacyObjectStorage(LegacyObjectStorage legacyObjectStorage) {
      this.legacyStorageBuilder = ImmutableLegacyObjectStorage.builder().from(toLegacyStorageConfig(legacyObjectStorage));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withLegacyObjectStorage(LegacyObjectStorage) legacyObjectStorage}.
     * @return Builder for the legacyObjectStorage
     */
    @JsonProperty("legacyObjectStorage")
    public final ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder legacyStorageBuilder() {
      if (this.legacyStorageBuilder == null) {
        this.legacyStorageBuilder = ImmutableLegacyObjectStorage.builder();
      }
      return this.legacyStorageBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * @param legacyObjectStorage The value for legacyObjectStorage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("legacyObjectStorage")
    @CanIgnoreReturnValue 
    public final Builder withLegacyStorageBuilder(ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder legacyObjectStorage) {
      this.legacyStorageBuilder = legacyObjectStorage;
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getNetwork() network} attribute.
     * @param network The value for network 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder withNetwork(Network network) {
      this.networkBuilder = ImmutableNetwork.builder().copyFrom(Objects.requireNonNull(network, "network"));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withNetwork(Network) network}.
     * @return Builder for the network
     */
    @JsonProperty("network")
    public final ImmutableNetwork.NetworkBuilder networkBuilder() {
      if (this.networkBuilder == null) {
        this.networkBuilder = ImmutableNetwork.builder();
      }
      return this.networkBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getNetwork() network} attribute.
     * @param network The value for network 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder withNetworkBuilder(ImmutableNetwork.NetworkBuilder network) {
      this.networkBuilder = network;
      return this;
    }
    
    /**
     * Initializes the optional value for the {@link EnterpriseConfig_9#getNetwork() network} attribute.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder withNetworkOptional(Optional<? extends Network> network) {
      this.networkBuilder = toNetworkBuilder(network.orElse(null));
      return this;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder withAdvanced(Advanced_4 advanced) {
      this.advancedBuilder = ImmutableAdvanced4.builder().copyFrom(toAdvancedConfig(advanced));
      return this;
    }
    
    /**
     * Returns a property builder for the {@link #withAdvanced(Advanced_4) advanced}.
     * @return Builder for the advanced
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced4.Builder advancedBuilder() {
      if (this.advancedBuilder == null) {
        this.advancedBuilder = ImmutableAdvanced4.builder();
      }
      return this.advancedBuilder;
    }
    
    /**
     * Initializes the value for the {@link EnterpriseConfig_9#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder withAdvancedBuilder(ImmutableAdvanced4.Builder advanced) {
      this.advancedBuilder = advanced;
      return this;
    }
    
    /**
     * Clears the value of all attributes of the builder by resetting them to their initial values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1L;
      systemPassword = null;
      helpContactBuilder = null;
      dailyMaintenanceTime = null;
      authBuilder = null;
      backupsBuilder = null;
      emailBuilder = null;
      buildCacheBuilder = null;
      buildScansBuilder = null;
      legacyStorageBuilder = null;
      networkBuilder = null;
      advancedBuilder = null;
      return this;
    }
    
    /**
     * Builds a new {@link EnterpriseConfig2 EnterpriseConfig2}.
     * @return An immutable instance of EnterpriseConfig_9
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EnterpriseConfig2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EnterpriseConfig2(this);
    }
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_9, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableHelpContact toHelpContactConfig(@Nullable HelpContact value) {
      return value == null ? null : ImmutableHelpContact.builder().from(value).build();
    }

    @Nullable
    private static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact value) {
      return value == null ? null : ImmutableHelpContact.builder().from(value);
    }

    @Nullable
    private static ImmutableAuth9 buildAuth(@Nullable ImmutableAuth9.ImmutableAuthBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAuth9 toAuthConfig(@Nullable Auth_8 value) {
      return value == null ? null : ImmutableAuth9.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableAuth9.ImmutableAuthBuilder toAuthBuilder(@Nullable Auth_8 value) {
      return value == null ? null : ImmutableAuth9.builder().copyFrom(value);
    }

    @Nullable
    private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableBackups toBackupsConfig(@Nullable Backups value) {
      return value == null ? null : ImmutableBackups.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups value) {
      return value == null ? null : ImmutableBackups.builder().copyFrom(value);
    }

    @Nullable
    private static ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableEmailConfig toEmailConfig(@Nullable EmailConfig value) {
      return value == null ? null : ImmutableEmailConfig.builder().from(value).build();
    }

    @Nullable
    private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig value) {
      return value == null ? null : ImmutableEmailConfig.builder().from(value);
    }

    @Nullable
    private static ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableBuildCache toBuildCacheConfig(@Nullable BuildCache value) {
      return value == null ? null : ImmutableBuildCache.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache value) {
      return value == null ? null : ImmutableBuildCache.builder().copyFrom(value);
    }

    @Nullable
    private static ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableBuildScans toBuildScansConfig(@Nullable BuildScans value) {
      return value == null ? null : ImmutableBuildScans.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans value) {
      return value == null ? null : ImmutableBuildScans.builder().copyFrom(value);
    }

    @Nullable
    private static ImmutableLegacyObjectStorage buildLegacyStorage(@Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableLegacyObjectStorage toLegacyStorageConfig(@Nullable LegacyObjectStorage value) {
      return value == null ? null : ImmutableLegacyObjectStorage.builder().from(value).build();
    }

    @Nullable
    private static ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder toLegacyStorageBuilder(@Nullable LegacyObjectStorage value) {
      return value == null ? null : ImmutableLegacyObjectStorage.builder().from(value);
    }

    @Nullable
    private static ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableNetwork toNetworkConfig(@Nullable Network value) {
      return value == null ? null : ImmutableNetwork.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network value) {
      return value == null ? null : ImmutableNetwork.builder().copyFrom(value);
    }

    @Nullable
    private static ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvanced4 toAdvancedConfig(@Nullable Advanced_4 value) {
      return value == null ? null : ImmutableAdvanced4.builder().copyFrom(value).build();
    }

    @Nullable
    private static ImmutableAdvanced4.Builder toAdvancedBuilder(@Nullable Advanced_4 value) {
      return value == null ? null : ImmutableAdvanced4.builder().copyFrom(value);
    }

    @Override
    public ConfigModel buildConfig() {
      return build();
    }
  }

  // Holds lazily computed default attribute values while an instance is being built and detects initialization cycles.
  private transient volatile InitShim initBuilder = new InitShim();
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  @Generated(from = "EnterpriseConfig_9", generator = "Immutables")
  private final class InitShim {
  
    private byte helpContactState = STATE_UNSET;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (helpContactState == STATE_UNSET) {
        helpContactState = STATE_IN_PROGRESS;
        this.helpContact = toHelpContactConfig(superHelpContact());
        helpContactState = STATE_SET;
      }
      return this.helpContact;
    }

    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = STATE_SET;
    }
  
    private byte dailyMaintenanceTimeState = STATE_UNSET;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (dailyMaintenanceTimeState == STATE_UNSET) {
        dailyMaintenanceTimeState = STATE_IN_PROGRESS;
        this.dailyMaintenanceTime = Objects.requireNonNull(superDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_SET;
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_SET;
    }
  
    private byte authState = STATE_UNSET;
    private ImmutableAuth9 auth;

    ImmutableAuth9 resolveAuth() {
      if (authState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (authState == STATE_UNSET) {
        authState = STATE_IN_PROGRESS;
        this.auth = toAuthConfig(superAuth());
        authState = STATE_SET;
      }
      return this.auth;
    }

    void setAuth(ImmutableAuth9 auth) {
      this.auth = auth;
      authState = STATE_SET;
    }
  
    private byte buildCacheState = STATE_UNSET;
    private ImmutableBuildCache buildCache;

    ImmutableBuildCache resolveBuildCache() {
      if (buildCacheState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (buildCacheState == STATE_UNSET) {
        buildCacheState = STATE_IN_PROGRESS;
        this.buildCache = toBuildCacheConfig(superBuildCache());
        buildCacheState = STATE_SET;
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STATE_SET;
    }
  
    private byte buildScansState = STATE_UNSET;
    private ImmutableBuildScans buildScans;

    ImmutableBuildScans resolveBuildScans() {
      if (buildScansState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (buildScansState == STATE_UNSET) {
        buildScansState = STATE_IN_PROGRESS;
        this.buildScans = toBuildScansConfig(superBuildScans());
        buildScansState = STATE_SET;
      }
      return this.buildScans;
    }

    void setBuildScans(ImmutableBuildScans buildScans) {
      this.buildScans = buildScans;
      buildScansState = STATE_SET;
    }
  
    private byte legacyStorageState = STATE_UNSET;
    private ImmutableLegacyObjectStorage legacyObjectStorage;

    ImmutableLegacyObjectStorage resolveLegacyStorage() {
      if (legacyStorageState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (legacyStorageState == STATE_UNSET) {
        legacyStorageState = STATE_IN_PROGRESS;
        this.legacyObjectStorage = toLegacyStorageConfig(superLegacyObjectStorage());
        legacyStorageState = STATE_SET;
      }
      return this.legacyObjectStorage;
    }

    void setLegacyStorage(ImmutableLegacyObjectStorage legacyObjectStorage) {
      this.legacyObjectStorage = legacyObjectStorage;
      legacyStorageState = STATE_SET;
    }
  
    private byte advancedState = STATE_UNSET;
    private ImmutableAdvanced4 advanced;

    ImmutableAdvanced4 resolveAdvanced() {
      if (advancedState == STATE_IN_PROGRESS) throw new IllegalStateException(initializationCycleMessage());
      if (advancedState == STATE_UNSET) {
        advancedState = STATE_IN_PROGRESS;
        this.advanced = toAdvancedConfig(superAdvanced());
        advancedState = STATE_SET;
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced4 advanced) {
      this.advanced = advanced;
      advancedState = STATE_SET;
    }

    private String initializationCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_IN_PROGRESS) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_IN_PROGRESS) attributes.add("auth");
      if (buildCacheState == STATE_IN_PROGRESS) attributes.add("buildCache");
      if (buildScansState == STATE_IN_PROGRESS) attributes.add("buildScans");
      if (legacyStorageState == STATE_IN_PROGRESS) attributes.add("legacyObjectStorage");
      if (advancedState == STATE_IN_PROGRESS) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_9, attribute initializers form cycle " + attributes;
    }
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from = "EnterpriseConfig_9", generator = "Immutables")
  static final class JsonValue2 implements EnterpriseConfig_9 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_8 auth;
    @Nullable Optional<Backups> backups = Optional.empty();
    @Nullable Optional<EmailConfig> email = Optional.empty();
    @Nullable BuildCache buildCache;
    @Nullable BuildScans buildScans;
    @Nullable LegacyObjectStorage legacyObjectStorage;
    @Nullable Optional<Network> network = Optional.empty();
    @Nullable Advanced_4 advanced;

    @JsonProperty("systemPassword")
    public void setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = systemPassword;
    }

    @JsonProperty("helpContact")
    public void setHelpContact(HelpContact helpContact) {
      this.helpContact = helpContact;
    }

    @JsonProperty("dailyMaintenanceTime")
    public void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
    }

    @JsonProperty("auth")
    public void setAuth(Auth_8 auth) {
      this.auth = auth;
    }

    @JsonProperty("backups")
    public void setBackups(Optional<Backups> backups) {
      this.backups = backups;
    }

    @JsonProperty("email")
    public void setEmail(Optional<EmailConfig> email) {
      this.email = email;
    }

    @JsonProperty("buildCache")
    public void setBuildCache(BuildCache buildCache) {
      this.buildCache = buildCache;
    }

    @JsonProperty("buildScans")
    public void setBuildScans(BuildScans buildScans) {
      this.buildScans = buildScans;
    }

    @JsonProperty("legacyObjectStorage")
    public void setLegacyObjectStorage(LegacyObjectStorage legacyObjectStorage) {
      this.legacyObjectStorage = legacyObjectStorage;
    }

    @JsonProperty("network")
    public void setNetwork(Optional<Network> network) {
      this.network = network;
    }

    @JsonProperty("advanced")
    public void setAdvanced(Advanced_4 advanced) {
      this.advanced = advanced;
    }

    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }
    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }
    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }
    @Override
    public Auth_8 getAuth() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EmailConfig> getEmail() { throw new UnsupportedOperationException(); }
    @Override
    public BuildCache getBuildCache() { throw new UnsupportedOperationException(); }
    @Override
    public BuildScans getBuildScans() { throw new UnsupportedOperationException(); }
    @Override
    public LegacyObjectStorage getLegacyObjectStorage() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Network> getNetwork() { throw new UnsupportedOperationException(); }
    @Override
    public Advanced_4 getAdvanced() { throw new UnsupportedOperationException(); }

  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static EnterpriseConfig2 fromJson(JsonValue2 json) {
    Builder builder = EnterpriseConfig2.builder();
    if (json.systemPassword != null) {
      builder.withSystemPassword(json.systemPassword);
    }
    if (json.helpContact != null) {
      builder.withHelpContact(json.helpContact);
    }
    if (json.dailyMaintenanceTime != null) {
      builder.withDailyMaintenanceTime(json.dailyMaintenanceTime);
    }
    if (json.auth != null) {
      builder.withAuth(json.auth);
    }
    if (json.backups != null) {
      builder.withBackupsOptional(json.backups);
    }
    if (json.email != null) {
      builder.withEmailOptional(json.email);
    }
    if (json.buildCache != null) {
      builder.withBuildCache(json.buildCache);
    }
    if (json.buildScans != null) {
      builder.withBuildScans(json.buildScans);
    }
    if (json.legacyObjectStorage != null) {
      builder.withLegacyObjectStorage(json.legacyObjectStorage);
    }
    if (json.network != null) {
      builder.withNetworkOptional(json.network);
    }
    if (json.advanced != null) {
      builder.withAdvanced(json.advanced);
    }
    return builder.build();
  }
}
