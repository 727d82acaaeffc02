/*
 * Listens for the end of Java compile operations and turns the annotation processor details in
 * each result into events and records. Each processor is looked up in the shared
 * AnnotationProcessorStore. Its description goes to the event sink only when the lookup reports it
 * as assigned, while every detail adds an execution record with the compile task's id and the
 * processor's time.
 */
package com.torronix.scan.plugin.internal.annotation;

import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecution_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessor_1_0;
import com.torronix.scan.plugin.internal.taskevents.TaskIdEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.javaevents.AnnotationProcessorKey;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.List;

import org.gradle.api.internal.tasks.compile.CompileJavaBuildOperationType;

class AnnotationProcessorListeners {
    static void registerCompileListener(
        final EventSink eventSink,
        final ListenerFactory operations,
        final AnnotationProcessorStore store
    ) {
        operations.createListenerFor(CompileJavaBuildOperationType.class).onFinish(
            (ctx, ignoredDetails, result, failure) -> {
                // A missing result or a missing details list ends the callback early, so nothing
                // is sent or stored for that compilation.
                if (result == null) {
                    return;
                }
                final List<CompileJavaBuildOperationType.Result.AnnotationProcessorDetails> details = result.getAnnotationProcessorDetails();
                if (details == null) {
                    return;
                }
                // The task id comes from the TaskIdEntry service on the operation context, is read
                // once per compilation and is shared by all of its execution records.
                final Long taskId = ctx.getService(TaskIdEntry.class).getId();

                for (final CompileJavaBuildOperationType.Result.AnnotationProcessorDetails detail : details) {
                    final IdStore.IdAssignment storeResult = store.lookupId(AnnotationProcessorKey.fromDetails(detail));
                    if (storeResult.assigned) {
                        eventSink.send(
                            ctx.getServices(),
                            new AnnotationProcessor_1_0(
                                storeResult.id,
                                detail.getClassName(),
                                detail.getType().name()
                            )
                        );
                    }
                    // This runs whether or not the id was new, so a processor used by several
                    // compilations gives several executions under one id.
                    store.addExecution(
                        new AnnotationProcessorExecution_1_0(
                            storeResult.id,
                            taskId,
                            detail.getExecutionTimeInMillis()
                        )
                    );
                }
            }
        );
    }

    private AnnotationProcessorListeners() {
        // do nothing
    }
}
