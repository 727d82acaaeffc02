/*
 * Records a test's completion as a presence byte, followed by the test id, the outcome and a
 * failure id, each only when it carries information. The outcome is written as its ordinal through
 * writeEnum, so the enum's declaration order is part of the format.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonOrdinalZero;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeEnum;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeLongValue;

public class MvnTestFinishedSerializer extends AbstractEventSerializer<MvnTestFinished_1_0> {

    @Override
    public void write(MvnTestFinished_1_0 input, ValueWriter kout) {
        writeTestFinished(input, kout, new HashMap<String, Integer>());
    }

    public static void writeTestFinished(MvnTestFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // An outcome with ordinal 0 is left out, so absence means the first constant. failureId is
        // only checked for null, and when it is present it is unboxed and written through
        // writeLong.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonZeroInt(event.id),
                isNonOrdinalZero(event.outcome),
                isNotNull(event.failureId)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeIntValue(event.id, out);
        }
        if (BitFlags.isSet(nulls, 1)) {
            // For example, an outcome whose ordinal is 2 is written as the short 2.
            writeEnum(event.outcome, out);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeLongValue(event.failureId, out);
        }
    }
}
