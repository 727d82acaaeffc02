/*
 * Shapes a Develocity configuration schema as read-only getters. The system password is mandatory.
 * Backups, email and Network_1 settings are Optional and may be empty. Help contact, maintenance
 * time, Auth_4, BuildCache_1, BuildScans_2 and Advanced_3 come from static factories through
 * default methods unless overridden. There are no edge or additional-trust accessors. The schema
 * is linked to ImmutableEnterpriseConfig8 and its Builder through the generic arguments of
 * BuildableValue and the nested Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced3;
import com.torronix.enterprise.edgenode.AuthDefaults4;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.BuildScanConfigWithStorage;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig8;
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
public interface EnterpriseConfig_5
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_5, ImmutableEnterpriseConfig8, ImmutableEnterpriseConfig8.Builder> {

    /**
     * Abstract and unwrapped, so each implementation must provide it.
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

    @Description("Configuration of Develocity authentication options")
    default Auth_4 getAuth() {
        // The Auth_4 default is fetched with AuthDefaults4.getInstance() rather than a getDefault
        // call.
        return AuthDefaults4.getInstance();
    }

    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    @Description("SMTP configuration for notifications")
    Optional<EmailConfig> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache_1 getBuildCache() {
        return ImmutableBuildCacheSsl.getDefault();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans_2 getBuildScans() {
        return BuildScanConfigWithStorage.getDefaultInstance();
    }

    @Description("Network configuration")
    Optional<Network_1> getNetwork();

    default Advanced_3 getAdvanced() {
        return ImmutableAdvanced3.getDefaultInstance();
    }

    /**
     * Only binds ValueBuilder to this schema and ImmutableEnterpriseConfig8.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_5, ImmutableEnterpriseConfig8.Builder> { }
}
