/*
 * Writes a ProjectComponentIdentity_1_2 as a flag header, the two path strings, and a nullable
 * variant written as a long at bit 2.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_2;

import java.util.Map;

public class ProjectComponentIdentityV12Serializer {
    static void writeEvent(ProjectComponentIdentity_1_2 pci, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(pci.buildPath), KryoWriter.flagOf(pci.projectPath), KryoWriter.nullableFlagOf(pci.variant)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(pci.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(pci.projectPath, out, stringDeduplicationMap);
        // variant is unboxed with longValue(), which requires bit 2 to be set only when variant is
        // non-null.
        if (BitFlags.isSet(flags, 2)) KryoWriter.write(pci.variant.longValue(), out);
    }
}
