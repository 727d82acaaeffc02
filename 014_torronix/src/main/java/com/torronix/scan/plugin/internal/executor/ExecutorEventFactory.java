/*
 * Builds scan events for an executor from a timestamp and numeric executor id, with or without its
 * descriptor.
 */
package com.torronix.scan.plugin.internal.executor;

import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface ExecutorEventFactory<DESC> {

    ScanEvent createEvent(Timestamp eventTimestamp, long executorId, DESC descriptor);

    ScanEvent createEvent(Timestamp eventTimestamp, long executorId);

}
