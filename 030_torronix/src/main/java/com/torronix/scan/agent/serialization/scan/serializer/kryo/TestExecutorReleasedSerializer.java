/*
 * Writes an executor released event as a flag byte followed by whichever of goalExecutionId and id
 * are nonzero.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutorReleased_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestExecutorReleasedSerializer extends EventSerializer<MvnTestExecutorReleased_1_0> {

    @Override
    public void write(MvnTestExecutorReleased_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestExecutorReleased_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonZero(event.id)
                ),
                out
        );
        // Example: goalExecutionId 0 and id 7 give the flag byte and the int 7 only. With both
        // zero, the flag byte is all that goes out.
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeInt(event.id, out);
        }
    }
}
