/*
 * Starts the plugin only from a Settings object and rejects any other target with a
 * BuildScanException that names the target. applyToSettings reads the running Gradle version and
 * refuses anything below 6.0 through checkGradleVersion. It then decides whether to call
 * PluginBootstrap.bootstrap, and with which build type. That choice depends on the
 * multi-application feature, a system property, and whether this plugin is already among the
 * settings plugins. The version check runs before the bootstrap decision, so an unsupported Gradle
 * fails before anything is set up.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.version.feature.GradleVersionFeature;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.MessageJoiner;
import com.torronix.scan.plugin.internal.PluginBootstrap;
import com.torronix.scan.plugin.internal.PluginFacade;

import org.gradle.api.Plugin;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;

public final class GradleEnterprisePlugin implements Plugin<Object> {

    private static final PluginFacade logger = new PluginFacade(GradleEnterprisePlugin.class, "Gradle Enterprise");

    @Keep
    @Override
    public void apply(Object target) {
        // Any other target, such as a project, falls to the else branch, and the message reports
        // what the plugin was applied to.
        if (target instanceof Settings) {
            applyToSettings((Settings) target);
        } else {
            throw new BuildScanException("The Gradle Enterprise plugin must be applied to the settings (was applied to " + BuildScanPlugin.pluginApplicationTargetDisplayName(target) + ")");
        }
    }

    private static void applyToSettings(Settings settings) {
        Gradle gradle = settings.getGradle();

        BuildAgentToolVersion gradleVersion = PluginBootstrap.buildAgentVersion(gradle);
        checkGradleVersion(gradleVersion);

        // Multiple applications need a supporting Gradle version and the com.torronix.scan.multi-application system property
        boolean multiInvocation = gradleVersion.supports(GradleVersionFeature.MULTI_APPLICATION)
            && System.getProperties().containsKey("com.torronix.scan.multi-application");

        boolean alreadyApplied = isAlreadyApplied(settings);

        // The cases are: not multi and not applied gives FIRST_OF_FIRST. Multi and not applied
        // gives FIRST_OF_MULTI. Multi and applied gives SECOND_OF_MULTI. Not multi but already
        // applied skips bootstrap entirely, so a repeated apply without the property does nothing.
        if (multiInvocation || !alreadyApplied) {
            PluginBootstrap.BuildType buildType = multiInvocation
                ? (alreadyApplied ? PluginBootstrap.BuildType.SECOND_OF_MULTI : PluginBootstrap.BuildType.FIRST_OF_MULTI)
                : PluginBootstrap.BuildType.FIRST_OF_FIRST;

            PluginBootstrap.bootstrap(settings, buildType, gradleVersion, gradle, settings.getSettingsDir(), logger, gradle::rootProject);
        }
    }

    /**
     * Checks run from newest to oldest. A 6.0-capable version passes. 5.x and 2.x to 4.x both get
     * an incompatibility message with different advice. Anything older is rejected as Gradle 1.x.
     * Every failing branch throws, so the caller continues only on 6.0 or later.
     */
    private static void checkGradleVersion(BuildAgentToolVersion gradleVersion) {
        if (!gradleVersion.supports(GradleVersionFeature.GRADLE_6_0)) {
            if (gradleVersion.supports(GradleVersionFeature.GRADLE_5_0)) {
                throw new BuildScanException(MessageJoiner.join(
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use the build scan plugin instead."
                ));
            } else if (gradleVersion.supports(GradleVersionFeature.GRADLE_2_0)) {
                throw new BuildScanException(MessageJoiner.join(
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use version 1.16 of the build scan plugin instead."
                ));
            } else {
                throw new BuildScanException(MessageJoiner.join(
                    "Gradle Enterprise and build scans are not supported for Gradle 1.x.",
                    "Please use a newer version of Gradle."
                ));
            }
        }
    }

    // Plugins are compared by class name
    private static boolean isAlreadyApplied(Settings settings) {
        // Matching by name instead of by class also counts an instance of this plugin loaded
        // through another class loader, which an instanceof test would miss.
        return settings.getPlugins().stream().anyMatch(p -> p.getClass().getName().equals(GradleEnterprisePlugin.class.getName()));
    }

}
