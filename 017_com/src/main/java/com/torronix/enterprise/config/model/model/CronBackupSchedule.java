/*
 * The BackupSchedule variant driven by a cron expression, recognised by Jackson under the type
 * name "cron", alongside the "daily" variant in DailyBackupSchedule.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CronBackupScheduleValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("cron")
public interface CronBackupSchedule extends
        BackupSchedule,
        BuildableValue<CronBackupSchedule, CronBackupScheduleValue, CronBackupScheduleValue.Builder> {
    /**
     * A CronExpression, a string wrapper whose PATTERN describes five space-separated fields
     * running from minutes to day of week.
     */
    @Description("Custom cron expression for backup time")
    CronExpression getExpression();

    interface Builder extends ValueBuilder<CronBackupSchedule, CronBackupScheduleValue.Builder> {}
}
