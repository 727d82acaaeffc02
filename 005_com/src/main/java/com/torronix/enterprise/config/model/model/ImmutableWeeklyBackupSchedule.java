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

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "WeeklyBackupSchedule", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableWeeklyBackupSchedule implements WeeklyBackupSchedule {
  private final TimeOfDay timeOfDay;
  private final DayOfWeek dayOfWeek;

  private ImmutableWeeklyBackupSchedule(TimeOfDay timeOfDay, DayOfWeek dayOfWeek) {
    this.timeOfDay = timeOfDay;
    this.dayOfWeek = dayOfWeek;
  }

  /**
   * @return The value of the {@code timeOfDay} attribute
   */
  @JsonProperty("timeOfDay")
  @Override
  public TimeOfDay getTimeOfDay() {
    return timeOfDay;
  }

  /**
   * @return The value of the {@code dayOfWeek} attribute
   */
  @JsonProperty("dayOfWeek")
  @Override
  public DayOfWeek getDayOfWeek() {
    return dayOfWeek;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WeeklyBackupSchedule#getTimeOfDay() timeOfDay} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeOfDay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWeeklyBackupSchedule withTimeOfDay(TimeOfDay value) {
    if (this.timeOfDay == value) return this;
    TimeOfDay newValue = Objects.requireNonNull(value, "timeOfDay");
    return new ImmutableWeeklyBackupSchedule(newValue, this.dayOfWeek);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WeeklyBackupSchedule#getDayOfWeek() dayOfWeek} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dayOfWeek
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWeeklyBackupSchedule withDayOfWeek(DayOfWeek value) {
    DayOfWeek newValue = Objects.requireNonNull(value, "dayOfWeek");
    if (this.dayOfWeek == newValue) return this;
    return new ImmutableWeeklyBackupSchedule(this.timeOfDay, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWeeklyBackupSchedule} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWeeklyBackupSchedule
        && equalTo(0, (ImmutableWeeklyBackupSchedule) another);
  }

  private boolean equalTo(int synthetic, ImmutableWeeklyBackupSchedule another) {
    return timeOfDay.equals(another.timeOfDay)
        && dayOfWeek.equals(another.dayOfWeek);
  }

  /**
   * Computes a hash code from attributes: {@code timeOfDay}, {@code dayOfWeek}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + timeOfDay.hashCode();
    h += (h << 5) + dayOfWeek.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WeeklyBackupSchedule} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WeeklyBackupSchedule")
        .omitNullValues()
        .add("timeOfDay", timeOfDay)
        .add("dayOfWeek", dayOfWeek)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "WeeklyBackupSchedule", generator = "Immutables")
  static final class JsonDraft implements WeeklyBackupSchedule {
    @Nullable
    TimeOfDay timeOfDay;
    @Nullable
    DayOfWeek dayOfWeek;
  
    @JsonProperty("timeOfDay")
    public void setTimeOfDay(TimeOfDay timeOfDay) {
      this.timeOfDay = timeOfDay;
    }
  
    @JsonProperty("dayOfWeek")
    public void setDayOfWeek(DayOfWeek dayOfWeek) {
      this.dayOfWeek = dayOfWeek;
    }
  
    @Override
    public TimeOfDay getTimeOfDay() { throw new UnsupportedOperationException(); }
  
    @Override
    public DayOfWeek getDayOfWeek() { throw new UnsupportedOperationException(); }
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableWeeklyBackupSchedule fromJson(JsonDraft json) {
    ImmutableWeeklyBackupScheduleBuilder builder = ImmutableWeeklyBackupSchedule.builder();
    if (json.timeOfDay != null) {
      builder.timeOfDay(json.timeOfDay);
    }
    if (json.dayOfWeek != null) {
      builder.dayOfWeek(json.dayOfWeek);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link WeeklyBackupSchedule} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WeeklyBackupSchedule instance
   */
  public static ImmutableWeeklyBackupSchedule copyOf(WeeklyBackupSchedule instance) {
    if (instance instanceof ImmutableWeeklyBackupSchedule) {
      return (ImmutableWeeklyBackupSchedule) instance;
    }
    return ImmutableWeeklyBackupSchedule.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWeeklyBackupSchedule ImmutableWeeklyBackupSchedule}.
   * <pre>
   * ImmutableWeeklyBackupSchedule.builder()
   *    .timeOfDay(com.torronix.enterprise.config.model.model.TimeOfDay) // required {@link WeeklyBackupSchedule#getTimeOfDay() timeOfDay}
   *    .dayOfWeek(java.time.DayOfWeek) // required {@link WeeklyBackupSchedule#getDayOfWeek() dayOfWeek}
   *    .build();
   * </pre>
   * @return A new ImmutableWeeklyBackupSchedule builder
   */
  public static ImmutableWeeklyBackupScheduleBuilder builder() {
    return new ImmutableWeeklyBackupScheduleBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableWeeklyBackupSchedule ImmutableWeeklyBackupSchedule}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableWeeklyBackupScheduleBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WeeklyBackupSchedule", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableWeeklyBackupScheduleBuilder implements WeeklyBackupSchedule.WeeklyBackupScheduleBuilder {
    private static final long INIT_BIT_TIME_OF_DAY = 0x1L;
    private static final long INIT_BIT_DAY_OF_WEEK = 0x2L;
    private long initBits = 0x3L;

    private @Nullable TimeOfDay timeOfDay;
    private @Nullable DayOfWeek dayOfWeek;

    private ImmutableWeeklyBackupScheduleBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WeeklyBackupSchedule} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableWeeklyBackupScheduleBuilder from(WeeklyBackupSchedule instance) {
      Objects.requireNonNull(instance, "instance");
      timeOfDay(instance.getTimeOfDay());
      dayOfWeek(instance.getDayOfWeek());
      return this;
    }

    /**
     * Initializes the value for the {@link WeeklyBackupSchedule#getTimeOfDay() timeOfDay} attribute.
     * @param timeOfDay The value for timeOfDay 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeOfDay")
    @CanIgnoreReturnValue 
    public final ImmutableWeeklyBackupScheduleBuilder timeOfDay(TimeOfDay timeOfDay) {
      this.timeOfDay = Objects.requireNonNull(timeOfDay, "timeOfDay");
      initBits &= ~INIT_BIT_TIME_OF_DAY;
      return this;
    }

    /**
     * Initializes the value for the {@link WeeklyBackupSchedule#getDayOfWeek() dayOfWeek} attribute.
     * @param dayOfWeek The value for dayOfWeek 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dayOfWeek")
    @CanIgnoreReturnValue 
    public final ImmutableWeeklyBackupScheduleBuilder dayOfWeek(DayOfWeek dayOfWeek) {
      this.dayOfWeek = Objects.requireNonNull(dayOfWeek, "dayOfWeek");
      initBits &= ~INIT_BIT_DAY_OF_WEEK;
      return this;
    }

    /**
     * Resets the builder to pristine state, allowing to reuse existing builder.
     */
    @CanIgnoreReturnValue 
    public ImmutableWeeklyBackupScheduleBuilder clear() {
      initBits = 0x3L;
      timeOfDay = null;
      dayOfWeek = null;
      return this;
    }

    /**
     * Creates a new {@link ImmutableWeeklyBackupSchedule ImmutableWeeklyBackupSchedule} instance.
     * @return An immutable instance of WeeklyBackupSchedule
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableWeeklyBackupSchedule build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableWeeklyBackupSchedule(timeOfDay, dayOfWeek);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TIME_OF_DAY) != 0) attributes.add("timeOfDay");
      if ((initBits & INIT_BIT_DAY_OF_WEEK) != 0) attributes.add("dayOfWeek");
      return "Cannot build WeeklyBackupSchedule, some of required attributes are not set " + attributes;
    }

	@Override
	public Buildable buildConfig() {
		return build();
	}
  }
}
