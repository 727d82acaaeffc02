/*
 * Serializes a repository description as a presence byte, followed by the id, model id, URL, the
 * release and snapshot policy values, and the ids of the repositories it mirrors. The policies and
 * mirrored repositories appear as long values rather than as nested records. Strings share
 * visitedStrings with any other writes made against the same map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroLong;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeLongValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

public class MvnRepositorySerializer extends AbstractEventSerializer<MvnRepository_1_0> {

    @Override
    public void write(MvnRepository_1_0 input, ValueWriter kout) {
        writeRepository(input, kout, new HashMap<String, Integer>());
    }

    public static void writeRepository(MvnRepository_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Six flags fit in one byte. mirroredRepositories is only tested for null, so an empty
        // list still sets bit 5 and writes a zero count. This differs from the text and number
        // fields, whose empty or zero values are left out.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonZeroInt(event.id),
                isNonEmptyText(event.modelId),
                isNonEmptyText(event.url),
                isNonZeroLong(event.releasePolicy),
                isNonZeroLong(event.snapshotPolicy),
                isNotNull(event.mirroredRepositories)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeIntValue(event.id, out);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeString(event.modelId, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeString(event.url, out, visitedStrings);
        }
        // writeLongValue goes through out.writeLong, not the writeVarLong used by
        // writeLongVarValue, so these longs are encoded differently from the memory statistics.
        if (BitFlags.isSet(nulls, 3)) {
            writeLongValue(event.releasePolicy, out);
        }
        if (BitFlags.isSet(nulls, 4)) {
            writeLongValue(event.snapshotPolicy, out);
        }
        if (BitFlags.isSet(nulls, 5)) {
            writeMirroredRepositoryIds(event.mirroredRepositories, out);
        }
    }

    /**
     * Writes the count through writeVarInt, then each id through writeLong; a null element fails
     * when it is unboxed.
     */
    private static void writeMirroredRepositoryIds(List<? extends Long> collection, ValueWriter out) {
        writeIntValue(collection.size(), out);
        for (Long item : collection) {
            writeLongValue(item, out);
        }
    }
}
