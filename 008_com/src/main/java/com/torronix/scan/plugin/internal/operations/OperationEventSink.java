/*
 * Receives operation events that OperationTracker derives from build-operation notifications, each
 * carrying the operation's details and a context for that operation. OperationDispatcher
 * implements it.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ProgressContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface OperationEventSink {

    void started(ServiceProgressContext ctx, Object operationDetails);

    void progress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails);

    /**
     * The result and failure come unchanged from the finished notification.
     */
    void finished(OperationContext ctx, Object operationDetails, Object operationResult, Throwable operationFailure);

}
