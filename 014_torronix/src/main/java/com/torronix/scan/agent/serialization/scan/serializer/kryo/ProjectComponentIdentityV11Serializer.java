/*
 * Writes a ProjectComponentIdentity_1_1 as a flag header followed by buildPath at bit 0 and
 * projectPath at bit 1, both written through writeString with the caller's map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_1;

import java.util.Map;

public class ProjectComponentIdentityV11Serializer {
    static void writeEvent(ProjectComponentIdentity_1_1 pci, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        // Unlike the 1_0 layout, a flag header now comes before the path strings.
        short flags = KryoWriter.writeFlags(BitFlags.combine(KryoWriter.flagOf(pci.buildPath), KryoWriter.flagOf(pci.projectPath)), out);

        if (BitFlags.isSet(flags, 0)) KryoWriter.writeString(pci.buildPath, out, stringDeduplicationMap);
        if (BitFlags.isSet(flags, 1)) KryoWriter.writeString(pci.projectPath, out, stringDeduplicationMap);
    }
}
