/*
 * Declares the top-level settings schema as an interface whose accessors are the configuration
 * properties, each except getAdvanced tagged with a @Description text. Accessors with a body
 * supply a fallback value, mostly a shared default instance from the matching Immutable* type.
 * Optional accessors may be absent. Buildable binds the interface to ImmutableEnterpriseConfig_7
 * and its Builder, and the nested Builder ties the same pair to ConfigBuilder.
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
public interface EnterpriseConfig_7 extends Buildable<EnterpriseConfig_7, ImmutableEnterpriseConfig_7, ImmutableEnterpriseConfig_7.Builder>, EnterpriseOptionsMarker {

    /**
     * Abstract and not Optional, so every implementation must supply the hashed system password
     * itself; no fallback exists.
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
    default Auth_6 getAuth() {
        // The declared type is Auth_6 while the fallback is the ImmutableAuth7 default, so callers
        // only see it through the Auth_6 view.
        return ImmutableAuth7.getDefaultInstance();
    }

    @Description("Configuration of project related options")
    default Projects getProjects() {
        return ImmutableProjects.getDefaultInstance();
    }

    /**
     * Backups, email and network are Optional, so a missing section surfaces as Optional.empty()
     * instead of a default instance.
     */
    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    @Description("SMTP configuration for notifications")
    Optional<EmailConfig> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache_1 getBuildCache() {
        return ImmutableBuildCache1.defaultInstance();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans getBuildScans() {
        return ImmutableBuildScans.defaultInstance();
    }

    @Description("Object Storage configuration")
    default ObjectStorage getObjectStorage() {
        return ImmutableObjectStorage.getDefaultInstance();
    }

    @Description("Network configuration")
    Optional<Network> getNetwork();

    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced4.getInstance();
    }

    /**
     * Adds no members; builder behaviour comes from ConfigBuilder and
     * ImmutableEnterpriseConfig_7.Builder.
     */
    interface Builder extends ConfigBuilder<EnterpriseConfig_7, ImmutableEnterpriseConfig_7.Builder> {
    }

}
