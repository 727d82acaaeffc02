/*
 * The BackupSchedule variant that runs at one fixed time each day, which Jackson tells apart from
 * the cron variant by the type name "daily".
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.DailyBackupScheduleValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("daily")
public interface DailyBackupSchedule extends
        BackupSchedule,
        BuildableValue<DailyBackupSchedule, DailyBackupScheduleValue, DailyBackupScheduleValue.Builder> {
    /**
     * A TimeOfDay is the only setting, so this variant offers no choice of particular days or
     * weekdays.
     */
    @Description("Time (in UTC) to perform the backup")
    TimeOfDay getTimeOfDay();

    interface Builder extends ValueBuilder<DailyBackupSchedule, DailyBackupScheduleValue.Builder> {}
}
