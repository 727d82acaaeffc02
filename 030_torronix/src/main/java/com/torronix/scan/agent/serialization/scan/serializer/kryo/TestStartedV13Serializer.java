package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_3;

import java.util.HashMap;
import java.util.Map;

public class TestStartedV13Serializer extends EventSerializer<MvnTestStarted_1_3> {

    @Override
    public void write(MvnTestStarted_1_3 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_3 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // Eight flags fill every bit of the byte, so one more field would not fit in this single
        // flag byte.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isNotEmpty(event.name),
                    SerializerUtil.isNotEmpty(event.className),
                    SerializerUtil.isNonNull(event.testSelectionReasonOrdinal),
                    SerializerUtil.isNonNull(event.parent),
                    SerializerUtil.hasValue(event.testType),
                    SerializerUtil.isNonNull(event.displayName)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            // Unlike the 1_2 layout, goalId and id switch to writeLongCompact, so the two layouts
            // cannot share a serializer.
            SerializerUtil.writeLongCompact(event.goalId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLongCompact(event.id, out);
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
            SerializerUtil.writeLongCompact(event.parent, out);
        }
        if(BitFlags.isSet(flags, 6)) {
            SerializerUtil.writeEnum(event.testType, out);
        }
        if(BitFlags.isSet(flags, 7)) {
            // displayName is flagged on null, unlike name, so an empty displayName is still
            // written.
            SerializerUtil.writeString(event.displayName, out, inputStringDictionary);
        }
    }
}
