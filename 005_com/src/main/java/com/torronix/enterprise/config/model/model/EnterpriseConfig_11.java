/*
 * Declares a configuration schema built through ImmutableEnterpriseConfig2 and its Builder. It has
 * the same getters and section types as EnterpriseConfig, except that advanced is Advanced_4. The
 * system password must be supplied, the other non-Optional getters fall back to preset instances,
 * and backups, email, network and edge are Optional.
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
public interface EnterpriseConfig_11 extends Buildable<EnterpriseConfig_11, ImmutableEnterpriseConfig2, ImmutableEnterpriseConfig2.Builder>, EnterpriseOptionsMarker {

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
     * Network and edge are separate Optional sections, so either can be set without the other.
     */
    @Description("Network configuration")
    Optional<Network> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig> getEdge();

    /**
     * The fallback is ImmutableAdvanced4.getInstance(), as in EnterpriseConfig_10 and
     * EnterpriseConfig_6.
     */
    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced4.getInstance();
    }

    /**
     * The builder named here is also the third Buildable parameter, so both views refer to one
     * builder type.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_11, ImmutableEnterpriseConfig2.Builder> { }
}
