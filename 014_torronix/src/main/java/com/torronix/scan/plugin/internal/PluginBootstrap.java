/*
 * Applies the Develocity plugin to a Gradle target, which may or may not be settings. It checks
 * compatibility, builds a PluginResult holding a StateAccess, registers that StateAccess under an
 * init-type name, creates the develocity extension and wires lifecycle hooks and tasks. Most work
 * is deferred: each step appends actions to one shared Callbacks object, and registerCallbacks
 * finally hooks those lists into Gradle's per-project, allprojects, projects-evaluated and
 * task-graph events. Only a root build whose plugin creation gave no unsupported message counts as
 * applied; other cases get a fallback PluginStateAccess, a no-op scan configuration and a check-in
 * after evaluation.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.deprecation.BuildAgentType;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.deprecation.DeprecationReporter;
import com.torronix.develocity.agent.gradle.DevelocityConfiguration;
import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.integration.DevelocityIntegrationConfiguration;
import com.torronix.develocity.agent.gradle.internal.DevelocityConfigurationExtension;
import com.torronix.develocity.agent.gradle.internal.DevelocityConfigurationImpl;
import com.torronix.develocity.agent.gradle.internal.DevelocityConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.LazyConfigurations;
import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.a.RemoteBuildCacheServiceFactory;
import com.torronix.develocity.agent.gradle.internal.environment.DevelocityIntegrationEnvironment;
import com.torronix.develocity.agent.gradle.internal.publish.BuildScanPublishPreviousTask;
import com.torronix.develocity.agent.gradle.internal.publish.ProvisionDevelocityAccessKeyTask;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.scan.DefaultBuildScanConfiguration;
import com.torronix.develocity.agent.gradle.internal.scan.NoOpBuildScanConfiguration;
import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApiFactory;
import com.torronix.develocity.agent.gradle.internal.util.ServiceLocator;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.task.TestAccelerationConfigurer;
import com.torronix.enterprise.java.exception.ProjectHierarchy;
import com.torronix.enterprise.java.time.SyncedClock;
import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.releases.GradleVersions;
import com.torronix.scan.agent.remote.transport.TransportConfiguration;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.agent.mtls.MtlsConfigLoader;
import com.torronix.scan.plugin.internal.creation.CreatedPlugin;
import com.torronix.scan.plugin.internal.creation.PluginCreator;
import com.torronix.scan.plugin.internal.logging.ConsoleLogger;
import com.torronix.scan.plugin.internal.multi.MultiPluginCreator;
import com.torronix.scan.plugin.internal.service.ConfigurationInputTracking;
import com.torronix.scan.plugin.internal.service.ConfigurationInputTrackingFactory;
import com.torronix.scan.plugin.internal.service.PluginServiceFactory;
import com.torronix.scan.plugin.internal.service.publishing.TrackingEventSink;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.execution.TaskExecutionGraphListener;
import org.gradle.api.initialization.Settings;
import org.gradle.api.internal.StartParameterInternal;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.plugins.PluginAware;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.specs.Specs;
import org.gradle.internal.enterprise.GradleEnterprisePluginRequiredServices;
import org.gradle.internal.scan.scopeids.BuildScanScopeIds;

@SuppressWarnings({"unused"})
public final class PluginBootstrap {

    private PluginBootstrap() {}

    // Order matters here. The compatibility check throws before anything is registered, and the
    // PluginResult is built before initialize because initialize registers and reads its
    // StateAccess. The two applicators decide which projects later receive the collected
    // callbacks.
    public static <T extends ExtensionAware & PluginAware> void apply(
            T applicationTarget,
            InitType type,
            BuildAgentToolVersion buildAgentToolVersion,
            Gradle gradle,
            File rootDir,
            PluginFacade pluginFacade,
            ProjectConfigApplicator projectConfigApplicator,
            AllProjectsApplicator allProjectsApplicator
    ) {
        DebugStackTracePrinter.printIfRequested();
        checkConfigurationCacheCompatibility(buildAgentToolVersion, gradle);
        GradleServices gradleServices = GradleServices.of(gradle);
        // Gradle's ObjectFactory and ProviderFactory back the ProviderApi used for every later
        // instantiation and lazy value.
        ProviderApi providerApi = ProviderApiFactory.getInstance().safeProviderApi(
                gradleServices.get(ObjectFactory.class),
                gradleServices.get(ProviderFactory.class)
        );

        // Shared sink for deferred actions: later steps append to it, and registerCallbacks
        // connects it to Gradle at the end.
        Callbacks callbacks = new Callbacks();

        // Nested builds get a no-op handler, so deprecations are reported only by the root build.
        DeprecationHandler deprecationCollector = createDeprecationHandler(gradle);

        PluginResult pluginResult = createPluginResult(
                buildAgentToolVersion,
                gradle,
                rootDir,
                pluginFacade,
                applicationTarget.getExtensions(),
                type,
                gradleServices,
                providerApi,
                deprecationCollector
        );

        initialize(
                applicationTarget,
                buildAgentToolVersion,
                gradle,
                pluginFacade,
                projectConfigApplicator,
                allProjectsApplicator,
                gradleServices,
                providerApi,
                pluginResult,
                callbacks
        );
    }

    // Chooses the StateAccess and support status. Nested builds, and root builds whose created
    // plugin reports an unsupported message, get a fallback PluginStateAccess; a supported root
    // build wraps the created plugin in StateAccessAdapter. The last constructor argument marks
    // the root build, so only the supported root case ends with isApplied true.
    private static PluginResult createPluginResult(
            BuildAgentToolVersion buildAgentToolVersion,
            Gradle gradle,
            File rootDir,
            PluginFacade pluginFacade,
            ExtensionContainer extensions,
            InitType type,
            GradleServices gradleServices,
            ProviderApi providerApi,
            DeprecationHandler deprecationCollector
    ) {
        File gradleUserHome = gradle.getGradleUserHomeDir();
        TimeSource timeSource = SyncedClock.getInstance();

        if (!isRootBuild(gradle)) {
            return createNonRootResult(type, gradleServices, providerApi, deprecationCollector, gradleUserHome, pluginFacade, timeSource);
        } else {
            // One TransportConfiguration instance goes into both the lazy configurations and the
            // service factory, so both share its settings.
            TransportConfiguration transportConfiguration = new TransportConfiguration();
            LazyConfigurations lazyConfigurations = LazyConfigurations.create(providerApi, transportConfiguration);
            boolean directConnection = isDirectConnection(type);
            // The user home becomes null when the user.home property is missing. type.multi and
            // directConnection tell the factory whether a second plugin coexists and whether this
            // one talks to the server itself.
            PluginServiceFactory pluginServiceFactory = new PluginServiceFactory(
                    buildAgentToolVersion,
                    pluginFacade,
                    gradle.getGradleHomeDir(),
                    gradleUserHome,
                    Optional.ofNullable(System.getProperty("user.home")).map(File::new).orElse(null),
                    rootDir,
                    type.multi,
                    directConnection,
                    lazyConfigurations,
                    transportConfiguration
            );

            CreatedPlugin created;
            // Two coexisting plugins go through MultiPluginCreator, which needs the target's
            // extensions (a null container throws NullPointerException) and whether this is the
            // first plugin. A single plugin uses PluginCreator with the tool and agent versions.
            if (type.multi) {
                created = MultiPluginCreator.create(
                        buildAgentToolVersion,
                        gradleServices,
                        Objects.requireNonNull(extensions),
                        type == InitType.FIRST_OF_MULTI,
                        pluginServiceFactory,
                        deprecationCollector
                );
            } else {
                created = PluginCreator.create(
                        gradle,
                        gradleServices,
                        buildAgentToolVersion.toolVersion,
                        buildAgentToolVersion.agentVersion,
                        pluginServiceFactory,
                        deprecationCollector
                );
            }

            // With an unsupported message, a fallback state access still backs the extension.
            // rootBuild stays true, so the message is later logged as a warning by
            // buildScanConfiguration.
            if (created.getUnsupportedMessage() != null) {
                return new PluginResult(
                        type,
                        createStateAccess(pluginFacade, gradleUserHome, gradleServices, deprecationCollector, providerApi, timeSource),
                        created.getUnsupportedMessage(),
                        true
                );
            } else {
                return new PluginResult(
                        type,
                        new StateAccessAdapter(created.getUnderlying()),
                        null,
                        true
                );
            }
        }
    }

    // A single plugin always connects directly; with two plugins exactly one does. FIRST_OF_MULTI
    // without the connectViaSecondaryPlugin property gives false == false, so true, and with it
    // gives true == false, so false. SECOND_OF_MULTI gets the opposite results.
    private static boolean isDirectConnection(InitType applicationType) {
        if (!applicationType.multi) {
            return true;
        }
        boolean connectViaSecondaryPlugin = System.getProperties().containsKey("develocity.internal.ide-integration.connectViaSecondaryPlugin");
        return connectViaSecondaryPlugin == !applicationType.primary;
    }

    // Nested builds always get a fallback state access, no unsupported message and rootBuild
    // false, so isApplied is false and no warning is logged.
    private static PluginResult createNonRootResult(
            InitType type,
            GradleServices gradleServices,
            ProviderApi providerApi,
            DeprecationHandler deprecationCollector,
            File gradleUserHome,
            PluginFacade pluginFacade,
            TimeSource timeSource
    ) {
        return new PluginResult(
                type,
                createStateAccess(pluginFacade, gradleUserHome, gradleServices, deprecationCollector, providerApi, timeSource),
                null,
                false
        );
    }

    // Builds the fallback StateAccess from these parts: lazy configurations that report reads to
    // the tracking sink, located access keys, a console logger for the plugin class, the build
    // invocation id and the Gradle user home.
    private static PluginStateAccess createStateAccess(
            PluginFacade pluginFacade,
            File gradleUserHome,
            GradleServices gradleServices,
            DeprecationHandler deprecationCollector,
            ProviderApi providerApi,
            TimeSource timeSource
    ) {
        ConfigurationInputTracking configurationInputTracking = createConfigurationInputTracking(gradleServices);
        TrackingEventSink trackingEventSink = new TrackingEventSink(configurationInputTracking);

        LazyConfigurations lazyConfigurations = LazyConfigurations.create(providerApi, trackingEventSink);

        // Access keys are located with tracking turned off, so reading them is not recorded as a
        // configuration input by this tracking.
        AccessKeyRegistry accessKeys = configurationInputTracking.withConfigurationInputTrackingDisabled(
                () -> new AccessKeysLocator(gradleUserHome, lazyConfigurations, timeSource).getAccessKeys()
        );

        Logger logger = Logging.getLogger(pluginFacade.pluginClass);
        ConsoleLogger log = new ConsoleLogger(logger, false);

        String buildInvocationId = gradleServices.get(BuildScanScopeIds.class).getBuildInvocationId();

        return new PluginStateAccess(
                lazyConfigurations,
                deprecationCollector,
                trackingEventSink,
                log,
                accessKeys,
                buildInvocationId,
                gradleUserHome
        );
    }


    /**
     * Creates a {@link ConfigurationInputTracking} that can run code with configuration input tracking disabled.
     * Without the required Gradle services, the returned tracking is a no-op.
     */
    public static ConfigurationInputTracking createConfigurationInputTracking(GradleServices gradleServices) {
        if (BuildFeatures2.hasEnterpriseServices()) {
            return ConfigurationInputTrackingFactory.create(gradleServices.get(GradleEnterprisePluginRequiredServices.class));
        } else {
            return new ConfigurationInputTracking() {
                @Override
                public <T> T withConfigurationInputTrackingDisabled(Supplier<T> callable) {
                    return callable.get();
                }
            };
        }
    }

    private static DeprecationHandler createDeprecationHandler(Gradle gradle) {
        if (isRootBuild(gradle)) {
            return new DeprecationReporter(BuildAgentType.GRADLE_PLUGIN);
        } else {
            return DeprecationHandler.NO_OP;
        }
    }

    // A build with no parent Gradle is the outermost one; nested builds have a parent.
    private static boolean isRootBuild(Gradle gradle) {
        return gradle.getParent() == null;
    }

    // Throws only when all four conditions hold: mTLS HTTP signatures are enabled, the Gradle
    // version is at least HTTP_SIGNATURE_MIN_VERSION, that version is below 8.0, and the
    // configuration cache is on. The cast relies on Gradle's internal StartParameterInternal type.
    private static void checkConfigurationCacheCompatibility(BuildAgentToolVersion buildAgentToolVersion, Gradle gradle) {
        if (MtlsConfigLoader.isMtlsSignatureEnabled()
                && buildAgentToolVersion.toolVersion.isAtLeast(GradleVersions.HTTP_SIGNATURE_MIN_VERSION)
                && buildAgentToolVersion.toolVersion.isOlderThan(GradleVersions.GRADLE_8_0)
                && ((StartParameterInternal)gradle.getStartParameter()).isConfigurationCache()
        ) {
            throw new IllegalStateException("HTTP signature authentication is not supported with the Gradle configuration cache on Gradle versions earlier than 8.0. Either upgrade to Gradle 8.0 or later, or disable the configuration cache.");
        }
    }

    // Registers the StateAccess first so later lookups by name can find it. It then creates the
    // extensions, the settings build cache service and the test acceleration setup, adds lifecycle
    // hooks or a check-in fallback, and finally connects all collected callbacks to Gradle.
    private static <T extends ExtensionAware & PluginAware> void initialize(
            T applicationTarget,
            BuildAgentToolVersion buildAgentToolVersion,
            Gradle gradle,
            PluginFacade pluginFacade,
            ProjectConfigApplicator projectConfigApplicator,
            AllProjectsApplicator allProjectsApplicator,
            GradleServices gradleServices,
            ProviderApi providerApi,
            PluginResult pluginResult,
            Callbacks callbacks
    ) {
        registerStateAccess(pluginResult.initType, gradle, pluginResult.stateAccess);
        createExtensions(applicationTarget, pluginFacade, providerApi, pluginResult, callbacks);

        // Only settings can register the build cache service type.
        if (applicationTarget instanceof Settings) {
            registerBuildCacheService((Settings) applicationTarget);
        }

        // Test acceleration receives the same PluginResult and Callbacks. Its flag is true only
        // when isolated projects are on and project extensions are not supported.
        TestAccelerationConfigurer.configure(
                applicationTarget,
                pluginResult,
                IsolatedProjects.isIsolatedProjectsEnabled(buildAgentToolVersion, gradleServices) && !BuildFeatures2.isProjectExtensionSupported(),
                gradle,
                callbacks
        );

        // An unsupported plugin or a nested build gets no lifecycle hooks or tasks, only a server
        // check-in after each selected project evaluates.
        if (pluginResult.isApplied()) {
            addBuildLifecycleCallbacks(callbacks, pluginResult.stateAccess);
            createPluginTasks(callbacks, pluginResult.initType, pluginResult.stateAccess);
        } else {
            callbacks.afterEvaluateActions.add(p -> pluginResult.stateAccess.initiateCheckInToDevelocityServer());
        }

        registerCallbacks(gradle, projectConfigApplicator, allProjectsApplicator, callbacks);
    }

    // Builds the integration environment from the StateAccess's build id and project directory,
    // then a registrar that creates the extension. For settings, the extension is created at once
    // and the registrar is swapped for one that attaches that same instance to projects. Projects
    // then share the settings extension, and the activation hook is queued only once. Names carry
    // the suffix, for example develocity or develocitySecondary.
    private static <T extends ExtensionAware & PluginAware> void createExtensions(
            T applicationTarget,
            PluginFacade pluginFacade,
            ProviderApi providerApi,
            PluginResult pluginResult,
            Callbacks callbacks
    ) {
        String extensionName = pluginResult.initType.withSuffix("develocity");
        StateAccess.IntegrationAccess integration = pluginResult.stateAccess.getIntegration();
        DevelocityIntegrationConfiguration integrationConfiguration = providerApi.instantiate(
                DevelocityIntegrationEnvironment.class,
                providerApi,
                integration.getBuildId(),
                integration.getProjectDirectory()
        );

        ExtensionRegistrar registrar = extensionRegistrar(
                extensionName,
                pluginResult,
                pluginFacade,
                callbacks,
                providerApi,
                pluginResult.stateAccess.getUserSpecifiedHeadersResolver(),
                integrationConfiguration
        );

        if (applicationTarget instanceof Settings) {
            DevelocityConfigurationInternal integrationExtension = registrar.add(applicationTarget);
            registrar = target -> {
                target.getExtensions().add(DevelocityConfiguration.class, extensionName, integrationExtension);
                return integrationExtension;
            };
        }

        registerExtension(registrar, callbacks, pluginResult.initType, extensionName, providerApi, integrationConfiguration);
    }

    // The key is develocityStateAccess plus the suffix in this build's service locator;
    // ExtensionStateAccess reads the same key from the root build.
    private static void registerStateAccess(InitType type, Gradle gradle, StateAccess stateAccess) {
        ServiceLocator.of(gradle).add(type.withSuffix("develocityStateAccess"), stateAccess);
    }

    // Connects the collected lists to Gradle hooks. Apply actions run for each project from
    // projectConfigApplicator, and afterEvaluate actions run once that project evaluates. The
    // loops run when Gradle invokes each hook and iterate the lists as they stand at that moment.
    private static void registerCallbacks(Gradle gradle, ProjectConfigApplicator projectConfigApplicator, AllProjectsApplicator allProjectsApplicator, Callbacks callbacks) {
        projectConfigApplicator.apply(p -> {
            for (Action<? super Project> applyAction : callbacks.applyActions) {
                applyAction.execute(p);
            }
            p.afterEvaluate(pp -> {
                for (Action<? super Project> afterEvaluateAction : callbacks.afterEvaluateActions) {
                    afterEvaluateAction.execute(pp);
                }
            });
        });

        List<Action<? super Project>> allProjectsActions = callbacks.allProjectsActions;
        allProjectsApplicator.allProjects(p -> {
            for (Action<? super Project> allAction : allProjectsActions) {
                allAction.execute(p);
            }
        });

        gradle.projectsEvaluated(g -> {
            for (Action<? super Gradle> projectsEvaluatedAction : callbacks.projectsEvaluatedActions) {
                projectsEvaluatedAction.execute(g);
            }
        });
        // Listeners see the populated task graph, which createPluginTasks needs in order to check
        // for its tasks.
        gradle.getTaskGraph().addTaskExecutionGraphListener(g -> {
            for (TaskExecutionGraphListener listener : callbacks.graphListeners) {
                listener.graphPopulated(g);
            }
        });
    }

    private static void registerBuildCacheService(Settings settings) {
        settings.getBuildCache().registerBuildCacheService(DevelocityBuildCache.class, RemoteBuildCacheServiceFactory.class);
    }

    // Returns a deferred registrar. Each call creates a develocity extension on the target from
    // the lazy connection configuration, a build scan configuration, the headers and the
    // integration configuration. When the plugin is applied, each call also queues activation of
    // the lazy configurations once all projects are evaluated.
    private static ExtensionRegistrar extensionRegistrar(
            String extensionName,
            PluginResult pluginResult,
            PluginFacade pluginFacade,
            Callbacks callbacks,
            ProviderApi providerApi,
            UserSpecifiedHeaders userSpecifiedHeaders,
            DevelocityIntegrationConfiguration integrationConfiguration
    ) {
        return applyTo -> {
            StateAccess stateAccess = pluginResult.stateAccess;
            LazyConfigurations lazyConfigurations = stateAccess.getLazyConfiguration();

            BuildScanConfigurationInternal buildScanConfiguration = buildScanConfiguration(pluginResult, pluginFacade, providerApi);

            DevelocityConfigurationInternal integration = (DevelocityConfigurationInternal) applyTo.getExtensions().create(
                    DevelocityConfiguration.class,
                    extensionName,
                    DevelocityConfigurationExtension.class,
                    lazyConfigurations.connection,
                    buildScanConfiguration,
                    userSpecifiedHeaders,
                    integrationConfiguration
            );


            if (pluginResult.isApplied()) {
                callbacks.projectsEvaluatedActions.add(gradle -> lazyConfigurations.activate());
            }

            return integration;
        };
    }

    // An applied plugin gets a DefaultBuildScanConfiguration backed by the StateAccess; otherwise
    // it gets a no-op one, after the unsupported message, if any, is logged as a warning. This
    // runs on every registrar call, so the warning is logged once per created extension.
    private static BuildScanConfigurationInternal buildScanConfiguration(PluginResult pluginResult, PluginFacade pluginFacade, ProviderApi providerApi) {
        if (pluginResult.isApplied()) {
            return providerApi.instantiate(DefaultBuildScanConfiguration.class, pluginResult.stateAccess, providerApi);
        } else {
            if (pluginResult.unsupportedMessage != null) {
                loggerFor(pluginFacade).warn(pluginResult.unsupportedMessage);
            }
            return providerApi.instantiate(NoOpBuildScanConfiguration.class, providerApi);
        }
    }

    private static Logger loggerFor(PluginFacade pluginFacade) {
        return Logging.getLogger(pluginFacade.pluginClass);
    }

    // Each afterEvaluate callback and the projects-evaluated event are forwarded to the
    // StateAccess.
    private static void addBuildLifecycleCallbacks(Callbacks callbacks, StateAccess state) {
        callbacks.afterEvaluateActions.add(p -> state.rootProjectAfterEvaluate());
        callbacks.projectsEvaluatedActions.add(g -> state.projectsEvaluated());
    }

    // Registers the provision and publish-previous tasks in each project given to the apply
    // actions; they are never up to date, so they always run. The graph listener tells the
    // StateAccess when either task at the root path is scheduled, for example
    // :buildScanPublishPrevious, or :provisionDevelocityAccessKeySecondary for the second plugin.
    private static void createPluginTasks(Callbacks callbacks, InitType type, StateAccess stateAccess) {
        String provisionTaskName = type.withSuffix("provisionDevelocityAccessKey");
        String publishTaskName = type.withSuffix("buildScanPublishPrevious");

        callbacks.applyActions.add(p -> {
            TaskRegistrar.register(p.getTasks(), provisionTaskName, ProvisionDevelocityAccessKeyTask.class, t -> {
                t.setGroup("Develocity");
                t.setDescription("Provisions a new access key for this build environment.");
                t.getOutputs().upToDateWhen(Specs.SATISFIES_NONE);
            });
            TaskRegistrar.register(p.getTasks(), publishTaskName, BuildScanPublishPreviousTask.class, t -> {
                t.setGroup("Develocity");
                t.setDescription("Publishes the data captured by the last build.");
                t.getOutputs().upToDateWhen(Specs.SATISFIES_NONE);
            });
        });

        callbacks.graphListeners.add(g -> {
            if (Stream.of(publishTaskName, provisionTaskName).anyMatch(t -> g.hasTask(":" + t))) {
                stateAccess.willExecutePublishPrevious();
            }
        });
    }

    // Creates or attaches the develocity extension on a target and returns it.
    private interface ExtensionRegistrar {
        DevelocityConfigurationInternal add(ExtensionAware applyTo);
    }


    // Apply actions add the extension to each project they receive. Where project extensions are
    // supported, the other projects get one through allprojects.
    private static void registerExtension(ExtensionRegistrar extensionRegistrar, Callbacks callbacks, InitType type, String extensionName, ProviderApi providerApi, DevelocityIntegrationConfiguration integrationConfiguration) {
        callbacks.applyActions.add(target -> extensionRegistrar.add(target));
        if (BuildFeatures2.isProjectExtensionSupported()) {
            addNonRootProjectExtension(callbacks, type, extensionName, providerApi, integrationConfiguration);
        }
    }

    // Skips the root project. In the root build the extension wraps the StateAccess found for this
    // init type and is left out when none is found; nested builds get a settings-style
    // configuration without a StateAccess.
    private static void addNonRootProjectExtension(Callbacks callbacks, InitType type, String extensionName, ProviderApi providerApi, DevelocityIntegrationConfiguration integrationConfiguration) {
        callbacks.allProjectsActions.add(project -> {
            // Only non-root projects get this extension here; the root project gets it from the apply actions.
            if (project != project.getRootProject()) {
                if(isRootBuild(project.getGradle())) {
                    findStateAccess(project, type).ifPresent(stateAccess ->
                        project.getExtensions().add(
                                DevelocityConfiguration.class,
                                extensionName,
                                DevelocityConfigurationImpl.create(providerApi, stateAccess, integrationConfiguration)
                        )
                    );
                } else {
                    project.getExtensions().add(
                            DevelocityConfiguration.class,
                            extensionName,
                            DevelocityConfigurationImpl.createForSettings(providerApi, integrationConfiguration)
                    );
                }
            }
        });
    }

    // Empty when the provider finds no StateAccess.
    private static Optional<StateAccess> findStateAccess(Project project, InitType initType) {
        return Optional.ofNullable(
                StateAccessProvider.create(project.getGradle(), initType).getStateAccess()
        );
    }

    // Used internally by PluginBootstrap + Test acceleration
    public static final class PluginResult {
        public final InitType initType;
        final StateAccess stateAccess;
        final String unsupportedMessage;
        /**
         * False for nested builds.
         */
        private final boolean rootBuild;

        PluginResult(InitType initType, StateAccess stateAccess, String unsupportedMessage, boolean rootBuild) {
            this.initType = initType;
            this.stateAccess = stateAccess;
            this.unsupportedMessage = unsupportedMessage;
            this.rootBuild = rootBuild;
        }

        /**
         * True only for a supported plugin in the root build; an unsupported root build or any
         * nested build is not applied.
         */
        boolean isApplied() {
            return isSupported() & rootBuild;
        }

        public boolean isSupported() {
            return unsupportedMessage == null;
        }

        /**
         * Delegates to whichever StateAccess implementation the result holds.
         */
        public boolean isAutoApplied() {
            return stateAccess.isAutoApplied();
        }
    }

    // Used internally by PluginBootstrap + Test acceleration
    public static final class Callbacks {
        /**
         * Run in insertion order for each project that projectConfigApplicator hands over.
         */
        public final List<Action<? super Project>> applyActions = new ArrayList<>();
        /**
         * Run for each project from allProjectsApplicator.
         */
        public final List<Action<? super Project>> allProjectsActions = new ArrayList<>();
        /**
         * Run inside each such project's afterEvaluate hook.
         */
        public final List<Action<? super Project>> afterEvaluateActions = new ArrayList<>();
        /**
         * Run once per projectsEvaluated event, including the lazy configuration activation.
         */
        final List<Action<? super Gradle>> projectsEvaluatedActions = new ArrayList<>();
        final List<TaskExecutionGraphListener> graphListeners = new ArrayList<>();
    }

    // Tells a single plugin apart from the first and second of two coexisting ones. The
    // secondary's names get a Secondary suffix, so its service entry, extension and tasks do not
    // collide with the primary's.
    public enum InitType {
        FIRST_OF_FIRST("", false, true),
        FIRST_OF_MULTI("", true, true),
        SECOND_OF_MULTI("Secondary", true, false),
        ;

        private final String identifierSuffix;
        public final boolean multi;
        public final boolean primary;

        InitType(
                String identifierSuffix,
                boolean multi,
                boolean primary
        ) {
            this.identifierSuffix = identifierSuffix;
            this.multi = multi;
            this.primary = primary;
        }

        /**
         * For example, develocity stays develocity for the first two values and becomes
         * develocitySecondary for SECOND_OF_MULTI.
         */
        public String withSuffix(String str) {
            return str + identifierSuffix;
        }
    }
}
