/*
 * Captures a Develocity configuration schema as interface accessors. Implementations must supply
 * the system password. Backups, email and Network_1 settings may be missing and are returned as
 * Optional. Help contact, maintenance time, Auth_5, BuildCache_1, BuildScans_2 and Advanced_4
 * default to values from static factories through default methods. BuildableValue and the nested
 * Builder tie the interface to ImmutableEnterpriseConfig3 and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced2;
import com.torronix.enterprise.edgenode.ImmutableAuth;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.BuildScanConfigWithStorage;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig3;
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
public interface EnterpriseConfig_6
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_6, ImmutableEnterpriseConfig3, ImmutableEnterpriseConfig3.Builder> {

    /**
     * The one getter with no default and no Optional, so an implementation cannot leave it unset.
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
    default Auth_5 getAuth() {
        return ImmutableAuth.getDefault();
    }

    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    /**
     * Returns an Optional, so callers must handle the case where no SMTP settings exist.
     */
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

    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced2.getDefaultInstance();
    }

    /**
     * Pins ValueBuilder to this interface and ImmutableEnterpriseConfig3.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_6, ImmutableEnterpriseConfig3.Builder> { }
}
