/*
 * Writes a test started event in its 1_0 layout: a flag byte, goalId and id as longs, then name
 * and className as strings when they are non-empty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestStartedSerializer extends EventSerializer<MvnTestStarted_1_0> {

    @Override
    public void write(MvnTestStarted_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestStarted_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalId),
                    SerializerUtil.isNonZero(event.id),
                    SerializerUtil.isNotEmpty(event.name),
                    SerializerUtil.isNotEmpty(event.className)
                ),
                out
        );
        // Example: goalId 3, id 0, a non-empty name and an empty className give the flag byte, the
        // long 3 and the name string only.
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.goalId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLong(event.id, out);
        }
        // Both strings share the map passed to writeFields. write supplies a new map for each
        // event, so only the strings of one call share it.
        if(BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.name, out, inputStringDictionary);
        }
        if(BitFlags.isSet(flags, 3)) {
            SerializerUtil.writeString(event.className, out, inputStringDictionary);
        }
    }
}
