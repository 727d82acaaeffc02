/*
 * Writes an executor assigned event as a flag byte, then the goal execution id, the executor id
 * and whichever of the three strings are present. write gives each event a fresh map, and
 * writeFields hands the caller's map to every string write so they share it within one call chain.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutorAssigned_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestExecutorAssignedSerializer extends EventSerializer<MvnTestExecutorAssigned_1_0> {

    @Override
    public void write(MvnTestExecutorAssigned_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestExecutorAssigned_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // isRemote is carried by bit 2 alone, so no check for it follows. name must be non-empty
        // to be written, but hostname and poolId only need to be non-null, so an empty hostname is
        // still written.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isTrue(event.isRemote),
                    SerializerUtil.isNotEmpty(event.name),
                    SerializerUtil.isNonNull(event.hostname),
                    SerializerUtil.isNonNull(event.poolId)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeInt(event.id, out);
        }
        if(BitFlags.isSet(flags, 3)) {
            SerializerUtil.writeString(event.name, out, inputStringDictionary);
        }
        if(BitFlags.isSet(flags, 4)) {
            SerializerUtil.writeString(event.hostname, out, inputStringDictionary);
        }
        if(BitFlags.isSet(flags, 5)) {
            SerializerUtil.writeString(event.poolId, out, inputStringDictionary);
        }
    }
}
