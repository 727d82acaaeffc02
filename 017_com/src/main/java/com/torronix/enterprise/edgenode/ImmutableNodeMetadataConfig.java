package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.model.NodeMetadataConfigurationModel_1;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeMetadataConfigurationModel_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeMetadataConfig implements NodeMetadataConfigurationModel_1 {
    private final @Nullable Long volumeSize;

    ImmutableNodeMetadataConfig(@Nullable Long volumeSize) {
        this.volumeSize = volumeSize;
    }

    @JsonProperty("volumeSize")
    @Override
    public Optional<Long> volumeSize() {
        return Optional.ofNullable(volumeSize);
    }

    /**
     * Copy the current immutable object with {@code volumeSize} set to a specific value.
     * @param value A new value for volumeSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNodeMetadataConfig withVolumeSize(long value) {
        @Nullable Long newValue = value;
        if (Objects.equals(this.volumeSize, newValue)) return this;
        return new ImmutableNodeMetadataConfig(newValue);
    }

    /**
     * Copy the current immutable object with {@code volumeSize} set to an optional value.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for volumeSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNodeMetadataConfig withVolumeSize(Optional<Long> optional) {
        @Nullable Long newValue = optional.orElse(null);
        if (Objects.equals(this.volumeSize, newValue)) return this;
        return new ImmutableNodeMetadataConfig(newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableNodeMetadataConfig
            && equalTo((ImmutableNodeMetadataConfig) another);
    }

    private boolean equalTo(ImmutableNodeMetadataConfig another) {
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
    @Generated(from = "NodeMetadataConfigurationModel_1", generator = "Immutables")
    static final class JsonDelegate implements NodeMetadataConfigurationModel_1 {
        @JsonIgnore
        @Nullable Optional<Long> volumeSize = Optional.empty();

        @JsonProperty("volumeSize")
        public void setVolumeSize(Optional<Long> volumeSize) {
            this.volumeSize = volumeSize;
        }

        @Override
        public Optional<Long> volumeSize() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableNodeMetadataConfig fromJson(JsonDelegate json) {
        ImmutableNodeMetadataConfig.Builder builder = builder();
        if (json.volumeSize != null) {
            builder.setVolumeSize(json.volumeSize);
        }
        return builder.build();
    }

    /**
     * Construct a new immutable object instance based on a {@link NodeMetadataConfigurationModel_1} instance.
     * If an instance is already immutable, it is returned as-is.
     * @param instance The instance to create a shallow copy of.
     * @return A shallow copy with all of its attributes stored in final fields
     */
    public static ImmutableNodeMetadataConfig of(NodeMetadataConfigurationModel_1 instance) {
        if (instance instanceof ImmutableNodeMetadataConfig) {
            return (ImmutableNodeMetadataConfig) instance;
        }
        return ImmutableNodeMetadataConfig.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a new builder for {@link ImmutableNodeMetadataConfig} instances.
     *
     * @return A new builder
     */
    public static ImmutableNodeMetadataConfig.Builder builder() {
        return new ImmutableNodeMetadataConfig.Builder();
    }


    /**
     * Builds instances of type {@link ImmutableNodeMetadataConfig ImmutableNodeMetadataConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "NodeMetadataConfigurationModel_1", generator = "Immutables")
    public static final class Builder implements NodeMetadataConfigurationModel_1.Builder {
        private @Nullable Long volumeSize;

        /**
         * Creates a builder for {@link NodeMetadataConfigurationModel_1} instances.
         */
        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableNodeMetadataConfig.Builder from(NodeMetadataConfigurationModel_1 instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<Long> volumeSizeOptional = instance.volumeSize();
            if (volumeSizeOptional.isPresent()) {
                setVolumeSize(volumeSizeOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link NodeMetadataConfigurationModel_1#volumeSize() volumeSize} attribute.
         * @param volumeSize The value for volumeSize
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final  ImmutableNodeMetadataConfig.Builder setVolumeSize(long volumeSize) {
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
        public final  ImmutableNodeMetadataConfig.Builder setVolumeSize(Optional<Long> volumeSize) {
            this.volumeSize = volumeSize.orElse(null);
            return this;
        }

        /**
         * Clears the value of this builder. You can use the builder again to create new object.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableNodeMetadataConfig.Builder clear() {
            volumeSize = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableNodeMetadataConfig ImmutableNodeMetadataConfig}.
         * @return An immutable instance of NodeMetadataConfigurationModel
         */
        public ImmutableNodeMetadataConfig build() {
            return new ImmutableNodeMetadataConfig(volumeSize);
        }

        @Override public BuildableValue build4() {
            return build();

        }
    }
}
