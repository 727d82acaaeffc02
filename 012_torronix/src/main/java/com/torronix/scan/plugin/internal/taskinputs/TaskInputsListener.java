/*
 * Turns task-input snapshot build operations into scan events. When a snapshot starts, a started
 * event is emitted at once. When it finishes, the operation result is wrapped in a
 * TaskInputsSnapshot and handed to a collector rather than emitted. The same collector is added to
 * the settings listener registry, so it also receives settings callbacks.
 */
package com.torronix.scan.plugin.internal.taskinputs;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingStarted_1_0;
import com.torronix.scan.plugin.internal.bootstrap.settings.SettingsListenerRegistry;
import com.torronix.scan.plugin.internal.capture.files.FileRefFactory;
import com.torronix.scan.plugin.internal.capture.task.TaskOperationContext;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.operations.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;

final class TaskInputsListener {

    static void register(EventSink eventSink, BuildOperations buildOperations, FileRefFactory fr, GradleVersion version, SettingsListenerRegistry listenerRegistry) {
        TaskInputsCollector collector = new TaskInputsCollector(version, fr);
        listenerRegistry.addListener(collector);
        buildOperations.forType(SnapshotTaskInputsBuildOperationType.class)
            .onStarted((OperationStartedListener<SnapshotTaskInputsBuildOperationType.Details> & Serializable) (ctx, details) -> {
                // The id comes from the enclosing task operation context, which ties the event to
                // the task whose inputs are being snapshotted.
                long taskId = ctx.find(TaskOperationContext.class).id();
                eventSink.emit(ctx.timestamp(), new TaskInputsSnapshottingStarted_1_0(taskId));
            })
            .onFinished((OperationFinishedListener<SnapshotTaskInputsBuildOperationType.Details, SnapshotTaskInputsBuildOperationType.Result> & Serializable) (ctx, details, result) -> {
                long taskId = ctx.find(TaskOperationContext.class).id();
                // The finish timestamp and the sink travel with the snapshot, so the collector can
                // emit later without access to this operation context.
                collector.add(new TaskInputsSnapshot(taskId, ctx.finishTimestamp(), eventSink, result));
            });
    }

    private TaskInputsListener() {
    }

}
