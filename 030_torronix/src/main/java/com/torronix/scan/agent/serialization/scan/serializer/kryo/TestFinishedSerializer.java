package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestFinishedSerializer extends EventSerializer<MvnTestFinished_1_0> {

    @Override
    public void write(MvnTestFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestFinished_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // id is dropped when zero, but failureId is flagged on null, so a present failureId of 0
        // is still written.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.hasValue(event.outcome),
                    SerializerUtil.isNonNull(event.failureId)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.id, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeEnum(event.outcome, out);
        }
        if(BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeLong(event.failureId, out);
        }
    }
}
