/*
 * Writes a daemon state event: a flags value for four fields, then the payloads whose bit is set.
 * Start time and idle timeout go through Encoding.writeNullableLong, and build number and running
 * daemon count are written as ints. No strings are written, so the visitedStrings map passed in is
 * not consulted.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_0;

import java.util.HashMap;
import java.util.Map;

public class DaemonStateSerializer extends EventSerializer<DaemonState_1_0> {
    @Override
    public void write(DaemonState_1_0 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(DaemonState_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.startTime),
            Encoding.flag(event.buildNumber),
            Encoding.flag(event.numberOfRunningDaemons),
            Encoding.flag(event.idleTimeout)
        ), out);

        // Start time uses writeNullableLong, unlike the plain writeLong used for ids in the other
        // writers.
        if (BitFlags.isSet(flags, 0)) {
            Encoding.writeNullableLong(event.startTime, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeInt(event.buildNumber, out);
        }

        if (BitFlags.isSet(flags, 2)) {
            Encoding.writeInt(event.numberOfRunningDaemons, out);
        }

        if (BitFlags.isSet(flags, 3)) {
            Encoding.writeNullableLong(event.idleTimeout, out);
        }

    }
}
