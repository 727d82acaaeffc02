/*
 * Defines the schedule kind that runs a backup once a day at a given time, selected by
 * "type":"daily".
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@JsonTypeName("daily")
public interface DailyBackupSchedule extends Buildable<DailyBackupSchedule, ImmutableDailyBackupSchedule, ImmutableDailyBackupSchedule.DailyBackupScheduleBuilder>, BackupSchedule {
    /**
     * The description states that the time is read as UTC, not as the server's local zone.
     */
    @Description("Time (in UTC) to perform the backup")
    TimeOfDay getTimeOfDay();

    interface Builder extends ConfigBuilder<DailyBackupSchedule, ImmutableDailyBackupSchedule.DailyBackupScheduleBuilder> {}
}
