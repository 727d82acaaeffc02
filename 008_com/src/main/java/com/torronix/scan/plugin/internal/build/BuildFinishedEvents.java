/*
 * Publishes the end-of-build events, all stamped with the one end-of-build timestamp: upload
 * settings, finalized dependency resolution events, the build agent, optional deprecation,
 * exception, collection-callback and Java compile data, then the BuildFinished event and memory
 * statistics. The build failure is turned into an exception id before the exception data is sent,
 * so BuildFinished can point at it. Each data store passed in is read once here to produce its
 * event.
 */
package com.torronix.scan.plugin.internal.build;

import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.gradle.BuildAgent_1_0;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.internal.build.deprecation.DeprecatedUsageTraceDataStore;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.build.system.SystemInfo;
import com.torronix.scan.plugin.internal.build.compile.CompileJavaDataStore;
import com.torronix.scan.plugin.internal.build.memory.MemoryMonitor;
import com.torronix.scan.plugin.internal.events.dependencies.ResolutionEventsFinalizer;
import com.torronix.scan.plugin.internal.build.dependencies.resolution.ResolutionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.privacy.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.usercode.CollectionCallbackTracker;
import com.torronix.scan.plugin.internal.uploadsettings.UploadSettingsEmitter;

/**
 * Holds only static methods; the private constructor stops instances being created.
 */
public final class BuildFinishedEvents {

    /**
     * Sends events in a fixed order. The four sendIfPresent calls cover data that may be absent,
     * while the build agent, BuildFinished and memory events go through send on every call.
     */
    public static void publishBuildFinished(EventSink eventSink, Timestamp endOfBuildTimestamp, SystemInfo systemInfo, String publicHostName, Obfuscators obfuscators, BuildResult result, MemoryMonitor<MemoryPoolSnapshot_1_0> memoryMonitor, ExceptionDataStore exceptionDataStore, DeprecatedUsageTraceDataStore deprecatedUsageTraceDataStore, CollectionCallbackTracker collectionCallbackDataStore, CompileJavaDataStore compileJavaDataStore, ResolutionDataStore configurationResolutionDataStore, boolean backgroundUploadingEnabled) {
        UploadSettingsEmitter.emitUploadSettings(eventSink, endOfBuildTimestamp, backgroundUploadingEnabled);

        ResolutionEventsFinalizer.publish(eventSink, endOfBuildTimestamp, configurationResolutionDataStore);

        // The build failure is recorded before exceptionDataStore.result() runs, so its
        // exception data is included in that event and its id can be referenced by BuildFinished.
        // Moving this below the exception publish would drop it from the published data.
        Long buildFinishedFailureExceptionId = exceptionDataStore.toId(result.getFailure());

        eventSink.send(endOfBuildTimestamp, createBuildAgent(systemInfo, obfuscators, publicHostName));
        eventSink.sendIfPresent(endOfBuildTimestamp, deprecatedUsageTraceDataStore.toEventData());
        eventSink.sendIfPresent(endOfBuildTimestamp, exceptionDataStore.result());
        eventSink.sendIfPresent(endOfBuildTimestamp, collectionCallbackDataStore.buildData());
        eventSink.sendIfPresent(endOfBuildTimestamp, compileJavaDataStore.toEventData());
        // Sent after the exception data, which already includes the failure recorded above, so the
        // id it carries has a matching entry.
        eventSink.send(endOfBuildTimestamp, new BuildFinished_1_1(buildFinishedFailureExceptionId));
        eventSink.send(endOfBuildTimestamp, createMemoryStats(memoryMonitor));
    }

    /**
     * Combines JVM-wide heap figures from Runtime (free, total and max, in bytes) with the
     * monitor's total usage and its per-pool snapshots.
     */
    private static BasicMemoryStats_1_1 createMemoryStats(MemoryMonitor<MemoryPoolSnapshot_1_0> memoryMonitor) {
        Runtime runtime = Runtime.getRuntime();
        return new BasicMemoryStats_1_1(
            runtime.freeMemory(),
            runtime.totalMemory(),
            runtime.maxMemory(),
            memoryMonitor.getTotalUsage(),
            memoryMonitor.getPoolSnapshots()
        );
    }

    private static BuildAgent_1_0 createBuildAgent(SystemInfo systemInfo, Obfuscators obfuscators, String publicHostName) {
        return new BuildAgent_1_0(
            obfuscators.userNames().obfuscate(systemInfo.getUserName()),
            obfuscators.paths().obfuscate(systemInfo.getUserHome()),
            obfuscators.paths().obfuscate(publicHostName),
            obfuscators.arguments().obfuscate(systemInfo.getJvmArguments())
        );
    }

    private BuildFinishedEvents() {
    }
}
