package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_2;

import java.util.HashMap;
import java.util.Map;

public class TestStartedV12Serializer extends EventSerializer<MvnTestStarted_1_2> {

    @Override
    public void write(MvnTestStarted_1_2 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_2 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // Seven flags: bits 0–4 match the 1_1 layout, bit 5 marks a non-null parent and bit 6 a
        // testType with a value.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isNotEmpty(event.name),
                    SerializerUtil.isNotEmpty(event.className),
                    SerializerUtil.isNonNull(event.testSelectionReasonOrdinal),
                    SerializerUtil.isNonNull(event.parent),
                    SerializerUtil.hasValue(event.testType)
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
        if(BitFlags.isSet(flags, 5)) {
            // parent uses writeLongCompact while goalId and id still use writeLong. A parent of 0
            // is written whenever it is non-null.
            SerializerUtil.writeLongCompact(event.parent, out);
        }
        if(BitFlags.isSet(flags, 6)) {
            SerializerUtil.writeEnum(event.testType, out);
        }
    }
}
