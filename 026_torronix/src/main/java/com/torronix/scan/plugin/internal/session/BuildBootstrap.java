package com.torronix.scan.plugin.internal.session;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.publishing.android.AndroidPluginEvents;
import com.torronix.scan.plugin.internal.capture.buildoperation.CollectionEvents;
import com.torronix.scan.plugin.internal.capture.buildoperation.ScopeEvents;
import com.torronix.scan.plugin.internal.capture.buildoperation.artifact.ArtifactDataEvents;
import com.torronix.scan.plugin.internal.capture.buildoperation.artifact.ArtifactEvents;
import com.torronix.scan.plugin.internal.capture.buildoperation.result.ResultEvents;
import com.torronix.scan.plugin.internal.capture.classpath.ClasspathEvents;
import com.torronix.scan.plugin.internal.resolution.ConfigurationResolutionEvents;
import com.torronix.scan.plugin.internal.configurationcache.ConfigurationCacheEventRegistrar;
import com.torronix.scan.plugin.internal.daemon.DaemonHealthEvents;
import com.torronix.scan.plugin.internal.daemon.DaemonInfoCollector;
import com.torronix.scan.plugin.internal.capture.deprecation.DeprecatedUsageEvents;
import com.torronix.scan.plugin.internal.capture.environment.BuildEnvironmentEvents;
import com.torronix.scan.plugin.internal.evaluation.ProjectEvaluationEvents;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.execution.ExecutionEvents;
import com.torronix.scan.plugin.internal.capture.execution.ExecutionTraceEvents;
import com.torronix.scan.plugin.internal.capture.extension.ExtensionDataEvents;
import com.torronix.scan.plugin.internal.capture.extension.ExtensionEvents;
import com.torronix.scan.plugin.internal.fileref.FileRefRootsEvents;
import com.torronix.scan.plugin.internal.javaevents.JavaCompileEvents;
import com.torronix.scan.plugin.internal.javaevents.JavaToolchainEventsDispatcher;
import com.torronix.scan.plugin.internal.buildlifecycle.BuildLifecycleDispatcher;
import com.torronix.scan.plugin.internal.logging.OutputEventListeners;
import com.torronix.scan.plugin.internal.structure.ProjectStructureEvents;
import com.torronix.scan.plugin.internal.scope.BuildScopeEvents;
import com.torronix.scan.plugin.internal.environment.BuildStartedEvents;
import com.torronix.scan.plugin.internal.task.ExceptionTaskEvents;
import com.torronix.scan.plugin.internal.capture.task.TaskConfigEvents;
import com.torronix.scan.plugin.internal.task.TaskEventRegistry;
import com.torronix.scan.plugin.internal.capture.task.execution.TaskExecutionEvents;
import com.torronix.scan.plugin.internal.capture.version.ToolVersionEvents;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.ListenerHandle;
import com.torronix.scan.plugin.internal.operations.OperationListeners;

/**
 * Wires all event capturers into the session at startup.
 */
public class BuildBootstrap {

    /**
     * Attaches the capturers; on any failure the error is reported and a no-op listener is returned.
     */
    static ListenerHandle attachCapturers(BuildSession build) {
        // Any Throwable, including Errors, is caught so that a capture problem never fails the
        // user's build; the build then runs without operation listeners.
        try {
            attachBuildOperationCapturers(build);
            return attachEventCapturers(build);
        } catch (Throwable e) {
            build.worker.reportError(e);
            return OperationListeners.noOp();
        }
    }

    private static void attachBuildOperationCapturers(BuildSession build) {
        // Built on the calling thread, because only the submitted work below runs on the worker.
        DaemonInfoCollector daemonInfo = DaemonInfoCollector.of(build.buildInfo.getDaemonScanInfo());
        // These start-of-build events run asynchronously on the worker and are all stamped with
        // the fixed build start time.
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

            FileRefRootsEvents.publishRootPaths(build.eventSink, build.timeSource, build.fileRefFactory.rootPaths());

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

        final BuildToolVersion toolVersion = build.paths.toolVersion;
        final ExceptionDataStore fileRefCapturer = build.services.fileRefCapturer;
        final EventSink eventSink = build.eventSink;

        // Every capturer registers on the same listeners object, so all of them see the same
        // operations.
        return OperationListeners.create(build.worker, build.clock, toolVersion, listeners -> {
            ToolVersionEvents.register(eventSink, listeners, toolVersion);
            ProjectStructureEvents.register(eventSink, listeners, build.fileRefFactory, toolVersion);

            BuildLifecycleDispatcher.registerEvents(eventSink, listeners, toolVersion);

            BuildEnvironmentEvents.register(eventSink, listeners);

            ClasspathEvents.register(eventSink, listeners, fileRefCapturer);

            ExceptionTaskEvents.registerExceptionEvents(
                eventSink,
                listeners,
                build.services.eventQueue,
                toolVersion,
                fileRefCapturer);

            TaskEventRegistry.registerTaskEvents(
                eventSink,
                listeners,
                build.services.eventQueue,
                toolVersion
            );

            JavaCompileEvents.registerAnnotationProcessorEvents(
                eventSink,
                listeners,
                build.services.memoryCollector,
                toolVersion);

            TaskConfigEvents.register(eventSink, build.scanConfig);

            TaskExecutionEvents.register(
                eventSink,
                listeners,
                build.fileRefFactory,
                toolVersion,
                build.scanConfig);

            ExtensionEvents.register(
                eventSink,
                listeners,
                fileRefCapturer,
                build.scanConfig,
                build.services.operationTracker);

            OutputEventListeners.registerOutputEventListeners(
                eventSink,
                listeners,
                fileRefCapturer,
                build.scanConfig,
                toolVersion);

            AndroidPluginEvents.register(eventSink, listeners);

            ResultEvents.register(
                eventSink,
                listeners,
                toolVersion,
                build.paths.gradleHomeDir,
                build.paths.gradleUserHomeDir,
                build.services.eventCapture,
                build.services.buildOperationsCapturer,
                build.multiApplication
            );

            ArtifactEvents.register(
                eventSink,
                listeners,
                build.services.buildOperationsCapturer,
                build.fileRefFactory
            );

            CollectionEvents.register(
                eventSink,
                listeners,
                build.services.buildOperationsCapturer
            );

            ScopeEvents.register(
                listeners,
                build.services.buildOperationsCapturer,
                toolVersion
            );

            ProjectEvaluationEvents.register(
                eventSink,
                listeners,
                fileRefCapturer
            );

            ConfigurationResolutionEvents.registerEvents(eventSink,
                listeners,
                build.services.eventEmitter,
                build.fileRefFactory);

            ExecutionEvents.register(
                eventSink,
                listeners
            );

            ExecutionTraceEvents.register(
                eventSink,
                listeners,
                fileRefCapturer
            );

            DeprecatedUsageEvents.register(
                eventSink,
                listeners,
                build.services.fileRefHashes,
                toolVersion
            );

            ArtifactDataEvents.register(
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
