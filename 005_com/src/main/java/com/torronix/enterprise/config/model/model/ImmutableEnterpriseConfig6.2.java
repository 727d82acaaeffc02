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

/**
 * Immutable implementation of {@link EnterpriseConfig_6}.
 */
@Immutable
@Generated(from = "EnterpriseConfig_6", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableEnterpriseConfig6
    implements EnterpriseConfig_6 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth6 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache1 buildCache;
  private final BuildScanSettingsWithStorage buildScans;
  private final @Nullable Network network;
  private final ImmutableAdvanced4 advanced;
  private ImmutableEnterpriseConfig6(Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.network = buildNetwork(builder.networkBuilder);
    if (builder.helpContactBuilder != null) {
      lazyState.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      lazyState.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      lazyState.setAuth(buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      lazyState.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      lazyState.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.advancedBuilder != null) {
      lazyState.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    this.helpContact = lazyState.resolveHelpContact();
    this.dailyMaintenanceTime = lazyState.resolveDailyMaintenanceTime();
    this.auth = lazyState.resolveAuth();
    this.buildCache = lazyState.resolveBuildCache();
    this.buildScans = lazyState.resolveBuildScans();
    this.advanced = lazyState.resolveAdvanced();
    this.lazyState = null;
  }
  private ImmutableEnterpriseConfig6(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth6 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache1 buildCache,
      BuildScanSettingsWithStorage buildScans,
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
    this.network = network;
    this.advanced = advanced;
    this.lazyState = null;
  }
  private transient volatile LazyAttributes lazyState = new LazyAttributes();
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  @Generated(from = "EnterpriseConfig_6", generator = "Immutables")
  private final class LazyAttributes {
    private byte helpContactState;
    private ImmutableHelpContact helpContact;
    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (helpContactState == STATE_UNINITIALIZED) {
        helpContactState = STATE_INITIALIZING;
        helpContact = helpContactOf(defaultHelpContact());
        helpContactState = STATE_INITIALIZED;
      }
      return helpContact;
    }
    void setHelpContact(ImmutableHelpContact value) {
      this.helpContact = value;
      this.helpContactState = STATE_INITIALIZED;
    }

    private byte dailyMaintenanceTimeState;
    private TimeOfDay dailyMaintenanceTime;
    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (dailyMaintenanceTimeState == STATE_UNINITIALIZED) {
        dailyMaintenanceTimeState = STATE_INITIALIZING;
        dailyMaintenanceTime = Objects.requireNonNull(defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_INITIALIZED;
      }
      return dailyMaintenanceTime;
    }
    void setDailyMaintenanceTime(TimeOfDay value) {
      this.dailyMaintenanceTime = value;
      this.dailyMaintenanceTimeState = STATE_INITIALIZED;
    }

    private byte authState;
    private ImmutableAuth6 auth;
    ImmutableAuth6 resolveAuth() {
      if (authState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (authState == STATE_UNINITIALIZED) {
        authState = STATE_INITIALIZING;
        auth = authOf(defaultAuth());
        authState = STATE_INITIALIZED;
      }
      return auth;
    }
    void setAuth(ImmutableAuth6 value) {
      this.auth = value;
      this.authState = STATE_INITIALIZED;
    }

    private byte buildCacheState;
    private ImmutableBuildCache1 buildCache;
    ImmutableBuildCache1 resolveBuildCache() {
      if (buildCacheState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (buildCacheState == STATE_UNINITIALIZED) {
        buildCacheState = STATE_INITIALIZING;
        buildCache = buildCacheOf(defaultBuildCache());
        buildCacheState = STATE_INITIALIZED;
      }
      return buildCache;
    }
    void setBuildCache(ImmutableBuildCache1 value) {
      this.buildCache = value;
      this.buildCacheState = STATE_INITIALIZED;
    }

    private byte buildScansState;
    private BuildScanSettingsWithStorage buildScans;
    BuildScanSettingsWithStorage resolveBuildScans() {
      if (buildScansState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (buildScansState == STATE_UNINITIALIZED) {
        buildScansState = STATE_INITIALIZING;
        buildScans = buildScansOf(defaultBuildScans());
        buildScansState = STATE_INITIALIZED;
      }
      return buildScans;
    }
    void setBuildScans(BuildScanSettingsWithStorage value) {
      this.buildScans = value;
      this.buildScansState = STATE_INITIALIZED;
    }

    private byte advancedState;
    private ImmutableAdvanced4 advanced;
    ImmutableAdvanced4 resolveAdvanced() {
      if (advancedState == STATE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (advancedState == STATE_UNINITIALIZED) {
        advancedState = STATE_INITIALIZING;
        advanced = advancedOf(defaultAdvanced());
        advancedState = STATE_INITIALIZED;
      }
      return advanced;
    }
    void setAdvanced(ImmutableAdvanced4 value) {
      this.advanced = value;
      this.advancedState = STATE_INITIALIZED;
    }
    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_INITIALIZING) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_INITIALIZING) attributes.add("auth");
      if (buildCacheState == STATE_INITIALIZING) attributes.add("buildCache");
      if (buildScansState == STATE_INITIALIZING) attributes.add("buildScans");
      if (advancedState == STATE_INITIALIZING) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_6, attribute initializers form cycle " + attributes;
    }
  }
  private HelpContact defaultHelpContact() {
    return EnterpriseConfig_6.super.getHelpContact();
  }
  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_6.super.getDailyMaintenanceTime();
  }
  private Auth_5 defaultAuth() {
    return EnterpriseConfig_6.super.getAuth();
  }
  private BuildCache_1 defaultBuildCache() {
    return EnterpriseConfig_6.super.getBuildCache();
  }
  private BuildScans_2 defaultBuildScans() {
    return EnterpriseConfig_6.super.getBuildScans();
  }
  private Advanced_4 defaultAdvanced() {
    return EnterpriseConfig_6.super.getAdvanced();
  }
  /**
   * @return the value of the {@code systemPassword} attribute
   */
  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }
  /**
   * @return the value of the {@code helpContact} attribute
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactValue() {
    LazyAttributes lazy = lazyState;
    return lazy != null
        ? lazy.resolveHelpContact()
        : this.helpContact;
  }
  /**
   * @return the value of the {@code dailyMaintenanceTime} attribute
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    LazyAttributes lazy = lazyState;
    return lazy != null
        ? lazy.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }
  /**
   * @return the value of the {@code auth} attribute
   */
  @JsonProperty("auth")
  public ImmutableAuth6 getAuthValue() {
    LazyAttributes lazy = lazyState;
    return lazy != null
        ? lazy.resolveAuth()
        : this.auth;
  }
  /**
   * @return an optional value for the {@code backups} attribute
   */
  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }
  /**
   * @return an optional value for the {@code email} attribute
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }
  /**
   * @return the value of the {@code buildCache} attribute
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache1 getBuildCacheValue() {
    LazyAttributes lazy = lazyState;
    return lazy != null
        ? lazy.resolveBuildCache()
        : this.buildCache;
  }
  /**
   * @return the value of the {@code buildScans} attribute
   */
  @JsonProperty("buildScans")
  public BuildScanSettingsWithStorage getBuildScansValue() {
    LazyAttributes lazy = lazyState;
    return lazy != null
        ? lazy.resolveBuildScans()
        : this.buildScans;
  }
  /**
   * @return an optional value for the {@code network} attribute
   */
  @JsonProperty("network")
  @Override
  public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }
  /**
   * @return the value of the {@code advanced} attribute
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced4 getAdvancedValue() {
    LazyAttributes lazy = lazyState;
    return lazy != null
        ? lazy.resolveAdvanced()
        : this.advanced;
  }
  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withAuth(Auth_5 value) {
    if (this.auth == value) return this;
    ImmutableAuth6 newValue = ImmutableAuth6.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_6#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_6#getBackups() backups} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    return this.backups == value ? this : new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_6#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_6#getEmail() email} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    return this.email == value ? this : new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBuildCache(BuildCache_1 value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBuildScans(BuildScans_2 value) {
    if (this.buildScans == value) return this;
    BuildScanSettingsWithStorage newValue = BuildScanSettingsWithStorage.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_6#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withNetwork(Network value) {
    @Nullable Network newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_6#getNetwork() network} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withNetwork(Optional<? extends Network> optional) {
    @Nullable Network value = optional.orElse(null);
    return this.network == value ? this : new ImmutableEnterpriseConfig6(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withAdvanced(Advanced_4 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced4 newValue = ImmutableAdvanced4.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(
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
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig6} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig6
        && equalTo(0, (ImmutableEnterpriseConfig6) another);
  }
  @SuppressWarnings("MethodCanBeStatic")
  private boolean equalTo(int synthetic, ImmutableEnterpriseConfig6 another) {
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
   * Builds an instance from the values read by Jackson into the delegate {@code JsonInput}.
   * @param json The delegate holding the deserialized attribute values
   * @return An immutable EnterpriseConfig_6 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig6 fromJson(JsonInput json) {
    Builder builder = ImmutableEnterpriseConfig6.builder();
    if (json.systemPassword != null) {
      builder.systemPassword(json.systemPassword);
    }
    if (json.helpContact != null) {
      builder.helpContact(json.helpContact);
    }
    if (json.dailyMaintenanceTime != null) {
      builder.dailyMaintenanceTime(json.dailyMaintenanceTime);
    }
    if (json.auth != null) {
      builder.auth(json.auth);
    }
    if (json.backups != null) {
      builder.backups(json.backups);
    }
    if (json.email != null) {
      builder.email(json.email);
    }
    if (json.buildCache != null) {
      builder.buildCache(json.buildCache);
    }
    if (json.buildScans != null) {
      builder.buildScans(json.buildScans);
    }
    if (json.network != null) {
      builder.network(json.network);
    }
    if (json.advanced != null) {
      builder.advanced(json.advanced);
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
  public static ImmutableEnterpriseConfig6 from(EnterpriseConfig_6 instance) {
    if (instance instanceof ImmutableEnterpriseConfig6) {
      return (ImmutableEnterpriseConfig6) instance;
    }
    return ImmutableEnterpriseConfig6.builder()
        .from(instance)
        .build();
  }
  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig6 ImmutableEnterpriseConfig6}.
   * <pre>
   * ImmutableEnterpriseConfig6.builder()
   *    .systemPassword(com.torronix.enterprise.config.model.model.HashedSecret) // required {@link EnterpriseConfig_6#getSystemPassword() systemPassword}
   *    .helpContact(com.torronix.enterprise.config.model.model.HelpContact) // optional {@link EnterpriseConfig_6#getHelpContact() helpContact}
   *    .dailyMaintenanceTime(com.torronix.enterprise.config.model.model.TimeOfDay) // optional {@link EnterpriseConfig_6#getDailyMaintenanceTime() dailyMaintenanceTime}
   *    .auth(com.torronix.enterprise.config.model.model.Auth_5) // optional {@link EnterpriseConfig_6#getAuth() auth}
   *    .backups(com.torronix.enterprise.config.model.model.Backups) // optional {@link EnterpriseConfig_6#getBackups() backups}
   *    .email(com.torronix.enterprise.config.model.model.EmailConfig) // optional {@link EnterpriseConfig_6#getEmail() email}
   *    .buildCache(com.torronix.enterprise.config.model.model.BuildCache_1) // optional {@link EnterpriseConfig_6#getBuildCache() buildCache}
   *    .buildScans(com.torronix.enterprise.config.model.model.BuildScans_2) // optional {@link EnterpriseConfig_6#getBuildScans() buildScans}
   *    .network(com.torronix.enterprise.config.model.model.Network) // optional {@link EnterpriseConfig_6#getNetwork() network}
   *    .advanced(com.torronix.enterprise.config.model.model.Advanced_4) // optional {@link EnterpriseConfig_6#getAdvanced() advanced}
   *    .build();
   * </pre>
   * @return A new ImmutableEnterpriseConfig6 builder
   */
  public static Builder builder() {
    return new Builder();
  }
  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig6 ImmutableEnterpriseConfig6}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_6", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EnterpriseConfig_6.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth6.Builder authBuilder;
    private @Nullable ImmutableBackups.Builder backupsBuilder;
    private @Nullable ImmutableEmailConfig.Builder emailBuilder;
    private @Nullable ImmutableBuildCache1.Builder buildCacheBuilder;
    private @Nullable BuildScanSettingsWithStorage.Builder buildScansBuilder;
    private @Nullable ImmutableNetwork.Builder networkBuilder;
    private @Nullable ImmutableAdvanced4.Builder advancedBuilder;
    private Builder() {
    }

    @Override
    public Buildable buildAsBuildable() {
      return build();
    }
    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_6} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EnterpriseConfig_6 instance) {
      Objects.requireNonNull(instance, "instance");
      systemPassword(instance.getSystemPassword());
      helpContact(instance.getHelpContact());
      dailyMaintenanceTime(instance.getDailyMaintenanceTime());
      auth(instance.getAuth());
      Optional<Backups> backupsOptional = instance.getBackups();
      if (backupsOptional.isPresent()) {
        backups(backupsOptional);
      }
      Optional<EmailConfig> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        email(emailOptional);
      }
      buildCache(instance.getBuildCache());
      buildScans(instance.getBuildScans());
      Optional<Network> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        network(networkOptional);
      }
      advanced(instance.getAdvanced());
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("systemPassword")
    @CanIgnoreReturnValue 
    public final Builder systemPassword(HashedSecret systemPassword) {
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
    public final Builder helpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(helpContactOf(helpContact));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for helpContact
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder helpContactBuilder() {
      if (this.helpContactBuilder == null) {
        this.helpContactBuilder = ImmutableHelpContact.builder();
      }
      return this.helpContactBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getHelpContact() helpContact} attribute.
     * @param builder Existing or new builder for helpContact
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder helpContact(ImmutableHelpContact.Builder builder) {
      this.helpContactBuilder = builder;
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * <em>If not set, this attribute will have a default value as returned by the initializer of {@link EnterpriseConfig_6#getDailyMaintenanceTime() dailyMaintenanceTime}.</em>
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dailyMaintenanceTime")
    @CanIgnoreReturnValue 
    public final Builder dailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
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
    public final Builder auth(Auth_5 auth) {
      this.authBuilder = ImmutableAuth6.builder().from(authOf(auth));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for auth
     */
    @JsonProperty("auth")
    public final ImmutableAuth6.Builder authBuilder() {
      if (this.authBuilder == null) {
        this.authBuilder = ImmutableAuth6.builder();
      }
      return this.authBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getAuth() auth} attribute.
     * @param builder Existing or new builder for auth
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder auth(ImmutableAuth6.Builder builder) {
      this.authBuilder = builder;
      return this;
    }
    /**
     * Initializes the optional value {@link EnterpriseConfig_6#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder backups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getBackups() backups} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for backups
     */
    @JsonProperty("backups")
    public final ImmutableBackups.Builder backupsBuilder() {
      if (this.backupsBuilder == null) {
        this.backupsBuilder = ImmutableBackups.builder();
      }
      return this.backupsBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getBackups() backups} attribute.
     * @param builder Existing or new builder for backups
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder backups(ImmutableBackups.Builder builder) {
      this.backupsBuilder = builder;
      return this;
    }
    /**
     * Sets or replaces presence of the optional value {@link EnterpriseConfig_6#getBackups() backups}.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder backups(Optional<? extends Backups> backups) {
      this.backupsBuilder = backupsBuilderOf(backups.orElse(null));
      return this;
    }
    /**
     * Initializes the optional value {@link EnterpriseConfig_6#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder email(EmailConfig email) {
      this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getEmail() email} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for email
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.Builder emailBuilder() {
      if (this.emailBuilder == null) {
        this.emailBuilder = ImmutableEmailConfig.builder();
      }
      return this.emailBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getEmail() email} attribute.
     * @param builder Existing or new builder for email
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder email(ImmutableEmailConfig.Builder builder) {
      this.emailBuilder = builder;
      return this;
    }
    /**
     * Sets or replaces presence of the optional value {@link EnterpriseConfig_6#getEmail() email}.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder email(Optional<? extends EmailConfig> email) {
      this.emailBuilder = emailBuilderOf(email.orElse(null));
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder buildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache1.builder().from(buildCacheOf(buildCache));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for buildCache
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache1.Builder buildCacheBuilder() {
      if (this.buildCacheBuilder == null) {
        this.buildCacheBuilder = ImmutableBuildCache1.builder();
      }
      return this.buildCacheBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getBuildCache() buildCache} attribute.
     * @param builder Existing or new builder for buildCache
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder buildCache(ImmutableBuildCache1.Builder builder) {
      this.buildCacheBuilder = builder;
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder buildScans(BuildScans_2 buildScans) {
      this.buildScansBuilder = BuildScanSettingsWithStorage.builder().from(buildScansOf(buildScans));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for buildScans
     */
    @JsonProperty("buildScans")
    public final BuildScanSettingsWithStorage.Builder buildScansBuilder() {
      if (this.buildScansBuilder == null) {
        this.buildScansBuilder = BuildScanSettingsWithStorage.builder();
      }
      return this.buildScansBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getBuildScans() buildScans} attribute.
     * @param builder Existing or new builder for buildScans
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder buildScans(BuildScanSettingsWithStorage.Builder builder) {
      this.buildScansBuilder = builder;
      return this;
    }
    /**
     * Initializes the optional value {@link EnterpriseConfig_6#getNetwork() network} to network.
     * @param network The value for network
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder network(Network network) {
      this.networkBuilder = ImmutableNetwork.builder().copyFrom(Objects.requireNonNull(network, "network"));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getNetwork() network} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for network
     */
    @JsonProperty("network")
    public final ImmutableNetwork.Builder networkBuilder() {
      if (this.networkBuilder == null) {
        this.networkBuilder = ImmutableNetwork.builder();
      }
      return this.networkBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getNetwork() network} attribute.
     * @param builder Existing or new builder for network
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder network(ImmutableNetwork.Builder builder) {
      this.networkBuilder = builder;
      return this;
    }
    /**
     * Sets or replaces presence of the optional value {@link EnterpriseConfig_6#getNetwork() network}.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder network(Optional<? extends Network> network) {
      this.networkBuilder = networkBuilderOf(network.orElse(null));
      return this;
    }
    /**
     * Initializes the value for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder advanced(Advanced_4 advanced) {
      this.advancedBuilder = ImmutableAdvanced4.builder().from(advancedOf(advanced));
      return this;
    }
    /**
     * Returns builder for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
     * If absent, a new empty builder is created.
     * @return Existing or newly created builder for advanced
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced4.Builder advancedBuilder() {
      if (this.advancedBuilder == null) {
        this.advancedBuilder = ImmutableAdvanced4.builder();
      }
      return this.advancedBuilder;
    }
    /**
     * Sets ability to build new or update existing builder for the {@link EnterpriseConfig_6#getAdvanced() advanced} attribute.
     * @param builder Existing or new builder for advanced
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder advanced(ImmutableAdvanced4.Builder builder) {
      this.advancedBuilder = builder;
      return this;
    }
    /**
     * Clears the value of this {@code Builder} by undoing all previous 
     * settings and reverting to default values.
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
     * Builds a new {@link ImmutableEnterpriseConfig6 ImmutableEnterpriseConfig6}.
     * @return An immutable instance of EnterpriseConfig_6
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig6 build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig6(this);
    }
    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_6, some of required attributes are not set " + attributes;
    }
  }
  @Generated(from = "EnterpriseConfig_6", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonInput implements EnterpriseConfig_6 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_5 auth;
    @Nullable Optional<Backups> backups = Optional.empty();
    @Nullable Optional<EmailConfig> email = Optional.empty();
    @Nullable BuildCache_1 buildCache;
    @Nullable BuildScans_2 buildScans;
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
    public void setAuth(Auth_5 auth) {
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
    public void setBuildCache(BuildCache_1 buildCache) {
      this.buildCache = buildCache;
    }
    @JsonProperty("buildScans")
    public void setBuildScans(BuildScans_2 buildScans) {
      this.buildScans = buildScans;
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
    public Optional<Network> getNetwork() { throw new UnsupportedOperationException(); }
    @Override
    public Advanced_4 getAdvanced() { throw new UnsupportedOperationException(); }
  }
  /**
   * @return the value of the {@code advanced} attribute
   */
  @Override
  @JsonProperty("advanced")
  public Advanced_4 getAdvanced() {
    return getAdvancedValue();
  }
  /**
   * @return the value of the {@code buildScans} attribute
   */
  @Override
  @JsonProperty("buildScans")
  public BuildScans_2 getBuildScans() {
    return getBuildScansValue();
  }
  /**
   * @return the value of the {@code buildCache} attribute
   */
  @Override
  @JsonProperty("buildCache")
  public BuildCache_1 getBuildCache() {
    return getBuildCacheValue();
  }
  /**
   * @return the value of the {@code auth} attribute
   */
  @Override
  @JsonProperty("auth")
  public Auth_5 getAuth() {
    return getAuthValue();
  }
  /**
   * @return the value of the {@code helpContact} attribute
   */
  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getHelpContactValue();
  }
  private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableHelpContact helpContactOf(@Nullable HelpContact instance) {
    return instance == null ? null : ImmutableHelpContact.builder().from(instance).build();
  }
  private static @Nullable ImmutableHelpContact.Builder helpContactBuilderOf(@Nullable HelpContact instance) {
    return instance == null ? null : ImmutableHelpContact.builder().from(instance);
  }
  private static @Nullable ImmutableAuth6 buildAuth(@Nullable ImmutableAuth6.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableAuth6 authOf(@Nullable Auth_5 instance) {
    return instance == null ? null : ImmutableAuth6.builder().from(instance).build();
  }
  private static @Nullable ImmutableAuth6.Builder authBuilderOf(@Nullable Auth_5 instance) {
    return instance == null ? null : ImmutableAuth6.builder().from(instance);
  }
  private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableBackups backupsOf(@Nullable Backups instance) {
    return instance == null ? null : ImmutableBackups.builder().from(instance).build();
  }
  private static @Nullable ImmutableBackups.Builder backupsBuilderOf(@Nullable Backups instance) {
    return instance == null ? null : ImmutableBackups.builder().from(instance);
  }
  private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableEmailConfig emailOf(@Nullable EmailConfig instance) {
    return instance == null ? null : ImmutableEmailConfig.builder().from(instance).build();
  }
  private static @Nullable ImmutableEmailConfig.Builder emailBuilderOf(@Nullable EmailConfig instance) {
    return instance == null ? null : ImmutableEmailConfig.builder().from(instance);
  }
  private static @Nullable ImmutableBuildCache1 buildBuildCache(@Nullable ImmutableBuildCache1.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableBuildCache1 buildCacheOf(@Nullable BuildCache_1 instance) {
    return instance == null ? null : ImmutableBuildCache1.builder().from(instance).build();
  }
  private static @Nullable ImmutableBuildCache1.Builder buildCacheBuilderOf(@Nullable BuildCache_1 instance) {
    return instance == null ? null : ImmutableBuildCache1.builder().from(instance);
  }
  private static @Nullable BuildScanSettingsWithStorage buildBuildScans(@Nullable BuildScanSettingsWithStorage.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable BuildScanSettingsWithStorage buildScansOf(@Nullable BuildScans_2 instance) {
    return instance == null ? null : BuildScanSettingsWithStorage.builder().from(instance).build();
  }
  private static @Nullable BuildScanSettingsWithStorage.Builder buildScansBuilderOf(@Nullable BuildScans_2 instance) {
    return instance == null ? null : BuildScanSettingsWithStorage.builder().from(instance);
  }
  private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableNetwork networkOf(@Nullable Network instance) {
    return instance == null ? null : ImmutableNetwork.builder().copyFrom(instance).build();
  }
  private static @Nullable ImmutableNetwork.Builder networkBuilderOf(@Nullable Network instance) {
    return instance == null ? null : ImmutableNetwork.builder().copyFrom(instance);
  }
  private static @Nullable ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
    return builder == null ? null : builder.build();
  }
  private static @Nullable ImmutableAdvanced4 advancedOf(@Nullable Advanced_4 instance) {
    return instance == null ? null : ImmutableAdvanced4.builder().from(instance).build();
  }
  private static @Nullable ImmutableAdvanced4.Builder advancedBuilderOf(@Nullable Advanced_4 instance) {
    return instance == null ? null : ImmutableAdvanced4.builder().from(instance);
  }
}
