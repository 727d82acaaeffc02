/*
 * Declares a configuration schema built through ImmutableEnterpriseConfig4 and its Builder. Apart
 * from the required system password, help contact, maintenance time, auth, build cache, build
 * scans and advanced return fallback instances from default methods, and backups, email and
 * additional trust are Optional. It pairs the plain HelpContact and EmailConfig types with
 * suffixed ones such as Auth_2, BuildCache_1, BuildScans_1 and Advanced_1.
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
public interface EnterpriseConfig_2 extends Buildable<EnterpriseConfig_2, ImmutableEnterpriseConfig4, ImmutableEnterpriseConfig4.Builder>, EnterpriseOptionsMarker {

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
    default Auth_2 getAuth() {
        // Auth_2 falls back to ImmutableAuth3.getDefaultInstance(); EnterpriseConfig_3 shares this
        // auth type.
        return ImmutableAuth3.getDefaultInstance();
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
    default BuildScans_1 getBuildScans() {
        return BuildScanSettings.getDefaultInstance();
    }

    /**
     * No network or edge section exists in this schema; this Optional certificate set is its extra
     * section.
     */
    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    default Advanced_1 getAdvanced() {
        return ImmutableAdvanced1.getDefault();
    }

    /**
     * Same builder type as the third Buildable parameter.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_2, ImmutableEnterpriseConfig4.Builder> { }
}
