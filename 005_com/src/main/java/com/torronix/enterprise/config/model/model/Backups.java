/*
 * Holds the backup settings: email notification on completion, how many old backups to keep, and
 * the schedule that decides when backups run.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

@Keep
@ApiDto
public interface Backups extends Buildable<Backups, ImmutableBackups, ImmutableBackups.BackupsBuilder> {
    int DEFAULT_BACKUPS_TO_RETAIN = 2;

    @Description("Send an email when backup is complete")
    default boolean getEmailNotification() { return false; }

    @Min(1)
    @Description("How many old backups to keep")
    default Integer getBackupsToRetain() { return DEFAULT_BACKUPS_TO_RETAIN; }

    /**
     * Unlike the two settings above, the schedule has no default body, so its value always comes
     * from the builder or JSON.
     */
    BackupSchedule getSchedule();

    interface Builder extends ConfigBuilder<Backups, ImmutableBackups.BackupsBuilder> {}
}
