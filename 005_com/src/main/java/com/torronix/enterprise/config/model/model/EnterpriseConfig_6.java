/*
 * Declares a configuration schema built through ImmutableEnterpriseConfig7 and its Builder. It has
 * the same getters as EnterpriseConfig_5, with auth as Auth_5 and advanced as Advanced_4. The
 * system password has no fallback, the six defaulted sections return preset instances, and
 * backups, email and network are Optional.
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
public interface EnterpriseConfig_6 extends Buildable<EnterpriseConfig_6, ImmutableEnterpriseConfig7, ImmutableEnterpriseConfig7.Builder>, EnterpriseOptionsMarker {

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
    default Auth_5 getAuth() {
        // Auth_5 falls back to ImmutableAuth6.defaultInstance().
        return ImmutableAuth6.defaultInstance();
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
        // Shares BuildScans_2 and its BuildScanSettingsWithStorage fallback with
        // EnterpriseConfig_5.
        return BuildScanSettingsWithStorage.getDefaultInstance();
    }

    /**
     * Network is present but edge is not, unlike EnterpriseConfig, EnterpriseConfig_10 and
     * EnterpriseConfig_11.
     */
    @Description("Network configuration")
    Optional<Network> getNetwork();

    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced4.getInstance();
    }

    /**
     * Refers to the ImmutableEnterpriseConfig7.Builder also given to Buildable.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_6, ImmutableEnterpriseConfig7.Builder> { }
}
