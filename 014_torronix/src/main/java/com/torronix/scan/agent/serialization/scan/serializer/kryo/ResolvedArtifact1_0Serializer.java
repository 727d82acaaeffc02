/*
 * Serializes a ResolvedArtifact_1_0 event. Its presence flags cover size (bit 0), source (bit 1)
 * and repositoryId (bit 2), but file has no bit and is written right after them, ahead of the
 * optional fields. size and repositoryId go out as longs and source as a value; only the file
 * reference uses the string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ResolvedArtifact_1_0;

import java.util.HashMap;
import java.util.Map;

public class ResolvedArtifact1_0Serializer extends EventSerializer<ResolvedArtifact_1_0> {

    @Override
    public void write(ResolvedArtifact_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(ResolvedArtifact_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = KryoWriter.presence(
            BitFlags.combine(
                KryoWriter.presence(event.size),
                KryoWriter.presence(event.source),
                KryoWriter.nullablePresence(event.repositoryId)
            ),
            out
        );
        // Moving this unconditional write would shift every optional field behind it in the byte
        // layout.
        FileRefWriter.writeFileRef(event.file, out, visitedStrings);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.size, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeValue(event.source, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeLong(event.repositoryId, out);
        }
    }

}
