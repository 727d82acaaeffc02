/*
 * Writes the 1.2 module component identity: the group, module and version strings as in 1.0 and
 * 1.1, followed by an optional variant index. The index is written as an int, where 1.1 wrote a
 * long variant.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_2;

import java.util.Map;

public class ModuleComponentIdentity1_2Serializer {

    static void writeEvent(final ModuleComponentIdentity_1_2 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.group),
                        KryoWriter.presenceFlag(event.module),
                        KryoWriter.presenceFlag(event.version),
                        KryoWriter.nullablePresenceFlag(event.variantIdx)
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
            // intValue() unboxes variantIdx and would throw on null, so this call relies on bit 3
            // being clear whenever the index is null.
            KryoWriter.writeInt(event.variantIdx.intValue(), output);
        }
    }

}
