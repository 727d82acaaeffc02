/*
 * Writes the 1.1 module component identity: the 1.0 group, module and version strings plus an
 * optional variant written as a long. It creates no cache of its own and uses the map its package
 * caller passes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_1;

import java.util.Map;

public class ModuleComponentIdentity1_1Serializer {

    static void writeEvent(final ModuleComponentIdentity_1_1 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.group),
                        KryoWriter.presenceFlag(event.module),
                        KryoWriter.presenceFlag(event.version),
                        KryoWriter.nullablePresenceFlag(event.variant)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeString(event.group, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.module, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.version, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 3)) {
            // longValue() unboxes variant and would throw on null, so this call relies on bit 3
            // being clear whenever variant is null.
            KryoWriter.writeLong(event.variant.longValue(), output);
        }
    }

}
