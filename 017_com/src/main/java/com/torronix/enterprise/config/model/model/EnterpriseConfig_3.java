/*
 * Expresses a Develocity configuration schema as interface getters, with an optional extra
 * certificate set and no network or edge accessors. The system password must come from the
 * implementation. Backups, email and additional trust are Optional. Help contact, maintenance
 * time, Auth_2, BuildCache_1, BuildScans_1 and Advanced_2 each return a factory default unless
 * overridden. The generic arguments on BuildableValue and on Builder link it to
 * ImmutableEnterpriseConfig6 and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvancedJvmOptions2;
import com.torronix.enterprise.edgenode.AuthDefaults2;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.BuildScanConfig;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig6;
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
public interface EnterpriseConfig_3
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_3, ImmutableEnterpriseConfig6, ImmutableEnterpriseConfig6.Builder> {

    /**
     * Required: without a default method or Optional, every implementing type must return a
     * HashedSecret.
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
    default Auth_2 getAuth() {
        // Default Auth_2 comes from AuthDefaults2.getDefault() and applies only when the
        // implementation does not override this method.
        return AuthDefaults2.getDefault();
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
    default BuildScans_1 getBuildScans() { return BuildScanConfig.getDefaultInstance(); }

    /**
     * An empty Optional means no additional certificates, so callers must not assume a value is
     * present.
     */
    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    default Advanced_2 getAdvanced() {
        return ImmutableAdvancedJvmOptions2.getDefaultInstance();
    }

    /**
     * Fixes ValueBuilder's parameters to this schema and ImmutableEnterpriseConfig6.Builder.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_3, ImmutableEnterpriseConfig6.Builder> { }
}
