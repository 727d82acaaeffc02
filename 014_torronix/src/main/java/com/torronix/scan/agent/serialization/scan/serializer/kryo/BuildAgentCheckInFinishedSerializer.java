/*
 * Writes a check-in-finished event as presence bits for its two nullable fields, then the fields
 * that are present: the preferred edge through EdgeSerializer with the shared string map, and the
 * failure id as a long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.servercallback.BuildAgentCheckInFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildAgentCheckInFinishedSerializer extends EventSerializer<BuildAgentCheckInFinished_1_0> {

    @Override
    public void write(BuildAgentCheckInFinished_1_0 value, ScanOutputStream kout) {
        writeBuildAgentCheckInFinished(value, kout, new HashMap<String, Integer>());
    }

    public static void writeBuildAgentCheckInFinished(BuildAgentCheckInFinished_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.isNotNull(event.userPreferredEdge),
            ValueWriter.isNotNull(event.failureId)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // userPreferredEdge
            EdgeSerializer.writeFields(event.userPreferredEdge, out, visitedStrings);
        };
        // Reached only when failureId was non-null, so longValue is never called on null. With
        // both fields null, only the flag bits are written.
        if (BitFlags.isSet((short) flags, 1)) {
            // failureId
            ValueWriter.write(event.failureId.longValue(), out);
        };
    }
}
