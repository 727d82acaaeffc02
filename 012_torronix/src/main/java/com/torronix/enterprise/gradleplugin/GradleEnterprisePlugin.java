/*
 * Entry point that Gradle calls when the plugin is applied; only a Settings target is accepted,
 * and any other target fails with a PluginException naming it. Configuration reads the tool
 * version from the Gradle instance, rejects versions below the 6.0 threshold with a message chosen
 * by how old the version is, then decides whether this application proceeds and in which role
 * before handing everything to PluginBootstrap. A repeated application is skipped unless
 * multi-application is both supported by the version and switched on through a system property.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.version.gradle.GradleVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.PluginException;
import com.torronix.scan.plugin.internal.BuildActionHandler;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.PluginBootstrap;
import com.torronix.scan.plugin.internal.PluginFacade;

import java.io.Serializable;
import java.util.function.Predicate;

import org.gradle.api.Plugin;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;
import org.gradle.internal.classpath.Instrumented;

public final class GradleEnterprisePlugin implements Plugin<Object> {
    /**
     * Carries this plugin's class and display name; passed to the bootstrap on every application
     * that proceeds.
     */
    private static final PluginFacade pluginName = new PluginFacade(GradleEnterprisePlugin.class, "Gradle Enterprise");

    @Keep
    @Override
    public void apply(Object object) {
        // Taking Object rather than Settings lets the plugin report its own error when applied to
        // a project or other target.
        if (object instanceof Settings) {
            configure((Settings) object);
        } else {
            throw new PluginException("The Gradle Enterprise plugin must be applied to the settings (was applied to " + BuildScanPlugin.pluginApplicationTargetDisplayName(object) + ")");
        }
    }

    private static void configure(Settings settings) {
        Gradle gradle = settings.getGradle();
        BuildAgentToolVersion buildAgentToolVersion = PluginBootstrap.getToolVersion(gradle);

        checkGradleVersion(buildAgentToolVersion);

        // Both conditions must hold: the version gate, and the presence of the property key, whose
        // value is never read.
        boolean multiApplication = buildAgentToolVersion.isAtLeast(GradleVersion.MULTI_APPLICATION) && Instrumented.systemProperties(GradleEnterprisePlugin.class.getName()).containsKey("com.torronix.scan.multi-application");
        boolean alreadyApplied = isAlreadyApplied(settings);
        // Without multi-application, a second application is a silent no-op.
        if (!multiApplication && alreadyApplied) {
            return;
        }

        // Mapping: multi-application and already applied gives SECOND_OF_MULTI, multi-application
        // and not yet applied gives FIRST_OF_MULTI, otherwise (first and only application)
        // FIRST_OF_FIRST.
        PluginBootstrap.ApplicationRole applicationRole = multiApplication
            ? (alreadyApplied ? PluginBootstrap.ApplicationRole.SECOND_OF_MULTI : PluginBootstrap.ApplicationRole.FIRST_OF_MULTI)
            : PluginBootstrap.ApplicationRole.FIRST_OF_FIRST;

        // The intersection cast makes the rootProject method reference both a BuildActionHandler
        // and serializable.
        PluginBootstrap.bootstrap(settings, applicationRole, buildAgentToolVersion, gradle, settings.getSettingsDir(), pluginName, (BuildActionHandler & Serializable) gradle::rootProject);
    }

    private static void checkGradleVersion(BuildAgentToolVersion buildAgentToolVersion) {
        // Checks run from the highest threshold down: at least BUILD_SCAN_PLUGIN_SUPPORTED gets
        // the first message, at least BUILD_SCAN_PLUGIN_1_16 the second, anything older the Gradle
        // 1.x message.
        if (!buildAgentToolVersion.isAtLeast(GradleVersion.SIX_ZERO)) {
            if (buildAgentToolVersion.isAtLeast(GradleVersion.BUILD_SCAN_PLUGIN_SUPPORTED)) {
                throw new PluginException(MessageFormatter.format(new String[]{
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use the build scan plugin instead."}));

            } else if (buildAgentToolVersion.isAtLeast(GradleVersion.BUILD_SCAN_PLUGIN_1_16)) {
                throw new PluginException(MessageFormatter.format(new String[]{
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use version 1.16 of the build scan plugin instead."}));

            } else {
                throw new PluginException(MessageFormatter.format(new String[]{
                    "Gradle Enterprise and build scans are not supported for Gradle 1.x.",
                    "Please use a newer version of Gradle."}));
            }
        }
    }

    private static boolean isAlreadyApplied(Settings settings) {
        // Compares class names rather than Class objects, so a copy of this plugin loaded by
        // another class loader still counts as applied.
        return settings.getPlugins().stream().anyMatch((Predicate<Plugin> & Serializable) plugin -> plugin.getClass().getName().equals(GradleEnterprisePlugin.class.getName()));
    }
}
