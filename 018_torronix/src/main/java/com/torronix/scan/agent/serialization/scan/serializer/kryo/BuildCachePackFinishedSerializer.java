/*
 * Serializes a MvnBuildCachePackFinished_1_0 result as a byte header, then id, archiveSize,
 * archiveEntryCount and failureId, each written only when its position is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCachePackFinishedSerializer extends AbstractEventSerializer<MvnBuildCachePackFinished_1_0> {
    @Override
    public void write(MvnBuildCachePackFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildCachePackFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The three boxed numbers are tested with isNotNull, so each longValue call below runs
        // only under the check on its own field.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNonEmptyText(event.id), SerializerHelpers.isNotNull(event.archiveSize), SerializerHelpers.isNotNull(event.archiveEntryCount), SerializerHelpers.isNotNull(event.failureId)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeStringPlain(event.id, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeLongVarValue(event.archiveSize.longValue(), out);
        }
        if (HeaderFlags.isSet(header, 2)) {
            // The entry count uses the same writeLongVarValue helper as archiveSize, while
            // failureId below uses writeLongValue.
            SerializerHelpers.writeLongVarValue(event.archiveEntryCount.longValue(), out);
        }
        if (HeaderFlags.isSet(header, 3)) {
            SerializerHelpers.writeLongValue(event.failureId.longValue(), out);
        }
    }
}
