/*
 * Reports each script plugin application as a started and a finished event. The start callback
 * gives the application an id from an id store shared across this registration. It registers the
 * stored operation, a collection callback aggregator and a ScriptPluginId on the operation
 * context, and links the application id in the user-code tracker. The started event is not sent at
 * start. Instead, a deferred consumer is reserved at the start timestamp and kept in a map keyed
 * by script id. At finish it is committed with the full event, and then the finished event is
 * sent.
 */
package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.configuration.parent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.d.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.gradle.configuration.ApplyScriptPluginBuildOperationType;

final class ScriptPluginListener {
    
    static void register(final EventSink eventSink, final ListenerFactory operations, final FileRefCache fileRefFactory, final UserCodeTracker userCodeContext) {
        final IdStore idStore = HashBasedIdStore.createDefault();
        
        // Shared by both callbacks. Each start adds one entry and the matching finish removes it,
        // so the map holds only applications still in progress.
        final Map<Long, PendingDataCommit> pendingScriptCommits = new HashMap<>();
        
        operations.createListenerFor(ApplyScriptPluginBuildOperationType.class)
                .onStart((context, details) -> {
                    final long scriptId = context.registerService(new ScriptPluginOperation(
                            idStore,
                            new ScriptPluginOperation.ScriptPluginOperationData(
                                    details.getTargetType(),
                                    details.getTargetPath(),
                                    details.getBuildPath(),
                                    details.getFile(),
                                    details.getUri(),
                                    context.getOwner(),
                                    ConfigurationParentLookup.configurationParentRef(context))
                    )).getId();
                    // The aggregator is built with a SCRIPT_APPLICATION parent ref that carries
                    // this script id.
                    context.registerService(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.SCRIPT_APPLICATION, scriptId)));
                    context.registerService(new ScriptPluginId(scriptId));
                    
                    UserCodeApplicationRef_1_0 applicationRef = new UserCodeApplicationRef_1_0(scriptId, UserCodeApplicationRefType_1.SCRIPT);
                    userCodeContext.registerApplication(context, details.getApplicationId(), applicationRef);
                    
                    // Reserves a deferred commit at the start timestamp taken from the context.
                    // The started event itself is built only at finish.
                    pendingScriptCommits.put(scriptId, eventSink.deferConsumer(context.getDetails()));
                })
                .onFinish((context, details, result, failure) -> {
                    // Looks up the operation registered at start so its id and its stored parent
                    // ref can be reused.
                    final ScriptPluginOperation scriptPluginOperation = context.getService(ScriptPluginOperation.class);
                    
                    final long scriptId = scriptPluginOperation.getId();
                    
                    // A null file stays null. Otherwise the file path is turned into a File and
                    // resolved through the file-ref cache.
                    final ScriptApplicationStarted_1_1 scriptApplicationEvent = new ScriptApplicationStarted_1_1(
                            scriptId,
                            details.getTargetType(),
                            details.getTargetPath(),
                            details.getBuildPath(),
                            details.getFile() == null ? null : fileRefFactory.getNode(PathUtils.fileFromPath(details.getFile())).resolve(),
                            details.getUri(),
                            scriptPluginOperation.getValue().parentRef
                    );
                    
                    // A finish with no pending entry for this id throws NullPointerException.
                    // Removing the entry keeps the map from growing across applications.
                    Objects.requireNonNull(pendingScriptCommits.remove(scriptId)).commit(scriptApplicationEvent);
                    
                    // Sent after the commit, so the started event is committed before the finished
                    // one is sent.
                    eventSink.send(context.getServices(), new ScriptApplicationFinished_1_0(scriptId));
                });
        
    }
    
    private ScriptPluginListener() {}
    
}
