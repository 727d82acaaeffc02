/*
 * Emits the end-of-build events in a fixed sequence, all stamped with the same end-of-build
 * timestamp. Upload settings and resolution events go first. Then come the build agent details,
 * the optional data from the various stores and the finished marker with the failure id. Last is a
 * memory snapshot read from the running JVM. The stores are only read here: each contributes at
 * most one event, and sendIfPresent lets a store contribute none.
 */
package com.torronix.scan.plugin.internal.publishing;

import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.gradle.BuildAgent_1_0;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.usercode.CollectionCallbackTracker;
import com.torronix.scan.plugin.internal.uploadsettings.UploadSettingsEmitter;
import com.torronix.scan.plugin.internal.capture.deprecation.DeprecatedUsageTraceDataStore;
import com.torronix.scan.plugin.internal.environment.SystemInfo;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.annotation.AnnotationProcessorStore;
import com.torronix.scan.plugin.internal.c.memory.MemoryMonitor;
import com.torronix.scan.plugin.internal.events.dependencies.ResolutionEventsFinalizer;
import com.torronix.scan.plugin.internal.dependencies.resolution.ResolutionEventMapper;

public final class BuildScanEvents {

    public static void publish(
        EventSink eventSink,
        Timestamp endOfBuildTimestamp,
        SystemInfo systemInfo,
        String publicHostName,
        Obfuscators obfuscators,
        BuildResult buildResult,
        MemoryMonitor<MemoryPoolSnapshot_1_0> memoryMonitor,
        ExceptionDataStore exceptionDataStore,
        DeprecatedUsageTraceDataStore deprecationTraceDataStore,
        CollectionCallbackTracker collectionCallbackDataStore,
        AnnotationProcessorStore compileJavaDataStore,
        ResolutionEventMapper configurationResolutionDataStore,
        boolean uploadInBackground
    ) {
        UploadSettingsEmitter.emitUploadSettings(eventSink, endOfBuildTimestamp, uploadInBackground);
        ResolutionEventsFinalizer.publish(eventSink, endOfBuildTimestamp, configurationResolutionDataStore);

        // The build result's failure is turned into an exception-store id before any event is
        // sent; that id is what BuildFinished_1_1 carries.
        Long failureId = exceptionDataStore.toId(buildResult.getFailure());

        // Every event below shares endOfBuildTimestamp, so their relative order comes only from
        // the order of these calls.
        eventSink.send(endOfBuildTimestamp, buildAgentInfo(systemInfo, obfuscators, publicHostName));
        eventSink.sendIfPresent(endOfBuildTimestamp, deprecationTraceDataStore.createEvent());
        eventSink.sendIfPresent(endOfBuildTimestamp, exceptionDataStore.result());
        eventSink.sendIfPresent(endOfBuildTimestamp, collectionCallbackDataStore.buildData());
        eventSink.sendIfPresent(endOfBuildTimestamp, compileJavaDataStore.getExecutionData());
        eventSink.send(endOfBuildTimestamp, new BuildFinished_1_1(failureId));
        eventSink.send(endOfBuildTimestamp, buildMemoryStats(memoryMonitor));
    }

    /**
     * Free, total and max memory come from Runtime at the moment of this call, in bytes. They sit
     * alongside the peak pool usages and GC time the monitor gathered during the build.
     */
    private static BasicMemoryStats_1_1 buildMemoryStats(MemoryMonitor<MemoryPoolSnapshot_1_0> memoryMonitor) {
        Runtime runtime = Runtime.getRuntime();
        return new BasicMemoryStats_1_1(
            runtime.freeMemory(),
            runtime.totalMemory(),
            runtime.maxMemory(),
            memoryMonitor.getPeakUsages(),
            memoryMonitor.elapsedGcTime()
        );
    }

    private static BuildAgent_1_0 buildAgentInfo(SystemInfo systemInfo, Obfuscators obfuscators, String publicHostName) {
        return new BuildAgent_1_0(
            obfuscators.getUsername().obfuscate(systemInfo.getUserName()),
            obfuscators.getHostname().obfuscate(systemInfo.getHostName()),
            obfuscators.getHostname().obfuscate(publicHostName),
            obfuscators.getIpAddresses().obfuscate(systemInfo.getIpAddresses())
        );
    }
}
