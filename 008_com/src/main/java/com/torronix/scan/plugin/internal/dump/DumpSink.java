/*
 * Receives a stored event stream and its timestamp so it can be written out as a dump.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.scan.plugin.internal.events.EventStream;

public interface DumpSink {
    void writeDump(long timestamp, EventStream eventStream);
}
