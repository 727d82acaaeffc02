package com.torronix.maven.scan.extension.internal.settings;

import com.torronix.annotations.Nullable;
import com.torronix.develocity.agent.maven.eventspy.hook.BuildEventSpyHook;
import com.torronix.maven.common.configuration.ConnectionSettings;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.common.configuration.UserCaptureSettingsFinalization;
import com.torronix.scan.plugin.internal.config.obfuscation.ObfuscationSettings;
import com.torronix.scan.plugin.internal.config.publishing.PublishingSettings;
import com.torronix.scan.plugin.internal.config.termsofuse.TermsOfUseAgreement;

public interface ScanSettings extends BuildEventSpyHook {

    void addListener(UserCaptureSettingsFinalization.Listener userCaptureSettingsListener);

    boolean isInitialized();

    boolean isDisabled();

    DevelocityConfiguration.BuildScan getBuildScanConfig();

    /**
     * May be null, for example when the shown implementation has no Maven execution request yet.
     */
    @Nullable
    ConnectionSettings getServerConnection();

    PublishingSettings getPublishingSettings();

    ObfuscationSettings getObfuscationSettings();

    TermsOfUseAgreement getTermsOfUseAgreement();

}
