/*
 * Records script applications as a started event and a finished event. On start, the operation
 * gets an id from an IdStore keyed by target, build path, file, URI and parent operation id. The
 * id is attached both as ScriptApplicationId and as ScriptApplicationRef, and registered with the
 * EventQueue as a SCRIPT application. A slot in the event stream is reserved at the start time. On
 * finish that reservation is removed from the map and committed with the full started event, and
 * then the finished event is emitted.
 */
package com.torronix.scan.plugin.internal.usercode.script;

import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.events.EventCommit;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;
import com.torronix.scan.plugin.internal.usercode.EventQueue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.gradle.configuration.ApplyScriptPluginBuildOperationType;

final class ScriptApplicationTracking {

    static void registerScriptTracking(EventSink eventSink, BuildOperations buildOperations, FileRefFactory fileRefFactory, EventQueue userCodeContext) {

        IdStore store = IdTable.createDefault();

        // the started event is committed once the script file is known at finish
        Map<Long, EventCommit> commits = new HashMap<>();

        buildOperations.forType(ApplyScriptPluginBuildOperationType.class)
            .onStarted((OperationStartedListener<ApplyScriptPluginBuildOperationType.Details> & Serializable) (startedEvent, details) -> {
                long applicationId = startedEvent.attach(new ScriptApplicationId(store, new ScriptApplicationId.Key(details.getTargetType(), details.getTargetPath(), details.getBuildPath(), details.getFile(), details.getUri(), startedEvent.parentId())))
                    .assignId();

                // Script compilation tracking reads this ref with find to learn which application
                // a compilation belongs to.
                startedEvent.attach(new ScriptApplicationRef(applicationId));

                UserCodeApplicationRef_1_0 ref = new UserCodeApplicationRef_1_0(applicationId, UserCodeApplicationRefType_1.SCRIPT);
                userCodeContext.registerApplication(startedEvent, details.getApplicationId(), ref);

                // The entry stays in the map until the matching finish removes it; ids are the map
                // keys, so each start needs exactly one finish.
                commits.put(applicationId, eventSink.reserve(startedEvent.startTime()));
            })
            .onFinished((OperationFinishedListener<ApplyScriptPluginBuildOperationType.Details, ApplyScriptPluginBuildOperationType.Result> & Serializable) (finishedEvent, details, result, failure) -> {
                // Relies on the start listener having attached a ScriptApplicationId to this
                // operation.
                long applicationId = finishedEvent.find(ScriptApplicationId.class).id();
                // requireNonNull fails at once when there is no reservation for the id, for
                // example on a finish without its start or on a second finish. A null file gives a
                // null file reference; otherwise the canonical file is turned into a FileRef.
                Objects.requireNonNull(commits.remove(applicationId))
                    .commit(new ScriptApplicationStarted_1_0(
                        applicationId,
                        details.getTargetType(),
                        details.getTargetPath(),
                        details.getBuildPath(),
                        details.getFile() == null ? null : (FileRef_1_0) fileRefFactory.create(MessageFormatter.canonicalFile(details.getFile())).toEventModel(),
                        details.getUri()
                    ));
                // Emitted after the commit, at the finish time, so the committed started event is
                // written before the finished one.
                eventSink.emit(finishedEvent.finishTime(), new ScriptApplicationFinished_1_0(applicationId));
            });
    }

    private ScriptApplicationTracking() {
    }

}
