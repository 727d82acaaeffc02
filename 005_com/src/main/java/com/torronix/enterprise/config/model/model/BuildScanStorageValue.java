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
 * Storage settings for build scans
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildScanStorage", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildScanStorageValue implements BuildScanStorage {
  private final StorageType incomingStorageType;
  private final @javax.annotation.Nullable BuildScanS3Storage s3;

  private BuildScanStorageValue() {
    this.s3 = null;
    this.incomingStorageType = Objects.requireNonNull(BuildScanStorage.super.getIncomingStorageType(), "incomingStorageType");
  }

  private BuildScanStorageValue(StorageSettingsBuilder builder) {
    this.s3 = buildS3(builder.s3Builder);
    this.incomingStorageType = builder.incomingStorageType != null
        ? builder.incomingStorageType
        : Objects.requireNonNull(BuildScanStorage.super.getIncomingStorageType(), "incomingStorageType");
  }

  private BuildScanStorageValue(
      StorageType incomingStorageType,
      @javax.annotation.Nullable BuildScanS3Storage s3) {
    this.incomingStorageType = incomingStorageType;
    this.s3 = s3;
  }

  @JsonProperty("incomingStorageType")
  @Override
  public StorageType getIncomingStorageType() {
    return incomingStorageType;
  }

  @JsonProperty("s3")
  @Override
  public Optional<BuildScanS3Storage> getS3() {
    return Optional.ofNullable(s3);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildScanStorage#getIncomingStorageType() incomingStorageType} attribute.
   * A value strict build is required: only a non-null value is accepted.
   *
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanStorageValue withIncomingStorageType(StorageType value) {
    StorageType newValue = Objects.requireNonNull(value, "incomingStorageType");
    if (this.incomingStorageType == newValue) return this;
    return intern(new BuildScanStorageValue(newValue, this.s3));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildScanStorage#getS3() s3} attribute.
   * A value strict build is required: only a non-null value is accepted.
   *
   * @return A modified copy of {@code this} object
   */
  public final BuildScanStorageValue withS3(BuildScanS3Storage value) {
    BuildScanS3Storage newValue = Objects.requireNonNull(value, "s3");
    if (this.s3 == newValue) return this;
    return intern(new BuildScanStorageValue(this.incomingStorageType, newValue));
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link BuildScanStorage#getS3() s3} attribute.
   * A shallow reference equality check is used on unboxed value of nullable {@code s3} attribute
   * to prevent repeated instantiation of immutable collections,
   * and the same {@code BuildScanStorageValue} instance is returned if no change by identity occurred.
   *
   * @param optional A value for s3
   * @return A modified copy of the {@code this} object
   */
  public final BuildScanStorageValue withS3(Optional<? extends BuildScanS3Storage> optional) {
    @javax.annotation.Nullable BuildScanS3Storage value = optional.orElse(null);
    if (this.s3 == value) return this;
    return intern(new BuildScanStorageValue(this.incomingStorageType, value));
  }

  /**
   * This instance is equal to all instances of {@code BuildScanStorageValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildScanStorageValue
        && equalTo(0, (BuildScanStorageValue) another);
  }

  private boolean equalTo(int synthetic, BuildScanStorageValue another) {
    return incomingStorageType.equals(another.incomingStorageType)
        && Objects.equals(s3, another.s3);
  }

  /**
   * Computes a hash code from attributes: {@code incomingStorageType}, {@code s3}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + incomingStorageType.hashCode();
    h += (h << 5) + Objects.hashCode(s3);
    return h;
  }

  /**
   * Prints the immutable value {@code BuildScanStorage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildScanStorage")
        .omitNullValues()
        .add("incomingStorageType", incomingStorageType)
        .add("s3", s3)
        .toString();
  }

  /**
   * @deprecated Do not use this class from client code, it is used internally by Jackson only.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildScanStorage", generator = "Immutables")
  static final class BuildScanStorageJson implements BuildScanStorage {
    @javax.annotation.Nullable StorageType incomingStorageType;
    @javax.annotation.Nullable Optional<BuildScanS3Storage> s3 = Optional.empty();

    @JsonProperty("incomingStorageType")
    public void setIncomingStorageType(StorageType incomingStorageType) {
      this.incomingStorageType = incomingStorageType;
    }

    @JsonProperty("s3")
    public void setS3(Optional<BuildScanS3Storage> s3) {
      this.s3 = s3;
    }

    @Override
    public StorageType getIncomingStorageType() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<BuildScanS3Storage> getS3() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildScanStorageValue fromJson(BuildScanStorageJson json) {
    StorageSettingsBuilder builder = BuildScanStorageValue.builder();
    if (json.incomingStorageType != null) {
      builder.setIncomingStorageType(json.incomingStorageType);
    }
    if (json.s3 != null) {
      builder.setS3(json.s3);
    }
    return builder.build();
  }

  private static final BuildScanStorageValue INSTANCE = intern(new BuildScanStorageValue());

  public static BuildScanStorageValue defaultInstance() {
    return INSTANCE;
  }

  private static BuildScanStorageValue intern(BuildScanStorageValue instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link BuildScanStorage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildScanStorage instance
   */
  public static BuildScanStorageValue copyOf(BuildScanStorage instance) {
    if (instance instanceof BuildScanStorageValue) {
      return (BuildScanStorageValue) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildScanStorageValue BuildScanStorageValue}.
   * <pre>
   * BuildScanStorageValue.builder()
   *    .setIncomingStorageType(com.torronix.enterprise.config.model.model.StorageType) // optional {@link BuildScanStorage#getIncomingStorageType() incomingStorageType}
   *    .setS3(com.torronix.enterprise.config.model.model.BuildScanS3Storage) // optional {@link BuildScanStorage#getS3() s3}
   *    .build();
   * </pre>
   * @return A new BuildScanStorageValue builder
   */
  public static StorageSettingsBuilder builder() {
    return new StorageSettingsBuilder();
  }

  /**
   * Builds instances of {@link BuildScanStorageValue BuildScanStorageValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code StorageSettingsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildScanStorage", generator = "Immutables")
  @NotThreadSafe
  public static final class StorageSettingsBuilder implements BuildScanStorage.Builder {
    private @javax.annotation.Nullable StorageType incomingStorageType;
    private @javax.annotation.Nullable ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder s3Builder;

    private StorageSettingsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildScanStorage} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final StorageSettingsBuilder from(BuildScanStorage instance) {
      Objects.requireNonNull(instance, "instance");
      setIncomingStorageType(instance.getIncomingStorageType());
      Optional<BuildScanS3Storage> s3Value = instance.getS3();
      if (s3Value.isPresent()) {
        setS3(s3Value);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScanStorage#getIncomingStorageType() incomingStorageType} attribute.
     * @param incomingStorageType The value for incomingStorageType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingStorageType")
    @CanIgnoreReturnValue 
    public final StorageSettingsBuilder setIncomingStorageType(StorageType incomingStorageType) {
      this.incomingStorageType = Objects.requireNonNull(incomingStorageType, "incomingStorageType");
      return this;
    }

    /**
     * Initializes the value for the {@link BuildScanStorage#getS3() s3} attribute.
     * @param s3 The value for s3
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final StorageSettingsBuilder setS3(BuildScanS3Storage s3) {
      this.s3Builder = ImmutableBuildScanS3Storage.builder().from(Objects.requireNonNull(s3, "s3"));
      return this;
    }

    /**
     * Returns builder for nested attribute.
     * If not yet created, initializes a new nested attribute builder 
     * and assign it to the corresponding attribute of the parent builder.
     * @return builder for {@link ImmutableBuildScanS3Storage BuildScanS3Storage} to set optional attribute
     */
    @JsonProperty("s3")
    public final ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder getS3Builder() {
      if (s3Builder == null) {
        s3Builder = ImmutableBuildScanS3Storage.builder();
      }
      return s3Builder;
    }

    /**
     * Sets the builder of the nested s3 attribute.
     * @param builder The builder for s3
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("s3")
    @CanIgnoreReturnValue
    public final StorageSettingsBuilder setS3(ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder builder) {
      this.s3Builder = builder;
      return this;
    }

    /**
     * Initializes the optional value {@link BuildScanStorage#getS3() s3} to value.
     * @param s3 The value for s3
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("s3")
    @CanIgnoreReturnValue 
    public final StorageSettingsBuilder setS3(Optional<? extends BuildScanS3Storage> s3) {
      this.s3Builder = toS3Builder(s3.orElse(null));
      return this;
    }

    /** Clears the builder and prepares it to build another instance. */
    @CanIgnoreReturnValue
    public StorageSettingsBuilder clear() {
      incomingStorageType = null;
      s3Builder = null;
      return this;
    }

    /**
     * Builds a new {@link BuildScanStorageValue BuildScanStorageValue}.
     * @return An immutable instance of BuildScanStorage
     */
    public BuildScanStorageValue build() {
      return BuildScanStorageValue.intern(new BuildScanStorageValue(this));
    }

    private static @javax.annotation.Nullable ImmutableBuildScanS3Storage buildS3(@javax.annotation.Nullable ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @javax.annotation.Nullable ImmutableBuildScanS3Storage toS3(@javax.annotation.Nullable BuildScanS3Storage instance) {
      return instance == null ? null : ImmutableBuildScanS3Storage.builder().from(instance).build();
    }

    private static @javax.annotation.Nullable ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder toS3Builder(@javax.annotation.Nullable BuildScanS3Storage instance) {
      return instance == null ? null : ImmutableBuildScanS3Storage.builder().from(instance);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  private static @javax.annotation.Nullable ImmutableBuildScanS3Storage buildS3(@javax.annotation.Nullable ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder builder) {
    return builder == null ? null : builder.build();
  }

  private static @javax.annotation.Nullable ImmutableBuildScanS3Storage toS3(@javax.annotation.Nullable BuildScanS3Storage instance) {
    return instance == null ? null : ImmutableBuildScanS3Storage.builder().from(instance).build();
  }

  private static @javax.annotation.Nullable ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder toS3Builder(@javax.annotation.Nullable BuildScanS3Storage instance) {
    return instance == null ? null : ImmutableBuildScanS3Storage.builder().from(instance);
  }
}
