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

@Generated(from = "EnterpriseConfig_3", generator = "Immutables")
@Immutable
@CheckReturnValue
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class ImmutableEnterpriseConfig5 implements EnterpriseConfig_3 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth3 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache1 buildCache;
  private final BuildScanSettings buildScans;
  private final @Nullable X509CertificateSet additionalTrust;
  private final ImmutableAdvanced2 advanced;

  private ImmutableEnterpriseConfig5(Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmailConfig(builder.emailBuilder);
    this.additionalTrust = builder.additionalTrust;
    if (builder.helpContactBuilder != null) {
      initializer.setHelpContact(buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      initializer.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      initializer.setAuth(buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      initializer.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      initializer.setBuildScans(buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.advancedBuilder != null) {
      initializer.setAdvanced(buildAdvanced(builder.advancedBuilder));
    }
    this.helpContact = initializer.resolveHelpContact();
    this.dailyMaintenanceTime = initializer.resolveDailyMaintenanceTime();
    this.auth = initializer.resolveAuth();
    this.buildCache = initializer.resolveBuildCache();
    this.buildScans = initializer.resolveBuildScans();
    this.advanced = initializer.resolveAdvanced();
    this.initializer = null;
  }

  private ImmutableEnterpriseConfig5(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth3 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache1 buildCache,
      BuildScanSettings buildScans,
      @Nullable X509CertificateSet additionalTrust,
      ImmutableAdvanced2 advanced) {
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
    this.initializer = null;
  }

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile AttributeInitializer initializer = new AttributeInitializer();

  /**
   * Resolves the defaulted attributes once during construction and detects initialization cycles.
   */
  @Generated(from = "EnterpriseConfig_3", generator = "Immutables")
  private final class AttributeInitializer {
    private byte helpContactState = STATE_UNINITIALIZED;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (helpContactState == STATE_UNINITIALIZED) {
        helpContactState = STATE_INITIALIZING;
        this.helpContact = toImmutableHelpContact(superHelpContact());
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
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (dailyMaintenanceTimeState == STATE_UNINITIALIZED) {
        dailyMaintenanceTimeState = STATE_INITIALIZING;
        this.dailyMaintenanceTime = Objects.requireNonNull(superDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_INITIALIZED;
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_INITIALIZED;
    }

    private byte authState = STATE_UNINITIALIZED;
    private ImmutableAuth3 auth;

    ImmutableAuth3 resolveAuth() {
      if (authState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (authState == STATE_UNINITIALIZED) {
        authState = STATE_INITIALIZING;
        this.auth = toImmutableAuth(superAuth());
        authState = STATE_INITIALIZED;
      }
      return this.auth;
    }

    void setAuth(ImmutableAuth3 auth) {
      this.auth = auth;
      authState = STATE_INITIALIZED;
    }

    private byte buildCacheState = STATE_UNINITIALIZED;
    private ImmutableBuildCache1 buildCache;

    ImmutableBuildCache1 resolveBuildCache() {
      if (buildCacheState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buildCacheState == STATE_UNINITIALIZED) {
        buildCacheState = STATE_INITIALIZING;
        this.buildCache = toImmutableBuildCache(superBuildCache());
        buildCacheState = STATE_INITIALIZED;
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache1 buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STATE_INITIALIZED;
    }

    private byte buildScansState = STATE_UNINITIALIZED;
    private BuildScanSettings buildScans;

    BuildScanSettings resolveBuildScans() {
      if (buildScansState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buildScansState == STATE_UNINITIALIZED) {
        buildScansState = STATE_INITIALIZING;
        this.buildScans = toImmutableBuildScans(superBuildScans());
        buildScansState = STATE_INITIALIZED;
      }
      return this.buildScans;
    }

    void setBuildScans(BuildScanSettings buildScans) {
      this.buildScans = buildScans;
      buildScansState = STATE_INITIALIZED;
    }

    private byte advancedState = STATE_UNINITIALIZED;
    private ImmutableAdvanced2 advanced;

    ImmutableAdvanced2 resolveAdvanced() {
      if (advancedState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (advancedState == STATE_UNINITIALIZED) {
        advancedState = STATE_INITIALIZING;
        this.advanced = toImmutableAdvanced(superAdvanced());
        advancedState = STATE_INITIALIZED;
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced2 advanced) {
      this.advanced = advanced;
      advancedState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_INITIALIZING) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_INITIALIZING) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_INITIALIZING) attributes.add("auth");
      if (buildCacheState == STATE_INITIALIZING) attributes.add("buildCache");
      if (buildScansState == STATE_INITIALIZING) attributes.add("buildScans");
      if (advancedState == STATE_INITIALIZING) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_3, attribute initializers form cycle " + attributes;
    }
  }

  private HelpContact superHelpContact() {
    return EnterpriseConfig_3.super.getHelpContact();
  }

  private TimeOfDay superDailyMaintenanceTime() {
    return EnterpriseConfig_3.super.getDailyMaintenanceTime();
  }

  private Auth_2 superAuth() {
    return EnterpriseConfig_3.super.getAuth();
  }

  private BuildCache_1 superBuildCache() {
    return EnterpriseConfig_3.super.getBuildCache();
  }

  private BuildScans_1 superBuildScans() {
    return EnterpriseConfig_3.super.getBuildScans();
  }

  private Advanced_2 superAdvanced() {
    return EnterpriseConfig_3.super.getAdvanced();
  }

  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  @JsonProperty("helpContact")
  public ImmutableHelpContact getInternalHelpContact() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveHelpContact()
        : this.helpContact;
  }

  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  @JsonProperty("auth")
  public ImmutableAuth3 getInternalAuth() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveAuth()
        : this.auth;
  }

  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  @JsonProperty("buildCache")
  public ImmutableBuildCache1 getInternalBuildCache() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveBuildCache()
        : this.buildCache;
  }

  @JsonProperty("buildScans")
  public BuildScanSettings getInternalBuildScans() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveBuildScans()
        : this.buildScans;
  }

  @JsonProperty("additionalTrust")
  @Override
  public Optional<X509CertificateSet> getAdditionalTrust() {
    return Optional.ofNullable(additionalTrust);
  }

  @JsonProperty("advanced")
  public ImmutableAdvanced2 getInternalAdvanced() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveAdvanced()
        : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for helpContact
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withAuth(Auth_2 value) {
    if (this.auth == value) return this;
    ImmutableAuth3 newValue = ImmutableAuth3.builder().from(value).build();
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_3#getBackups() backups} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_3#getBackups() backups} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_3#getEmail() email} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_3#getEmail() email} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getBuildCache() buildCache} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildCache
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withBuildCache(BuildCache_1 value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder().from(value).build();
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getBuildScans() buildScans} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withBuildScans(BuildScans_1 value) {
    if (this.buildScans == value) return this;
    BuildScanSettings newValue = BuildScanSettings.builder().from(value).build();
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_3#getAdditionalTrust() additionalTrust} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for additionalTrust
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withAdditionalTrust(X509CertificateSet value) {
    @Nullable X509CertificateSet newValue = Objects.requireNonNull(value, "additionalTrust");
    if (this.additionalTrust == newValue) return this;
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_3#getAdditionalTrust() additionalTrust} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTrust
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withAdditionalTrust(Optional<? extends X509CertificateSet> optional) {
    @Nullable X509CertificateSet value = optional.orElse(null);
    if (this.additionalTrust == value) return this;
    return new ImmutableEnterpriseConfig5(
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_3#getAdvanced() advanced} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for advanced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig5 withAdvanced(Advanced_2 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced2 newValue = ImmutableAdvanced2.builder().from(value).build();
    return new ImmutableEnterpriseConfig5(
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
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig5} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig5
        && equalTo(0, (ImmutableEnterpriseConfig5) another);
  }

  private boolean equalTo(int synthetic, ImmutableEnterpriseConfig5 another) {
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
   * Prints the immutable value {@code EnterpriseConfig_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_3")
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
   * Creates an instance from the Jackson delegate bean, copying only the attributes that were set.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig5 fromJson(JsonBean json) {
    ImmutableEnterpriseConfig5.Builder builder = ImmutableEnterpriseConfig5.builder();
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
    if (json.additionalTrust != null) {
      builder.additionalTrust(json.additionalTrust);
    }
    if (json.advanced != null) {
      builder.advanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig_3 instance
   */
  public static ImmutableEnterpriseConfig5 copyOf(EnterpriseConfig_3 instance) {
    if (instance instanceof ImmutableEnterpriseConfig5) {
      return (ImmutableEnterpriseConfig5) instance;
    }
    return ImmutableEnterpriseConfig5.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig5 ImmutableEnterpriseConfig5}.
   * <pre>
   * ImmutableEnterpriseConfig5.builder()
   *    .systemPassword(com.torronix.enterprise.config.model.model.HashedSecret) // required {@link EnterpriseConfig_3#getSystemPassword() systemPassword}
   *    .helpContact(com.torronix.enterprise.config.model.model.HelpContact) // optional {@link EnterpriseConfig_3#getHelpContact() helpContact}
   *    .dailyMaintenanceTime(com.torronix.enterprise.config.model.model.TimeOfDay) // optional {@link EnterpriseConfig_3#getDailyMaintenanceTime() dailyMaintenanceTime}
   *    .auth(com.torronix.enterprise.config.model.model.Auth_2) // optional {@link EnterpriseConfig_3#getAuth() auth}
   *    .backups(com.torronix.enterprise.config.model.model.Backups) // optional {@link EnterpriseConfig_3#getBackups() backups}
   *    .email(com.torronix.enterprise.config.model.model.EmailConfig) // optional {@link EnterpriseConfig_3#getEmail() email}
   *    .buildCache(com.torronix.enterprise.config.model.model.BuildCache_1) // optional {@link EnterpriseConfig_3#getBuildCache() buildCache}
   *    .buildScans(com.torronix.enterprise.config.model.model.BuildScans_1) // optional {@link EnterpriseConfig_3#getBuildScans() buildScans}
   *    .additionalTrust(com.torronix.enterprise.config.model.model.X509CertificateSet) // optional {@link EnterpriseConfig_3#getAdditionalTrust() additionalTrust}
   *    .advanced(com.torronix.enterprise.config.model.model.Advanced_2) // optional {@link EnterpriseConfig_3#getAdvanced() advanced}
   *    .build();
   * </pre>
   * @return A new ImmutableEnterpriseConfig5 builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static @Nullable ImmutableHelpContact buildHelpContact(
      @Nullable ImmutableHelpContact.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable ImmutableHelpContact toImmutableHelpContact(
      @Nullable HelpContact instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableHelpContact.builder().from(instance).build();
  }

  private static @Nullable ImmutableHelpContact.Builder toHelpContactBuilder(
      @Nullable HelpContact instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableHelpContact.builder().from(instance);
  }

  private static @Nullable ImmutableAuth3 buildAuth(
      @Nullable ImmutableAuth3.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable ImmutableAuth3 toImmutableAuth(
      @Nullable Auth_2 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAuth3.builder().from(instance).build();
  }

  private static @Nullable ImmutableAuth3.Builder toAuthBuilder(
      @Nullable Auth_2 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAuth3.builder().from(instance);
  }

  private static @Nullable ImmutableBackups buildBackups(
      @Nullable ImmutableBackups.BackupsBuilder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable ImmutableBackups toImmutableBackups(
      @Nullable Backups instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBackups.builder().from(instance).build();
  }

  private static @Nullable ImmutableBackups.BackupsBuilder toBackupsBuilder(
      @Nullable Backups instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBackups.builder().from(instance);
  }

  private static @Nullable ImmutableEmailConfig buildEmailConfig(
      @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build2();
  }

  private static @Nullable ImmutableEmailConfig toImmutableEmailConfig(
      @Nullable EmailConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableEmailConfig.builder().from(instance).build2();
  }

  private static @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailConfigBuilder(
      @Nullable EmailConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableEmailConfig.builder().from(instance);
  }

  private static @Nullable ImmutableBuildCache1 buildBuildCache(
      @Nullable ImmutableBuildCache1.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable ImmutableBuildCache1 toImmutableBuildCache(
      @Nullable BuildCache_1 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBuildCache1.builder().from(instance).build();
  }

  private static @Nullable ImmutableBuildCache1.Builder toBuildCacheBuilder(
      @Nullable BuildCache_1 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBuildCache1.builder().from(instance);
  }

  private static @Nullable BuildScanSettings buildBuildScans(
      @Nullable BuildScanSettings.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable BuildScanSettings toImmutableBuildScans(
      @Nullable BuildScans_1 instance) {
    if (instance == null) {
      return null;
    }
    return BuildScanSettings.builder().from(instance).build();
  }

  private static @Nullable BuildScanSettings.Builder toBuildScansBuilder(
      @Nullable BuildScans_1 instance) {
    if (instance == null) {
      return null;
    }
    return BuildScanSettings.builder().from(instance);
  }

  private static @Nullable ImmutableAdvanced2 buildAdvanced(
      @Nullable ImmutableAdvanced2.Advanced2Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  private static @Nullable ImmutableAdvanced2 toImmutableAdvanced(
      @Nullable Advanced_2 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvanced2.builder().from(instance).build();
  }

  private static @Nullable ImmutableAdvanced2.Advanced2Builder toAdvancedBuilder(
      @Nullable Advanced_2 instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvanced2.builder().from(instance);
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig5 ImmutableEnterpriseConfig5}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_3", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements EnterpriseConfig_3.Builder {
    private static final long serialVersionUID = 1L;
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
    private @Nullable ImmutableAdvanced2.Advanced2Builder advancedBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EnterpriseConfig_3 instance) {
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
      Optional<X509CertificateSet> additionalTrustOptional = instance.getAdditionalTrust();
      if (additionalTrustOptional.isPresent()) {
        additionalTrust(additionalTrustOptional);
      }
      advanced(instance.getAdvanced());
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("systemPassword")
    @CanIgnoreReturnValue 
    public final Builder systemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~0x1L;
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder helpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(toImmutableHelpContact(helpContact));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link EnterpriseConfig_3#getHelpContact() helpContact} attribute,
     * creating a new one if none is set.
     * @return builder for nested attribute 
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder getHelpContactBuilder() {
      if (helpContactBuilder == null) {
        this.helpContactBuilder = ImmutableHelpContact.builder();
      }
      return helpContactBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getHelpContact() helpContact} attribute.
     * @param helpContact The builder value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder helpContact(ImmutableHelpContact.Builder helpContact) {
      this.helpContactBuilder = helpContact;
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dailyMaintenanceTime")
    @CanIgnoreReturnValue 
    public final Builder dailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder auth(Auth_2 auth) {
      this.authBuilder = ImmutableAuth3.builder().from(toImmutableAuth(auth));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link EnterpriseConfig_3#getAuth() auth} attribute,
     * creating a new one if none is set.
     * @return builder for nested attribute 
     */
    @JsonProperty("auth")
    public final ImmutableAuth3.Builder getAuthBuilder() {
      if (authBuilder == null) {
        this.authBuilder = ImmutableAuth3.builder();
      }
      return authBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getAuth() auth} attribute.
     * @param auth The builder value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder auth(ImmutableAuth3.Builder auth) {
      this.authBuilder = auth;
      return (Builder) this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getBackups() backups} to backups.
     * @param backups The value for backups
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder backups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return (Builder) this;
    }

    /**
     * Returns builder for optional {@link EnterpriseConfig_3#getBackups() backups} attribute.
     * And if it is {@code null}, create a new one and return.
     * @return builder for nested attribute 
     */
    @JsonProperty("backups")
    public final ImmutableBackups.BackupsBuilder getBackupsBuilder() {
      if (backupsBuilder == null) {
        this.backupsBuilder = ImmutableBackups.builder();
      }
      return backupsBuilder;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getBackups() backups} to backups.
     * @param backups The builder value for backups
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder backups(ImmutableBackups.BackupsBuilder backups) {
      this.backupsBuilder = backups;
      return (Builder) this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getBackups() backups} to backups.
     * Accepts value with arbitrarily made optional here, it could be non present.    
     * @param backups The optional value for backups
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder backups(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return (Builder) this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getEmail() email} to email.
     * @param email The value for email
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder email(EmailConfig email) {
      this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
      return (Builder) this;
    }

    /**
     * Returns builder for optional {@link EnterpriseConfig_3#getEmail() email} attribute.
     * And if it is {@code null}, create a new one and return.
     * @return builder for nested attribute 
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.ImmutableEmailConfigBuilder getEmailBuilder() {
      if (emailBuilder == null) {
        this.emailBuilder = ImmutableEmailConfig.builder();
      }
      return emailBuilder;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getEmail() email} to email.
     * @param email The builder value for email
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder email(ImmutableEmailConfig.ImmutableEmailConfigBuilder email) {
      this.emailBuilder = email;
      return (Builder) this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getEmail() email} to email.
     * Accepts value with arbitrarily made optional here, it could be non present.    
     * @param email The optional value for email
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder email(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailConfigBuilder(email.orElse(null));
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder buildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache1.builder().from(toImmutableBuildCache(buildCache));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link EnterpriseConfig_3#getBuildCache() buildCache} attribute,
     * creating a new one if none is set.
     * @return builder for nested attribute 
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache1.Builder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        this.buildCacheBuilder = ImmutableBuildCache1.builder();
      }
      return buildCacheBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getBuildCache() buildCache} attribute.
     * @param buildCache The builder value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder buildCache(ImmutableBuildCache1.Builder buildCache) {
      this.buildCacheBuilder = buildCache;
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder buildScans(BuildScans_1 buildScans) {
      this.buildScansBuilder = BuildScanSettings.builder().from(toImmutableBuildScans(buildScans));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link EnterpriseConfig_3#getBuildScans() buildScans} attribute,
     * creating a new one if none is set.
     * @return builder for nested attribute 
     */
    @JsonProperty("buildScans")
    public final BuildScanSettings.Builder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        this.buildScansBuilder = BuildScanSettings.builder();
      }
      return buildScansBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getBuildScans() buildScans} attribute.
     * @param buildScans The builder value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder buildScans(BuildScanSettings.Builder buildScans) {
      this.buildScansBuilder = buildScans;
      return (Builder) this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getAdditionalTrust() additionalTrust} to additionalTrust.
     * @param additionalTrust The value for additionalTrust
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder additionalTrust(X509CertificateSet additionalTrust) {
      this.additionalTrust = Objects.requireNonNull(additionalTrust, "additionalTrust");
      return (Builder) this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_3#getAdditionalTrust() additionalTrust} to additionalTrust.
     * Accepts value with arbitrarily made optional here, it could be non present.    
     * @param additionalTrust The optional value for additionalTrust
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("additionalTrust")
    @CanIgnoreReturnValue 
    public final Builder additionalTrust(Optional<? extends X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust.orElse(null);
      return (Builder) this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder advanced(Advanced_2 advanced) {
      this.advancedBuilder = ImmutableAdvanced2.builder().from(toImmutableAdvanced(advanced));
      return (Builder) this;
    }

    /**
     * Returns the builder for the {@link EnterpriseConfig_3#getAdvanced() advanced} attribute,
     * creating a new one if none is set.
     * @return builder for nested attribute 
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced2.Advanced2Builder getAdvancedBuilder() {
      if (advancedBuilder == null) {
        this.advancedBuilder = ImmutableAdvanced2.builder();
      }
      return advancedBuilder;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_3#getAdvanced() advanced} attribute.
     * @param advanced The builder value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder advanced(ImmutableAdvanced2.Advanced2Builder advanced) {
      this.advancedBuilder = advanced;
      return (Builder) this;
    }

    /**
     * Clears the value of all attributes (including optional ones) to defaults.
     * Use {@code from} to copy attribute values from an existing instance.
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
      return (Builder) this;
    }

    /**
     * Creates an immutable instance of {@link ImmutableEnterpriseConfig5 ImmutableEnterpriseConfig5} using the current builder configuration.
     * @return an immutable instance of EnterpriseConfig_3
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig5 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig5(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & 0x1L) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_3, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildAsBuildable() {
      return build();
    }
  }

  /**
   * Value type object that is used for Json de/serialization only. 
   * Used internally to create {@link ImmutableEnterpriseConfig5.Builder}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseConfig_3", generator = "Immutables")
  static final class JsonBean implements EnterpriseConfig_3 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_2 auth;
    @Nullable Optional<Backups> backups = Optional.empty();
    @Nullable Optional<EmailConfig> email = Optional.empty();
    @Nullable BuildCache_1 buildCache;
    @Nullable BuildScans_1 buildScans;
    @Nullable Optional<X509CertificateSet> additionalTrust = Optional.empty();
    @Nullable Advanced_2 advanced;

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
    public void setAuth(Auth_2 auth) {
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
    public void setBuildScans(BuildScans_1 buildScans) {
      this.buildScans = buildScans;
    }

    @JsonProperty("additionalTrust")
    public void setAdditionalTrust(Optional<X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust;
    }

    @JsonProperty("advanced")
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
    public Advanced_2 getAdvanced() { throw new UnsupportedOperationException(); }
  }

  @Override
  @JsonProperty("advanced")
  public Advanced_2 getAdvanced() {
    return getInternalAdvanced();
  }

  @Override
  @JsonProperty("buildScans")
  public BuildScans_1 getBuildScans() {
    return getInternalBuildScans();
  }

  @Override
  @JsonProperty("buildCache")
  public BuildCache_1 getBuildCache() {
    return getInternalBuildCache();
  }

  @Override
  @JsonProperty("auth")
  public Auth_2 getAuth() {
    return getInternalAuth();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact getHelpContact() {
    return getInternalHelpContact();
  }
}
