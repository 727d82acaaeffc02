/*
 * Receives a snapshot's timestamp and event stream, which can be null, to persist them.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.scan.plugin.internal.events.EventStream;

public interface DumpHandler {
    void dump(long timestamp, EventStream eventStream);
}
