package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionStartedV11Serializer extends EventSerializer<MvnTestSelectionStarted_1_1> {

    @Override
    public void write(MvnTestSelectionStarted_1_1 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestSelectionStarted_1_1 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // Unlike the 1_0 layout, a flag byte leads and a zero goalExecutionId is left out.
        // selectionMode is written only when hasValue holds.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.hasValue(event.selectionMode)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeEnum(event.selectionMode, out);
        }
    }
}
