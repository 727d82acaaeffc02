/*
 * Writes version 1.1 of the daemon state event: the version 1.0 layout plus a single-use boolean
 * at bit 4. Start time and idle timeout are written with Encoding.writeNullableLong, build number
 * and running daemon count as ints, and single use through Encoding.writeBoolean. Each is written
 * only when its bit is set, in bit order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;

import java.util.HashMap;
import java.util.Map;

public class DaemonStateV1_1Serializer extends EventSerializer<DaemonState_1_1> {
    @Override
    public void write(DaemonState_1_1 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(DaemonState_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.startTime),
            Encoding.flag(event.buildNumber),
            Encoding.flag(event.numberOfRunningDaemons),
            Encoding.flag(event.idleTimeout),
            Encoding.nullableFlag(event.singleUse)
        ), out);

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

        // Because singleUse is appended at bit 4, bits 0 to 3 keep the same positions as in the
        // 1.0 writer.
        if (BitFlags.isSet(flags, 4)) {
            Encoding.writeBoolean(event.singleUse, out);
        }

    }
}
