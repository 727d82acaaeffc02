package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import org.gradle.configuration.internal.ExecuteListenerBuildOperationType;

final class ListenerInterceptor {

    static void registerListenerInterceptors(
        EventSink eventSink,
        BuildOperationRegistry operations,
        UserCodeTracker userCodeContext
    ) {
        // The parent ref is looked up before the start event is built, and the started event uses
        // the operation's start time.
        operations
            .forType(ExecuteListenerBuildOperationType.class)
                .onStarted((context, details) -> {
                    ConfigurationParentRef_1_0 parentRef = ConfigurationParentLookup.configurationParentRef(context);
                    eventSink.send(
                        context.getStartTime(),
                        userCodeContext.startListenerExecution(
                            context,
                            details.getApplicationId(),
                            details.getRegistrationPoint(),
                            parentRef
                        )
                    );
                })
                .onFinished((operation, details, result, failure) -> eventSink.send(operation.getTaskRecord(), UserCodeTracker.finishListenerExecution(operation)));
    }

    private ListenerInterceptor() {}

}
