/*
 * Starts capture for a build in two parts. registerBuildCallbacks queues one worker task that
 * records daemon, environment, file root and invocation data, all stamped with the build-start
 * snapshot. createCaptureListener builds the operation listener and registers each operation
 * capturer against it. startCapture runs these two parts in that order, and if either throws it
 * returns a no-op listener instead. The capturers share the context's event sink and Services
 * stores, such as task ids, exception data and the event queue.
 */
package com.torronix.scan.plugin.internal.bootstrap;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.scan.plugin.internal.capture.daemon.DaemonCapture;
import com.torronix.scan.plugin.internal.capture.daemon.DaemonState;
import com.torronix.scan.plugin.internal.capture.environment.EnvironmentCapture;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.files.FileRootsCapture;
import com.torronix.scan.plugin.internal.capture.invocation.InvocationCapture;
import com.torronix.scan.plugin.internal.dispatch.BuildOperationListener;
import com.torronix.scan.plugin.internal.dispatch.OperationListeners;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.io.Serializable;
import java.util.function.Consumer;

import org.gradle.internal.classpath.Instrumented;

public class CaptureBootstrap {

  /**
   * Catching Throwable also covers Errors, such as the one createCaptureListener can throw. A
   * failure in registerBuildCallbacks skips listener creation as well.
   */
  static BuildOperationListener startCapture(BuildContext build) {
    try {
      registerBuildCallbacks(build);
      return createCaptureListener(build);
    } catch (Throwable t) {
      // a capture failure is reported and the build goes on without operation capture
      build.worker.reportFailure(t);
      return OperationListeners.getNoOp();
    }
  }

  private static void registerBuildCallbacks(BuildContext build) {
    // Read on the calling thread before the task is queued; the lambda captures this one state
    // object for both daemon and environment capture.
    DaemonState captureConfig = DaemonState.from(build.gradleProvided.getDaemonScanInfo());
    // The four captures run in this order inside one worker task, and each receives
    // build.operationIds, the clock snapshot at build start.
    build.worker.execute((Runnable & Serializable) () -> {
      DaemonCapture.capture(
        build.worker,
        build.eventSink,
        build.clock,
        build.operationIds,
        captureConfig
      );

      EnvironmentCapture.capture(
        build.eventSink,
        build.operationIds,
        build.systemInfo,
        build.gradleProvided.getStartParameter(),
        captureConfig
      );

      FileRootsCapture.capture(
        build.eventSink,
        build.operationIds,
        build.fileRefs.getRoots()
      );

      InvocationCapture.capture(
        build.eventSink,
        build.operationIds,
        build.gradleProvided
      );
    });
  }

