/*
 * Writes a chunk of test output as a presence byte, followed by the goal id, test id and message
 * text when they are present. The stdErr boolean is stored only as header bit 3, so it takes no
 * payload bytes and has no matching write below.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.MvnTestOutput_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isTrue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

public class MvnTestOutputSerializer extends AbstractEventSerializer<MvnTestOutput_1_0> {

    @Override
    public void write(MvnTestOutput_1_0 input, ValueWriter kout) {
        writeTestOutput(input, kout, new HashMap<String, Integer>());
    }

    public static void writeTestOutput(MvnTestOutput_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Zero ids are left out, and a null message throws NullPointerException in isNonEmptyText.
        // When callers pass one map across many outputs, repeated message text is written as a
        // back reference instead of in full.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonZeroInt(event.goalId),
                isNonZeroInt(event.testId),
                isNonEmptyText(event.message),
                isTrue(event.stdErr)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeIntValue(event.goalId, out);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeIntValue(event.testId, out);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeString(event.message, out, visitedStrings);
        }
    }
}
