/*
 * Declares the top-level settings schema as an interface of described accessors. Accessors with a
 * body return fallback values, the Optional ones may be absent, and getSystemPassword has neither.
 * Authentication is typed Auth_8, with its fallback built by ImmutableAuth9.empty() rather than a
 * default-instance factory. Buildable and the nested Builder bind the interface to
 * ImmutableEnterpriseConfig_9 and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@ApiDto
@Description("Develocity configuration schema")
@Keep
public interface EnterpriseConfig_9 extends Buildable<EnterpriseConfig_9, ImmutableEnterpriseConfig_9, ImmutableEnterpriseConfig_9.Builder>, EnterpriseOptionsMarker {

    /**
     * Required: abstract and not Optional, so a value must be provided for every instance.
     */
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
    default Auth_8 getAuth() {
        // The fallback comes from empty(), so an unset auth section yields whatever that factory
        // treats as an empty Auth_8.
        return ImmutableAuth9.empty();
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

    @Description("Object Storage configuration")
    default LegacyObjectStorage getLegacyObjectStorage() {
        return ImmutableLegacyObjectStorage.defaultInstance();
    }

    @Description("Network configuration")
    Optional<Network> getNetwork();

    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced4.getInstance();
    }

    /**
     * Adds no members; it only fixes the generic parameters of ConfigBuilder.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_9, ImmutableEnterpriseConfig_9.Builder> {
    }
}
