/*
 * Listens for finished Java compile operations and handles each annotation processor the compiler
 * reports. It sends a processor description event the first time that processor's key is seen. It
 * also records, in the shared collector, an execution tied to the compile task's id.
 */
package com.torronix.scan.plugin.internal.javaevents;

import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecution_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessor_1_0;
import com.torronix.scan.plugin.internal.task.TaskIdStoreEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.List;

import org.gradle.api.internal.tasks.compile.CompileJavaBuildOperationType;

class AnnotationProcessorEventHandler {
    static void registerProcessorEvents(EventSink eventSink, ListenerFactory registry, AnnotationProcessorCollector store) {
        registry
            .register(CompileJavaBuildOperationType.class)
            .onFinish((ctx, ignored, sourceSetResult, ignored2) -> {
                // A finish with no result, or a result with no processor details, produces
                // nothing.
                if (sourceSetResult == null) return;

                List<CompileJavaBuildOperationType.Result.AnnotationProcessorDetails> processorDetails = sourceSetResult.getAnnotationProcessorDetails();
                if (processorDetails == null) return;

                // The task id is looked up once, before the loop, and every execution from this
                // compile shares it.
                Long compileTaskId = ctx.getService(TaskIdStoreEntry.class).id();
                for (CompileJavaBuildOperationType.Result.AnnotationProcessorDetails processor : processorDetails) {
                    // Processors with the same class name and type map to one id. A processor used
                    // by several compiles is therefore described once but gets an execution record
                    // for each compile that reports it.
                    IdStore.IdAssignment result = store.lookup(AnnotationProcessorKey.fromDetails(processor));

                    if (result.assigned) {
                        // Only send event when processor is new (i.e. seen for the first time)
                        eventSink.sendIfPresent(
                            ctx.finishOperationId(),
                            new AnnotationProcessor_1_0(
                                result.id,
                                processor.getClassName(),
                                processor.getType().name()
                            )
                        );
                    }

                    // Track execution
                    store.addExecution(new AnnotationProcessorExecution_1_0(
                        result.id,
                        compileTaskId,
                        processor.getExecutionTimeInMillis()
                    ));
                }
            });
    }

    private AnnotationProcessorEventHandler() {
    }
}
