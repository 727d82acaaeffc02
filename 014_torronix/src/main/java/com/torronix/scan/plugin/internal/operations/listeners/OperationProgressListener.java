/*
 * Receives a progress event together with its project-recording operation, raw details, timestamp
 * and the details in plugin form.
 */
package com.torronix.scan.plugin.internal.operations.listeners;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface OperationProgressListener<D, P> {
    void progress(ProjectRecordingOperation operation, D details, Timestamp timestamp, P detailsAsPlugin);
}
