package com.torronix.buildcache.node.config.model;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeMetadataConfigurationModel_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeMetadataConfigurationModel
    implements NodeMetadataConfigurationModel_1 {
  private final @Nullable Long volumeSize;

  private ImmutableNodeMetadataConfigurationModel(@Nullable Long volumeSize) {
    this.volumeSize = volumeSize;
  }

  /**
   * @return The value of the {@code volumeSize} attribute
   */
  @JsonProperty("volumeSize")
  @Override
  public Optional<Long> volumeSize() {
    return Optional.ofNullable(volumeSize);
  }

  /**
   * Copy of the current instance with assigned value for optional {@link NodeMetadataConfigurationModel_1#volumeSize() volumeSize} attribute.
   * @param value The value for volumeSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeMetadataConfigurationModel withVolumeSize(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.volumeSize, newValue)) return this;
    return new ImmutableNodeMetadataConfigurationModel(newValue);
  }

  /**
   * Copy of the current instance with assigned nullable value for optional {@link NodeMetadataConfigurationModel_1#volumeSize() volumeSize} attribute.
   * @param optional A value for volumeSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeMetadataConfigurationModel withVolumeSize(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.volumeSize, value)) return this;
    return new ImmutableNodeMetadataConfigurationModel(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeMetadataConfigurationModel} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeMetadataConfigurationModel
        && equalTo(0, (ImmutableNodeMetadataConfigurationModel) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeMetadataConfigurationModel another) {
    return Objects.equals(volumeSize, another.volumeSize);
  }

  /**
   * Computes a hash code from attributes: {@code volumeSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(volumeSize);
    return h;
  }

  /**
   * Prints the immutable value {@code NodeMetadataConfigurationModel_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeMetadataConfigurationModel_1")
        .omitNullValues()
        .add("volumeSize", volumeSize)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeMetadataConfigurationModel_1", generator = "Immutables")
  static final class NodeMetadataConfigurationModelJson implements NodeMetadataConfigurationModel_1 {
    @Nullable Optional<Long> volumeSize = Optional.empty();
    @JsonProperty("volumeSize")
    public void setVolumeSize(Optional<Long> volumeSize) {
      this.volumeSize = volumeSize;
    }
    @Override
    public Optional<Long> volumeSize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method, for use by framework only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeMetadataConfigurationModel fromJson(NodeMetadataConfigurationModelJson json) {
    ImmutableNodeMetadataConfigurationModel.Builder builder = ImmutableNodeMetadataConfigurationModel.builder();
    if (json.volumeSize != null) {
      builder.volumeSize(json.volumeSize);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeMetadataConfigurationModel_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeMetadataConfigurationModel_1 instance
   */
  public static ImmutableNodeMetadataConfigurationModel from(NodeMetadataConfigurationModel_1 instance) {
    if (instance instanceof ImmutableNodeMetadataConfigurationModel) {
      return (ImmutableNodeMetadataConfigurationModel) instance;
    }
    return ImmutableNodeMetadataConfigurationModel.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeMetadataConfigurationModel ImmutableNodeMetadataConfigurationModel}.
   * <pre>
   * ImmutableNodeMetadataConfigurationModel.builder()
   *    .volumeSize(Long) // optional {@link NodeMetadataConfigurationModel_1#volumeSize() volumeSize}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeMetadataConfigurationModel builder
   */
  public static ImmutableNodeMetadataConfigurationModel.Builder builder() {
    return new ImmutableNodeMetadataConfigurationModel.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeMetadataConfigurationModel ImmutableNodeMetadataConfigurationModel}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeMetadataConfigurationModel_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeMetadataConfigurationModel_1.Builder {
    private @Nullable Long volumeSize;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeMetadataConfigurationModel_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @Override
    public final Builder from(NodeMetadataConfigurationModel_1 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Long> volumeSizeOptional = instance.volumeSize();
      if (volumeSizeOptional.isPresent()) {
        volumeSize(volumeSizeOptional);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link NodeMetadataConfigurationModel_1#volumeSize() volumeSize} to volumeSize.
     * @param volumeSize The value for volumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder volumeSize(long volumeSize) {
      this.volumeSize = volumeSize;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeMetadataConfigurationModel_1#volumeSize() volumeSize} to volumeSize.
     * @param volumeSize The value for volumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("volumeSize")
    @CanIgnoreReturnValue
    public final Builder volumeSize(Optional<Long> volumeSize) {
      this.volumeSize = volumeSize.orElse(null);
      return this;
    }

    /**
     * Resets the builder to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      volumeSize = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeMetadataConfigurationModel ImmutableNodeMetadataConfigurationModel}.
     * @return An immutable instance of NodeMetadataConfigurationModel_1
     */
    public ImmutableNodeMetadataConfigurationModel build() {
      return new ImmutableNodeMetadataConfigurationModel(volumeSize);
    }

    public Buildable buildValue() {
      return build();
    }
  }
}
