/*
 * Writes a test output event as a flag byte, the goal and test ids as longs, and the message
 * string when it is non-empty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestOutput_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestOutputSerializer extends EventSerializer<MvnTestOutput_1_0> {

    @Override
    public void write(MvnTestOutput_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestOutput_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // stdErr is carried by its flag bit alone
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalId),
                    SerializerUtil.isNonZero(event.testId),
                    SerializerUtil.isNotEmpty(event.message),
                    SerializerUtil.isTrue(event.stdErr)
                ),
                out
        );
        // goalId and testId are written as fixed longs, not compact ones, whenever they are
        // nonzero.
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLong(event.testId, out);
        }
        // An empty message is dropped entirely, so a reader sees no string for it. A non-empty
        // message goes through the map that write creates fresh for each event.
        if(BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.message, out, inputStringDictionary);
        }
    }
}
