/*
 * Records each script application in the build as a pair of started and finished events. When an
 * application starts, the listener gives it an id through an IdStore shared by every operation of
 * this registration. It publishes that id as a service for nested compilation listeners, and tells
 * the user code tracker about the application. When the application finishes, the identity is
 * disposed to recover the same id. The started event, with details and a file reference, is sent
 * only then, directly followed by the finished event.
 */
package com.torronix.scan.plugin.internal.events.script;

import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.events.EventSink;

import org.gradle.configuration.ApplyScriptPluginBuildOperationType;

final class ScriptApplicationListeners {

    static void register(EventSink eventSink, ListenerFactory operations, FileRefCache fileRefFactory, UserCodeTracker userCodeContext) {
        // One store per register call, shared by every start and finish handler created below.
        IdStore<ScriptApplicationIdentity.ScriptApplicationSpec> idStore = HashBasedIdStore.createDefault();
        operations.createListenerFor(ApplyScriptPluginBuildOperationType.class)
            .onStart((ctx, details) -> {
                // registerService returns the identity, and its getId gives the numeric id used in
                // every event and reference for this script.
                long scriptId = ctx.registerService(new ScriptApplicationIdentity(
                    idStore,
                    new ScriptApplicationIdentity.ScriptApplicationSpec(
                        details.getTargetType(),
                        details.getTargetPath(),
                        details.getBuildPath(),
                        details.getFile(),
                        details.getUri(),
                        ctx.getOwner()
                    )
                )).getId();

                // Published separately so that ScriptCompilationListeners can read the script id
                // with getService(ScriptApplicationId.class).
                ctx.registerService(new ScriptApplicationId(scriptId));

                UserCodeApplicationRef_1_0 userCodeApplicationRef = new UserCodeApplicationRef_1_0(scriptId, UserCodeApplicationRefType_1.SCRIPT);
                // The user code reference pairs this script id with the SCRIPT kind, so other code
                // can link user code to this application.
                userCodeContext.onApplicationRegistered(ctx, details.getApplicationId(), userCodeApplicationRef);
            })
            .onFinish((ctx, details, result, failure) -> {
                // dispose returns the id assigned in onStart, so this depends on onStart having
                // registered the identity in the same ctx.
                long scriptId = ctx.getService(ScriptApplicationIdentity.class).dispose();

                // The started event is only built here, at finish, and is stamped with
                // ctx.getDetails(). A null file stays null; otherwise the file path is resolved to
                // a node in the file ref cache.
                eventSink.send(ctx.getDetails(), new ScriptApplicationStarted_1_0(
                    scriptId,
                    details.getTargetType(),
                    details.getTargetPath(),
                    details.getBuildPath(),
                    details.getFile() == null ? null : fileRefFactory.getNode(CollectionUtils.fileFromPath(details.getFile())).resolve(),
                    details.getUri()
                ));
                // The finished event is stamped with ctx.getServices(), and it is always sent
                // right after the started event above.
                eventSink.send(ctx.getServices(), new ScriptApplicationFinished_1_0(scriptId));
            });
    }

    private ScriptApplicationListeners() {
    }

}
