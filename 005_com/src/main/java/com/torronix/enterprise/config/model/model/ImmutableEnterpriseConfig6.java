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
@Generated(from = "EnterpriseConfig_4", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEnterpriseConfig6
implements EnterpriseConfig_4 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth4 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache1 buildCache;
  private final BuildScanSettings buildScans;
  private final @Nullable X509CertificateSet additionalTrust;
  private final ImmutableAdvanced2 advanced;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private volatile transient LazyValues lazyValues;

  private ImmutableEnterpriseConfig6(Builder builder) {
    this.lazyValues = new LazyValues();
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.additionalTrust = builder.additionalTrust;
    if (builder.helpContactBuilder != null) {
      lazyValues.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    
    if (builder.dailyMaintenanceTime != null) {
      lazyValues.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    
    if (builder.authBuilder != null) {
      lazyValues.setAuth(buildAuth(builder.authBuilder));
    }
    
    if (builder.buildCacheBuilder != null) {
      lazyValues.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    
    if (builder.buildScansBuilder != null) {
      lazyValues.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    
    if (builder.advancedBuilder != null) {
      lazyValues.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    
    this.helpContact = lazyValues.resolveHelpContact();
    this.dailyMaintenanceTime = lazyValues.resolveDailyMaintenanceTime();
    this.auth = lazyValues.resolveAuth();
    this.buildCache = lazyValues.resolveBuildCache();
    this.buildScans = lazyValues.resolveBuildScans();
    this.advanced = lazyValues.resolveAdvanced();
    this.lazyValues = null;
  }

  private ImmutableEnterpriseConfig6(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth4 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache1 buildCache,
      BuildScanSettings buildScans,
      @Nullable X509CertificateSet additionalTrust,
      ImmutableAdvanced2 advanced) {
    this.lazyValues = new LazyValues();
    this.systemPassword = systemPassword;
    this.helpContact = helpContact;
    this.dailyMaintenanceTime = dailyMaintenanceTime;
    this.auth = auth;
    this.backups = backups;
    this.email = email;
    this.buildCache = buildCache;
    this.buildScans = buildScans;
    this.additionalTrust = additionalTrust;
    this.advanced = advanced;
    this.lazyValues = null;
  }

  private HelpContact defaultHelpContact() {
    return EnterpriseConfig_4.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_4.super.getDailyMaintenanceTime();
  }

  private Auth_3 defaultAuth() {
    return EnterpriseConfig_4.super.getAuth();
  }

  private BuildCache_1 defaultBuildCache() {
    return EnterpriseConfig_4.super.getBuildCache();
  }

  private BuildScans_1 defaultBuildScans() {
    return EnterpriseConfig_4.super.getBuildScans();
  }

  private Advanced_2 defaultAdvanced() {
    return EnterpriseConfig_4.super.getAdvanced();
  }

  /**
   * @return The value of the {@code systemPassword} attribute
   */
  @JsonProperty(value = "systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * @return The value of the {@code helpContact} attribute
   */
  @JsonProperty(value = "helpContact")
  public ImmutableHelpContact getHelpContactConfig() {
    LazyValues lazyValues = this.lazyValues;
    return lazyValues != null
        ? lazyValues.resolveHelpContact()
        : this.helpContact;
  }

  /**
   * @return The value of the {@code dailyMaintenanceTime} attribute
   */
  @JsonProperty(value = "dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    LazyValues lazyValues = this.lazyValues;
    return lazyValues != null
        ? lazyValues.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  /** @return The value of the {@code auth} attribute */
  @JsonProperty(value = "auth")
  public ImmutableAuth4 getAuthConfig() {
    LazyValues lazyValues = this.lazyValues;
    return lazyValues != null
        ? lazyValues.resolveAuth()
        : this.auth;
  }

  /**
   * @return The value of the {@code backups} attribute
   */
  @JsonProperty(value = "backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @JsonProperty(value = "email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /** @return The value of the {@code buildCache} attribute */
  @JsonProperty(value = "buildCache")
  public ImmutableBuildCache1 getBuildCacheConfig() {
    LazyValues lazyValues = this.lazyValues;
    return lazyValues != null
        ? lazyValues.resolveBuildCache()
        : this.buildCache;
  }

  /** @return The value of the {@code buildScans} attribute */
  @JsonProperty(value = "buildScans")
  public BuildScanSettings getBuildScansConfig() {
    LazyValues lazyValues = this.lazyValues;
    return lazyValues != null
        ? lazyValues.resolveBuildScans()
        : this.buildScans;
  }

  /**
   * @return The value of the {@code additionalTrust} attribute
   */
  @JsonProperty(value = "additionalTrust")
  @Override
  public Optional<X509CertificateSet> getAdditionalTrust() {
    return Optional.ofNullable(additionalTrust);
  }

  /** @return The value of the {@code advanced} attribute */
  @JsonProperty(value = "advanced")
  public ImmutableAdvanced2 getAdvancedConfig() {
    LazyValues lazyValues = this.lazyValues;
    return lazyValues != null
        ? lazyValues.resolveAdvanced()
        : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig6(newValue, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(this.systemPassword, newValue, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, newValue, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withAuth(Auth_3 value) {
    if (this.auth == value) return this;
    ImmutableAuth4 newValue = ImmutableAuth4.builder().mergeFrom(value).build();
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, newValue, this.backups, this.email, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backups
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, newValue, this.email, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_4#getBackups() backups} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, value, this.email, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for email
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, newValue, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_4#getEmail() email} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, value, this.buildCache, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBuildCache(BuildCache_1 value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, newValue, this.buildScans, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withBuildScans(BuildScans_1 value) {
    if (this.buildScans == value) return this;
    BuildScanSettings newValue = BuildScanSettings.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, newValue, this.additionalTrust, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getAdditionalTrust() additionalTrust} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for additionalTrust
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withAdditionalTrust(X509CertificateSet value) {
    @Nullable X509CertificateSet newValue = Objects.requireNonNull(value, "additionalTrust");
    if (this.additionalTrust == newValue) return this;
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, newValue, this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_4#getAdditionalTrust() additionalTrust} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTrust
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withAdditionalTrust(Optional<? extends X509CertificateSet> optional) {
    @Nullable X509CertificateSet value = optional.orElse(null);
    if (this.additionalTrust == value) return this;
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, value, this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_4#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig6 withAdvanced(Advanced_2 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced2 newValue = ImmutableAdvanced2.builder().from(value).build();
    return new ImmutableEnterpriseConfig6(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.additionalTrust, newValue);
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

  private boolean equalTo(int synthetic, ImmutableEnterpriseConfig6 another) {
    return systemPassword.equals(another.systemPassword)
        && helpContact.equals(another.helpContact)
        && dailyMaintenanceTime.equals(another.dailyMaintenanceTime)
        && auth.equals(another.auth)
        && Objects.equals(backups, another.backups)
        && Objects.equals(email, another.email)
        && buildCache.equals(another.buildCache)
        && buildScans.equals(another.buildScans)
        && Objects.equals(additionalTrust, another.additionalTrust)
        && advanced.equals(another.advanced);
  }

  /**
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, {@code buildCache}, {@code buildScans}, {@code additionalTrust}, {@code advanced}.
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
    h += (h << 5) + Objects.hashCode(additionalTrust);
    h += (h << 5) + advanced.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseConfig_4} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_4")
        .omitNullValues()
        .add("systemPassword", systemPassword)
        .add("helpContact", helpContact)
        .add("dailyMaintenanceTime", dailyMaintenanceTime)
        .add("auth", auth)
        .add("backups", backups)
        .add("email", email)
        .add("buildCache", buildCache)
        .add("buildScans", buildScans)
        .add("additionalTrust", additionalTrust)
        .add("advanced", advanced)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig6 fromJson(JsonDelegate json) {
    Builder builder = ImmutableEnterpriseConfig6.builder();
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
    if (json.additionalTrust != null) {
      builder.withAdditionalTrust(json.additionalTrust);
    }
    if (json.advanced != null) {
      builder.withAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of the specified object
   * @param instance The instance to copy
   * @return A copied immutable instance, or the instance itself if it is already immutable
   */
  public static ImmutableEnterpriseConfig6 copyOf(EnterpriseConfig_4 instance) {
    if (instance instanceof ImmutableEnterpriseConfig6) {
      return (ImmutableEnterpriseConfig6) instance;
    }
    return ImmutableEnterpriseConfig6.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig6}.
   * @return A new ImmutableEnterpriseConfig6 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableHelpContact toHelpContactConfig(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance).build();
  }
  private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance);
  }
  private static @Nullable ImmutableAuth4 buildAuth(@Nullable ImmutableAuth4.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableAuth4 toAuthConfig(@Nullable Auth_3 instance) {
    if (instance == null) return null;
    return ImmutableAuth4.builder().mergeFrom(instance).build();
  }
  private static @Nullable ImmutableAuth4.Builder toAuthBuilder(@Nullable Auth_3 instance) {
    if (instance == null) return null;
    return ImmutableAuth4.builder().mergeFrom(instance);
  }
  private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableBackups toBackupsConfig(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance).build();
  }
  private static @Nullable ImmutableBackups.Builder toBackupsBuilder(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance);
  }
  private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableEmailConfig toEmailConfig(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance).build();
  }
  private static @Nullable ImmutableEmailConfig.Builder toEmailBuilder(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance);
  }
  private static @Nullable ImmutableBuildCache1 buildBuildCache(@Nullable ImmutableBuildCache1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableBuildCache1 toBuildCacheConfig(@Nullable BuildCache_1 instance) {
    if (instance == null) return null;
    return ImmutableBuildCache1.builder().from(instance).build();
  }
  private static @Nullable ImmutableBuildCache1.Builder toBuildCacheBuilder(@Nullable BuildCache_1 instance) {
    if (instance == null) return null;
    return ImmutableBuildCache1.builder().from(instance);
  }
  private static @Nullable BuildScanSettings buildBuildScans(@Nullable BuildScanSettings.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable BuildScanSettings toBuildScansConfig(@Nullable BuildScans_1 instance) {
    if (instance == null) return null;
    return BuildScanSettings.builder().from(instance).build();
  }
  private static @Nullable BuildScanSettings.Builder toBuildScansBuilder(@Nullable BuildScans_1 instance) {
    if (instance == null) return null;
    return BuildScanSettings.builder().from(instance);
  }
  private static @Nullable ImmutableAdvanced2 buildAdvanced(@Nullable ImmutableAdvanced2.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableAdvanced2 toAdvancedConfig(@Nullable Advanced_2 instance) {
    if (instance == null) return null;
    return ImmutableAdvanced2.builder().from(instance).build();
  }
  private static @Nullable ImmutableAdvanced2.Builder toAdvancedBuilder(@Nullable Advanced_2 instance) {
    if (instance == null) return null;
    return ImmutableAdvanced2.builder().from(instance);
  }

  /** @return The value of the {@code advanced} attribute */
  @JsonProperty(value = "advanced")
  @Override
  public Advanced_2 getAdvanced() {
    return getAdvancedConfig();
  }

  /** @return The value of the {@code buildScans} attribute */
  @JsonProperty(value = "buildScans")
  @Override
  public BuildScans_1 getBuildScans() {
    return getBuildScansConfig();
  }

  /** @return The value of the {@code buildCache} attribute */
  @JsonProperty(value = "buildCache")
  @Override
  public BuildCache_1 getBuildCache() {
    return getBuildCacheConfig();
  }

  /** @return The value of the {@code auth} attribute */
  @JsonProperty(value = "auth")
  @Override
  public Auth_3 getAuth() {
    return getAuthConfig();
  }

  /**
   * @return The value of the {@code helpContact} attribute
   */
  @JsonProperty(value = "helpContact")
  @Override
  public HelpContact getHelpContact() {
    return getHelpContactConfig();
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig6}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>This builder is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_4", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EnterpriseConfig_4.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    // Bit set of required attributes that have not been set yet
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth4.Builder authBuilder;
    private @Nullable ImmutableBackups.Builder backupsBuilder;
    private @Nullable ImmutableEmailConfig.Builder emailBuilder;
    private @Nullable ImmutableBuildCache1.Builder buildCacheBuilder;
    private @Nullable BuildScanSettings.Builder buildScansBuilder;
    private @Nullable X509CertificateSet additionalTrust;
    private @Nullable ImmutableAdvanced2.Builder advancedBuilder;

    private Builder() {
    }

    @Override
    @CanIgnoreReturnValue
    public final Builder from(EnterpriseConfig_4 instance) {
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
      Optional<X509CertificateSet> additionalTrustOptional = instance.getAdditionalTrust();
      if (additionalTrustOptional.isPresent()) {
        withAdditionalTrust(additionalTrustOptional);
      }
      withAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "systemPassword")
    @CanIgnoreReturnValue
    public final Builder withSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "helpContact")
    @CanIgnoreReturnValue
    public final Builder withHelpContact(HelpContact helpContact) {
      helpContactBuilder = ImmutableHelpContact.builder().from(toHelpContactConfig(helpContact));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getHelpContact() helpContact} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "helpContact")
    public final ImmutableHelpContact.Builder helpContactBuilder() {
      if (helpContactBuilder == null) {
        helpContactBuilder = ImmutableHelpContact.builder();
      }
      return helpContactBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getHelpContact() helpContact}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "helpContact")
    @CanIgnoreReturnValue
    public final Builder withHelpContactBuilder(ImmutableHelpContact.Builder helpContactBuilder) {
      this.helpContactBuilder = helpContactBuilder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "dailyMaintenanceTime")
    @CanIgnoreReturnValue
    public final Builder withDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getAuth() auth} attribute.
     * @param auth The value for auth
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "auth")
    @CanIgnoreReturnValue
    public final Builder withAuth(Auth_3 auth) {
      authBuilder = ImmutableAuth4.builder().mergeFrom(toAuthConfig(auth));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getAuth() auth} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "auth")
    public final ImmutableAuth4.Builder authBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth4.builder();
      }
      return authBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getAuth() auth}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "auth")
    @CanIgnoreReturnValue
    public final Builder withAuthBuilder(ImmutableAuth4.Builder authBuilder) {
      this.authBuilder = authBuilder;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_4#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder withBackups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getBackups() backups} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "backups")
    public final ImmutableBackups.Builder backupsBuilder() {
      if (backupsBuilder == null) {
        backupsBuilder = ImmutableBackups.builder();
      }
      return backupsBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getBackups() backups}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "backups")
    @CanIgnoreReturnValue
    public final Builder withBackupsBuilder(ImmutableBackups.Builder backupsBuilder) {
      this.backupsBuilder = backupsBuilder;
      return this;
    }

    /**
     * Sets or replaces builder for optional attribute {@link EnterpriseConfig_4#getBackups() backups} to the optional value.
     * @param backups The optional of attribute backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "backups")
    @CanIgnoreReturnValue
    public final Builder withBackups(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_4#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder withEmail(EmailConfig email) {
      this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getEmail() email} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "email")
    public final ImmutableEmailConfig.Builder emailBuilder() {
      if (emailBuilder == null) {
        emailBuilder = ImmutableEmailConfig.builder();
      }
      return emailBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getEmail() email}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "email")
    @CanIgnoreReturnValue
    public final Builder withEmailBuilder(ImmutableEmailConfig.Builder emailBuilder) {
      this.emailBuilder = emailBuilder;
      return this;
    }

    /**
     * Sets or replaces builder for optional attribute {@link EnterpriseConfig_4#getEmail() email} to the optional value.
     * @param email The optional of attribute email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "email")
    @CanIgnoreReturnValue
    public final Builder withEmail(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailBuilder(email.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "buildCache")
    @CanIgnoreReturnValue
    public final Builder withBuildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache1.builder().from(toBuildCacheConfig(buildCache));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getBuildCache() buildCache} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "buildCache")
    public final ImmutableBuildCache1.Builder buildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCache1.builder();
      }
      return buildCacheBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getBuildCache() buildCache}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "buildCache")
    @CanIgnoreReturnValue
    public final Builder withBuildCacheBuilder(ImmutableBuildCache1.Builder buildCacheBuilder) {
      this.buildCacheBuilder = buildCacheBuilder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "buildScans")
    @CanIgnoreReturnValue
    public final Builder withBuildScans(BuildScans_1 buildScans) {
      this.buildScansBuilder = BuildScanSettings.builder().from(toBuildScansConfig(buildScans));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getBuildScans() buildScans} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "buildScans")
    public final BuildScanSettings.Builder buildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = BuildScanSettings.builder();
      }
      return buildScansBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getBuildScans() buildScans}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "buildScans")
    @CanIgnoreReturnValue
    public final Builder withBuildScansBuilder(BuildScanSettings.Builder buildScansBuilder) {
      this.buildScansBuilder = buildScansBuilder;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_4#getAdditionalTrust() additionalTrust} to additionalTrust.
     * @param additionalTrust The value for additionalTrust
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder withAdditionalTrust(X509CertificateSet additionalTrust) {
      this.additionalTrust = Objects.requireNonNull(additionalTrust, "additionalTrust");
      return this;
    }

    /**
     * Sets or clears the optional attribute {@link EnterpriseConfig_4#getAdditionalTrust() additionalTrust} from the optional value.
     * @param additionalTrust The optional of attribute additionalTrust
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "additionalTrust")
    @CanIgnoreReturnValue
    public final Builder withAdditionalTrust(Optional<? extends X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_4#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "advanced")
    @CanIgnoreReturnValue
    public final Builder withAdvanced(Advanced_2 advanced) {
      advancedBuilder = ImmutableAdvanced2.builder().from(toAdvancedConfig(advanced));
      return this;
    }

    /**
     * Returns builder for the attribute {@link EnterpriseConfig_4#getAdvanced() advanced} to modify nested builder in place.
     * <br>To ensure that the attribute is non-null, it is always initialized before returning.
     * @return A new or existing instance of builder 
     */
    @JsonProperty(value = "advanced")
    public final ImmutableAdvanced2.Builder advancedBuilder() {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced2.builder();
      }
      return advancedBuilder;
    }

    /**
     * Sets the builder for the attribute {@link EnterpriseConfig_4#getAdvanced() advanced}.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "advanced")
    @CanIgnoreReturnValue
    public final Builder withAdvancedBuilder(ImmutableAdvanced2.Builder advancedBuilder) {
      this.advancedBuilder = advancedBuilder;
      return this;
    }

    /**
     * Resets the builder so the next call to {@link #build()} starts from a cleared state.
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
      additionalTrust = null;
      advancedBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEnterpriseConfig6}.
     * @return An immutable instance of EnterpriseConfig_4
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig6 build() {
      if (initBits != 0) throw new IllegalStateException(missingRequiredAttributes());
      return new ImmutableEnterpriseConfig6(this);
    }

    private String missingRequiredAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_4, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseConfig_4", generator = "Immutables")
  static final class JsonDelegate implements EnterpriseConfig_4 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_3 auth;
    @Nullable Optional<Backups> backups = Optional.empty();
    @Nullable Optional<EmailConfig> email = Optional.empty();
    @Nullable BuildCache_1 buildCache;
    @Nullable BuildScans_1 buildScans;
    @Nullable Optional<X509CertificateSet> additionalTrust = Optional.empty();
    @Nullable Advanced_2 advanced;

    @JsonProperty(value = "systemPassword")
    public void setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = systemPassword;
    }

    @JsonProperty(value = "helpContact")
    public void setHelpContact(HelpContact helpContact) {
      this.helpContact = helpContact;
    }

    @JsonProperty(value = "dailyMaintenanceTime")
    public void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
    }

    @JsonProperty(value = "auth")
    public void setAuth(Auth_3 auth) {
      this.auth = auth;
    }

    @JsonProperty(value = "backups")
    public void setBackups(Optional<Backups> backups) {
      this.backups = backups;
    }

    @JsonProperty(value = "email")
    public void setEmail(Optional<EmailConfig> email) {
      this.email = email;
    }

    @JsonProperty(value = "buildCache")
    public void setBuildCache(BuildCache_1 buildCache) {
      this.buildCache = buildCache;
    }

    @JsonProperty(value = "buildScans")
    public void setBuildScans(BuildScans_1 buildScans) {
      this.buildScans = buildScans;
    }

    @JsonProperty(value = "additionalTrust")
    public void setAdditionalTrust(Optional<X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust;
    }

    @JsonProperty(value = "advanced")
    public void setAdvanced(Advanced_2 advanced) {
      this.advanced = advanced;
    }

    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }

    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }

    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }

    @Override
    public Auth_3 getAuth() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<EmailConfig> getEmail() { throw new UnsupportedOperationException(); }

    @Override
    public BuildCache_1 getBuildCache() { throw new UnsupportedOperationException(); }

    @Override
    public BuildScans_1 getBuildScans() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<X509CertificateSet> getAdditionalTrust() { throw new UnsupportedOperationException(); }

    @Override
    public Advanced_2 getAdvanced() { throw new UnsupportedOperationException(); }
  }

  @Generated(from = "EnterpriseConfig_4", generator = "Immutables")
  private final class LazyValues {
    private byte helpContactState = 0;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == -1) throw new IllegalStateException(missingAttributes());
      if (helpContactState == 0) {
        helpContactState = -1; // initializing
        this.helpContact = toHelpContactConfig(defaultHelpContact());
        helpContactState = 1; // initialized
      }
      return this.helpContact;
    }

    void setHelpContact(ImmutableHelpContact instance) {
      this.helpContact = instance;
      helpContactState = 1;
    }

    private byte dailyMaintenanceTimeState = 0;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == -1) throw new IllegalStateException(missingAttributes());
      if (dailyMaintenanceTimeState == 0) {
        dailyMaintenanceTimeState = -1; // initializing
        this.dailyMaintenanceTime = Objects.requireNonNull(defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = 1; // initialized
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay instance) {
      this.dailyMaintenanceTime = instance;
      dailyMaintenanceTimeState = 1;
    }

    private byte authState = 0;
    private ImmutableAuth4 auth;

    ImmutableAuth4 resolveAuth() {
      if (authState == -1) throw new IllegalStateException(missingAttributes());
      if (authState == 0) {
        authState = -1; // initializing
        this.auth = toAuthConfig(defaultAuth());
        authState = 1; // initialized
      }
      return this.auth;
    }

    void setAuth(ImmutableAuth4 instance) {
      this.auth = instance;
      authState = 1;
    }

    private byte buildCacheState = 0;
    private ImmutableBuildCache1 buildCache;

    ImmutableBuildCache1 resolveBuildCache() {
      if (buildCacheState == -1) throw new IllegalStateException(missingAttributes());
      if (buildCacheState == 0) {
        buildCacheState = -1; // initializing
        this.buildCache = toBuildCacheConfig(defaultBuildCache());
        buildCacheState = 1; // initialized
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache1 instance) {
      this.buildCache = instance;
      buildCacheState = 1;
    }

    private byte buildScansState = 0;
    private BuildScanSettings buildScans;

    BuildScanSettings resolveBuildScans() {
      if (buildScansState == -1) throw new IllegalStateException(missingAttributes());
      if (buildScansState == 0) {
        buildScansState = -1; // initializing
        this.buildScans = toBuildScansConfig(defaultBuildScans());
        buildScansState = 1; // initialized
      }
      return this.buildScans;
    }

    void setBuildScans(BuildScanSettings instance) {
      this.buildScans = instance;
      buildScansState = 1;
    }

    private byte advancedState = 0;
    private ImmutableAdvanced2 advanced;

    ImmutableAdvanced2 resolveAdvanced() {
      if (advancedState == -1) throw new IllegalStateException(missingAttributes());
      if (advancedState == 0) {
        advancedState = -1; // initializing
        this.advanced = toAdvancedConfig(defaultAdvanced());
        advancedState = 1; // initialized
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced2 instance) {
      this.advanced = instance;
      advancedState = 1;
    }

    private String missingAttributes() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == -1) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == -1) attributes.add("dailyMaintenanceTime");
      if (authState == -1) attributes.add("auth");
      if (buildCacheState == -1) attributes.add("buildCache");
      if (buildScansState == -1) attributes.add("buildScans");
      if (advancedState == -1) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_4, attribute initializers form cycle " + attributes;
    }
  }
}
