/*
 * Forwards each domain object collection callback build operation to the shared EventQueue. On
 * start it passes the started event and the callback's application id; on finish it passes only
 * the finished event, so the queue has to pair the two itself.
 */
package com.torronix.scan.plugin.internal.usercode;

import java.io.Serializable;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;

import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

public final class CollectionCallbackListeners {

    public static void registerCallbacks(BuildOperations buildOperations, EventQueue userCodeContext) {

        // The lambdas are cast to intersection types with Serializable so the lambdas themselves
        // are serializable. At finish the details, result and failure arguments are ignored.
        buildOperations.forType(ExecuteDomainObjectCollectionCallbackBuildOperationType.class)
            .onStarted((OperationStartedListener<ExecuteDomainObjectCollectionCallbackBuildOperationType.Details> & Serializable) (startedEvent, details) ->
                userCodeContext.collectionCallbackStarted(startedEvent, details.getApplicationId())
            )
            .onFinished((OperationFinishedListener<ExecuteDomainObjectCollectionCallbackBuildOperationType.Details, ExecuteDomainObjectCollectionCallbackBuildOperationType.Result> & Serializable) (finishedEvent, details, result, failure) ->
                userCodeContext.collectionCallbackFinished(finishedEvent)
            );
    }

    private CollectionCallbackListeners() {
    }
}
