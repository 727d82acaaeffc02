/*
 * An operation context that also exposes a timestamp, returned by getTaskRecord, for task-level
 * recording.
 */
package com.torronix.scan.plugin.internal.operations.listeners;

import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface TaskRecordingOperation extends OperationContext {
    Timestamp getTaskRecord();
}
