/*
 * Publishes a snapshot of a starting build's environment as nine events, all stamped with the same
 * timestamp. publish is the only entry point, and each private helper builds one event model from
 * one source. Requested tasks and build modes come from Gradle's StartParameter, and OS and JVM
 * details come from SystemInfo. Processor count, JVM input arguments, default locale, time zone
 * and charset are read straight from the running JVM. The send order is fixed, with
 * BuildStarted_1_0 first, and every value is read when publish runs.
 */
package com.torronix.scan.plugin.internal.environment;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_2;
import com.torronix.scan.eventmodel.gradle.BuildRequestedTasks_1_0;
import com.torronix.scan.eventmodel.gradle.BuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.Encoding_1_0;
import com.torronix.scan.eventmodel.gradle.Hardware_1_0;
import com.torronix.scan.eventmodel.gradle.JvmArgs_1_0;
import com.torronix.scan.eventmodel.gradle.Jvm_1_0;
import com.torronix.scan.eventmodel.gradle.Locality_1_0;
import com.torronix.scan.eventmodel.gradle.Os_1_0;
import com.torronix.scan.plugin.internal.daemon.DaemonInfoCollector;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.gradle.StartParameter;

public final class BuildStartedEvents {

    /**
     * A null daemonInfoCollector only turns the daemon flag in the build-modes event off. Each
     * call sends a fresh set of nine events, so calling it twice sends every event twice.
     */
    public static void publish(EventSink eventSink, Timestamp timestamp, SystemInfo systemInfo, StartParameter startParameter, @Nullable DaemonInfoCollector daemonInfoCollector) {
        eventSink.send(timestamp, new BuildStarted_1_0());
        eventSink.send(timestamp, requestedTasks(startParameter));
        eventSink.send(timestamp, buildModes(startParameter, daemonInfoCollector));
        eventSink.send(timestamp, hardware());
        eventSink.send(timestamp, operatingSystem(systemInfo));
        eventSink.send(timestamp, jvm(systemInfo));
        eventSink.send(timestamp, jvmArgs());
        eventSink.send(timestamp, locality());
        eventSink.send(timestamp, encoding());
    }

    private static BuildRequestedTasks_1_0 requestedTasks(StartParameter startParameter) {
        // Task names are passed as returned, while the excluded names are copied into a new
        // ArrayList before they go into the event.
        return new BuildRequestedTasks_1_0(startParameter.getTaskNames(), new ArrayList<>(startParameter.getExcludedTaskNames()));
    }

    private static BuildModes_1_2 buildModes(StartParameter startParameter, @Nullable DaemonInfoCollector daemonInfoCollector) {
        // The ten arguments are positional, so their order must match the BuildModes_1_2
        // constructor exactly; the daemon flag is the seventh.
        return new BuildModes_1_2(
            startParameter.isRefreshDependencies(),
            startParameter.isParallelProjectExecutionEnabled(),
            startParameter.isRerunTasks(),
            startParameter.isContinuous(),
            startParameter.isContinueOnFailure(),
            startParameter.isConfigureOnDemand(),
            isDaemonScanActive(daemonInfoCollector),
            startParameter.isOffline(),
            startParameter.isDryRun(),
            startParameter.getMaxWorkerCount()
        );
    }

    private static boolean isDaemonScanActive(@Nullable DaemonInfoCollector daemonInfoCollector) {
        // True only when a collector exists and it reports that the daemon is not single-use; a
        // null collector gives false without calling anything.
        return daemonInfoCollector != null && !daemonInfoCollector.isSingleUse();
    }

    private static Hardware_1_0 hardware() {
        // The processor count the JVM reports when publish runs; it can change later, for example
        // under a container CPU limit.
        return new Hardware_1_0(Runtime.getRuntime().availableProcessors());
    }

    private static Os_1_0 operatingSystem(SystemInfo systemInfo) {
        return new Os_1_0(
            systemInfo.getOperatingSystem().getFamilyName(),
            systemInfo.getOperatingSystem().getName(),
            systemInfo.getOperatingSystem().getVersion(),
            systemInfo.getOperatingSystem().getArch()
        );
    }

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
        // RuntimeMXBean input arguments are the options passed to the JVM itself, such as -Xmx
        // settings, not the arguments of the main method.
        List<String> inputArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        return new JvmArgs_1_0(Collections.unmodifiableList(new ArrayList<>(inputArguments)));
    }

    private static Locality_1_0 locality() {
        Locale defaultLocale = Locale.getDefault();
        TimeZone defaultTimezone = TimeZone.getDefault();
        // Language, country and variant may be empty strings when the default locale does not set
        // them.
        return new Locality_1_0(
            defaultLocale.getLanguage(),
            defaultLocale.getCountry(),
            defaultLocale.getVariant(),
            defaultTimezone.getID(),
            defaultTimezone.getOffset(System.currentTimeMillis())
        );
    }

    private static Encoding_1_0 encoding() {
        // Records the JVM's default charset name, for example "UTF-8".
        return new Encoding_1_0(Charset.defaultCharset().name());
    }

}
