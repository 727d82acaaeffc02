/*
 * Describes a Develocity configuration schema with no network or edge accessors. It does carry an
 * optional set of additional trusted X.509 certificates. The system password is required. Backups,
 * email and additional trust are Optional and may be empty. Auth_2, BuildCache_1, BuildScans_1,
 * Advanced_1, help contact and maintenance time fall back to static factory defaults unless
 * overridden. BuildableValue and the nested Builder connect the interface to
 * ImmutableEnterpriseConfig5 and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ImmutableAdvancedJvmOptions;
import com.torronix.enterprise.edgenode.AuthDefaults2;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.BuildScanConfig;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig5;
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
public interface EnterpriseConfig_2
    extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_2, ImmutableEnterpriseConfig5, ImmutableEnterpriseConfig5.Builder> {

    /**
     * Has no default body and no Optional, so each implementation supplies it.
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
     * Empty when no extra certificates are configured, so callers must handle the empty case
     * before reading any certificate set.
     */
    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    default Advanced_1 getAdvanced() {
        return ImmutableAdvancedJvmOptions.getDefaultInstance();
    }

    /**
     * Binds ValueBuilder to this interface and ImmutableEnterpriseConfig5.Builder and adds nothing
     * else.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_2, ImmutableEnterpriseConfig5.Builder> { }
}
