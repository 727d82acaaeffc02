package com.torronix.h2;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link H2JdbcUrlProvider}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableH2JdbcUrlProvider.builder()}.
 * Use the static factory method to create a shallow copy as immutable instances:
 * {@code ImmutableH2JdbcUrlProvider.copyOf(H2JdbcUrlProvider)}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableH2JdbcUrlProvider implements H2JdbcUrlProvider {
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private final Path filePath;
  private final int retentionTime;
  private final int autoCompactFillRate;
  private final long maxCompactTime;
  private final transient String urlAsString;

  private ImmutableH2JdbcUrlProvider(ImmutableH2JdbcUrlProvider.Builder builder) {
    this.filePath = builder.filePath;
    if (builder.hasRetentionTime()) {
      initializers.setRetentionTime(builder.retentionTime);
    }
    if (builder.hasAutoCompactFillRate()) {
      initializers.setAutoCompactFillRate(builder.autoCompactFillRate);
    }
    if (builder.hasMaxCompactTime()) {
      initializers.setMaxCompactTime(builder.maxCompactTime);
    }
    this.retentionTime = initializers.retentionTime();
    this.autoCompactFillRate = initializers.autoCompactFillRate();
    this.maxCompactTime = initializers.maxCompactTime();
    this.urlAsString = initializers.urlAsString();
    this.initializers = null;
  }

  private ImmutableH2JdbcUrlProvider(Path filePath, int retentionTime, int autoCompactFillRate, long maxCompactTime) {
    this.filePath = filePath;
    this.initializers.setRetentionTime(retentionTime);
    this.initializers.setAutoCompactFillRate(autoCompactFillRate);
    this.initializers.setMaxCompactTime(maxCompactTime);
    this.retentionTime = this.initializers.retentionTime();
    this.autoCompactFillRate = this.initializers.autoCompactFillRate();
    this.maxCompactTime = this.initializers.maxCompactTime();
    this.urlAsString = this.initializers.urlAsString();
    this.initializers = null;
  }

  private transient volatile LazyInitializers initializers = new LazyInitializers();

  @Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
  private final class LazyInitializers {
    private byte retentionTimeState = STATE_UNSET;
    private int retentionTime;

    int retentionTime() {
      if (this.retentionTimeState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());
      if (this.retentionTimeState == STATE_UNSET) {
        this.retentionTimeState = STATE_IN_PROGRESS;
        this.retentionTime = ImmutableH2JdbcUrlProvider.this.defaultRetentionTime();
        this.retentionTimeState = STATE_SET;
      }
      return this.retentionTime;
    }

    void setRetentionTime(int value) {
      this.retentionTime = value;
      this.retentionTimeState = STATE_SET;
    }

    private byte autoCompactFillRateState = STATE_UNSET;
    private int autoCompactFillRate;

    int autoCompactFillRate() {
      if (this.autoCompactFillRateState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());
      if (this.autoCompactFillRateState == STATE_UNSET) {
        this.autoCompactFillRateState = STATE_IN_PROGRESS;
        this.autoCompactFillRate = ImmutableH2JdbcUrlProvider.this.defaultAutoCompactFillRate();
        this.autoCompactFillRateState = STATE_SET;
      }
      return this.autoCompactFillRate;
    }

    void setAutoCompactFillRate(int value) {
      this.autoCompactFillRate = value;
      this.autoCompactFillRateState = STATE_SET;
    }

    private byte maxCompactTimeState = STATE_UNSET;
    private long maxCompactTime;

    long maxCompactTime() {
      if (this.maxCompactTimeState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());
      if (this.maxCompactTimeState == STATE_UNSET) {
        this.maxCompactTimeState = STATE_IN_PROGRESS;
        this.maxCompactTime = ImmutableH2JdbcUrlProvider.this.defaultMaxCompactTime();
        this.maxCompactTimeState = STATE_SET;
      }
      return this.maxCompactTime;
    }

    void setMaxCompactTime(long value) {
      this.maxCompactTime = value;
      this.maxCompactTimeState = STATE_SET;
    }

    private byte urlAsStringState = STATE_UNSET;
    private String urlAsString;

    String urlAsString() {
      if (this.urlAsStringState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());
      if (this.urlAsStringState == STATE_UNSET) {
        this.urlAsStringState = STATE_IN_PROGRESS;
        this.urlAsString = Objects.requireNonNull(
            ImmutableH2JdbcUrlProvider.this.defaultUrlAsString(),
            "urlAsString");
        this.urlAsStringState = STATE_SET;
      }
      return this.urlAsString;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (this.retentionTimeState == STATE_IN_PROGRESS) attributes.add("retentionTime");
      if (this.autoCompactFillRateState == STATE_IN_PROGRESS) attributes.add("autoCompactFillRate");
      if (this.maxCompactTimeState == STATE_IN_PROGRESS) attributes.add("maxCompactTime");
      if (this.urlAsStringState == STATE_IN_PROGRESS) attributes.add("urlAsString");
      return "Cannot build H2JdbcUrlProvider, attribute initializers form cycle " + attributes;
    }
  }

  private int defaultRetentionTime() {
    return H2JdbcUrlProvider.super.getRetentionTime();
  }

  private int defaultAutoCompactFillRate() {
    return H2JdbcUrlProvider.super.getAutoCompactFillRate();
  }

  private long defaultMaxCompactTime() {
    return H2JdbcUrlProvider.super.getMaxCompactTime();
  }

  private String defaultUrlAsString() {
    return H2JdbcUrlProvider.super.getJdbcUrl();
  }

  /**
   * @return The value of the {@code filePath} attribute
   */
  @JsonProperty("filePath")
  @Override
  public Path getJdbcUrlPath() {
    return filePath;
  }

  /**
   * @return The value of the {@code retentionTime} attribute
   */
  @JsonProperty("retentionTime")
  @Override
  public int getRetentionTime() {
    LazyInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.retentionTime()
        : this.retentionTime;
  }

  /**
   * @return The value of the {@code autoCompactFillRate} attribute
   */
  @JsonProperty("autoCompactFillRate")
  @Override
  public int getAutoCompactFillRate() {
    LazyInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.autoCompactFillRate()
        : this.autoCompactFillRate;
  }

  /**
   * @return The value of the {@code maxCompactTime} attribute
   */
  @JsonProperty("maxCompactTime")
  @Override
  public long getMaxCompactTime() {
    LazyInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.maxCompactTime()
        : this.maxCompactTime;
  }

  /**
   * @return The computed-at-construction value of the {@code urlAsString} attribute
   */
  @JsonProperty("urlAsString")
  @Override
  public String getJdbcUrl() {
    LazyInitializers initializers = this.initializers;
    return initializers != null
        ? initializers.urlAsString()
        : this.urlAsString;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getJdbcUrlPath() filePath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for filePath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withFilePath(Path value) {
    if (this.filePath == value) return this;
    Path newValue = Objects.requireNonNull(value, "filePath");
    return new ImmutableH2JdbcUrlProvider(newValue, this.retentionTime, this.autoCompactFillRate, this.maxCompactTime);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getRetentionTime() retentionTime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retentionTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withRetentionTime(int value) {
    if (this.retentionTime == value) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, value, this.autoCompactFillRate, this.maxCompactTime);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for autoCompactFillRate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withAutoCompactFillRate(int value) {
    if (this.autoCompactFillRate == value) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, this.retentionTime, value, this.maxCompactTime);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxCompactTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2JdbcUrlProvider withMaxCompactTime(long value) {
    if (this.maxCompactTime == value) return this;
    return new ImmutableH2JdbcUrlProvider(this.filePath, this.retentionTime, this.autoCompactFillRate, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableH2JdbcUrlProvider} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableH2JdbcUrlProvider
        && equalTo(0, (ImmutableH2JdbcUrlProvider) another);
  }

  private boolean equalTo(int synthetic, ImmutableH2JdbcUrlProvider another) {
    return filePath.equals(another.filePath)
        && retentionTime == another.retentionTime
        && autoCompactFillRate == another.autoCompactFillRate
        && maxCompactTime == another.maxCompactTime
        && urlAsString.equals(another.urlAsString);
  }

  /**
   * Computes a hash code from attributes: {@code filePath}, {@code retentionTime}, {@code autoCompactFillRate}, {@code maxCompactTime}, {@code urlAsString}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + filePath.hashCode();
    h += (h << 5) + retentionTime;
    h += (h << 5) + autoCompactFillRate;
    h += (h << 5) + Longs.hashCode(maxCompactTime);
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
        .add("urlAsString", urlAsString)
        .toString();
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
   * @return A new ImmutableH2JdbcUrlProvider builder
   */
  public static ImmutableH2JdbcUrlProvider.Builder builder() {
    return new ImmutableH2JdbcUrlProvider.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableH2JdbcUrlProvider ImmutableH2JdbcUrlProvider}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements H2JdbcUrlProvider.Builder {
    private static final long FILE_PATH_BIT = 0x1L;

    private long unsetRequiredBits;
    private long setBits;

    @Nullable private Path filePath;
    private int retentionTime;
    private int autoCompactFillRate;
    private long maxCompactTime;

    private Builder() {
      this.unsetRequiredBits = 1L;
    }

    /**
     * Fill a builder with attribute values from the provided {@code H2JdbcUrlProvider} instance.
     * @param instance The instance from which to copy values
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableH2JdbcUrlProvider.Builder from(H2JdbcUrlProvider instance) {
      Objects.requireNonNull(instance, "instance");
      filePath(instance.getJdbcUrlPath());
      retentionTime(instance.getRetentionTime());
      autoCompactFillRate(instance.getAutoCompactFillRate());
      maxCompactTime(instance.getMaxCompactTime());
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getJdbcUrlPath() filePath} attribute.
     * @param filePath The value for filePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("filePath")
    @CanIgnoreReturnValue
    public final ImmutableH2JdbcUrlProvider.Builder filePath(Path filePath) {
      this.filePath = Objects.requireNonNull(filePath, "filePath");
      unsetRequiredBits &= ~FILE_PATH_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getRetentionTime() retentionTime} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getRetentionTime() retentionTime}.
     * @param retentionTime The value for retentionTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("retentionTime")
    @CanIgnoreReturnValue
    public final ImmutableH2JdbcUrlProvider.Builder retentionTime(int retentionTime) {
      this.retentionTime = retentionTime;
      setBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getAutoCompactFillRate() autoCompactFillRate}.
     * @param autoCompactFillRate The value for autoCompactFillRate 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("autoCompactFillRate")
    @CanIgnoreReturnValue
    public final ImmutableH2JdbcUrlProvider.Builder autoCompactFillRate(int autoCompactFillRate) {
      this.autoCompactFillRate = autoCompactFillRate;
      setBits |= 0x2L;
      return this;
    }

    /**
     * Initializes the value for the {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link H2JdbcUrlProvider#getMaxCompactTime() maxCompactTime}.
     * @param maxCompactTime The value for maxCompactTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxCompactTime")
    @CanIgnoreReturnValue
    public final ImmutableH2JdbcUrlProvider.Builder maxCompactTime(long maxCompactTime) {
      this.maxCompactTime = maxCompactTime;
      setBits |= 0x4L;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableH2JdbcUrlProvider.Builder clear() {
      unsetRequiredBits = 1L;
      setBits = 0;
      filePath = null;
      retentionTime = 0;
      autoCompactFillRate = 0;
      maxCompactTime = 0L;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2JdbcUrlProvider ImmutableH2JdbcUrlProvider}.
     * @return An immutable instance of H2JdbcUrlProvider
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableH2JdbcUrlProvider build() {
      if (unsetRequiredBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new ImmutableH2JdbcUrlProvider(this);
    }

    private boolean hasRetentionTime() {
      return (setBits & 0x1L) != 0;
    }

    private boolean hasAutoCompactFillRate() {
      return (setBits & 0x2L) != 0;
    }

    private boolean hasMaxCompactTime() {
      return (setBits & 0x4L) != 0;
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((unsetRequiredBits & FILE_PATH_BIT) != 0) attributes.add("filePath");
      return "Cannot build H2JdbcUrlProvider, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Holder of the {@link H2JdbcUrlProvider} attributes that Jackson fills in during deserialization.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "H2JdbcUrlProvider", generator = "Immutables")
  static final class JsonSnapshot implements H2JdbcUrlProvider {
    @Nullable Path filePath;
    int retentionTime;
    boolean hasRetentionTime;
    int autoCompactFillRate;
    boolean hasAutoCompactFillRate;
    long maxCompactTime;
    boolean hasMaxCompactTime;

    /**
     * Used by Jackson for deserialization.
     */
    @JsonProperty("filePath")
    public void setFilePath(Path filePath) {
      this.filePath = filePath;
    }

    /**
     * Used by Jackson for deserialization.
     */
    @JsonProperty("retentionTime")
    public void setRetentionTime(int retentionTime) {
      this.retentionTime = retentionTime;
      this.hasRetentionTime = true;
    }

    /**
     * Used by Jackson for deserialization.
     */
    @JsonProperty("autoCompactFillRate")
    public void setAutoCompactFillRate(int autoCompactFillRate) {
      this.autoCompactFillRate = autoCompactFillRate;
      this.hasAutoCompactFillRate = true;
    }

    /**
     * Used by Jackson for deserialization.
     */
    @JsonProperty("maxCompactTime")
    public void setMaxCompactTime(long maxCompactTime) {
      this.maxCompactTime = maxCompactTime;
      this.hasMaxCompactTime = true;
    }

    @Override
    public Path getJdbcUrlPath() { throw new UnsupportedOperationException(); }
    @Override
    public int getRetentionTime() { throw new UnsupportedOperationException(); }
    @Override
    public int getAutoCompactFillRate() { throw new UnsupportedOperationException(); }
    @Override
    public long getMaxCompactTime() { throw new UnsupportedOperationException(); }
    @Override
    @JsonIgnore
    public String getJdbcUrl() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method, used by Jackson for Deserialization
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2JdbcUrlProvider fromJson(JsonSnapshot json) {
    ImmutableH2JdbcUrlProvider.Builder builder = ImmutableH2JdbcUrlProvider.builder();
    if (json.filePath != null) {
      builder.filePath(json.filePath);
    }
    if (json.hasRetentionTime) {
      builder.retentionTime(json.retentionTime);
    }
    if (json.hasAutoCompactFillRate) {
      builder.autoCompactFillRate(json.autoCompactFillRate);
    }
    if (json.hasMaxCompactTime) {
      builder.maxCompactTime(json.maxCompactTime);
    }
    return builder.build();
  }
}
