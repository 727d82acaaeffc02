package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildFinished_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the build finished event: a failed flag and an optional list of failure ids.
 */
public class BuildFinishedSerializer extends AbstractEventSerializer<MvnBuildFinished_1_0> {

    @Override
    public void write(MvnBuildFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildFinished_1_0 event, ValueWriter out, Map<String,Integer> visitedStrings) {
        // the failed flag is carried by the header bit alone
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isTrue(event.failed), SerializerHelpers.isNotNull(event.failureIds)), out);
        // Bit 0 is never followed by data, so only bit 1 triggers a write.
        if (HeaderFlags.isSet(header, 1)) {
            writeLongs(event.failureIds, out);
        }
    }

    /**
     * Count first, then each id in variable-length form. An empty list still writes a count of
     * zero.
     */
    private static void writeLongs(List<? extends Long> values, ValueWriter out) {
        SerializerHelpers.writeIntValue(values.size(), out);
        for (Long value : values) {
            SerializerHelpers.writeLongVarValue(value, out);
        }
    }

}
