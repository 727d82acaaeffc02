package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "DailyBackupSchedule", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableDailyBackupSchedule implements DailyBackupSchedule {
    private final TimeOfDay timeOfDay;

    private ImmutableDailyBackupSchedule(TimeOfDay timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * @return {@link ImmutableDailyBackupSchedule#timeOfDay timeOfDay} evaluated attribute
     */
    @Override @JsonProperty("timeOfDay")
    public TimeOfDay getTimeOfDay() {
        return timeOfDay;
    }

    /**
     * Copy the current immutable object with value for {@link ImmutableDailyBackupSchedule#timeOfDay timeOfDay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for timeOfDay
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableDailyBackupSchedule withTimeOfDay(TimeOfDay value) {
        if (this.timeOfDay == value) return this;
        TimeOfDay newValue = Objects.requireNonNull(value, "timeOfDay");
        return new ImmutableDailyBackupSchedule(newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableDailyBackupSchedule} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableDailyBackupSchedule
            && equalTo(0, (ImmutableDailyBackupSchedule) another);
    }

    private boolean equalTo(int synthetic, ImmutableDailyBackupSchedule another) {
        return timeOfDay.equals(another.timeOfDay);
    }

    /**
     * Computes a hash code from attributes: {@code timeOfDay}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + timeOfDay.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code DailyBackupSchedule} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("DailyBackupSchedule")
            .omitNullValues()
                .add("timeOfDay", timeOfDay)
            .toString();
    }

    /**
     * Holder that Jackson fills during deserialization; its accessors are not supported.
     */
    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
    @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
    @Generated(from = "DailyBackupSchedule", generator = "Immutables")
    static final class DailyBackupScheduleJson implements DailyBackupSchedule {
        @Nullable TimeOfDay timeOfDay;
        @JsonProperty("timeOfDay")
        public void setTimeOfDay(TimeOfDay timeOfDay) {
            this.timeOfDay = timeOfDay;
        }
        @Override
        public TimeOfDay getTimeOfDay() { throw new UnsupportedOperationException(); }
    }

    /**
     * Jackson creator building an instance from the deserialized holder.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableDailyBackupSchedule fromJson(DailyBackupScheduleJson json) {
        DailyBackupScheduleBuilder builder = ImmutableDailyBackupSchedule.builder();
        if (json.timeOfDay != null) {
            builder.setTimeOfDay(json.timeOfDay);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link DailyBackupSchedule} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable DailyBackupSchedule instance
     */
    public static ImmutableDailyBackupSchedule copyOf(DailyBackupSchedule instance) {
        if (instance instanceof ImmutableDailyBackupSchedule) {
            return (ImmutableDailyBackupSchedule) instance;
        }
        return ImmutableDailyBackupSchedule.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableDailyBackupSchedule ImmutableDailyBackupSchedule}.
     * <pre>
     * ImmutableDailyBackupSchedule.builder()
     *    .setTimeOfDay(com.torronix.enterprise.config.model.model.TimeOfDay) // required {@link DailyBackupSchedule#getTimeOfDay() timeOfDay}
     *    .build();
     * </pre>
     * @return A new ImmutableDailyBackupSchedule builder
     */
    public static DailyBackupScheduleBuilder builder() {
        return new DailyBackupScheduleBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableDailyBackupSchedule ImmutableDailyBackupSchedule}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code DailyBackupScheduleBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "DailyBackupSchedule", generator = "Immutables")
    @NotThreadSafe
    public static final class DailyBackupScheduleBuilder implements DailyBackupSchedule.Builder {
        private static final long INIT_BIT_TIME_OF_DAY = 0x1L;
        private long initBits = 0x1L;

        private @Nullable TimeOfDay timeOfDay;

        private DailyBackupScheduleBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.DailyBackupSchedule} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final DailyBackupScheduleBuilder from(DailyBackupSchedule instance) {
            Objects.requireNonNull(instance, "instance");
            setTimeOfDay(instance.getTimeOfDay());
            return this;
        }

        /**
         * Initializes the value for the {@link DailyBackupSchedule#getTimeOfDay() timeOfDay} attribute.
         * @param timeOfDay The value for timeOfDay 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("timeOfDay")
        @CanIgnoreReturnValue
        public final DailyBackupScheduleBuilder setTimeOfDay(TimeOfDay timeOfDay) {
            this.timeOfDay = Objects.requireNonNull(timeOfDay, "timeOfDay");
            initBits &= ~INIT_BIT_TIME_OF_DAY;
            return this;
        }

        /**
         * Clears the value of this builder and resets it to the creation state.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public DailyBackupScheduleBuilder clear() {
            initBits = 0x1L;
            timeOfDay = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableDailyBackupSchedule ImmutableDailyBackupSchedule}.
         * @return An immutable instance of DailyBackupSchedule
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableDailyBackupSchedule build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableDailyBackupSchedule(timeOfDay);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TIME_OF_DAY) != 0) attributes.add("timeOfDay");
            return "Cannot build DailyBackupSchedule, some of required attributes are not set " + attributes;
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }
}
