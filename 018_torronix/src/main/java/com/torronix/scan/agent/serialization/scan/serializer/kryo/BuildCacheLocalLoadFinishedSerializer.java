/*
 * Serializes a MvnBuildCacheLocalLoadFinished_1_0 result as a byte header, then id, hit,
 * archiveSize and failureId, each written only when its position is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheLocalLoadFinishedSerializer extends AbstractEventSerializer<MvnBuildCacheLocalLoadFinished_1_0> {
    @Override
    public void write(MvnBuildCacheLocalLoadFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildCacheLocalLoadFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // The id flag comes from isNonEmptyText while the boxed fields use isNotNull. Each
        // unboxing below runs only under the check made on its own field.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNonEmptyText(event.id), SerializerHelpers.isNotNull(event.hit), SerializerHelpers.isNotNull(event.archiveSize), SerializerHelpers.isNotNull(event.failureId)), out);
        if (HeaderFlags.isSet(header, 0)) {
            // writeStringPlain takes no map, so the id is written without visitedStrings.
            SerializerHelpers.writeStringPlain(event.id, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeBoolean(event.hit.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 2)) {
            // archiveSize goes through writeLongVarValue and failureId through writeLongValue, so
            // keep each field paired with its own helper when editing.
            SerializerHelpers.writeLongVarValue(event.archiveSize.longValue(), out);
        }
        if (HeaderFlags.isSet(header, 3)) {
            SerializerHelpers.writeLongValue(event.failureId.longValue(), out);
        }
    }
}
