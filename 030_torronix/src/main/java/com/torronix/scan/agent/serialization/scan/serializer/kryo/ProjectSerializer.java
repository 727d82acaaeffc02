package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;
import java.util.Map;

public class ProjectSerializer {
    /**
     * Ten conditions do not fit in a byte, so the flags go out as a short. name and projectDir may
     * be null, but the other string and list fields must not be, because length() or size() is
     * called on them. An id of zero is not written.
     */
    static void writeEvent(MvnProject_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // the excluded value is carried by its flag bit alone
        short flags = SerializerUtil.writeShort(BitFlags.pack(
            SerializerUtil.isNonZero(event.id),
            SerializerUtil.isNonNull(event.name),
            SerializerUtil.isNotEmpty(event.groupId),
            SerializerUtil.isNotEmpty(event.artifactId),
            SerializerUtil.isNotEmpty(event.packaging),
            SerializerUtil.isNotEmpty(event.version),
            SerializerUtil.isNonNull(event.projectDir),
            SerializerUtil.isNotEmpty(event.pomVersion),
            SerializerUtil.isNotEmpty(event.children),
            SerializerUtil.isTrue(event.excluded)
        ), out);
        // Payloads follow in the same bit order as the conditions above; reordering either side
        // changes the layout.
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeString(event.name, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.groupId, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerUtil.writeString(event.artifactId, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            SerializerUtil.writeString(event.packaging, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 5)) {
            SerializerUtil.writeString(event.version, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 6)) {
            PathSerializer.writePath(event.projectDir, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 7)) {
            SerializerUtil.writeString(event.pomVersion, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 8)) {
            // Children are written as a count followed by each Integer, and a null element fails
            // on unboxing.
            writeChildren(event.children, out);
        }
    }

    private static void writeChildren(List<? extends Integer> values, ValueWriter out) {
        SerializerUtil.writeInt(values.size(), out);
        for (Integer item0 : values) {
            SerializerUtil.writeInt(item0, out);
        }
    }
}
