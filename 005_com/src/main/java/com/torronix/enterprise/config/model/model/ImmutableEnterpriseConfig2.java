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
@Generated(from = "EnterpriseConfig_11", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEnterpriseConfig2 implements EnterpriseConfig_11 {
  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final ImmutableAuth auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache buildCache;
  private final ImmutableBuildScans buildScans;
  private final @Nullable Network network;
  private final @Nullable EdgeConfig edge;
  private final ImmutableAdvanced4 advanced;

  private ImmutableEnterpriseConfig2(Builder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backupsBuilder);
    this.email = buildEmail(builder.emailBuilder);
    this.network = buildNetwork(builder.networkBuilder);
    this.edge = buildEdge(builder.edgeBuilder);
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

  private ImmutableEnterpriseConfig2(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache buildCache,
      ImmutableBuildScans buildScans,
      @Nullable Network network,
      @Nullable EdgeConfig edge,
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
    this.edge = edge;
    this.advanced = advanced;
    this.initializer = null;
  }

  private HelpContact defaultHelpContact() {
    return EnterpriseConfig_11.super.getHelpContact();
  }

  private TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_11.super.getDailyMaintenanceTime();
  }

  private Auth defaultAuth() {
    return EnterpriseConfig_11.super.getAuth();
  }

  private BuildCache defaultBuildCache() {
    return EnterpriseConfig_11.super.getBuildCache();
  }

  private BuildScans defaultBuildScans() {
    return EnterpriseConfig_11.super.getBuildScans();
  }

  private Advanced_4 defaultAdvanced() {
    return EnterpriseConfig_11.super.getAdvanced();
  }

  /**
   * The hashed system password.
   * @return The value of the {@code systemPassword} attribute
   */
  @JsonProperty("systemPassword")
  @Override
  public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  /**
   * The help contact info.
   * @return The value of the {@code helpContact} attribute
   */
  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactImpl() {
    Initializer initializer = this.initializer;
    return (initializer != null)
        ? initializer.resolveHelpContact()
        : this.helpContact;
  }

  /**
   * The daily maintenance time.
   * @return The value of the {@code dailyMaintenanceTime} attribute
   */
  @JsonProperty("dailyMaintenanceTime")
  @Override
  public TimeOfDay getDailyMaintenanceTime() {
    Initializer initializer = this.initializer;
    return (initializer != null)
        ? initializer.resolveDailyMaintenanceTime()
        : this.dailyMaintenanceTime;
  }

  /**
   * The authentication settings.
   * @return The value of the {@code auth} attribute
   */
  @JsonProperty("auth")
  public ImmutableAuth getAuthImpl() {
    Initializer initializer = this.initializer;
    return (initializer != null)
        ? initializer.resolveAuth()
        : this.auth;
  }

  /**
   * Backup configuration.
   * @return Optional {@code Backups}
   */
  @JsonProperty("backups")
  @Override
  public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  /**
   * Email configuration.
   * @return Optional {@code EmailConfig}
   */
  @JsonProperty("email")
  @Override
  public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  /**
   * Build cache configuration.
   * @return The value of the {@code buildCache} attribute
   */
  @JsonProperty("buildCache")
  public ImmutableBuildCache getBuildCacheImpl() {
    Initializer initializer = this.initializer;
    return (initializer != null)
        ? initializer.resolveBuildCache()
        : this.buildCache;
  }

  /**
   * Build Scan configuration.
   * @return The value of the {@code buildScans} attribute
   */
  @JsonProperty("buildScans")
  public ImmutableBuildScans getBuildScansImpl() {
    Initializer initializer = this.initializer;
    return (initializer != null)
        ? initializer.resolveBuildScans()
        : this.buildScans;
  }

  /**
   * Network configuration.
   * @return Optional {@code Network}
   */
  @JsonProperty("network")
  @Override
  public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }

  /**
   * Edge configuration.
   * @return Optional {@code EdgeConfig}
   */
  @JsonProperty("edge")
  @Override
  public Optional<EdgeConfig> getEdge() {
    return Optional.ofNullable(edge);
  }

  /**
   * Advanced configuration.
   * @return The value of the {@code advanced} attribute
   */
  @JsonProperty("advanced")
  public ImmutableAdvanced4 getAdvancedImpl() {
    Initializer initializer = this.initializer;
    return (initializer != null)
        ? initializer.resolveAdvanced()
        : this.advanced;
  }

  /**
   * Copy of this object with the specified value for {@link #getSystemPassword() systemPassword} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code systemPassword} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withSystemPassword(HashedSecret value) {
    if (this.systemPassword == value) return this;
    HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
    return new ImmutableEnterpriseConfig2(
        newValue,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getHelpContact() helpContact} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code helpContact} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withHelpContact(HelpContact value) {
    if (this.helpContact == value) return this;
    ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        newValue,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code dailyMaintenanceTime} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withDailyMaintenanceTime(TimeOfDay value) {
    if (this.dailyMaintenanceTime == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        newValue,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getAuth() auth} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code auth} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withAuth(Auth value) {
    if (this.auth == value) return this;
    ImmutableAuth newValue = ImmutableAuth.builder().setFrom(value).buildImmutable();
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        newValue,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getBackups() backups} attribute.
   * @param value The value for the {@link #getBackups() backups} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withBackups(Backups value) {
    @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
    if (this.backups == newValue) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        newValue,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified optional value for {@link #getBackups() backups} attribute.
   * @param optional A value for backups
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withBackups(Optional<? extends Backups> optional) {
    @Nullable Backups value = optional.orElse(null);
    if (this.backups == value) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        value,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getEmail() email} attribute.
   * @param value The value for the {@link #getEmail() email} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withEmail(EmailConfig value) {
    @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
    if (this.email == newValue) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        newValue,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified optional value for {@link #getEmail() email} attribute.
   * @param optional A value for email
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withEmail(Optional<? extends EmailConfig> optional) {
    @Nullable EmailConfig value = optional.orElse(null);
    if (this.email == value) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        value,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getBuildCache() buildCache} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code buildCache} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withBuildCache(BuildCache value) {
    if (this.buildCache == value) return this;
    ImmutableBuildCache newValue = ImmutableBuildCache.builder().from(value).build();
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        newValue,
        this.buildScans,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getBuildScans() buildScans} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code buildScans} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withBuildScans(BuildScans value) {
    if (this.buildScans == value) return this;
    ImmutableBuildScans newValue = ImmutableBuildScans.builder().from(value).build();
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        newValue,
        this.network,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getNetwork() network} attribute.
   * @param value The value for the {@link #getNetwork() network} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withNetwork(Network value) {
    @Nullable Network newValue = Objects.requireNonNull(value, "network");
    if (this.network == newValue) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        newValue,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified optional value for {@link #getNetwork() network} attribute.
   * @param optional A value for network
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withNetwork(Optional<? extends Network> optional) {
    @Nullable Network value = optional.orElse(null);
    if (this.network == value) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        value,
        this.edge,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getEdge() edge} attribute.
   * @param value The value for the {@link #getEdge() edge} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withEdge(EdgeConfig value) {
    @Nullable EdgeConfig newValue = Objects.requireNonNull(value, "edge");
    if (this.edge == newValue) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        newValue,
        this.advanced);
  }

  /**
   * Copy of this object with the specified optional value for {@link #getEdge() edge} attribute.
   * @param optional A value for edge
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withEdge(Optional<? extends EdgeConfig> optional) {
    @Nullable EdgeConfig value = optional.orElse(null);
    if (this.edge == value) return this;
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        value,
        this.advanced);
  }

  /**
   * Copy of this object with the specified value for {@link #getAdvanced() advanced} attribute.
   * <p>The original object is returned, unaltered, if it already holds the specified instance.
   * @param value The value for the {@code advanced} attribute
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withAdvanced(Advanced_4 value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced4 newValue = ImmutableAdvanced4.builder().from(value).build();
    return new ImmutableEnterpriseConfig2(
        this.systemPassword,
        this.helpContact,
        this.dailyMaintenanceTime,
        this.auth,
        this.backups,
        this.email,
        this.buildCache,
        this.buildScans,
        this.network,
        this.edge,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEnterpriseConfig2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEnterpriseConfig2
        && equalsFields(0, (ImmutableEnterpriseConfig2) another);
  }

  private boolean equalsFields(int synthetic, ImmutableEnterpriseConfig2 another) {
    return systemPassword.equals(another.systemPassword)
        && helpContact.equals(another.helpContact)
        && dailyMaintenanceTime.equals(another.dailyMaintenanceTime)
        && auth.equals(another.auth)
        && Objects.equals(backups, another.backups)
        && Objects.equals(email, another.email)
        && buildCache.equals(another.buildCache)
        && buildScans.equals(another.buildScans)
        && Objects.equals(network, another.network)
        && Objects.equals(edge, another.edge)
        && advanced.equals(another.advanced);
  }

  /**
   * Computes a hash code from attributes: {@code systemPassword}, {@code helpContact}, {@code dailyMaintenanceTime}, {@code auth}, {@code backups}, {@code email}, {@code buildCache}, {@code buildScans}, {@code network}, {@code edge}, {@code advanced}.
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
    h += (h << 5) + Objects.hashCode(edge);
    h += (h << 5) + advanced.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseConfig_11} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_11")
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
        .add("edge", edge)
        .add("advanced", advanced)
        .toString();
  }

  /**
   * Creates an instance from its JSON delegate.
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig2 fromJson(JsonDelegate json) {
    ImmutableEnterpriseConfig2.Builder builder = ImmutableEnterpriseConfig2.builder();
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
    if (json.network != null) {
      builder.setNetwork(json.network);
    }
    if (json.edge != null) {
      builder.setEdge(json.edge);
    }
    if (json.advanced != null) {
      builder.setAdvanced(json.advanced);
    }
    return builder.build2();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_11} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig_11 instance
   */
  public static ImmutableEnterpriseConfig2 copyOf(EnterpriseConfig_11 instance) {
    if (instance instanceof ImmutableEnterpriseConfig2) {
      return (ImmutableEnterpriseConfig2) instance;
    }
    return ImmutableEnterpriseConfig2.builder()
        .copyFrom(instance)
        .build2();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig2 ImmutableEnterpriseConfig2}.
   * @return A new ImmutableEnterpriseConfig2 builder
   */
  public static Builder builder() {
    return new Builder();
  }


  private static final byte IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;
  private transient volatile Initializer initializer = new Initializer();

  @Generated(from = "EnterpriseConfig_11", generator = "Immutables")
  private final class Initializer {
    private byte helpContactState = UNINITIALIZED;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact resolveHelpContact() {
      if (helpContactState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (helpContactState == UNINITIALIZED) {
        helpContactState = IN_PROGRESS;
        this.helpContact = toImmutableHelpContact(ImmutableEnterpriseConfig2.this.defaultHelpContact());
        helpContactState = INITIALIZED;
      }
      return this.helpContact;
    }

    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = INITIALIZED;
    }

    private byte dailyMaintenanceTimeState = UNINITIALIZED;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay resolveDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (dailyMaintenanceTimeState == UNINITIALIZED) {
        dailyMaintenanceTimeState = IN_PROGRESS;
        this.dailyMaintenanceTime = Objects.requireNonNull(ImmutableEnterpriseConfig2.this.defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = INITIALIZED;
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = INITIALIZED;
    }

    private byte authState = UNINITIALIZED;
    private ImmutableAuth auth;

    ImmutableAuth resolveAuth() {
      if (authState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (authState == UNINITIALIZED) {
        authState = IN_PROGRESS;
        this.auth = toImmutableAuth(ImmutableEnterpriseConfig2.this.defaultAuth());
        authState = INITIALIZED;
      }
      return this.auth;
    }

    void setAuth(ImmutableAuth auth) {
      this.auth = auth;
      authState = INITIALIZED;
    }

    private byte buildCacheState = UNINITIALIZED;
    private ImmutableBuildCache buildCache;

    ImmutableBuildCache resolveBuildCache() {
      if (buildCacheState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (buildCacheState == UNINITIALIZED) {
        buildCacheState = IN_PROGRESS;
        this.buildCache = toImmutableBuildCache(ImmutableEnterpriseConfig2.this.defaultBuildCache());
        buildCacheState = INITIALIZED;
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache buildCache) {
      this.buildCache = buildCache;
      buildCacheState = INITIALIZED;
    }

    private byte buildScansState = UNINITIALIZED;
    private ImmutableBuildScans buildScans;

    ImmutableBuildScans resolveBuildScans() {
      if (buildScansState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (buildScansState == UNINITIALIZED) {
        buildScansState = IN_PROGRESS;
        this.buildScans = toImmutableBuildScans(ImmutableEnterpriseConfig2.this.defaultBuildScans());
        buildScansState = INITIALIZED;
      }
      return this.buildScans;
    }

    void setBuildScans(ImmutableBuildScans buildScans) {
      this.buildScans = buildScans;
      buildScansState = INITIALIZED;
    }

    private byte advancedState = UNINITIALIZED;
    private ImmutableAdvanced4 advanced;

    ImmutableAdvanced4 resolveAdvanced() {
      if (advancedState == IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (advancedState == UNINITIALIZED) {
        advancedState = IN_PROGRESS;
        this.advanced = toImmutableAdvanced(ImmutableEnterpriseConfig2.this.defaultAdvanced());
        advancedState = INITIALIZED;
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced4 advanced) {
      this.advanced = advanced;
      advancedState = INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == IN_PROGRESS) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == IN_PROGRESS) attributes.add("dailyMaintenanceTime");
      if (authState == IN_PROGRESS) attributes.add("auth");
      if (buildCacheState == IN_PROGRESS) attributes.add("buildCache");
      if (buildScansState == IN_PROGRESS) attributes.add("buildScans");
      if (advancedState == IN_PROGRESS) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_11, attribute initializers form cycle " + attributes;
    }
  }


  @Nullable
  private static ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableHelpContact toImmutableHelpContact(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
    if (instance == null) return null;
    return ImmutableHelpContact.builder().from(instance);
  }

  @Nullable
  private static ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder builder) {
    if (builder == null) return null;
    return builder.buildImmutable();
  }

  @Nullable
  private static ImmutableAuth toImmutableAuth(@Nullable Auth instance) {
    if (instance == null) return null;
    return ImmutableAuth.builder().setFrom(instance).buildImmutable();
  }

  @Nullable
  private static ImmutableAuth.Builder toAuthBuilder(@Nullable Auth instance) {
    if (instance == null) return null;
    return ImmutableAuth.builder().setFrom(instance);
  }

  @Nullable
  private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableBackups toImmutableBackups(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups instance) {
    if (instance == null) return null;
    return ImmutableBackups.builder().from(instance);
  }

  @Nullable
  private static ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
    if (builder == null) return null;
    return builder.build2();
  }

  @Nullable
  private static ImmutableEmailConfig toImmutableEmailConfig(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance).build2();
  }

  @Nullable
  private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailConfigBuilder(@Nullable EmailConfig instance) {
    if (instance == null) return null;
    return ImmutableEmailConfig.builder().from(instance);
  }

  @Nullable
  private static ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableBuildCache toImmutableBuildCache(@Nullable BuildCache instance) {
    if (instance == null) return null;
    return ImmutableBuildCache.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache instance) {
    if (instance == null) return null;
    return ImmutableBuildCache.builder().from(instance);
  }

  @Nullable
  private static ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableBuildScans toImmutableBuildScans(@Nullable BuildScans instance) {
    if (instance == null) return null;
    return ImmutableBuildScans.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans instance) {
    if (instance == null) return null;
    return ImmutableBuildScans.builder().from(instance);
  }

  @Nullable
  private static ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableNetwork toImmutableNetwork(@Nullable Network instance) {
    if (instance == null) return null;
    return ImmutableNetwork.builder().copyFrom(instance).build();
  }

  @Nullable
  private static ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network instance) {
    if (instance == null) return null;
    return ImmutableNetwork.builder().copyFrom(instance);
  }

  @Nullable
  private static ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.EdgeConfigBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableEdgeConfig toImmutableEdgeConfig(@Nullable EdgeConfig instance) {
    if (instance == null) return null;
    return ImmutableEdgeConfig.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableEdgeConfig.EdgeConfigBuilder toEdgeConfigBuilder(@Nullable EdgeConfig instance) {
    if (instance == null) return null;
    return ImmutableEdgeConfig.builder().from(instance);
  }

  @Nullable
  private static ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableAdvanced4 toImmutableAdvanced(@Nullable Advanced_4 instance) {
    if (instance == null) return null;
    return ImmutableAdvanced4.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableAdvanced4.Builder toAdvancedBuilder(@Nullable Advanced_4 instance) {
    if (instance == null) return null;
    return ImmutableAdvanced4.builder().from(instance);
  }

  /**
   * Advanced configuration.
   * @return The value of the {@code advanced} attribute
   */
  @JsonProperty("advanced")
  @Override
  public Advanced_4 getAdvanced() {
    return getAdvancedImpl();
  }

  /**
   * Build Scan configuration.
   * @return The value of the {@code buildScans} attribute
   */
  @JsonProperty("buildScans")
  @Override
  public BuildScans getBuildScans() {
    return getBuildScansImpl();
  }

  /**
   * Build cache configuration.
   * @return The value of the {@code buildCache} attribute
   */
  @JsonProperty("buildCache")
  @Override
  public BuildCache getBuildCache() {
    return getBuildCacheImpl();
  }

  /**
   * The authentication settings.
   * @return The value of the {@code auth} attribute
   */
  @JsonProperty("auth")
  @Override
  public Auth getAuth() {
    return getAuthImpl();
  }

  /**
   * The help contact info.
   * @return The value of the {@code helpContact} attribute
   */
  @JsonProperty("helpContact")
  @Override
  public HelpContact getHelpContact() {
    return getHelpContactImpl();
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig2 ImmutableEnterpriseConfig2}.
   * Initialize attributes and then invoke the {@link #build2()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseConfig_11", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements EnterpriseConfig_11.ConfigBuilder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    @Nullable
    private HashedSecret systemPassword;
    @Nullable
    private ImmutableHelpContact.Builder helpContactBuilder;
    @Nullable
    private TimeOfDay dailyMaintenanceTime;
    @Nullable
    private ImmutableAuth.Builder authBuilder;
    @Nullable
    private ImmutableBackups.BackupsBuilder backupsBuilder;
    @Nullable
    private ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
    @Nullable
    private ImmutableBuildCache.Builder buildCacheBuilder;
    @Nullable
    private ImmutableBuildScans.BuildScansBuilder buildScansBuilder;
    @Nullable
    private ImmutableNetwork.NetworkBuilder networkBuilder;
    @Nullable
    private ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilder;
    @Nullable
    private ImmutableAdvanced4.Builder advancedBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.EnterpriseConfig_11} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder copyFrom(EnterpriseConfig_11 instance) {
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
      Optional<Network> networkOptional = instance.getNetwork();
      if (networkOptional.isPresent()) {
        setNetwork(networkOptional);
      }
      Optional<EdgeConfig> edgeOptional = instance.getEdge();
      if (edgeOptional.isPresent()) {
        setEdge(edgeOptional);
      }
      setAdvanced(instance.getAdvanced());
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_11#getSystemPassword() systemPassword} attribute.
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
     * Sets or replaces the value for the {@link EnterpriseConfig_11#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final Builder setHelpContact(HelpContact helpContact) {
      this.helpContactBuilder = ImmutableHelpContact.builder().from(toImmutableHelpContact(helpContact));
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
    public final Builder setHelpContact(ImmutableHelpContact.Builder helpContactBuilder) {
      this.helpContactBuilder = helpContactBuilder;
      return this;
    }

    /**
     * Sets or replaces the value for the {@link EnterpriseConfig_11#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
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
     * Sets or replaces the value for the {@link EnterpriseConfig_11#getAuth() auth} attribute.
     * @param auth The value for auth
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder setAuth(Auth auth) {
      this.authBuilder = ImmutableAuth.builder().setFrom(toImmutableAuth(auth));
      return this;
    }

    @JsonProperty("auth")
    public final ImmutableAuth.Builder getAuthBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableAuth.builder();
      }
      return authBuilder;
    }

    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder setAuth(ImmutableAuth.Builder authBuilder) {
      this.authBuilder = authBuilder;
      return this;
    }

    /**
     * Sets the value for the {@link EnterpriseConfig_11#getBackups() backups} attribute.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setBackups(Backups backups) {
      this.backupsBuilder = toBackupsBuilder(Objects.requireNonNull(backups, "backups"));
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
    public final Builder setBackups(ImmutableBackups.BackupsBuilder backupsBuilder) {
      this.backupsBuilder = backupsBuilder;
      return this;
    }

    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final Builder setBackups(Optional<? extends Backups> backups) {
      this.backupsBuilder = toBackupsBuilder(backups.orElse(null));
      return this;
    }

    /**
     * Sets the value for the {@link EnterpriseConfig_11#getEmail() email} attribute.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setEmail(EmailConfig email) {
      this.emailBuilder = toEmailConfigBuilder(Objects.requireNonNull(email, "email"));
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
    public final Builder setEmail(ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder) {
      this.emailBuilder = emailBuilder;
      return this;
    }

    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final Builder setEmail(Optional<? extends EmailConfig> email) {
      this.emailBuilder = toEmailConfigBuilder(email.orElse(null));
      return this;
    }

    /**
     * Sets or replaces the value for the {@link EnterpriseConfig_11#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder setBuildCache(BuildCache buildCache) {
      this.buildCacheBuilder = ImmutableBuildCache.builder().from(toImmutableBuildCache(buildCache));
      return this;
    }

    @JsonProperty("buildCache")
    public final ImmutableBuildCache.Builder getBuildCacheBuilder() {
      if (buildCacheBuilder == null) {
        buildCacheBuilder = ImmutableBuildCache.builder();
      }
      return buildCacheBuilder;
    }

    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final Builder setBuildCache(ImmutableBuildCache.Builder buildCacheBuilder) {
      this.buildCacheBuilder = buildCacheBuilder;
      return this;
    }

    /**
     * Sets or replaces the value for the {@link EnterpriseConfig_11#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder setBuildScans(BuildScans buildScans) {
      this.buildScansBuilder = ImmutableBuildScans.builder().from(toImmutableBuildScans(buildScans));
      return this;
    }

    @JsonProperty("buildScans")
    public final ImmutableBuildScans.BuildScansBuilder getBuildScansBuilder() {
      if (buildScansBuilder == null) {
        buildScansBuilder = ImmutableBuildScans.builder();
      }
      return buildScansBuilder;
    }

    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final Builder setBuildScans(ImmutableBuildScans.BuildScansBuilder buildScansBuilder) {
      this.buildScansBuilder = buildScansBuilder;
      return this;
    }

    /**
     * Sets the value for the {@link EnterpriseConfig_11#getNetwork() network} attribute.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setNetwork(Network network) {
      this.networkBuilder = toNetworkBuilder(Objects.requireNonNull(network, "network"));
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
    public final Builder setNetwork(ImmutableNetwork.NetworkBuilder networkBuilder) {
      this.networkBuilder = networkBuilder;
      return this;
    }

    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final Builder setNetwork(Optional<? extends Network> network) {
      this.networkBuilder = toNetworkBuilder(network.orElse(null));
      return this;
    }

    /**
     * Sets the value for the {@link EnterpriseConfig_11#getEdge() edge} attribute.
     * @param edge The value for edge
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setEdge(EdgeConfig edge) {
      this.edgeBuilder = toEdgeConfigBuilder(Objects.requireNonNull(edge, "edge"));
      return this;
    }

    @JsonProperty("edge")
    public final ImmutableEdgeConfig.EdgeConfigBuilder getEdgeBuilder() {
      if (edgeBuilder == null) {
        edgeBuilder = ImmutableEdgeConfig.builder();
      }
      return edgeBuilder;
    }

    @JsonProperty("edge")
    @CanIgnoreReturnValue 
    public final Builder setEdge(ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilder) {
      this.edgeBuilder = edgeBuilder;
      return this;
    }

    @JsonProperty("edge")
    @CanIgnoreReturnValue 
    public final Builder setEdge(Optional<? extends EdgeConfig> edge) {
      this.edgeBuilder = toEdgeConfigBuilder(edge.orElse(null));
      return this;
    }

    /**
     * Sets or replaces the value for the {@link EnterpriseConfig_11#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder setAdvanced(Advanced_4 advanced) {
      this.advancedBuilder = ImmutableAdvanced4.builder().from(toImmutableAdvanced(advanced));
      return this;
    }

    @JsonProperty("advanced")
    public final ImmutableAdvanced4.Builder getAdvancedBuilder() {
      if (advancedBuilder == null) {
        advancedBuilder = ImmutableAdvanced4.builder();
      }
      return advancedBuilder;
    }

    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final Builder setAdvanced(ImmutableAdvanced4.Builder advancedBuilder) {
      this.advancedBuilder = advancedBuilder;
      return this;
    }

    /**
     * Resets the builder to the default state, as constructed by {@link ImmutableEnterpriseConfig2#builder()} method.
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
      edgeBuilder = null;
      advancedBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEnterpriseConfig2 ImmutableEnterpriseConfig2}.
     * @return An immutable instance of EnterpriseConfig_11
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEnterpriseConfig2 build2() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig2(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_11, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableHelpContact toImmutableHelpContact(@Nullable HelpContact instance) {
      if (instance == null) return null;
      return ImmutableHelpContact.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableHelpContact.Builder toHelpContactBuilder(@Nullable HelpContact instance) {
      if (instance == null) return null;
      return ImmutableHelpContact.builder().from(instance);
    }

    @Nullable
    private static ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder builder) {
      if (builder == null) return null;
      return builder.buildImmutable();
    }

    @Nullable
    private static ImmutableAuth toImmutableAuth(@Nullable Auth instance) {
      if (instance == null) return null;
      return ImmutableAuth.builder().setFrom(instance).buildImmutable();
    }

    @Nullable
    private static ImmutableAuth.Builder toAuthBuilder(@Nullable Auth instance) {
      if (instance == null) return null;
      return ImmutableAuth.builder().setFrom(instance);
    }

    @Nullable
    private static ImmutableBackups buildBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBackups toImmutableBackups(@Nullable Backups instance) {
      if (instance == null) return null;
      return ImmutableBackups.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBackups.BackupsBuilder toBackupsBuilder(@Nullable Backups instance) {
      if (instance == null) return null;
      return ImmutableBackups.builder().from(instance);
    }

    @Nullable
    private static ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
      if (builder == null) return null;
      return builder.build2();
    }

    @Nullable
    private static ImmutableEmailConfig toImmutableEmailConfig(@Nullable EmailConfig instance) {
      if (instance == null) return null;
      return ImmutableEmailConfig.builder().from(instance).build2();
    }

    @Nullable
    private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toEmailConfigBuilder(@Nullable EmailConfig instance) {
      if (instance == null) return null;
      return ImmutableEmailConfig.builder().from(instance);
    }

    @Nullable
    private static ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBuildCache toImmutableBuildCache(@Nullable BuildCache instance) {
      if (instance == null) return null;
      return ImmutableBuildCache.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBuildCache.Builder toBuildCacheBuilder(@Nullable BuildCache instance) {
      if (instance == null) return null;
      return ImmutableBuildCache.builder().from(instance);
    }

    @Nullable
    private static ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableBuildScans toImmutableBuildScans(@Nullable BuildScans instance) {
      if (instance == null) return null;
      return ImmutableBuildScans.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBuildScans.BuildScansBuilder toBuildScansBuilder(@Nullable BuildScans instance) {
      if (instance == null) return null;
      return ImmutableBuildScans.builder().from(instance);
    }

    @Nullable
    private static ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableNetwork toImmutableNetwork(@Nullable Network instance) {
      if (instance == null) return null;
      return ImmutableNetwork.builder().copyFrom(instance).build();
    }

    @Nullable
    private static ImmutableNetwork.NetworkBuilder toNetworkBuilder(@Nullable Network instance) {
      if (instance == null) return null;
      return ImmutableNetwork.builder().copyFrom(instance);
    }

    @Nullable
    private static ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.EdgeConfigBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableEdgeConfig toImmutableEdgeConfig(@Nullable EdgeConfig instance) {
      if (instance == null) return null;
      return ImmutableEdgeConfig.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableEdgeConfig.EdgeConfigBuilder toEdgeConfigBuilder(@Nullable EdgeConfig instance) {
      if (instance == null) return null;
      return ImmutableEdgeConfig.builder().from(instance);
    }

    @Nullable
    private static ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableAdvanced4 toImmutableAdvanced(@Nullable Advanced_4 instance) {
      if (instance == null) return null;
      return ImmutableAdvanced4.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAdvanced4.Builder toAdvancedBuilder(@Nullable Advanced_4 instance) {
      if (instance == null) return null;
      return ImmutableAdvanced4.builder().from(instance);
    }

    @Override
    public Buildable build() {
      return build2();
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseConfig_11", generator = "Immutables")
  static final class JsonDelegate implements EnterpriseConfig_11 {
    @Nullable
    HashedSecret systemPassword;
    @Nullable
    HelpContact helpContact;
    @Nullable
    TimeOfDay dailyMaintenanceTime;
    @Nullable
    Auth auth;
    @Nullable
    Optional<Backups> backups = Optional.empty();
    @Nullable
    Optional<EmailConfig> email = Optional.empty();
    @Nullable
    BuildCache buildCache;
    @Nullable
    BuildScans buildScans;
    @Nullable
    Optional<Network> network = Optional.empty();
    @Nullable
    Optional<EdgeConfig> edge = Optional.empty();
    @Nullable
    Advanced_4 advanced;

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
    public void setAuth(Auth auth) {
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

    @JsonProperty("network")
    public void setNetwork(Optional<Network> network) {
      this.network = network;
    }

    @JsonProperty("edge")
    public void setEdge(Optional<EdgeConfig> edge) {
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
    public Auth getAuth() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Backups> getBackups() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EmailConfig> getEmail() { throw new UnsupportedOperationException(); }
    @Override
    public BuildCache getBuildCache() { throw new UnsupportedOperationException(); }
    @Override
    public BuildScans getBuildScans() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Network> getNetwork() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EdgeConfig> getEdge() { throw new UnsupportedOperationException(); }
    @Override
    public Advanced_4 getAdvanced() { throw new UnsupportedOperationException(); }
  }
}
