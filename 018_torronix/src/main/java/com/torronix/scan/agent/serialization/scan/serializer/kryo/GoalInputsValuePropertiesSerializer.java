/*
 * Writes a goal-inputs value-properties event: a one-byte header from checks on id and the hashes
 * list, then the id and the list when their bits are clear. writeHashes writes the list as a count
 * followed by each byte array.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsValueProperties_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalInputsValuePropertiesSerializer extends AbstractEventSerializer<MvnGoalInputsValueProperties_1_0> {

    @Override
    public void write(MvnGoalInputsValueProperties_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsValueProperties_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.hashes)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            writeHashes(event.hashes, out);
        }
    }

    /**
     * Each element is passed whole to writeBytes, so two hashes give the count 2 followed by two
     * writeBytes calls in list order.
     */
    private static void writeHashes(List<? extends byte[]> hashes, ScanOutput out) {
        ValueWriter.writeVarIntPositive(hashes.size(), out);
        for (byte[] hash : hashes) {
            ValueWriter.writeBytes(hash, out);
        }
    }
}
