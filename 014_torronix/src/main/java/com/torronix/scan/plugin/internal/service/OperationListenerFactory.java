/*
 * Builds the operation listener that captures build events for one plugin build. It first queues
 * the build-start emissions on the operation worker. It then creates listeners through a
 * registration callback that wires each event capturer to the shared event sink, id stores and
 * exception store taken from PluginBuild. If either step throws any Throwable, the failure is
 * reported and a no-op listener is returned instead of the exception.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.develocity.DevelocityException;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformEventGate;
import com.torronix.scan.plugin.internal.artifacttransform.ArtifactTransformRegistration;
import com.torronix.scan.plugin.internal.artifacttransform.events.TransformEventRegistration;
import com.torronix.scan.plugin.internal.capture.artifacttransform.events.execution.TransformExecutionEvents;
import com.torronix.scan.plugin.internal.buildcache.capture.BuildCacheCapturer;
import com.torronix.scan.plugin.internal.capture.buildcache.BuildCacheEvents;
import com.torronix.scan.plugin.internal.buildenv.BuildStartedEvents;
import com.torronix.scan.plugin.internal.capture.buildinfo.BuildInfoEvents;
import com.torronix.scan.plugin.internal.events.configuration.ConfigurationCacheEvents;
import com.torronix.scan.plugin.internal.events.daemon.DaemonScanInfoService;
import com.torronix.scan.plugin.internal.events.daemon.DaemonUnhealthyEvents;
import com.torronix.scan.plugin.internal.dependencies.ResolutionTracking;
import com.torronix.scan.plugin.internal.capture.diagnostics.DiagnosticsEvents;
import com.torronix.scan.plugin.internal.capture.evaluation.ProjectEvaluationEvents;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.fileref.FileRefRootsEmitter;
import com.torronix.scan.plugin.internal.graphnodes.NodeKeyIdStore;
import com.torronix.scan.plugin.internal.graphnodes.TaskGraphEventsRegistrar;
import com.torronix.scan.plugin.internal.operations.events.BuildLifecycleEvents;
import com.torronix.scan.plugin.internal.capture.operationsupport.OperationSupportEvents;
import com.torronix.scan.plugin.internal.capture.operationsupport.OperationSupportRegistration;
import com.torronix.scan.plugin.internal.capture.android.PluginEvents;
import com.torronix.scan.plugin.internal.capture.projectstructure.ProjectStructureEvents;
import com.torronix.scan.plugin.internal.capture.repositories.RepositoryEvents;
import com.torronix.scan.plugin.internal.capture.resources.ResourceEvents;
import com.torronix.scan.plugin.internal.capture.scopeids.ScopeIdsReporter;
import com.torronix.scan.plugin.internal.settings.capture.SettingsEventRegistrar;
import com.torronix.scan.plugin.internal.capture.task.TaskTrackingRegistrar;
import com.torronix.scan.plugin.internal.capture.tasks.execution.TaskExecutionEvents;
import com.torronix.scan.plugin.internal.testevents.TestEventWiring;
import com.torronix.scan.plugin.internal.capture.testevents.TestTaskEvents;
import com.torronix.scan.plugin.internal.capture.testsettings.TestSettingsEvents;
import com.torronix.scan.plugin.internal.d.usercapture.UserCaptureSettingsEvents;
import com.torronix.scan.plugin.internal.d.usercode.CollectionCallbackSupport;
import com.torronix.scan.plugin.internal.d.usercode.ListenerInstrumentation;
import com.torronix.scan.plugin.internal.d.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.capture.usercode.application.UserCodeApplicationEvents;
import com.torronix.scan.plugin.internal.scripts.events.ScriptEventsFacade;
import com.torronix.scan.plugin.internal.scripts.events.ScriptPluginEvents;
import com.torronix.scan.plugin.internal.capture.work.tracking.WorkTracker;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.operations.OperationListener;
import com.torronix.scan.plugin.internal.operations.OperationListeners;
import com.torronix.scan.plugin.internal.registry.ProjectRegistrar;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;

public class OperationListenerFactory {

    /**
     * The processors are queued before the listeners are created. If that first step throws,
     * createListeners is never called.
     */
    static OperationListener createOperationListener(PluginBuild build) {
        try {
            registerOperationProcessors(build);
            return createListeners(build);
        } catch (Throwable e) {
            // The failure is reported both globally and through the operation worker. A no-op
            // listener is then returned in place of the exception.
            DevelocityException.report("OperationListenerFactory init", e);
            build.operationWorker.reportFailure(e);

            return OperationListeners.noop();
        }
    }

    /**
     * Initializes a daemon monitoring object and then registers build-scoped operation processors.
     */
    private static void registerOperationProcessors(PluginBuild build) {
        // captured right away, before the deferred registration below
        DaemonScanInfoService scanInfo = DaemonScanInfoService.capture(build.buildContext.daemonInfo());

        // This block is handed to the operation worker. Inside it, the steps run in this order:
        // daemon health hookup, build started, file reference roots, then scope ids. The first two
        // steps share the scanInfo captured above.
        build.operationWorker.execute(() -> {

            DaemonUnhealthyEvents.attach(build.operationWorker, build.eventSink, build.listenerManager, build.clock, scanInfo);
            BuildStartedEvents.emitBuildStarted(build.eventSink, build.clock, build.buildEnvironment, build.buildContext.buildStartInfo(), scanInfo);

            FileRefRootsEmitter.emit(build.eventSink, build.clock, build.fileRefCache.getRoots());

            ScopeIdsReporter.reportScopeIds(build.eventSink, build.clock, build.buildContext);
        });
    }

    private static OperationListener createListeners(PluginBuild build) {
        // Boolean.getBoolean returns true only when the system property equals "true", ignoring
        // case. The resulting Error goes through the catch in createOperationListener, which
        // produces the no-op listener.
        if (Boolean.getBoolean("scan.trigger-attach-capturers-error")) {
            throw new Error("Synthetic attach capturers error.");
        }

        // These services are read from the build once, so the callback below captures these exact
        // instances. For example, the single ExceptionDataStore and NodeKeyIdStore are passed to
        // many capturers, so exceptions and node ids recorded by one capturer land in the same
        // stores the others use.
        BuildAgentVersion3 buildAgentToolVersion = build.settings.toolVersion;
        ExceptionDataStore store = build.services.exceptionDataStore;
        NodeKeyIdStore nodeKeyIdStore = build.services.nodeKeyIdStore;
        IdStore idStore = build.services.idStore;
        SettingsFinalizationNotifier settingsFinalizationNotifier = build.settingsFinalizationNotifier;
        WorkTracker workTracker = build.services.workTracker;
        UserCodeTracker userCodeTracker = build.services.userCodeTracker;
        FileRefCache fileRefCache = build.fileRefCache;
        ProjectRegistrar projectRegistrar = build.projectRegistrar;
        EventSink eventSink = build.eventSink;
        ArtifactTransformEventGate gate = build.services.artifactTransformEventGate;
        // The callback receives a registry, and each line below registers one capturer into it.
        // OperationListeners.create also receives the operation worker, the listener manager and
        // the tool version.
        return OperationListeners.create(build.operationWorker, build.listenerManager, buildAgentToolVersion, registry -> {

            SettingsEventRegistrar.register(eventSink, registry, buildAgentToolVersion);

            ProjectStructureEvents.register(eventSink, registry, fileRefCache, buildAgentToolVersion, projectRegistrar);

            BuildLifecycleEvents.dispatch(eventSink, registry, buildAgentToolVersion);

            BuildInfoEvents.register(eventSink, registry);

            // Repository, task graph and task tracking capture all use the exception store, and
            // the last two also share nodeKeyIdStore. Task tracking additionally takes the general
            // idStore.
            RepositoryEvents.register(eventSink, registry, buildAgentToolVersion, store, build.services.repositoryRegistry);
            TaskGraphEventsRegistrar.register(eventSink, gate, registry, nodeKeyIdStore, buildAgentToolVersion, store);
            TaskTrackingRegistrar.registerAll(eventSink, registry, nodeKeyIdStore, idStore, buildAgentToolVersion, build.services.taskRegistry);

            // Both kinds of transform capture go through the same gate that task graph, transform
            // execution and build cache capture also receive.
            ArtifactTransformRegistration.register(gate, registry, nodeKeyIdStore, store, buildAgentToolVersion);
            TransformEventRegistration.registerTransformEvents(gate, registry, buildAgentToolVersion, nodeKeyIdStore, build.services.transformRegistry, store);

            OperationSupportRegistration.register(registry, build.services.operationSupportRegistry, buildAgentToolVersion);
            // User capture settings take no registry. They are driven by
            // settingsFinalizationNotifier, which test wiring and test settings also receive.
            UserCaptureSettingsEvents.registerUserCaptureSettings(eventSink, settingsFinalizationNotifier);

            // Task execution and transform execution share the same workTracker and work registry.
            TaskExecutionEvents.register(eventSink, registry, workTracker, build.services.workRegistry);
            TransformExecutionEvents.register(eventSink, gate, registry, buildAgentToolVersion, workTracker, build.services.workRegistry);
            TestEventWiring.register(eventSink, registry, store, settingsFinalizationNotifier, build.services.testListenerRegistry, build.services.testSelectionState, build.services.testDistributionState, buildAgentToolVersion);
            TestSettingsEvents.register(eventSink, registry, store, settingsFinalizationNotifier, buildAgentToolVersion);

            PluginEvents.register(eventSink, registry);

            // These four registrations share userCodeTracker. Application events also need the
            // Gradle home and user home directories and the application tracker.
            UserCodeApplicationEvents.register(eventSink, registry, buildAgentToolVersion, build.settings.gradleHomeDir, build.settings.gradleUserHomeDir, build.services.userCodeApplicationRegistry, userCodeTracker, build.applicationTracker);
            ScriptPluginEvents.register(eventSink, registry, userCodeTracker, fileRefCache);
            ListenerInstrumentation.registerListenerInstrumentation(eventSink, registry, userCodeTracker);
            CollectionCallbackSupport.enableCollectionCallbacks(registry, userCodeTracker, buildAgentToolVersion);

            ProjectEvaluationEvents.register(eventSink, registry, store);
            // Dependency resolution tracking uses the same repositoryRegistry as the repository
            // capture above.
            ResolutionTracking.startTracking(eventSink, registry, build.services.dependencyRegistry, fileRefCache, build.services.repositoryRegistry);
            // localBuildCache() and remoteBuildCache() are called when this callback runs, not
            // when createListeners starts.
            BuildCacheCapturer.register(eventSink, registry, build.localBuildCache(), build.remoteBuildCache());
            BuildCacheEvents.register(eventSink, gate, registry, store, buildAgentToolVersion);
            ResourceEvents.register(eventSink, registry, build.services.resourceRegistry, buildAgentToolVersion);
            ScriptEventsFacade.register(eventSink, registry);
            // getKeyIds() is also read at callback time, and its result is passed on rather than
            // the store itself.
            TestTaskEvents.register(eventSink, registry, store, nodeKeyIdStore.getKeyIds(), buildAgentToolVersion);

            ConfigurationCacheEvents.register(eventSink, registry, buildAgentToolVersion, store);
            OperationSupportEvents.register(eventSink, registry, buildAgentToolVersion);

            DiagnosticsEvents.register(eventSink, registry, buildAgentToolVersion);
        });
    }

}
