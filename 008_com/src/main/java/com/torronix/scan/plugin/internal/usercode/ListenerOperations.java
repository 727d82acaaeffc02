/*
 * Turns listener-execution build operations into lifecycle listener started and finished events.
 * Start asks the tracker to register the execution in the operation context and sends the
 * resulting event; finish reads that registration back, so it relies on start having run for the
 * same operation.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.configuration.internal.ExecuteListenerBuildOperationType;

final class ListenerOperations {
    static void register(EventSink eventSink, ListenerFactory operations, UserCodeTracker userCodeContext) {
        operations.createListenerFor(ExecuteListenerBuildOperationType.class)
            .onStart((ctx, details) ->
                eventSink.send(
                    ctx.getDetails()
                    , userCodeContext.startListenerExecution(
                        ctx
                        , details.getApplicationId()
                        , details.getRegistrationPoint()
                    )
                )
            )
            .onFinish((ctx, details, result, failure) ->
                eventSink.send(ctx.getServices(), userCodeContext.finishListenerExecution(ctx))
            );
    }

    private ListenerOperations(){}
}
