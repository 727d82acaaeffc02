package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectFinishedSerializer extends AbstractEventSerializer<MvnProjectFinished_1_0> {

    @Override
    public void serialize(MvnProjectFinished_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnProjectFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The outcome is written only when its ordinal is non-zero, so the enum's first constant
        // is the one a reader gets when bit 1 is absent.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.id), SerializerHelpers.isNonOrdinalZero(event.outcome), SerializerHelpers.isNotNull(event.failureId)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeEnum(event.outcome, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerHelpers.writeLongValue(event.failureId, out);
        }
    }
}
