/*
 * Applies the plugin from a settings script. It accepts only a Settings target and fails with an
 * error naming any other target. configureSettings first rejects Gradle versions older than 6.0.
 * It then uses the Gradle version, a system property and the plugins already on the settings to
 * decide whether to skip or which wiring mode to use. That mode goes to ScanWiring.configure,
 * after which the build cache factory is registered and the wiring result is passed to the test
 * acceleration setup. A repeated application returns before anything is wired or registered.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.gradleplugin.internal.cache.GradleEnterpriseBuildCacheServiceFactory;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.task.TestAccelerationSetup;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.IsolatedProjects;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.ScanWiring;

import java.util.Set;

import javax.annotation.Nonnull;

import org.gradle.api.Plugin;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;

/**
 * The Gradle Enterprise Gradle plugin.
 *
 * <p>This plugin can only be applied to a settings file, {@code settings.gradle(.kts)}.
 * Applying it to any project will fail.
 */
public final class GradleEnterprisePlugin implements Plugin<Object> {

    /**
     * If this system property is set and the Gradle version supports it, the plugin may be applied
     * more than once in the same Gradle invocation.
     * If this system property is not set, repeated applications of the plugin are ignored.
     */
    public static final String MULTI_APPLICATION_SYS_PROP = "com.torronix.scan.multi-application";

    /**
     * Static, so it is created once per loaded class and shared by every application; it is the
     * logger facade handed to ScanWiring.configure.
     */
    private static final PluginFacade BUILD_SCAN_LOGGER = new PluginFacade(GradleEnterprisePlugin.class, "Gradle Enterprise");

    /**
     * @param target target (should be {@code Settings})
     */
    @Keep
    @Override
    public void apply(@Nonnull Object target) {
        // The plugin is typed for Object, so the target can be anything; this type test is what
        // limits it to settings.
        if (target instanceof Settings) {
            configureSettings((Settings) target);
        } else {
            throw new BuildScanException("The Gradle Enterprise plugin must be applied to the settings (was applied to " + BuildScanPlugin.pluginApplicationTargetDisplayName(target) + ")");
        }
    }

    private static void configureSettings(Settings settings) {
        Gradle gradle = settings.getGradle();
        BuildAgentToolVersion buildAgentToolVersion = ScanWiring.createBuildAgentVersion(gradle);

        checkGradleVersion(buildAgentToolVersion);

        // Multi-application needs both Gradle 6.6 or newer and the system property key being
        // present; only the key is checked and its value is never read.
        boolean isMultiApplication = buildAgentToolVersion.isToolVersionAtLeast(Versions.VERSION_6_6) && System.getProperties().containsKey(MULTI_APPLICATION_SYS_PROP);
        boolean pluginAlreadyApplied = isAlreadyApplied(settings);

        // Without multi-application, a second apply is a silent no-op, so nothing is wired or
        // registered twice.
        if (!isMultiApplication && pluginAlreadyApplied) {
            return;
        }

        // A single application gives FIRST_OF_FIRST. With multi-application, the first apply gives
        // FIRST_OF_MULTI, and a later one made once the plugin is already on the settings gives
        // SECOND_OF_MULTI.
        ScanWiring.Mode initType = isMultiApplication
            ? pluginAlreadyApplied ? ScanWiring.Mode.SECOND_OF_MULTI : ScanWiring.Mode.FIRST_OF_MULTI
            : ScanWiring.Mode.FIRST_OF_FIRST;
        ScanWiring.InitResult result = ScanWiring.configure(initType, buildAgentToolVersion, gradle, settings.getSettingsDir(),
            settings.getExtensions(), BUILD_SCAN_LOGGER, gradle::rootProject);
        // Registers GradleEnterpriseBuildCacheServiceFactory as the source of services for build
        // cache configuration declared with the GradleEnterpriseBuildCache type.
        settings.getBuildCache().registerBuildCacheService(GradleEnterpriseBuildCache.class, GradleEnterpriseBuildCacheServiceFactory.class);
        // 022's bootstrap makes this call at the same place (its IsolatedProjectsChecker is out).
        TestAccelerationSetup.apply(settings, result, IsolatedProjects.isIsolatedProjectsEnabled(buildAgentToolVersion, GradleServices.forGradle(gradle)), result.callbacks);
    }

    /**
     * Fails for any Gradle older than 6.0, with a message chosen by version band. For example, 5.6
     * passes the 5.0 test and gets the first message, 4.10 falls to the 2.0 band, and 1.12 reaches
     * the final branch. Versions 6.0 and newer return with no effect.
     */
    private static void checkGradleVersion(BuildAgentToolVersion buildAgentToolVersion) {
        if (!buildAgentToolVersion.isToolVersionAtLeast(Versions.VERSION_6_0)) {
            if (buildAgentToolVersion.isToolVersionAtLeast(Versions.VERSION_5_0)) {
                throw new BuildScanException(CollectionUtils.joinLines(new String[]{
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use the build scan plugin instead."}));
            } else if (buildAgentToolVersion.isToolVersionAtLeast(Versions.VERSION_2_0)) {
                throw new BuildScanException(CollectionUtils.joinLines(new String[]{
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use version 1.16 of the build scan plugin instead."}));
            } else {
                throw new BuildScanException(CollectionUtils.joinLines(new String[]{
                    "Gradle Enterprise and build scans are not supported for Gradle 1.x.",
                    "Please use a newer version of Gradle."}));
            }
        }
    }

    /**
     * Matches on class name rather than Class identity, so a copy of this plugin loaded through
     * another class loader still counts as applied.
     */
    private static boolean isAlreadyApplied(Settings settings) {
        // plugins are compared by class name
        Set<Plugin> currentPlugins = settings.getPlugins();
        for (Plugin p : currentPlugins) {
            if (p.getClass().getName().equals(GradleEnterprisePlugin.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
