package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalInputsFingerprintingFinishedSerializer2 extends AbstractEventSerializer<MvnGoalInputsFingerprintingFinished_1_1> {

    @Override
    public void serialize(MvnGoalInputsFingerprintingFinished_1_1 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsFingerprintingFinished_1_1 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Each header bit says whether its field is written, and the fields follow in bit order,
        // so a reader must test the same bits in the same sequence. Zero longs and a null hash or
        // list are left out and read back as absent.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.goalExecutionId), SerializerHelpers.isNotNull(event.hash), SerializerHelpers.isNonZeroLong(event.implementation), SerializerHelpers.isNonZeroLong(event.propertyNames), SerializerHelpers.isNonZeroLong(event.valueInputs), SerializerHelpers.isNotNull(event.fileInputs)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.goalExecutionId, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeBytes(event.hash, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerHelpers.writeLongValue(event.implementation, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerHelpers.writeLongValue(event.propertyNames, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            SerializerHelpers.writeLongValue(event.valueInputs, out);
        }
        if (BitFlags.isSet(flags, 5)) {
            writeFileInputs(event.fileInputs, out);
        }
    }

    /**
     * Writes the element count first, then each id. A non-null empty list still gets bit 5 and a
     * count of zero.
     */
    private static void writeFileInputs(List<? extends Long> fileInputs, ValueWriter out) {
        SerializerHelpers.writeIntValue(fileInputs.size(), out);
        for (long item : fileInputs) {
            SerializerHelpers.writeLongValue(item, out);
        }
    }
}
