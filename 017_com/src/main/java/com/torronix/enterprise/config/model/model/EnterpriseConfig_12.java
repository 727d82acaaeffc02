/*
 * Defines a top-level configuration schema built through ImmutableEnterpriseConfig_12.Builder.
 * Only the system password must be supplied, while backups, email, network (Network_1) and edge
 * (EdgeConfig_1) are Optional. Help contact, maintenance time, auth, build cache, build scans and
 * advanced settings have default methods that return default instances. Apart from its builder, it
 * differs from EnterpriseConfig_13 only in using EdgeConfig_1 for the edge section.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.ImmutableAuth2;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig_12;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_12 extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_12, ImmutableEnterpriseConfig_12, ImmutableEnterpriseConfig_12.Builder> {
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

    @Description("Network configuration")
    Optional<Network_1> getNetwork();

    /**
     * Typed as EdgeConfig_1, whereas EnterpriseConfig_13 uses EdgeConfig_2.
     */
    @Description("Edge configuration")
    Optional<EdgeConfig_1> getEdge();

    /**
     * Uses the plain Advanced type with ImmutableAdvanced, where EnterpriseConfig_11 uses
     * Advanced_4, and it carries no Description annotation.
     */
    default Advanced getAdvanced() {
        return ImmutableAdvanced.getDefaultInstance();
    }

    /**
     * Bound to ImmutableEnterpriseConfig_12.Builder, matching the third type argument of
     * BuildableValue above.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_12, ImmutableEnterpriseConfig_12.Builder> {}

}
