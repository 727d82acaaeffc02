/*
 * Plugin entry point that accepts only a Settings target and rejects any other target with a
 * BuildScanException. For settings it reads the tool version and rejects Gradle versions below the
 * plugin's feature cutoff, with a message that points to the right alternative. It then hands
 * setup to BuildScanBootstrap.apply. Whether bootstrap runs, and in which application position,
 * depends on two things: whether multi-application is both supported and enabled through the
 * system property, and whether an instance of this plugin is already among the settings plugins.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.BuildScanBootstrap;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.PluginLog;

import org.gradle.api.Plugin;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;

public final class GradleEnterprisePlugin implements Plugin<Object> {

    private static final PluginLog LOG = new PluginLog(GradleEnterprisePlugin.class, "Gradle Enterprise");

    @Keep
    @Override
    public void apply(Object object) {
        if (object instanceof Settings) {
            configure(((Settings) object));
        } else {
            throw new BuildScanException("The Gradle Enterprise plugin must be applied to the settings (was applied to " + BuildScanPlugin.pluginApplicationTargetDisplayName(object) + ")");
        }
    }

    private static void configure(Settings settings) {
        Gradle gradle = settings.getGradle();

        // The version is checked before any bootstrap work, so an unsupported Gradle fails before
        // anything is registered.
        BuildAgentToolVersion version = BuildScanBootstrap.toolVersion(gradle);
        checkVersion(version);

        // Repeated application is only honoured when enabled through the system property.
        boolean multiApplicationSupported = version.isAtLeast(BuildAgentFeatures.MULTI_PLUGIN_APPLICATION) && System.getProperties().containsKey("com.torronix.scan.multi-application");
        boolean isAlreadyApplied = isAlreadyApplied(settings);
        // Without multi-application a second application is skipped, so bootstrap runs once per
        // settings.
        if (multiApplicationSupported || !isAlreadyApplied) {
            // Example: supported and already applied gives SECOND_OF_MULTI, supported and not yet
            // applied gives FIRST_OF_MULTI, and unsupported (reachable only when not yet applied)
            // gives FIRST_OF_FIRST. gradle::rootProject lets bootstrap register work for when the
            // root project exists.
            BuildScanBootstrap.apply(
                    settings,
                    (
                            multiApplicationSupported
                                    ? (
                                            isAlreadyApplied
                                                    ? BuildScanBootstrap.ApplicationPosition.SECOND_OF_MULTI
                                                    : BuildScanBootstrap.ApplicationPosition.FIRST_OF_MULTI
                                    )
                                    : BuildScanBootstrap.ApplicationPosition.FIRST_OF_FIRST
                    ),
                    version,
                    gradle,
                    settings.getSettingsDir(),
                    LOG,
                    gradle::rootProject
            );
        }
    }

    private static void checkVersion(BuildAgentToolVersion buildAgentToolVersion) {
        // Cutoffs are tested from newest to oldest, so each older Gradle gets the message naming
        // the newest plugin it can still use.
        if (!buildAgentToolVersion.isAtLeast(BuildAgentFeatures.GRADLE_ENTERPRISE_PLUGIN)) {
            if (buildAgentToolVersion.isAtLeast(BuildAgentFeatures.BUILD_SCAN_PLUGIN)) {
                throw new BuildScanException(CollectionUtils.joinLines(new String[]{
                        "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                        "Please use the build scan plugin instead."
                }));
            } else if (buildAgentToolVersion.isAtLeast(BuildAgentFeatures.BUILD_SCAN_PLUGIN_1_16)) {
                throw new BuildScanException(CollectionUtils.joinLines(new String[]{
                        "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                        "Please use version 1.16 of the build scan plugin instead."
                }));
            } else {
                throw new BuildScanException(CollectionUtils.joinLines(new String[]{
                        "Gradle Enterprise and build scans are not supported for Gradle 1.x.",
                        "Please use a newer version of Gradle."
                }));
            }
        }
    }

    private static boolean isAlreadyApplied(Settings settings) {
        // Compares class names rather than Class objects, so an instance loaded by another class
        // loader still counts as applied.
        return settings.getPlugins().stream().anyMatch(appliedPlugin -> appliedPlugin.getClass().getName().equals(GradleEnterprisePlugin.class.getName()));
    }

}
