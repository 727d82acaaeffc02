/*
 * Writes the start of a test as a presence byte, followed by whichever of the goal id, test id,
 * test name and class name are non-zero or non-empty. Names go through visitedStrings, so a class
 * name equal to the test name is written once and then referenced as -1 minus its index.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

public class MvnTestStartedSerializer extends AbstractEventSerializer<MvnTestStarted_1_0> {

    @Override
    public void write(MvnTestStarted_1_0 input, ValueWriter kout) {
        writeTestStarted(input, kout, new HashMap<String, Integer>());
    }

    public static void writeTestStarted(MvnTestStarted_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The four predicates take bits 0 to 3 in call order. name and className must be non-null,
        // since isNonEmptyText calls length() on them. Ids of 0 cannot be told apart from missing
        // ones.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonZeroInt(event.goalId),
                isNonZeroInt(event.id),
                isNonEmptyText(event.name),
                isNonEmptyText(event.className)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeIntValue(event.goalId, out);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeIntValue(event.id, out);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeString(event.name, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 3)) {
            writeString(event.className, out, visitedStrings);
        }
    }
}
