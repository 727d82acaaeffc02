/*
 * Serializes a MvnBuildCachePackStarted_1_0 event as a byte header of three isNonEmptyText checks,
 * followed by goalExecutionId, id and cacheKey for each position set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCachePackStartedSerializer extends AbstractEventSerializer<MvnBuildCachePackStarted_1_0> {
    @Override
    public void write(MvnBuildCachePackStarted_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    /**
     * The three strings are written through writeStringPlain without visitedStrings, in the same
     * order as the checks passed to combine.
     */
    public static void writeFields(MvnBuildCachePackStarted_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNonEmptyText(event.goalExecutionId), SerializerHelpers.isNonEmptyText(event.id), SerializerHelpers.isNonEmptyText(event.cacheKey)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeStringPlain(event.goalExecutionId, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeStringPlain(event.id, out);
        }
        if (HeaderFlags.isSet(header, 2)) {
            SerializerHelpers.writeStringPlain(event.cacheKey, out);
        }
    }
}
