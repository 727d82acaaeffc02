/*
 * Writes a goal-inputs implementation event. serializeEvent writes a one-byte header packed from
 * checks on id and classLoaderHash, then each of those two values whose header bit is clear. write
 * supplies a fresh string map to serializeEvent.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsImplementation_1_0;

import java.util.HashMap;
import java.util.Map;

public class GoalInputsImplementationSerializer extends AbstractEventSerializer<MvnGoalInputsImplementation_1_0> {
    @Override
    public void write(MvnGoalInputsImplementation_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsImplementation_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Bit 0 pairs with id and bit 1 with classLoaderHash, and the hash bytes go out through
        // writeBytes.
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isPresent(event.classLoaderHash)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeBytes(event.classLoaderHash, out);
        }
    }
}
