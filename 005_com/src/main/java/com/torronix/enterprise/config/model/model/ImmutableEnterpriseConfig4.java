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
 * Our instance config
 */
@Generated(from = "EnterpriseConfig_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableEnterpriseConfig4
    implements EnterpriseConfig_2 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth3 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache1 buildCache;
  private final BuildScanSettings buildScans;
  private final @Nullable X509CertificateSet additionalTrust;
  private final ImmutableAdvanced1 advanced;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  // Creates an immutable copy of a {@link EnterpriseConfig_2} value.
  // Uses accessors to get values to initialize the new immutable instance.
  // If an instance is already immutable, it is returned as is.
  public static ImmutableEnterpriseConfig4 copyOf(EnterpriseConfig_2 instance) {
    if (instance instanceof ImmutableEnterpriseConfig4) {
      return (ImmutableEnterpriseConfig4) instance;
    }
    return ImmutableEnterpriseConfig4.builder()
        .from(instance)
        .build();
  }

  // Holds defaulted attributes while the instance is being built; cleared afterwards
  private transient volatile LazyAttributes lazyState = new LazyAttributes();

  private final class LazyAttributes {
    private byte helpContactState = STAGE_UNINITIALIZED;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (helpContactState == STAGE_UNINITIALIZED) {
        helpContactState = STAGE_INITIALIZING;
        this.helpContact = toHelpContactSettings(defaultHelpContact());
        helpContactState = STAGE_INITIALIZED;
      }
      return this.helpContact;
    }

    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = STAGE_INITIALIZED;
    }

    private byte dailyMaintenanceTimeState = STAGE_UNINITIALIZED;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (dailyMaintenanceTimeState == STAGE_UNINITIALIZED) {
        dailyMaintenanceTimeState = STAGE_INITIALIZING;
        this.dailyMaintenanceTime = Objects.requireNonNull(defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STAGE_INITIALIZED;
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STAGE_INITIALIZED;
    }

    private byte authState = STAGE_UNINITIALIZED;
    private ImmutableAuth3 auth;

    ImmutableAuth3 resolveAuth() {
      if (authState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (authState == STAGE_UNINITIALIZED) {
        authState = STAGE_INITIALIZING;
        this.auth = toAuthSettings(defaultAuth());
        authState = STAGE_INITIALIZED;
      }
      return this.auth;
    }

    void setAuth(ImmutableAuth3 auth) {
      this.auth = auth;
      authState = STAGE_INITIALIZED;
    }

    private byte buildCacheState = STAGE_UNINITIALIZED;
    private ImmutableBuildCache1 buildCache;

    ImmutableBuildCache1 resolveBuildCache() {
      if (buildCacheState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buildCacheState == STAGE_UNINITIALIZED) {
        buildCacheState = STAGE_INITIALIZING;
        this.buildCache = toBuildCacheSettings(defaultBuildCache());
        buildCacheState = STAGE_INITIALIZED;
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache1 buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STAGE_INITIALIZED;
    }

    private byte buildScansState = STAGE_UNINITIALIZED;
    private BuildScanSettings buildScans;

    BuildScanSettings resolveBuildScans() {
      if (buildScansState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buildScansState == STAGE_UNINITIALIZED) {
        buildScansState = STAGE_INITIALIZING;
        this.buildScans = toBuildScansSettings(defaultBuildScans());
        buildScansState = STAGE_INITIALIZED;
      }
      return this.buildScans;
    }

    void setBuildScans(BuildScanSettings buildScans) {
      this.buildScans = buildScans;
      buildScansState = STAGE_INITIALIZED;
    }

    private byte advancedState = STAGE_UNINITIALIZED;
    private ImmutableAdvanced1 advanced;

    ImmutableAdvanced1 resolveAdvanced() {
      if (advancedState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (advancedState == STAGE_UNINITIALIZED) {
        advancedState = STAGE_INITIALIZING;
        this.advanced = toAdvancedSettings(defaultAdvanced());
        advancedState = STAGE_INITIALIZED;
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced1 advanced) {
      this.advanced = advanced;
      advancedState = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STAGE_INITIALIZING) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STAGE_INITIALIZING) attributes.add("dailyMaintenanceTime");
      if (authState == STAGE_INITIALIZING) attributes.add("auth");
      if (buildCacheState == STAGE_INITIALIZING) attributes.add("buildCache");
      if (buildScansState == STAGE_INITIALIZING) attributes.add("buildScans");
      if (advancedState == STAGE_INITIALIZING) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_2, attribute initializers form cycle " + attributes;
    }
  }

  private HelpContact defaultHelpContact() {
    return EnterpriseConfig_2.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_2.super.getDailyMaintenanceTime();
  }

  private Auth_2 defaultAuth() {
    return EnterpriseConfig_2.super.getAuth();
  }

  private BuildCache_1 defaultBuildCache() {
    return EnterpriseConfig_2.super.getBuildCache();
  }

  private BuildScans_1 defaultBuildScans() {
    return EnterpriseConfig_2.super.getBuildScans();
  }

  private Advanced_1 defaultAdvanced() {
    return EnterpriseConfig_2.super.getAdvanced();
  }

  private ImmutableEnterpriseConfig4(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth3 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache1 buildCache,
      BuildScanSettings buildScans,
      @Nullable X509CertificateSet additionalTrust,
      ImmutableAdvanced1 advanced) {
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
    lazyState = null;
  }

  private ImmutableEnterpriseConfig4(Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.additionalTrust = builder.additionalTrust;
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

  /**
   * System password
   */
  @Override
  @JsonProperty("systemPassword")
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * Help contact
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactSettings() {
    LazyAttributes lazy = lazyState;
    return lazy != null ? lazy.resolveHelpContact() : helpContact;
  }

  /**
   * Daily maintenance time
   * @return The value of the {@code dailyMaintenanceTime} attribute
   */
  @Override
  @JsonProperty("dailyMaintenanceTime")
  public TimeOfDay getDailyMaintenanceTime() {
    LazyAttributes lazy = lazyState;
    return lazy != null ? lazy.resolveDailyMaintenanceTime() : dailyMaintenanceTime;
  }

  /**
   * Authentication settings
   */
  @JsonProperty("auth")
  public ImmutableAuth3 getAuthSettings() {
    LazyAttributes lazy = lazyState;
    return lazy != null ? lazy.resolveAuth() : auth;
  }

  /**
   * Backup configuration
   */
  @Override
  @JsonProperty("backups")
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * Email Configuration
   */
  @Override
  @JsonProperty("email")
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Build Cache
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache1 getBuildCacheSettings() {
    LazyAttributes lazy = lazyState;
    return lazy != null ? lazy.resolveBuildCache() : buildCache;
  }

  /**
   * Build scans
   */
  @JsonProperty("buildScans")
  public BuildScanSettings getBuildScansSettings() {
    LazyAttributes lazy = lazyState;
    return lazy != null ? lazy.resolveBuildScans() : buildScans;
  }

  /**
   * Additional trusted certificates
   */
  @Override
  @JsonProperty("additionalTrust")
  public Optional<X509CertificateSet> getAdditionalTrust() {
    return Optional.ofNullable(additionalTrust);
  }

  /**
   * Advanced settings
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced1 getAdvancedSettings() {
    LazyAttributes lazy = lazyState;
    return lazy != null ? lazy.resolveAdvanced() : advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig4(
        newValue,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        newValue,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        newValue,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withAuth(Auth_2 value) {
    if (this.auth == value) return this;
    ImmutableAuth3 newValue = ImmutableAuth3.builder().from(value).build();
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        newValue,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_2#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        newValue,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_2#getBackups() backups} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups, may be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        value,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_2#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        newValue,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_2#getEmail() email} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email, may be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        value,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withBuildCache(BuildCache_1 value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder().from(value).build();
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        newValue,
        this.buildScans,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withBuildScans(BuildScans_1 value) {
    if (this.buildScans == value) return this;
    BuildScanSettings newValue = BuildScanSettings.builder().from(value).build();
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        newValue,
        this.additionalTrust,
        this.advanced);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link EnterpriseConfig_2#getAdditionalTrust() additionalTrust} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for additionalTrust
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withAdditionalTrust(X509CertificateSet value) {
    @Nullable X509CertificateSet newValue = Objects.requireNonNull(value, "additionalTrust");
    if (this.additionalTrust == newValue) return this;
    return new ImmutableEnterpriseConfig4(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_2#getAdditionalTrust() additionalTrust} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTrust, may be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withAdditionalTrust(Optional<? extends X509CertificateSet> optional) {
    @Nullable X509CertificateSet value = optional.orElse(null);
    if (this.additionalTrust == value) return this;
    return new ImmutableEnterpriseConfig4(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_2#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig4 withAdvanced(Advanced_1 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced1 newValue = ImmutableAdvanced1.builder().from(value).build();
    return new ImmutableEnterpriseConfig4(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.additionalTrust,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig4} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig4
        && equalTo(0, (ImmutableEnterpriseConfig4) another);
  }

  private boolean equalTo(int synthetic, ImmutableEnterpriseConfig4 another) {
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
   * Prints the immutable value {@code EnterpriseConfig_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_2")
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

  /**
   * Creates an immutable copy of {@link HelpContact} through its builder.
   * @param value A {@code HelpContact} instance
   * @return An immutable instance of type {@link HelpContact}
   */
  @Nullable
  private static ImmutableHelpContact toHelpContactSettings(@Nullable HelpContact value) {
    return value == null ? null : ImmutableHelpContact.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link HelpContact}.
   * @param value A {@code HelpContact} instance
   * @return A mutable builder for type {@link HelpContact}
   */
  @Nullable
  private static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact value) {
    return value == null ? null : ImmutableHelpContact.builder().from(value);
  }

  /**
   * Builds an instance of {@link HelpContact} from its builder.
   * @param value A {@code HelpContact} builder
   * @return An immutable instance of type {@link HelpContact}
   */
  @Nullable
  private static ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder value) {
    return (value == null ? null : value.build());
  }

  /**
   * Creates an immutable copy of {@link Auth_2} through its builder.
   * @param value A {@code Auth_2} instance
   * @return An immutable instance of type {@link Auth_2}
   */
  @Nullable
  private static ImmutableAuth3 toAuthSettings(@Nullable Auth_2 value) {
    return value == null ? null : ImmutableAuth3.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link Auth_2}.
   * @param value A {@code Auth_2} instance
   * @return A mutable builder for type {@link Auth_2}
   */
  @Nullable
  private static ImmutableAuth3.Builder toAuthBuilder(@Nullable Auth_2 value) {
    return value == null ? null : ImmutableAuth3.builder().from(value);
  }

  /**
   * Builds an instance of {@link Auth_2} from its builder.
   * @param value A {@code Auth_2} builder
   * @return An immutable instance of type {@link Auth_2}
   */
  @Nullable
  private static ImmutableAuth3 buildAuth(@Nullable ImmutableAuth3.Builder value) {
    return (value == null ? null : value.build());
  }

  /**
   * Creates an immutable copy of {@link Backups} through its builder.
   * @param value A {@code Backups} instance
   * @return An immutable instance of type {@link Backups}
   */
  @Nullable
  private static ImmutableBackups toBackupsSettings(@Nullable Backups value) {
    return value == null ? null : ImmutableBackups.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link Backups}.
   * @param value A {@code Backups} instance
   * @return A mutable builder for type {@link Backups}
   */
  @Nullable
  private static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups value) {
    return value == null ? null : ImmutableBackups.builder().from(value);
  }

  /**
   * Builds an instance of {@link Backups} from its builder.
   * @param value A {@code Backups} builder
   * @return An immutable instance of type {@link Backups}
   */
  @Nullable
  private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder value) {
    return (value == null ? null : value.build());
  }

  /**
   * Creates an immutable copy of {@link EmailConfig} through its builder.
   * @param value A {@code EmailConfig} instance
   * @return An immutable instance of type {@link EmailConfig}
   */
  @Nullable
  private static ImmutableEmailConfig toEmailSettings(@Nullable EmailConfig value) {
    return value == null ? null : ImmutableEmailConfig.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link EmailConfig}.
   * @param value A {@code EmailConfig} instance
   * @return A mutable builder for type {@link EmailConfig}
   */
  @Nullable
  private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailBuilder(@Nullable EmailConfig value) {
    return value == null ? null : ImmutableEmailConfig.builder().from(value);
  }

  /**
   * Builds an instance of {@link EmailConfig} from its builder.
   * @param value A {@code EmailConfig} builder
   * @return An immutable instance of type {@link EmailConfig}
   */
  @Nullable
  private static ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder value) {
    return (value == null ? null : value.build());
  }

  /**
   * Creates an immutable copy of {@link BuildCache_1} through its builder.
   * @param value A {@code BuildCache_1} instance
   * @return An immutable instance of type {@link BuildCache_1}
   */
  @Nullable
  private static ImmutableBuildCache1 toBuildCacheSettings(@Nullable BuildCache_1 value) {
    return value == null ? null : ImmutableBuildCache1.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link BuildCache_1}.
   * @param value A {@code BuildCache_1} instance
   * @return A mutable builder for type {@link BuildCache_1}
   */
  @Nullable
  private static ImmutableBuildCache1.Builder toBuildCacheBuilder(@Nullable BuildCache_1 value) {
    return value == null ? null : ImmutableBuildCache1.builder().from(value);
  }

  /**
   * Builds an instance of {@link BuildCache_1} from its builder.
   * @param value A {@code BuildCache_1} builder
   * @return An immutable instance of type {@link BuildCache_1}
   */
  @Nullable
  private static ImmutableBuildCache1 buildBuildCache(@Nullable ImmutableBuildCache1.Builder value) {
    return (value == null ? null : value.build());
  }

  /**
   * Creates an immutable copy of {@link BuildScans_1} through its builder.
   * @param value A {@code BuildScans_1} instance
   * @return An immutable instance of type {@link BuildScans_1}
   */
  @Nullable
  private static BuildScanSettings toBuildScansSettings(@Nullable BuildScans_1 value) {
    return value == null ? null : BuildScanSettings.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link BuildScans_1}.
   * @param value A {@code BuildScans_1} instance
   * @return A mutable builder for type {@link BuildScans_1}
   */
  @Nullable
  private static BuildScanSettings.Builder toBuildScansBuilder(@Nullable BuildScans_1 value) {
    return value == null ? null : BuildScanSettings.builder().from(value);
  }

  /**
   * Builds an instance of {@link BuildScans_1} from its builder.
   * @param value A {@code BuildScans_1} builder
   * @return An immutable instance of type {@link BuildScans_1}
   */
  @Nullable
  private static BuildScanSettings buildBuildScans(@Nullable BuildScanSettings.Builder value) {
    return (value == null ? null : value.build());
  }

  /**
   * Creates an immutable copy of {@link Advanced_1} through its builder.
   * @param value A {@code Advanced_1} instance
   * @return An immutable instance of type {@link Advanced_1}
   */
  @Nullable
  private static ImmutableAdvanced1 toAdvancedSettings(@Nullable Advanced_1 value) {
    return value == null ? null : ImmutableAdvanced1.builder().from(value).build();
  }

  /**
   * Creates a builder filled from {@link Advanced_1}.
   * @param value A {@code Advanced_1} instance
   * @return A mutable builder for type {@link Advanced_1}
   */
  @Nullable
  private static ImmutableAdvanced1.Advanced1Builder toAdvancedBuilder(@Nullable Advanced_1 value) {
    return value == null ? null : ImmutableAdvanced1.builder().from(value);
  }

  /**
   * Builds an instance of {@link Advanced_1} from its builder.
   * @param value A {@code Advanced_1} builder
   * @return An immutable instance of type {@link Advanced_1}
   */
  @Nullable
  private static ImmutableAdvanced1 buildAdvanced(@Nullable ImmutableAdvanced1.Advanced1Builder value) {
    return (value == null ? null : value.build());
  }

  @Override
  @JsonProperty("advanced")
  public Advanced_1 getAdvanced() {
    return getAdvancedSettings();
  }

  @Override
  @JsonProperty("buildScans")
  public BuildScans_1 getBuildScans() {
    return getBuildScansSettings();
  }

  @Override
  @JsonProperty("buildCache")
  public BuildCache_1 getBuildCache() {
    return getBuildCacheSettings();
  }

  @Override
  @JsonProperty("auth")
  public Auth_2 getAuth() {
    return getAuthSettings();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getHelpContactSettings();
  }

  /** Legacy DTO delegate for Jackson deserialization */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseConfig_2", generator = "Immutables")
  static final class JsonDelegate implements EnterpriseConfig_2 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_2 auth;
    @Nullable Optional<Backups> backups = Optional.empty();
    @Nullable Optional<EmailConfig> email = Optional.empty();
    @Nullable BuildCache_1 buildCache;
    @Nullable BuildScans_1 buildScans;
    @Nullable Optional<X509CertificateSet> additionalTrust = Optional.empty();
    @Nullable Advanced_1 advanced;

    @JsonProperty("systemPassword")
    public void setSystemPassword(HashedSecret value) {
      this.systemPassword = value;
    }

    @JsonProperty("helpContact")
    public void setHelpContact(HelpContact value) {
      this.helpContact = value;
    }

    @JsonProperty("dailyMaintenanceTime")
    public void setDailyMaintenanceTime(TimeOfDay value) {
      this.dailyMaintenanceTime = value;
    }

    @JsonProperty("auth")
    public void setAuth(Auth_2 value) {
      this.auth = value;
    }

    @JsonProperty("backups")
    public void setBackups(Optional<Backups> optional) {
      this.backups = optional;
    }

    @JsonProperty("email")
    public void setEmail(Optional<EmailConfig> optional) {
      this.email = optional;
    }

    @JsonProperty("buildCache")
    public void setBuildCache(BuildCache_1 value) {
      this.buildCache = value;
    }

    @JsonProperty("buildScans")
    public void setBuildScans(BuildScans_1 value) {
      this.buildScans = value;
    }

    @JsonProperty("additionalTrust")
    public void setAdditionalTrust(Optional<X509CertificateSet> optional) {
      this.additionalTrust = optional;
    }

    @JsonProperty("advanced")
    public void setAdvanced(Advanced_1 value) {
      this.advanced = value;
    }

    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }

    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }

    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }

    @Override
    public Auth_2 getAuth() { throw new UnsupportedOperationException(); }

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
    public Advanced_1 getAdvanced() { throw new UnsupportedOperationException(); }
  }

  /**
   * Legacy DTO deserializer for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig4 fromJson(JsonDelegate json) {
    Builder builder = ImmutableEnterpriseConfig4.builder();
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
    if (json.additionalTrust != null) {
      builder.setAdditionalTrust(json.additionalTrust);
    }
    if (json.advanced != null) {
      builder.setAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig4 ImmutableEnterpriseConfig4}.
   * <pre>
   * ImmutableEnterpriseConfig4.builder()
   *    .setSystemPassword(com.torronix.enterprise.config.model.model.HashedSecret) // required {@link EnterpriseConfig_2#getSystemPassword() systemPassword}
   *    .setHelpContact(HelpContact) // {@link EnterpriseConfig_2#getHelpContact() helpContact} (default to defaultHelpContact() from EnterpriseConfig_2)
   *    .setDailyMaintenanceTime(com.torronix.enterprise.config.model.model.TimeOfDay) // {@link EnterpriseConfig_2#getDailyMaintenanceTime() dailyMaintenanceTime} (default to defaultDailyMaintenanceTime() from EnterpriseConfig_2)
   *    .setAuth(Auth_2) // {@link EnterpriseConfig_2#getAuth() auth} (default to defaultAuth() from EnterpriseConfig_2)
   *    .setBackups(com.torronix.enterprise.config.model.model.Backups) // optional {@link EnterpriseConfig_2#getBackups() backups}
   *    .setEmail(com.torronix.enterprise.config.model.model.EmailConfig) // optional {@link EnterpriseConfig_2#getEmail() email}
   *    .setBuildCache(BuildCache_1) // {@link EnterpriseConfig_2#getBuildCache() buildCache} (default to defaultBuildCache() from EnterpriseConfig_2)
   *    .setBuildScans(BuildScans_1) // {@link EnterpriseConfig_2#getBuildScans() buildScans} (default to defaultBuildScans() from EnterpriseConfig_2)
   *    .setAdditionalTrust(com.torronix.enterprise.config.model.model.X509CertificateSet) // optional {@link EnterpriseConfig_2#getAdditionalTrust() additionalTrust}
   *    .setAdvanced(Advanced_1) // {@link EnterpriseConfig_2#getAdvanced() advanced} (default to defaultAdvanced() from EnterpriseConfig_2)
   *    .build();
   * </pre>
   * @return A new ImmutableEnterpriseConfig4 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig4 ImmutableEnterpriseConfig4}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   * <pre>
   * ImmutableEnterpriseConfig4.builder()
   *    .setSystemPassword(com.torronix.enterprise.config.model.model.HashedSecret) // required {@link EnterpriseConfig_2#getSystemPassword() systemPassword}
   *    .setHelpContact(HelpContact) // {@link EnterpriseConfig_2#getHelpContact() helpContact} (default to defaultHelpContact() from EnterpriseConfig_2)
   *    .setDailyMaintenanceTime(com.torronix.enterprise.config.model.model.TimeOfDay) // {@link EnterpriseConfig_2#getDailyMaintenanceTime() dailyMaintenanceTime} (default to defaultDailyMaintenanceTime() from EnterpriseConfig_2)
   *    .setAuth(Auth_2) // {@link EnterpriseConfig_2#getAuth() auth} (default to defaultAuth() from EnterpriseConfig_2)
   *    .setBackups(com.torronix.enterprise.config.model.model.Backups) // optional {@link EnterpriseConfig_2#getBackups() backups}
   *    .setEmail(com.torronix.enterprise.config.model.model.EmailConfig) // optional {@link EnterpriseConfig_2#getEmail() email}
   *    .setBuildCache(BuildCache_1) // {@link EnterpriseConfig_2#getBuildCache() buildCache} (default to defaultBuildCache() from EnterpriseConfig_2)
   *    .setBuildScans(BuildScans_1) // {@link EnterpriseConfig_2#getBuildScans() buildScans} (default to defaultBuildScans() from EnterpriseConfig_2)
   *    .setAdditionalTrust(com.torronix.enterprise.config.model.model.X509CertificateSet) // optional {@link EnterpriseConfig_2#getAdditionalTrust() additionalTrust}
   *    .setAdvanced(Advanced_1) // {@link EnterpriseConfig_2#getAdvanced() advanced} (default to defaultAdvanced() from EnterpriseConfig_2)
   *    .build();
   * </pre>
   */
  @Generated(from = "EnterpriseConfig_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EnterpriseConfig_2.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth3.Builder authBuilder;
    private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
    private @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
    private @Nullable ImmutableBuildCache1.Builder buildCacheBuilder;
    private @Nullable BuildScanSettings.Builder buildScansBuilder;
    private @Nullable X509CertificateSet additionalTrust;
    private @Nullable ImmutableAdvanced1.Advanced1Builder advancedBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EnterpriseConfig_2 instance) {
      Objects.requireNonNull(instance, "instance");
      setSystemPassword(instance.getSystemPassword());
      setHelpContact(instance.getHelpContact());
      setDailyMaintenanceTime(instance.getDailyMaintenanceTime());
      setAuth(instance.getAuth());
      {
        Optional<Backups> optional = instance.getBackups();
        if (optional.isPresent()) {
          setBackups(optional);
        }
      }
      {
        Optional<EmailConfig> optional = instance.getEmail();
        if (optional.isPresent()) {
          setEmail(optional);
        }
      }
      setBuildCache(instance.getBuildCache());
      setBuildScans(instance.getBuildScans());
      {
        Optional<X509CertificateSet> optional = instance.getAdditionalTrust();
        if (optional.isPresent()) {
          setAdditionalTrust(optional);
        }
      }
      setAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getSystemPassword() systemPassword} attribute.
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
     * Initializes the value for the {@link EnterpriseConfig_2#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder setHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(toHelpContactSettings(helpContact));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.ImmutableHelpContact ImmutableHelpContact} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder getHelpContactBuilder() {
      if (helpContactBuilder == null) {
        helpContactBuilder = ImmutableHelpContact.builder();
      }
      return helpContactBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getHelpContact() helpContact} attribute.
     * @param builder The ImmutableHelpContact builder for helpContact
     * @return {@code this} builder for chained invocation.
     * @see #getHelpContactBuilder()
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder setHelpContactBuilder(ImmutableHelpContact.Builder builder) {
      this.helpContactBuilder = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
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
     * Initializes the value for the {@link EnterpriseConfig_2#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder setAuth(Auth_2 auth) {
      this.authBuilder = ImmutableAuth3.builder().from(toAuthSettings(auth));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.ImmutableAuth3 ImmutableAuth3} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("auth")
    public final ImmutableAuth3.Builder getAuthBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth3.builder();
      }
      return authBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getAuth() auth} attribute.
     * @param builder The ImmutableAuth3 builder for auth
     * @return {@code this} builder for chained invocation.
     * @see #getAuthBuilder()
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder setAuthBuilder(ImmutableAuth3.Builder builder) {
      this.authBuilder = builder;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_2#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setBackups(Backups backups) {
      this.backupsBuilder = toBackupsBuilder(Objects.requireNonNull(backups, "backups"));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.ImmutableBackups ImmutableBackups} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("backups")
    public final ImmutableBackups.BackupsBuilder getBackupsBuilder() {
      if (backupsBuilder == null) {
        backupsBuilder = ImmutableBackups.builder();
      }
      return backupsBuilder;
    }

    /**
     * Initializes the builder for the optional value {@link EnterpriseConfig_2#getBackups() backups} to builder.
     * @param builder The backups builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder setBackupsBuilder(ImmutableBackups.BackupsBuilder builder) {
      this.backupsBuilder = builder;
      return this;
    }

    /**
     * Sets or clears the value for the optional {@link EnterpriseConfig_2#getBackups() backups} attribute.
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
     * Initializes the optional value {@link EnterpriseConfig_2#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setEmail(EmailConfig email) {
      this.emailBuilder = toEmailBuilder(Objects.requireNonNull(email, "email"));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.ImmutableEmailConfig ImmutableEmailConfig} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.ImmutableEmailConfigBuilder getEmailBuilder() {
      if (emailBuilder == null) {
        emailBuilder = ImmutableEmailConfig.builder();
      }
      return emailBuilder;
    }

    /**
     * Initializes the builder for the optional value {@link EnterpriseConfig_2#getEmail() email} to builder.
     * @param builder The email builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder setEmailBuilder(ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
      this.emailBuilder = builder;
      return this;
    }

    /**
     * Sets or clears the value for the optional {@link EnterpriseConfig_2#getEmail() email} attribute.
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
     * Initializes the value for the {@link EnterpriseConfig_2#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder setBuildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache1.builder().from(toBuildCacheSettings(buildCache));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.ImmutableBuildCache1 ImmutableBuildCache1} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache1.Builder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCache1.builder();
      }
      return buildCacheBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getBuildCache() buildCache} attribute.
     * @param builder The ImmutableBuildCache1 builder for buildCache
     * @return {@code this} builder for chained invocation.
     * @see #getBuildCacheBuilder()
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder setBuildCacheBuilder(ImmutableBuildCache1.Builder builder) {
      this.buildCacheBuilder = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder setBuildScans(BuildScans_1 buildScans) {
      this.buildScansBuilder = BuildScanSettings.builder().from(toBuildScansSettings(buildScans));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.BuildScanSettings BuildScanSettings} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("buildScans")
    public final BuildScanSettings.Builder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = BuildScanSettings.builder();
      }
      return buildScansBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getBuildScans() buildScans} attribute.
     * @param builder The BuildScanSettings builder for buildScans
     * @return {@code this} builder for chained invocation.
     * @see #getBuildScansBuilder()
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder setBuildScansBuilder(BuildScanSettings.Builder builder) {
      this.buildScansBuilder = builder;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_2#getAdditionalTrust() additionalTrust} to additionalTrust.
     * @param additionalTrust The value for additionalTrust
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setAdditionalTrust(X509CertificateSet additionalTrust) {
      this.additionalTrust = Objects.requireNonNull(additionalTrust, "additionalTrust");
      return this;
    }

    /**
     * Sets or clears the value for the optional {@link EnterpriseConfig_2#getAdditionalTrust() additionalTrust} attribute.
     * @param additionalTrust The value for additionalTrust
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalTrust")
    @CanIgnoreReturnValue 
    public final Builder setAdditionalTrust(Optional<? extends X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder setAdvanced(Advanced_1 advanced) {
      this.advancedBuilder = ImmutableAdvanced1.builder().from(toAdvancedSettings(advanced));
      return this;
    }

    /**
     * Builds instance of {@link com.torronix.enterprise.config.model.model.ImmutableAdvanced1 ImmutableAdvanced1} and returns its builder for initializing it's attributes.
     * @return A mutable builder for nested object
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced1.Advanced1Builder getAdvancedBuilder() {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced1.builder();
      }
      return advancedBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_2#getAdvanced() advanced} attribute.
     * @param builder The ImmutableAdvanced1 builder for advanced
     * @return {@code this} builder for chained invocation.
     * @see #getAdvancedBuilder()
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder setAdvancedBuilder(ImmutableAdvanced1.Advanced1Builder builder) {
      this.advancedBuilder = builder;
      return this;
    }

    /**
     * Resets all attributes of this builder to their initial state.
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
     * Builds a new {@link ImmutableEnterpriseConfig4 ImmutableEnterpriseConfig4}.
     * @return An immutable instance of EnterpriseConfig_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig4 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig4(this);
    }

    @Override
    public Buildable buildGeneric() { return build(); }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_2, some of required attributes are not set " + attributes;
    }
  }
}
