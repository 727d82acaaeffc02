/*
 * Declares a configuration schema built through ImmutableEnterpriseConfig3 and its
 * EnterpriseConfigBuilder. The system password must be supplied. Help contact, maintenance time,
 * auth, build cache, build scans and advanced have default-method fallbacks, while backups, email
 * and additional trust certificates are Optional. Several section types carry a suffix, such as
 * HelpContact_1, Auth_1 and EmailConfig_1, so its sections are distinct types from those in
 * EnterpriseConfig.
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
public interface EnterpriseConfig_1 extends Buildable<EnterpriseConfig_1, ImmutableEnterpriseConfig3, ImmutableEnterpriseConfig3.EnterpriseConfigBuilder>, EnterpriseOptionsMarker {

    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact_1 getHelpContact() {
        // Its fallback comes from empty(), where the other schemas' help contact uses
        // getDefaultInstance().
        return ImmutableHelpContact2.empty();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        return TimeOfDay.FOUR_AM;
    }

    @Description("Configuration of Develocity authentication options")
    default Auth_1 getAuth() {
        return ImmutableAuth2.getDefaultInstance();
    }

    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    @Description("SMTP configuration for notifications")
    Optional<EmailConfig_1> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache_1 getBuildCache() {
        return ImmutableBuildCache1.defaultInstance();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans_1 getBuildScans() {
        // The fallback is built by BuildScanSettings, yet the declared type stays BuildScans_1.
        return BuildScanSettings.getDefaultInstance();
    }

    /**
     * This schema has no network or edge section; this certificate set is its extra Optional part.
     */
    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    default Advanced_1 getAdvanced() {
        return ImmutableAdvanced1.getDefault();
    }

    /**
     * Refers to the same EnterpriseConfigBuilder that is given to Buildable.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_1, ImmutableEnterpriseConfig3.EnterpriseConfigBuilder> { }
}
