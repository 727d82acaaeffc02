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
@Generated(from = "EnterpriseConfig_8", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class EnterpriseConfigImpl implements EnterpriseConfig_8 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth8 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache buildCache;
  private final ImmutableBuildScans buildScans;
  private final ImmutableLegacyObjectStorage legacyObjectStorage;
  private final @Nullable Network network;
  private final ImmutableAdvanced4 advanced;

  private EnterpriseConfigImpl(Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.network = buildNetwork(builder.networkBuilder);
    if (builder.helpContactBuilder != null) {
      lazyAttributes.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      lazyAttributes.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      lazyAttributes.setAuth(buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      lazyAttributes.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      lazyAttributes.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.legacyObjectStorageBuilder != null) {
      lazyAttributes.setLegacyObjectStorage(buildLegacyObjectStorage(builder.legacyObjectStorageBuilder));
    }
    if (builder.advancedBuilder != null) {
      lazyAttributes.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    this.helpContact = lazyAttributes.resolveHelpContact();
    this.dailyMaintenanceTime = lazyAttributes.resolveDailyMaintenanceTime();
    this.auth = lazyAttributes.resolveAuth();
    this.buildCache = lazyAttributes.resolveBuildCache();
    this.buildScans = lazyAttributes.resolveBuildScans();
    this.legacyObjectStorage = lazyAttributes.resolveLegacyObjectStorage();
    this.advanced = lazyAttributes.resolveAdvanced();
    this.lazyAttributes = null;
  }

  private EnterpriseConfigImpl(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth8 auth,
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
    this.lazyAttributes = null;
  }

  private HelpContact defaultHelpContact() {
    return EnterpriseConfig_8.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_8.super.getDailyMaintenanceTime();
  }

  private Auth_7 defaultAuth() {
    return EnterpriseConfig_8.super.getAuth();
  }

  private BuildCache defaultBuildCache() {
    return EnterpriseConfig_8.super.getBuildCache();
  }

  private BuildScans defaultBuildScans() {
    return EnterpriseConfig_8.super.getBuildScans();
  }

  private LegacyObjectStorage defaultLegacyObjectStorage() {
    return EnterpriseConfig_8.super.getLegacyObjectStorage();
  }

  private Advanced_4 defaultAdvanced() {
    return EnterpriseConfig_8.super.getAdvanced();
  }

  /**
   * The hash of the system password.
   *
   * @return The system password hash
   */
  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * The help contact.
   *
   * @return The help contact
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveHelpContact()
        : this.helpContact;
  }

  /**
   * The time of day to perform maintenance tasks.
   *
   * @return The time of day to perform maintenance tasks
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  /**
   * The authentication configuration.
   *
   * @return The authentication configuration
   */
  @JsonProperty("auth")
  public ImmutableAuth8 getAuthImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveAuth()
        : this.auth;
  }

  /**
   * An optional configuration for backups.
   *
   * @return The backups configuration
   */
  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * An optional email configuration.
   *
   * @return The email configuration
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * The build cache configuration.
   *
   * @return The build cache configuration
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache getBuildCacheImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveBuildCache()
        : this.buildCache;
  }

  /**
   * The build scans configuration.
   *
   * @return The build scans configuration
   */
  @JsonProperty("buildScans")
  public ImmutableBuildScans getBuildScansImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveBuildScans()
        : this.buildScans;
  }

  /**
   * The legacy object storage configuration.
   *
   * @return The legacy object storage configuration
   */
  @JsonProperty("legacyObjectStorage")
  public ImmutableLegacyObjectStorage getLegacyObjectStorageImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveLegacyObjectStorage()
        : this.legacyObjectStorage;
  }

  /**
   * An optional network configuration.
   *
   * @return The network configuration
   */
  @JsonProperty("network")
  @Override
  public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }

  /**
   * Advanced configurations.
   *
   * @return The advanced configuration
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced4 getAdvancedImpl() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.resolveAdvanced()
        : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withAuth(Auth_7 value) {
    if (this.auth == value) return this;
    ImmutableAuth8 newValue = ImmutableAuth8.builder().from(value).build();
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_8#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigImpl withBackups(Backups value) {
    Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_8#getBackups() backups} attribute.
   * A shallow reference equality check is used on the unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigImpl withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_8#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigImpl withEmail(EmailConfig value) {
    EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_8#getEmail() email} attribute.
   * A shallow reference equality check is used on the unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigImpl withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withBuildCache(BuildCache value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache newValue = ImmutableBuildCache.builder().from(value).build();
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withBuildScans(BuildScans value) {
    if (this.buildScans == value) return this;
    ImmutableBuildScans newValue = ImmutableBuildScans.builder().from(value).build();
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getLegacyObjectStorage() legacyObjectStorage} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for legacyObjectStorage
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withLegacyObjectStorage(LegacyObjectStorage value) {
    if (this.legacyObjectStorage == value) return this;
    ImmutableLegacyObjectStorage newValue = ImmutableLegacyObjectStorage.builder().from(value).build();
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_8#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for network
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigImpl withNetwork(Network value) {
    Network newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_8#getNetwork() network} attribute.
   * A shallow reference equality check is used on the unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigImpl withNetwork(Optional<? extends Network> optional) {
    @Nullable Network value = optional.orElse(null);
    if (this.network == value) return this;
    return new EnterpriseConfigImpl(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_8#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigImpl withAdvanced(Advanced_4 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced4 newValue = ImmutableAdvanced4.builder().from(value).build();
    return new EnterpriseConfigImpl(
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

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EnterpriseConfigImpl
        && fieldsEqual(0, (EnterpriseConfigImpl) another);
  }

  private boolean fieldsEqual(int synthetic, EnterpriseConfigImpl another) {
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
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, {@code buildCache}, {@code buildScans}, {@code legacyObjectStorage}, {@code network}, {@code advanced}.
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
   * Prints the immutable value {@code EnterpriseConfig_8} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_8")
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
   * Construct a new immutable {@code EnterpriseConfigImpl} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of EnterpriseConfigImpl
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static EnterpriseConfigImpl fromJson(JsonInput json) {
    Builder builder = EnterpriseConfigImpl.builder();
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
    if (json.legacyObjectStorage != null) {
      builder.setLegacyObjectStorage(json.legacyObjectStorage);
    }
    if (json.network != null) {
      builder.setNetwork(json.network);
    }
    if (json.advanced != null) {
      builder.setAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of an {@link EnterpriseConfig_8} value.
   * Returns the given instance itself if it already is an {@code EnterpriseConfigImpl}.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfigImpl instance
   */
  public static EnterpriseConfigImpl copyOf(EnterpriseConfig_8 instance) {
    if (instance instanceof EnterpriseConfigImpl) {
      return (EnterpriseConfigImpl) instance;
    }
    return EnterpriseConfigImpl.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EnterpriseConfigImpl}.
   * Only {@link EnterpriseConfig_8#getSystemPassword() systemPassword} is required.
   * @return A new EnterpriseConfigImpl builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableHelpContact copyHelpContact(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance).build();
  }

  private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance);
  }

  private static @Nullable ImmutableAuth8 buildAuth(@Nullable ImmutableAuth8.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableAuth8 copyAuth(@Nullable Auth_7 instance) {
    if (instance == null) return null;
    return ImmutableAuth8.builder().from(instance).build();
  }

  private static @Nullable ImmutableAuth8.Builder toAuthBuilder(@Nullable Auth_7 instance) {
    if (instance == null) return null;
    return ImmutableAuth8.builder().from(instance);
  }

  private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableBackups copyBackups(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance).build();
  }

  private static @Nullable ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance);
  }

  private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableEmailConfig copyEmail(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance).build();
  }

  private static @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance);
  }

  private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableBuildCache copyBuildCache(@Nullable BuildCache instance) {
    if (instance == null) return null;
    return ImmutableBuildCache.builder().from(instance).build();
  }

  private static @Nullable ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache instance) {
    if (instance == null) return null;
    return ImmutableBuildCache.builder().from(instance);
  }

  private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableBuildScans copyBuildScans(@Nullable BuildScans instance) {
    if (instance == null) return null;
    return ImmutableBuildScans.builder().from(instance).build();
  }

  private static @Nullable ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans instance) {
    if (instance == null) return null;
    return ImmutableBuildScans.builder().from(instance);
  }

  private static @Nullable ImmutableLegacyObjectStorage buildLegacyObjectStorage(@Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableLegacyObjectStorage copyLegacyObjectStorage(@Nullable LegacyObjectStorage instance) {
    if (instance == null) return null;
    return ImmutableLegacyObjectStorage.builder().from(instance).build();
  }

  private static @Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder toLegacyObjectStorageBuilder(@Nullable LegacyObjectStorage instance) {
    if (instance == null) return null;
    return ImmutableLegacyObjectStorage.builder().from(instance);
  }

  private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableNetwork copyNetwork(@Nullable Network instance) {
    if (instance == null) return null;
    return ImmutableNetwork.builder().copyFrom(instance).build();
  }

  private static @Nullable ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network instance) {
    if (instance == null) return null;
    return ImmutableNetwork.builder().copyFrom(instance);
  }

  private static @Nullable ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableAdvanced4 copyAdvanced(@Nullable Advanced_4 instance) {
    if (instance == null) return null;
    return ImmutableAdvanced4.builder().from(instance).build();
  }

  private static @Nullable ImmutableAdvanced4.Builder toAdvancedBuilder(@Nullable Advanced_4 instance) {
    if (instance == null) return null;
    return ImmutableAdvanced4.builder().from(instance);
  }

  @Override
  @JsonProperty("advanced")
  public Advanced_4 getAdvanced() {
    return getAdvancedImpl();
  }

  @Override
  @JsonProperty("legacyObjectStorage")
  public LegacyObjectStorage getLegacyObjectStorage() {
    return getLegacyObjectStorageImpl();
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
  public Auth_7 getAuth() {
    return getAuthImpl();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getHelpContactImpl();
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  @Generated(from = "EnterpriseConfig_8", generator = "Immutables")
  private final class LazyAttributes {
    private byte helpContactState;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (helpContactState == STATE_UNINITIALIZED) {
        this.helpContactState = STATE_INITIALIZING;
        this.helpContact = copyHelpContact(defaultHelpContact());
        this.helpContactState = STATE_INITIALIZED;
      }
      return this.helpContact;
    }
    
    void setHelpContact(ImmutableHelpContact instance) {
      this.helpContact = instance;
      this.helpContactState = STATE_INITIALIZED;
    }

    private byte dailyMaintenanceTimeState;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (dailyMaintenanceTimeState == STATE_UNINITIALIZED) {
        this.dailyMaintenanceTimeState = STATE_INITIALIZING;
        this.dailyMaintenanceTime = Objects.requireNonNull(defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        this.dailyMaintenanceTimeState = STATE_INITIALIZED;
      }
      return this.dailyMaintenanceTime;
    }
    
    void setDailyMaintenanceTime(TimeOfDay instance) {
      this.dailyMaintenanceTime = instance;
      this.dailyMaintenanceTimeState = STATE_INITIALIZED;
    }

    private byte authState;
    private ImmutableAuth8 auth;

    ImmutableAuth8 resolveAuth() {
      if (authState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (authState == STATE_UNINITIALIZED) {
        this.authState = STATE_INITIALIZING;
        this.auth = copyAuth(defaultAuth());
        this.authState = STATE_INITIALIZED;
      }
      return this.auth;
    }
    
    void setAuth(ImmutableAuth8 instance) {
      this.auth = instance;
      this.authState = STATE_INITIALIZED;
    }

    private byte buildCacheState;
    private ImmutableBuildCache buildCache;

    ImmutableBuildCache resolveBuildCache() {
      if (buildCacheState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (buildCacheState == STATE_UNINITIALIZED) {
        this.buildCacheState = STATE_INITIALIZING;
        this.buildCache = copyBuildCache(defaultBuildCache());
        this.buildCacheState = STATE_INITIALIZED;
      }
      return this.buildCache;
    }
    
    void setBuildCache(ImmutableBuildCache instance) {
      this.buildCache = instance;
      this.buildCacheState = STATE_INITIALIZED;
    }

    private byte buildScansState;
    private ImmutableBuildScans buildScans;

    ImmutableBuildScans resolveBuildScans() {
      if (buildScansState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (buildScansState == STATE_UNINITIALIZED) {
        this.buildScansState = STATE_INITIALIZING;
        this.buildScans = copyBuildScans(defaultBuildScans());
        this.buildScansState = STATE_INITIALIZED;
      }
      return this.buildScans;
    }
    
    void setBuildScans(ImmutableBuildScans instance) {
      this.buildScans = instance;
      this.buildScansState = STATE_INITIALIZED;
    }

    private byte legacyObjectStorageState;
    private ImmutableLegacyObjectStorage legacyObjectStorage;

    ImmutableLegacyObjectStorage resolveLegacyObjectStorage() {
      if (legacyObjectStorageState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (legacyObjectStorageState == STATE_UNINITIALIZED) {
        this.legacyObjectStorageState = STATE_INITIALIZING;
        this.legacyObjectStorage = copyLegacyObjectStorage(defaultLegacyObjectStorage());
        this.legacyObjectStorageState = STATE_INITIALIZED;
      }
      return this.legacyObjectStorage;
    }
    
    void setLegacyObjectStorage(ImmutableLegacyObjectStorage instance) {
      this.legacyObjectStorage = instance;
      this.legacyObjectStorageState = STATE_INITIALIZED;
    }

    private byte advancedState;
    private ImmutableAdvanced4 advanced;

    ImmutableAdvanced4 resolveAdvanced() {
      if (advancedState == STATE_INITIALIZING) throw new IllegalStateException(uninitializedAttributes());
      if (advancedState == STATE_UNINITIALIZED) {
        this.advancedState = STATE_INITIALIZING;
        this.advanced = copyAdvanced(defaultAdvanced());
        this.advancedState = STATE_INITIALIZED;
      }
      return this.advanced;
    }
    
    void setAdvanced(ImmutableAdvanced4 instance) {
      this.advanced = instance;
      this.advancedState = STATE_INITIALIZED;
    }

    private String uninitializedAttributes() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_INITIALIZING) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_INITIALIZING) attributes.add("auth");
      if (buildCacheState == STATE_INITIALIZING) attributes.add("buildCache");
      if (buildScansState == STATE_INITIALIZING) attributes.add("buildScans");
      if (legacyObjectStorageState == STATE_INITIALIZING) attributes.add("legacyObjectStorage");
      if (advancedState == STATE_INITIALIZING) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_8, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Builds instances of type {@link EnterpriseConfigImpl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_8", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements EnterpriseConfig_8.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth8.Builder authBuilder;
    private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
    private @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
    private @Nullable ImmutableBuildCache.Builder buildCacheBuilder;
    private @Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilder;
    private @Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder legacyObjectStorageBuilder;
    private @Nullable ImmutableNetwork.NetworkBuilder networkBuilder;
    private @Nullable ImmutableAdvanced4.Builder advancedBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_8} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder copyFrom(EnterpriseConfig_8 instance) {
      Objects.requireNonNull(instance, "instance");
      setSystemPassword(instance.getSystemPassword());
      setHelpContact(instance.getHelpContact());
      setDailyMaintenanceTime(instance.getDailyMaintenanceTime());
      setAuth(instance.getAuth());
      Optional<Backups> backupsOptional = instance.getBackups();
      if (backupsOptional.isPresent()) {
        setBackups(backupsOptional);
      }
      Optional<EmailConfig> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        setEmail(emailOptional);
      }
      setBuildCache(instance.getBuildCache());
      setBuildScans(instance.getBuildScans());
      setLegacyObjectStorage(instance.getLegacyObjectStorage());
      Optional<Network> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        setNetwork(networkOptional);
      }
      setAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("systemPassword")
    @CanIgnoreReturnValue 
    public final Builder setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("helpContact")
    public final Builder setHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(copyHelpContact(helpContact));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getHelpContact() helpContact} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for helpContact
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder getHelpContactBuilder() {
      if (helpContactBuilder == null) {
        this.helpContactBuilder = ImmutableHelpContact.builder();
      }
      return this.helpContactBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder setHelpContact(ImmutableHelpContact.Builder helpContact) {
      this.helpContactBuilder = helpContact;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dailyMaintenanceTime")
    @CanIgnoreReturnValue 
    public final Builder setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("auth")
    public final Builder setAuth(Auth_7 auth) {
      this.authBuilder = ImmutableAuth8.builder().from(copyAuth(auth));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getAuth() auth} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for auth
     */
    @JsonProperty("auth")
    public final ImmutableAuth8.Builder getAuthBuilder() {
      if (authBuilder == null) {
        this.authBuilder = ImmutableAuth8.builder();
      }
      return this.authBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("auth")
    public final Builder setAuth(ImmutableAuth8.Builder auth) {
      this.authBuilder = auth;
      return this;
    }

    /**
     * Initializes the value for the optional {@link EnterpriseConfig_8#getBackups() backups} attribute.
     * @param backups The value for backups 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setBackups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getBackups() backups} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for backups
     */
    @JsonProperty("backups")
    public final ImmutableBackups.BackupsBuilder getBackupsBuilder() {
      if (backupsBuilder == null) {
        this.backupsBuilder = ImmutableBackups.builder();
      }
      return this.backupsBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getBackups() backups} attribute.
     * @param backups The value for backups 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder setBackups(ImmutableBackups.BackupsBuilder backups) {
      this.backupsBuilder = backups;
      return this;
    }

    /**
     * Sets or replaces an optional value for the {@link EnterpriseConfig_8#getBackups() backups} attribute.
     * @param backups An optional value for backups
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder setBackups(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the optional {@link EnterpriseConfig_8#getEmail() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setEmail(EmailConfig email) {
      this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getEmail() email} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for email
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.ImmutableEmailConfigBuilder getEmailBuilder() {
      if (emailBuilder == null) {
        this.emailBuilder = ImmutableEmailConfig.builder();
      }
      return this.emailBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getEmail() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder setEmail(ImmutableEmailConfig.ImmutableEmailConfigBuilder email) {
      this.emailBuilder = email;
      return this;
    }

    /**
     * Sets or replaces an optional value for the {@link EnterpriseConfig_8#getEmail() email} attribute.
     * @param email An optional value for email
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder setEmail(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailBuilder(email.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder setBuildCache(BuildCache buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache.builder().from(copyBuildCache(buildCache));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getBuildCache() buildCache} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for buildCache
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache.Builder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        this.buildCacheBuilder = ImmutableBuildCache.builder();
      }
      return this.buildCacheBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder setBuildCache(ImmutableBuildCache.Builder buildCache) {
      this.buildCacheBuilder = buildCache;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder setBuildScans(BuildScans buildScans) {
      this.buildScansBuilder = ImmutableBuildScans.builder().from(copyBuildScans(buildScans));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getBuildScans() buildScans} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for buildScans
     */
    @JsonProperty("buildScans")
    public final ImmutableBuildScans.BuildScansBuilder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        this.buildScansBuilder = ImmutableBuildScans.builder();
      }
      return this.buildScansBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder setBuildScans(ImmutableBuildScans.BuildScansBuilder buildScans) {
      this.buildScansBuilder = buildScans;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * @param legacyObjectStorage The value for legacyObjectStorage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("legacyObjectStorage")
    @CanIgnoreReturnValue 
    public final Builder setLegacyObjectStorage(LegacyObjectStorage legacyObjectStorage) {
      this.legacyObjectStorageBuilder = ImmutableLegacyObjectStorage.builder().from(copyLegacyObjectStorage(legacyObjectStorage));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getLegacyObjectStorage() legacyObjectStorage} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for legacyObjectStorage
     */
    @JsonProperty("legacyObjectStorage")
    public final ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder getLegacyObjectStorageBuilder() {
      if (legacyObjectStorageBuilder == null) {
        this.legacyObjectStorageBuilder = ImmutableLegacyObjectStorage.builder();
      }
      return this.legacyObjectStorageBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * @param legacyObjectStorage The value for legacyObjectStorage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("legacyObjectStorage")
    @CanIgnoreReturnValue 
    public final Builder setLegacyObjectStorage(ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder legacyObjectStorage) {
      this.legacyObjectStorageBuilder = legacyObjectStorage;
      return this;
    }

    /**
     * Initializes the value for the optional {@link EnterpriseConfig_8#getNetwork() network} attribute.
     * @param network The value for network 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setNetwork(Network network) {
      this.networkBuilder = ImmutableNetwork.builder().copyFrom(Objects.requireNonNull(network, "network"));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getNetwork() network} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for network
     */
    @JsonProperty("network")
    public final ImmutableNetwork.NetworkBuilder getNetworkBuilder() {
      if (networkBuilder == null) {
        this.networkBuilder = ImmutableNetwork.builder();
      }
      return this.networkBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getNetwork() network} attribute.
     * @param network The value for network 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder setNetwork(ImmutableNetwork.NetworkBuilder network) {
      this.networkBuilder = network;
      return this;
    }

    /**
     * Sets or replaces an optional value for the {@link EnterpriseConfig_8#getNetwork() network} attribute.
     * @param network An optional value for network
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder setNetwork(Optional<? extends Network> network) {
      this.networkBuilder = toNetworkBuilder(network.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_8#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder setAdvanced(Advanced_4 advanced) {
      this.advancedBuilder = ImmutableAdvanced4.builder().from(copyAdvanced(advanced));
      return this;
    }

    /**
     * Initializes an instance Builder for the {@link EnterpriseConfig_8#getAdvanced() advanced} attribute if not already initialized and returns it. Can be used to invoke mutator methods.
     * @return An instance Builder for advanced
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced4.Builder getAdvancedBuilder() {
      if (advancedBuilder == null) {
        this.advancedBuilder = ImmutableAdvanced4.builder();
      }
      return this.advancedBuilder;
    }

    /**
     * Initializes the builder for the {@link EnterpriseConfig_8#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder setAdvanced(ImmutableAdvanced4.Builder advanced) {
      this.advancedBuilder = advanced;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder.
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
      legacyObjectStorageBuilder = null;
      networkBuilder = null;
      advancedBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link EnterpriseConfigImpl}.
     * @return An immutable instance of EnterpriseConfigImpl
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EnterpriseConfigImpl build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingRequiredAttributes());
      }
      return new EnterpriseConfigImpl(this);
    }

    private String missingRequiredAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_8, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableHelpContact copyHelpContact(@Nullable HelpContact instance) {
      if (instance == null) return null;
      return ImmutableHelpContact.builder().from(instance).build();
    }

    private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
      if (instance == null) return null;
      return ImmutableHelpContact.builder().from(instance);
    }

    private static @Nullable ImmutableAuth8 buildAuth(@Nullable ImmutableAuth8.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableAuth8 copyAuth(@Nullable Auth_7 instance) {
      if (instance == null) return null;
      return ImmutableAuth8.builder().from(instance).build();
    }

    private static @Nullable ImmutableAuth8.Builder toAuthBuilder(@Nullable Auth_7 instance) {
      if (instance == null) return null;
      return ImmutableAuth8.builder().from(instance);
    }

    private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableBackups copyBackups(@Nullable Backups instance) {
      if (instance == null) return null;
      return ImmutableBackups.builder().from(instance).build();
    }

    private static @Nullable ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups instance) {
      if (instance == null) return null;
      return ImmutableBackups.builder().from(instance);
    }

    private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableEmailConfig copyEmail(@Nullable EmailConfig instance) {
      if (instance == null) return null;
      return ImmutableEmailConfig.builder().from(instance).build();
    }

    private static @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig instance) {
      if (instance == null) return null;
      return ImmutableEmailConfig.builder().from(instance);
    }

    private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableBuildCache copyBuildCache(@Nullable BuildCache instance) {
      if (instance == null) return null;
      return ImmutableBuildCache.builder().from(instance).build();
    }

    private static @Nullable ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache instance) {
      if (instance == null) return null;
      return ImmutableBuildCache.builder().from(instance);
    }

    private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableBuildScans copyBuildScans(@Nullable BuildScans instance) {
      if (instance == null) return null;
      return ImmutableBuildScans.builder().from(instance).build();
    }

    private static @Nullable ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans instance) {
      if (instance == null) return null;
      return ImmutableBuildScans.builder().from(instance);
    }

    private static @Nullable ImmutableLegacyObjectStorage buildLegacyObjectStorage(@Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableLegacyObjectStorage copyLegacyObjectStorage(@Nullable LegacyObjectStorage instance) {
      if (instance == null) return null;
      return ImmutableLegacyObjectStorage.builder().from(instance).build();
    }

    private static @Nullable ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder toLegacyObjectStorageBuilder(@Nullable LegacyObjectStorage instance) {
      if (instance == null) return null;
      return ImmutableLegacyObjectStorage.builder().from(instance);
    }

    private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableNetwork copyNetwork(@Nullable Network instance) {
      if (instance == null) return null;
      return ImmutableNetwork.builder().copyFrom(instance).build();
    }

    private static @Nullable ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network instance) {
      if (instance == null) return null;
      return ImmutableNetwork.builder().copyFrom(instance);
    }

    private static @Nullable ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableAdvanced4 copyAdvanced(@Nullable Advanced_4 instance) {
      if (instance == null) return null;
      return ImmutableAdvanced4.builder().from(instance).build();
    }

    private static @Nullable ImmutableAdvanced4.Builder toAdvancedBuilder(@Nullable Advanced_4 instance) {
      if (instance == null) return null;
      return ImmutableAdvanced4.builder().from(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Representation of an object as a deserializable meta structure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "EnterpriseConfig_8", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonInput implements EnterpriseConfig_8 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_7 auth;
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
    public void setAuth(Auth_7 auth) {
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
    public Auth_7 getAuth() { throw new UnsupportedOperationException(); }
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
}
