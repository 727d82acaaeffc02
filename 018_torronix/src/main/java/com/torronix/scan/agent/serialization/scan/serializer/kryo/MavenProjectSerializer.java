/*
 * Writes a Maven project event as a 16-bit presence header, followed by only the fields whose
 * flags are set, in flag order. Ids go out through writeVarInt. Text goes through the shared
 * visitedStrings table, so repeated strings become back references. The project directory is
 * handed to FileRefSerializer, and child ids are written as a counted list. The caller owns
 * visitedStrings and must pass the same map for every string written into one stream, so that the
 * reference indexes agree.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;

import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyCollection;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isTrue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeShortHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

public class MavenProjectSerializer {

    static void writeProject(MvnProject_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Ten flags are more than a byte's eight bits, so the header is a short. Each predicate's
        // position in pack is the bit index tested below. Bit 9 (excluded) has no payload, because
        // the flag itself is the value. The text predicates call length(), so a null groupId,
        // artifactId, packaging, version or pomVersion throws NullPointerException, while name and
        // projectDir may be null and are then left out.
        short nulls = writeShortHeader(BitFlags.pack(
                isNonZeroInt(event.id),
                isNotNull(event.name),
                isNonEmptyText(event.groupId),
                isNonEmptyText(event.artifactId),
                isNonEmptyText(event.packaging),
                isNonEmptyText(event.version),
                isNotNull(event.projectDir),
                isNonEmptyText(event.pomVersion),
                isNonEmptyCollection(event.children),
                isTrue(event.excluded)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeIntValue(event.id, out);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeString(event.name, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeString(event.groupId, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 3)) {
            writeString(event.artifactId, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 4)) {
            writeString(event.packaging, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 5)) {
            writeString(event.version, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 6)) {
            FileRefSerializer.writeFileRef(event.projectDir, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 7)) {
            writeString(event.pomVersion, out, visitedStrings);
        }
        // An empty list is left out by its flag, so a zero count is never written here. A null
        // list would throw at size() while the header is being built.
        if (BitFlags.isSet(nulls, 8)) {
            writeChildIds(event.children, out);
        }
    }

    /**
     * Writes the count and then each id in list order; a null element fails when it is unboxed to
     * int.
     */
    private static void writeChildIds(List<? extends Integer> collection, ValueWriter out) {
        writeIntValue(collection.size(), out);
        for (Integer item : collection) {
            writeIntValue(item, out);
        }
    }
}
