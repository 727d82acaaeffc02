package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Advanced_4;
import com.torronix.enterprise.config.model.model.Auth_5;
import com.torronix.enterprise.config.model.model.Backups;
import com.torronix.enterprise.config.model.model.BuildCache_1;
import com.torronix.enterprise.config.model.model.BuildScans_2;
import com.torronix.enterprise.config.model.model.EmailConfig;
import com.torronix.enterprise.config.model.model.EnterpriseConfig_6;
import com.torronix.enterprise.config.model.model.HashedSecret;
import com.torronix.enterprise.config.model.model.HelpContact;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EnterpriseConfig_6", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
public final class ImmutableEnterpriseConfig3 implements EnterpriseConfig_6 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCacheSsl buildCache;
  private final BuildScanConfigWithStorage buildScans;
  private final @Nullable Network_1 network;
  private final ImmutableAdvanced2 advanced;
  private transient volatile InitState initState;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;
  ImmutableEnterpriseConfig3(Builder builder) {
    this.initState = new InitState();
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.network = buildNetwork(builder.networkBuilder);
    if (builder.helpContactBuilder != null) {
      initState.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      initState.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      initState.setAuth(buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      initState.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      initState.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.advancedBuilder != null) {
      initState.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    this.helpContact = initState.resolveHelpContact();
    this.dailyMaintenanceTime = initState.resolveDailyMaintenanceTime();
    this.auth = initState.resolveAuth();
    this.buildCache = initState.resolveBuildCache();
    this.buildScans = initState.resolveBuildScans();
    this.advanced = initState.resolveAdvanced();
    this.initState = null;
  }
  private ImmutableEnterpriseConfig3(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCacheSsl buildCache,
      BuildScanConfigWithStorage buildScans,
      @Nullable Network_1 network,
      ImmutableAdvanced2 advanced) {
    this.initState = new InitState();
    this.systemPassword = systemPassword;
    this.helpContact = helpContact;
    this.dailyMaintenanceTime = dailyMaintenanceTime;
    this.auth = auth;
    this.backups = backups;
    this.email = email;
    this.buildCache = buildCache;
    this.buildScans = buildScans;
    this.network = network;
    this.advanced = advanced;
    this.initState = null;
  }
  HelpContact superHelpContact() {
    return EnterpriseConfig_6.super.getHelpContact();
  }
  TimeOfDay superDailyMaintenanceTime() {
    return EnterpriseConfig_6.super.getDailyMaintenanceTime();
  }
  Auth_5 superAuth() {
    return EnterpriseConfig_6.super.getAuth();
  }
  BuildCache_1 superBuildCache() {
    return EnterpriseConfig_6.super.getBuildCache();
  }
  BuildScans_2 superBuildScans() {
    return EnterpriseConfig_6.super.getBuildScans();
  }
  Advanced_4 superAdvanced() {
    return EnterpriseConfig_6.super.getAdvanced();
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
  public ImmutableHelpContact getHelpContactImpl() {
    InitState initState = this.initState;
    return initState != null ? initState.resolveHelpContact() : this.helpContact;
  }
  /**
   * @return The value of the {@code dailyMaintenanceTime} attribute
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    InitState initState = this.initState;
    return initState != null ? initState.resolveDailyMaintenanceTime() : this.dailyMaintenanceTime;
  }
  /**
   * @return The value of the {@code auth} attribute
   */
  @JsonProperty("auth")
  public ImmutableAuth getAuthImpl() {
    InitState initState = this.initState;
    return initState != null ? initState.resolveAuth() : this.auth;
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
  public ImmutableBuildCacheSsl getBuildCacheImpl() {
    InitState initState = this.initState;
    return initState != null ? initState.resolveBuildCache() : this.buildCache;
  }
  /**
   * @return The value of the {@code buildScans} attribute
   */
  @JsonProperty("buildScans")
  public BuildScanConfigWithStorage getBuildScansImpl() {
    InitState initState = this.initState;
    return initState != null ? initState.resolveBuildScans() : this.buildScans;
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
   * @return The value of the {@code advanced} attribute
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced2 getAdvancedImpl() {
    InitState initState = this.initState;
    return initState != null ? initState.resolveAdvanced() : this.advanced;
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig3(newValue, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig3(this.systemPassword, newValue, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, newValue, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withAuth(Auth_5 value) {
    if (this.auth == value) return this;
    ImmutableAuth newValue = ImmutableAuth.builder().from(value).build();
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, newValue, this.backups, this.email, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBackups(Backups value) {
    Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, newValue, this.email, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_6#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBackups(Optional<? extends Backups> optional) {
    Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, value, this.email, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_6#getEmail() email} attribute.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withEmail(EmailConfig value) {
    EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, newValue, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_6#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withEmail(Optional<? extends EmailConfig> optional) {
    EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, value, this.buildCache, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBuildCache(BuildCache_1 value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCacheSsl newValue = ImmutableBuildCacheSsl.builder().from(value).build();
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, newValue, this.buildScans, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBuildScans(BuildScans_2 value) {
    if (this.buildScans == value) return this;
    BuildScanConfigWithStorage newValue = BuildScanConfigWithStorage.builder().from(value).build();
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, newValue, this.network, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute.
   * @param value The value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withNetwork(Network_1 value) {
    Network_1 newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, newValue, this.advanced);
  }
  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_6#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withNetwork(Optional<? extends Network_1> optional) {
    Network_1 value = optional.orElse(null);
    if (this.network == value) return this;
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, value, this.advanced);
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withAdvanced(Advanced_4 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced2 newValue = ImmutableAdvanced2.builder().from(value).build();
    return new ImmutableEnterpriseConfig3(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.network, newValue);
  }
  /**
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig3
        && equalTo((ImmutableEnterpriseConfig3) another);
  }
  private boolean equalTo(ImmutableEnterpriseConfig3 another) {
    return systemPassword.equals(another.systemPassword)
        && helpContact.equals(another.helpContact)
        && dailyMaintenanceTime.equals(another.dailyMaintenanceTime)
        && auth.equals(another.auth)
        && Objects.equals(backups, another.backups)
        && Objects.equals(email, another.email)
        && buildCache.equals(another.buildCache)
        && buildScans.equals(another.buildScans)
        && Objects.equals(network, another.network)
        && advanced.equals(another.advanced);
  }
  /**
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, {@code buildCache}, {@code buildScans}, {@code network}, {@code advanced}.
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
    h += (h << 5) + advanced.hashCode();
    return h;
  }
  /**
   * Prints the immutable value {@code EnterpriseConfig_6} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_6")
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
        .add("advanced", advanced)
        .toString();
  }
  /**
   * Builds an instance from the values collected by Jackson in a {@link JsonBean}.
   * @param json The deserialized values
   * @return An immutable EnterpriseConfig_6 instance
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableEnterpriseConfig3 fromJson(JsonBean json) {
        com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig3.Builder builder = com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig3.builder();
        if (json.jsonSystemPassword != null) {
            builder.setSystemPassword(json.jsonSystemPassword);
        }
        if (json.jsonHelpContact != null) {
            builder.setHelpContact(json.jsonHelpContact);
        }
        if (json.jsonDailyMaintenanceTime != null) {
            builder.setDailyMaintenanceTime(json.jsonDailyMaintenanceTime);
        }
        if (json.jsonAuth != null) {
            builder.setAuth(json.jsonAuth);
        }
        if (json.jsonBackups != null) {
            builder.setBackups(json.jsonBackups);
        }
        if (json.jsonEmail != null) {
            builder.setEmail(json.jsonEmail);
        }
        if (json.jsonBuildCache != null) {
            builder.setBuildCache(json.jsonBuildCache);
        }
        if (json.jsonBuildScans != null) {
            builder.setBuildScans(json.jsonBuildScans);
        }
        if (json.jsonNetwork != null) {
            builder.setNetwork(json.jsonNetwork);
        }
        if (json.jsonAdvanced != null) {
            builder.setAdvanced(json.jsonAdvanced);
        }
        return builder.build();
  }
  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_6} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig_6 instance
   */
  public static ImmutableEnterpriseConfig3 copyOf(EnterpriseConfig_6 instance) {
    if (instance instanceof ImmutableEnterpriseConfig3) {
      return (ImmutableEnterpriseConfig3) instance;
    }
    return ImmutableEnterpriseConfig3.builder()
        .copyFrom(instance)
        .build();
  }
  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig3 ImmutableEnterpriseConfig3}.
   * @return A new ImmutableEnterpriseConfig3 builder
   */
  public static Builder builder() {
    return new ImmutableEnterpriseConfig3.Builder();
  }
  private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder build) {
    return build == null ? null : build.build();
  }
  static @Nullable ImmutableHelpContact toImmutableHelpContact(@Nullable HelpContact t) {
    return t == null ? null : ImmutableHelpContact.builder().from(t).build();
  }
  private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact t) {
    return t == null ? null : ImmutableHelpContact.builder().from(t);
  }
  private static @Nullable ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder build) {
    return build == null ? null : build.build();
  }
  static @Nullable ImmutableAuth toImmutableAuth(@Nullable Auth_5 t) {
    return t == null ? null : ImmutableAuth.builder().from(t).build();
  }
  private static @Nullable ImmutableAuth.Builder toAuthBuilder(@Nullable Auth_5 t) {
    return t == null ? null : ImmutableAuth.builder().from(t);
  }
  private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder build) {
    return build == null ? null : build.build();
  }
  private static @Nullable ImmutableBackups toImmutableBackups(@Nullable Backups t) {
    return t == null ? null : ImmutableBackups.builder().from(t).build();
  }
  private static @Nullable ImmutableBackups.Builder toBackupsBuilder(@Nullable Backups t) {
    return t == null ? null : ImmutableBackups.builder().from(t);
  }
  private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder build) {
    return build == null ? null : build.build();
  }
  private static @Nullable ImmutableEmailConfig toImmutableEmail(@Nullable EmailConfig t) {
    return t == null ? null : ImmutableEmailConfig.builder().from(t).build();
  }
  private static @Nullable ImmutableEmailConfig.Builder toEmailBuilder(@Nullable EmailConfig t) {
    return t == null ? null : ImmutableEmailConfig.builder().from(t);
  }
  private static @Nullable ImmutableBuildCacheSsl buildBuildCache(@Nullable ImmutableBuildCacheSsl.Builder build) {
    return build == null ? null : build.build();
  }
  static @Nullable ImmutableBuildCacheSsl toImmutableBuildCache(@Nullable BuildCache_1 t) {
    return t == null ? null : ImmutableBuildCacheSsl.builder().from(t).build();
  }
  private static @Nullable ImmutableBuildCacheSsl.Builder toBuildCacheBuilder(@Nullable BuildCache_1 t) {
    return t == null ? null : ImmutableBuildCacheSsl.builder().from(t);
  }
  private static @Nullable BuildScanConfigWithStorage buildBuildScans(@Nullable BuildScanConfigWithStorage.Builder build) {
    return build == null ? null : build.build();
  }
  static @Nullable BuildScanConfigWithStorage toImmutableBuildScans(@Nullable BuildScans_2 t) {
    return t == null ? null : BuildScanConfigWithStorage.builder().from(t).build();
  }
  private static @Nullable BuildScanConfigWithStorage.Builder toBuildScansBuilder(@Nullable BuildScans_2 t) {
    return t == null ? null : BuildScanConfigWithStorage.builder().from(t);
  }
  private static @Nullable ImmutableNetwork2 buildNetwork(@Nullable ImmutableNetwork2.Builder build) {
    return build == null ? null : build.build();
  }
  private static @Nullable ImmutableNetwork2 toImmutableNetwork(@Nullable Network_1 t) {
    return t == null ? null : ImmutableNetwork2.builder().from(t).build();
  }
  private static @Nullable ImmutableNetwork2.Builder toNetworkBuilder(@Nullable Network_1 t) {
    return t == null ? null : ImmutableNetwork2.builder().from(t);
  }
  private static @Nullable ImmutableAdvanced2 buildAdvanced(@Nullable ImmutableAdvanced2.Builder build) {
    return build == null ? null : build.build();
  }
  static @Nullable ImmutableAdvanced2 toImmutableAdvanced(@Nullable Advanced_4 t) {
    return t == null ? null : ImmutableAdvanced2.builder().from(t).build();
  }
  private static @Nullable ImmutableAdvanced2.Builder toAdvancedBuilder(@Nullable Advanced_4 t) {
    return t == null ? null : ImmutableAdvanced2.builder().from(t);
  }
  @Override
  @JsonProperty("advanced")
  public Advanced_4 getAdvanced() {
    return getAdvancedImpl();
  }
  @Override
  @JsonProperty("buildScans")
  public BuildScans_2 getBuildScans() {
    return getBuildScansImpl();
  }
  @Override
  @JsonProperty("buildCache")
  public BuildCache_1 getBuildCache() {
    return getBuildCacheImpl();
  }
  @Override
  @JsonProperty("auth")
  public Auth_5 getAuth() {
    return getAuthImpl();
  }
  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getHelpContactImpl();
  }
  /**
   * Resolves the defaulted attributes lazily during construction and detects cycles between their initializers.
   */
  @Generated(from = "EnterpriseConfig_6", generator = "Immutables")
  final class InitState {
    private byte helpContactState = STATE_UNSET;
    private ImmutableHelpContact helpContactValue;
    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (helpContactState == STATE_UNSET) {
        helpContactState = STATE_IN_PROGRESS;
        this.helpContactValue = toImmutableHelpContact(superHelpContact());
        helpContactState = STATE_SET;
      }
      return helpContactValue;
    }
    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContactValue = helpContact;
      helpContactState = STATE_SET;
    }
    private byte dailyMaintenanceTimeState = STATE_UNSET;
    private TimeOfDay dailyMaintenanceTimeValue;
    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (dailyMaintenanceTimeState == STATE_UNSET) {
        dailyMaintenanceTimeState = STATE_IN_PROGRESS;
        this.dailyMaintenanceTimeValue = Objects.requireNonNull(superDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_SET;
      }
      return dailyMaintenanceTimeValue;
    }
    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTimeValue = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_SET;
    }
    private byte authState = STATE_UNSET;
    private ImmutableAuth authValue;
    ImmutableAuth resolveAuth() {
      if (authState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (authState == STATE_UNSET) {
        authState = STATE_IN_PROGRESS;
        this.authValue = toImmutableAuth(superAuth());
        authState = STATE_SET;
      }
      return authValue;
    }
    void setAuth(ImmutableAuth auth) {
      this.authValue = auth;
      authState = STATE_SET;
    }
    private byte buildCacheState = STATE_UNSET;
    private ImmutableBuildCacheSsl buildCacheValue;
    ImmutableBuildCacheSsl resolveBuildCache() {
      if (buildCacheState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (buildCacheState == STATE_UNSET) {
        buildCacheState = STATE_IN_PROGRESS;
        this.buildCacheValue = toImmutableBuildCache(superBuildCache());
        buildCacheState = STATE_SET;
      }
      return buildCacheValue;
    }
    void setBuildCache(ImmutableBuildCacheSsl buildCache) {
      this.buildCacheValue = buildCache;
      buildCacheState = STATE_SET;
    }
    private byte buildScansState = STATE_UNSET;
    private BuildScanConfigWithStorage buildScansValue;
    BuildScanConfigWithStorage resolveBuildScans() {
      if (buildScansState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (buildScansState == STATE_UNSET) {
        buildScansState = STATE_IN_PROGRESS;
        this.buildScansValue = toImmutableBuildScans(superBuildScans());
        buildScansState = STATE_SET;
      }
      return buildScansValue;
    }
    void setBuildScans(BuildScanConfigWithStorage buildScans) {
      this.buildScansValue = buildScans;
      buildScansState = STATE_SET;
    }
    private byte advancedState = STATE_UNSET;
    private ImmutableAdvanced2 advancedValue;
    ImmutableAdvanced2 resolveAdvanced() {
      if (advancedState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (advancedState == STATE_UNSET) {
        advancedState = STATE_IN_PROGRESS;
        this.advancedValue = toImmutableAdvanced(superAdvanced());
        advancedState = STATE_SET;
      }
      return advancedValue;
    }
    void setAdvanced(ImmutableAdvanced2 advanced) {
      this.advancedValue = advanced;
      advancedState = STATE_SET;
    }
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_IN_PROGRESS) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_IN_PROGRESS) attributes.add("auth");
      if (buildCacheState == STATE_IN_PROGRESS) attributes.add("buildCache");
      if (buildScansState == STATE_IN_PROGRESS) attributes.add("buildScans");
      if (advancedState == STATE_IN_PROGRESS) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_6, attribute initializers form cycle " + attributes;
    }
  }
  @Generated(from = "EnterpriseConfig_6", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonBean implements EnterpriseConfig_6 {
      @JsonIgnore @Nullable HashedSecret jsonSystemPassword;
      @JsonIgnore @Nullable HelpContact jsonHelpContact;
      @JsonIgnore @Nullable TimeOfDay jsonDailyMaintenanceTime;
      @JsonIgnore @Nullable Auth_5 jsonAuth;
      @JsonIgnore @Nullable Optional<Backups> jsonBackups = Optional.empty();
      @JsonIgnore @Nullable Optional<EmailConfig> jsonEmail = Optional.empty();
      @JsonIgnore @Nullable BuildCache_1 jsonBuildCache;
      @JsonIgnore @Nullable BuildScans_2 jsonBuildScans;
      @JsonIgnore @Nullable Optional<Network_1> jsonNetwork = Optional.empty();
      @JsonIgnore @Nullable Advanced_4 jsonAdvanced;
      @JsonProperty(value = "systemPassword", required = true)
      public void setSystemPassword(HashedSecret systemPassword) {
          this.jsonSystemPassword = systemPassword;
      }
      @JsonProperty("helpContact")
      public void setHelpContact(HelpContact helpContact) {
          this.jsonHelpContact = helpContact;
      }
      @JsonProperty("dailyMaintenanceTime")
      public void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
          this.jsonDailyMaintenanceTime = dailyMaintenanceTime;
      }
      @JsonProperty("auth")
      public void setAuth(Auth_5 auth) {
          this.jsonAuth = auth;
      }
      @JsonProperty("backups")
      public void setBackups(Optional<Backups> backups) {
          this.jsonBackups = backups;
      }
      @JsonProperty("email")
      public void setEmail(Optional<EmailConfig> email) {
          this.jsonEmail = email;
      }
      @JsonProperty("buildCache")
      public void setBuildCache(BuildCache_1 buildCache) {
          this.jsonBuildCache = buildCache;
      }
      @JsonProperty("buildScans")
      public void setBuildScans(BuildScans_2 buildScans) {
          this.jsonBuildScans = buildScans;
      }
      @JsonProperty("network")
      public void setNetwork(Optional<Network_1> network) {
          this.jsonNetwork = network;
      }
      @JsonProperty("advanced")
      public void setAdvanced(Advanced_4 advanced) {
          this.jsonAdvanced = advanced;
      }
    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }
    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }
    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }
    @Override
    public Auth_5 getAuth() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EmailConfig> getEmail() { throw new UnsupportedOperationException(); }
    @Override
    public BuildCache_1 getBuildCache() { throw new UnsupportedOperationException(); }
    @Override
    public BuildScans_2 getBuildScans() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Network_1> getNetwork() { throw new UnsupportedOperationException(); }
    @Override
    public Advanced_4 getAdvanced() { throw new UnsupportedOperationException(); }
  }
  @Generated(from = "EnterpriseConfig_6", generator = "Immutables")
  public static final class Builder implements EnterpriseConfig_6.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    @Nullable HashedSecret systemPassword;
    @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable ImmutableAuth.Builder authBuilder;
    @Nullable ImmutableBackups.Builder backupsBuilder;
    @Nullable ImmutableEmailConfig.Builder emailBuilder;
    @Nullable ImmutableBuildCacheSsl.Builder buildCacheBuilder;
    @Nullable BuildScanConfigWithStorage.Builder buildScansBuilder;
    @Nullable ImmutableNetwork2.Builder networkBuilder;
    @Nullable ImmutableAdvanced2.Builder advancedBuilder;
    Builder() {
    }
    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_6} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder copyFrom(EnterpriseConfig_6 instance) {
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
      Optional<Network_1> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        setNetwork(networkOptional);
      }
      setAdvanced(instance.getAdvanced());
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "systemPassword", required = true)
    @CanIgnoreReturnValue
    public final Builder setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue
    public final Builder setHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(toImmutableHelpContact(helpContact));
      return this;
    }
    /**
     * Passes the nested builder for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for helpContact
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    public final Builder configureHelpContact(Consumer<ImmutableHelpContact.Builder> builder) {
      if (helpContactBuilder == null) {
        helpContactBuilder = ImmutableHelpContact.builder();
      }
      builder.accept(helpContactBuilder);
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for helpContact
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder helpContactBuilder() {
      if (helpContactBuilder == null) {
        helpContactBuilder = ImmutableHelpContact.builder();
      }
      return helpContactBuilder;
    }
    /**
     * Sets the value for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
     * @param builder The builder for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue
    public final Builder setHelpContact(ImmutableHelpContact.Builder builder) {
      this.helpContactBuilder = builder;
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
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
     * Initializes the value for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue
    public final Builder setAuth(Auth_5 auth) {
      this.authBuilder = ImmutableAuth.builder().from(toImmutableAuth(auth));
      return this;
    }
    /**
     * Passes the nested builder for the {@link EnterpriseConfig_6#getAuth() auth} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for auth
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    public final Builder configureAuth(Consumer<ImmutableAuth.Builder> builder) {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth.builder();
      }
      builder.accept(authBuilder);
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for auth
     */
    @JsonProperty("auth")
    public final ImmutableAuth.Builder authBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth.builder();
      }
      return authBuilder;
    }
    /**
     * Sets the value for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
     * @param builder The builder for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue
    public final Builder setAuth(ImmutableAuth.Builder builder) {
      this.authBuilder = builder;
      return this;
    }
    /**
     * Sets the <i>present</i> value for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder setBackups(Backups backups) {
      this.backupsBuilder = toBackupsBuilder(Objects.requireNonNull(backups, "backups"));
      return this;
    }
    /**
     * Passes the nested builder for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    public final Builder configureBackups(Consumer<ImmutableBackups.Builder> builder) {
      if (backupsBuilder == null) {
        backupsBuilder = ImmutableBackups.builder();
      }
      builder.accept(backupsBuilder);
      return this;
    }
    /**
     * Returns builder for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for backups
     */
    @JsonProperty("backups")
    public final ImmutableBackups.Builder backupsBuilder() {
      if (backupsBuilder == null) {
        backupsBuilder = ImmutableBackups.builder();
      }
      return backupsBuilder;
    }
    /**
     * Sets the <i>present</i> value for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute.
     * @param backupsBuilder The builder for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue
    public final Builder setBackups(ImmutableBackups.Builder backupsBuilder) {
      this.backupsBuilder = backupsBuilder;
      return this;
    }
    /**
     * Sets or clears the value for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue
    public final Builder setBackups(Optional<? extends Backups> backups) {
    	this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }
    /**
     * Sets the <i>present</i> value for the optional {@link EnterpriseConfig_6#getEmail() email} attribute.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder setEmail(EmailConfig email) {
      this.emailBuilder = toEmailBuilder(Objects.requireNonNull(email, "email"));
      return this;
    }
    /**
     * Passes the nested builder for the optional {@link EnterpriseConfig_6#getEmail() email} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    public final Builder configureEmail(Consumer<ImmutableEmailConfig.Builder> builder) {
      if (emailBuilder == null) {
        emailBuilder = ImmutableEmailConfig.builder();
      }
      builder.accept(emailBuilder);
      return this;
    }
    /**
     * Returns builder for the optional {@link EnterpriseConfig_6#getEmail() email} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for email
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.Builder emailBuilder() {
      if (emailBuilder == null) {
        emailBuilder = ImmutableEmailConfig.builder();
      }
      return emailBuilder;
    }
    /**
     * Sets the <i>present</i> value for the optional {@link EnterpriseConfig_6#getEmail() email} attribute.
     * @param emailBuilder The builder for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue
    public final Builder setEmail(ImmutableEmailConfig.Builder emailBuilder) {
      this.emailBuilder = emailBuilder;
      return this;
    }
    /**
     * Sets or clears the value for the optional {@link EnterpriseConfig_6#getEmail() email} attribute.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue
    public final Builder setEmail(Optional<? extends EmailConfig> email) {
    	this.emailBuilder = toEmailBuilder(email.orElse(null));
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue
    public final Builder setBuildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCacheSsl.builder().from(toImmutableBuildCache(buildCache));
      return this;
    }
    /**
     * Passes the nested builder for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for buildCache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    public final Builder configureBuildCache(Consumer<ImmutableBuildCacheSsl.Builder> builder) {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCacheSsl.builder();
      }
      builder.accept(buildCacheBuilder);
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for buildCache
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCacheSsl.Builder buildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCacheSsl.builder();
      }
      return buildCacheBuilder;
    }
    /**
     * Sets the value for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
     * @param builder The builder for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue
    public final Builder setBuildCache(ImmutableBuildCacheSsl.Builder builder) {
      buildCacheBuilder = builder;
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue
    public final Builder setBuildScans(BuildScans_2 buildScans) {
      this.buildScansBuilder = BuildScanConfigWithStorage.builder().from(toImmutableBuildScans(buildScans));
      return this;
    }
    /**
     * Passes the nested builder for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for buildScans
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    public final Builder configureBuildScans(Consumer<BuildScanConfigWithStorage.Builder> builder) {
      if (buildScansBuilder == null) {
        buildScansBuilder = BuildScanConfigWithStorage.builder();
      }
      builder.accept(buildScansBuilder);
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for buildScans
     */
    @JsonProperty("buildScans")
    public final BuildScanConfigWithStorage.Builder buildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = BuildScanConfigWithStorage.builder();
      }
      return buildScansBuilder;
    }
    /**
     * Sets the value for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
     * @param builder The builder for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue
    public final Builder setBuildScans(BuildScanConfigWithStorage.Builder builder) {
      buildScansBuilder = builder;
      return this;
    }
    /**
     * Sets the <i>present</i> value for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder setNetwork(Network_1 network) {
      this.networkBuilder = toNetworkBuilder(Objects.requireNonNull(network, "network"));
      return this;
    }
    /**
     * Passes the nested builder for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    public final Builder configureNetwork(Consumer<ImmutableNetwork2.Builder> builder) {
      if (networkBuilder == null) {
        networkBuilder = ImmutableNetwork2.builder();
      }
      builder.accept(networkBuilder);
      return this;
    }
    /**
     * Returns builder for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for network
     */
    @JsonProperty("network")
    public final ImmutableNetwork2.Builder networkBuilder() {
      if (networkBuilder == null) {
        networkBuilder = ImmutableNetwork2.builder();
      }
      return networkBuilder;
    }
    /**
     * Sets the <i>present</i> value for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute.
     * @param networkBuilder The builder for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue
    public final Builder setNetwork(ImmutableNetwork2.Builder networkBuilder) {
      this.networkBuilder = networkBuilder;
      return this;
    }
    /**
     * Sets or clears the value for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue
    public final Builder setNetwork(Optional<? extends Network_1> network) {
    	this.networkBuilder = toNetworkBuilder(network.orElse(null));
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue
    public final Builder setAdvanced(Advanced_4 advanced) {
      this.advancedBuilder = ImmutableAdvanced2.builder().from(toImmutableAdvanced(advanced));
      return this;
    }
    /**
     * Passes the nested builder for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute
     * to the given consumer, allocating it first unless it has been already allocated.
     * @param builder The consumer configuring the builder for advanced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    public final Builder configureAdvanced(Consumer<ImmutableAdvanced2.Builder> builder) {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced2.builder();
      }
      builder.accept(advancedBuilder);
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
     * Forces its initialization by allocating the underlying builder instance
     * unless it has been already allocated.
     * @return builder for advanced
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced2.Builder advancedBuilder() {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced2.builder();
      }
      return advancedBuilder;
    }
    /**
     * Sets the value for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
     * @param builder The builder for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue
    public final Builder setAdvanced(ImmutableAdvanced2.Builder builder) {
      this.advancedBuilder = builder;
      return this;
    }
    /**
     * Clears values for all attributes.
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
      networkBuilder = null;
      advancedBuilder = null;
      return this;
    }
    /**
     * Builds a new {@link ImmutableEnterpriseConfig3 ImmutableEnterpriseConfig3}.
     * @return An immutable instance of EnterpriseConfig_6
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig3(this);
    }
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_6, some of required attributes are not set " + attributes;
    }
    private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableHelpContact toImmutableHelpContact(@Nullable HelpContact t) {
      return t == null ? null : ImmutableHelpContact.builder().from(t).build();
    }
    private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact t) {
      return t == null ? null : ImmutableHelpContact.builder().from(t);
    }
    private static @Nullable ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableAuth toImmutableAuth(@Nullable Auth_5 t) {
      return t == null ? null : ImmutableAuth.builder().from(t).build();
    }
    private static @Nullable ImmutableAuth.Builder toAuthBuilder(@Nullable Auth_5 t) {
      return t == null ? null : ImmutableAuth.builder().from(t);
    }
    private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableBackups toImmutableBackups(@Nullable Backups t) {
      return t == null ? null : ImmutableBackups.builder().from(t).build();
    }
    private static @Nullable ImmutableBackups.Builder toBackupsBuilder(@Nullable Backups t) {
      return t == null ? null : ImmutableBackups.builder().from(t);
    }
    private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableEmailConfig toImmutableEmail(@Nullable EmailConfig t) {
      return t == null ? null : ImmutableEmailConfig.builder().from(t).build();
    }
    private static @Nullable ImmutableEmailConfig.Builder toEmailBuilder(@Nullable EmailConfig t) {
      return t == null ? null : ImmutableEmailConfig.builder().from(t);
    }
    private static @Nullable ImmutableBuildCacheSsl buildBuildCache(@Nullable ImmutableBuildCacheSsl.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableBuildCacheSsl toImmutableBuildCache(@Nullable BuildCache_1 t) {
      return t == null ? null : ImmutableBuildCacheSsl.builder().from(t).build();
    }
    private static @Nullable ImmutableBuildCacheSsl.Builder toBuildCacheBuilder(@Nullable BuildCache_1 t) {
      return t == null ? null : ImmutableBuildCacheSsl.builder().from(t);
    }
    private static @Nullable BuildScanConfigWithStorage buildBuildScans(@Nullable BuildScanConfigWithStorage.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable BuildScanConfigWithStorage toImmutableBuildScans(@Nullable BuildScans_2 t) {
      return t == null ? null : BuildScanConfigWithStorage.builder().from(t).build();
    }
    private static @Nullable BuildScanConfigWithStorage.Builder toBuildScansBuilder(@Nullable BuildScans_2 t) {
      return t == null ? null : BuildScanConfigWithStorage.builder().from(t);
    }
    private static @Nullable ImmutableNetwork2 buildNetwork(@Nullable ImmutableNetwork2.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableNetwork2 toImmutableNetwork(@Nullable Network_1 t) {
      return t == null ? null : ImmutableNetwork2.builder().from(t).build();
    }
    private static @Nullable ImmutableNetwork2.Builder toNetworkBuilder(@Nullable Network_1 t) {
      return t == null ? null : ImmutableNetwork2.builder().from(t);
    }
    private static @Nullable ImmutableAdvanced2 buildAdvanced(@Nullable ImmutableAdvanced2.Builder build) {
      return build == null ? null : build.build();
    }
    private static @Nullable ImmutableAdvanced2 toImmutableAdvanced(@Nullable Advanced_4 t) {
      return t == null ? null : ImmutableAdvanced2.builder().from(t).build();
    }
    private static @Nullable ImmutableAdvanced2.Builder toAdvancedBuilder(@Nullable Advanced_4 t) {
      return t == null ? null : ImmutableAdvanced2.builder().from(t);
    }
    @Override
    public EnterpriseConfig buildConfig() {
      return build();
    }
  }
}
