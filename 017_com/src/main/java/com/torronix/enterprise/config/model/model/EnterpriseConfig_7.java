/*
 * Describes a Develocity configuration schema that adds project and object-storage sections to the
 * usual getters. The system password must be provided. Backups, email and Network_1 settings are
 * Optional. Help contact, maintenance time, Auth_6, projects, BuildCache_1, build scans, object
 * storage and Advanced_4 each fall back to a static factory default unless overridden.
 * BuildableValue and the nested Builder link the interface to ImmutableEnterpriseConfig9 and its
 * Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvanced2;
import com.torronix.enterprise.edgenode.AuthDefaults5;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig9;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.ImmutableObjectStorage;
import com.torronix.enterprise.edgenode.ImmutableProjects;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_7
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_7, ImmutableEnterpriseConfig9, ImmutableEnterpriseConfig9.Builder> {

    /**
     * Neither defaulted nor Optional, so every implementation must return a HashedSecret.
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
    default Auth_6 getAuth() {
        return AuthDefaults5.getDefault();
    }

    @Description("Configuration of project related options")
    default Projects getProjects() {
        return ImmutableProjects.defaultInstance();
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
    default BuildScans getBuildScans() {
        return ImmutableBuildScans.getDefault();
    }

    @Description("Object Storage configuration")
    default ObjectStorage getObjectStorage() {
        return ImmutableObjectStorage.getDefault();
    }

    /**
     * An unset network section reads as an empty Optional, with no substitute value.
     */
    @Description("Network configuration")
    Optional<Network_1> getNetwork();

    default Advanced_4 getAdvanced() {
        return ImmutableAdvanced2.getDefaultInstance();
    }

    /**
     * Fixes ValueBuilder's parameters to this schema and ImmutableEnterpriseConfig9.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_7, ImmutableEnterpriseConfig9.Builder> { }
}
