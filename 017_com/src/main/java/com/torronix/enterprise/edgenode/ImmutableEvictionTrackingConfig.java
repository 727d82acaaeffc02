package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionTrackingConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EvictionTrackingConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEvictionTrackingConfig implements EvictionTrackingConfig {

  private final Duration checkForNothingWasEvictedForTooLongInterval;

  private final boolean nothingEvictedForTooLongCheckAndAlarmEnabled;

  private final boolean logEvictionInfoPeriodically;

  private final Duration logEvictionInfoPeriod;

  private final Duration nothingEvictedForPeriodAlarmThreshold;

  private final Duration evictionNotTriggeredForAlarmExtraThreshold;

  private final Duration warnNothingEvictedAgainAfter;

  private final int evictionStateLogLength;

  private final int evictedEntriesMinLogLength;

  private final int evictedEntriesLogHistoryMultiplier;

  private final int lookupForEvictionLogLength;

  private ImmutableEvictionTrackingConfig() {
    this.checkForNothingWasEvictedForTooLongInterval = lazy.getCheckForNothingWasEvictedForTooLongInterval();
    this.nothingEvictedForTooLongCheckAndAlarmEnabled = lazy.getNothingEvictedForTooLongCheckAndAlarmEnabled();
    this.logEvictionInfoPeriodically = lazy.getLogEvictionInfoPeriodically();
    this.logEvictionInfoPeriod = lazy.getLogEvictionInfoPeriod();
    this.nothingEvictedForPeriodAlarmThreshold = lazy.getNothingEvictedForPeriodAlarmThreshold();
    this.evictionNotTriggeredForAlarmExtraThreshold = lazy.getEvictionNotTriggeredForAlarmExtraThreshold();
    this.warnNothingEvictedAgainAfter = lazy.getWarnNothingEvictedAgainAfter();
    this.evictionStateLogLength = lazy.getEvictionStateLogLength();
    this.evictedEntriesMinLogLength = lazy.getEvictedEntriesMinLogLength();
    this.evictedEntriesLogHistoryMultiplier = lazy.getEvictedEntriesLogHistoryMultiplier();
    this.lookupForEvictionLogLength = lazy.getLookupForEvictionLogLength();
    this.lazy = null;
  }

  ImmutableEvictionTrackingConfig(Builder builder) {
    if (builder.checkForNothingWasEvictedForTooLongInterval != null) {
      lazy.setCheckForNothingWasEvictedForTooLongInterval(builder.checkForNothingWasEvictedForTooLongInterval);
    }
    if (builder.isNothingEvictedForTooLongCheckAndAlarmEnabledSet()) {
      lazy.setNothingEvictedForTooLongCheckAndAlarmEnabled(builder.nothingEvictedForTooLongCheckAndAlarmEnabled);
    }
    if (builder.isLogEvictionInfoPeriodicallySet()) {
      lazy.setLogEvictionInfoPeriodically(builder.logEvictionInfoPeriodically);
    }
    if (builder.logEvictionInfoPeriod != null) {
      lazy.setLogEvictionInfoPeriod(builder.logEvictionInfoPeriod);
    }
    if (builder.nothingEvictedForPeriodAlarmThreshold != null) {
      lazy.setNothingEvictedForPeriodAlarmThreshold(builder.nothingEvictedForPeriodAlarmThreshold);
    }
    if (builder.evictionNotTriggeredForAlarmExtraThreshold != null) {
      lazy.setEvictionNotTriggeredForAlarmExtraThreshold(builder.evictionNotTriggeredForAlarmExtraThreshold);
    }
    if (builder.warnNothingEvictedAgainAfter != null) {
      lazy.setWarnNothingEvictedAgainAfter(builder.warnNothingEvictedAgainAfter);
    }
    if (builder.isEvictionStateLogLengthSet()) {
      lazy.setEvictionStateLogLength(builder.evictionStateLogLength);
    }
    if (builder.isEvictedEntriesMinLogLengthSet()) {
      lazy.setEvictedEntriesMinLogLength(builder.evictedEntriesMinLogLength);
    }
    if (builder.isEvictedEntriesLogHistoryMultiplierSet()) {
      lazy.setEvictedEntriesLogHistoryMultiplier(builder.evictedEntriesLogHistoryMultiplier);
    }
    if (builder.isLookupForEvictionLogLengthSet()) {
      lazy.setLookupForEvictionLogLength(builder.lookupForEvictionLogLength);
    }
    this.checkForNothingWasEvictedForTooLongInterval = lazy.getCheckForNothingWasEvictedForTooLongInterval();
    this.nothingEvictedForTooLongCheckAndAlarmEnabled = lazy.getNothingEvictedForTooLongCheckAndAlarmEnabled();
    this.logEvictionInfoPeriodically = lazy.getLogEvictionInfoPeriodically();
    this.logEvictionInfoPeriod = lazy.getLogEvictionInfoPeriod();
    this.nothingEvictedForPeriodAlarmThreshold = lazy.getNothingEvictedForPeriodAlarmThreshold();
    this.evictionNotTriggeredForAlarmExtraThreshold = lazy.getEvictionNotTriggeredForAlarmExtraThreshold();
    this.warnNothingEvictedAgainAfter = lazy.getWarnNothingEvictedAgainAfter();
    this.evictionStateLogLength = lazy.getEvictionStateLogLength();
    this.evictedEntriesMinLogLength = lazy.getEvictedEntriesMinLogLength();
    this.evictedEntriesLogHistoryMultiplier = lazy.getEvictedEntriesLogHistoryMultiplier();
    this.lookupForEvictionLogLength = lazy.getLookupForEvictionLogLength();
    this.lazy = null;
  }

  private ImmutableEvictionTrackingConfig(
      Duration checkForNothingWasEvictedForTooLongInterval,
      boolean nothingEvictedForTooLongCheckAndAlarmEnabled,
      boolean logEvictionInfoPeriodically,
      Duration logEvictionInfoPeriod,
      Duration nothingEvictedForPeriodAlarmThreshold,
      Duration evictionNotTriggeredForAlarmExtraThreshold,
      Duration warnNothingEvictedAgainAfter,
      int evictionStateLogLength,
      int evictedEntriesMinLogLength,
      int evictedEntriesLogHistoryMultiplier,
      int lookupForEvictionLogLength) {
    this.checkForNothingWasEvictedForTooLongInterval = checkForNothingWasEvictedForTooLongInterval;
    this.nothingEvictedForTooLongCheckAndAlarmEnabled = nothingEvictedForTooLongCheckAndAlarmEnabled;
    this.logEvictionInfoPeriodically = logEvictionInfoPeriodically;
    this.logEvictionInfoPeriod = logEvictionInfoPeriod;
    this.nothingEvictedForPeriodAlarmThreshold = nothingEvictedForPeriodAlarmThreshold;
    this.evictionNotTriggeredForAlarmExtraThreshold = evictionNotTriggeredForAlarmExtraThreshold;
    this.warnNothingEvictedAgainAfter = warnNothingEvictedAgainAfter;
    this.evictionStateLogLength = evictionStateLogLength;
    this.evictedEntriesMinLogLength = evictedEntriesMinLogLength;
    this.evictedEntriesLogHistoryMultiplier = evictedEntriesLogHistoryMultiplier;
    this.lookupForEvictionLogLength = lookupForEvictionLogLength;
    this.lazy = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  /**
   * Resolves attribute values during construction, falling back to the interface defaults,
   * and detects cycles between default initializers.
   */
  @Generated(from = "EvictionTrackingConfig", generator = "Immutables")
  final class LazyAttributes {

    private byte checkForNothingState = STATE_UNINITIALIZED;
    private Duration checkForNothingValue;

    Duration getCheckForNothingWasEvictedForTooLongInterval() {
      if (checkForNothingState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (checkForNothingState == STATE_UNINITIALIZED) {
        checkForNothingState = STATE_IN_PROGRESS;
        checkForNothingValue = Objects.requireNonNull(ImmutableEvictionTrackingConfig.this.defaultCheckForNothingWasEvictedForTooLongInterval(), "checkForNothingWasEvictedForTooLongInterval");
        checkForNothingState = STATE_INITIALIZED;
      }
      return checkForNothingValue;
    }

    void setCheckForNothingWasEvictedForTooLongInterval(Duration checkForNothingWasEvictedForTooLongInterval) {
      this.checkForNothingValue = checkForNothingWasEvictedForTooLongInterval;
      checkForNothingState = STATE_INITIALIZED;
    }

    private byte nothingEvictedState = STATE_UNINITIALIZED;
    private boolean nothingEvictedValue;

    boolean getNothingEvictedForTooLongCheckAndAlarmEnabled() {
      if (nothingEvictedState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (nothingEvictedState == STATE_UNINITIALIZED) {
        nothingEvictedState = STATE_IN_PROGRESS;
        nothingEvictedValue = ImmutableEvictionTrackingConfig.this.defaultNothingEvictedForTooLongCheckAndAlarmEnabled();
        nothingEvictedState = STATE_INITIALIZED;
      }
      return nothingEvictedValue;
    }

    void setNothingEvictedForTooLongCheckAndAlarmEnabled(boolean nothingEvictedForTooLongCheckAndAlarmEnabled) {
      this.nothingEvictedValue = nothingEvictedForTooLongCheckAndAlarmEnabled;
      nothingEvictedState = STATE_INITIALIZED;
    }

    private byte logInfoPeriodicallyState = STATE_UNINITIALIZED;
    private boolean logInfoPeriodicallyValue;

    boolean getLogEvictionInfoPeriodically() {
      if (logInfoPeriodicallyState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (logInfoPeriodicallyState == STATE_UNINITIALIZED) {
        logInfoPeriodicallyState = STATE_IN_PROGRESS;
        logInfoPeriodicallyValue = ImmutableEvictionTrackingConfig.this.defaultLogEvictionInfoPeriodically();
        logInfoPeriodicallyState = STATE_INITIALIZED;
      }
      return logInfoPeriodicallyValue;
    }

    void setLogEvictionInfoPeriodically(boolean logEvictionInfoPeriodically) {
      this.logInfoPeriodicallyValue = logEvictionInfoPeriodically;
      logInfoPeriodicallyState = STATE_INITIALIZED;
    }

    private byte logInfoPeriodState = STATE_UNINITIALIZED;
    private Duration logInfoPeriodValue;

    Duration getLogEvictionInfoPeriod() {
      if (logInfoPeriodState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (logInfoPeriodState == STATE_UNINITIALIZED) {
        logInfoPeriodState = STATE_IN_PROGRESS;
        logInfoPeriodValue = Objects.requireNonNull(ImmutableEvictionTrackingConfig.this.defaultLogEvictionInfoPeriod(), "logEvictionInfoPeriod");
        logInfoPeriodState = STATE_INITIALIZED;
      }
      return logInfoPeriodValue;
    }

    void setLogEvictionInfoPeriod(Duration logEvictionInfoPeriod) {
      this.logInfoPeriodValue = logEvictionInfoPeriod;
      logInfoPeriodState = STATE_INITIALIZED;
    }

    private byte alarmThresholdState = STATE_UNINITIALIZED;
    private Duration alarmThresholdValue;

    Duration getNothingEvictedForPeriodAlarmThreshold() {
      if (alarmThresholdState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (alarmThresholdState == STATE_UNINITIALIZED) {
        alarmThresholdState = STATE_IN_PROGRESS;
        alarmThresholdValue = Objects.requireNonNull(ImmutableEvictionTrackingConfig.this.defaultNothingEvictedForPeriodAlarmThreshold(), "nothingEvictedForPeriodAlarmThreshold");
        alarmThresholdState = STATE_INITIALIZED;
      }
      return alarmThresholdValue;
    }

    void setNothingEvictedForPeriodAlarmThreshold(Duration nothingEvictedForPeriodAlarmThreshold) {
      this.alarmThresholdValue = nothingEvictedForPeriodAlarmThreshold;
      alarmThresholdState = STATE_INITIALIZED;
    }

    private byte extraThresholdState = STATE_UNINITIALIZED;
    private Duration extraThresholdValue;

    Duration getEvictionNotTriggeredForAlarmExtraThreshold() {
      if (extraThresholdState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (extraThresholdState == STATE_UNINITIALIZED) {
        extraThresholdState = STATE_IN_PROGRESS;
        extraThresholdValue = Objects.requireNonNull(ImmutableEvictionTrackingConfig.this.defaultEvictionNotTriggeredForAlarmExtraThreshold(), "evictionNotTriggeredForAlarmExtraThreshold");
        extraThresholdState = STATE_INITIALIZED;
      }
      return extraThresholdValue;
    }

    void setEvictionNotTriggeredForAlarmExtraThreshold(Duration evictionNotTriggeredForAlarmExtraThreshold) {
      this.extraThresholdValue = evictionNotTriggeredForAlarmExtraThreshold;
      extraThresholdState = STATE_INITIALIZED;
    }

    private byte warnAgainState = STATE_UNINITIALIZED;
    private Duration warnAgainValue;

    Duration getWarnNothingEvictedAgainAfter() {
      if (warnAgainState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (warnAgainState == STATE_UNINITIALIZED) {
        warnAgainState = STATE_IN_PROGRESS;
        warnAgainValue = Objects.requireNonNull(ImmutableEvictionTrackingConfig.this.defaultWarnNothingEvictedAgainAfter(), "warnNothingEvictedAgainAfter");
        warnAgainState = STATE_INITIALIZED;
      }
      return warnAgainValue;
    }

    void setWarnNothingEvictedAgainAfter(Duration warnNothingEvictedAgainAfter) {
      this.warnAgainValue = warnNothingEvictedAgainAfter;
      warnAgainState = STATE_INITIALIZED;
    }

    private byte stateLogLengthState = STATE_UNINITIALIZED;
    private int stateLogLengthValue;

    int getEvictionStateLogLength() {
      if (stateLogLengthState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (stateLogLengthState == STATE_UNINITIALIZED) {
        stateLogLengthState = STATE_IN_PROGRESS;
        stateLogLengthValue = ImmutableEvictionTrackingConfig.this.defaultEvictionStateLogLength();
        stateLogLengthState = STATE_INITIALIZED;
      }
      return stateLogLengthValue;
    }

    void setEvictionStateLogLength(int evictionStateLogLength) {
      this.stateLogLengthValue = evictionStateLogLength;
      stateLogLengthState = STATE_INITIALIZED;
    }

    private byte minLogLengthState = STATE_UNINITIALIZED;
    private int minLogLengthValue;

    int getEvictedEntriesMinLogLength() {
      if (minLogLengthState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (minLogLengthState == STATE_UNINITIALIZED) {
        minLogLengthState = STATE_IN_PROGRESS;
        minLogLengthValue = ImmutableEvictionTrackingConfig.this.defaultEvictedEntriesMinLogLength();
        minLogLengthState = STATE_INITIALIZED;
      }
      return minLogLengthValue;
    }

    void setEvictedEntriesMinLogLength(int evictedEntriesMinLogLength) {
      this.minLogLengthValue = evictedEntriesMinLogLength;
      minLogLengthState = STATE_INITIALIZED;
    }

    private byte historyMultiplierState = STATE_UNINITIALIZED;
    private int historyMultiplierValue;

    int getEvictedEntriesLogHistoryMultiplier() {
      if (historyMultiplierState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (historyMultiplierState == STATE_UNINITIALIZED) {
        historyMultiplierState = STATE_IN_PROGRESS;
        historyMultiplierValue = ImmutableEvictionTrackingConfig.this.defaultEvictedEntriesLogHistoryMultiplier();
        historyMultiplierState = STATE_INITIALIZED;
      }
      return historyMultiplierValue;
    }

    void setEvictedEntriesLogHistoryMultiplier(int evictedEntriesLogHistoryMultiplier) {
      this.historyMultiplierValue = evictedEntriesLogHistoryMultiplier;
      historyMultiplierState = STATE_INITIALIZED;
    }

    private byte lookupLengthState = STATE_UNINITIALIZED;
    private int lookupLengthValue;

    int getLookupForEvictionLogLength() {
      if (lookupLengthState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (lookupLengthState == STATE_UNINITIALIZED) {
        lookupLengthState = STATE_IN_PROGRESS;
        lookupLengthValue = ImmutableEvictionTrackingConfig.this.defaultLookupForEvictionLogLength();
        lookupLengthState = STATE_INITIALIZED;
      }
      return lookupLengthValue;
    }

    void setLookupForEvictionLogLength(int lookupForEvictionLogLength) {
      this.lookupLengthValue = lookupForEvictionLogLength;
      lookupLengthState = STATE_INITIALIZED;
    }

    private String describeInitCycle() {
      List<String> attributes = new ArrayList<>();
      if (checkForNothingState == STATE_IN_PROGRESS) attributes.add("checkForNothingWasEvictedForTooLongInterval");
      if (nothingEvictedState == STATE_IN_PROGRESS) attributes.add("nothingEvictedForTooLongCheckAndAlarmEnabled");
      if (logInfoPeriodicallyState == STATE_IN_PROGRESS) attributes.add("logEvictionInfoPeriodically");
      if (logInfoPeriodState == STATE_IN_PROGRESS) attributes.add("logEvictionInfoPeriod");
      if (alarmThresholdState == STATE_IN_PROGRESS) attributes.add("nothingEvictedForPeriodAlarmThreshold");
      if (extraThresholdState == STATE_IN_PROGRESS) attributes.add("evictionNotTriggeredForAlarmExtraThreshold");
      if (warnAgainState == STATE_IN_PROGRESS) attributes.add("warnNothingEvictedAgainAfter");
      if (stateLogLengthState == STATE_IN_PROGRESS) attributes.add("evictionStateLogLength");
      if (minLogLengthState == STATE_IN_PROGRESS) attributes.add("evictedEntriesMinLogLength");
      if (historyMultiplierState == STATE_IN_PROGRESS) attributes.add("evictedEntriesLogHistoryMultiplier");
      if (lookupLengthState == STATE_IN_PROGRESS) attributes.add("lookupForEvictionLogLength");
      return "Cannot build EvictionTrackingConfig, attribute initializers form cycle " + attributes;
    }
  }

  Duration defaultCheckForNothingWasEvictedForTooLongInterval() {
    return EvictionTrackingConfig.super.getInterval();
  }

  boolean defaultNothingEvictedForTooLongCheckAndAlarmEnabled() {
    return EvictionTrackingConfig.super.isWarningEnabled();
  }

  boolean defaultLogEvictionInfoPeriodically() {
    return EvictionTrackingConfig.super.isInfoEnabled();
  }

  Duration defaultLogEvictionInfoPeriod() {
    return EvictionTrackingConfig.super.getLastEvictedThreshold();
  }

  Duration defaultNothingEvictedForPeriodAlarmThreshold() {
    return EvictionTrackingConfig.super.getNoEvictionThreshold();
  }

  Duration defaultEvictionNotTriggeredForAlarmExtraThreshold() {
    return EvictionTrackingConfig.super.getTriggerGrace();
  }

  Duration defaultWarnNothingEvictedAgainAfter() {
    return EvictionTrackingConfig.super.getScheduledEvictionThreshold();
  }

  int defaultEvictionStateLogLength() {
    return EvictionTrackingConfig.super.getStateHistorySize();
  }

  int defaultEvictedEntriesMinLogLength() {
    return EvictionTrackingConfig.super.getMinEvictedHistorySize();
  }

  int defaultEvictedEntriesLogHistoryMultiplier() {
    return EvictionTrackingConfig.super.getEvictedHistoryMultiplier();
  }

  int defaultLookupForEvictionLogLength() {
    return EvictionTrackingConfig.super.getLookupHistorySize();
  }

  private transient volatile LazyAttributes lazy = new LazyAttributes();

  @JsonProperty("checkForNothingWasEvictedForTooLongInterval")
  @Override
  public Duration getInterval() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getCheckForNothingWasEvictedForTooLongInterval()
        : this.checkForNothingWasEvictedForTooLongInterval;
  }

  @JsonProperty("nothingEvictedForTooLongCheckAndAlarmEnabled")
  @Override
  public boolean isWarningEnabled() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getNothingEvictedForTooLongCheckAndAlarmEnabled()
        : this.nothingEvictedForTooLongCheckAndAlarmEnabled;
  }

  @JsonProperty("logEvictionInfoPeriodically")
  @Override
  public boolean isInfoEnabled() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getLogEvictionInfoPeriodically()
        : this.logEvictionInfoPeriodically;
  }

  @JsonProperty("logEvictionInfoPeriod")
  @Override
  public Duration getLastEvictedThreshold() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getLogEvictionInfoPeriod()
        : this.logEvictionInfoPeriod;
  }

  @JsonProperty("nothingEvictedForPeriodAlarmThreshold")
  @Override
  public Duration getNoEvictionThreshold() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getNothingEvictedForPeriodAlarmThreshold()
        : this.nothingEvictedForPeriodAlarmThreshold;
  }

  @JsonProperty("evictionNotTriggeredForAlarmExtraThreshold")
  @Override
  public Duration getTriggerGrace() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getEvictionNotTriggeredForAlarmExtraThreshold()
        : this.evictionNotTriggeredForAlarmExtraThreshold;
  }

  @JsonProperty("warnNothingEvictedAgainAfter")
  @Override
  public Duration getScheduledEvictionThreshold() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getWarnNothingEvictedAgainAfter()
        : this.warnNothingEvictedAgainAfter;
  }

  @JsonProperty("evictionStateLogLength")
  @Override
  public int getStateHistorySize() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getEvictionStateLogLength()
        : this.evictionStateLogLength;
  }

  @JsonProperty("evictedEntriesMinLogLength")
  @Override
  public int getMinEvictedHistorySize() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getEvictedEntriesMinLogLength()
        : this.evictedEntriesMinLogLength;
  }

  @JsonProperty("evictedEntriesLogHistoryMultiplier")
  @Override
  public int getEvictedHistoryMultiplier() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getEvictedEntriesLogHistoryMultiplier()
        : this.evictedEntriesLogHistoryMultiplier;
  }

  @JsonProperty("lookupForEvictionLogLength")
  @Override
  public int getLookupHistorySize() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.getLookupForEvictionLogLength()
        : this.lookupForEvictionLogLength;
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withCheckForNothingWasEvictedForTooLongInterval(Duration value) {
    if (this.checkForNothingWasEvictedForTooLongInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "checkForNothingWasEvictedForTooLongInterval");
    return intern(new ImmutableEvictionTrackingConfig(
        newValue,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withNothingEvictedForTooLongCheckAndAlarmEnabled(boolean value) {
    if (this.nothingEvictedForTooLongCheckAndAlarmEnabled == value) return this;
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        value,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withLogEvictionInfoPeriodically(boolean value) {
    if (this.logEvictionInfoPeriodically == value) return this;
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        value,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withLogEvictionInfoPeriod(Duration value) {
    if (this.logEvictionInfoPeriod == value) return this;
    Duration newValue = Objects.requireNonNull(value, "logEvictionInfoPeriod");
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        newValue,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withNothingEvictedForPeriodAlarmThreshold(Duration value) {
    if (this.nothingEvictedForPeriodAlarmThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "nothingEvictedForPeriodAlarmThreshold");
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        newValue,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withEvictionNotTriggeredForAlarmExtraThreshold(Duration value) {
    if (this.evictionNotTriggeredForAlarmExtraThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "evictionNotTriggeredForAlarmExtraThreshold");
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        newValue,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withWarnNothingEvictedAgainAfter(Duration value) {
    if (this.warnNothingEvictedAgainAfter == value) return this;
    Duration newValue = Objects.requireNonNull(value, "warnNothingEvictedAgainAfter");
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        newValue,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withEvictionStateLogLength(int value) {
    if (this.evictionStateLogLength == value) return this;
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        value,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withEvictedEntriesMinLogLength(int value) {
    if (this.evictedEntriesMinLogLength == value) return this;
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        value,
        this.evictedEntriesLogHistoryMultiplier,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withEvictedEntriesLogHistoryMultiplier(int value) {
    if (this.evictedEntriesLogHistoryMultiplier == value) return this;
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        value,
        this.lookupForEvictionLogLength));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionTrackingConfig withLookupForEvictionLogLength(int value) {
    if (this.lookupForEvictionLogLength == value) return this;
    return intern(new ImmutableEvictionTrackingConfig(
        this.checkForNothingWasEvictedForTooLongInterval,
        this.nothingEvictedForTooLongCheckAndAlarmEnabled,
        this.logEvictionInfoPeriodically,
        this.logEvictionInfoPeriod,
        this.nothingEvictedForPeriodAlarmThreshold,
        this.evictionNotTriggeredForAlarmExtraThreshold,
        this.warnNothingEvictedAgainAfter,
        this.evictionStateLogLength,
        this.evictedEntriesMinLogLength,
        this.evictedEntriesLogHistoryMultiplier,
        value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEvictionTrackingConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEvictionTrackingConfig
        && equalTo((ImmutableEvictionTrackingConfig) another);
  }

  private boolean equalTo(ImmutableEvictionTrackingConfig another) {
    return checkForNothingWasEvictedForTooLongInterval.equals(another.checkForNothingWasEvictedForTooLongInterval)
        && nothingEvictedForTooLongCheckAndAlarmEnabled == another.nothingEvictedForTooLongCheckAndAlarmEnabled
        && logEvictionInfoPeriodically == another.logEvictionInfoPeriodically
        && logEvictionInfoPeriod.equals(another.logEvictionInfoPeriod)
        && nothingEvictedForPeriodAlarmThreshold.equals(another.nothingEvictedForPeriodAlarmThreshold)
        && evictionNotTriggeredForAlarmExtraThreshold.equals(another.evictionNotTriggeredForAlarmExtraThreshold)
        && warnNothingEvictedAgainAfter.equals(another.warnNothingEvictedAgainAfter)
        && evictionStateLogLength == another.evictionStateLogLength
        && evictedEntriesMinLogLength == another.evictedEntriesMinLogLength
        && evictedEntriesLogHistoryMultiplier == another.evictedEntriesLogHistoryMultiplier
        && lookupForEvictionLogLength == another.lookupForEvictionLogLength;
  }

  /**
   * Computes a hash code from attributes: {@code checkForNothingWasEvictedForTooLongInterval}, {@code nothingEvictedForTooLongCheckAndAlarmEnabled}, {@code logEvictionInfoPeriodically}, {@code logEvictionInfoPeriod}, {@code nothingEvictedForPeriodAlarmThreshold}, {@code evictionNotTriggeredForAlarmExtraThreshold}, {@code warnNothingEvictedAgainAfter}, {@code evictionStateLogLength}, {@code evictedEntriesMinLogLength}, {@code evictedEntriesLogHistoryMultiplier}, {@code lookupForEvictionLogLength}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + checkForNothingWasEvictedForTooLongInterval.hashCode();
    h += (h << 5) + Booleans.hashCode(nothingEvictedForTooLongCheckAndAlarmEnabled);
    h += (h << 5) + Booleans.hashCode(logEvictionInfoPeriodically);
    h += (h << 5) + logEvictionInfoPeriod.hashCode();
    h += (h << 5) + nothingEvictedForPeriodAlarmThreshold.hashCode();
    h += (h << 5) + evictionNotTriggeredForAlarmExtraThreshold.hashCode();
    h += (h << 5) + warnNothingEvictedAgainAfter.hashCode();
    h += (h << 5) + evictionStateLogLength;
    h += (h << 5) + evictedEntriesMinLogLength;
    h += (h << 5) + evictedEntriesLogHistoryMultiplier;
    h += (h << 5) + lookupForEvictionLogLength;
    return h;
  }

  /**
   * Prints the immutable value {@code EvictionTrackingConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EvictionTrackingConfig")
        .omitNullValues()
        .add("checkForNothingWasEvictedForTooLongInterval", checkForNothingWasEvictedForTooLongInterval)
        .add("nothingEvictedForTooLongCheckAndAlarmEnabled", nothingEvictedForTooLongCheckAndAlarmEnabled)
        .add("logEvictionInfoPeriodically", logEvictionInfoPeriodically)
        .add("logEvictionInfoPeriod", logEvictionInfoPeriod)
        .add("nothingEvictedForPeriodAlarmThreshold", nothingEvictedForPeriodAlarmThreshold)
        .add("evictionNotTriggeredForAlarmExtraThreshold", evictionNotTriggeredForAlarmExtraThreshold)
        .add("warnNothingEvictedAgainAfter", warnNothingEvictedAgainAfter)
        .add("evictionStateLogLength", evictionStateLogLength)
        .add("evictedEntriesMinLogLength", evictedEntriesMinLogLength)
        .add("evictedEntriesLogHistoryMultiplier", evictedEntriesLogHistoryMultiplier)
        .add("lookupForEvictionLogLength", lookupForEvictionLogLength)
        .toString();
  }

  /**
   * Jackson-bound holder that records which attributes were present in the JSON input.
   * @deprecated Used only by {@link #fromJson}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "EvictionTrackingConfig", generator = "Immutables")
  static final class EvictionTrackingConfigJson implements EvictionTrackingConfig {
    @JsonIgnore @Nullable Duration checkForNothingWasEvictedForTooLongInterval;
    @JsonIgnore boolean nothingEvictedForTooLongCheckAndAlarmEnabled;
    @JsonIgnore boolean nothingEvictedForTooLongCheckAndAlarmEnabledPresent;
    @JsonIgnore boolean logEvictionInfoPeriodically;
    @JsonIgnore boolean logEvictionInfoPeriodicallyPresent;
    @JsonIgnore @Nullable Duration logEvictionInfoPeriod;
    @JsonIgnore @Nullable Duration nothingEvictedForPeriodAlarmThreshold;
    @JsonIgnore @Nullable Duration evictionNotTriggeredForAlarmExtraThreshold;
    @JsonIgnore @Nullable Duration warnNothingEvictedAgainAfter;
    @JsonIgnore int evictionStateLogLength;
    @JsonIgnore boolean evictionStateLogLengthPresent;
    @JsonIgnore int evictedEntriesMinLogLength;
    @JsonIgnore boolean evictedEntriesMinLogLengthPresent;
    @JsonIgnore int evictedEntriesLogHistoryMultiplier;
    @JsonIgnore boolean evictedEntriesLogHistoryMultiplierPresent;
    @JsonIgnore int lookupForEvictionLogLength;
    @JsonIgnore boolean lookupForEvictionLogLengthPresent;

    @JsonProperty("checkForNothingWasEvictedForTooLongInterval")
    public void setCheckForNothingWasEvictedForTooLongInterval(Duration checkForNothingWasEvictedForTooLongInterval) {
      this.checkForNothingWasEvictedForTooLongInterval = checkForNothingWasEvictedForTooLongInterval;
    }

    @JsonProperty("nothingEvictedForTooLongCheckAndAlarmEnabled")
    public void setNothingEvictedForTooLongCheckAndAlarmEnabled(boolean nothingEvictedForTooLongCheckAndAlarmEnabled) {
      this.nothingEvictedForTooLongCheckAndAlarmEnabled = nothingEvictedForTooLongCheckAndAlarmEnabled;
      this.nothingEvictedForTooLongCheckAndAlarmEnabledPresent = true;
    }

    @JsonProperty("logEvictionInfoPeriodically")
    public void setLogEvictionInfoPeriodically(boolean logEvictionInfoPeriodically) {
      this.logEvictionInfoPeriodically = logEvictionInfoPeriodically;
      this.logEvictionInfoPeriodicallyPresent = true;
    }

    @JsonProperty("logEvictionInfoPeriod")
    public void setLogEvictionInfoPeriod(Duration logEvictionInfoPeriod) {
      this.logEvictionInfoPeriod = logEvictionInfoPeriod;
    }

    @JsonProperty("nothingEvictedForPeriodAlarmThreshold")
    public void setNothingEvictedForPeriodAlarmThreshold(Duration nothingEvictedForPeriodAlarmThreshold) {
      this.nothingEvictedForPeriodAlarmThreshold = nothingEvictedForPeriodAlarmThreshold;
    }

    @JsonProperty("evictionNotTriggeredForAlarmExtraThreshold")
    public void setEvictionNotTriggeredForAlarmExtraThreshold(Duration evictionNotTriggeredForAlarmExtraThreshold) {
      this.evictionNotTriggeredForAlarmExtraThreshold = evictionNotTriggeredForAlarmExtraThreshold;
    }

    @JsonProperty("warnNothingEvictedAgainAfter")
    public void setWarnNothingEvictedAgainAfter(Duration warnNothingEvictedAgainAfter) {
      this.warnNothingEvictedAgainAfter = warnNothingEvictedAgainAfter;
    }

    @JsonProperty("evictionStateLogLength")
    public void setEvictionStateLogLength(int evictionStateLogLength) {
      this.evictionStateLogLength = evictionStateLogLength;
      this.evictionStateLogLengthPresent = true;
    }

    @JsonProperty("evictedEntriesMinLogLength")
    public void setEvictedEntriesMinLogLength(int evictedEntriesMinLogLength) {
      this.evictedEntriesMinLogLength = evictedEntriesMinLogLength;
      this.evictedEntriesMinLogLengthPresent = true;
    }

    @JsonProperty("evictedEntriesLogHistoryMultiplier")
    public void setEvictedEntriesLogHistoryMultiplier(int evictedEntriesLogHistoryMultiplier) {
      this.evictedEntriesLogHistoryMultiplier = evictedEntriesLogHistoryMultiplier;
      this.evictedEntriesLogHistoryMultiplierPresent = true;
    }

    @JsonProperty("lookupForEvictionLogLength")
    public void setLookupForEvictionLogLength(int lookupForEvictionLogLength) {
      this.lookupForEvictionLogLength = lookupForEvictionLogLength;
      this.lookupForEvictionLogLengthPresent = true;
    }

    @Override
    public Duration getInterval() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isWarningEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isInfoEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getLastEvictedThreshold() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getNoEvictionThreshold() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getTriggerGrace() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getScheduledEvictionThreshold() { throw new UnsupportedOperationException(); }
    @Override
    public int getStateHistorySize() { throw new UnsupportedOperationException(); }
    @Override
    public int getMinEvictedHistorySize() { throw new UnsupportedOperationException(); }
    @Override
    public int getEvictedHistoryMultiplier() { throw new UnsupportedOperationException(); }
    @Override
    public int getLookupHistorySize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEvictionTrackingConfig fromJson(EvictionTrackingConfigJson json) {
    Builder builder = ImmutableEvictionTrackingConfig.builder();
    if (json.checkForNothingWasEvictedForTooLongInterval != null) {
      builder.setCheckForNothingWasEvictedForTooLongInterval(json.checkForNothingWasEvictedForTooLongInterval);
    }
    if (json.nothingEvictedForTooLongCheckAndAlarmEnabledPresent) {
      builder.setNothingEvictedForTooLongCheckAndAlarmEnabled(json.nothingEvictedForTooLongCheckAndAlarmEnabled);
    }
    if (json.logEvictionInfoPeriodicallyPresent) {
      builder.setLogEvictionInfoPeriodically(json.logEvictionInfoPeriodically);
    }
    if (json.logEvictionInfoPeriod != null) {
      builder.setLogEvictionInfoPeriod(json.logEvictionInfoPeriod);
    }
    if (json.nothingEvictedForPeriodAlarmThreshold != null) {
      builder.setNothingEvictedForPeriodAlarmThreshold(json.nothingEvictedForPeriodAlarmThreshold);
    }
    if (json.evictionNotTriggeredForAlarmExtraThreshold != null) {
      builder.setEvictionNotTriggeredForAlarmExtraThreshold(json.evictionNotTriggeredForAlarmExtraThreshold);
    }
    if (json.warnNothingEvictedAgainAfter != null) {
      builder.setWarnNothingEvictedAgainAfter(json.warnNothingEvictedAgainAfter);
    }
    if (json.evictionStateLogLengthPresent) {
      builder.setEvictionStateLogLength(json.evictionStateLogLength);
    }
    if (json.evictedEntriesMinLogLengthPresent) {
      builder.setEvictedEntriesMinLogLength(json.evictedEntriesMinLogLength);
    }
    if (json.evictedEntriesLogHistoryMultiplierPresent) {
      builder.setEvictedEntriesLogHistoryMultiplier(json.evictedEntriesLogHistoryMultiplier);
    }
    if (json.lookupForEvictionLogLengthPresent) {
      builder.setLookupForEvictionLogLength(json.lookupForEvictionLogLength);
    }
    return builder.build();
  }

  private static final ImmutableEvictionTrackingConfig INSTANCE =
      intern(new ImmutableEvictionTrackingConfig());

  /**
   * Returns a shared immutable instance with default attribute values.
   * @return A default instance
   */
  public static ImmutableEvictionTrackingConfig defaultInstance() {
    return INSTANCE;
  }

  static ImmutableEvictionTrackingConfig intern(ImmutableEvictionTrackingConfig instance) {
    return (INSTANCE != null) && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link EvictionTrackingConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EvictionTrackingConfig instance
   */
  public static ImmutableEvictionTrackingConfig copyOf(EvictionTrackingConfig instance) {
    if (instance instanceof ImmutableEvictionTrackingConfig) {
      return (ImmutableEvictionTrackingConfig) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEvictionTrackingConfig ImmutableEvictionTrackingConfig}.
   * @return A new ImmutableEvictionTrackingConfig builder
   */
  public static ImmutableEvictionTrackingConfig.Builder builder() {
    return new ImmutableEvictionTrackingConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEvictionTrackingConfig ImmutableEvictionTrackingConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EvictionTrackingConfig", generator = "Immutables")
  public static final class Builder implements EvictionTrackingConfig.Builder {
    private static final long INIT_BIT_NOTHING_EVICTED_ENABLED = 0x1L;
    private static final long INIT_BIT_LOG_PERIODICALLY = 0x2L;
    private static final long INIT_BIT_STATE_LOG_LENGTH = 0x4L;
    private static final long INIT_BIT_MIN_LOG_LENGTH = 0x8L;
    private static final long INIT_BIT_HISTORY_MULTIPLIER = 0x10L;
    private static final long INIT_BIT_LOOKUP_LENGTH = 0x20L;
    private long initBits = 0x3f;

    @Nullable Duration checkForNothingWasEvictedForTooLongInterval;
    boolean nothingEvictedForTooLongCheckAndAlarmEnabled;
    boolean logEvictionInfoPeriodically;
    @Nullable Duration logEvictionInfoPeriod;
    @Nullable Duration nothingEvictedForPeriodAlarmThreshold;
    @Nullable Duration evictionNotTriggeredForAlarmExtraThreshold;
    @Nullable Duration warnNothingEvictedAgainAfter;
    int evictionStateLogLength;
    int evictedEntriesMinLogLength;
    int evictedEntriesLogHistoryMultiplier;
    int lookupForEvictionLogLength;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EvictionTrackingConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EvictionTrackingConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCheckForNothingWasEvictedForTooLongInterval(instance.getInterval());
      setNothingEvictedForTooLongCheckAndAlarmEnabled(instance.isWarningEnabled());
      setLogEvictionInfoPeriodically(instance.isInfoEnabled());
      setLogEvictionInfoPeriod(instance.getLastEvictedThreshold());
      setNothingEvictedForPeriodAlarmThreshold(instance.getNoEvictionThreshold());
      setEvictionNotTriggeredForAlarmExtraThreshold(instance.getTriggerGrace());
      setWarnNothingEvictedAgainAfter(instance.getScheduledEvictionThreshold());
      setEvictionStateLogLength(instance.getStateHistorySize());
      setEvictedEntriesMinLogLength(instance.getMinEvictedHistorySize());
      setEvictedEntriesLogHistoryMultiplier(instance.getEvictedHistoryMultiplier());
      setLookupForEvictionLogLength(instance.getLookupHistorySize());
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getInterval() checkForNothingWasEvictedForTooLongInterval} attribute.
     * @param checkForNothingWasEvictedForTooLongInterval The value for checkForNothingWasEvictedForTooLongInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("checkForNothingWasEvictedForTooLongInterval")
    @CanIgnoreReturnValue 
    public final Builder setCheckForNothingWasEvictedForTooLongInterval(Duration checkForNothingWasEvictedForTooLongInterval) {
      this.checkForNothingWasEvictedForTooLongInterval = Objects.requireNonNull(checkForNothingWasEvictedForTooLongInterval, "checkForNothingWasEvictedForTooLongInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#isWarningEnabled() nothingEvictedForTooLongCheckAndAlarmEnabled} attribute.
     * @param nothingEvictedForTooLongCheckAndAlarmEnabled The value for nothingEvictedForTooLongCheckAndAlarmEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("nothingEvictedForTooLongCheckAndAlarmEnabled")
    @CanIgnoreReturnValue 
    public final Builder setNothingEvictedForTooLongCheckAndAlarmEnabled(boolean nothingEvictedForTooLongCheckAndAlarmEnabled) {
      this.nothingEvictedForTooLongCheckAndAlarmEnabled = nothingEvictedForTooLongCheckAndAlarmEnabled;
      initBits &= ~INIT_BIT_NOTHING_EVICTED_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#isInfoEnabled() logEvictionInfoPeriodically} attribute.
     * @param logEvictionInfoPeriodically The value for logEvictionInfoPeriodically 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("logEvictionInfoPeriodically")
    @CanIgnoreReturnValue 
    public final Builder setLogEvictionInfoPeriodically(boolean logEvictionInfoPeriodically) {
      this.logEvictionInfoPeriodically = logEvictionInfoPeriodically;
      initBits &= ~INIT_BIT_LOG_PERIODICALLY;
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getLastEvictedThreshold() logEvictionInfoPeriod} attribute.
     * @param logEvictionInfoPeriod The value for logEvictionInfoPeriod 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("logEvictionInfoPeriod")
    @CanIgnoreReturnValue 
    public final Builder setLogEvictionInfoPeriod(Duration logEvictionInfoPeriod) {
      this.logEvictionInfoPeriod = Objects.requireNonNull(logEvictionInfoPeriod, "logEvictionInfoPeriod");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getNoEvictionThreshold() nothingEvictedForPeriodAlarmThreshold} attribute.
     * @param nothingEvictedForPeriodAlarmThreshold The value for nothingEvictedForPeriodAlarmThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("nothingEvictedForPeriodAlarmThreshold")
    @CanIgnoreReturnValue 
    public final Builder setNothingEvictedForPeriodAlarmThreshold(Duration nothingEvictedForPeriodAlarmThreshold) {
      this.nothingEvictedForPeriodAlarmThreshold = Objects.requireNonNull(nothingEvictedForPeriodAlarmThreshold, "nothingEvictedForPeriodAlarmThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getTriggerGrace() evictionNotTriggeredForAlarmExtraThreshold} attribute.
     * @param evictionNotTriggeredForAlarmExtraThreshold The value for evictionNotTriggeredForAlarmExtraThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictionNotTriggeredForAlarmExtraThreshold")
    @CanIgnoreReturnValue 
    public final Builder setEvictionNotTriggeredForAlarmExtraThreshold(Duration evictionNotTriggeredForAlarmExtraThreshold) {
      this.evictionNotTriggeredForAlarmExtraThreshold = Objects.requireNonNull(evictionNotTriggeredForAlarmExtraThreshold, "evictionNotTriggeredForAlarmExtraThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getScheduledEvictionThreshold() warnNothingEvictedAgainAfter} attribute.
     * @param warnNothingEvictedAgainAfter The value for warnNothingEvictedAgainAfter 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("warnNothingEvictedAgainAfter")
    @CanIgnoreReturnValue 
    public final Builder setWarnNothingEvictedAgainAfter(Duration warnNothingEvictedAgainAfter) {
      this.warnNothingEvictedAgainAfter = Objects.requireNonNull(warnNothingEvictedAgainAfter, "warnNothingEvictedAgainAfter");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getStateHistorySize() evictionStateLogLength} attribute.
     * @param evictionStateLogLength The value for evictionStateLogLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictionStateLogLength")
    @CanIgnoreReturnValue 
    public final Builder setEvictionStateLogLength(int evictionStateLogLength) {
      this.evictionStateLogLength = evictionStateLogLength;
      initBits &= ~INIT_BIT_STATE_LOG_LENGTH;
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getMinEvictedHistorySize() evictedEntriesMinLogLength} attribute.
     * @param evictedEntriesMinLogLength The value for evictedEntriesMinLogLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictedEntriesMinLogLength")
    @CanIgnoreReturnValue 
    public final Builder setEvictedEntriesMinLogLength(int evictedEntriesMinLogLength) {
      this.evictedEntriesMinLogLength = evictedEntriesMinLogLength;
      initBits &= ~INIT_BIT_MIN_LOG_LENGTH;
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getEvictedHistoryMultiplier() evictedEntriesLogHistoryMultiplier} attribute.
     * @param evictedEntriesLogHistoryMultiplier The value for evictedEntriesLogHistoryMultiplier 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("evictedEntriesLogHistoryMultiplier")
    @CanIgnoreReturnValue 
    public final Builder setEvictedEntriesLogHistoryMultiplier(int evictedEntriesLogHistoryMultiplier) {
      this.evictedEntriesLogHistoryMultiplier = evictedEntriesLogHistoryMultiplier;
      initBits &= ~INIT_BIT_HISTORY_MULTIPLIER;
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionTrackingConfig#getLookupHistorySize() lookupForEvictionLogLength} attribute.
     * @param lookupForEvictionLogLength The value for lookupForEvictionLogLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lookupForEvictionLogLength")
    @CanIgnoreReturnValue 
    public final Builder setLookupForEvictionLogLength(int lookupForEvictionLogLength) {
      this.lookupForEvictionLogLength = lookupForEvictionLogLength;
      initBits &= ~INIT_BIT_LOOKUP_LENGTH;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.  Primitive attributes are set to {@code false} or zero.
     * @return {@code this} builder, not a new one
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x3f;
      checkForNothingWasEvictedForTooLongInterval = null;
      nothingEvictedForTooLongCheckAndAlarmEnabled = false;
      logEvictionInfoPeriodically = false;
      logEvictionInfoPeriod = null;
      nothingEvictedForPeriodAlarmThreshold = null;
      evictionNotTriggeredForAlarmExtraThreshold = null;
      warnNothingEvictedAgainAfter = null;
      evictionStateLogLength = 0;
      evictedEntriesMinLogLength = 0;
      evictedEntriesLogHistoryMultiplier = 0;
      lookupForEvictionLogLength = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEvictionTrackingConfig ImmutableEvictionTrackingConfig}.
     * @return An immutable instance of EvictionTrackingConfig
     */
    @Override
    public ImmutableEvictionTrackingConfig build() {
      return ImmutableEvictionTrackingConfig.intern(new ImmutableEvictionTrackingConfig(this));
    }

    boolean isNothingEvictedForTooLongCheckAndAlarmEnabledSet() {
      return (initBits & INIT_BIT_NOTHING_EVICTED_ENABLED) == 0;
    }

    boolean isLogEvictionInfoPeriodicallySet() {
      return (initBits & INIT_BIT_LOG_PERIODICALLY) == 0;
    }

    boolean isEvictionStateLogLengthSet() {
      return (initBits & INIT_BIT_STATE_LOG_LENGTH) == 0;
    }

    boolean isEvictedEntriesMinLogLengthSet() {
      return (initBits & INIT_BIT_MIN_LOG_LENGTH) == 0;
    }

    boolean isEvictedEntriesLogHistoryMultiplierSet() {
      return (initBits & INIT_BIT_HISTORY_MULTIPLIER) == 0;
    }

    boolean isLookupForEvictionLogLengthSet() {
      return (initBits & INIT_BIT_LOOKUP_LENGTH) == 0;
    }
  }
}
