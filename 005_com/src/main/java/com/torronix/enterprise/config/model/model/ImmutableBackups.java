package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.config.model.model.BackupSchedule.BackupScheduleBuilder;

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

/**
 * Immutable implementation of {@link Backups}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBackups.builder()}.
 */
@Generated(from = "Backups", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBackups implements Backups {
  private final boolean emailNotification;
  private final Integer backupsToRetain;
  private final BackupSchedule schedule;
  private static final byte STATE_IN_PROGRESS_MARKER = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableBackups(BackupsBuilder builder) {
    this.schedule = unwrapSchedule(builder.scheduleBuilder);
    if (builder.isEmailNotificationSet()) {
      lazyState.setEmailNotification(builder.emailNotification);
    }
    if (builder.backupsToRetain != null) {
      lazyState.setBackupsToRetain(builder.backupsToRetain);
    }
    this.emailNotification = lazyState.initEmailNotification();
    this.backupsToRetain = lazyState.initBackupsToRetain();
    this.lazyState = null;
  }

  private ImmutableBackups(
      boolean emailNotification,
      Integer backupsToRetain,
      BackupSchedule schedule) {
    this.emailNotification = emailNotification;
    this.backupsToRetain = backupsToRetain;
    this.schedule = schedule;
    this.lazyState = null;
  }

  private transient volatile LazyBackupsState lazyState = new LazyBackupsState();

  // Resolves attribute defaults during construction and detects initializer cycles.
  @Generated(from = "Backups", generator = "Immutables")
  private final class LazyBackupsState {
    private byte emailNotificationState = STATE_UNINITIALIZED;
    private boolean emailNotificationValue;

    boolean initEmailNotification() {
      if (emailNotificationState == STATE_IN_PROGRESS_MARKER) {
        throw new IllegalStateException(describeCycle());
      }
      if (emailNotificationState == STATE_UNINITIALIZED) {
        emailNotificationState = STATE_IN_PROGRESS_MARKER;
        this.emailNotificationValue = ImmutableBackups.this.defaultEmailNotification();
        emailNotificationState = STATE_INITIALIZED;
      }
      return this.emailNotificationValue;
    }

    void setEmailNotification(boolean emailNotification) {
      this.emailNotificationValue = emailNotification;
      emailNotificationState = STATE_INITIALIZED;
    }

    private byte backupsToRetainState = STATE_UNINITIALIZED;
    private Integer backupsToRetainValue;

    Integer initBackupsToRetain() {
      if (backupsToRetainState == STATE_IN_PROGRESS_MARKER) {
        throw new IllegalStateException(describeCycle());
      }
      if (backupsToRetainState == STATE_UNINITIALIZED) {
        backupsToRetainState = STATE_IN_PROGRESS_MARKER;
        this.backupsToRetainValue = Objects.requireNonNull(ImmutableBackups.this.defaultBackupsToRetain(), "backupsToRetain");
        backupsToRetainState = STATE_INITIALIZED;
      }
      return this.backupsToRetainValue;
    }

    void setBackupsToRetain(Integer backupsToRetain) {
      this.backupsToRetainValue = backupsToRetain;
      backupsToRetainState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (emailNotificationState == STATE_IN_PROGRESS_MARKER) attributes.add("emailNotification");
      if (backupsToRetainState == STATE_IN_PROGRESS_MARKER) attributes.add("backupsToRetain");
      return "Cannot build Backups, attribute initializers form cycle " + attributes;
    }
  }

  private boolean defaultEmailNotification() {
    return Backups.super.getEmailNotification();
  }

  private Integer defaultBackupsToRetain() {
    return Backups.super.getBackupsToRetain();
  }

  @JsonProperty("emailNotification")
  @Override
  public boolean getEmailNotification() {
    LazyBackupsState state = lazyState;
    return state != null
        ? state.initEmailNotification()
        : this.emailNotification;
  }

  @JsonProperty("backupsToRetain")
  @Override
  public Integer getBackupsToRetain() {
    LazyBackupsState state = lazyState;
    return state != null
        ? state.initBackupsToRetain()
        : this.backupsToRetain;
  }

  /**
   * Schedule for backups.
   * @return the schedule
   */
  @JsonProperty("schedule")
  @Override
  public BackupSchedule getSchedule() {
    return schedule;
  }

  /**
   * Copy of the current immutable object by setting a <i>value</i> for the {@link Backups#getEmailNotification() emailNotification} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for emailNotification
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBackups withEmailNotification(boolean value) {
    if (this.emailNotification == value) return this;
    return new ImmutableBackups(value, this.backupsToRetain, this.schedule);
  }

  /**
   * Copy of the current immutable object by setting a <i>value</i> for the {@link Backups#getBackupsToRetain() backupsToRetain} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backupsToRetain
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBackups withBackupsToRetain(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "backupsToRetain");
    if (this.backupsToRetain.equals(newValue)) return this;
    return new ImmutableBackups(this.emailNotification, newValue, this.schedule);
  }

  /**
   * Copy of the current immutable object by setting a <i>value</i> for the {@link Backups#getSchedule() schedule} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schedule
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBackups withSchedule(BackupSchedule value) {
    if (this.schedule == value) return this;
    BackupSchedule newValue = Objects.requireNonNull(value, "schedule");
    return new ImmutableBackups(this.emailNotification, this.backupsToRetain, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBackups} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBackups
        && equalTo(0, (ImmutableBackups) another);
  }

  private boolean equalTo(int synthetic, ImmutableBackups another) {
    return emailNotification == another.emailNotification
        && backupsToRetain.equals(another.backupsToRetain)
        && schedule.equals(another.schedule);
  }

  /**
   * Computes a hash code from attributes: {@code emailNotification}, {@code backupsToRetain}, {@code schedule}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + com.google.common.primitives.Booleans.hashCode(emailNotification);
    h += (h << 5) + backupsToRetain.hashCode();
    h += (h << 5) + schedule.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Backups} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Backups")
        .omitNullValues()
        .add("emailNotification", emailNotification)
        .add("backupsToRetain", backupsToRetain)
        .add("schedule", schedule)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Backups", generator = "Immutables")
  static final class JsonBackups implements Backups {
    boolean emailNotification;
    boolean emailNotificationSet;
    @Nullable Integer backupsToRetain;
    @Nullable BackupSchedule schedule;
    @JsonProperty("emailNotification")
    public void setEmailNotification(boolean emailNotification) {
      this.emailNotification = emailNotification;
      this.emailNotificationSet = true;
    }
    @JsonProperty("backupsToRetain")
    public void setBackupsToRetain(Integer backupsToRetain) {
      this.backupsToRetain = backupsToRetain;
    }
    @JsonProperty("schedule")
    public void setSchedule(BackupSchedule schedule) {
      this.schedule = schedule;
    }
    @Override
    public boolean getEmailNotification() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getBackupsToRetain() { throw new UnsupportedOperationException(); }
    @Override
    public BackupSchedule getSchedule() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBackups fromJson(JsonBackups json) {
    BackupsBuilder builder = ImmutableBackups.builder();
    if (json.emailNotificationSet) {
      builder.setEmailNotification(json.emailNotification);
    }
    if (json.backupsToRetain != null) {
      builder.setBackupsToRetain(json.backupsToRetain);
    }
    if (json.schedule != null) {
      builder.setSchedule(json.schedule);
    }
    return builder.build();
  }


  /**
   * Creates an immutable copy of a {@link Backups} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Backups instance
   */
  public static ImmutableBackups copyOf(Backups instance) {
    if (instance instanceof ImmutableBackups) {
      return (ImmutableBackups) instance;
    }
    return ImmutableBackups.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBackups ImmutableBackups}.
   * <pre>
   * ImmutableBackups.builder()
   *    .setEmailNotification(boolean) // optional {@link Backups#getEmailNotification() emailNotification}
   *    .setBackupsToRetain(Integer) // optional {@link Backups#getBackupsToRetain() backupsToRetain}
   *    .setSchedule(BackupSchedule) // required {@link Backups#getSchedule() schedule}
   *    .build();
   * </pre>
   * @return A new ImmutableBackups builder
   */
  public static ImmutableBackups.BackupsBuilder builder() {
    return new ImmutableBackups.BackupsBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableBackups ImmutableBackups}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code BackupsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Backups", generator = "Immutables")
  @NotThreadSafe
  public static final class BackupsBuilder implements Backups.Builder {
    private static final long INIT_BIT_SCHEDULE = 0x1L;
    private static final long OPT_BIT_EMAIL_NOTIFICATION = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private boolean emailNotification;
    private @Nullable Integer backupsToRetain;
    private @Nullable BackupScheduleBuilder scheduleBuilder;

    private BackupsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Backups} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableBackups.BackupsBuilder from(Backups instance) {
      Objects.requireNonNull(instance, "instance");
      setEmailNotification(instance.getEmailNotification());
      setBackupsToRetain(instance.getBackupsToRetain());
      setSchedule(instance.getSchedule());
      return this;
    }

    /**
     * Initializes the value for the {@link Backups#getEmailNotification() emailNotification} attribute.
     * <p><em>If not set this attribute will have a default value as returned by the initializer of {@link Backups#getEmailNotification() emailNotification}.</em>
     * @param emailNotification The value for emailNotification
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("emailNotification")
    @CanIgnoreReturnValue
    public final ImmutableBackups.BackupsBuilder setEmailNotification(boolean emailNotification) {
      this.emailNotification = emailNotification;
      optBits |= OPT_BIT_EMAIL_NOTIFICATION;
      return this;
    }

    /**
     * Initializes the value for the {@link Backups#getBackupsToRetain() backupsToRetain} attribute.
     * <p><em>If not set this attribute will have a default value as returned by the initializer of {@link Backups#getBackupsToRetain() backupsToRetain}.</em>
     * @param backupsToRetain The value for backupsToRetain
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("backupsToRetain")
    @CanIgnoreReturnValue
    public final ImmutableBackups.BackupsBuilder setBackupsToRetain(Integer backupsToRetain) {
      this.backupsToRetain = Objects.requireNonNull(backupsToRetain, "backupsToRetain");
      return this;
    }

    /**
     * Initializes the value for the {@link Backups#getSchedule() schedule} attribute.
     * @param schedule The value for schedule 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("schedule")
    @CanIgnoreReturnValue
    public final ImmutableBackups.BackupsBuilder setSchedule(BackupSchedule schedule) {
      this.scheduleBuilder = new BackupScheduleBuilder(Objects.requireNonNull(schedule, "schedule"));
      initBits &= ~INIT_BIT_SCHEDULE;
      return this;
    }

    /**
     * Initializes the value for the {@link Backups#getSchedule() schedule} attribute.
     * @return a builder for {@link BackupSchedule}
     */
    @JsonProperty("schedule")
    public final BackupScheduleBuilder scheduleBuilder() {
      if (scheduleBuilder == null) {
        this.scheduleBuilder = new BackupScheduleBuilder(); 
      }
      initBits &= ~INIT_BIT_SCHEDULE;
      return scheduleBuilder;
    }

    @JsonProperty("schedule")
    @CanIgnoreReturnValue
    public final ImmutableBackups.BackupsBuilder setSchedule(BackupScheduleBuilder schedule) {
      this.scheduleBuilder = schedule;
      this.initBits &= ~INIT_BIT_SCHEDULE;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableBackups.BackupsBuilder clear() {
      initBits = 0x1L;
      optBits = 0;
      emailNotification = false;
      backupsToRetain = null;
      scheduleBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBackups ImmutableBackups}.
     * @return An immutable instance of Backups
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableBackups build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableBackups(this);
    }

    private boolean isEmailNotificationSet() {
      return (optBits & OPT_BIT_EMAIL_NOTIFICATION) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SCHEDULE) != 0) attributes.add("schedule");
      return "Cannot build Backups, some of required attributes are not set " + attributes;
    }

    private static @Nullable BackupSchedule scheduleOf(@Nullable BackupScheduleBuilder builder) {
      if (builder == null) return null;
      return builder.buildSchedule();
    }

    private static @Nullable BackupSchedule copyOfSchedule(@Nullable BackupSchedule value) {
      if (value == null) return null;
      return new BackupScheduleBuilder(value)
          .buildSchedule();
    }

    private static @Nullable BackupScheduleBuilder toScheduleBuilder(@Nullable BackupSchedule value) {
      if (value == null) return null;
      return new BackupScheduleBuilder(value);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  private static @Nullable BackupSchedule unwrapSchedule(@Nullable BackupScheduleBuilder builder) {
    if (builder == null) return null;
    return builder.buildSchedule();
  }

  private static @Nullable BackupSchedule copySchedule(@Nullable BackupSchedule value) {
    if (value == null) return null;
    return new BackupScheduleBuilder(value)
        .buildSchedule();
  }

  private static @Nullable BackupScheduleBuilder toScheduleBuilder(@Nullable BackupSchedule value) {
    if (value == null) return null;
    return new BackupScheduleBuilder(value);
  }
}