  private static BuildOperationListener createCaptureListener(BuildContext build) {
    // When the boolean read through Instrumented for this key is true, an Error is thrown here;
    // startCapture catches it and returns the no-op listener.
    if (Instrumented.getBoolean("scan.trigger-attach-capturers-error", "com.torronix.scan.plugin.internal.p.i")) {
      throw new Error("Synthetic attach capturers error.");
    }

    // The Gradle version from persistent state; it is passed to every capturer below that takes a
    // version argument.
    GradleVersion agentVersion = build.persistent.gradleVersion;

    ExceptionDataStore exceptionData = build.buildServices.exceptionData;

    EventSink eventSink = build.eventSink;

    // Registration happens inside the consumer, so the capturers attach only when
    // OperationListeners.create calls it with a BuildOperations instance.
    return OperationListeners.create(
      build.worker, build.clock, agentVersion, (Consumer<BuildOperations> & Serializable) operations -> {

        com.torronix.scan.plugin.internal.capture.gradle.GradleCapture.register(eventSink, operations, agentVersion);

        com.torronix.scan.plugin.internal.capture.scripts.ScriptCapture.register(eventSink, operations, build.fileRefs, agentVersion);

        com.torronix.scan.plugin.internal.capture.lifecycle.LifecycleCapture.register(eventSink, operations, agentVersion);

        com.torronix.scan.plugin.internal.capture.projects.ProjectStructureCapture.register(eventSink, operations);

        com.torronix.scan.plugin.internal.capture.downloads.DownloadCapture.register(eventSink, operations, exceptionData);

        // The same taskIds store goes to TaskGraphCapture and TestExecutionCapture below.
        com.torronix.scan.plugin.internal.capture.tasks.TaskExecutionCapture.register(eventSink, operations, build.buildServices.taskIds, agentVersion, exceptionData);

        com.torronix.scan.plugin.internal.capture.tasks.TaskGraphCapture.register(eventSink, operations, build.buildServices.taskIds, agentVersion);

        com.torronix.scan.plugin.internal.capture.metrics.MetricsCapture.register(eventSink, operations, build.buildServices.metrics, agentVersion);

        // Unlike its neighbours, this capturer takes the settings registry instead of the
        // operations.
        com.torronix.scan.plugin.internal.capture.tasks.TaskSettingsCapture.register(eventSink, build.settings);

        com.torronix.scan.plugin.internal.capture.tasks.inputs.TaskInputsCapture.register(eventSink, operations, build.fileRefs, agentVersion, build.settings);

        com.torronix.scan.plugin.internal.testing.TestResultsReporter.register(eventSink, operations, exceptionData, build.settings, build.buildServices.captureSink);

        com.torronix.scan.plugin.internal.logging.OperationEventRegistrar.register(eventSink, operations, exceptionData, build.settings, agentVersion);

        com.torronix.scan.plugin.internal.capture.plugins.PluginCapture.register(eventSink, operations);

        // BuildStartCapture, ProjectEvaluationCapture, OperationQueueCapture and QueueDrainCapture
        // all share build.buildServices.eventQueue. QueueDrainCapture is the only one of them that
        // gets no event sink.
        com.torronix.scan.plugin.internal.capture.buildops.start.BuildStartCapture.register(
          eventSink,
          operations,
          agentVersion,
          build.persistent.buildPath,
          build.persistent.rootDir,
          build.buildServices.sessionData,
          build.buildServices.eventQueue,
          build.isMultiApplication
        );

        com.torronix.scan.plugin.internal.capture.buildops.projects.ProjectEvaluationCapture.register(
          eventSink,
          operations,
          build.buildServices.eventQueue,
          build.fileRefs
        );

        com.torronix.scan.plugin.internal.capture.buildops.OperationQueueCapture.register(eventSink, operations, build.buildServices.eventQueue);

        com.torronix.scan.plugin.internal.capture.buildops.QueueDrainCapture.register(operations, build.buildServices.eventQueue, agentVersion);

        com.torronix.scan.plugin.internal.capture.transforms.TransformCapture.register(eventSink, operations, exceptionData);

        com.torronix.scan.plugin.internal.capture.resolution.ResolutionCapture.register(eventSink, operations, build.buildServices.resolutionRecorder, build.fileRefs);

        com.torronix.scan.plugin.internal.capture.buildcache.BuildCacheCapture.register(eventSink, operations);

        com.torronix.scan.plugin.internal.capture.buildcache.BuildCacheFailureCapture.register(eventSink, operations, exceptionData);

        com.torronix.scan.plugin.internal.capture.hashing.FileHashCapture.register(eventSink, operations, build.buildServices.hashCache, agentVersion);

        com.torronix.scan.plugin.internal.capture.buildops.projects.ProjectConfigurationCapture.register(eventSink, operations);

        com.torronix.scan.plugin.internal.capture.testing.TestExecutionCapture.register(eventSink, operations, exceptionData, build.buildServices.taskIds, agentVersion);

        com.torronix.scan.plugin.internal.capture.configuration.ConfigurationCacheCapture.register(eventSink, operations, agentVersion);

        com.torronix.scan.plugin.internal.capture.metrics.ResourceUsageCapture.register(eventSink, operations, agentVersion);

      }
    );
  }

}
