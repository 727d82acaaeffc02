/*
 * Turns Gradle's apply-script-plugin build operations into script application started and finished
 * events. At start it registers identity services on the operation, assigns a script id, records
 * the application with the user-code context and defers the started event. At finish it commits
 * that deferred event with its file details, then sends the finished event. All operations seen by
 * one listener share the same id store and the same map of pending events.
 */
package com.torronix.scan.plugin.internal.script.events;

import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.TypedEventCommit;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.ids.Hashing2;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.capture.script.ScriptUserCodeContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.gradle.configuration.ApplyScriptPluginBuildOperationType;

final class ScriptApplicationEvents {
    private ScriptApplicationEvents() {
    }

    static void registerScriptEvents(EventSink eventSink, ListenerFactory operations, final FileRefCache fileRefFactory, final ScriptUserCodeContext userCodeContext) {
        final IdStore idStore = Hashing2.newIdStore();
        // Keyed by script id. An entry is added at start and removed at finish, so the map holds
        // only applications that are still in progress.
        final Map<Long, TypedEventCommit> activeEvents = new HashMap<>();
        operations.createListenerFor(ApplyScriptPluginBuildOperationType.class)
                .onStart((startContext, details) -> {
                        // The spec's owner operation makes each application distinct, even when
                        // two applications target the same script.
                        ScriptApplicationOperation scriptApplication = startContext.registerService(new ScriptApplicationOperation(idStore,
                            new ScriptApplicationOperation.ScriptApplicationSpec(details.getTargetType(), details.getTargetPath(), details.getBuildPath(), details.getFile(), details.getUri(), startContext.getOwner())));

                        long scriptId = scriptApplication.assignId();
                        // Publishes the id on the operation so that child operations, such as
                        // script compilations, can read it from their parent.
                        startContext.registerService(new ScriptApplicationId(scriptId));

                        UserCodeApplicationRef_1_0 ref = new UserCodeApplicationRef_1_0(scriptId, UserCodeApplicationRefType_1.SCRIPT);
                        // Registering a SCRIPT reference under Gradle's application id lets other
                        // user-code capture link work back to this script.
                        userCodeContext.registerApplication(startContext, details.getApplicationId(), ref);
                        // The event is deferred at the start timestamp. It is committed at finish,
                        // so it keeps the start time but gets the file reference resolved later.
                        activeEvents.put(scriptId, eventSink.deferred(startContext.getDetails()));
                }).onFinish((finishContext, details, result, failure) -> {
                final long scriptId = finishContext.getService(ScriptApplicationOperation.class).getId();
                // If no pending entry exists for this id, requireNonNull throws a
                // NullPointerException instead of committing nothing.
                Objects.requireNonNull(activeEvents.remove(scriptId))
                    .commit(new ScriptApplicationStarted_1_0(
                        scriptId,
                        details.getTargetType(),
                        details.getTargetPath(),
                        details.getBuildPath(),
                        (details.getFile() == null) ? null : (FileRef_1_0) fileRefFactory.fileRef(CollectionUtils.toFile(details.getFile())).toEvent(),
                        details.getUri()));
                // The finished event is sent after the commit, so it follows its started event.
                eventSink.send(finishContext.getServices(), new ScriptApplicationFinished_1_0(scriptId));
        });
    }
}
