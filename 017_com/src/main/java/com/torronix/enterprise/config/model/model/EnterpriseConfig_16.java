/*
 * Models the Develocity configuration as an accessor-only interface. The system password is
 * mandatory. Backups, email, Network and EdgeConfig_2 settings are wrapped in Optional and may be
 * absent. Help contact, maintenance time, Auth_16, build cache, build scans and advanced settings
 * have default method bodies that call static factories. The schema is tied to
 * ImmutableEnterpriseConfig4 and its Builder through the generic arguments of BuildableValue and
 * of the nested Builder interface.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.AuthDefaults7;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig4;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_16
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_16, ImmutableEnterpriseConfig4, ImmutableEnterpriseConfig4.Builder> {

    /**
     * Abstract and not Optional, so every implementation has to return a HashedSecret itself.
     */
    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact getHelpContact() {
        return ImmutableHelpContact.getDefault();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        return TimeOfDay.fourAm;
    }

    /**
     * Returns Auth_16 and takes its default from AuthDefaults7.getDefault(); the factory's return
     * type must stay compatible with Auth_16.
     */
    @Description("Configuration of Develocity authentication options")
    default Auth_16 getAuth() {
        return AuthDefaults7.getDefault();
    }

    /**
     * Empty when no automatic backup configuration was set; no fallback object is substituted.
     */
    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    @Description("SMTP configuration for notifications")
    Optional<EmailConfig> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache getBuildCache() {
        return ImmutableBuildCache.getDefault();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans getBuildScans() {
        return ImmutableBuildScans.getDefault();
    }

    @Description("Network configuration")
    Optional<Network> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig_2> getEdge();

    default Advanced getAdvanced() {
        return ImmutableAdvanced.getDefaultInstance();
    }

    /**
     * Declares nothing; it fixes ValueBuilder's parameters to this schema and
     * ImmutableEnterpriseConfig4.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_16, ImmutableEnterpriseConfig4.Builder> { }
}
