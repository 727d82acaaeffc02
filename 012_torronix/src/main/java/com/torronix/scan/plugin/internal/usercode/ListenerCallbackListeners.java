/*
 * Turns each listener execution build operation into emitted events. The EventQueue builds the
 * start event from the application id and registration point, and also builds the finish event.
 * The EventSink writes each at the operation's start or finish time.
 */
package com.torronix.scan.plugin.internal.usercode;

import java.io.Serializable;

import org.gradle.configuration.internal.ExecuteListenerBuildOperationType;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

final class ListenerCallbackListeners {

    static void registerListenerCallbacks(EventSink eventSink, BuildOperations buildOperations, EventQueue userCodeContext) {
        // Both ends emit straight away, and whatever the queue returns is passed to emit
        // unchanged. At finish the details, result and failure arguments are unused.
        buildOperations.forType(ExecuteListenerBuildOperationType.class)
            .onStarted((OperationStartedListener<ExecuteListenerBuildOperationType.Details> & Serializable) (startedEvent, details) ->
                eventSink.emit(startedEvent.startTime(), userCodeContext.listenerExecutionStarted(startedEvent, details.getApplicationId(), details.getRegistrationPoint()))
            )
            .onFinished((OperationFinishedListener<ExecuteListenerBuildOperationType.Details, ExecuteListenerBuildOperationType.Result> & Serializable) (finishedEvent, details, result, failure) ->
                eventSink.emit(finishedEvent.finishTime(), userCodeContext.listenerExecutionFinished(finishedEvent))
            );
    }

    private ListenerCallbackListeners() {
    }
}
