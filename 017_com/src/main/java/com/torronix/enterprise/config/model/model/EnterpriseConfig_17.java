/*
 * Lays out a Develocity configuration schema as getters on an interface. An implementation must
 * provide the system password. It may leave backups, email, Network and EdgeConfig settings empty
 * through Optional. It inherits default values for the other settings from static factory calls.
 * Through BuildableValue and the nested Builder, the schema is bound to ImmutableEnterpriseConfig2
 * and ImmutableEnterpriseConfig2.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.AuthConfig;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig2;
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
public interface EnterpriseConfig_17
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_17, ImmutableEnterpriseConfig2, ImmutableEnterpriseConfig2.Builder> {

    /**
     * The only setting with no default and no Optional, so no implementation can leave it out.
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
     * The Auth_17 default comes from AuthConfig.defaultInstance(), a different factory name from
     * the getDefault calls used by the other defaults.
     */
    @Description("Configuration of Develocity authentication options")
    default Auth_17 getAuth() {
        return AuthConfig.defaultInstance();
    }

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

    /**
     * Typed EdgeConfig here and wrapped in Optional, so an unset edge section reads as empty.
     */
    @Description("Edge configuration")
    Optional<EdgeConfig> getEdge();

    /**
     * Overriding this in an implementation replaces the ImmutableAdvanced default entirely.
     */
    default Advanced getAdvanced() {
        return ImmutableAdvanced.getDefaultInstance();
    }

    /**
     * Only pins ValueBuilder to this interface and ImmutableEnterpriseConfig2.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_17, ImmutableEnterpriseConfig2.Builder> { }
}
