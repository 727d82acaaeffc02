package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * The settings for the Build Scans.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildScans", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildScans
    implements BuildScans {
  private final @javax.annotation.Nullable Integer keepDays;
  private final ImmutableDiskSpaceMonitoring diskSpaceMonitoring;
  private final @javax.annotation.Nullable IncomingStorageType incomingStorageType;

  private ImmutableBuildScans() {
    this.keepDays = null;
    this.incomingStorageType = null;
    this.diskSpaceMonitoring = toDiskSpaceMonitoring(BuildScans.super.getDiskSpaceMonitoring());
  }

  private ImmutableBuildScans(BuildScansBuilder builder) {
    this.keepDays = builder.keepDays;
    this.incomingStorageType = builder.incomingStorageType;
    this.diskSpaceMonitoring = builder.diskSpaceMonitoringBuilder != null
        ? buildDiskSpaceMonitoring(builder.diskSpaceMonitoringBuilder)
        : toDiskSpaceMonitoring(BuildScans.super.getDiskSpaceMonitoring());
  }

  private ImmutableBuildScans(
      @javax.annotation.Nullable Integer keepDays,
      ImmutableDiskSpaceMonitoring diskSpaceMonitoring,
      @javax.annotation.Nullable IncomingStorageType incomingStorageType) {
    this.keepDays = keepDays;
    this.diskSpaceMonitoring = diskSpaceMonitoring;
    this.incomingStorageType = incomingStorageType;
  }

  /**
   * How many days to keep Build Scans before removing.
   * <p>
   * @return the number of days to keep Build Scans before removing
   */
  @JsonProperty("keepDays")
  @Override
  public Optional<Integer> getKeepDays() {
    return Optional.ofNullable(keepDays);
  }

  /**
   * Build Scan Disk Monitoring settings
   * <p>
   * @return the settings of the Build Scans Disk Monitoring
   */
  @JsonProperty("diskSpaceMonitoring")
  public ImmutableDiskSpaceMonitoring diskSpaceMonitoring() {
    return diskSpaceMonitoring;
  }

  /**
   * Defines the storage type to store incoming build-scan data.
   * <p>
   * @return the storage type for incoming build-scan data, if set
   */
  @JsonProperty("incomingStorageType")
  @Override
  public Optional<IncomingStorageType> getIncomingStorageType() {
    return Optional.ofNullable(incomingStorageType);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link BuildScans#getKeepDays() keepDays} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param keepDays The value for keepDays
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBuildScans withKeepDays(int keepDays) {
    @javax.annotation.Nullable Integer newValue = keepDays;
    if (Objects.equals(this.keepDays, newValue)) return this;
    return intern(new ImmutableBuildScans(newValue, this.diskSpaceMonitoring, this.incomingStorageType));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link BuildScans#getKeepDays() keepDays} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param optional A value for keepDays
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildScans withKeepDays(Optional<Integer> optional) {
    @javax.annotation.Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.keepDays, value)) return this;
    return intern(new ImmutableBuildScans(value, this.diskSpaceMonitoring, this.incomingStorageType));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildScans#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildScans withDiskSpaceMonitoring(DiskSpaceMonitoring value) {
    if (this.diskSpaceMonitoring == value) return this;
    ImmutableDiskSpaceMonitoring newValue = ImmutableDiskSpaceMonitoring.builder().from(value).build();
    return intern(new ImmutableBuildScans(this.keepDays, newValue, this.incomingStorageType));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildScans#getIncomingStorageType() incomingStorageType} attribute.
   * A value strict build is required: only a non-null value is accepted.
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildScans withIncomingStorageType(IncomingStorageType value) {
    IncomingStorageType newValue = Objects.requireNonNull(value, "incomingStorageType");
    if (this.incomingStorageType == newValue) return this;
    return intern(new ImmutableBuildScans(this.keepDays, this.diskSpaceMonitoring, newValue));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link BuildScans#getIncomingStorageType() incomingStorageType} attribute.
   * A shallow reference equality check is used on unboxed value of nullable {@code incomingStorageType} attribute
   * to prevent repeated instantiation of immutable collections,
   * and the same {@code ImmutableBuildScans} instance is returned if no change by identity occurred.
   *
   * @param optional A value for incomingStorageType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildScans withIncomingStorageType(Optional<? extends IncomingStorageType> optional) {
    @javax.annotation.Nullable IncomingStorageType value = optional.orElse(null);
    if (this.incomingStorageType == value) return this;
    return intern(new ImmutableBuildScans(this.keepDays, this.diskSpaceMonitoring, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildScans} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildScans
        && equalTo(0, (ImmutableBuildScans) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuildScans another) {
    return Objects.equals(keepDays, another.keepDays)
        && diskSpaceMonitoring.equals(another.diskSpaceMonitoring)
        && Objects.equals(incomingStorageType, another.incomingStorageType);
  }

  /**
   * Computes a hash code from attributes: {@code keepDays}, {@code diskSpaceMonitoring}, {@code incomingStorageType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(keepDays);
    h += (h << 5) + diskSpaceMonitoring.hashCode();
    h += (h << 5) + Objects.hashCode(incomingStorageType);
    return h;
  }

  /**
   * Prints the immutable value {@code BuildScans} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildScans")
        .omitNullValues()
        .add("keepDays", keepDays)
        .add("diskSpaceMonitoring", diskSpaceMonitoring)
        .add("incomingStorageType", incomingStorageType)
        .toString();
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildScans fromJson(BuildScansJson json) {
    BuildScansBuilder builder = ImmutableBuildScans.builder();
    if (json.keepDays != null) {
      builder.setKeepDays(json.keepDays);
    }
    if (json.diskSpaceMonitoring != null) {
      builder.setDiskSpaceMonitoring(json.diskSpaceMonitoring);
    }
    if (json.incomingStorageType != null) {
      builder.setIncomingStorageType(json.incomingStorageType);
    }
    return builder.build();
  }

  private static final ImmutableBuildScans INSTANCE = intern(new ImmutableBuildScans());

  public static ImmutableBuildScans defaultInstance() {
    return INSTANCE;
  }

  private static ImmutableBuildScans intern(ImmutableBuildScans instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link BuildScans} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildScans instance
   */
  public static ImmutableBuildScans copyOf(BuildScans instance) {
    if (instance instanceof ImmutableBuildScans) {
      return (ImmutableBuildScans) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildScans ImmutableBuildScans}.
   * <pre>
   * ImmutableBuildScans.builder()
   *    .setKeepDays(int) // optional {@link BuildScans#getKeepDays() keepDays}
   *    .setDiskSpaceMonitoring(com.torronix.enterprise.config.model.model.DiskSpaceMonitoring) // optional {@link BuildScans#getDiskSpaceMonitoring() diskSpaceMonitoring}
   *    .setIncomingStorageType(com.torronix.enterprise.config.model.model.IncomingStorageType) // optional {@link BuildScans#getIncomingStorageType() incomingStorageType}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildScans builder
   */
  public static BuildScansBuilder builder() {
    return new BuildScansBuilder();
  }

  private static @javax.annotation.Nullable ImmutableDiskSpaceMonitoring buildDiskSpaceMonitoring(@javax.annotation.Nullable ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @javax.annotation.Nullable ImmutableDiskSpaceMonitoring toDiskSpaceMonitoring(@javax.annotation.Nullable DiskSpaceMonitoring instance) {
    return instance == null ? null : ImmutableDiskSpaceMonitoring.builder().from(instance).build();
  }

  private static @javax.annotation.Nullable ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder toDiskSpaceMonitoringBuilder(@javax.annotation.Nullable DiskSpaceMonitoring instance) {
    return instance == null ? null : ImmutableDiskSpaceMonitoring.builder().from(instance);
  }

  @JsonProperty("diskSpaceMonitoring")
  @Override
  public DiskSpaceMonitoring getDiskSpaceMonitoring() {
    return diskSpaceMonitoring();
  }

  /**
   * @deprecated Do not use this class from client code, it is used internally by Jackson only.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildScans", generator = "Immutables")
  static final class BuildScansJson implements BuildScans {
    @javax.annotation.Nullable Optional<Integer> keepDays = Optional.empty();
    @javax.annotation.Nullable DiskSpaceMonitoring diskSpaceMonitoring;
    @javax.annotation.Nullable Optional<IncomingStorageType> incomingStorageType = Optional.empty();

    @JsonProperty("keepDays")
    public void setKeepDays(Optional<Integer> keepDays) {
      this.keepDays = keepDays;
    }

    @JsonProperty("diskSpaceMonitoring")
    public void setDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
      this.diskSpaceMonitoring = diskSpaceMonitoring;
    }

    @JsonProperty("incomingStorageType")
    public void setIncomingStorageType(Optional<IncomingStorageType> incomingStorageType) {
      this.incomingStorageType = incomingStorageType;
    }

    @Override
    public Optional<Integer> getKeepDays() { throw new UnsupportedOperationException(); }

    @Override
    public DiskSpaceMonitoring getDiskSpaceMonitoring() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<IncomingStorageType> getIncomingStorageType() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of {@link ImmutableBuildScans ImmutableBuildScans}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code BuildScansBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildScans", generator = "Immutables")
  @NotThreadSafe
  public static final class BuildScansBuilder implements BuildScans.Builder {
    private @javax.annotation.Nullable Integer keepDays;
    private @javax.annotation.Nullable ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder diskSpaceMonitoringBuilder;
    private @javax.annotation.Nullable IncomingStorageType incomingStorageType;

    private BuildScansBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildScans} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final BuildScansBuilder from(BuildScans instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Integer> keepDaysValue = instance.getKeepDays();
      if (keepDaysValue.isPresent()) {
        setKeepDays(keepDaysValue);
      }
      setDiskSpaceMonitoring(instance.getDiskSpaceMonitoring());
      Optional<IncomingStorageType> incomingStorageTypeValue = instance.getIncomingStorageType();
      if (incomingStorageTypeValue.isPresent()) {
        setIncomingStorageType(incomingStorageTypeValue);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link BuildScans#getKeepDays() keepDays} to keepDays.
     * @param keepDays The value for keepDays 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildScansBuilder setKeepDays(int keepDays) {
      this.keepDays = keepDays;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildScans#getKeepDays() keepDays} to keepDays.
     * @param keepDays The value for keepDays
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("keepDays")
    @CanIgnoreReturnValue 
    public final BuildScansBuilder setKeepDays(Optional<Integer> keepDays) {
      this.keepDays = keepDays.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScans#getDiskSpaceMonitoring() diskSpaceMonitoring} attribute.
     * @param diskSpaceMonitoring The value for diskSpaceMonitoring 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("diskSpaceMonitoring")
    @CanIgnoreReturnValue 
    public final BuildScansBuilder setDiskSpaceMonitoring(DiskSpaceMonitoring diskSpaceMonitoring) {
      this.diskSpaceMonitoringBuilder = ImmutableDiskSpaceMonitoring.builder().from(toDiskSpaceMonitoring(diskSpaceMonitoring));
      return this;
    }

    /**
     * Returns builder for nested attribute.
     * If not yet created, initializes a new nested attribute builder 
     * and assign it to the corresponding attribute of the parent builder.
     * @return builder for {@link ImmutableDiskSpaceMonitoring DiskSpaceMonitoring} to set attribute
     */
    @JsonProperty("diskSpaceMonitoring")
    public final ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder diskSpaceMonitoringBuilder() {
      if (diskSpaceMonitoringBuilder == null) {
        diskSpaceMonitoringBuilder = ImmutableDiskSpaceMonitoring.builder();
      }
      return diskSpaceMonitoringBuilder;
    }

    /**
     * Sets the builder of the nested diskSpaceMonitoring attribute.
     * @param builder The builder for diskSpaceMonitoring
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("diskSpaceMonitoring")
    @CanIgnoreReturnValue
    public final BuildScansBuilder setDiskSpaceMonitoring(ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder builder) {
      this.diskSpaceMonitoringBuilder = builder;
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScans#getIncomingStorageType() incomingStorageType} attribute.
     * @param incomingStorageType The value for incomingStorageType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildScansBuilder setIncomingStorageType(IncomingStorageType incomingStorageType) {
      this.incomingStorageType = Objects.requireNonNull(incomingStorageType, "incomingStorageType");
      return this;
    }

    /**
     * Initializes the optional value {@link BuildScans#getIncomingStorageType() incomingStorageType} to incomingStorageType.
     * @param incomingStorageType The value for incomingStorageType
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingStorageType")
    @CanIgnoreReturnValue 
    public final BuildScansBuilder setIncomingStorageType(Optional<? extends IncomingStorageType> incomingStorageType) {
      this.incomingStorageType = incomingStorageType.orElse(null);
      return this;
    }

    /** Clears the builder and prepares it to build another instance. */
    @CanIgnoreReturnValue
    public BuildScansBuilder clear() {
      keepDays = null;
      diskSpaceMonitoringBuilder = null;
      incomingStorageType = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildScans ImmutableBuildScans}.
     * @return An immutable instance of BuildScans
     */
    public ImmutableBuildScans build() {
      return ImmutableBuildScans.intern(new ImmutableBuildScans(this));
    }

    private static @javax.annotation.Nullable ImmutableDiskSpaceMonitoring buildDiskSpaceMonitoring(@javax.annotation.Nullable ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @javax.annotation.Nullable ImmutableDiskSpaceMonitoring toDiskSpaceMonitoring(@javax.annotation.Nullable DiskSpaceMonitoring instance) {
      return instance == null ? null : ImmutableDiskSpaceMonitoring.builder().from(instance).build();
    }

    private static @javax.annotation.Nullable ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder toDiskSpaceMonitoringBuilder(@javax.annotation.Nullable DiskSpaceMonitoring instance) {
      return instance == null ? null : ImmutableDiskSpaceMonitoring.builder().from(instance);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
