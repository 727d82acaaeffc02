/*
 * Serializes a MvnBuildCacheLocalStoreStarted_1_0 event as a byte header of four checks, followed
 * by goalExecutionId, id, cacheKey and archiveSize for the positions set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheLocalStoreStartedSerializer extends AbstractEventSerializer<MvnBuildCacheLocalStoreStarted_1_0> {
    @Override
    public void write(MvnBuildCacheLocalStoreStarted_1_0 value, ValueWriter out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnBuildCacheLocalStoreStarted_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // archiveSize is tested with isNonZeroLong rather than a null check, so whether it is
        // written depends on its value. For example, with archiveSize 0 the result of
        // isNonZeroLong alone decides whether anything follows cacheKey.
        short header = SerializerHelpers.writeByteHeader(HeaderFlags.combine(SerializerHelpers.isNonEmptyText(event.goalExecutionId), SerializerHelpers.isNonEmptyText(event.id), SerializerHelpers.isNonEmptyText(event.cacheKey), SerializerHelpers.isNonZeroLong(event.archiveSize)), out);
        if (HeaderFlags.isSet(header, 0)) {
            SerializerHelpers.writeStringPlain(event.goalExecutionId, out);
        }
        if (HeaderFlags.isSet(header, 1)) {
            SerializerHelpers.writeStringPlain(event.id, out);
        }
        if (HeaderFlags.isSet(header, 2)) {
            SerializerHelpers.writeStringPlain(event.cacheKey, out);
        }
        if (HeaderFlags.isSet(header, 3)) {
            // archiveSize is passed without longValue, unlike the boxed sizes in the Finished
            // serializers.
            SerializerHelpers.writeLongVarValue(event.archiveSize, out);
        }
    }
}
