/*
 * Describes the Develocity configuration as a read-only interface of accessors. Only the system
 * password has no fallback, so every implementation must supply it. Backups, email, network and
 * edge settings may be left out and come back as Optional. Help contact, maintenance time, auth,
 * build cache, build scans and advanced settings fall back to values from static factories unless
 * an implementation overrides them. BuildableValue and the nested Builder tie this interface to
 * ImmutableEnterpriseConfig and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.AuthDefaults;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

/**
 * The generic arguments name this interface itself, then its implementing type, then that type's
 * builder, so ValueBuilder below must repeat the same builder type.
 */
@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_14
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_14, ImmutableEnterpriseConfig, ImmutableEnterpriseConfig.Builder> {

    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact getHelpContact() {
        return ImmutableHelpContact.getDefault();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        // TimeOfDay.fourAm applies only when the implementation leaves this method alone, and the
        // description reads the value as a UTC time.
        return TimeOfDay.fourAm;
    }

    @Description("Configuration of Develocity authentication options")
    default Auth_10 getAuth() {
        return AuthDefaults.getDefault();
    }

    /**
     * An empty Optional means no backup configuration was given, and unlike the defaulted
     * accessors no replacement object is supplied.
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
    Optional<Network_1> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig_2> getEdge();

    default Advanced getAdvanced() {
        // Has no @Description, unlike every other accessor in the interface.
        return ImmutableAdvanced.getDefaultInstance();
    }

    /**
     * Adds no members; it only fixes ValueBuilder's type parameters to this interface and
     * ImmutableEnterpriseConfig.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_14, ImmutableEnterpriseConfig.Builder> { }
}
