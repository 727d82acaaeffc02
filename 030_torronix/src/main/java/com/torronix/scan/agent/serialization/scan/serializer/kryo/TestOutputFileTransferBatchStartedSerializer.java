/*
 * Writes an output file transfer batch started event as a flag byte, followed by goalExecutionId,
 * a compact id and the executor id string, each where present.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestOutputFileTransferBatchStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestOutputFileTransferBatchStartedSerializer extends EventSerializer<MvnTestOutputFileTransferBatchStarted_1_0> {

    @Override
    public void write(MvnTestOutputFileTransferBatchStarted_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestOutputFileTransferBatchStarted_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isNotEmpty(event.executorId)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLongCompact(event.id, out);
        }
        if(BitFlags.isSet(flags, 2)) {
            // executorId is written with the two-argument writeString, so unlike the name strings
            // elsewhere it does not pass through the map given to writeFields. An empty executorId
            // is not written at all.
            SerializerUtil.writeString(event.executorId, out);
        }
    }
}
