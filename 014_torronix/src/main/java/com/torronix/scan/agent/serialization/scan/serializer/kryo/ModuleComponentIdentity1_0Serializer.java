/*
 * Writes the 1.0 module component identity, a group, module and version triple, as a byte of three
 * flags followed by each present string through the cache. The method is package-private and works
 * with the map its caller passes in.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_0;

import java.util.Map;

public class ModuleComponentIdentity1_0Serializer {

    static void writeEvent(final ModuleComponentIdentity_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.group),
                        KryoWriter.presenceFlag(event.module),
                        KryoWriter.presenceFlag(event.version)
                ),
        output
        );
        // Strings go out in group, module, version order, matching bits 0, 1 and 2.
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeString(event.group, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.module, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.version, output, stringCache);
        }
    }

}
