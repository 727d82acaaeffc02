/*
 * Turns toolchain usage progress notifications from any operation into two kinds of events. A
 * hash-based IdStore and a set of seen usage keys are created once per registration and shared by
 * every callback, and together they deduplicate the output. A JavaToolchain_1_0 event is sent the
 * first time a given toolchain description is seen. A JavaToolchainUsage_1_0 event is sent the
 * first time a given combination of task, tool name and toolchain occurs. Notifications outside
 * any task are ignored.
 */
package com.torronix.scan.plugin.internal.javaevents;

import com.torronix.scan.eventmodel.gradle.java.JavaToolchainUsage_1_0;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchain_1_0;
import com.torronix.scan.plugin.internal.taskevents.TaskIdEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.gradle.jvm.toolchain.internal.operations.JavaToolchainUsageProgressDetails;

public final class JavaToolchainUsageEvents {
    public static void registerToolchainUsageEvents(EventSink sink, ListenerFactory operationRegistry) {
        IdStore<JavaToolchainInfo> toolchainIdStore = HashBasedIdStore.createDefault();
        // Only ever added to, so it grows with each distinct usage reported while this
        // registration lives.
        Set<ToolchainUsageKey> taskToolchainCombinations = new HashSet<>();

        operationRegistry
            .forAllOperations()
            .onProgress(JavaToolchainUsageProgressDetails.class, (ctx, operation, operationId, details) -> {
                // A null result here means the notification was not raised inside a task, which
                // the check below relies on.
                TaskIdEntry taskIdRef = ctx.findService(TaskIdEntry.class);

                // Only toolchain usages within a task are recorded
                if (taskIdRef == null) {
                    return;
                }

                // Toolchain deduplication - Only send toolchain details on first usage
                JavaToolchainInfo info = JavaToolchainInfo.fromToolchain(details.getToolchain());
                // Example: two tasks use the same toolchain. The first call assigns an id and
                // sends the toolchain event; the second gets the same id with assigned false and
                // sends nothing.
                IdStore.IdAssignment toolchainIdInfo = toolchainIdStore.assignIdWithStatus(info);
                long toolchainId = toolchainIdInfo.id;
                if (toolchainIdInfo.assigned) {
                    sink.sendIfPresent(
                        operationId,
                        new JavaToolchain_1_0(
                            toolchainId,
                            info.javaVersion,
                            info.javaVendor,
                            info.runtimeName,
                            info.runtimeVersion,
                            info.jvmName,
                            info.jvmVersion,
                            info.jvmVendor,
                            info.architecture
                        )
                    );
                }

                long taskId = taskIdRef.getId();
                String toolName = details.getToolName();
                // Set.add returns false for a combination already present. A task that uses the
                // same tool on the same toolchain twice therefore sends one usage event, while a
                // different tool name on that toolchain sends another.
                if (taskToolchainCombinations.add(new ToolchainUsageKey(taskId, toolName, toolchainId))) {
                    sink.sendIfPresent(operationId, new JavaToolchainUsage_1_0(taskId, toolchainId, toolName));
                }
            });
    }

    private JavaToolchainUsageEvents() {
    }

    /**
     * A tuple of task, tool name, and toolchain that´s used for finding out already exported tool usages.
     * Every combination of the above is considered a unique tool usage.
     */
    private static final class ToolchainUsageKey {
        private final long taskId;
        private final String toolName;
        private final long toolchainId;

        private ToolchainUsageKey(long taskId, String toolName, long toolchainId) {
            this.taskId = taskId;
            this.toolName = toolName;
            this.toolchainId = toolchainId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ToolchainUsageKey that = (ToolchainUsageKey) o;
            return taskId == that.taskId && toolchainId == that.toolchainId && toolName.equals(that.toolName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(taskId, toolName, toolchainId);
        }
    }
}
