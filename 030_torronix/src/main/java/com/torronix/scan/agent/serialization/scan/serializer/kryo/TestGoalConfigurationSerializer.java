package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.test.MvnTestGoalConfiguration_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestGoalConfigurationSerializer extends EventSerializer<MvnTestGoalConfiguration_1_0> {

    @Override
    public void write(MvnTestGoalConfiguration_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestGoalConfiguration_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // reuseForks lives only in bit 2 and has no payload. A forkCount of 0 is carried by its
        // cleared bit 1 alone.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.forkCount),
                    SerializerUtil.isTrue(event.reuseForks)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeInt(event.forkCount, out);
        }
    }
}
