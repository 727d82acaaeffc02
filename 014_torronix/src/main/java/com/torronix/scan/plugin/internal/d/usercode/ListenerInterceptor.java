/*
 * Reports lifecycle listener executions run by Gradle as started and finished events. On start it
 * has UserCodeTracker record the execution and sends the event it returns. On finish it sends the
 * finished event for the id registered at start.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.configuration.internal.ExecuteListenerBuildOperationType;

final class ListenerInterceptor {

    static void registerListenerInterceptors(
        EventSink eventSink,
        ListenerFactory operations,
        UserCodeTracker userCodeContext
    ) {
        operations
            .createListenerFor(ExecuteListenerBuildOperationType.class)
                .onStart((context, details) -> {
                    // This lookup runs before startListenerExecution registers this execution's
                    // own services on the same context.
                    ConfigurationParentRef_1_0 parentRef = ConfigurationParentLookup.configurationParentRef(context);
                    // The start event is sent with context.getDetails() and the finish event with
                    // operation.getServices(), the same values UserCodeTracker uses as span start
                    // and finish timestamps.
                    eventSink.send(
                        context.getDetails(),
                        userCodeContext.startListenerExecution(
                            context,
                            details.getApplicationId(),
                            details.getRegistrationPoint(),
                            parentRef
                        )
                    );
                })
                .onFinish((operation, details, result, failure) -> eventSink.send(operation.getServices(), UserCodeTracker.finishListenerExecution(operation)));
    }

    private ListenerInterceptor() {}

}
