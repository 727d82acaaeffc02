package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestInputFileTransferBatchStartedSerializer extends EventSerializer<MvnTestInputFileTransferBatchStarted_1_0> {

    @Override
    public void write(MvnTestInputFileTransferBatchStarted_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestInputFileTransferBatchStarted_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // goalExecutionId takes writeLong but id takes writeLongCompact. A zero in either is
        // carried by its cleared bit alone.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.id)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLongCompact(event.id, out);
        }
    }
}
