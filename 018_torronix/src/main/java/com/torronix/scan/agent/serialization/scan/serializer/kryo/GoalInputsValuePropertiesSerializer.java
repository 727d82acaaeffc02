package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsValueProperties_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalInputsValuePropertiesSerializer extends AbstractEventSerializer<MvnGoalInputsValueProperties_1_0> {

    @Override
    public void serialize(MvnGoalInputsValueProperties_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsValueProperties_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The hashes list is left out when empty, so an empty list and a null list read back the
        // same.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.id), SerializerHelpers.isNonEmptyCollection(event.hashes)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeHashes(event.hashes, out);
        }
    }

    /**
     * Writes the count first, then each hash as bytes.
     */
    private static void writeHashes(List<? extends byte[]> hashes, ValueWriter out) {
        SerializerHelpers.writeIntValue(hashes.size(), out);
        for (byte[] hash : hashes) {
            SerializerHelpers.writeBytes(hash, out);
        }
    }
}
