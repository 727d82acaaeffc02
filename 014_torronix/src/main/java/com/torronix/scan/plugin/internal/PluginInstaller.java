package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.gradle.DevelocityConfiguration;
import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.internal.DevelocityConfigurationExtension;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.cache.GradleEnterpriseBuildCacheServiceFactory;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.task.TestAccelerationSetup;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;

import java.io.File;

import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.PluginAware;

/**
 * Installs the Develocity plugin through the scan wiring (check-in, plugin services, the Gradle
 * Enterprise extension and tasks), then puts the develocity extension over it on the target and on
 * every project, registers its remote build cache type and sets up test acceleration for the Test
 * tasks.
 */
public final class PluginInstaller {

    /**
     * The plugin's key provisioning task (014's PluginBootstrap.createPluginTasks and its out
     * ProvisionDevelocityAccessKeyTask name it; the built ProvisionKeyTask does that work), in the
     * plugin's task group.
     */
    public static final String PROVISION_KEY_TASK = "provisionDevelocityAccessKey";

    private PluginInstaller() {
    }

    public static <T extends ExtensionAware & PluginAware> void install(
        T target,
        ScanWiring.Mode mode,
        BuildAgentToolVersion buildAgentToolVersion,
        Gradle gradle,
        File rootDir,
        PluginIdentity identity,
        ProjectConfigurer rootProjectConfigurer,
        ProjectConfigurer allProjectsConfigurer
    ) {
        ScanWiring.InitResult result = ScanWiring.configure(mode, buildAgentToolVersion, gradle, rootDir, target instanceof Settings ? target.getExtensions() : null,
            new PluginFacade(identity.pluginClass, identity.pluginName), rootProjectConfigurer, PROVISION_KEY_TASK, identity.pluginName);

        // The wiring has added the Gradle Enterprise extension to the settings, or to the root
        // project when that is the target.
        GradleEnterpriseExtension gradleEnterprise = (GradleEnterpriseExtension) target.getExtensions().getByName("gradleEnterprise" + mode.identifierSuffix);
        ObjectFactory objects = GradleServices.forGradle(gradle).get(ObjectFactory.class);
        DevelocityConfigurationExtension develocity = objects.newInstance(DevelocityConfigurationExtension.class, objects, gradleEnterprise);
        String name = "develocity" + mode.identifierSuffix;
        target.getExtensions().add(DevelocityConfiguration.class, name, develocity);
        allProjectsConfigurer.apply(project -> {
            if (project.getExtensions().findByName(name) == null) {
                project.getExtensions().add(DevelocityConfiguration.class, name, develocity);
            }
        });
        // The values are handed on once the settings are evaluated (014 takes them from the
        // settings only), before Gradle makes the build cache service, or, applied to the root
        // project, once the projects are.
        if (target instanceof Settings) {
            gradle.settingsEvaluated(settings -> develocity.activate());
            ((Settings) target).getBuildCache().registerBuildCacheService(DevelocityBuildCache.class, GradleEnterpriseBuildCacheServiceFactory.class);
        } else {
            gradle.projectsEvaluated(g -> develocity.activate());
        }
        TestAccelerationSetup.apply(target, result, IsolatedProjects.isIsolatedProjectsEnabled(buildAgentToolVersion, GradleServices.forGradle(gradle)), result.callbacks);
    }
}
