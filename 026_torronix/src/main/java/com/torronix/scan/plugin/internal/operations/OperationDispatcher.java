/*
 * Receives started, progress and finished build operation events together with their operation
 * context; progress carries the operation's started details plus separate progress details.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.operations.api.BuildOperationContext;
import com.torronix.scan.plugin.internal.operations.api.OperationFinishContext;
import com.torronix.scan.plugin.internal.operations.api.OperationStartContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface OperationDispatcher {

    void started2(OperationStartContext ctx, Object details);

    void progress2(BuildOperationContext ctx, Object details, Timestamp timestamp, Object progress);

    void finished2(OperationFinishContext ctx, Object details, Object result, Throwable failure);

}
