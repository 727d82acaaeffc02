/*
 * Writes one component coordinate (group, artifact, version, extension, classifier) as a five-flag
 * header byte, followed by each selected string in the same order as the flags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;

import java.util.Map;

public class ComponentIdentitySerializer {
    static void writeComponentIdentity(MvnComponentIdentity_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Group, artifact and extension are skipped when empty, but version and classifier are
        // skipped only when null, so an empty version or classifier is still written as a string.
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNonEmptyText(event.group),
            SerializationSupport.isNonEmptyText(event.artifact),
            SerializationSupport.isNotNull(event.version),
            SerializationSupport.isNonEmptyText(event.extension),
            SerializationSupport.isNotNull(event.classifier)
        ), out);

        if (BitFlags.isSet(header, 0)) {
            // All five strings use the visitedStrings map that the caller hands to every identity
            // in the event.
            SerializationSupport.writeString(event.group, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 1)) {
            SerializationSupport.writeString(event.artifact, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 2)) {
            SerializationSupport.writeString(event.version, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 3)) {
            SerializationSupport.writeString(event.extension, out, visitedStrings);
        }
        if (BitFlags.isSet(header, 4)) {
            SerializationSupport.writeString(event.classifier, out, visitedStrings);
        }
    }
}
