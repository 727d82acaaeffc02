/*
 * Declares a configuration schema built through EnterpriseConfigValue and its Builder. Only the
 * system password lacks both a default and an Optional wrapper. Help contact, maintenance time,
 * auth, build cache, build scans, legacy object storage and advanced return preset instances from
 * default methods, and backups, email, network and edge are Optional. A default method can be
 * overridden, so these fallbacks apply only where an implementation does not override them.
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
public interface EnterpriseConfig_10 extends Buildable<EnterpriseConfig_10, EnterpriseConfigValue, EnterpriseConfigValue.Builder>, EnterpriseOptionsMarker {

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
    default Auth getAuth() {
        return ImmutableAuth.empty();
    }

    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    @Description("SMTP configuration for notifications")
    Optional<EmailConfig> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache getBuildCache() {
        return ImmutableBuildCache.defaultInstance();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans getBuildScans() {
        return ImmutableBuildScans.defaultInstance();
    }

    /**
     * This is the one section here that EnterpriseConfig lacks; it defaults to
     * ImmutableLegacyObjectStorage.defaultInstance().
     */
    @Description("Object Storage configuration")
    default LegacyObjectStorage getLegacyObjectStorage() {
        return ImmutableLegacyObjectStorage.defaultInstance();
    }

    @Description("Network configuration")
    Optional<Network> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig> getEdge();

    /**
     * This is Advanced_4, where EnterpriseConfig uses Advanced; the value comes from
     * getInstance().
     */
    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced4.getInstance();
    }

    /**
     * Names the same builder type as the Buildable parameters.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_10, EnterpriseConfigValue.Builder> { }
}
