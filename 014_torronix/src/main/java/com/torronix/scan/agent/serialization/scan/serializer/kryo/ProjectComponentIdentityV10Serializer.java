/*
 * Writes a ProjectComponentIdentity_1_0 as its projectPath string alone, through writeString with
 * the caller's map, with no flag header in front of it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_0;

import java.util.Map;

public class ProjectComponentIdentityV10Serializer {
    static void writeEvent(ProjectComponentIdentity_1_0 pci, ScanOutputStream out, Map<String, Integer> stringDeduplicationMap) {
        KryoWriter.writeString(pci.projectPath, out, stringDeduplicationMap);
    }
}
