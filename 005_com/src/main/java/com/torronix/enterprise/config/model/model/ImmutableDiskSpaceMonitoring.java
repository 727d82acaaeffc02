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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "DiskSpaceMonitoring", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableDiskSpaceMonitoring implements DiskSpaceMonitoring {
    private final @Nullable Integer autoDeleteWhileFreeSpaceLessThanPercentage;
    private final @Nullable Integer sendWarningEmailWhenFreeSpaceLessThanPercentage;
    private final @Nullable Integer rejectIncomingWhileFreeSpaceLessThanPercentage;

    private ImmutableDiskSpaceMonitoring() {
        this.autoDeleteWhileFreeSpaceLessThanPercentage = null;
        this.sendWarningEmailWhenFreeSpaceLessThanPercentage = null;
        this.rejectIncomingWhileFreeSpaceLessThanPercentage = null;
    }

    private ImmutableDiskSpaceMonitoring(
            @Nullable Integer autoDeleteWhileFreeSpaceLessThanPercentage,
            @Nullable Integer sendWarningEmailWhenFreeSpaceLessThanPercentage,
            @Nullable Integer rejectIncomingWhileFreeSpaceLessThanPercentage) {
        this.autoDeleteWhileFreeSpaceLessThanPercentage = autoDeleteWhileFreeSpaceLessThanPercentage;
        this.sendWarningEmailWhenFreeSpaceLessThanPercentage = sendWarningEmailWhenFreeSpaceLessThanPercentage;
        this.rejectIncomingWhileFreeSpaceLessThanPercentage = rejectIncomingWhileFreeSpaceLessThanPercentage;
    }

    /**
     * @return {@link ImmutableDiskSpaceMonitoring#autoDeleteWhileFreeSpaceLessThanPercentage autoDeleteWhileFreeSpaceLessThanPercentage} optional attribute
     */
    @Override @JsonProperty("autoDeleteWhileFreeSpaceLessThanPercentage")
    public Optional<Integer> getAutoDeleteWhileFreeSpaceLessThanPercentage() {
        return Optional.ofNullable(autoDeleteWhileFreeSpaceLessThanPercentage);
    }

    /**
     * @return {@link ImmutableDiskSpaceMonitoring#sendWarningEmailWhenFreeSpaceLessThanPercentage sendWarningEmailWhenFreeSpaceLessThanPercentage} optional attribute
     */
    @Override @JsonProperty("sendWarningEmailWhenFreeSpaceLessThanPercentage")
    public Optional<Integer> getSendWarningEmailWhenFreeSpaceLessThanPercentage() {
        return Optional.ofNullable(sendWarningEmailWhenFreeSpaceLessThanPercentage);
    }

    /**
     * @return {@link ImmutableDiskSpaceMonitoring#rejectIncomingWhileFreeSpaceLessThanPercentage rejectIncomingWhileFreeSpaceLessThanPercentage} optional attribute
     */
    @Override @JsonProperty("rejectIncomingWhileFreeSpaceLessThanPercentage")
    public Optional<Integer> getRejectIncomingWhileFreeSpaceLessThanPercentage() {
        return Optional.ofNullable(rejectIncomingWhileFreeSpaceLessThanPercentage);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ImmutableDiskSpaceMonitoring#autoDeleteWhileFreeSpaceLessThanPercentage autoDeleteWhileFreeSpaceLessThanPercentage} attribute.
     * @param value The value for autoDeleteWhileFreeSpaceLessThanPercentage
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDiskSpaceMonitoring withAutoDeleteWhileFreeSpaceLessThanPercentage(int value) {
        @Nullable Integer newValue = value;
        if (Objects.equals(this.autoDeleteWhileFreeSpaceLessThanPercentage, newValue)) return this;
        return validate(new ImmutableDiskSpaceMonitoring(
            newValue,
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage,
            this.rejectIncomingWhileFreeSpaceLessThanPercentage));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ImmutableDiskSpaceMonitoring#autoDeleteWhileFreeSpaceLessThanPercentage autoDeleteWhileFreeSpaceLessThanPercentage} attribute.
     * An equality check on the unboxed value of the optional prevents copying of the same value by returning {@code this}.
     * @param optional A value for autoDeleteWhileFreeSpaceLessThanPercentage
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDiskSpaceMonitoring withAutoDeleteWhileFreeSpaceLessThanPercentage(Optional<Integer> optional) {
        @Nullable Integer value = optional.orElse(null);
        if (Objects.equals(this.autoDeleteWhileFreeSpaceLessThanPercentage, value)) return this;
        return validate(new ImmutableDiskSpaceMonitoring(
            value,
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage,
            this.rejectIncomingWhileFreeSpaceLessThanPercentage));
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ImmutableDiskSpaceMonitoring#sendWarningEmailWhenFreeSpaceLessThanPercentage sendWarningEmailWhenFreeSpaceLessThanPercentage} attribute.
     * @param value The value for sendWarningEmailWhenFreeSpaceLessThanPercentage
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDiskSpaceMonitoring withSendWarningEmailWhenFreeSpaceLessThanPercentage(int value) {
        @Nullable Integer newValue = value;
        if (Objects.equals(this.sendWarningEmailWhenFreeSpaceLessThanPercentage, newValue)) return this;
        return validate(new ImmutableDiskSpaceMonitoring(
            this.autoDeleteWhileFreeSpaceLessThanPercentage,
            newValue,
            this.rejectIncomingWhileFreeSpaceLessThanPercentage));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ImmutableDiskSpaceMonitoring#sendWarningEmailWhenFreeSpaceLessThanPercentage sendWarningEmailWhenFreeSpaceLessThanPercentage} attribute.
     * An equality check on the unboxed value of the optional prevents copying of the same value by returning {@code this}.
     * @param optional A value for sendWarningEmailWhenFreeSpaceLessThanPercentage
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDiskSpaceMonitoring withSendWarningEmailWhenFreeSpaceLessThanPercentage(Optional<Integer> optional) {
        @Nullable Integer value = optional.orElse(null);
        if (Objects.equals(this.sendWarningEmailWhenFreeSpaceLessThanPercentage, value)) return this;
        return validate(new ImmutableDiskSpaceMonitoring(
            this.autoDeleteWhileFreeSpaceLessThanPercentage,
            value,
            this.rejectIncomingWhileFreeSpaceLessThanPercentage));
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ImmutableDiskSpaceMonitoring#rejectIncomingWhileFreeSpaceLessThanPercentage rejectIncomingWhileFreeSpaceLessThanPercentage} attribute.
     * @param value The value for rejectIncomingWhileFreeSpaceLessThanPercentage
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDiskSpaceMonitoring withRejectIncomingWhileFreeSpaceLessThanPercentage(int value) {
        @Nullable Integer newValue = value;
        if (Objects.equals(this.rejectIncomingWhileFreeSpaceLessThanPercentage, newValue)) return this;
        return validate(new ImmutableDiskSpaceMonitoring(
            this.autoDeleteWhileFreeSpaceLessThanPercentage,
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage,
            newValue));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link ImmutableDiskSpaceMonitoring#rejectIncomingWhileFreeSpaceLessThanPercentage rejectIncomingWhileFreeSpaceLessThanPercentage} attribute.
     * An equality check on the unboxed value of the optional prevents copying of the same value by returning {@code this}.
     * @param optional A value for rejectIncomingWhileFreeSpaceLessThanPercentage
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDiskSpaceMonitoring withRejectIncomingWhileFreeSpaceLessThanPercentage(Optional<Integer> optional) {
        @Nullable Integer value = optional.orElse(null);
        if (Objects.equals(this.rejectIncomingWhileFreeSpaceLessThanPercentage, value)) return this;
        return validate(new ImmutableDiskSpaceMonitoring(
            this.autoDeleteWhileFreeSpaceLessThanPercentage,
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage,
            value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableDiskSpaceMonitoring} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableDiskSpaceMonitoring
            && equalTo(0, (ImmutableDiskSpaceMonitoring) another);
    }

    private boolean equalTo(int synthetic, ImmutableDiskSpaceMonitoring another) {
        return Objects.equals(autoDeleteWhileFreeSpaceLessThanPercentage, another.autoDeleteWhileFreeSpaceLessThanPercentage)
            && Objects.equals(sendWarningEmailWhenFreeSpaceLessThanPercentage, another.sendWarningEmailWhenFreeSpaceLessThanPercentage)
            && Objects.equals(rejectIncomingWhileFreeSpaceLessThanPercentage, another.rejectIncomingWhileFreeSpaceLessThanPercentage);
    }

    /**
     * Computes a hash code from attributes: {@code autoDeleteWhileFreeSpaceLessThanPercentage}, {@code sendWarningEmailWhenFreeSpaceLessThanPercentage}, {@code rejectIncomingWhileFreeSpaceLessThanPercentage}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Objects.hashCode(autoDeleteWhileFreeSpaceLessThanPercentage);
        h += (h << 5) + Objects.hashCode(sendWarningEmailWhenFreeSpaceLessThanPercentage);
        h += (h << 5) + Objects.hashCode(rejectIncomingWhileFreeSpaceLessThanPercentage);
        return h;
    }

    /**
     * Prints the immutable value {@code DiskSpaceMonitoring} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("DiskSpaceMonitoring")
            .omitNullValues()
                .add("autoDeleteWhileFreeSpaceLessThanPercentage", autoDeleteWhileFreeSpaceLessThanPercentage)
                .add("sendWarningEmailWhenFreeSpaceLessThanPercentage", sendWarningEmailWhenFreeSpaceLessThanPercentage)
                .add("rejectIncomingWhileFreeSpaceLessThanPercentage", rejectIncomingWhileFreeSpaceLessThanPercentage)
            .toString();
    }

    /**
     * Holder that Jackson fills during deserialization; its accessors are not supported.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    @Generated(from = "DiskSpaceMonitoring", generator = "Immutables")
    static final class DiskSpaceMonitoringJson implements DiskSpaceMonitoring {
        @Nullable Optional<Integer> autoDeleteWhileFreeSpaceLessThanPercentage = Optional.empty();
        @Nullable Optional<Integer> sendWarningEmailWhenFreeSpaceLessThanPercentage = Optional.empty();
        @Nullable Optional<Integer> rejectIncomingWhileFreeSpaceLessThanPercentage = Optional.empty();
        @JsonProperty("autoDeleteWhileFreeSpaceLessThanPercentage")
        public void setAutoDeleteWhileFreeSpaceLessThanPercentage(Optional<Integer> autoDeleteWhileFreeSpaceLessThanPercentage) {
            this.autoDeleteWhileFreeSpaceLessThanPercentage = autoDeleteWhileFreeSpaceLessThanPercentage;
        }
        @JsonProperty("sendWarningEmailWhenFreeSpaceLessThanPercentage")
        public void setSendWarningEmailWhenFreeSpaceLessThanPercentage(Optional<Integer> sendWarningEmailWhenFreeSpaceLessThanPercentage) {
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage = sendWarningEmailWhenFreeSpaceLessThanPercentage;
        }
        @JsonProperty("rejectIncomingWhileFreeSpaceLessThanPercentage")
        public void setRejectIncomingWhileFreeSpaceLessThanPercentage(Optional<Integer> rejectIncomingWhileFreeSpaceLessThanPercentage) {
            this.rejectIncomingWhileFreeSpaceLessThanPercentage = rejectIncomingWhileFreeSpaceLessThanPercentage;
        }
        @Override
        public Optional<Integer> getAutoDeleteWhileFreeSpaceLessThanPercentage() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Integer> getSendWarningEmailWhenFreeSpaceLessThanPercentage() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Integer> getRejectIncomingWhileFreeSpaceLessThanPercentage() { throw new UnsupportedOperationException(); }
    }

    /**
     * Jackson creator building an instance from the deserialized holder.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableDiskSpaceMonitoring fromJson(DiskSpaceMonitoringJson json) {
        DiskSpaceMonitoringBuilder builder = ImmutableDiskSpaceMonitoring.builder();
        if (json.autoDeleteWhileFreeSpaceLessThanPercentage != null) {
            builder.setAutoDeleteWhileFreeSpaceLessThanPercentage(json.autoDeleteWhileFreeSpaceLessThanPercentage);
        }
        if (json.sendWarningEmailWhenFreeSpaceLessThanPercentage != null) {
            builder.setSendWarningEmailWhenFreeSpaceLessThanPercentage(json.sendWarningEmailWhenFreeSpaceLessThanPercentage);
        }
        if (json.rejectIncomingWhileFreeSpaceLessThanPercentage != null) {
            builder.setRejectIncomingWhileFreeSpaceLessThanPercentage(json.rejectIncomingWhileFreeSpaceLessThanPercentage);
        }
        return builder.build();
    }

    private static final ImmutableDiskSpaceMonitoring INSTANCE = validate(new ImmutableDiskSpaceMonitoring());

    /**
     * Returns the shared default instance with all attributes absent.
     * @return A default instance
     */
    public static ImmutableDiskSpaceMonitoring defaultInstance() {
        return INSTANCE;
    }

    /**
     * Returns the shared default instance when the given one is equal to it, otherwise the given instance.
     */
    private static ImmutableDiskSpaceMonitoring validate(ImmutableDiskSpaceMonitoring instance) {
        return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link DiskSpaceMonitoring} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable DiskSpaceMonitoring instance
     */
    public static ImmutableDiskSpaceMonitoring copyOf(DiskSpaceMonitoring instance) {
        if (instance instanceof ImmutableDiskSpaceMonitoring) {
            return (ImmutableDiskSpaceMonitoring) instance;
        }
        return ImmutableDiskSpaceMonitoring.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableDiskSpaceMonitoring ImmutableDiskSpaceMonitoring}.
     * <pre>
     * ImmutableDiskSpaceMonitoring.builder()
     *    .setAutoDeleteWhileFreeSpaceLessThanPercentage(int) // optional {@link DiskSpaceMonitoring#getAutoDeleteWhileFreeSpaceLessThanPercentage() autoDeleteWhileFreeSpaceLessThanPercentage}
     *    .setSendWarningEmailWhenFreeSpaceLessThanPercentage(int) // optional {@link DiskSpaceMonitoring#getSendWarningEmailWhenFreeSpaceLessThanPercentage() sendWarningEmailWhenFreeSpaceLessThanPercentage}
     *    .setRejectIncomingWhileFreeSpaceLessThanPercentage(int) // optional {@link DiskSpaceMonitoring#getRejectIncomingWhileFreeSpaceLessThanPercentage() rejectIncomingWhileFreeSpaceLessThanPercentage}
     *    .build();
     * </pre>
     * @return A new ImmutableDiskSpaceMonitoring builder
     */
    public static DiskSpaceMonitoringBuilder builder() {
        return new DiskSpaceMonitoringBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableDiskSpaceMonitoring ImmutableDiskSpaceMonitoring}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code DiskSpaceMonitoringBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "DiskSpaceMonitoring", generator = "Immutables")
    @NotThreadSafe
    public static final class DiskSpaceMonitoringBuilder implements DiskSpaceMonitoring.Builder {
        private @Nullable Integer autoDeleteWhileFreeSpaceLessThanPercentage;
        private @Nullable Integer sendWarningEmailWhenFreeSpaceLessThanPercentage;
        private @Nullable Integer rejectIncomingWhileFreeSpaceLessThanPercentage;

        private DiskSpaceMonitoringBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.DiskSpaceMonitoring} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder from(DiskSpaceMonitoring instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<Integer> autoDeleteWhileFreeSpaceLessThanPercentageOptional = instance.getAutoDeleteWhileFreeSpaceLessThanPercentage();
            if (autoDeleteWhileFreeSpaceLessThanPercentageOptional.isPresent()) {
                setAutoDeleteWhileFreeSpaceLessThanPercentage(autoDeleteWhileFreeSpaceLessThanPercentageOptional);
            }
            Optional<Integer> sendWarningEmailWhenFreeSpaceLessThanPercentageOptional = instance.getSendWarningEmailWhenFreeSpaceLessThanPercentage();
            if (sendWarningEmailWhenFreeSpaceLessThanPercentageOptional.isPresent()) {
                setSendWarningEmailWhenFreeSpaceLessThanPercentage(sendWarningEmailWhenFreeSpaceLessThanPercentageOptional);
            }
            Optional<Integer> rejectIncomingWhileFreeSpaceLessThanPercentageOptional = instance.getRejectIncomingWhileFreeSpaceLessThanPercentage();
            if (rejectIncomingWhileFreeSpaceLessThanPercentageOptional.isPresent()) {
                setRejectIncomingWhileFreeSpaceLessThanPercentage(rejectIncomingWhileFreeSpaceLessThanPercentageOptional);
            }
            return this;
        }

        /**
         * Initializes the optional value {@link DiskSpaceMonitoring#getAutoDeleteWhileFreeSpaceLessThanPercentage() autoDeleteWhileFreeSpaceLessThanPercentage} to value.
         * @param autoDeleteWhileFreeSpaceLessThanPercentage The value for autoDeleteWhileFreeSpaceLessThanPercentage
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder setAutoDeleteWhileFreeSpaceLessThanPercentage(int autoDeleteWhileFreeSpaceLessThanPercentage) {
            this.autoDeleteWhileFreeSpaceLessThanPercentage = autoDeleteWhileFreeSpaceLessThanPercentage;
            return this;
        }

        /**
         * Initializes the optional value {@link DiskSpaceMonitoring#getAutoDeleteWhileFreeSpaceLessThanPercentage() autoDeleteWhileFreeSpaceLessThanPercentage} to optional.
         * @param autoDeleteWhileFreeSpaceLessThanPercentage The optional value autoDeleteWhileFreeSpaceLessThanPercentage
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("autoDeleteWhileFreeSpaceLessThanPercentage")
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder setAutoDeleteWhileFreeSpaceLessThanPercentage(Optional<Integer> autoDeleteWhileFreeSpaceLessThanPercentage) {
            this.autoDeleteWhileFreeSpaceLessThanPercentage = autoDeleteWhileFreeSpaceLessThanPercentage.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link DiskSpaceMonitoring#getSendWarningEmailWhenFreeSpaceLessThanPercentage() sendWarningEmailWhenFreeSpaceLessThanPercentage} to value.
         * @param sendWarningEmailWhenFreeSpaceLessThanPercentage The value for sendWarningEmailWhenFreeSpaceLessThanPercentage
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder setSendWarningEmailWhenFreeSpaceLessThanPercentage(int sendWarningEmailWhenFreeSpaceLessThanPercentage) {
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage = sendWarningEmailWhenFreeSpaceLessThanPercentage;
            return this;
        }

        /**
         * Initializes the optional value {@link DiskSpaceMonitoring#getSendWarningEmailWhenFreeSpaceLessThanPercentage() sendWarningEmailWhenFreeSpaceLessThanPercentage} to optional.
         * @param sendWarningEmailWhenFreeSpaceLessThanPercentage The optional value sendWarningEmailWhenFreeSpaceLessThanPercentage
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("sendWarningEmailWhenFreeSpaceLessThanPercentage")
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder setSendWarningEmailWhenFreeSpaceLessThanPercentage(Optional<Integer> sendWarningEmailWhenFreeSpaceLessThanPercentage) {
            this.sendWarningEmailWhenFreeSpaceLessThanPercentage = sendWarningEmailWhenFreeSpaceLessThanPercentage.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value {@link DiskSpaceMonitoring#getRejectIncomingWhileFreeSpaceLessThanPercentage() rejectIncomingWhileFreeSpaceLessThanPercentage} to value.
         * @param rejectIncomingWhileFreeSpaceLessThanPercentage The value for rejectIncomingWhileFreeSpaceLessThanPercentage
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder setRejectIncomingWhileFreeSpaceLessThanPercentage(int rejectIncomingWhileFreeSpaceLessThanPercentage) {
            this.rejectIncomingWhileFreeSpaceLessThanPercentage = rejectIncomingWhileFreeSpaceLessThanPercentage;
            return this;
        }

        /**
         * Initializes the optional value {@link DiskSpaceMonitoring#getRejectIncomingWhileFreeSpaceLessThanPercentage() rejectIncomingWhileFreeSpaceLessThanPercentage} to optional.
         * @param rejectIncomingWhileFreeSpaceLessThanPercentage The optional value rejectIncomingWhileFreeSpaceLessThanPercentage
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("rejectIncomingWhileFreeSpaceLessThanPercentage")
        @CanIgnoreReturnValue
        public final DiskSpaceMonitoringBuilder setRejectIncomingWhileFreeSpaceLessThanPercentage(Optional<Integer> rejectIncomingWhileFreeSpaceLessThanPercentage) {
            this.rejectIncomingWhileFreeSpaceLessThanPercentage = rejectIncomingWhileFreeSpaceLessThanPercentage.orElse(null);
            return this;
        }

        /**
         * Clears the value of this builder and resets it to the creation state.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public DiskSpaceMonitoringBuilder clear() {
            autoDeleteWhileFreeSpaceLessThanPercentage = null;
            sendWarningEmailWhenFreeSpaceLessThanPercentage = null;
            rejectIncomingWhileFreeSpaceLessThanPercentage = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableDiskSpaceMonitoring ImmutableDiskSpaceMonitoring}.
         * @return An immutable instance of DiskSpaceMonitoring
         */
        public ImmutableDiskSpaceMonitoring build() {
            return ImmutableDiskSpaceMonitoring.validate(new ImmutableDiskSpaceMonitoring(autoDeleteWhileFreeSpaceLessThanPercentage, sendWarningEmailWhenFreeSpaceLessThanPercentage, rejectIncomingWhileFreeSpaceLessThanPercentage));
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }
}
