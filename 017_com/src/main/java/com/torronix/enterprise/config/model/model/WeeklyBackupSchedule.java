/*
 * Describes a backup schedule that repeats once a week, on a given day of the week at a given time
 * of day, with both read as UTC. It is a BackupSchedule subtype registered under the Jackson type
 * name "weekly". Neither getter has a default.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.WeeklyBackupScheduleImpl;
import com.torronix.obfuscation.Keep;

import java.time.DayOfWeek;

@Keep
@ValueStyle
@JsonTypeName("weekly")
public interface WeeklyBackupSchedule extends BackupSchedule, BuildableValue<WeeklyBackupSchedule, WeeklyBackupScheduleImpl, WeeklyBackupScheduleImpl.WeeklyBackupScheduleBuilder> {

    /**
     * Through TimeOfDay the time is held to whole minutes on a 24-hour clock.
     */
    @Description("Time (in UTC) to perform the backup")
    TimeOfDay getTimeOfDay();

    @Description("Day (in UTC) to perform the backup")
    DayOfWeek getDayOfWeek();

    interface Builder extends ValueBuilder<WeeklyBackupSchedule, WeeklyBackupScheduleImpl.WeeklyBackupScheduleBuilder> {}
}
