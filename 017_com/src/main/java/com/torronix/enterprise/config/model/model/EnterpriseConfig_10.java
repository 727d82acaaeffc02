/*
 * Defines a top-level configuration schema built through
 * ImmutableEnterpriseConfig.EnterpriseConfigBuilder rather than a type named Builder. The system
 * password must be supplied. Backups, email, network (Network_1) and edge (EdgeConfig_2) are
 * Optional. The other sections come from default methods that return default instances, including
 * a legacy object storage section that appears in none of the sibling schemas here.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableAdvanced2;
import com.torronix.enterprise.edgenode.ImmutableAuth2;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.ImmutableLegacyObjectStorage;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_10 extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_10, ImmutableEnterpriseConfig, ImmutableEnterpriseConfig.EnterpriseConfigBuilder> {
    /**
     * Abstract and not Optional, so every implementation must supply a value.
     */
    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact getHelpContact() {
        return ImmutableHelpContact.getDefaultInstance();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        return TimeOfDay.fourAm;
    }

    @Description("Configuration of Develocity authentication options")
    default Auth_9 getAuth() {
        // The default comes from ImmutableAuth2 but is typed as Auth_9.
        return ImmutableAuth2.getDefaultInstance();
    }

    /**
     *
     * @return optional backups section
     */
    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    /**
     *
     * @return Optional email configuration
     */
    @Description("SMTP configuration for notifications")
    Optional<EmailConfig> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache getBuildCache() {
        return ImmutableBuildCache.getDefault();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans getBuildScans() {
        return ImmutableBuildScans.getDefaultInstance();
    }

    @Description("Object Storage configuration")
    default LegacyObjectStorage getLegacyObjectStorage() {
        return ImmutableLegacyObjectStorage.getDefaultInstance();
    }

    @Description("Network configuration")
    Optional<Network_1> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig_2> getEdge();

    /**
     * Typed as Advanced_4 and built from ImmutableAdvanced2, and it carries no Description
     * annotation.
     */
    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced2.getDefaultInstance();
    }

    /**
     * The builder type is EnterpriseConfigBuilder, the same one named as the third type argument
     * of BuildableValue above.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_10, ImmutableEnterpriseConfig.EnterpriseConfigBuilder> {}

}
