package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsImplementation_1_0;

import java.util.HashMap;
import java.util.Map;

public class GoalInputsImplementationSerializer extends AbstractEventSerializer<MvnGoalInputsImplementation_1_0> {
    @Override
    public void serialize(MvnGoalInputsImplementation_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsImplementation_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Bit 0 marks a non-zero id, bit 1 a non-null class loader hash. The bytes follow the id
        // only when both bits are set.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.id), SerializerHelpers.isNotNull(event.classLoaderHash)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeBytes(event.classLoaderHash, out);
        }
    }
}
