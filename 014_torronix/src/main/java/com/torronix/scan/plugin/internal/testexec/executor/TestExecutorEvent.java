/*
 * Base for executor events, holding the timestamp that ExecutorEventSink reads directly through
 * the package-private field.
 */
package com.torronix.scan.plugin.internal.testexec.executor;

import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public abstract class TestExecutorEvent implements ScanEvent {
    final Timestamp eventTime;

    TestExecutorEvent(Timestamp eventTime) {
        this.eventTime = eventTime;
    }
}
