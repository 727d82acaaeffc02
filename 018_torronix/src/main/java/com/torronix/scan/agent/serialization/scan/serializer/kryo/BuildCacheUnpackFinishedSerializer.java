/*
 * Serializes a MvnBuildCacheUnpackFinished_1_0 result as a byte header, then id, archiveEntryCount
 * and failureId, each written only when its position is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheUnpackFinishedSerializer extends AbstractEventSerializer<MvnBuildCacheUnpackFinished_1_0> {
    @Override
    public void write(MvnBuildCacheUnpackFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildCacheUnpackFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // archiveEntryCount and failureId are boxed and tested with isNotNull, so their longValue
        // calls run only under their own flags.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNonEmptyText(event.id), SerializerHelpers.isNotNull(event.archiveEntryCount), SerializerHelpers.isNotNull(event.failureId)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeStringPlain(event.id, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            // The entry count uses writeLongVarValue, while failureId below uses writeLongValue.
            SerializerHelpers.writeLongVarValue(event.archiveEntryCount.longValue(), out);
        }
        if (HeaderFlags.isSet(header, 2)) {
            SerializerHelpers.writeLongValue(event.failureId.longValue(), out);
        }
    }
}
