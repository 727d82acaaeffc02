/*
 * Defines a top-level configuration schema that builds through ImmutableEnterpriseConfig_1.Builder
 * and mostly uses the _1 variants of help contact, auth, email, build cache, build scans and
 * advanced types. The system password must be supplied, and backups, email and additional trust
 * are Optional. The other sections have default methods that return default instances. Unlike
 * EnterpriseConfig, it has no network or edge section and instead carries an optional
 * X509CertificateSet.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableAdvancedJvmOptions;
import com.torronix.enterprise.edgenode.ImmutableAuth_1;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfig_1;
import com.torronix.enterprise.edgenode.ImmutableHelpContact_1;
import com.torronix.enterprise.edgenode.BuildScanConfig;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig_1 extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig_1, ImmutableEnterpriseConfig_1, ImmutableEnterpriseConfig_1.Builder> {
    /**
     * Abstract and not Optional, so every implementation must supply a value.
     */
    @Description("The password for the system user")
    HashedSecret getSystemPassword();

    @Description("Who users should contact if they have a problem")
    default HelpContact_1 getHelpContact() {
        return ImmutableHelpContact_1.getDefaultInstance();
    }

    @Description("Which time (UTC) should retention-cleanup be performed")
    default TimeOfDay getDailyMaintenanceTime() {
        return TimeOfDay.fourAm;
    }

    @Description("Configuration of Develocity authentication options")
    default Auth_1 getAuth() {
        return ImmutableAuth_1.getDefaultInstance();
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
    Optional<EmailConfig_1> getEmail();

    @Description("Configuration specific to the build cache app")
    default BuildCache_1 getBuildCache() {
        // The BuildCache_1 default is taken from ImmutableBuildCacheSsl.getDefault().
        return ImmutableBuildCacheSsl.getDefault();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans_1 getBuildScans() {
        // The build scans default comes from BuildScanConfig, not from a type with the Immutable
        // prefix.
        return BuildScanConfig.getDefaultInstance();
    }

    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    /**
     * Carries no Description annotation, unlike the other members.
     */
    default Advanced_1 getAdvanced() {
        return ImmutableAdvancedJvmOptions.getDefaultInstance();
    }

    /**
     * Bound to ImmutableEnterpriseConfig_1.Builder, matching the third type argument of
     * BuildableValue above.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig_1, ImmutableEnterpriseConfig_1.Builder> {}

}
