/*
 * Hooks Gradle's domain object collection callback operations into UserCodeTracker. Each
 * operation's start attributes it to the application with the reported id, and its finish closes
 * the timing span opened at start.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;

public final class CollectionCallbackInterceptor {

    public static void registerCollectionCallbacks(ListenerFactory operations, UserCodeTracker userCodeContext) {
        operations
            .createListenerFor(ExecuteDomainObjectCollectionCallbackBuildOperationType.class)
                .onStart((context, details) -> userCodeContext.attachCallbackOwner(context, details.getApplicationId()))
                .onFinish((operation, details, result, failure) -> userCodeContext.finishCollectionCallback(operation));
    }

    private CollectionCallbackInterceptor() {}

}
