package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionFinishedSerializer extends EventSerializer<MvnTestSelectionFinished_1_0> {

    @Override
    public void write(MvnTestSelectionFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestSelectionFinished_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // failureType and failureId are flagged on null, so a present failureId of 0 is still
        // written.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonNull(event.failureType),
                    SerializerUtil.isNonNull(event.failureId)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeEnum(event.failureType, out);
        }
        if(BitFlags.isSet(flags, 2)) {
            // failureId uses writeLongCompact here, unlike the writeLong used for failureId in
            // TestFinishedSerializer.
            SerializerUtil.writeLongCompact(event.failureId, out);
        }
    }
}
