/*
 * Sets the plugin up on a settings or other extension-aware target. It first decides what kind of
 * state access the build gets, then wires extensions, the build cache service, test acceleration,
 * tasks and lifecycle hooks around it. createInitResult picks a LocalStateAccess for nested builds
 * and unsupported outcomes, and a ServiceBackedStateAccess otherwise. configure then reads that
 * InitResult to choose between working and unsupported extensions. All project and build hooks are
 * gathered into one Callbacks object and attached to Gradle only by registerCallbacks at the end.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.buildcache.GradleEnterpriseBuildCacheServiceFactory;
import com.torronix.enterprise.gradleplugin.internal.extension.BuildScanExtensionImpl;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtensionImpl;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtensionWithHiddenFeatures;
import com.torronix.enterprise.gradleplugin.internal.extension.UnsupportedBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.UnsupportedGradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.task.TestAccelerationSetup;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.init.InitOutcome;
import com.torronix.scan.plugin.internal.init.SingleBuildInitializer;
import com.torronix.scan.plugin.internal.multibuild.MultiBuildInitializer;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.service.BuildEnvironment;
import com.torronix.scan.plugin.internal.publish.BuildScanPublishPreviousTask;
import com.torronix.scan.plugin.internal.publish.ProvisionKeyTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.gradle.StartParameter;
import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.execution.TaskExecutionGraphListener;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.logging.Logging;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.plugins.PluginAware;
import org.gradle.api.specs.Specs;

public final class PluginBootstrap {

    //------------------------------------------------------------------------------------------
    // ENTRY POINT
    //------------------------------------------------------------------------------------------

    public static <T extends ExtensionAware & PluginAware> void initialize(
        T applicationTarget,
        BuildType type,
        BuildAgentToolVersion buildAgentToolVersion,
        Gradle gradle,
        File rootDir,
        PluginFacade pluginFacade,
        ProjectConfigApplicator projectConfigApplicator
    ) {
        // Prints a stack trace only when the scan.exception system property is set; otherwise it
        // does nothing.
        TestErrorPrinter.printTestStackTrace();
        // One service lookup is built here and shared by init and configuration, so both resolve
        // services from the same Gradle instance.
        GradleServices gradleServices = GradleServices.of(gradle);
        // Init is evaluated as an argument, so its outcome is fixed before any extension or hook
        // is registered.
        configure(applicationTarget, buildAgentToolVersion, type, gradle, pluginFacade, projectConfigApplicator, gradleServices,
            createInitResult(buildAgentToolVersion, gradle, rootDir, pluginFacade, applicationTarget.getExtensions(), type, gradleServices)
        );
    }

    /**
     * Decides which state access backs the plugin and whether it is usable. Example: a nested
     * build yields InitResult(type, local access, null, false). It is supported because the
     * message is null, but not usable because rootBuild is false, so no warning is logged.
     */
    private static InitResult createInitResult(
        BuildAgentToolVersion buildAgentToolVersion,
        Gradle gradle,
        File rootDir,
        PluginFacade pluginFacade,
        ExtensionContainer extensions,
        BuildType type,
        GradleServices gradleServices
    ) {
        // Builds with a parent build only get local state access
        if (gradle.getParent() != null) {
            // rootBuild false keeps project and publish hooks off even though the result counts as
            // supported.
            return new InitResult(type, new LocalStateAccess(gradle), null, false);
        }

        // Captures Gradle home, Gradle user home, user home and the root dir. A missing user.home
        // property becomes a null File rather than an error.
        BuildEnvironment buildEnvironment = new BuildEnvironment(
            buildAgentToolVersion,
            pluginFacade,
            gradle.getGradleHomeDir(),
            gradle.getGradleUserHomeDir(),
            Optional.ofNullable(System.getProperty("user.home")).map(File::new).orElse(null),
            rootDir,
            type.multi
        );

        InitOutcome outcome;
        // multi is true for FIRST_OF_MULTI and SECOND_OF_MULTI. Only FIRST_OF_MULTI passes true as
        // the first-build flag, so SECOND_OF_MULTI passes false.
        if (type.multi) {
            // requireNonNull fails at once with a NullPointerException if the target supplied no
            // extension container.
            outcome = MultiBuildInitializer.initialize(
                buildAgentToolVersion,
                gradleServices,
                Objects.requireNonNull(extensions),
                type == BuildType.FIRST_OF_MULTI,
                buildEnvironment
            );
        } else {
            // The single-build path takes the tool and agent versions as separate values instead
            // of the combined object.
            outcome = SingleBuildInitializer.initialize(
                gradle,
                gradleServices,
                buildAgentToolVersion.toolVersion,
                buildAgentToolVersion.agentVersion,
                buildEnvironment
            );
        }

        // An unsupported outcome still has rootBuild true, but the non-null message makes isUsable
        // false, and createExtension logs that message as a warning.
        if (outcome.unsupportedMessage() != null) {
            return new InitResult(type, new LocalStateAccess(gradle), outcome.unsupportedMessage(), true);
        }

        // This is the only path that produces a usable result: root build, no message, state
        // served by the outcome's service provider.
        return new InitResult(type, new ServiceBackedStateAccess(outcome.serviceProvider()), null, true);
    }

    private static <T extends ExtensionAware & PluginAware> void configure(
        T applicationTarget,
        BuildAgentToolVersion buildAgentToolVersion,
        BuildType type,
        Gradle gradle,
        PluginFacade pluginFacade,
        ProjectConfigApplicator projectConfigApplicator,
        GradleServices gradleServices,
        InitResult result
    ) {

        // Collects every hook before any is attached. registerCallbacks reads these lists only
        // when Gradle fires each hook.
        Callbacks callbacks = new Callbacks();

        // Publishes the state access in the service lookup under a name ending in the type suffix,
        // before the extension that uses it is created.
        registerStateAccess(type, gradle, result.stateAccess);
        GradleEnterpriseExtensionWithHiddenFeatures extension = createExtension(gradleServices, result, pluginFacade);

        // Only a Settings target gets the extension on itself plus the build cache service type.
        // Projects receive the extension through the pre-evaluate actions for any target.
        if (applicationTarget instanceof Settings) {
            Settings settings = ((Settings) applicationTarget);
            settings.getExtensions().add(GradleEnterpriseExtension.class, "gradleEnterprise" + type.identifierSuffix, extension);
            registerBuildCacheService(settings);
        }

        boolean isolatedProjectsEnabled = IsolatedProjectsChecker.isIsolatedProjectsEnabled(buildAgentToolVersion, gradleServices.get(StartParameter.class));
        TestAccelerationSetup.apply(applicationTarget, result, isolatedProjectsEnabled, callbacks);

        // Runs for usable and unusable results alike, so projects always get both extension names.
        registerBuildScanExtension(extension, result, callbacks);

        // Hooks that touch plugin state are skipped when unusable. Every unusable result carries a
        // LocalStateAccess, whose getState throws.
        if (result.isUsable()) {
            registerProjectActions(callbacks, result.stateAccess);
            registerPublishActions(callbacks, result.buildType, result.stateAccess);
        }

        // Attached last, once the state access and extensions are in place.
        registerCallbacks(gradle, projectConfigApplicator, callbacks);
    }

    private static void registerStateAccess(BuildType type, Gradle gradle, StateAccess stateAccess) {
        ServiceLookup.of(gradle).add("gradleEnterpriseStateAccess" + type.identifierSuffix, stateAccess);
    }

    private static void registerCallbacks(Gradle gradle, ProjectConfigApplicator projectConfigApplicator, Callbacks callbacks) {
        // For each project the applicator hands over, pre-evaluate actions run in insertion order;
        // after-evaluate actions wait for that project's afterEvaluate hook.
        projectConfigApplicator.apply(project -> {
            for (Action<? super Project> action : callbacks.preEvaluateActions) {
                action.execute(project);
            }

            project.afterEvaluate(afterProject -> {
                for (Action<? super Project> action : callbacks.afterEvaluateActions) {
                    action.execute(afterProject);
                }
            });
        });

        // Runs the projects-evaluated list once Gradle reports that all projects are evaluated.
        gradle.projectsEvaluated(evaluatedGradle -> {
            for (Action<? super Gradle> action : callbacks.projectsEvaluatedActions) {
                action.execute(evaluatedGradle);
            }
        });

        // Fans the single graph-populated notification out to every collected listener.
        gradle.getTaskGraph().addTaskExecutionGraphListener(graph -> {
            for (TaskExecutionGraphListener listener : callbacks.graphListeners) {
                listener.graphPopulated(graph);
            }
        });
    }

    private static void registerBuildCacheService(Settings settings) {
        settings.getBuildCache().registerBuildCacheService(GradleEnterpriseBuildCache.class, GradleEnterpriseBuildCacheServiceFactory.class);
    }

    private static GradleEnterpriseExtensionWithHiddenFeatures createExtension(
        GradleServices gradleServices,
        InitResult initResult,
        PluginFacade pluginFacade
    ) {
        if (initResult.isUsable()) {
            return createUsableExtension(gradleServices, initResult.stateAccess);
        } else {
            // Nested builds carry a null message, so they get the unsupported extension without
            // any warning.
            if (initResult.unsupportedMessage != null) {
                Logging.getLogger(pluginFacade.pluginClass).warn(initResult.unsupportedMessage);
            }
            // Both unusable paths pass a LocalStateAccess, whose getConnectionSettings returns its
            // own default settings without calling getState.
            return createUnsupportedExtension(gradleServices, initResult.stateAccess);
        }
    }

    private static GradleEnterpriseExtensionWithHiddenFeatures createUsableExtension(GradleServices gradleServices, StateAccess stateAccess) {
        ObjectFactory factory = gradleServices.get(ObjectFactory.class);
        // The build scan extension is built first and passed into the outer extension, so both
        // objects share one state access.
        return factory.newInstance(GradleEnterpriseExtensionImpl.class, stateAccess, factory.newInstance(BuildScanExtensionImpl.class, stateAccess));
    }

    private static GradleEnterpriseExtensionWithHiddenFeatures createUnsupportedExtension(GradleServices gradleServices, StateAccess stateAccess) {
        ObjectFactory factory = gradleServices.get(ObjectFactory.class);
        // The unsupported extensions receive only connection settings, never the state access
        // itself.
        return factory.newInstance(UnsupportedGradleEnterpriseExtension.class, factory.newInstance(UnsupportedBuildScanExtension.class, stateAccess.getConnectionSettings()));
    }

    //------------------------------------------------------------------------------------------
    // PROJECT ACTIONS
    //------------------------------------------------------------------------------------------

    private static void registerProjectActions(Callbacks callbacks, StateAccess stateAccess) {
        // Each project's afterEvaluate hook hands the event to the state access, which records
        // root project evaluation.
        callbacks.afterEvaluateActions.add(project -> stateAccess.onRootProjectEvaluated());
        // Once all projects are evaluated, records the task execution lifecycle event.
        callbacks.projectsEvaluatedActions.add(__ -> stateAccess.onTaskExecution());
    }

    //------------------------------------------------------------------------------------------
    // PUBLISH ACTIONS
    //------------------------------------------------------------------------------------------

    private static void registerPublishActions(Callbacks callbacks, BuildType initType, StateAccess stateAccess) {
        // Example: with SECOND_OF_MULTI the second name becomes buildScanPublishPreviousSecondary,
        // so it cannot clash with the first build's task.
        String provisionTaskName = "provisionGradleEnterpriseAccessKey" + initType.identifierSuffix;
        String publishPreviousTaskName = "buildScanPublishPrevious" + initType.identifierSuffix;

        callbacks.preEvaluateActions.add(given -> {
            Project project = ((Project) given);
            // Both tasks are registered on every project the applicator configures.
            TaskRegistrar.registerTask(project.getTasks(), provisionTaskName, ProvisionKeyTask.class, provisionKeyTask -> {
                provisionKeyTask.setGroup("Gradle Enterprise");
                provisionKeyTask.setDescription("Provisions a new access key for this build environment.");
                // SATISFIES_NONE means the outputs are never up to date, so the task always runs
                // when requested.
                provisionKeyTask.getOutputs().upToDateWhen(Specs.SATISFIES_NONE);
            });

            TaskRegistrar.registerTask(project.getTasks(), publishPreviousTaskName, BuildScanPublishPreviousTask.class, publishTask -> {
                publishTask.setGroup("Gradle Enterprise");
                publishTask.setDescription("Publishes the data captured by the last build.");
                publishTask.getOutputs().upToDateWhen(Specs.SATISFIES_NONE);
            });
        });

        callbacks.graphListeners.add(graph -> {
            // A leading colon forms a root project task path, so a same-named task that exists
            // only in a subproject does not match.
            if (graph.hasTask(":" + publishPreviousTaskName) || graph.hasTask(":" + provisionTaskName)) {
                // The graph is populated before tasks execute, so the state is marked finished
                // before either task runs.
                stateAccess.markFinished();
            }
        });
    }

    //------------------------------------------------------------------------------------------
    // BUILD SCAN EXTENSION ALIAS
    //------------------------------------------------------------------------------------------

    private static void registerBuildScanExtension(GradleEnterpriseExtensionWithHiddenFeatures extension, InitResult result, Callbacks callbacks) {
        // Example: SECOND_OF_MULTI gives buildScanSecondary. The empty suffix of the other types
        // gives plain buildScan.
        String buildScanName = "buildScan" + result.buildType.identifierSuffix;
        String extensionName = "gradleEnterprise" + result.buildType.identifierSuffix;

        callbacks.preEvaluateActions.add(given -> {
            Project project = (Project) given;
            // Gradle rejects a second extension with the same name, so the suffix keeps two
            // builds' extensions apart on one project.
            project.getExtensions().add(BuildScanExtension.class, buildScanName, extension.getBuildScan());
            project.getExtensions().add(GradleEnterpriseExtension.class, extensionName, extension);
        });
    }

    /**
     * Combines the agent type, the parsed running Gradle version and the plugin's own current
     * version.
     */
    public static BuildAgentToolVersion buildAgentVersion(Gradle gradle) {
        return new BuildAgentToolVersion(
            BuildAgentType.GRADLE,
            BuildAgentVersion2.parse(gradle.getGradleVersion()),
            CurrentBuildAgentVersion.get()
        );
    }

    //==========================================================================================
    // SUPPORTING CLASSES
    //==========================================================================================

    public enum BuildType {
        /**
         * Constructor arguments are suffix, multi and primary. The first two constants share an
         * empty suffix, so only SECOND_OF_MULTI produces distinct names.
         */
        FIRST_OF_FIRST("", false, true),
        FIRST_OF_MULTI("", true, true),
        SECOND_OF_MULTI("Secondary", true, false);

        public final String identifierSuffix;
        public final boolean multi;
        public final boolean primary;

        BuildType(String identifierSuffix, boolean multi, boolean primary) {
            this.identifierSuffix = identifierSuffix;
            this.multi = multi;
            this.primary = primary;
        }
    }

    /**
     * Carries the outcome of createInitResult into configure and into test acceleration setup.
     */
    public static final class InitResult {

        public final BuildType buildType;
        final StateAccess stateAccess;
        final String unsupportedMessage;
        private final boolean rootBuild;

        InitResult(BuildType buildType, StateAccess stateAccess, String unsupportedMessage, boolean rootBuild) {
            this.buildType = buildType;
            this.stateAccess = stateAccess;
            this.unsupportedMessage = unsupportedMessage;
            this.rootBuild = rootBuild;
        }

        /**
         * Example: message null and rootBuild true gives true. A nested build (rootBuild false) or
         * any unsupported message gives false.
         */
        boolean isUsable() {
            return isSupported() & rootBuild;
        }

        public boolean isSupported() {
            return unsupportedMessage == null;
        }

        /**
         * For a LocalStateAccess this is always false.
         */
        public boolean isStateEnabled() {
            return stateAccess.isEnabled();
        }

    }

    /**
     * Mutable hook lists filled during configure; each list is replayed at its matching Gradle
     * lifecycle point.
     */
    public static final class Callbacks {

        public final List<Action<? super Project>> preEvaluateActions = new ArrayList<>();
        public final List<Action<? super Project>> afterEvaluateActions = new ArrayList<>();
        final List<Action<? super Gradle>> projectsEvaluatedActions = new ArrayList<>();
        final List<TaskExecutionGraphListener> graphListeners = new ArrayList<>();

    }

}
