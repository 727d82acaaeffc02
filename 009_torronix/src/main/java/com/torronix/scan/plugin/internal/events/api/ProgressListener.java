package com.torronix.scan.plugin.internal.events.api;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * Told of the progress an operation of the registered type reports.
 */
public interface ProgressListener<D, P> {

    void progressed(LoggingServiceRegistry context, D operationDetails, Timestamp timestamp, P progressDetails);
}
