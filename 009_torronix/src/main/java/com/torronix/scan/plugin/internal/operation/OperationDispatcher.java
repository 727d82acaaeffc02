/*
 * Receives the three lifecycle events of an operation. OperationTracker calls it with the active
 * context, and MulticastDispatcher routes each call to listeners by the runtime class of the
 * operation details.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.plugin.internal.events.api.LoggingServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface OperationDispatcher {
    void started(ServiceProvider context, Object operationDetails);

    void progressed(LoggingServiceRegistry context, Object operationDetails, Timestamp timestamp, Object progressDetails);

    void finished(ScopedServiceRegistry context, Object operationDetails, Object operationResult, Throwable operationFailure);
}
