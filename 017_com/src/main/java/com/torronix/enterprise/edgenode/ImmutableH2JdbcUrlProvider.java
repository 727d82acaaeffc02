package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"nullness", "initialization.fields.uninitialized"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableH2JdbcUrlProvider
    implements H2JdbcUrlProvider {
  private final Path filePath;
  private final int retentionTime;
  private final int autoCompactFillRate;
  private final long maxCompactTime;
  private final @Nullable Integer traceLevelFile;
  @SuppressWarnings("Immutable")
  private final transient String urlAsString;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  ImmutableH2JdbcUrlProvider(ImmutableH2JdbcUrlProviderBuilder builder) {
    this.filePath = builder.filePath;
    if (builder.isRetentionTimeSet()) {
      initShim.setRetentionTime(builder.retentionTime);
    }
    if (builder.isAutoCompactFillRateSet()) {
      initShim.setAutoCompactFillRate(builder.autoCompactFillRate);
    }
    if (builder.isMaxCompactTimeSet()) {
      initShim.setMaxCompactTime(builder.maxCompactTime);
    }
    if (builder.isTraceLevelFileSet()) {
      initShim.setTraceLevelFile(builder.traceLevelFile);
    }
    this.retentionTime = initShim.getRetentionTime();
    this.autoCompactFillRate = initShim.getAutoCompactFillRate();
    this.maxCompactTime = initShim.getMaxCompactTime();
    this.traceLevelFile = initShim.getTraceLevelFile();
    this.urlAsString = initShim.getUrlAsString();
    this.initShim = null;
  }

  private ImmutableH2JdbcUrlProvider(
      Path filePath,
      int retentionTime,
      int autoCompactFillRate,
      long maxCompactTime,
      @Nullable Integer traceLevelFile) {
    this.filePath = filePath;
    this.initShim.setRetentionTime(retentionTime);
    this.initShim.setAutoCompactFillRate(autoCompactFillRate);
    this.initShim.setMaxCompactTime(maxCompactTime);
    this.initShim.setTraceLevelFile(traceLevelFile);
    this.retentionTime = initShim.getRetentionTime();
    this.autoCompactFillRate = initShim.getAutoCompactFillRate();
    this.maxCompactTime = initShim.getMaxCompactTime();
    this.traceLevelFile = initShim.getTraceLevelFile();
    this.urlAsString = initShim.getUrlAsString();
    this.initShim = null;
  }

  @Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
  final class LazyAttributes {
    private byte retentionTimeBuildStage = STATE_UNINITIALIZED;
    private int retentionTime;

    int getRetentionTime() {
      if (retentionTimeBuildStage == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (retentionTimeBuildStage == STATE_UNINITIALIZED) {
        retentionTimeBuildStage = STATE_IN_PROGRESS;
        this.retentionTime = ImmutableH2JdbcUrlProvider.this.defaultRetentionTime();
        retentionTimeBuildStage = STATE_INITIALIZED;
      }
      return this.retentionTime;
    }

    void setRetentionTime(int retentionTime) {
      this.retentionTime = retentionTime;
      this.retentionTimeBuildStage = STATE_INITIALIZED;
    }

    private byte autoCompactFillRateBuildStage = STATE_UNINITIALIZED;
    private int autoCompactFillRate;

    int getAutoCompactFillRate() {
      if (autoCompactFillRateBuildStage == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (autoCompactFillRateBuildStage == STATE_UNINITIALIZED) {
        autoCompactFillRateBuildStage = STATE_IN_PROGRESS;
        this.autoCompactFillRate = ImmutableH2JdbcUrlProvider.this.defaultAutoCompactFillRate();
        autoCompactFillRateBuildStage = STATE_INITIALIZED;
      }
      return this.autoCompactFillRate;
    }

    void setAutoCompactFillRate(int autoCompactFillRate) {
      this.autoCompactFillRate = autoCompactFillRate;
      this.autoCompactFillRateBuildStage = STATE_INITIALIZED;
    }

    private byte maxCompactTimeBuildStage = STATE_UNINITIALIZED;
    private long maxCompactTime;

    long getMaxCompactTime() {
      if (maxCompactTimeBuildStage == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (maxCompactTimeBuildStage == STATE_UNINITIALIZED) {
        maxCompactTimeBuildStage = STATE_IN_PROGRESS;
        this.maxCompactTime = ImmutableH2JdbcUrlProvider.this.defaultMaxCompactTime();
        maxCompactTimeBuildStage = STATE_INITIALIZED;
      }
      return this.maxCompactTime;
    }

    void setMaxCompactTime(long maxCompactTime) {
      this.maxCompactTime = maxCompactTime;
      this.maxCompactTimeBuildStage = STATE_INITIALIZED;
    }

    private byte traceLevelFileBuildStage = STATE_UNINITIALIZED;
    private @Nullable Integer traceLevelFile;

    @Nullable Integer getTraceLevelFile() {
      if (traceLevelFileBuildStage == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (traceLevelFileBuildStage == STATE_UNINITIALIZED) {
        traceLevelFileBuildStage = STATE_IN_PROGRESS;
        this.traceLevelFile = ImmutableH2JdbcUrlProvider.this.defaultTraceLevelFile().orElse(null);
        traceLevelFileBuildStage = STATE_INITIALIZED;
      }
      return this.traceLevelFile;
    }

    void setTraceLevelFile(@Nullable Integer traceLevelFile) {
      this.traceLevelFile = traceLevelFile;
      this.traceLevelFileBuildStage = STATE_INITIALIZED;
    }

    private byte urlAsStringBuildStage = STATE_UNINITIALIZED;
    private String urlAsString;

    String getUrlAsString() {
      if (urlAsStringBuildStage == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (urlAsStringBuildStage == STATE_UNINITIALIZED) {
        urlAsStringBuildStage = STATE_IN_PROGRESS;
        this.urlAsString = Objects.requireNonNull(ImmutableH2JdbcUrlProvider.this.defaultUrlAsString(), "urlAsString");
        urlAsStringBuildStage = STATE_INITIALIZED;
      }
      return this.urlAsString;
    }

    private String formatCycleError() {
      List<Object> attributes = new ArrayList<>();
      if (retentionTimeBuildStage == STATE_IN_PROGRESS) attributes.add("retentionTime");
      if (autoCompactFillRateBuildStage == STATE_IN_PROGRESS) attributes.add("autoCompactFillRate");
      if (maxCompactTimeBuildStage == STATE_IN_PROGRESS) attributes.add("maxCompactTime");
      if (traceLevelFileBuildStage == STATE_IN_PROGRESS) attributes.add("traceLevelFile");
      if (urlAsStringBuildStage == STATE_IN_PROGRESS) attributes.add("urlAsString");
      return "Cannot build H2JdbcUrlProvider, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes initShim = new LazyAttributes();

  int defaultRetentionTime() {
    return H2JdbcUrlProvider.super.getRetentionTime();
  }

  int defaultAutoCompactFillRate() {
    return H2JdbcUrlProvider.super.getAutoCompactFillRate();
  }

  long defaultMaxCompactTime() {
    return H2JdbcUrlProvider.super.getMaxCompactTime();
  }

  Optional<Integer> defaultTraceLevelFile() {
    return H2JdbcUrlProvider.super.getTraceLevelFile();
  }

  String defaultUrlAsString() {
    return H2JdbcUrlProvider.super.getUrlAsString();
  }

  /**
   * @return The value of the {@code filePath} attribute
   */
  @JsonProperty(value = "filePath", required = true)
  @Override
  public Path getFilePath() {
    return filePath;
  }

  /**
   * @return The value of the {@code retentionTime} attribute
   */
  @JsonProperty("retentionTime")
  @Override
  public int getRetentionTime() {
    LazyAttributes initShim = this.initShim;
    return initShim != null
        ? initShim.getRetentionTime()
        : this.retentionTime;
  }

  /**
   * @return The value of the {@code autoCompactFillRate} attribute
   */
  @JsonProperty("autoCompactFillRate")
  @Override
  public int getAutoCompactFillRate() {
    LazyAttributes initShim = this.initShim;
    return initShim != null
        ? initShim.getAutoCompactFillRate()
        : this.autoCompactFillRate;
  }

  /**
   * Maximum compaction time at the db close
   * @return The value of the {@code maxCompactTime} attribute
   */
  @JsonProperty("maxCompactTime")
  @Override
  public long getMaxCompactTime() {
    LazyAttributes initShim = this.initShim;
    return initShim != null
        ? initShim.getMaxCompactTime()
        : this.maxCompactTime;
  }

  /**
   * @return The value of the {@code traceLevelFile} attribute
   */
  @JsonProperty("traceLevelFile")
  @Override
  public Optional<Integer> getTraceLevelFile() {
    LazyAttributes initShim = this.initShim;
    return Optional.ofNullable(initShim != null
        ? initShim.getTraceLevelFile()
        : this.traceLevelFile);
  }

  /**
   * @return The computed-at-construction value of the {@code urlAsString} attribute
   */
  @JsonProperty("urlAsString")
  @Override
  public String getUrlAsString() {
    LazyAttributes initShim = this.initShim;
    return initShim != null
        ? initShim.getUrlAsString()
        : this.urlAsString;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getFilePath() filePath} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for filePath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withFilePath(Path value) {
    if (this.filePath == value) return this;
    Path newValue = Objects.requireNonNull(value, "filePath");
    return new ImmutableH2JdbcUrlProvider(newValue, this.retentionTime, this.autoCompactFillRate, this.maxCompactTime, this.traceLevelFile);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getRetentionTime() retentionTime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retentionTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withRetentionTime(int value) {
    if (this.retentionTime == value) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, value, this.autoCompactFillRate, this.maxCompactTime, this.traceLevelFile);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for autoCompactFillRate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withAutoCompactFillRate(int value) {
    if (this.autoCompactFillRate == value) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, this.retentionTime, value, this.maxCompactTime, this.traceLevelFile);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxCompactTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withMaxCompactTime(long value) {
    if (this.maxCompactTime == value) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, this.retentionTime, this.autoCompactFillRate, value, this.traceLevelFile);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for traceLevelFile
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withTraceLevelFile(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.traceLevelFile, newValue)) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, this.retentionTime, this.autoCompactFillRate, this.maxCompactTime, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for traceLevelFile
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withTraceLevelFile(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.traceLevelFile, value)) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, this.retentionTime, this.autoCompactFillRate, this.maxCompactTime, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableH2JdbcUrlProvider} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableH2JdbcUrlProvider
        && equalTo((ImmutableH2JdbcUrlProvider) another);
  }

  private boolean equalTo(ImmutableH2JdbcUrlProvider another) {
    return filePath.equals(another.filePath)
        && retentionTime == another.retentionTime
        && autoCompactFillRate == another.autoCompactFillRate
        && maxCompactTime == another.maxCompactTime
        && Objects.equals(traceLevelFile, another.traceLevelFile)
        && urlAsString.equals(another.urlAsString);
  }

  /**
   * Computes a hash code from attributes: {@code filePath}, {@code retentionTime}, {@code autoCompactFillRate}, {@code maxCompactTime}, {@code traceLevelFile}, {@code urlAsString}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + filePath.hashCode();
    h += (h << 5) + retentionTime;
    h += (h << 5) + autoCompactFillRate;
    h += (h << 5) + Longs.hashCode(maxCompactTime);
    h += (h << 5) + Objects.hashCode(traceLevelFile);
    h += (h << 5) + urlAsString.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code H2JdbcUrlProvider} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("H2JdbcUrlProvider")
        .omitNullValues()
        .add("filePath", filePath)
        .add("retentionTime", retentionTime)
        .add("autoCompactFillRate", autoCompactFillRate)
        .add("maxCompactTime", maxCompactTime)
        .add("traceLevelFile", traceLevelFile)
        .add("urlAsString", urlAsString)
        .toString();
  }

  /**
   * Mutable holder for the attribute values read during JSON deserialization.
   * @deprecated This type is used only for JSON deserialization. Do not use it in your code!
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
  static final class JsonData
      implements H2JdbcUrlProvider {
    @JsonIgnore @Nullable Path filePath;
    @JsonIgnore int retentionTime;
    @JsonIgnore boolean retentionTimeSet;
    @JsonIgnore int autoCompactFillRate;
    @JsonIgnore boolean autoCompactFillRateSet;
    @JsonIgnore long maxCompactTime;
    @JsonIgnore boolean maxCompactTimeSet;
    @JsonIgnore @Nullable Optional<Integer> traceLevelFile = Optional.empty();
    @JsonIgnore boolean traceLevelFileSet;
    @JsonProperty(value = "filePath", required = true)
    public void setFilePath(Path filePath) {
      this.filePath = filePath;
    }
    @JsonProperty("retentionTime")
    public void setRetentionTime(int retentionTime) {
      this.retentionTime = retentionTime;
      this.retentionTimeSet = true;
    }
    @JsonProperty("autoCompactFillRate")
    public void setAutoCompactFillRate(int autoCompactFillRate) {
      this.autoCompactFillRate = autoCompactFillRate;
      this.autoCompactFillRateSet = true;
    }
    @JsonProperty("maxCompactTime")
    public void setMaxCompactTime(long maxCompactTime) {
      this.maxCompactTime = maxCompactTime;
      this.maxCompactTimeSet = true;
    }
    @JsonProperty("traceLevelFile")
    public void setTraceLevelFile(Optional<Integer> traceLevelFile) {
      this.traceLevelFile = traceLevelFile;
      this.traceLevelFileSet = null != traceLevelFile;
    }
    @Override
    public Path getFilePath() { throw new UnsupportedOperationException(); }
    @Override
    public int getRetentionTime() { throw new UnsupportedOperationException(); }
    @Override
    public int getAutoCompactFillRate() { throw new UnsupportedOperationException(); }
    @Override
    public long getMaxCompactTime() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.Optional<Integer> getTraceLevelFile() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public String getUrlAsString() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is only used by a Jackson, do not use it directly
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2JdbcUrlProvider fromJson(JsonData json) {
    ImmutableH2JdbcUrlProviderBuilder builder = ImmutableH2JdbcUrlProvider.builder();
    if (json.filePath != null) {
      builder.setFilePath(json.filePath);
    }
    if (json.retentionTimeSet) {
      builder.setRetentionTime(json.retentionTime);
    }
    if (json.autoCompactFillRateSet) {
      builder.setAutoCompactFillRate(json.autoCompactFillRate);
    }
    if (json.maxCompactTimeSet) {
      builder.setMaxCompactTime(json.maxCompactTime);
    }
    if (json.traceLevelFileSet) {
      builder.setTraceLevelFile(json.traceLevelFile);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link H2JdbcUrlProvider} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable H2JdbcUrlProvider instance
   */
  public static ImmutableH2JdbcUrlProvider copyOf(H2JdbcUrlProvider instance) {
    if (instance instanceof ImmutableH2JdbcUrlProvider) {
      return (ImmutableH2JdbcUrlProvider) instance;
    }
    return ImmutableH2JdbcUrlProvider.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableH2JdbcUrlProvider ImmutableH2JdbcUrlProvider}.
   * <pre>
   * ImmutableH2JdbcUrlProvider.builder()
   *   .setFilePath(java.nio.file.Path) // required {@link H2JdbcUrlProvider#getFilePath() filePath}
   *   .setRetentionTime(int) // optional {@link H2JdbcUrlProvider#getRetentionTime() retentionTime}
   *   .setAutoCompactFillRate(int) // optional {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate}
   *   .setMaxCompactTime(long) // optional {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime}
   *   .setTraceLevelFile(int) // optional {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile}
   *   .build();
   * </pre>
   * @return A new ImmutableH2JdbcUrlProvider builder
   */
  public static ImmutableH2JdbcUrlProviderBuilder builder() {
    return new ImmutableH2JdbcUrlProviderBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableH2JdbcUrlProvider ImmutableH2JdbcUrlProvider}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableH2JdbcUrlProviderBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
  public static final class ImmutableH2JdbcUrlProviderBuilder implements H2JdbcUrlProviderBuilder {
    private static final long INIT_BIT_FILE_PATH = 0x1L;
    private static final long OPT_BIT_RETENTION_TIME = 0x1L;
    private static final long OPT_BIT_AUTO_COMPACT_FILL_RATE = 0x2L;
    private static final long OPT_BIT_MAX_COMPACT_TIME = 0x4L;
    private static final long OPT_BIT_TRACE_LEVEL_FILE = 0x8L;
    private long initBits = 0x1L;
    private long optBits;

    @Nullable Path filePath;
    int retentionTime;
    int autoCompactFillRate;
    long maxCompactTime;
    @Nullable Integer traceLevelFile;

    ImmutableH2JdbcUrlProviderBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code H2JdbcUrlProvider} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder from(H2JdbcUrlProvider instance) {
      Objects.requireNonNull(instance, "instance");
      setFilePath(instance.getFilePath());
      setRetentionTime(instance.getRetentionTime());
      setAutoCompactFillRate(instance.getAutoCompactFillRate());
      setMaxCompactTime(instance.getMaxCompactTime());
      Optional<Integer> traceLevelFileOptional = instance.getTraceLevelFile();
      if (traceLevelFileOptional.isPresent()) {
        setTraceLevelFile(traceLevelFileOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getFilePath() filePath} attribute.
     * @param filePath The value for filePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "filePath", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder setFilePath(Path filePath) {
      this.filePath = Objects.requireNonNull(filePath, "filePath");
      initBits &= ~INIT_BIT_FILE_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getRetentionTime() retentionTime} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getRetentionTime() retentionTime}.</em>
     * @param retentionTime The value for retentionTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("retentionTime")
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder setRetentionTime(int retentionTime) {
      this.retentionTime = retentionTime;
      optBits |= OPT_BIT_RETENTION_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate}.</em>
     * @param autoCompactFillRate The value for autoCompactFillRate 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("autoCompactFillRate")
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder setAutoCompactFillRate(int autoCompactFillRate) {
      this.autoCompactFillRate = autoCompactFillRate;
      optBits |= OPT_BIT_AUTO_COMPACT_FILL_RATE;
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime}.</em>
     * @param maxCompactTime The value for maxCompactTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxCompactTime")
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder setMaxCompactTime(long maxCompactTime) {
      this.maxCompactTime = maxCompactTime;
      optBits |= OPT_BIT_MAX_COMPACT_TIME;
      return this;
    }

    /**
     * Initializes the optional value {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile} to traceLevelFile.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile}.</em>
     * @param traceLevelFile The value for traceLevelFile
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder setTraceLevelFile(int traceLevelFile) {
      this.traceLevelFile = traceLevelFile;
      optBits |= OPT_BIT_TRACE_LEVEL_FILE;
      return this;
    }

    /**
     * Initializes the optional value {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile} to traceLevelFile.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getTraceLevelFile() traceLevelFile}.</em>
     * @param traceLevelFile The value for traceLevelFile
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("traceLevelFile")
    @CanIgnoreReturnValue 
    public final ImmutableH2JdbcUrlProviderBuilder setTraceLevelFile(Optional<Integer> traceLevelFile) {
      this.traceLevelFile = traceLevelFile.orElse(null);
      optBits |= OPT_BIT_TRACE_LEVEL_FILE;
      return this;
    }

    /**
     * Resets the builder to factory defaults. Returns the same builder instance.
     * @return {@code this} builder for use in a chained invocation, to forcibly ignore result warning
     */
    @CanIgnoreReturnValue
    public ImmutableH2JdbcUrlProviderBuilder clear() {
      initBits = 0x1L;
      optBits = 0L;
      filePath = null;
      retentionTime = 0;
      autoCompactFillRate = 0;
      maxCompactTime = 0L;
      traceLevelFile = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2JdbcUrlProvider ImmutableH2JdbcUrlProvider}.
     * @return An immutable instance of H2JdbcUrlProvider
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableH2JdbcUrlProvider build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatMissingAttributes());
      }
      return new ImmutableH2JdbcUrlProvider(this);
    }

    boolean isRetentionTimeSet() {
      return (optBits & OPT_BIT_RETENTION_TIME) != 0;
    }

    boolean isAutoCompactFillRateSet() {
      return (optBits & OPT_BIT_AUTO_COMPACT_FILL_RATE) != 0;
    }

    boolean isMaxCompactTimeSet() {
      return (optBits & OPT_BIT_MAX_COMPACT_TIME) != 0;
    }

    boolean isTraceLevelFileSet() {
      return (optBits & OPT_BIT_TRACE_LEVEL_FILE) != 0;
    }

    private String formatMissingAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FILE_PATH) != 0) attributes.add("filePath");
      return "Cannot build H2JdbcUrlProvider, some of required attributes are not set " + attributes;
    }
  }
}
