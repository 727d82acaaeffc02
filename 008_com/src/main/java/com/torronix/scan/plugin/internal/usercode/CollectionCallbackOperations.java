/*
 * Forwards collection callback build operations to UserCodeTracker: start attributes the callback
 * to the application id in the details, and finish closes its timing. The failure argument is
 * ignored, so failed callbacks are timed like successful ones.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;

public final class CollectionCallbackOperations {
    public static void register(ListenerFactory operations, UserCodeTracker userCodeContext) {
        operations.createListenerFor(ExecuteDomainObjectCollectionCallbackBuildOperationType.class)
            .onStart((ctx, details) ->
                userCodeContext.onOwnerExecutionStarted(ctx, details.getApplicationId())
            )
            .onFinish((ctx, details, result, failure) ->
                userCodeContext.onListenerFinished(ctx)
            );
    }

    private CollectionCallbackOperations() {}
}
