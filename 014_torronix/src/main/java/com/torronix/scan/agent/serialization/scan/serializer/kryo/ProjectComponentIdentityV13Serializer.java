/*
 * Writes a ProjectComponentIdentity_1_3 as a flag header, the two path strings, and a nullable
 * variantIdx written as an int at bit 2.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_3;

import java.util.Map;

public class ProjectComponentIdentityV13Serializer {
    static void writeEvent(ProjectComponentIdentity_1_3 pci, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(pci.buildPath), KryoWriter.flagOf(pci.projectPath), KryoWriter.nullableFlagOf(pci.variantIdx)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(pci.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(pci.projectPath, out, stringDeduplicationMap);
        // This follows the 1_2 layout except that the third value is an int index written via
        // intValue(), not a long. Unboxing requires the field to be non-null whenever bit 2 is
        // set.
        if (BitFlags.isSet(flags, 2)) KryoWriter.write(pci.variantIdx.intValue(), out);
    }
}
