/*
 * Describes a weekly backup as a day of the week plus a time of day, both in UTC. It is a
 * BackupSchedule subtype that Jackson names weekly.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.time.DayOfWeek;

@Keep
@ApiDto
@JsonTypeName("weekly")
public interface WeeklyBackupSchedule extends Buildable<WeeklyBackupSchedule, ImmutableWeeklyBackupSchedule, ImmutableWeeklyBackupSchedule.ImmutableWeeklyBackupScheduleBuilder>,
                                              BackupSchedule {

    /**
     * TimeOfDay limits this to HH:mm from 00:00 to 23:59 when it is read from JSON.
     */
    @Description("Time (in UTC) to perform the backup")
    TimeOfDay getTimeOfDay();

    /**
     * Uses the java.time DayOfWeek enum, so JSON gives names such as MONDAY.
     */
    @Description("Day (in UTC) to perform the backup")
    DayOfWeek getDayOfWeek();

    interface WeeklyBackupScheduleBuilder extends ConfigBuilder<WeeklyBackupSchedule, ImmutableWeeklyBackupSchedule.ImmutableWeeklyBackupScheduleBuilder> {}

}
