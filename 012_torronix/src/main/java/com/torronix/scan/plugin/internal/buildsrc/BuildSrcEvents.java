/*
 * Turns the start and finish of each buildSrc build operation into a pair of events that share one
 * id. The start listener builds a key from the build path and the operation id, attaches it to the
 * operation context and takes an id from it. The finish listener reads that same attachment back,
 * so it relies on the start listener having run for the same operation. Both listeners are
 * intersection-cast to Serializable, which makes the lambdas themselves serializable.
 */
package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.ClockSnapshot;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.operations.listener.OperationFinishedSimpleListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.initialization.buildsrc.BuildBuildSrcBuildOperationType;

final class BuildSrcEvents {

    static void register(EventSink eventSink, BuildOperations buildOperations) {
        // A single id store is created per registration and shared by every buildSrc operation
        // these listeners see; its hash input is the build path alone.
        IdStore idStore = IdTable.create(BuildSrcKey.keyExtractor);
        buildOperations.operation(BuildBuildSrcBuildOperationType.class)
            .onStarted((OperationStartedListener<BuildBuildSrcBuildOperationType.Details> & Serializable) (context, details) -> {
                    ClockSnapshot timestamp = context.startTime();
                    String buildPath = details.getBuildPath();
                    OperationKey key = new OperationKey(new BuildSrcKey(buildPath, context.operationId()), idStore);
                    long id = context.attach(key).assignId();
                    eventSink.emit(timestamp, new BuildSrcBuildStarted_1_0(id, buildPath));
                }
            )
            .onFinishedSimple(
                (OperationFinishedSimpleListener<BuildBuildSrcBuildOperationType.Details, BuildBuildSrcBuildOperationType.Result> & Serializable) (context, details, result) -> {
                    ClockSnapshot timestamp = context.finishTime();
                    OperationKey key = context.requireAttachment(OperationKey.class);
                    long id = key.id();
                    eventSink.emit(timestamp, new BuildSrcBuildFinished_1_0(id));
                }
            );
    }

    private BuildSrcEvents() {
    }
}
