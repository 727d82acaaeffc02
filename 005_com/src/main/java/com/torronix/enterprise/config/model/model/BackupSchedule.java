/*
 * Models a backup schedule that Jackson reads as one of several concrete kinds, chosen by a "type"
 * property. Its builder starts without a kind and is narrowed with toDaily, toWeekly or toCron.
 * Each narrowing call gives ValueBuilderBase.subtype the same set of helpers, and buildSchedule
 * returns the finished value as a BackupSchedule.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(value = DailyBackupSchedule.class),
    @JsonSubTypes.Type(value = WeeklyBackupSchedule.class),
    @JsonSubTypes.Type(value = CronBackupSchedule.class),
})
public interface BackupSchedule {

    final class BackupScheduleBuilder extends ValueBuilderBase {
        public BackupScheduleBuilder() {}

        public BackupScheduleBuilder(BackupSchedule original) {
            super(original);
        }

        // Each switches this builder to a builder of the concrete schedule type
        public ImmutableDailyBackupSchedule.DailyBackupScheduleBuilder toDaily() {
            // The arguments are the target interface, its builder class, a factory for an empty
            // builder, a function that fills a builder from an existing schedule, and the build
            // step.
            return this.subtype(DailyBackupSchedule.class, ImmutableDailyBackupSchedule.DailyBackupScheduleBuilder.class, ImmutableDailyBackupSchedule::builder, schedule -> ImmutableDailyBackupSchedule.builder().from(schedule), ImmutableDailyBackupSchedule.DailyBackupScheduleBuilder::build);
        }
        public ImmutableWeeklyBackupSchedule.ImmutableWeeklyBackupScheduleBuilder toWeekly() {
            return this.subtype(WeeklyBackupSchedule.class, ImmutableWeeklyBackupSchedule.ImmutableWeeklyBackupScheduleBuilder.class, ImmutableWeeklyBackupSchedule::builder, schedule -> ImmutableWeeklyBackupSchedule.builder().from(schedule), ImmutableWeeklyBackupSchedule.ImmutableWeeklyBackupScheduleBuilder::build);
        }
        public ImmutableCronBackupSchedule.CronBackupScheduleBuilder toCron() {
            return this.subtype(CronBackupSchedule.class, ImmutableCronBackupSchedule.CronBackupScheduleBuilder.class, ImmutableCronBackupSchedule::builder, schedule -> ImmutableCronBackupSchedule.builder().from(schedule), ImmutableCronBackupSchedule.CronBackupScheduleBuilder::build);
        }

        /**
         * Casts the result of construct(), so a builder whose state produces anything other than a
         * schedule fails here with a ClassCastException.
         */
        public BackupSchedule buildSchedule() {
            return (BackupSchedule) construct();
        }
        @Override public Object buildObject() {
            return this.buildSchedule();
        }
    }
}
