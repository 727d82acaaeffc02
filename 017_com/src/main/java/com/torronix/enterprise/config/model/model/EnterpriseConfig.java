/*
 * Defines the top-level configuration schema as a buildable value, built through
 * ImmutableEnterpriseConfigDefault.Builder. The system password is abstract and not Optional.
 * Backups, email, network and edge are Optional sections that may be absent. Help contact,
 * maintenance time, auth, build cache, build scans and advanced settings have default methods that
 * return default instances unless an implementation overrides them.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.EnterpriseConfigBase;
import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.ImmutableAuth;
import com.torronix.enterprise.edgenode.ImmutableBuildCache;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.ImmutableEnterpriseConfigDefault;
import com.torronix.enterprise.edgenode.ImmutableHelpContact;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description("Develocity configuration schema")
public interface EnterpriseConfig extends EnterpriseConfigBase, BuildableValue<EnterpriseConfig, ImmutableEnterpriseConfigDefault, ImmutableEnterpriseConfigDefault.Builder> {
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
    default Auth getAuth() {
        return ImmutableAuth.getDefaultInstance();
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
        // This section's default comes from getDefault(), while the other sections call
        // getDefaultInstance().
        return ImmutableBuildCache.getDefault();
    }

    @Description("Configuration specific to the build scans app")
    default BuildScans getBuildScans() {
        return ImmutableBuildScans.getDefaultInstance();
    }

    /**
     * Unlike the default-backed sections, network and edge have no fallback object and may be
     * empty.
     */
    @Description("Network configuration")
    Optional<Network> getNetwork();

    @Description("Edge configuration")
    Optional<EdgeConfig> getEdge();

    /**
     * Carries no Description annotation, unlike every other member here.
     */
    default Advanced getAdvanced() {
        return ImmutableAdvanced.getDefaultInstance();
    }

    /**
     * Bound to ImmutableEnterpriseConfigDefault.Builder, matching the third type argument of
     * BuildableValue above.
     */
    interface Builder extends ValueBuilder<EnterpriseConfig, ImmutableEnterpriseConfigDefault.Builder> {}

}
