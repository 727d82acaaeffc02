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

@Generated(from = "EnterpriseConfig_5", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class EnterpriseConfigValue2
    implements EnterpriseConfig_5
{
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth5 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache1 buildCache;
  private final BuildScanSettingsWithStorage buildScans;
  private final @Nullable Network network;
  private final ImmutableAdvanced3 advanced;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private EnterpriseConfigValue2(EnterpriseConfigValue2.Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = unwrapBackupsBuilder(builder.backupsBuilder);
    this.email = unwrapEmailBuilder(builder.emailBuilder);
    this.network = unwrapNetworkBuilder(builder.networkBuilder);
    if (builder.helpContactBuilder != null) {
      lazyValues.setHelpContact(unwrapHelpContactBuilder(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      lazyValues.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      lazyValues.setAuth(unwrapAuthBuilder(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      lazyValues.setBuildCache(unwrapBuildCacheBuilder(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      lazyValues.setBuildScans(unwrapBuildScansBuilder(builder.buildScansBuilder));
    }
    if (builder.advancedBuilder != null) {
      lazyValues.setAdvanced(unwrapAdvancedBuilder(builder.advancedBuilder));
    }
    this.helpContact = lazyValues.getHelpContact3();
    this.dailyMaintenanceTime = lazyValues.getDailyMaintenanceTime3();
    this.auth = lazyValues.getAuth3();
    this.buildCache = lazyValues.getBuildCache3();
    this.buildScans = lazyValues.getBuildScans3();
    this.advanced = lazyValues.getAdvanced3();
    this.lazyValues = null;
  }

  private EnterpriseConfigValue2(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth5 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache1 buildCache,
      BuildScanSettingsWithStorage buildScans,
      @Nullable Network network,
      ImmutableAdvanced3 advanced) {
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
    this.lazyValues = null;
  }

  private transient volatile EnterpriseConfigValue2.LazyValues lazyValues = new EnterpriseConfigValue2.LazyValues();

  @Generated(from = "EnterpriseConfig_5", generator = "Immutables")
  private final class LazyValues {
    private byte helpContactState = 0;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact getHelpContact3() {
      if (helpContactState == -1)
        throw new IllegalStateException(buildCycleMessage());
      if (helpContactState == 0) {
        helpContactState = -1;
        this.helpContact = toHelpContactConfig(defaultHelpContact());
        helpContactState = 1;
      }
      return helpContact;
    }

    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = 1;
    }
    private byte dailyMaintenanceTimeState = 0;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay getDailyMaintenanceTime3() {
      if (dailyMaintenanceTimeState == -1)
        throw new IllegalStateException(buildCycleMessage());
      if (dailyMaintenanceTimeState == 0) {
        dailyMaintenanceTimeState = -1;
        this.dailyMaintenanceTime = Objects.requireNonNull(defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = 1;
      }
      return dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = 1;
    }
    private byte authState = 0;
    private ImmutableAuth5 auth;

    ImmutableAuth5 getAuth3() {
      if (authState == -1)
        throw new IllegalStateException(buildCycleMessage());
      if (authState == 0) {
        authState = -1;
        this.auth = toAuthConfig(defaultAuth());
        authState = 1;
      }
      return auth;
    }

    void setAuth(ImmutableAuth5 auth) {
      this.auth = auth;
      authState = 1;
    }
    private byte buildCacheState = 0;
    private ImmutableBuildCache1 buildCache;

    ImmutableBuildCache1 getBuildCache3() {
      if (buildCacheState == -1)
        throw new IllegalStateException(buildCycleMessage());
      if (buildCacheState == 0) {
        buildCacheState = -1;
        this.buildCache = toBuildCacheConfig(defaultBuildCache());
        buildCacheState = 1;
      }
      return buildCache;
    }

    void setBuildCache(ImmutableBuildCache1 buildCache) {
      this.buildCache = buildCache;
      buildCacheState = 1;
    }
    private byte buildScansState = 0;
    private BuildScanSettingsWithStorage buildScans;

    BuildScanSettingsWithStorage getBuildScans3() {
      if (buildScansState == -1)
        throw new IllegalStateException(buildCycleMessage());
      if (buildScansState == 0) {
        buildScansState = -1;
        this.buildScans = toBuildScansConfig(defaultBuildScans());
        buildScansState = 1;
      }
      return buildScans;
    }

    void setBuildScans(BuildScanSettingsWithStorage buildScans) {
      this.buildScans = buildScans;
      buildScansState = 1;
    }
    private byte advancedState = 0;
    private ImmutableAdvanced3 advanced;

    ImmutableAdvanced3 getAdvanced3() {
      if (advancedState == -1)
        throw new IllegalStateException(buildCycleMessage());
      if (advancedState == 0) {
        advancedState = -1;
        this.advanced = toAdvancedConfig(defaultAdvanced());
        advancedState = 1;
      }
      return advanced;
    }

    void setAdvanced(ImmutableAdvanced3 advanced) {
      this.advanced = advanced;
      advancedState = 1;
    }

    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == -1) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == -1) attributes.add("dailyMaintenanceTime");
      if (authState == -1) attributes.add("auth");
      if (buildCacheState == -1) attributes.add("buildCache");
      if (buildScansState == -1) attributes.add("buildScans");
      if (advancedState == -1) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_5, attribute initializers form cycle " + attributes;
    }
  }

  private HelpContact defaultHelpContact() {
    return EnterpriseConfig_5.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_5.super.getDailyMaintenanceTime();
  }

  private Auth_4 defaultAuth() {
    return EnterpriseConfig_5.super.getAuth();
  }

  private BuildCache_1 defaultBuildCache() {
    return EnterpriseConfig_5.super.getBuildCache();
  }

  private BuildScans_2 defaultBuildScans() {
    return EnterpriseConfig_5.super.getBuildScans();
  }

  private Advanced_3 defaultAdvanced() {
    return EnterpriseConfig_5.super.getAdvanced();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * Returns the resolved value of the {@code helpContact} attribute.
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact resolveHelpContact() {
    EnterpriseConfigValue2.LazyValues lazyValues = this.lazyValues;
    return lazyValues != null ? lazyValues.getHelpContact3() : this.helpContact;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    EnterpriseConfigValue2.LazyValues lazyValues = this.lazyValues;
    return lazyValues != null ? lazyValues.getDailyMaintenanceTime3() : this.dailyMaintenanceTime;
  }

  /**
   * Returns the resolved value of the {@code auth} attribute.
   */
  @JsonProperty("auth")
  public ImmutableAuth5 resolveAuth() {
    EnterpriseConfigValue2.LazyValues lazyValues = this.lazyValues;
    return lazyValues != null ? lazyValues.getAuth3() : this.auth;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Returns the resolved value of the {@code buildCache} attribute.
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache1 resolveBuildCache() {
    EnterpriseConfigValue2.LazyValues lazyValues = this.lazyValues;
    return lazyValues != null ? lazyValues.getBuildCache3() : this.buildCache;
  }

  /**
   * Returns the resolved value of the {@code buildScans} attribute.
   */
  @JsonProperty("buildScans")
  public BuildScanSettingsWithStorage resolveBuildScans() {
    EnterpriseConfigValue2.LazyValues lazyValues = this.lazyValues;
    return lazyValues != null ? lazyValues.getBuildScans3() : this.buildScans;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("network")
  @Override
  public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }

  /**
   * Returns the resolved value of the {@code advanced} attribute.
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced3 resolveAdvanced() {
    EnterpriseConfigValue2.LazyValues lazyValues = this.lazyValues;
    return lazyValues != null ? lazyValues.getAdvanced3() : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new EnterpriseConfigValue2(
        newValue,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new EnterpriseConfigValue2(
        this.systemPassword,
        newValue,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        newValue,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withAuth(Auth_4 value) {
    if (this.auth == value) return this;
    ImmutableAuth5 newValue = ImmutableAuth5.builder().from(value).build2();
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        newValue,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_5#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigValue2 withBackups(Backups value) {
    Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        newValue,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_5#getBackups() backups} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigValue2 withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        value,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_5#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigValue2 withEmail(EmailConfig value) {
    EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        newValue,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_5#getEmail() email} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigValue2 withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        value,
        this.buildCache,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withBuildCache(BuildCache_1 value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder().from(value).build();
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        newValue,
        this.buildScans,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withBuildScans(BuildScans_2 value) {
    if (this.buildScans == value) return this;
    BuildScanSettingsWithStorage newValue = BuildScanSettingsWithStorage.builder().from(value).build();
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        newValue,
        this.network,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_5#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for network
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigValue2 withNetwork(Network value) {
    Network newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        newValue,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_5#getNetwork() network} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
   */
  public final EnterpriseConfigValue2 withNetwork(Optional<? extends Network> optional) {
    @Nullable Network value = optional.orElse(null);
    if (this.network == value) return this;
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        value,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_5#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final EnterpriseConfigValue2 withAdvanced(Advanced_3 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced3 newValue = ImmutableAdvanced3.builder().from(value).build();
    return new EnterpriseConfigValue2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code EnterpriseConfigValue2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EnterpriseConfigValue2
        && equalTo(0, (EnterpriseConfigValue2) another);
  }

  private boolean equalTo(int synthetic, EnterpriseConfigValue2 another) {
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
   * Prints the immutable value {@code EnterpriseConfig_5} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_5")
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
   * Creates an immutable {@code EnterpriseConfigValue2} instance from its JSON delegate.
   * @param json The JSON delegate holding the deserialized attribute values
   * @return An immutable EnterpriseConfigValue2 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static EnterpriseConfigValue2 fromJson(JsonDelegate json) {
    EnterpriseConfigValue2.Builder builder = EnterpriseConfigValue2.builder();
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
      builder.withBackups(json.backups);
    }
    if (json.email != null) {
      builder.withEmail(json.email);
    }
    if (json.buildCache != null) {
      builder.withBuildCache(json.buildCache);
    }
    if (json.buildScans != null) {
      builder.withBuildScans(json.buildScans);
    }
    if (json.network != null) {
      builder.withNetwork(json.network);
    }
    if (json.advanced != null) {
      builder.withAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_5} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfigValue2 instance
   */
  public static EnterpriseConfigValue2 copyOf(EnterpriseConfig_5 instance) {
    if (instance instanceof EnterpriseConfigValue2) {
      return (EnterpriseConfigValue2) instance;
    }
    return EnterpriseConfigValue2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EnterpriseConfigValue2 EnterpriseConfigValue2}.
   * <pre>
   * EnterpriseConfigValue2 immutable = EnterpriseConfigValue2.builder()
   *     .withSystemPassword(HashedSecret) // required {@link EnterpriseConfig_5#getSystemPassword() systemPassword}
   *     .withHelpContact(HelpContact) // optional {@link EnterpriseConfig_5#getHelpContact() helpContact}
   *     .withDailyMaintenanceTime(TimeOfDay) // optional {@link EnterpriseConfig_5#getDailyMaintenanceTime() dailyMaintenanceTime}
   *     .withAuth(Auth_4) // optional {@link EnterpriseConfig_5#getAuth() auth}
   *     .withBackups(Backups) // optional {@link EnterpriseConfig_5#getBackups() backups}
   *     .withEmail(EmailConfig) // optional {@link EnterpriseConfig_5#getEmail() email}
   *     .withBuildCache(BuildCache_1) // optional {@link EnterpriseConfig_5#getBuildCache() buildCache}
   *     .withBuildScans(BuildScans_2) // optional {@link EnterpriseConfig_5#getBuildScans() buildScans}
   *     .withNetwork(Network) // optional {@link EnterpriseConfig_5#getNetwork() network}
   *     .withAdvanced(Advanced_3) // optional {@link EnterpriseConfig_5#getAdvanced() advanced}
   *     .build();
   * </pre>
   * @return A new EnterpriseConfigValue2 builder
   */
  public static EnterpriseConfigValue2.Builder builder() {
    return new EnterpriseConfigValue2.Builder();
  }

  private @Nullable static ImmutableHelpContact unwrapHelpContactBuilder(@Nullable ImmutableHelpContact.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private @Nullable static ImmutableHelpContact toHelpContactConfig(@Nullable HelpContact value) {
    if (value == null) return null;
    return ImmutableHelpContact.builder().from(value).build();
  }

  private @Nullable static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact value) {
    if (value == null) return null;
    return ImmutableHelpContact.builder().from(value);
  }

  private @Nullable static ImmutableAuth5 unwrapAuthBuilder(@Nullable ImmutableAuth5.Builder builder) {
    if (builder == null) return null;
    return builder.build2();
  }

  private @Nullable static ImmutableAuth5 toAuthConfig(@Nullable Auth_4 value) {
    if (value == null) return null;
    return ImmutableAuth5.builder().from(value).build2();
  }

  private @Nullable static ImmutableAuth5.Builder toAuthBuilder(@Nullable Auth_4 value) {
    if (value == null) return null;
    return ImmutableAuth5.builder().from(value);
  }

  private @Nullable static ImmutableBackups unwrapBackupsBuilder(@Nullable ImmutableBackups.BackupsBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private @Nullable static ImmutableBackups toBackupsConfig(@Nullable Backups value) {
    if (value == null) return null;
    return ImmutableBackups.builder().from(value).build();
  }

  private @Nullable static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups value) {
    if (value == null) return null;
    return ImmutableBackups.builder().from(value);
  }

  private @Nullable static ImmutableEmailConfig unwrapEmailBuilder(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
    if (builder == null) return null;
    return builder.build2();
  }

  private @Nullable static ImmutableEmailConfig toEmailConfigValue(@Nullable EmailConfig value) {
    if (value == null) return null;
    return ImmutableEmailConfig.builder().from(value).build2();
  }

  private @Nullable static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailConfigBuilder(@Nullable EmailConfig value) {
    if (value == null) return null;
    return ImmutableEmailConfig.builder().from(value);
  }

  private @Nullable static ImmutableBuildCache1 unwrapBuildCacheBuilder(@Nullable ImmutableBuildCache1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private @Nullable static ImmutableBuildCache1 toBuildCacheConfig(@Nullable BuildCache_1 value) {
    if (value == null) return null;
    return ImmutableBuildCache1.builder().from(value).build();
  }

  private @Nullable static ImmutableBuildCache1.Builder toBuildCacheBuilder(@Nullable BuildCache_1 value) {
    if (value == null) return null;
    return ImmutableBuildCache1.builder().from(value);
  }

  private @Nullable static BuildScanSettingsWithStorage unwrapBuildScansBuilder(@Nullable BuildScanSettingsWithStorage.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private @Nullable static BuildScanSettingsWithStorage toBuildScansConfig(@Nullable BuildScans_2 value) {
    if (value == null) return null;
    return BuildScanSettingsWithStorage.builder().from(value).build();
  }

  private @Nullable static BuildScanSettingsWithStorage.Builder toBuildScansBuilder(@Nullable BuildScans_2 value) {
    if (value == null) return null;
    return BuildScanSettingsWithStorage.builder().from(value);
  }

  private @Nullable static ImmutableNetwork unwrapNetworkBuilder(@Nullable ImmutableNetwork.NetworkBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private @Nullable static ImmutableNetwork toNetworkConfig(@Nullable Network value) {
    if (value == null) return null;
    return ImmutableNetwork.builder().from(value).build();
  }

  private @Nullable static ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network value) {
    if (value == null) return null;
    return ImmutableNetwork.builder().from(value);
  }

  private @Nullable static ImmutableAdvanced3 unwrapAdvancedBuilder(@Nullable ImmutableAdvanced3.Advanced3Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private @Nullable static ImmutableAdvanced3 toAdvancedConfig(@Nullable Advanced_3 value) {
    if (value == null) return null;
    return ImmutableAdvanced3.builder().from(value).build();
  }

  private @Nullable static ImmutableAdvanced3.Advanced3Builder toAdvancedBuilder(@Nullable Advanced_3 value) {
    if (value == null) return null;
    return ImmutableAdvanced3.builder().from(value);
  }

  /**
   * Returns the value of the {@link EnterpriseConfig_5#getAdvanced() advanced} attribute
   * @return A value for advanced
   */
  @Override
  @JsonProperty("advanced")
  public Advanced_3 getAdvanced() {
    return resolveAdvanced();
  }

  /**
   * Returns the value of the {@link EnterpriseConfig_5#getBuildScans() buildScans} attribute
   * @return A value for buildScans
   */
  @Override
  @JsonProperty("buildScans")
  public BuildScans_2 getBuildScans() {
    return resolveBuildScans();
  }

  /**
   * Returns the value of the {@link EnterpriseConfig_5#getBuildCache() buildCache} attribute
   * @return A value for buildCache
   */
  @Override
  @JsonProperty("buildCache")
  public BuildCache_1 getBuildCache() {
    return resolveBuildCache();
  }

  /**
   * Returns the value of the {@link EnterpriseConfig_5#getAuth() auth} attribute
   * @return A value for auth
   */
  @Override
  @JsonProperty("auth")
  public Auth_4 getAuth() {
    return resolveAuth();
  }

  /**
   * Returns the value of the {@link EnterpriseConfig_5#getHelpContact() helpContact} attribute
   * @return A value for helpContact
   */
  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return resolveHelpContact();
  }

  /**
   * Builds instances of type {@link EnterpriseConfigValue2 EnterpriseConfigValue2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_5", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EnterpriseConfig_5.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth5.Builder authBuilder;
    private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
    private @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
    private @Nullable ImmutableBuildCache1.Builder buildCacheBuilder;
    private @Nullable BuildScanSettingsWithStorage.Builder buildScansBuilder;
    private @Nullable ImmutableNetwork.NetworkBuilder networkBuilder;
    private @Nullable ImmutableAdvanced3.Advanced3Builder advancedBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_5} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder from(EnterpriseConfig_5 instance) {
      Objects.requireNonNull(instance, "instance");
      withSystemPassword(instance.getSystemPassword());
      withHelpContact(instance.getHelpContact());
      withDailyMaintenanceTime(instance.getDailyMaintenanceTime());
      withAuth(instance.getAuth());
      Optional<Backups> backupsOptional = instance.getBackups();
      if (backupsOptional.isPresent()) {
        withBackups(backupsOptional);
      }
      Optional<EmailConfig> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        withEmail(emailOptional);
      }
      withBuildCache(instance.getBuildCache());
      withBuildScans(instance.getBuildScans());
      Optional<Network> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        withNetwork(networkOptional);
      }
      withAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("systemPassword")
    public final EnterpriseConfigValue2.Builder withSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("helpContact")
    public final EnterpriseConfigValue2.Builder withHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(toHelpContactConfig(helpContact));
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
    public final EnterpriseConfigValue2.Builder withHelpContactBuilder(ImmutableHelpContact.Builder helpContact) {
      this.helpContactBuilder = helpContact;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("dailyMaintenanceTime")
    public final EnterpriseConfigValue2.Builder withDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("auth")
    public final EnterpriseConfigValue2.Builder withAuth(Auth_4 auth) {
      this.authBuilder = ImmutableAuth5.builder().from(toAuthConfig(auth));
      return this;
    }

    @JsonProperty("auth")
    public final ImmutableAuth5.Builder getAuthBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth5.builder();
      }
      return authBuilder;
    }

    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withAuthBuilder(ImmutableAuth5.Builder auth) {
      this.authBuilder = auth;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_5#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withBackups(Backups backups) {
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
    public final EnterpriseConfigValue2.Builder withBackupsBuilder(ImmutableBackups.BackupsBuilder backups) {
      this.backupsBuilder = backups;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_5#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withBackups(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_5#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withEmail(EmailConfig email) {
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
    public final EnterpriseConfigValue2.Builder withEmailBuilder(ImmutableEmailConfig.ImmutableEmailConfigBuilder email) {
      this.emailBuilder = email;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_5#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withEmail(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailConfigBuilder(email.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("buildCache")
    public final EnterpriseConfigValue2.Builder withBuildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache1.builder().from(toBuildCacheConfig(buildCache));
      return this;
    }

    @JsonProperty("buildCache")
    public final ImmutableBuildCache1.Builder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCache1.builder();
      }
      return buildCacheBuilder;
    }

    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withBuildCacheBuilder(ImmutableBuildCache1.Builder buildCache) {
      this.buildCacheBuilder = buildCache;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("buildScans")
    public final EnterpriseConfigValue2.Builder withBuildScans(BuildScans_2 buildScans) {
      this.buildScansBuilder = BuildScanSettingsWithStorage.builder().from(toBuildScansConfig(buildScans));
      return this;
    }

    @JsonProperty("buildScans")
    public final BuildScanSettingsWithStorage.Builder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = BuildScanSettingsWithStorage.builder();
      }
      return buildScansBuilder;
    }

    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withBuildScansBuilder(BuildScanSettingsWithStorage.Builder buildScans) {
      this.buildScansBuilder = buildScans;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_5#getNetwork() network} to network.
     * @param network The value for network
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withNetwork(Network network) {
      this.networkBuilder = ImmutableNetwork.builder().from(Objects.requireNonNull(network, "network"));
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
    public final EnterpriseConfigValue2.Builder withNetworkBuilder(ImmutableNetwork.NetworkBuilder network) {
      this.networkBuilder = network;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_5#getNetwork() network} to network.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withNetwork(Optional<? extends Network> network) {
      this.networkBuilder = toNetworkBuilder(network.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_5#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("advanced")
    public final EnterpriseConfigValue2.Builder withAdvanced(Advanced_3 advanced) {
      this.advancedBuilder = ImmutableAdvanced3.builder().from(toAdvancedConfig(advanced));
      return this;
    }

    @JsonProperty("advanced")
    public final ImmutableAdvanced3.Advanced3Builder getAdvancedBuilder() {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced3.builder();
      }
      return advancedBuilder;
    }

    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final EnterpriseConfigValue2.Builder withAdvancedBuilder(ImmutableAdvanced3.Advanced3Builder advanced) {
      this.advancedBuilder = advanced;
      return this;
    }

    /**
     * Clears the value of this {@code Builder} for reuse.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public EnterpriseConfigValue2.Builder clear() {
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
     * Builds a new {@link EnterpriseConfigValue2 EnterpriseConfigValue2}.
     * @return An immutable instance of EnterpriseConfig_5
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EnterpriseConfigValue2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EnterpriseConfigValue2(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_5, some of required attributes are not set " + attributes;
    }

    private @Nullable static ImmutableHelpContact unwrapHelpContactBuilder(@Nullable ImmutableHelpContact.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private @Nullable static ImmutableHelpContact toHelpContactConfig(@Nullable HelpContact value) {
      if (value == null) return null;
      return ImmutableHelpContact.builder().from(value).build();
    }

    private @Nullable static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact value) {
      if (value == null) return null;
      return ImmutableHelpContact.builder().from(value);
    }

    private @Nullable static ImmutableAuth5 unwrapAuthBuilder(@Nullable ImmutableAuth5.Builder builder) {
      if (builder == null) return null;
      return builder.build2();
    }

    private @Nullable static ImmutableAuth5 toAuthConfig(@Nullable Auth_4 value) {
      if (value == null) return null;
      return ImmutableAuth5.builder().from(value).build2();
    }

    private @Nullable static ImmutableAuth5.Builder toAuthBuilder(@Nullable Auth_4 value) {
      if (value == null) return null;
      return ImmutableAuth5.builder().from(value);
    }

    private @Nullable static ImmutableBackups unwrapBackupsBuilder(@Nullable ImmutableBackups.BackupsBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private @Nullable static ImmutableBackups toBackupsConfig(@Nullable Backups value) {
      if (value == null) return null;
      return ImmutableBackups.builder().from(value).build();
    }

    private @Nullable static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups value) {
      if (value == null) return null;
      return ImmutableBackups.builder().from(value);
    }

    private @Nullable static ImmutableEmailConfig unwrapEmailBuilder(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
      if (builder == null) return null;
      return builder.build2();
    }

    private @Nullable static ImmutableEmailConfig toEmailConfigValue(@Nullable EmailConfig value) {
      if (value == null) return null;
      return ImmutableEmailConfig.builder().from(value).build2();
    }

    private @Nullable static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailConfigBuilder(@Nullable EmailConfig value) {
      if (value == null) return null;
      return ImmutableEmailConfig.builder().from(value);
    }

    private @Nullable static ImmutableBuildCache1 unwrapBuildCacheBuilder(@Nullable ImmutableBuildCache1.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private @Nullable static ImmutableBuildCache1 toBuildCacheConfig(@Nullable BuildCache_1 value) {
      if (value == null) return null;
      return ImmutableBuildCache1.builder().from(value).build();
    }

    private @Nullable static ImmutableBuildCache1.Builder toBuildCacheBuilder(@Nullable BuildCache_1 value) {
      if (value == null) return null;
      return ImmutableBuildCache1.builder().from(value);
    }

    private @Nullable static BuildScanSettingsWithStorage unwrapBuildScansBuilder(@Nullable BuildScanSettingsWithStorage.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private @Nullable static BuildScanSettingsWithStorage toBuildScansConfig(@Nullable BuildScans_2 value) {
      if (value == null) return null;
      return BuildScanSettingsWithStorage.builder().from(value).build();
    }

    private @Nullable static BuildScanSettingsWithStorage.Builder toBuildScansBuilder(@Nullable BuildScans_2 value) {
      if (value == null) return null;
      return BuildScanSettingsWithStorage.builder().from(value);
    }

    private @Nullable static ImmutableNetwork unwrapNetworkBuilder(@Nullable ImmutableNetwork.NetworkBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private @Nullable static ImmutableNetwork toNetworkConfig(@Nullable Network value) {
      if (value == null) return null;
      return ImmutableNetwork.builder().from(value).build();
    }

    private @Nullable static ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network value) {
      if (value == null) return null;
      return ImmutableNetwork.builder().from(value);
    }

    private @Nullable static ImmutableAdvanced3 unwrapAdvancedBuilder(@Nullable ImmutableAdvanced3.Advanced3Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private @Nullable static ImmutableAdvanced3 toAdvancedConfig(@Nullable Advanced_3 value) {
      if (value == null) return null;
      return ImmutableAdvanced3.builder().from(value).build();
    }

    private @Nullable static ImmutableAdvanced3.Advanced3Builder toAdvancedBuilder(@Nullable Advanced_3 value) {
      if (value == null) return null;
      return ImmutableAdvanced3.builder().from(value);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * {@code EnterpriseConfig_5} JSON delegate.
   */
  @Generated(from = "EnterpriseConfig_5", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonDelegate implements EnterpriseConfig_5 {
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
    public void setAuth(Auth_4 auth) {
      this.auth = auth;
    }
    @Nullable Auth_4 auth;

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
    public void setBuildCache(BuildCache_1 buildCache) {
      this.buildCache = buildCache;
    }
    @Nullable BuildCache_1 buildCache;

    @JsonProperty("buildScans")
    public void setBuildScans(BuildScans_2 buildScans) {
      this.buildScans = buildScans;
    }
    @Nullable BuildScans_2 buildScans;

    @JsonProperty("network")
    public void setNetwork(Optional<Network> network) {
      this.network = network;
    }
    @Nullable Optional<Network> network = Optional.empty();

    @JsonProperty("advanced")
    public void setAdvanced(Advanced_3 advanced) {
      this.advanced = advanced;
    }
    @Nullable Advanced_3 advanced;

    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }

    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }

    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }

    @Override
    public Auth_4 getAuth() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<EmailConfig> getEmail() { throw new UnsupportedOperationException(); }

    @Override
    public BuildCache_1 getBuildCache() { throw new UnsupportedOperationException(); }

    @Override
    public BuildScans_2 getBuildScans() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Network> getNetwork() { throw new UnsupportedOperationException(); }

    @Override
    public Advanced_3 getAdvanced() { throw new UnsupportedOperationException(); }
  }
}
