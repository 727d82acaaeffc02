package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.config.model.model.BuildScanStorageValue.StorageSettingsBuilder;
import com.torronix.enterprise.config.model.model.ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder;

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
@Generated(from = "BuildScans_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildScanSettingsWithStorage implements BuildScans_2 {
  @Nullable private final Integer keepDays;
  private final ImmutableDiskSpaceMonitoring diskSpaceMonitoring;
  private final BuildScanStorageValue storage;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private BuildScanSettingsWithStorage() {
    this.keepDays = null;
    this.diskSpaceMonitoring = this.lazyAttributes.getDiskSpaceMonitoring2();
    this.storage = this.lazyAttributes.getStorage2();
    this.lazyAttributes = null;
  }

  private BuildScanSettingsWithStorage(BuildScanSettingsWithStorage.Builder builder) {
    this.keepDays = builder.keepDays;
    if (builder.diskSpaceMonitoringBuilder != null) this.lazyAttributes.setDiskSpaceMonitoring(buildDiskSpaceMonitoring(builder.diskSpaceMonitoringBuilder));
    if (builder.storageBuilder != null) this.lazyAttributes.setStorage(buildStorage(builder.storageBuilder));
    this.diskSpaceMonitoring = this.lazyAttributes.getDiskSpaceMonitoring2();
    this.storage = this.lazyAttributes.getStorage2();
    this.lazyAttributes = null;
  }

  private BuildScanSettingsWithStorage(
      @Nullable Integer keepDays,
      ImmutableDiskSpaceMonitoring diskSpaceMonitoring,
      BuildScanStorageValue storage) {
    this.keepDays = keepDays;
    this.diskSpaceMonitoring = diskSpaceMonitoring;
    this.storage = storage;
    this.lazyAttributes = null;
  }

  private com.torronix.enterprise.config.model.model.DiskSpaceMonitoring defaultDiskSpaceMonitoring() {
    return BuildScans_2.super.getDiskSpaceMonitoring();
  }
  private BuildScanStorage defaultStorage() {
    return BuildScans_2.super.getStorage();
  }

  /**
   * @see BuildScanSettingsWithStorage#withKeepDays
   */
  @JsonProperty(value = "keepDays") 
  @Override
  public Optional<Integer> getKeepDays() {
    return Optional.ofNullable(keepDays);
  }

  /**
   * @see BuildScanSettingsWithStorage#withDiskSpaceMonitoring
   */
  @JsonProperty(value = "diskSpaceMonitoring") 
  public ImmutableDiskSpaceMonitoring getDiskSpaceMonitoringSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getDiskSpaceMonitoring2() : this.diskSpaceMonitoring;
  }

  /** @see BuildScanSettingsWithStorage#withStorage */
  @JsonProperty(value = "storage") 
  public BuildScanStorageValue getStorageSettings() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.getStorage2() : this.storage;
  }

  /**
   * Copy the current immutable object with {@code keepDays} set to {@code value}.
   * @param value A new value
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanSettingsWithStorage withKeepDays(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.keepDays, newValue)) return this;
    return intern(new BuildScanSettingsWithStorage(newValue, this.diskSpaceMonitoring, this.storage));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link BuildScanSettingsWithStorage#getKeepDays() keepDays} attribute.
   * @param optional A value for keepDays
   * @return A modified copy of {@code this} object
   */
  public final BuildScanSettingsWithStorage withKeepDays(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.keepDays, value)) return this;
    return intern(new BuildScanSettingsWithStorage(value, this.diskSpaceMonitoring, this.storage));
  }

  /**
   * Copy the current immutable object with {@code diskSpaceMonitoring} set to {@code value}.
   * @param value A new value
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanSettingsWithStorage withDiskSpaceMonitoring(DiskSpaceMonitoring value) {
    if (this.diskSpaceMonitoring == value) return this;
    ImmutableDiskSpaceMonitoring newValue = ImmutableDiskSpaceMonitoring.builder().from(value).build();
    return intern(new BuildScanSettingsWithStorage(this.keepDays, newValue, this.storage));
  }

  /**
   * Copy the current immutable object with {@code storage} set to {@code value}.
   * @param value A new value
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanSettingsWithStorage withStorage(BuildScanStorage value) {
    if (this.storage == value) return this;
    BuildScanStorageValue newValue = BuildScanStorageValue.builder().from(value).build();
    return intern(new BuildScanSettingsWithStorage(this.keepDays, this.diskSpaceMonitoring, newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildScanSettingsWithStorage
        && equalTo(0, (BuildScanSettingsWithStorage) another);
  }

  private boolean equalTo(int synthetic, BuildScanSettingsWithStorage another) {
    return Objects.equals(keepDays, another.keepDays)
        && diskSpaceMonitoring.equals(another.diskSpaceMonitoring)
        && storage.equals(another.storage);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(keepDays);
    h += (h << 5) + diskSpaceMonitoring.hashCode();
    h += (h << 5) + storage.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildScans_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildScans_2")
        .omitNullValues()
        .add("keepDays", keepDays)
        .add("diskSpaceMonitoring", diskSpaceMonitoring)
        .add("storage", storage)
        .toString();
  }

  /**
   * Creates an instance from the values read by Jackson.
   * @param json The deserialized values
   * @return An immutable BuildScanSettingsWithStorage instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildScanSettingsWithStorage fromJson(JsonBuildScanSettingsWithStorage json) {
    BuildScanSettingsWithStorage.Builder builder = BuildScanSettingsWithStorage.builder();
    if (json.keepDays != null) {
      builder.keepDays(json.keepDays);
    }
    if (json.diskSpaceMonitoring != null) {
      builder.diskSpaceMonitoring(json.diskSpaceMonitoring);
    }
    if (json.storage != null) {
      builder.storage(json.storage);
    }
    return builder.build();
  }


  private static final BuildScanSettingsWithStorage defaultInstance = intern(new BuildScanSettingsWithStorage());


  public static BuildScanSettingsWithStorage getDefaultInstance() {
    return defaultInstance;
  }

  // Returns the default instance when the given one equals it
  private static BuildScanSettingsWithStorage intern(BuildScanSettingsWithStorage instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

  public static BuildScanSettingsWithStorage from(BuildScans_2 instance) {
    if (instance instanceof BuildScanSettingsWithStorage) {
      return (BuildScanSettingsWithStorage) instance;
    }
    return BuildScanSettingsWithStorage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildScanSettingsWithStorage}.
   * @return A new BuildScanSettingsWithStorage builder
   */
  public static BuildScanSettingsWithStorage.Builder builder() {
    return new BuildScanSettingsWithStorage.Builder();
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

  private static @Nullable BuildScanStorageValue buildStorage(@Nullable StorageSettingsBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable BuildScanStorageValue toStorageSettings(@Nullable BuildScanStorage view) {
    if (view == null) return null;
    return BuildScanStorageValue.builder().from(view).build();
  }

  private static @Nullable StorageSettingsBuilder toStorageBuilder(@Nullable BuildScanStorage view) {
    if (view == null) return null;
    return BuildScanStorageValue.builder().from(view);
  }

  @Override
  @JsonProperty(value = "storage") 
  public BuildScanStorage getStorage() {
    return getStorageSettings();
  }

  @Override
  @JsonProperty(value = "diskSpaceMonitoring") 
  public DiskSpaceMonitoring getDiskSpaceMonitoring() {
    return getDiskSpaceMonitoringSettings();
  }

  // Computes defaulted attributes on first access and detects initializer cycles
  @org.immutables.value.Generated(from = "BuildScans_2", generator = "Immutables")
  private final class LazyAttributes {
    private byte diskSpaceMonitoringState = 0;
    private ImmutableDiskSpaceMonitoring diskSpaceMonitoring;
    ImmutableDiskSpaceMonitoring getDiskSpaceMonitoring2() {
      if (diskSpaceMonitoringState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (diskSpaceMonitoringState == 0) {
        diskSpaceMonitoringState = -1;
        this.diskSpaceMonitoring = toDiskSpaceMonitoringSettings(defaultDiskSpaceMonitoring());
        diskSpaceMonitoringState = 1;
      }
      return this.diskSpaceMonitoring;
    }
    void setDiskSpaceMonitoring(ImmutableDiskSpaceMonitoring value) {
      diskSpaceMonitoring = value;
      diskSpaceMonitoringState = 1;
    }
    private byte storageState = 0;
    private BuildScanStorageValue storage;
    BuildScanStorageValue getStorage2() {
      if (storageState == -1) {
        throw new IllegalStateException(describeCycle());
      }
      if (storageState == 0) {
        storageState = -1;
        this.storage = toStorageSettings(defaultStorage());
        storageState = 1;
      }
      return this.storage;
    }
    void setStorage(BuildScanStorageValue value) {
      storage = value;
      storageState = 1;
    }
    private String describeCycle() {
      List<Object> attributes = new ArrayList<>();
      if (diskSpaceMonitoringState == -1) attributes.add("diskSpaceMonitoring");
      if (storageState == -1) attributes.add("storage");
      return "Cannot build BuildScans_2, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "BuildScans_2", generator = "Immutables")
  static final class JsonBuildScanSettingsWithStorage implements BuildScans_2 {
    @Nullable Optional<Integer> keepDays = Optional.empty();
    @Nullable DiskSpaceMonitoring diskSpaceMonitoring;
    @Nullable BuildScanStorage storage;
    @JsonProperty(value = "keepDays") 
    public void setKeepDays(Optional<Integer> keepDays) {
      this.keepDays = keepDays;
    }
    @JsonProperty(value = "diskSpaceMonitoring") 
    public void setDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
      this.diskSpaceMonitoring = diskSpaceMonitoring;
    }
    @JsonProperty(value = "storage") 
    public void setStorage(BuildScanStorage storage) {
      this.storage = storage;
    }

    @Override
    public Optional<Integer> getKeepDays() { throw new UnsupportedOperationException(); }
    @Override
    public DiskSpaceMonitoring getDiskSpaceMonitoring() { throw new UnsupportedOperationException(); }
    @Override
    public BuildScanStorage getStorage() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link BuildScanSettingsWithStorage BuildScanSettingsWithStorage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildScans_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildScans_2.Builder {
    private @Nullable Integer keepDays;
    private @Nullable DiskSpaceMonitoringBuilder diskSpaceMonitoringBuilder;
    private @Nullable StorageSettingsBuilder storageBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildScans_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(BuildScans_2 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Integer> keepDaysOptional = instance.getKeepDays();
      if (keepDaysOptional.isPresent()) {
        keepDays(keepDaysOptional);
      }
      diskSpaceMonitoring(instance.getDiskSpaceMonitoring());
      storage(instance.getStorage());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScans_2#getKeepDays() keepDays} attribute.
     * @param keepDays The value for keepDays
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder keepDays(int keepDays) {
      this.keepDays = keepDays;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildScans_2#getKeepDays() keepDays} to keepDays.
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
     * Initializes the value for the {@link BuildScans_2#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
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
     * Sets the builder used for the {@link BuildScans_2#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
     */
    @JsonProperty(value = "diskSpaceMonitoring") 
    @CanIgnoreReturnValue 
    public final Builder setDiskSpaceMonitoringBuilder(DiskSpaceMonitoringBuilder diskSpaceMonitoring) {
      this.diskSpaceMonitoringBuilder = diskSpaceMonitoring;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScans_2#getStorage() storage} attribute.
     * @param storage The value for storage
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "storage") 
    @CanIgnoreReturnValue 
    public final Builder storage(BuildScanStorage storage) {
      this.storageBuilder = BuildScanStorageValue.builder().from(toStorageSettings(storage));
      return this;
    }

    @JsonProperty(value = "storage") 
    public final StorageSettingsBuilder getStorageBuilder() {
      if (storageBuilder == null) storageBuilder = BuildScanStorageValue.builder();
      return storageBuilder;
    }

    /**
     * Sets the builder used for the {@link BuildScans_2#getStorage() storage} attribute.
     */
    @JsonProperty(value = "storage") 
    @CanIgnoreReturnValue 
    public final Builder setStorageBuilder(StorageSettingsBuilder storage) {
      this.storageBuilder = storage;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder. Use when reusing the builder for constructing multiple objects.
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      keepDays = null;
      diskSpaceMonitoringBuilder = null;
      storageBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link BuildScanSettingsWithStorage BuildScanSettingsWithStorage}.
     * @return An immutable instance of BuildScanSettingsWithStorage
     * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
     */
    public BuildScanSettingsWithStorage build() {
      return BuildScanSettingsWithStorage.intern(new BuildScanSettingsWithStorage(this));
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

    private static @Nullable BuildScanStorageValue buildStorage(@Nullable StorageSettingsBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable BuildScanStorageValue toStorageSettings(@Nullable BuildScanStorage view) {
      if (view == null) return null;
      return BuildScanStorageValue.builder().from(view).build();
    }

    private static @Nullable StorageSettingsBuilder toStorageBuilder(@Nullable BuildScanStorage view) {
      if (view == null) return null;
      return BuildScanStorageValue.builder().from(view);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
