/*
 * Wires the capture machinery for one build session in two steps. First it hands the worker a job
 * that registers a daemon health listener and publishes the build-started, root-path and scope-id
 * events. Then it builds an operation listener whose registration callback attaches every event
 * capturer to the session's shared event sink. Any Throwable from either step is reported through
 * the worker and replaced by a no-op listener. The returned handle is the one BuildFinishedHandler
 * closes at the end of the build.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.annotation.AnnotationProcessorFacade;
import com.torronix.scan.plugin.internal.build.android.AndroidPluginListeners;
import com.torronix.scan.plugin.internal.build.buildcache.BuildCacheEvents;
import com.torronix.scan.plugin.internal.build.buildcache.BuildCacheListeners;
import com.torronix.scan.plugin.internal.build.project.ProjectEvents;
import com.torronix.scan.plugin.internal.buildload.BuildLoadFacade;
import com.torronix.scan.plugin.internal.d.usercapture.UserCaptureSettingsEvents;
import com.torronix.scan.plugin.internal.daemon.DaemonHealthEvents;
import com.torronix.scan.plugin.internal.daemon.DaemonInfoCollector;
import com.torronix.scan.plugin.internal.capture.deprecation.DeprecatedUsageEvents;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.extension.ExtensionDataEvents;
import com.torronix.scan.plugin.internal.configurationcache.ConfigurationCacheEventRegistrar;
import com.torronix.scan.plugin.internal.javaevents.JavaToolchainEventsDispatcher;
import com.torronix.scan.plugin.internal.events.buildsrc.BuildSrcEvents;
import com.torronix.scan.plugin.internal.events.dependencies.ResolutionEvents;
import com.torronix.scan.plugin.internal.structure.ProjectStructureEvents;
import com.torronix.scan.plugin.internal.events.script.ScriptEventListeners;
import com.torronix.scan.plugin.internal.events.script.ScriptListeners;
import com.torronix.scan.plugin.internal.events.settings.SettingsEventRegistrar;
import com.torronix.scan.plugin.internal.fileref.FileRefRootsEvents;
import com.torronix.scan.plugin.internal.network.NetworkActivityFacade;
import com.torronix.scan.plugin.internal.output.OutputEvents;
import com.torronix.scan.plugin.internal.pluginapply.PluginApplicationReporter;
import com.torronix.scan.plugin.internal.scope.BuildScopeEvents;
import com.torronix.scan.plugin.internal.environment.BuildStartedEvents;
import com.torronix.scan.plugin.internal.taskevents.ExecutionEventsRegistrar;
import com.torronix.scan.plugin.internal.taskevents.TaskGraphEvents;
import com.torronix.scan.plugin.internal.testing.TestEvents;
import com.torronix.scan.plugin.internal.usercode.CollectionCallbackEvents;
import com.torronix.scan.plugin.internal.usercode.ListenerEvents;
import com.torronix.scan.plugin.internal.capture.task.execution.TaskExecutionEvents;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;
import com.torronix.scan.plugin.internal.operations.OperationListeners;

public class BuildBootstrap {

    /**
     * Attaches the capturers; on any failure the error is reported and a no-op listener is returned.
     */
    public static ListenerHandle attachCapturers(BuildSession build) {
        // The build-operation step runs first; if it throws, the event capturers are never
        // attached and control goes straight to the catch below.
        try {
            attachBuildOperationCapturers(build);
            return attachEventCapturers(build);
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also covers Errors, such as the synthetic
            // one from attachEventCapturers. The failure is reported instead of propagating, and
            // BuildFinishedHandler still gets a handle it can close.
            build.worker.reportError(e);
            return OperationListeners.noOp();
        }
    }

    private static void attachBuildOperationCapturers(BuildSession build) {
        // Built once on the calling thread and captured by the job, so the health listener and the
        // build-started event use the same collector; getDaemonScanInfo is declared nullable in
        // BuildStateInfo.
        DaemonInfoCollector daemonInfo = DaemonInfoCollector.of(build.buildInfo.getDaemonScanInfo());
        // Inside the job the health listener is registered first, then the build-started,
        // root-path and scope-id events are published in that order.
        build.worker.submit(() -> {
            DaemonHealthEvents.registerUnhealthyListener(
                build.worker,
                build.eventSink,
                build.clock,
                build.timeSource,
                daemonInfo);
            BuildStartedEvents.publish(
                build.eventSink,
                build.timeSource,
                build.systemInfo,
                build.buildInfo.getStartParameter(),
                daemonInfo);

            // These are the root path strings of the FileRefCache that BuildSession creates from
            // the root, Gradle user home and user home directories.
            FileRefRootsEvents.publishRootPaths(build.eventSink, build.timeSource, build.fileRefFactory.getRootPathStrings());

            // Receives the whole BuildStateInfo, which exposes the invocation, workspace and user
            // ids.
            BuildScopeEvents.emitScopeIds(
                build.eventSink,
                build.timeSource,
                build.buildInfo);
        });
    }

    private static ListenerHandle attachEventCapturers(BuildSession build) {
        // Lets a failure of this step be provoked on purpose
        if (Boolean.getBoolean("scan.trigger-attach-capturers-error")) {
            throw new Error("Synthetic attach capturers error.");
        }

        // Read once and captured by the registration callback; every registrar below gets the same
        // sink, and most also get the same tool version.
        final BuildToolVersion toolVersion = build.paths.toolVersion;
        final ExceptionDataStore fileRefCapturer = build.services.fileRefCapturer;
        final EventSink eventSink = build.eventSink;

        // OperationListeners.create receives the worker, clock and tool version and gives the
        // callback the listener registry that each registrar adds to; its handle becomes
        // attachCapturers' result.
        return OperationListeners.create(build.worker, build.clock, toolVersion, listeners -> {
            SettingsEventRegistrar.register(eventSink, listeners, toolVersion);
            ProjectStructureEvents.register(eventSink, listeners, build.fileRefFactory, toolVersion);

            // This is the same arbiter BuildFinishedHandler asks isDisabled before reporting
            // exclusions.
            BuildLoadFacade.register(eventSink, listeners, build.publishArbiter);

            BuildSrcEvents.register(eventSink, listeners);

            NetworkActivityFacade.registerNetworkListeners(eventSink, listeners, fileRefCapturer);

            // The task graph, execution and extension-data registrars share
            // build.services.eventQueue, the IdStore of TaskKey that TestSelectionEventEmitter
            // also uses, so all of them see one set of task ids.
            TaskGraphEvents.registerTaskGraphEvents(
                eventSink,
                listeners,
                build.services.eventQueue,
                toolVersion);

            ExecutionEventsRegistrar.registerEvents(
                eventSink,
                listeners,
                build.services.eventQueue,
                toolVersion
            );

            // The store named memoryCollector is an AnnotationProcessorStore, and the same
            // instance is handed to BuildScanEvents.publish at the end of the build.
            AnnotationProcessorFacade.registerIfSupported(
                eventSink,
                listeners,
                build.services.memoryCollector,
                toolVersion);

            // The only registration here that gets no listener registry. It records the user
            // capture settings straight to the sink.
            UserCaptureSettingsEvents.registerUserCaptureSettings(eventSink, build.scanConfig);

            // scanConfig is the SettingsFinalizationNotifier that BuildFinishedHandler finalizes
            // before publishing.
            TaskExecutionEvents.register(
                eventSink,
                listeners,
                build.fileRefFactory,
                toolVersion,
                build.scanConfig);

            // fileRefCapturer, an ExceptionDataStore, is shared by the test, output, project,
            // build-cache-listener and extension-data registrars, and it is also wrapped by the
            // ResolutionEventMapper used below.
            TestEvents.register(
                eventSink,
                listeners,
                fileRefCapturer);

            OutputEvents.register(
                eventSink,
                listeners,
                fileRefCapturer);

            AndroidPluginListeners.register(eventSink, listeners);

            // eventCapture is the PluginApplicationTracker whose warnOnMultipleVersions runs at
            // the end of the build; multiApplication is passed through unchanged.
            PluginApplicationReporter.recordPluginApplication(
                eventSink,
                listeners,
                toolVersion,
                build.paths.gradleHomeDir,
                build.paths.gradleUserHomeDir,
                build.services.eventCapture,
                build.services.buildOperationsCapturer,
                build.multiApplication
            );

            // The script, listener and collection-callback registrars share one UserCodeTracker,
            // which wraps the CollectionCallbackTracker that BuildScanEvents.publish also
            // receives.
            ScriptListeners.register(
                eventSink,
                listeners,
                build.services.buildOperationsCapturer,
                build.fileRefFactory
            );

            ListenerEvents.register(
                eventSink,
                listeners,
                build.services.buildOperationsCapturer
            );

            // Takes no event sink, only the listener registry, the user code tracker and the tool
            // version.
            CollectionCallbackEvents.register(
                listeners,
                build.services.buildOperationsCapturer,
                toolVersion
            );

            ProjectEvents.register(
                eventSink,
                listeners,
                fileRefCapturer
            );

            ResolutionEvents.register(eventSink,
                listeners,
                build.services.eventEmitter,
                build.fileRefFactory);

            BuildCacheEvents.register(
                eventSink,
                listeners
            );

            BuildCacheListeners.register(
                eventSink,
                listeners,
                fileRefCapturer
            );

            // fileRefHashes is a DeprecatedUsageTraceDataStore, the same instance later passed to
            // BuildScanEvents.publish.
            DeprecatedUsageEvents.register(
                eventSink,
                listeners,
                build.services.fileRefHashes,
                toolVersion
            );

            ScriptEventListeners.register(
                eventSink,
                listeners
            );

            ExtensionDataEvents.register(
                eventSink,
                listeners,
                fileRefCapturer,
                build.services.eventQueue,
                toolVersion
            );

            ConfigurationCacheEventRegistrar.register(eventSink, listeners, toolVersion);

            JavaToolchainEventsDispatcher.registerToolchainEvents(eventSink, listeners, toolVersion);
        });
    }
}
