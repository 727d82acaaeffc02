/*
 * Writes a build-cache pack result as presence bits followed by the present fields in bit order:
 * id, archive size, archive entry count and failure. The two counts are unboxed and written with
 * writePositive. The failure goes through FailureSerializer with the same string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCachePackFinishedSerializer extends EventSerializer<BuildCachePackFinished_1_0> {

    @Override
    public void write(BuildCachePackFinished_1_0 value, ScanOutputStream kout) {
        writeBuildCachePackFinished(value, kout, new HashMap<String, Integer>());
    }

    /**
     * archiveSize, archiveEntryCount and failure are tested with isNotNull while id uses hasValue,
     * so each boxed field is dereferenced only after its bit shows it non-null.
     */
    public static void writeBuildCachePackFinished(BuildCachePackFinished_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.id),
            ValueWriter.isNotNull(event.archiveSize),
            ValueWriter.isNotNull(event.archiveEntryCount),
            ValueWriter.isNotNull(event.failure)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // id
            ValueWriter.write(event.id, out);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // archiveSize
            ValueWriter.writePositive(event.archiveSize.longValue(), out);
        };
        if (BitFlags.isSet((short) flags, 2)) {
            // archiveEntryCount
            ValueWriter.writePositive(event.archiveEntryCount.longValue(), out);
        };
        if (BitFlags.isSet((short) flags, 3)) {
            // failure
            FailureSerializer.writeFields(event.failure, out, visitedStrings);
        };
    }
}
