/*
 * Writes a test selection finished event in its 1_1 layout on the ValueWriter path: the 1_0 fields
 * plus selectionProfile, with a flag byte whose set bits mark which fields follow.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionFinishedV11Serializer extends EventSerializer<MvnTestSelectionFinished_1_1> {

    @Override
    public void write(MvnTestSelectionFinished_1_1 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestSelectionFinished_1_1 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {
        // The three optional fields are tested for null rather than zero, so a non-null failureId
        // is written even when it is zero.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.goalExecutionId),
                    SerializerUtil.isNonNull(event.failureType),
                    SerializerUtil.isNonNull(event.failureId),
                    SerializerUtil.isNonNull(event.selectionProfile)
                ),
                out
        );
        if(BitFlags.isSet(flags, 0)) {
            // goalExecutionId uses the compact long form here, unlike the plain writeLong in the
            // 1_0 serializer.
            SerializerUtil.writeLongCompact(event.goalExecutionId, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeEnum(event.failureType, out);
        }
        if(BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeLongCompact(event.failureId, out);
        }
        if(BitFlags.isSet(flags, 3)) {
            // selectionProfile goes through the two-argument writeString, so it does not use the
            // map passed to writeFields.
            SerializerUtil.writeString(event.selectionProfile, out);
        }
    }
}
