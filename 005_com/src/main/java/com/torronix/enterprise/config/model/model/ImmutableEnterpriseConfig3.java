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

@Immutable
@Generated(from = "EnterpriseConfig_1", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableEnterpriseConfig3 implements EnterpriseConfig_1 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact2 helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth2 auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig_1 email;
  private final ImmutableBuildCache1 buildCache;
  private final BuildScanSettings buildScans;
  private final @Nullable X509CertificateSet additionalTrust;
  private final ImmutableAdvanced1 advanced;

  private ImmutableEnterpriseConfig3(EnterpriseConfigBuilder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = ImmutableEnterpriseConfig3.buildBackups(builder.backupsBuilder);
    this.email = ImmutableEnterpriseConfig3.buildEmail(builder.emailBuilder);
    this.additionalTrust = builder.additionalTrust;
    if (builder.helpContactBuilder != null) {
      this.lazyAttributes.setHelpContact(ImmutableEnterpriseConfig3.buildHelpContact(builder.helpContactBuilder));
    }
    if (builder.dailyMaintenanceTime != null) {
      this.lazyAttributes.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.authBuilder != null) {
      this.lazyAttributes.setAuth(ImmutableEnterpriseConfig3.buildAuth(builder.authBuilder));
    }
    if (builder.buildCacheBuilder != null) {
      this.lazyAttributes.setBuildCache(ImmutableEnterpriseConfig3.buildBuildCache(builder.buildCacheBuilder));
    }
    if (builder.buildScansBuilder != null) {
      this.lazyAttributes.setBuildScans(ImmutableEnterpriseConfig3.buildBuildScans(builder.buildScansBuilder));
    }
    if (builder.advancedBuilder != null) {
      this.lazyAttributes.setAdvanced(ImmutableEnterpriseConfig3.buildAdvanced(builder.advancedBuilder));
    }
    this.helpContact = this.lazyAttributes.resolveHelpContact();
    this.dailyMaintenanceTime = this.lazyAttributes.resolveDailyMaintenanceTime();
    this.auth = this.lazyAttributes.resolveAuth();
    this.buildCache = this.lazyAttributes.resolveBuildCache();
    this.buildScans = this.lazyAttributes.resolveBuildScans();
    this.advanced = this.lazyAttributes.resolveAdvanced();
    this.lazyAttributes = null;
  }

  private ImmutableEnterpriseConfig3(
      HashedSecret systemPassword,
      ImmutableHelpContact2 helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth2 auth,
      @Nullable Backups backups,
      @Nullable EmailConfig_1 email,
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
    this.lazyAttributes = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "EnterpriseConfig_1", generator = "Immutables")
  private final class LazyAttributes {
    private byte helpContactState;
    private ImmutableHelpContact2 helpContact;

    ImmutableHelpContact2 resolveHelpContact() {
      if (helpContactState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (helpContactState == STATE_UNSET) {
        helpContactState = STATE_IN_PROGRESS;
        this.helpContact = ImmutableEnterpriseConfig3.helpContactOf(defaultHelpContact());
        helpContactState = STATE_SET;
      }
      return this.helpContact;
    }

    void setHelpContact(ImmutableHelpContact2 helpContact) {
      this.helpContact = helpContact;
      helpContactState = STATE_SET;
    }

    private byte dailyMaintenanceTimeState;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (dailyMaintenanceTimeState == STATE_UNSET) {
        dailyMaintenanceTimeState = STATE_IN_PROGRESS;
        this.dailyMaintenanceTime = Objects.requireNonNull(defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_SET;
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_SET;
    }

    private byte authState;
    private ImmutableAuth2 auth;

    ImmutableAuth2 resolveAuth() {
      if (authState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (authState == STATE_UNSET) {
        authState = STATE_IN_PROGRESS;
        this.auth = ImmutableEnterpriseConfig3.authOf(defaultAuth());
        authState = STATE_SET;
      }
      return this.auth;
    }

    void setAuth(ImmutableAuth2 auth) {
      this.auth = auth;
      authState = STATE_SET;
    }

    private byte buildCacheState;
    private ImmutableBuildCache1 buildCache;

    ImmutableBuildCache1 resolveBuildCache() {
      if (buildCacheState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (buildCacheState == STATE_UNSET) {
        buildCacheState = STATE_IN_PROGRESS;
        this.buildCache = ImmutableEnterpriseConfig3.buildCacheOf(defaultBuildCache());
        buildCacheState = STATE_SET;
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache1 buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STATE_SET;
    }

    private byte buildScansState;
    private BuildScanSettings buildScans;

    BuildScanSettings resolveBuildScans() {
      if (buildScansState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (buildScansState == STATE_UNSET) {
        buildScansState = STATE_IN_PROGRESS;
        this.buildScans = ImmutableEnterpriseConfig3.buildScansOf(defaultBuildScans());
        buildScansState = STATE_SET;
      }
      return this.buildScans;
    }

    void setBuildScans(BuildScanSettings buildScans) {
      this.buildScans = buildScans;
      buildScansState = STATE_SET;
    }

    private byte advancedState;
    private ImmutableAdvanced1 advanced;

    ImmutableAdvanced1 resolveAdvanced() {
      if (advancedState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (advancedState == STATE_UNSET) {
        advancedState = STATE_IN_PROGRESS;
        this.advanced = ImmutableEnterpriseConfig3.advancedOf(defaultAdvanced());
        advancedState = STATE_SET;
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced1 advanced) {
      this.advanced = advanced;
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
      return "Cannot build EnterpriseConfig_1, attribute initializers form cycle " + attributes;
    }
  }

  private HelpContact_1 defaultHelpContact() {
    return EnterpriseConfig_1.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_1.super.getDailyMaintenanceTime();
  }

  private Auth_1 defaultAuth() {
    return EnterpriseConfig_1.super.getAuth();
  }

  private BuildCache_1 defaultBuildCache() {
    return EnterpriseConfig_1.super.getBuildCache();
  }

  private BuildScans_1 defaultBuildScans() {
    return EnterpriseConfig_1.super.getBuildScans();
  }

  private Advanced_1 defaultAdvanced() {
    return EnterpriseConfig_1.super.getAdvanced();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  @JsonProperty("helpContact")
  public ImmutableHelpContact2 getHelpContactSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveHelpContact() : helpContact;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveDailyMaintenanceTime() : dailyMaintenanceTime;
  }

  @JsonProperty("auth")
  public ImmutableAuth2 getAuthSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveAuth() : auth;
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
  public Optional<EmailConfig_1> getEmail() {
    return Optional.ofNullable(email);
  }

  @JsonProperty("buildCache")
  public ImmutableBuildCache1 getBuildCacheSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveBuildCache() : buildCache;
  }

  @JsonProperty("buildScans")
  public BuildScanSettings getBuildScansSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveBuildScans() : buildScans;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("additionalTrust")
  @Override
  public Optional<X509CertificateSet> getAdditionalTrust() {
    return Optional.ofNullable(additionalTrust);
  }

  @JsonProperty("advanced")
  public ImmutableAdvanced1 getAdvancedSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveAdvanced() : advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getSystemPassword() systemPassword} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for systemPassword
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withSystemPassword(HashedSecret value) {
    if (systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig3(
        newValue,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getHelpContact() helpContact} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for helpContact
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withHelpContact(HelpContact_1 value) {
    ImmutableHelpContact2 cachedValue = this.helpContact;
    if (cachedValue == value) return this;
    ImmutableHelpContact2 newValue = ImmutableHelpContact2.builder()
        .mergeFrom(value)
        .build();
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        newValue,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for dailyMaintenanceTime
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withDailyMaintenanceTime(TimeOfDay value) {
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    if (this.dailyMaintenanceTime == newValue) return this;
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        newValue,
        auth,
        backups,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getAuth() auth} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for auth
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withAuth(Auth_1 value) {
    ImmutableAuth2 cachedValue = this.auth;
    if (cachedValue == value) return this;
    ImmutableAuth2 newValue = ImmutableAuth2.builder()
        .mergeFrom(value)
        .build();
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        newValue,
        backups,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_1#getBackups() backups} attribute.
   * @param value The value for backups
   * @return A modified copy or {@code this} object
   * @see #withBackupsOptional(Optional)
   */
  public final ImmutableEnterpriseConfig3 withBackups(Backups value) {
    Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        newValue,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_1#getBackups() backups} attribute.
   * A reference check on the inner value returns {@code this} when it is unchanged.
   * @param optional A value for backups
   * @return A modified copy or {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBackupsOptional(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    return this.backups == value ? this : new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        value,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_1#getEmail() email} attribute.
   * @param value The value for email
   * @return A modified copy or {@code this} object
   * @see #withEmailOptional(Optional)
   */
  public final ImmutableEnterpriseConfig3 withEmail(EmailConfig_1 value) {
    EmailConfig_1 newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        newValue,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_1#getEmail() email} attribute.
   * A reference check on the inner value returns {@code this} when it is unchanged.
   * @param optional A value for email
   * @return A modified copy or {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withEmailOptional(Optional<? extends EmailConfig_1> optional) {
    @Nullable EmailConfig_1 value = optional.orElse(null);
    return this.email == value ? this : new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        value,
        buildCache,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getBuildCache() buildCache} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for buildCache
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBuildCache(BuildCache_1 value) {
    ImmutableBuildCache1 cachedValue = this.buildCache;
    if (cachedValue == value) return this;
    ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder()
        .mergeFrom(value)
        .build();
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        newValue,
        buildScans,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getBuildScans() buildScans} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for buildScans
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withBuildScans(BuildScans_1 value) {
    BuildScanSettings cachedValue = this.buildScans;
    if (cachedValue == value) return this;
    BuildScanSettings newValue = BuildScanSettings.builder()
        .from(value)
        .build();
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        buildCache,
        newValue,
        additionalTrust,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EnterpriseConfig_1#getAdditionalTrust() additionalTrust} attribute.
   * @param value The value for additionalTrust
   * @return A modified copy or {@code this} object
   * @see #withAdditionalTrustOptional(Optional)
   */
  public final ImmutableEnterpriseConfig3 withAdditionalTrust(X509CertificateSet value) {
    X509CertificateSet newValue = Objects.requireNonNull(value, "additionalTrust");
    if (this.additionalTrust == newValue) return this;
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        buildCache,
        buildScans,
        newValue,
        advanced);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_1#getAdditionalTrust() additionalTrust} attribute.
   * A reference check on the inner value returns {@code this} when it is unchanged.
   * @param optional A value for additionalTrust
   * @return A modified copy or {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withAdditionalTrustOptional(Optional<? extends X509CertificateSet> optional) {
    @Nullable X509CertificateSet value = optional.orElse(null);
    return this.additionalTrust == value ? this : new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        buildCache,
        buildScans,
        value,
        advanced);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_1#getAdvanced() advanced} attribute.
   * This instance is returned unchanged when the attribute's value is the same.
   * @param value New value for advanced
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig3 withAdvanced(Advanced_1 value) {
    ImmutableAdvanced1 cachedValue = this.advanced;
    if (cachedValue == value) return this;
    ImmutableAdvanced1 newValue = ImmutableAdvanced1.builder()
        .mergeFrom(value)
        .build();
    return new ImmutableEnterpriseConfig3(
        systemPassword,
        helpContact,
        dailyMaintenanceTime,
        auth,
        backups,
        email,
        buildCache,
        buildScans,
        additionalTrust,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig3
        && equalTo(0, (ImmutableEnterpriseConfig3) another);
  }

  private boolean equalTo(int synthetic, ImmutableEnterpriseConfig3 another) {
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
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, etc.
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
   * Prints the immutable value {@code EnterpriseConfig_1} with attribute values.
   * Null values are omitted from output.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_1")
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
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseConfig_1", generator = "Immutables")
  static final class JsonEnterpriseConfig implements EnterpriseConfig_1 {
    @Nullable HashedSecret systemPassword;
    @Nullable HelpContact_1 helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable Auth_1 auth;
    @Nullable Optional<Backups> backups = Optional.empty();
    @Nullable Optional<EmailConfig_1> email = Optional.empty();
    @Nullable BuildCache_1 buildCache;
    @Nullable BuildScans_1 buildScans;
    @Nullable Optional<X509CertificateSet> additionalTrust = Optional.empty();
    @Nullable Advanced_1 advanced;
    @JsonProperty("systemPassword")
    public void setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = systemPassword;
    }
    @JsonProperty("helpContact")
    public void setHelpContact(HelpContact_1 helpContact) {
      this.helpContact = helpContact;
    }
    @JsonProperty("dailyMaintenanceTime")
    public void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
    }
    @JsonProperty("auth")
    public void setAuth(Auth_1 auth) {
      this.auth = auth;
    }
    @JsonProperty("backups")
    public void setBackups(Optional<Backups> backups) {
      this.backups = backups;
    }
    @JsonProperty("email")
    public void setEmail(Optional<EmailConfig_1> email) {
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
    public void setAdvanced(Advanced_1 advanced) {
      this.advanced = advanced;
    }
    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }
    @Override
    public HelpContact_1 getHelpContact() { throw new UnsupportedOperationException(); }
    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }
    @Override
    public Auth_1 getAuth() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EmailConfig_1> getEmail() { throw new UnsupportedOperationException(); }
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
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig3 fromJson(JsonEnterpriseConfig json) {
    EnterpriseConfigBuilder builder = ImmutableEnterpriseConfig3.builder();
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
      builder.setBackupsOptional(json.backups);
    }
    if (json.email != null) {
      builder.setEmailOptional(json.email);
    }
    if (json.buildCache != null) {
      builder.setBuildCache(json.buildCache);
    }
    if (json.buildScans != null) {
      builder.setBuildScans(json.buildScans);
    }
    if (json.additionalTrust != null) {
      builder.setAdditionalTrustOptional(json.additionalTrust);
    }
    if (json.advanced != null) {
      builder.setAdvanced(json.advanced);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig_1 instance
   */
  public static ImmutableEnterpriseConfig3 copyOf(EnterpriseConfig_1 instance) {
    if (instance instanceof ImmutableEnterpriseConfig3) {
      return (ImmutableEnterpriseConfig3) instance;
    }
    return ImmutableEnterpriseConfig3.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig3 EnterpriseConfig_1}.
   * <pre>
   * ImmutableEnterpriseConfig3.builder()
   *    .setSystemPassword(HashedSecret) // required {@link EnterpriseConfig_1#getSystemPassword() systemPassword}
   *    .setHelpContact(HelpContact_1) // optional {@link EnterpriseConfig_1#getHelpContact() helpContact}
   *    .setDailyMaintenanceTime(TimeOfDay) // optional {@link EnterpriseConfig_1#getDailyMaintenanceTime() dailyMaintenanceTime}
   *    .setAuth(Auth_1) // optional {@link EnterpriseConfig_1#getAuth() auth}
   *    .setBackups(Backups) // optional {@link EnterpriseConfig_1#getBackups() backups}
   *    .setEmail(EmailConfig_1) // optional {@link EnterpriseConfig_1#getEmail() email}
   *    .setBuildCache(BuildCache_1) // optional {@link EnterpriseConfig_1#getBuildCache() buildCache}
   *    .setBuildScans(BuildScans_1) // optional {@link EnterpriseConfig_1#getBuildScans() buildScans}
   *    .setAdditionalTrust(X509CertificateSet) // optional {@link EnterpriseConfig_1#getAdditionalTrust() additionalTrust}
   *    .setAdvanced(Advanced_1) // optional {@link EnterpriseConfig_1#getAdvanced() advanced}
   *    .build();
   * </pre>
   * @return A new EnterpriseConfig_1 builder
   */
  public static EnterpriseConfigBuilder builder() {
    return new EnterpriseConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig3 EnterpriseConfig_1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code EnterpriseConfigBuilder} is not thread-safe.</em>
   */
  @Generated(from = "EnterpriseConfig_1", generator = "Immutables")
  @NotThreadSafe
  public static final class EnterpriseConfigBuilder
      implements EnterpriseConfig_1.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 1L;
    private long initBits = 0x1L;

    private @Nullable HashedSecret systemPassword;
    private @Nullable ImmutableHelpContact2.Builder helpContactBuilder;
    private @Nullable TimeOfDay dailyMaintenanceTime;
    private @Nullable ImmutableAuth2.Builder authBuilder;
    private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
    private @Nullable ImmutableEmailConfig1.ImmutableEmailConfig1Builder emailBuilder;
    private @Nullable ImmutableBuildCache1.Builder buildCacheBuilder;
    private @Nullable BuildScanSettings.Builder buildScansBuilder;
    private @Nullable X509CertificateSet additionalTrust;
    private @Nullable ImmutableAdvanced1.Advanced1Builder advancedBuilder;

    private EnterpriseConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder copyFrom(EnterpriseConfig_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setSystemPassword(instance.getSystemPassword());
      setHelpContact(instance.getHelpContact());
      setDailyMaintenanceTime(instance.getDailyMaintenanceTime());
      setAuth(instance.getAuth());
      Optional<Backups> backupsOptional = instance.getBackups();
      if (backupsOptional.isPresent()) {
        setBackupsOptional(backupsOptional);
      }
      Optional<EmailConfig_1> emailOptional = instance.getEmail();
      if (emailOptional.isPresent()) {
        setEmailOptional(emailOptional);
      }
      setBuildCache(instance.getBuildCache());
      setBuildScans(instance.getBuildScans());
      Optional<X509CertificateSet> additionalTrustOptional = instance.getAdditionalTrust();
      if (additionalTrustOptional.isPresent()) {
        setAdditionalTrustOptional(additionalTrustOptional);
      }
      setAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getSystemPassword() systemPassword} attribute.
     * <p><em>Required</em> {@link EnterpriseConfig_1#getSystemPassword() systemPassword}
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("systemPassword")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getHelpContact() helpContact} attribute.
     * <p><em>Optional</em> {@link EnterpriseConfig_1#getHelpContact() helpContact}
     * @param helpContact The value for helpContact 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setHelpContact(HelpContact_1 helpContact) {
      this.helpContactBuilder = ImmutableHelpContact2.builder().mergeFrom(helpContactOf(helpContact));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getHelpContact() helpContact},
     * creating it with {@code ImmutableHelpContact2.builder()} if none is set yet.
     * @return A nested builder of type {@link ImmutableHelpContact2.Builder ImmutableHelpContact2.Builder}
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact2.Builder helpContactBuilder() {
      if (this.helpContactBuilder == null) {
        this.helpContactBuilder = ImmutableHelpContact2.builder();
      }
      return this.helpContactBuilder;
    }

    /**
     * Equivalent to {@link #setHelpContact(HelpContact_1) setHelpContact()}, accepts a nested builder.
     * @param helpContact A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #helpContactBuilder()
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setHelpContactBuilder(ImmutableHelpContact2.Builder helpContact) {
      this.helpContactBuilder = helpContact;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * <p><em>Optional</em> {@link EnterpriseConfig_1#getDailyMaintenanceTime() dailyMaintenanceTime}
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dailyMaintenanceTime")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getAuth() auth} attribute.
     * <p><em>Optional</em> {@link EnterpriseConfig_1#getAuth() auth}
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setAuth(Auth_1 auth) {
      this.authBuilder = ImmutableAuth2.builder().mergeFrom(authOf(auth));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getAuth() auth},
     * creating it with {@code ImmutableAuth2.builder()} if none is set yet.
     * @return A nested builder of type {@link ImmutableAuth2.Builder ImmutableAuth2.Builder}
     */
    @JsonProperty("auth")
    public final ImmutableAuth2.Builder authBuilder() {
      if (this.authBuilder == null) {
        this.authBuilder = ImmutableAuth2.builder();
      }
      return this.authBuilder;
    }

    /**
     * Equivalent to {@link #setAuth(Auth_1) setAuth()}, accepts a nested builder.
     * @param auth A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #authBuilder()
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setAuthBuilder(ImmutableAuth2.Builder auth) {
      this.authBuilder = auth;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_1#getBackups() backups} to backups.
     * @param backups The value for {@link EnterpriseConfig_1#getBackups() backups} 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBackups(Backups backups) {
      this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getBackups() backups},
     * creating it with {@code ImmutableBackups.builder()} if none is set yet.
     * @return A nested builder of type {@link ImmutableBackups.BackupsBuilder ImmutableBackups.BackupsBuilder}
     */
    @JsonProperty("backups")
    public final ImmutableBackups.BackupsBuilder backupsBuilder() {
      if (this.backupsBuilder == null) {
        this.backupsBuilder = ImmutableBackups.builder();
      }
      return this.backupsBuilder;
    }

    /**
     * Equivalent to {@link #setBackups(Backups) setBackups()}, accepts a nested builder.
     * @param backups A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #backupsBuilder()
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBackupsBuilder(ImmutableBackups.BackupsBuilder backups) {
      this.backupsBuilder = backups;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_1#getBackups() backups}; an empty optional clears it.
     * @param backups The optional value for backups
     * @return {@code this} builder for use in a chained invocation
     * @see #setBackups(Backups)
     * @see #backupsBuilder()
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBackupsOptional(Optional<? extends Backups> backups) {
      this.backupsBuilder = backupsBuilderOf(backups.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_1#getEmail() email} to email.
     * @param email The value for {@link EnterpriseConfig_1#getEmail() email} 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setEmail(EmailConfig_1 email) {
      this.emailBuilder = ImmutableEmailConfig1.builder().from(Objects.requireNonNull(email, "email"));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getEmail() email},
     * creating it with {@code ImmutableEmailConfig1.builder()} if none is set yet.
     * @return A nested builder of type {@link ImmutableEmailConfig1.ImmutableEmailConfig1Builder ImmutableEmailConfig1.ImmutableEmailConfig1Builder}
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig1.ImmutableEmailConfig1Builder emailBuilder() {
      if (this.emailBuilder == null) {
        this.emailBuilder = ImmutableEmailConfig1.builder();
      }
      return this.emailBuilder;
    }

    /**
     * Equivalent to {@link #setEmail(EmailConfig_1) setEmail()}, accepts a nested builder.
     * @param email A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #emailBuilder()
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setEmailBuilder(ImmutableEmailConfig1.ImmutableEmailConfig1Builder email) {
      this.emailBuilder = email;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_1#getEmail() email}; an empty optional clears it.
     * @param email The optional value for email
     * @return {@code this} builder for use in a chained invocation
     * @see #setEmail(EmailConfig_1)
     * @see #emailBuilder()
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setEmailOptional(Optional<? extends EmailConfig_1> email) {
      this.emailBuilder = emailBuilderOf(email.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getBuildCache() buildCache} attribute.
     * <p><em>Optional</em> {@link EnterpriseConfig_1#getBuildCache() buildCache}
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBuildCache(BuildCache_1 buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache1.builder().mergeFrom(buildCacheOf(buildCache));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getBuildCache() buildCache},
     * creating it with {@code ImmutableBuildCache1.builder()} if none is set yet.
     * @return A nested builder of type {@link ImmutableBuildCache1.Builder ImmutableBuildCache1.Builder}
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache1.Builder buildCacheBuilder() {
      if (this.buildCacheBuilder == null) {
        this.buildCacheBuilder = ImmutableBuildCache1.builder();
      }
      return this.buildCacheBuilder;
    }

    /**
     * Equivalent to {@link #setBuildCache(BuildCache_1) setBuildCache()}, accepts a nested builder.
     * @param buildCache A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #buildCacheBuilder()
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBuildCacheBuilder(ImmutableBuildCache1.Builder buildCache) {
      this.buildCacheBuilder = buildCache;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getBuildScans() buildScans} attribute.
     * <p><em>Optional</em> {@link EnterpriseConfig_1#getBuildScans() buildScans}
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBuildScans(BuildScans_1 buildScans) {
      this.buildScansBuilder = BuildScanSettings.builder().from(buildScansOf(buildScans));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getBuildScans() buildScans},
     * creating it with {@code BuildScanSettings.builder()} if none is set yet.
     * @return A nested builder of type {@link BuildScanSettings.Builder BuildScanSettings.Builder}
     */
    @JsonProperty("buildScans")
    public final BuildScanSettings.Builder buildScansBuilder() {
      if (this.buildScansBuilder == null) {
        this.buildScansBuilder = BuildScanSettings.builder();
      }
      return this.buildScansBuilder;
    }

    /**
     * Equivalent to {@link #setBuildScans(BuildScans_1) setBuildScans()}, accepts a nested builder.
     * @param buildScans A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #buildScansBuilder()
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setBuildScansBuilder(BuildScanSettings.Builder buildScans) {
      this.buildScansBuilder = buildScans;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_1#getAdditionalTrust() additionalTrust} to additionalTrust.
     * @param additionalTrust The value for {@link EnterpriseConfig_1#getAdditionalTrust() additionalTrust} 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setAdditionalTrust(X509CertificateSet additionalTrust) {
      this.additionalTrust = Objects.requireNonNull(additionalTrust, "additionalTrust");
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_1#getAdditionalTrust() additionalTrust}; an empty optional clears it.
     * @param additionalTrust The optional value for additionalTrust
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalTrust")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setAdditionalTrustOptional(Optional<? extends X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_1#getAdvanced() advanced} attribute.
     * <p><em>Optional</em> {@link EnterpriseConfig_1#getAdvanced() advanced}
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setAdvanced(Advanced_1 advanced) {
      this.advancedBuilder = ImmutableAdvanced1.builder().mergeFrom(advancedOf(advanced));
      return this;
    }

    /**
     * Returns the nested builder for the attribute {@link EnterpriseConfig_1#getAdvanced() advanced},
     * creating it with {@code ImmutableAdvanced1.builder()} if none is set yet.
     * @return A nested builder of type {@link ImmutableAdvanced1.Advanced1Builder ImmutableAdvanced1.Advanced1Builder}
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced1.Advanced1Builder advancedBuilder() {
      if (this.advancedBuilder == null) {
        this.advancedBuilder = ImmutableAdvanced1.builder();
      }
      return this.advancedBuilder;
    }

    /**
     * Equivalent to {@link #setAdvanced(Advanced_1) setAdvanced()}, accepts a nested builder.
     * @param advanced A nested builder
     * @return {@code this} builder for use in a chained invocation
     * @see #advancedBuilder()
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue
    public final EnterpriseConfigBuilder setAdvancedBuilder(ImmutableAdvanced1.Advanced1Builder advanced) {
      this.advancedBuilder = advanced;
      return this;
    }

    /**
     * Resets all attributes to their initial, unset state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public EnterpriseConfigBuilder clear() {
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
     * Builds a new {@link ImmutableEnterpriseConfig3 EnterpriseConfig_1}.
     * @return An immutable instance of EnterpriseConfig_1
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
      if ((initBits & 0x1L) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_1, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableHelpContact2 buildHelpContact(@Nullable ImmutableHelpContact2.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableHelpContact2 helpContactOf(@Nullable HelpContact_1 instance) {
      return instance == null ? null : ImmutableHelpContact2.builder().mergeFrom(instance).build();
    }

    @Nullable
    private static ImmutableHelpContact2.Builder helpContactBuilderOf(@Nullable HelpContact_1 instance) {
      return instance == null ? null : ImmutableHelpContact2.builder().mergeFrom(instance);
    }

    @Nullable
    private static ImmutableAuth2 buildAuth(@Nullable ImmutableAuth2.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAuth2 authOf(@Nullable Auth_1 instance) {
      return instance == null ? null : ImmutableAuth2.builder().mergeFrom(instance).build();
    }

    @Nullable
    private static ImmutableAuth2.Builder authBuilderOf(@Nullable Auth_1 instance) {
      return instance == null ? null : ImmutableAuth2.builder().mergeFrom(instance);
    }

    @Nullable
    private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableBackups backupsOf(@Nullable Backups instance) {
      return instance == null ? null : ImmutableBackups.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBackups.BackupsBuilder backupsBuilderOf(@Nullable Backups instance) {
      return instance == null ? null : ImmutableBackups.builder().from(instance);
    }

    @Nullable
    private static ImmutableEmailConfig1 buildEmail(@Nullable ImmutableEmailConfig1.ImmutableEmailConfig1Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableEmailConfig1 emailOf(@Nullable EmailConfig_1 instance) {
      return instance == null ? null : ImmutableEmailConfig1.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableEmailConfig1.ImmutableEmailConfig1Builder emailBuilderOf(@Nullable EmailConfig_1 instance) {
      return instance == null ? null : ImmutableEmailConfig1.builder().from(instance);
    }

    @Nullable
    private static ImmutableBuildCache1 buildBuildCache(@Nullable ImmutableBuildCache1.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableBuildCache1 buildCacheOf(@Nullable BuildCache_1 instance) {
      return instance == null ? null : ImmutableBuildCache1.builder().mergeFrom(instance).build();
    }

    @Nullable
    private static ImmutableBuildCache1.Builder buildCacheBuilderOf(@Nullable BuildCache_1 instance) {
      return instance == null ? null : ImmutableBuildCache1.builder().mergeFrom(instance);
    }

    @Nullable
    private static BuildScanSettings buildBuildScans(@Nullable BuildScanSettings.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static BuildScanSettings buildScansOf(@Nullable BuildScans_1 instance) {
      return instance == null ? null : BuildScanSettings.builder().from(instance).build();
    }

    @Nullable
    private static BuildScanSettings.Builder buildScansBuilderOf(@Nullable BuildScans_1 instance) {
      return instance == null ? null : BuildScanSettings.builder().from(instance);
    }

    @Nullable
    private static ImmutableAdvanced1 buildAdvanced(@Nullable ImmutableAdvanced1.Advanced1Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvanced1 advancedOf(@Nullable Advanced_1 instance) {
      return instance == null ? null : ImmutableAdvanced1.builder().mergeFrom(instance).build();
    }

    @Nullable
    private static ImmutableAdvanced1.Advanced1Builder advancedBuilderOf(@Nullable Advanced_1 instance) {
      return instance == null ? null : ImmutableAdvanced1.builder().mergeFrom(instance);
    }

    @Override
    public Buildable createConfig() {
      return this.build();
    }
  }

  @Nullable
  private static ImmutableHelpContact2 buildHelpContact(@Nullable ImmutableHelpContact2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableHelpContact2 helpContactOf(@Nullable HelpContact_1 instance) {
    return instance == null ? null : ImmutableHelpContact2.builder().mergeFrom(instance).build();
  }

  @Nullable
  private static ImmutableHelpContact2.Builder helpContactBuilderOf(@Nullable HelpContact_1 instance) {
    return instance == null ? null : ImmutableHelpContact2.builder().mergeFrom(instance);
  }

  @Nullable
  private static ImmutableAuth2 buildAuth(@Nullable ImmutableAuth2.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAuth2 authOf(@Nullable Auth_1 instance) {
    return instance == null ? null : ImmutableAuth2.builder().mergeFrom(instance).build();
  }

  @Nullable
  private static ImmutableAuth2.Builder authBuilderOf(@Nullable Auth_1 instance) {
    return instance == null ? null : ImmutableAuth2.builder().mergeFrom(instance);
  }

  @Nullable
  private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableBackups backupsOf(@Nullable Backups instance) {
    return instance == null ? null : ImmutableBackups.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableBackups.BackupsBuilder backupsBuilderOf(@Nullable Backups instance) {
    return instance == null ? null : ImmutableBackups.builder().from(instance);
  }

  @Nullable
  private static ImmutableEmailConfig1 buildEmail(@Nullable ImmutableEmailConfig1.ImmutableEmailConfig1Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableEmailConfig1 emailOf(@Nullable EmailConfig_1 instance) {
    return instance == null ? null : ImmutableEmailConfig1.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableEmailConfig1.ImmutableEmailConfig1Builder emailBuilderOf(@Nullable EmailConfig_1 instance) {
    return instance == null ? null : ImmutableEmailConfig1.builder().from(instance);
  }

  @Nullable
  private static ImmutableBuildCache1 buildBuildCache(@Nullable ImmutableBuildCache1.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableBuildCache1 buildCacheOf(@Nullable BuildCache_1 instance) {
    return instance == null ? null : ImmutableBuildCache1.builder().mergeFrom(instance).build();
  }

  @Nullable
  private static ImmutableBuildCache1.Builder buildCacheBuilderOf(@Nullable BuildCache_1 instance) {
    return instance == null ? null : ImmutableBuildCache1.builder().mergeFrom(instance);
  }

  @Nullable
  private static BuildScanSettings buildBuildScans(@Nullable BuildScanSettings.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static BuildScanSettings buildScansOf(@Nullable BuildScans_1 instance) {
    return instance == null ? null : BuildScanSettings.builder().from(instance).build();
  }

  @Nullable
  private static BuildScanSettings.Builder buildScansBuilderOf(@Nullable BuildScans_1 instance) {
    return instance == null ? null : BuildScanSettings.builder().from(instance);
  }

  @Nullable
  private static ImmutableAdvanced1 buildAdvanced(@Nullable ImmutableAdvanced1.Advanced1Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static ImmutableAdvanced1 advancedOf(@Nullable Advanced_1 instance) {
    return instance == null ? null : ImmutableAdvanced1.builder().mergeFrom(instance).build();
  }

  @Nullable
  private static ImmutableAdvanced1.Advanced1Builder advancedBuilderOf(@Nullable Advanced_1 instance) {
    return instance == null ? null : ImmutableAdvanced1.builder().mergeFrom(instance);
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
  public Auth_1 getAuth() {
    return getAuthSettings();
  }

  @Override
  @JsonProperty("helpContact")
  public HelpContact_1 getHelpContact() {
    return getHelpContactSettings();
  }
}
