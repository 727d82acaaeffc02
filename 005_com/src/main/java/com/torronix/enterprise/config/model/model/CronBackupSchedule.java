/*
 * Defines the schedule kind that runs backups according to a custom cron expression. It is
 * registered with BackupSchedule's subtypes and selected by "type":"cron".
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
@JsonTypeName("cron")
public interface CronBackupSchedule extends Buildable<CronBackupSchedule, ImmutableCronBackupSchedule, ImmutableCronBackupSchedule.CronBackupScheduleBuilder>, BackupSchedule {
    /**
     * The expression arrives as a JSON string, which Jackson turns into a CronExpression through
     * its delegating constructor.
     */
    @Description("Custom cron expression for backup time")
    CronExpression getExpression();

    interface Builder extends ConfigBuilder<CronBackupSchedule, ImmutableCronBackupSchedule.CronBackupScheduleBuilder> {}
}
