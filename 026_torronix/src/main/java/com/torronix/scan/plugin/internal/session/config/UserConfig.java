package com.torronix.scan.plugin.internal.session.config;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.actions.BuildActionRegistry;
import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.publishing.PublishSettings;
import com.torronix.scan.plugin.internal.publishing.userdata.ExclusionTracker;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.service.config.Enablement;
import com.torronix.scan.plugin.internal.service.publishing.FinalizedSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * What the user configured for this build through the DSL and the environment, as the build
 * session reads it.
 */
public interface UserConfig {

    FinalizedSettings getSettings();

    /**
     * The build scan server the scan is published to (its proxies, access key host and terms).
     */
    BuildScanServer getServerSettingsProvider();

    /**
     * The terms of service check a publish to the default server passes.
     */
    TermsOfServiceCheck getTermsManager();

    /**
     * Whether the scan is uploaded in the background.
     */
    Enablement getBackgroundBuildScanUploadSetting();

    /**
     * When to publish (always, on failure, on demand), as the publish arbiter reads it.
     */
    PublishSettings getBuildLogicSettings();

    /**
     * The user's build-finished, build-scan-published and build-scan-error actions.
     */
    BuildActionRegistry<BuildResult> getBuildFinishedCallbacks();

    BuildActionRegistry<PublishedBuildScan> getBuildScanPublishedCallbacks();

    BuildActionRegistry<String> getBuildScanErrorCallbacks();

    /**
     * The obfuscation of the user name, host name and IP addresses the build agent event carries.
     */
    Obfuscators getFunctionSettings();

    /**
     * Runs the user's background actions; closed at the end of the build.
     */
    BackgroundExecutor getBackgroundExecutor();

    /**
     * Records the user data left out over the limits; reported at the end of the build.
     */
    ExclusionTracker getEventRecorder();

    /**
     * Applies the settings the environment gives (system properties) and replays what earlier
     * builds recorded, at the end of configuration.
     */
    void recordEnvironmentSettings(Timestamp timestamp);
}
