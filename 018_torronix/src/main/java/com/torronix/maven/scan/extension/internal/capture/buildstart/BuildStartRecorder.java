/*
 * Records build-start facts into the event sink in two phases. At registration, a background job
 * appends a build-started event and host snapshots (processor count, operating system, JVM
 * properties, locale and time zone, default charset), all stamped with the single start timestamp.
 * Later, when the execution request arrives through the registry, the handler appends
 * execution-started, build-mode and requested-goal events. It also leaves the offline flag and the
 * build-modes event on the listener context for other handlers to read.
 */
package com.torronix.maven.scan.extension.internal.capture.buildstart;

import com.torronix.maven.scan.extension.internal.capture.listener.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildRequestedGoals_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnEncoding_1_0;
import com.torronix.scan.eventmodel.maven.MvnExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnHardware_1_0;
import com.torronix.scan.eventmodel.maven.MvnJvm_1_0;
import com.torronix.scan.eventmodel.maven.MvnLocality_1_0;
import com.torronix.scan.eventmodel.maven.MvnOs_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.environment.system.SystemInfo;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.worker.BackgroundWorker;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.maven.execution.MavenExecutionRequest;

/**
 * Responsible for collecting build start data into the {@link EventSink}.
 */
public final class BuildStartRecorder {

    public static void register(
        EventSink eventSink,
        EventTime startTimestamp,
        BackgroundWorker worker,
        EventRegistry registry) {

        // SystemInfo.current() sits inside the lambda, so the system snapshot is taken when the
        // worker runs the job, not on the calling thread.
        worker.submit(() -> recordBuildStart(eventSink, startTimestamp, SystemInfo.current()));

        registry.onEvent(MavenExecutionRequest.class, (event, timestamp, context) -> {

            // Execution-started is appended before the mode and goal events from the same request,
            // so it comes first among them in sink order.
            eventSink.append(timestamp.resolve(), new MvnExecutionStarted_1_0());

            MvnBuildModes_1_0 mvnBuildModes = buildModes(event);
            eventSink.append(timestamp.resolve(), mvnBuildModes);

            eventSink.append(timestamp.resolve(), requestedGoals(event));

            // Handlers sharing this context can read the offline flag and the already-built modes
            // event instead of deriving them again from the request.
            context.attach(new OfflineMode(event.isOffline()));
            context.put(MvnBuildModes_1_0.class, mvnBuildModes);
        });
    }

    /**
     * Every event here is stamped with startTimestamp rather than with the time the worker happens
     * to run, so these events carry the build start time even when the job runs late.
     */
    private static void recordBuildStart(EventSink eventSink, EventTime startTimestamp, SystemInfo systemInfo) {
        eventSink.append(startTimestamp.resolve(), new MvnBuildStarted_1_0());
        eventSink.append(startTimestamp.resolve(), hardwareInfo());
        eventSink.append(startTimestamp.resolve(), osInfo(systemInfo));
        eventSink.append(startTimestamp.resolve(), jvmInfo(systemInfo));
        eventSink.append(startTimestamp.resolve(), localityInfo());
        eventSink.append(startTimestamp.resolve(), encodingInfo());
    }

    /**
     * Arguments are positional, so their order must match the MvnBuildModes_1_0 constructor. Two
     * flags are negations (!isRecursive, !isInteractiveMode), and the logging level is tested
     * against 0 and 3. The reactor failure string yields three exclusive booleans: FAIL_FAST gives
     * false, true, false, and an unknown or null value gives all false. The checksum policy
     * likewise sets at most one of its "warn" and "fail" flags, and the constant-first equals
     * makes a null policy give false.
     */
    private static MvnBuildModes_1_0 buildModes(MavenExecutionRequest event) {
        return new MvnBuildModes_1_0(
            event.getDegreeOfConcurrency(),
            event.isShowErrors(),
            !event.isRecursive(),
            event.isNoSnapshotUpdates(),
            event.isOffline(),
            event.isUpdateSnapshots(),
            !event.isInteractiveMode(),
            0 == event.getLoggingLevel(),
            "FAIL_AT_END".equals(event.getReactorFailureBehavior()),
            "FAIL_FAST".equals(event.getReactorFailureBehavior()),
            "FAIL_NEVER".equals(event.getReactorFailureBehavior()),
            "warn".equals(event.getGlobalChecksumPolicy()),
            3 == event.getLoggingLevel(),
            "fail".equals(event.getGlobalChecksumPolicy()));
    }

    private static MvnBuildRequestedGoals_1_0 requestedGoals(MavenExecutionRequest event) {
        List<String> goals = event.getGoals();
        // A null or an empty goal list both become an empty list, so the event never carries null
        // goals.
        return new MvnBuildRequestedGoals_1_0(CollectionUtils.isNullOrEmpty(goals) ? Collections.emptyList() : goals);
    }

    private static MvnHardware_1_0 hardwareInfo() {
        // Processors available to this JVM when the worker runs, which may differ from the
        // physical count.
        return new MvnHardware_1_0(
            Runtime.getRuntime().availableProcessors()
        );
    }

    private static MvnOs_1_0 osInfo(SystemInfo systemInfo) {
        return new MvnOs_1_0(
            systemInfo.operatingSystem().family(),
            systemInfo.property("os.name"),
            systemInfo.property("os.version"),
            systemInfo.property("os.arch")
        );
    }

    private static MvnJvm_1_0 jvmInfo(SystemInfo systemInfo) {
        return new MvnJvm_1_0(
            systemInfo.property("java.version"),
            systemInfo.property("java.vendor"),
            systemInfo.property("java.runtime.name"),
            systemInfo.property("java.runtime.version"),
            systemInfo.property("java.class.version"),
            systemInfo.property("java.vm.info"),
            systemInfo.property("java.vm.name"),
            systemInfo.property("java.vm.version"),
            systemInfo.property("java.vm.vendor")
        );
    }

    private static MvnLocality_1_0 localityInfo() {
        Locale locale = Locale.getDefault();
        TimeZone timeZone = TimeZone.getDefault();
        // The offset is taken for the current instant, so it includes any daylight saving in
        // force; a UTC+1 zone during summer time gives 7200000 milliseconds.
        return new MvnLocality_1_0(
            locale.getLanguage(),
            locale.getCountry(),
            locale.getVariant(),
            timeZone.getID(),
            timeZone.getOffset(System.currentTimeMillis())
        );
    }

    private static MvnEncoding_1_0 encodingInfo() {
        // Records the JVM default charset name.
        return new MvnEncoding_1_0(Charset.defaultCharset().name());
    }

    private BuildStartRecorder() {
    }
}
