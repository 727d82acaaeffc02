/*
 * Writes a repository record: a one-byte header of six flags, then each field whose bit
 * BitFlags.isSet reports, in bit order. Strings share the per-event table that write creates. The
 * two policies are written as enum ordinals through SerializerUtil.writeEnum, and the mirrored
 * repositories as a count plus longs.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorySerializer extends EventSerializer<MvnRepository_1_0> {
    @Override
    public void write(MvnRepository_1_0 event, ValueWriter out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnRepository_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // A policy whose ordinal is 0 counts as default and is left out. mirroredRepositories is
        // tested only for null, so an empty list still sets its bit and writes a count of 0.
        // modelId and url must be non-null, since isNotEmpty calls length() on them.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.isNonZero(event.id),
            SerializerUtil.isNotEmpty(event.modelId),
            SerializerUtil.isNotEmpty(event.url),
            SerializerUtil.isNonDefault(event.releasePolicy),
            SerializerUtil.isNonDefault(event.snapshotPolicy),
            SerializerUtil.isNonNull(event.mirroredRepositories)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeString(event.modelId, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.url, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerUtil.writeEnum(event.releasePolicy, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            SerializerUtil.writeEnum(event.snapshotPolicy, out);
        }
        if (BitFlags.isSet(flags, 5)) {
            writeMirroredRepositories(event.mirroredRepositories, out);
        }
    }

    /**
     * Writes the count through writeInt, then each id through writeLong; for example, [5, 9]
     * writes 2, then 5, then 9.
     */
    private static void writeMirroredRepositories(List<? extends Long> values, ValueWriter out) {
        SerializerUtil.writeInt(values.size(), out);
        for (Long item0 : values) {
            SerializerUtil.writeLong(item0, out);
        }
    }
}
