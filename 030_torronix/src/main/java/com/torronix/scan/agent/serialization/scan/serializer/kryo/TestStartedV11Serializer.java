package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestStartedV11Serializer extends EventSerializer<MvnTestStarted_1_1> {

    @Override
    public void write(MvnTestStarted_1_1 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_1 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // Same bits 0–3 as the 1_0 layout, plus bit 4. testSelectionReasonOrdinal is flagged on
        // null, so a present ordinal of 0 is still written as an int.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isNotEmpty(event.name),
                    SerializerUtil.isNotEmpty(event.className),
                    SerializerUtil.isNonNull(event.testSelectionReasonOrdinal)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLong(event.id, out);
        }
        if(BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.name, out, inputStringDictionary);
        }
        if(BitFlags.isSet(flags, 3)) {
            SerializerUtil.writeString(event.className, out, inputStringDictionary);
        }
        if(BitFlags.isSet(flags, 4)) {
            SerializerUtil.writeInt(event.testSelectionReasonOrdinal, out);
        }
    }
}
