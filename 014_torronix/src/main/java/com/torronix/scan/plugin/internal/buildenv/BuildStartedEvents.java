/*
 * Emits, under one timestamp, a build-started event followed by events describing the requested
 * tasks, build modes, and the machine, operating system, JVM, locale and encoding the build runs
 * on. Each private helper builds one event from one source: the Gradle StartParameter, the
 * DaemonScanInfoService, the SystemInfo snapshot, or JVM-wide state read at call time.
 * emitBuildStarted is the only entry point, and it fixes the order in which the events reach the
 * sink.
 */
package com.torronix.scan.plugin.internal.buildenv;

import com.torronix.scan.eventmodel.gradle.BuildModes_1_2;
import com.torronix.scan.eventmodel.gradle.BuildRequestedTasks_1_0;
import com.torronix.scan.eventmodel.gradle.BuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.Encoding_1_0;
import com.torronix.scan.eventmodel.gradle.Hardware_1_0;
import com.torronix.scan.eventmodel.gradle.JvmArgs_1_0;
import com.torronix.scan.eventmodel.gradle.Jvm_1_0;
import com.torronix.scan.eventmodel.gradle.Locality_1_0;
import com.torronix.scan.eventmodel.gradle.Os_1_0;
import com.torronix.scan.plugin.internal.capture.daemon.DaemonScanInfoService;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.gradle.StartParameter;

/**
 * Emits the build started event and the events describing the build environment.
 */
public final class BuildStartedEvents {
    /**
     * All nine events carry the same timestamp, so the sequence of send calls is the only thing
     * that distinguishes their order; BuildStarted_1_0 always goes first.
     */
    public static void emitBuildStarted(EventSink eventSink,
                                        Timestamp timestamp,
                                        SystemInfo systemInfo,
                                        StartParameter startParameter,
                                        DaemonScanInfoService daemonScanInfoService) {
        eventSink.send(timestamp, new BuildStarted_1_0());
        eventSink.send(timestamp, requestedTasks(startParameter));
        eventSink.send(timestamp, buildModes(startParameter, daemonScanInfoService));
        eventSink.send(timestamp, hardware());
        eventSink.send(timestamp, os(systemInfo));
        eventSink.send(timestamp, jvm(systemInfo));
        eventSink.send(timestamp, jvmArgs());
        eventSink.send(timestamp, locality());
        eventSink.send(timestamp, encoding());
    }

    /**
     * Task names are passed through as returned. Excluded task names are copied into a new
     * ArrayList, so the event gets a list in the iteration order of the StartParameter collection.
     */
    private static BuildRequestedTasks_1_0 requestedTasks(StartParameter startParameter) {
        return new BuildRequestedTasks_1_0(
                startParameter.getTaskNames(),
                new ArrayList<>(startParameter.getExcludedTaskNames())
        );
    }

    /**
     * Arguments are positional and must match the BuildModes_1_2 constructor order; swapping two
     * of the boolean flags still compiles but reports the wrong modes. The annotation silences
     * deprecation warnings from the getters called here.
     */
    @SuppressWarnings("deprecation")
    private static BuildModes_1_2 buildModes(StartParameter startParameter, DaemonScanInfoService daemonScanInfoService) {
        return new BuildModes_1_2(
                startParameter.isRefreshDependencies(),
                startParameter.isParallelProjectExecutionEnabled(),
                startParameter.isRerunTasks(),
                startParameter.isContinuous(),
                startParameter.isContinueOnFailure(),
                startParameter.isConfigureOnDemand(),
                isDaemonScanEnabled(daemonScanInfoService),
                startParameter.isOffline(),
                startParameter.isDryRun(),
                startParameter.getMaxWorkerCount()
        );
    }

    /**
     * A null service or a single-use daemon gives false. Only a supplied service that reports a
     * reusable daemon gives true.
     */
    private static boolean isDaemonScanEnabled(DaemonScanInfoService daemonScanInfoService) {
        return daemonScanInfoService != null && !daemonScanInfoService.isSingleUse();
    }

    private static Hardware_1_0 hardware() {
        // Counts the processors available to this JVM at the moment of the call, which can differ
        // from the machine's physical core count.
        return new Hardware_1_0(Runtime.getRuntime().availableProcessors());
    }

    private static Os_1_0 os(SystemInfo systemInfo) {
        return new Os_1_0(
                systemInfo.operatingSystem().getFamily(),
                systemInfo.operatingSystem().getName(),
                systemInfo.operatingSystem().getVersion(),
                systemInfo.operatingSystem().getArch()
        );
    }

    /**
     * Values come from the Properties the SystemInfo snapshot was created with, not from System
     * directly. A missing key yields null for that field.
     */
    private static Jvm_1_0 jvm(SystemInfo systemInfo) {
        return new Jvm_1_0(
                systemInfo.getSystemProperty("java.version"),
                systemInfo.getSystemProperty("java.vendor"),
                systemInfo.getSystemProperty("java.runtime.name"),
                systemInfo.getSystemProperty("java.runtime.version"),
                systemInfo.getSystemProperty("java.class.version"),
                systemInfo.getSystemProperty("java.vm.info"),
                systemInfo.getSystemProperty("java.vm.name"),
                systemInfo.getSystemProperty("java.vm.version"),
                systemInfo.getSystemProperty("java.vm.vendor")
        );
    }

    private static JvmArgs_1_0 jvmArgs() {
        RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
        // These are the options given to the JVM itself, not the program's arguments. They are
        // copied into a new list and wrapped, so the event holds an unmodifiable list separate
        // from the one returned here.
        List<String> argums = runtimeMXBean.getInputArguments();
        return new JvmArgs_1_0(Collections.unmodifiableList(new ArrayList<>(argums)));
    }

    private static Locality_1_0 locality() {
        Locale locale = Locale.getDefault();
        TimeZone timeZone = TimeZone.getDefault();
        // The offset is in milliseconds at the current instant, so daylight saving is included: a
        // zone one hour ahead of UTC reports 3600000 in standard time and 7200000 while summer
        // time applies.
        return new Locality_1_0(
                locale.getLanguage(),
                locale.getCountry(),
                locale.getVariant(),
                timeZone.getID(),
                timeZone.getOffset(System.currentTimeMillis())
        );
    }

    private static Encoding_1_0 encoding() {
        return new Encoding_1_0(Charset.defaultCharset().name());
    }
}
