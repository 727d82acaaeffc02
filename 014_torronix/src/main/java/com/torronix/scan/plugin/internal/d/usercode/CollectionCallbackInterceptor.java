package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;

public final class CollectionCallbackInterceptor {

    /**
     * On start the callback is tied to its owning application; on finish the span, if any, is
     * closed.
     */
    public static void registerCollectionCallbacks(BuildOperationRegistry operations, UserCodeTracker userCodeContext) {
        operations
            .forType(ExecuteDomainObjectCollectionCallbackBuildOperationType.class)
                .onStarted((context, details) -> userCodeContext.attachCallbackOwner(context, details.getApplicationId()))
                .onFinished((operation, details, result, failure) -> userCodeContext.finishCollectionCallback(operation));
    }

    private CollectionCallbackInterceptor() {}

}
