/*
 * Defines a Develocity configuration schema as an interface of getters whose values come from
 * three sources. The system password is abstract and must be provided. Backups, email, Network_2
 * and EdgeConfig_2 settings are optional and may be empty. The remaining settings return defaults
 * from static factory methods. The type parameters on BuildableValue and on the nested Builder
 * link the schema to ImmutableEnterpriseConfig1 and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.AuthDefaults;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig1;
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
public interface EnterpriseConfig_15
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_15, ImmutableEnterpriseConfig1, ImmutableEnterpriseConfig1.Builder> {

    /**
     * Neither a default body nor an Optional wrapper, so an implementation that omits it does not
     * compile.
     */
    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact getHelpContact() {
        return ImmutableHelpContact.getDefault();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        // Callers get the shared constant TimeOfDay.fourAm, meant as a UTC time, unless an
        // implementation returns something else.
        return TimeOfDay.fourAm;
    }

    @Description("Configuration of Develocity authentication options")
    default Auth_10 getAuth() {
        return AuthDefaults.getDefault();
    }

    @Description("Automatic backup configuration")
    Optional<Backups> getBackups();

    /**
     * Returns an Optional, so callers must handle the empty case when no SMTP settings were
     * configured.
     */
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

    /**
     * Typed Network_2; the builder and implementation must agree on this same type.
     */
    @Description("Network configuration")
    Optional<Network_2> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig_2> getEdge();

    default Advanced getAdvanced() {
        return ImmutableAdvanced.getDefaultInstance();
    }

    /**
     * Only binds ValueBuilder to this schema and ImmutableEnterpriseConfig1.Builder, matching the
     * third BuildableValue argument.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_15, ImmutableEnterpriseConfig1.Builder> { }
}
