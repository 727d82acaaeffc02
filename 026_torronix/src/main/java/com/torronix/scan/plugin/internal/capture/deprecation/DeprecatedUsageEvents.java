package com.torronix.scan.plugin.internal.capture.deprecation;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_1;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.gradle.internal.featurelifecycle.DeprecatedUsageProgressDetails;

/**
 * The deprecated usages Gradle reports as progress of the operation they happen in (written from
 * the call in BuildBootstrap and the deprecation events): each distinct notice is sent once, each
 * usage refers to it, to its stack trace in the trace store (sent at build end as one
 * DeprecatedUsageTraceData_1_1) and to its owner, the task or the applied script or plugin whose
 * operation registered a DeprecatedUsageOwnerRef_1_0.
 */
public final class DeprecatedUsageEvents {

    public static void register(EventSink eventSink, ListenerFactory listeners, DeprecatedUsageTraceDataStore traces, BuildToolVersion toolVersion) {
        // Gradle reports a documentation URL from 6.2 (DeprecationNotice_1_1)
        boolean documentationUrl = toolVersion.isAtLeast(Versions.VERSION_6_2);
        IdStore<List<String>> notices = HashBasedIdStore.create((notice, sink) -> sink.hashStrings(notice));
        listeners.forAllOperations()
            .onProgress(DeprecatedUsageProgressDetails.class, (context, details, timestamp, usage) -> {
                List<String> notice = Arrays.asList(usage.getSummary(), usage.getRemovalDetails(), usage.getType(),
                    usage.getAdvice(), documentationUrl ? usage.getDocumentationUrl() : null);
                IdStore.IdAssignment id = notices.assignIdWithStatus(notice);
                if (id.assigned) {
                    eventSink.send(timestamp, new DeprecationNotice_1_1(id.id, notice.get(0), notice.get(1), notice.get(2), notice.get(3), notice.get(4)));
                }
                eventSink.send(timestamp, new DeprecatedUsage_1_1(id.id,
                    Collections.singletonList(traces.addStackTrace(usage.getStackTrace())),
                    usage.getContextualAdvice(), context.findService(DeprecatedUsageOwnerRef_1_0.class)));
            });
    }

    private DeprecatedUsageEvents() {
    }
}
