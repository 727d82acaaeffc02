/*
 * Declares the top-level configuration schema, built through ImmutableEnterpriseConfig and its
 * builder. The system password is the only getter that is neither defaulted nor Optional, so every
 * implementation must supply it. Help contact, maintenance time, auth, build cache, build scans
 * and advanced fall back to preset instances through default methods. Backups, email, network and
 * edge are Optional, with no fallback here.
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
public interface EnterpriseConfig extends Buildable<EnterpriseConfig, ImmutableEnterpriseConfig, ImmutableEnterpriseConfig.ImmutableEnterpriseConfigBuilder>, EnterpriseOptionsMarker {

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

    /**
     * Typed as EmailConfig, whose builder type differs from that of EmailConfig_1, so the two
     * cannot stand in for each other here.
     */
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

    @Description("Network configuration")
    Optional<Network> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig> getEdge();

    default Advanced getAdvanced() {
        return ImmutableAdvanced.getDefault();
    }

    /**
     * Names the same builder type as the Buildable parameters above.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig, ImmutableEnterpriseConfig.ImmutableEnterpriseConfigBuilder> { }
}
