package com.torronix.enterprise.miniprofiler.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "LogRequestProfileConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class LogRequestProfileConfigValue implements LogRequestProfileConfig {
  private final @Nullable Duration minimumDuration;
  private final @Nullable String paths;
  private final transient List<Pattern> patterns;

  private LogRequestProfileConfigValue(@Nullable Duration minimumDuration, @Nullable String paths) {
    this.minimumDuration = minimumDuration;
    this.paths = paths;
    this.patterns = Objects.requireNonNull(LogRequestProfileConfig.super.getPatterns(), "patterns");
  }

  @JsonProperty("minimumDuration")
  @Override
  public Optional<Duration> getMinimumDuration() {
    return Optional.ofNullable(minimumDuration);
  }

  @JsonProperty("paths")
  @Override
  public Optional<String> getPaths() {
    return Optional.ofNullable(paths);
  }

  /**
   * @return The computed-at-construction value of {@code patterns}.
   */
  @JsonProperty("patterns")
  @Override
  public List<Pattern> getPatterns() {
    return patterns;
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link LogRequestProfileConfig#getMinimumDuration() minimumDuration} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for minimumDuration
   * @return A modified copy of {@code this} object
   */
  public final LogRequestProfileConfigValue withMinimumDuration(Duration value) {
    Duration newValue = Objects.requireNonNull(value, "minimumDuration");
    if (this.minimumDuration == newValue) return this;
    return new LogRequestProfileConfigValue(newValue, this.paths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LogRequestProfileConfig#getMinimumDuration() minimumDuration} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for minimumDuration
   * @return A modified copy of {@code this} object
   */
  public final LogRequestProfileConfigValue withMinimumDuration(Optional<? extends Duration> optional) {
    @Nullable Duration value = optional.orElse(null);
    if (this.minimumDuration == value) return this;
    return new LogRequestProfileConfigValue(value, this.paths);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link LogRequestProfileConfig#getPaths() paths} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param value The value for paths
   * @return A modified copy of {@code this} object
   */
  public final LogRequestProfileConfigValue withPaths(String value) {
    String newValue = Objects.requireNonNull(value, "paths");
    if (Objects.equals(this.paths, newValue)) return this;
    return new LogRequestProfileConfigValue(this.minimumDuration, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LogRequestProfileConfig#getPaths() paths} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for paths
   * @return A modified copy of {@code this} object
   */
  public final LogRequestProfileConfigValue withPaths(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.paths, value)) return this;
    return new LogRequestProfileConfigValue(this.minimumDuration, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof LogRequestProfileConfigValue
        && equalTo(0, (LogRequestProfileConfigValue) another);
  }

  private boolean equalTo(int synthetic, LogRequestProfileConfigValue another) {
    return Objects.equals(minimumDuration, another.minimumDuration)
        && Objects.equals(paths, another.paths)
        && patterns.equals(another.patterns);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(minimumDuration);
    h += (h << 5) + Objects.hashCode(paths);
    h += (h << 5) + patterns.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LogRequestProfileConfig")
        .omitNullValues()
        .add("minimumDuration", minimumDuration)
        .add("paths", paths)
        .add("patterns", patterns)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LogRequestProfileConfig", generator = "Immutables")
  static final class LogRequestProfileConfigJson implements LogRequestProfileConfig {
    @Nullable Optional<Duration> minimumDuration = Optional.empty();
    @Nullable Optional<String> paths = Optional.empty();

    @JsonProperty("minimumDuration")
    public void setMinimumDuration(Optional<Duration> minimumDuration) {
      this.minimumDuration = minimumDuration;
    }

    @JsonProperty("paths")
    public void setPaths(Optional<String> paths) {
      this.paths = paths;
    }

    @Override
    public Optional<Duration> getMinimumDuration() { throw new UnsupportedOperationException(); } // Should not be called by generated code.

    @Override
    public Optional<String> getPaths() { throw new UnsupportedOperationException(); } // Should not be called by generated code.

    @JsonIgnore
    @Override
    public List<Pattern> getPatterns() { throw new UnsupportedOperationException(); } // Should not be called by generated code.
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static LogRequestProfileConfigValue fromJson(LogRequestProfileConfigJson json) {
    LogRequestProfileConfigBuilder builder = LogRequestProfileConfigValue.builder();
    if (json.minimumDuration != null) {
      builder.minimumDuration(json.minimumDuration);
    }
    if (json.paths != null) {
      builder.paths(json.paths);
    }
    return builder.buildInstance();
  }

  /**
   * Creates an immutable copy of a {@link LogRequestProfileConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @return A copied immutable LogRequestProfileConfig instance
   */
  public static LogRequestProfileConfigValue copyOf(LogRequestProfileConfig instance) {
    if (instance instanceof LogRequestProfileConfigValue) {
      return (LogRequestProfileConfigValue) instance;
    }
    return LogRequestProfileConfigValue.builder()
        .copyFrom(instance)
        .buildInstance();
  }

  /**
   * Creates a builder for {@link LogRequestProfileConfigValue LogRequestProfileConfig}.
   * <pre>
   * LogRequestProfileConfigValue.builder()
   *    .minimumDuration(java.time.Duration) // optional {@link LogRequestProfileConfig#getMinimumDuration() minimumDuration}
   *    .paths(String) // optional {@link LogRequestProfileConfig#getPaths() paths}
   *    .buildInstance();
   * </pre>
   * @return A new LogRequestProfileConfig builder
   */
  public static LogRequestProfileConfigBuilder builder() {
    return new LogRequestProfileConfigBuilder();
  }

  /**
   * Builds instances of type {@link LogRequestProfileConfigValue LogRequestProfileConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code LogRequestProfileConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LogRequestProfileConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class LogRequestProfileConfigBuilder
      implements LogRequestProfileConfigBuilderSpec {
    private @Nullable Duration minimumDuration;
    private @Nullable String paths;

    /**
     * Construct a modifiable LogRequestProfileConfigBuilder instance.
     */
    private LogRequestProfileConfigBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code LogRequestProfileConfig} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values will not replace present
     * values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final LogRequestProfileConfigBuilder copyFrom(LogRequestProfileConfig instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Duration> minimumDurationOptional = instance.getMinimumDuration();
      if (minimumDurationOptional.isPresent()) {
        minimumDuration(minimumDurationOptional);
      }
      Optional<String> pathsOptional = instance.getPaths();
      if (pathsOptional.isPresent()) {
        paths(pathsOptional);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link LogRequestProfileConfig#getMinimumDuration() minimumDuration} to minimumDuration.
     * @param minimumDuration The value for minimumDuration
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final LogRequestProfileConfigBuilder minimumDuration(Duration minimumDuration) {
      this.minimumDuration = Objects.requireNonNull(minimumDuration, "minimumDuration");
      return this;
    }

    /**
     * Initializes the optional value {@link LogRequestProfileConfig#getMinimumDuration() minimumDuration} to minimumDuration.
     * @param minimumDuration The value for minimumDuration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("minimumDuration")
    @CanIgnoreReturnValue 
    public final LogRequestProfileConfigBuilder minimumDuration(Optional<? extends Duration> minimumDuration) {
      this.minimumDuration = minimumDuration.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link LogRequestProfileConfig#getPaths() paths} to paths.
     * @param paths The value for paths
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final LogRequestProfileConfigBuilder paths(String paths) {
      this.paths = Objects.requireNonNull(paths, "paths");
      return this;
    }

    /**
     * Initializes the optional value {@link LogRequestProfileConfig#getPaths() paths} to paths.
     * @param paths The value for paths
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("paths")
    @CanIgnoreReturnValue 
    public final LogRequestProfileConfigBuilder paths(Optional<String> paths) {
      this.paths = paths.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes in this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public LogRequestProfileConfigBuilder clear() {
      minimumDuration = null;
      paths = null;
      return this;
    }

    /**
     * Builds a new {@link LogRequestProfileConfigValue LogRequestProfileConfig}.
     * @return An immutable instance of LogRequestProfileConfig
     */
    public LogRequestProfileConfigValue buildInstance() {
      LogRequestProfileConfigValue instance = new LogRequestProfileConfigValue(minimumDuration, paths);
      return instance;
    }

    /** {@inheritDoc} */
    @Override public LogRequestProfileConfigValue build() {
      return buildInstance();
    }
  }
}
