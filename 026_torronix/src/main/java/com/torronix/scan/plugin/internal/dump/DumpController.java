/*
 * Contract for writing an event stream as a dump for a build start time.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.scan.plugin.internal.events.EventStream;

public interface DumpController {

    void writeDump(long buildStartTime, EventStream eventStream);

}
