package com.torronix.maven.scan.extension.internal.settings;

import com.torronix.annotation.Nullable;
import com.torronix.maven.common.configuration.CaptureSettingsFinalizer;
import com.torronix.maven.common.configuration.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.configuration.ScanConfiguration;
import com.torronix.maven.common.component.MavenComponent;
import com.torronix.scan.plugin.internal.publishing.obfuscation.ObfuscatorSettings;
import com.torronix.scan.plugin.internal.publishing.connection.MutableConnectionSettings;
import com.torronix.scan.plugin.internal.publishing.terms.TermsOfServiceValidator;

public interface ScanSettings extends MavenComponent {

    void addCaptureSettingsListener(CaptureSettingsFinalizer.CaptureSettingsListener captureSettingsListener);

    boolean isInitialized();

    /**
     * ScanSettingsImpl reports disabled whenever the configuration is not initialized, whatever
     * the enabled flag says.
     */
    boolean isDisabled();

    ScanConfiguration.BuildScanConfiguration getBuildScanConfiguration();

    /**
     * ScanSettingsImpl returns null until an execution request has been set.
     */
    @Nullable
    GradleEnterpriseServerConfiguration getGradleEnterpriseServerConfiguration();

    MutableConnectionSettings createServerSettings();

    ObfuscatorSettings createObfuscatorSettings();

    TermsOfServiceValidator createTermsOfServiceAgreement();

}
