/*
 * Emits the build-scan events that describe the host and the requested build. registerCaptures
 * does two separate things. It hands the collection of host facts (build start, hardware, OS, JVM,
 * locale and encoding) to the background worker, and it registers a handler for the
 * MavenExecutionRequest. That handler emits execution start, build modes and requested goals, then
 * puts the offline setting and the same build-modes object into the event context for later
 * handlers. The class is static-only.
 */
package com.torronix.maven.scan.extension.internal.capture.build;

import com.torronix.maven.scan.extension.internal.capture.event.EventRegistry;
import com.torronix.scan.eventmodel.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.MvnBuildRequestedGoals_1_0;
import com.torronix.scan.eventmodel.MvnBuildStarted_1_0;
import com.torronix.scan.eventmodel.MvnEncoding_1_0;
import com.torronix.scan.eventmodel.MvnExecutionStarted_1_0;
import com.torronix.scan.eventmodel.MvnHardware_1_0;
import com.torronix.scan.eventmodel.MvnJvm_1_0;
import com.torronix.scan.eventmodel.MvnLocality_1_0;
import com.torronix.scan.eventmodel.MvnOs_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.event.time.EventTimestamp;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;
import com.torronix.scan.plugin.internal.worker.BackgroundWorker;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.maven.execution.MavenExecutionRequest;

public final class BuildEventCapture {

    public static void registerCaptures(EventSink eventSink, EventTimestamp buildStart, BackgroundWorker backgroundWorker, EventRegistry eventRegistry) {

        // Host facts are gathered off the calling thread, but every event is stamped with
        // buildStart, so when the worker runs them does not change their recorded time.
        backgroundWorker.execute(() -> {
            emitBuildStarted(eventSink, buildStart, HostEnvironment.forCurrentSystem());
        });

        // e is the execution request and ts its timestamp; all three events below share that one
        // timestamp, so they appear at the same instant.
        eventRegistry.register(MavenExecutionRequest.class, (e, ts, ctx) -> {
            eventSink.emit(ts.getValue(), new MvnExecutionStarted_1_0());
            // Built once, then both emitted and stored in the context, so later handlers see
            // exactly the object that was sent.
            MvnBuildModes_1_0 buildModes = createBuildModes(e);
            eventSink.emit(ts.getValue(), buildModes);
            eventSink.emit(ts.getValue(), createRequestedGoals(e));
            // Stored in the context so handlers that run after this one can read the offline flag
            // and build modes without the request.
            ctx.put(new OfflineSetting(e.isOffline()));
            ctx.put(MvnBuildModes_1_0.class, buildModes);
        });
    }

    private static void emitBuildStarted(EventSink eventSink, EventTimestamp buildStart, HostEnvironment systemInfo) {
        // Build start is emitted before the host facts, and all of them take the caller's
        // buildStart value rather than the current time.
        eventSink.emit(buildStart.getValue(), new MvnBuildStarted_1_0());
        eventSink.emit(buildStart.getValue(), createHardware());
        eventSink.emit(buildStart.getValue(), createOs(systemInfo));
        eventSink.emit(buildStart.getValue(), createJvm(systemInfo));
        eventSink.emit(buildStart.getValue(), createLocality());
        eventSink.emit(buildStart.getValue(), createEncoding());
    }

    /**
     * Several flags are derived rather than copied: non-recursive and non-interactive are negated.
     * The two logging flags are true only for level 0 and level 3 exactly. Failure behaviour and
     * checksum policy are matched by exact, case-sensitive string, so at most one of the three
     * behaviour flags is true, and none is for null or another value. For example, "FAIL_FAST"
     * gives false, true, false, and a policy of "ignore" leaves both checksum flags false.
     */
    private static MvnBuildModes_1_0 createBuildModes(MavenExecutionRequest request) {
        return new MvnBuildModes_1_0(
            request.getDegreeOfConcurrency(),
            request.isShowErrors(),
            !request.isRecursive(),
            request.isNoSnapshotUpdates(),
            request.isOffline(),
            request.isUpdateSnapshots(),
            !request.isInteractiveMode(),
            0 == request.getLoggingLevel(),
            "FAIL_AT_END".equals(request.getReactorFailureBehavior()),
            "FAIL_FAST".equals(request.getReactorFailureBehavior()),
            "FAIL_NEVER".equals(request.getReactorFailureBehavior()),
            "warn".equals(request.getGlobalChecksumPolicy()),
            3 == request.getLoggingLevel(),
            "fail".equals(request.getGlobalChecksumPolicy()));
    }

    private static MvnBuildRequestedGoals_1_0 createRequestedGoals(MavenExecutionRequest request) {
        List<String> goals = request.getGoals();
        // A null or empty goal list becomes an empty list, so the event never holds null; a
        // non-empty list is passed on as it is.
        return new MvnBuildRequestedGoals_1_0(CollectionUtils.isEmpty(goals) ? Collections.<String>emptyList() : goals);
    }

    private static MvnHardware_1_0 createHardware() {
        // The number of processors available to this JVM at the moment of the call.
        return new MvnHardware_1_0(Runtime.getRuntime().availableProcessors());
    }

    private static MvnOs_1_0 createOs(HostEnvironment systemInfo) {
        // The OS family comes from the host's OS detection; name, version and arch come from the
        // matching system properties.
        return new MvnOs_1_0(
            systemInfo.getOperatingSystem().getFamily(),
            systemInfo.getSystemProperty("os.name"),
            systemInfo.getSystemProperty("os.version"),
            systemInfo.getSystemProperty("os.arch"));
    }

    private static MvnJvm_1_0 createJvm(HostEnvironment systemInfo) {
        return new MvnJvm_1_0(
            systemInfo.getSystemProperty("java.version"),
            systemInfo.getSystemProperty("java.vendor"),
            systemInfo.getSystemProperty("java.runtime.name"),
            systemInfo.getSystemProperty("java.runtime.version"),
            systemInfo.getSystemProperty("java.class.version"),
            systemInfo.getSystemProperty("java.vm.info"),
            systemInfo.getSystemProperty("java.vm.name"),
            systemInfo.getSystemProperty("java.vm.version"),
            systemInfo.getSystemProperty("java.vm.vendor"));
    }

    private static MvnLocality_1_0 createLocality() {
        Locale locale = Locale.getDefault();
        TimeZone timeZone = TimeZone.getDefault();
        return new MvnLocality_1_0(
            locale.getLanguage(),
            locale.getCountry(),
            locale.getVariant(),
            timeZone.getID(),
            timeZone.getOffset(System.currentTimeMillis())
        );
    }

    private static MvnEncoding_1_0 createEncoding() {
        // The name of the JVM's default charset at the time of the call.
        return new MvnEncoding_1_0(Charset.defaultCharset().name());
    }

    private BuildEventCapture() {
        // prevents instantiation
    }

}
