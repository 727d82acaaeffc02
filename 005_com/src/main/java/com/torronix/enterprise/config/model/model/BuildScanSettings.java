package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.config.model.model.ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
@Generated(from = "BuildScans_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildScanSettings implements BuildScans_1 {
  private final @Nullable Integer keepDays;
  private final ImmutableDiskSpaceMonitoring diskSpaceMonitoring;

  private BuildScanSettings() {
    this.keepDays = null;
    this.diskSpaceMonitoring = toDiskSpaceMonitoringSettings(BuildScans_1.super.getDiskSpaceMonitoring());
  }

  private BuildScanSettings(BuildScanSettings.Builder builder) {
    this.keepDays = builder.keepDays;
    this.diskSpaceMonitoring = builder.diskSpaceMonitoringBuilder != null ? buildDiskSpaceMonitoring(builder.diskSpaceMonitoringBuilder) : toDiskSpaceMonitoringSettings(BuildScans_1.super.getDiskSpaceMonitoring());
  }

  private BuildScanSettings(
      @Nullable Integer keepDays,
      ImmutableDiskSpaceMonitoring diskSpaceMonitoring) {
    this.keepDays = keepDays;
    this.diskSpaceMonitoring = diskSpaceMonitoring;
  }

  /**
   * @see BuildScanSettings#withKeepDays
   */
  @JsonProperty(value = "keepDays") 
  @Override
  public Optional<Integer> getKeepDays() {
    return Optional.ofNullable(keepDays);
  }

  /**
   * @see BuildScanSettings#withDiskSpaceMonitoring
   */
  @JsonProperty(value = "diskSpaceMonitoring") 
  public ImmutableDiskSpaceMonitoring getDiskSpaceMonitoringSettings() {
    return diskSpaceMonitoring;
  }

  /**
   * Copy the current immutable object with {@code keepDays} set to {@code value}.
   * @param value A new value
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanSettings withKeepDays(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.keepDays, newValue)) return this;
    return intern(new BuildScanSettings(newValue, this.diskSpaceMonitoring));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link BuildScanSettings#getKeepDays() keepDays} attribute.
   * @param optional A value for keepDays
   * @return A modified copy of {@code this} object
   */
  public final BuildScanSettings withKeepDays(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.keepDays, value)) return this;
    return intern(new BuildScanSettings(value, this.diskSpaceMonitoring));
  }

  /**
   * Copy the current immutable object with {@code diskSpaceMonitoring} set to {@code value}.
   * @param value A new value
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanSettings withDiskSpaceMonitoring(DiskSpaceMonitoring value) {
    if (this.diskSpaceMonitoring == value) return this;
    ImmutableDiskSpaceMonitoring newValue = ImmutableDiskSpaceMonitoring.builder().from(value).build();
    return intern(new BuildScanSettings(this.keepDays, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildScanSettings
        && equalTo(0, (BuildScanSettings) another);
  }

  private boolean equalTo(int synthetic, BuildScanSettings another) {
    return Objects.equals(keepDays, another.keepDays)
        && diskSpaceMonitoring.equals(another.diskSpaceMonitoring);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(keepDays);
    h += (h << 5) + diskSpaceMonitoring.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildScans_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildScans_1")
        .omitNullValues()
        .add("keepDays", keepDays)
        .add("diskSpaceMonitoring", diskSpaceMonitoring)
        .toString();
  }

  /**
   * Creates an instance from the values read by Jackson.
   * @param json The deserialized values
   * @return An immutable BuildScanSettings instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildScanSettings fromJson(JsonBuildScanSettings json) {
    BuildScanSettings.Builder builder = BuildScanSettings.builder();
    if (json.keepDays != null) {
      builder.keepDays(json.keepDays);
    }
    if (json.diskSpaceMonitoring != null) {
      builder.diskSpaceMonitoring(json.diskSpaceMonitoring);
    }
    return builder.build();
  }


  private static final BuildScanSettings defaultInstance = intern(new BuildScanSettings());


  public static BuildScanSettings getDefaultInstance() {
    return defaultInstance;
  }

  // Returns the default instance when the given one equals it
  private static BuildScanSettings intern(BuildScanSettings instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

  public static BuildScanSettings from(BuildScans_1 instance) {
    if (instance instanceof BuildScanSettings) {
      return (BuildScanSettings) instance;
    }
    return BuildScanSettings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildScanSettings}.
   * @return A new BuildScanSettings builder
   */
  public static BuildScanSettings.Builder builder() {
    return new BuildScanSettings.Builder();
  }

  private static @Nullable ImmutableDiskSpaceMonitoring buildDiskSpaceMonitoring(@Nullable DiskSpaceMonitoringBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableDiskSpaceMonitoring toDiskSpaceMonitoringSettings(@Nullable DiskSpaceMonitoring view) {
    if (view == null) return null;
    return ImmutableDiskSpaceMonitoring.builder().from(view).build();
  }

  private static @Nullable DiskSpaceMonitoringBuilder toDiskSpaceMonitoringBuilder(@Nullable DiskSpaceMonitoring view) {
    if (view == null) return null;
    return ImmutableDiskSpaceMonitoring.builder().from(view);
  }

  @Override
  @JsonProperty(value = "diskSpaceMonitoring") 
  public DiskSpaceMonitoring getDiskSpaceMonitoring() {
    return getDiskSpaceMonitoringSettings();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "BuildScans_1", generator = "Immutables")
  static final class JsonBuildScanSettings implements BuildScans_1 {
    @Nullable Optional<Integer> keepDays = Optional.empty();
    @Nullable DiskSpaceMonitoring diskSpaceMonitoring;
    @JsonProperty(value = "keepDays") 
    public void setKeepDays(Optional<Integer> keepDays) {
      this.keepDays = keepDays;
    }
    @JsonProperty(value = "diskSpaceMonitoring") 
    public void setDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
      this.diskSpaceMonitoring = diskSpaceMonitoring;
    }

    @Override
    public Optional<Integer> getKeepDays() { throw new UnsupportedOperationException(); }
    @Override
    public DiskSpaceMonitoring getDiskSpaceMonitoring() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link BuildScanSettings BuildScanSettings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildScans_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildScans_1.Builder {
    private @Nullable Integer keepDays;
    private @Nullable DiskSpaceMonitoringBuilder diskSpaceMonitoringBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildScans_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(BuildScans_1 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Integer> keepDaysOptional = instance.getKeepDays();
      if (keepDaysOptional.isPresent()) {
        keepDays(keepDaysOptional);
      }
      diskSpaceMonitoring(instance.getDiskSpaceMonitoring());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScans_1#getKeepDays() keepDays} attribute.
     * @param keepDays The value for keepDays
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder keepDays(int keepDays) {
      this.keepDays = keepDays;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildScans_1#getKeepDays() keepDays} to keepDays.
     * @param keepDays The value for keepDays
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty(value = "keepDays") 
    @CanIgnoreReturnValue 
    public final Builder keepDays(Optional<Integer> keepDays) {
      this.keepDays = keepDays.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScans_1#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
     * @param diskSpaceMonitoring The value for diskSpaceMonitoring
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "diskSpaceMonitoring") 
    @CanIgnoreReturnValue 
    public final Builder diskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
      this.diskSpaceMonitoringBuilder = ImmutableDiskSpaceMonitoring.builder().from(toDiskSpaceMonitoringSettings(diskSpaceMonitoring));
      return this;
    }

    @JsonProperty(value = "diskSpaceMonitoring") 
    public final DiskSpaceMonitoringBuilder getDiskSpaceMonitoringBuilder() {
      if (diskSpaceMonitoringBuilder == null) diskSpaceMonitoringBuilder = ImmutableDiskSpaceMonitoring.builder();
      return diskSpaceMonitoringBuilder;
    }

    /**
     * Sets the builder used for the {@link BuildScans_1#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
     */
    @JsonProperty(value = "diskSpaceMonitoring") 
    @CanIgnoreReturnValue 
    public final Builder setDiskSpaceMonitoringBuilder(DiskSpaceMonitoringBuilder diskSpaceMonitoring) {
      this.diskSpaceMonitoringBuilder = diskSpaceMonitoring;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder. Use when reusing the builder for constructing multiple objects.
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      keepDays = null;
      diskSpaceMonitoringBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link BuildScanSettings BuildScanSettings}.
     * @return An immutable instance of BuildScanSettings
     */
    public BuildScanSettings build() {
      return BuildScanSettings.intern(new BuildScanSettings(this));
    }

    private static @Nullable ImmutableDiskSpaceMonitoring buildDiskSpaceMonitoring(@Nullable DiskSpaceMonitoringBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableDiskSpaceMonitoring toDiskSpaceMonitoringSettings(@Nullable DiskSpaceMonitoring view) {
      if (view == null) return null;
      return ImmutableDiskSpaceMonitoring.builder().from(view).build();
    }

    private static @Nullable DiskSpaceMonitoringBuilder toDiskSpaceMonitoringBuilder(@Nullable DiskSpaceMonitoring view) {
      if (view == null) return null;
      return ImmutableDiskSpaceMonitoring.builder().from(view);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
