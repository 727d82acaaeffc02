package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Instant;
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
@Generated(from = "StartupReport", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableStartupReport implements StartupReport {
  private final Instant startTime;
  private final Path dataDir;
  private final boolean usedDeprecatedCli;
  private final boolean usingDefaultDataDir;
  private final boolean usingUnoptimizedSsl;

  ImmutableStartupReport(ImmutableStartupReport.ImmutableStartupReportBuilder builder) {
    this.startTime = builder.startTime;
    this.dataDir = builder.dataDir;
    if (builder.isUsedDeprecatedCliSet()) {
      initShim.setUsedDeprecatedCli(builder.usedDeprecatedCli);
    }
    if (builder.isUsingDefaultDataDirSet()) {
      initShim.setUsingDefaultDataDir(builder.usingDefaultDataDir);
    }
    if (builder.isUsingUnoptimizedSslSet()) {
      initShim.setUsingUnoptimizedSsl(builder.usingUnoptimizedSsl);
    }
    this.usedDeprecatedCli = initShim.getUsedDeprecatedCli();
    this.usingDefaultDataDir = initShim.getUsingDefaultDataDir();
    this.usingUnoptimizedSsl = initShim.getUsingUnoptimizedSsl();
    this.initShim = null;
  }

  private ImmutableStartupReport(
      Instant startTime,
      Path dataDir,
      boolean usedDeprecatedCli,
      boolean usingDefaultDataDir,
      boolean usingUnoptimizedSsl) {
    this.startTime = startTime;
    this.dataDir = dataDir;
    this.usedDeprecatedCli = usedDeprecatedCli;
    this.usingDefaultDataDir = usingDefaultDataDir;
    this.usingUnoptimizedSsl = usingUnoptimizedSsl;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "StartupReport", generator = "Immutables")
  final class InitShim {
    private byte usedDeprecatedCliBuildStage = STAGE_UNINITIALIZED;
    private boolean usedDeprecatedCli;

    boolean getUsedDeprecatedCli() {
      if (usedDeprecatedCliBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (usedDeprecatedCliBuildStage == STAGE_UNINITIALIZED) {
        usedDeprecatedCliBuildStage = STAGE_INITIALIZING;
        this.usedDeprecatedCli = ImmutableStartupReport.this.defaultUsedDeprecatedCli();
        usedDeprecatedCliBuildStage = STAGE_INITIALIZED;
      }
      return this.usedDeprecatedCli;
    }

    void setUsedDeprecatedCli(boolean usedDeprecatedCli) {
      this.usedDeprecatedCli = usedDeprecatedCli;
      usedDeprecatedCliBuildStage = STAGE_INITIALIZED;
    }
    private byte usingDefaultDataDirBuildStage = STAGE_UNINITIALIZED;
    private boolean usingDefaultDataDir;

    boolean getUsingDefaultDataDir() {
      if (usingDefaultDataDirBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (usingDefaultDataDirBuildStage == STAGE_UNINITIALIZED) {
        usingDefaultDataDirBuildStage = STAGE_INITIALIZING;
        this.usingDefaultDataDir = ImmutableStartupReport.this.defaultUsingDefaultDataDir();
        usingDefaultDataDirBuildStage = STAGE_INITIALIZED;
      }
      return this.usingDefaultDataDir;
    }

    void setUsingDefaultDataDir(boolean usingDefaultDataDir) {
      this.usingDefaultDataDir = usingDefaultDataDir;
      usingDefaultDataDirBuildStage = STAGE_INITIALIZED;
    }
    private byte usingUnoptimizedSslBuildStage = STAGE_UNINITIALIZED;
    private boolean usingUnoptimizedSsl;

    boolean getUsingUnoptimizedSsl() {
      if (usingUnoptimizedSslBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (usingUnoptimizedSslBuildStage == STAGE_UNINITIALIZED) {
        usingUnoptimizedSslBuildStage = STAGE_INITIALIZING;
        this.usingUnoptimizedSsl = ImmutableStartupReport.this.defaultUsingUnoptimizedSsl();
        usingUnoptimizedSslBuildStage = STAGE_INITIALIZED;
      }
      return this.usingUnoptimizedSsl;
    }

    void setUsingUnoptimizedSsl(boolean usingUnoptimizedSsl) {
      this.usingUnoptimizedSsl = usingUnoptimizedSsl;
      usingUnoptimizedSslBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (usedDeprecatedCliBuildStage == STAGE_INITIALIZING) attributes.add("usedDeprecatedCli");
      if (usingDefaultDataDirBuildStage == STAGE_INITIALIZING) attributes.add("usingDefaultDataDir");
      if (usingUnoptimizedSslBuildStage == STAGE_INITIALIZING) attributes.add("usingUnoptimizedSsl");
      return "Cannot build StartupReport, attribute initializers form cycle " + attributes;
    }
  }

  boolean defaultUsedDeprecatedCli() {
    return StartupReport.super.getUsedDeprecatedCli();
  }

  boolean defaultUsingDefaultDataDir() {
    return StartupReport.super.getUsingDefaultDataDir();
  }

  boolean defaultUsingUnoptimizedSsl() {
    return StartupReport.super.getUsingUnoptimizedSsl();
  }

  /**
   * @return The value of the {@code startTime} attribute
   */
  @JsonProperty(value = "startTime", required = true)
  @Override
  public Instant getStartTime() {
    return startTime;
  }

  /**
   * @return The value of the {@code dataDir} attribute
   */
  @JsonProperty(value = "dataDir", required = true)
  @Override
  public Path getDataDir() {
    return dataDir;
  }

  /**
   * @return The value of the {@code usedDeprecatedCli} attribute
   */
  @JsonProperty("usedDeprecatedCli")
  @Override
  public boolean getUsedDeprecatedCli() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUsedDeprecatedCli()
        : this.usedDeprecatedCli;
  }

  /**
   * @return The value of the {@code usingDefaultDataDir} attribute
   */
  @JsonProperty("usingDefaultDataDir")
  @Override
  public boolean getUsingDefaultDataDir() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUsingDefaultDataDir()
        : this.usingDefaultDataDir;
  }

  /**
   * @return The value of the {@code usingUnoptimizedSsl} attribute
   */
  @JsonProperty("usingUnoptimizedSsl")
  @Override
  public boolean getUsingUnoptimizedSsl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUsingUnoptimizedSsl()
        : this.usingUnoptimizedSsl;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StartupReport#getStartTime() startTime} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStartupReport withStartTime(Instant value) {
    if (this.startTime == value) return this;
    Instant newValue = Objects.requireNonNull(value, "startTime");
    return new ImmutableStartupReport(
        newValue,
        this.dataDir,
        this.usedDeprecatedCli,
        this.usingDefaultDataDir,
        this.usingUnoptimizedSsl);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StartupReport#getDataDir() dataDir} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dataDir
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStartupReport withDataDir(Path value) {
    if (this.dataDir == value) return this;
    Path newValue = Objects.requireNonNull(value, "dataDir");
    return new ImmutableStartupReport(
        this.startTime,
        newValue,
        this.usedDeprecatedCli,
        this.usingDefaultDataDir,
        this.usingUnoptimizedSsl);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StartupReport#getUsedDeprecatedCli() usedDeprecatedCli} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for usedDeprecatedCli
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStartupReport withUsedDeprecatedCli(boolean value) {
    if (this.usedDeprecatedCli == value) return this;
    return new ImmutableStartupReport(
        this.startTime,
        this.dataDir,
        value,
        this.usingDefaultDataDir,
        this.usingUnoptimizedSsl);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StartupReport#getUsingDefaultDataDir() usingDefaultDataDir} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for usingDefaultDataDir
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStartupReport withUsingDefaultDataDir(boolean value) {
    if (this.usingDefaultDataDir == value) return this;
    return new ImmutableStartupReport(
        this.startTime,
        this.dataDir,
        this.usedDeprecatedCli,
        value,
        this.usingUnoptimizedSsl);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StartupReport#getUsingUnoptimizedSsl() usingUnoptimizedSsl} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for usingUnoptimizedSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStartupReport withUsingUnoptimizedSsl(boolean value) {
    if (this.usingUnoptimizedSsl == value) return this;
    return new ImmutableStartupReport(
        this.startTime,
        this.dataDir,
        this.usedDeprecatedCli,
        this.usingDefaultDataDir,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStartupReport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStartupReport
        && equalTo((ImmutableStartupReport) another);
  }

  private boolean equalTo(ImmutableStartupReport another) {
    return startTime.equals(another.startTime)
        && dataDir.equals(another.dataDir)
        && usedDeprecatedCli == another.usedDeprecatedCli
        && usingDefaultDataDir == another.usingDefaultDataDir
        && usingUnoptimizedSsl == another.usingUnoptimizedSsl;
  }

  /**
   * Computes a hash code from attributes: {@code startTime}, {@code dataDir}, {@code usedDeprecatedCli}, {@code usingDefaultDataDir}, {@code usingUnoptimizedSsl}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + startTime.hashCode();
    h += (h << 5) + dataDir.hashCode();
    h += (h << 5) + Booleans.hashCode(usedDeprecatedCli);
    h += (h << 5) + Booleans.hashCode(usingDefaultDataDir);
    h += (h << 5) + Booleans.hashCode(usingUnoptimizedSsl);
    return h;
  }

  /**
   * Prints the immutable value {@code StartupReport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StartupReport")
        .omitNullValues()
        .add("startTime", startTime)
        .add("dataDir", dataDir)
        .add("usedDeprecatedCli", usedDeprecatedCli)
        .add("usingDefaultDataDir", usingDefaultDataDir)
        .add("usingUnoptimizedSsl", usingUnoptimizedSsl)
        .toString();
  }

  /**
   * JSON-bindable data structure used by {@link #fromJson(StartupReportJson)}.
   * @deprecated Do not use this type directly, it exists only for Jackson
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "StartupReport", generator = "Immutables")
  static final class StartupReportJson implements StartupReport {
    @JsonIgnore @Nullable Instant startTime;
    @JsonIgnore @Nullable Path dataDir;
    @JsonIgnore boolean usedDeprecatedCli;
    @JsonIgnore boolean usedDeprecatedCliSet;
    @JsonIgnore boolean usingDefaultDataDir;
    @JsonIgnore boolean usingDefaultDataDirSet;
    @JsonIgnore boolean usingUnoptimizedSsl;
    @JsonIgnore boolean usingUnoptimizedSslSet;

    @JsonProperty(value = "startTime", required = true)
    public void setStartTime(Instant startTime) {
      this.startTime = startTime;
    }

    @JsonProperty(value = "dataDir", required = true)
    public void setDataDir(Path dataDir) {
      this.dataDir = dataDir;
    }

    @JsonProperty("usedDeprecatedCli")
    public void setUsedDeprecatedCli(boolean usedDeprecatedCli) {
      this.usedDeprecatedCli = usedDeprecatedCli;
      this.usedDeprecatedCliSet = true;
    }

    @JsonProperty("usingDefaultDataDir")
    public void setUsingDefaultDataDir(boolean usingDefaultDataDir) {
      this.usingDefaultDataDir = usingDefaultDataDir;
      this.usingDefaultDataDirSet = true;
    }

    @JsonProperty("usingUnoptimizedSsl")
    public void setUsingUnoptimizedSsl(boolean usingUnoptimizedSsl) {
      this.usingUnoptimizedSsl = usingUnoptimizedSsl;
      this.usingUnoptimizedSslSet = true;
    }

    @Override
    public Instant getStartTime() { throw new UnsupportedOperationException(); }
    @Override
    public Path getDataDir() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getUsedDeprecatedCli() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getUsingDefaultDataDir() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getUsingUnoptimizedSsl() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableStartupReport fromJson(StartupReportJson json) {
    ImmutableStartupReport.ImmutableStartupReportBuilder builder = ImmutableStartupReport.builder();
    if (json.startTime != null) {
      builder.setStartTime(json.startTime);
    }
    if (json.dataDir != null) {
      builder.setDataDir(json.dataDir);
    }
    if (json.usedDeprecatedCliSet) {
      builder.setUsedDeprecatedCli(json.usedDeprecatedCli);
    }
    if (json.usingDefaultDataDirSet) {
      builder.setUsingDefaultDataDir(json.usingDefaultDataDir);
    }
    if (json.usingUnoptimizedSslSet) {
      builder.setUsingUnoptimizedSsl(json.usingUnoptimizedSsl);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link StartupReport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StartupReport instance
   */
  public static ImmutableStartupReport copyOf(StartupReport instance) {
    if (instance instanceof ImmutableStartupReport) {
      return (ImmutableStartupReport) instance;
    }
    return ImmutableStartupReport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStartupReport ImmutableStartupReport}.
   * @return A new ImmutableStartupReport builder
   */
  public static ImmutableStartupReport.ImmutableStartupReportBuilder builder() {
    return new ImmutableStartupReport.ImmutableStartupReportBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableStartupReport ImmutableStartupReport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableStartupReportBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "StartupReport", generator = "Immutables")
  public static final class ImmutableStartupReportBuilder
      implements StartupReport.StartupReportBuilder {
    private static final long INIT_BIT_START_TIME = 0x1L;
    private static final long INIT_BIT_DATA_DIR = 0x2L;
    private static final long OPT_BIT_USED_DEPRECATED_CLI = 0x1L;
    private static final long OPT_BIT_USING_DEFAULT_DATA_DIR = 0x2L;
    private static final long OPT_BIT_USING_UNOPTIMIZED_SSL = 0x4L;
    private long initBits = 0x3;

    private long optBits;

    @Nullable Instant startTime;
    @Nullable Path dataDir;
    boolean usedDeprecatedCli;
    boolean usingDefaultDataDir;
    boolean usingUnoptimizedSsl;

    ImmutableStartupReportBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StartupReport} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableStartupReport.ImmutableStartupReportBuilder from(StartupReport instance) {
      Objects.requireNonNull(instance, "instance");
      this.setStartTime(instance.getStartTime());
      this.setDataDir(instance.getDataDir());
      this.setUsedDeprecatedCli(instance.getUsedDeprecatedCli());
      this.setUsingDefaultDataDir(instance.getUsingDefaultDataDir());
      this.setUsingUnoptimizedSsl(instance.getUsingUnoptimizedSsl());
      return this;
    }

    /**
     * Initializes the value for the {@link StartupReport#getStartTime() startTime} attribute.
     * @param startTime The value for startTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "startTime", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableStartupReport.ImmutableStartupReportBuilder setStartTime(Instant startTime) {
      this.startTime = Objects.requireNonNull(startTime, "startTime");
      initBits &= ~INIT_BIT_START_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link StartupReport#getDataDir() dataDir} attribute.
     * @param dataDir The value for dataDir 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "dataDir", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableStartupReport.ImmutableStartupReportBuilder setDataDir(Path dataDir) {
      this.dataDir = Objects.requireNonNull(dataDir, "dataDir");
      initBits &= ~INIT_BIT_DATA_DIR;
      return this;
    }

    /**
     * Initializes the value for the {@link StartupReport#getUsedDeprecatedCli() usedDeprecatedCli} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link StartupReport#getUsedDeprecatedCli() usedDeprecatedCli}.</em>
     * @param usedDeprecatedCli The value for usedDeprecatedCli 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("usedDeprecatedCli")
    @CanIgnoreReturnValue 
    public final ImmutableStartupReport.ImmutableStartupReportBuilder setUsedDeprecatedCli(boolean usedDeprecatedCli) {
      this.usedDeprecatedCli = usedDeprecatedCli;
      optBits |= OPT_BIT_USED_DEPRECATED_CLI;
      return this;
    }

    /**
     * Initializes the value for the {@link StartupReport#getUsingDefaultDataDir() usingDefaultDataDir} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link StartupReport#getUsingDefaultDataDir() usingDefaultDataDir}.</em>
     * @param usingDefaultDataDir The value for usingDefaultDataDir 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("usingDefaultDataDir")
    @CanIgnoreReturnValue 
    public final ImmutableStartupReport.ImmutableStartupReportBuilder setUsingDefaultDataDir(boolean usingDefaultDataDir) {
      this.usingDefaultDataDir = usingDefaultDataDir;
      optBits |= OPT_BIT_USING_DEFAULT_DATA_DIR;
      return this;
    }

    /**
     * Initializes the value for the {@link StartupReport#getUsingUnoptimizedSsl() usingUnoptimizedSsl} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link StartupReport#getUsingUnoptimizedSsl() usingUnoptimizedSsl}.</em>
     * @param usingUnoptimizedSsl The value for usingUnoptimizedSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("usingUnoptimizedSsl")
    @CanIgnoreReturnValue 
    public final ImmutableStartupReport.ImmutableStartupReportBuilder setUsingUnoptimizedSsl(boolean usingUnoptimizedSsl) {
      this.usingUnoptimizedSsl = usingUnoptimizedSsl;
      optBits |= OPT_BIT_USING_UNOPTIMIZED_SSL;
      return this;
    }

    /**
     * Clears the values of all attributes.
     */
    @CanIgnoreReturnValue 
    public ImmutableStartupReport.ImmutableStartupReportBuilder clear() {
      initBits = 0x3;
      optBits = 0;
      startTime = null;
      dataDir = null;
      usedDeprecatedCli = false;
      usingDefaultDataDir = false;
      usingUnoptimizedSsl = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableStartupReport ImmutableStartupReport}.
     * @return An immutable instance of StartupReport
     */
    public ImmutableStartupReport build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStartupReport(this);
    }

    boolean isUsedDeprecatedCliSet() {
      return (optBits & OPT_BIT_USED_DEPRECATED_CLI) != 0;
    }

    boolean isUsingDefaultDataDirSet() {
      return (optBits & OPT_BIT_USING_DEFAULT_DATA_DIR) != 0;
    }

    boolean isUsingUnoptimizedSslSet() {
      return (optBits & OPT_BIT_USING_UNOPTIMIZED_SSL) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("startTime");
      if ((initBits & INIT_BIT_DATA_DIR) != 0) attributes.add("dataDir");
      return "Cannot build StartupReport, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
