package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Advanced_4;
import com.torronix.enterprise.config.model.model.Auth_9;
import com.torronix.enterprise.config.model.model.Backups;
import com.torronix.enterprise.config.model.model.BuildCache;
import com.torronix.enterprise.config.model.model.BuildScans;
import com.torronix.enterprise.config.model.model.EdgeConfig_2;
import com.torronix.enterprise.config.model.model.EmailConfig;
import com.torronix.enterprise.config.model.model.EnterpriseConfig_10;
import com.torronix.enterprise.config.model.model.HashedSecret;
import com.torronix.enterprise.config.model.model.HelpContact;
import com.torronix.enterprise.config.model.model.LegacyObjectStorage;
import com.torronix.enterprise.config.model.model.Network_1;
import com.torronix.enterprise.config.model.model.TimeOfDay;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "EnterpriseConfig_10", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableEnterpriseConfig implements EnterpriseConfig_10 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth2 auth;
  private final @javax.annotation.Nullable Backups backups;
  private final @javax.annotation.Nullable EmailConfig email;
  private final ImmutableBuildCache buildCache;
  private final ImmutableBuildScans buildScans;
  private final ImmutableLegacyObjectStorage legacyObjectStorage;
  private final @javax.annotation.Nullable Network_1 network;
  private final @javax.annotation.Nullable EdgeConfig_2 edge;
  private final ImmutableAdvanced2 advanced;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private transient volatile LazyDefaults lazyDefaults = new LazyDefaults();

  ImmutableEnterpriseConfig(EnterpriseConfigBuilder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackupsOrNull(builder.backups);
    this.email = buildEmailOrNull(builder.email);
    this.network = buildNetworkOrNull(builder.network);
    this.edge = buildEdgeOrNull(builder.edge);
    if (builder.helpContact != null) {
      lazyDefaults.setHelpContact(buildHelpContactOrNull(builder.helpContact));
    }
    if (builder.dailyMaintenanceTime != null) {
      lazyDefaults.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.auth != null) {
      lazyDefaults.setAuth(buildAuthOrNull(builder.auth));
    }
    if (builder.buildCache != null) {
      lazyDefaults.setBuildCache(buildBuildCacheOrNull(builder.buildCache));
    }
    if (builder.buildScans != null) {
      lazyDefaults.setBuildScans(buildBuildScansOrNull(builder.buildScans));
    }
    if (builder.legacyObjectStorage != null) {
      lazyDefaults.setLegacyObjectStorage(buildLegacyObjectStorageOrNull(builder.legacyObjectStorage));
    }
    if (builder.advanced != null) {
      lazyDefaults.setAdvanced(buildAdvancedOrNull(builder.advanced));
    }
    this.helpContact = lazyDefaults.initHelpContact();
    this.dailyMaintenanceTime = lazyDefaults.initDailyMaintenanceTime();
    this.auth = lazyDefaults.initAuth();
    this.buildCache = lazyDefaults.initBuildCache();
    this.buildScans = lazyDefaults.initBuildScans();
    this.legacyObjectStorage = lazyDefaults.initLegacyObjectStorage();
    this.advanced = lazyDefaults.initAdvanced();
    this.lazyDefaults = null;
  }

  @Generated(from = "EnterpriseConfig_10", generator = "Immutables")
  final class LazyDefaults {
    private byte helpContactState = STATE_UNINITIALIZED;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact initHelpContact() {
      if (helpContactState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (helpContactState == STATE_UNINITIALIZED) {
        helpContactState = STATE_INITIALIZING;
        this.helpContact = ImmutableEnterpriseConfig.this.<ImmutableHelpContact>toHelpContactImpl(ImmutableEnterpriseConfig.this.defaultHelpContact());
        helpContactState = STATE_INITIALIZED;
      }
      return helpContact;
    }

    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = STATE_INITIALIZED;
    }

    private byte dailyMaintenanceTimeState = STATE_UNINITIALIZED;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay initDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (dailyMaintenanceTimeState == STATE_UNINITIALIZED) {
        dailyMaintenanceTimeState = STATE_INITIALIZING;
        this.dailyMaintenanceTime = Objects.requireNonNull(ImmutableEnterpriseConfig.this.defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_INITIALIZED;
      }
      return dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_INITIALIZED;
    }

    private byte authState = STATE_UNINITIALIZED;
    private ImmutableAuth2 auth;

    ImmutableAuth2 initAuth() {
      if (authState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (authState == STATE_UNINITIALIZED) {
        authState = STATE_INITIALIZING;
        this.auth = ImmutableEnterpriseConfig.this.<ImmutableAuth2>toAuthImpl(ImmutableEnterpriseConfig.this.defaultAuth());
        authState = STATE_INITIALIZED;
      }
      return auth;
    }

    void setAuth(ImmutableAuth2 auth) {
      this.auth = auth;
      authState = STATE_INITIALIZED;
    }

    private byte buildCacheState = STATE_UNINITIALIZED;
    private ImmutableBuildCache buildCache;

    ImmutableBuildCache initBuildCache() {
      if (buildCacheState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (buildCacheState == STATE_UNINITIALIZED) {
        buildCacheState = STATE_INITIALIZING;
        this.buildCache = ImmutableEnterpriseConfig.this.<ImmutableBuildCache>toBuildCacheImpl(ImmutableEnterpriseConfig.this.defaultBuildCache());
        buildCacheState = STATE_INITIALIZED;
      }
      return buildCache;
    }

    void setBuildCache(ImmutableBuildCache buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STATE_INITIALIZED;
    }

    private byte buildScansState = STATE_UNINITIALIZED;
    private ImmutableBuildScans buildScans;

    ImmutableBuildScans initBuildScans() {
      if (buildScansState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (buildScansState == STATE_UNINITIALIZED) {
        buildScansState = STATE_INITIALIZING;
        this.buildScans = ImmutableEnterpriseConfig.this.<ImmutableBuildScans>toBuildScansImpl(ImmutableEnterpriseConfig.this.defaultBuildScans());
        buildScansState = STATE_INITIALIZED;
      }
      return buildScans;
    }

    void setBuildScans(ImmutableBuildScans buildScans) {
      this.buildScans = buildScans;
      buildScansState = STATE_INITIALIZED;
    }

    private byte legacyObjectStorageState = STATE_UNINITIALIZED;
    private ImmutableLegacyObjectStorage legacyObjectStorage;

    ImmutableLegacyObjectStorage initLegacyObjectStorage() {
      if (legacyObjectStorageState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (legacyObjectStorageState == STATE_UNINITIALIZED) {
        legacyObjectStorageState = STATE_INITIALIZING;
        this.legacyObjectStorage = ImmutableEnterpriseConfig.this.<ImmutableLegacyObjectStorage>toLegacyObjectStorageImpl(ImmutableEnterpriseConfig.this.defaultLegacyObjectStorage());
        legacyObjectStorageState = STATE_INITIALIZED;
      }
      return legacyObjectStorage;
    }

    void setLegacyObjectStorage(ImmutableLegacyObjectStorage legacyObjectStorage) {
      this.legacyObjectStorage = legacyObjectStorage;
      legacyObjectStorageState = STATE_INITIALIZED;
    }

    private byte advancedState = STATE_UNINITIALIZED;
    private ImmutableAdvanced2 advanced;

    ImmutableAdvanced2 initAdvanced() {
      if (advancedState == STATE_INITIALIZING) throw new IllegalStateException(describeInitCycle());
      if (advancedState == STATE_UNINITIALIZED) {
        advancedState = STATE_INITIALIZING;
        this.advanced = ImmutableEnterpriseConfig.this.<ImmutableAdvanced2>toAdvancedImpl(ImmutableEnterpriseConfig.this.defaultAdvanced());
        advancedState = STATE_INITIALIZED;
      }
      return advanced;
    }

    void setAdvanced(ImmutableAdvanced2 advanced) {
      this.advanced = advanced;
      advancedState = STATE_INITIALIZED;
    }

    private String describeInitCycle() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_INITIALIZING) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_INITIALIZING) attributes.add("auth");
      if (buildCacheState == STATE_INITIALIZING) attributes.add("buildCache");
      if (buildScansState == STATE_INITIALIZING) attributes.add("buildScans");
      if (legacyObjectStorageState == STATE_INITIALIZING) attributes.add("legacyObjectStorage");
      if (advancedState == STATE_INITIALIZING) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_10, attribute initializers form cycle " + attributes;
    }
  }

  HelpContact defaultHelpContact() {
    return EnterpriseConfig_10.super.getHelpContact();
  }

  TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_10.super.getDailyMaintenanceTime();
  }

  Auth_9 defaultAuth() {
    return EnterpriseConfig_10.super.getAuth();
  }

  BuildCache defaultBuildCache() {
    return EnterpriseConfig_10.super.getBuildCache();
  }

  BuildScans defaultBuildScans() {
    return EnterpriseConfig_10.super.getBuildScans();
  }

  LegacyObjectStorage defaultLegacyObjectStorage() {
    return EnterpriseConfig_10.super.getLegacyObjectStorage();
  }

  Advanced_4 defaultAdvanced() {
    return EnterpriseConfig_10.super.getAdvanced();
  }

  private ImmutableEnterpriseConfig(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth2 auth,
      @javax.annotation.Nullable Backups backups,
      @javax.annotation.Nullable EmailConfig email,
      ImmutableBuildCache buildCache,
      ImmutableBuildScans buildScans,
      ImmutableLegacyObjectStorage legacyObjectStorage,
      @javax.annotation.Nullable Network_1 network,
      @javax.annotation.Nullable EdgeConfig_2 edge,
      ImmutableAdvanced2 advanced) {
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
    this.edge = edge;
    this.advanced = advanced;
    this.lazyDefaults = null;
  }

  /**
   * @return The value of the {@code systemPassword} attribute
   */
  @JsonProperty(value = "systemPassword", required = true)
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * @return The value of the {@code helpContact} attribute
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactValue() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initHelpContact()
        : this.helpContact;
  }

  /**
   * @return The value of the {@code dailyMaintenanceTime} attribute
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  /**
   * @return The value of the {@code auth} attribute
   */
  @JsonProperty("auth")
  public ImmutableAuth2 getAuthValue() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initAuth()
        : this.auth;
  }

  /**
   * @return The value of the {@code backups} attribute
   */
  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * @return The value of the {@code buildCache} attribute
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache getBuildCacheValue() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initBuildCache()
        : this.buildCache;
  }

  /**
   * @return The value of the {@code buildScans} attribute
   */
  @JsonProperty("buildScans")
  public ImmutableBuildScans getBuildScansValue() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initBuildScans()
        : this.buildScans;
  }

  /**
   * @return The value of the {@code legacyObjectStorage} attribute
   */
  @JsonProperty("legacyObjectStorage")
  public ImmutableLegacyObjectStorage getLegacyObjectStorageValue() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initLegacyObjectStorage()
        : this.legacyObjectStorage;
  }

  /**
   * @return The value of the {@code network} attribute
   */
  @JsonProperty("network")
  @Override
  public Optional<Network_1> getNetwork() {
    return Optional.ofNullable(network);
  }

  /**
   * @return The value of the {@code edge} attribute
   */
  @JsonProperty("edge")
  @Override
  public Optional<EdgeConfig_2> getEdge() {
    return Optional.ofNullable(edge);
  }

  /**
   * @return The value of the {@code advanced} attribute
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced2 getAdvancedValue() {
    LazyDefaults lazyDefaults = this.lazyDefaults;
    return lazyDefaults != null
        ? lazyDefaults.initAdvanced()
        : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getSystemPassword() systemPassword} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig(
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
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getHelpContact() helpContact} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder()
        .from(value)
        .build();
    return new ImmutableEnterpriseConfig(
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
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig(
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
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getAuth() auth} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withAuth(Auth_9 value) {
    if (this.auth == value) return this;
    ImmutableAuth2 newValue = ImmutableAuth2.builder()
        .from(value)
        .build();
    return new ImmutableEnterpriseConfig(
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
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_10#getBackups() backups} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withBackups(Backups value) {
    @javax.annotation.Nullable Backups newValue = Objects.requireNonNull(value, "backups");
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
        this.legacyObjectStorage,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_10#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withBackups(Optional<? extends Backups> optional) {
    @javax.annotation.Nullable Backups value = optional.orElse(null);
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
        this.legacyObjectStorage,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_10#getEmail() email} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEmail(EmailConfig value) {
    @javax.annotation.Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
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
        this.legacyObjectStorage,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_10#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEmail(Optional<? extends EmailConfig> optional) {
    @javax.annotation.Nullable EmailConfig value = optional.orElse(null);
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
        this.legacyObjectStorage,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getBuildCache() buildCache} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withBuildCache(BuildCache value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache newValue = ImmutableBuildCache.builder()
        .from(value)
        .build();
    return new ImmutableEnterpriseConfig(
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
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getBuildScans() buildScans} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withBuildScans(BuildScans value) {
    if (this.buildScans == value) return this;
    ImmutableBuildScans newValue = ImmutableBuildScans.builder()
        .from(value)
        .build();
    return new ImmutableEnterpriseConfig(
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
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getLegacyObjectStorage() legacyObjectStorage} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for legacyObjectStorage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withLegacyObjectStorage(LegacyObjectStorage value) {
    if (this.legacyObjectStorage == value) return this;
    ImmutableLegacyObjectStorage newValue = ImmutableLegacyObjectStorage.builder()
        .from(value)
        .build();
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
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_10#getNetwork() network} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withNetwork(Network_1 value) {
    @javax.annotation.Nullable Network_1 newValue = Objects.requireNonNull(value, "network");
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
        this.legacyObjectStorage,
        newValue,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_10#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withNetwork(Optional<? extends Network_1> optional) {
    @javax.annotation.Nullable Network_1 value = optional.orElse(null);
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
        this.legacyObjectStorage,
        value,
        this.edge,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_10#getEdge() edge} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for edge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEdge(EdgeConfig_2 value) {
    @javax.annotation.Nullable EdgeConfig_2 newValue = Objects.requireNonNull(value, "edge");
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
        this.legacyObjectStorage,
        this.network,
        newValue,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_10#getEdge() edge} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for edge
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig withEdge(Optional<? extends EdgeConfig_2> optional) {
    @javax.annotation.Nullable EdgeConfig_2 value = optional.orElse(null);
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
        this.legacyObjectStorage,
        this.network,
        value,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_10#getAdvanced() advanced} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig withAdvanced(Advanced_4 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced2 newValue = ImmutableAdvanced2.builder()
        .from(value)
        .build();
    return new ImmutableEnterpriseConfig(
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
        && equalTo((ImmutableEnterpriseConfig) another);
  }

  private boolean equalTo(ImmutableEnterpriseConfig another) {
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
        && Objects.equals(edge, another.edge)
        && advanced.equals(another.advanced);
  }

  /**
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, {@code buildCache}, {@code buildScans}, {@code legacyObjectStorage}, {@code network}, {@code edge}, {@code advanced}.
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
    h += (h << 5) + Objects.hashCode(edge);
    h += (h << 5) + advanced.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseConfig_10} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_10")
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
        .add("edge", edge)
        .add("advanced", advanced)
        .toString();
  }

  @Generated(from = "EnterpriseConfig_10", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonPayload implements EnterpriseConfig_10 {
    @JsonIgnore @Nullable HashedSecret systemPassword;
    @JsonIgnore @Nullable HelpContact helpContact;
    @JsonIgnore @Nullable TimeOfDay dailyMaintenanceTime;
    @JsonIgnore @Nullable Auth_9 auth;
    @JsonIgnore @Nullable Optional<Backups> backups = Optional.empty();
    @JsonIgnore @Nullable Optional<EmailConfig> email = Optional.empty();
    @JsonIgnore @Nullable BuildCache buildCache;
    @JsonIgnore @Nullable BuildScans buildScans;
    @JsonIgnore @Nullable LegacyObjectStorage legacyObjectStorage;
    @JsonIgnore @Nullable Optional<Network_1> network = Optional.empty();
    @JsonIgnore @Nullable Optional<EdgeConfig_2> edge = Optional.empty();
    @JsonIgnore @Nullable Advanced_4 advanced;

    @JsonProperty(value = "systemPassword", required = true)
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
    public void setAuth(Auth_9 auth) {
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
    public void setNetwork(Optional<Network_1> network) {
      this.network = network;
    }

    @JsonProperty("edge")
    public void setEdge(Optional<EdgeConfig_2> edge) {
      this.edge = edge;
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
    public Auth_9 getAuth() { throw new UnsupportedOperationException(); }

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
    public Optional<Network_1> getNetwork() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<EdgeConfig_2> getEdge() { throw new UnsupportedOperationException(); }

    @Override
    public Advanced_4 getAdvanced() { throw new UnsupportedOperationException(); }
  }

  /**
   * This creator is used to deserialize absent attributes from JSON
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig fromJson(JsonPayload json) {
    EnterpriseConfigBuilder builder = ImmutableEnterpriseConfig.builder();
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
    if (json.edge != null) {
      builder.setEdge(json.edge);
    }
    if (json.advanced != null) {
      builder.setAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_10} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig instance
   */
  public static ImmutableEnterpriseConfig copyOf(EnterpriseConfig_10 instance) {
    if (instance instanceof ImmutableEnterpriseConfig) {
      return (ImmutableEnterpriseConfig) instance;
    }
    return ImmutableEnterpriseConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig ImmutableEnterpriseConfig}.
   * <pre>
   * ImmutableEnterpriseConfig.builder()
   *    .setSystemPassword(com.torronix.enterprise.config.model.model.HashedSecret) // required {@link EnterpriseConfig_10#getSystemPassword() systemPassword}
   *    .setDailyMaintenanceTime(com.torronix.enterprise.config.model.model.TimeOfDay) // optional {@link EnterpriseConfig_10#getDailyMaintenanceTime() dailyMaintenanceTime}
   *    .setBackups(com.torronix.enterprise.config.model.model.Backups) // optional {@link EnterpriseConfig_10#getBackups() backups}
   *    .setEmail(com.torronix.enterprise.config.model.model.EmailConfig) // optional {@link EnterpriseConfig_10#getEmail() email}
   *    .setNetwork(com.torronix.enterprise.config.model.model.Network_1) // optional {@link EnterpriseConfig_10#getNetwork() network}
   *    .setEdge(com.torronix.enterprise.config.model.model.EdgeConfig_2) // optional {@link EnterpriseConfig_10#getEdge() edge}
   *    .build();
   * </pre>
   * @return A new ImmutableEnterpriseConfig builder
   */
  public static EnterpriseConfigBuilder builder() {
    return new EnterpriseConfigBuilder();
  }

  private static @javax.annotation.Nullable ImmutableHelpContact buildHelpContactOrNull(@javax.annotation.Nullable ImmutableHelpContact.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @javax.annotation.Nullable ImmutableHelpContact toHelpContactImpl(@Nullable HelpContact value) {
    return value == null ? null
        : ImmutableHelpContact.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact value) {
    return value == null ? null : ImmutableHelpContact.builder()
        .from(value);
  }

  private static @javax.annotation.Nullable ImmutableAuth2 buildAuthOrNull(@javax.annotation.Nullable ImmutableAuth2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @javax.annotation.Nullable ImmutableAuth2 toAuthImpl(@Nullable Auth_9 value) {
    return value == null ? null
        : ImmutableAuth2.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableAuth2.Builder toAuthBuilder(@Nullable Auth_9 value) {
    return value == null ? null : ImmutableAuth2.builder()
        .from(value);
  }

  private static @javax.annotation.Nullable ImmutableBackups buildBackupsOrNull(@javax.annotation.Nullable ImmutableBackups.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @javax.annotation.Nullable ImmutableBackups toBackupsImpl(@Nullable Backups value) {
    return value == null ? null
        : ImmutableBackups.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableBackups.Builder toBackupsBuilder(@Nullable Backups value) {
    return value == null ? null
        : ImmutableBackups.builder()
            .from(value);
  }

  private static @javax.annotation.Nullable ImmutableEmailConfig buildEmailOrNull(@javax.annotation.Nullable ImmutableEmailConfig.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @javax.annotation.Nullable ImmutableEmailConfig toEmailImpl(@Nullable EmailConfig value) {
    return value == null ? null
        : ImmutableEmailConfig.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableEmailConfig.Builder toEmailBuilder(@Nullable EmailConfig value) {
    return value == null ? null
        : ImmutableEmailConfig.builder()
            .from(value);
  }

  private static @javax.annotation.Nullable ImmutableBuildCache buildBuildCacheOrNull(@javax.annotation.Nullable ImmutableBuildCache.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @javax.annotation.Nullable ImmutableBuildCache toBuildCacheImpl(@Nullable BuildCache value) {
    return value == null ? null
        : ImmutableBuildCache.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache value) {
    return value == null ? null : ImmutableBuildCache.builder()
        .from(value);
  }

  private static @javax.annotation.Nullable ImmutableBuildScans buildBuildScansOrNull(@javax.annotation.Nullable ImmutableBuildScans.BuildScansBuilder builder) {
    return builder == null ? null : builder.build();
  }

  static @javax.annotation.Nullable ImmutableBuildScans toBuildScansImpl(@Nullable BuildScans value) {
    return value == null ? null
        : ImmutableBuildScans.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans value) {
    return value == null ? null
        : ImmutableBuildScans.builder()
            .from(value);
  }

  private static @javax.annotation.Nullable ImmutableLegacyObjectStorage buildLegacyObjectStorageOrNull(@javax.annotation.Nullable ImmutableLegacyObjectStorage.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @javax.annotation.Nullable ImmutableLegacyObjectStorage toLegacyObjectStorageImpl(@Nullable LegacyObjectStorage value) {
    return value == null ? null
        : ImmutableLegacyObjectStorage.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableLegacyObjectStorage.Builder toLegacyObjectStorageBuilder(@Nullable LegacyObjectStorage value) {
    return value == null ? null : ImmutableLegacyObjectStorage.builder()
        .from(value);
  }

  private static @javax.annotation.Nullable ImmutableNetwork2 buildNetworkOrNull(@javax.annotation.Nullable ImmutableNetwork2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @javax.annotation.Nullable ImmutableNetwork2 toNetworkImpl(@Nullable Network_1 value) {
    return value == null ? null
        : ImmutableNetwork2.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableNetwork2.Builder toNetworkBuilder(@Nullable Network_1 value) {
    return value == null ? null
        : ImmutableNetwork2.builder()
            .from(value);
  }

  private static @javax.annotation.Nullable ImmutableEdgeConfig2 buildEdgeOrNull(@javax.annotation.Nullable ImmutableEdgeConfig2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @javax.annotation.Nullable ImmutableEdgeConfig2 toEdgeImpl(@Nullable EdgeConfig_2 value) {
    return value == null ? null
        : ImmutableEdgeConfig2.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableEdgeConfig2.Builder toEdgeBuilder(@Nullable EdgeConfig_2 value) {
    return value == null ? null
        : ImmutableEdgeConfig2.builder()
            .from(value);
  }

  private static @javax.annotation.Nullable ImmutableAdvanced2 buildAdvancedOrNull(@javax.annotation.Nullable ImmutableAdvanced2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @javax.annotation.Nullable ImmutableAdvanced2 toAdvancedImpl(@Nullable Advanced_4 value) {
    return value == null ? null
        : ImmutableAdvanced2.builder()
            .from(value)
            .build();
  }

  private static @javax.annotation.Nullable ImmutableAdvanced2.Builder toAdvancedBuilder(@Nullable Advanced_4 value) {
    return value == null ? null
        : ImmutableAdvanced2.builder()
            .from(value);
  }

  @Override
  @JsonProperty("advanced")
  public Advanced_4 getAdvanced() {
    return getAdvancedValue();
  }

  @Override
  @JsonProperty("legacyObjectStorage")
  public LegacyObjectStorage getLegacyObjectStorage() {
    return getLegacyObjectStorageValue();
  }

  @Override
  @JsonProperty("buildScans")
  public BuildScans getBuildScans() {
    return getBuildScansValue();
  }

  @Override
  @JsonProperty("buildCache")
  public BuildCache getBuildCache() {
    return getBuildCacheValue();
  }

  @Override
  @JsonProperty("auth")
  public Auth_9 getAuth() {
    return getAuthValue();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getHelpContactValue();
  }

  /**
   * Builds instances of type {@link EnterpriseConfig_10 EnterpriseConfig_10}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableEnterpriseConfig builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_10", generator = "Immutables")
  public static final class EnterpriseConfigBuilder implements EnterpriseConfig_10.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    @Nullable HashedSecret systemPassword;
    @Nullable ImmutableHelpContact.Builder helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable ImmutableAuth2.Builder auth;
    @Nullable ImmutableBackups.Builder backups;
    @Nullable ImmutableEmailConfig.Builder email;
    @Nullable ImmutableBuildCache.Builder buildCache;
    @Nullable ImmutableBuildScans.BuildScansBuilder buildScans;
    @Nullable ImmutableLegacyObjectStorage.Builder legacyObjectStorage;
    @Nullable ImmutableNetwork2.Builder network;
    @Nullable ImmutableEdgeConfig2.Builder edge;
    @Nullable ImmutableAdvanced2.Builder advanced;

    EnterpriseConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_10} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder from(EnterpriseConfig_10 instance) {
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
      Optional<Network_1> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        setNetwork(networkOptional);
      }
      Optional<EdgeConfig_2> edgeOptional = instance.getEdge();
      if (edgeOptional.isPresent()) {
        setEdge(edgeOptional);
      }
      setAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "systemPassword", required = true)
    public final EnterpriseConfigBuilder setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("helpContact")
    public final EnterpriseConfigBuilder setHelpContact(HelpContact helpContact) {
      this.helpContact = ImmutableHelpContact.builder().from(toHelpContactImpl(helpContact));
      return this;
    }

    /**
     * Enables modification of value for {@link EnterpriseConfig_10#getHelpContact() helpContact} attribute.
     * Modify attribute value with the {@link ImmutableHelpContact.Builder HelpContact builder} passed to a {@code configurator}.
     * If absent value or its attribute is {@code null}, new default attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    public final EnterpriseConfigBuilder configureHelpContact(Consumer<ImmutableHelpContact.Builder> configurator) {
      if (this.helpContact == null) {
        this.helpContact = ImmutableHelpContact.builder();
      }
      configurator.accept(this.helpContact);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getHelpContact() helpContact} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder getHelpContactBuilder() {
      if (this.helpContact == null) {
        this.helpContact = ImmutableHelpContact.builder();
      }
      return this.helpContact;
    }

    /**
     * Sets the value of {@link EnterpriseConfig_10#getHelpContact() helpContact} attribute to the specified builder instance.
     * @param builder The value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setHelpContact(ImmutableHelpContact.Builder builder) {
      this.helpContact = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("dailyMaintenanceTime")
    public final EnterpriseConfigBuilder setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("auth")
    public final EnterpriseConfigBuilder setAuth(Auth_9 auth) {
      this.auth = ImmutableAuth2.builder().from(toAuthImpl(auth));
      return this;
    }

    /**
     * Enables modification of value for {@link EnterpriseConfig_10#getAuth() auth} attribute.
     * Modify attribute value with the {@link ImmutableAuth2.Builder Auth builder} passed to a {@code configurator}.
     * If absent value or its attribute is {@code null}, new default attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    public final EnterpriseConfigBuilder configureAuth(Consumer<ImmutableAuth2.Builder> configurator) {
      if (this.auth == null) {
        this.auth = ImmutableAuth2.builder();
      }
      configurator.accept(this.auth);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getAuth() auth} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("auth")
    public final ImmutableAuth2.Builder getAuthBuilder() {
      if (this.auth == null) {
        this.auth = ImmutableAuth2.builder();
      }
      return this.auth;
    }

    /**
     * Sets the value of {@link EnterpriseConfig_10#getAuth() auth} attribute to the specified builder instance.
     * @param builder The value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setAuth(ImmutableAuth2.Builder builder) {
      this.auth = builder;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_10#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setBackups(Backups backups) {
      this.backups = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return this;
    }

    /**
     * Enables modification of the optional {@link EnterpriseConfig_10#getBackups() backups} attribute.
     * Modify attribute value with the {@link ImmutableBackups.Builder Backups builder} passed to a {@code configurator}.
     * If the attribute is absent, a new attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    public final EnterpriseConfigBuilder configureBackups(Consumer<ImmutableBackups.Builder> configurator) {
      if (this.backups == null) {
        this.backups = ImmutableBackups.builder();
      }
      configurator.accept(this.backups);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getBackups() backups} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("backups")
    public final ImmutableBackups.Builder getBackupsBuilder() {
      if (this.backups == null) {
        this.backups = ImmutableBackups.builder();
      }
      return this.backups;
    }

    /**
     * Sets the optional value {@link EnterpriseConfig_10#getBackups() backups} to the specified builder instance.
     * @param builder builder of the value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setBackups(ImmutableBackups.Builder builder) {
      this.backups = builder;
      return this;
    }

    /**
     * Sets or clears the value for optional {@link EnterpriseConfig_10#getBackups() backups} attribute.
     * Alternatively, you could use {@link #setBackups(Backups) setBackups} or {@link #setBackups(Optional) setBackups} methods.
     * {@code Optional.empty()} clears the previously set value.
     * @param optional The value for backups
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setBackups(Optional<? extends Backups> optional) {
      this.backups = toBackupsBuilder(optional.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_10#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setEmail(EmailConfig email) {
      this.email = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }

    /**
     * Enables modification of the optional {@link EnterpriseConfig_10#getEmail() email} attribute.
     * Modify attribute value with the {@link ImmutableEmailConfig.Builder Email builder} passed to a {@code configurator}.
     * If the attribute is absent, a new attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    public final EnterpriseConfigBuilder configureEmail(Consumer<ImmutableEmailConfig.Builder> configurator) {
      if (this.email == null) {
        this.email = ImmutableEmailConfig.builder();
      }
      configurator.accept(this.email);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getEmail() email} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.Builder getEmailBuilder() {
      if (this.email == null) {
        this.email = ImmutableEmailConfig.builder();
      }
      return this.email;
    }

    /**
     * Sets the optional value {@link EnterpriseConfig_10#getEmail() email} to the specified builder instance.
     * @param builder builder of the value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setEmail(ImmutableEmailConfig.Builder builder) {
      this.email = builder;
      return this;
    }

    /**
     * Sets or clears the value for optional {@link EnterpriseConfig_10#getEmail() email} attribute.
     * Alternatively, you could use {@link #setEmail(EmailConfig) setEmail} or {@link #setEmail(Optional) setEmail} methods.
     * {@code Optional.empty()} clears the previously set value.
     * @param optional The value for email
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setEmail(Optional<? extends EmailConfig> optional) {
      this.email = toEmailBuilder(optional.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("buildCache")
    public final EnterpriseConfigBuilder setBuildCache(BuildCache buildCache) {
      this.buildCache = ImmutableBuildCache.builder().from(toBuildCacheImpl(buildCache));
      return this;
    }

    /**
     * Enables modification of value for {@link EnterpriseConfig_10#getBuildCache() buildCache} attribute.
     * Modify attribute value with the {@link ImmutableBuildCache.Builder BuildCache builder} passed to a {@code configurator}.
     * If absent value or its attribute is {@code null}, new default attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    public final EnterpriseConfigBuilder configureBuildCache(Consumer<ImmutableBuildCache.Builder> configurator) {
      if (this.buildCache == null) {
        this.buildCache = ImmutableBuildCache.builder();
      }
      configurator.accept(this.buildCache);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getBuildCache() buildCache} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache.Builder getBuildCacheBuilder() {
      if (this.buildCache == null) {
        this.buildCache = ImmutableBuildCache.builder();
      }
      return this.buildCache;
    }

    /**
     * Sets the value of {@link EnterpriseConfig_10#getBuildCache() buildCache} attribute to the specified builder instance.
     * @param builder The value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setBuildCache(ImmutableBuildCache.Builder builder) {
      this.buildCache = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("buildScans")
    public final EnterpriseConfigBuilder setBuildScans(BuildScans buildScans) {
      this.buildScans = ImmutableBuildScans.builder().from(toBuildScansImpl(buildScans));
      return this;
    }

    /**
     * Enables modification of value for {@link EnterpriseConfig_10#getBuildScans() buildScans} attribute.
     * Modify attribute value with the {@link ImmutableBuildScans.BuildScansBuilder BuildScans builder} passed to a {@code configurator}.
     * If absent value or its attribute is {@code null}, new default attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    public final EnterpriseConfigBuilder configureBuildScans(Consumer<ImmutableBuildScans.BuildScansBuilder> configurator) {
      if (this.buildScans == null) {
        this.buildScans = ImmutableBuildScans.builder();
      }
      configurator.accept(this.buildScans);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getBuildScans() buildScans} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("buildScans")
    public final ImmutableBuildScans.BuildScansBuilder getBuildScansBuilder() {
      if (this.buildScans == null) {
        this.buildScans = ImmutableBuildScans.builder();
      }
      return this.buildScans;
    }

    /**
     * Sets the value of {@link EnterpriseConfig_10#getBuildScans() buildScans} attribute to the specified builder instance.
     * @param builder The value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setBuildScans(ImmutableBuildScans.BuildScansBuilder builder) {
      this.buildScans = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * @param legacyObjectStorage The value for legacyObjectStorage 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("legacyObjectStorage")
    public final EnterpriseConfigBuilder setLegacyObjectStorage(LegacyObjectStorage legacyObjectStorage) {
      this.legacyObjectStorage = ImmutableLegacyObjectStorage.builder().from(toLegacyObjectStorageImpl(legacyObjectStorage));
      return this;
    }

    /**
     * Enables modification of value for {@link EnterpriseConfig_10#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * Modify attribute value with the {@link ImmutableLegacyObjectStorage.Builder LegacyObjectStorage builder} passed to a {@code configurator}.
     * If absent value or its attribute is {@code null}, new default attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("legacyObjectStorage")
    public final EnterpriseConfigBuilder configureLegacyObjectStorage(Consumer<ImmutableLegacyObjectStorage.Builder> configurator) {
      if (this.legacyObjectStorage == null) {
        this.legacyObjectStorage = ImmutableLegacyObjectStorage.builder();
      }
      configurator.accept(this.legacyObjectStorage);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getLegacyObjectStorage() legacyObjectStorage} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("legacyObjectStorage")
    public final ImmutableLegacyObjectStorage.Builder getLegacyObjectStorageBuilder() {
      if (this.legacyObjectStorage == null) {
        this.legacyObjectStorage = ImmutableLegacyObjectStorage.builder();
      }
      return this.legacyObjectStorage;
    }

    /**
     * Sets the value of {@link EnterpriseConfig_10#getLegacyObjectStorage() legacyObjectStorage} attribute to the specified builder instance.
     * @param builder The value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("legacyObjectStorage")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setLegacyObjectStorage(ImmutableLegacyObjectStorage.Builder builder) {
      this.legacyObjectStorage = builder;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_10#getNetwork() network} to network.
     * @param network The value for network
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setNetwork(Network_1 network) {
      this.network = ImmutableNetwork2.builder().from(Objects.requireNonNull(network, "network"));
      return this;
    }

    /**
     * Enables modification of the optional {@link EnterpriseConfig_10#getNetwork() network} attribute.
     * Modify attribute value with the {@link ImmutableNetwork2.Builder Network builder} passed to a {@code configurator}.
     * If the attribute is absent, a new attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    public final EnterpriseConfigBuilder configureNetwork(Consumer<ImmutableNetwork2.Builder> configurator) {
      if (this.network == null) {
        this.network = ImmutableNetwork2.builder();
      }
      configurator.accept(this.network);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getNetwork() network} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("network")
    public final ImmutableNetwork2.Builder getNetworkBuilder() {
      if (this.network == null) {
        this.network = ImmutableNetwork2.builder();
      }
      return this.network;
    }

    /**
     * Sets the optional value {@link EnterpriseConfig_10#getNetwork() network} to the specified builder instance.
     * @param builder builder of the value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setNetwork(ImmutableNetwork2.Builder builder) {
      this.network = builder;
      return this;
    }

    /**
     * Sets or clears the value for optional {@link EnterpriseConfig_10#getNetwork() network} attribute.
     * Alternatively, you could use {@link #setNetwork(Network_1) setNetwork} or {@link #setNetwork(Optional) setNetwork} methods.
     * {@code Optional.empty()} clears the previously set value.
     * @param optional The value for network
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setNetwork(Optional<? extends Network_1> optional) {
      this.network = toNetworkBuilder(optional.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_10#getEdge() edge} to edge.
     * @param edge The value for edge
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setEdge(EdgeConfig_2 edge) {
      this.edge = ImmutableEdgeConfig2.builder().from(Objects.requireNonNull(edge, "edge"));
      return this;
    }

    /**
     * Enables modification of the optional {@link EnterpriseConfig_10#getEdge() edge} attribute.
     * Modify attribute value with the {@link ImmutableEdgeConfig2.Builder Edge builder} passed to a {@code configurator}.
     * If the attribute is absent, a new attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edge")
    public final EnterpriseConfigBuilder configureEdge(Consumer<ImmutableEdgeConfig2.Builder> configurator) {
      if (this.edge == null) {
        this.edge = ImmutableEdgeConfig2.builder();
      }
      configurator.accept(this.edge);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getEdge() edge} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("edge")
    public final ImmutableEdgeConfig2.Builder getEdgeBuilder() {
      if (this.edge == null) {
        this.edge = ImmutableEdgeConfig2.builder();
      }
      return this.edge;
    }

    /**
     * Sets the optional value {@link EnterpriseConfig_10#getEdge() edge} to the specified builder instance.
     * @param builder builder of the value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("edge")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setEdge(ImmutableEdgeConfig2.Builder builder) {
      this.edge = builder;
      return this;
    }

    /**
     * Sets or clears the value for optional {@link EnterpriseConfig_10#getEdge() edge} attribute.
     * Alternatively, you could use {@link #setEdge(EdgeConfig_2) setEdge} or {@link #setEdge(Optional) setEdge} methods.
     * {@code Optional.empty()} clears the previously set value.
     * @param optional The value for edge
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("edge")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setEdge(Optional<? extends EdgeConfig_2> optional) {
      this.edge = toEdgeBuilder(optional.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_10#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("advanced")
    public final EnterpriseConfigBuilder setAdvanced(Advanced_4 advanced) {
      this.advanced = ImmutableAdvanced2.builder().from(toAdvancedImpl(advanced));
      return this;
    }

    /**
     * Enables modification of value for {@link EnterpriseConfig_10#getAdvanced() advanced} attribute.
     * Modify attribute value with the {@link ImmutableAdvanced2.Builder Advanced builder} passed to a {@code configurator}.
     * If absent value or its attribute is {@code null}, new default attribute builder instance is created.
     * @param configurator The configurator modifying attribute value through the provided attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    public final EnterpriseConfigBuilder configureAdvanced(Consumer<ImmutableAdvanced2.Builder> configurator) {
      if (this.advanced == null) {
        this.advanced = ImmutableAdvanced2.builder();
      }
      configurator.accept(this.advanced);
      return this;
    }

    /**
     * Returns builder to set up the {@link EnterpriseConfig_10#getAdvanced() advanced} attribute.
     * If attribute is {@code null} assign new attribute builder instance to it and return created builder.
     * @return builder initialized with attribute's value
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced2.Builder getAdvancedBuilder() {
      if (this.advanced == null) {
        this.advanced = ImmutableAdvanced2.builder();
      }
      return this.advanced;
    }

    /**
     * Sets the value of {@link EnterpriseConfig_10#getAdvanced() advanced} attribute to the specified builder instance.
     * @param builder The value for the attribute
     * @return {@code this} builder for use in a chained invocation 
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigBuilder setAdvanced(ImmutableAdvanced2.Builder builder) {
      this.advanced = builder;
      return this;
    }

    /**
     * Resets builder state to defaults. 
     * @return {@code this} builder for use in a chained invocation 
     */
    @CanIgnoreReturnValue 
    public EnterpriseConfigBuilder clear() {
      initBits = 0x1L;
      systemPassword = null;
      helpContact = null;
      dailyMaintenanceTime = null;
      auth = null;
      backups = null;
      email = null;
      buildCache = null;
      buildScans = null;
      legacyObjectStorage = null;
      network = null;
      edge = null;
      advanced = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEnterpriseConfig ImmutableEnterpriseConfig}.
     * @return An immutable instance of EnterpriseConfig_10
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(buildErrorMessage());
      }
      return new ImmutableEnterpriseConfig(this);
    }

    private String buildErrorMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_10, some of required attributes are not set " + attributes;
    }

    @Override
    public ConfigModel buildModel() {
      return build();
    }
  }
}
