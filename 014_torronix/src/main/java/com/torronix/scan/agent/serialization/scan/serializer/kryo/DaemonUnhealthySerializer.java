/*
 * Writes a daemon unhealthy event as just its reason string, with no flags value first, so the
 * reason is written on every call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;

import java.util.HashMap;
import java.util.Map;

public class DaemonUnhealthySerializer extends EventSerializer<DaemonUnhealthy_1_0> {
    @Override
    public void write(DaemonUnhealthy_1_0 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(DaemonUnhealthy_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // The string map comes from write, which creates a new one for each event, or from a
        // caller passing its own.
        Encoding.writeString(event.reason, out, visitedStrings);
    }
}
