package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Advanced;
import com.torronix.enterprise.config.model.model.Auth_17;
import com.torronix.enterprise.config.model.model.Backups;
import com.torronix.enterprise.config.model.model.BuildCache;
import com.torronix.enterprise.config.model.model.BuildScans;
import com.torronix.enterprise.config.model.model.EdgeConfig;
import com.torronix.enterprise.config.model.model.EmailConfig;
import com.torronix.enterprise.config.model.model.EnterpriseConfig_17;
import com.torronix.enterprise.config.model.model.HashedSecret;
import com.torronix.enterprise.config.model.model.HelpContact;
import com.torronix.enterprise.config.model.model.Network;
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

/**
 * Immutable implementation of {@link EnterpriseConfig_17}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEnterpriseConfig2.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
@Generated(from = "EnterpriseConfig_17", generator = "Immutables")
public final class ImmutableEnterpriseConfig2 implements EnterpriseConfig_17 {

  private final HashedSecret systemPassword;
  private final ImmutableHelpContact helpContact;
  private final TimeOfDay dailyMaintenanceTime;
  private final AuthConfig auth;
  private final @Nullable Backups backups;
  private final @Nullable EmailConfig email;
  private final ImmutableBuildCache buildCache;
  private final ImmutableBuildScans buildScans;
  private final @Nullable Network network;
  private final @Nullable EdgeConfig edge;
  private final ImmutableAdvanced advanced;

  private ImmutableEnterpriseConfig2(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      AuthConfig auth,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache buildCache,
      ImmutableBuildScans buildScans,
      @Nullable Network network,
      @Nullable EdgeConfig edge,
      ImmutableAdvanced advanced) {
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
    this.lazy = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  @JsonProperty(value = "systemPassword", required = true)
  @Override public HashedSecret getSystemPassword() {
    return systemPassword;
  }

  @Generated(from = "EnterpriseConfig_17", generator = "Immutables")
  final class LazyAttributes {
    private byte helpContactState = STATE_UNSET;
    private ImmutableHelpContact helpContact;

    ImmutableHelpContact computeHelpContact() {
      if (helpContactState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (helpContactState == STATE_UNSET) {
        helpContactState = STATE_IN_PROGRESS;
        this.helpContact = toHelpContact(ImmutableEnterpriseConfig2.this.defaultHelpContact());
        helpContactState = STATE_SET;
      }
      return this.helpContact;
    }

    void setHelpContact(ImmutableHelpContact helpContact) {
      this.helpContact = helpContact;
      helpContactState = STATE_SET;
    }

    private byte dailyMaintenanceTimeState = STATE_UNSET;
    private TimeOfDay dailyMaintenanceTime;

    TimeOfDay computeDailyMaintenanceTime() {
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (dailyMaintenanceTimeState == STATE_UNSET) {
        dailyMaintenanceTimeState = STATE_IN_PROGRESS;
        this.dailyMaintenanceTime = Objects.requireNonNull(ImmutableEnterpriseConfig2.this.defaultDailyMaintenanceTime(), "dailyMaintenanceTime");
        dailyMaintenanceTimeState = STATE_SET;
      }
      return this.dailyMaintenanceTime;
    }

    void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      dailyMaintenanceTimeState = STATE_SET;
    }

    private byte authState = STATE_UNSET;
    private AuthConfig auth;

    AuthConfig computeAuth() {
      if (authState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (authState == STATE_UNSET) {
        authState = STATE_IN_PROGRESS;
        this.auth = toAuth(ImmutableEnterpriseConfig2.this.defaultAuth());
        authState = STATE_SET;
      }
      return this.auth;
    }

    void setAuth(AuthConfig auth) {
      this.auth = auth;
      authState = STATE_SET;
    }

    private byte buildCacheState = STATE_UNSET;
    private ImmutableBuildCache buildCache;

    ImmutableBuildCache computeBuildCache() {
      if (buildCacheState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (buildCacheState == STATE_UNSET) {
        buildCacheState = STATE_IN_PROGRESS;
        this.buildCache = toBuildCache(ImmutableEnterpriseConfig2.this.defaultBuildCache());
        buildCacheState = STATE_SET;
      }
      return this.buildCache;
    }

    void setBuildCache(ImmutableBuildCache buildCache) {
      this.buildCache = buildCache;
      buildCacheState = STATE_SET;
    }

    private byte buildScansState = STATE_UNSET;
    private ImmutableBuildScans buildScans;

    ImmutableBuildScans computeBuildScans() {
      if (buildScansState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (buildScansState == STATE_UNSET) {
        buildScansState = STATE_IN_PROGRESS;
        this.buildScans = toBuildScans(ImmutableEnterpriseConfig2.this.defaultBuildScans());
        buildScansState = STATE_SET;
      }
      return this.buildScans;
    }

    void setBuildScans(ImmutableBuildScans buildScans) {
      this.buildScans = buildScans;
      buildScansState = STATE_SET;
    }

    private byte advancedState = STATE_UNSET;
    private ImmutableAdvanced advanced;

    ImmutableAdvanced computeAdvanced() {
      if (advancedState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (advancedState == STATE_UNSET) {
        advancedState = STATE_IN_PROGRESS;
        this.advanced = toAdvanced(ImmutableEnterpriseConfig2.this.defaultAdvanced());
        advancedState = STATE_SET;
      }
      return this.advanced;
    }

    void setAdvanced(ImmutableAdvanced advanced) {
      this.advanced = advanced;
      advancedState = STATE_SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (helpContactState == STATE_IN_PROGRESS) attributes.add("helpContact");
      if (dailyMaintenanceTimeState == STATE_IN_PROGRESS) attributes.add("dailyMaintenanceTime");
      if (authState == STATE_IN_PROGRESS) attributes.add("auth");
      if (buildCacheState == STATE_IN_PROGRESS) attributes.add("buildCache");
      if (buildScansState == STATE_IN_PROGRESS) attributes.add("buildScans");
      if (advancedState == STATE_IN_PROGRESS) attributes.add("advanced");
      return "Cannot build EnterpriseConfig_17, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes lazy;

  ImmutableEnterpriseConfig2(ImmutableEnterpriseConfigBuilder builder) {
    this.systemPassword = builder.systemPassword;
    this.backups = buildBackups(builder.backups);
    this.email = buildEmail(builder.email);
    this.network = buildNetwork(builder.network);
    this.edge = buildEdge(builder.edge);
    this.lazy  = new LazyAttributes();
    if (builder.helpContact != null) {
      this.lazy.setHelpContact(buildHelpContact(builder.helpContact));
    }
    if (builder.dailyMaintenanceTime != null) {
      this.lazy.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
    }
    if (builder.auth != null) {
      this.lazy.setAuth(buildAuth(builder.auth));
    }
    if (builder.buildCache != null) {
      this.lazy.setBuildCache(buildBuildCache(builder.buildCache));
    }
    if (builder.buildScans != null) {
      this.lazy.setBuildScans(buildBuildScans(builder.buildScans));
    }
    if (builder.advanced != null) {
      this.lazy.setAdvanced(buildAdvanced(builder.advanced));
    }
    this.helpContact = lazy.computeHelpContact();
    this.dailyMaintenanceTime = lazy.computeDailyMaintenanceTime();
    this.auth = lazy.computeAuth();
    this.buildCache = lazy.computeBuildCache();
    this.buildScans = lazy.computeBuildScans();
    this.advanced = lazy.computeAdvanced();
    this.lazy = null;
  }

  // Interface defaults, used for attributes the builder left unset
  HelpContact defaultHelpContact() {
    return EnterpriseConfig_17.super.getHelpContact();
  }

  TimeOfDay defaultDailyMaintenanceTime() {
    return EnterpriseConfig_17.super.getDailyMaintenanceTime();
  }

  Auth_17 defaultAuth() {
    return EnterpriseConfig_17.super.getAuth();
  }

  BuildCache defaultBuildCache() {
    return EnterpriseConfig_17.super.getBuildCache();
  }

  BuildScans defaultBuildScans() {
    return EnterpriseConfig_17.super.getBuildScans();
  }

  Advanced defaultAdvanced() {
    return EnterpriseConfig_17.super.getAdvanced();
  }

  @JsonProperty("helpContact")
  public ImmutableHelpContact getHelpContactValue() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.computeHelpContact() : this.helpContact;
  }

  @JsonProperty("dailyMaintenanceTime")
  @Override public TimeOfDay getDailyMaintenanceTime() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.computeDailyMaintenanceTime() : this.dailyMaintenanceTime;
  }

  @JsonProperty("auth")
  public AuthConfig getAuthValue() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.computeAuth() : this.auth;
  }

  @JsonProperty("backups")
  @Override public Optional<Backups> getBackups() {
    return Optional.ofNullable(backups);
  }

  @JsonProperty("email")
  @Override public Optional<EmailConfig> getEmail() {
    return Optional.ofNullable(email);
  }

  @JsonProperty("buildCache")
  public ImmutableBuildCache getBuildCacheValue() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.computeBuildCache() : this.buildCache;
  }

  @JsonProperty("buildScans")
  public ImmutableBuildScans getBuildScansValue() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.computeBuildScans() : this.buildScans;
  }

  @JsonProperty("network")
  @Override public Optional<Network> getNetwork() {
    return Optional.ofNullable(network);
  }

  @JsonProperty("edge")
  @Override public Optional<EdgeConfig> getEdge() {
    return Optional.ofNullable(edge);
  }

  @JsonProperty("advanced")
  public ImmutableAdvanced getAdvancedValue() {
    LazyAttributes lazy = this.lazy;
    return lazy != null ? lazy.computeAdvanced() : this.advanced;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_17#getSystemPassword() systemPassword} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for systemPassword
   * @return A modified copy of the {@code this} object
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_17#getHelpContact() helpContact} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for helpContact
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_17#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dailyMaintenanceTime
   * @return A modified copy of the {@code this} object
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
   * Copy the current immutable object by setting a value for the {@link EnterpriseConfig_17#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for auth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withAuth(Auth_17 value) {
    if (this.auth == value) return this;
    AuthConfig newValue = AuthConfig.builder().copyFrom(value).build();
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
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link EnterpriseConfig_17#getBackups() backups} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for backups
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_17#getBackups() backups} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for backups
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link EnterpriseConfig_17#getEmail() email} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for email
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_17#getEmail() email} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for email
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a {@code buildCache} value.
   * @param value A value for buildCache
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a {@code buildScans} value.
   * @param value A value for buildScans
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link EnterpriseConfig_17#getNetwork() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for network
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_17#getNetwork() network} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for network
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link EnterpriseConfig_17#getEdge() edge} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for edge
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting an optional value for the {@link EnterpriseConfig_17#getEdge() edge} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for edge
   * @return A modified copy of {@code this} object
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
   * Copy the current immutable object by setting a {@code advanced} value.
   * @param value A value for advanced
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEnterpriseConfig2 withAdvanced(Advanced value) {
    if (this.advanced == value) return this;
    ImmutableAdvanced newValue = ImmutableAdvanced.builder().from(value).build();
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
        && equalTo((ImmutableEnterpriseConfig2) another);
  }

  private boolean equalTo(ImmutableEnterpriseConfig2 another) {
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
   * Prints the immutable value {@code EnterpriseConfig_17} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseConfig_17")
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
   * Construct a new immutable {@code EnterpriseConfig_17} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of EnterpriseConfig_17
   * @deprecated This method is the {@link com.fasterxml.jackson.annotation.JsonCreator} factory for Jackson.
   *             To create new instances of immutable object use builder.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEnterpriseConfig2 fromJson(JsonDelegate json) {
    ImmutableEnterpriseConfigBuilder builder = ImmutableEnterpriseConfig2.builder();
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
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EnterpriseConfig_17} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnterpriseConfig_17 instance
   */
  public static ImmutableEnterpriseConfig2 copyOf(EnterpriseConfig_17 instance) {
    if (instance instanceof ImmutableEnterpriseConfig2) {
      return (ImmutableEnterpriseConfig2) instance;
    }
    return ImmutableEnterpriseConfig2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEnterpriseConfig2}.
   * Only {@link EnterpriseConfig_17#getSystemPassword() systemPassword} must be set before building.
   * @return A new builder
   */
  public static ImmutableEnterpriseConfigBuilder builder() {
    return new ImmutableEnterpriseConfigBuilder();
  }

  private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
    return builder != null ? builder.build() : null;
  }

  static @Nullable ImmutableHelpContact toHelpContact(@Nullable HelpContact instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableHelpContact.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableHelpContact.Builder helpContactBuilderOf(@Nullable HelpContact instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableHelpContact.builder()
        .from(instance);
  }

  private static @Nullable AuthConfig buildAuth(@Nullable AuthConfig.Builder builder) {
    return builder != null ? builder.build() : null;
  }

  static @Nullable AuthConfig toAuth(@Nullable Auth_17 instance) {
    if (instance == null) {
      return null;
    }
    return AuthConfig.builder()
        .copyFrom(instance)
        .build();
  }

  private static @Nullable AuthConfig.Builder authBuilderOf(@Nullable Auth_17 instance) {
    if (instance == null) {
      return null;
    }
    return AuthConfig.builder()
        .copyFrom(instance);
  }

  private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder builder) {
    return builder != null ? builder.build() : null;
  }

  private static @Nullable ImmutableBackups toBackups(@Nullable Backups instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBackups.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableBackups.Builder backupsBuilderOf(@Nullable Backups instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBackups.builder()
        .from(instance);
  }

  private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder builder) {
    return builder != null ? builder.build() : null;
  }

  private static @Nullable ImmutableEmailConfig toEmail(@Nullable EmailConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableEmailConfig.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableEmailConfig.Builder emailBuilderOf(@Nullable EmailConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableEmailConfig.builder()
        .from(instance);
  }

  private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
    return builder != null ? builder.build() : null;
  }

  static @Nullable ImmutableBuildCache toBuildCache(@Nullable BuildCache instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBuildCache.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableBuildCache.Builder buildCacheBuilderOf(@Nullable BuildCache instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBuildCache.builder()
        .from(instance);
  }

  private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
    return builder != null ? builder.build() : null;
  }

  static @Nullable ImmutableBuildScans toBuildScans(@Nullable BuildScans instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBuildScans.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilderOf(@Nullable BuildScans instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableBuildScans.builder()
        .from(instance);
  }

  private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
    return builder != null ? builder.build() : null;
  }

  private static @Nullable ImmutableNetwork toNetwork(@Nullable Network instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableNetwork.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableNetwork.NetworkBuilder networkBuilderOf(@Nullable Network instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableNetwork.builder()
        .from(instance);
  }

  private static @Nullable ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.EdgeConfigBuilder builder) {
    return builder != null ? builder.build() : null;
  }

  private static @Nullable ImmutableEdgeConfig toEdge(@Nullable EdgeConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableEdgeConfig.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilderOf(@Nullable EdgeConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableEdgeConfig.builder()
        .from(instance);
  }

  private static @Nullable ImmutableAdvanced buildAdvanced(@Nullable ImmutableAdvanced.Builder builder) {
    return builder != null ? builder.build() : null;
  }

  static @Nullable ImmutableAdvanced toAdvanced(@Nullable Advanced instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvanced.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableAdvanced.Builder advancedBuilderOf(@Nullable Advanced instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableAdvanced.builder()
        .from(instance);
  }

  @JsonProperty("advanced")
  @Override public Advanced getAdvanced() {
    return getAdvancedValue();
  }

  @JsonProperty("buildScans")
  @Override public BuildScans getBuildScans() {
    return getBuildScansValue();
  }

  @JsonProperty("buildCache")
  @Override public BuildCache getBuildCache() {
    return getBuildCacheValue();
  }

  @JsonProperty("auth")
  @Override public Auth_17 getAuth() {
    return getAuthValue();
  }

  @JsonProperty("helpContact")
  @Override public HelpContact getHelpContact() {
    return getHelpContactValue();
  }

  /**
   * Builds instances of type {@link ImmutableEnterpriseConfig2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableEnterpriseConfigBuilder} is not thread-safe.</em>
   */
  @Generated(from = "EnterpriseConfig_17", generator = "Immutables")
  public static final class ImmutableEnterpriseConfigBuilder
      implements EnterpriseConfig_17.Builder {
    private static final long INIT_BIT_SYSTEM_PASSWORD = 0x1L;
    private long initBits = 0x1L;

    @Nullable HashedSecret systemPassword;
    @Nullable ImmutableHelpContact.Builder helpContact;
    @Nullable TimeOfDay dailyMaintenanceTime;
    @Nullable AuthConfig.Builder auth;
    @Nullable ImmutableBackups.Builder backups;
    @Nullable ImmutableEmailConfig.Builder email;
    @Nullable ImmutableBuildCache.Builder buildCache;
    @Nullable ImmutableBuildScans.BuildScansBuilder buildScans;
    @Nullable ImmutableNetwork.NetworkBuilder network;
    @Nullable ImmutableEdgeConfig.EdgeConfigBuilder edge;
    @Nullable ImmutableAdvanced.Builder advanced;

    ImmutableEnterpriseConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EnterpriseConfig_17} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder from(EnterpriseConfig_17 instance) {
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
     * Initializes the value for the {@link EnterpriseConfig_17#getSystemPassword() systemPassword} attribute.
     * @param systemPassword The value for systemPassword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "systemPassword", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setSystemPassword(HashedSecret systemPassword) {
      this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
      initBits &= ~INIT_BIT_SYSTEM_PASSWORD;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_17#getHelpContact() helpContact} attribute.
     * @param helpContact The value for helpContact
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setHelpContact(HelpContact helpContact) {
      this.helpContact = ImmutableHelpContact.builder().from(toHelpContact(helpContact));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableHelpContact} builder for the {@link EnterpriseConfig_17#getHelpContact() helpContact} attribute,
     * creating it with {@link ImmutableHelpContact#builder() builder()} if none is set yet.
     * Refer to {@link #setHelpContact(HelpContact)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableHelpContact} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    public final ImmutableEnterpriseConfigBuilder configureHelpContact(Consumer<ImmutableHelpContact.Builder> builderConsumer) {
      if (helpContact == null) { 
        helpContact = ImmutableHelpContact.builder();
      }
      builderConsumer.accept(helpContact);
      return this;
    }

    /**
     * Get the {@code ImmutableHelpContact} builder for {@link EnterpriseConfig_17#getHelpContact() helpContact} attribute.
     * Initializes the value for {@link EnterpriseConfig_17#getHelpContact() helpContact} to default builder instance,
     * if it hasn't been set before. 
     * Default builder instance is retrieved by invoking {@link ImmutableHelpContact#builder builder()}.
     * It is a shorter alternative to {@link #configureHelpContact(Consumer)} method.
     * Refer to {@link #setHelpContact(HelpContact)} if you want to set value of this attribute directly.
     * @return {@code ImmutableHelpContact} builder associated with this builder
     * @see EnterpriseConfig_17#getHelpContact()
     */
    @JsonProperty("helpContact")
    public final ImmutableHelpContact.Builder helpContactBuilder() {
      if (helpContact == null) {
        helpContact = ImmutableHelpContact.builder();
      }
      return helpContact;
    }

    /**
     * Assigns an existing builder to the {@code helpContact} attribute.
     * Refer to {@link #setHelpContact(HelpContact)} if you want to set value of this attribute directly.
     * @param helpContact The value for helpContact
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("helpContact")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setHelpContactBuilder(ImmutableHelpContact.Builder helpContact) {
      this.helpContact = helpContact;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_17#getDailyMaintenanceTime() dailyMaintenanceTime} attribute.
     * @param dailyMaintenanceTime The value for dailyMaintenanceTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dailyMaintenanceTime")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
      this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_17#getAuth() auth} attribute.
     * @param auth The value for auth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setAuth(Auth_17 auth) {
      this.auth = AuthConfig.builder().copyFrom(toAuth(auth));
      return this;
    }

    /**
     * Applies a consumer to the {@code AuthConfig} builder for the {@link EnterpriseConfig_17#getAuth() auth} attribute,
     * creating it with {@link AuthConfig#builder() builder()} if none is set yet.
     * Refer to {@link #setAuth(Auth_17)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code AuthConfig} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    public final ImmutableEnterpriseConfigBuilder configureAuth(Consumer<AuthConfig.Builder> builderConsumer) {
      if (auth == null) { 
        auth = AuthConfig.builder();
      }
      builderConsumer.accept(auth);
      return this;
    }

    /**
     * Get the {@code AuthConfig} builder for {@link EnterpriseConfig_17#getAuth() auth} attribute.
     * Initializes the value for {@link EnterpriseConfig_17#getAuth() auth} to default builder instance,
     * if it hasn't been set before. 
     * Default builder instance is retrieved by invoking {@link AuthConfig#builder builder()}.
     * It is a shorter alternative to {@link #configureAuth(Consumer)} method.
     * Refer to {@link #setAuth(Auth_17)} if you want to set value of this attribute directly.
     * @return {@code AuthConfig} builder associated with this builder
     * @see EnterpriseConfig_17#getAuth()
     */
    @JsonProperty("auth")
    public final AuthConfig.Builder authBuilder() {
      if (auth == null) {
        auth = AuthConfig.builder();
      }
      return auth;
    }

    /**
     * Assigns an existing builder to the {@code auth} attribute.
     * Refer to {@link #setAuth(Auth_17)} if you want to set value of this attribute directly.
     * @param auth The value for auth
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setAuthBuilder(AuthConfig.Builder auth) {
      this.auth = auth;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getBackups() backups} to backups.
     * A builder instance will be created for {@code Backups} (using {@code ImmutableBackups.builder()}) and filled from the provided value.
     * @param value The non-null value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBackups(Backups value) {
      this.backups = ImmutableBackups.builder().from(Objects.requireNonNull(value, "backups"));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableBackups} builder for the {@link EnterpriseConfig_17#getBackups() backups} attribute,
     * creating it with {@link ImmutableBackups#builder() builder()} if none is set yet.
     * Refer to {@link #setBackups(Backups)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableBackups} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    public final ImmutableEnterpriseConfigBuilder configureBackups(Consumer<ImmutableBackups.Builder> builderConsumer) {
      if (backups == null) { 
        backups = ImmutableBackups.builder();
      }
      builderConsumer.accept(backups);
      return this;
    }

    /**
     * Get the {@code ImmutableBackups} builder for {@link EnterpriseConfig_17#getBackups() backups} attribute.
     * Initializes the optional value {@link EnterpriseConfig_17#getBackups() backups} to a builder, if it hasn't been set before.
     * Default builder instance is retrieved by invoking {@link ImmutableBackups#builder builder()}.
     * It is a shorter alternative to {@link #configureBackups(Consumer)} method.
     * Refer to {@link #setBackups(Backups)} if you want to set value of this attribute directly.
     * @return {@code ImmutableBackups} builder associated with this builder
     * @see EnterpriseConfig_17#getBackups()
     */
    @JsonProperty("backups")
    public final ImmutableBackups.Builder backupsBuilder() {
      if (backups == null) {
        backups = ImmutableBackups.builder();
      }
      return backups;
    }

    /**
     * Assigns an existing builder to the {@code backups} optional attribute.
     * Refer to {@link #setBackups(Backups)} if you want to set value of this attribute directly.
     * @param backups The value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBackupsBuilder(ImmutableBackups.Builder backups) {
      this.backups = backups;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getBackups() backups} to backups.
     * A builder instance will be created (using {@code ImmutableBackups.builder()}) and filled from the present value;
     * an empty optional clears the attribute.
     * @param backups The optional value for backups
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backups")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBackups(Optional<? extends Backups> backups) {
      this.backups = backupsBuilderOf(backups.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getEmail() email} to email.
     * A builder instance will be created for {@code EmailConfig} (using {@code ImmutableEmailConfig.builder()}) and filled from the provided value.
     * @param value The non-null value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setEmail(EmailConfig value) {
      this.email = ImmutableEmailConfig.builder().from(Objects.requireNonNull(value, "email"));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableEmailConfig} builder for the {@link EnterpriseConfig_17#getEmail() email} attribute,
     * creating it with {@link ImmutableEmailConfig#builder() builder()} if none is set yet.
     * Refer to {@link #setEmail(EmailConfig)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableEmailConfig} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    public final ImmutableEnterpriseConfigBuilder configureEmail(Consumer<ImmutableEmailConfig.Builder> builderConsumer) {
      if (email == null) { 
        email = ImmutableEmailConfig.builder();
      }
      builderConsumer.accept(email);
      return this;
    }

    /**
     * Get the {@code ImmutableEmailConfig} builder for {@link EnterpriseConfig_17#getEmail() email} attribute.
     * Initializes the optional value {@link EnterpriseConfig_17#getEmail() email} to a builder, if it hasn't been set before.
     * Default builder instance is retrieved by invoking {@link ImmutableEmailConfig#builder builder()}.
     * It is a shorter alternative to {@link #configureEmail(Consumer)} method.
     * Refer to {@link #setEmail(EmailConfig)} if you want to set value of this attribute directly.
     * @return {@code ImmutableEmailConfig} builder associated with this builder
     * @see EnterpriseConfig_17#getEmail()
     */
    @JsonProperty("email")
    public final ImmutableEmailConfig.Builder emailBuilder() {
      if (email == null) {
        email = ImmutableEmailConfig.builder();
      }
      return email;
    }

    /**
     * Assigns an existing builder to the {@code email} optional attribute.
     * Refer to {@link #setEmail(EmailConfig)} if you want to set value of this attribute directly.
     * @param email The value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setEmailBuilder(ImmutableEmailConfig.Builder email) {
      this.email = email;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getEmail() email} to email.
     * A builder instance will be created (using {@code ImmutableEmailConfig.builder()}) and filled from the present value;
     * an empty optional clears the attribute.
     * @param email The optional value for email
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("email")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setEmail(Optional<? extends EmailConfig> email) {
      this.email = emailBuilderOf(email.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_17#getBuildCache() buildCache} attribute.
     * @param buildCache The value for buildCache 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBuildCache(BuildCache buildCache) {
      this.buildCache = ImmutableBuildCache.builder().from(toBuildCache(buildCache));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableBuildCache} builder for the {@link EnterpriseConfig_17#getBuildCache() buildCache} attribute,
     * creating it with {@link ImmutableBuildCache#builder() builder()} if none is set yet.
     * Refer to {@link #setBuildCache(BuildCache)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableBuildCache} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    public final ImmutableEnterpriseConfigBuilder configureBuildCache(Consumer<ImmutableBuildCache.Builder> builderConsumer) {
      if (buildCache == null) { 
        buildCache = ImmutableBuildCache.builder();
      }
      builderConsumer.accept(buildCache);
      return this;
    }

    /**
     * Get the {@code ImmutableBuildCache} builder for {@link EnterpriseConfig_17#getBuildCache() buildCache} attribute.
     * Initializes the value for {@link EnterpriseConfig_17#getBuildCache() buildCache} to default builder instance,
     * if it hasn't been set before. 
     * Default builder instance is retrieved by invoking {@link ImmutableBuildCache#builder builder()}.
     * It is a shorter alternative to {@link #configureBuildCache(Consumer)} method.
     * Refer to {@link #setBuildCache(BuildCache)} if you want to set value of this attribute directly.
     * @return {@code ImmutableBuildCache} builder associated with this builder
     * @see EnterpriseConfig_17#getBuildCache()
     */
    @JsonProperty("buildCache")
    public final ImmutableBuildCache.Builder buildCacheBuilder() {
      if (buildCache == null) {
        buildCache = ImmutableBuildCache.builder();
      }
      return buildCache;
    }

    /**
     * Assigns an existing builder to the {@code buildCache} attribute.
     * Refer to {@link #setBuildCache(BuildCache)} if you want to set value of this attribute directly.
     * @param buildCache The value for buildCache
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildCache")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBuildCacheBuilder(ImmutableBuildCache.Builder buildCache) {
      this.buildCache = buildCache;
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_17#getBuildScans() buildScans} attribute.
     * @param buildScans The value for buildScans 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBuildScans(BuildScans buildScans) {
      this.buildScans = ImmutableBuildScans.builder().from(toBuildScans(buildScans));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableBuildScans} builder for the {@link EnterpriseConfig_17#getBuildScans() buildScans} attribute,
     * creating it with {@link ImmutableBuildScans#builder() builder()} if none is set yet.
     * Refer to {@link #setBuildScans(BuildScans)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableBuildScans} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    public final ImmutableEnterpriseConfigBuilder configureBuildScans(Consumer<ImmutableBuildScans.BuildScansBuilder> builderConsumer) {
      if (buildScans == null) { 
        buildScans = ImmutableBuildScans.builder();
      }
      builderConsumer.accept(buildScans);
      return this;
    }

    /**
     * Get the {@code ImmutableBuildScans} builder for {@link EnterpriseConfig_17#getBuildScans() buildScans} attribute.
     * Initializes the value for {@link EnterpriseConfig_17#getBuildScans() buildScans} to default builder instance,
     * if it hasn't been set before. 
     * Default builder instance is retrieved by invoking {@link ImmutableBuildScans#builder builder()}.
     * It is a shorter alternative to {@link #configureBuildScans(Consumer)} method.
     * Refer to {@link #setBuildScans(BuildScans)} if you want to set value of this attribute directly.
     * @return {@code ImmutableBuildScans} builder associated with this builder
     * @see EnterpriseConfig_17#getBuildScans()
     */
    @JsonProperty("buildScans")
    public final ImmutableBuildScans.BuildScansBuilder buildScansBuilder() {
      if (buildScans == null) {
        buildScans = ImmutableBuildScans.builder();
      }
      return buildScans;
    }

    /**
     * Assigns an existing builder to the {@code buildScans} attribute.
     * Refer to {@link #setBuildScans(BuildScans)} if you want to set value of this attribute directly.
     * @param buildScans The value for buildScans
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScans")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setBuildScansBuilder(ImmutableBuildScans.BuildScansBuilder buildScans) {
      this.buildScans = buildScans;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getNetwork() network} to network.
     * A builder instance will be created for {@code Network} (using {@code ImmutableNetwork.builder()}) and filled from the provided value.
     * @param value The non-null value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setNetwork(Network value) {
      this.network = ImmutableNetwork.builder().from(Objects.requireNonNull(value, "network"));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableNetwork} builder for the {@link EnterpriseConfig_17#getNetwork() network} attribute,
     * creating it with {@link ImmutableNetwork#builder() builder()} if none is set yet.
     * Refer to {@link #setNetwork(Network)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableNetwork} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    public final ImmutableEnterpriseConfigBuilder configureNetwork(Consumer<ImmutableNetwork.NetworkBuilder> builderConsumer) {
      if (network == null) { 
        network = ImmutableNetwork.builder();
      }
      builderConsumer.accept(network);
      return this;
    }

    /**
     * Get the {@code ImmutableNetwork} builder for {@link EnterpriseConfig_17#getNetwork() network} attribute.
     * Initializes the optional value {@link EnterpriseConfig_17#getNetwork() network} to a builder, if it hasn't been set before.
     * Default builder instance is retrieved by invoking {@link ImmutableNetwork#builder builder()}.
     * It is a shorter alternative to {@link #configureNetwork(Consumer)} method.
     * Refer to {@link #setNetwork(Network)} if you want to set value of this attribute directly.
     * @return {@code ImmutableNetwork} builder associated with this builder
     * @see EnterpriseConfig_17#getNetwork()
     */
    @JsonProperty("network")
    public final ImmutableNetwork.NetworkBuilder networkBuilder() {
      if (network == null) {
        network = ImmutableNetwork.builder();
      }
      return network;
    }

    /**
     * Assigns an existing builder to the {@code network} optional attribute.
     * Refer to {@link #setNetwork(Network)} if you want to set value of this attribute directly.
     * @param network The value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setNetworkBuilder(ImmutableNetwork.NetworkBuilder network) {
      this.network = network;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getNetwork() network} to network.
     * A builder instance will be created (using {@code ImmutableNetwork.builder()}) and filled from the present value;
     * an empty optional clears the attribute.
     * @param network The optional value for network
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setNetwork(Optional<? extends Network> network) {
      this.network = networkBuilderOf(network.orElse(null));
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getEdge() edge} to edge.
     * A builder instance will be created for {@code EdgeConfig} (using {@code ImmutableEdgeConfig.builder()}) and filled from the provided value.
     * @param value The non-null value for edge
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setEdge(EdgeConfig value) {
      this.edge = ImmutableEdgeConfig.builder().from(Objects.requireNonNull(value, "edge"));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableEdgeConfig} builder for the {@link EnterpriseConfig_17#getEdge() edge} attribute,
     * creating it with {@link ImmutableEdgeConfig#builder() builder()} if none is set yet.
     * Refer to {@link #setEdge(EdgeConfig)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableEdgeConfig} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edge")
    public final ImmutableEnterpriseConfigBuilder configureEdge(Consumer<ImmutableEdgeConfig.EdgeConfigBuilder> builderConsumer) {
      if (edge == null) { 
        edge = ImmutableEdgeConfig.builder();
      }
      builderConsumer.accept(edge);
      return this;
    }

    /**
     * Get the {@code ImmutableEdgeConfig} builder for {@link EnterpriseConfig_17#getEdge() edge} attribute.
     * Initializes the optional value {@link EnterpriseConfig_17#getEdge() edge} to a builder, if it hasn't been set before.
     * Default builder instance is retrieved by invoking {@link ImmutableEdgeConfig#builder builder()}.
     * It is a shorter alternative to {@link #configureEdge(Consumer)} method.
     * Refer to {@link #setEdge(EdgeConfig)} if you want to set value of this attribute directly.
     * @return {@code ImmutableEdgeConfig} builder associated with this builder
     * @see EnterpriseConfig_17#getEdge()
     */
    @JsonProperty("edge")
    public final ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilder() {
      if (edge == null) {
        edge = ImmutableEdgeConfig.builder();
      }
      return edge;
    }

    /**
     * Assigns an existing builder to the {@code edge} optional attribute.
     * Refer to {@link #setEdge(EdgeConfig)} if you want to set value of this attribute directly.
     * @param edge The value for edge
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edge")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setEdgeBuilder(ImmutableEdgeConfig.EdgeConfigBuilder edge) {
      this.edge = edge;
      return this;
    }

    /**
     * Initializes the optional value {@link EnterpriseConfig_17#getEdge() edge} to edge.
     * A builder instance will be created (using {@code ImmutableEdgeConfig.builder()}) and filled from the present value;
     * an empty optional clears the attribute.
     * @param edge The optional value for edge
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edge")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setEdge(Optional<? extends EdgeConfig> edge) {
      this.edge = edgeBuilderOf(edge.orElse(null));
      return this;
    }

    /**
     * Initializes the value for the {@link EnterpriseConfig_17#getAdvanced() advanced} attribute.
     * @param advanced The value for advanced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setAdvanced(Advanced advanced) {
      this.advanced = ImmutableAdvanced.builder().from(toAdvanced(advanced));
      return this;
    }

    /**
     * Applies a consumer to the {@code ImmutableAdvanced} builder for the {@link EnterpriseConfig_17#getAdvanced() advanced} attribute,
     * creating it with {@link ImmutableAdvanced#builder() builder()} if none is set yet.
     * Refer to {@link #setAdvanced(Advanced)} if you want to set value of this attribute directly.
     * @param builderConsumer A consumer function which can call any method of a {@code ImmutableAdvanced} builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    public final ImmutableEnterpriseConfigBuilder configureAdvanced(Consumer<ImmutableAdvanced.Builder> builderConsumer) {
      if (advanced == null) { 
        advanced = ImmutableAdvanced.builder();
      }
      builderConsumer.accept(advanced);
      return this;
    }

    /**
     * Get the {@code ImmutableAdvanced} builder for {@link EnterpriseConfig_17#getAdvanced() advanced} attribute.
     * Initializes the value for {@link EnterpriseConfig_17#getAdvanced() advanced} to default builder instance,
     * if it hasn't been set before. 
     * Default builder instance is retrieved by invoking {@link ImmutableAdvanced#builder builder()}.
     * It is a shorter alternative to {@link #configureAdvanced(Consumer)} method.
     * Refer to {@link #setAdvanced(Advanced)} if you want to set value of this attribute directly.
     * @return {@code ImmutableAdvanced} builder associated with this builder
     * @see EnterpriseConfig_17#getAdvanced()
     */
    @JsonProperty("advanced")
    public final ImmutableAdvanced.Builder advancedBuilder() {
      if (advanced == null) {
        advanced = ImmutableAdvanced.builder();
      }
      return advanced;
    }

    /**
     * Assigns an existing builder to the {@code advanced} attribute.
     * Refer to {@link #setAdvanced(Advanced)} if you want to set value of this attribute directly.
     * @param advanced The value for advanced
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("advanced")
    @CanIgnoreReturnValue 
    public final ImmutableEnterpriseConfigBuilder setAdvancedBuilder(ImmutableAdvanced.Builder advanced) {
      this.advanced = advanced;
      return this;
    }

    /**
     * Resets the ImmutableEnterpriseConfigBuilder to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableEnterpriseConfigBuilder clear() {
      initBits = 0x1;
      systemPassword = null;
      helpContact = null;
      dailyMaintenanceTime = null;
      auth = null;
      backups = null;
      email = null;
      buildCache = null;
      buildScans = null;
      network = null;
      edge = null;
      advanced = null;
      return this;
    }

    /**
     * Creates an immutable {@code EnterpriseConfig_17} instance from the current builder state.
     * Fails when any required attributes are not set.
     * @return An immutable instance of EnterpriseConfig_17
     * @throws java.lang.IllegalStateException If any required attributes are missing
     */
    public ImmutableEnterpriseConfig2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEnterpriseConfig2(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SYSTEM_PASSWORD) != 0) attributes.add("systemPassword");
      return "Cannot build EnterpriseConfig_17, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableHelpContact toHelpContact(@Nullable HelpContact instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableHelpContact.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableHelpContact.Builder helpContactBuilderOf(@Nullable HelpContact instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableHelpContact.builder()
          .from(instance);
    }

    private static @Nullable AuthConfig buildAuth(@Nullable AuthConfig.Builder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable AuthConfig toAuth(@Nullable Auth_17 instance) {
      if (instance == null) {
        return null;
      }
      return AuthConfig.builder()
          .copyFrom(instance)
          .build();
    }

    private static @Nullable AuthConfig.Builder authBuilderOf(@Nullable Auth_17 instance) {
      if (instance == null) {
        return null;
      }
      return AuthConfig.builder()
          .copyFrom(instance);
    }

    private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableBackups toBackups(@Nullable Backups instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableBackups.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableBackups.Builder backupsBuilderOf(@Nullable Backups instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableBackups.builder()
          .from(instance);
    }

    private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableEmailConfig toEmail(@Nullable EmailConfig instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableEmailConfig.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableEmailConfig.Builder emailBuilderOf(@Nullable EmailConfig instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableEmailConfig.builder()
          .from(instance);
    }

    private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableBuildCache toBuildCache(@Nullable BuildCache instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableBuildCache.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableBuildCache.Builder buildCacheBuilderOf(@Nullable BuildCache instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableBuildCache.builder()
          .from(instance);
    }

    private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableBuildScans toBuildScans(@Nullable BuildScans instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableBuildScans.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilderOf(@Nullable BuildScans instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableBuildScans.builder()
          .from(instance);
    }

    private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableNetwork toNetwork(@Nullable Network instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableNetwork.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableNetwork.NetworkBuilder networkBuilderOf(@Nullable Network instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableNetwork.builder()
          .from(instance);
    }

    private static @Nullable ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.EdgeConfigBuilder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableEdgeConfig toEdge(@Nullable EdgeConfig instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableEdgeConfig.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableEdgeConfig.EdgeConfigBuilder edgeBuilderOf(@Nullable EdgeConfig instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableEdgeConfig.builder()
          .from(instance);
    }

    private static @Nullable ImmutableAdvanced buildAdvanced(@Nullable ImmutableAdvanced.Builder builder) {
      return builder != null ? builder.build() : null;
    }

    private static @Nullable ImmutableAdvanced toAdvanced(@Nullable Advanced instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvanced.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableAdvanced.Builder advancedBuilderOf(@Nullable Advanced instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableAdvanced.builder()
          .from(instance);
    }

    @Override
    public EnterpriseConfig buildConfig() {
      return build();
    }
  }

  /**
   * Mutable data structure used to read {@code EnterpriseConfig_17} from JSON.
   * @deprecated This class backs the {@link com.fasterxml.jackson.annotation.JsonCreator} factory for Jackson.
   *             To create new instances of immutable object use builder.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "EnterpriseConfig_17", generator = "Immutables")
  static final class JsonDelegate implements EnterpriseConfig_17 {
    @JsonIgnore @Nullable HashedSecret systemPassword;
    @JsonIgnore @Nullable HelpContact helpContact;
    @JsonIgnore @Nullable TimeOfDay dailyMaintenanceTime;
    @JsonIgnore @Nullable Auth_17 auth;
    @JsonIgnore @Nullable Optional<Backups> backups = Optional.empty();
    @JsonIgnore @Nullable Optional<EmailConfig> email = Optional.empty();
    @JsonIgnore @Nullable BuildCache buildCache;
    @JsonIgnore @Nullable BuildScans buildScans;
    @JsonIgnore @Nullable Optional<Network> network = Optional.empty();
    @JsonIgnore @Nullable Optional<EdgeConfig> edge = Optional.empty();
    @JsonIgnore @Nullable Advanced advanced;

    JsonDelegate() {
    }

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
    public void setAuth(Auth_17 auth) {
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
    public void setAdvanced(Advanced advanced) {
      this.advanced = advanced;
    }

    @Override
    public HashedSecret getSystemPassword() { throw new UnsupportedOperationException(); }
    @Override
    public HelpContact getHelpContact() { throw new UnsupportedOperationException(); }
    @Override
    public TimeOfDay getDailyMaintenanceTime() { throw new UnsupportedOperationException(); }
    @Override
    public Auth_17 getAuth() { throw new UnsupportedOperationException(); }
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
    public Advanced getAdvanced() { throw new UnsupportedOperationException(); }
  }
}
