/*
 * Declares a configuration schema built through EnterpriseConfigValue2 and its Builder. The system
 * password must be supplied. Help contact, maintenance time, auth, build cache, build scans and
 * advanced return fallback instances from default methods, and backups, email and network are
 * Optional. There is neither an edge section nor an additional trust section.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ApiDto
@Description("Develocity configuration schema")
public interface EnterpriseConfig_5 extends Buildable<EnterpriseConfig_5, EnterpriseConfigValue2, EnterpriseConfigValue2.Builder>, EnterpriseOptionsMarker {

    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact getHelpContact() {
        return ImmutableHelpContact.getDefaultInstance();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        return TimeOfDay.FOUR_AM;
    }

    @Description("Configuration of Develocity authentication options")
    default Auth_4 getAuth() {
        // Auth_4, with its fallback from ImmutableAuth5.getInstance(), is a type only this schema
        // uses.
        return ImmutableAuth5.getInstance();
    }

    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    @Description("SMTP configuration for notifications")
    Optional<EmailConfig> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache_1 getBuildCache() {
        return ImmutableBuildCache1.defaultInstance();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans_2 getBuildScans() {
        // BuildScans_2 takes its fallback from BuildScanSettingsWithStorage, a type
        // EnterpriseConfig_6 shares.
        return BuildScanSettingsWithStorage.getDefaultInstance();
    }

    @Description("Network configuration")
    Optional<Network> getNetwork();

    /**
     * Advanced_3, used by no other schema here, defaults through ImmutableAdvanced3.getDefault().
     */
    default Advanced_3 getAdvanced() {
        return ImmutableAdvanced3.getDefault();
    }

    interface Builder extends ConfigBuilder<EnterpriseConfig_5, EnterpriseConfigValue2.Builder> { }
}
