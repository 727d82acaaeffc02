/*
 * Lays out a Develocity configuration schema whose storage section is typed LegacyObjectStorage.
 * The system password is required. Backups, email and Network_1 settings are Optional and may be
 * empty. Help contact, maintenance time, Auth_7, build cache, build scans, legacy object storage
 * and Advanced_4 come from static factory defaults through default methods. The nested Builder and
 * the BuildableValue arguments bind the schema to ImmutableEnterpriseConfig10 and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced2;
import com.torronix.enterprise.edgenode.AuthDefaults6;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig10;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.ImmutableLegacyObjectStorage;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_8
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_8, ImmutableEnterpriseConfig10, ImmutableEnterpriseConfig10.Builder> {

    /**
     * Abstract and unwrapped, so no implementation can leave it out.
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
    default Auth_7 getAuth() {
        // Auth_7 default from AuthDefaults6.getDefault(); an override replaces the whole auth
        // section.
        return AuthDefaults6.getDefault();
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

    /**
     * The accessor is named getLegacyObjectStorage and returns LegacyObjectStorage, even though
     * its description text says only Object Storage.
     */
    @Description("Object Storage configuration")
    default LegacyObjectStorage getLegacyObjectStorage() {
        // Always yields a value, supplied by ImmutableLegacyObjectStorage.getDefault() when the
        // implementation does not override it.
        return ImmutableLegacyObjectStorage.getDefault();
    }

    @Description("Network configuration")
    Optional<Network_1> getNetwork();

    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced2.getDefaultInstance();
    }

    /**
     * Only binds ValueBuilder to this interface and ImmutableEnterpriseConfig10.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_8, ImmutableEnterpriseConfig10.Builder> { }
}
