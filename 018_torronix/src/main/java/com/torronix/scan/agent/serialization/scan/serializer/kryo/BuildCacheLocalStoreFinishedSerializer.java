/*
 * Serializes a MvnBuildCacheLocalStoreFinished_1_0 result as a byte header, then id, the stored
 * boolean and failureId, each written only when its position is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheLocalStoreFinishedSerializer extends AbstractEventSerializer<MvnBuildCacheLocalStoreFinished_1_0> {
    @Override
    public void write(MvnBuildCacheLocalStoreFinished_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildCacheLocalStoreFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // stored and failureId are boxed and tested with isNotNull, so the unboxing calls below
        // run only under their own flags.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNonEmptyText(event.id), SerializerHelpers.isNotNull(event.stored), SerializerHelpers.isNotNull(event.failureId)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeStringPlain(event.id, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeBoolean(event.stored.booleanValue(), out);
        }
        if (HeaderFlags.isSet(header, 2)) {
            // failureId uses writeLongValue, which differs from the writeLongVarValue used for
            // sizes in the sibling serializers.
            SerializerHelpers.writeLongValue(event.failureId.longValue(), out);
        }
    }
}
